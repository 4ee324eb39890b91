// Stand-in for the framework's MgrTypeInfo (javax.baja.workbench.mgr): a type a manager can make.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public final class MgrTypeInfo
{
  public static MgrTypeInfo make(Type type) { return new MgrTypeInfo(type); }

  private MgrTypeInfo(Type type) { this.type = type; }

  public Type getType() { return type; }
  public BComponent newInstance() throws Exception { return (BComponent)type.getInstance(); }
  public String toString() { return type.toString(); }

  private final Type type;
}
