/*
 * Lets the user change the manager password held as data item 1304 of Manager2.upsModel. The old
 * password must match the stored one before the new and confirmation entries are compared. On a
 * match the new value is written back, Manager2.controlAccepted is set, the window title is
 * refreshed and the configuration is written. The OK button and Enter in the new or confirmation
 * field all run apply_ok. Cancel and closing the window go through cancel(), which DialogComm
 * provides along with both buttons.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import unnamed.ManagerHelper;

public class Dialog_AgentSetting extends DialogComm {

   /**
    * Absolute layout: each component below is placed by XYConstraints on a panel sized 350 by 150.
    */
   XYLayout xYLayout1 = new XYLayout();
   JPanel jPanel1 = new JPanel();
   JPasswordField jPasswordField = new JPasswordField();
   JPasswordField jConfirmField = new JPasswordField();
   JLabel jLabelModel = new JLabel();
   JLabel jLabelPassword = new JLabel();
   JLabel jLabelConfirm = new JLabel();
   JLabel labelOldPassword = new JLabel();
   JPasswordField fieldOldPassword = new JPasswordField();

   public Dialog_AgentSetting(Frame parent) {
      super(parent);
      this.enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);

      try {
         this.setTitle(ManagerHelper.localize("Dialog_Manager_Title"));
         this.jPanel1.setLayout(this.xYLayout1);
         this.xYLayout1.setHeight(150);
         this.xYLayout1.setWidth(350);
         this.jLabelPassword.setText(ManagerHelper.localize("DialogNewPassword"));
         this.jLabelConfirm.setText(ManagerHelper.localize("Dialog_Manager_Confirm"));
         this.labelOldPassword.setText(ManagerHelper.localize("DialogOldPassword"));
         // Placeholder captions, replaced by localized text after the try block; that replacement
         // also runs if setup fails part-way.
         this.jButtonOK.setText("OK");
         this.jButtonOK.setMnemonic('O');
         this.jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
         this.jButtonOK.addActionListener(this);
         this.jButtonCancel.addActionListener(this);
         this.jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
         this.jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
         this.jButtonCancel.setMnemonic('C');
         this.jButtonCancel.setText("Cancel");
         this.getContentPane().add(this.jPanel1, (Object)null);
         this.jPanel1.add(this.labelOldPassword, new XYConstraints(10, 10, 150, 22));
         this.jPanel1.add(this.fieldOldPassword, new XYConstraints(162, 10, 120, 22));
         this.jPanel1.add(this.jPasswordField, new XYConstraints(162, 42, 120, 22));
         this.jPanel1.add(this.jLabelPassword, new XYConstraints(10, 42, 150, 22));
         this.jPanel1.add(this.jConfirmField, new XYConstraints(162, 74, 120, 22));
         this.jPanel1.add(this.jLabelConfirm, new XYConstraints(10, 74, 150, 22));
         this.jPanel1.add(this.jButtonCancel, new XYConstraints(170, 116, 75, 24));
         this.jPanel1.add(this.jButtonOK, new XYConstraints(55, 116, 75, 24));
         this.jPasswordField.setText("");
         this.jConfirmField.setText("");
         // Pressing Enter in the new or confirmation field submits like OK; the old-password field
         // has no such listener.
         this.jPasswordField.addActionListener(new ActionListener(){

            @Override
            public final void actionPerformed(ActionEvent event) {
               Dialog_AgentSetting.this.jPasswordField_actionPerformed(event);
            }
         });
         this.jConfirmField.addActionListener(new ActionListener(){

            @Override
            public final void actionPerformed(ActionEvent event) {
               Dialog_AgentSetting.this.jConfirmField_actionPerformed(event);
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.jButtonOK.setText(ManagerHelper.localize("DialogOK"));
      this.jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
      this.pack();
      this.setResizable(false);

   }

   /**
    * Routes window closing through cancel() before the default handling, so closing behaves like
    * Cancel.
    */
   @Override
   protected void processWindowEvent(WindowEvent event) {
      // 201 = window closing
      if(event.getID() == 201) {
         this.cancel();
      }

      super.processWindowEvent(event);
   }

   @Override
   public void jButtonCancel_actionPerformed(ActionEvent event) {
      this.cancel();
   }

   @Override
   public void jButtonOK_actionPerformed(ActionEvent event) {
      this.apply_ok();
   }

   void jPasswordField_actionPerformed(ActionEvent event) {
      this.apply_ok();
   }

   void jConfirmField_actionPerformed(ActionEvent event) {
      this.apply_ok();
   }

   /**
    * Each failed check shows a message and returns with the dialog still open, so the user can
    * correct the entries and retry.
    */
   void apply_ok() {
      String oldPassword = this.fieldOldPassword.getText();
      // item 1304 holds the stored manager password
      String storedPassword = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 1304, -1, ManagerHelper.getDisplayMode());
      // Nulls become empty strings so equals never sees null; a stored null therefore matches an
      // empty old-password entry.
      if(oldPassword == null) {
         oldPassword = "";
      }

      if(storedPassword == null) {
         storedPassword = "";
      }

      boolean oldPasswordOk;
      if(!storedPassword.equals(oldPassword)) {
         oldPasswordOk = false;
         JOptionPane.showMessageDialog(this, ManagerHelper.localize("error.password"), "Winpower", 0);
      } else {
         oldPasswordOk = true;
      }

      if(oldPasswordOk) {
         String newPassword = this.jPasswordField.getText();
         String confirmPassword = this.jConfirmField.getText();
         if(newPassword == null) {
            newPassword = "";
         }

         if(confirmPassword == null) {
            confirmPassword = "";
         }

         // Two empty entries are equal, so an empty new password passes this check and is stored.
         if(!confirmPassword.equals(newPassword)) {
            JOptionPane.showMessageDialog(this, ManagerHelper.localize("DialogAgentSet_InconsistentPassword"), "Winpower", 0);
         } else {
            // The new value is set before writeCfg runs. Setting controlAccepted also enables OK
            // in Dialog_AddSSH instances created afterwards. cancel() closes the dialog last.
            ManagerHelper.setDataBuffered(Manager2.upsModel, 1304, -1, newPassword, -1L, ManagerHelper.getDisplayMode());
            Manager2.controlAccepted = true;
            ManagerHelper.updateWindowTitle(Manager2.hostName);
            ManagerHelper.writeCfg(Manager2.upsModel, ManagerHelper.getDisplayMode());
            this.cancel();
         }
      }
   }

}
