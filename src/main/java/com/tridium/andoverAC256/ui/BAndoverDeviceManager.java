/*
 * A device manager view whose controller keeps every inherited device command except match, quick
 * match and new folder.
 */
package com.tridium.andoverAC256.ui;

import java.util.Vector;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrController;

public class BAndoverDeviceManager
  extends BDeviceManager
{

 class AndoverDeviceController extends DeviceController
 {
  public AndoverDeviceController( BDeviceManager manager )  { super( manager ); }

  // drop the match, quick match and new folder commands
  protected MgrController.IMgrCommand[] makeCommands()
  {

    IMgrCommand[] cmds = super.makeCommands();
    
    Vector cmdVec = new Vector();
  
    for ( int i=0; i<cmds.length; i++ )
    {
      // Commands are matched by identity against the controller's own match, quickMatch and
      // newFolder fields; every other command keeps its order.
      if ( cmds[ i ] != match &&
           cmds[ i ] != quickMatch &&
           cmds[ i ] != newFolder )
      {
        cmdVec.addElement( cmds[ i ] );  
      }
    }
    
    // The array is resized to the kept commands; for example, eight inherited commands that
    // include all three dropped ones leave five.
    cmds = new IMgrCommand[ cmdVec.size() ];
    cmdVec.copyInto( cmds );
    return cmds;
  }
  
 }



    public static final Type TYPE;
    static
    {
      TYPE = Sys.loadType( BAndoverDeviceManager.class );
    }

    public Type getType() { return TYPE; }

    protected MgrController makeController()
    {
      // Gives the manager the filtered controller in place of the default one.
      return new AndoverDeviceController( this );
    }

  /* **************************************************************************
     Methods to load the object
  **************************************************************************** */
    static Class loadClass( String className, boolean asNamed )
    {
      // Turns a missing class into NoClassDefFoundError; when asNamed is false, it returns the
      // array element type instead.
      try
      {
        Class c = Class.forName( className );

        return ( asNamed )? c: c.getComponentType();
      }
      catch( ClassNotFoundException e )
      {
        throw new java.lang.NoClassDefFoundError( e.getMessage() );
      }
    }

}
