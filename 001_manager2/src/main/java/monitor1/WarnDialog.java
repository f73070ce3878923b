package monitor1;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import unnamed.AppDirectory;
import unnamed.WarnOkActionListener;

/**
 * The warning pop-up of a message "text[sound,upDown,secs]time" (the manager's Dialog_Warn).
 * Sound 1 beeps every second. UpDown 0 counts secs down in the text at #TIME# and closes the
 * pop-up at 0; otherwise it stays until OK. A message without the bracket is shown whole.
 */
public class WarnDialog extends JDialog {

	/** The timer of the pop-up shown last; null once it is closed. */
	public static Timer timer = null;

	private Timer countdown;

	public WarnDialog(String message, boolean isMacintosh) {
		super((Frame) null, "Warning", false);
		int n = message.indexOf('[');
		int m = message.indexOf(']', n + 1);
		int[] head = {0, 1, 0};
		String text = message;
		String time = "";
		if (n != -1 && m != -1) {
			String[] values = message.substring(n + 1, m).split(",");
			for (int i = 0; i < values.length && i < head.length; i++) {
				try {
					head[i] = Integer.parseInt(values[i].trim());
				}
				catch (NumberFormatException e) {
				}
			}
			text = message.substring(0, n);
			time = message.substring(m + 1);
		}
		countdown = timer = open(this, text, head[0], head[1], head[2], time, new WarnOkActionListener(this));
	}

	public void jButtonOK_actionPerformed(ActionEvent e) {
		countdown.stop();
		if (timer == countdown)
			timer = null;
		dispose();
	}

	/**
	 * Lays out the text, the time and an OK button that calls close, packs the dialog and starts
	 * its timer: a beep each second when sound is 1 and, when upDown is 0, a countdown from secs
	 * that calls close at 0.
	 */
	static Timer open(JDialog dialog, final String text, final int sound, final int upDown, final int secs,
			String time, final ActionListener close) {
		final JLabel label = new JLabel(AppDirectory.withTime(text, secs));
		JButton ok = new JButton("OK");
		ok.addActionListener(close);
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		panel.add(label, BorderLayout.NORTH);
		panel.add(new JLabel(time), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(ok);
		panel.add(buttons, BorderLayout.SOUTH);
		dialog.getContentPane().add(panel);
		final JDialog owner = dialog;
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				close.actionPerformed(new ActionEvent(owner, ActionEvent.ACTION_PERFORMED, "OK"));
			}
		});
		dialog.pack();
		Timer t = new Timer(1000, new ActionListener() {
			private int left = secs;

			public void actionPerformed(ActionEvent e) {
				if (sound == 1)
					Toolkit.getDefaultToolkit().beep();
				if (upDown != 0)
					return;
				if (--left <= 0)
					close.actionPerformed(e);
				else
					label.setText(AppDirectory.withTime(text, left));
			}
		});
		t.start();
		return t;
	}
}
