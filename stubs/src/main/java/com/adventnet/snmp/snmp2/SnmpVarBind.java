/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: an object identifier with its value. */
package com.adventnet.snmp.snmp2;

public class SnmpVarBind {
  private final SnmpOID oid;
  private final SnmpVar var;

  SnmpVarBind(SnmpOID oid, SnmpVar var) {
    this.oid = oid;
    this.var = var;
  }

  public String toString() {
    return oid + ": " + var;
  }
}
