/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2.usm), which no registry
   serves: the SNMPv3 users of an API; each entry added is handed to org.snmp4j's USM with its
   localised keys. */
package com.adventnet.snmp.snmp2.usm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OctetString;

public class USMUserTable {
  private final USM usm;
  private final List<USMUserEntry> entries = new CopyOnWriteArrayList<USMUserEntry>();

  public USMUserTable(USM usm) {
    this.usm = usm;
  }

  /** Adds or replaces the user of the entry's engine. */
  public void addEntry(USMUserEntry entry) {
    entries.remove(getEntry(entry));
    entries.add(entry);
    boolean auth = entry.securityLevel != 0;
    boolean priv = entry.securityLevel == 3;
    byte[] authKey = entry.authKey;
    if (auth && authKey == null)
      authKey = USMUtils.password_to_key(entry.getAuthProtocol(), entry.authPassword,
          entry.authPassword.length, entry.engineID);
    usm.addLocalizedUser(entry.engineID, new OctetString(entry.userName),
        auth ? USMUtils.authOID(entry.getAuthProtocol()) : null, auth ? authKey : null,
        priv ? PrivDES.ID : null,
        priv ? USMUtils.privKey(entry.getAuthProtocol(), entry.privPassword, entry.engineID) : null);
  }

  /** Takes the entry's user out of the table and of the USM. */
  public void removeEntry(USMUserEntry entry) {
    entries.remove(entry);
    usm.removeAllUsers(new OctetString(entry.userName), new OctetString(entry.engineID));
  }

  /** The stored entry with the same user name and engine ID, or null. */
  public Object getEntry(USMUserEntry entry) {
    return find(entry.userName, entry.engineID);
  }

  /** The snmp4j security level of a user at an engine, or -1 for an unknown user. */
  public int getSecurityLevel(byte[] userName, byte[] engineID) {
    USMUserEntry entry = find(userName, engineID);
    if (entry == null)
      return -1;
    return entry.securityLevel == 3 ? SecurityLevel.AUTH_PRIV
        : entry.securityLevel != 0 ? SecurityLevel.AUTH_NOPRIV : SecurityLevel.NOAUTH_NOPRIV;
  }

  private USMUserEntry find(byte[] userName, byte[] engineID) {
    for (USMUserEntry e : entries)
      if (e.sameUser(userName, engineID))
        return e;
    return null;
  }
}
