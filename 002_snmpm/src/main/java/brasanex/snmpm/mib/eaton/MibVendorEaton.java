package brasanex.snmpm.mib.eaton;

import brasanex.snmp.ConstMibType;
import brasanex.snmpm.mib.rfc1628.MibVendorRFC1628;

/**
 * The fourth vendor of the factory. The code gives it no vendor OIDs, so it reads only the
 * standard UPS-MIB objects and traps of its RFC 1628 sibling, and it has no key OID: no system
 * object id selects it, only its type does.
 */
public class MibVendorEaton extends MibVendorRFC1628 {

    public String getKeyoid() {
        return null;
    }

    public Integer getType() {
        return ConstMibType.VENDOR_EATON;
    }
}
