/*
 * Pairs a Swing menu item with an AWT parent frame; enabling or disabling the item goes through
 * ManagerHelper.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.JMenuItem;

public final class MenuItemHolder {
	public JMenuItem	menuItem;
	public Frame	parentFrame;
	
	public MenuItemHolder() {
		menuItem = new JMenuItem();		
	}
	
	public final void setMenuEnabled(boolean enable) {
		ManagerHelper.setMenuEnabled(menuItem, enable);
	}
}
