/*
 * Edits the shutdown settings of one VMHost and queues them as an AddSdConditionCommand. The
 * constructor fills a power-source combo from device IPs, loads the host's current
 * ShutdownCondition into checkboxes and timer fields, and lays out a grid form. Which controls are
 * loaded and sent depends on whether the host has a vCenter: such hosts get maintenance and
 * shutdown settings, standalone hosts only the shutdown settings. On OK, ShutdownButtonHandler
 * builds a new ShutdownCondition from the controls. It also keeps the VM-shutdown checkbox enabled
 * only while remote shutdown is ticked.
 */
package manager2.vm.dlg;

import gui.tool.SButton;
import gui.tool.SCheckBox;
import gui.tool.SComboBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import manager2.gui.common.GridBagPanel;
import manager2.gui.common.SNumericField;

import monitor1.vm.VMHost;
import monitor1.vm.command.AddSdConditionCommand;
import monitor1.vm.shutdown.ShutdownCondition;

import unnamed.BaseActionListener;
import unnamed.ManagerHelper;

public class Dialog_VMShutdownSetting extends JDialog {
	private VMHost host;
	private JButton btnOK = new SButton();
	private JButton btnCancel = new SButton();
	private JLabel labelPowerSource = new JLabel();
	private JComboBox comboBoxPowerSource = new SComboBox(20);
	private JLabel labelMaintenanceTimer = new JLabel();
	private JLabel labelMaintenanceTimerUnit = new JLabel();
	private SNumericField fieldMaintenanceTimer = new SNumericField(10);
	private JLabel labelShutdownTimer = new JLabel();
	private JLabel labelShutdownTimerUnit = new JLabel();
	private SNumericField fieldShutdownTimer = new SNumericField(10);
	private JCheckBox checkBoxMaintenance = new SCheckBox(ManagerHelper.localize("DialogIdentRename"));
	private JCheckBox checkBoxShutdown = new SCheckBox(ManagerHelper.localize("DialogIdentRename"));
	private JCheckBox checkBoxShutdownVM = new JCheckBox();

	public Dialog_VMShutdownSetting(Frame frame, VMHost host) {
		super(frame);
		this.host = host;
		this.setTitle(ManagerHelper.localize("DialogChangeSettings"));
		this.btnOK.setText(ManagerHelper.localize("DialogOK"));
		this.btnCancel.setText(ManagerHelper.localize("DialogCancel"));
		this.labelPowerSource.setText(ManagerHelper.localize("power.source"));
		this.labelMaintenanceTimer.setText(ManagerHelper.localize("maintenance.timer"));
		this.labelMaintenanceTimerUnit.setText(ManagerHelper.localize("maintenance.timer2"));
		this.labelShutdownTimer.setText(ManagerHelper.localize("shutdown.timer"));
		this.labelShutdownTimerUnit.setText(ManagerHelper.localize("shutdown.timer2"));
		this.checkBoxMaintenance.setText(ManagerHelper.localize("enable.remote.maintenance"));
		this.checkBoxShutdown.setText(ManagerHelper.localize("enable.remote.shutdown"));
		this.checkBoxShutdownVM.setText(ManagerHelper.localize("VMshutdown"));
		// One handler serves both buttons and all three checkboxes, telling them apart by event
		// source.
		Dialog_VMShutdownSetting.ShutdownButtonHandler handler = this.new ShutdownButtonHandler();
		ManagerHelper.styleButton(this.btnOK, 'O', handler);
		ManagerHelper.styleButton(this.btnCancel, 'C', handler);
		this.checkBoxMaintenance.addActionListener(handler);
		this.checkBoxShutdown.addActionListener(handler);
		this.checkBoxShutdownVM.addActionListener(handler);
		// Fills the combo and selects the saved power source; a host with no condition is handled
		// inside that method.
		this.loadPowerSources();
		ShutdownCondition sdc = this.host.getSdCondition();
		// With a vCenter and a saved condition, every control is loaded. The VM-shutdown box is
		// enabled only when remote shutdown is on, the same rule the handler applies on each
		// toggle.
		if (sdc != null && this.host.getVCenter() != null) {
			this.checkBoxMaintenance.setSelected(sdc.isEnableMaintenance());
			this.checkBoxShutdown.setSelected(sdc.isEnableShutdown());
			this.fieldMaintenanceTimer.setText(String.valueOf(sdc.getMaintenanceTimer()));
			this.fieldShutdownTimer.setText(String.valueOf(sdc.getShutdownTimer()));
			this.checkBoxShutdownVM.setEnabled(sdc.isEnableShutdown());
			this.checkBoxShutdownVM.setSelected(sdc.isEnableShutdownVM());
		}

		// Maintenance can be set only for hosts under a vCenter. For standalone hosts its checkbox
		// and timer are locked, and the handler never reads them.
		if (this.host.getVCenter() == null) {
			this.checkBoxMaintenance.setEnabled(false);
			this.fieldMaintenanceTimer.setEditable(false);
		}

		// Standalone hosts load only the shutdown part of the saved condition, leaving the
		// maintenance controls empty.
		if (sdc != null && this.host.getVCenter() == null) {
			this.checkBoxShutdown.setSelected(sdc.isEnableShutdown());
			this.fieldShutdownTimer.setText(String.valueOf(sdc.getShutdownTimer()));
			this.checkBoxShutdownVM.setEnabled(sdc.isEnableShutdown());
			this.checkBoxShutdownVM.setSelected(sdc.isEnableShutdownVM());
		}

		GridBagPanel gbp = new GridBagPanel();
		gbp.addObject(this.labelPowerSource);
		gbp.addObject(this.comboBoxPowerSource);
		gbp.addObjectNewRow(this.checkBoxMaintenance);
		gbp.addObjectNewRow(this.labelMaintenanceTimer);
		gbp.addObject(this.fieldMaintenanceTimer);
		gbp.addObject(this.labelMaintenanceTimerUnit);
		gbp.addObjectNewRow(this.checkBoxShutdown);
		gbp.addObject(this.checkBoxShutdownVM);
		gbp.addObjectNewRow(this.labelShutdownTimer);
		gbp.addObject(this.fieldShutdownTimer);
		gbp.addObject(this.labelShutdownTimerUnit);
		JPanel pChoice = new JPanel();
		pChoice.add(this.btnOK);
		pChoice.add(this.btnCancel);
		JPanel centerpanel = new JPanel();
		centerpanel.setLayout(new BorderLayout());
		centerpanel.add(gbp, "Center");
		centerpanel.add(pChoice, "South");
		this.getContentPane().add(centerpanel, (Object) null);
		this.pack();
	}

	/**
	 * Index 0 is always the localized "none" entry, followed by each device IP in list order. A
	 * saved null power source selects that entry. Any exception while reading it, such as a host
	 * whose getSdCondition returns null, falls back to index 0.
	 */
	private void loadPowerSources() {
		Iterator it = ManagerHelper.listDeviceIps().iterator();
		this.comboBoxPowerSource.addItem(ManagerHelper.localize("MainStatusNONE"));

		while (it.hasNext()) {
			this.comboBoxPowerSource.addItem(it.next());
		}

		String cache;
		try {
			cache = this.host.getSdCondition().getPowerSource();
			if (cache == null) {
				this.comboBoxPowerSource.setSelectedItem(ManagerHelper.localize("MainStatusNONE"));
				return;
			}

			this.comboBoxPowerSource.setSelectedItem(cache);
		} catch (Exception e) {
			this.comboBoxPowerSource.setSelectedIndex(0);
		}

	}

	@Override
	public Dimension getPreferredSize() {
		// Width is the widest label or checkbox plus the widest input plus the widest unit label
		// plus 60, at least 350; height is fixed at 300. For example, 150 + 200 + 40 + 60 = 450
		// gives 450x300, while a sum of 300 is raised to 350.
		int LABEL_WIDTH = 0;
		LABEL_WIDTH = Math.max(LABEL_WIDTH, this.labelPowerSource.getPreferredSize().width);
		LABEL_WIDTH = Math.max(LABEL_WIDTH, this.labelMaintenanceTimer.getPreferredSize().width);
		LABEL_WIDTH = Math.max(LABEL_WIDTH, this.labelShutdownTimer.getPreferredSize().width);
		LABEL_WIDTH = Math.max(LABEL_WIDTH, this.checkBoxMaintenance.getPreferredSize().width);
		LABEL_WIDTH = Math.max(LABEL_WIDTH, this.checkBoxShutdown.getPreferredSize().width);
		int CONTENT_WIDTH = 0;
		CONTENT_WIDTH = Math.max(CONTENT_WIDTH, this.comboBoxPowerSource.getPreferredSize().width);
		CONTENT_WIDTH = Math.max(CONTENT_WIDTH, this.fieldMaintenanceTimer.getPreferredSize().width);
		CONTENT_WIDTH = Math.max(CONTENT_WIDTH, this.fieldShutdownTimer.getPreferredSize().width);
		int UNIT_WIDTH = 0;
		UNIT_WIDTH = Math.max(UNIT_WIDTH, this.labelMaintenanceTimerUnit.getPreferredSize().width);
		UNIT_WIDTH = Math.max(UNIT_WIDTH, this.labelShutdownTimerUnit.getPreferredSize().width);
		int SIZE_Y = 300;
		int SIZE_X = 60 + LABEL_WIDTH + CONTENT_WIDTH + UNIT_WIDTH;
		SIZE_X = Math.max(SIZE_X, 350);
		Dimension size = new Dimension(SIZE_X, SIZE_Y);
		return size;
	}

	final class ShutdownButtonHandler extends BaseActionListener {
		private Dialog_VMShutdownSetting dialog;

		private ShutdownButtonHandler() {
			super();
			this.dialog = Dialog_VMShutdownSetting.this;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			super.actionPerformed(e);
			if (e.getSource() == this.dialog.btnOK) {
				// A new condition is built from the controls on every OK, so loaded values carry
				// over only through what the controls still show.
				ShutdownCondition sdc = new ShutdownCondition();
				String powerSource = "";
				// Index 0, the "none" entry, is stored as an empty power source; any higher index
				// stores the selected device IP.
				if (this.dialog.comboBoxPowerSource.getSelectedIndex() > 0) {
					powerSource = (String) this.dialog.comboBoxPowerSource.getSelectedItem();
				}

				sdc.setPowerSource(powerSource);
				// A host with a vCenter is addressed by the vCenter IP plus its own IP; a
				// standalone host is passed as the VMHost object itself.
				if (this.dialog.host.getVCenter() != null) {
					sdc.setEnableMaintenance(this.dialog.checkBoxMaintenance.isSelected());
					sdc.setEnableShutdown(this.dialog.checkBoxShutdown.isSelected());
					sdc.setEnableShutdownVM(this.dialog.checkBoxShutdownVM.isSelected());

					// A non-numeric timer is only logged; that timer keeps the ShutdownCondition
					// default and the command is still sent.
					try {
						sdc.setMaintenanceTimer(Integer.parseInt(this.dialog.fieldMaintenanceTimer.getText()));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					try {
						sdc.setShutdownTimer(Integer.parseInt(this.dialog.fieldShutdownTimer.getText()));
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					AddSdConditionCommand cmd = new AddSdConditionCommand(this.dialog.host.getVCenter().getIp(),
							this.dialog.host.getIp(), sdc);
					ManagerHelper.addVmCommand(cmd);
				} else {
					// Standalone hosts never set maintenance values, so those keep the
					// ShutdownCondition defaults.
					sdc.setEnableShutdown(this.dialog.checkBoxShutdown.isSelected());
					sdc.setEnableShutdownVM(this.dialog.checkBoxShutdownVM.isSelected());

					try {
						sdc.setShutdownTimer(Integer.parseInt(this.dialog.fieldShutdownTimer.getText()));
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					AddSdConditionCommand cmd = new AddSdConditionCommand(this.dialog.host, sdc);
					ManagerHelper.addVmCommand(cmd);
				}

				// OK always closes the dialog, since nothing here rejects the input and keeps it
				// open.
				System.gc();
				this.dialog.dispose();
			} else if (e.getSource() == this.dialog.btnCancel) {
				System.gc();
				this.dialog.dispose();
			} else if (e.getSource() == this.dialog.checkBoxMaintenance) {
				;
			} else if (e.getSource() == this.dialog.checkBoxShutdown) {
				// Keeps the VM-shutdown option usable only while remote shutdown is enabled.
				// Unticking does not clear its selection, so its last value is still read and sent
				// on OK.
				if (this.dialog.checkBoxShutdown.isSelected()) {
					this.dialog.checkBoxShutdownVM.setEnabled(true);
				} else {
					this.dialog.checkBoxShutdownVM.setEnabled(false);
				}
			} else {
				if (e.getSource() == this.dialog.checkBoxShutdownVM) {
					;
				}

			}
		}
	}
}
