/*
 * Polls the search in the background. Each pass refills the dialog's SearchData through SearchIO
 * and refreshes the dialog about once a second. It stops when the monitor is down, the SNMP port
 * failed to open, or the search was cancelled or finished. On every exit, an exception included,
 * it refreshes once more and calls fireSearchCompleted.
 */
package brasanex.snmpm.gui;

import brasanex.snmpm.api.LogFileSnmp;
import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.io.SearchIO;
import brasanex.tool.Tool;

public class SearchThread extends Thread {
	private SearchDlg dlg;	
	private SearchIO searchIO;
	private SearchData searchData;

	public SearchThread(SearchDlg dlg, SearchIO searchIO) {
		this.dlg = dlg;
		this.searchIO = searchIO;
		// The same SearchData object is read once here and then overwritten by every
		// readSearchData call.
		this.searchData = dlg.getSearchData();
	}
	
	public void run() {
		LogFileSnmp.getInstance().debug("SearchThread : run() : start search thread");

		try {
			while(true) {
				searchIO.readSearchData(searchData);
				if(!searchIO.getMonitorRunning()) {
					dlg.silentCancel();
					Tool.showMessage(dlg, 
						GuiTool.getCaption("UPS_STATUS_NOAGENT"),
						GuiTool.getCaption("search.device.title"));
					break;				
				}
				else if(!searchIO.getSnmpOpened()) {
					dlg.silentCancel();
					Tool.showMessage(dlg, 
						GuiTool.getCaption("snmp_port_bind_fail") + " : " + 
						searchIO.getSnmpPort(),
						GuiTool.getCaption("search.device.title"));					
					break;
				}
				if(!searchData.getCancel() && searchData.getRunning()) {
					updateGui();
					Tool.sleep(1000);
				}
				else {
					// After a stop, it waits two seconds and rereads so the final status is
					// current; a status of 1 shows the device-limit message.
					Tool.sleep(2000);
					searchIO.readSearchData(searchData);
					if(searchData.getStatus() == 1) {
						Tool.showMessage(dlg, 
							GuiTool.getCaption("maxdevice.limit"),
							GuiTool.getCaption("search.device.title"));
					}
					break;
				}							
			}
		} catch(Exception e) {
			dlg.silentCancel();
			GuiTool.showSearchError(dlg, e);
		}
		updateGui();
		dlg.fireSearchCompleted();
		LogFileSnmp.getInstance().debug("SearchThread : run() : end search thread");
	}
	
	private void updateGui() {		
		dlg.updateGui();
	}
}
