/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: the checked error of a session. The work is done by org.snmp4j. */
package com.adventnet.snmp.snmp2;

public class SnmpException extends Exception {
  public SnmpException(String message) {
    super(message);
  }
}
