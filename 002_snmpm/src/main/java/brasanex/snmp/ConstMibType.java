package brasanex.snmp;

/**
 * Vendor types of the MIB classes. Callers compare them with ==, so each is one shared Integer
 * that the vendors hand back from getType.
 */
public interface ConstMibType {
    Integer VENDOR_RFC1628 = new Integer(1);
    Integer VENDOR_BRASANEX = new Integer(2);
    Integer VENDOR_DELL = new Integer(3);
    Integer VENDOR_EATON = new Integer(4);
}
