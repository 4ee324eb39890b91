/*
 * A frozen enum with exactly two speeds, 300 and 19200, whose ordinals are the baud values rather
 * than indexes. Each constant builds one static instance, TYPE registers the class, and the make
 * factories map a stored ordinal or tag to that shared instance.
 */
package com.tridium.andoverAC256.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAndoverLBusSpeedEnum
  extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
  // Constants
////////////////////////////////////////////////////////////////
  public static final int BAUD_300   = 300;
  public static final int BAUD_19200 = 19200;

////////////////////////////////////////////////////////////////
  // Enum Range
////////////////////////////////////////////////////////////////

  public static final BAndoverLBusSpeedEnum baud300    = new BAndoverLBusSpeedEnum(BAUD_300);
  public static final BAndoverLBusSpeedEnum baud19200  = new BAndoverLBusSpeedEnum(BAUD_19200);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public final Type getType() { return TYPE; }
  /**
   * TYPE follows both instances in textual order, so they are built before Sys.loadType is called.
   */
  public static final Type TYPE = Sys.loadType(BAndoverLBusSpeedEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BAndoverLBusSpeedEnum make(int ordinal) { return (BAndoverLBusSpeedEnum)baud300.getRange().get(ordinal, false); }
  public static final BAndoverLBusSpeedEnum make(String tag) { return (BAndoverLBusSpeedEnum) baud300.getRange().get(tag); }


  //////////////////////////////////////////////////////////////////
  // Private Constructor
  //////////////////////////////////////////////////////////////////

  private BAndoverLBusSpeedEnum(int ordinal) { super(ordinal);}

}
