/*
 * Forwards every action event unchanged to the given WarnDialog's OK button handler, keeping the
 * handling logic inside the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import monitor1.WarnDialog;

public final class WarnOkActionListener implements ActionListener{
	
	private WarnDialog dialog;
	
	public WarnOkActionListener(WarnDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.jButtonOK_actionPerformed(e);
	}
	
}
