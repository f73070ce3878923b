/*
 * Wizard page that runs an SNMP UPS search through Panel_SearchSnmp and registers each UPS the
 * search adds. forwardFun starts the search and blocks its thread until the panel stops searching;
 * during that time back, forward and skip stay disabled and the cancel button reads cancel.
 * Completion comes from SearchCompletedListener rather than from forwardFun, so the wizard
 * advances only if that listener has called setCompleted by the time forwardFun returns. A
 * cancelled search therefore leaves the page in place.
 */
package wizard.page;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import brasanex.snmpm.api.SearchData;

import manager2.Manager2;
import unnamed.ManagerHelper;
import unnamed.CancelWriter;
import unnamed.WizardListener;
import unnamed.UiUtil;

import wizard.WizardChangeEvent;
import wizard.page.panel.Panel_SearchSnmp;

public class SearchSnmpUpsPage extends AbWizardPage {
	
	private static final long serialVersionUID = 1L;
	private Panel_SearchSnmp panel;
	private JPanel center;
	
	private boolean canceled;
	
	public SearchSnmpUpsPage(JDialog parent) {
		super(ManagerHelper.localize("w.search_snmp_title"));
		
		panel = new Panel_SearchSnmp(parent, new CancelWriter());
		Border bord = UiUtil.createBevelBorder();
		panel.setBorder(bord);
		panel.setSearchCompletedListener(new SearchCompletedListener());
		
		center = new JPanel();
		center.add(panel, null);
		center.setBackground(UiUtil.backgroundColor);
		
		JScrollPane jsp = new JScrollPane(center);
		this.add(jsp, BorderLayout.CENTER);
	}

	public JPanel getCenterPanel() {
		return panel;
	}

	public void onPageShow() {}
	
	public String getForwardStr() {
		return "Search";
	}
	
	public boolean canBack() {
		if(!panel.isSearching())
			return true;
		else
			return false;
	}
	
	public boolean canForward() {
		if(!panel.isSearching())
			return true;
		else
			return false;
	}
	
	public boolean canSkip() {
		if(!panel.isSearching())
			return true;
		else
			return false;
	}
	
	/**
	 * Cleared by cancelFun so that cancel cannot be pressed again while the search stops, and set
	 * again once forwardFun sees the search end.
	 */
	private boolean enableCancel = true;
	public boolean canCancel() {
			return enableCancel;
	}
	
	public String getCancelText() {
		if(panel.isSearching())//搜索中
			return ManagerHelper.localize("cancel");
		else
			return super.getCancelText();
	}
	
	public String getCancelName() {
		if(panel.isSearching())//搜索中
			return ManagerHelper.localize("cancel");
		else
			return super.getCancelName();
	}

	public void forwardFun(WizardListener wl, WizardChangeEvent evt) {
		canceled = false;
		panel.searchUps();
		wl.onForwardStart(evt);
		while(true) {
			UiUtil.sleepMillis(100L);
			if(panel.isSearching())
				UiUtil.sleepMillis(100L);
			else
				break;
		}
		// Restores the cancel button that cancelFun may have disabled and refreshes the buttons
		// now that searching has ended.
		enableCancel = true;
		wl.onUpdateButton();
	}
	
	/**
	 * The canceled flag lets only the first call act during each search; forwardFun resets it
	 * before the next search.
	 */
	public void cancelFun(WizardListener wl) {
		if(!canceled) {
			enableCancel = false;
			wl.onUpdateButton();
			panel.cancelSearch();
			canceled = true;
		}
	}

	public void onPageHide() {}
	
	final class SearchCompletedListener implements ActionListener {
		private SearchSnmpUpsPage page;
		
		private SearchCompletedListener() {
			this.page = SearchSnmpUpsPage.this;
		}
		public final void actionPerformed(ActionEvent evt) {
			if(!page.canceled) {
				page.setCompleted();
			}
			Panel_SearchSnmp sp = (Panel_SearchSnmp) evt.getSource();
			SearchData data = sp.getSearchData();
			// The new units are taken as the last n entries of the list read from item 4006: with
			// 5 entries and n = 2, indexes 3 and 4 are each written to item 148, prefixed by 1,3.
			int n = data.getUpsadd();
			int size = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 4004, -1, 0);
			for(int i = 0; i < n; i++) {
				String str = "1" + "," + "3" + "," 
					+ ManagerHelper.getDataStringBuffered(Manager2.upsModel, 4006, size - n + i, 0);
				//新增加的设备
				ManagerHelper.setDataBuffered(0,148,-1,str,-1L,0);
			}
		}
	}
}
