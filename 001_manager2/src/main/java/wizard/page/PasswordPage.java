/*
 * Wizard page that shows the agent settings panel centered at 300 by 110 pixels and applies it on
 * forward. The page can be neither skipped nor cancelled, so the user gets past it only through a
 * successful apply.
 */
package wizard.page;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

import manager2.Panel_AgentSetting;

import unnamed.ManagerHelper;
import unnamed.WizardListener;
import unnamed.UiUtil;

import wizard.WizardChangeEvent;

public class PasswordPage extends AbCenterWizardPage {
	
	private static final long serialVersionUID = 1L;
	private Panel_AgentSetting panel;
	
	public PasswordPage(JDialog parent) {
		super("Change default password");
		panel = new Panel_AgentSetting(parent);
		Border bord = UiUtil.createBevelBorder();
		panel.setBorder(bord);
		this.setCenterSize(300, 110);
		this.add(panel, BorderLayout.CENTER);
		this.setBackground(UiUtil.backgroundColor);
		
	}

	public JPanel getCenterPanel() {
		return panel;
	}

	public void onPageShow() {}

	public String getForwardStr() {
		return ManagerHelper.localize("w.BT_STR_CHANGE");
	}
	
	public boolean canForward() {
		return true;
	}

	public boolean canSkip() {
		return false;
	}
	
	public boolean canCancel() {
		return false;
	}

	/**
	 * Advances only when apply_ok returns true; otherwise the event is told to keep its old state
	 * and, with completed still false, the page stays shown.
	 */
	public void forwardFun(WizardListener wl, WizardChangeEvent evt) {
		if(panel.apply_ok())
			setCompleted();
		else
			evt.remainOldState();
	}
	
	public void onPageHide() {}
	
}
