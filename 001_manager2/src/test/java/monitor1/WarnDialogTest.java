package monitor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

import jalnono.SimpleRMIImpl;
import jalnono.SimpleRMIImplEx;
import jalnono.SimpleRMIImplTest;
import trayicon2.TrayIcon2;
import unnamed.PopupWarnThread;

/**
 * Pop-ups from the agent's item 140 through the tray's PopupWarnThread to its warning dialog
 * (needs a display).
 */
public class WarnDialogTest {

	private static Component find(Container c, Class type) {
		for (Component child : c.getComponents()) {
			Component found = type.isInstance(child) ? child : child instanceof Container ? find((Container) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static WarnDialog shown() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof WarnDialog && window.isShowing())
					return (WarnDialog) window;
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void agentPopUpsOpenWarningDialogsThatCountDownOrWaitForOk() throws Exception {
		SimpleRMIImplTest.prepareInstallDirectory();
		SimpleRMIImpl agent = new SimpleRMIImplEx(Files.createTempDirectory("store").toString() + "/");
		TrayIcon2.myServerObject = agent;
		TrayIcon2.osName = 8;
		PopupWarnThread popups = new PopupWarnThread();
		popups.setDaemon(true);
		popups.start();

		// written as the agent's event helpers do
		agent.setUPSInfoData(8, 140, 0, "Shutdown in #TIME# min.[0,0,2]2026/12/18 12:00:00", 0L, 0, 0, 0, 0);
		WarnDialog dialog = shown();
		assertNotNull(dialog);
		assertEquals("-1", agent.getDataString(8, 140, -1, 0));
		// 2 s left, in the unit the text names
		assertEquals("Shutdown in 1 min.", ((JLabel) find(dialog.getContentPane(), JLabel.class)).getText());
		for (int i = 0; i < 40 && (WarnDialog.timer != null || dialog.isDisplayable()); i++)
			Thread.sleep(100);
		assertNull(WarnDialog.timer);
		assertFalse(dialog.isDisplayable());

		agent.setUPSInfoData(8, 140, 0, "Power restored.[0,1,0]2026/12/18 12:00:05", 0L, 0, 0, 0, 0);
		dialog = shown();
		assertNotNull(dialog);
		Thread.sleep(1500);
		assertTrue(dialog.isDisplayable());
		((AbstractButton) find(dialog.getContentPane(), AbstractButton.class)).doClick();
		assertNull(WarnDialog.timer);
		assertFalse(dialog.isDisplayable());
	}

	@Test
	public void closingABeepingPopUpByItsWindowStopsItsTimer() throws Exception {
		WarnDialog dialog = new WarnDialog("Power restored.[1,1,0]2026/12/18 12:00:05", false);
		dialog.setVisible(true);
		dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
		assertNull(WarnDialog.timer);
		assertFalse(dialog.isDisplayable());
	}
}
