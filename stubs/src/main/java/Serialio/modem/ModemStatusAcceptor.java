/* Stand-in for the Serialio modem library, which no registry serves: the receiver of a Modem's
   status texts and events. */
package Serialio.modem;

public interface ModemStatusAcceptor {
  void statusMsgEvent(String message);

  void modemEvent(ModemEvent event);
}
