package brasanex.snmpm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import brasanex.snmp.ConstMibType;
import brasanex.snmpm.data.ConstSnmpData;
import brasanex.snmpm.io.AgentIO;
import brasanex.snmpm.io.AppService;
import brasanex.snmpm.io.AreaItems;
import brasanex.snmpm.io.DeviceIO;
import brasanex.snmpm.io.SearchIO;
import brasanex.tool.LevelPool;
import brasanex.tool.Tool;

/**
 * Searches 127.0.0.1, where a small SNMP agent plays a Dell UPS card, then polls the card found.
 */
public class SearchAndPollTest {
    private Snmp card;
    private SnmpSession pollSession;

    /** A card that answers gets with these values and NULL for any other object. */
    private int startCard(final Map values) throws Exception {
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
        card = new Snmp(transport);
        card.addCommandResponder(new CommandResponder() {
            public void processPdu(CommandResponderEvent e) {
                PDU reply = (PDU) e.getPDU().clone();
                reply.setType(PDU.RESPONSE);
                for (int i = 0; i < reply.size(); i++) {
                    VariableBinding vb = reply.get(i);
                    Variable v = (Variable) values.get("." + vb.getOid().toDottedString());
                    vb.setVariable(v == null ? new Null() : v);
                }
                try {
                    e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(),
                            e.getSecurityName(), e.getSecurityLevel(), reply, e.getMaxSizeResponsePDU(),
                            e.getStateReference(), new StatusInformation());
                } catch (Exception ex) {
                }
                e.setProcessed(true);
            }
        });
        card.listen();
        return transport.getListenAddress().getPort();
    }

    @After
    public void stop() throws Exception {
        if (card != null)
            card.close();
        if (pollSession != null)
            pollSession.close();
        AgentBuffer.instance().clear();
    }

    @Test
    public void findsTheCardAndPollsItsValues() throws Exception {
        Map values = new HashMap();
        values.put(".1.3.6.1.2.1.1.1.0", new OctetString("UPS network card"));
        values.put(".1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.674.10902.2.1"));
        values.put(".1.3.6.1.2.1.33.1.1.2.0", new OctetString("UPS 1000"));
        values.put(".1.3.6.1.2.1.33.1.2.4.0", new Integer32(87));
        int port = startCard(values);

        final SearchData[] completed = new SearchData[1];
        final AppService service = new Service(new Mailbox() {
            public void writeComplete(SearchData data) {
                completed[0] = data;
            }
        });
        SearchData sdata = new SearchData();
        sdata.setStartip("127.0.0.1");
        sdata.setEndip("127.0.0.1");
        sdata.setSnmpport(port);
        sdata.setAuthpassword("public");
        sdata.setVersion(0);
        sdata.setComplete(false);
        sdata.setRunning(true);

        new SearchTask(service, sdata, new LevelPool(1)).run();

        assertNotNull(completed[0]);
        assertEquals(1, sdata.getUpsnum());
        assertEquals(1, sdata.getUpsadd());
        Agent agent = AgentBuffer.instance().getAgent("127.0.0.1");
        assertNotNull(agent);
        assertEquals(ConstMibType.VENDOR_DELL, agent.getDevice().getVendor().getType());

        pollSession = ((Service) service).getSnmpSession();
        ThreadData poller = new ThreadData(service);
        poller.start();
        for (int i = 0; i < 100 && agent.getDevice().getValue(ConstSnmpData.DATA_BATCAPA) == null; i++)
            Tool.sleep(100);
        poller.stopThread();
        assertEquals("UPS 1000", agent.getDevice().getValue(ConstSnmpData.MODEL_MODEL));
        assertEquals(Integer.valueOf(87), agent.getDevice().getValue(ConstSnmpData.DATA_BATCAPA));
        assertTrue(agent.getDevice().getConnect());
    }

    private static class Mailbox implements SearchIO {
        public AreaItems getAreas() { return new AreaItems(new String[] { "area" }, 0); }
        public int getMaxDevices() { return 5; }
        public void readSearchData(SearchData data) {}
        public void readCancel(SearchData data) {}
        public boolean writeSearchData(SearchData data) { return true; }
        public void writeCancel(boolean cancel) {}
        public void writeComplete(SearchData data) {}
        public void writeSendMes(SearchData data) {}
        public void writeReceiveMes(SearchData data) {}
        public boolean getSnmpOpened() { return true; }
        public boolean getMonitorRunning() { return true; }
        public int getSnmpPort() { return 161; }
    }

    private static class Service implements AppService {
        private SearchIO searchIO;
        private SnmpAPI api = new SnmpAPI();
        private SnmpSession session;

        Service(SearchIO searchIO) {
            this.searchIO = searchIO;
        }

        public SnmpAPI getSnmpAPI() { return api; }

        public synchronized SnmpSession getSnmpSession() {
            if (session == null) {
                try {
                    session = new SnmpSession(api);
                    UDPProtocolOptions option = new UDPProtocolOptions();
                    option.setLocalAddresses(new String[] { "127.0.0.1" });
                    session.setProtocolOptions(option);
                    session.open();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return session;
        }

        public SearchIO getSearchIO() { return searchIO; }
        public AgentIO getAgentIO() { return null; }
        public DeviceIO getDeviceIO() { return null; }
    }
}
