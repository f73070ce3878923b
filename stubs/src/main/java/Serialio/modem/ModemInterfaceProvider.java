/* Stand-in for the Serialio modem library, which no registry serves: the line control a Modem
   gets from its owner. */
package Serialio.modem;

import java.io.IOException;

public interface ModemInterfaceProvider {
  void setDTR(boolean on) throws IOException;

  String getDevName();
}
