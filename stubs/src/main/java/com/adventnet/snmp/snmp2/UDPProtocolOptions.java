/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: the UDP end points of a session (local addresses and port) or of a PDU (remote host). */
package com.adventnet.snmp.snmp2;

public class UDPProtocolOptions {
  private String[] localAddresses;
  private int localPort;
  private String remoteHost;

  public UDPProtocolOptions() {
  }

  UDPProtocolOptions(String remoteHost) {
    this.remoteHost = remoteHost;
  }

  /** The first address is the one a session binds to; none binds to every address. */
  public void setLocalAddresses(String[] localAddresses) {
    this.localAddresses = localAddresses;
  }

  public String[] getLocalAddresses() {
    return localAddresses;
  }

  /** 0 lets the system choose the port. */
  public void setLocalPort(int localPort) {
    this.localPort = localPort;
  }

  public int getLocalPort() {
    return localPort;
  }

  public String getRemoteHost() {
    return remoteHost;
  }
}
