/*
 * A frozen enum of three choices, never, onEveryWrite and onlyOnFirstWrite, at ordinals 0, 1 and
 * 2. Each constant builds one static instance, TYPE registers the class, and the make factories
 * map a stored ordinal or tag to the shared instance.
 */
package com.tridium.andoverAC256.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAndoverSendDisableEnum
  extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
  // Constants
////////////////////////////////////////////////////////////////

  public static final int NEVER           = 0;
  /**
   * The ordinals run consecutively from 0, so each int constant doubles as the member's position.
   */
  public static final int ON_EVERY_WRITE   = 1;
  public static final int ONLY_ON_FIRST_WRITE    = 2;

////////////////////////////////////////////////////////////////
  // Enum Range
////////////////////////////////////////////////////////////////

  public static final BAndoverSendDisableEnum never          = new BAndoverSendDisableEnum(NEVER);
  public static final BAndoverSendDisableEnum onEveryWrite    = new BAndoverSendDisableEnum(ON_EVERY_WRITE);
  public static final BAndoverSendDisableEnum onlyOnFirstWrite    = new BAndoverSendDisableEnum(ONLY_ON_FIRST_WRITE);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public final Type getType() { return TYPE; }
  /**
   * TYPE follows all three instances, so Java's static-initialization order builds them before
   * Sys.loadType is called.
   */
  public static final Type TYPE = Sys.loadType(BAndoverSendDisableEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BAndoverSendDisableEnum make(int ordinal) { return (BAndoverSendDisableEnum)never.getRange().get(ordinal, false); }
  public static final BAndoverSendDisableEnum make(String tag) { return (BAndoverSendDisableEnum)never.getRange().get(tag); }


  //////////////////////////////////////////////////////////////////
  // Private Constructor
  //////////////////////////////////////////////////////////////////

  private BAndoverSendDisableEnum(int ordinal) { super(ordinal);}

}
