/* Stand-in for the Serialio serial library, which no registry serves: the settings of a serial
   port that SerialPortLocal opens (device, 9600 baud, 8N1). */
package Serialio;

public class SerialConfig {
  final String device;
  int handshake;
  int pagerType;

  public SerialConfig(String device) {
    this.device = device;
  }

  /** 2 is the RTS/CTS hardware handshake; other values mean none. */
  public void setHandshake(int handshake) {
    this.handshake = handshake;
  }

  /** Kept with the settings; the AT commands are the same for every pager type. */
  public void setPagerType(int pagerType) {
    this.pagerType = pagerType;
  }
}
