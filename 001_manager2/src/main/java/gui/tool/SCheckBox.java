package gui.tool;

import javax.swing.JCheckBox;

/**
 * The check box of the manager's dialogs.
 */
public class SCheckBox extends JCheckBox {
	private static final long serialVersionUID = 1L;

	public SCheckBox(String text) {
		super(text);
	}
}
