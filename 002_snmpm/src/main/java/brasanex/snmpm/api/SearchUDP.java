/*
 * Sends a fixed UDP scan request text to port 2993 or 4679, chosen by Product.isNMCUDP, and hands
 * replies containing "<SCAN" and "macAddress" to one listener with the sender address. Targets are
 * one address or a RangeIP; connectAndGetMac instead targets every agent in AgentBuffer. connect
 * binds a local socket once and starts a Receiver thread that runs until close clears running or
 * the socket closes. Progress is reported to the listener in the same steps that
 * getSendMilliSeconds estimates.
 */
package brasanex.snmpm.api;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Iterator;

import brasanex.snmp.SnmpTool;
import brasanex.tool.Tool;

public class SearchUDP {
  private final String STRING_SEND = "<SCAN_REQUEST/>";
  private final String STRING_NMC = "<SCAN";
  private static final String STRING_MACADDR = "macAddress";
  private static final String STRING_TYPE = "type";
  
  private final int UDP_PORT_DELL = 4679;
  private final int UDP_PORT_NMC = 2993;
  
  private DatagramSocket socket;
  private boolean running;

  /**
   * Changed on each retry in connect, so the binds go to 3369, 3376, then 3390.
   */
  private int localPort = 3369;
  private RangeIP remoteIps;
  private String remoteIp;

  private int recBufLen = 256;
  /**
   * Shared by the Receiver; replies longer than 256 bytes are cut to that length.
   */
  private byte[] recBuf = new byte[recBufLen];
  
  private SearchUDPListener listener;
  
  public SearchUDP(RangeIP ips) {
    remoteIps = ips;
  }
  
  public SearchUDP(String ip) {
    remoteIp = ip;
  }

  public void addSearchUDPListener(SearchUDPListener searchListener) {
    listener = searchListener;
  }
  
  public void removeSearchUDPListener(SearchUDPListener l) {
    listener = null;
  }
  
  private boolean connect() throws Exception {
    if (running)
      return true;
    
    // Three bind attempts; the third failure is rethrown to the caller.
    for (int i = 0; i < 3; ++i) {
      try {
	close();
	InetAddress addr;
	if (SnmpTool.supportIpv6()) {
	  // The wildcard address receives on all interfaces when IPv6 is supported.
	  addr = InetAddress.getByName("::0");
	} else {
	  addr = SnmpTool.getLocalIpv4();
	}
  
	if (addr instanceof Inet6Address) {
	  LogFileSnmp.getInstance().debug("SearchUDP : connect() : This PC-OS support IPv6!");
	}
	
	localPort += 7 * i;
	socket = new DatagramSocket(localPort, addr);
	
	running = true;
	new Receiver(socket).start();
	
	passedMilliSeconds(2000);
	return true;
      } catch (Exception ex) {
	close();
	if (i <= 1)
	  continue;
	else
	  throw ex;
      }
    }
    return false;
  }
  
  public synchronized void close() { 
    if (socket != null) {
      try {
	// Clearing running before closing lets the Receiver, whose blocked receive then fails, leave
	// its loop.
	running = false;
	socket.close();
      } catch (Exception ex) {
      } finally {
	socket = null;
      }
    }
  }
  
  public String toString() {
    return "local port=" + localPort + ", remote port=" + getRemotePort();
  }
  
  private void passedMilliSeconds(int millisec) {
    if (listener != null)
      listener.passedMilliSeconds(millisec);
  }
  
  /* count milli seconds */
  public long getSendMilliSeconds() {
    // Mirrors the progress reported while sending: 2000 for connect, 5 per address, 200 wait, 2000
    // after sending. For 100 addresses: 4700 ms.
    long millisec = 2000;/* connect */
    
    if (remoteIps != null)
      millisec += remoteIps.getIpCount() * 5L;
    millisec += 200;/* wait */
    millisec += 2000;/* close */
    
    return millisec;
  }
  
  public void connectAndSendPDU() throws Exception {
    byte[] buf = STRING_SEND.getBytes();
    try {
      connect();
      
      if (remoteIp != null) {
	sendIp(remoteIp, buf);
	LogFileSnmp.getInstance().debug("SearchUDP : connectAndSendPDU() : send UDP packet ip = " + remoteIp);
      }else if (remoteIps != null) {
	int count = 0;
	String ip;
	while ((ip = remoteIps.nextIP()) != null) {
	  sendIp(ip, buf);
	  ++count;
	  // Pauses 100 ms every 20 packets and reports one second of progress every 200.
	  if (count % 20 == 0) {
	    Tool.sleep(100);
	  }
	  if (count % 200 == 0) {
	    passedMilliSeconds(1000);
	  }
	}
	LogFileSnmp.getInstance().debug("SearchUDP : connectAndSendPDU() : send UDP packet count=" + count);
      }
    } catch (Exception e) {
      throw e;
    }
    
    // Leaves time for replies before the caller closes the socket.
    Tool.sleep(2500);
    passedMilliSeconds(2000);
  }
  
  public void connectAndGetMac() throws Exception {
    byte[] buf = STRING_SEND.getBytes();
    
    int count = 0;
    try {
      // No trailing wait here; the caller sleeps for the replies.
      connect();

      Collection agents = AgentBuffer.instance().getAgents();
      Iterator it = agents.iterator();
      while (it.hasNext()) {
	Agent agent = (Agent) it.next();
	String ip = agent.getIp();
	sendIp(ip, buf);

	++count;
	if (count % 20 == 0) {
	  Tool.sleep(100);
	}
	if (count % 200 == 0) {
	  passedMilliSeconds(1000);
	}
      }
    } catch (Exception e) {
      throw e;
    }
  }
  
  /**
   * Failures are logged per address so one bad address does not end the loop.
   */
  private void sendIp(String ip, byte[] buf) throws UnknownHostException, IOException {
    try{
      InetAddress addr = InetAddress.getByName(SnmpTool.getScopeIp(ip));
      DatagramPacket p = new DatagramPacket(buf, buf.length, addr, getRemotePort());
      LogFileSnmp.getInstance().debug("SearchUDP : sendIp() : search local ip=" + socket.getLocalAddress() + ", local port=" + socket.getLocalPort() + 
	  ", addr=" + addr);
      socket.send(p);
    }catch (Exception e) {
      LogFileSnmp.getInstance().error("SearchUDP : sendIp() : exception=" + e.toString());
    }
  }

  private int getRemotePort() {
    if (Product.isNMCUDP())
      return UDP_PORT_NMC;
    else
      return UDP_PORT_DELL;
  }
  
  class Receiver extends Thread {
    private DatagramSocket socket;
    public Receiver(DatagramSocket socket) {
      this.socket = socket;
    }

    public void run() {
      DatagramPacket packet = new DatagramPacket(recBuf, recBufLen);
      // One packet object is reused, so only its reported length is read from recBuf.
      while (running && !socket.isClosed()) {
	try {
	  socket.receive(packet);
	  InetAddress address = packet.getAddress();
	  if (address != null && packet.getLength() > 0) {/* skip if no address or no packet */
	    String ip = SnmpMTool.getIp(address.getHostAddress());
	    
	    /* only the received bytes, no trailing 0 chars */
	    String value = new String(recBuf, 0, packet.getLength());
	    
	    LogFileSnmp.getInstance().debug("SearchUDP : Receiver : run() : receive packet=" + value + 
		", address=" + ip + ", port=" + packet.getPort() + "::" + listener);
	    
	    // Other datagrams on the port are ignored.
	    if (value.indexOf(STRING_NMC) >= 0 && value.indexOf(STRING_MACADDR) >= 0) {
	      if (listener != null && value != null) {
		listener.receivedUDP(ip, value);
	      }
	    }
	  }
	  
	} catch (Exception ex) {
	}
      }
      LogFileSnmp.getInstance().debug("SearchUDP : Receiver : run() : UDP receiver over!");
    }
  }
  
  /**
   * Returns the quoted value after "macAddress", e.g. `macAddress="AA:BB"` gives AA:BB. It returns
   * an empty string for null input, a match at index 0, or an empty value.
   */
  public static String getMacaddr(String value) {
    String macaddr = "";
    if (value == null)
      return macaddr;
    
    int macPos = value.indexOf(STRING_MACADDR);
    if (macPos <= 0)
      return macaddr;
    
    int pos = macPos + STRING_MACADDR.length() + 2;/* +2 skips =" */
    String temp = value.substring(pos);
    int endPos = temp.indexOf("\"");/* last char '"' */
    if (endPos <= 0)
      return macaddr;
    
    macaddr = temp.substring(0, endPos);
    return macaddr;
  }
  
  /**
   * Same parsing as getMacaddr, for the first "type" in the text.
   */
  public static String getType(String value) {
    String type = "";
    if (value == null)
      return type;
    
    int typePos = value.indexOf(STRING_TYPE);
    if (typePos <= 0)
      return type;
    
    int pos = typePos + STRING_TYPE.length() + 2;/* +2 skips =" */
    String temp = value.substring(pos);
    int endPos = temp.indexOf("\"");/* last char '"' */
    if (endPos <= 0)
      return type;
    
    type = temp.substring(0, endPos);
    return type;
  }
  
  /**
   * Manual check: scans the address given as argument, then the buffered agents, waits five
   * seconds and exits the JVM.
   */
  public static void main(String args[]) {
    try {
      long start = System.currentTimeMillis();
      // The card to scan is the argument, the fixed address only when none is given.
      SearchUDP port = new SearchUDP(args.length > 0 ? args[0] : "172.18.139.120");
      port.connectAndSendPDU();
      
      port.connectAndGetMac();
      
      Tool.sleep(5000);
      System.out.println("time=" + (System.currentTimeMillis() - start));
    } catch (Exception e) {
      e.printStackTrace();
    }
    System.out.println("Client main over");
    System.exit(0);
  }
}
