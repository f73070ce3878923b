/*
 * Wizard page that embeds the e-mail settings panel in a scroll pane and saves it when the user
 * presses the forward button, which is labeled as save.
 */
package wizard.page;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import manager2.Panel_EMail;

import unnamed.ManagerHelper;
import unnamed.WizardListener;
import unnamed.UiUtil;

import wizard.WizardChangeEvent;

public class EmailSettingPage extends AbWizardPage {
	
	private static final long serialVersionUID = 1L;
	private Panel_EMail panel;
	
	public EmailSettingPage(JDialog parent) {
		super(ManagerHelper.localize("DialogEMailSettings"));
		panel = new Panel_EMail(parent);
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
	 * Runs the panel's OK handler with no event and marks the page completed without checking any
	 * result, so forward always advances.
	 */
	public void forwardFun(WizardListener wl, WizardChangeEvent evt) {
		panel.jButtonOK_actionPerformed(null);
		setCompleted();
	}

	public void onPageHide() {}
	
}
