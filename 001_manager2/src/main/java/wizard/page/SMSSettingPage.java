/*
 * Wizard page that embeds the SMS settings panel in a scroll pane, labels the forward button as
 * save and allows skipping.
 */
package wizard.page;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import manager2.Panel_SMSSettings2;

import unnamed.ManagerHelper;
import unnamed.WizardListener;
import unnamed.UiUtil;

import wizard.WizardChangeEvent;

public class SMSSettingPage extends AbWizardPage {
	
	private static final long serialVersionUID = 1L;
	private Panel_SMSSettings2 panel;
	
	public SMSSettingPage(JDialog parent) {
		super(ManagerHelper.localize("Dialog_SMS_Title"));
		panel = new Panel_SMSSettings2(parent);
		panel.setBackground(UiUtil.backgroundColor);
		Border bord = UiUtil.createBevelBorder();
		panel.getContentPanel().setBorder(bord);
		JScrollPane jsp = new JScrollPane(panel);
		this.add(jsp, BorderLayout.CENTER);
	}

	public void onPageShow() {}
	
	public String getForwardStr() {
		return ManagerHelper.localize("w.BT_STR_SAVE");
	}
	
	public boolean canSkip() {
		return true;
	}
	
	/**
	 * Saves through the panel's OK handler with a null event and marks the page completed without
	 * checking any result, so forward always advances.
	 */
	public void forwardFun(WizardListener wl, WizardChangeEvent evt) {
		panel.jButtonOK_actionPerformed(null);
		setCompleted();
	}

	public void onPageHide() {}
	
}
