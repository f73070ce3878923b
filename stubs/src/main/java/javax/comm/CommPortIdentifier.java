/* Stand-in for the Java Communications API (javax.comm), which no registry serves: the serial
   ports of this machine, found and opened by com.fazecast:jSerialComm. Ports are named as the
   system names them: "COM1" on Windows, the device path ("/dev/ttyS0") elsewhere. Ports the system
   does not list, such as a pseudo-terminal, are added by path in the system property
   javax.comm.ports (several separated by the path separator). */
package javax.comm;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class CommPortIdentifier {
  public static final int PORT_SERIAL = 1;

  private final String name;

  private CommPortIdentifier(String name) {
    this.name = name;
  }

  public static Enumeration getPortIdentifiers() {
    Vector<CommPortIdentifier> ports = new Vector<CommPortIdentifier>();
    for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts())
      ports.add(new CommPortIdentifier(File.separatorChar == '\\' ? port.getSystemPortName()
          : port.getSystemPortPath()));
    for (String path : System.getProperty("javax.comm.ports", "").split(File.pathSeparator))
      if (path.length() > 0)
        ports.add(new CommPortIdentifier(path));
    return ports.elements();
  }

  public String getName() {
    return name;
  }

  public int getPortType() {
    return PORT_SERIAL;
  }

  /** Opens the port, trying again for up to timeout ms while it is busy. */
  public SerialPort open(String owner, int timeout) throws IOException {
    com.fazecast.jSerialComm.SerialPort port = com.fazecast.jSerialComm.SerialPort.getCommPort(name);
    long end = System.currentTimeMillis() + timeout;
    while (!port.openPort()) {
      if (System.currentTimeMillis() >= end)
        throw new IOException(name + " cannot be opened by " + owner);
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        throw new IOException(name + " cannot be opened by " + owner);
      }
    }
    port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
    return new SerialPort(port);
  }
}
