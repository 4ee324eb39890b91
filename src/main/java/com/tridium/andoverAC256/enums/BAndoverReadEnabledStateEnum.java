/*
 * A frozen enum of three choices, never, onEveryRead and onlyOnFirstRead, at ordinals 0, 1 and 2.
 * Each int constant builds one static instance, TYPE registers the class with the type system, and
 * make maps a stored ordinal or tag back to the matching shared instance.
 */
package com.tridium.andoverAC256.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAndoverReadEnabledStateEnum
  extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
  // Constants
////////////////////////////////////////////////////////////////

  public static final int NEVER           = 0;
  /**
   * The ordinals are consecutive from 0, so the int constants are also the members' positions in
   * the range.
   */
  public static final int ON_EVERY_READ   = 1;
  public static final int ONLY_ON_FIRST_READ    = 2;

////////////////////////////////////////////////////////////////
  // Enum Range
////////////////////////////////////////////////////////////////

  public static final BAndoverReadEnabledStateEnum never          = new BAndoverReadEnabledStateEnum(NEVER);
  public static final BAndoverReadEnabledStateEnum onEveryRead    = new BAndoverReadEnabledStateEnum(ON_EVERY_READ);
  public static final BAndoverReadEnabledStateEnum onlyOnFirstRead    = new BAndoverReadEnabledStateEnum(ONLY_ON_FIRST_READ);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public final Type getType() { return TYPE; }
  /**
   * TYPE is declared after all three instances, so each one exists before Sys.loadType runs.
   */
  public static final Type TYPE = Sys.loadType(BAndoverReadEnabledStateEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BAndoverReadEnabledStateEnum make(int ordinal) { return (BAndoverReadEnabledStateEnum)never.getRange().get(ordinal, false); }
  public static final BAndoverReadEnabledStateEnum make(String tag) { return (BAndoverReadEnabledStateEnum)never.getRange().get(tag); }


  //////////////////////////////////////////////////////////////////
  // Private Constructor
  //////////////////////////////////////////////////////////////////

  private BAndoverReadEnabledStateEnum(int ordinal) { super(ordinal);}

}
