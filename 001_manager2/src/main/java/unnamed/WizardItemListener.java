package unnamed;

import java.awt.event.ActionEvent;

import wizard.dlg.SantWizardDlg;

/**Opens the wizard dialog centered on the holder's parent frame.
 */
public final class WizardItemListener extends BaseActionListener {
	private MenuItemHolder holder;

	public WizardItemListener(MenuItemHolder holder) {
		super();
		this.holder = holder;
	}

	/**
	 * parentFrame must be set before the action fires, because centerOnFrame reads its location
	 * directly.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		SantWizardDlg wizard = new SantWizardDlg(holder.parentFrame, false);
		UiUtil.centerOnFrame(holder.parentFrame, wizard);
		wizard.setVisible(true);
	}

}
