package gui.tool;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A combo box as wide as the given number of characters, 8 pixels each.
 */
public class SComboBox extends JComboBox {
	private static final long serialVersionUID = 1L;
	private int columns;

	public SComboBox(int columns) {
		this.columns = columns;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		return new Dimension(columns * 8, d.height);
	}
}
