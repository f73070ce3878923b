package wizard.page.panel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A message above a progress bar (0 to 100), for a wizard page that waits on a search.
 */
public class ProgressPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private final JProgressBar bar = new JProgressBar(0, 100);

	public ProgressPanel(String message) {
		super(new BorderLayout(10, 10));
		add(new JLabel(message), BorderLayout.NORTH);
		bar.setStringPainted(true);
		add(bar, BorderLayout.CENTER);
	}

	public void setValue(int value) {
		bar.setValue(value);
	}
}
