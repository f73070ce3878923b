package wizard.page.panel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import brasanex.snmp.SnmpTool;
import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.gui.GuiTool;
import brasanex.snmpm.gui.SearchPanel;
import brasanex.snmpm.gui.ShowIpDlg;
import brasanex.snmpm.io.SearchIO;
import brasanex.tool.Tool;

import unnamed.PortSettings;
import unnamed.SearchThread;

/**
 * The SNMP card search of the set-up wizard: the search form of the SNMP part (SearchPanel) as a
 * panel, whose search the wizard's own buttons start and cancel. A SearchThread follows the
 * search and reports its end to the listener.
 */
public class Panel_SearchSnmp extends JPanel {

	private static final long serialVersionUID = 1L;
	private final JDialog parent;
	private final SearchIO searchIO;
	private final SearchData searchData = new SearchData();
	private final SearchPanel searchPanel;
	private ActionListener searchCompleted;
	/** Set once the agent took the search, cleared when the search ended. */
	private volatile boolean searching;

	public Panel_SearchSnmp(JDialog parent, SearchIO searchIO) {
		super(new BorderLayout());
		this.parent = parent;
		this.searchIO = searchIO;
		searchPanel = new SearchPanel(parent, searchIO);
		searchPanel.setSnmpPort(PortSettings.getSnmpPort());
		add(searchPanel, BorderLayout.CENTER);
	}

	public void setSearchCompletedListener(ActionListener listener) {
		searchCompleted = listener;
	}

	public boolean isSearching() {
		return searching;
	}

	public SearchData getSearchData() {
		return searchData;
	}

	/** Starts a search with the form's settings, when the agent and its SNMP port are there. */
	public void searchUps() {
		try {
			if (!searchIO.getMonitorRunning()) {
				Tool.showMessage(this, GuiTool.getCaption("UPS_STATUS_NOAGENT"), GuiTool.getCaption("search.device.title"));
				return;
			}
			if (!searchIO.getSnmpOpened()) {
				Tool.showMessage(this, GuiTool.getCaption("snmp_port_bind_fail") + " " + searchIO.getSnmpPort()
					+ GuiTool.getCaption("snmp_port_navigate"), GuiTool.getCaption("search.device.title"));
				return;
			}
		}
		catch (Exception e) {
			GuiTool.showSearchError(this, e);
			return;
		}
		if (searching || !searchPanel.validData())
			return;
		searchData.clear();
		searchPanel.getSearchData(searchData);
		searchData.setCancel(false);
		searchData.setComplete(false);
		searchData.setRunning(true);
		searchData.setDisableIp("");
		try {
			if (searchIO.writeSearchData(searchData)) {
				searching = true;
				new SearchThread(this, searchIO).start();
			}
			else
				Tool.showMessage(this, GuiTool.getCaption("searching"), GuiTool.getCaption("search.device.title"));
		}
		catch (Exception e) {
			GuiTool.showSearchError(this, e);
			searchData.setCancel(true);
		}
	}

	/** Asks, then cancels the running search. */
	public void cancelSearch() {
		int result = Tool.showConfirmMessage(this, GuiTool.getCaption("cancel.search"), GuiTool.getCaption("search.device.title"));
		if (result != JOptionPane.YES_OPTION)
			return;
		try {
			searchData.setRunning(false);
			searchIO.writeCancel(true);
		}
		catch (Exception e) {
			GuiTool.showSearchError(this, e);
		}
		updateGui();
	}

	public void silentCancel() {
		try {
			searchData.setRunning(false);
			searchIO.writeCancel(true);
		}
		catch (Exception e) {
		}
	}

	/** Shows the search's progress and found devices. */
	public void updateGui() {
		boolean running = !searchData.getCancel() && searchData.getRunning();
		if (running)
			searchPanel.setProgreassBarValue(searchData.getIpper());
		searchPanel.setSearching(running);
		searchPanel.updateSearchData(searchData);
		repaint();
		validate();
	}

	/** The search ended: the listener takes the found devices, then the cards with SNMP off are shown. */
	public void fireSearchCompleted() {
		if (searchCompleted != null) {
			try {
				searchCompleted.actionPerformed(new ActionEvent(this, 0, "searchCompleted"));
				String[] ips = searchData.getIpsArray();
				if (ips.length > 0) {
					for (int i = 0; i < ips.length; i++) {
						String ip = SnmpTool.getScopeIp(ips[i]);
						ips[i] = SnmpTool.isIPv6(ip) ? "[" + ip + "]" : ip;
					}
					new ShowIpDlg(parent, GuiTool.getCaption("nmc.snmp.disable.ips"), ips).setVisible(true);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		searching = false;
	}
}
