/*
 * Read-only view of what is needed to query one SNMP agent, including v3 user security.
 */
package brasanex.snmpm.api;

public interface SnmpEntry {
  byte NO_AUTH_NO_PRIV = 0;
  byte AUTH_NO_PRIV = 1;
  byte AUTH_PRIV = 3;
  
  public String getIp();
  public int getSnmpport();
  
  public int getVersion();
  
  public String getUsername();
  public byte getLevel();
  public int getAuthtype();
  public String getAuthpassword();
  public String getPrivpassword();
  
}
