/*
 * Prompts for one e-mail address and hands it back through the static
 * Panel_EMail.sNewEMailAddress. OK stores the typed text only if it contains an '@'. Cancel stores
 * an empty string. Either one then calls the inherited cancel(). The constructor places a label, a
 * text field and the inherited OK and Cancel buttons at fixed XY positions, and pressing Enter in
 * the field runs the same check as OK.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dialog;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.ManagerHelper;

public class P_Dialog_AddEMailTo extends DialogComm
{
	private static final long serialVersionUID = 1L;
	
	XYLayout xYLayout1 = new XYLayout();
    JPanel jPanel1 = new JPanel();
    JLabel jLabelEMailTo = new JLabel();
    JTextField jTextFieldEMail = new JTextField();
    
    public P_Dialog_AddEMailTo(final Dialog parent) {
        super(parent);
        // 64 is AWT's window event mask, so processWindowEvent below receives this dialog's window
        // events.
        enableEvents(64L);
        final P_Dialog_AddEMailTo dialog = this;
        final P_Dialog_AddEMailTo listener = this;
        try {
        	this.setTitle(ManagerHelper.localize("Dialog_AddBroadcastUser"));
        	dialog.jPanel1.setLayout(dialog.xYLayout1);
        	dialog.xYLayout1.setHeight(105);
        	dialog.xYLayout1.setWidth(470);
        	dialog.jButtonOK.setText("OK");
        	dialog.jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
        	dialog.jButtonOK.setMargin(new Insets(2, 2, 2, 2));
        	dialog.jButtonOK.setMnemonic('O');
        	dialog.jButtonOK.addActionListener(listener);
        	dialog.jButtonCancel.addActionListener(listener);

        	dialog.jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
        	dialog.jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
        	dialog.jButtonCancel.setMnemonic('C');
        	dialog.jButtonCancel.setText("Cancel");
        	// Enter in the text field goes straight to the OK handler, so typing an address and
        	// pressing Enter validates and submits it.
        	dialog.jTextFieldEMail.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    dialog.jButtonOK_actionPerformed(e);
                }
            });        	
                       
            dialog.getContentPane().add(dialog.jPanel1, null);
            // Fixed coordinates: the 240-wide label starts at x=6, so the field begins right after
            // it at x=246, and OK (x=150) sits left of Cancel (x=233) on the lower row.
            dialog.jPanel1.add(dialog.jLabelEMailTo, new XYConstraints(6, 30, 240, 24));
            dialog.jPanel1.add(dialog.jTextFieldEMail, new XYConstraints(246, 30, 200, 24));
            dialog.jPanel1.add(dialog.jButtonCancel, new XYConstraints(233, 74, 75, 24));
            dialog.jPanel1.add(dialog.jButtonOK, new XYConstraints(150, 74, 75, 24));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs after the try block and replaces the title and the plain "OK"/"Cancel" texts set
        // inside it with localized ones.
        this.setTitle(ManagerHelper.localize("Dialog_AddEMailToAddress"));
    	this.jLabelEMailTo.setText(ManagerHelper.localize("DialogSpecialUser_EMail"));
    	this.jButtonOK.setText(ManagerHelper.localize("DialogOK"));
    	this.jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));     	
        this.pack();
        this.setResizable(false);
    }
	
    @Override
    protected void processWindowEvent(final WindowEvent e) {
        // 201 is WindowEvent.WINDOW_CLOSING, so closing the window from its frame goes through
        // cancel() before the default handling.
        if (e.getID() == 201) {
            this.cancel();
        }
        super.processWindowEvent(e);
    }
    
    @Override
	public void jButtonCancel_actionPerformed(ActionEvent e) {
        // An empty address tells whoever reads the shared field afterwards that nothing was
        // entered.
        Panel_EMail.sNewEMailAddress = "";
        cancel();
    }
    
    @Override
	public void jButtonOK_actionPerformed(ActionEvent e) {
        String str = this.jTextFieldEMail.getText();
        if (str == null) {
            str = "";
        }
        // Only checks for at least one '@' (char 64). For example, "a@b" passes, while "ab" or ""
        // shows the error, stores nothing and leaves the dialog open.
        if (str.equals("") || str.indexOf(64, 0) == -1) {
            JOptionPane.showMessageDialog(this, ManagerHelper.localize("DialogSpecialUser_EMailError"), "Winpower", 0);
            return;
        }
        Panel_EMail.sNewEMailAddress = str;
        cancel();
    }
}
