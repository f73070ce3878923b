/* Stand-in for the Serialio serial library, which no registry serves: the input of an open
   serial port. */
package Serialio;

import java.io.IOException;
import java.io.InputStream;

public class SerInputStream extends InputStream {
  private final InputStream in;

  public SerInputStream(SerialPortLocal port) {
    in = port.port.getInputStream();
  }

  public int read() throws IOException {
    return in.read();
  }

  public int available() throws IOException {
    return in.available();
  }
}
