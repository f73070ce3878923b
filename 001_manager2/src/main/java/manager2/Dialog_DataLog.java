package manager2;

import java.awt.Dialog;
import java.awt.Frame;

import unnamed.AppDirectory;
import unnamed.ManagerHelper;

/**
 * The data log (the agent's file at item 102, a record of each UPS's readings a line), shown and
 * exported as the event log is.
 */
public class Dialog_DataLog extends Dialog_EventLog {

	public Dialog_DataLog(Frame parent) {
		super(parent);
	}

	public Dialog_DataLog(Dialog parent) {
		super(parent);
	}

	protected String[] remoteLines() {
		return ManagerHelper.getDataLogs2(Manager2.connectMode);
	}

	protected String getFilename() {
		return ManagerHelper.getDataStringBuffered(Manager2.upsModel, 102, -1, 0);
	}

	protected void setDialogTitle() {
		setTitle(ManagerHelper.stripMnemonic(ManagerHelper.localize("ToolBarDataLog")));
	}

	protected String getDefaultExportFilename() {
		return "PELRENEX-" + AppDirectory.formatTime(System.currentTimeMillis()) + ".CSV";
	}
}
