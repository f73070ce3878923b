package brasanex.snmp;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Helpers over the SNMP manager API: PDU and option builders, PDU value readers, local address and
 * IP version checks, and the SNMP port of this computer.
 */
public final class SnmpTool {
    /**
     * The local SNMP port that the SNMP service uses, 161 unless the port settings say otherwise.
     */
    private static int snmpPort = 161;

    private SnmpTool() {}

    public static void setSnmpPort(int port) {
        snmpPort = port;
    }

    public static int getSnmpManagerPort() {
        return snmpPort;
    }

    /**
     * A get request to remote:port with the community. The request goes out from the session's
     * own local port; managerPort is not used for it.
     */
    public static SnmpPDU createGetPDU(int managerPort, InetAddress remote, int port, String community) {
        SnmpPDU pdu = new SnmpPDU();
        pdu.setAddress(remote);
        pdu.setRemotePort(port);
        pdu.setCommunity(community);
        return pdu;
    }

    /**
     * Session options bound to the given local address and port.
     */
    public static UDPProtocolOptions createOptionM(InetAddress local, int port) {
        UDPProtocolOptions option = new UDPProtocolOptions();
        option.setLocalAddresses(new String[] { local.getHostAddress() });
        option.setLocalPort(port);
        return option;
    }

    /**
     * The address in the form InetAddress reads: blanks and the brackets of a URL host such as
     * "[fe80::1%4]" are taken off; the "%zone" stays.
     */
    public static String getScopeIp(String ip) {
        String s = ip.trim();
        if (s.startsWith("[") && s.endsWith("]"))
            s = s.substring(1, s.length() - 1);
        return s;
    }

    /**
     * The value as an Integer; null when the PDU has no such value or it is not a number.
     */
    public static Integer getInteger(SnmpPDU pdu, SnmpOID oid) {
        SnmpVar var = pdu.getVariable(oid);
        if (var == null)
            return null;
        Object value = var.toValue();
        if (value instanceof Number)
            return Integer.valueOf(((Number) value).intValue());
        if (value == null)
            return null;
        try {
            return Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The value as text; null when the PDU has no value for the OID.
     */
    public static String getString(SnmpPDU pdu, SnmpOID oid) {
        SnmpVar var = pdu.getVariable(oid);
        if (var == null || var.toValue() == null)
            return null;
        return var.toString();
    }

    /**
     * The first IPv4 address of a network interface that is up, loopback last.
     */
    public static InetAddress getLocalIpv4() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        Enumeration nis = NetworkInterface.getNetworkInterfaces();
        while (nis != null && nis.hasMoreElements()) {
            NetworkInterface ni = (NetworkInterface) nis.nextElement();
            if (!ni.isUp() || ni.isLoopback())
                continue;
            Enumeration addrs = ni.getInetAddresses();
            while (addrs.hasMoreElements()) {
                InetAddress addr = (InetAddress) addrs.nextElement();
                if (addr instanceof Inet4Address)
                    return addr;
            }
        }
        return loopback;
    }

    public static boolean supportIpv4() {
        return hasAddress(Inet4Address.class);
    }

    public static boolean supportIpv6() {
        return hasAddress(Inet6Address.class);
    }

    /**
     * Whether a network interface that is up holds an address of this kind.
     */
    private static boolean hasAddress(Class kind) {
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                if (!ni.isUp())
                    continue;
                Enumeration addrs = ni.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    if (kind.isInstance(addrs.nextElement()))
                        return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isIPv6(String ip) {
        return ip != null && ip.indexOf(':') >= 0;
    }

    public static boolean isLinux() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("linux");
    }
}
