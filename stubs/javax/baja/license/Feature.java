// Stand-in for the framework's Feature (javax.baja.license): a licensed feature. The stand-in
// licence manager grants none, so no instance is ever made.
package javax.baja.license;

public final class Feature
{
  private Feature() {}
}
