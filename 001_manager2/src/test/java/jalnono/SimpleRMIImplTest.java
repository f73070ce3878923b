package jalnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import pelrenex.PelreNex;

import unnamed.ClickTimer;
import unnamed.RmiServerHolder;
import unnamed.SharedPelreNex;

/**
 * The agent's data server, in the working directory the programs expect (target/run, see pom).
 */
public class SimpleRMIImplTest {

	private static int port;

	@BeforeClass
	public static void prepareInstallDirectory() throws Exception {
		File keys = new File(System.getProperty("basedir"), "install/config");
		new File("config").mkdirs();
		for (String name : keys.list())
			Files.copy(new File(keys, name).toPath(), new File("config", name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		PrintWriter pw = new PrintWriter("portConfig.rmi");
		pw.println("port=" + port + ".");
		pw.close();
		new File("UPSPILOT.CFG").delete();
	}

	private static SimpleRMIImpl store() throws Exception {
		return new SimpleRMIImplEx(Files.createTempDirectory("store").toString() + File.separator);
	}

	@Test
	public void clientSetsItemsOverSslAndTheyComeBackAfterARestart() throws Exception {
		RmiServerHolder.startServer();
		SimpleRMIInterface agent = ClickTimer.connect(String.valueOf(port));
		agent.setData(8, 1925, -1, "192.0.2.7", 2, 0);
		agent.setData(8, 2111, 3, "", -1, 0);
		agent.setUPSInfoData(8, 809, 15, "", -1, 1, 2, -1, 0);
		agent.setData(8, 149, 2, "", -1, 0);
		assertEquals("192.0.2.7", agent.getDataString(8, 1925, 2, 0));
		assertEquals(15, agent.getUPSInfoInt(8, 809, 1, 2, -1, 0));
		assertEquals(1, agent.WriteCFG(8));

		SharedPelreNex.pelreNex = new PelreNex();
		SimpleRMIImpl restarted = new SimpleRMIImplEx(null);
		assertEquals(1, restarted.ReadCFG(8));
		assertEquals(1, restarted.InitMemoryWithCFG(8));
		assertEquals("192.0.2.7", restarted.getDataString(8, 1925, 2, 0));
		assertEquals(3, restarted.getDataInt(8, 2111, -1, 0));
		assertEquals(15, restarted.getUPSInfoInt(8, 809, 1, 2, -1, 0));
		// run state is not configuration
		assertEquals(0, restarted.getDataInt(8, 149, -1, 0));
	}

	@Test
	public void itemsAreKeptPerPortUpsAndEntry() throws Exception {
		SimpleRMIImpl s = store();
		s.setDataIntExt(8, 2205, 1, 21, 3L, 0);
		assertEquals(21, s.getDataIntExt(8, 2205, 1, 0, 3));
		assertEquals(21, s.getUPSInfoInt(8, 2205, 1, 3, -1, 0));
		assertEquals(0, s.getDataIntExt(8, 2205, 1, 0, 4));
		assertEquals(0, s.getDataInt(8, 2205, -1, 0));
		s.setUPSInfoData(8, 2231, 5, "x", 77L, 4, 1, -1, 0);
		assertEquals(77L, s.getUPSInfoLong(8, 2231, 4, 1, 0));
		assertEquals("x", s.getUPSInfoString(8, 2231, 4, 1, -1, 0));
		assertNull(s.getUPSInfoString(8, 2231, 4, 1, 0, 0));
	}

	@Test
	public void codesTheHoldersNameAreTheirFields() throws Exception {
		SimpleRMIImpl s = store();
		s.setData(8, 2110, -1, "00:11:22:33:44:55", 4, 0);
		assertEquals("00:11:22:33:44:55", SharedPelreNex.pelreNex.Customer.sWakeUpMAC[4]);
		s.setUPSInfoData(8, 1024, 30, "", -1, 1, 2, 2, 0);
		assertEquals(30, SharedPelreNex.pelreNex.Output.iAutoOnDelay[1][2][2]);
		SharedPelreNex.pelreNex.History.iEP_RC_SystemLog[19] = 1;
		assertEquals(1, s.getDataInt(8, 322, 19, 0));
		assertEquals(8888, s.getDataInt(8, 1965, -1, 0));
		s.InitMemoryWithoutCFG(8);
		assertNull(s.getDataString(8, 2110, 4, 0));
	}

	@Test
	public void remoteViewsAreKeptApartAndCleared() throws Exception {
		SimpleRMIImpl s = store();
		s.setUPSInfoData(8, 701, 9, "", -1, 0, 1, -1, 0);
		s.setUPSInfoData(8, 701, 4, "", -1, 0, 1, -1, 2);
		assertEquals(9, s.getUPSInfoInt(8, 701, 0, 1, -1, 3));
		assertEquals(4, s.getUPSInfoInt(8, 701, 0, 1, -1, 2));
		assertEquals(0, s.getUPSInfoInt(8, 701, 0, 1, -1, 1));
		s.clearRemotePelreNex(0, 1);
		assertEquals(0, s.getUPSInfoInt(8, 701, 0, 1, -1, 2));
		assertEquals(9, s.getUPSInfoInt(8, 701, 0, 1, -1, 0));
	}

	@Test
	public void eventsAndDataRecordsAreAppendedToTheirLogs() throws Exception {
		SimpleRMIImpl s = store();
		s.WriteEventLog(8, "1  2026/12/18  10:00:00  COM1,UPS1,");
		s.WriteEventLog(8, "2  2026/12/18  10:00:05  COM1,UPS1,");
		ArrayList events = s.getEventLogs();
		assertEquals(2, events.size());
		assertEquals("2  2026/12/18  10:00:05  COM1,UPS1,", events.get(1));
		s.setUPSInfoData(8, 701, 9, "", -1, 0, 1, -1, 0);
		s.setUPSInfoData(8, 1004, 35, "", -1, 0, 1, -1, 0);
		s.WriteDataLog(8);
		ArrayList data = s.getDataLogs();
		assertEquals(1, data.size());
		assertTrue((String) data.get(0), ((String) data.get(0)).endsWith("  0,1,1004=35,701=9"));
	}
}
