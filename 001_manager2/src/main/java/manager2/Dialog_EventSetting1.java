package manager2;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import unnamed.EventCodes;
import unnamed.EventList;
import unnamed.ManagerHelper;

/**
 * The actions of every event of EventList, each a switch the agent reads by the event's id: the
 * notice broadcast on the LAN (item 312), the mail (316), the text message (319), the pager (320)
 * and the pop-up warning on the desktop (321). The mail and SMS buttons open those settings; when
 * they saved, the panels set updateEMail or updateSMS, and the mail or SMS column is read again from
 * the agent.
 */
public class Dialog_EventSetting1 extends DialogComm {

	/** Set to 1 by Panel_EMail when it saved the mail switches (item 316). */
	public static int updateEMail;
	/** Set to 1 by Panel_SMSSettings2 when it saved the SMS switches (item 319), 0 on cancel. */
	public static int updateSMS;

	private static final int[] ITEMS = {312, 316, 319, 320, 321};
	private static final String[] COLUMNS = {"Dialog_EventSetting_Event", "Dialog_EventSetting_Notice",
		"Dialog_EventSetting_EMail", "Dialog_EventSetting_SMS", "Dialog_EventSetting_Pager",
		"Dialog_EventSetting_Popup"};

	private final int viewBuffer = ManagerHelper.getDisplayMode();
	private final int events = EventList.eventIds.size();
	private final String[] names = new String[events];
	private final boolean[][] flags = new boolean[events][ITEMS.length];
	private final AbstractTableModel model = new AbstractTableModel() {
		public int getRowCount() {
			return events;
		}

		public int getColumnCount() {
			return COLUMNS.length;
		}

		public String getColumnName(int column) {
			return ManagerHelper.localize(COLUMNS[column]);
		}

		public Class getColumnClass(int column) {
			return column == 0 ? String.class : Boolean.class;
		}

		public boolean isCellEditable(int row, int column) {
			return column > 0;
		}

		public Object getValueAt(int row, int column) {
			return column == 0 ? (Object) names[row] : Boolean.valueOf(flags[row][column - 1]);
		}

		public void setValueAt(Object value, int row, int column) {
			flags[row][column - 1] = ((Boolean) value).booleanValue();
		}
	};
	private final JButton jButtonEMail = new JButton();
	private final JButton jButtonSMS = new JButton();

	public Dialog_EventSetting1(Frame parent) {
		super(parent);
		init();
	}

	public Dialog_EventSetting1(Dialog parent) {
		super(parent);
		init();
	}

	private void init() {
		setTitle(ManagerHelper.stripMnemonic(ManagerHelper.localize("Menu_EventSetting")));
		for (int i = 0; i < events; i++) {
			names[i] = ManagerHelper.localize(EventCodes.getEventName(EventList.getEventIdAt(i)));
			for (int c = 0; c < ITEMS.length; c++)
				readColumn(i, c);
		}
		updateEMail = 0;
		updateSMS = 0;
		JTable table = new JTable(model);
		table.getColumnModel().getColumn(0).setPreferredWidth(300);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(640, 400));
		jButtonEMail.setText(ManagerHelper.localize("DialogEMailSettings"));
		jButtonSMS.setText(ManagerHelper.localize("Dialog_SMS_Title"));
		jButtonEMail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openSettings(new Dialog_EMail(Manager2.mainFrame));
			}
		});
		jButtonSMS.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openSettings(new Dialog_SMSSettings2(Manager2.mainFrame));
			}
		});
		JPanel buttons = addContentAndButtons(scroll);
		buttons.add(jButtonEMail, 0);
		buttons.add(jButtonSMS, 1);
		pack();
	}

	private void readColumn(int row, int column) {
		flags[row][column] = ManagerHelper.getDataIntBuffered(Manager2.upsModel, ITEMS[column],
			EventList.getEventIdAt(row), viewBuffer) == 1;
	}

	/** Opens the mail or SMS settings; the column they saved is read again. */
	private void openSettings(JDialog dialog) {
		Point loc = getLocation();
		dialog.setLocation(loc.x + 20, Math.max(0, loc.y - 20));
		dialog.setModal(true);
		dialog.setVisible(true);
		for (int i = 0; i < events; i++) {
			if (updateEMail == 1)
				readColumn(i, 1);
			if (updateSMS == 1)
				readColumn(i, 2);
		}
		updateEMail = 0;
		updateSMS = 0;
		model.fireTableDataChanged();
	}

	/** Writes every switch and saves the configuration. */
	public void jButtonOK_actionPerformed(ActionEvent e) {
		for (int i = 0; i < events; i++)
			for (int c = 0; c < ITEMS.length; c++)
				ManagerHelper.setDataBuffered(Manager2.upsModel, ITEMS[c], flags[i][c] ? 1 : 0, "",
					EventList.getEventIdAt(i), viewBuffer);
		ManagerHelper.writeCfg(Manager2.upsModel, viewBuffer);
	}

	public void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}
}
