/*
 * A text field whose preferred size is 7 pixels per stored digit count, at least 40 wide and
 * always 22 high.
 */
package manager2.gui.common;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * テキストフィールドの設定を行う
 * @extends: JTextField
 */
public class STextField extends JTextField {

	/**
	 * 桁数
	 */
	int charlen;

	/**
	 * コンストラクタ
	 * @param i 桁数
	 */
	public STextField(int i){
		charlen = i;
	}
	@Override
	public Dimension getPreferredSize(){
		int lenX = 0;
		// For example, 4 digits give 28, which is raised to 40, while 10 digits give 70.
		if ( (lenX = charlen * 7) < 40 ){
			lenX = 40;
		}
		return new Dimension(lenX, 22);
	}
}
