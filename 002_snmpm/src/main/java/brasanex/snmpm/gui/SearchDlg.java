/*
 * Runs a modal dialog that collects device-search settings from a SearchPanel, writes them to a
 * SearchIO store and starts a SearchThread. searchUps checks the monitor and the SNMP port,
 * validates the panel, fills the shared SearchData and writes it. updateGui later turns that
 * SearchData's running and cancel flags into which buttons are enabled and whether the window may
 * close. The searching flag is set only when the write succeeds and cleared only by
 * fireSearchCompleted, which also notifies the completion listener and lists disabled addresses.
 * Cancelling writes a cancel flag through SearchIO and does not touch the thread itself.
 */
package brasanex.snmpm.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import brasanex.snmp.SnmpTool;
import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.io.SearchIO;
import brasanex.tool.Tool;

public class SearchDlg extends JDialog {
	private static final long serialVersionUID = 1L;

	private SearchIO searchIO;

	private JButton btSearch = new FixButton(GuiTool.getCaption("search",'S'),'S');

	private JButton btCancel = new FixButton(GuiTool.getCaption("cancel",'C'),'C'); 

	private JButton btClose = new FixButton(GuiTool.getCaption("close",'L'),'L');

	/**
	 * Set false by updateGui while a search runs, and processWindowEvent then ignores the window's
	 * close request.
	 */
	private boolean enableClose = true;

	/**
	 * One SearchData is reused for every search. searchUps clears and refills it, updateGui reads
	 * progress and counts from it, and fireSearchCompleted reads the disabled addresses from it.
	 */
	private SearchData searchData = new SearchData();
	private SearchPanel searchPanel;

	private JPanel south = new JPanel();

	private ActionListener searchCompleted;

	/**
	 * True from a successful writeSearchData until fireSearchCompleted. It blocks a second search
	 * and makes Escape ask to cancel instead of closing.
	 */
	private boolean searching;

	public SearchDlg(Frame owner, String title, SearchIO searchIO) {
		super(owner,title);
		init(searchIO);
	}

	public SearchDlg(Dialog parent, String title,SearchIO searchIO) {
		super(parent, title);
		init(searchIO);
	}

	public void setSnmpPort(int snmpPort){
		this.searchPanel.setSnmpPort(snmpPort);
	}

	public void setSearchCompletedListener(ActionListener act) {
		this.searchCompleted = act;
	}

	public SearchData getSearchData(){
		return this.searchData;
	}
	public SearchPanel getSearchPanel(){
		return this.searchPanel;
	}

	public void setDialogColor(Color color) {
		this.setBackground(color);
		this.searchPanel.setBackground(color);
		this.south.setBackground(color);
	}

	/**
	 * Order matters: the panel must exist before jbInit places it. Its preferred size of 400x450
	 * makes the dialog 420x518. Cancel starts disabled because no search is running yet.
	 */
	private void init(SearchIO searchIO){
		this.searchPanel = new SearchPanel(this,searchIO);
		this.searchIO = searchIO;
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.jbInit();
		ActionListener act = new SearchListener();
		this.btSearch.addActionListener(act);
		this.btCancel.addActionListener(act);
		this.btClose.addActionListener(act);
		this.setModal(true);
		Dimension dim = this.searchPanel.getPreferredSize();
		setBoundsEx(dim.width+20,dim.height+68);
		this.setResizable(false);
		this.btCancel.setEnabled(false);
	}

	private void setBoundsEx(int width,int height){
		Point p = GuiTool.getScreenLocation(width, height);
		this.setBounds(p.x,p.y,width,height);
	}

	/**
	 * All three buttons share this listener, and any source other than Search or Cancel is handled
	 * as Close.
	 */
	private class SearchListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == btSearch) {
				searchUps();
			} else if (e.getSource() == btCancel){
				cancelSearch();
			} else {
				dispose();
			}
		}
	}

	private void jbInit(){
		this.south.setLayout(new FlowLayout());
		this.south.add(btSearch);
		this.south.add(btCancel);
		this.south.add(btClose);
		Container content = this.getContentPane();
		content.setLayout(new BorderLayout());
		content.add(this.searchPanel,BorderLayout.CENTER);
		content.add(this.south,BorderLayout.SOUTH);
		// Enter starts a search, the same as the Search button, and Escape closes the dialog or
		// asks to cancel.
		GuiTool.addEnterAction((JPanel)content,new SearchAction());
		GuiTool.addEscapeAction((JPanel)content,new CloseAction());
	}

	private class SearchAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e){
			searchUps();
		}
	};

	private class CloseAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e){
			// Escape closes the dialog when no search is running or the last search is marked
			// cancelled. Otherwise it goes to the cancel confirmation.
			if(searchData.getCancel() || !searching) {
				dispose();
			} else {
				cancelSearch();
			}
		}
	};

	/**
	 * Only a search that is running and not cancelled disables Search and Close, enables Cancel,
	 * shows progress from getIpper and blocks window closing. Any other state restores the idle
	 * controls. The counts are refreshed in both cases.
	 */
	public void updateGui(){
		if (!this.searchData.getCancel() && this.searchData.getRunning()){
			this.searchPanel.setProgreassBarValue(this.searchData.getIpper());
			this.searchPanel.setSearching(true);
			this.btSearch.setEnabled(false);
			this.btCancel.setEnabled(true);
			this.btClose.setEnabled(false);
			this.enableClose = false;
		} else {
			this.searchPanel.setSearching(false);
			this.btSearch.setEnabled(true);
			this.btCancel.setEnabled(false);
			this.btClose.setEnabled(true);
			this.enableClose = true;
		}
		this.searchPanel.updateSearchData(this.searchData);
		this.repaint();
		this.validate();
	}

	/**
	 * Drops WINDOW_CLOSING while enableClose is false, so the title-bar close does nothing during
	 * a search. All other window events pass through.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			if (!enableClose) {
				return;
			}
		}
		super.processWindowEvent(e);
	}

	//begin search ups
	private void searchUps() {
		// The monitor and SNMP-port checks run first and report to the user. A failed check, or an
		// exception from SearchIO, returns before any state changes.
		try{
			if (!this.searchIO.getMonitorRunning()) {
				Tool.showMessage(this, GuiTool.getCaption("UPS_STATUS_NOAGENT"), GuiTool.getCaption("search.device.title"));
				return;
			}
			if (!this.searchIO.getSnmpOpened()) {
				Tool.showMessage(this, GuiTool.getCaption("snmp_port_bind_fail")+" "+this.searchIO.getSnmpPort()+GuiTool.getCaption("snmp_port_navigate"), GuiTool.getCaption("search.device.title"));
				return;
			}
		}catch(Exception e){
			GuiTool.showSearchError(this, e);
			return;
		}
		// A second request while a search is active is ignored without a message.
		if (this.searching) return;
		if (!this.searchPanel.validData()) {
			return;
		}
		// Clear first so the previous search's values do not carry over, then reset the flags that
		// updateGui and CloseAction read.
		this.searchData.clear();
		this.searchPanel.getSearchData(searchData);
		this.searchData.setCancel(false);
		this.searchData.setComplete(false);
		this.searchData.setRunning(true);
		this.searchData.setDisableIp("");
		try{
			// A false result means SearchIO did not accept the request, so searching stays false
			// and no thread starts.
			if (this.searchIO.writeSearchData(this.searchData)) {
				this.searching = true;
				new SearchThread(this,this.searchIO).start();
			} else {
				Tool.showMessage(this, GuiTool.getCaption("searching"), GuiTool.getCaption("search.device.title"));
			}
		}catch(Exception ec){
			GuiTool.showSearchError(this, ec);
			// Marks the data cancelled, so updateGui and Escape treat the dialog as idle.
			searchData.setCancel(true);
		}
	}

	//quietly cancel.
	public void silentCancel() {
		// Makes the same cancel write as cancelSearch, but with no confirmation, no error message
		// and no GUI refresh. Exceptions are swallowed.
		try{
			this.searchData.setRunning(false);
			this.searchIO.writeCancel(true);
		}catch(Exception e){
		}
	}

	private void cancelSearch() {
        // Only a Yes answer cancels. Any other answer leaves the search running.
        int result = Tool.showConfirmMessage(this, GuiTool.getCaption("cancel.search"), GuiTool.getCaption("search.device.title"));
        if (result == JOptionPane.YES_OPTION) {
			try{
				this.searchData.setRunning(false);
				this.searchIO.writeCancel(true);
			}catch(Exception ec){
				GuiTool.showSearchError(this, ec);
			}
			// With running now false, updateGui restores the idle buttons, even though searching
			// stays true until fireSearchCompleted.
			Tool.sleep(1500);
			this.updateGui();
		}
	}

	/**
	 * Notifies the listener first, then shows any disabled addresses. With no listener set,
	 * neither happens, but searching is still cleared so the next search can start.
	 */
	void fireSearchCompleted() {
		if (this.searchCompleted != null) {
			try {
				searchCompleted.actionPerformed(new ActionEvent(this, 0, "searchCompleted"));
				// show disabled nmc.
				String[] ips = this.searchData.getIpsArray();
				if (ips.length > 0) {
                    // Formats each address for display. IPv6 gets brackets, and off Linux a '%'
                    // zone separator becomes '%25', so [fe80::1%eth0] turns into [fe80::1%25eth0].
                    // pos is always above 0 because '[' sits at index 0.
                    for(int i=0;i<ips.length;i++) {
                        String tmp = SnmpTool.getScopeIp(ips[i]);
                        if(SnmpTool.isIPv6(tmp)) {
                            tmp = "["+tmp+"]";
                            if(!SnmpTool.isLinux()) {
                                int pos = tmp.indexOf('%');
                                if(pos > 0) {
                                    tmp = tmp.substring(0, pos+1) + "25" + tmp.substring(pos+1, tmp.length());
                                }
                            }
                        }
                        ips[i] = tmp;
                    }
					ShowIpDlg dlg = new ShowIpDlg(this,GuiTool.getCaption("nmc.snmp.disable.ips"), ips);
					dlg.setVisible(true);
				}
			} catch (Exception e) {
				// Failures in the listener or the address dialog are only printed, so searching is
				// still reset below.
				e.printStackTrace();
			}
		}
		this.searching = false;
	}
}
