package unnamed;

import java.awt.Window;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import jalnono.SimpleRMIImpl;

import monitor1.Monitor1;
import monitor1.WriteSystemEventLog;

import pelrenex.CustomerClass;

/**
 * The agent's calls into its own data store and its event helpers. The data calls take the
 * arguments of the data server's get/set calls (platform code, item code, indexes, view buffer)
 * and run in-process on RmiServerHolder.server; a failed call is logged and reads as -1 or "".
 * An event is written to the event log, a pop-up goes to item 140 for the tray, and an event
 * published under item 138 is handed to MonitorTimer for its notifications.
 */
public final class UpsCommands {

    /** The agent's own window, when it has one; MonitorTimer brings it to the front. */
    public static Window mainWindow = null;

    /** Per-event action flags, indexed by event code. */
    static final int EMAIL_FLAG = 316;
    static final int POPUP_FLAG = 321;

    /** Status bits (item 701) whose resource key is no event name, and their events. */
    private static final int[][] STATUS_EVENTS = {
        // bit, event raised when the bit is set, event when cleared, status message when set,
        // status message when cleared (-1: none)
        {2, 1, -1, 4, -1},
        {4, 4, -1, -1, -1},
        {16, 5, 6, 0, 1},
        {32, 16, 17, 2, 3},
        {64, 7, -1, -1, -1},
        {524288, 16, 17, 2, 3},
    };

    UpsCommands() {
    }

    // ---- data calls ----

    public static int readValue(int platform, int code, int index, int buffer) {
        try {
            return RmiServerHolder.server.getDataInt(platform, code, index, buffer);
        } catch (Exception e) {
            DebugLog.errorLog("UpsCommands.readValue " + code + ":" + e);
            return -1;
        }
    }

    public static String readString(int platform, int code, int index, int buffer) {
        try {
            String s = RmiServerHolder.server.getDataString(platform, code, index, buffer);
            return s == null ? "" : s;
        } catch (Exception e) {
            DebugLog.errorLog("UpsCommands.readString " + code + ":" + e);
            return "";
        }
    }

    public static int getPortUpsInt(int platform, int code, int port, int buffer, int ups) {
        try {
            return RmiServerHolder.server.getDataIntExt(platform, code, port, buffer, ups);
        } catch (Exception e) {
            DebugLog.errorLog("UpsCommands.getPortUpsInt " + code + ":" + e);
            return -1;
        }
    }

    public static int getValue(int platform, int code, int port, int ups, int entry, int buffer) {
        try {
            return RmiServerHolder.server.getUPSInfoInt(platform, code, port, ups, entry, buffer);
        } catch (Exception e) {
            DebugLog.errorLog("UpsCommands.getValue " + code + ":" + e);
            return -1;
        }
    }

    public static String getStringValue(int platform, int code, int port, int ups, int entry, int buffer) {
        try {
            String s = RmiServerHolder.server.getUPSInfoString(platform, code, port, ups, entry, buffer);
            return s == null ? "" : s;
        } catch (Exception e) {
            DebugLog.errorLog("UpsCommands.getStringValue " + code + ":" + e);
            return "";
        }
    }

    public static int setValue(int platform, int code, int value, String text, long index, int buffer) {
        try {
            return RmiServerHolder.server.setData(platform, code, value, text, index, buffer);
        } catch (Exception e) {
            DebugLog.errorLog("UpsCommands.setValue " + code + ":" + e);
            return -1;
        }
    }

    public static int setPending(int platform, int code, int port, int value, long ups, int buffer) {
        try {
            return RmiServerHolder.server.setDataIntExt(platform, code, port, value, ups, buffer);
        } catch (Exception e) {
            DebugLog.errorLog("UpsCommands.setPending " + code + ":" + e);
            return -1;
        }
    }

    public static int setValue(int platform, int code, int value, String text, long index, int port, int ups,
            int entry, int buffer) {
        try {
            return RmiServerHolder.server.setUPSInfoData(platform, code, value, text, index, port, ups, entry, buffer);
        } catch (Exception e) {
            DebugLog.errorLog("UpsCommands.setValue " + code + ":" + e);
            return -1;
        }
    }

    /** The int item of a UPS, with no entry, from the agent's own data. */
    public static int getUpsValue(int code, int port, int ups) {
        return getValue(Monitor1.platform, code, port, ups, -1, 0);
    }

    // ---- events ----

    /**
     * Writes an event to the event log: code, date, time, then "port,UPS,text", fields apart by
     * two spaces. When the event's pop-up flag is set, its text goes to item 140 for the tray.
     */
    public static void addEvent(int code, int port, int ups) {
        String portName = port >= 0 ? portName(port) : "";
        String upsName = port >= 0 ? upsName(port, ups) : "";
        String text = EventMessages.buildAlarmMessage(code, portName, upsName, "", -1);
        // With no text in the bundle, the event's name stands for it.
        if (text.equals(""))
            text = EventMessages.getEventName(code);
        long now = System.currentTimeMillis();
        String line = code + "  " + new SimpleDateFormat("yyyy/MM/dd").format(new Date(now)) + "  "
                + new SimpleDateFormat("HH:mm:ss").format(new Date(now)) + "  " + portName + "," + upsName + "," + text;
        try {
            RmiServerHolder.server.WriteEventLog(Monitor1.platform, line);
        } catch (Exception e) {
            DebugLog.errorLog("UpsCommands.addEvent " + code + ":" + e);
        }
        EventList.countRecord(code);
        if (readValue(Monitor1.platform, POPUP_FLAG, code, 0) == 1) {
            String date = AppDirectory.formatDateTime(readValue(Monitor1.platform, 1102, -1, 0), now, 3);
            setValue(Monitor1.platform, 140, 0, text + "[1,1,0]" + date, 0L, 0, 0, 0, 0);
        }
    }

    /**
     * A status bit (item 701) of a UPS or module was set: its event is written and published
     * under item 138, and its status message, if it has one, is queued.
     */
    public static void reportStatusBit(int bit, int upsType, int port, int ups) {
        statusEvent(bit, port, ups, true);
    }

    /**
     * A warning bit (item 765) of a UPS was set: its warning event is written and published under
     * item 138.
     */
    public static void reportEvent(int bit, int upsType, int port, int ups) {
        int code = StatusCodeMap.mapStatusToCode(bit);
        if (code != -1)
            raise(code, port, ups);
    }

    /** Writes the event and publishes it under item 138 for MonitorTimer's notifications. */
    private static void raise(int code, int port, int ups) {
        addEvent(code, port, ups);
        setValue(Monitor1.platform, 138, code, "", -1L, port, ups, -1, 0);
    }

    /** A status bit was cleared: its restore event, if it has one, is written and published. */
    public static void clearAlarm(int bit, int upsType, int port, int ups) {
        statusEvent(bit, port, ups, false);
    }

    private static void statusEvent(int bit, int port, int ups, boolean set) {
        int code = -1;
        int message = -1;
        for (int i = 0; i < STATUS_EVENTS.length; i++) {
            if (STATUS_EVENTS[i][0] == bit) {
                code = STATUS_EVENTS[i][set ? 1 : 2];
                message = STATUS_EVENTS[i][set ? 3 : 4];
            }
        }
        if (code == -1 && set)
            code = eventOfKey(EventKeyLookup.getEventKey(bit));
        if (code == -1)
            return;
        raise(code, port, ups);
        if (message != -1)
            postAction(message, port, ups);
    }

    /** The event code whose name is the given resource key, or -1. */
    private static int eventOfKey(String key) {
        if (key.equals(""))
            return -1;
        for (Object id : EventCodes.getEventIds()) {
            if (EventCodes.getEventName(((Integer) id).intValue()).equals(key))
                return ((Integer) id).intValue();
        }
        return -1;
    }

    /** Drops the published records of an event of a UPS that MonitorTimer hasn't dispatched yet. */
    public static void clearEvent(int code, int port, int ups) {
        synchronized (SimpleRMIImpl.eventRecords) {
            SimpleRMIImpl.eventRecords.removeIf(r -> ((String) r).startsWith(code + "," + port + "," + ups + ","));
        }
    }

    /** Queues status message "message,port,unit" for MonitorTimer.showStatusMessage. */
    public static void postAction(int message, int port, int ups) {
        synchronized (MonitorTimer.messageBuffer) {
            int next = (MonitorTimer.eventWriteIndex + 1) % MonitorTimer.messageBuffer.length;
            // A full queue drops the message rather than overwrite one not yet shown.
            if (next == MonitorTimer.eventReadIndex)
                return;
            MonitorTimer.messageBuffer[MonitorTimer.eventWriteIndex] = message + "," + port + "," + ups;
            MonitorTimer.eventWriteIndex = next;
        }
    }

    /** Takes the next queued status message; "" when none is queued. */
    public static String queuedMessage() {
        synchronized (MonitorTimer.messageBuffer) {
            if (MonitorTimer.eventReadIndex == MonitorTimer.eventWriteIndex)
                return "";
            String message = MonitorTimer.messageBuffer[MonitorTimer.eventReadIndex];
            MonitorTimer.eventReadIndex = (MonitorTimer.eventReadIndex + 1) % MonitorTimer.messageBuffer.length;
            return message;
        }
    }

    /**
     * Queues command "index" for the port's poller, with the text it sends (item 119 of the UPS).
     */
    public static void addCommand(String text, int index, int port, int ups) {
        setValue(Monitor1.platform, 119, -1, text, -1L, port, ups, -1, 0);
        setPending(Monitor1.platform, 112, port, index, ups, 0);
    }

    // ---- units of the serial pollers ----

    /** A status bit was cleared with the UPS's output mode (item 601) back at mode. */
    public static void clearAlarmWithCode(int bit, int upsType, int port, int ups, int mode) {
        clearAlarm(bit, upsType, port, ups);
        setValue(Monitor1.platform, 601, mode, "", -1L, port, ups, -1, 0);
    }

    /** A module's status bit changed: the module's own event. */
    public static void setModuleWarning(int code, int port, int module) {
        raise(code, port, module);
    }

    /**
     * An extended warning (item 767, values 1 to 512) was set. No event names these warnings, so
     * it goes to the debug log.
     */
    public static void setExtendedWarning(int warning, int port, int ups) {
        DebugLog.debugLog("extended warning " + warning + " of " + portUpsKey(port, ups));
    }

    /** A unit with this serial number (item 2212) has left the port: the status event of the bit. */
    public void sendEvent(int bit, int port, String serial) {
        DebugLog.debugLog("port " + port + " lost unit " + serial);
        statusEvent(bit, port, 0, true);
    }

    /** A unit of the port is gone or off: its status and warnings are cleared. */
    public static void resetUps(int port, int ups) {
        setValue(Monitor1.platform, 701, 0, "", -1L, port, ups, -1, 0);
        setValue(Monitor1.platform, 765, 0, "", -1L, port, ups, -1, 0);
    }

    /** A unit has left the port: its model and serial number are forgotten. */
    public static void clearUps(int port, int ups) {
        setValue(Monitor1.platform, 503, -1, "", -1L, port, ups, -1, 0);
        setValue(Monitor1.platform, 2212, -1, "", -1L, port, ups, -1, 0);
    }

    /** A battery slot is present and free of alarms: its status is cleared. */
    public static void checkBattery(int port, int slot, int batteryCount) {
        if (slot <= batteryCount)
            setValue(Monitor1.platform, 701, 0, "", -1L, port, slot, -1, 0);
    }

    /** A battery slot is empty now: its status and warnings are cleared. */
    public static void removeBattery(int port, int slot) {
        resetUps(port, slot);
    }

    /** Drops the events of a battery slot that MonitorTimer hasn't dispatched yet. */
    public static void clearBatteryEvents(int port, int slot) {
        synchronized (DualQueueHolder.instance.primaryQueue) {
            DualQueueHolder.instance.primaryQueue.removeIf(r -> ((String) r).matches("\\d+," + port + "," + slot + ",.*"));
        }
    }

    /** The port's readings are new: a data log record is appended. */
    public static void refreshPort(int port) {
        flush(Monitor1.platform);
    }

    // ---- notifications ----

    /**
     * The text of a message key, or "" when the bundle has none. A program that hasn't loaded the
     * agent's bundle (Monitor1.messages) reads the bundle of its default locale.
     */
    public static String localize(String key) {
        try {
            ResourceBundle messages = Monitor1.messages != null ? Monitor1.messages : ResourceBundle.getBundle("pelrenex.ExMessage");
            return messages.getString(key);
        } catch (MissingResourceException e) {
            return "";
        }
    }

    /** Puts the device text in place of the first "UPS" of an event text, or before it. */
    public static String joinText(String text, String device) {
        int at = text.indexOf("UPS");
        if (at < 0)
            return device + " " + text;
        return text.substring(0, at) + device + text.substring(at + 3);
    }

    /** As joinText; with no device text, the default name is put in. */
    public static String formatMessage(String text, String device, String defaultName) {
        return joinText(text, device.equals("") ? defaultName : device);
    }

    /**
     * Offers the tray a pop-up (item 140): the text, then [sound,direction,seconds] for the
     * dialog's counter (direction 0 counts the seconds down), then the time.
     */
    public static void showMessage(String text, int sound, int direction, int seconds) {
        String date = AppDirectory.formatDateTime(readValue(Monitor1.platform, 1102, -1, 0), System.currentTimeMillis(), 3);
        setValue(Monitor1.platform, 140, 0, text + "[" + sound + "," + direction + "," + seconds + "]" + date, 0L, 0, 0, 0, 0);
    }

    /**
     * Offers the tray the pop-up of a power failure when pop-ups are on (item 321): with a
     * countdown, the text is followed by [1,0,seconds,countType][port,ups] for the dialog's
     * counter, else by [1,1,0]; then the time.
     */
    public static void logEvent(String text, int useTimer, int countType, int countDown, String date, int port,
            int ups) {
        if (readValue(Monitor1.platform, POPUP_FLAG, 0, 0) != 1)
            return;
        String counter = useTimer == 1 ? "[1,0," + countDown + "," + countType + "][" + port + "," + ups + "]" : "[1,1,0]";
        setValue(Monitor1.platform, 140, 0, text + counter + date, 0L, 0, 0, 0, 0);
    }

    /**
     * Broadcasts a message to the LAN's users and shows it in the agent's own window for the given
     * time, when the agent has a window; the message is always written to the debug log.
     */
    public static void showPopup(int platform, String text, int millis) {
        DebugLog.debugLog("Popup: " + text);
        broadcast(text, millis);
        if (mainWindow == null)
            return;
        final javax.swing.JDialog dialog = new JOptionPane(text, JOptionPane.WARNING_MESSAGE).createDialog(mainWindow, "UPS");
        dialog.setModal(false);
        dialog.setVisible(true);
        Timer timer = new Timer(millis, e -> dialog.dispose());
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * The broadcast of an event (its flag, item 312, is checked by the caller), its text built from
     * the event, port and UPS.
     */
    public static void notifyEvent(int code, String port, String ups, String faultCode, int extra) {
        String text = EventMessages.buildAlarmMessage(code, port, ups, faultCode, extra);
        DebugLog.debugLog("Notice " + code + ": " + text);
        broadcast(text, 3000);
    }

    /**
     * Sends the text to the users of the broadcast settings (Customer: all users, the domain, the
     * enabled user names) with the system's messenger command, run by name: "net send" on
     * Windows; elsewhere "wall" for all users and "write" for a user, the text on their input.
     * Each command is waited for at most the given time; a failure is written to the error log.
     */
    private static void broadcast(String text, int millis) {
        CustomerClass customer = SharedPelreNex.pelreNex.Customer;
        boolean windows = AppDirectory.isWindows();
        List<String[]> commands = new ArrayList<String[]>();
        if (customer.iBroadcastAllUser != 0)
            commands.add(windows ? new String[] {"net", "send", "*", text} : new String[] {"wall"});
        if (customer.iBroadcastDomainUser == 1 && windows)
            commands.add(new String[] {"net", "send", "/domain", text});
        for (int i = 0; i < customer.iBroadcastUserNo && i < customer.sBroadcastUserName.length; i++) {
            String user = customer.sBroadcastUserName[i];
            if (customer.iBroadcastEnable[i] == 1 && user != null && !user.equals(""))
                commands.add(windows ? new String[] {"net", "send", user, text} : new String[] {"write", user});
        }
        for (String[] command : commands) {
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                if (!windows)
                    process.getOutputStream().write((text + "\n").getBytes());
                process.getOutputStream().close();
                if (!process.waitFor(millis, TimeUnit.MILLISECONDS))
                    DebugLog.errorLog("broadcast " + command[command.length - 1] + ": still running after " + millis + " ms");
            } catch (Exception e) {
                DebugLog.errorLog("broadcast " + String.join(" ", command) + ":" + e);
            }
        }
    }

    /** The notice of a module's event; the module index is passed in place of the extra value. */
    public static void notifyModuleEvent(int code, String port, String ups, String faultCode, int module,
            int protocol) {
        notifyEvent(code, port, ups, faultCode, module);
    }

    /** The e-mail of an event to the enabled recipients, when its e-mail flag is set. */
    public static void sendMail(String title, String content, int code) {
        if (readValue(Monitor1.platform, EMAIL_FLAG, code, 0) != 1)
            return;
        DebugLog.debugLog("Mail " + code + ": " + title + " / " + content);
        MailSender.sendEventMail(title, content);
    }

    /** Runs after each dispatched event's mail; the code gives it nothing more to do. */
    public static void afterEvent() {
    }

    /** The SMS text of an event (its flag is checked by the caller), through the SMS modem. */
    public static void sendText(String content) {
        DebugLog.debugLog("SMS: " + content);
        SmsModem.sendMessage(content);
    }

    /** The pager call of an event (its flag is checked by the caller), through the dial-up modem. */
    public static void resetEvent(int code) {
        DebugLog.debugLog("Pager: " + code);
        DialupModem.call(code);
    }

    /** Plays a sound file. */
    public static void playAlert(String soundPath) {
        try {
            Clip clip = AudioSystem.getClip();
            try (AudioInputStream stream = AudioSystem.getAudioInputStream(new File(soundPath))) {
                clip.open(stream);
            }
            clip.addLineListener(e -> {
                if (e.getType() == LineEvent.Type.STOP)
                    clip.close();
            });
            clip.start();
        } catch (Exception e) {
            DebugLog.errorLog("playAlert " + soundPath + ":" + e);
        }
    }

    // ---- lookups ----

    /** The name of a port: item 2202 at the list position whose port index (2209) is the port. */
    public static String portName(int port) {
        for (int i = 0; i < 5; i++) {
            if (readValue(Monitor1.platform, 2209, i, 0) == port)
                return readString(Monitor1.platform, 2202, i, 0);
        }
        return "";
    }

    /** The name of a UPS (item 502). */
    public static String upsName(int port, int ups) {
        return getStringValue(Monitor1.platform, 502, port, ups, -1, 0);
    }

    /** A UPS's key in the events pushed to the apps: its port's name and its name. */
    public static String portUpsKey(int port, int ups) {
        return portName(port) + "," + upsName(port, ups);
    }

    /** The label of a module: the module text and its number. */
    public static String moduleName(int protocol, int module) {
        return localize("ModuleName") + module;
    }

    /** The index of the port with this name, or -1. */
    public static int findPortIndex(String name) {
        for (int port = 0; port < 5; port++) {
            if (portName(port).equals(name))
                return port;
        }
        return -1;
    }

    /** Whether shutting down the hypervisor host is enabled (item 406). */
    public static boolean supportsEsxi() {
        return readValue(Monitor1.platform, 406, -1, 0) == 1;
    }

    // ---- control ----

    /** Saves the configuration, with the settings changed since it was loaded. */
    public static void reloadSettings(int platform) {
        try {
            RmiServerHolder.server.WriteCFG(platform);
        } catch (Exception e) {
            DebugLog.errorLog("UpsCommands.reloadSettings:" + e);
        }
    }

    /** Appends a record to the data log. */
    public static void flush(int platform) {
        try {
            RmiServerHolder.server.WriteDataLog(platform);
        } catch (Exception e) {
            DebugLog.errorLog("UpsCommands.flush:" + e);
        }
    }

    /** Ends the agent once the tray's Exit has written 2 to item 149. */
    public static void exitApp() {
        if (readValue(Monitor1.platform, 149, -1, 0) == 2)
            System.exit(0);
    }

    /** Repaints the agent's own window, when it has one. */
    public static void refreshWindow() {
        if (mainWindow != null)
            mainWindow.repaint();
    }

    /**
     * Whether the computer's own shutdown is counting down: OS shutdown enabled (item 812) and the
     * shutdown timer on (item 816) or the agent's countdown (item 766) running.
     */
    public static boolean isOsShutdownActive(int enableShutdownOS, int timerShutdown, int countdown) {
        return enableShutdownOS == 1 && (timerShutdown == 1 || countdown > 0);
    }

    /**
     * The seconds left before a UPS on battery is shut down: the smaller of the backup-time
     * countdown (item 702, when item 815 enables it) and the remaining battery time (item 805) less
     * its shutdown threshold (item 820), when item 819 enables it; -10000 when neither runs.
     */
    public static int shutdownCountdown(int enableBackupTime, int enableRemainingTime, int backupCountdown,
            int remainingTime, int thresholdSeconds, int timer, int status, int upsType) {
        int countdown = -10000;
        if (!MonitorUtil.isPowerFailure(status, upsType))
            return countdown;
        if (enableBackupTime == 1 && backupCountdown >= 0)
            countdown = backupCountdown;
        if (enableRemainingTime == 1 && MonitorUtil.isValidReading(remainingTime)) {
            int left = Math.max(remainingTime - thresholdSeconds, 0);
            if (countdown == -10000 || left < countdown)
                countdown = left;
        }
        return countdown;
    }
}
