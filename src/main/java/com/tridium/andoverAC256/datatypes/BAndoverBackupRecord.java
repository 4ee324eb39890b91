/*
 * Describes one stored backup by its timestamp, path and ord, and keeps a device's backup folder
 * to a short rolling history. list reads the records from the device's backup folder, and append
 * trims that folder before adding the record itself.
 */
package com.tridium.andoverAC256.datatypes;

import com.tridium.andoverAC256.BAndoverBackupFolder;
import com.tridium.andoverAC256.BAndoverDevice;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndoverBackupRecord
  extends BStruct
{
  public BAbsTime getTimestamp()
  {
    return (BAbsTime) get(timestamp);
  }

  public void setTimestamp(BAbsTime v) {
    set(timestamp, v, null);
  }

  public static final Property timestamp = newProperty(0, BAbsTime.NULL, null);

  public String getPath()
  {
    return getString(path);
  }

  public void setPath(String v) {
    setString(path, v, null);
  }

  public static final Property path = newProperty(0, "", null);

  public BOrd getOrd()
  {
    return (BOrd) get(ord);
  }

  public void setOrd(BOrd v) {
    set(ord, v, null);
  }

  public static final Property ord = newProperty(0, BOrd.NULL, null);

  public static final Type TYPE;

  public Type getType()
  {
    return TYPE;
  }

  public static BAndoverBackupRecord[] list(BAndoverDevice device) {
    BAndoverBackupFolder backupFolder = device.getBackupList();

    return (BAndoverBackupRecord[]) backupFolder.getChildren(BAndoverBackupRecord.class);
  }

  /**
   * Removes the first record in folder order until at most three remain, then adds this one, so
   * the folder never ends up with more than four; for example, five old records lose two. Listing
   * again after each removal keeps list[0] current.
   */
  public void append(BAndoverDevice device)
  {
    BAndoverBackupRecord[] list = list(device);
    while (list.length > 3) {
      Property prop = list[0].getPropertyInParent();
      device.getBackupList().remove(prop);
      list = list(device);
    }
    device.getBackupList().add(null, this, 4);
  }

  static
  {
    TYPE = Sys.loadType(BAndoverBackupRecord.class);
  }
}
