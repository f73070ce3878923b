package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_Warn;

/**
 * Forwards every action event unchanged to the warning dialog's OK handler; the dialog must not be
 * null.
 */
public final class WarnOkActionListener implements ActionListener{
	
	private Dialog_Warn dialog;
	
	public WarnOkActionListener(Dialog_Warn dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.jButtonOK_actionPerformed(e);
	}
	
}
