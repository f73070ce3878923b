package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

import brasanex.snmpm.api.Agent;
import brasanex.snmpm.api.AgentBuffer;
import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.data.ConstSnmpData;
import brasanex.snmpm.io.SearchIO;
import brasanex.tool.Tool;

import jalnono.SimpleRMIImplTest;

import monitor1.Monitor1;

import sclass.LocalPortInter;

import standin.UpsNetworkCard;

/**
 * The agent as Monitor1 starts it, with the network card stand-in at the ports of snmpport.cfg: a
 * search that the manager writes to the agent finds the card (not with a wrong community) and
 * lists it, the engine polls it, its traps run the warnings of SNMP events, which log them and mail
 * the first, also after the trap port moved.
 */
public class SnmpAgentTest {
	private static UpsNetworkCard card;
	private static int trapPort;
	private static final SearchIO manager = new CancelWriter();

	private static int freePort() throws Exception {
		DatagramSocket s = new DatagramSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	@BeforeClass
	public static void startAgentAndCard() throws Exception {
		SimpleRMIImplTest.prepareInstallDirectory();
		AgentBuffer.instance().clear();
		new File("SNMPCFG.CSV").delete();
		new File("SNMPEVENT.CSV").delete();
		int cardPort = freePort();
		trapPort = freePort();
		PrintWriter pw = new PrintWriter("snmpport.cfg");
		pw.println("snmp.agent.port=" + cardPort);
		pw.println("snmp.trap.port=" + trapPort);
		pw.close();
		card = new UpsNetworkCard(cardPort, "public", 0);
		card.set("1.3.6.1.2.1.1.1.0", new OctetString("UPS network card"));
		card.set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.2.1.33"));
		card.set("1.3.6.1.2.1.33.1.1.2.0", new OctetString("UPS 1000"));
		card.set("1.3.6.1.2.1.33.1.2.4.0", new Integer32(87));
		Thread agent = new Thread() {
			public void run() {
				try {
					Monitor1.main(new String[0]);
				}
				catch (InterruptedException e) {
				}
			}
		};
		agent.setDaemon(true);
		agent.start();
		for (int i = 0; i < 100 && !manager.getSnmpOpened(); i++)
			Tool.sleep(100);
	}

	@AfterClass
	public static void stop() throws Exception {
		card.close();
		SnmpService.stop();
	}

	/** Searches 127.0.0.1 with the community through the manager's mailbox; the search's end. */
	private static SearchData search(String community) throws Exception {
		SearchData search = new SearchData();
		search.setStartip("127.0.0.1");
		search.setEndip("127.0.0.1");
		search.setSnmpport(PortSettings.getSnmpPort());
		search.setAuthpassword(community);
		search.setVersion(0);
		search.setComplete(false);
		search.setRunning(true);
		assertTrue(manager.writeSearchData(search));
		SearchData state = new SearchData();
		state.setComplete(false);
		for (int i = 0; i < 60 && !state.getComplete(); i++) {
			Tool.sleep(1000);
			manager.readSearchData(state);
		}
		return state;
	}

	/** Waits for the SNMP event log to have the lines. */
	private static List<String> eventLog(int lines) throws Exception {
		File log = new File(RmiServerHolder.server.getDataString(Monitor1.platform, 147, -1, 0));
		for (int i = 0; i < 50 && (!log.exists() || Files.readAllLines(log.toPath()).size() < lines); i++)
			Tool.sleep(100);
		return Files.readAllLines(log.toPath());
	}

	@Test
	public void searchFindsTheCardWhichIsPolledAndWhoseTrapIsLogged() throws Exception {
		assertTrue(manager.getMonitorRunning());
		assertEquals(0, search("private").getUpsadd());
		assertEquals(0, RmiServerHolder.server.getDataInt(Monitor1.platform, 4004, -1, 0));

		assertEquals(1, search("public").getUpsadd());
		assertEquals(1, RmiServerHolder.server.getDataInt(Monitor1.platform, 4004, -1, 0));
		assertEquals("127.0.0.1", RmiServerHolder.server.getDataString(Monitor1.platform, 4006, 0, 0));

		Agent agent = AgentBuffer.instance().getAgent("127.0.0.1");
		for (int i = 0; i < 100 && agent.getDevice().getValue(ConstSnmpData.DATA_BATCAPA) == null; i++)
			Tool.sleep(100);
		assertEquals("UPS 1000", agent.getDevice().getValue(ConstSnmpData.MODEL_MODEL));
		assertEquals(Integer.valueOf(87), agent.getDevice().getValue(ConstSnmpData.DATA_BATCAPA));

		// alarm entry added: low battery, the agent's event 1, whose warning mails it
		NotifySendersTest.SmtpReceiver smtp = new NotifySendersTest.SmtpReceiver();
		NotifySendersTest.mailSettings(smtp.server.getLocalPort());
		RmiServerHolder.server.setData(Monitor1.platform, UpsCommands.EMAIL_FLAG, 1, "", 1, 0);
		card.trap("127.0.0.1", trapPort, 3, 3);
		List<String> lines = eventLog(1);
		String event = UpsCommands.localize(EventCodes.getEventName(1));
		assertEquals(1, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith("1  "));
		assertTrue(lines.get(0), lines.get(0).endsWith(",127.0.0.1,127.0.0.1,  " + event));
		String mail = smtp.next(20000);
		smtp.server.close();
		assertTrue(mail, mail.startsWith("<first@localhost><second@localhost>\n"));
		assertTrue(mail, mail.contains("Subject: " + event));
		assertTrue(mail, mail.contains("127.0.0.1(127.0.0.1)"));

		// the manager moves the trap port; the next trap, on battery (event 16), arrives there
		int newTrapPort = freePort();
		LocalPortInter ports = (LocalPortInter) RmiServerLocator.lookup(SnmpAgentStarter.LOCAL_PORT);
		assertEquals(trapPort, ports.getSnmpTrapPort());
		ports.setSnmpTrapPort(newTrapPort);
		for (int i = 0; i < 50 && SnmpTrapService.getPort() != newTrapPort; i++)
			Tool.sleep(100);
		card.trap("127.0.0.1", newTrapPort, 1, 0);
		lines = eventLog(2);
		assertEquals(2, lines.size());
		assertTrue(lines.get(1), lines.get(1).startsWith("16  "));
		// the card's last event, which the manager's device list shows
		for (int i = 0; i < 50 && RmiServerHolder.server.getDataInt(Monitor1.platform, 4301, 0, 0) != 16; i++)
			Tool.sleep(100);
		assertEquals(16, RmiServerHolder.server.getDataInt(Monitor1.platform, 4301, 0, 0));
	}
}
