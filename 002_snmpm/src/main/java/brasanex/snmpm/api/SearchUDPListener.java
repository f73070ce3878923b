/*
 * Callback for filtered scan replies and for elapsed send time.
 */
package brasanex.snmpm.api;

public interface SearchUDPListener {
  public void receivedUDP(String ip, String value);
  public void passedMilliSeconds(int millisec);
}
