package monitor1;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * The notice that the agent has started (event 18); it stays until OK.
 */
public class AgentStartDialog extends JDialog {

	public AgentStartDialog(String text) {
		super((Frame) null, "Agent", false);
		WarnDialog.open(this, text, 0, 1, 0, "", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		}).stop();
	}
}
