/* Stand-in for the Serialio modem library, which no registry serves: what a Modem reports about a
   request: type 1 a message (such as a failure), 3 a ring, 5 the request done. */
package Serialio.modem;

public class ModemEvent {
  static final int MESSAGE = 1;
  static final int RING = 3;
  static final int DONE = 5;

  private final int request;
  private final int type;
  private final String message;

  ModemEvent(int request, int type, String message) {
    this.request = request;
    this.type = type;
    this.message = message;
  }

  public int getEventRequest() {
    return request;
  }

  public int getEventType() {
    return type;
  }

  public String getEventMessage() {
    return message;
  }

  public String toString() {
    return "ModemEvent[request=" + request + ", type=" + type + ", " + message + "]";
  }
}
