/* Stand-in for the Serialio serial library, which no registry serves: an open serial port, over
   com.fazecast:jSerialComm. */
package Serialio;

import java.io.IOException;

import com.fazecast.jSerialComm.SerialPort;

public class SerialPortLocal {
  final SerialPort port;

  public SerialPortLocal(SerialConfig config) throws IOException {
    port = SerialPort.getCommPort(config.device);
    if (!port.openPort())
      throw new IOException(config.device + " cannot be opened");
    port.setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
    port.setFlowControl(config.handshake == 2
        ? SerialPort.FLOW_CONTROL_RTS_ENABLED | SerialPort.FLOW_CONTROL_CTS_ENABLED
        : SerialPort.FLOW_CONTROL_DISABLED);
    port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
  }

  public void setDTR(boolean on) throws IOException {
    if (!(on ? port.setDTR() : port.clearDTR()))
      throw new IOException("DTR cannot be set on " + port.getSystemPortPath());
  }

  public void close() {
    port.closePort();
  }
}
