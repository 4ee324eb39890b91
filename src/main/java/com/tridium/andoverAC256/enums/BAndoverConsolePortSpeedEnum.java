/*
 * A frozen enum of eight console port speeds, from 110 up to 19200 baud. Each ordinal is the baud
 * rate itself. Each int constant builds exactly one static instance, TYPE registers the class, and
 * make maps a stored ordinal or tag to that instance.
 */
package com.tridium.andoverAC256.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAndoverConsolePortSpeedEnum
        extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
  // Constants
////////////////////////////////////////////////////////////////

  public static final int BAUD_110 = 110;
  public static final int BAUD_300 = 300;
  public static final int BAUD_600 = 600;
  public static final int BAUD_1200 = 1200;
  public static final int BAUD_2400 = 2400;
  public static final int BAUD_4800 = 4800;
  public static final int BAUD_9600 = 9600;
  public static final int BAUD_19200 = 19200;

////////////////////////////////////////////////////////////////
  // Enum Range
////////////////////////////////////////////////////////////////

  public static final BAndoverConsolePortSpeedEnum baud110 = new BAndoverConsolePortSpeedEnum(BAUD_110);
  /**
   * The ordinals are spaced unevenly (110, 300, 600, then doubling up to 19200), so adding one to
   * an ordinal never gives the next speed; step through the range instead.
   */
  public static final BAndoverConsolePortSpeedEnum baud300 = new BAndoverConsolePortSpeedEnum(BAUD_300);
  public static final BAndoverConsolePortSpeedEnum baud600 = new BAndoverConsolePortSpeedEnum(BAUD_600);
  public static final BAndoverConsolePortSpeedEnum baud1200 = new BAndoverConsolePortSpeedEnum(BAUD_1200);
  public static final BAndoverConsolePortSpeedEnum baud2400 = new BAndoverConsolePortSpeedEnum(BAUD_2400);
  public static final BAndoverConsolePortSpeedEnum baud4800 = new BAndoverConsolePortSpeedEnum(BAUD_4800);
  public static final BAndoverConsolePortSpeedEnum baud9600 = new BAndoverConsolePortSpeedEnum(BAUD_9600);
  public static final BAndoverConsolePortSpeedEnum baud19200 = new BAndoverConsolePortSpeedEnum(BAUD_19200);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public final Type getType() { return TYPE; }
  /**
   * TYPE is declared below all eight instances, so Java's textual static-initialization order has
   * built every member before Sys.loadType is called.
   */
  public static final Type TYPE = Sys.loadType(BAndoverConsolePortSpeedEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BAndoverConsolePortSpeedEnum make(int ordinal) { return (BAndoverConsolePortSpeedEnum)baud110.getRange().get(ordinal, false); }
  public static final BAndoverConsolePortSpeedEnum make(String tag) { return (BAndoverConsolePortSpeedEnum) baud110.getRange().get(tag); }


  //////////////////////////////////////////////////////////////////
  // Private Constructor
  //////////////////////////////////////////////////////////////////

  private BAndoverConsolePortSpeedEnum(int ordinal) { super(ordinal);}

}
