// Stand-in for the framework's BSerialBaudRate (javax.baja.serial): each ordinal is the rate.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;

public final class BSerialBaudRate extends BFrozenEnum
{
  public static final BSerialBaudRate baud110 = new BSerialBaudRate(110);
  public static final BSerialBaudRate baud300 = new BSerialBaudRate(300);
  public static final BSerialBaudRate baud600 = new BSerialBaudRate(600);
  public static final BSerialBaudRate baud1200 = new BSerialBaudRate(1200);
  public static final BSerialBaudRate baud2400 = new BSerialBaudRate(2400);
  public static final BSerialBaudRate baud4800 = new BSerialBaudRate(4800);
  public static final BSerialBaudRate baud9600 = new BSerialBaudRate(9600);
  public static final BSerialBaudRate baud19200 = new BSerialBaudRate(19200);

  private BSerialBaudRate(int rate) { super(rate); }
}
