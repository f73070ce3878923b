package manager2;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import beans.Device;
import unnamed.AppDirectory;
import unnamed.BitUtil;
import unnamed.DeviceTask;
import unnamed.ManagerHelper;
import unnamed.ShutdownCondition2;
import unnamed.TaskGroup;
import unnamed.TaskGroupRegistry;

/**
 * Edits one task group of the remote shutdown: the UPSs of the agent (ports 2201/2202/2209, UPSs
 * 2203, model 502, serial 2212) that take part, each with its condition (shut down when the UPS
 * shuts down, or after some minutes on battery), and the agents (IP addresses, parted by blanks)
 * that are told to shut down. OK replaces the group in the registry, or adds a new one.
 */
public class Dialog_AddShutdownAgent extends DialogComm {

	private final TaskGroupRegistry registry;
	private final boolean modify;
	private final int groupIndex;
	private final ArrayList devices = new ArrayList();
	private final DefaultTableModel model;
	private final JTextField fieldAgents = new JTextField(30);

	public Dialog_AddShutdownAgent(Dialog parent, boolean modify, TaskGroupRegistry registry, int groupIndex) {
		super(parent);
		this.modify = modify;
		this.registry = registry;
		this.groupIndex = groupIndex;
		setTitle(ManagerHelper.localize("DialogSettingsRemoteShutdown"));
		model = new DefaultTableModel(new Object[] {"", ManagerHelper.localize("DialogSettingsUPS"),
			ManagerHelper.localize("DialogSettingsOnbattery"), ManagerHelper.localize("DialogSettingsMinute")}, 0) {
			public Class getColumnClass(int column) {
				return column == 0 || column == 2 ? Boolean.class : column == 3 ? Integer.class : String.class;
			}

			public boolean isCellEditable(int row, int column) {
				return column != 1;
			}
		};
		TaskGroup group = modify ? registry.getGroup(groupIndex) : null;
		int ports = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2201, -1, 0);
		for (int i = 0; i < ports; i++) {
			String portName = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 2202, i, 0);
			int port = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2209, i, 0);
			int upsCount = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2203, port, 0);
			for (int ups = 0; ups < upsCount; ups++) {
				Device device = new Device(port, ups);
				device.setPortName(portName);
				device.setModel(ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel, 502, port, ups, -1, 0));
				device.setSerial(ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel, 2212, port, ups, -1, 0));
				ShutdownCondition2 condition = conditionOf(group, device);
				devices.add(device);
				model.addRow(new Object[] {Boolean.valueOf(condition != null), device.toDisplayString(),
					Boolean.valueOf(condition != null && condition.shutdownFlag != 0),
					Integer.valueOf(condition == null ? 0 : condition.delayTime / 60)});
			}
		}
		if (group != null)
			fieldAgents.setText(group.joinAgents(" "));
		JTable table = new JTable(model);
		table.getColumnModel().getColumn(0).setMaxWidth(30);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(520, 200));
		JPanel agents = new JPanel(new BorderLayout(5, 5));
		agents.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		agents.add(new JLabel(ManagerHelper.localize("DialogSettingsAgentIP")), BorderLayout.WEST);
		agents.add(fieldAgents, BorderLayout.CENTER);
		JPanel buttons = createButtonRow();
		JPanel south = new JPanel(new BorderLayout());
		south.add(agents, BorderLayout.NORTH);
		south.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
	}

	private static ShutdownCondition2 conditionOf(TaskGroup group, Device device) {
		if (group == null)
			return null;
		for (int i = 0; i < group.tasks.size(); i++) {
			DeviceTask task = group.getTask(i);
			if (task != null && task.device.equalsPlace(device))
				return task.condition;
		}
		return null;
	}

	/** The group needs a UPS and valid agent addresses; otherwise a warning, and it stays open. */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == jButtonOK) {
			String agents = fieldAgents.getText().trim();
			boolean valid = agents.length() > 0 && selectedCount() > 0;
			String[] ips = valid ? BitUtil.splitString(agents.replaceAll("\\s+", " "), " ") : new String[0];
			for (int i = 0; i < ips.length; i++)
				valid &= AppDirectory.isValidIp(ips[i]);
			if (!valid) {
				JOptionPane.showMessageDialog(this, ManagerHelper.localize("Warning_IPInvalid"), "Winpower",
					JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		super.actionPerformed(e);
	}

	private int selectedCount() {
		int count = 0;
		for (int row = 0; row < model.getRowCount(); row++)
			if (((Boolean) model.getValueAt(row, 0)).booleanValue())
				count++;
		return count;
	}

	public void jButtonOK_actionPerformed(ActionEvent e) {
		TaskGroup group = new TaskGroup(modify ? groupIndex : registry.groups.size());
		for (int row = 0; row < model.getRowCount(); row++) {
			if (!((Boolean) model.getValueAt(row, 0)).booleanValue())
				continue;
			int flag = ((Boolean) model.getValueAt(row, 2)).booleanValue() ? 1 : 0;
			Object minutes = model.getValueAt(row, 3);
			int delay = minutes == null ? 0 : Math.max(0, ((Integer) minutes).intValue()) * 60;
			group.addTask(new DeviceTask((Device) devices.get(row), new ShutdownCondition2(flag, delay, false, -1)));
		}
		group.addAgents(fieldAgents.getText().trim().replaceAll("\\s+", " "));
		if (modify)
			registry.removeGroup(groupIndex);
		registry.addGroup(group);
	}

	public void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}
}
