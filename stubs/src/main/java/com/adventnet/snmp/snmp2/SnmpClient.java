/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: the receiver of the replies and traps that reach a session. */
package com.adventnet.snmp.snmp2;

public interface SnmpClient {
  /** Checks the community of an incoming PDU; false drops it for this client. */
  boolean authenticate(SnmpPDU pdu, String community);

  /** Receives one reply or trap; true means it is consumed and no further client sees it. */
  boolean callback(SnmpSession session, SnmpPDU pdu, int requestID);

  void debugPrint(String debugOutput);
}
