/*
 * Opens an SNMP device search dialog on the preset SNMP port. When the search completes, each
 * newly added device is registered with the buffered data store. The completion listener is
 * attached before the dialog is shown, so it sees the finished search.
 */
package monitor1.snmpm.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.gui.SearchDlg;

import unnamed.CancelWriter;
import unnamed.DialogHelp;
import manager2.Manager2;
import unnamed.ManagerHelper;
import unnamed.PortSettings;

public class ActionSearch extends AdminAction {
	


	/**
	 * The parent frame owns the search dialog.
	 */
	public ActionSearch(Frame parent) {
		super("search.device");
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SearchDlg dlg = new SearchDlg(parent, ManagerHelper.localize("search.device.title"), new CancelWriter());
		dlg.setSnmpPort(PortSettings.getSnmpPort());
		dlg.setSearchCompletedListener(new SearchResultListener());
		new DialogHelp();
		dlg.getRootPane();
		dlg.setVisible(true);
	}

	final class SearchResultListener implements ActionListener{
		@Override
		public final void actionPerformed(ActionEvent e){
			SearchDlg dlg = (SearchDlg)e.getSource();
			SearchData sdata = dlg.getSearchData();
			int upsadd = sdata.getUpsadd();
			// The new devices are read as the last upsadd entries of key 4006, at indexes
			// idall-upsadd through idall-1. For example, idall 10 and upsadd 3 gives indexes 7, 8
			// and 9.
			int idall = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 4004, -1, 0);
			for(int i=0;i<upsadd;i++){
				StringBuilder sb = new StringBuilder();
				// Each entry is stored as "1,3," followed by the device string read for that
				// index.
				sb.append("1").append(",").append("3").append(",").append(ManagerHelper.getDataStringBuffered(Manager2.upsModel, 4006, idall-upsadd+i, 0));
				ManagerHelper.setDataBuffered(0, 148, -1, sb.toString(), -1L, 0);
			}
		}
	}

	private static final long serialVersionUID = 1L;
	private Frame parent;
}
