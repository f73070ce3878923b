package trayicon2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.SerialUpsJobTest.logged;
import static unnamed.SerialUpsJobTest.set;
import static unnamed.SerialUpsJobTest.waitFor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import jalnono.SimpleRMIImplTest;
import jalnono.SimpleRMIInterface;

import unnamed.AppDirectory;
import unnamed.ClickTimer;
import unnamed.SerialUpsJobTest;

/**
 * The tray as its own process in an install directory, with the install's monitor.exe on its PATH
 * starting the agent there (needs a display).
 */
public class TrayIcon2Test {

	private static final String JAVA = System.getProperty("java.home") + "/bin/java -cp " + System.getProperty("java.class.path");

	private static int await(SimpleRMIInterface agent, int code, int value) throws Exception {
		int now = -1;
		for (int i = 0; i < 100 && (now = agent.getDataInt(8, code, -1, 0)) != value; i++)
			Thread.sleep(200);
		return now;
	}

	/**
	 * Starts the tray in the install directory, with the install's monitor.exe there and first on
	 * its PATH, its java command starting the agent with this class path, its output to the file.
	 */
	private static Process startTray(File install, String agentOutput) throws Exception {
		String launcher = new String(Files.readAllBytes(new File(System.getProperty("basedir"), "install/monitor.exe").toPath()));
		File monitor = new File(install, "monitor.exe");
		Files.write(monitor.toPath(), (launcher.substring(0, launcher.indexOf("exec java")) + "exec " + JAVA + " monitor1.Monitor1 >" + agentOutput + " 2>&1\n").getBytes());
		monitor.setExecutable(true);
		// a temp directory of its own, so that a tray running elsewhere on the machine doesn't make it
		// a second instance
		File tmp = new File(install, "tmp");
		tmp.mkdirs();
		ProcessBuilder builder = new ProcessBuilder((JAVA + " -Djava.io.tmpdir=" + tmp.getAbsolutePath() + " trayicon2.TrayIcon2").split(" "))
				.directory(install).redirectErrorStream(true).redirectOutput(new File(install, "tray.out"));
		builder.environment().put("PATH", install.getAbsolutePath() + ":" + System.getenv("PATH"));
		return builder.start();
	}

	/** Whether a warning pop-up shows on the display. */
	private static boolean warningShown() throws Exception {
		return new ProcessBuilder("xdotool", "search", "--onlyvisible", "--name", "^Warning$").start().waitFor() == 0;
	}

	@Test
	public void trayStartsTheAgentFollowsItsStateAndEndsOnExit() throws Exception {
		SimpleRMIImplTest.prepareInstallDirectory();
		Process tray = startTray(new File("."), "agent.out");
		SimpleRMIInterface agent = null;
		try {
			for (int i = 0; i < 60 && agent == null; i++) {
				try {
					agent = ClickTimer.connect(AppDirectory.getRmiPort());
				}
				catch (Exception e) {
					Thread.sleep(500);
				}
			}
			assertEquals(1, await(agent, 101, 1));
			assertEquals(1, await(agent, 150, 1));
			// Exit's requests: 149 ends the tray's heartbeat loop, then 115 the agent
			agent.setData(8, 149, 2, "", -1, 0);
			assertTrue(tray.waitFor(20, TimeUnit.SECONDS));
			agent.setData(8, 115, 2, "", -1, 0);
		}
		finally {
			tray.destroy();
			try {
				agent.setData(8, 115, 2, "", -1, 0);
			}
			catch (Exception e) {
			}
		}
	}

	@Test
	public void trayStartsNoSecondAgentAndItsStopAgentStopsTheMonitoring() throws Exception {
		Path dir = Files.createTempDirectory("tray");
		Path values = dir.resolve("ups.properties");
		File install = dir.resolve("install").toFile();
		List<Process> started = new ArrayList<Process>();
		try {
			// the agent first, monitoring the stand-in UPS, then the tray
			SimpleRMIInterface agent = SerialUpsJobTest.startAgent(dir, started);
			String port = new String(Files.readAllBytes(new File(install, "portConfig.rmi").toPath()));
			waitFor("model", () -> "SERIAL UPS 1000".equals(agent.getUPSInfoString(8, 503, 0, 0, -1, 0)));
			started.add(startTray(install, "second.out"));
			assertEquals(1, await(agent, 150, 1));
			assertEquals(1, await(agent, 101, 1));

			// the pop-up flag of the mains failure (event 16) on, as the manager's event settings set it
			agent.setData(8, 321, 1, "", 16, 0);
			// Stop Agent: a mains failure and its return are neither logged nor popped up
			agent.setData(8, 115, 1, "", -1, 0);
			assertEquals(2, await(agent, 101, 2));
			set(values, "onBattery", "1");
			Thread.sleep(8000);
			set(values, "onBattery", "0");
			Thread.sleep(8000);
			assertFalse(logged(agent, 16));
			assertFalse(logged(agent, 17));
			assertFalse(warningShown());

			// Start Agent: the next mains failure is logged and popped up
			agent.setData(8, 115, 0, "", -1, 0);
			assertEquals(1, await(agent, 101, 1));
			set(values, "onBattery", "1");
			waitFor("on-battery event", () -> logged(agent, 16));
			waitFor("pop-up", TrayIcon2Test::warningShown);

			// one agent ran: the launcher started none and the port stayed
			assertFalse(new File(install, "second.out").exists());
			assertEquals(port, new String(Files.readAllBytes(new File(install, "portConfig.rmi").toPath())));
		}
		finally {
			for (Process process : started)
				process.destroy();
		}
	}
}
