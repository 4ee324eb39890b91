/*
 * A frozen enum with exactly two speeds, 300 and 2400, whose ordinals are the baud values rather
 * than indexes. Each constant builds one static instance, TYPE registers the class, and the make
 * factories map a stored ordinal or tag to that shared instance.
 */
package com.tridium.andoverAC256.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAndoverXBusSpeedEnum
  extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
  // Constants
////////////////////////////////////////////////////////////////
  public static final int BAUD_300   = 300;
  public static final int BAUD_2400 = 2400;

////////////////////////////////////////////////////////////////
  // Enum Range
////////////////////////////////////////////////////////////////

  public static final BAndoverXBusSpeedEnum baud300    = new BAndoverXBusSpeedEnum(BAUD_300);
  public static final BAndoverXBusSpeedEnum baud2400  = new BAndoverXBusSpeedEnum(BAUD_2400);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public final Type getType() { return TYPE; }
  /**
   * TYPE is declared after both instances, so they are built before Sys.loadType is called.
   */
  public static final Type TYPE = Sys.loadType(BAndoverXBusSpeedEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BAndoverXBusSpeedEnum make(int ordinal) { return (BAndoverXBusSpeedEnum)baud300.getRange().get(ordinal, false); }
  public static final BAndoverXBusSpeedEnum make(String tag) { return (BAndoverXBusSpeedEnum)baud300.getRange().get(tag); }


  //////////////////////////////////////////////////////////////////
  // Private Constructor
  //////////////////////////////////////////////////////////////////

  private BAndoverXBusSpeedEnum(int ordinal) { super(ordinal);}

}
