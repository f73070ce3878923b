/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2.usm), which no registry
   serves: key localisation and the protocol codes the code uses (auth 21 = MD5, 22 = SHA; privacy
   50 = DES), over org.snmp4j's SecurityProtocols. */
package com.adventnet.snmp.snmp2.usm;

import java.util.Arrays;

import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

public final class USMUtils {
  static {
    SecurityProtocols protocols = SecurityProtocols.getInstance().addDefaultProtocols();
    protocols.addAuthenticationProtocol(new AuthMD5());
    protocols.addAuthenticationProtocol(new AuthSHA());
    protocols.addPrivacyProtocol(new PrivDES());
  }

  private USMUtils() {
  }

  /** The first len bytes of the password, localised to the engine. */
  public static byte[] password_to_key(int authProtocol, byte[] password, int len, byte[] engineID) {
    return SecurityProtocols.getInstance().passwordToKey(authOID(authProtocol),
        new OctetString(Arrays.copyOf(password, len)), engineID);
  }

  static OID authOID(int authProtocol) {
    return authProtocol == 22 ? AuthSHA.ID : AuthMD5.ID;
  }

  static byte[] privKey(int authProtocol, byte[] password, byte[] engineID) {
    return SecurityProtocols.getInstance().passwordToKey(PrivDES.ID, authOID(authProtocol),
        new OctetString(password), engineID);
  }
}
