/*
 * Edits the address range and SNMP port for one IP family. IPv4 gets start and end editors, and
 * IPv6 gets a single address used as both ends. validData checks the input before a search and
 * focuses the bad field; fillSearchData then copies the input into a SearchData. Key listeners
 * keep the end IPv4 address tied to the start: its first two octets follow the start, and '=' or
 * '+' copies the last two as well.
 */
package brasanex.snmpm.gui;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import gui.tool.NumericField;

import brasanex.snmpm.api.LogFileSnmp;
import brasanex.snmpm.api.RangeIPv4;
import brasanex.snmpm.api.SearchData;
import brasanex.tool.Tool;

public class SearchPanelIP extends JPanel {
	private static final long serialVersionUID = 1L;

	private static final String MAX_IP255 = "255";

	private IPv4Editor startip = new IPv4Editor();

	private IPv4Editor endip = new IPv4Editor();

	private IPv6Editor startIPv6 = new IPv6Editor();

	private JTextField port = new NumericField(5,"161");

	private Component parent;

	private boolean searching;

	private boolean version6;

	public SearchPanelIP(Component parent, int leftWidth, boolean version6){
		this.parent = parent;
		this.version6 = version6;
		this.setLayout(new SGridLayoutFix(3,2, leftWidth));
		if (version6) {	//ipv6
			this.add(new JLabel(GuiTool.getCaption("address.ipv6")));
			this.add(startIPv6);
			// The default is ff02::1, the IPv6 all-nodes multicast address.
			this.startIPv6.setText("ff02::1");
		} else {
			this.add(new JLabel(GuiTool.getCaption("startip")));
			startip.addEditKeyListener(new Start4IPKeyListener());
			this.add(startip);
			this.add(new JLabel(GuiTool.getCaption("endip")));
			endip.addEditKeyListener(new End4IPKeyListener());
			this.add(endip);
		}
		this.add(new JLabel(GuiTool.getCaption("snmp_port")));
		this.add(port);
		// The port field stays disabled when the port may not be changed, and setSearching checks
		// the same condition.
		if(!GuiTool.canChangePort()) {
			port.setEnabled(false);
		}
	}

	public void setSnmpPort(int snmpPort){
		this.port.setText(snmpPort+"");
	}

	public boolean getVersion6() {
		return this.version6;
	}

    private String getIPv6() {
        String ipv6 = this.startIPv6.getText();
        if(ipv6 == null) {
            ipv6 = "";
        } else {
            ipv6 = ipv6.trim();
        }
        return ipv6;
    }
	public void fillSearchData(SearchData searchData){
        // An IPv6 search covers one address, so that address is written as both start and end.
        if(version6) {
        	String ipv6 = getIPv6();
        	searchData.setStartip(ipv6);
            searchData.setEndip(ipv6);
        } else {
        	searchData.setStartip(this.startip.getIpAddress());
            searchData.setEndip(this.endip.getIpAddress());
        }
        searchData.setVersion6(version6);
        String sport = this.port.getText().trim();
        // Text that does not parse as an integer leaves the port at 161. The stack trace is
        // printed and the fill continues.
        int iport = 161;
        try {
        	iport = Integer.valueOf(sport);
        }catch(Exception e){
        	e.printStackTrace();
        }
        searchData.setSnmpport(iport);
	}
	/**
	 * Checks run in the order start, end, range, then port. The first failure shows a message,
	 * moves focus and returns false.
	 */
	public boolean validData(){
		LogFileSnmp.getInstance().debug("SearchPanel : validData() : " + this.startip.getIpAddress() + "," + this.endip.getIpAddress());
		if (version6) {
			String ipv6 = getIPv6();
			if (!Tool.validIPv6(ipv6)) {
				Tool.showMessage(this.parent, GuiTool.getCaption("invalid.ip"),GuiTool.getCaption("search.device.title"));
                this.startIPv6.requestFocus();
				return false;
			}
		}else{
			String sIp = this.startip.getIpAddress();
            String eIp = this.endip.getIpAddress();
    		if(!Tool.validIP(sIp)){
    			Tool.showMessage(this.parent, GuiTool.getCaption("invalid.ip"),GuiTool.getCaption("search.device.title"));
                this.startip.digitalText4.requestFocus();
    			return false;
    		}
    		if(!Tool.validIP(eIp)){
    			Tool.showMessage(this.parent, GuiTool.getCaption("invalid.ip"),GuiTool.getCaption("search.device.title"));
                this.endip.digitalText4.requestFocus();
    			return false;
    		}
    		// A zero count from RangeIPv4 is reported as the end being below the start, and focus
    		// goes to the start's last octet.
    		RangeIPv4 range = new RangeIPv4(sIp, eIp);
    		if(range.getIpCount() == 0) {
    			Tool.showMessage(this.parent,GuiTool.getCaption("endip.less.startip"),GuiTool.getCaption("search.device.title"));
    			this.startip.digitalText4.requestFocus();
    			return false;
    		}
        }
		// Only numeric ports outside 1..65535 are rejected. Text that fails to parse is accepted
		// here, and fillSearchData then falls back to 161.
		String strPort = this.port.getText().trim();
		try{
			Integer I = Integer.valueOf(strPort);
			int iport = I.intValue();
			if (iport < 1 || iport > 65535) {
				Tool.showMessage(this.parent,GuiTool.getCaption("invalid.port"),GuiTool.getCaption("search.device.title"));
				this.port.requestFocus();
				return false;
			}
		}catch(Exception e){
			return true;
		}
		return true;
	}

	public void setSearching(boolean searching){
		if (this.searching == searching) return;
		this.searching = searching;
		boolean enabled = true;
		if (this.searching) enabled = false;
		this.startIPv6.setEnabled(enabled);
		this.startip.digitalText1.setEnabled(enabled);
		this.startip.digitalText2.setEnabled(enabled);
		this.startip.digitalText3.setEnabled(enabled);
		this.startip.digitalText4.setEnabled(enabled);
		// Only the last two end octets are toggled here. The first two are filled from the start
		// by Start4IPKeyListener.
		this.endip.digitalText3.setEnabled(enabled);
		this.endip.digitalText4.setEnabled(enabled);
		if(GuiTool.canChangePort()) {
			this.port.setEnabled(enabled);
		}
		this.repaint();
		this.revalidate();
	}

	/**
	 * On any key other than '=' or '+', the end's first two octets mirror the start. '=' or '+' on
	 * a valid start also copies octets three and four and moves focus to the end's last octet,
	 * selected so it can be overwritten.
	 */
	private class Start4IPKeyListener extends KeyAdapter{
		public void keyReleased(KeyEvent e) {
			if(e.getKeyCode() == KeyEvent.VK_EQUALS ||e.getKeyCode() == KeyEvent.VK_ADD) {
				 String ip = startip.getIpAddress();
				 if(Tool.validIP(ip)) {
					 endip.digitalText3.setText(startip.digitalText3.getText());
					 endip.digitalText4.setText(startip.digitalText4.getText());
					 endip.digitalText4.requestFocus();
					 endip.digitalText4.selectAll();
				 }
			} else {
				endip.digitalText1.setText(startip.digitalText1.getText());
				endip.digitalText2.setText(startip.digitalText2.getText());
				if (MAX_IP255.equals(startip.digitalText1.getText()) && MAX_IP255.equals(startip.digitalText2.getText())) {
					if (MAX_IP255.equals(startip.digitalText3.getText()) && MAX_IP255.equals(startip.digitalText4.getText())) {
						endip.digitalText3.setText(MAX_IP255);
						endip.digitalText4.setText(MAX_IP255);
					}
				}
			}
		}
	}

	/**
	 * Re-applies the all-255 rule after each key in the end editor, so its last two octets snap
	 * back to 255 while the start is 255.255.255.255.
	 */
	private class End4IPKeyListener extends KeyAdapter{
		public void keyReleased(KeyEvent e) {
			if (MAX_IP255.equals(startip.digitalText1.getText()) && MAX_IP255.equals(startip.digitalText2.getText())) {
				if (MAX_IP255.equals(startip.digitalText3.getText()) && MAX_IP255.equals(startip.digitalText4.getText())) {
					endip.digitalText3.setText(MAX_IP255);
					endip.digitalText4.setText(MAX_IP255);
				}
			}
		}
	}
}
