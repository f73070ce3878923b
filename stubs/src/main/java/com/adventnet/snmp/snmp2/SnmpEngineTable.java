/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: the SNMPv3 engines known to an API, by host and port. */
package com.adventnet.snmp.snmp2;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SnmpEngineTable {
  private final List<SnmpEngineEntry> entries = new CopyOnWriteArrayList<SnmpEngineEntry>();

  SnmpEngineTable() {
  }

  public SnmpEngineEntry getEntry(String host, int port) {
    for (SnmpEngineEntry entry : entries)
      if (entry.port == port && entry.host.equals(host))
        return entry;
    return null;
  }

  public void addEntry(SnmpEngineEntry entry) {
    removeEntry(entry.host, entry.port);
    entries.add(entry);
  }

  public void removeEntry(String host, int port) {
    entries.remove(getEntry(host, port));
  }

  public void removeEntry(SnmpEngineEntry entry) {
    entries.remove(entry);
  }

  /** The engine a PDU to address:port goes to. */
  SnmpEngineEntry find(InetAddress address, int port) {
    for (SnmpEngineEntry entry : entries)
      if (entry.isFor(address, port))
        return entry;
    return null;
  }
}
