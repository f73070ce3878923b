package monitor1.snmpm.gui;

import java.awt.Frame;

/**
 * An SNMP menu action that changes the agent's settings, so the manager enables it only while
 * its control is accepted (SnmpMenuManager.setAdminActionsEnabled).
 */
public abstract class AdminAction extends LanAction {

	protected Frame parent;

	public AdminAction(String capid) {
		super(capid);
	}
}
