/*
 * Describes one warning event and, when run, turns it into event log entries, an alert message, a
 * mail, a status text and a popup. The constructor fixes the event id, message key, shutdown
 * action and pager value. The public device fields (ip, deviceType, suffixes, alias, deviceIndex)
 * are read by run to build its texts, so they should hold the device's values before run is
 * called. run stores the built strings in instance fields and then queues three inner tasks on
 * three static LevelPool(1) instances shared by all warnings; each task reads those fields through
 * the enclosing UpsWarning when it executes.
 */
package unnamed;

import monitor1.Monitor1;

import brasanex.tool.LevelPool;

public final class UpsWarning
implements Cloneable, Runnable {
    int epId;
    String resolvedName;
    private String resolvedCapid;
    private String capid;
    private String outPortEvent;
    private ShutdownAction shutdown;
    int pagerAct;
    private String inPortEvent;
    public String upsSuffix;
    public String deviceSuffix;
    public String deviceType;
    public String ip;
    public int deviceIndex;
    public String aliasName;
    String deviceMessage;
    private static LevelPool notifyPool = new LevelPool(1);
    private static LevelPool recordPool = new LevelPool(1);
    private static LevelPool broadcastPool = new LevelPool(1);

    public UpsWarning(int n, String string, ShutdownAction shutdownAction, int n2) {
        this.epId = n;
        this.capid = string;
        this.shutdown = shutdownAction;
        this.pagerAct = n2;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            return null;
        }
    }

    @Override
    public final void run() {
        DebugLog.debugLog(new StringBuilder("Warning : run() : Warning run,ip=").append(this.ip).append(",deviceIndex=").append(this.deviceIndex).append(",epid=").append(this.epId).toString());
        this.resolvedCapid = UpsCommands.localize(this.capid);
        this.resolvedName = MenuAndSnmpHelper.getMessage(this.capid);
        String string = UpsCommands.localize("EVENT_UPSINPORT");
        MenuAndSnmpHelper.getMessage("EVENT_UPSINPORT");
        // An empty localization means the key has no text, so the raw key is used as both the text
        // and the name.
        if (this.resolvedCapid.length() == 0) {
            this.resolvedCapid = this.capid;
            this.resolvedName = this.capid;
        }
        // inPortEvent and outPortEvent differ only in the suffix after the localized label:
        // upsSuffix goes into the alert message and deviceSuffix into the mail.
        this.inPortEvent = UpsWarning.replaceDeviceName(this.resolvedCapid, new StringBuilder().append(this.deviceType).append("(").append(this.ip).append(")").append(string).append(this.upsSuffix).toString());
        this.outPortEvent = UpsWarning.replaceDeviceName(this.resolvedCapid, new StringBuilder().append(this.deviceType).append("(").append(this.ip).append(")").append(string).append(this.deviceSuffix).toString());
        // deviceMessage adds the alias after the IP inside the brackets, but only when an alias is
        // set and non-empty; BroadcastTask later uses it for the status text.
        String string3 = this.deviceType + "(" + this.ip;
        if (this.aliasName != null && !"".equals(this.aliasName)) {
            string3 = string3 + "," + this.aliasName;
        }
        this.deviceMessage = UpsWarning.replaceDeviceName(this.resolvedCapid, string3 = string3 + ")" + string + this.upsSuffix);
        // The event log is written synchronously here, before any of the queued tasks starts.
        EventLogStore.add(this.deviceSuffix, this.deviceType, this.ip, this.resolvedCapid, this.epId);
        MenuAndSnmpHelper.updateEventLog(this.epId, this.deviceIndex);
        recordPool.submit(new RecordTask());
        notifyPool.submit(new NotifyTask());
        broadcastPool.submit(new BroadcastTask());
    }

    public static String replaceDeviceName(String string, String string2) {
        String string3 = "UPS";
        int n = string.indexOf(string3);
        if (n < 0) {
            return string2 + " " + string;
        }
        return string.substring(0, n) + string2 + string.substring(n + string3.length(), string.length());
    }

    final class NotifyTask
    implements Runnable {
        private UpsWarning warning;

        private NotifyTask() {
            this.warning = UpsWarning.this;
        }

        @Override
        public final void run() {
            MenuAndSnmpHelper.sendAlertSms(this.warning.inPortEvent, this.warning.epId);
        }

        NotifyTask(byte by) {
            this();
        }
    }

    final class RecordTask
    implements Runnable {
        private UpsWarning warning;

        private RecordTask() {
            this.warning = UpsWarning.this;
        }

        @Override
        public final void run() {
            UpsCommands.sendMail(this.warning.resolvedCapid, this.warning.outPortEvent, this.warning.epId);
        }

        RecordTask(byte by) {
            this();
        }
    }

    final class BroadcastTask
    implements Runnable {
        private UpsWarning warning;

        private BroadcastTask() {
            this.warning = UpsWarning.this;
        }

        @Override
        public final void run() {
            UpsCommands.afterEvent();
            // A negative pagerAct skips the pager step; otherwise the reset runs only when setting
            // 320 for this event id reads 1.
            if (this.warning.pagerAct >= 0) {
                int n = UpsCommands.readValue(Monitor1.platform, 320, this.warning.epId, 0);
                if (n == 1) {
                    UpsCommands.resetEvent(this.warning.pagerAct);
                }
            }
            // When setting 321 for this event id reads 1, the device message is stored with a
            // bracketed index from ManagerHelper and a time string built from the current time and
            // the value of setting 1102.
            if (UpsCommands.readValue(Monitor1.platform, 321, this.warning.epId, 0) == 1) {
                long l = System.currentTimeMillis();
                String string3 = AppDirectory.formatDateTime(UpsCommands.readValue(Monitor1.platform, 1102, -1, 0), l, 3);
                String string4 = this.warning.deviceMessage + "[1,1,0," + ManagerHelper.computeMessageIndex(this.warning.epId) + "]" + string3;
                UpsCommands.setValue(Monitor1.platform, 140, 0, string4, 0L, 0, 0, 0, 0);
            }
            // The popup is built from resolvedName with deviceSuffix, so its wording can differ
            // from the alert and mail texts, which use the localized text.
            String string5 = MenuAndSnmpHelper.getMessage("EVENT_UPSINPORT");
            String string6 = UpsWarning.replaceDeviceName(this.warning.resolvedName, this.warning.deviceType + "(" + this.warning.ip + ")" + string5 + this.warning.deviceSuffix);
            DebugLog.debugLog(new StringBuilder("Warning : broadcastMsg() : broadcast english=").append(string6).toString());
            UpsCommands.showPopup(Monitor1.platform, string6, 3000);
            if (this.warning.shutdown != null) {
                ShutdownAction shutdownAction = this.warning.shutdown;
            }
        }

        BroadcastTask(byte by) {
            this();
        }
    }
}
