/*
 * Keeps the look and feel's preferred width but fixes the preferred height at 22 pixels.
 */
package manager2.gui.common;

import java.awt.Dimension;

import javax.swing.JRadioButton;

/**
 * ラジオボタンのサイズ設定を行う.
 * @extends: JRadioButton
 */
public class SRadioButton extends JRadioButton {

	
	@Override
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		dim.height = 22;
		return dim;
	}
}
