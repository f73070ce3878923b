/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: the SNMPv3 engine of one agent (host and port) and its discovered engine ID. */
package com.adventnet.snmp.snmp2;

import java.net.InetAddress;

public class SnmpEngineEntry {
  final String host;
  final int port;
  private byte[] engineID;

  public SnmpEngineEntry(String host, int port) {
    this.host = host;
    this.port = port;
  }

  /** Asks the agent for its engine ID through the session; throws "Discovery Failed" when none comes. */
  public void discoverSnmpEngineID(SnmpSession session) throws SnmpException {
    engineID = session.discoverEngineID(host, port);
  }

  public byte[] getEngineID() {
    return engineID;
  }

  boolean isFor(InetAddress address, int port) {
    try {
      return this.port == port && InetAddress.getByName(host).equals(address);
    } catch (Exception e) {
      return false;
    }
  }
}
