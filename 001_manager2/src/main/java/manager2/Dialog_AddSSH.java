/*
 * Collects an IP address, user name, password and shutdown command for one remote host and hands
 * them to the owning Dialog_ConfigSSH. The owner's dialog type decides the title and the command
 * list. Type 1 offers shell shutdown commands, and any other type gets a shorter
 * shutdown/standby/poweroff set under the ESXi title. ButtonListener validates the fields on OK
 * and asks the owner whether the entry is already listed. Only then does it store the entry
 * through setSSHData and close the modal dialog.
 */
package manager2;

import gui.tool.SButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import manager2.gui.common.GridBagPanel;
import manager2.gui.common.GuiPasswordField;
import manager2.gui.common.STextField;

import brasanex.tool.Strtool;

import unnamed.BaseActionListener;
import unnamed.ManagerHelper;
import unnamed.AppDirectory;

class Dialog_AddSSH extends JDialog {

   private JButton btnOK = new SButton();
   private JButton btnCancel = new SButton();
   private JLabel labelIp = new JLabel();
   private JLabel labelUsername = new JLabel();
   private JLabel labelPassword = new JLabel();
   private JTextField fieldIp = new STextField(20);
   private JTextField fieldUsername = new STextField(20);
   private JPasswordField fieldPassword = new GuiPasswordField(20);
   private JLabel labelAction = new JLabel();
   private JComboBox comboAction = new JComboBox();
   /**
    * Owner that supplies the dialog type and the duplicate check, and that receives each accepted
    * entry.
    */
   private Dialog_ConfigSSH configSSH;


   public Dialog_AddSSH(Dialog_ConfigSSH configSSH) {
      this.configSSH = configSSH;
      this.enableEvents(64L);
      this.setModal(true);

      try {
         this.setDlgTitle();
         this.btnOK.setText(ManagerHelper.localize("DialogOK"));
         // OK stays disabled unless Manager2.controlAccepted was already true when this dialog was
         // built. Dialog_AgentSetting sets that flag after a successful password change, but the
         // button state is not re-checked later.
         this.btnOK.setEnabled(Manager2.controlAccepted);
         this.btnCancel.setText(ManagerHelper.localize("DialogCancel"));
         this.labelIp.setText(ManagerHelper.localize("Dialog_ManualIP"));
         this.labelUsername.setText(ManagerHelper.localize("DialogSpecialUser_Name"));
         this.labelPassword.setText(ManagerHelper.localize("Dialog_AuthPassword"));
         this.labelAction.setText(ManagerHelper.localize("ShutdownAction"));
         if(this.configSSH.getDialogType() == 1) {
            this.comboAction.addItem("shutdown -h now");
            this.comboAction.addItem("shutdown");
            this.comboAction.addItem("init 5");
            this.comboAction.addItem("init 0");
            this.comboAction.addItem("poweroff");
         } else {
            this.comboAction.addItem("shutdown");
            this.comboAction.addItem("standby");
            this.comboAction.addItem("poweroff");
         }

         ButtonListener listener = this.new ButtonListener();
         ManagerHelper.styleButton(this.btnOK, 'O', listener);
         ManagerHelper.styleButton(this.btnCancel, 'C', listener);
         GridBagPanel fieldsPanel = new GridBagPanel();
         fieldsPanel.addObjectNewRow(this.labelIp);
         fieldsPanel.addObject(this.fieldIp);
         fieldsPanel.addObjectNewRow(this.labelUsername);
         fieldsPanel.addObject(this.fieldUsername);
         fieldsPanel.addObjectNewRow(this.labelPassword);
         fieldsPanel.addObject(this.fieldPassword);
         fieldsPanel.addObjectNewRow(this.labelAction);
         fieldsPanel.addObject(this.comboAction);
         JPanel buttonPanel = new JPanel();
         buttonPanel.add(this.btnOK);
         buttonPanel.add(this.btnCancel);
         JPanel mainPanel = new JPanel();
         mainPanel.setLayout(new BorderLayout());
         mainPanel.add(fieldsPanel, "Center");
         mainPanel.add(buttonPanel, "South");
         this.getContentPane().add(mainPanel, (Object)null);
         // Clears the fields and selects the per-type default command; it runs after the combo is
         // filled, so that default is one of the items just added.
         this.initData();
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.pack();
   }

   protected void setDlgTitle() {
      if(this.configSSH.getDialogType() == 1) {
         this.setTitle(ManagerHelper.localize("DialogAddSSH"));
      } else {
         this.setTitle(ManagerHelper.localize("DialogAddESXi"));
      }

   }

   protected void initData() {
      this.fieldIp.setText("");
      this.fieldUsername.setText("");
      this.fieldPassword.setText("");
      if(this.configSSH.getDialogType() == 1) {
         this.comboAction.setSelectedItem("shutdown -h now");
      } else {
         this.comboAction.setSelectedItem("shutdown");
      }

   }

   /**
    * Width is the widest label-plus-field row among IP, user name and password, plus 60, but never
    * below 300; height is fixed at 200. Example: a 90-pixel label beside a 220-pixel field gives
    * 310 + 60 = 370.
    */
   @Override
   public Dimension getPreferredSize() {
      int ipWidth = this.labelIp.getPreferredSize().width + this.fieldIp.getPreferredSize().width;
      int userWidth = this.labelUsername.getPreferredSize().width + this.fieldUsername.getPreferredSize().width;
      int passwordWidth = this.labelPassword.getPreferredSize().width + this.fieldPassword.getPreferredSize().width;
      return new Dimension(Math.max(300, 60 + Math.max(Math.max(ipWidth, userWidth), passwordWidth)), 200);
   }

   /**
    * Handles both buttons, reaching the dialog's fields through owner, which is set to the
    * enclosing instance.
    */
   final class ButtonListener extends BaseActionListener {

      private Dialog_AddSSH owner;

      private ButtonListener() {
         this.owner = Dialog_AddSSH.this;
      }

      @Override
      public final void actionPerformed(ActionEvent event) {
         super.actionPerformed(event);
         if(event.getSource() == this.owner.btnOK) {
            // Checks run in the order IP, user name, password, duplicate. The first failure shows
            // its one message and skips the rest, leaving the dialog open with the input intact.
            boolean valid = true;
            if(!AppDirectory.isValidIp(this.owner.fieldIp.getText())) {
               valid = false;
               JOptionPane.showMessageDialog(this.owner, ManagerHelper.localize("Warning_IPInvalid"), "Winpower", 0);
            } else if(Strtool.isEmpty(this.owner.fieldUsername.getText())) {
               valid = false;
               // The message starts with the label's own text, so it names whichever field is
               // blank.
               JOptionPane.showMessageDialog(this.owner, this.owner.labelUsername.getText() + ManagerHelper.localize("DialogSettingsBeBlankWarn"), "Winpower", 0);
            } else if(Strtool.isEmpty(this.owner.fieldPassword.getText())) {
               valid = false;
               JOptionPane.showMessageDialog(this.owner, this.owner.labelPassword.getText() + ManagerHelper.localize("DialogSettingsBeBlankWarn"), "Winpower", 0);
            } else if(this.owner.configSSH.alreadyInList(this.owner.configSSH.getSSHData(this.owner.fieldIp.getText(), this.owner.fieldUsername.getText(), this.owner.fieldPassword.getText(), (String)this.owner.comboAction.getSelectedItem()))) {
               valid = false;
               JOptionPane.showMessageDialog(this.owner, ManagerHelper.localize("Dialog_SNMPIPExist"), "Winpower", 0);
            }

            if(valid) {
               // Only reached when every check passed; the same field values that were just
               // checked are passed to the owner.
               this.owner.configSSH.setSSHData(this.owner.fieldIp.getText(), this.owner.fieldUsername.getText(), this.owner.fieldPassword.getText(), (String)this.owner.comboAction.getSelectedItem());
               System.gc();
               this.owner.dispose();
            }
         } else if(event.getSource() == this.owner.btnCancel) {
            // Cancel closes the dialog without passing anything to the owner.
            System.gc();
            this.owner.dispose();
         }

      }

   }
}
