package brasanex.snmpm.mib;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.adventnet.snmp.snmp2.SnmpAPI;

import brasanex.event.ConstTrap;
import brasanex.snmp.ConstMibType;
import brasanex.snmpm.api.Agent;
import brasanex.snmpm.api.AgentBuffer;
import brasanex.snmpm.api.Device;
import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.data.UpsStatusEx;
import brasanex.snmpm.io.DeviceIO;

public class VendorEventTest implements ConstTrap {
    private List ids = new ArrayList();
    private List statuses = new ArrayList();

    @Before
    public void recordEvents() {
        AgentBuffer.instance().setDeviceIO(new DeviceIO() {
            public boolean locate(Device device) { return true; }
            public void writeString(Integer type, String cmd) {}
            public void writeInteger(Device device, Integer type, Integer cmd) {}
            public void readString(Integer type, String cmd) {}
            public void readInteger(Integer type, Integer cmd) {}
            public void writeEvent(Device device, EventItem item) {
                ids.add(item.getTrapid());
                statuses.add(Integer.valueOf(item.getStatus()));
            }
        });
    }

    @Test
    public void dellAlarmStringRaisesListedAlarmsOnceAndEndsThemWhenGone() {
        MibVendor dell = MibVendorFactory.instance().getVendor(ConstMibType.VENDOR_DELL);
        Device device = new Device(new Agent("127.0.0.1", new SearchData()), dell);
        UpsStatusEx status = new UpsStatusEx();
        status.setTestresult(UpsStatusEx.TEST_doneWarning);

        // 11 is an AC failure (on battery), 23 manual bypass also counts as on bypass; the test in
        // progress (37) is not listed, so its end, test over, is sent with the polled result.
        dell.processAlarmString(device, "11,23,bad", status);
        assertEquals(Arrays.asList(ID_ushaPowerFail, ID_ushaUpsOnBattery, ID_ushaBypassOn, ID_ushaTestOver), ids);
        assertEquals(Integer.valueOf(UpsStatusEx.TEST_doneWarning), statuses.get(3));

        ids.clear();
        dell.processAlarmString(device, "11,23", status);
        assertEquals(0, ids.size());

        dell.processAlarmString(device, "", status);
        assertEquals(Arrays.asList(ID_ushaPowerRestored), ids);

        ids.clear();
        dell.processAlarmString(device, "13", status);
        assertEquals(Arrays.asList(ID_ushaPowerFail, ID_ushaLowBattery), ids);

        ids.clear();
        dell.processAlarmString(device, "11", status);
        assertEquals(Arrays.asList(ID_ushaUpsOnBattery), ids);
    }

    @Test
    public void communicationLostIsReportedAgainAfterTheCardAnswered() throws Exception {
        MibVendor rfc = MibVendorFactory.instance().getVendor(ConstMibType.VENDOR_RFC1628);
        Device device = new Device(new Agent("127.0.0.1", new SearchData()), rfc);
        device.addSendCount(5);
        device.processReceivePDU(device.getModelPDU(new SnmpAPI(), null));
        device.addSendCount(5);
        assertEquals(Arrays.asList(ID_ushaCommunicationLost, ID_ushaCommunicationLost), ids);
    }
}
