/*
 * Adapts a search's shared settings to one target address: only the IP is held here, while the
 * port, version, user, security level, auth type and passwords are read from the SearchData on
 * every call.
 */
package brasanex.snmpm.api;

public class SearchSnmpEntry implements SnmpEntry {
  private String ip;
  private SearchData sdata;
  
  public SearchSnmpEntry(String ip, SearchData sdata) {
    this.ip = ip;
    this.sdata = sdata;
  }
  
  public String getIp() {
    return ip;
  }

  public int getSnmpport() {
    return sdata.getSnmpport();
  }
  
  public int getVersion() {
    return sdata.getVersion();
  }
  
  public String getUsername() {
    return sdata.getUsername();
  }
  
  public byte getLevel() {
    return sdata.getLevel();
  }
  
  public int getAuthtype() {
    return sdata.getAuthtype();
  }
  
  public String getAuthpassword() {
    return sdata.getAuthpassword();
  }
  
  public String getPrivpassword() {
    return sdata.getPrivpassword();
  }
  
}
