package manager2;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.ClickTimer;
import unnamed.ManagerHelper;

/**
 * The About box: the application's title and the Java that runs the manager.
 */
public class Dialog_About extends DialogComm {

	public Dialog_About(Frame parent) {
		super(parent);
		setTitle(ManagerHelper.stripMnemonic(ManagerHelper.localize("Menu_About")));
		JPanel text = new JPanel(new BorderLayout(5, 5));
		text.setBorder(BorderFactory.createEmptyBorder(15, 20, 10, 20));
		text.add(new JLabel(ClickTimer.appTitle()), BorderLayout.NORTH);
		text.add(new JLabel("Java " + System.getProperty("java.version")), BorderLayout.CENTER);
		jButtonOK.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("DialogOK"), 'O'));
		jButtonOK.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(jButtonOK);
		getContentPane().add(text, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setResizable(false);
	}

	public void jButtonOK_actionPerformed(ActionEvent e) {
	}

	public void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}
}
