package brasanex.snmpm.api;

import com.adventnet.snmp.snmp2.UDPProtocolOptions;

/**
 * Log text about SNMP end points.
 */
public final class LogSnmp {

    private LogSnmp() {}

    /**
     * The local addresses of the options, separated by commas; "*" when they bind to every
     * address.
     */
    public static String getLocalIps(UDPProtocolOptions option) {
        String[] ips = option.getLocalAddresses();
        if (ips == null || ips.length == 0)
            return "*";
        return String.join(",", ips);
    }
}
