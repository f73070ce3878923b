/*
 * Polls an attached UPS over a serial line and turns its bracketed text replies into values stored
 * in DataStore, keyed by portIndex and upsIndex. The next command to send comes from one of four
 * sources: queued instructions drained by nextQueuedCommand, a fixed list walked by
 * nextCommandFor, a wrapping list walked by nextCyclicCommand, or per-module lists walked by
 * nextModuleCommand. Those walks share the cursors cmdIndex2, eventCode, bitIndex2 and
 * shutdownTimer, and allowCommand caps how often each tracked command is sent. handleFrameData
 * counts lost and abnormal replies, declares the link lost and requests resets. initProtocol must
 * succeed first, since it sets upsType and zeroes the cursors.
 */
package unnamed;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

/**
 * Runs as a thread and receives serial port events; all polling and parsing state lives in
 * instance fields for the single port given by portIndex.
 */
public class SerialFrameReader extends Thread implements SerialPortEventListener {
    private boolean running = true;
    public boolean active = false;

    /* Consecutive readings with an output value below 200. */
    private int errorCount2 = 0;

    private InputStream inputStream;

    String address;
    int busy = 0;

    /**
     * handleFrameData returns false straight away while this equals 1.
     */
    public int errorCount = 0;

    /**
     * Set to 1 by initProtocol once the probe gets an answer.
     */
    public int state = 0;
    private byte readBuffer[] = new byte[300];

    /**
     * Name of Port
     */
    private String portName = "";
    /**
     * Baudrate to use on port
     */
    private int baudRate = 2400;

    /**
     * Port 4 is handled apart: advanceUpsIndex never moves upsIndex there, and fetchNextCommand
     * always asks with upsIndex on it.
     */
    int portIndex = 0;
    /**
     Module index while polling modules.
     */
    int bitIndex2 = 0;

    /**
     * Reset to 0 by initProtocol.
     */
    int byteIndex = 0;
    int counter = 0;

    /**
     * Runs 0, 1, 2 in tickLineFault, then wraps to 0.
     */
    private int lineFaults = 0;
    private int[] commandQueue = new int[128];
    /**
     * Write position of commandHistory; nextQueuedCommand treats bitIndex != historyPos as meaning
     * commands are waiting.
     */
    private int historyPos = 0;
    /**
     Index pointing to recently executed command. If it equals to historyPos,
     no queued command is pending.
     */
    private int bitIndex = 0;
    /**
     * Ring read by nextQueuedCommand; its read cursor wraps to 0 at 120, so entries 0 through 119
     * are read.
     */
    private int[] commandHistory = new int[128];

    /* Protocol of the attached UPS (16 - Vigor). */
    int upsType = 0;
    /**
     * Cursor into the list walked by nextCommandFor. Reset to 0 at the end of that list, by
     * clearWarningFlag, by initProtocol, when no modules are reported, and in handleFrameData for
     * upsType 12 and 16.
     */
    int cmdIndex2 = 0;
    /**
     The current UPS index.
     */
    public int upsIndex = 0;
    /**
     Index into the module command list.
     */
    private int shutdownTimer = 0;

    private int[] bitBuffer = new int[8];
    private int[] cabinetRatings = new int[4];
    /**
     * Set to 1 whenever nextQueuedCommand hands out a queued command.
     */
    private int alarmCode = 0;
    /**
     * Set by nextCommandFor when a list wraps after firstPoll is already true.
     */
    private boolean sendPending;
    /**
     * Cursor for nextCyclicCommand; it is wrapped before use, so a stale value left by a longer
     * list is tolerated.
     */
    private int eventCode = 0;
    /**
     * Set when the protocol 11 list wraps, which starts module polling. Cleared by
     * nextModuleCommand once every module is done, or when no modules are reported.
     */
    private boolean commandPending;
    private static int[] commandCodes = {23};
    private static int[] modeCodes = {4, 1};
    /**
     * Declared without initializers, so these start as null; nextCommandFor records nothing when
     * commandCodesFor yields null.
     */
    private static int[] commands4;
    private static int[] alarmCodes;
    private static int[] protocolCodesB;
    private static int[] alarmFlagCodes;
    private static int[] sensorCodes;
    private static int[] statsCodes;
    private static int[] currentCodes;
    private static int[] frequencyCodes;
    private static int[] unitCodes;

    /**
     * Local status bits. updateFaultCounter manages bit 8 here, and clearWarningFlag clears bit 16
     * and writes the whole word to value 701.
     */
    int statusBits = 0;
    /**
     * Cleared by handleFrameData for upsType 12 and 16 when the link is declared lost.
     */
    boolean waitingForAck = false;
    private boolean extendedMode = false;
    private Vector pendingCommands = new java.util.Vector();
    private Vector commandQueue2 = new java.util.Vector();
    private Vector eventQueue = new java.util.Vector();
    /**
     * Per-command send counters used by allowCommand; it must be assigned before allowCommand,
     * resetCommandCount or clearCommandCounts run, since each of them dereferences it.
     */
    private HashMap commandMap;

    /**
     * While false, the next wrap of a polled list records the protocol's extra commands. The wrap
     * then sets it to true, and handleFrameData sets it back to false when the link is declared
     * lost.
     */
    private boolean firstPoll;
    private boolean resetRequested;
    /**
     * Incremented on each handleFrameData call made while status bit 16 is set; taken modulo 3 to
     * request a reset on every third such call.
     */
    private int sentCount;
    /**
     * Written only by setTurnOffRelay.
     */
    private int receivedCount;

    /* Parse a reply of 4 fields (separated with blanks) from UPS. */
    private boolean parseFourFieldFrame(String tmpData) {
        int first, second;
        boolean returnDataOK = true;

        // Frames of 24 to 29 characters starting with '(' are accepted; anything else returns
        // false without storing.
        if ((tmpData.length() >= 24) && (tmpData.length() <= 29)) {
            if (tmpData.charAt(0) != '(') {
                returnDataOK = false;
            }
        } else {
            returnDataOK = false;
        }

        if (returnDataOK) {
            String tmpString;

            // Frames of 27 or more characters carry three extra leading characters, so the first
            // field starts at index 4 rather than 1.
            first = (tmpData.length() >= 27) ? 4 : 1;
            if ((second = tmpData.indexOf(' ', first)) == -1) {
                return false;
            }
            tmpString = tmpData.substring(first, second);
            // Each field is converted to tenths and stored at the next of data indexes 913 to 916.
            // A missing blank returns false, but fields already stored stay written.
            setParsedData(tmpString, 913, portIndex, upsIndex);

            first = second + 1;
            if ((second = tmpData.indexOf(' ', first)) == -1) {
                return false;
            }
            tmpString = tmpData.substring(first, second);
            setParsedData(tmpString, 914, portIndex, upsIndex);

            first = second + 1;
            if ((second = tmpData.indexOf(' ', first)) == -1) {
                return false;
            }
            tmpString = tmpData.substring(first, second);
            setParsedData(tmpString, 915, portIndex, upsIndex);

            first = second + 1;
            // The last field has no terminating blank, so exactly four characters after the third
            // blank are taken.
            tmpString = tmpData.substring(first, first + 4);
            setParsedData(tmpString, 916, portIndex, upsIndex);
        }

        return returnDataOK;
    }

    /**
     * Only one value enclosed in a frame.
     */
    private boolean parseSingleValueFrame(String tmpData) {
        String tmpString;
        int first;
        float tmpFloat;
        int value;
        boolean returnDataOK = true;

        // Only 7- or 10-character frames starting with '(' are accepted.
        if ((tmpData.length() != 7) && (tmpData.length() != 10)) {
            returnDataOK = false;
        } else if (tmpData.charAt(0) != '(') {
            returnDataOK = false;
        }

        if (returnDataOK) {
            // A 10-character frame skips three extra characters, just as in parseFourFieldFrame.
            // The value is always the five characters that follow.
            first = (tmpData.length() == 10) ? 4 : 1;
            tmpString = tmpData.substring(first, first + 5);
            try {
                tmpFloat = new Float(tmpString).floatValue();
            } catch (Exception e) {
                // Unparsable text stores 0 rather than skipping the write.
                tmpFloat = 0.0f;
            }

            // Scaled to tenths and truncated toward zero; for example, "049.9" gives 499.
            value = (int) (tmpFloat * 10);
            DataStore.setValue(Monitor1.systemType, 817, value,
                    "", -1L, portIndex, upsIndex, -1, 0);
        }

        return returnDataOK;
    }

    /*
     Steps the module index back for up to two consecutive line faults.
     */
    private void tickLineFault() {
        // The first two consecutive faults step bitIndex2 back one, so the same module is asked
        // again. The third resets lineFaults without stepping back, so polling moves on.
        if (lineFaults < 2) {
            bitIndex2--;
            lineFaults++;
        } else {
            lineFaults = 0;
        }
    }

    public void advanceUpsIndex() {
        if(portIndex != 4) 
            upsIndex++;
    }

    public void stopRunning() {
        running = false;
    }

    /**
     * A fixed value; no unit is given by this code.
     */
    public int getIdleDelay() {
        return 800;
    }

    /**
     * Get status text at lineType index (0 - ON-LINE, otherwise LINE-INT).
     */
    protected final String lineTypeText(int lineType) {
        // upsType 16 ignores lineType and always gets "Vigor".
        if (upsType == 16) { //Vigor
            return "Vigor";
        } else {
            return (lineType == 0) ? "ON-LINE" : "LINE-INT";
        }
    }

    /**
     * Sets extended status bit 1024 and raises alarm 45 if not yet set.
     */
    final void updateExtendedStatus() {
        int extendStatus;

        // Works on the stored extended status (value 767), not on a local copy.
        extendStatus = DataStore.getValue(Monitor1.systemType, 767, portIndex, upsIndex, -1, 0);

        // 32 * 32 is bit value 1024. The alarm is raised only when the bit goes from clear to set,
        // so repeated calls do not raise it again.
        if (Utils.testBit(extendStatus, 32 * 32) == 0) {
            extendStatus = Utils.setBit(extendStatus, 32 * 32);
            DataStore.setValue(Monitor1.systemType, 767, extendStatus,
                    "", -1L, portIndex, upsIndex, -1, 0);

            // Value 601 gets 3 and value 138 records alarm 45 alongside the raised alarm.
            DataStore.setValue(Monitor1.systemType, 601, 3,
                    "", -1L, portIndex, upsIndex, -1, 0);

            DataStore.raiseAlarm(45, portIndex, upsIndex);

            DataStore.setValue(Monitor1.systemType, 138, 45,
                    "", -1L, portIndex, upsIndex, -1, 0);
        }
    }

    final void clearWarningFlag(int upsIndexArg) {
        // The lost and abnormal counters are zeroed on every call, even when bit 16 is not set.
        clearLostCounters(portIndex, upsIndexArg);

        // Only on a set bit 16: throttled commands get fresh counts, the bit is cleared and
        // logged, and the command list restarts at its first entry.
        if (Utils.testBit(statusBits, 16) == 1) {
            clearCommandCounts();

            statusBits = Utils.clearBit(statusBits, 16);
            // Writes the local statusBits word, not a re-read of the stored value 701.
            DataStore.setValue(Monitor1.systemType, 701, statusBits, "", -1L, portIndex, upsIndexArg, -1, 0);
            DataStore.logStatusCleared(16, upsType, portIndex, upsIndexArg);

            cmdIndex2 = 0;
        }
    }

    private void clearCommandCounts() {
        // After this, only these fifteen commands are tracked; allowCommand lets every other
        // command through without limit.
        commandMap.clear();
        commandMap.put(new Integer(0x9e), new Integer(0));
        commandMap.put(new Integer(0x58), new Integer(0));
        commandMap.put(new Integer(0x1d), new Integer(0));
        commandMap.put(new Integer(0xca), new Integer(0));
        commandMap.put(new Integer(0xcb), new Integer(0));
        commandMap.put(new Integer(0xbe), new Integer(0));
        commandMap.put(new Integer(0xc6), new Integer(0));
        commandMap.put(new Integer(0xc0), new Integer(0));
        commandMap.put(new Integer(0xc8), new Integer(0));
        commandMap.put(new Integer(0xcc), new Integer(0));
        commandMap.put(new Integer(0xbc), new Integer(0));
        commandMap.put(new Integer(0xc4), new Integer(0));
        commandMap.put(new Integer(0x78), new Integer(0));
        commandMap.put(new Integer(0x12), new Integer(0));
        commandMap.put(new Integer(0x8b), new Integer(0));
    }

    private void resetCommandCount(int command) {
        // Commands that are not tracked are not added, so they stay unlimited.
        if (commandMap.get(new Integer(command)) != null) {
            commandMap.put(new Integer(command), new Integer(0));
        }
    }

    /*
     Limits how many times the tracked commands are sent; untracked commands
     are always allowed.
     */
    private boolean allowCommand(int command) {
        Integer counter;

        if ((counter = (Integer) commandMap.get(new Integer(command))) == null) {
            return true;
        }
        // Counts 0 through 10 pass and are incremented, so a tracked command is allowed 11 times
        // after a reset. It is then refused until clearCommandCounts or resetCommandCount zeroes
        // it.
        if (counter.intValue() <= 10) {
            commandMap.put(new Integer(command), new Integer(counter.intValue() + 1));
            return true;
        }

        return false;
    }

    private void updateFaultCounter(int outV) {
        // An output value under 200 counts as a low reading.
        if (outV < 200) {
            errorCount2++;
            if (Utils.testBit(statusBits, 8) != 1) {
                if (Utils.testBit(statusBits, 64) == 0) {
                    // Bit 8 is set on the third consecutive low reading, unless bit 8 is already
                    // set or bit 64 is set.
                    if (errorCount2 >= 3) {
                        statusBits = Utils.setBit(statusBits, 8);

                        // For upsType 6 with a module selected, bit 8 is still set, but alarm 317
                        // is not raised.
                        if (isSpecialModeWithHistory()) {
                            return;
                        }
                        DataStore.raiseAlarm(317, portIndex, upsIndex);
                    }
                }
            }
        } else {
            // A single normal reading clears the streak. If bit 8 was set, the off-delay counter
            // is reset to -1 and ShutdownController.update is called with 0.
            errorCount2 = 0;
            if (Utils.testBit(statusBits, 8) == 1) {
                statusBits = Utils.clearBit(statusBits, 8);
                ShutdownController.offDelayCounter[portIndex][upsIndex] = -1;
                ShutdownController.update(portIndex, upsIndex, 0);
            }
        }
        // Bit 64 always forces bit 8 off, whichever branch ran above.
        if (Utils.testBit(statusBits, 64) == 1) {
            statusBits = Utils.clearBit(statusBits, 8);
        }
    }

    private int fetchNextCommand() {
        int ret;

        // For these UPS types on ports other than 4, instructions are fetched under UPS index 0,
        // so all units on the port share one queue.
        if (portIndex != 4 && (upsType == 8 || upsType == 6 || upsType == 17 || upsType == 25 || upsType == 14)) {
            ret = DataStore.nextInstruction(Monitor1.systemType, 112, portIndex, 0, 0);
        } else {
            ret = DataStore.nextInstruction(Monitor1.systemType, 112, portIndex, 0, upsIndex);
        }
        return ret;
    }

    /**
     * Records all pending instructions, then returns the next queued command
     * or -1 if none is pending.
     */
    final int nextQueuedCommand() {
        int ret = -1;
        int commandIndex;

        // Every pending instruction is drained and recorded before any is handed out, so the loop
        // ends only when the fetch yields -1.
        commandIndex = fetchNextCommand();
        while (commandIndex != -1) {
            recordCommand(commandIndex);
            commandIndex = fetchNextCommand();
        }

        // bitIndex trails historyPos. It is advanced first and then read, so the slot after the
        // last executed command is returned.
        if (bitIndex != historyPos) {
            /* Has next available command pending for communicating */
            bitIndex++;

            if (bitIndex >= 120 || bitIndex < 0) {
                bitIndex = 0;
            }

            ret = commandHistory[bitIndex];
            alarmCode = 1;
        }

        return ret;
    }

    public String getStatusText() {
        return DataStore.getText(Monitor1.systemType, 119, portIndex, upsIndex, -1, 0);
    }

    /**
     * Set a new status bit, status is ORed with existing status bits, and a
     * UPSLog Event is generated accordingly.
     */
    final void setStatusBit(int status) {
        int oldstatus;

        // Reads the stored value 701, not the statusBits field. The event is logged and the value
        // written only when the bit changes from 0 to 1.
        oldstatus = DataStore.getValue(Monitor1.systemType, 701, portIndex, upsIndex, -1, 0);

        if (Utils.testBit(oldstatus, status) == 0) {
            oldstatus = Utils.setBit(oldstatus, status);
            DataStore.logStatusSet(status, upsType, portIndex,
                    upsIndex);

            DataStore.setValue(Monitor1.systemType, 701, oldstatus, "", -1L,
                    portIndex, upsIndex, -1, 0);
       }
    }

    /**
     * Clear a status bit, status is removed from existing status bits, and an
     * UPSLog event is generated if requested.
     */
    final void clearStatus(int status, boolean hasEvent) {
        int oldstatus;

        oldstatus = DataStore.getValue(Monitor1.systemType, 701, portIndex, upsIndex, -1, 0);

        // Nothing is written or logged if the bit is already clear.
        if (Utils.testBit(oldstatus, status) == 1) {
            oldstatus = Utils.clearBit(oldstatus, status);

            if (hasEvent) {
                DataStore.logStatusCleared(status, upsType, portIndex, upsIndex);
            }

            DataStore.setValue(Monitor1.systemType, 701, oldstatus, "", -1L,
                    portIndex, upsIndex, -1, 0);

            DebugLog.print(new StringBuilder("clearStatus ").append(status).toString());
        }
    }

    final void clearStatusNoEvent(int status) {
        clearStatus(status, false);
    }

    private void setExtendedOverload(int statusId, int eventId) {
        int extendStatus;

        extendStatus = DataStore.getValue(Monitor1.systemType, 767, portIndex, upsIndex, -1, 0);

        // 32 * 1024 is bit value 32768. Alarm 210 is raised and recorded in value 138 only when
        // the bit is first set.
        if (Utils.testBit(extendStatus, 32 * 1024) == 0) {
            extendStatus = Utils.setBit(extendStatus, 32 * 1024);
            DataStore.setValue(Monitor1.systemType, 767, extendStatus,
                    "", -1L, portIndex, upsIndex, -1, 0);


            DataStore.raiseAlarm(210, portIndex, upsIndex);


            DataStore.setValue(Monitor1.systemType, 138, 210,
                    "", -1L, portIndex, upsIndex, -1, 0);
        }
    }

    final void clearExtendedStatus(int status) {
        int extendStatus;

        extendStatus = DataStore.getValue(Monitor1.systemType, 767, portIndex, upsIndex, -1, 0);

        // Writes back only when the bit was set, so clearing an already-clear bit costs no store.
        if (Utils.testBit(extendStatus, status) == 1) {
            extendStatus = Utils.clearBit(extendStatus, status);
            DataStore.setValue(Monitor1.systemType, 767, extendStatus,
                    "", -1L, portIndex, upsIndex, -1, 0);

        }
    }

    final boolean isStatusBit16Set() {
        int status;

        // Reads the stored value 701, which can differ from the statusBits field.
        status = DataStore.getValue(Monitor1.systemType, 701, portIndex, upsIndex, -1, 0);

        if (Utils.testBit(status, 16) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /*
     Returns the next allowed command from cmds, or -1 after the end of the
     list, when it moves on to the next UPS.
     */
    private int nextCommandFor(int[] cmds, int protocol) {
        int ret;

        // Loops past commands that allowCommand refuses. The loop always ends, because each
        // refusal advances cmdIndex2 until it runs off the end and yields -1.
        while (true) {
            ret = -1;
            // At the end of the list the cursor restarts, upsIndex advances and -1 is returned.
            // For example, with cmds of length 2 and cmdIndex2 at 2, the result is -1, cmdIndex2
            // becomes 0 and upsIndex goes up by one.
            if (cmdIndex2 >= cmds.length || cmdIndex2 < 0) {
                cmdIndex2 = 0;
                advanceUpsIndex();

                // For these protocols, the first wrap after firstPoll was cleared records the
                // protocol's extra commands. Later wraps only set sendPending.
                if (protocol == 11 || protocol == 12 || protocol == 13 || protocol == 15 || protocol == 18
                        || protocol == 19 || protocol == 31 || protocol == 32 || protocol == 33) {
                    if (!firstPoll) {
                        int[] commands;
                        if ((commands = commandCodesFor(protocol)) != null) {
                            for (int i = 0; i < commands.length; i++) {
                                recordCommand(commands[i]);
                            }
                        }
                    } else {
                        sendPending = true;
                    }
                }
                firstPoll = true;

                // Protocol 11 also starts module polling at module 1 with a fresh per-module
                // cursor.
                if (protocol == 11) {
                    commandPending = true;
                    bitIndex2 = 1;
                    shutdownTimer = 0;
                }
                break;
            }
            ret = cmds[cmdIndex2];
            cmdIndex2++;
            if (allowCommand(ret)) {
                break;
            }
        }

        return ret;
    }

    private static int[] commandCodesFor(int protocol) {
        // Some lists are shared between protocols: 12 and 31, 15 and 33, and 19 and 32. Any other
        // protocol gets null.
        switch (protocol) {
            case 11:
                return currentCodes;
            case 12:
            case 31:
                return protocolCodesB;
            case 13:
                return sensorCodes;
            case 15:
            case 33:
                return alarmFlagCodes;
            case 18:
                return statsCodes;
            case 19:
            case 32:
                return alarmCodes;
            default:
                return null;
        }
    }

    /*
     Returns the next allowed command from cmds, wrapping around at the end.
     */
    private int nextCyclicCommand(int[] cmds) {
        int ret;

        do {
            // Never returns -1 and never advances upsIndex; it simply starts over at the first
            // entry.
            if (eventCode >= cmds.length || eventCode < 0) {
                eventCode = 0;
            }
            ret = cmds[eventCode];
            eventCode++;
        } while (!allowCommand(ret));

        return ret;
    }

    /*
     Returns the next command from cmds, or -1 after the end of the list,
     when it moves on to the next module.
     */
    private int nextSequentialCommand(int[] cmds) {
        int ret = -1;

        // shutdownTimer is the per-module cursor. With three commands, calls return cmds[0],
        // cmds[1] and cmds[2]; the fourth returns -1, resets the cursor and moves bitIndex2 to the
        // next module.
        if (shutdownTimer < cmds.length && shutdownTimer >= 0) {
            ret = cmds[shutdownTimer];
            shutdownTimer++;
        } else {
            //Reset the index counter and move on to the next module
            shutdownTimer = 0;
            bitIndex2++;
        }

        return ret;
    }

    private int nextModuleCommand() {
        int ret = -1;
        int status;
        int moduleExistStatus;
        int moduleType;

        // Module polling runs only while port value 774 equals 1. Value 726 is a mask tested per
        // module index.
        if ((status = DataStore.getPortValue(Monitor1.systemType, 774, portIndex, 0)) == 1) {
            moduleExistStatus = DataStore.getPortValue(Monitor1.systemType, 726, portIndex, 0);
            // Tries module indexes up to 8 until a command is found. Module types 0 and 1 use
            // frequencyCodes, type 2 uses unitCodes, and absent or other modules are skipped.
            while (ret == -1 && bitIndex2 <= 8) {
                if (DataStore.isBitSet(moduleExistStatus, bitIndex2)) {
                    if ((moduleType = DataStore.getValue(Monitor1.systemType, 775, portIndex, bitIndex2, -1, 0)) == 0
                        || moduleType == 1) {
                        ret = nextSequentialCommand(frequencyCodes);
                    } else if (moduleType == 2) {
                        ret = nextSequentialCommand(unitCodes);
                    } else {
                        //Reset the index counter and move on to the next module
                        shutdownTimer = 0;
                        bitIndex2++;
                    }
                } else {
                    bitIndex2++;
                    shutdownTimer = 0;
                }
            }
            // After module 8, module polling stops and restarts from module 0 next time; this call
            // returns -1.
            if (bitIndex2 > 8) {
                commandPending = false;
                bitIndex2 = 0;
                shutdownTimer = 0;
            }
        } else {
            // With no modules reported, the main list restarts and module polling stops.
            cmdIndex2 = 0;
            commandPending = false;
        }

        return ret;
    }

    private int parseTwoValueLine(String tmpData) {
        String s1;
        String s2;
        int first;
        int second;
        int i1;
        int value;
        int expectedLength = 11;
        String line = tmpData;
        int ret;

        // Returns 1 to reject and 0 on success, which is the opposite sense to the boolean
        // parsers. It needs a non-null, 11-character frame that starts with '('.
        if ((ret = ((tmpData != null && line.length() == expectedLength) ? (line.charAt(0) != '(' ? 1 : 0) : 1)) == 1) {
            return ret;
        }

        first = 1;
        // The first field runs to a blank and is stored at 1012; the second runs to a carriage
        // return and is stored at 1015. A parsed value of -1 is not stored.
        if ((second = tmpData.indexOf(' ', first)) == -1) {
            return 1;
        }
        s1 = tmpData.substring(first, second);
        if ((i1 = parseIntSafe(s1)) != -1) {
            DataStore.setValue(Monitor1.systemType, 1012, i1, "", -1L, portIndex,
                    upsIndex, -1, 0);
        }

        first = second + 1;
        if ((second = tmpData.indexOf('\r', first)) == -1) {
            return 1;
        }
        s2 = tmpData.substring(first, second);
        if ((value = parseIntSafe(s2)) != -1) {
            DataStore.setValue(Monitor1.systemType, 1015, value, "", -1L, portIndex, upsIndex, -1, 0);
        }
        return ret;
    }

    /*
     Converts a decimal string to tenths, e.g. 119.4 -> 1194. Returns -1 on a
     parsing error.
     */
    private static int parseTenths(String sValue) {
        int intValue = -1;

        try {
            float floatValue;
            floatValue = new Float(sValue);
            // Truncates toward zero, so 119.46 gives 1194. Any exception leaves the result at -1.
            intValue = (int) (floatValue * 10);
        } catch (Exception e) {
        }

        return intValue;
    }

    private void setParsedData(String sValue, int dataIndex, int portIndexArg, int upsIndexArg) {
        // Always writes, so unparsable text is stored as -1.
        setDataValue(parseTenths(sValue), dataIndex, portIndexArg, upsIndexArg);
    }

    private static void setDataValue(int value, int dataIndex, int portIndexArg, int upsIndexArg) {
        DataStore.setValue(Monitor1.systemType, dataIndex, value, "", -1L, portIndexArg, upsIndexArg, -1, 0);
    }

    private void setDataValueLocal(int value, int dataIndex) {
        // Port-level value with sub-index 0, not a per-UPS value.
        DataStore.setPortValue(Monitor1.systemType, dataIndex, value, "", portIndex, 0);
    }

    private void setParsedIndexed(String sValue, int dataIndex, int portIndexArg, int upsIndexArg) {
        setDataValue(parseIntSafe(sValue), dataIndex, portIndexArg, upsIndexArg);
    }

    private void setParsedFixed(String sValue, int dataIndex, int portIndexArg) {
        int intValue = parseIntSafe(sValue);
        setDataValueLocal(intValue, 777);
    }

    private void setParsedExt(String sValue, int dataIndex, int portIndexArg, int upsIndexArg, int extIndex) {
        int intValue = parseIntSafe(sValue);
        // extIndex takes the slot that the other setters fill with -1.
        DataStore.setValue(Monitor1.systemType, dataIndex, intValue, "", -1L, portIndexArg, upsIndexArg, extIndex, 0);
    }

    /* Handle common frame data processing, return true if done for this frame */
    private boolean handleFrameData(String data, int portIndexArg, int upsIndexArg) {
        int LOST_CHECK_NUMBER;
        int lostCount;
        int abnormalCount;

        // Returning false means the frame was not handled here.
        if (errorCount == 1) {
            return false;
        }
        // With systemType 21, the port is reopened at 2400 baud on every call.
        if (Monitor1.systemType == 21) {
            closePort();
            openPort(2400);
        }
        // Once the link is marked lost (bit 16), a reset is requested on sentCount 0, 3, 6 and so
        // on, and the counters are kept at zero.
        if (isStatusBit16Set()) {
            if ((sentCount++) % 3 == 0) {
                resetRequested = true;
            }

            clearLostCounters(portIndexArg, upsIndexArg);
        } else {
            // Port -1 means the limit comes from the global setting 229, not a per-port one.
            LOST_CHECK_NUMBER = DataStore.getPortValue(Monitor1.systemType, 229, -1, 0);

            lostCount = DataStore.getValue(Monitor1.systemType, 711, portIndexArg, upsIndexArg, -1, 0);
            abnormalCount = DataStore.getValue(Monitor1.systemType, 779, portIndexArg, upsIndexArg, -1, 0);

            // An empty reply adds to the lost count and any reply clears it. The abnormal count
            // goes up on every call.
            if (data.length() == 0) {
                lostCount++;
            } else {
                lostCount = 0;
            }

            abnormalCount++;

            // A reset is requested one step before the lost limit, and on the 5th and 9th abnormal
            // frame. With a limit of 5, lostCount 4 requests a reset, and 5 declares the link
            // lost.
            if ((lostCount == LOST_CHECK_NUMBER - 1) || (abnormalCount == 5) || (abnormalCount == 9)) {
                resetRequested = true;
            }

            // Below both limits, the counters are saved, the command is resent, and false is
            // returned.
            if (lostCount < LOST_CHECK_NUMBER && abnormalCount < 10) {
                DataStore.setValue(Monitor1.systemType, 711, lostCount,
                        "", -1L, portIndexArg, upsIndexArg, -1, 0);
                DataStore.setValue(Monitor1.systemType, 779, abnormalCount,
                        "", -1L, portIndexArg, upsIndexArg, -1, 0);
                {
                    resendCommand();
                }

                return false;
            } else {
                // The limit was reached: status 16 is logged, for upsType 12 and 16 the command
                // list restarts without waiting for an ack, and firstPoll is cleared so the extra
                // commands are recorded again.
                DataStore.logStatusSet(16, upsType, portIndex, upsIndexArg);

                if (upsType == 12 || upsType == 16) {
                    cmdIndex2 = 0;
                    waitingForAck = false;
                }

                firstPoll = false;
                resetRequested = true;
            }
            // Both counters are zeroed so counting starts over.
            clearLostCounters(portIndexArg, upsIndexArg);
        }
        return true;
    }

    private static void clearLostCounters(int portIndexArg, int upsIndexArg) {
        DataStore.setValue(Monitor1.systemType, 711, 0, "", -1L, portIndexArg, upsIndexArg, -1, 0);
        DataStore.setValue(Monitor1.systemType, 779, 0, "", -1L, portIndexArg, upsIndexArg, -1, 0);
    }

    /*
     To parse a frame containing only one data item.
     */
    private boolean parseSingleDataLine(String data, int len, int dataIndex) {
        int i;
        boolean returnDataOK = true;

        // len counts the '(' and one trailing character; the value is everything between them.
        if (data.length() != len) {
            returnDataOK = false;
        } else if (data.charAt(0) != '(') {
            returnDataOK = false;
        }

        if (returnDataOK) {
            if ((i = parseIntSafe(data.substring(1, len - 1))) != -1) {
                DataStore.setValue(Monitor1.systemType, dataIndex, i, "", -1L, portIndex, upsIndex, -1, 0);
            }
        }
        return returnDataOK;
    }

    /*
     To parse a frame containing two data items (blank-separated).
     */
    private boolean parseDualDataLine(String data, int len, int data1Index, int data2Index) {
        String[] item;
        int i;
        boolean returnDataOK = true;

        // The frame must be exactly 9 characters; for example, "(123 456)" stores 123 at
        // data1Index and 456 at data2Index.
        if (data.length() != 9) {
            returnDataOK = false;
        } else if (data.charAt(0) != '(') {
            returnDataOK = false;
        }

        if (returnDataOK) {
            if ((item = Utils.split(data, " ")).length != 2) {
                returnDataOK = false;
            } else {
                if ((i = parseIntSafe(item[0].substring(1, item[0].length()))) != -1) {//Start at 1 to skip pre-brace
                    DataStore.setValue(Monitor1.systemType, data1Index, i, "", -1L, portIndex, upsIndex, -1, 0);
                }

                if ((i = parseIntSafe(item[1].substring(0, item[1].length() - 1))) != -1) {//Stop at len - 1 to skip post-brace
                    DataStore.setValue(Monitor1.systemType, data2Index, i, "", -1L, portIndex, upsIndex, -1, 0);
                }
            }
        }
        return returnDataOK;
    }

    private void sendRefreshCommand() {
        DataStore.setValue(Monitor1.systemType, 505, 1, "", -1L, portIndex, upsIndex, -1, 0);
    }

    /**
     * Splits a received frame into blank-separated items, after stripping a
     * leading '(' and a trailing <CR> if present.
     *
     * @param data String containing received frame.
     */
    private static String[] splitLine(String data) {
        String tempData = data;

        // The trailing check looks at the original data, so "(230 50\r" becomes "230 50" and
        // splits into "230" and "50".
        if (data.startsWith("(")) {
            tempData = data.substring(1);
        }

        if (data.endsWith("\r")) {
            tempData = tempData.substring(0, tempData.length() - 1);
        }
        return Utils.split(tempData, " ");
    }

    private static boolean spacesMatch(String responseString, int[] spaces) {
        for (int i = 0; i < spaces.length; i++) {
            // Every position in spaces must lie inside responseString, or charAt throws.
            if (responseString.charAt(spaces[i]) != ' ') {
                return false;
            }
        }
        return true;
    }

    /*
     mm.ss -> total seconds; -1 for parsing error
     */
    private static int parseDuration(String time) {
        int min;
        int sec;
        String[] t;

        // Needs exactly two parts; "12.30" gives 12 * 60 + 30 = 750 seconds.
        if ((t = Utils.split(time, ".")).length != 2) {
            return -1;
        }
        try {
            min = Integer.parseInt(t[0]);
            sec = Integer.parseInt(t[1]);
            return min * 60 + sec;
        } catch (Exception e) {
        }
        return -1;
    }

    private void setDataIfNotSpecial(int dataIndex, int value) {
        // upsType 6 writes under the module index bitIndex2 and writes nothing while bitIndex2 is
        // 0. Every other type writes under upsIndex.
        if (upsType == 6) {
            if (bitIndex2 != 0) {
                DataStore.setValue(Monitor1.systemType, dataIndex, value, "", -1L, portIndex, bitIndex2, -1, 0);
                return;
            }
        } else {
            DataStore.setValue(Monitor1.systemType, dataIndex, value, "", -1L, portIndex, upsIndex, -1, 0);
        }
    }

    private boolean isSpecialModeNoHistory() {
        // The opposite of isSpecialModeWithHistory for upsType 6; both are false for every other
        // type.
        if (upsType == 6 && bitIndex2 == 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isSpecialModeWithHistory() {
        if (upsType == 6 && bitIndex2 != 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isAlternateMode() {
        // True for upsType 1 unless value 1022 equals 1.
        if (upsType == 1 && 1 != DataStore.getValue(Monitor1.systemType, 1022, portIndex, upsIndex, -1, 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Probes the UPS with the given protocol (up to two attempts) and stores
     * the port settings when it answers.
     */
    protected final boolean initProtocol(int protocol) {
        int ReturnData = 0;
        // upsType is assigned before probing and stays assigned even if the probe fails.
        upsType = protocol;

        // A return of 1 means the UPS answered. A second attempt is made only after a failure, and
        // onProtocolReady runs after each attempt.
        ReturnData = parseResponse(20, "");
        onProtocolReady();

        if (ReturnData != 1) {
            ReturnData = parseResponse(20, "");
            onProtocolReady();
        }

        if (ReturnData == 1) {
            state = 1;
            sendReadyFlag();

            DataStore.setPortSetting(Monitor1.systemType, 2204, portIndex, 999, 0L, 0);

            DataStore.setPortSetting(Monitor1.systemType, 2205, portIndex, protocol, 0L, 0);
            DataStore.setPortValue(Monitor1.systemType, 2206, 2400, "", portIndex, 0);
            // upsIndex restarts at 0 unless the port name is "USB".
            if (!"USB".equals(this.portName)) {
                upsIndex = 0;
            }

            // All polling cursors restart, so the first poll begins at the start of every list.
            cmdIndex2 = 0;
            bitIndex2 = 0;
            byteIndex = 0;
            return true;
        }

        return false;
    }

    /**
     * Empty here; a subclass can override it to act after each probe attempt.
     */
    protected void onProtocolReady() {
    }

    protected void sendReadyFlag() {
        // Marks the port ready through port value 2203.
        DataStore.setPortValue(Monitor1.systemType, 2203, 1, "", portIndex, 0);
    }


    /**
     * Keeps the non-zero byte pairs of an 8-digit code, separated by spaces.
     */
    private static String formatSpacedCode(String code) {
        String ret = "";

        // Anything other than 8 characters yields an empty string.
        if (code.length() != 8) {
            return ret;
        }
        for (int i = 0; i < 4; i++) {
            // Only "00" pairs are dropped; for example, "0A00B1C2" gives "0A B1 C2".
            if (code.charAt(i << 1) != '0' || code.charAt((i << 1) + 1) != '0') {
                ret += code.substring(i << 1, (i << 1) + 2);
                ret += " ";
            }
        }
        return ret.trim();
    }

    public void setTurnOffRelay(int UPSTurnOffRelay) {
        // Stores the argument in receivedCount.
        receivedCount = UPSTurnOffRelay;
    }

    private void reportStatusLine(String data, int type) {
        int upsIndex = this.upsIndex;

        // Always writes the line type 0 text to value 502 and sets value 501 to 1.
        DataStore.setValue(Monitor1.systemType, 502, -1,
                lineTypeText(0), -1L, portIndex, upsIndex, -1, 0);
        DataStore.setValue(Monitor1.systemType, 501, 1,
                "", -1L, portIndex, upsIndex, -1, 0);
    }

    private void reportStatusText(int type) {
        int upsIndex = this.upsIndex;

        // The local upsIndex copy shadows the field for these writes.
        DataStore.setValue(Monitor1.systemType, 502, -1,
                lineTypeText(type), -1L, portIndex, upsIndex, -1, 0);
    }

    /*
     Writes the line type text only if no model text is stored yet.
     */
    private void reportIfNoModel(int type) {
        int upsIndex = this.upsIndex;
        String model;

        // A null or empty stored text both count as no model.
        if ((model = DataStore.getText(Monitor1.systemType, 502, portIndex, upsIndex, -1, 0)) == null
            || model.length() == 0) {
            reportStatusText(type);
        }
    }

    /* Describes this reader with its port and UPS index. */
    protected String describe() {
        // this is rendered by Thread.toString, which gives the thread's name, priority and group
        // before the port details.
        return this + " PortName=" + portName
                + " PortIndex=" + portIndex 
                + " upsCounter=" + upsIndex;
    }
}
