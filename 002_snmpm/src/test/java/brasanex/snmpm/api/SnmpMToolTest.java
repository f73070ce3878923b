package brasanex.snmpm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.net.DatagramSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.OctetString;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import brasanex.snmp.SnmpTool;

import standin.UpsNetworkCard;

/**
 * The SNMPv3 user setup of SnmpMTool against the network card stand-in: a user without
 * authentication (level 0), with authentication (level 1, MD5) and with privacy too (level 3, SHA
 * and DES) each get the card's answer; a wrong authentication password gets none.
 */
public class SnmpMToolTest {
    private static final SnmpOID SYSDESCR = new SnmpOID(".1.3.6.1.2.1.1.1.0");
    private UpsNetworkCard card;
    private int port;

    @Before
    public void startCard() throws Exception {
        DatagramSocket s = new DatagramSocket(0);
        port = s.getLocalPort();
        s.close();
        openCard();
    }

    private void openCard() throws Exception {
        card = new UpsNetworkCard(port, "public", 0);
        card.addUser("plain", 21, null, null);
        card.addUser("md5", 21, "authpass1", null);
        card.addUser("shades", 22, "authpass2", "privpass2");
        card.set("1.3.6.1.2.1.1.1.0", new OctetString("UPS network card"));
    }

    @After
    public void stopCard() throws Exception {
        card.close();
    }

    /** The card's system description as the user reads it, null when no answer comes. */
    private String ask(String user, int level, int auth, String authpass, String privpass) throws Exception {
        return ask(new SnmpAPI(), user, level, auth, authpass, privpass);
    }

    private String ask(SnmpAPI api, String user, int level, int auth, String authpass, String privpass) throws Exception {
        SearchData sdata = new SearchData();
        sdata.setSnmpport(port);
        sdata.setVersion(3);
        sdata.setUsername(user);
        sdata.setLevel((byte) level);
        sdata.setAuthtype(auth);
        sdata.setAuthpassword(authpass);
        sdata.setPrivpassword(privpass);
        SnmpSession session = new SnmpSession(api);
        UDPProtocolOptions option = new UDPProtocolOptions();
        option.setLocalAddresses(new String[] { "127.0.0.1" });
        session.setProtocolOptions(option);
        session.open();
        final BlockingQueue replies = new ArrayBlockingQueue(4);
        session.addSnmpClient(new SnmpClient() {
            public boolean authenticate(SnmpPDU pdu, String community) { return true; }
            public boolean callback(SnmpSession s, SnmpPDU pdu, int requestID) { return replies.offer(pdu); }
            public void debugPrint(String debugOutput) {}
        });
        try {
            SnmpPDU pdu = SnmpMTool.createGetPDU(api, session, new Agent("127.0.0.1", sdata));
            pdu.addNull(SYSDESCR);
            session.send(pdu);
            SnmpPDU reply = (SnmpPDU) replies.poll(3, TimeUnit.SECONDS);
            return reply == null ? null : SnmpTool.getString(reply, SYSDESCR);
        } finally {
            session.close();
        }
    }

    @Test
    public void eachSecurityLevelGetsTheAnswer() throws Exception {
        assertEquals("UPS network card", ask("plain", 0, 0, "", ""));
        assertEquals("UPS network card", ask("md5", 1, 21, "authpass1", ""));
        assertEquals("UPS network card", ask("shades", 3, 22, "authpass2", "privpass2"));
    }

    @Test
    public void aWrongAuthPasswordGetsNoAnswer() throws Exception {
        assertNull(ask("md5", 1, 21, "wrongpass", ""));
    }

    /** A card that is down at the first request (its engine not found) answers once it is up. */
    @Test
    public void aCardDownAtTheFirstRequestAnswersOnceUp() throws Exception {
        SnmpAPI api = new SnmpAPI();
        card.close();
        try {
            ask(api, "md5", 1, 21, "authpass1", "");
            fail();
        } catch (SnmpException e) {
        }
        openCard();
        assertEquals("UPS network card", ask(api, "md5", 1, 21, "authpass1", ""));
    }
}
