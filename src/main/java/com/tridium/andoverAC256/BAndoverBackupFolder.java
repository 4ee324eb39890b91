/*
 * Folder component that broadcasts table changes through its tableUpdated topic and finds its
 * owning device by walking up the component tree; getDevice throws when no device encloses it.
 */
package com.tridium.andoverAC256;

import javax.baja.sys.BComplex;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BAndoverBackupFolder is the storage folder for backup table information.
 */
public class BAndoverBackupFolder extends BFolder
{

/**
 * Fires a topic event signalling a specific table has updated.
 */
  public void fireTableUpdated(BValue value)
  {
    // Passes a null context, so every tableUpdated subscriber gets the value with no extra
    // context.
    fire(tableUpdated, value, null);
  }

////////////////////////////////////////////////////////////////
// Topics
////////////////////////////////////////////////////////////////

  public static final Topic tableUpdated = newTopic(0, null);

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAndoverBackupFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

  public BAndoverDevice getDevice()
  {
    // Starts at the immediate parent, so the nearest enclosing device wins.
    for(BComplex ancestor = getParent(); ancestor!=null; ancestor = ancestor.getParent())
    {
      if (ancestor instanceof BAndoverDevice)
        return (BAndoverDevice)ancestor;
    }
    // Reached when no ancestor is a BAndoverDevice, for example before the folder is placed under
    // one.
    throw new IllegalStateException();
  }

  public String toString(Context cx) { return ""; }
  /**
   * Built once and shared by all instances.
   */
  private static final BIcon icon = 
        BIcon.make(BIcon.std("folder.png"), BIcon.std("badges/export.png"));
  public BIcon getIcon() { return icon; }
}
