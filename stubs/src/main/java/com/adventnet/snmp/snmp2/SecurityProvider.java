/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: hands out the security tables of an API; table 3 is the USM user table. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.security.USM;

import com.adventnet.snmp.snmp2.usm.USMUserTable;

public class SecurityProvider {
  private final USMUserTable userTable;

  SecurityProvider(USM usm) {
    userTable = new USMUserTable(usm);
  }

  public Object getTable(int model) {
    return model == 3 ? userTable : null;
  }
}
