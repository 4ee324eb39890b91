/*
 * A closed frozen enum of three speeds: 300, 1200 and 9600. Its ordinals are the baud figures
 * themselves, not positions 0 to 2. The three static instances make up the whole range, and TYPE
 * registers the class with the Baja type system. The two make factories turn a stored ordinal or
 * tag back into the shared instance.
 */
package com.tridium.andoverAC256.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAndoverAcnetSpeedEnum
  extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
  // Constants
////////////////////////////////////////////////////////////////

  public static final int BAUD_300 = 300;
  public static final int BAUD_1200 = 1200;
  public static final int BAUD_9600 = 9600;

////////////////////////////////////////////////////////////////
  // Enum Range
////////////////////////////////////////////////////////////////

  public static final BAndoverAcnetSpeedEnum baud300 = new BAndoverAcnetSpeedEnum(BAUD_300);
  public static final BAndoverAcnetSpeedEnum baud1200 = new BAndoverAcnetSpeedEnum(BAUD_1200);
  public static final BAndoverAcnetSpeedEnum baud9600 = new BAndoverAcnetSpeedEnum(BAUD_9600);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public final Type getType() { return TYPE; }
  /**
   * TYPE is declared after the instances, and Java runs static initializers in textual order, so
   * all three members exist before Sys.loadType runs.
   */
  public static final Type TYPE = Sys.loadType(BAndoverAcnetSpeedEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BAndoverAcnetSpeedEnum make(int ordinal) { return (BAndoverAcnetSpeedEnum)baud300.getRange().get(ordinal, false); }
  public static final BAndoverAcnetSpeedEnum make(String tag) { return (BAndoverAcnetSpeedEnum) baud300.getRange().get(tag); }


  //////////////////////////////////////////////////////////////////
  // Private Constructor
  //////////////////////////////////////////////////////////////////

  private BAndoverAcnetSpeedEnum(int ordinal) { super(ordinal);}

}
