/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: an object identifier in dotted text with a leading dot, over org.snmp4j's OID. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;

public class SnmpOID {
  final OID oid;

  public SnmpOID(String soid) {
    this(new OID(soid.startsWith(".") ? soid.substring(1) : soid));
  }

  SnmpOID(OID oid) {
    this.oid = oid;
  }

  public String toString() {
    return "." + oid.toDottedString();
  }
}
