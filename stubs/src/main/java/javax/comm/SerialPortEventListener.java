/* Stand-in for the Java Communications API (javax.comm), which no registry serves: the receiver of
   a serial port's data and line events. */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {
  void serialEvent(SerialPortEvent event);
}
