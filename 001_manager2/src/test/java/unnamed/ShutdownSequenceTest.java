package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import standin.SerialUpsStandIn;

/**
 * The serial UPS stand-in goes on battery, with the agent's own poller, timer and shutdown
 * controller: the countdown runs out, the UPS is told to switch off after its delay, the shutdown
 * script runs and then the OS shutdown command of this platform (Linux: poweroff, recorded by the
 * test's stand-in).
 */
public class ShutdownSequenceTest {

	@Test
	public void atTheEndOfTheCountdownTheUpsTheScriptAndTheSystemAreShutDown() throws Exception {
		ShutdownTestAgent.start();
		Path dir = Files.createTempDirectory("serial-ups");
		String upsEnd = dir + "/ups", agentEnd = dir + "/agent";
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + upsEnd, "pty,raw,echo=0,link=" + agentEnd).start();
		try {
			for (int i = 0; i < 50 && !new File(agentEnd).exists(); i++)
				Thread.sleep(100);
			Path values = dir.resolve("ups.properties");
			Files.copy(new File(System.getProperty("basedir"), "../stubs/serial-ups.properties").toPath(), values);
			Thread standIn = new Thread(() -> {
				try {
					SerialUpsStandIn.main(new String[] {upsEnd, values.toString()});
				}
				catch (Exception e) {
				}
			});
			standIn.setDaemon(true);
			standIn.start();
			System.setProperty("javax.comm.ports", agentEnd);
			ShutdownTestAgent.item(2233, -1, 0, agentEnd + ",");
			UpsSerialThread.startPorts();
			for (int i = 0; i < 300 && !"SERIAL UPS 1000".equals(RmiServerHolder.server.getUPSInfoString(8, 503, 0, 0, -1, 0)); i++)
				Thread.sleep(100);

			File script = new File("onshutdown.sh").getAbsoluteFile();
			PrintWriter pw = new PrintWriter(script);
			pw.println("#!/bin/sh\necho script >> " + ShutdownTestAgent.CALLS);
			pw.close();
			script.setExecutable(true);
			ShutdownTestAgent.item(235, -1, 0, script.getPath());
			ShutdownTestAgent.item(262, -1, 1, "");
			ShutdownTestAgent.item(236, -1, 5, "");
			// shutdown enabled, on the UPS's own timer, UPS off after 30 s
			ShutdownTestAgent.ups(812, 1, "");
			ShutdownTestAgent.ups(815, 1, "");
			ShutdownTestAgent.ups(825, 1, "");
			ShutdownTestAgent.ups(810, 30, "");
			ShutdownTestAgent.ups(702, 90, "");
			File broadcasts = new File(System.getenv("BROADCAST_CALLS"));
			broadcasts.delete();
			SharedPelreNex.pelreNex.Customer.iBroadcastAllUser = 1;
			Files.write(values, new String(Files.readAllBytes(values)).replace("onBattery=0", "onBattery=1").getBytes());
			for (int i = 0; i < 100 && RmiServerHolder.server.getUPSInfoInt(8, 701, 0, 0, -1, 0) != 32; i++)
				Thread.sleep(100);

			MonitorTimer timer = new MonitorTimer(0L);
			timer.setDaemon(true);
			timer.start();
			// the power failure notice names minutes: 90 s left are 2 min; then 2 s are left
			String notice = "";
			for (int i = 0; i < 100 && !(notice = broadcasts.exists() ? new String(Files.readAllBytes(broadcasts.toPath())) : "").contains("System"); i++)
				Thread.sleep(100);
			assertTrue(notice, notice.contains("input power failed, System will be shutdown in 2 min!"));
			ShutdownTestAgent.ups(702, 2, "");
			for (int i = 0; i < 300 && !ShutdownTestAgent.calls().contains("poweroff"); i++)
				Thread.sleep(100);
			// off command with the delay in tenths of a minute (the UPS has no address)
			assertEquals("S.5", RmiServerHolder.server.getUPSInfoString(8, 119, 0, 0, -1, 0));
			assertEquals("script\npoweroff \n", ShutdownTestAgent.calls());
			assertEquals(1, SharedPelreNex.pelreNex.Customer.iAcfailShutDown);
			boolean countdownEnded = false;
			for (Object line : RmiServerHolder.server.getEventLogs())
				countdownEnded |= ((String) line).startsWith("2  ");
			assertTrue(countdownEnded);
		}
		finally {
			UpsSerialThread.stopPorts();
			socat.destroy();
		}
	}

	@Test
	public void aShutdownScriptThatWritesMuchOutputRunsToItsEnd() throws Exception {
		File script = File.createTempFile("onshutdown", ".sh");
		File done = new File(script.getPath() + ".done");
		Files.write(script.toPath(), ("#!/bin/sh\nseq 100000\ntouch " + done + "\n").getBytes());
		script.setExecutable(true);
		MonitorUtil.execCommand(script.getPath(), 5000);
		assertTrue(done.exists());
	}
}
