package manager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import monitor1.Monitor1Test;

import web.WebServerTest;

/**
 * The manager's web dialogs against an agent started here: the server control dialog starts the
 * agent's web server on the port it saves, the URL view shows its address and QR code, a restarted
 * agent starts the server again, and the dialog stops it. Needs a display.
 */
public class WebServerDialogTest {

	/** Starts the agent and points the manager's dialogs at it, with control accepted. */
	public static Process startAgentForDialogs(String output) throws Exception {
		Process process = Monitor1Test.startAgent(output);
		Manager2.rmi = Monitor1Test.connectToAgent();
		Manager2.upsModel = 8;
		Manager2.controlAccepted = true;
		Manager2.resourceBundle = ResourceBundle.getBundle("pelrenex.ExMessage");
		return process;
	}

	@Test(timeout = 120000)
	public void dialogStartsTheServerTheUrlViewShowsItAndARestartedAgentRunsItAgain() throws Exception {
		Process process = startAgentForDialogs("monitor-webdialog.out");
		try {
			WebServerTest.trustShippedCertificate();
			ServerSocket free = new ServerSocket(0);
			WebServerTest.port = free.getLocalPort();
			free.close();
			// the dialog's port field shows the agent's port, which Start saves and starts with
			Manager2.rmi.setData(8, 1965, WebServerTest.port, "", -1, 0);
			new Dialog_WebServerControl(null).jButtonStart_actionPerformed(null);
			assertEquals(1, WebServerTest.awaitItem(Manager2.rmi, 155, 1));
			assertTrue(WebServerTest.request("GET", "/list", null).contains("<table>"));

			Dialog_WebURLView view = new Dialog_WebURLView("127.0.0.1");
			assertEquals("https://127.0.0.1:" + WebServerTest.port, view.jLabelWeb.getText());
			assertEquals(200, view.jLabelImage.getIcon().getIconWidth());
			view.dispose();

			// the agent ends with the server running and starts it again at its next start
			Manager2.rmi.setData(8, 115, 2, "", -1, 0);
			assertTrue(process.waitFor(10, TimeUnit.SECONDS));
			process = Monitor1Test.restartAgent("monitor-webdialog2.out");
			Manager2.rmi = Monitor1Test.connectToAgent();
			String list = null;
			for (int i = 0; i < 50 && list == null; i++) {
				try {
					list = WebServerTest.request("GET", "/list", null);
				}
				catch (IOException e) {
					Thread.sleep(200);
				}
			}
			assertTrue(list.contains("<table>"));

			new Dialog_WebServerControl(null).jButtonStop_actionPerformed(null);
			assertEquals(0, WebServerTest.awaitItem(Manager2.rmi, 155, 0));
			Manager2.rmi.setData(8, 115, 2, "", -1, 0);
			assertTrue(process.waitFor(10, TimeUnit.SECONDS));
		}
		finally {
			process.destroy();
		}
	}
}
