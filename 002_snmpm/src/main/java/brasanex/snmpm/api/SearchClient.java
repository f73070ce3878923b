package brasanex.snmpm.api;

import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;

import java.util.ArrayList;
import java.util.Iterator;

import brasanex.snmp.ConstMibType;
import brasanex.snmp.SnmpTool;
import brasanex.snmpm.io.AppService;
import brasanex.snmpm.mib.MibVendor;
import brasanex.snmpm.mib.MibVendorFactory;
import brasanex.tool.LevelPool;
import brasanex.tool.Strtool;

/**
 * Takes the replies to a search's get requests. Each new address becomes an agent in AgentTmp,
 * with the vendor that its system object id names; addAgentReal then adds them for polling, up to
 * the device limit.
 */
public class SearchClient implements SnmpClient {
    private static final SnmpOID OID_SYSOBJECTID = new SnmpOID(".1.3.6.1.2.1.1.2.0");

    private AppService service;
    private SearchData sdata;
    private LevelPool pool;
    private int clientid;
    private ArrayList existips = new ArrayList();

    public SearchClient(AppService service, SnmpSession session, SearchData sdata, LevelPool pool) {
        this.service = service;
        this.sdata = sdata;
        this.pool = pool;
    }

    public void setClientid(int clientid) {
        this.clientid = clientid;
    }

    public boolean callback(SnmpSession session, final SnmpPDU pdu, int requestID) {
        if (pdu == null || !Strtool.isEmpty(pdu.getError()) || pdu.getRemoteHost() == null)
            return true;
        pool.submit(new Runnable() {
            public void run() {
                found(pdu);
            }
        });
        return true;
    }

    public boolean authenticate(SnmpPDU pdu, String community) {
        return true;
    }

    public void debugPrint(String debugOutput) {
    }

    /**
     * Each address counts once, although every request is sent twice.
     */
    private synchronized void found(SnmpPDU pdu) {
        String ip = pdu.getRemoteHost();
        if (AgentTmp.instance().getAgent(ip) != null || existips.contains(ip))
            return;
        LogFileSnmp.getInstance().debug("SearchClient : found() : ip=" + ip + ", client=" + clientid);
        sdata.setAgentnum(sdata.getAgentnum() + 1);
        if (AgentBuffer.instance().getAgent(ip) != null) {
            existips.add(ip);
        } else {
            Agent agent = new Agent(ip, sdata);
            agent.setDevice(new Device(agent, getVendor(SnmpTool.getString(pdu, OID_SYSOBJECTID))));
            AgentTmp.instance().add(agent);
            sdata.setUpsnum(sdata.getUpsnum() + 1);
        }
        writeReceiveMes();
    }

    /**
     * The vendor whose key OID is the longest start of the system object id; cards of other
     * vendors are read through the standard UPS MIB.
     */
    static MibVendor getVendor(String sysObjectId) {
        MibVendorFactory factory = MibVendorFactory.instance();
        String oid = sysObjectId;
        while (!Strtool.isEmpty(oid)) {
            MibVendor vendor = factory.getVendor(oid);
            if (vendor != null)
                return vendor;
            oid = oid.substring(0, Math.max(0, oid.lastIndexOf('.')));
        }
        return factory.getVendor(ConstMibType.VENDOR_RFC1628);
    }

    /**
     * Adds the agents found for polling; at the device limit it stops and sets status 1.
     */
    public synchronized void addAgentReal() {
        int max = service.getSearchIO().getMaxDevices();
        if (max <= 0)
            max = 5;
        Iterator it = AgentTmp.instance().getAgents().iterator();
        while (it.hasNext()) {
            if (AgentBuffer.instance().size() >= max) {
                sdata.setStatus(1);
                break;
            }
            AgentBuffer.instance().add((Agent) it.next());
            sdata.setAgentadd(sdata.getAgentadd() + 1);
            sdata.setUpsadd(sdata.getUpsadd() + 1);
        }
        AgentTmp.instance().clear();
        writeReceiveMes();
    }

    /**
     * The addresses that answered and were polled already.
     */
    public synchronized ArrayList getExistips() {
        return new ArrayList(existips);
    }

    private void writeReceiveMes() {
        try {
            service.getSearchIO().writeReceiveMes(sdata);
        } catch (Exception ex) {
            LogFileSnmp.getInstance().error("SearchClient : writeReceiveMes() : exception=" + ex.toString());
        }
    }
}
