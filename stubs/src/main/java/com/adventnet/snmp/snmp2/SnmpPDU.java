/* Stand-in for the commercial SNMP manager API (com.adventnet.snmp.snmp2), which no registry
   serves: a request to send or a reply or trap received, turned into org.snmp4j's PDU on the wire.
   Versions are numbered as on the wire: 0 (v1, the default), 1 (v2c) and 3. */
package com.adventnet.snmp.snmp2;

import java.net.InetAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class SnmpPDU {
  int version = 0;
  String community;
  byte[] userName;
  int clientID;
  private int reqid;
  private InetAddress address;
  private int remotePort = 161;
  private int errorStatus;
  private int errorIndex;
  private int specificType;
  private final List<VariableBinding> bindings = new ArrayList<VariableBinding>();
  private Charset charset = StandardCharsets.UTF_8;

  public SnmpPDU() {
  }

  /** A reply or trap as received from address:port. */
  SnmpPDU(PDU pdu, InetAddress address, int port, int version, String community, Charset charset) {
    this.address = address;
    this.remotePort = port;
    this.version = version;
    this.community = community;
    this.charset = charset;
    reqid = pdu.getRequestID().getValue();
    errorStatus = pdu.getErrorStatus();
    errorIndex = pdu.getErrorIndex();
    bindings.addAll(pdu.getVariableBindings());
    if (pdu.getType() == PDU.V1TRAP) {
      specificType = ((PDUv1) pdu).getSpecificTrap();
    } else {
      // A v2c or v3 notification carries the v1 specific type as the last arc of snmpTrapOID.
      Variable trapOid = pdu.getVariable(SnmpConstants.snmpTrapOID);
      if (trapOid instanceof OID)
        specificType = ((OID) trapOid).last();
    }
  }

  /** The GET request with the given request id, as it goes on the wire. */
  PDU toGetPDU(int wireId) {
    PDU pdu = version == 3 ? new ScopedPDU() : new PDU();
    pdu.setType(PDU.GET);
    pdu.setRequestID(new org.snmp4j.smi.Integer32(wireId));
    for (VariableBinding vb : bindings)
      pdu.add(new VariableBinding(vb.getOid()));
    return pdu;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public void setUserName(byte[] userName) {
    this.userName = userName;
  }

  public void setCommunity(String community) {
    this.community = community;
  }

  /** Replies to this PDU go only to the session's client registered under this id. */
  public void setClientID(int clientID) {
    this.clientID = clientID;
  }

  public void addNull(SnmpOID oid) {
    bindings.add(new VariableBinding(oid.oid, Null.instance));
  }

  public int getReqid() {
    return reqid;
  }

  public void setReqid(int reqid) {
    this.reqid = reqid;
  }

  public SnmpVar getVariable(SnmpOID oid) {
    for (VariableBinding vb : bindings)
      if (vb.getOid().equals(oid.oid))
        return new SnmpVar(vb.getVariable(), charset);
    return null;
  }

  public SnmpVar getVariable(int index) {
    return index < bindings.size() ? new SnmpVar(bindings.get(index).getVariable(), charset) : null;
  }

  /** Null past the last binding. */
  public SnmpOID getObjectID(int index) {
    return index < bindings.size() ? new SnmpOID(bindings.get(index).getOid()) : null;
  }

  public Collection getVariableBindings() {
    List<SnmpVarBind> list = new ArrayList<SnmpVarBind>();
    for (VariableBinding vb : bindings)
      list.add(new SnmpVarBind(new SnmpOID(vb.getOid()), new SnmpVar(vb.getVariable(), charset)));
    return list;
  }

  /** Empty when the agent reported no error, else the error and the OID it names. */
  public String getError() {
    if (errorStatus == 0)
      return "";
    String error = PDU.toErrorStatusText(errorStatus);
    if (errorIndex > 0 && errorIndex <= bindings.size())
      error += " at " + new SnmpOID(bindings.get(errorIndex - 1).getOid());
    return error;
  }

  public UDPProtocolOptions getProtocolOptions() {
    return new UDPProtocolOptions(getRemoteHost());
  }

  public String getRemoteHost() {
    return address == null ? null : address.getHostAddress();
  }

  public int getRemotePort() {
    return remotePort;
  }

  public void setRemotePort(int remotePort) {
    this.remotePort = remotePort;
  }

  public void setAddress(InetAddress address) {
    this.address = address;
  }

  public InetAddress getAddress() {
    return address;
  }

  /** The specific trap type of a v1 trap (or of a notification's snmpTrapOID), else 0. */
  public int getSpecificType() {
    return specificType;
  }

  public String printVarBinds() {
    StringBuilder sb = new StringBuilder();
    for (Object vb : getVariableBindings())
      sb.append(vb).append('\n');
    return sb.toString();
  }

  public String toString() {
    return "SNMPv" + (version == 0 ? "1" : version == 1 ? "2c" : "3") + " " + getRemoteHost() + ":"
        + remotePort + " reqid=" + reqid + (errorStatus == 0 ? "" : " error=" + getError()) + "\n"
        + printVarBinds();
  }
}
