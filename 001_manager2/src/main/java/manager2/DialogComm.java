package manager2;

import gui.tool.SButton;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

import unnamed.ClickTimer;

/**
 * Base dialog with OK and Cancel buttons; subclasses must register this as the buttons' listener.
 */
public abstract class DialogComm extends JDialog implements ActionListener {

	public JButton jButtonOK = new SButton();
	public JButton jButtonCancel = new SButton();

	public abstract void jButtonOK_actionPerformed(ActionEvent e);

	public abstract void jButtonCancel_actionPerformed(ActionEvent e);

	public DialogComm(Frame parentgui) {
		super(parentgui);
	}

	public DialogComm(Dialog parentgui) {
		super(parentgui);
	}

	public void cancel(){
		// OK runs its handler and then disposes the dialog; Cancel runs only its handler, so that
		// handler must close the dialog itself.
		System.gc();
		dispose();
	}

	public void actionPerformed(ActionEvent e) {		
		ClickTimer.lastClickTime = System.currentTimeMillis();
		if (e.getSource() == jButtonOK){
			jButtonOK_actionPerformed(e);
			cancel();
		} else if (e.getSource() == jButtonCancel){
			jButtonCancel_actionPerformed(e);
		}
	}	
}
