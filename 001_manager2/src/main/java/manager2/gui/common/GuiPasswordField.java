package manager2.gui.common;

import javax.swing.JPasswordField;

/**
 * A password field the given number of columns wide.
 */
public class GuiPasswordField extends JPasswordField {

	public GuiPasswordField(int columns) {
		super(columns);
	}
}
