/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: one UDP socket on a chosen local port, over org.snmp4j. Requests go out at once; replies,
   and traps arriving at the port, are handed to the registered clients on org.snmp4j's receive
   thread, replies with the request id the caller set. */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TransportIpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.adventnet.snmp.snmp2.usm.USMUserTable;

public class SnmpSession {
  private static final long TIMEOUT = 5000L;
  /** Ids on the wire are unique, so equal request ids from several callers never mix. */
  private static final AtomicInteger wireIds = new AtomicInteger();

  private final SnmpAPI api;
  private UDPProtocolOptions options = new UDPProtocolOptions();
  private String community = "public";
  private Snmp snmp;
  private final List<SnmpClient> clients = new CopyOnWriteArrayList<SnmpClient>();
  private final Map<Integer, SnmpClient> clientsWithID = new ConcurrentHashMap<Integer, SnmpClient>();
  private final AtomicInteger clientIDs = new AtomicInteger();

  public SnmpSession(SnmpAPI api) {
    this.api = api;
  }

  public void setProtocolOptions(UDPProtocolOptions options) {
    this.options = options;
  }

  public UDPProtocolOptions getProtocolOptions() {
    return options;
  }

  /** The community of v1 and v2c PDUs that set none. */
  public void setCommunity(String community) {
    this.community = community;
  }

  /** Binds the local address and port of the protocol options; fails when the port is taken. */
  public void open() throws SnmpException {
    try {
      String[] local = options.getLocalAddresses();
      UdpAddress bind = local == null || local.length == 0 ? new UdpAddress(InetAddress.getByName("0.0.0.0"), options.getLocalPort())
          : new UdpAddress(InetAddress.getByName(local[0]), options.getLocalPort());
      DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(bind);
      MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
      dispatcher.addMessageProcessingModel(new MPv1());
      dispatcher.addMessageProcessingModel(new MPv2c());
      dispatcher.addMessageProcessingModel(new MPv3(api.usm));
      snmp = new Snmp(dispatcher, transport);
      snmp.addCommandResponder(new CommandResponder() {
        public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
          received(event);
        }
      });
      snmp.listen();
      api.sessions.add(this);
    } catch (IOException e) {
      throw new SnmpException("Cannot open port " + options.getLocalPort() + ": " + e.getMessage());
    }
  }

  public void close() {
    api.sessions.remove(this);
    try {
      if (snmp != null)
        snmp.close();
    } catch (IOException e) {
    }
    snmp = null;
  }

  /** Clients added here receive the traps and the replies to PDUs with no client id. */
  public void addSnmpClient(SnmpClient client) {
    clients.add(client);
  }

  /** Returns the id that routes replies to this client alone (SnmpPDU.setClientID). */
  public int addSnmpClientWithID(SnmpClient client) {
    int id = clientIDs.incrementAndGet();
    clientsWithID.put(Integer.valueOf(id), client);
    return id;
  }

  public void removeSnmpClientWithID(int id) {
    clientsWithID.remove(Integer.valueOf(id));
  }

  /** Sends a GET; the reply comes later to the clients, no reply to none. */
  public void send(final SnmpPDU pdu) throws SnmpException {
    Snmp snmp = this.snmp;
    if (snmp == null)
      throw new SnmpException("Session not open");
    final UdpAddress peer = new UdpAddress(pdu.getAddress(), pdu.getRemotePort());
    final String sent = pdu.community != null ? pdu.community : community;
    Target<UdpAddress> target;
    if (pdu.version == 3) {
      SnmpEngineEntry engine = api.getSnmpEngine().find(pdu.getAddress(), pdu.getRemotePort());
      byte[] engineID = engine == null ? null : engine.getEngineID();
      USMUserTable users = (USMUserTable) api.getSecurityProvider().getTable(3);
      int level = users.getSecurityLevel(pdu.userName, engineID);
      target = new UserTarget<UdpAddress>(peer, new OctetString(pdu.userName), engineID,
          level < 0 ? SecurityLevel.NOAUTH_NOPRIV : level);
    } else {
      target = new CommunityTarget<UdpAddress>(peer, new OctetString(sent));
      target.setVersion(pdu.version == 0 ? SnmpConstants.version1 : SnmpConstants.version2c);
    }
    target.setTimeout(TIMEOUT);
    target.setRetries(0);
    final int reqid = pdu.getReqid();
    final int clientID = pdu.clientID;
    try {
      snmp.send(pdu.toGetPDU(wireIds.incrementAndGet() & 0x7fffffff), target, null, new ResponseListener() {
        public <A extends Address> void onResponse(ResponseEvent<A> event) {
          ((Snmp) event.getSource()).cancel(event.getRequest(), this);
          PDU response = event.getResponse();
          if (response == null)
            return;
          SnmpPDU reply = new SnmpPDU(response, peer.getInetAddress(), peer.getPort(), pdu.version,
              sent, api.charset);
          reply.setReqid(reqid);
          reply.clientID = clientID;
          deliver(reply, sent);
        }
      });
    } catch (IOException | RuntimeException e) {
      throw new SnmpException(e.getMessage());
    }
  }

  byte[] discoverEngineID(String host, int port) throws SnmpException {
    byte[] id = null;
    try {
      if (snmp != null)
        id = snmp.discoverAuthoritativeEngineID(new UdpAddress(InetAddress.getByName(host), port), TIMEOUT);
    } catch (IOException e) {
    }
    if (id == null)
      throw new SnmpException("Discovery Failed for " + host + ":" + port);
    return id;
  }

  private <A extends Address> void received(CommandResponderEvent<A> event) {
    A from = event.getPeerAddress();
    if (!(from instanceof TransportIpAddress))
      return;
    TransportIpAddress ip = (TransportIpAddress) from;
    int model = event.getMessageProcessingModel();
    String sender = new String(event.getSecurityName());
    SnmpPDU pdu = new SnmpPDU(event.getPDU(), ip.getInetAddress(), ip.getPort(),
        model == MPv3.ID ? 3 : model == MPv2c.ID ? 1 : 0, sender, api.charset);
    event.setProcessed(true);
    deliver(pdu, sender);
  }

  private void deliver(SnmpPDU pdu, String sender) {
    if (pdu.clientID != 0) {
      SnmpClient client = clientsWithID.get(Integer.valueOf(pdu.clientID));
      if (client != null && client.authenticate(pdu, sender))
        client.callback(this, pdu, pdu.getReqid());
      return;
    }
    for (SnmpClient client : clients)
      if (client.authenticate(pdu, sender) && client.callback(this, pdu, pdu.getReqid()))
        return;
  }
}
