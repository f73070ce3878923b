package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import jalnono.SimpleRMIImplEx;
import jalnono.SimpleRMIImplTest;

import monitor1.Monitor1;

/**
 * The reply rules of the serial protocol that the detection calls UPS type 2, through the
 * poller's own parser on the agent's data server.
 */
public class UpsSerialThreadTest {

	private static final String MAINS = "(229.5 229.5 230.1 023 50.0 27.2 25.0 00000000\r";
	private static final String ON_BATTERY = "(000.0 000.0 229.8 031 50.0 25.1 25.0 10000000\r";
	private static final String LOW_BATTERY = "(000.0 000.0 229.8 031 50.0 22.0 25.0 11000000\r";

	/** A poller of port 0 whose port is never opened; each test hands it replies as poll does. */
	private UpsSerialThread poller;

	@BeforeClass
	public static void prepare() throws Exception {
		SimpleRMIImplTest.prepareInstallDirectory();
		Monitor1.platform = 8;
	}

	@Before
	public void newStore() throws Exception {
		RmiServerHolder.server = new SimpleRMIImplEx(Files.createTempDirectory("agent").toString() + File.separator);
		poller = new UpsSerialThread(0L, 0, 0, "none", 2400);
		poller.upsType = 2;
	}

	/** The events these tests publish (138) and the status messages they queue are dropped. */
	@After
	public void dropPublishedEvents() {
		DualQueueHolder.instance.primaryQueue.clear();
		while (!UpsCommands.queuedMessage().equals("")) {
		}
	}

	private static int value(int code) {
		return UpsCommands.getValue(8, code, 0, 0, -1, 0);
	}

	private static String events() throws Exception {
		String codes = "";
		ArrayList log = RmiServerHolder.server.getEventLogs();
		for (int i = 0; i < log.size(); i++)
			codes += ((String) log.get(i)).split("  ")[0] + " ";
		return codes.trim();
	}

	@Test
	public void statusAndRatingsRepliesFillTheStore() {
		assertEquals(1, poller.parseResponse(2, 1, MAINS));
		assertEquals(2295, value(902));
		assertEquals(2301, value(1003));
		assertEquals(23, value(1004));
		assertEquals(500, value(901));
		assertEquals(272, value(802));
		assertEquals(250, value(803));
		assertEquals(1, poller.parseResponse(2, 4, "SERIAL UPS 1000,1000,0,230,0,2,12.0,0,\r"));
		assertEquals("SERIAL UPS 1000", UpsCommands.getStringValue(8, 503, 0, 0, -1, 0));
		assertEquals(1000, value(506));
		assertEquals(230, value(504));
		assertEquals(240, value(808));
	}

	@Test
	public void shortOrGarbledRepliesAreRejectedAndStoreNothing() {
		poller.parseResponse(2, 1, MAINS);
		assertEquals(-1, poller.parseResponse(2, 1, "(229.5 230.1\r"));
		assertEquals(-1, poller.parseResponse(2, 1, MAINS.replace('(', '#')));
		assertEquals(-1, poller.parseResponse(2, 1, MAINS.replace(" 023 ", "-023-")));
		assertEquals(-1, poller.parseResponse(2, 1, "Q1\r"));
		assertEquals(-1, poller.parseResponse(2, 4, "SERIAL,1000\r"));
		assertEquals(2295, value(902));
	}

	@Test
	public void statusBitChangesRaiseTheirEventsOnce() throws Exception {
		poller.parseResponse(2, 1, MAINS);
		poller.parseResponse(2, 1, ON_BATTERY);
		poller.parseResponse(2, 1, ON_BATTERY);
		assertEquals(32, value(701));
		poller.parseResponse(2, 1, LOW_BATTERY);
		assertEquals(34, value(701));
		poller.parseResponse(2, 1, MAINS);
		assertEquals(0, value(701));
		// mains failure, battery low, mains return
		assertEquals("16 1 17", events());
	}

	@Test
	public void missingRepliesMarkCommunicationLostUntilAReplyComes() throws Exception {
		RmiServerHolder.server.setData(8, 229, 2, "", -1, 0);
		poller.parseResponse(2, 1, "");
		assertEquals(0, value(701));
		poller.parseResponse(2, 1, "");
		assertEquals(16, value(701));
		poller.parseResponse(2, 1, MAINS);
		assertEquals(0, value(701));
		assertEquals("5 6", events());
	}
}
