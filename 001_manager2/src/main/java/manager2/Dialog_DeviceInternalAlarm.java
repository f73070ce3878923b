package manager2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import unnamed.ClickTimer;
import unnamed.DeviceInternalAlarmCloseActionListener;
import unnamed.ManagerHelper;
import unnamed.PelreNex;

/**
 * The internal alarms of the selected modular system (protocols 11, 14 and 25): each module whose
 * warnings (item 765 of its unit index: 1-24 inverters, 25 the STS, 28-51 rectifiers) the poll
 * thread flagged in the display state, with the texts of its warnings.
 */
public class Dialog_DeviceInternalAlarm extends JDialog {

	private final JButton jButtonClose = new JButton();

	public Dialog_DeviceInternalAlarm(Frame parent) {
		super(parent);
		setTitle(ManagerHelper.localize("Dialog_DeviceInternalAlarm"));
		DefaultTableModel model = new DefaultTableModel(new Object[] {
			ManagerHelper.localize("ModuleName"), ManagerHelper.localize("Dialog_DeviceInternalAlarm")}, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		for (int slot = 1; slot < PelreNex.MODULES; slot++) {
			if (slot == 26 || slot == 27)
				continue;
			int warnings = PelreNex.alarmFlags[slot];
			if (warnings == 0)
				continue;
			String text = warnings > 0 ? ClickTimer.extStatusText(warnings, Manager2.resourceBundle) : "";
			model.addRow(new Object[] {moduleLabel(slot), text});
		}
		JScrollPane scroll = new JScrollPane(new JTable(model));
		scroll.setPreferredSize(new Dimension(520, 300));
		jButtonClose.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("DialogClose"), 'C'));
		jButtonClose.addActionListener(new DeviceInternalAlarmCloseActionListener(this));
		JPanel buttons = new JPanel();
		buttons.add(jButtonClose);
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	private static String moduleLabel(int slot) {
		if (slot <= 24)
			return ManagerHelper.localize("Inverter") + " " + slot;
		if (slot == 25)
			return ManagerHelper.localize("STS");
		return ManagerHelper.localize("Rectifier") + " " + (slot - 27);
	}

	public void jButtonClose_actionPerformed(ActionEvent e) {
		dispose();
	}
}
