/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2.usm), which no registry
   serves: one SNMPv3 user of one engine, with its keys and security level (0 = no auth, 1 = auth,
   3 = auth and privacy). */
package com.adventnet.snmp.snmp2.usm;

import java.util.Arrays;

import com.adventnet.snmp.snmp2.SnmpEngineEntry;

public class USMUserEntry {
  final byte[] userName;
  final byte[] engineID;
  private int authProtocol;
  byte[] authPassword;
  byte[] authKey;
  int privProtocol;
  byte[] privPassword;
  SnmpEngineEntry engineEntry;
  byte securityLevel;

  public USMUserEntry(byte[] userName, byte[] engineID) {
    this.userName = userName;
    this.engineID = engineID;
  }

  public void setAuthProtocol(int authProtocol) {
    this.authProtocol = authProtocol;
  }

  public int getAuthProtocol() {
    return authProtocol;
  }

  public void setAuthPassword(byte[] authPassword) {
    this.authPassword = authPassword;
  }

  /** The auth key localised to the engine (USMUtils.password_to_key). */
  public void setAuthKey(byte[] authKey) {
    this.authKey = authKey;
  }

  public void setPrivProtocol(int privProtocol) {
    this.privProtocol = privProtocol;
  }

  public void setPrivPassword(byte[] privPassword) {
    this.privPassword = privPassword;
  }

  public void setEngineEntry(SnmpEngineEntry engineEntry) {
    this.engineEntry = engineEntry;
  }

  public void setSecurityLevel(byte securityLevel) {
    this.securityLevel = securityLevel;
  }

  boolean sameUser(byte[] userName, byte[] engineID) {
    return Arrays.equals(this.userName, userName) && Arrays.equals(this.engineID, engineID);
  }
}
