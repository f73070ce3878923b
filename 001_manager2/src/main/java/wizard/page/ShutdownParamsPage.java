/*
 * Wizard page that embeds Panel_Settings in a scroll pane and labels the forward button as save.
 * It keeps the default can* answers, so it can be skipped.
 */
package wizard.page;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import manager2.Panel_Settings;

import unnamed.ManagerHelper;
import unnamed.WizardListener;
import unnamed.UiUtil;

import wizard.WizardChangeEvent;

public class ShutdownParamsPage extends AbWizardPage {
	
	private static final long serialVersionUID = 1L;
	private Panel_Settings panel;
	
	public ShutdownParamsPage(JDialog parent) {
		super(ManagerHelper.localize("DialogChangeSettings"));
		panel = new Panel_Settings(parent);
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
	
	/**
	 * Saves through the panel's OK handler with a null event and always marks the page completed,
	 * so forward advances without checking any result.
	 */
	public void forwardFun(WizardListener wl, WizardChangeEvent evt) {
		panel.jButtonOK_actionPerformed(null);
		setCompleted();
	}

	public void onPageHide() {}
	
}
