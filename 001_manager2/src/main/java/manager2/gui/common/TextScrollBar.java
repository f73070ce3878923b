/*
 * The scroll bar reports 12x22 as its preferred, minimum and maximum size, so layout managers
 * cannot stretch or shrink it.
 */
package manager2.gui.common;

import java.awt.Dimension;

import manager2.extend.JScrollBarExtend;

/**
 * テキストメッセージ用スクロールバーのサイズを設定する。
 * @extends: JScrollBarExtend
 */
public class TextScrollBar extends JScrollBarExtend {

	
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(12, 22);
	}


	@Override
	public Dimension getMinimumSize() {
		return new Dimension(12, 22);
	}


	@Override
	public Dimension getMaximumSize() {
		return new Dimension(12, 22);
	}

}
