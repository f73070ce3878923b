/*
 * Builds the SNMP credential form for a device search and copies its values into a SearchData. In
 * SNMPv3 mode it shows five labelled rows: security level, auth type, user name, auth password and
 * privacy password. Otherwise it shows a read community prefilled with "public", and a write
 * community only when GuiTool.canWrite() allows it. The security-level combo controls which v3
 * inputs are enabled, and fillSearchData turns the combo selections into numeric codes.
 */
package brasanex.snmpm.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import brasanex.snmpm.api.SearchData;

public class SearchPanelV extends JPanel {
	private static final long serialVersionUID = 1L;
	
	private JTextField username = new StringField("", 20);
	private JTextField authpassword = new StringField("", 20);
	private JTextField privpassword = new StringField("", 20);
	
	private JComboBox securityLevel;
	private JComboBox authType;
	
	private boolean searching;
	/**
	 * Set once at construction; it decides both which rows exist and how fillSearchData fills
	 * SearchData.
	 */
	private boolean version3;

	public SearchPanelV(int leftWidth, boolean version3) {
		this.version3 = version3;
		
		if(version3) {
			setLayout(new SGridLayoutFix(5, 2, leftWidth));			
			ArrayList items = new ArrayList();
			items.add(GuiTool.getCaption("snmpv3.noAuthNoPriv"));
			items.add(GuiTool.getCaption("snmpv3.authNoPriv"));
			items.add(GuiTool.getCaption("snmpv3.authPriv"));
			ArrayList items2 = new ArrayList();
			items2.add("MD5");
			items2.add("SHA");
			authType = new JComboBox(items2.toArray());
			securityLevel = new JComboBox(items.toArray());
			securityLevel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					securityActionPerformed(e);
				}
			});
			// The listener is registered before this selection so that the change runs
			// securityActionPerformed and the fields start with the enabled state of the third
			// level.
			securityLevel.setSelectedIndex(2);
			
			add(new JLabel(GuiTool.getCaption("snmpv3.securityLevel")));
			add(securityLevel);
			
			add(new JLabel(GuiTool.getCaption("snmpv3.authType")));
			add(authType);
			
			add(new JLabel(GuiTool.getCaption("DialogSpecialUser_Name")));
			add(username);
			
			add(new JLabel(GuiTool.getCaption("snmpv3.authPassword")));
			add(authpassword);
			
			add(new JLabel(GuiTool.getCaption("snmpv3.privPassword")));
			add(privpassword);
			
		} else {
			setLayout(new SGridLayoutFix(2, 2, leftWidth));
			
			add(new JLabel(GuiTool.getCaption("read.community")));
			authpassword.setText("public");
			add(authpassword);

			if(GuiTool.canWrite()) {
				add(new JLabel(GuiTool.getCaption("write.community")));
				add(privpassword);
			}
		}
	}
	
	public void fillSearchData(SearchData searchData) {		
		searchData.setAuthpassword(authpassword.getText().trim());
		// In non-v3 mode without write rights the privacy field is never added, so this copies its
		// initial empty text.
		searchData.setPrivpassword(privpassword.getText().trim());
		if(version3) {
			searchData.setUsername(username.getText().trim());

			int index = securityLevel.getSelectedIndex();
			// A missing selection (-1) is treated like the first entry. The three positions map to
			// codes 0, 1 and 3, so picking the third entry stores 3, not 2.
			if(index == -1 || index == 0) {
				searchData.setLevel((byte)0);
			}
			else if(index == 1) {
				searchData.setLevel((byte)1);
			}
			else {
				searchData.setLevel((byte)3);
			}
			
			index = authType.getSelectedIndex();
			// Only the second entry (SHA) gives 22; MD5 and no selection both give 21.
			if(index == 1) {
				searchData.setAuthtype(22);
			}
			else {
				searchData.setAuthtype(21);
			}
		} else {
			// Community mode still fills every v3 field: an empty user name, the MD5 auth code 21
			// and the third-level code 3.
			searchData.setUsername("");
			searchData.setAuthtype(21);
			searchData.setLevel((byte)3);
		}
	}
	
	public void setSearching(boolean searching) {
		// Returns early when the flag is unchanged, so repeated calls don't repaint or revalidate.
		if(this.searching == searching)
			return ;
		this.searching = searching;
		repaint();
		revalidate();
	}
	
	public void securityActionPerformed(ActionEvent e) {
		int index = securityLevel.getSelectedIndex();
		// The user name field stays enabled at every level; only the auth type and the two
		// passwords follow the selection.
		if(index == 2) {
			authType.setEnabled(true);
			authpassword.setEnabled(true);
			privpassword.setEnabled(true);
		}
		else if(index == 1) {
			authType.setEnabled(true);
			authpassword.setEnabled(true);
			privpassword.setEnabled(false);
		}
		else {
			authType.setEnabled(false);
			authpassword.setEnabled(false);
			privpassword.setEnabled(false);
		}
		
	}
}
