/*
 * A frozen enum of two device types: AC_256 at ordinal 0 and AC_8 at ordinal 1. Unlike the speed
 * enums, its ordinals are plain consecutive positions, not measured values. The make factories map
 * a stored ordinal or tag to one of the two shared instances.
 */
package com.tridium.andoverAC256.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAndoverDeviceTypeEnum
        extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
  // Constants
////////////////////////////////////////////////////////////////

  public static final int AC_256 = 0;
  public static final int AC_8 = 1;

////////////////////////////////////////////////////////////////
  // Enum Range
////////////////////////////////////////////////////////////////

  public static final BAndoverDeviceTypeEnum ac256 = new BAndoverDeviceTypeEnum(AC_256);
  public static final BAndoverDeviceTypeEnum ac8 = new BAndoverDeviceTypeEnum(AC_8);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public final Type getType() { return TYPE; }
  /**
   * TYPE is declared after ac256 and ac8, so both exist when Sys.loadType runs.
   */
  public static final Type TYPE = Sys.loadType(BAndoverDeviceTypeEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BAndoverDeviceTypeEnum make(int ordinal) { return (BAndoverDeviceTypeEnum)ac256.getRange().get(ordinal, false); }
  public static final BAndoverDeviceTypeEnum make(String tag) { return (BAndoverDeviceTypeEnum) ac256.getRange().get(tag); }


  //////////////////////////////////////////////////////////////////
  // Private Constructor
  //////////////////////////////////////////////////////////////////

  private BAndoverDeviceTypeEnum(int ordinal) { super(ordinal);}

}
