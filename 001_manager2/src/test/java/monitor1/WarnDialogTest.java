package monitor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

import jalnono.SimpleRMIImpl;
import jalnono.SimpleRMIImplEx;
import jalnono.SimpleRMIImplTest;

/**
 * Pop-ups from the agent's item 140 to the tray's warning dialog (needs a display).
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

	@Test
	public void agentPopUpsOpenWarningDialogsThatCountDownOrWaitForOk() throws Exception {
		// the data server opens its key stores under config/ of the working directory
		SimpleRMIImplTest.prepareInstallDirectory();
		SimpleRMIImpl agent = new SimpleRMIImplEx(Files.createTempDirectory("store").toString() + "/");
		// written as the agent's event helpers do, read as the tray's PopupWarnThread does
		agent.setUPSInfoData(8, 140, 0, "Shutdown in #TIME# s.[0,0,2]2026/12/18 12:00:00", 0L, 0, 0, 0, 0);
		agent.setUPSInfoData(8, 140, 0, "Power restored.[0,1,0]2026/12/18 12:00:05", 0L, 0, 0, 0, 0);
		String countdown = agent.getDataString(8, 140, -1, 0);
		String notice = agent.getDataString(8, 140, -1, 0);
		assertEquals("-1", agent.getDataString(8, 140, -1, 0));

		WarnDialog dialog = new WarnDialog(countdown, false);
		dialog.setVisible(true);
		assertEquals("Shutdown in 2 s.", ((JLabel) find(dialog.getContentPane(), JLabel.class)).getText());
		for (int i = 0; i < 40 && (WarnDialog.timer != null || dialog.isDisplayable()); i++)
			Thread.sleep(100);
		assertNull(WarnDialog.timer);
		assertFalse(dialog.isDisplayable());

		dialog = new WarnDialog(notice, false);
		dialog.setVisible(true);
		Thread.sleep(1500);
		assertTrue(dialog.isDisplayable());
		((AbstractButton) find(dialog.getContentPane(), AbstractButton.class)).doClick();
		assertNull(WarnDialog.timer);
		assertFalse(dialog.isDisplayable());
	}
}
