/* Stand-in for the Java Communications API (javax.comm), which no registry serves: an open serial
   port over com.fazecast:jSerialComm. Reads block until data comes; data and line events go to
   one listener, for the kinds switched on with the notifyOn methods. */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import com.fazecast.jSerialComm.SerialPortDataListener;

public class SerialPort {
  /** Pairs of jSerialComm listening events and the event types they are reported as. */
  private static final int[][] EVENTS = {
      {com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE, SerialPortEvent.DATA_AVAILABLE},
      {com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_CTS, SerialPortEvent.CTS},
      {com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DSR, SerialPortEvent.DSR},
      {com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_RING_INDICATOR, SerialPortEvent.RI},
      {com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_CARRIER_DETECT, SerialPortEvent.CD}};

  private final com.fazecast.jSerialComm.SerialPort port;
  private SerialPortEventListener listener;
  private int events;

  SerialPort(com.fazecast.jSerialComm.SerialPort port) {
    this.port = port;
  }

  public InputStream getInputStream() throws IOException {
    return port.getInputStream();
  }

  public OutputStream getOutputStream() throws IOException {
    return port.getOutputStream();
  }

  public void addEventListener(SerialPortEventListener listener) throws TooManyListenersException {
    if (this.listener != null)
      throw new TooManyListenersException();
    this.listener = listener;
    listen();
  }

  public void removeEventListener() {
    listener = null;
    port.removeDataListener();
  }

  public void close() {
    removeEventListener();
    port.closePort();
  }

  public void notifyOnDataAvailable(boolean enable) {
    notifyOn(EVENTS[0][0], enable);
  }

  public void notifyOnCTS(boolean enable) {
    notifyOn(EVENTS[1][0], enable);
  }

  public void notifyOnDSR(boolean enable) {
    notifyOn(EVENTS[2][0], enable);
  }

  public void notifyOnRingIndicator(boolean enable) {
    notifyOn(EVENTS[3][0], enable);
  }

  public void notifyOnCarrierDetect(boolean enable) {
    notifyOn(EVENTS[4][0], enable);
  }

  /** Stop bits 1, 2 or 3 (1.5); parity 0 none, 1 odd, 2 even, 3 mark, 4 space. */
  public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
    int stop = stopBits == 2 ? com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS
        : stopBits == 3 ? com.fazecast.jSerialComm.SerialPort.ONE_POINT_FIVE_STOP_BITS
        : com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
    if (!port.setComPortParameters(baudRate, dataBits, stop, parity))
      throw new IOException("Unsupported parameters for " + port.getSystemPortPath());
  }

  public void setDTR(boolean on) {
    if (on)
      port.setDTR();
    else
      port.clearDTR();
  }

  public void setRTS(boolean on) {
    if (on)
      port.setRTS();
    else
      port.clearRTS();
  }

  public boolean isCTS() {
    return port.getCTS();
  }

  public boolean isDSR() {
    return port.getDSR();
  }

  public boolean isRI() {
    return port.getRI();
  }

  public boolean isCD() {
    return port.getDCD();
  }

  private void notifyOn(int event, boolean enable) {
    events = enable ? events | event : events & ~event;
    listen();
  }

  /** Registers with jSerialComm for the events switched on, once a listener is there. */
  private void listen() {
    port.removeDataListener();
    final int mask = events;
    if (listener == null || mask == 0)
      return;
    port.addDataListener(new SerialPortDataListener() {
      public int getListeningEvents() {
        return mask;
      }

      public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent event) {
        SerialPortEventListener target = listener;
        for (int[] pair : EVENTS)
          if (target != null && (event.getEventType() & pair[0]) != 0)
            target.serialEvent(new SerialPortEvent(SerialPort.this, pair[1]));
      }
    });
  }
}
