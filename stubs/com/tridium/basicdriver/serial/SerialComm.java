// Stand-in for the framework's SerialComm (com.tridium.basicdriver.serial): the serial line is a
// TCP socket to the network's port name, "host:port". Like a serial port, the line never ends:
// reading past a closed socket fails instead of returning -1.
package com.tridium.basicdriver.serial;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.net.Socket;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.comm.CommTransmitter;

import javax.baja.status.BStatus;

public class SerialComm extends Comm
{
  public SerialComm(BSerialNetwork network, CommReceiver receiver, CommTransmitter transmitter)
  {
    super(network, receiver, transmitter);
    this.network = network;
  }

  public void start() throws Exception
  {
    String port = network.getSerialPortConfig().getPortName();
    int colon = port.lastIndexOf(':');
    socket = new Socket(port.substring(0, colon), Integer.parseInt(port.substring(colon + 1)));
    socket.setTcpNoDelay(true);
    setStreams(new FilterInputStream(socket.getInputStream())
    {
      public int read() throws IOException
      {
        int b = super.read();
        if (b == -1) throw new EOFException("serial line closed");
        return b;
      }
    }, socket.getOutputStream());
    network.getSerialPortConfig().setStatus(BStatus.ok);
  }

  public void stop()
  {
    super.stop();
    network.getSerialPortConfig().setStatus(BStatus.make(BStatus.DOWN));
    try { if (socket != null) socket.close(); }
    catch (IOException e) { }
  }

  private final BSerialNetwork network;
  private Socket socket;
}
