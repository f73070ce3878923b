/*
 * Asks for a password and compares it with the string stored under data key 1304 for the current
 * display mode. A match sets Manager2.controlAccepted to true. A mismatch sets it to false and
 * shows an error. Either way the window title is updated and the dialog closes, so there is one
 * attempt per opening.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import unnamed.ManagerHelper;
import unnamed.PasswordInfo;

/**
 * Root password dialog. The result is kept in Manager2.controlAccepted, which other dialogs read to
 * enable their OK buttons.
 */
public class Dialog_Root
        extends DialogComm
{
    XYLayout xYLayout1 = new XYLayout();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPasswordField jPasswordField1 = new JPasswordField();

    public Dialog_Root(Frame parentFrame)
    {
        super(parentFrame);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // These localized texts replace the English defaults set in jbInit, so they must run after
        // it.
        setTitle(ManagerHelper.localize("Dialog_Root"));
        jButtonOK.setText(ManagerHelper.localize("DialogOK"));
        jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
        jLabel1.setText(ManagerHelper.localize("Dialog_RootPassword"));
        pack();
        setResizable(false);
    }

    /**
     * XYLayout places each component at fixed coordinates inside a panel of 231 by 86.
     */
    private void jbInit()
            throws Exception
    {
        setTitle("Confirmation");
        jPanel1.setLayout(xYLayout1);
        xYLayout1.setHeight(86);
        xYLayout1.setWidth(231);
        jButtonOK.setText("OK");
        jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
        jButtonOK.setMargin(new Insets(2, 2, 2, 2));
        jButtonOK.setMnemonic('O');
        jButtonOK.addActionListener(this);
        jLabel1.setText("Password:");
        jButtonCancel.addActionListener(this);
        jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
        jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
        jButtonCancel.setMnemonic('C');
        jButtonCancel.setText("Cancel");
        jPasswordField1.addActionListener(this);
        getContentPane().add(jPanel1, null);
        jPanel1.add(jPasswordField1, new XYConstraints(98, 16, 120, -1));
        jPanel1.add(jButtonCancel, new XYConstraints(122, 54, 75, 24));
        jPanel1.add(jLabel1, new XYConstraints(11, 16, 84, 24));
        jPanel1.add(jButtonOK, new XYConstraints(32, 54, 75, 24));
    }

    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            cancel();
        }
        super.processWindowEvent(e);
    }

    /**
     * Pressing Enter in the password field calls apply_ok, the same as OK.
     */
    public void actionPerformed(ActionEvent e)
    {
        super.actionPerformed(e);
        if (e.getSource() == jPasswordField1)
        {
            jPasswordField1_actionPerformed(e);
        }
    }

    public void jButtonCancel_actionPerformed(ActionEvent e)
    {
        cancel();
    }

    public void jButtonOK_actionPerformed(ActionEvent e)
    {
        apply_ok();
    }

    void jPasswordField1_actionPerformed(ActionEvent e)
    {
        apply_ok();
    }

    void apply_ok()
    {
        // Both values are turned from null into "" before comparing, so equals never sees a null.
        String
                s1 = jPasswordField1.getText(),
                s2 = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 1304, -1, ManagerHelper.getDisplayMode());

        if (s1 == null)
        {
            s1 = "";
        }

        if (s2 == null)
        {
            s2 = "";
        }

        if (s2.equals(s1))
        {
            Manager2.controlAccepted = true;
        } else
        {
            // A wrong password also revokes any acceptance granted earlier.
            Manager2.controlAccepted = false;
            String error = ManagerHelper.localize("DialogRoot_ErrorPassword") + "\n";
            // The hint text is added to the error only when PasswordInfo has a non-empty
            // description.
            if (!"".equals(PasswordInfo.getDescription()))
            {
                String descriptionHint = ManagerHelper.localize("PasswordDescription");
                error += descriptionHint;
            }
            JOptionPane.showMessageDialog(this, error,
                                          "Winpower", JOptionPane.ERROR_MESSAGE);
        }
        ManagerHelper.updateWindowTitle(Manager2.hostName);
        cancel();
    }
}
