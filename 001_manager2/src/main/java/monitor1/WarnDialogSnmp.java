package monitor1;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.Timer;

import jalnono.SimpleRMIInterface;

/**
 * The warning pop-up of an SNMP device's message "text[sound,upDown,secs,trapType]", with or
 * without "[port,upsIndex]", then the time; it behaves as WarnDialog.
 */
public class WarnDialogSnmp extends JDialog {

	/** The timer of the pop-up shown last; null once it is closed. */
	public static Timer timer = null;

	private Timer countdown;

	public WarnDialogSnmp(String text, int sound, int upDown, int secs, int port, int upsIndex, String time,
			int trapType) {
		super((Frame) null, "Warning", false);
		open(text, sound, upDown, secs, time);
	}

	public WarnDialogSnmp(SimpleRMIInterface server, String text, int sound, int upDown, int secs, String time,
			int trapType) {
		super((Frame) null, "Warning", false);
		open(text, sound, upDown, secs, time);
	}

	private void open(String text, int sound, int upDown, int secs, String time) {
		countdown = timer = WarnDialog.open(this, text, sound, upDown, secs, time, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				countdown.stop();
				if (timer == countdown)
					timer = null;
				dispose();
			}
		});
	}
}
