/* Stand-in for the Serialio serial library, which no registry serves: the output of an open
   serial port. */
package Serialio;

import java.io.IOException;
import java.io.OutputStream;

public class SerOutputStream extends OutputStream {
  private final OutputStream out;

  public SerOutputStream(SerialPortLocal port) {
    out = port.port.getOutputStream();
  }

  public void write(int b) throws IOException {
    out.write(b);
  }

  public void write(byte[] b, int off, int len) throws IOException {
    out.write(b, off, len);
  }

  public void flush() throws IOException {
    out.flush();
  }
}
