package brasanex.snmpm.api;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

/**
 * Scans 127.0.0.1, where the test answers the scan request on the Dell UDP port as a card would.
 */
public class SearchUDPTest {

    @Test
    public void aScannedCardHandsItsMacAddressToTheListener() throws Exception {
        final DatagramSocket card = new DatagramSocket(4679, InetAddress.getByName("127.0.0.1"));
        new Thread() {
            public void run() {
                try {
                    DatagramPacket request = new DatagramPacket(new byte[256], 256);
                    card.receive(request);
                    if (new String(request.getData(), 0, request.getLength()).equals("<SCAN_REQUEST/>")) {
                        byte[] reply = "<SCAN_RESPONSE macAddress=\"00:20:85:0A:0B:0C\" type=\"UPS\"/>".getBytes();
                        card.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                    }
                } catch (Exception e) {
                }
            }
        }.start();
        final String[] received = new String[2];
        SearchUDP scan = new SearchUDP("127.0.0.1");
        scan.addSearchUDPListener(new SearchUDPListener() {
            public void receivedUDP(String ip, String value) {
                received[0] = ip;
                received[1] = value;
            }
            public void passedMilliSeconds(int millisec) {
            }
        });
        try {
            scan.connectAndSendPDU();
        } finally {
            scan.close();
            card.close();
        }
        assertEquals("127.0.0.1", received[0]);
        assertEquals("00:20:85:0A:0B:0C", SearchUDP.getMacaddr(received[1]));
        assertEquals("UPS", SearchUDP.getType(received[1]));
    }
}
