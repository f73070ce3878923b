package brasanex.snmpm.api;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import brasanex.event.ConstTrap;
import brasanex.event.SnmpTrap;
import brasanex.event.TrapItem;
import brasanex.snmpm.data.ConstSnmpData;
import brasanex.snmpm.data.UpsStatusEx;
import brasanex.snmpm.io.DeviceIO;
import brasanex.snmpm.mib.EventItem;
import brasanex.snmpm.mib.MibVendor;
import brasanex.snmpm.mib.OidItem;

/**
 * The UPS behind one agent: asks for its model once, then polls its data in the request units of
 * SnmpPDUChange, keeps the values by ConstSnmpData key, keeps its status and reports its events
 * to the device output.
 */
public class Device implements ConstSnmpData {
    /**
     * Poll rounds without any reply after which the device counts as lost.
     */
    private static final int LOST_COUNT = 5;
    /**
     * Each device takes 100 request ids: the first for the model, the rest for its data units.
     */
    private static int nextReqid = 1000;

    private Agent agent;
    private MibVendor vendor;
    private SnmpPDUChange change;
    private int modelReqid;
    private volatile boolean modelReceived;
    private int inLines = 1;
    private int outLines = 1;
    private Map values = new ConcurrentHashMap();
    private UpsStatusEx status = new UpsStatusEx();
    private volatile int sendCount;
    private volatile boolean lost;
    /**
     * Events reported and not ended yet; one is not reported twice in a row.
     */
    private Set activeEvents = new HashSet();

    public Device(Agent agent, MibVendor vendor) {
        this.agent = agent;
        this.vendor = vendor;
        synchronized (Device.class) {
            modelReqid = nextReqid;
            nextReqid += 100;
        }
        change = new SnmpPDUChange(vendor, modelReqid + 1, vendor.getDataOids());
    }

    public Agent getAgent() {
        return agent;
    }

    public MibVendor getVendor() {
        return vendor;
    }

    public UpsStatusEx getStatus() {
        return status;
    }

    /**
     * The last value read for a ConstSnmpData key: an Integer, or a String for text items; null
     * before it was read.
     */
    public Object getValue(Integer key) {
        return values.get(key);
    }

    public boolean needSendModel() {
        return !modelReceived;
    }

    public SnmpPDU getModelPDU(SnmpAPI api, SnmpSession session) throws Exception {
        SnmpPDU pdu = SnmpMTool.createGetPDU(api, session, agent);
        pdu.setReqid(modelReqid);
        Iterator it = vendor.getModelOids().iterator();
        while (it.hasNext()) {
            pdu.addNull(((OidItem) it.next()).getOid());
        }
        return pdu;
    }

    /**
     * No data is asked for before the model, which tells the number of phases.
     */
    public int getDataPDUSize() {
        return modelReceived ? change.size() : 0;
    }

    public SnmpPDU getDataPDU(int index, SnmpAPI api, SnmpSession session) throws Exception {
        SnmpPDU pdu = SnmpMTool.createGetPDU(api, session, agent);
        change.addNull(index, pdu, inLines, outLines);
        return pdu;
    }

    /**
     * Counts one poll round; the round after which LOST_COUNT rounds went unanswered reports the
     * communication lost.
     */
    public void addSendCount() {
        addSendCount(1);
    }

    public void addSendCount(int count) {
        sendCount += count;
        if (!lost && sendCount >= LOST_COUNT) {
            lost = true;
            status.setStatus(UpsStatusEx.STATUS_DISCONNECT);
            processEvent(new EventItem(ConstTrap.ID_ushaCommunicationLost));
        }
    }

    public boolean getConnect() {
        return !lost;
    }

    /**
     * Takes a reply to one of this device's requests; any other PDU from its address, such as a
     * trap, is left alone.
     */
    public void processReceivePDU(SnmpPDU pdu) {
        int unit = pdu.getReqid() - modelReqid;
        if (unit < 0 || unit > change.size())
            return;
        sendCount = 0;
        if (lost) {
            lost = false;
            status.setStatus(UpsStatusEx.STATUS_OK);
            synchronized (activeEvents) {
                activeEvents.remove(ConstTrap.ID_ushaCommunicationLost);
            }
        }
        if (pdu.getReqid() == modelReqid) {
            readValues(pdu, vendor.getModelOids());
            inLines = getInt(MODEL_INLINES, 1);
            outLines = getInt(MODEL_OUTLINES, 1);
            status.setInputLines(inLines);
            status.setOutputLines(outLines);
            if (values.get(MODEL_VENDOR) instanceof String) {
                status.setManufacturer((String) values.get(MODEL_VENDOR));
            }
            modelReceived = true;
            return;
        }
        change.adjustOids(pdu);
        readValues(pdu, vendor.getDataOids());
        updateStatus(pdu);
    }

    /**
     * Text items (type 4) are read as strings, the others as numbers scaled by their rate.
     */
    private void readValues(SnmpPDU pdu, Collection items) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            OidItem item = (OidItem) it.next();
            Object value = item.getType() == 4 ? (Object) vendor.getString(pdu, item) : vendor.getInteger(pdu, item);
            if (value != null) {
                values.put(item.getKey(), value);
            }
        }
    }

    private int getInt(Integer key, int def) {
        Object v = values.get(key);
        return v instanceof Integer ? ((Integer) v).intValue() : def;
    }

    private void updateStatus(SnmpPDU pdu) {
        status.setBatstatus(getInt(DATA_BATSTATUS, status.getBatstatus()));
        status.setOutsource(getInt(DATA_OUTSOURCE, status.getOutsource()));
        status.setTestresult(getInt(DATA_TESTRESULT, status.getTestresult()));
        status.setOverload(getInt(DATA_LOADR, -1), getInt(DATA_LOADS, -1), getInt(DATA_LOADT, -1));
        OidItem alarm = vendor.getDataOid(DATA_ALARMSTATUS);
        if (alarm != null) {
            String alarms = vendor.getString(pdu, alarm);
            if (alarms != null) {
                status.setAlarmstatus(alarms);
                vendor.processAlarmString(this, alarms, status);
            }
        }
    }

    /**
     * Reports the event to the device output unless it is still active. An event ends the one
     * it is related to and those related to it, e.g. power restored ends power fail.
     */
    public void processEvent(EventItem item) {
        if (item == null || item.getTrapid() == null)
            return;
        Integer id = item.getTrapid();
        synchronized (activeEvents) {
            if (!activeEvents.add(id))
                return;
            TrapItem trap = SnmpTrap.getItem(id);
            if (trap != null)
                activeEvents.remove(trap.getRelateid());
            for (Iterator it = activeEvents.iterator(); it.hasNext();) {
                TrapItem other = SnmpTrap.getItem((Integer) it.next());
                if (other != null && id.equals(other.getRelateid()))
                    it.remove();
            }
        }
        LogFileSnmp.getInstance().debug("Device : processEvent() : ip=" + agent.getIp() + ", " + item);
        DeviceIO io = AgentBuffer.instance().getDeviceIO();
        if (io != null)
            io.writeEvent(this, item);
    }
}
