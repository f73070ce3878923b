/*
 * Runs one device search on its own thread, reporting progress and completion through the
 * service's search IO. It opens an SNMP session, registers a SearchClient for the replies, and
 * first sends UDP scan requests to agents already in AgentBuffer to refresh their MAC addresses.
 * It then sends system GETs to each IPv4 address in range, or to the single IPv6 address, and
 * waits for replies. Next it sends the UDP scan to the range, builds a list of addresses to
 * disable, and asks the client to add agents. For SNMPv3 it then clears the engine entries it
 * caused. A Counter built from an up-front time estimate turns every wait into a progress
 * percentage.
 */
package brasanex.snmpm.api;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.util.ArrayList;

import brasanex.snmpm.io.AppService;
import brasanex.tool.LevelPool;
import brasanex.tool.Tool;

public class SearchTask implements Runnable {
  /**
   * Ports tried when opening the session: 3001 through 3010.
   */
  private final int TRY_OPEN_PORT_NUM = 10;
  /**
   * Wait for SNMP replies after sending; IPv6 adds GETMAC_DELAY once, or twice for ff02::1.
   */
  private final long RECEIVE_DELAY = 10000L;/* snmp get listener */
  private final long ONE_DELAY = 200;
  private final long RESEND_SNMP_DELAY = 50L;
  private final long UDP_DELAY = 4000L;
  private final long GETMAC_DELAY = 2000L;
  private final long ADD_REAL_DELAY = 3000L;
  
  private AppService service;
  /**
   * Static, so every SearchTask shares one engine table; registeredIps lets the v3 cleanup remove
   * entries for the addresses this task queried.
   */
  private static SnmpAPI snmpApi = new SnmpAPI();
  private SnmpSession session;
  private SearchData sdata;
  private LevelPool pool;
  private int clientid;
  private SearchClient client;
  private ArrayList registeredIps = new ArrayList();
  private boolean snmpv3;
  private Counter counter;
  private int maxDevices;
  private SearchUDP searchUDP;
  /**
   * Comma-separated addresses collected by UDPListener and passed to sdata only when the search
   * was not stopped.
   */
  private String disableIp = "";
  /**
   * True during the MAC pass, so replies then only update MAC addresses and never add to
   * disableIp.
   */
  private boolean getMacing;
  /**
   * Set by stopSearch; checked in the wait loops so a stop skips the UDP scan, the disable list
   * and the real add.
   */
  private boolean stopByClient;

  public SearchTask(AppService service, SearchData sdata, LevelPool pool) {
    LogFileSnmp.getInstance().debug("SearchTask : SearchTask() : new search!");
    this.service = service;
    this.sdata = sdata;
    this.pool = pool;
    snmpv3 = (sdata.getVersion() == 3);
    
    maxDevices = service.getSearchIO().getMaxDevices();
    if (maxDevices <= 0) {
	maxDevices = 5;/* default number */
    }
  }
  
  public void stopSearch() {
    // Closing the UDP socket also ends its Receiver thread.
    stopByClient = true;
    if (searchUDP != null) {
	searchUDP.close();
    }
    disableIp = "";
  }

  public void run() {
    LogFileSnmp.getInstance().debug("SearchTask : run() : start search");
    try {
	runSearch();
    } catch (Exception ex) {
	LogFileSnmp.getInstance().error(
		"SearchTask : run() : search exception=" + ex.toString());
    }
    
    /* write complete message */
    synchronized (sdata) {
	// Reached after runSearch returns or throws an Exception, so a failed search or an unopenable
	// session still reports completion.
	sdata.complete();
	try {
	  service.getSearchIO().writeComplete(sdata);
	} catch (Exception ex) {
	  LogFileSnmp.getInstance().error(
		  "SearchTask : run() : exception=" + ex.toString());
	}
    }
    LogFileSnmp.getInstance().debug("SearchTask : run() : end search!");
  }
  
  private void runSearch() throws Exception {    
	session = createSession();
	// Null means none of the ten ports could be opened.
	if (session == null)
    return;
	try {
	  runSearchImp();
	} finally {
	  // Closed on every exit path of the search.
	  session.close();
	}
  }
  
  /* two steps search */
  private void runSearchImp() {
    if (!sdata.validIP())
	return;
      
    // Must come before any send, since each PDU carries the client id set here.
    addClient();
    long recDelay = RECEIVE_DELAY;
    try {
	AgentTmp.instance().clear();
	
	if (sdata.getVersion6()) {/* not use thread */
	  LogFileSnmp.getInstance().debug("SearchTask : runSearch() : ipv6=" + sdata.getStartip());
	  String ipv6 = sdata.getStartip();
	  recDelay += GETMAC_DELAY;
	  
	  if ("ff02::1".equals(ipv6)) {
	    recDelay += GETMAC_DELAY;
	  }
	  
	  searchUDP = new SearchUDP(ipv6);
	  // Estimated total for progress, for a unicast address: 10000+2000 receive, +250-1000, +4200
	  // UDP send estimate, +2000+4000+3000 = 24450 ms.
	  long progressMilliSec = recDelay + 250L - 1000L;
	  progressMilliSec += searchUDP.getSendMilliSeconds(); 
	  progressMilliSec += GETMAC_DELAY; 
	  progressMilliSec += UDP_DELAY;
	  progressMilliSec += ADD_REAL_DELAY;
	  counter = new Counter(progressMilliSec);
	  
	  searchUDP.addSearchUDPListener(new UDPListener());
	  
	  /* connect and get mac address */
	  getMacing = true;
	  // Scans agents already known and gives their replies GETMAC_DELAY to arrive while getMacing
	  // is true.
	  searchUDP.connectAndGetMac();
	  Thread.sleep(GETMAC_DELAY);
	  updateProgressBar(GETMAC_DELAY);
	  getMacing = false;
	  
	  sendSearchPDU(ipv6);
	  
	} else {/* use ipv4 */
	  RangeIP ips = new RangeIPv4(sdata.getStartip(), sdata.getEndip());
	  // A second range object for the UDP pass, because processIPs advances ips with nextIP until
	  // it returns null.
	  RangeIP udpIps = new RangeIPv4(sdata.getStartip(), sdata.getEndip());
	  searchUDP = new SearchUDP(udpIps);
	  
	  // The 250 ms per address equals the 50 ms resend pause plus the 200 ms ONE_DELAY. Example
	  // for 10 addresses: 10000+2500-1000 = 11500, +4250 UDP estimate (2000+50+200+2000), +9000 =
	  // 24750 ms.
	  long progressMilliSec = recDelay + ips.getIpCount() * 250L - 1000L;
	  progressMilliSec += searchUDP.getSendMilliSeconds(); 
	  progressMilliSec += GETMAC_DELAY; 
	  progressMilliSec += UDP_DELAY;
	  progressMilliSec += ADD_REAL_DELAY;
	  counter = new Counter(progressMilliSec);
	  
	  searchUDP.addSearchUDPListener(new UDPListener());
	  
	  /* connect and get mac address */
	  getMacing = true;
	  searchUDP.connectAndGetMac();
	  Thread.sleep(GETMAC_DELAY);
	  updateProgressBar(GETMAC_DELAY);
	  getMacing = false;
	  
	  processIPs(ips);
	}
    } catch (Exception ex) {
	LogFileSnmp.getInstance().error(
		"SearchTask : runSearch() : exception=" + ex.toString());
    }
    
    // Waits in one-second steps so a stop is seen quickly; 10000 ms gives 10 steps.
    int delaySec = (int)(recDelay / 1000);
    for (int i = 0; i < delaySec && !stopByClient; i++) {
	Tool.sleep(1000);
	updateProgressBar(1000);
    }
    if (!stopByClient) {
	
	/* connect and send udp packet */
	Tool.sleep(UDP_DELAY);
	updateProgressBar(UDP_DELAY);
	// The SNMP client is detached before the UDP scan, so replies arriving later are no longer
	// routed to it.
	removeClient();
	processUDP(searchUDP);
    } else {
	removeClient();
    }
    
    if (disableIp.length() > 0 && !stopByClient)
      sdata.setDisableIp(disableIp);
    
    /* real add */
    if (!stopByClient) {
      // Runs only when not stopped, followed by ADD_REAL_DELAY of progress in one-second steps.
      client.addAgentReal();
      
      /* write to client */
      int sec = (int) (ADD_REAL_DELAY / 1000);
      for (int i= 0; i < sec; i++) {
	Tool.sleep(1000);
	updateProgressBar(1000);
      }
    }
    
    /* clean snmpv3 engine id list */
    if (snmpv3) {
	client.getExistips();
	SnmpEngineTable enginetable = snmpApi.getSnmpEngine();
	LogFileSnmp.getInstance().debug(
		"SearchTask : runSearch() : snmpv3 registeredIps size="
			+ registeredIps.size());
	for (int i = 0; i < registeredIps.size(); i++) {
	  String ip = (String) registeredIps.get(i);
	  // The port comes from sdata, so it is the same for every address.
	  int port = SnmpMTool.getPort(new SearchSnmpEntry(ip, sdata));
	  if (enginetable.getEntry(ip, port) != null)
	    enginetable.removeEntry(ip, port);
	}
    }
  }
  
  /**
   * Drops the cached SNMPv3 engine entry for the agent so a new PDU starts discovery again.
   */
  private void removeEngine(String remoteip, int port) throws SnmpException {
    SnmpEngineTable enginetable = snmpApi.getSnmpEngine();
    if (enginetable.getEntry(remoteip, port) != null)
	enginetable.removeEntry(remoteip, port);
  }
  
  private void updateProgressBar(long milliSec) {
      counter.add(milliSec);
      // The percentage is relative to the estimate given to the Counter; write failures are
      // ignored.
      sdata.setIpper(counter.getPercent());
      try {
	    service.getSearchIO().writeSendMes(sdata);
      } catch (Exception ex) {
      }
  }
  
  private void addClient() {
    client = new SearchClient(service, session, sdata, pool);
    clientid = session.addSnmpClientWithID(client);
    client.setClientid(clientid);
  }
  
  private void removeClient() {
    session.removeSnmpClientWithID(clientid);
  }
  
  /**
   * Stops early on cancel, or with status 1 once AgentBuffer holds maxDevices agents; each address
   * adds 250 ms to the counter and bumps ipnum.
   */
  private boolean processIPs(RangeIP ips) {
    boolean bret = true;
    String ip;
    while ((ip = ips.nextIP()) != null) {
	if (sdata.getCancel()) {
	  bret = false;
	  break;
	}
	if (tooManyUps()) {
	  sdata.setStatus(1);
	  bret = false;
	  break;
	}
	sendSearchPDU(ip);
	
	Tool.sleep(ONE_DELAY);
	counter.add(250L);
	
	updateSendMes();
    }
    return bret;
  }
  
  private boolean processUDP(SearchUDP searchUDP) {
    boolean bret = true;
    try {
      // Reuses the socket left open by the MAC pass, since connect returns at once while running.
      searchUDP.connectAndSendPDU();
    } catch (Exception e) {
      bret = false;
      LogFileSnmp.getInstance().error(
		  "SearchTask : processUDP() : exception=" + e.toString());
    } finally {
      searchUDP.close();
    }
    return bret;
  }
  
  private boolean tooManyUps() {
    if (AgentBuffer.instance().size() >= maxDevices)
	return true;
    return false;
  }
  
  public boolean deviceExist(String ip) {
    Agent agent = AgentBuffer.instance().getAgent(ip);
    if (agent != null)
	return true;
    return false;
  }
  
  private void updateSendMes() {
    sdata.setIpnum(sdata.getIpnum() + 1);
    sdata.setIpper(counter.getPercent());
    try {
	service.getSearchIO().writeSendMes(sdata);
    } catch (Exception ex) {
	LogFileSnmp.getInstance().error(
		"SearchTask : updateSendMes() : exception=" + ex.toString());
    }
  }
  
  private boolean sendSearchPDU(String ip) {
    try {
	if (snmpv3)
	  registeredIps.add(ip);
	
	// Asks for the standard sysDescr and sysObjectID values.
	SnmpPDU pdu = SnmpMTool.createGetPDU(snmpApi, session, new SearchSnmpEntry(ip, sdata));
	
	pdu.setClientID(clientid);
	pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
	pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.2.0"));
	
	try {
	  // Each request is sent twice, 50 ms apart.
	  session.send(pdu);
	  Tool.sleep(RESEND_SNMP_DELAY);
	  session.send(pdu);
	  
	} catch (SnmpException ex) {
	  String strerror = ex.toString();
	  // For v3 an authentication error drops the engine entry and sends one fresh PDU; any other
	  // SnmpException is logged and gives false.
	  if (snmpv3 && strerror.indexOf("authenticate") > 0) {
	    /* key Expiration */
	    removeEngine(ip, SnmpMTool.getPort(new SearchSnmpEntry(ip, sdata)));
	    
	    /* send again */
	    pdu = SnmpMTool.createGetPDU(snmpApi, session, new SearchSnmpEntry(ip,
			sdata));
	    pdu.setClientID(clientid);
	    pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
	    pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.2.0"));
	    session.send(pdu);
	  } else 
	    throw ex;
	}
	return true;
    } catch (Exception ex) {
      /* error handling */
	LogFileSnmp.getInstance().error(
		"SearchTask : sendSearchPDU() : exception=" + ex.toString());
	return false;
    }
  }
  
  private SnmpSession createSession() throws Exception {
    UDPProtocolOptions option = SnmpMTool.createOptionM();
    SnmpSession lsession = new SnmpSession(snmpApi);
    lsession.setProtocolOptions(option);
    // Community used for v1/v2c; v3 requests take their user settings from the PDU built per
    // entry.
    lsession.setCommunity("public");/* V2 */
    
    int tryPort = 0;
    tryPort = 3001;
    
    int i = 0;
    while (true) {
	try {
	  option.setLocalPort(tryPort);
	  lsession.open();
	  break;/* open successfully */
	} catch (SnmpException ex) {
	  if (i == TRY_OPEN_PORT_NUM - 1) {
	    LogFileSnmp.getInstance().debug(
		"SearchTask : SearchTask() : new search!" + ex.toString());
	    return null;
	  } else {
	    LogFileSnmp.getInstance().debug(("Can't open Search Snmp Port(" + tryPort + "), "
		+ "try Port(" + (tryPort + 1) + ") again."));
	    tryPort++;
	    i++;
	  }
	}
    }
    
    return lsession;
  }
  
  private class UDPListener implements SearchUDPListener {
    public void receivedUDP(String ip, String value) {
	Agent agent = AgentBuffer.instance().getAgent(ip);
	Agent atmp = AgentTmp.instance().getAgent(ip);
	String macaddr = SearchUDP.getMacaddr(value);
	boolean needHttp = false;
	
	if (agent == null && atmp == null) {
	  needHttp = true;
	} else if (agent != null) {/* old is not null, add macAddress */
	  agent.setMacaddr(macaddr);
	  Device device = agent.getDevice();
	  /* is current, not get from mybuf */
	  if (device != null && !device.getConnect()) 
	    needHttp = true;
	} else if (atmp != null){
	  atmp.setMacaddr(macaddr);
	}
	
	/* if getting macAddress do not disable agent */
	if (needHttp && !getMacing) {
	  if (disableIp == null || disableIp.length() == 0) {
	    disableIp += ip;
	  } else {
	    String ips = "," + disableIp + ",";
	    if (ips.indexOf("," + ip + ",") == -1)
	    	disableIp += "," + ip;
	  }
	}
    }
    
    public void passedMilliSeconds(int millisec) {
      updateProgressBar(millisec);
    }
   
  }
}
