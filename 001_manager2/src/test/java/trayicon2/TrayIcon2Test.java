package trayicon2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import jalnono.SimpleRMIImplTest;
import jalnono.SimpleRMIInterface;

import unnamed.AppDirectory;
import unnamed.ClickTimer;

/**
 * The tray as its own process in the install directory (target/run), with monitor.exe on its
 * PATH starting the agent (needs a display).
 */
public class TrayIcon2Test {

	private static int await(SimpleRMIInterface agent, int code, int value) throws Exception {
		int now = -1;
		for (int i = 0; i < 100 && (now = agent.getDataInt(8, code, -1, 0)) != value; i++)
			Thread.sleep(200);
		return now;
	}

	@Test
	public void trayStartsTheAgentFollowsItsStateAndEndsOnExit() throws Exception {
		SimpleRMIImplTest.prepareInstallDirectory();
		String java = System.getProperty("java.home") + "/bin/java -cp " + System.getProperty("java.class.path");
		File bin = new File("bin");
		bin.mkdirs();
		PrintWriter launcher = new PrintWriter(new File(bin, "monitor.exe"));
		launcher.println("#!/bin/sh\nexec " + java + " monitor1.Monitor1 >agent.out 2>&1");
		launcher.close();
		new File(bin, "monitor.exe").setExecutable(true);
		// a temp directory of its own, so that a tray running elsewhere on the machine doesn't make it
		// a second instance
		File tmp = new File("tmp");
		tmp.mkdirs();
		ProcessBuilder builder = new ProcessBuilder((java + " -Djava.io.tmpdir=" + tmp.getAbsolutePath() + " trayicon2.TrayIcon2").split(" "))
				.redirectErrorStream(true).redirectOutput(new File("tray.out"));
		builder.environment().put("PATH", bin.getAbsolutePath() + ":" + System.getenv("PATH"));
		Process tray = builder.start();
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
			// Stop Agent's request, then Start Agent's
			agent.setData(8, 115, 1, "", -1, 0);
			assertEquals(2, await(agent, 101, 2));
			agent.setData(8, 115, 0, "", -1, 0);
			assertEquals(1, await(agent, 101, 1));
			// Exit's requests: the agent ends, the tray's heartbeat loop ends the tray
			agent.setData(8, 115, 2, "", -1, 0);
			agent.setData(8, 149, 2, "", -1, 0);
			assertTrue(tray.waitFor(20, TimeUnit.SECONDS));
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
}
