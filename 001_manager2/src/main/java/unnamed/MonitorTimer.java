/*
 * Runs the monitor's once-per-second work on its own thread. Each pass turns elapsed wall-clock
 * time into whole seconds and feeds them to polling, the host shutdown sequence, scheduled UPS
 * tests and on/off times, and the delivery of queued events as mail, text, notification, log and
 * popup. All state is static and shared with ShutdownController, ShutdownCountdown and
 * PowerSchedule, while settings and event records travel through numbered keys read and written
 * with UpsCommands. The constructor has to run before start, since it builds the controller tables
 * and task groups that every tick then advances.
 */
package unnamed;

import monitor1.Monitor1;
import monitor1.WriteSystemEventLog;

import brasanex.tool.Tool;

import java.util.Calendar;

import web.util.EventTool;

/**
 * Every field is static, so all instances share one set of counters, latches and schedule state
 * with each other and with the helper classes they write to.
 */
public final class MonitorTimer extends Thread {

    /**
     * Guards a tick. A tick only begins while this is 0, sets it to 1 for its whole length and
     * clears it at the end. The exception handler in run also clears it, so one failed tick does
     * not block every later one.
     */
    public static int busyFlag = 0;
    /**
     * Write side of the status-message queue. showStatusMessage handles a message only while this
     * differs from eventReadIndex, and this class never changes either index.
     */
    static int eventWriteIndex = 0;
    /**
     * Read side of the status-message queue; equal to eventWriteIndex when nothing is waiting.
     */
    static int eventReadIndex = 0;
    /**
     * Holds up to 32 message strings. The array length is fixed when the class loads.
     */
    static String[] messageBuffer = new String[32];
    /**
     * Collects the seconds of each tick and is reset as soon as it rises above 0. The poll block
     * therefore runs once in every tick that covers at least one whole second, and never in a tick
     * of 0 seconds.
     */
    private static int secondsSincePoll = 0;
    /**
     * Counts seconds toward the window refresh. It resets once it reaches 10, so the main window
     * is raised about every ten seconds.
     */
    private static int popupElapsed = 0;
    /**
     * Counts seconds, not minutes, toward a reload of the debug flag. It resets once it reaches
     * 60.
     */
    private static int minutesElapsed = 0;
    /**
     * Starts at -1, so the first counting tick goes to 0 or below and at once loads a fresh value
     * from key 211. For example, -1 minus 1 second gives -2, which triggers the reload.
     */
    static int countdownSeconds = -1;
    /**
     * Set to 1 when countdownSeconds runs out and set back to 0 later in the same tick, after
     * updateTaskGroups. It therefore reads 1 only while the controller calls in that one tick run.
     */
    public static int countdownExpired = 0;
    /**
     * Wall-clock time already counted. It starts at class load, so the first tick measures from
     * then.
     */
    private static long lastTickMillis = System.currentTimeMillis();
    /**
     * Milliseconds not yet turned into whole seconds, carried to the next tick so time is not
     * lost. For example, 1450 ms gives 1 second here and keeps 450 for later.
     */
    private static long accumulatedMillis = 0L;
    /**
     * Ticks left before the next flush. -1 means key 302 has not been read yet.
     */
    private static int delaySeconds = -1;
    /**
     * Row of the test schedule (base 1600) waiting to fire, or -1 when none is loaded.
     * loadSchedules fills it, and the poll block fires and clears it.
     */
    static int pendingEventIndex = -1;
    /**
     * Epoch milliseconds at which the row in pendingEventIndex is due. It only means something
     * while that index is 0 or more.
     */
    static long pendingEventTime = -1L;

    /**
     * Initialises the shutdown controller, builds its task groups from the settings and starts
     * the wake-up thread before this timer thread is started. The argument is not used.
     */
    public MonitorTimer(long l) {
        ShutdownController.initTables();
        ShutdownController.buildTaskGroups(-1, -1, -1);

        WakeUpThread wakeupthread = new WakeUpThread();
        wakeupthread.start();
    }

    /**
     * Loops forever. Each pass that finds busyFlag clear runs one tick, then sleeps one second.
     * The timing works from measured elapsed time, not from a count of passes, so a slow tick or a
     * late wake-up still adds up to the right number of seconds.
     */
    @Override
    public final void run() {
        // The outer do-while restarts the inner loop after any exception that escapes a tick, so
        // the thread keeps running. The catch clears busyFlag and logs the error.
        do {
            try {
                while (true) {
                    if (busyFlag == 0) {
                        busyFlag = 1;
                        long now;
                        // If the clock reads earlier than the last tick, the else branch at the
                        // end simply resyncs lastTickMillis and counts no time. A clock set back
                        // therefore never yields negative seconds.
                        if ((now = System.currentTimeMillis()) >= lastTickMillis) {
                            // Example: last tick at 10000 ms, now 12300 ms, 800 ms carried over.
                            // The sum is 3100 ms, which gives 3 whole seconds here and keeps 100
                            // ms for the next tick.
                            accumulatedMillis += now - lastTickMillis;
                            lastTickMillis = now;
                            int seconds = (int) (accumulatedMillis / 1000L);
                            accumulatedMillis %= 1000L;
                            // The int cast of a very large carried value can come out negative. In
                            // that case the carry is dropped and this tick does no work.
                            if (seconds < 0) {
                                accumulatedMillis = 0L;
                            } else {
                                // A tick of 0 seconds skips the whole poll block below, including
                                // the schedule and countdown work, but still reaches the popup,
                                // debug-flag and event calls further down.
                                if ((secondsSincePoll += seconds) > 0) {
                                    secondsSincePoll = 0;
                                    UpsCommands.setValue(Monitor1.platform, 132, 1, "", -1L, 0);
                                    // The countdown is reduced by the real elapsed seconds, so a
                                    // 3-second tick takes off 3. When it reaches 0 or below, it is
                                    // reloaded from key 211 and countdownExpired is raised for the
                                    // rest of this tick.
                                    if ((countdownSeconds -= seconds) <= 0) {
                                        countdownSeconds = UpsCommands.readValue(Monitor1.platform, 211, -1, 0);
                                        countdownExpired = 1;
                                    }
                                    // The instance is fetched before the shutdown state machine
                                    // runs, and its timers are advanced after it, whatever that
                                    // branch did.
                                    ShutdownController shutdowncontroller = ShutdownController.instance;
                                    // Two-stage shutdown sequence, armed by the hasRunningUps
                                    // block further down. On the first tick in state 1 (counter
                                    // 0), it starts a 10-second wait and publishes it under keys
                                    // 134 and 117, which are the keys case 8 of showStatusMessage
                                    // reads. Later ticks count the wait down and then run the
                                    // final steps.
                                    if (ShutdownController.shutdownState == 1) {
                                        // Settings are reloaded on every tick of the sequence, so
                                        // changes to keys such as 139, 235 or 204 made during the
                                        // wait still count.
                                        UpsCommands.reloadSettings(Monitor1.platform);
                                        if (ShutdownController.shutdownCounter == 0) {
                                            ShutdownController.shutdownCounter = 1;
                                            ShutdownController.defaultCountdown = 10;
                                            UpsCommands.setValue(Monitor1.platform, 134, 10, "", -1L, 0);
                                            UpsCommands.setValue(Monitor1.platform, 117, -1, Monitor1.messages.getString("START_CLIENT_DELAY"), -1L, 0);
                                            UpsCommands.postAction(8, -1, 0);
                                        } else {
                                            // Proceeds once the wait reaches 0 and key 139 is not
                                            // 1. With key 139 at 1 it keeps counting down to -60,
                                            // so the sequence runs 70 seconds after it started
                                            // instead of 10. Example: from 10, with one-second
                                            // ticks, it reaches 0 at 10 s and -60 at 70 s.
                                            if ((ShutdownController.defaultCountdown -= seconds) <= 0 && (UpsCommands.readValue(Monitor1.platform, 139, -1, 0) != 1 || ShutdownController.defaultCountdown <= -60)) {
                                                // All three values are reset before any slow step
                                                // below, so a later tick cannot start the final
                                                // steps a second time. The -100 value keeps the
                                                // countdown well below the trigger.
                                                ShutdownController.defaultCountdown = -100;
                                                ShutdownController.shutdownState = 0;
                                                ShutdownController.shutdownCounter = 0;
                                                String s;
                                                // The command in key 235 is only used when it is
                                                // non-empty and key 262 is 1. Key 236 gives the
                                                // delay in seconds for it.
                                                if ((s = UpsCommands.readString(Monitor1.platform, 235, -1, 0)).length() > 0 && UpsCommands.readValue(Monitor1.platform, 262, -1, 0) == 1) {
                                                    int delay = UpsCommands.readValue(Monitor1.platform, 236, -1, 0);
                                                    // With an application directory and key 203 at 1,
                                                    // the command is not run here. Key 153 is set to 2
                                                    // and the loop waits until it returns to 0 or the
                                                    // delay runs out; key 153 is then reset to 0 either
                                                    // way.
                                                    if (AppDirectory.hasAppDirectory() && UpsCommands.readValue(Monitor1.platform, 203, -1, 0) == 1) {
                                                        UpsCommands.setValue(Monitor1.platform, 153, 2, "", -1L, 0);
                                                        long startMillis = System.currentTimeMillis();
                                                        // delay * 1000 is int arithmetic. Example: 30
                                                        // seconds gives 30000 ms to compare with the time
                                                        // since startMillis.
                                                        while (System.currentTimeMillis() - startMillis < delay * 1000 && UpsCommands.readValue(Monitor1.platform, 153, -1, 0) != 0) {
                                                            Tool.sleep(delay);
                                                        }
                                                        UpsCommands.setValue(Monitor1.platform, 153, 0, "", -1L, 0);
                                                    } else {
                                                        // Otherwise the command runs directly, with the
                                                        // delay passed in milliseconds as a long.
                                                        MonitorUtil.execCommand(s, delay * 1000L);
                                                    }
                                                }
                                                int platform;
                                                // The script step is tried only when defaultFlag
                                                // returns 8 or 24. It then needs supportsEsxi and
                                                // key 262 at 1, and runs shutdownESXi.sh from the
                                                // directory text in key 124, with key 236 seconds
                                                // turned into milliseconds.
                                                if ((platform = BitUtil.defaultFlag()) == 8 || platform == 24) {
                                                    String s2 = UpsCommands.readString(Monitor1.platform, 124, -1, 0);
                                                    if (UpsCommands.supportsEsxi()) {
                                                        String s3 = s2 + "shutdownESXi.sh";
                                                        if (UpsCommands.readValue(Monitor1.platform, 262, -1, 0) == 1) {
                                                            MonitorUtil.execCommand(s3, UpsCommands.readValue(Monitor1.platform, 236, -1, 0) * 1000L);
                                                        }
                                                    }
                                                }
                                                // Remote shutdowns are started before the local
                                                // suspend or shutdown, which are the last steps of
                                                // this sequence.
                                                ShutdownController.runRemoteShutdowns();
                                                // Key 204 equal to 1 selects hibernation. Otherwise
                                                // files are saved and applications quit before the
                                                // system shuts down.
                                                if (UpsCommands.readValue(Monitor1.platform, 204, -1, 0) == 1) {
                                                    ShutdownController.suspendSystem();
                                                } else {
                                                    ShutdownController.saveAndQuit(1);
                                                    ShutdownController.shutdownSystem();
                                                }
                                            }
                                        }
                                    }
                                    // Controller timers advance by the same elapsed seconds as
                                    // everything else in this tick.
                                    shutdowncontroller.advanceTimers(seconds);
                                    shutdowncontroller.updateCountdown();
                                    // pendingCount is an edge latch: only the first tick in which
                                    // hasRunningUps is true gets inside. It stays 1 while the
                                    // condition holds and drops back to 0 on the first tick it is
                                    // false, so a long stretch of true ticks arms the sequence
                                    // only once.
                                    if (shutdowncontroller.hasRunningUps()) {
                                        if (ShutdownController.pendingCount == 0) {
                                            ShutdownController.pendingCount = 1;
                                            // If a shutdown sequence is already in state 1, it is
                                            // left alone and not restarted. Otherwise state 1 with
                                            // counter 0 is set here, and the state machine above
                                            // picks it up on the next tick, since it runs earlier
                                            // in the tick.
                                            if (ShutdownController.shutdownState != 1) {
                                                ShutdownController.shutdownState = 1;
                                                ShutdownController.shutdownCounter = 0;
                                                UpsCommands.postAction(6, -1, 0);
                                                // Writes 20 into key 138, the same key dispatchEvent
                                                // reads its event records from.
                                                UpsCommands.setValue(Monitor1.platform, 138, 20, "", -1L, -1, 0, -1, 0);
                                            }
                                        }
                                    } else {
                                        ShutdownController.pendingCount = 0;
                                    }
                                    // Runs before countdownExpired is cleared, so updateTaskGroups
                                    // still sees the expiry from this tick.
                                    shutdowncontroller.updateTaskGroups();
                                    if (countdownExpired == 1) {
                                        countdownExpired = 0;
                                    }
                                    // Key 302 is read lazily on the first counting tick and then
                                    // only when the count runs out.
                                    if (delaySeconds == -1) {
                                        delaySeconds = UpsCommands.readValue(Monitor1.platform, 302, -1, 0);
                                    }
                                    // Reloading with one less than key 302 makes the flush
                                    // interval equal key 302, because the reload tick counts too.
                                    // Example with 5 and one-second ticks: 5 gives 4, 3, 2, 1, 0,
                                    // then a flush reloads 4; flushes land every 5 ticks. A value
                                    // of 0 or less in key 302 flushes on every tick.
                                    if (delaySeconds <= 0) {
                                        delaySeconds = UpsCommands.readValue(Monitor1.platform, 302, -1, 0) - 1;
                                        UpsCommands.flush(Monitor1.platform);
                                    } else {
                                        delaySeconds -= seconds;
                                    }
                                    // Both calls get the same now, so a row loaded here can
                                    // already be due in this tick.
                                    loadSchedules(now);
                                    ShutdownCountdown.handleCountdown(now);
                                    // A loaded test row fires on the first tick at or after its
                                    // time, and only in a tick that counts whole seconds.
                                    if (pendingEventIndex >= 0) {
                                        String eventText = "";
                                        if (pendingEventTime <= now) {
                                            // Stored actions are 1-based: 1 becomes 0 (command
                                            // "T"), 2 becomes 1 ("TL"), 3 becomes 2 ("T" plus a
                                            // two-digit level). Level, frequency and target list
                                            // sit in keys 1611, 1610 and 1613 of the same row.
                                            int action = UpsCommands.readValue(Monitor1.platform, 1602, pendingEventIndex, 0);
                                            action--;
                                            int level = UpsCommands.readValue(Monitor1.platform, 1611, pendingEventIndex, 0);
                                            int eventMode = UpsCommands.readValue(Monitor1.platform, 1610, pendingEventIndex, 0);
                                            String targets = UpsCommands.readString(Monitor1.platform, 1613, pendingEventIndex, 0);
                                            // targets: "name(hexAddress),portName;" entries
                                            int end = targets.indexOf(';', 0);
                                            int start = 0;
                                            // end > 0 also stops the loop when a ';' sits at the
                                            // very start of the remaining search, e.g. a list
                                            // beginning with ";".
                                            while (end > 0 && end < targets.length()) {
                                                int comma;
                                                // An entry with no comma before its ';' is passed
                                                // over by the advance at the bottom of the loop.
                                                if ((comma = targets.indexOf(',', start)) != -1 && comma < end) {
                                                    String entry = targets.substring(start, comma);
                                                    String upsName = entry;
                                                    int open = entry.indexOf('(', 0);
                                                    int close = entry.indexOf(')', open + 1);
                                                    int address;
                                                    // A missing or unparseable hex part gives address
                                                    // 999. That value is outside 0–255, so no address
                                                    // suffix is added below, and it matches only a UPS
                                                    // whose stored address is 999.
                                                    if (open != -1 && close != -1) {
                                                        String hex = entry.substring(open + 1, close);
                                                        upsName = entry.substring(0, open);
                                                        try {
                                                            address = Integer.parseInt(hex, 16);
                                                        } catch (Exception exception) {
                                                            address = 999;
                                                        }
                                                    } else {
                                                        address = 999;
                                                    }
                                                    String portText = targets.substring(comma + 1, end);
                                                    int port;
                                                    // An unknown port name skips the entry without
                                                    // firing anything.
                                                    if ((port = UpsCommands.findPortIndex(portText)) == -1) {
                                                        start = end + 1;
                                                        end = targets.indexOf(';', start);
                                                        continue;
                                                    }
                                                    int upsNumber = -1;
                                                    int upsCount = UpsCommands.readValue(Monitor1.platform, 2203, port, 0);
                                                    int protocol;
                                                    // Except on protocol 9, the UPS is found by address
                                                    // and joined name (key 502 name plus key 2212 text)
                                                    // both matching, and the first match wins. On
                                                    // protocol 9 it is always UPS 0, checked by name
                                                    // only in the test below.
                                                    if ((protocol = UpsCommands.getPortUpsInt(Monitor1.platform, 2205, port, 0, 0)) != 9) {
                                                        for (int n = 0; n < upsCount; n++) {
                                                            int upsAddress = UpsCommands.getPortUpsInt(Monitor1.platform, 2204, port, 0, n);
                                                            String name = AppDirectory.joinNames(UpsCommands.getStringValue(Monitor1.platform, 502, port, n, -1, 0),
                                                                    UpsCommands.getStringValue(Monitor1.platform, 2212, port, n, -1, 0));
                                                            if (upsAddress == address && name.equals(upsName)) {
                                                                upsNumber = n;
                                                                break;
                                                            }
                                                        }
                                                        if (upsNumber == -1) {
                                                            start = end + 1;
                                                            end = targets.indexOf(';', start);
                                                            continue;
                                                        }
                                                    } else {
                                                        upsNumber = 0;
                                                    }
                                                    // Repeats the name test for the chosen UPS. For
                                                    // protocol 9 it is the only check, so a list naming
                                                    // another UPS on that port does nothing.
                                                    if (!upsName.equals(AppDirectory.joinNames(UpsCommands.getStringValue(Monitor1.platform, 502, port, upsNumber, -1, 0),
                                                            UpsCommands.getStringValue(Monitor1.platform, 2212, port, upsNumber, -1, 0)))) {
                                                        start = end + 1;
                                                        end = targets.indexOf(';', start);
                                                        continue;
                                                    }
                                                    String hexAddress;
                                                    try {
                                                        // Example: address 26 gives "1A" and address 5 gives
                                                        // "5". Padding for small addresses is added below.
                                                        hexAddress = Integer.toHexString(address).toUpperCase();
                                                    } catch (Exception exception1) {
                                                        start = end + 1;
                                                        end = targets.indexOf(';', start);
                                                        continue;
                                                    }
                                                    // Example: action 2 with level 7 gives "T07", with
                                                    // level 15 gives "T15".
                                                    if (action == 0) {
                                                        eventText = "T";
                                                    } else if (action == 1) {
                                                        eventText = "TL";
                                                        // A "TL" test registers the UPS with type 2.
                                                        // checkTestTime later reads that type to measure how
                                                        // long the test ran.
                                                        UpsStateTracker.register(port, upsNumber, 2);
                                                    } else if (action == 2) {
                                                        if (level < 10) {
                                                            eventText = "T0" + String.valueOf(level);
                                                        } else {
                                                            eventText = "T" + String.valueOf(level);
                                                        }
                                                    }
                                                    // Outside protocol 9 the hex address is appended
                                                    // after a comma, padded to two digits below 16.
                                                    // Example: "T" with address 5 gives "T,05", "T07"
                                                    // with address 26 gives "T07,1A". Addresses from 256
                                                    // up, such as 999, get no suffix.
                                                    if (protocol != 9) {
                                                        if (address >= 0 && address < 16) {
                                                            eventText = eventText + ",0";
                                                            eventText = eventText + hexAddress;
                                                        } else if (address >= 16 && address < 256) {
                                                            eventText = eventText + ",";
                                                            eventText = eventText + hexAddress;
                                                        }
                                                    }
                                                    // The command type (8, 9 or 10) follows the action.
                                                    // An action outside 0–2 adds no command, but key 604
                                                    // below is still written.
                                                    if (action == 0) {
                                                        UpsCommands.addCommand(eventText, 8, port, upsNumber);
                                                    } else if (action == 1) {
                                                        UpsCommands.addCommand(eventText, 9, port, upsNumber);
                                                    } else if (action == 2) {
                                                        UpsCommands.addCommand(eventText, 10, port, upsNumber);
                                                    }
                                                    // Frequency 4 (day of the month, as in nextRun)
                                                    // writes 3 to key 604 for this UPS; every other
                                                    // frequency writes 2.
                                                    if (eventMode == 4) {
                                                        UpsCommands.setValue(Monitor1.platform, 604, 3, "", -1L, port, upsNumber, -1, 0);
                                                    } else {
                                                        UpsCommands.setValue(Monitor1.platform, 604, 2, "", -1L, port, upsNumber, -1, 0);
                                                    }
                                                }
                                                // Moves past the current ';' to the next entry.
                                                // Every skip above uses these same two steps, so
                                                // each path makes progress.
                                                start = end + 1;
                                                end = targets.indexOf(';', start);
                                            }

                                            // A row with frequency 1 runs once, so after firing it
                                            // is deleted. Every later row moves up one place
                                            // across keys 1602 to 1613, then the count in key 1601
                                            // drops by one. Example: 4 rows with row 1 fired, rows
                                            // 2 and 3 become rows 1 and 2, and the count becomes
                                            // 3.
                                            if (UpsCommands.readValue(Monitor1.platform, 1610, pendingEventIndex, 0) == 1) {
                                                int eventCount = UpsCommands.readValue(Monitor1.platform, 1601, -1, 0);
                                                for (int n = pendingEventIndex + 1; n < eventCount; n++) {
                                                    int value = UpsCommands.readValue(Monitor1.platform, 1602, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1602, value, "", n - 1, 0);
                                                    value = UpsCommands.readValue(Monitor1.platform, 1603, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1603, value, "", n - 1, 0);
                                                    value = UpsCommands.readValue(Monitor1.platform, 1604, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1604, value, "", n - 1, 0);
                                                    value = UpsCommands.readValue(Monitor1.platform, 1605, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1605, value, "", n - 1, 0);
                                                    value = UpsCommands.readValue(Monitor1.platform, 1606, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1606, value, "", n - 1, 0);
                                                    value = UpsCommands.readValue(Monitor1.platform, 1607, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1607, value, "", n - 1, 0);
                                                    value = UpsCommands.readValue(Monitor1.platform, 1608, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1608, value, "", n - 1, 0);
                                                    value = UpsCommands.readValue(Monitor1.platform, 1609, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1609, value, "", n - 1, 0);
                                                    value = UpsCommands.readValue(Monitor1.platform, 1610, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1610, value, "", n - 1, 0);
                                                    value = UpsCommands.readValue(Monitor1.platform, 1611, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1611, value, "", n - 1, 0);
                                                    value = UpsCommands.readValue(Monitor1.platform, 1612, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1612, value, "", n - 1, 0);
                                                    String text = UpsCommands.readString(Monitor1.platform, 1613, n, 0);
                                                    UpsCommands.setValue(Monitor1.platform, 1613, -1, text, n - 1, 0);
                                                }

                                                UpsCommands.setValue(Monitor1.platform, 1601, eventCount - 1, "", -1L, 0);
                                            }
                                            // Clears the pending row and writes 5 to key 116. On
                                            // the next tick, loadSchedules sees the 5, resets both
                                            // schedule slots and picks the next due rows from the
                                            // updated table.
                                            pendingEventIndex = -1;
                                            UpsCommands.setValue(Monitor1.platform, 116, 5, "", -1L, 0);
                                        }
                                    }
                                    // The controller's own countdown gets the same elapsed seconds
                                    // at the very end of the poll block.
                                    ShutdownController.tickCountdown(seconds);
                                }
                                // This runs for any tick with seconds of 0 or more, even when the
                                // poll block was skipped.
                                if ((popupElapsed += seconds) >= 10) {
                                    popupElapsed = 0;
                                    if (UpsCommands.mainWindow != null) {
                                        UpsCommands.mainWindow.toFront();
                                    }
                                    UpsCommands.refreshWindow();
                                }
                                // The debug flag is reloaded about once every 60 seconds of
                                // counted time.
                                if ((minutesElapsed += seconds) >= 60) {
                                    minutesElapsed = 0;
                                    DebugLog.loadDebugFlag();
                                }
                                // These run on every tick that got here, including ticks of 0
                                // seconds. showStatusMessage handles at most one queued message
                                // per call.
                                showStatusMessage();
                                dispatchEvent();
                                MailSender.sendTestMail();
                                SmsModem.sendTestMessage();
                                // With platform value 6 the application exits on the first tick
                                // that gets here.
                                if (Monitor1.platform == 6) {
                                    UpsCommands.exitApp();
                                }
                            }
                        } else {
                            // Clock went backwards: restart the measurement from now and drop any
                            // carry, so no time is counted for this tick.
                            lastTickMillis = now;
                            accumulatedMillis = 0L;
                        }
                        busyFlag = 0;
                    }
                    // An interrupt only cuts the sleep short. The elapsed-time count keeps the
                    // timing right.
                    try {
                        sleep(1000L);
                    } catch (InterruptedException interruptedexception) {
                    }
                }
            } catch (Exception exception2) {
                // Clears the guard so the restarted loop can run ticks again.
                busyFlag = 0;
                DebugLog.errorLog("ThreadTimer error:" + exception2.toString());
            }
        } while (true);
    }

    /**
     * Reads the event record "code,port,ups,module" from key 138 and sends it to mail, text
     * message, notification and the system event log. Example: "183,0,1,-1" gives code 183, port
     * 0, UPS 1 and module -1. Any missing comma or unparseable number returns before anything is
     * sent or logged.
     */
    private void dispatchEvent() {
        String sMessage = "";
        String sPort = "";
        String sUPS = "";
        String sUPS2 = "";
        String serial = "";
        int upsIndex = 0;
        String tmpString;
        // A record with fewer than three commas returns here, before any parsing.
        if ((tmpString = UpsCommands.readString(Monitor1.platform, 138, -1, 0)) == null) {
            return;
        }
        int i;
        if ((i = tmpString.indexOf(',', 0)) == -1) {
            return;
        }
        int j;
        if ((j = tmpString.indexOf(',', i + 1)) == -1) {
            return;
        }
        int k;
        if ((k = tmpString.indexOf(',', j + 1)) == -1) {
            return;
        }
        String content = tmpString.substring(0, i);
        int cclReturn;
        try {
            cclReturn = Integer.parseInt(content);
        } catch (Exception exception) {
            return;
        }
        int portIndex;
        try {
            content = tmpString.substring(i + 1, j);
            portIndex = Integer.parseInt(content);
        } catch (Exception exception1) {
            return;
        }
        int currentProtocol;
        // && binds before ||, so the third field is kept as serial text only when the port
        // protocol is 14 or 25 and the code is 173, 174 or 175. In every other case it must parse
        // as a UPS index.
        if ((currentProtocol = UpsCommands.getPortUpsInt(Monitor1.platform, 2205, portIndex, 0, 0)) != 14 && currentProtocol != 25
                || cclReturn != 173 && cclReturn != 174 && cclReturn != 175) {
            try {
                content = tmpString.substring(j + 1, k);
                upsIndex = Integer.parseInt(content);
            } catch (Exception exception3) {
                return;
            }
        } else {
            try {
                serial = content = tmpString.substring(j + 1, k);
            } catch (Exception exception7) {
                serial = "";
            }
        }
        int moduleIndex;
        try {
            // The module field runs to the end of the text; -1 means no module. content keeps this
            // text until a case below replaces it, so codes without a case log it, e.g. "-1".
            content = tmpString.substring(k + 1, tmpString.length());
            moduleIndex = Integer.parseInt(content);
        } catch (Exception exception9) {
            return;
        }
        int tmpProtocol;
        String sEmailContent;
        String sEmailTitle;
        // Protocols 14 and 25 take the component branch after else. All others build the
        // UPS-and-port naming here.
        if ((tmpProtocol = UpsCommands.getPortUpsInt(Monitor1.platform, 2205, portIndex, 0, 0)) != 14 && tmpProtocol != 25) {
            // Names are looked up only for ports 0–4 and UPS 0–255. Otherwise the title falls back
            // to "UPS" and the text to the localized UPS_NAME.
            if (portIndex >= 0 && portIndex < 5 && upsIndex >= 0 && upsIndex < 256) {
                sPort = UpsCommands.portName(portIndex);
                sUPS = UpsCommands.upsName(portIndex, upsIndex);
            }
            String tmpString2;
            if (!sPort.equals("") && !sUPS.equals("")) {
                sEmailTitle = sUPS + " in ";
                sEmailTitle = sEmailTitle + sPort;
                tmpString2 = sUPS + UpsCommands.localize("EVENT_UPSINPORT");
                tmpString2 = tmpString2 + sPort;
            } else {
                sEmailTitle = "UPS";
                tmpString2 = UpsCommands.localize("UPS_NAME");
            }
            sEmailContent = sEmailTitle;
            // Every code in this branch is pushed to EventTool before the switch, including codes
            // without a case.
            EventTool.push(portIndex, upsIndex, cclReturn);
            switch (cclReturn) {
                // With a module index, the name line and fault code refer to that module; with -1
                // they refer to the UPS. Example with fault code E12: the text is the localized
                // UPS_FAIL joined with the name, then "(", the localized fault label, "E12" and
                // ").".
                case 3: {
                    String faultCode;
                    if (moduleIndex != -1) {
                        tmpString2 = sUPS + UpsCommands.moduleName(currentProtocol, moduleIndex);
                        tmpString2 = tmpString2 + UpsCommands.localize("EVENT_UPSINPORT");
                        tmpString2 = tmpString2 + sPort;
                        faultCode = UpsCommands.getStringValue(Monitor1.platform, 725, portIndex, moduleIndex, -1, 0);
                    } else {
                        faultCode = UpsCommands.getStringValue(Monitor1.platform, 725, portIndex, upsIndex, -1, 0);
                    }
                    if (faultCode != null && !faultCode.equals("")) {
                        sMessage = "(" + UpsCommands.localize("Warning_faultcode") + faultCode;
                        sMessage = sMessage + ")";
                        content = UpsCommands.localize("UPS_FAIL");
                        content = UpsCommands.joinText(content, tmpString2) + "(";
                        content = content + UpsCommands.localize("Warning_faultcode");
                        content = content + faultCode;
                        content = content + ").";
                        // Only when the UPS's protocol value is 104 is the fault note also written
                        // to key 140, followed by the "[1,1,0]" suffix that the key-140 writes in
                        // showStatusMessage also use.
                        if (UpsCommands.getPortUpsInt(Monitor1.platform, 2205, portIndex, 0, upsIndex) == 104) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, sMessage + "[1,1,0]", 0L, 0, 0, 0, 0);
                        }
                    } else {
                        faultCode = "";
                        content = UpsCommands.localize("UPS_FAIL");
                        content = UpsCommands.joinText(content, tmpString2) + ".";
                    }
                    // For code 3 the roles swap: the full failure text becomes the mail subject
                    // and the name line the body.
                    sEmailContent = tmpString2;
                    sEmailTitle = content;
                    // Key 312, indexed by event code, decides whether a notification goes out.
                    // Keys 319 and 320, with the same index, gate the text message and resetEvent
                    // in the later cases.
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyModuleEvent(3, sPort, sUPS, faultCode, moduleIndex, currentProtocol);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    break;
                }
                // Codes 177–189 all follow one pattern: a fixed English subject, the name line
                // from before the switch as the mail body, then text and reset gated per code. In
                // this case the text sent is the pre-switch title plus the English phrase.
                case 177:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_S1_VOLT_OUT");
                    content = sEmailTitle + " Voltage of S1 out of range.";
                    sEmailTitle = " Voltage of S1 out of range ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(177, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(177);
                    }
                    break;

                // Same steps as 177 with the S1 frequency phrase; the text sent is again the
                // pre-switch title plus the English phrase.
                case 178:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_S1_FREQ_OUT");
                    content = sEmailTitle + " Frequency of S1 out of range.";
                    sEmailTitle = " Frequency of S1 out of range ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(178, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(178);
                    }
                    break;

                // Same steps as 177 with the S1 stability phrase.
                case 179:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_S1_UNSTABLE");
                    content = sEmailTitle + " S1 is unstable.";
                    sEmailTitle = " S1 is unstable ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(179, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(179);
                    }
                    break;

                // From here through 189 the text sent is the name line, a space and the localized
                // phrase, while the subject stays a fixed English phrase.
                case 180:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_S2_VOLT_OUT");
                    sEmailTitle = " Voltage of S2 out of range ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(180, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(180);
                    }
                    break;

                case 181:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_S2_FREQ_OUT");
                    sEmailTitle = " Frequency of S2 out of range ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(181, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(181);
                    }
                    break;

                case 182:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_S2_UNSTABLE");
                    sEmailTitle = " S2 is unstable ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(182, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(182);
                    }
                    break;

                // Same steps as 180 with the overload-alarm phrase; the code is passed as a
                // literal to notifyEvent and resetEvent.
                case 183:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_OVERLOAD_ALARM");
                    sEmailTitle = " Overload alarm ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(183, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(183);
                    }
                    break;

                case 184:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_OVER_CURRENT");
                    sEmailTitle = " Over current ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(184, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(184);
                    }
                    break;

                // Like 177, the text sent here is the pre-switch title plus the English "EPO
                // active." phrase.
                case 185:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_EPO_ACTIVE");
                    content = sEmailTitle + " EPO active.";
                    sEmailTitle = " EPO active ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(185, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(185);
                    }
                    break;

                // Same steps as 180 with the overload-fault key.
                case 186:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_OVERLOAD_FAULT");
                    sEmailTitle = " Overload fault ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(186, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(186);
                    }
                    break;

                case 187:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_STICK_FAULT");
                    sEmailTitle = " Stick fault ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(187, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(187);
                    }
                    break;

                // Same steps as 180 with the over-temperature key.
                case 188:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_OVER_TEMP");
                    sEmailTitle = " Over temperature ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(188, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(188);
                    }
                    break;

                // Same steps as 180 with the no-output key.
                case 189:
                    content = tmpString2 + " ";
                    content = content + UpsCommands.localize("EVENT_NO_OUT");
                    sEmailTitle = " No output ";
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(189, sPort, sUPS, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(189);
                    }
                    break;

                // Code 190 only sends a notification. It gets no mail or text, and the log
                // receives the module field text.
                case 190:
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(190, sPort, sUPS, "", -1);
                    }
                    break;

                // Any other code takes its subject from the localized name of EventCodes. An empty
                // name sends nothing, and only the module field text is logged.
                default:
                    sEmailTitle = UpsCommands.localize(EventCodes.getEventName(cclReturn));
                    if (!"".equals(sEmailTitle)) {
                        content = UpsCommands.joinText(sEmailTitle, tmpString2);
                        int tmpInt = UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0);
                        long testTime;
                        // For test-related codes, checkTestTime returns milliseconds, and the body
                        // gets a formatted duration line on top. The cast applies before the
                        // division: 125000 ms gives 125 seconds, and -1 gives 0.
                        if ((testTime = checkTestTime(portIndex, upsIndex, cclReturn)) != -1L) {
                            sEmailContent = UpsCommands.localize("actual.testtime") + ":" + AppDirectory.formatDuration((int) testTime / 1000) + "\r\n"
                                    + sEmailContent;
                        }
                        UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                        UpsCommands.afterEvent();
                        if (tmpInt == 1) {
                            // Only code 211 passes the test duration in seconds to the
                            // notification; other codes pass -1.
                            if (cclReturn == 211) {
                                UpsCommands.notifyEvent(cclReturn, sPort, sUPS, "", (int) testTime / 1000);
                            } else {
                                UpsCommands.notifyEvent(cclReturn, sPort, sUPS, "", -1);
                            }
                        }
                        if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                            UpsCommands.sendText(content);
                        }
                        // Code 19 wakes one thread waiting on the Monitor1 class lock, after mail
                        // and text have gone out.
                        if (cclReturn == 19) {
                            synchronized (Monitor1.class) {
                                Monitor1.class.notify();
                            }
                        }
                    }
                    break;
            }
        } else {
            // Component branch: names are built only for ports 0–4 and indexes 0–51; outside that
            // range the name line stays empty. The system name comes from key 502 of UPS 0,
            // falling back to "TPS". sUPS2 always begins with "TPS" and is what notifyEvent
            // receives.
            if (portIndex >= 0 && portIndex < 5 && upsIndex >= 0 && upsIndex <= 51) {
                sPort = UpsCommands.portName(portIndex);
                String systemName;
                if ((systemName = UpsCommands.getStringValue(Monitor1.platform, 502, portIndex, 0, -1, 0)) == null || systemName.equals("")) {
                    systemName = "TPS";
                }
                sUPS = systemName;
                sUPS2 = "TPS";
                // Codes 173–175 carry a serial in the record, and it is appended with the
                // component type. Example: system "Main", code 174, serial "B2" gives
                // "Main(STSB2)" and "TPS(STSB2)".
                if (cclReturn == 173) {
                    sUPS = sUPS + "(";
                    sUPS = sUPS + "Inverter";
                    sUPS = sUPS + serial;
                    sUPS = sUPS + ")";
                    sUPS2 = sUPS2 + "(";
                    sUPS2 = sUPS2 + "Inverter";
                    sUPS2 = sUPS2 + serial;
                    sUPS2 = sUPS2 + ")";
                } else if (cclReturn == 174) {
                    sUPS = sUPS + "(";
                    sUPS = sUPS + "STS";
                    sUPS = sUPS + serial;
                    sUPS = sUPS + ")";
                    sUPS2 = sUPS2 + "(";
                    sUPS2 = sUPS2 + "STS";
                    sUPS2 = sUPS2 + serial;
                    sUPS2 = sUPS2 + ")";
                } else if (cclReturn == 175) {
                    sUPS = sUPS + "(";
                    sUPS = sUPS + "Rectifier";
                    sUPS = sUPS + serial;
                    sUPS = sUPS + ")";
                    sUPS2 = sUPS2 + "(";
                    sUPS2 = sUPS2 + "Rectifier";
                    sUPS2 = sUPS2 + serial;
                    sUPS2 = sUPS2 + ")";
                } else {
                    // Other codes take the type from the index range: 1–24 Inverter, 25–27 STS and
                    // 28–51 Rectifier, with the serial from key 2212. Index 0, or an empty serial,
                    // adds nothing. Example: index 3 with serial "A1" gives "Main(InverterA1)".
                    String moduleSerial;
                    if (upsIndex > 0 && upsIndex <= 24) {
                        if ((moduleSerial = UpsCommands.getStringValue(Monitor1.platform, 2212, portIndex, upsIndex, -1, 0)) != null && !moduleSerial.equals("")) {
                            sUPS = sUPS + "(";
                            sUPS = sUPS + "Inverter";
                            sUPS = sUPS + moduleSerial;
                            sUPS = sUPS + ")";
                            sUPS2 = sUPS2 + "(";
                            sUPS2 = sUPS2 + "Inverter";
                            sUPS2 = sUPS2 + moduleSerial;
                            sUPS2 = sUPS2 + ")";
                        }
                    } else if (upsIndex >= 25 && upsIndex <= 27) {
                        if ((moduleSerial = UpsCommands.getStringValue(Monitor1.platform, 2212, portIndex, upsIndex, -1, 0)) != null && !moduleSerial.equals("")) {
                            sUPS = sUPS + "(";
                            sUPS = sUPS + "STS";
                            sUPS = sUPS + moduleSerial;
                            sUPS = sUPS + ")";
                            sUPS2 = sUPS2 + "(";
                            sUPS2 = sUPS2 + "STS";
                            sUPS2 = sUPS2 + moduleSerial;
                            sUPS2 = sUPS2 + ")";
                        }
                    } else if (upsIndex >= 28 && upsIndex <= 51
                            && (moduleSerial = UpsCommands.getStringValue(Monitor1.platform, 2212, portIndex, upsIndex, -1, 0)) != null && !moduleSerial.equals("")) {
                        sUPS = sUPS + "(";
                        sUPS = sUPS + "Rectifier";
                        sUPS = sUPS + moduleSerial;
                        sUPS = sUPS + ")";
                        sUPS2 = sUPS2 + "(";
                        sUPS2 = sUPS2 + "Rectifier";
                        sUPS2 = sUPS2 + moduleSerial;
                        sUPS2 = sUPS2 + ")";
                    }
                }
                if (sUPS != null && !sUPS.equals("")) {
                    sMessage = sUPS + UpsCommands.localize("EVENT_UPSINPORT");
                    sMessage = sMessage + sPort;
                } else {
                    sMessage = "TPS" + UpsCommands.localize("EVENT_UPSINPORT");
                    sMessage = sMessage + sPort;
                }
            }
            // The mail body is the name line, empty when the port or index was out of range.
            sEmailContent = sMessage;
            switch (cclReturn) {
                // Every component case follows one pattern: the text is the name line, a space and
                // the localized phrase; the subject is the localized phrase alone; the
                // notification uses the "TPS" form of the name. Keys 312, 319 and 320 at the
                // code's index gate notification, text and reset.
                case 61:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_FAILURE");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_FAILURE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(61, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(61);
                    }
                    break;

                // Inverter codes 62 to 87 repeat case 61 with their own localized key. Codes 67
                // and 88 to 92 have no case and only log the module field text.
                case 62:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_OVERLOADING");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_OVERLOADING");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(62, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(62);
                    }
                    break;

                case 63:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_FANFAILURE");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_FANFAILURE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(63, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(63);
                    }
                    break;

                case 64:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_POWERLIMITTEMP");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_POWERLIMITTEMP");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(64, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(64);
                    }
                    break;

                case 65:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_INPUTABNORMAL");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_INPUTABNORMAL");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(65, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(65);
                    }
                    break;

                case 66:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_LOWVOLTOFF");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_LOWVOLTOFF");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(66, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(66);
                    }
                    break;

                case 68:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_BUSOVER");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_BUSOVER");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(68, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(68);
                    }
                    break;

                case 69:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_BUSUNDER");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_BUSUNDER");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(69, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(69);
                    }
                    break;

                case 70:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_BUSSOFTFAIL");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_BUSSOFTFAIL");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(70, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(70);
                    }
                    break;

                case 71:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_OUTPUTSHORT");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_OUTPUTSHORT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(71, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(71);
                    }
                    break;

                case 72:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_VOLTLOW");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_VOLTLOW");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(72, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(72);
                    }
                    break;

                case 73:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_VOLTHIGH");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_VOLTHIGH");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(73, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(73);
                    }
                    break;

                case 74:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_OVERTEMPERATURE");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_OVERTEMPERATURE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(74, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(74);
                    }
                    break;

                case 75:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_NEGPOWERPROTECT");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_NEGPOWERPROTECT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(75, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(75);
                    }
                    break;

                case 76:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_SYNPULSEFAULT");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_SYNPULSEFAULT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(76, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(76);
                    }
                    break;

                case 77:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_EPO");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_EPO");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(77, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(77);
                    }
                    break;

                case 78:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_POWERICOVERTEMP");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_POWERICOVERTEMP");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(78, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(78);
                    }
                    break;

                case 79:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_SOFTFAIL");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_SOFTFAIL");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(79, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(79);
                    }
                    break;

                case 80:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_EPROMFAILURE");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_EPROMFAILURE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(80, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(80);
                    }
                    break;

                case 81:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_BYPASSSCRSHORT");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_BYPASSSCRSHORT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(81, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(81);
                    }
                    break;

                case 82:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_MBSPOSITIONERROR");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_MBSPOSITIONERROR");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(82, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(82);
                    }
                    break;

                case 83:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_BACKFEEDRELAYOPEN");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_BACKFEEDRELAYOPEN");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(83, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(83);
                    }
                    break;

                case 84:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_HARDWAREDETECTIONERROR");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_HARDWAREDETECTIONERROR");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(84, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(84);
                    }
                    break;

                case 85:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_MAINSUNAVAILABLE");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_MAINSUNAVAILABLE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(85, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(85);
                    }
                    break;

                case 86:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_MAINTENANCEBYPASS");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_MAINTENANCEBYPASS");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(86, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(86);
                    }
                    break;

                case 87:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_OUTPUT");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_OUTPUT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(87, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(87);
                    }
                    break;

                // STS codes (93 to 112, with gaps) follow the same pattern. Missing codes such as
                // 94, 101 and 111 fall to the default and are only logged.
                case 93:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_BYPASSNOUSE");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_BYPASSNOUSE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(93, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(93);
                    }
                    break;

                case 95:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_RELAYOPEN");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_RELAYOPEN");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(95, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(95);
                    }
                    break;

                case 96:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_SR1SHORT");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_SR1SHORT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(96, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(96);
                    }
                    break;

                case 97:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_SR2SHORT");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_SR2SHORT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(97, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(97);
                    }
                    break;

                case 98:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_FAULTMODE");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_FAULTMODE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(98, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(98);
                    }
                    break;

                case 99:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_FANFAILURE");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_FANFAILURE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(99, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(99);
                    }
                    break;

                case 100:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_EPROMFAILURE");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_EPROMFAILURE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(100, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(100);
                    }
                    break;

                case 102:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_INVERTERNOTUSE");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_INVERTERNOTUSE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(102, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(102);
                    }
                    break;

                case 103:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_MAINSNOTUSE");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_MAINSNOTUSE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(103, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(103);
                    }
                    break;

                case 104:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_OUTPUTOVERLOAD");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_OUTPUTOVERLOAD");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(104, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(104);
                    }
                    break;

                case 105:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_OUTPUTSHORTCIRCUIT");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_OUTPUTSHORTCIRCUIT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(105, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(105);
                    }
                    break;

                case 106:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_INVCAPABLIMIT");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_INVCAPABLIMIT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(106, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(106);
                    }
                    break;

                case 107:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_INVERTERBYPASS");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_INVERTERBYPASS");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(107, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(107);
                    }
                    break;

                case 108:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_OVERTEMPERATURE");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_OVERTEMPERATURE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(108, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(108);
                    }
                    break;

                case 109:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_MBSABNORMAL");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_MBSABNORMAL");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(109, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(109);
                    }
                    break;

                case 110:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_CONTROLPOWERFAIL");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_CONTROLPOWERFAIL");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(110, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(110);
                    }
                    break;

                case 112:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_OUTPUTABNORMAL");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_OUTPUTABNORMAL");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(112, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(112);
                    }
                    break;

                // System codes 125 to 129 follow the same pattern under the EVENT_SYSTEM keys.
                case 125:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_SYSTEM_BATTERY_LOW");
                    sEmailTitle = UpsCommands.localize("EVENT_SYSTEM_BATTERY_LOW");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(125, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(125);
                    }
                    break;

                case 126:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_SYSTEM_OVER_TEMPERATURE");
                    sEmailTitle = UpsCommands.localize("EVENT_SYSTEM_OVER_TEMPERATURE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(126, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(126);
                    }
                    break;

                case 127:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_SYSTEM_EPROM_FAIL");
                    sEmailTitle = UpsCommands.localize("EVENT_SYSTEM_EPROM_FAIL");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(127, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(127);
                    }
                    break;

                case 128:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_SYSTEM_BATTERY_HIGH");
                    sEmailTitle = UpsCommands.localize("EVENT_SYSTEM_BATTERY_HIGH");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(128, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(128);
                    }
                    break;

                case 129:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_SYSTEM_CANBUS_OFF");
                    sEmailTitle = UpsCommands.localize("EVENT_SYSTEM_CANBUS_OFF");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(129, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(129);
                    }
                    break;

                // Rectifier codes 157 to 165 follow the same pattern.
                case 157:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_RECTIFIER_OVERVOLT");
                    sEmailTitle = UpsCommands.localize("EVENT_RECTIFIER_OVERVOLT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(157, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(157);
                    }
                    break;

                case 158:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_RECTIFIER_OVERTEMPERATURE");
                    sEmailTitle = UpsCommands.localize("EVENT_RECTIFIER_OVERTEMPERATURE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(158, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(158);
                    }
                    break;

                case 159:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_RECTIFIER_FUSEBROKEN");
                    sEmailTitle = UpsCommands.localize("EVENT_RECTIFIER_FUSEBROKEN");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(159, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(159);
                    }
                    break;

                case 160:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_RECTIFIER_PROTECTION");
                    sEmailTitle = UpsCommands.localize("EVENT_RECTIFIER_PROTECTION");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(160, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(160);
                    }
                    break;

                case 161:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_RECTIFIER_FANFAILURE");
                    sEmailTitle = UpsCommands.localize("EVENT_RECTIFIER_FANFAILURE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(161, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(161);
                    }
                    break;

                case 162:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_RECTIFIER_EPROMFAILURE");
                    sEmailTitle = UpsCommands.localize("EVENT_RECTIFIER_EPROMFAILURE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(162, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(162);
                    }
                    break;

                case 163:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_RECTIFIER_ACPOWERLIMIT");
                    sEmailTitle = UpsCommands.localize("EVENT_RECTIFIER_ACPOWERLIMIT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(163, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(163);
                    }
                    break;

                case 164:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_RECTIFIER_POWERLIMITTEMP");
                    sEmailTitle = UpsCommands.localize("EVENT_RECTIFIER_POWERLIMITTEMP");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(164, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(164);
                    }
                    break;

                case 165:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_RECTIFIER_ACFAULT");
                    sEmailTitle = UpsCommands.localize("EVENT_RECTIFIER_ACFAULT");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(165, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(165);
                    }
                    break;

                // Code 172 is system communication loss. Its name line uses the index-range
                // suffix, since only 173–175 carry a serial.
                case 172:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_SYSTEM_COMMUNICATION_LOST");
                    sEmailTitle = UpsCommands.localize("EVENT_SYSTEM_COMMUNICATION_LOST");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(172, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(172);
                    }
                    break;

                // Codes 173–175 are the ones whose record carried a serial, so their name line
                // already ends with that serial.
                case 173:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_INVERTER_LOST");
                    sEmailTitle = UpsCommands.localize("EVENT_INVERTER_LOST");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(173, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(173);
                    }
                    break;

                case 174:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_STS_LOST");
                    sEmailTitle = UpsCommands.localize("EVENT_STS_LOST");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(174, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(174);
                    }
                    break;

                case 175:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_RECTIFIER_LOST");
                    sEmailTitle = UpsCommands.localize("EVENT_RECTIFIER_LOST");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(175, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(175);
                    }
                    break;

                // Code 176 reports restored communication, using the same steps as the loss cases.
                case 176:
                    content = sMessage + " ";
                    content = content + UpsCommands.localize("EVENT_SYSTEM_COMMUNICATION_RESTORE");
                    sEmailTitle = UpsCommands.localize("EVENT_SYSTEM_COMMUNICATION_RESTORE");
                    if (UpsCommands.readValue(Monitor1.platform, 312, cclReturn, 0) == 1) {
                        UpsCommands.notifyEvent(176, sPort, sUPS2, "", -1);
                    }
                    UpsCommands.sendMail(sEmailTitle, sEmailContent, cclReturn);
                    UpsCommands.afterEvent();
                    if (UpsCommands.readValue(Monitor1.platform, 319, cclReturn, 0) == 1) {
                        UpsCommands.sendText(content);
                    }
                    if (UpsCommands.readValue(Monitor1.platform, 320, cclReturn, 0) == 1) {
                        UpsCommands.resetEvent(176);
                    }
                    break;

                // Unlisted component codes send nothing; the log below receives the module field
                // text.
                default:
                    break;
            }
        }
        // Every parsed record reaches the event log, from either branch and whether or not a case
        // sent anything.
        WriteSystemEventLog.logEvent(cclReturn, content);
    }

    /**
     * Takes the next run of each schedule that holds none, and again after a change of the rows
     * (item 116: 3 for the on/off rows, 5 for the test rows; the manager may write both at once).
     * A test row becomes the pending event; an off row (action 1) the countdown of
     * ShutdownCountdown, with the next on row (action 2) after it as the time the UPS is switched
     * on again.
     */
    private static void loadSchedules(long now) {
        // Key 116 is cleared before the rows are read again, so one reload request is handled only
        // once.
        int reload = UpsCommands.readValue(Monitor1.platform, 116, -1, 0);
        if (reload == 3 || reload == 5) {
            UpsCommands.setValue(Monitor1.platform, 116, 0, "", -1L, 0);
            // Both slots are freed on either reload value. A test-row change therefore also
            // reloads the off/on row, and the other way round.
            ShutdownCountdown.currentPort = -1;
            pendingEventIndex = -1;
        }
        int row;
        // A new test row is taken only while none is pending, so a later row cannot replace an
        // earlier one that has not fired yet.
        if (pendingEventIndex < 0 && (row = nextRow(1600, 0, now)) >= 0) {
            pendingEventTime = nextRun(1600, row, now);
            pendingEventIndex = row;
        }
        // currentPort holds the chosen off row's number. While it is 0 or more, no other off row
        // is loaded; ShutdownCountdown or a reload has to set it below 0 first.
        if (ShutdownCountdown.currentPort < 0 && (row = nextRow(1500, 1, now)) >= 0) {
            ShutdownCountdown.shutdownTime = PowerSchedule.offTime = nextRun(1500, row, now);
            ShutdownCountdown.upsList = UpsCommands.readString(Monitor1.platform, 1512, row, 0);
            // The on row is searched from the off time onward, so it is the first switch-on after
            // the switch-off. If none exists, nextOnTime equals offTime.
            int on = nextRow(1500, 2, PowerSchedule.offTime);
            PowerSchedule.nextOnTime = (on < 0) ? PowerSchedule.offTime : nextRun(1500, on, PowerSchedule.offTime);
            ShutdownCountdown.currentPort = row;
        }
    }

    /**
     * The row of the schedule at base with the earliest run from the time on, of the action
     * unless 0, or -1; an on row (action 2) is one whose run is not before that time.
     */
    private static int nextRow(int base, int action, long from) {
        int found = -1;
        // Starting from the largest long means any real run time wins. The strict < below lets the
        // lower row keep a tie.
        long first = Long.MAX_VALUE;
        // Key base+1 holds the row count; a count of 0 returns -1.
        int rows = UpsCommands.readValue(Monitor1.platform, base + 1, -1, 0);
        for (int row = 0; row < rows; row++) {
            long run = nextRun(base, row, from);
            // Runs of -1 are skipped. Example: two off rows due at 08:00 and 07:30 give the 07:30
            // row; with action 0, a test row of any action can win.
            if (run >= 0 && run < first && (action != 2 || run >= from) && (action == 0 || UpsCommands.readValue(Monitor1.platform, base + 2, row, 0) == action)) {
                first = run;
                found = row;
            }
        }
        return found;
    }

    /**
     * The run of a schedule row from the time on, in epoch ms, or -1: its date and time (year,
     * month, day, hour and minute at base+3 to base+7) when it runs once (frequency 1 at base+10,
     * due even when that time has passed), else the first day from that date on and not before
     * the time that is daily (2), on its weekday (3, base+8) or on its day of the month (4).
     */
    static long nextRun(int base, int row, long from) {
        // The eight values come from base+3 to base+10: year, month, day, hour, minute, weekday,
        // base+9 (not used here) and frequency.
        int[] value = new int[8];
        for (int i = 0; i < value.length; i++) {
            value[i] = UpsCommands.readValue(Monitor1.platform, base + 3 + i, row, 0);
        }
        Calendar at = Calendar.getInstance();
        // Clearing first zeroes seconds and milliseconds, so every run falls exactly on a minute.
        at.clear();
        // Calendar months start at 0, so the stored 1–12 month is reduced by one.
        at.set(value[0], value[1] - 1, value[2], value[3], value[4]);
        // A one-time row returns its stored time as-is, even when it has already passed; such a
        // row counts as due at once.
        if (value[7] == 1) {
            return at.getTimeInMillis();
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(from);
        // A start before from moves to from's date, keeping the stored hour and minute. If that
        // time today has already passed, the loop below steps to the next day.
        if (at.getTimeInMillis() < from) {
            at.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }
        // Up to 367 days are tried, which covers any weekday and any day of the month that occurs
        // within a year. Frequencies other than 2–4, or a weekday or day that never matches,
        // return -1.
        for (int day = 0; day <= 366; day++, at.add(Calendar.DAY_OF_MONTH, 1)) {
            // Weekdays are compared with Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 Saturday.
            // Monthly rows match the stored day number, so a day a month lacks is skipped to the
            // next month that has it.
            if (at.getTimeInMillis() >= from && (value[7] == 2 || (value[7] == 3 && at.get(Calendar.DAY_OF_WEEK) == value[5])
                    || (value[7] == 4 && at.get(Calendar.DAY_OF_MONTH) == value[2]))) {
                return at.getTimeInMillis();
            }
        }
        return -1L;
    }

    /**
     * Returns how long a test ran, in milliseconds, for test-related codes whose UPS was
     * registered with type 2 (done when a "TL" command fires), and -1 otherwise. Codes 26, 29 and
     * 32 also check the run against a minimum; the other codes just end the tracking.
     */
    private static long checkTestTime(int portIndex, int upsIndex, int eventID) {
        switch (eventID) {
            case 25:
            case 26:
            case 28:
            case 29:
            case 31:
            case 32:
            case 211:
                if (UpsStateTracker.getType(portIndex, upsIndex) == 2) {
                    // Key 606 gives the minimum in minutes. minTime * 1000 * 60 is int arithmetic:
                    // 10 minutes gives 600000 ms.
                    int minTime = UpsCommands.getValue(Monitor1.platform, 606, portIndex, upsIndex, -1, 0);
                    long testTime = UpsStateTracker.getElapsed(portIndex, upsIndex);
                    if (eventID != 26 && eventID != 29 && eventID != 32) {
                        UpsStateTracker.remove(portIndex, upsIndex);
                    } else if (testTime != -1L && testTime < minTime * 1000 * 60) {
                        UpsCommands.clearEvent(211, portIndex, upsIndex);
                        UpsCommands.setValue(Monitor1.platform, 138, 211, "", -1L, portIndex, upsIndex, -1, 0);
                    } else {
                        UpsStateTracker.remove(portIndex, upsIndex);
                    }
                    return testTime;
                }
                break;
            default:
                break;
        }
        return -1L;
    }

    /**
     * Takes one queued message "code,port,ups" and turns it into a popup, and when key 321 allows
     * it, a record written to key 140. The name is built the same way as in dispatchEvent. Any
     * parse failure returns with nothing shown.
     */
    private static void showStatusMessage() {
        String sUPS = "UPS";
        String sUPS2 = "UPS";
        String serial = "";
        int upsIndex = 0;
        int countType = 0;
        long tmpLong = System.currentTimeMillis();
        // The timestamp is formatted once, in the format from key 1102, and appended to every
        // key-140 record from this call.
        String dateString = AppDirectory.formatDateTime(UpsCommands.readValue(Monitor1.platform, 1102, -1, 0), tmpLong, 3);
        if (eventWriteIndex != eventReadIndex) {
            String tmpString = UpsCommands.queuedMessage();
            int first;
            if ((first = tmpString.indexOf(',', 0)) == -1) {
                return;
            }
            int second;
            if ((second = tmpString.indexOf(',', first + 1)) == -1) {
                return;
            }
            String tmpCommand = tmpString.substring(0, first);
            int messageIndex;
            try {
                messageIndex = Integer.parseInt(tmpCommand);
            } catch (Exception exception) {
                return;
            }
            tmpCommand = tmpString.substring(first + 1, second);
            int portIndex;
            try {
                portIndex = Integer.parseInt(tmpCommand);
            } catch (Exception exception7) {
                return;
            }
            tmpCommand = tmpString.substring(second + 1, tmpString.length());
            // Codes 173–175 carry a serial in the third field, with upsIndex staying 0; all others
            // must carry a number.
            if (messageIndex != 173 && messageIndex != 174 && messageIndex != 175) {
                try {
                    upsIndex = Integer.parseInt(tmpCommand);
                } catch (Exception exception1) {
                    return;
                }
            } else {
                serial = tmpCommand;
            }
            // Outside ports 0–4 and UPS 0–255 both names stay "UPS" and the port is not added.
            if (portIndex >= 0 && portIndex < 5 && upsIndex >= 0 && upsIndex <= 255) {
                sUPS = UpsCommands.getStringValue(Monitor1.platform, 502, portIndex, upsIndex, -1, 0);
                // Codes 60–176 use the component naming with the "TPS" fallback, as in
                // dispatchEvent; 177 and above use the plain UPS name. Here the Rectifier suffix
                // ends with ") " rather than ")".
                if (messageIndex >= 60 && messageIndex < 177) {
                    if ((sUPS = UpsCommands.getStringValue(Monitor1.platform, 502, portIndex, 0, -1, 0)) == null || sUPS.equals("")) {
                        sUPS = "TPS";
                    }
                    if (messageIndex == 173) {
                        sUPS = sUPS + "(";
                        sUPS = sUPS + "Inverter";
                        sUPS = sUPS + serial;
                        sUPS = sUPS + ")";
                    } else if (messageIndex == 174) {
                        sUPS = sUPS + "(";
                        sUPS = sUPS + "STS";
                        sUPS = sUPS + serial;
                        sUPS = sUPS + ")";
                    } else if (messageIndex == 175) {
                        sUPS = sUPS + "(";
                        sUPS = sUPS + "Rectifier";
                        sUPS = sUPS + serial;
                        sUPS = sUPS + ") ";
                    } else if (upsIndex > 0 && upsIndex <= 24) {
                        if ((tmpString = UpsCommands.getStringValue(Monitor1.platform, 2212, portIndex, upsIndex, -1, 0)) != null && !tmpString.equals("")) {
                            sUPS = sUPS + "(";
                            sUPS = sUPS + "Inverter";
                            sUPS = sUPS + tmpString;
                            sUPS = sUPS + ")";
                        }
                    } else if (upsIndex >= 25 && upsIndex <= 27) {
                        if ((tmpString = UpsCommands.getStringValue(Monitor1.platform, 2212, portIndex, upsIndex, -1, 0)) != null && !tmpString.equals("")) {
                            sUPS = sUPS + "(";
                            sUPS = sUPS + "STS";
                            sUPS = sUPS + tmpString;
                            sUPS = sUPS + ")";
                        }
                    } else if (upsIndex >= 28 && upsIndex <= 51
                            && (tmpString = UpsCommands.getStringValue(Monitor1.platform, 2212, portIndex, upsIndex, -1, 0)) != null && !tmpString.equals("")) {
                        sUPS = sUPS + "(";
                        sUPS = sUPS + "Rectifier";
                        sUPS = sUPS + tmpString;
                        sUPS = sUPS + ") ";
                    }
                } else {
                    // For the other codes, the value in key 2204 for this UPS (its address in
                    // run's target matching) is passed to appendCount together with the name.
                    int tmpInt = UpsCommands.getPortUpsInt(Monitor1.platform, 2204, portIndex, 0, upsIndex);
                    sUPS = AppDirectory.appendCount(sUPS, tmpInt);
                }
                // The serial from key 2212 is joined on in both cases. The key-140 and popup texts
                // get the localized "in port" form, while the English popup templates get " in "
                // plus the port name.
                String serialN = UpsCommands.getStringValue(Monitor1.platform, 2212, portIndex, upsIndex, -1, 0);
                sUPS = AppDirectory.joinNames(sUPS, serialN);
                sUPS2 = sUPS + UpsCommands.localize("EVENT_UPSINPORT");
                sUPS2 = sUPS2 + " ";
                sUPS = sUPS + " in ";
                sUPS = sUPS + UpsCommands.portName(portIndex);
                sUPS2 = sUPS2 + UpsCommands.portName(portIndex);
            }
            String sUPS21 = sUPS2 + " ";
            // Key 321 at index 0 gates every write to key 140 below except code 187, which writes
            // key 140 regardless.
            int popupWarning = UpsCommands.readValue(Monitor1.platform, 321, 0, 0);
            if (messageIndex != -1) {
                String tmpString2;
                switch (messageIndex) {
                    case 0: {
                        // The English template feeds the popup; the localized
                        // MSG_COMMUNICATION_LOST feeds key 140. The popup gets time 0 because the
                        // text has no countdown.
                        tmpString = "Communication Lost with #UPS#: Check connection and port setting.";
                        tmpString = AppDirectory.normalize(tmpString);
                        tmpString = AppDirectory.formatText(tmpString, sUPS);
                        String tmpString21 = UpsCommands.localize("MSG_COMMUNICATION_LOST");
                        tmpString21 = AppDirectory.formatText(tmpString21, sUPS21);
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        tmpString = AppDirectory.withTime(tmpString, 0);
                        UpsCommands.showPopup(Monitor1.platform, tmpString, 3000);
                        return;
                    }
                    case 1: {
                        tmpString = "Communication with #UPS# Restored.";
                        tmpString = AppDirectory.normalize(tmpString);
                        tmpString = AppDirectory.formatText(tmpString, sUPS);
                        String tmpString21 = UpsCommands.localize("MSG_COMM_NORMAL");
                        tmpString21 = AppDirectory.formatText(tmpString21, sUPS21);
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        tmpString = AppDirectory.withTime(tmpString, 0);
                        UpsCommands.showPopup(Monitor1.platform, tmpString, 3000);
                        return;
                    }
                    case 2: {
                        // The countdown starts from MonitorUtil.getCountdown. With host shutdown
                        // enabled, a parallel UPS (key 816 at 1) uses the shared timer in key 766;
                        // otherwise a valid load-segment delay (key 1030, 0 or more) caps it.
                        // Example: countdown 10 and segment delay 4 give 4.
                        int countDown = MonitorUtil.getCountdown(portIndex, upsIndex);
                        int tempCountdownTimer = UpsCommands.readValue(Monitor1.platform, 766, -1, 0);
                        int isParallel = UpsCommands.getValue(Monitor1.platform, 816, portIndex, upsIndex, -1, 0);
                        boolean enableSdSys;
                        String tmpString21;
                        if (enableSdSys = MonitorUtil.isShutdownEnabled(portIndex, upsIndex)) {
                            tmpString = "#UPS# input power failed, System will be shutdown in #TIME# min!";
                            tmpString21 = UpsCommands.localize("MSG_POWER_FAIL2");
                            if (isParallel == 1) {
                                countDown = tempCountdownTimer;
                            } else {
                                int delayBeforeSd;
                                if (MonitorUtil.supportsLoadSegments(portIndex, upsIndex)
                                        && (delayBeforeSd = UpsCommands.getUpsValue(1030, portIndex, upsIndex)) >= 0) {
                                    countDown = Math.min(countDown, delayBeforeSd);
                                }
                            }
                        } else if (UpsCommands.getValue(Monitor1.platform, 825, portIndex, upsIndex, -1, 0) == 1) {
                            tmpString = "#UPS# input power failed, it will be shutdown in #TIME# min!";
                            tmpString21 = UpsCommands.localize("MSG_POWER_FAIL");
                        } else {
                            tmpString = "#UPS# input power failed!";
                            tmpString21 = UpsCommands.localize("MSG_POWER_FAIL3");
                            // -10000 stands for no countdown: the texts are cut at their first
                            // comma, and the event is logged without a timer.
                            countDown = -10000;
                        }
                        tmpString = AppDirectory.normalize(tmpString);
                        tmpString = AppDirectory.formatText(tmpString, sUPS);
                        tmpString21 = AppDirectory.normalize(tmpString21);
                        tmpString21 = AppDirectory.formatText(tmpString21, sUPS21);
                        int useTimer;
                        if (countDown == -10000) {
                            int commaIndex;
                            if ((commaIndex = tmpString21.indexOf(",", 0)) != -1) {
                                tmpString21 = tmpString21.substring(0, commaIndex);
                            }
                            useTimer = 0;
                        } else {
                            useTimer = 1;
                            // countType 3 marks a parallel UPS with host shutdown enabled; 2 marks
                            // every other timed case. It stays 0 when there is no timer.
                            if (isParallel == 1 && enableSdSys) {
                                countType = 3;
                            } else {
                                countType = 2;
                            }
                        }
                        UpsCommands.logEvent(tmpString21, useTimer, countType, countDown, dateString, portIndex, upsIndex);
                        tmpString = AppDirectory.withTime(tmpString, countDown);
                        int commaIndex;
                        if (countDown == -10000 && (commaIndex = tmpString.indexOf(",", 0)) != -1) {
                            tmpString = tmpString.substring(0, commaIndex);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString, 3000);
                        return;
                    }
                    case 3: {
                        tmpString = "#UPS# input power restored.";
                        tmpString = AppDirectory.normalize(tmpString);
                        tmpString = AppDirectory.formatText(tmpString, sUPS);
                        String tmpString21 = UpsCommands.localize("MSG_POWER_RESTORE");
                        tmpString21 = AppDirectory.normalize(tmpString21);
                        tmpString21 = AppDirectory.formatText(tmpString21, sUPS21);
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        tmpString = AppDirectory.withTime(tmpString, 0);
                        String soundFile;
                        // A sound path longer than two characters, from key 224, is played for
                        // restored power. Keys 225 and 226 serve battery low and the alarm case
                        // the same way.
                        if ((soundFile = UpsCommands.readString(Monitor1.platform, 224, -1, 0)).length() > 2) {
                            UpsCommands.playAlert(soundFile);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString, 3000);
                        return;
                    }
                    case 4: {
                        tmpString = "#UPS# Battery low!";
                        tmpString = AppDirectory.normalize(tmpString);
                        tmpString = AppDirectory.formatText(tmpString, sUPS);
                        String tmpString21 = UpsCommands.localize("MSG_BATTERY_LOW");
                        tmpString21 = AppDirectory.normalize(tmpString21);
                        tmpString21 = AppDirectory.formatText(tmpString21, sUPS21);
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        tmpString = AppDirectory.withTime(tmpString, 0);
                        UpsCommands.showPopup(Monitor1.platform, tmpString, 3000);
                        String soundFile;
                        if ((soundFile = UpsCommands.readString(Monitor1.platform, 225, -1, 0)).length() > 2) {
                            UpsCommands.playAlert(soundFile);
                        }
                        // After the popup, a battery-low message can start the controller's
                        // handling for this UPS. That needs key 811 at 1 and isPowerFailure to
                        // accept the values of keys 701 and 743.
                        int tmpInt = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
                        int mode = UpsCommands.getValue(Monitor1.platform, 743, portIndex, upsIndex, -1, 0);
                        if (UpsCommands.getValue(Monitor1.platform, 811, portIndex, upsIndex, -1, 0) == 1 && MonitorUtil.isPowerFailure(tmpInt, mode)) {
                            ShutdownController.instance.handleUpsEvent(portIndex, upsIndex);
                        }
                        return;
                    }
                    case 5: {
                        tmpString = "ALARM, HOST #HOST# will be shut down in #TIME# min!";
                        tmpString = AppDirectory.normalize(tmpString);
                        tmpString = AppDirectory.formatText(tmpString, sUPS);
                        String tmpString21 = UpsCommands.localize("ALARM");
                        tmpString21 = AppDirectory.normalize(tmpString21);
                        tmpString21 = AppDirectory.formatText(tmpString21, sUPS21);
                        // The alarm countdown comes from key 702 of this UPS. A parallel UPS uses
                        // the shared key 766 instead, read from UPS 0 on protocol 9.
                        int tmpInt = UpsCommands.getValue(Monitor1.platform, 702, portIndex, upsIndex, -1, 0);
                        int tempCountdownTimer = UpsCommands.readValue(Monitor1.platform, 766, -1, 0);
                        int isParallel;
                        if (UpsCommands.getPortUpsInt(Monitor1.platform, 2205, portIndex, 0, upsIndex) == 9) {
                            isParallel = UpsCommands.getValue(Monitor1.platform, 816, portIndex, 0, -1, 0);
                        } else {
                            isParallel = UpsCommands.getValue(Monitor1.platform, 816, portIndex, upsIndex, -1, 0);
                        }
                        int commaIndex;
                        if (isParallel == 1) {
                            tmpInt = tempCountdownTimer;
                            // The shared timer at -10000 means no countdown, so the localized text
                            // loses everything from its first comma on; the English popup is cut
                            // the same way below.
                            if (tempCountdownTimer == -10000 && (commaIndex = tmpString21.indexOf(",", 0)) != -1) {
                                tmpString21 = tmpString21.substring(0, commaIndex);
                            }
                        }
                        // Timed records end in "[1,0,N]", with N the countdown, where untimed ones
                        // end in "[1,1,0]". Example: 5 gives "[1,0,5]".
                        tmpString21 = tmpString21 + "[1,0,";
                        tmpString21 = tmpString21 + Integer.toString(tmpInt);
                        tmpString21 = tmpString21 + "]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        tmpString = AppDirectory.withTime(tmpString, tmpInt);
                        if (isParallel == 1 && tempCountdownTimer == -10000
                                && (commaIndex = tmpString.indexOf(",", 0)) != -1) {
                            tmpString = tmpString.substring(0, commaIndex);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString, 3000);
                        String soundFile;
                        if ((soundFile = UpsCommands.readString(Monitor1.platform, 226, -1, 0)).length() > 2) {
                            UpsCommands.playAlert(soundFile);
                        }
                        return;
                    }
                    case 6: {
                        tmpString = "HOST #HOST# is being shut down.";
                        tmpString = AppDirectory.normalize(tmpString);
                        tmpString = AppDirectory.formatText(tmpString, sUPS);
                        String tmpString21 = UpsCommands.localize("SHUTDOWN");
                        tmpString21 = AppDirectory.normalize(tmpString21);
                        tmpString21 = AppDirectory.formatText(tmpString21, sUPS21);
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        tmpString = AppDirectory.withTime(tmpString, 0);
                        UpsCommands.showPopup(Monitor1.platform, tmpString, 3000);
                        return;
                    }
                    case 7: {
                        // The text is whatever key 117 holds. Its prefix picks the localized
                        // key-140 text: "Communication" selects COMMUNICATION_LOST, "Shutdown"
                        // selects ScheduleCancel, and any other text leaves only the suffix and
                        // date.
                        tmpString = UpsCommands.readString(Monitor1.platform, 117, -1, 0);
                        tmpString = AppDirectory.normalize(tmpString);
                        tmpString = AppDirectory.formatText(tmpString, sUPS);
                        String tmpString3 = "";
                        if (tmpString.startsWith("Communication")) {
                            tmpString3 = UpsCommands.localize("COMMUNICATION_LOST");
                        } else if (tmpString.startsWith("Shutdown")) {
                            tmpString3 = UpsCommands.localize("ScheduleCancel");
                        }
                        String string1 = AppDirectory.normalize(tmpString3);
                        string1 = AppDirectory.formatText(string1, sUPS);
                        string1 = string1 + "[1,1,0]";
                        string1 = string1 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, string1, 0L, 0, 0, 0, 0);
                        }
                        tmpString = AppDirectory.withTime(tmpString, 0);
                        UpsCommands.showPopup(Monitor1.platform, tmpString, 3000);
                        return;
                    }
                    case 8: {
                        // Keys 117 and 134 are the values run writes when the shutdown sequence
                        // starts, so this shows that message with its 10-second wait.
                        tmpString = UpsCommands.readString(Monitor1.platform, 117, -1, 0);
                        tmpString = AppDirectory.normalize(tmpString);
                        tmpString = AppDirectory.formatText(tmpString, sUPS);
                        int tmpInt = UpsCommands.readValue(Monitor1.platform, 134, -1, 0);
                        String string3 = tmpString;
                        string3 = string3 + "[1,0,";
                        string3 = string3 + Integer.toString(tmpInt);
                        string3 = string3 + "]";
                        string3 = string3 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, string3, 0L, 0, 0, 0, 0);
                        }
                        // The popup uses a fixed English template with the wait in seconds, not
                        // the text from key 117.
                        tmpString = "Shutdown: Notifying workstations to shut down, waiting for #TIME# seconds.";
                        tmpString = AppDirectory.withTime(tmpString, tmpInt);
                        UpsCommands.showPopup(Monitor1.platform, tmpString, 3000);
                        return;
                    }
                    case 9: {
                        // Names the sender stored in ShutdownController.lastCommand; the wait
                        // comes from key 134 in minutes.
                        tmpString = "Receive shutdown signal from remote agent " + ShutdownController.lastCommand;
                        tmpString = tmpString + ".\nSystem will be shutdown in #TIME# minute!";
                        int tmpInt = UpsCommands.readValue(Monitor1.platform, 134, -1, 0);
                        String string11 = tmpString;
                        string11 = string11 + "[1,0,";
                        string11 = string11 + Integer.toString(tmpInt);
                        string11 = string11 + "]";
                        string11 = string11 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, string11, 0L, 0, 0, 0, 0);
                        }
                        tmpString = AppDirectory.withTime(tmpString, tmpInt);
                        UpsCommands.showPopup(Monitor1.platform, tmpString, 3000);
                        return;
                    }
                    // Component and fault codes from here on show the localized phrase after the
                    // name and port. The same string, suffix and date included, goes to both key
                    // 140 and the popup.
                    case 61: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_FAILURE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 62: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_OVERLOADING");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 63: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_FANFAILURE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 64: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_POWERLIMITTEMP");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 65: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_INPUTABNORMAL");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 66: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_LOWVOLTOFF");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 68: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_BUSOVER");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 69: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_BUSUNDER");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 70: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_BUSSOFTFAIL");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 71: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_OUTPUTSHORT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 72: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_VOLTLOW");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 73: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_VOLTHIGH");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 74: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_OVERTEMPERATURE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 75: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_NEGPOWERPROTECT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 76: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_SYNPULSEFAULT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 77: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_EPO");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 78: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_POWERICOVERTEMP");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 79: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_SOFTFAIL");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 80: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_EPROMFAILURE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 81: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_BYPASSSCRSHORT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 82: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_MBSPOSITIONERROR");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 83: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_BACKFEEDRELAYOPEN");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 84: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_HARDWAREDETECTIONERROR");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 85: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_MAINSUNAVAILABLE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 86: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_MAINTENANCEBYPASS");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 87: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_OUTPUT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    // STS codes follow the same pattern; codes without a case, such as 94 or 101,
                    // reach the default and show nothing.
                    case 93: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_BYPASSNOUSE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 95: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_RELAYOPEN");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 96: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_SR1SHORT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 97: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_SR2SHORT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 98: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_FAULTMODE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 99: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_FANFAILURE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 100: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_EPROMFAILURE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 102: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_INVERTERNOTUSE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 103: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_MAINSNOTUSE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 104: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_OUTPUTOVERLOAD");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 105: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_OUTPUTSHORTCIRCUIT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 106: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_INVCAPABLIMIT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 107: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_INVERTERBYPASS");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 108: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_OVERTEMPERATURE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 109: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_MBSABNORMAL");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 110: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_CONTROLPOWERFAIL");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 112: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_OUTPUTABNORMAL");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    // System codes 125–129 follow the same pattern.
                    case 125: {
                        String tmpString21 = UpsCommands.localize("EVENT_SYSTEM_BATTERY_LOW");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 126: {
                        String tmpString21 = UpsCommands.localize("EVENT_SYSTEM_OVER_TEMPERATURE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 127: {
                        String tmpString21 = UpsCommands.localize("EVENT_SYSTEM_EPROM_FAIL");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 128: {
                        String tmpString21 = UpsCommands.localize("EVENT_SYSTEM_BATTERY_HIGH");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 129: {
                        String tmpString21 = UpsCommands.localize("EVENT_SYSTEM_CANBUS_OFF");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    // Rectifier codes 157–165 follow the same pattern.
                    case 157: {
                        String tmpString21 = UpsCommands.localize("EVENT_RECTIFIER_OVERVOLT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 158: {
                        String tmpString21 = UpsCommands.localize("EVENT_RECTIFIER_OVERTEMPERATURE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 159: {
                        String tmpString21 = UpsCommands.localize("EVENT_RECTIFIER_FUSEBROKEN");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 160: {
                        String tmpString21 = UpsCommands.localize("EVENT_RECTIFIER_PROTECTION");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 161: {
                        String tmpString21 = UpsCommands.localize("EVENT_RECTIFIER_FANFAILURE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 162: {
                        String tmpString21 = UpsCommands.localize("EVENT_RECTIFIER_EPROMFAILURE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 163: {
                        String tmpString21 = UpsCommands.localize("EVENT_RECTIFIER_ACPOWERLIMIT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 164: {
                        String tmpString21 = UpsCommands.localize("EVENT_RECTIFIER_POWERLIMITTEMP");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 165: {
                        String tmpString21 = UpsCommands.localize("EVENT_RECTIFIER_ACFAULT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 172: {
                        String tmpString21 = UpsCommands.localize("EVENT_SYSTEM_COMMUNICATION_LOST");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    // Codes 173–175 show the name that already carries the serial from the
                    // message.
                    case 173: {
                        String tmpString21 = UpsCommands.localize("EVENT_INVERTER_LOST");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 174: {
                        String tmpString21 = UpsCommands.localize("EVENT_STS_LOST");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 175: {
                        String tmpString21 = UpsCommands.localize("EVENT_RECTIFIER_LOST");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 176: {
                        String tmpString21 = UpsCommands.localize("EVENT_SYSTEM_COMMUNICATION_RESTORE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    // Codes 177–186 and 188 show their EVENT key phrase the same way; 177 and
                    // above use the plain UPS name built earlier.
                    case 177: {
                        String tmpString21 = UpsCommands.localize("EVENT_S1_VOLT_OUT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 178: {
                        String tmpString21 = UpsCommands.localize("EVENT_S1_FREQ_OUT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 179: {
                        String tmpString21 = UpsCommands.localize("EVENT_S1_UNSTABLE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 180: {
                        String tmpString21 = UpsCommands.localize("EVENT_S2_VOLT_OUT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 181: {
                        String tmpString21 = UpsCommands.localize("EVENT_S2_FREQ_OUT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 182: {
                        String tmpString21 = UpsCommands.localize("EVENT_S2_UNSTABLE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 183: {
                        String tmpString21 = UpsCommands.localize("EVENT_OVERLOAD_ALARM");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 184: {
                        String tmpString21 = UpsCommands.localize("EVENT_OVER_CURRENT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 185: {
                        String tmpString21 = UpsCommands.localize("EVENT_EPO_ACTIVE");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    case 186: {
                        String tmpString21 = UpsCommands.localize("EVENT_OVERLOAD_FAULT");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    // For 187, key 321 only decides whether the suffix is added; the record is
                    // written to key 140 either way and shown by the shared popup after the
                    // switch.
                    case 187:
                        tmpString2 = UpsCommands.localize("EVENT_STICK_FAULT");
                        tmpString2 = sUPS21 + tmpString2;
                        if (popupWarning == 1) {
                            tmpString2 = tmpString2 + "[1,1,0]";
                        }
                        tmpString2 = tmpString2 + dateString;
                        UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString2, 0L, 0, 0, 0, 0);
                        break;
                    case 188: {
                        String tmpString21 = UpsCommands.localize("EVENT_OVER_TEMP");
                        tmpString21 = sUPS21 + tmpString21;
                        tmpString21 = tmpString21 + "[1,1,0]";
                        tmpString21 = tmpString21 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString21, 0L, 0, 0, 0, 0);
                        }
                        UpsCommands.showPopup(Monitor1.platform, tmpString21, 3000);
                        return;
                    }
                    // For 189 the suffix is always added and only the key-140 write is gated. The
                    // shared popup after the switch shows it.
                    case 189:
                        tmpString2 = UpsCommands.localize("EVENT_NO_OUT");
                        tmpString2 = sUPS21 + tmpString2;
                        tmpString2 = tmpString2 + "[1,1,0]";
                        tmpString2 = tmpString2 + dateString;
                        if (popupWarning == 1) {
                            UpsCommands.setValue(Monitor1.platform, 140, 0, tmpString2, 0L, 0, 0, 0, 0);
                        }
                        break;
                    // Unlisted codes show no popup and write nothing to key 140.
                    default:
                        return;
                }
                // Reached only by 187 and 189, which leave their text in tmpString2.
                UpsCommands.showPopup(Monitor1.platform, tmpString2, 3000);
            }
        }
    }
}
