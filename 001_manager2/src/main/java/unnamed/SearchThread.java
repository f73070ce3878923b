/*
 * Background loop that watches an SNMP device search: about once a second it reads progress from
 * SearchIO into the panel's SearchData and refreshes the panel. It stops with a message when the
 * monitor isn't running or the SNMP port failed to open, or when the search is cancelled or
 * finished. Whatever ends the loop, an exception included, the panel is refreshed once more and
 * fireSearchCompleted is called.
 */
package unnamed;

import brasanex.snmpm.api.LogFileSnmp;
import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.gui.GuiTool;
import brasanex.snmpm.io.SearchIO;
import brasanex.tool.Tool;

import wizard.page.panel.Panel_SearchSnmp;

public final class SearchThread extends Thread {
	private Panel_SearchSnmp	panel;
	private SearchIO			searchIO;
	private SearchData			searchData;
	
	public SearchThread(Panel_SearchSnmp dlg, SearchIO searchIO) {
		super();
		panel = dlg;
		this.searchIO = searchIO;
		// The SearchData is taken from the panel once, here, so every later read fills this same
		// object.
		searchData = dlg.getSearchData();
	}

	@Override
	public final void run() {
		LogFileSnmp.getInstance().debug(
			"SearchThread : run() : start search thread");
		
		try {
			for (;;) {
				searchIO.readSearchData(searchData);
				if (!searchIO.getMonitorRunning()) {
					panel.silentCancel();
					Tool.showMessage(panel, GuiTool.getCaption(
						"UPS_STATUS_NOAGENT"), GuiTool
						.getCaption("search.device.title"));
					break;
				} else if (!searchIO.getSnmpOpened()) {
					panel.silentCancel();
					Tool.showMessage(panel, GuiTool
							.getCaption("snmp_port_bind_fail")
							+ " : "
							+ searchIO.getSnmpPort(), GuiTool
							.getCaption("search.device.title"));
					break;
				}
				
				if (searchData.getCancel() || !searchData.getRunning()) { //has completed
					// Waits two seconds and reads once more, so the status tested below comes from
					// that later read.
					Tool.sleep(2000L);
					searchIO.readSearchData(searchData);
					// status 1: device limit reached
					if (searchData.getStatus() == 1) {
						Tool.showMessage(panel, GuiTool.getCaption("maxdevice.limit"), GuiTool
								.getCaption("search.device.title"));
					}
					break;
				}

				panel.updateGui();
				Tool.sleep(1000L);
			}
		} catch (Exception e) {
			panel.silentCancel();
			GuiTool.showSearchError(panel, e);
		}

		panel.updateGui();
		panel.fireSearchCompleted();
		
		LogFileSnmp.getInstance().debug(
			"SearchThread : run() : end search thread");
	}

}
