package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;

import org.junit.Test;

/**
 * A UPS on battery, through the agent's own timer and shutdown controller: the countdown runs
 * out, the UPS is told to switch off after its delay, the shutdown script runs and then the OS
 * shutdown command of this platform (Linux: poweroff, recorded by the test's stand-in).
 */
public class ShutdownSequenceTest {

	@Test
	public void atTheEndOfTheCountdownTheUpsTheScriptAndTheSystemAreShutDown() throws Exception {
		ShutdownTestAgent.start();
		File script = new File(ShutdownTestAgent.BIN, "onshutdown.sh");
		PrintWriter pw = new PrintWriter(script);
		pw.println("#!/bin/sh\necho script >> " + ShutdownTestAgent.BIN + "/calls.txt");
		pw.close();
		script.setExecutable(true);
		ShutdownTestAgent.item(235, -1, 0, script.getPath());
		ShutdownTestAgent.item(262, -1, 1, "");
		ShutdownTestAgent.item(236, -1, 5, "");
		// shutdown enabled, on the UPS's own 2-second timer, UPS off after 30 s
		ShutdownTestAgent.ups(812, 1, "");
		ShutdownTestAgent.ups(815, 1, "");
		ShutdownTestAgent.ups(825, 1, "");
		ShutdownTestAgent.ups(810, 30, "");
		ShutdownTestAgent.ups(702, 2, "");
		ShutdownTestAgent.ups(701, 32, "");

		MonitorTimer timer = new MonitorTimer(0L);
		timer.setDaemon(true);
		timer.start();
		for (int i = 0; i < 300 && !ShutdownTestAgent.calls().contains("poweroff"); i++)
			Thread.sleep(100);
		// off command with the delay in tenths of a minute, at the UPS's address
		assertEquals("S.5,00", RmiServerHolder.server.getUPSInfoString(8, 119, 0, 0, -1, 0));
		assertEquals("script\npoweroff \n", ShutdownTestAgent.calls());
		assertEquals(1, SharedPelreNex.pelreNex.Customer.iAcfailShutDown);
		assertTrue(((String) RmiServerHolder.server.getEventLogs().get(0)).startsWith("2  "));
	}
}
