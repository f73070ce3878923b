package brasanex.snmpm.api;

/**
 * One UPS network card found by a search: its address, the SNMP settings it answered with, its
 * MAC address from the UDP scan, its area and the device polled through it.
 */
public class Agent implements SnmpEntry {
    private String ip;
    private int snmpport;
    private int version;
    private String username;
    private byte level;
    private int authtype;
    private String authpassword;
    private String privpassword;
    private int areaid;
    private String macaddr = "";
    private Device device;

    /**
     * Takes the SNMP settings of the search that found it.
     */
    public Agent(String ip, SearchData sdata) {
        this.ip = ip;
        snmpport = sdata.getSnmpport();
        version = sdata.getVersion();
        username = sdata.getUsername();
        level = sdata.getLevel();
        authtype = sdata.getAuthtype();
        authpassword = sdata.getAuthpassword();
        privpassword = sdata.getPrivpassword();
        areaid = sdata.getUpsareaid();
    }

    public String getIp() { return ip; }
    public int getSnmpport() { return snmpport; }
    public int getVersion() { return version; }
    public String getUsername() { return username; }
    public byte getLevel() { return level; }
    public int getAuthtype() { return authtype; }
    public String getAuthpassword() { return authpassword; }
    public String getPrivpassword() { return privpassword; }
    public int getAreaid() { return areaid; }
    public String getMacaddr() { return macaddr; }
    public void setMacaddr(String macaddr) { this.macaddr = macaddr; }
    public Device getDevice() { return device; }
    public void setDevice(Device device) { this.device = device; }
}
