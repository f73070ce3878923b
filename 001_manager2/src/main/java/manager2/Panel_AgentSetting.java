/*
 * Lets the user change the password held as item 1304 of Manager2.upsModel. apply_ok() first
 * compares the typed old password with the stored value. It then checks that the new password and
 * its confirmation match. Only then does it write the new value, set Manager2.controlAccepted,
 * refresh the window title and save the configuration. Pressing Enter in either new-password
 * field, or calling jButtonOK_actionPerformed, runs this same check. Each failure shows an error
 * box owned by the parent dialog.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import unnamed.ManagerHelper;

public class Panel_AgentSetting extends JPanel
{	
	private static final long serialVersionUID = 1L;
	
	XYLayout xYLayout1 = new XYLayout();
    JComboBox jComboModel = new JComboBox();
	JPasswordField jPasswordField = new JPasswordField();
	JPasswordField jConfirmField = new JPasswordField();

	JLabel jLabelModel = new JLabel();
	JLabel jLabelPassword = new JLabel();
	JLabel jLabelConfirm = new JLabel();

	/**
	 * Used only as the owner of the error message boxes.
	 */
	private JDialog parent;
	
	JLabel labelOldPassword = new JLabel();
	JPasswordField fieldOldPassword = new JPasswordField();
	
    public Panel_AgentSetting( JDialog parent )
    {
    	this.parent = parent;
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
        	setLayout(xYLayout1);
        	xYLayout1.setHeight(150);
        	xYLayout1.setWidth(350);

			jLabelPassword.setText(ManagerHelper.localize("DialogNewPassword"));
			jLabelConfirm.setText(ManagerHelper.localize("Dialog_Manager_Confirm"));
			
			/** start oldPassword */
			labelOldPassword.setText(ManagerHelper.localize("DialogOldPassword"));
			// Rows are 32 pixels apart (old at y=10, new at y=42, confirm at y=74), with labels at
			// x=10, width 150, and fields at x=162.
			add(labelOldPassword, new XYConstraints(10,  10, 150, 22));
			add(fieldOldPassword, new XYConstraints(162, 10, 120, 22));
			/** end oldPassword */
			
			add(jPasswordField,   new XYConstraints(162, 42, 120, 22));
			add(jLabelPassword,   new XYConstraints(10, 42, 150, 22));
			add(jConfirmField,    new XYConstraints(162, 74, 120, 22));
			add(jLabelConfirm,    new XYConstraints(10, 74, 150, 22));
			
			jPasswordField.setText("");
			jConfirmField.setText("");
			jPasswordField.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    jPasswordField_actionPerformed(e);
                }
            });       	
			jConfirmField.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    jConfirmField_actionPerformed(e);
                }
            });       	
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
    }
    
    /**
     * Runs the full check but discards apply_ok's boolean result.
     */
    public void jButtonOK_actionPerformed(ActionEvent e)
    {
    	apply_ok();
    }
    
	/**
	 * Enter here validates immediately. For example, new "abc" with confirmation still empty fails
	 * with the mismatch message.
	 */
	void jPasswordField_actionPerformed(ActionEvent e)
	{
		apply_ok();
	}

	void jConfirmField_actionPerformed(ActionEvent e)
	{
		apply_ok();
	}

	/**
	 * 假定依据原密码修改密码
	 */
	public boolean apply_ok()
	{
		Panel_AgentSetting panel = this;
		boolean		btemp;
		String strInputOldPassword = fieldOldPassword.getText();// get old password from edit

		String buffer = null;
		// Connect modes 0 and 3 both read the stored value with mode 0, and any other mode is
		// passed through unchanged.
		if( Manager2.connectMode == 0 || Manager2.connectMode == 3 )
			buffer = ManagerHelper.getDataStringBuffered(Manager2.upsModel,
												   1304, -1, 0);
		else
			buffer = ManagerHelper.getDataStringBuffered(Manager2.upsModel,
				   1304, -1, Manager2.connectMode);

		if(strInputOldPassword == null) strInputOldPassword = "";
		// A null stored value counts as empty, so with nothing stored, an empty old-password field
		// passes.
		if(buffer == null ) buffer = "";

		if(buffer.equals(strInputOldPassword))
		{// 原密码正确，继续
			btemp = true;
		}
		else
		{// 原密码输入错误
			btemp = false;
			String error = ManagerHelper.localize("error.password");
			JOptionPane.showMessageDialog(panel.parent, error, "Winpower",
										  JOptionPane.ERROR_MESSAGE );
		}
		// A wrong old password returns here, before the new fields are read, so nothing is
		// written.
		if (!btemp) return false;
		
		// 下面将原有的密码操作修改至对应密码
    	String s1 = jPasswordField.getText();
    	String s2 = jConfirmField.getText();
    	if( s1==null) s1 = "";
    	if( s2==null) s2 = "";
    	// Exact comparison: "abc" against "abc" succeeds and "abc" against "abd" fails. Two empty
    	// fields also match, so an empty new password is written.
    	if(s2.equals(s1))
    	{
    		ManagerHelper.setDataBuffered(Manager2.upsModel, 1304,
    				-1, s1, -1L, ManagerHelper.getDisplayMode());
			// Only reached after a successful write, so the flag, title refresh and config save
			// all reflect the new password.
			Manager2.controlAccepted = true;
			ManagerHelper.updateWindowTitle(Manager2.hostName);
			ManagerHelper.writeCfg(Manager2.upsModel, Manager2.connectMode);
			return true;
    	}
        else
        {
        	String error = ManagerHelper.localize("DialogAgentSet_InconsistentPassword");
    		JOptionPane.showMessageDialog(this.parent, error, "Winpower", JOptionPane.ERROR_MESSAGE );
    		// The typed fields are left as they are, so the user can correct them and retry.
    		return false;
        }
	}
}
