package monitor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import jalnono.SimpleRMIImplTest;
import jalnono.SimpleRMIInterface;

import unnamed.AppDirectory;
import unnamed.ClickTimer;

/**
 * The agent as the tray starts it (monitor.exe): its own process in the install directory
 * (target/run), driven through the tray's engine requests.
 */
public class Monitor1Test {

	private static int awaitState(SimpleRMIInterface agent, int state) throws Exception {
		int now = -1;
		for (int i = 0; i < 50 && (now = agent.getDataInt(8, 101, -1, 0)) != state; i++)
			Thread.sleep(200);
		return now;
	}

	/** Starts the agent in its own process in the install directory, its output to the file. */
	public static Process startAgent(String output) throws Exception {
		SimpleRMIImplTest.prepareInstallDirectory();
		return restartAgent(output);
	}

	/** Starts the agent again in the install directory as the last one left it. */
	public static Process restartAgent(String output) throws Exception {
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "monitor1.Monitor1")
				.redirectErrorStream(true).redirectOutput(new File(output)).start();
	}

	/** The started agent's data server, once it serves. */
	public static SimpleRMIInterface connectToAgent() throws Exception {
		SimpleRMIInterface agent = null;
		for (int i = 0; i < 60 && agent == null; i++) {
			try {
				agent = ClickTimer.connect(AppDirectory.getRmiPort());
			}
			catch (Exception e) {
				Thread.sleep(500);
			}
		}
		return agent;
	}

	@Test
	public void trayStopsStartsAndEndsTheAgent() throws Exception {
		Process process = startAgent("monitor.out");
		try {
			SimpleRMIInterface agent = connectToAgent();
			assertEquals(1, awaitState(agent, 1));
			agent.setData(8, 115, 1, "", -1, 0);
			assertEquals(2, awaitState(agent, 2));
			agent.setData(8, 115, 0, "", -1, 0);
			assertEquals(1, awaitState(agent, 1));
			agent.setData(8, 115, 2, "", -1, 0);
			assertTrue(process.waitFor(10, TimeUnit.SECONDS));
		}
		finally {
			process.destroy();
		}
	}
}
