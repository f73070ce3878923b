package manager2;

import gui.tool.SButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import unnamed.ClickTimer;
import unnamed.ManagerHelper;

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

	/** The OK and Cancel buttons in a row, with their texts and this dialog as their listener. */
	protected JPanel createButtonRow() {
		jButtonOK.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("DialogOK"), 'O'));
		jButtonCancel.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("DialogCancel"), 'C'));
		jButtonOK.addActionListener(this);
		jButtonCancel.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(jButtonOK);
		buttons.add(jButtonCancel);
		return buttons;
	}

	/**
	 * Lays the dialog out: the content above the OK and Cancel row, OK only for a user whose
	 * control is accepted. Returns the row, for more buttons.
	 */
	protected JPanel addContentAndButtons(Component content) {
		JPanel buttons = createButtonRow();
		jButtonOK.setEnabled(Manager2.controlAccepted);
		getContentPane().add(content, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		return buttons;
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
