// Stand-in for the framework's CommandArtifact (javax.baja.ui): what an undoable command leaves.
package javax.baja.ui;

public interface CommandArtifact
{
}
