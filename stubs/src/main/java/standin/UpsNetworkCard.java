/* Stand-in for a UPS network card, a device these machines lack: an SNMP agent on 127.0.0.1 at the
   port it is given, over org.snmp4j. It answers GET requests (v1 and v2c with its community, v3
   with the users it is given) with the values it is told, NULL for any other object; it sends a v1
   trap of the UPS-MIB (RFC 1628) on request; and it answers the UDP scan request
   "<SCAN_REQUEST/>" with its MAC address. Run as a program it reads commands from standard input:
     set <oid> int|str|oid <value>          the value of an object
     trap <host> <port> <specific> [alarm]  a v1 trap; specific 3 (alarm entry added) names the
                                            alarm number of upsAlarmDescr (.1.3.6.1.2.1.33.1.6.3.<alarm>)
     quit
   Arguments: <snmp port> [community [scan port [v3 user [auth 21 MD5|22 SHA [auth pass [priv pass]]]]]] */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class UpsNetworkCard {
  /** upsTraps of the UPS-MIB, the enterprise of its v1 traps. */
  private static final OID UPS_TRAPS = new OID("1.3.6.1.2.1.33.2");
  private static final OID UPS_ALARM_DESCR = new OID("1.3.6.1.2.1.33.1.6.2.1.2");
  private static final String WELL_KNOWN_ALARM = "1.3.6.1.2.1.33.1.6.3.";

  private final Map<OID, Variable> values = new ConcurrentHashMap<OID, Variable>();
  private final String community;
  private final Snmp snmp;
  private final USM usm;
  private final DatagramSocket scan;
  private static final String MAC_ADDRESS = "00:11:22:33:44:55";

  /** Listens on 127.0.0.1: SNMP at snmpPort, the UDP scan at scanPort (none when 0). */
  public UpsNetworkCard(int snmpPort, String community, int scanPort) throws IOException {
    this.community = community;
    SecurityProtocols protocols = SecurityProtocols.getInstance().addDefaultProtocols();
    protocols.addAuthenticationProtocol(new AuthMD5());
    protocols.addAuthenticationProtocol(new AuthSHA());
    protocols.addPrivacyProtocol(new PrivDES());
    usm = new USM(protocols, new OctetString(MPv3.createLocalEngineID()), 0);
    MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
    dispatcher.addMessageProcessingModel(new MPv1());
    dispatcher.addMessageProcessingModel(new MPv2c());
    dispatcher.addMessageProcessingModel(new MPv3(usm));
    snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + snmpPort)));
    snmp.addCommandResponder(new CommandResponder() {
      public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
        answer(event);
      }
    });
    snmp.listen();
    if (scanPort > 0) {
      scan = new DatagramSocket(scanPort, InetAddress.getByName("127.0.0.1"));
      Thread t = new Thread(new Runnable() {
        public void run() {
          answerScans();
        }
      }, "card scan");
      t.setDaemon(true);
      t.start();
    } else {
      scan = null;
    }
  }

  /** A v3 user: auth 21 MD5 or 22 SHA (none when authPass is null), DES privacy when privPass is set. */
  public void addUser(String name, int auth, String authPass, String privPass) {
    OID authOid = authPass == null ? null : auth == 22 ? AuthSHA.ID : AuthMD5.ID;
    usm.addUser(new OctetString(name), new UsmUser(new OctetString(name), authOid,
        authPass == null ? null : new OctetString(authPass), privPass == null ? null : PrivDES.ID,
        privPass == null ? null : new OctetString(privPass)));
  }

  public void set(String oid, Variable value) {
    values.put(new OID(oid), value);
  }

  /** Sends a v1 trap of the UPS-MIB with the specific type; alarm > 0 adds an upsAlarmDescr binding. */
  public void trap(String host, int port, int specific, int alarm) throws IOException {
    PDUv1 pdu = new PDUv1();
    pdu.setType(PDU.V1TRAP);
    pdu.setEnterprise(UPS_TRAPS);
    pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
    pdu.setSpecificTrap(specific);
    pdu.setAgentAddress(new IpAddress("127.0.0.1"));
    if (alarm > 0)
      pdu.add(new VariableBinding(new OID(UPS_ALARM_DESCR).append(1), new OID(WELL_KNOWN_ALARM + alarm)));
    CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(
        new UdpAddress(InetAddress.getByName(host), port), new OctetString(community));
    target.setVersion(SnmpConstants.version1);
    snmp.send(pdu, target);
  }

  public void close() throws IOException {
    snmp.close();
    if (scan != null)
      scan.close();
  }

  /** Answers a GET with the values it holds; v1 and v2c requests need the card's community. */
  private <A extends Address> void answer(CommandResponderEvent<A> event) {
    PDU request = event.getPDU();
    if (request == null || request.getType() != PDU.GET)
      return;
    if (event.getMessageProcessingModel() != MPv3.ID && !community.equals(new String(event.getSecurityName())))
      return;
    PDU reply = (PDU) request.clone();
    reply.setType(PDU.RESPONSE);
    for (int i = 0; i < reply.size(); i++) {
      VariableBinding vb = reply.get(i);
      Variable v = values.get(vb.getOid());
      vb.setVariable(v == null ? new Null() : v);
    }
    try {
      event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
          event.getSecurityName(), event.getSecurityLevel(), reply, event.getMaxSizeResponsePDU(),
          event.getStateReference(), new StatusInformation());
    } catch (Exception e) {
    }
    event.setProcessed(true);
  }

  private void answerScans() {
    byte[] buf = new byte[1024];
    while (!scan.isClosed()) {
      try {
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        scan.receive(p);
        if (!new String(buf, 0, p.getLength(), "UTF-8").contains("<SCAN_REQUEST/>"))
          continue;
        byte[] reply = ("<SCAN_REPLY macAddress=\"" + MAC_ADDRESS + "\" type=\"UPS\"/>").getBytes("UTF-8");
        scan.send(new DatagramPacket(reply, reply.length, p.getAddress(), p.getPort()));
      } catch (IOException e) {
      }
    }
  }

  public static void main(String[] args) throws IOException {
    UpsNetworkCard card = new UpsNetworkCard(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "public",
        args.length > 2 ? Integer.parseInt(args[2]) : 4679);
    if (args.length > 3)
      card.addUser(args[3], args.length > 4 ? Integer.parseInt(args[4]) : 21, args.length > 5 ? args[5] : null,
          args.length > 6 ? args[6] : null);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line; (line = in.readLine()) != null;) {
      String[] w = line.trim().split("\\s+", 4);
      try {
        if (w[0].equals("quit"))
          break;
        if (w[0].equals("set"))
          card.set(w[1], w[2].equals("int") ? new Integer32(Integer.parseInt(w[3]))
              : w[2].equals("oid") ? (Variable) new OID(w[3]) : new OctetString(w[3]));
        else if (w[0].equals("trap"))
          card.trap(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3].split(" ")[0]),
              w[3].contains(" ") ? Integer.parseInt(w[3].split(" ")[1]) : 0);
        else
          throw new IllegalArgumentException("set, trap or quit");
        System.out.println("ok");
      } catch (RuntimeException e) {
        System.out.println("? " + e);
      }
    }
    card.close();
  }
}
