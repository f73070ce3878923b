package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The base of the window's menu and button listeners: it records the time of the last click.
 */
public class BaseActionListener implements ActionListener
{
	public void actionPerformed(ActionEvent e)
	{
		ClickTimer.lastClickTime = System.currentTimeMillis();
	}
}
