/*
 * Lays out the search form as a single column: optional IP-version and SNMP-version selectors, the
 * area selector, the active IP panel, the active SNMP-version panel, found and added counts, and a
 * progress bar. The alternative IP and SNMP panels are all built up front and kept in ipvs and
 * snmpvs. The combo listeners swap the shown panel in place at searchIndex or searchIndex+1.
 * getSearchData copies the selectors and the active panels into a SearchData. setSearching locks
 * the selectors and the IP panel while a search runs.
 */
package brasanex.snmpm.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import brasanex.snmp.SnmpTool;
import brasanex.snmpm.api.LogFileSnmp;
import brasanex.snmpm.api.Product;
import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.io.AreaItems;
import brasanex.snmpm.io.SearchIO;

public class SearchPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	private static final int LEFT_WIDTH = 150;

	private JComboBox boxIpversion;

	private JComboBox boxVersion;

	private JComboBox boxArea;

	private SearchPanelIP searchPanelIP;

	private SearchPanelV searchPanelV;

	private JLabel searched = new JLabel();

	private JLabel added = new JLabel();

	private JProgressBar progressBar = new JProgressBar();

	private boolean searching;

	/**
	 * Holds BoxIpItem entries, one per supported IP family and never empty. The IP-version combo
	 * shows these same objects.
	 */
	private Vector ipvs = new Vector();

	/**
	 * Holds the v1/v2 SearchPanelV at index 0 and, when v3 is supported, the v3 panel at index 1.
	 */
	private Vector snmpvs = new Vector();

	/**
	 * Counts the rows added before the IP panel, which is the IP panel's position among this
	 * panel's children. The SNMP-version panel sits right after it.
	 */
	private int searchIndex = 0;

	private Component parent;

	public SearchPanel(Component parent, SearchIO searchIO){
		this.parent = parent;
		if (SnmpTool.supportIpv4()) {
			ipvs.add(new BoxIpItem(1, new SearchPanelIP(parent, LEFT_WIDTH, false)));
		}
		if (SnmpTool.supportIpv6()) {
			ipvs.add(new BoxIpItem(2, new SearchPanelIP(parent, LEFT_WIDTH, true)));
		}
		// Falls back to an IPv4 panel when neither family reports support, so ipvs.get(0) below
		// always exists.
		if (ipvs.size() == 0) {
			ipvs.add(new BoxIpItem(1, new SearchPanelIP(parent, LEFT_WIDTH, false)));
		}
		snmpvs.add(new SearchPanelV(LEFT_WIDTH, false));
		if(Product.supportV3()) {
			snmpvs.add(new SearchPanelV(LEFT_WIDTH, true));
		}
		this.searchPanelV = (SearchPanelV)snmpvs.get(0);
		searchPanelIP = ((BoxIpItem)ipvs.get(0)).getPanel();
		Dimension dim = this.progressBar.getPreferredSize();
		// The progress bar is widened by GuiTool.getIPv6ExtendWidth, kept at least 19 pixels tall,
		// and hidden until a search starts.
		dim.width = 280 + GuiTool.getIPv6ExtendWidth();
		dim.height = Math.max(dim.height, 19);
		this.progressBar.setPreferredSize(dim);
		this.progressBar.setVisible(false);
		// Row count for the grid: 4, plus 1 for the IP selector, plus 1 when v2 or v3 is offered,
		// and 4 more for v3. For example, IPv4 and IPv6 with v3 gives 4+1+1+4 = 10.
		int rows = 4;
		if (ipvs.size() > 1) rows++;
		if (Product.supportV3() || Product.supportV2()) {
			rows ++;
			if(Product.supportV3()) {
				rows+=4;
			}
		}
		this.setLayout(new SGridLayoutFix(rows, 1, 0, 4));
		JPanel panelIpv = new JPanel();
		panelIpv.setLayout(new SGridLayoutFix(1, 2, LEFT_WIDTH));
		boxIpversion = new JComboBox(ipvs);
		panelIpv.add(new JLabel(GuiTool.getCaption("protocol.iptype")));
		panelIpv.add(boxIpversion);
		// The IP-version row and its listener are added only when there is a choice. With one
		// family the combo is created but never shown.
		if (ipvs.size() > 1) {
			this.searchIndex++;
			this.add(panelIpv);
			boxIpversion.addActionListener(this);
		}
		JPanel panelV3 = new JPanel();
        panelV3.setLayout(new SGridLayoutFix(1, 2, LEFT_WIDTH));
        List items = new ArrayList();
        items.add(GuiTool.getCaption("SnmpV1"));
        if(Product.supportV2()) {
        	items.add(GuiTool.getCaption("SnmpV2"));
        }
        if(Product.supportV3()) {
        	items.add(GuiTool.getCaption("SnmpV3"));
        }
        // The version combo is created even when only v1 exists, so getSearchData and setSearching
        // can always read it. The listener is attached only when a v3 panel exists to swap to.
        this.boxVersion = new JComboBox(items.toArray());
        if(snmpvs.size() > 1) {
        	this.boxVersion.addActionListener(new ActionListener() {
	            @Override
				public void actionPerformed(ActionEvent e) {
	            	snmpvActionPerformed(e);
	            }
	        });
        }
        panelV3.add(new JLabel(GuiTool.getCaption("snmp.version")));
        if (Product.supportV3() || Product.supportV2()) {
	        panelV3.add(this.boxVersion);
			this.searchIndex++;
	        this.add(panelV3);
        }
        //area
		JPanel panelArea = new JPanel();
        panelArea.setLayout(new SGridLayoutFix(1, 2, LEFT_WIDTH));
        AreaItems areas = searchIO.getAreas();
        this.boxArea = new JComboBox(areas.getCaptions());
        this.boxArea.setSelectedIndex(areas.getSelected());
        panelArea.add(new JLabel(GuiTool.getCaption("SNMP_AreaName")));
        panelArea.add(this.boxArea);
		this.searchIndex++;
		this.add(panelArea);
		// Example: with both selector rows present, the area row is at 2 and searchIndex is 3, so
		// the IP panel goes to index 3 and the SNMP panel to 4.
		this.add(this.searchPanelIP,this.searchIndex);
		this.add(this.searchPanelV,this.searchIndex+1);
		JPanel panelDevice = new JPanel();
		panelDevice.setLayout(new SGridLayoutFix(2, 2, LEFT_WIDTH));
		panelDevice.add(new JLabel(GuiTool.getCaption("found.device")));
		panelDevice.add(searched);
		panelDevice.add(new JLabel(GuiTool.getCaption("added.device")));
		panelDevice.add(added);
		this.add(panelDevice);
		this.add(progressBar);
	}

	/**
	 * Every IP panel gets the port, so switching IP family keeps the same value.
	 */
	public void setSnmpPort(int snmpPort){
		for (int i = 0; i < ipvs.size(); i++) {
			((BoxIpItem)ipvs.get(i)).getPanel().setSnmpPort(snmpPort);
		}
	}

	@Override
	public Dimension getPreferredSize(){
    	return new Dimension(400,450);
    }

	/**
	 * Does nothing when visibility is unchanged. Hiding resets the value to 0 so the next search
	 * starts from an empty bar.
	 */
	public void setProgressBarVisible(boolean visible){
		boolean v = this.progressBar.isVisible();
		if (visible == v) return;
		if (!visible) this.progressBar.setValue(0);
		this.progressBar.setVisible(visible);
	}

	public void setProgreassBarValue(int value){
		this.progressBar.setValue(value);
	}

	public void setSearching(boolean searching){
		if (this.searching == searching) return;
		this.searching = searching;
		this.boxIpversion.setEnabled(!this.searching);
		this.boxVersion.setEnabled(!searching);
		this.boxArea.setEnabled(!searching);
		this.searchPanelIP.setSearching(this.searching);
		this.setProgressBarVisible(this.searching);
		this.repaint();
		this.revalidate();
	}

	/**
	 * Maps the selection to a version code: index -1 or 0 gives 0, the SnmpV2 caption gives 1, and
	 * anything else gives 3. The area id is the selected combo index itself.
	 */
	public void getSearchData(SearchData searchData){
		int index = this.boxVersion.getSelectedIndex();
		if (index == -1 || index == 0) {
			searchData.setVersion(0);
		} else if (this.boxVersion.getSelectedItem().equals(GuiTool.getCaption("SnmpV2"))) {
			searchData.setVersion(1);
		} else {
			searchData.setVersion(3);
		}
        // area
        int areaid = this.boxArea.getSelectedIndex();
        LogFileSnmp.getInstance().debug("SearchPanel : getSearchData() : areaid=" + areaid);
        searchData.setUpsareaid(areaid);
		this.searchPanelIP.fillSearchData(searchData);
		this.searchPanelV.fillSearchData(searchData);
	}

	public void updateSearchData(SearchData searchData){
		this.searched.setText(searchData.getUpsnum()+"");
		this.added.setText(searchData.getUpsadd()+"");
	}

	public boolean validData() {
		return this.searchPanelIP.validData();
	}

	/**
	 * Swaps the IP panel when the IP-version combo changes. Removing the old panel and adding the
	 * new one at searchIndex keeps the row order.
	 */
	public void actionPerformed(ActionEvent e) {
		BoxIpItem item = (BoxIpItem)boxIpversion.getSelectedItem();
		SearchPanelIP nPanel = item.getPanel();
		if (this.searchPanelIP == nPanel) return;
		this.searchPanelIP.setVisible(false);
		this.remove(this.searchPanelIP);
		this.searchPanelIP = nPanel;
		this.searchPanelIP.setVisible(true);
		this.add(this.searchPanelIP,this.searchIndex);
		this.validate();
		this.repaint();
	}
	/**
	 * Only the SnmpV3 caption selects the v3 panel, so v1 and v2 share the panel at index 0. The
	 * parent is validated too, so the dialog lays out again around the new panel.
	 */
	public void snmpvActionPerformed(ActionEvent e) {
		int index = 0;
		if(boxVersion.getSelectedIndex() != -1 && boxVersion.getSelectedItem().equals(GuiTool.getCaption("SnmpV3"))) index = 1;
		SearchPanelV nPanel = (SearchPanelV)snmpvs.get(index);
		if (this.searchPanelV == nPanel) return;
		this.searchPanelV.setVisible(false);
		this.remove(this.searchPanelV);
		this.searchPanelV = nPanel;
		this.searchPanelV.setVisible(true);
		this.add(this.searchPanelV,this.searchIndex+1);
		this.validate();
		this.repaint();
		parent.validate();
		parent.repaint();
	}
}
