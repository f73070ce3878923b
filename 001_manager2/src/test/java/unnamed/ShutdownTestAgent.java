package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;

import jalnono.SimpleRMIImplEx;
import jalnono.SimpleRMIImplTest;

import monitor1.Monitor1;

import pelrenex.PelreNex;

/**
 * The agent of the shutdown tests: its data store with one serial port (COM1) and one UPS on it.
 * The pom puts the recording shutdown, poweroff and init of stubs/bin first on PATH; they write
 * their calls to $SHUTDOWN_CALLS.
 */
final class ShutdownTestAgent {

	static final File CALLS = new File(System.getenv("SHUTDOWN_CALLS"));

	private ShutdownTestAgent() {
	}

	/** A new agent store; fails before anything runs unless the recording commands come first on PATH. */
	static void start() throws Exception {
		assertEquals("PATH must begin with stubs/bin (see the pom)", new File(System.getProperty("basedir"), "../stubs/bin").getCanonicalPath(),
				new File(System.getenv("PATH").split(File.pathSeparator)[0]).getCanonicalPath());
		CALLS.delete();
		SimpleRMIImplTest.prepareInstallDirectory();
		Monitor1.platform = 8;
		Monitor1.messages = ResourceBundle.getBundle("pelrenex.ExMessage");
		// the store's clients (remote agents) reach it on the loopback address only
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		SharedPelreNex.pelreNex = new PelreNex();
		RmiServerHolder.server = new SimpleRMIImplEx(Files.createTempDirectory("agent").toString() + File.separator);
		item(2201, -1, 1, "");
		item(2202, 0, 0, "COM1");
		item(2203, 0, 1, "");
		ups(502, 0, "ON-LINE");
		ShutdownController.initTables();
		ShutdownController.shutdownState = 0;
	}

	/** The calls of the recording commands, one a line. */
	static String calls() throws Exception {
		return CALLS.exists() ? new String(Files.readAllBytes(CALLS.toPath())) : "";
	}

	/** An agent item at an entry (-1 where it has none). */
	static void item(int code, int entry, int value, String text) throws Exception {
		RmiServerHolder.server.setData(8, code, value, text, entry, 0);
	}

	/** An item of the UPS. */
	static void ups(int code, int value, String text) throws Exception {
		RmiServerHolder.server.setUPSInfoData(8, code, value, text, -1, 0, 0, -1, 0);
	}
}
