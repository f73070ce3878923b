package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.Callable;

import org.junit.Test;

import jalnono.SimpleRMIImpl;
import jalnono.SimpleRMIImplEx;
import jalnono.SimpleRMIImplTest;
import jalnono.SimpleRMIInterface;

import standin.SerialUpsStandIn;

/**
 * The serial UPS job from the agent's start: the stand-in UPS on one end of a socat pty pair, the
 * agent with the other end selected in its configuration, read through the data server as the
 * manager reads it.
 */
public class SerialUpsJobTest {

	private static final int P = 8;

	public static void waitFor(String what, Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 60000; !done.call(); Thread.sleep(300)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no " + what);
		}
	}

	private static boolean logged(SimpleRMIInterface agent, int event) throws Exception {
		for (Object line : agent.getEventLogs()) {
			if (((String) line).startsWith(event + "  "))
				return true;
		}
		return false;
	}

	private static void set(Path values, String name, String value) throws Exception {
		String text = new String(Files.readAllBytes(values), "UTF-8");
		Files.write(values, text.replaceAll("(?m)^" + name + "=.*$", name + "=" + value).getBytes("UTF-8"));
	}

	/**
	 * The stand-in UPS on the end "ups" of a socat pty pair in dir, with its values in
	 * dir/ups.properties; the agent's end is "agent". Returns socat.
	 */
	public static Process startUpsOnPty(Path dir) throws Exception {
		String upsEnd = dir + "/ups", agentEnd = dir + "/agent";
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + upsEnd,
				"pty,raw,echo=0,link=" + agentEnd).start();
		waitFor("pty pair", () -> new File(upsEnd).exists() && new File(agentEnd).exists());
		Path values = dir.resolve("ups.properties");
		Files.copy(new File(System.getProperty("basedir"), "../stubs/serial-ups.properties").toPath(), values);
		Thread standIn = new Thread(() -> {
			try {
				SerialUpsStandIn.main(new String[] {upsEnd, values.toString()});
			} catch (Exception e) {
				// the values file is gone: the UPS answers no more
			}
		});
		standIn.setDaemon(true);
		standIn.start();
		return socat;
	}

	/**
	 * The agent in a process of its own in the install directory (key stores and portConfig.rmi
	 * there), with the pty's end selected in its configuration; agent[0] holds the process. Returns
	 * its data server once it answers.
	 */
	public static SimpleRMIInterface startAgent(File install, String agentEnd, Process[] agent) throws Exception {
		SimpleRMIImpl configuration = new SimpleRMIImplEx(install.getAbsolutePath() + File.separator);
		configuration.InitMemoryWithoutCFG(P);
		configuration.setData(P, 2233, -1, agentEnd + ",", -1, 0);
		configuration.WriteCFG(P);
		UnicastRemoteObject.unexportObject(configuration, true);
		String port = new String(Files.readAllBytes(new File(install, "portConfig.rmi").toPath())).replaceAll("\\D", "");

		agent[0] = new ProcessBuilder("java", "-Djavax.comm.ports=" + agentEnd, "-cp",
				System.getProperty("java.class.path"), "monitor1.Monitor1").directory(install)
				.redirectErrorStream(true).redirectOutput(new File(install, "agent.out")).start();
		SimpleRMIInterface[] connection = new SimpleRMIInterface[1];
		waitFor("agent", () -> {
			try {
				connection[0] = ClickTimer.connect(port);
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		return connection[0];
	}

	@Test
	public void agentDetectsTheUpsShowsItsValuesLogsMainsFailureAndReturnSearchesAndSeesTheLineLost() throws Exception {
		Path dir = Files.createTempDirectory("serial-ups");
		String agentEnd = dir + "/agent";
		Path values = dir.resolve("ups.properties");
		Process socat = startUpsOnPty(dir);
		Process[] agent = new Process[1];
		try {
			// the agent's install directory
			SimpleRMIImplTest.prepareInstallDirectory();
			File install = dir.resolve("install").toFile();
			new File(install, "config").mkdirs();
			for (File key : new File("config").listFiles())
				Files.copy(key.toPath(), new File(install, "config/" + key.getName()).toPath());
			Files.copy(new File("portConfig.rmi").toPath(), new File(install, "portConfig.rmi").toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			SimpleRMIInterface manager = startAgent(install, agentEnd, agent);
			waitFor("model", () -> "SERIAL UPS 1000".equals(manager.getUPSInfoString(P, 503, 0, 0, -1, 0)));
			assertEquals(agentEnd, manager.getDataString(P, 2202, 0, 0));
			assertEquals(2, manager.getDataIntExt(P, 2205, 0, 0, 0));
			waitFor("status", () -> manager.getUPSInfoInt(P, 902, 0, 0, -1, 0) == 2295);
			assertEquals(2301, manager.getUPSInfoInt(P, 1003, 0, 0, -1, 0));
			assertEquals(23, manager.getUPSInfoInt(P, 1004, 0, 0, -1, 0));

			set(values, "inputVoltage", "0");
			set(values, "onBattery", "1");
			waitFor("on-battery event", () -> logged(manager, 16));
			// the event is logged before the reply's status bits are stored
			waitFor("on-battery status", () -> manager.getUPSInfoInt(P, 701, 0, 0, -1, 0) == 32);
			set(values, "inputVoltage", "229.5");
			set(values, "onBattery", "0");
			waitFor("return event", () -> logged(manager, 17));

			// the manager's serial UPS search runs the detection again
			manager.setData(P, 113, 1, "", -1, 0);
			manager.setData(P, 116, 0, "", -1, 0);
			waitFor("search", () -> manager.getDataInt(P, 114, -1, 0) == 1);
			waitFor("search end",
					() -> manager.getDataInt(P, 114, -1, 0) == 0 && manager.getDataInt(P, 113, -1, 0) == 0);
			assertEquals(2, manager.getDataIntExt(P, 2205, 0, 0, 0));

			// nothing answers on the port any more
			Files.delete(values);
			waitFor("communication lost", () -> manager.getUPSInfoInt(P, 701, 0, 0, -1, 0) == 16);
			assertTrue(logged(manager, 5));
		} finally {
			if (agent[0] != null)
				agent[0].destroy();
			socat.destroy();
		}
	}
}
