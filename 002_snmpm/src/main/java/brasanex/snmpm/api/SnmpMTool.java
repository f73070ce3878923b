/*
 * Builds SNMP get PDUs for a stored SnmpEntry and keeps the SnmpAPI engine and USM user tables in
 * step with version 3 entries. createGetPDU resolves the entry's scoped IP, lets SnmpTool build
 * the PDU, and then either registers the v3 engine and user through setV3Entry or sets a
 * community. setV3Entry and removeEntry both key the engine table by the raw entry IP and the port
 * from getPort, so they find the same entry.
 */
package brasanex.snmpm.api;

import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;

import brasanex.snmp.SnmpTool;
import brasanex.tool.Strtool;

public final class SnmpMTool {

    private SnmpMTool() {}

    /**
     * The authpassword field has two roles: for version 3 it is the auth password used in
     * setV3Entry, and for other versions it becomes the community when non-empty. Only versions 1
     * and 3 are set here; any other version keeps what SnmpTool.createGetPDU chose.
     */
    public static SnmpPDU createGetPDU(SnmpAPI snmpApi,
            SnmpSession session, SnmpEntry entry) throws UnknownHostException,
            SnmpException, SQLException {
        InetAddress remoteAddr = InetAddress.getByName(SnmpTool
                .getScopeIp(entry.getIp()));
        SnmpPDU pdu = SnmpTool.createGetPDU(SnmpTool.getSnmpManagerPort(),
                remoteAddr, getPort(entry),entry.getAuthpassword());
        // Registration happens before the PDU is returned, so the engine ID and user keys exist by
        // the time the caller sends it.
        if (entry.getVersion() == 3) {
            setV3Entry(snmpApi,session, entry);
            pdu.setVersion(3);
            if (entry.getUsername() != null) {
                pdu.setUserName(entry.getUsername().getBytes());
            }
        } else {
            String getpub = entry.getAuthpassword();
            if(!Strtool.isEmpty(getpub)){
                pdu.setCommunity(getpub);
            }
            if (entry.getVersion() == 1) {
                pdu.setVersion(1);
            }
        }
        return pdu;
    }

    /**
     * Any port of zero or below falls back to 161; for example 0 gives 161, while 1161 stays 1161.
     */
    static int getPort(SnmpEntry entry) {
        int snmpport = entry.getSnmpport();
        if (snmpport <= 0) {
            snmpport = 161;
        }
        return snmpport;
    }

    /**
     * Once an engine entry exists for this IP and port, this returns without touching the user
     * table, so new credentials for that host take effect only after removeEntry.
     */
    public static void setV3Entry(SnmpAPI api,SnmpSession session,
            SnmpEntry entry) throws SnmpException, SQLException {
        String remoteHost = entry.getIp();
        SnmpEngineTable enginetable = api.getSnmpEngine();

        enginetable.getEntry(remoteHost, getPort(entry));
        if(enginetable.getEntry(remoteHost,getPort(entry))!=null){
            return;
        }

        // The engine entry is added before discovery and is taken out again if discovery
        // throws, so a later call can retry the registration.
        SnmpEngineEntry engineentry = new SnmpEngineEntry(remoteHost,
                getPort(entry));
        enginetable.addEntry(engineentry);

        // discover the remote engine ID
        boolean discovered = false;
        try {
            engineentry.discoverSnmpEngineID(session);
            // The flag is set only after discovery returns normally, and the finally block checks
            // it instead of catching, so the discovery exception reaches the caller unchanged.
            discovered = true;
        } finally {
            if (!discovered) {
                enginetable.removeEntry(engineentry);
            }
        }

        // The user is keyed by username bytes plus the discovered engine ID, so discovery must
        // finish first and the username must be non-null.
        USMUserEntry usmentry = new USMUserEntry(entry.getUsername()
                .getBytes(), engineentry.getEngineID());

        // set authentication and encryption protocol for this user entry
        byte level = entry.getLevel();
        // Level 0 adds the user with no keys; any other level sets the auth protocol, password and
        // a key tied to this engine ID, and level 3 also sets privacy from privpassword.
        if (level != 0) {
            int authtype = entry.getAuthtype();
            // set auth protocol
            usmentry.setAuthProtocol(authtype);
            // set auth password , it will be converted to masterKey
            usmentry.setAuthPassword(entry.getAuthpassword().getBytes());
            // localize the auth password to the engine ID
            byte[] authKey = USMUtils.password_to_key(
                    usmentry.getAuthProtocol(), entry.getAuthpassword().getBytes(),
                    entry.getAuthpassword().getBytes().length, engineentry
                            .getEngineID());
            usmentry.setAuthKey(authKey);
        }
        if (level == 3) {
            usmentry.setPrivProtocol(50);
            usmentry.setPrivPassword(entry.getPrivpassword().getBytes());
        }
        usmentry.setEngineEntry(engineentry);
        usmentry.setSecurityLevel(level);

        // set USMUserEntry to SecurityModel
        SecurityProvider sm = api.getSecurityProvider();
        USMUserTable userTable = (USMUserTable) sm.getTable(3);
        userTable.addEntry(usmentry);
    }

    /**
     * Looks up the engine by the defaulted port, so an entry with port 0 registered under 161 is
     * found here.
     */
    public static void removeEntry(SnmpAPI api,SnmpEntry entry) throws SnmpException,
            SQLException {
        String remoteIP = entry.getIp();
        int port = getPort(entry);
        SnmpEngineTable enginetable = api.getSnmpEngine();
        SnmpEngineEntry engineentry = enginetable.getEntry(remoteIP, port);
        if (engineentry == null) {
            return;
        }

        // A probe entry with the same username and engine ID finds the stored user. The user goes
        // first because the lookup needs the engine ID; the engine entry is then removed even when
        // no user matched.
        USMUserEntry usmentry = new USMUserEntry(entry.getUsername()
                .getBytes(), engineentry.getEngineID());
        SecurityProvider sm = api.getSecurityProvider();
        USMUserTable userTable = (USMUserTable) sm.getTable(3);
        usmentry = (USMUserEntry)userTable.getEntry(usmentry);
        if(usmentry!=null){
            userTable.removeEntry(usmentry);
        }

        enginetable.removeEntry(engineentry);
    }

    
    /**
     * Falls back to the loopback address when the local host name cannot be resolved; both paths
     * pass 161 to SnmpTool.createOptionM.
     */
    public static UDPProtocolOptions createOptionM() throws Exception {
        try {
            InetAddress addr = InetAddress.getLocalHost();
            return SnmpTool.createOptionM(addr, 161);
        } catch (UnknownHostException e) {
            InetAddress addr = InetAddress.getByName("127.0.0.1");
            return SnmpTool.createOptionM(addr, 161);
        }
    }

    public static String getIp(UDPProtocolOptions option) {
        String ip = option.getRemoteHost();
        return getIp(ip);
    }

    /**
     * Cuts at the first '%', so 'fe80::1%2' gives 'fe80::1'; an address without '%' comes back
     * unchanged.
     */
    public static String getIp(String ip) {
        int index = ip.indexOf("%");
        if (index == -1) {
            return ip;
        } else {
            return ip.substring(0, index);
        }
    }
}
