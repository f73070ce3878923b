package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import jalnono.SimpleRMIImplEx;
import jalnono.SimpleRMIImplTest;

import monitor1.Monitor1;

/**
 * Events raised in the agent: the event log, the tray's pop-ups (item 140) and MonitorTimer's
 * handling, through the agent's own data server.
 */
public class UpsCommandsTest {

	@BeforeClass
	public static void startAgentParts() throws Exception {
		SimpleRMIImplTest.prepareInstallDirectory();
		Monitor1.platform = 8;
		Monitor1.messages = ResourceBundle.getBundle("pelrenex.ExMessage");
	}

	@Before
	public void newStore() throws Exception {
		RmiServerHolder.server = new SimpleRMIImplEx(Files.createTempDirectory("agent").toString() + File.separator);
		RmiServerHolder.server.setData(8, 2202, -1, "COM1", 0, 0);
		RmiServerHolder.server.setUPSInfoData(8, 502, -1, "ON-LINE", -1, 0, 0, -1, 0);
	}

	@Test
	public void communicationLostFromThePollerIsLoggedOfferedToTheTrayAndHandledByTheTimer() throws Exception {
		RmiServerHolder.server.setData(8, UpsCommands.POPUP_FLAG, 1, "", 5, 0);
		RmiServerHolder.server.setData(8, UpsCommands.POPUP_FLAG, 1, "", 0, 0);
		// the serial poller sees the communication status bit set
		UpsCommands.reportStatusBit(16, 2, 0, 0);

		ArrayList log = RmiServerHolder.server.getEventLogs();
		assertEquals(1, log.size());
		String[] fields = ((String) log.get(0)).split("  ");
		assertEquals("5", fields[0]);
		assertTrue(fields[1].matches("\\d{4}/\\d\\d/\\d\\d"));
		assertTrue(fields[2].matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("COM1,ON-LINE,Communication with ON-LINE in COM1 lost.", fields[3]);
		String popup = RmiServerHolder.server.getDataString(8, 140, -1, 0);
		assertTrue(popup, popup.startsWith("Communication with ON-LINE in COM1 lost.[1,1,0]"));

		MonitorTimer timer = new MonitorTimer(0L);
		timer.setDaemon(true);
		timer.start();
		// the timer takes the published event (138) and shows the queued status message
		String message = "-1";
		for (int i = 0; i < 50 && message.equals("-1"); i++) {
			Thread.sleep(100);
			message = RmiServerHolder.server.getDataString(8, 140, -1, 0);
		}
		assertTrue(message, message.startsWith("Communication lost with ON-LINE"));
		assertTrue(message, message.contains("COM1 : check the connection and the port.[1,1,0]"));
		assertEquals("-1", RmiServerHolder.server.getDataString(8, 138, -1, 0));
	}

	@Test
	public void anEventIsOfferedAsPopupOnlyWhenItsFlagIsSet() throws Exception {
		UpsCommands.addEvent(16, 0, 0);
		assertEquals("-1", RmiServerHolder.server.getDataString(8, 140, -1, 0));
		RmiServerHolder.server.setData(8, UpsCommands.POPUP_FLAG, 1, "", 16, 0);
		UpsCommands.addEvent(17, 0, 0);
		assertEquals("-1", RmiServerHolder.server.getDataString(8, 140, -1, 0));
		UpsCommands.addEvent(16, 0, 0);
		assertTrue(RmiServerHolder.server.getDataString(8, 140, -1, 0).startsWith("Input power of ON-LINE in COM1 failed."));
		assertEquals(3, RmiServerHolder.server.getEventLogs().size());
	}

	@Test
	public void aWarningBitRaisesItsWarningEventForTheTimer() throws Exception {
		UpsCommands.reportEvent(16384, 2, 0, 0);
		UpsCommands.reportEvent(65536, 2, 0, 0);
		assertEquals("204,0,0,-1", RmiServerHolder.server.getDataString(8, 138, -1, 0));
		assertEquals("-1", RmiServerHolder.server.getDataString(8, 138, -1, 0));
		assertTrue(((String) RmiServerHolder.server.getEventLogs().get(0)).startsWith("204  "));
	}

	@Test
	public void bitHelpersWorkOnMasks() {
		assertEquals(1, BitUtil.testBit(0x80000010, 0x80000000));
		assertEquals(0, BitUtil.testBit(0x10, 0x20));
		assertEquals(1, BitUtil.testBit(0x10, 0x30));
		assertEquals(0x80000030, BitUtil.setBit(0x80000010, 0x20));
		assertEquals(0x10, BitUtil.clearBit(0x80000030, 0x80000020));
		assertEquals(2, BitUtil.splitString("COM1,UPS_1+2,60,0,1,", "+").length);
	}
}
