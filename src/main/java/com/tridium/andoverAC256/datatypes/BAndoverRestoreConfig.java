package com.tridium.andoverAC256.datatypes;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Settings for restoring a controller from an .axs file. The first argument of each newProperty
 * call is a framework flags mask, not an index.
 */
public class BAndoverRestoreConfig extends BStruct
{

    public String getRestoreDialog() { return getString(restoreDialog); }
    public void setRestoreDialog(String v) { setString(restoreDialog, v, null); }
  /*+ 
   This is an empty String property. It is used to display an instance of the Andover restore dialog.
   +*/ 
  public static final Property restoreDialog = newProperty(1, "", null);

    public String getFileName() { return getString(fileName); }
    public void setFileName(String v) { setString(fileName, v, null); }
  /*+ 
   Name of the .axs file.
   +*/ 
  public static final Property fileName = newProperty(1, "", null);

    public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
    public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }
  /*+ 
   Timestamp of the .axs file.
   +*/ 
  public static final Property timestamp = newProperty(1, BAbsTime.NULL, null);

    /**
     * No range facet is attached, so nothing here limits the domain to the span the note
     * describes; any int is stored.
     */
    public int getDomain() { return getInt(domain); }
    public void setDomain(int v) { setInt(domain, v, null); }
  /*+ 
   Domain Number of the destination controller (Default = 0). Important! If the controller is on the XBUS
   but is behind a gateway, range is LBUS Domain Number to 255.

   +*/ 
  public static final Property domain = newProperty(4, 0, null);

    public BOrd getOrd() { return (BOrd)get(ord); }
    public void setOrd(BOrd v) { set(ord, v, null); }
  /*+ 
   Identifies the file location of the .axs file.
   +*/ 
  public static final Property ord = newProperty(4, BOrd.NULL, null);

    /**
     * Defaults to false, so a restore keeps existing programs unless this is set explicitly.
     */
    public boolean getClearMemory() { return getBoolean(clearMemory); }
    public void setClearMemory(boolean v) { setBoolean(clearMemory, v, null); }
  /*+ 
   Remove all programs from controller memory before restoring from the .axs file. Programs that currently
   exist in controller memory are deleted.
   +*/ 
  public static final Property clearMemory = newProperty(0, false, null);

    /**
     * getType returns this one shared instance for every object of the class.
     */
    public static final Type TYPE = Sys.loadType(BAndoverRestoreConfig.class);

    public Type getType()
    {
        return TYPE;
    }

}
