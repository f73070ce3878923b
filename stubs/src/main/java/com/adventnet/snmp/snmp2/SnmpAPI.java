/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: what the sessions of one manager share, the SNMPv3 engine table and the USM user table,
   over org.snmp4j's USM. It is no thread: each session receives on its own socket. */
package com.adventnet.snmp.snmp2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.snmp4j.mp.MPv3;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OctetString;

public class SnmpAPI {
  final USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
  final List<SnmpSession> sessions = new CopyOnWriteArrayList<SnmpSession>();
  Charset charset = StandardCharsets.UTF_8;
  private final SnmpEngineTable engineTable = new SnmpEngineTable();
  private final SecurityProvider securityProvider = new SecurityProvider(usm);

  public SnmpAPI() {
  }

  /** Sessions receive as soon as they are open, so there is nothing to start. */
  public void start() {
  }

  /** Closes every session opened with this API. */
  public void stop() {
    for (SnmpSession session : sessions)
      session.close();
  }

  /** The encoding of string values received. */
  public void setCharacterEncoding(String encoding) {
    charset = Charset.forName(encoding);
  }

  public SnmpEngineTable getSnmpEngine() {
    return engineTable;
  }

  public SecurityProvider getSecurityProvider() {
    return securityProvider;
  }
}
