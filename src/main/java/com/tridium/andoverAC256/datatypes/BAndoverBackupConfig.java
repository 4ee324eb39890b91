/*
 * Holds the settings for a controller backup: an integer domain, defaulting to 0, and a file name,
 * defaulting to empty. Both setters pass a null context.
 */
package com.tridium.andoverAC256.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndoverBackupConfig
  extends BStruct
{
  public int getDomain()
  {
    return getInt(domain);
  }

  public void setDomain(int v) {
    setInt(domain, v, null);
  }

  public static final Property domain = newProperty(0, 0, null);

  public String getFileName() {
    return getString(fileName);
  }

  public void setFileName(String s) {
    setString(fileName, s, null);
  }

  public static final Property fileName = newProperty(5, "", null);

  public static final Type TYPE;

  public Type getType()
  {
    return TYPE;
  }

  static
  {
    TYPE = Sys.loadType(BAndoverBackupConfig.class);
  }
}
