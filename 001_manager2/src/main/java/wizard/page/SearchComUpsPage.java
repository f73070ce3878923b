/*
 * Wizard page that runs a UPS search and shows its progress in a centered 420 by 200 panel.
 * forwardFun runs on the forward task's thread: it writes start values to the buffered data layer,
 * then polls that layer while it advances the progress bar. The searching flag disables forward,
 * skip and cancel until polling ends, and back is always disabled.
 */
package wizard.page;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import manager2.Manager2;

import unnamed.ManagerHelper;
import unnamed.WizardListener;
import unnamed.UiUtil;

import wizard.WizardChangeEvent;
import wizard.page.panel.ProgressPanel;

public class SearchComUpsPage extends AbCenterWizardPage {
	
	private static final long serialVersionUID = 1L;
	private ProgressPanel progressBar;
	private boolean searching;
	
	public SearchComUpsPage() {
		super(ManagerHelper.localize("w.search_comm_title"));
		progressBar = new ProgressPanel(
			ManagerHelper.localize("w.search_comm_barmes"));
		this.add(progressBar, BorderLayout.CENTER);
		this.setCenterSize(420, 200);
		
		this.setBackground(UiUtil.backgroundColor);
		progressBar.setBackground(UiUtil.backgroundColor);
		System.out.println("========SearchComUpsPage ViewBuffer="+Manager2.connectMode);
	}

	public JPanel getCenterPanel() {
		return progressBar;
	}

	public void onPageShow() {}
	
	public boolean canBack() {
		return false;
	}
	
	public boolean canForward() {
		if(!searching)
			return true;
		else
			return false;
	}
	
	public boolean canSkip() {
		if(!searching)
			return true;
		else
			return false;
	}
	
	public boolean canCancel() {
		if(!searching)
			return true;
		else
			return false;
	}
	
	public String getForwardStr() {
		return ManagerHelper.localize("search");
	}

	public void forwardFun(WizardListener wl, WizardChangeEvent evt) {
		// The two writes happen only when item 113 reads 0 and item 101 reads 1; otherwise the
		// search proceeds without writing anything.
		if(ManagerHelper.getDataIntBuffered(Manager2.upsModel,113,-1,Manager2.connectMode) == 0 
			&& ManagerHelper.getDataIntBuffered(Manager2.upsModel,101,-1,Manager2.connectMode) == 1) {
			ManagerHelper.setDataBuffered(Manager2.upsModel,113,1,"",-1L,Manager2.connectMode);
			ManagerHelper.setDataBuffered(Manager2.upsModel,116,0,"",-1L,Manager2.connectMode);
		}
		searching = true;
		wl.onForwardStart(evt);
		UiUtil.sleepMillis(100L);
		// The loop runs at least 11 ticks (about 4.6 s at 420 ms each), keeps going while item 114
		// reads 1 and stops at tick 100. The longest run is 50 × 420 + 40 × 625 + 9 × 1000 ms,
		// about 55 s.
		int i = 0;
		while(i <= 10 || ManagerHelper.getDataIntBuffered(
					Manager2.upsModel,114,-1,0) == 1) {// 114: search still in progress
			i++;
			if(i >= 100)
				break;
			progressBar.setValue(i);
			if(i <= 50)
				UiUtil.sleepMillis(420L);
			else if(i <= 90)
				UiUtil.sleepMillis(625L);
			else
				UiUtil.sleepMillis(1000L);
		}
		progressBar.setValue(100);
		searching = false;
		System.out.println(i + ", searching = " + ManagerHelper.getDataIntBuffered(
				Manager2.upsModel,114,-1,0));
		// The page completes whether or not polling saw the search finish, so the wizard always
		// advances.
		setCompleted();
	}

	public void onPageHide() {}
	
}
