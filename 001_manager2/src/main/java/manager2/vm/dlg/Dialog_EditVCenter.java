/*
 * Reuses the add-connector dialog to edit an existing VCenter or VMHost: the base constructor
 * builds the form, then initData fills it and locks the product choice. The title, the
 * duplicate-IP check and the command are overridden, so OK queues a ModifyCommand that pairs the
 * stored old object with the new one.
 */
package manager2.vm.dlg;

import java.awt.Frame;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.command.ModifyCommand;

import unnamed.ManagerHelper;

public class Dialog_EditVCenter extends Dialog_AddVCenter {
	private VCenter centerOld;
	private VMHost hostOld;

	public Dialog_EditVCenter(Frame parent, VCenter edit) {
		super(parent);
		this.centerOld = edit;
		this.initData(edit);
	}

	public Dialog_EditVCenter(Frame parent, VMHost edit) {
		super(parent);
		this.hostOld = edit;
		this.initData(edit);
	}

	@Override
	protected void setDlgTitle() {
		this.setTitle(ManagerHelper.localize("edit.connector"));
	}

	@Override
	protected boolean checkIpAlreadyExists() {
		return false;
	}

	@Override
	protected void sendCommand(VCenter center) {
		ModifyCommand cmd = new ModifyCommand(this.centerOld, center);
		ManagerHelper.addVmCommand(cmd);
	}

	@Override
	protected void sendCommand(VMHost host) {
		ModifyCommand cmd = new ModifyCommand(this.hostOld, host);
		ManagerHelper.addVmCommand(cmd);
	}
}
