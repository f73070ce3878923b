/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: one value of a variable binding, over org.snmp4j's Variable. */
package com.adventnet.snmp.snmp2;

import java.nio.charset.Charset;

import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

public class SnmpVar {
  private final Variable var;
  private final Charset charset;

  SnmpVar(Variable var, Charset charset) {
    this.var = var;
    this.charset = charset;
  }

  /**
   * Integer for INTEGER, Long for counters, gauges and time ticks, text for the rest; null for
   * NULL and for noSuchObject, noSuchInstance and endOfMibView.
   */
  public Object toValue() {
    if (var instanceof Null)
      return null;
    if (var instanceof Integer32)
      return Integer.valueOf(((Integer32) var).getValue());
    if (var instanceof UnsignedInteger32 || var instanceof Counter64)
      return Long.valueOf(var.toLong());
    return toString();
  }

  /** Strings are decoded with the API's character encoding; OIDs get a leading dot. */
  public String toString() {
    if (var instanceof OctetString) {
      OctetString s = (OctetString) var;
      return isText(s.getValue()) ? new String(s.getValue(), charset) : s.toHexString();
    }
    if (var instanceof OID)
      return "." + ((OID) var).toDottedString();
    return var.toString();
  }

  /** Text holds no control characters but tabs and line ends; a trailing zero byte is allowed. */
  private static boolean isText(byte[] bytes) {
    for (int i = 0; i < bytes.length; i++) {
      int b = bytes[i] & 0xff;
      if (b < 0x20 && b != '\t' && b != '\r' && b != '\n' && !(b == 0 && i == bytes.length - 1))
        return false;
    }
    return true;
  }
}
