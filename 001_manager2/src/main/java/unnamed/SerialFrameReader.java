/*
 * Dispatches each text reply by the index of the command that produced it, then turns the reply
 * into stored readings, status-mask changes, alarms and events. Every branch first checks the
 * reply's length and its leading '('. It then walks the reply field by field, splitting on spaces
 * or at fixed offsets, and files each value through UpsCommands under a value code, the port index
 * and a unit index. A working copy of the unit's status mask (value 701) is loaded, changed only
 * on rising or falling edges so each alarm or event fires once, and written back after a complete
 * parse. Fields such as upsType, upsIndex, byteIndex, bitBuffer and batteryCount carry state from
 * one reply to the next. The model reply (index 39) and the slot reply (index 37) therefore shape
 * how later replies are read.
 */
package unnamed;
import java.util.Vector;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

/**
 * Reads replies from UPS units on a serial port, checks their content and stores the values they carry.
 */
public class SerialFrameReader extends Thread implements SerialPortEventListener {
    private boolean running = true;
    public boolean active = false;
    String address;
    int busy = 0;
    /**
     * When this equals 1, the branches that test it still validate the reply but skip parsing and
     * retry requests, so nothing is stored and nothing is queued or resent. Branches 37, 38, 82
     * and 84 do not consult it at all.
     */
    public int errorCount = 0;
    public int state = 0;
    private int sequence = 0;
    /**
     * Port whose values are read and written; every UpsCommands call in this parser passes it as
     * the port argument.
     */
    int portIndex = 0;
    /**
     * Unit index used instead of upsIndex when upsType is 6 or 11 (see dataIndex). In remote mode
     * its values 1 to 6 pick events 418 to 423 when status bit 1 rises. Case 39 resets it to 0
     * after clearing a latched alarm.
     */
    int bitIndex2 = 0;
    /**
     * One-based slot page for the slot reply (index 37). Page byteIndex - 1 selects the value 731
     * entry and the bitBuffer cell, and slots on it are numbered from (byteIndex - 1) * 16 + 1. It
     * must be 1 to 8 for bitBuffer, or the array access throws.
     */
    int byteIndex = 0;
    /**
     * Reset to 0 together with upsIndex, cmdIndex2 and bitIndex2 when case 39 clears a latched
     * alarm for upsType 21, 14 or 25.
     */
    int counter = 0;
    /**
     * Read and reset by the work-mode reply (index 48) for upsType 19, 26 and 32. While it is 1,
     * any mode other than 8 sets status bit 64 and logs event 7. Every such reply that passes the
     * shape check sets it back to 0.
     */
    private int batteryTestFlag = 0;
    /**
     * Model code set by the model reply (index 39) from two hex digits, with code 4 stored as 104.
     * Most branches read it to pick a reply length or a field offset, and to choose between
     * logging an event and raising an alarm.
     */
    int upsType = 0;
    /**
     * Set when certain warning bits such as 4, 4096 or 8192 are cleared during a parse, and
     * consumed at the end. If the remaining warning bits are all clear, event 403 is logged and
     * the flag returns to 0. Branches 21, 38 and 82 zero it first so a flag left by an earlier
     * reply cannot trigger the check.
     */
    private int alarmFlag = 0;
    int cmdIndex2 = 0;
    /**
     * Unit on the port whose values are being filed. Case 38 forces it to 0, as does case 82 for
     * upsType 17, and that change stays in effect for later replies.
     */
    public int upsIndex = 0;
    /**
     * One 16-bit mask per slot page, for eight pages. Case 37 stores the slots whose status digit
     * was 5 to 8. Cases 38 and 83 skip the battery check for those slots.
     */
    private int[] bitBuffer = new int[8];
    /**
     * Count passed to UpsCommands.checkBattery. It is set from the count field of case 38, or of
     * case 37 when upsType is 17, with zero, negative or unreadable text clamped to 0.
     */
    private int batteryCount = 0;
    /**
     * Ratings for cabinet types 1 to 4 at indexes 0 to 3. Case 37 stores a tenfold copy per slot
     * under value 507 and multiplies one of them by the battery count for the page total on slot
     * 13.
     */
    private int[] cabinetRatings = new int[4];
    /**
     * Set to 1 when a model reply contains "PADA"; this parser does not reset it.
     */
    private int faultCode = 0;
    private static int[] commandCodes = {23};
    private static int[] modeCodes = {4, 1};
    private static int[] protocolCodesB;
    /**
     * Cached copy of value 601, re-read right before each comparison. The flag handlers test it
     * against 5 to decide whether a change of status bit 512 raises or clears anything. upsType 8
     * and case 84 write 5 or 1 back to 601 themselves.
     */
    private int outputMode = 1;
    /**
     * Working copy of value 701 for the unit being parsed. Each branch loads it, sets or clears
     * mask bits on edges, and writes it back only after a complete parse. An early return
     * therefore leaves 701 as it was, while alarms and events already issued in that parse stand.
     */
    int statusBits = 0;
    /**
     * Defers the value 138 = 3 write in case 21 until after the fault codes are stored. It is set
     * when status bit 1 rises for non-type-8 units or in remote mode, and cleared as soon as the
     * write happens.
     */
    private int ackFlag = 0;
    /**
     * Cleared by case 39 when upsType 14 or 25 has status bit 1 cleared.
     */
    boolean waitingForAck = false;
    private boolean extendedMode = false;
    private Vector pendingCommands = new Vector();

    /**
     * Validates and parses one reply. tmpIndex selects the branch and must be a valid index into
     * CommandTable.commands; tmpProtocol only reaches parseResponse. returnDataError is carried
     * through and set to 1 on any failed check, so the result is 1 for a bad reply and the
     * incoming value otherwise. It is -1 (or 1 in cases 82 and 84) when a space expected between
     * fields is missing. Case 39 returns 0 at once for a "PADA" reply, and case 161 and the
     * default replace the flag with their helper's result. A null reply throws
     * NullPointerException in every branch except 21, 161 and the default.
     */
    private int parseReply(int tmpProtocol, int tmpIndex, String tmpData, int returnDataError) throws NullPointerException,
            ArrayIndexOutOfBoundsException {
        // Holds the hex model code parsed in case 39; it stays 0 when that parse fails.
        int cmdCode = 0;
        // Unit index under which most status values are filed. upsType 6 and 11 file them under
        // bitIndex2 instead, while some writes below keep using upsIndex directly.
        int dataIndex = upsIndex;
        if (upsType == 6 || upsType == 11) {
            dataIndex = bitIndex2;
        }
        // a missing reply, or one that only echoes the command, counts as an error
        if (tmpData == null) {
            returnDataError = 1;
        } else if (tmpData.length() <= CommandTable.lineEnd.length()) {
            returnDataError = 1;
        } else {
            String text;
            // Indexes CommandTable.commands with tmpIndex. When the reply is long enough to reach
            // this test, an out-of-range command index throws ArrayIndexOutOfBoundsException here,
            // before any branch runs.
            if ((text = CommandTable.commands[tmpIndex] + CommandTable.lineEnd).equals(tmpData)) {
                returnDataError = 1;
            }
        }
        // Each case validates the reply shape for one command index and then walks its fields. The
        // checks above only pre-set returnDataError; every case can still set it to 1 on its own
        // checks.
        switch (tmpIndex) {
            case 21:
                {
                    // first is the offset of the first field past the reply header: 1 for most
                    // models, 4 for upsType 6, and 7 for upsType 8 and 17. Each has its own
                    // accepted length: 121-122, 118-119 and 123-124 characters.
                    int first = 1;
                    // A null, empty or non-'(' reply fails here without any length test, which is
                    // why this is the one branch that tolerates null.
                    if (tmpData != null && tmpData.length() != 0 && tmpData.charAt(0) == '(') {
                        if (upsType == 6) {
                            first = 4;
                            if (tmpData.length() < 121 || tmpData.length() > 122) {
                                returnDataError = 1;
                            }
                        } else if (upsType != 8 && upsType != 17) {
                            if (tmpData.length() < 118 || tmpData.length() > 119) {
                                returnDataError = 1;
                            }
                        } else {
                            first = 7;
                            if (tmpData.length() < 123 || tmpData.length() > 124) {
                                returnDataError = 1;
                            }
                        }
                    } else {
                        returnDataError = 1;
                    }
                    // Loads the stored status mask before the error path so the branch works on
                    // the unit's current bits. On a failed reply nothing is written back.
                    this.statusBits = UpsCommands.getValue(Monitor1.instance, 701, this.portIndex, dataIndex, -1, 0);
                    this.alarmFlag = 0;
                    // A failed reply is queued again unless errorCount is 1 or upsType is 6 or 8;
                    // upsType 8 requests a resend instead. The branch then ends without parsing.
                    if (returnDataError == 1) {
                        if (this.errorCount != 1 && this.upsType != 6 && this.upsType != 8) {
                            queueCommand(tmpData, this.portIndex, this.upsIndex);
                        }
                        if (this.upsType == 8) {
                            resendCommand();
                        }
                        break;
                    }
                    // With errorCount at 1 the reply is checked but not parsed, and the method
                    // returns the incoming flag.
                    if (this.errorCount != 1) {
                        if (this.upsType != 6 && this.upsType != 8) {
                            // Models other than 6 and 8 select the unit before any of its values
                            // are stored.
                            selectUps(this.upsIndex);
                        }
                        int second;
                        // Fields are read by finding the next space (code 32) from first and
                        // taking the text between. For example, "(230.0 229.5 ..." with first at 1
                        // gives second 6 and the field "230.0", and first moves to 7. A missing
                        // space returns -1 at once, after the earlier fields have been stored.
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        String tmpString = tmpData.substring(first, second);
                        storeValue(tmpString, 902, this.portIndex, dataIndex);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        tmpString = tmpData.substring(first, second);
                        storeValue(tmpString, 909, this.portIndex, dataIndex);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        tmpString = tmpData.substring(first, second);
                        storeValue(tmpString, 910, this.portIndex, dataIndex);
                        first = second + 1;
                        // The fourth field is stepped over without being stored: first jumps past
                        // the next space.
                        first = (second = tmpData.indexOf(32, first)) + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        tmpString = tmpData.substring(first, second);
                        storeValue(tmpString, 1003, this.portIndex, dataIndex);
                        // Reads back what storeValue just filed under 1003, so setOutputVoltage
                        // receives the stored integer rather than the raw text.
                        int num = UpsCommands.getValue(Monitor1.instance, 1003, this.portIndex, dataIndex, -1, 0);
                        setOutputVoltage(num);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        tmpString = tmpData.substring(first, second);
                        storeValue(tmpString, 1007, this.portIndex, dataIndex);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        tmpString = tmpData.substring(first, second);
                        storeValue(tmpString, 1008, this.portIndex, dataIndex);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        tmpString = tmpData.substring(first, second);
                        parseIntSafe(tmpString);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        tmpString = tmpData.substring(first, second);
                        parseIntSafe(tmpString);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        tmpString = tmpData.substring(first, second);
                        parseIntSafe(tmpString);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        tmpString = tmpData.substring(first, second);
                        storeValue(tmpString, 901, this.portIndex, dataIndex);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        tmpString = tmpData.substring(first, second);
                        storeValue(tmpString, 802, this.portIndex, dataIndex);
                        float tmpFloat;
                        // upsType 8 has an extra field here. It is read as a float and stored
                        // times ten under 801 for upsIndex; for example "13.6" becomes 136. The
                        // int cast truncates, so 13.65 gives 136, and text that is not a number
                        // stores 0.
                        if (this.upsType == 8) {
                            first = second + 1;
                            if ((second = tmpData.indexOf(32, first)) == -1) {
                                return -1;
                            }
                            tmpString = tmpData.substring(first, second);
                            try {
                                tmpFloat = new Float(tmpString);
                            } catch (Exception e) {
                                tmpFloat = 0.0F;
                            }
                            num = (int) (tmpFloat * 10.0F);
                            UpsCommands.setValue(Monitor1.instance, 801, num, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                        // Every other model reads the next field into 803 instead. Each branch
                        // consumes exactly one field, so first ends up at the same point either
                        // way.
                        if (this.upsType != 8) {
                            first = second + 1;
                            if ((second = tmpData.indexOf(32, first)) == -1) {
                                return -1;
                            }
                            tmpString = tmpData.substring(first, second);
                            storeValue(tmpString, 803, this.portIndex, dataIndex);
                        }
                        // After the last space-separated field comes a block of one-digit flags,
                        // read at first, first + 1 and so on. A character that parseIntSafe
                        // reports as -1 leaves that flag's status bit untouched.
                        first = second + 1;
                        tmpString = tmpData.substring(first, first + 1);
                        first++;
                        // The first flag drives status bit 32 on edges only. A rise sets it and
                        // logs event 16 for upsType 8, or raises alarm 32 for other models outside
                        // remote mode. A fall clears it with event 17 or clearAlarm, so a steady
                        // flag causes nothing.
                        if ((num = parseIntSafe(tmpString)) != -1) {
                            if (num == 1) {
                                if (BitUtil.getBit(this.statusBits, 32) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 32);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(16, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.raiseAlarm(32, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.getBit(this.statusBits, 32) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 32);
                                if (this.upsType == 8) {
                                    UpsCommands.addEvent(17, this.portIndex, this.upsIndex);
                                } else if (!isRemoteMode()) {
                                    UpsCommands.clearAlarm(32, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        }
                        tmpString = tmpData.substring(first, first + 1);
                        first++;
                        if ((num = parseIntSafe(tmpString)) != -1) {
                            // Bit 2 is set only while bit 32 is already set, which is why the
                            // first flag must be handled before this one. It is cleared on 0
                            // without any event or alarm.
                            if (num == 1 && BitUtil.getBit(this.statusBits, 2) != 1 && BitUtil.getBit(this.statusBits, 32) == 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 2);
                                if (this.upsType == 8) {
                                    UpsCommands.addEvent(1, this.portIndex, this.upsIndex);
                                } else if (!isRemoteMode()) {
                                    UpsCommands.raiseAlarm(2, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                            if (num == 0 && BitUtil.getBit(this.statusBits, 2) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 2);
                            }
                        }
                        tmpString = tmpData.substring(first, first + 1);
                        first++;
                        num = parseIntSafe(tmpString);
                        // The third flag is ignored while value 712 is nonzero. Case 39 sets 712
                        // to 1 on a "PADA" reply, and the fifth flag below or case 83 sets it back
                        // to 0.
                        if (UpsCommands.getValue(Monitor1.instance, 712, this.portIndex, this.upsIndex, -1, 0) == 0 && num != -1) {
                            if (num == 1) {
                                if (BitUtil.getBit(this.statusBits, 64) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 64);
                                    // How a rise of bit 64 is reported depends on the model.
                                    // upsType 6 logs event 7 and writes 138 = 7 only for bitIndex2
                                    // 0 with bit 32768 clear. upsType 8 logs only with bit 32768
                                    // clear and skips the 138 write. Any other model always logs
                                    // and writes.
                                    if (this.upsType == 6) {
                                        if (this.bitIndex2 == 0 && BitUtil.getBit(this.statusBits, 32768) == 0) {
                                            UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                            UpsCommands.setValue(Monitor1.instance, 138, 7, "", -1L, this.portIndex, this.bitIndex2, -1, 0);
                                        }
                                    } else if (this.upsType == 8) {
                                        if (BitUtil.getBit(this.statusBits, 32768) == 0) {
                                            UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                        }
                                    } else {
                                        UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                        UpsCommands.setValue(Monitor1.instance, 138, 7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                    }
                                }
                            } else if (BitUtil.getBit(this.statusBits, 64) == 1) {
                                // A fall of bit 64 logs event 401 unless the unit is in remote
                                // mode.
                                this.statusBits = BitUtil.clearBit(this.statusBits, 64);
                                if (!isRemoteMode()) {
                                    UpsCommands.addEvent(401, this.portIndex, this.upsIndex);
                                }
                            }
                        }
                        tmpString = tmpData.substring(first, first + 1);
                        first++;
                        if ((num = parseIntSafe(tmpString)) != -1) {
                            if (num == 1) {
                                // A rise of the fourth flag sets status bit 1. In remote mode the
                                // event follows bitIndex2: 1 to 6 give 418 to 423, and any other
                                // value gives 3. Otherwise the event is 3. Both of those paths set
                                // ackFlag so value 138 is written after the fault codes below,
                                // while upsType 8 writes 138 at once instead.
                                if (BitUtil.getBit(this.statusBits, 1) != 1) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 1);
                                    if (isRemoteMode()) {
                                        int tmpInt = 3;
                                        switch (this.bitIndex2) {
                                            case 1:
                                                tmpInt = 418;
                                                break;
                                            case 2:
                                                tmpInt = 419;
                                                break;
                                            case 3:
                                                tmpInt = 420;
                                                break;
                                            case 4:
                                                tmpInt = 421;
                                                break;
                                            case 5:
                                                tmpInt = 422;
                                                break;
                                            case 6:
                                                tmpInt = 423;
                                                break;
                                        }
                                        UpsCommands.addEvent(tmpInt, this.portIndex, this.upsIndex);
                                        this.ackFlag = 1;
                                    } else if (this.upsType == 8) {
                                        UpsCommands.addEvent(3, this.portIndex, this.upsIndex);
                                        UpsCommands.setValue(Monitor1.instance, 138, 3, "", -1L, this.portIndex, this.upsIndex, this.upsIndex, 0);
                                    } else {
                                        UpsCommands.addEvent(3, this.portIndex, this.upsIndex);
                                        this.ackFlag = 1;
                                    }
                                }
                            } else if (BitUtil.getBit(this.statusBits, 1) == 1) {
                                // A fall of bit 1 clears value 725, the text slot that the
                                // fault-code block fills while bit 1 is set.
                                this.statusBits = BitUtil.clearBit(this.statusBits, 1);
                                UpsCommands.setValue(Monitor1.instance, 725, -1, "", -1L, this.portIndex, dataIndex, -1, 0);
                            }
                        }
                        String text = tmpData.substring(first, first + 1);
                        first++;
                        // A fifth flag of 0 resets value 712, which re-enables the third flag from
                        // the next reply on.
                        if ((num = parseIntSafe(text)) != -1 && num == 0) {
                            UpsCommands.setValue(Monitor1.instance, 712, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                        String text1 = tmpData.substring(first, first + 1);
                        first++;
                        // The sixth flag drives status bit 512 on every reply. Events or alarms
                        // fire only when value 601 is not 5 on a 1, or is 5 on a 0. upsType 8 logs
                        // 406 or 26 and writes 601 itself; other models raise alarm 512 or clear
                        // it with code 1.
                        if ((num = parseIntSafe(text1)) != -1) {
                            this.outputMode = UpsCommands.getValue(Monitor1.instance, 601, this.portIndex, this.upsIndex, -1, 0);
                            if (num == 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 512);
                                if (this.outputMode != 5) {
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(406, this.portIndex, this.upsIndex);
                                        UpsCommands.setValue(Monitor1.instance, 601, 5, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                    } else {
                                        UpsCommands.raiseAlarm(512, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            }
                            if (num == 0) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 512);
                                if (this.outputMode == 5) {
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(26, this.portIndex, this.upsIndex);
                                        UpsCommands.setValue(Monitor1.instance, 601, 1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                    } else {
                                        UpsCommands.clearAlarmWithCode(512, this.upsType, this.portIndex, this.upsIndex, 1);
                                    }
                                }
                            }
                        }
                        tmpData.substring(first, first + 1);
                        first++;
                        tmpData.substring(first, first + 1);
                        first++;
                        // Steps over two more flag characters and the space after the flag block,
                        // so first lands on the time field.
                        first++;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        String text4;
                        // parseTimeString turns the time field into the number stored under 805;
                        // the next field goes to 806 through storeOther.
                        num = parseTimeString(text4 = tmpData.substring(first, second));
                        UpsCommands.setValue(Monitor1.instance, 805, num, "", -1L, this.portIndex, dataIndex, -1, 0);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        storeOther(tmpData.substring(first, second), 806, this.portIndex, dataIndex);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        String text5;
                        // A value of 3 here starts battery handling. For upsType 8, when 601 is
                        // not 5, 601 becomes 3 with event 45 unless it is already 3, and bit 1024
                        // is added to value 767; any value other than 3 clears 1024 through
                        // clearBits. Other models do the same through updateBatteryMode and
                        // clearBits, except in remote mode, where the field is ignored.
                        num = parseIntSafe(text5 = tmpData.substring(first, second));
                        if (this.upsType == 8) {
                            this.outputMode = UpsCommands.getValue(Monitor1.instance, 601, this.portIndex, this.upsIndex, -1, 0);
                            if (num == 3 && this.outputMode != 5) {
                                if (UpsCommands.getValue(Monitor1.instance, 601, this.portIndex, this.upsIndex, -1, 0) != 3) {
                                    UpsCommands.setValue(Monitor1.instance, 601, 3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                    UpsCommands.addEvent(45, this.portIndex, this.upsIndex);
                                }
                                int value4;
                                // The bit is added to the stored value 767, not to statusBits, so
                                // it survives the 701 write-back untouched.
                                int extendStatus = BitUtil.setBit(value4 = UpsCommands.getValue(Monitor1.instance, 767, this.portIndex, this.upsIndex, -1, 0), 1024);
                                UpsCommands.setValue(Monitor1.instance, 767, extendStatus, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                            if (num != 3) {
                                clearBits(1024);
                            }
                        } else if (!isRemoteMode()) {
                            if (num == 3) {
                                updateBatteryMode();
                            } else {
                                clearBits(1024);
                            }
                        }
                        // With status bit 1 set by the fourth flag, four two-character fault codes
                        // follow, each ended by a space. "00" entries are dropped and each kept
                        // code gets a leading space, so "12 00 3A 00" becomes " 12 3A", stored as
                        // text under 725.
                        if (BitUtil.getBit(this.statusBits, 1) == 1) {
                            String text6 = "";
                            first = second + 1;
                            if ((second = tmpData.indexOf(32, first)) == -1) {
                                return -1;
                            }
                            String tmpString2;
                            if (!(tmpString2 = tmpData.substring(first, second)).equals("00")) {
                                String text7 = text6 + " ";
                                text6 = text7 + tmpString2;
                            }
                            first = second + 1;
                            if ((second = tmpData.indexOf(32, first)) == -1) {
                                return -1;
                            }
                            if (!(tmpString2 = tmpData.substring(first, second)).equals("00")) {
                                String text7 = text6 + " ";
                                text6 = text7 + tmpString2;
                            }
                            first = second + 1;
                            if ((second = tmpData.indexOf(32, first)) == -1) {
                                return -1;
                            }
                            if (!(tmpString2 = tmpData.substring(first, second)).equals("00")) {
                                String text7 = text6 + " ";
                                text6 = text7 + tmpString2;
                            }
                            first = second + 1;
                            if ((second = tmpData.indexOf(32, first)) == -1) {
                                return -1;
                            }
                            if (!(tmpString2 = tmpData.substring(first, second)).equals("00")) {
                                String text7 = text6 + " ";
                                text6 = text7 + tmpString2;
                            }
                            UpsCommands.setValue(Monitor1.instance, 725, -1, text6, -1L, this.portIndex, dataIndex, -1, 0);
                            first = second + 1;
                        } else {
                            // Without bit 1 the fault block is skipped by width: 13 past the space
                            // before it, over four codes of three characters each.
                            first = second + 13;
                        }
                        // This is the deferred write from the fourth flag: value 138 = 3 is
                        // written once, with bitIndex2 as the extra index in remote mode and -1
                        // otherwise.
                        if (this.ackFlag == 1) {
                            this.ackFlag = 0;
                            if (isRemoteMode()) {
                                UpsCommands.setValue(Monitor1.instance, 138, 3, "", -1L, this.portIndex, this.upsIndex, this.bitIndex2, 0);
                            } else {
                                UpsCommands.setValue(Monitor1.instance, 138, 3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                        }
                        // The warning block holds four two-digit hex bytes at first, first + 2,
                        // first + 4 and first + 6, then single digits at first + 9 and first + 10.
                        // Each byte is tested against masks; for example "68" is 0x68 = 104, which
                        // has masks 8, 32 and 64 set and 2 clear.
                        int bit3 = 0;
                        int internalWarn = 0;
                        String text6 = tmpData.substring(first, first + 2);
                        int tmpInt;
                        try {
                            // A byte that is not hex gives -1, and the whole block of tests for
                            // that byte is skipped, leaving its status bits as they were.
                            tmpInt = Integer.parseInt(text6, 16);
                        } catch (Exception e) {
                            tmpInt = -1;
                        }
                        int bit6;
                        if (tmpInt != -1) {
                            int bit1;
                            if (BitUtil.getBit(tmpInt, 2) == 1) {
                                bit1 = 1;
                            } else {
                                bit1 = 0;
                            }
                            if (BitUtil.getBit(tmpInt, 8) == 1) {
                                bit3 = 1;
                            } else {
                                bit3 = 0;
                            }
                            int bit5;
                            if (BitUtil.getBit(tmpInt, 32) == 1) {
                                bit5 = 1;
                            } else {
                                bit5 = 0;
                            }
                            if (BitUtil.getBit(tmpInt, 64) == 1) {
                                bit6 = 1;
                            } else {
                                bit6 = 0;
                            }
                            // For upsType 5 with value 917 equal to 2, mask 2 of the first byte
                            // drives status bit 65536: the alarm is raised on the rise and the bit
                            // is cleared silently. Every other model takes 65536 from the third
                            // byte below instead.
                            if (this.upsType == 5 && UpsCommands.getValue(Monitor1.instance, 917, this.portIndex, this.upsIndex, -1, 0) == 2) {
                                if (bit1 == 1) {
                                    if (BitUtil.getBit(this.statusBits, 65536) == 0) {
                                        this.statusBits = BitUtil.setBit(this.statusBits, 65536);
                                        UpsCommands.raiseAlarm(65536, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                } else if (BitUtil.getBit(this.statusBits, 65536) == 1) {
                                    this.statusBits = BitUtil.clearBit(this.statusBits, 65536);
                                }
                            }
                            // Masks 8, 32 and 64 of the first byte drive status bits 4096, 4 and
                            // 1024 on edges. A rise logs event 13, 4 or 9 for upsType 8, or raises
                            // an alarm for other models outside remote mode.
                            if (bit3 == 1) {
                                if (BitUtil.getBit(this.statusBits, 4096) != 1) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 4096);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(13, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.raiseAlarm(4096, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.getBit(this.statusBits, 4096) == 1) {
                                // Clearing 4096 or 4 outside remote mode sets alarmFlag so the
                                // all-clear check at the end can run; clearing 1024 does not.
                                this.statusBits = BitUtil.clearBit(this.statusBits, 4096);
                                if (!isRemoteMode()) {
                                    this.alarmFlag = 1;
                                }
                            }
                            if (bit5 == 1) {
                                if (BitUtil.getBit(this.statusBits, 4) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 4);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(4, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.raiseAlarm(4, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.getBit(this.statusBits, 4) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 4);
                                if (!isRemoteMode()) {
                                    this.alarmFlag = 1;
                                }
                            }
                            if (bit6 == 1) {
                                if (BitUtil.getBit(this.statusBits, 1024) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 1024);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(9, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.raiseAlarm(1024, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.getBit(this.statusBits, 1024) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 1024);
                            }
                        }
                        String text7 = tmpData.substring(first + 2, first + 4);
                        try {
                            tmpInt = Integer.parseInt(text7, 16);
                        } catch (Exception e) {
                            tmpInt = -1;
                        }
                        int bit7;
                        if (tmpInt != -1) {
                            int bit4;
                            if (BitUtil.getBit(tmpInt, 16) == 1) {
                                bit4 = 1;
                            } else {
                                bit4 = 0;
                            }
                            if (BitUtil.getBit(tmpInt, 128) == 1) {
                                bit7 = 1;
                            } else {
                                bit7 = 0;
                            }
                            // Mask 16 of the second byte drives status bit 2048, logging event 10
                            // for upsType 8 or raising an alarm for others outside remote mode.
                            // Mask 128 is kept in internalWarn to be combined with the fourth
                            // byte.
                            if (bit4 == 1) {
                                if (BitUtil.getBit(this.statusBits, 2048) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 2048);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(10, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.raiseAlarm(2048, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.getBit(this.statusBits, 2048) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 2048);
                            }
                            internalWarn = bit7;
                        }
                        String text8 = tmpData.substring(first + 4, first + 6);
                        try {
                            tmpInt = Integer.parseInt(text8, 16);
                        } catch (Exception e) {
                            tmpInt = -1;
                        }
                        // Mask 8 of the third byte replaces bit3. For models other than upsType 5
                        // it drives status bit 65536, logging event 15 for upsType 8 or raising an
                        // alarm outside remote mode on the rise.
                        if (tmpInt != -1) {
                            if (BitUtil.getBit(tmpInt, 8) == 1) {
                                bit3 = 1;
                            } else {
                                bit3 = 0;
                            }
                        }
                        if (this.upsType != 5) {
                            if (bit3 == 1) {
                                if (BitUtil.getBit(this.statusBits, 65536) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 65536);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(15, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.raiseAlarm(65536, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.getBit(this.statusBits, 65536) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 65536);
                            }
                        }
                        String text9 = tmpData.substring(first + 6, first + 8);
                        try {
                            tmpInt = Integer.parseInt(text9, 16);
                        } catch (Exception e) {
                            tmpInt = -1;
                        }
                        if (tmpInt != -1) {
                            if (BitUtil.getBit(tmpInt, 64) == 1) {
                                bit6 = 1;
                            } else {
                                bit6 = 0;
                            }
                            if (BitUtil.getBit(tmpInt, 128) == 1) {
                                bit7 = 1;
                            } else {
                                bit7 = 0;
                            }
                            // Mask 64 of the fourth byte drives status bit 8192 and logs event 12
                            // for upsType 8. Clearing it sets alarmFlag even in remote mode,
                            // unlike bits 4 and 4096.
                            if (bit6 == 1) {
                                if (BitUtil.getBit(this.statusBits, 8192) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 8192);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(12, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.raiseAlarm(8192, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.getBit(this.statusBits, 8192) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 8192);
                                this.alarmFlag = 1;
                            }
                            // Status bit 16384 is set when mask 128 of the second or the fourth
                            // byte is set, and cleared only when both are clear. For example, a
                            // second byte of 0x80 with a fourth byte of 0x00 keeps it set.
                            if (bit7 != 1 && internalWarn != 1) {
                                if (BitUtil.getBit(this.statusBits, 16384) == 1) {
                                    this.statusBits = BitUtil.clearBit(this.statusBits, 16384);
                                }
                            } else if (BitUtil.getBit(this.statusBits, 16384) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 16384);
                                if (this.upsType == 8) {
                                    UpsCommands.addEvent(11, this.portIndex, this.upsIndex);
                                } else if (!isRemoteMode()) {
                                    UpsCommands.raiseAlarm(16384, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        }
                        // The digit at first + 9 is stored under 911 for upsType 6 (at bitIndex2)
                        // or under 918 otherwise, and as -1 when it is not a digit.
                        String text10 = tmpData.substring(first + 9, first + 10);
                        try {
                            tmpInt = Integer.parseInt(text10);
                        } catch (Exception e) {
                            tmpInt = -1;
                        }
                        if (this.upsType == 6) {
                            UpsCommands.setValue(Monitor1.instance, 911, tmpInt, "", -1L, this.portIndex, this.bitIndex2, -1, 0);
                        } else {
                            UpsCommands.setValue(Monitor1.instance, 918, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                        // The digit at first + 10 goes to 1023 for models other than 6 and 8,
                        // stored as 0 when unreadable.
                        if (this.upsType != 8) {
                            String text11 = tmpData.substring(first + 10, first + 11);
                            try {
                                tmpInt = Integer.parseInt(text11);
                            } catch (Exception e) {
                                tmpInt = 0;
                            }
                            if (this.upsType != 6) {
                                UpsCommands.setValue(Monitor1.instance, 1023, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                        }
                        // This is the all-clear check. After a warning bit was cleared in this
                        // reply, event 403 is logged only when bits 4, 4096 and 8192 are all
                        // clear, so clearing one of several active warnings logs nothing.
                        if (this.alarmFlag == 1) {
                            this.alarmFlag = 0;
                            if (BitUtil.getBit(this.statusBits, 4) == 0 && BitUtil.getBit(this.statusBits, 4096) == 0 && BitUtil.getBit(this.statusBits, 8192) == 0) {
                                UpsCommands.addEvent(403, this.portIndex, this.upsIndex);
                            }
                        }
                        // Only a reply parsed to the end reaches this line, so it is the single
                        // place where case 21 stores the updated mask.
                        UpsCommands.setValue(Monitor1.instance, 701, this.statusBits, "", -1L, this.portIndex, dataIndex, -1, 0);
                    }
                    break;
                }
            case 22:
                // Accepted lengths are 80 to 85 for most models and 77 to 79 for upsType 8 and 17;
                // both need a leading '('.
                if (this.upsType != 8 && this.upsType != 17) {
                    if (tmpData.length() >= 80 && tmpData.length() <= 85) {
                        if (tmpData.charAt(0) != '(') {
                            returnDataError = 1;
                        }
                    } else {
                        returnDataError = 1;
                    }
                } else if (tmpData.length() >= 77 && tmpData.length() <= 79) {
                    if (tmpData.charAt(0) != '(') {
                        returnDataError = 1;
                    }
                } else {
                    returnDataError = 1;
                }
                if (this.upsType == 6) {
                    this.statusBits = UpsCommands.getValue(Monitor1.instance, 701, this.portIndex, this.bitIndex2, -1, 0);
                } else {
                    this.statusBits = UpsCommands.getValue(Monitor1.instance, 701, this.portIndex, this.upsIndex, -1, 0);
                }
                if (returnDataError == 1 && (this.upsType == 8 || this.upsType == 8)) {
                    resendCommand();
                }
                // Parsing runs only for a good reply with errorCount not 1. Most models start at
                // offset 4 when the reply is at least 82 long and at 1 otherwise; upsType 8 and 17
                // start at 7. For example, an 83-character reply starts its first field at 4.
                if (returnDataError != 1 && this.errorCount != 1) {
                    int first;
                    if (this.upsType != 8 && this.upsType != 17) {
                        if (tmpData.length() >= 82) {
                            first = 4;
                        } else {
                            first = 1;
                        }
                    } else {
                        first = 7;
                    }
                    int second;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text = tmpData.substring(first, second);
                    // upsType 13 walks the first six fields but does not store 1012 to 1017.
                    // Values 1018, 1019 and 1009 to 1011 are stored for every model through
                    // setDataValue after parseDecimal.
                    if (this.upsType != 13) {
                        setDataValue(1012, parseDecimal(text));
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text1 = tmpData.substring(first, second);
                    if (this.upsType != 13) {
                        setDataValue(1013, parseDecimal(text1));
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text2 = tmpData.substring(first, second);
                    if (this.upsType != 13) {
                        setDataValue(1014, parseDecimal(text2));
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text3 = tmpData.substring(first, second);
                    if (this.upsType != 13) {
                        setDataValue(1015, parseDecimal(text3));
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text4 = tmpData.substring(first, second);
                    if (this.upsType != 13) {
                        setDataValue(1016, parseDecimal(text4));
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text5 = tmpData.substring(first, second);
                    if (this.upsType != 13) {
                        setDataValue(1017, parseDecimal(text5));
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    setDataValue(1018, parseDecimal(tmpData.substring(first, second)));
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    setDataValue(1019, parseDecimal(tmpData.substring(first, second)));
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    setDataValue(1009, parseDecimal(tmpData.substring(first, second)));
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    setDataValue(1010, parseDecimal(tmpData.substring(first, second)));
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    setDataValue(1011, parseDecimal(tmpData.substring(first, second)));
                    if ((second = (first = second + 1) + 3) == -1) {
                        return -1;
                    }
                    String text6;
                    int value;
                    // The three characters after the last space are read as an integer for 1004;
                    // for example "100" gives 100. A value parseIntSafe cannot read leaves 1004 as
                    // it was.
                    if ((value = parseIntSafe(text6 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1004, value, "", -1L, this.portIndex, dataIndex, -1, 0);
                    }
                    // In extended mode the whole port is refreshed after these readings are
                    // stored.
                    if (isExtendedMode()) {
                        UpsCommands.refreshPort(this.portIndex);
                    }
                    // upsType 17 copies value 806 of unit 0 onto the current unit.
                    if (this.upsType == 17) {
                        int tmpInt = UpsCommands.getValue(Monitor1.instance, 806, this.portIndex, 0, -1, 0);
                        UpsCommands.setValue(Monitor1.instance, 806, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                }
                break;
            case 23:
                // A reply of one to three characters starting with 'C' is accepted; anything else
                // fails.
                if (tmpData.length() > 0 && tmpData.length() <= 3) {
                    if (tmpData.charAt(0) != 'C') {
                        returnDataError = 1;
                    }
                } else {
                    returnDataError = 1;
                }
                this.statusBits = UpsCommands.getValue(Monitor1.instance, 701, this.portIndex, this.upsIndex, -1, 0);
                // A failed reply is queued again unless errorCount is 1, while a good one is
                // handed to processCabinetReply.
                if (returnDataError == 1) {
                    if (this.errorCount != 1) {
                        queueCommand(tmpData, this.portIndex, this.upsIndex);
                    }
                } else {
                    processCabinetReply();
                }
                break;
            case 37:
                if (tmpData.length() < 80 || tmpData.length() > 82) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    int first = 4;
                    int outputBits = 0;
                    int alarmBits = 0;
                    // Twelve one-digit slot states start at offset 4, read from bit 11 down to bit
                    // 0. Digits 1 to 4 mark a slot present, 5 to 8 present and alarmed, and 0 or
                    // an unreadable character absent. For example, "500100000002" gives outputBits
                    // 2048 + 256 + 1 = 2305 and alarmBits 2048.
                    for (int i = 11; i >= 0; i--) {
                        String text = tmpData.substring(first, first + 1);
                        int tmpInt1;
                        try {
                            tmpInt1 = Integer.parseInt(text);
                        } catch (Exception e) {
                            tmpInt1 = 0;
                        }
                        if (tmpInt1 >= 5 && tmpInt1 <= 8) {
                            outputBits |= 1 << i;
                            alarmBits |= 1 << i;
                        } else if (tmpInt1 > 0 && tmpInt1 <= 4) {
                            outputBits |= 1 << i;
                        }
                        first++;
                    }
                    // The previous presence mask is read before it is overwritten so slots that
                    // disappeared can be found.
                    int tmpInt = UpsCommands.getValue(Monitor1.instance, 731, this.portIndex, this.byteIndex - 1, -1, 0);
                    UpsCommands.setValue(Monitor1.instance, 731, outputBits, "", -1L, this.portIndex, this.byteIndex - 1, -1, 0);
                    this.bitBuffer[this.byteIndex - 1] = alarmBits;
                    for (int i = 0; i < 16; i++) {
                        if ((outputBits & 1 << i) == 0 && (tmpInt & 1 << i) != 0) {
                            // A bit set before and clear now removes slot (page * 16) + bit + 1
                            // together with its battery events; for example page 1, bit 3 gives
                            // slot 20. The loop runs over 16 bits, so bits 12 to 15 left from an
                            // earlier value are also cleared out.
                            UpsCommands.removeBattery(this.portIndex, (this.byteIndex - 1 << 4) + i + 1);
                            UpsCommands.clearBatteryEvents(this.portIndex, (this.byteIndex - 1 << 4) + i + 1);
                        }
                    }
                    // Twelve four-character decimals follow at 17-20, 22-25 and so on, one
                    // separator apart, again from slot 12 down to slot 1. Each is stored times ten
                    // under 803; for example "13.5" is stored as 135, and unreadable text as 0.
                    first = 17;
                    int second = 21;
                    for (int i = 11; i >= 0; i--) {
                        String text = tmpData.substring(first, second);
                        float tmpFloat;
                        try {
                            tmpFloat = new Float(text);
                        } catch (Exception e) {
                            tmpFloat = 0.0F;
                        }
                        int tmpInt1 = (int) (tmpFloat * 10.0F);
                        UpsCommands.setValue(Monitor1.instance, 803, tmpInt1, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + i + 1, -1, 0);
                        second = (first = second + 1) + 4;
                    }
                    // A second pass over the same state digits stores each slot's rating times ten
                    // under 507. Digits 1 and 5, 2 and 6, 3 and 7, and 4 and 8 pick cabinetRatings
                    // 0 to 3; other digits write nothing.
                    first = 4;
                    int tmpCabinetType = 0;
                    for (int i = 11; i >= 0; i--) {
                        String text = tmpData.substring(first, first + 1);
                        int tmpInt1;
                        try {
                            tmpInt1 = Integer.parseInt(text);
                        } catch (Exception e) {
                            tmpInt1 = 0;
                        }
                        if (tmpInt1 != 1 && tmpInt1 != 5) {
                            if (tmpInt1 != 2 && tmpInt1 != 6) {
                                if (tmpInt1 != 3 && tmpInt1 != 7) {
                                    if (tmpInt1 == 4 || tmpInt1 == 8) {
                                        UpsCommands.setValue(Monitor1.instance, 507, this.cabinetRatings[3] * 10, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + i + 1, -1,
                                                0);
                                        // tmpCabinetType keeps the type of the last matching slot
                                        // scanned, which is the one nearest slot 1.
                                        tmpCabinetType = 4;
                                    }
                                } else {
                                    UpsCommands.setValue(Monitor1.instance, 507, this.cabinetRatings[2] * 10, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + i + 1, -1, 0);
                                    tmpCabinetType = 3;
                                }
                            } else {
                                UpsCommands.setValue(Monitor1.instance, 507, this.cabinetRatings[1] * 10, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + i + 1, -1, 0);
                                tmpCabinetType = 2;
                            }
                        } else {
                            UpsCommands.setValue(Monitor1.instance, 507, this.cabinetRatings[0] * 10, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + i + 1, -1, 0);
                            tmpCabinetType = 1;
                        }
                        first++;
                    }
                    String text;
                    int tmpInt1;
                    // Characters 77 and 78 hold a count. Zero, negative or unreadable text gives
                    // 0, and only upsType 17 keeps it as batteryCount.
                    if ((tmpInt1 = parseIntSafe(text = tmpData.substring(77, 79))) <= 0) {
                        tmpInt1 = 0;
                    }
                    if (this.upsType == 17) {
                        this.batteryCount = tmpInt1;
                    }
                    int rating;
                    if (tmpCabinetType == 1) {
                        rating = this.cabinetRatings[0];
                    } else if (tmpCabinetType == 2) {
                        rating = this.cabinetRatings[1];
                    } else if (tmpCabinetType == 3) {
                        rating = this.cabinetRatings[2];
                    } else if (tmpCabinetType == 4) {
                        rating = this.cabinetRatings[3];
                    } else {
                        rating = 0;
                    }
                    // Slot 13 of the page holds page totals. Its 507 is the rating of
                    // tmpCabinetType times ten times the count; for example rating 5 with count 3
                    // gives 150. It is 0 when no slot had a known type.
                    UpsCommands.setValue(Monitor1.instance, 507, rating * 10 * tmpInt1, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    // Each of values 1009 to 1017 is summed over slots 1 to 12 of the page and the
                    // sum is stored on slot 13. The loops do not consult outputBits, so absent
                    // slots add whatever is stored for them.
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.instance, 1009, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.instance, 1009, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.instance, 1010, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.instance, 1010, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.instance, 1011, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.instance, 1011, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.instance, 1012, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.instance, 1012, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.instance, 1013, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.instance, 1013, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.instance, 1014, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.instance, 1014, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.instance, 1015, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.instance, 1015, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.instance, 1016, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.instance, 1016, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.instance, 1017, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.instance, 1017, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                }
                break;
            case 38:
                // A full status reply of 167 to 169 characters. upsIndex is forced to 0 before the
                // stored mask is loaded, and it stays 0 for later replies.
                if (tmpData.length() < 167 || tmpData.length() > 169) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                this.alarmFlag = 0;
                if (returnDataError != 1) {
                    this.upsIndex = 0;
                    this.statusBits = UpsCommands.getValue(Monitor1.instance, 701, this.portIndex, this.upsIndex, -1, 0);
                    int second;
                    // The field walk matches case 21 from offset 1: 902, 909 and 910, one field
                    // skipped, then 1003, 1007 and 1008.
                    if ((second = tmpData.indexOf(32, 1)) == -1) {
                        return -1;
                    }
                    storeValue(tmpData.substring(1, second), 902, this.portIndex, this.upsIndex);
                    int first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    storeValue(tmpData.substring(first, second), 909, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    storeValue(tmpData.substring(first, second), 910, this.portIndex, this.upsIndex);
                    first = second + 1;
                    first = (second = tmpData.indexOf(32, first)) + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    storeValue(tmpData.substring(first, second), 1003, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    storeValue(tmpData.substring(first, second), 1007, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    storeValue(tmpData.substring(first, second), 1008, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text;
                    int value;
                    // The next three fields are integers stored times ten under 1009 to 1011; for
                    // example "230" is stored as 2300. Unreadable ones leave the value as it was.
                    if ((value = parseIntSafe(text = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1009, value * 10, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text1;
                    int value1;
                    if ((value1 = parseIntSafe(text1 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1010, value1 * 10, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text2;
                    int value2;
                    if ((value2 = parseIntSafe(text2 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1011, value2 * 10, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    // Nine decimals follow, stored times ten under 901, 802, 801 and 1012 to 1017.
                    // The int cast truncates, and unreadable text stores 0.
                    String text3 = tmpData.substring(first, second);
                    float tmpFloat;
                    try {
                        tmpFloat = new Float(text3);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 901, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text4 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text4);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 802, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text5 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text5);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 801, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text6 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text6);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num2;
                    if ((num2 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1012, num2, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text7 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text7);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num3;
                    if ((num3 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1013, num3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text8 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text8);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num4;
                    if ((num4 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1014, num4, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text9 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text9);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num5;
                    if ((num5 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1015, num5, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text10 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text10);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num6;
                    if ((num6 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1016, num6, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text11 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text11);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num7;
                    if ((num7 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1017, num7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    // The flag block follows as in case 21 but without the model branches. Bit 32
                    // always raises or clears alarm 32, and bit 2 is raised only while bit 32 is
                    // set, so the order of these two flags matters here too.
                    first = second + 1;
                    String text12 = tmpData.substring(first, first + 1);
                    first++;
                    int value12;
                    if ((value12 = parseIntSafe(text12)) != -1) {
                        if (value12 == 1) {
                            if (BitUtil.getBit(this.statusBits, 32) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 32);
                                UpsCommands.raiseAlarm(32, this.upsType, this.portIndex, this.upsIndex);
                            }
                        } else if (BitUtil.getBit(this.statusBits, 32) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 32);
                            UpsCommands.clearAlarm(32, this.upsType, this.portIndex, this.upsIndex);
                        }
                    }
                    String text13 = tmpData.substring(first, first + 1);
                    first++;
                    int value13;
                    if ((value13 = parseIntSafe(text13)) != -1) {
                        if (value13 == 1 && BitUtil.getBit(this.statusBits, 2) != 1 && BitUtil.getBit(this.statusBits, 32) == 1) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 2);
                            UpsCommands.raiseAlarm(2, this.upsType, this.portIndex, this.upsIndex);
                        }
                        if (value13 == 0 && BitUtil.getBit(this.statusBits, 2) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 2);
                        }
                    }
                    String text14 = tmpData.substring(first, first + 1);
                    first++;
                    int value14 = parseIntSafe(text14);
                    // As in case 21, the third flag is ignored while value 712 is nonzero. A rise
                    // of bit 64 logs event 7 only with bit 32768 clear; a fall always logs 401.
                    if (UpsCommands.getValue(Monitor1.instance, 712, this.portIndex, this.upsIndex, -1, 0) == 0 && value14 != -1) {
                        if (value14 == 1) {
                            if (BitUtil.getBit(this.statusBits, 64) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 64);
                                if (BitUtil.getBit(this.statusBits, 32768) == 0) {
                                    UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                    UpsCommands.setValue(Monitor1.instance, 138, 7, "", -1L, this.portIndex, this.bitIndex2, -1, 0);
                                }
                            }
                        } else if (BitUtil.getBit(this.statusBits, 64) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 64);
                            UpsCommands.addEvent(401, this.portIndex, this.upsIndex);
                        }
                    }
                    String text15 = tmpData.substring(first, first + 1);
                    first++;
                    int value15;
                    // A rise of the fourth flag writes value 138 = 3 straight away, because this
                    // branch has no deferred ackFlag step.
                    if ((value15 = parseIntSafe(text15)) != -1) {
                        if (value15 == 1) {
                            if (BitUtil.getBit(this.statusBits, 1) != 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 1);
                                UpsCommands.addEvent(3, this.portIndex, this.upsIndex);
                                UpsCommands.setValue(Monitor1.instance, 138, 3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                        } else if (BitUtil.getBit(this.statusBits, 1) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 1);
                            UpsCommands.setValue(Monitor1.instance, 725, -1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                    }
                    String text16 = tmpData.substring(first, first + 1);
                    first++;
                    int value16;
                    if ((value16 = parseIntSafe(text16)) != -1 && value16 == 0) {
                        UpsCommands.setValue(Monitor1.instance, 712, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    String text17 = tmpData.substring(first, first + 1);
                    first++;
                    int value17;
                    if ((value17 = parseIntSafe(text17)) != -1) {
                        this.outputMode = UpsCommands.getValue(Monitor1.instance, 601, this.portIndex, this.upsIndex, -1, 0);
                        if (value17 == 1) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 512);
                            if (this.outputMode != 5) {
                                UpsCommands.raiseAlarm(512, this.upsType, this.portIndex, this.upsIndex);
                            }
                        }
                        if (value17 == 0) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 512);
                            if (this.outputMode == 5) {
                                UpsCommands.clearAlarmWithCode(512, this.upsType, this.portIndex, this.upsIndex, 1);
                            }
                        }
                    }
                    tmpData.substring(first, first + 1);
                    first++;
                    tmpData.substring(first, first + 1);
                    first++;
                    first++;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text20;
                    // The time field goes to 805 through parseTimeString, the next integer to 806,
                    // and the one after to 803 times ten; for example "27" is stored as 270.
                    int timeValue = parseTimeString(text20 = tmpData.substring(first, second));
                    UpsCommands.setValue(Monitor1.instance, 805, timeValue, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text21;
                    int value21 = parseIntSafe(text21 = tmpData.substring(first, second));
                    UpsCommands.setValue(Monitor1.instance, 806, value21, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text22;
                    int num8 = parseIntSafe(text22 = tmpData.substring(first, second)) * 10;
                    UpsCommands.setValue(Monitor1.instance, 803, num8, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text23;
                    int value23;
                    // A value of 3 starts battery handling through updateBatteryMode; any other
                    // value clears bit 1024.
                    if ((value23 = parseIntSafe(text23 = tmpData.substring(first, second))) == 3) {
                        updateBatteryMode();
                    } else {
                        clearBits(1024);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text24;
                    int value24;
                    if ((value24 = parseIntSafe(text24 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1004, value24, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text25;
                    int value25;
                    // The battery count is clamped to 0 when zero, negative or unreadable, and
                    // kept for the battery checks at the end of this branch.
                    if ((value25 = parseIntSafe(text25 = tmpData.substring(first, second))) <= 0) {
                        value25 = 0;
                    }
                    this.batteryCount = value25;
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text26;
                    parseIntSafe(text26 = tmpData.substring(first, second));
                    // A single character after the next field is read as an integer and stored as
                    // port value 732 when readable.
                    second = (first = second + 1) + 1;
                    String text27;
                    int value27;
                    if ((value27 = parseIntSafe(text27 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setPortValue(Monitor1.instance, 732, value27, "", this.portIndex, 0);
                    }
                    // This is the same fault-code block as case 21: kept codes are joined with a
                    // leading space under 725, or 13 characters are skipped when bit 1 is clear.
                    if (BitUtil.getBit(this.statusBits, 1) == 1) {
                        String text28 = "";
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        String text29;
                        if (!(text29 = tmpData.substring(first, second)).equals("00")) {
                            String text30 = text28 + " ";
                            text28 = text30 + text29;
                        }
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        String text30;
                        if (!(text30 = tmpData.substring(first, second)).equals("00")) {
                            String text31 = text28 + " ";
                            text28 = text31 + text30;
                        }
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        String text31;
                        if (!(text31 = tmpData.substring(first, second)).equals("00")) {
                            String text32 = text28 + " ";
                            text28 = text32 + text31;
                        }
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        String text32;
                        if (!(text32 = tmpData.substring(first, second)).equals("00")) {
                            String text33 = text28 + " ";
                            text28 = text33 + text32;
                        }
                        UpsCommands.setValue(Monitor1.instance, 725, -1, text28, -1L, this.portIndex, this.upsIndex, -1, 0);
                        first = second + 1;
                    } else {
                        first = second + 13;
                    }
                    // The warning bytes are decoded as in case 21, but only upsType 8 raises
                    // alarms or sets alarmFlag when bits 4 and 4096 clear; other models just track
                    // the bits. There is no upsType 5 special case, so 65536 always follows mask 8
                    // of the third byte.
                    int bit3 = 0;
                    int internalWarn = 0;
                    String text28 = tmpData.substring(first, first + 2);
                    int tmpInt;
                    try {
                        tmpInt = Integer.parseInt(text28, 16);
                    } catch (Exception e) {
                        tmpInt = -1;
                    }
                    int bit6;
                    if (tmpInt != -1) {
                        if (BitUtil.getBit(tmpInt, 8) == 1) {
                            bit3 = 1;
                        } else {
                            bit3 = 0;
                        }
                        int bit5;
                        if (BitUtil.getBit(tmpInt, 32) == 1) {
                            bit5 = 1;
                        } else {
                            bit5 = 0;
                        }
                        if (BitUtil.getBit(tmpInt, 64) == 1) {
                            bit6 = 1;
                        } else {
                            bit6 = 0;
                        }
                        if (bit3 == 1) {
                            if (BitUtil.getBit(this.statusBits, 4096) != 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 4096);
                                if (this.upsType == 8) {
                                    UpsCommands.raiseAlarm(4096, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        } else if (BitUtil.getBit(this.statusBits, 4096) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 4096);
                            if (this.upsType == 8) {
                                this.alarmFlag = 1;
                            }
                        }
                        if (bit5 == 1) {
                            if (BitUtil.getBit(this.statusBits, 4) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 4);
                                if (this.upsType == 8) {
                                    UpsCommands.raiseAlarm(4, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        } else if (BitUtil.getBit(this.statusBits, 4) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 4);
                            if (this.upsType == 8) {
                                this.alarmFlag = 1;
                            }
                        }
                        if (bit6 == 1) {
                            if (BitUtil.getBit(this.statusBits, 1024) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 1024);
                                if (this.upsType == 8) {
                                    UpsCommands.raiseAlarm(1024, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        } else if (BitUtil.getBit(this.statusBits, 1024) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 1024);
                        }
                    }
                    String text29 = tmpData.substring(first + 2, first + 4);
                    try {
                        tmpInt = Integer.parseInt(text29, 16);
                    } catch (Exception e) {
                        tmpInt = -1;
                    }
                    int bit7;
                    if (tmpInt != -1) {
                        int bit4;
                        if (BitUtil.getBit(tmpInt, 16) == 1) {
                            bit4 = 1;
                        } else {
                            bit4 = 0;
                        }
                        if (BitUtil.getBit(tmpInt, 128) == 1) {
                            bit7 = 1;
                        } else {
                            bit7 = 0;
                        }
                        if (bit4 == 1) {
                            if (BitUtil.getBit(this.statusBits, 2048) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 2048);
                                if (this.upsType == 8) {
                                    UpsCommands.raiseAlarm(2048, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        } else if (BitUtil.getBit(this.statusBits, 2048) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 2048);
                        }
                        internalWarn = bit7;
                    }
                    String text30 = tmpData.substring(first + 4, first + 6);
                    try {
                        tmpInt = Integer.parseInt(text30, 16);
                    } catch (Exception e) {
                        tmpInt = -1;
                    }
                    if (tmpInt != -1) {
                        if (BitUtil.getBit(tmpInt, 8) == 1) {
                            bit3 = 1;
                        } else {
                            bit3 = 0;
                        }
                    }
                    if (bit3 == 1) {
                        if (BitUtil.getBit(this.statusBits, 65536) == 0) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 65536);
                            if (this.upsType == 8) {
                                UpsCommands.raiseAlarm(65536, this.upsType, this.portIndex, this.upsIndex);
                            }
                        }
                    } else if (BitUtil.getBit(this.statusBits, 65536) == 1) {
                        this.statusBits = BitUtil.clearBit(this.statusBits, 65536);
                    }
                    String text31 = tmpData.substring(first + 6, first + 8);
                    try {
                        tmpInt = Integer.parseInt(text31, 16);
                    } catch (Exception e) {
                        tmpInt = -1;
                    }
                    if (tmpInt != -1) {
                        if (BitUtil.getBit(tmpInt, 64) == 1) {
                            bit6 = 1;
                        } else {
                            bit6 = 0;
                        }
                        if (BitUtil.getBit(tmpInt, 128) == 1) {
                            bit7 = 1;
                        } else {
                            bit7 = 0;
                        }
                        if (bit6 == 1) {
                            if (BitUtil.getBit(this.statusBits, 8192) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 8192);
                                if (this.upsType == 8) {
                                    UpsCommands.raiseAlarm(8192, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        } else if (BitUtil.getBit(this.statusBits, 8192) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 8192);
                            // Clearing 8192 sets alarmFlag for every model, unlike bits 4 and 4096
                            // above.
                            this.alarmFlag = 1;
                        }
                        if (bit7 != 1 && internalWarn != 1) {
                            if (BitUtil.getBit(this.statusBits, 16384) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 16384);
                            }
                        } else if (BitUtil.getBit(this.statusBits, 16384) == 0) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 16384);
                            if (this.upsType == 8) {
                                UpsCommands.raiseAlarm(16384, this.upsType, this.portIndex, this.upsIndex);
                            }
                        }
                    }
                    if (this.alarmFlag == 1) {
                        this.alarmFlag = 0;
                        if (BitUtil.getBit(this.statusBits, 4) == 0 && BitUtil.getBit(this.statusBits, 4096) == 0 && BitUtil.getBit(this.statusBits, 8192) == 0) {
                            UpsCommands.addEvent(403, this.portIndex, this.upsIndex);
                        }
                    }
                    // The mask is stored after a complete parse, then the battery checks run.
                    UpsCommands.setValue(Monitor1.instance, 701, this.statusBits, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    int tmpInt1 = UpsCommands.getPortValue(Monitor1.instance, 726, this.portIndex, 0);
                    // Each page whose bit is set in port value 726 is scanned. A slot present in
                    // value 731 but missing from the page's bitBuffer alarm mask is checked with
                    // batteryCount. For example, 726 = 5 selects pages 0 and 2, and page 2 bit 4
                    // checks slot 37.
                    for (int bit = 0; bit < 8; bit++) {
                        if ((tmpInt1 & 1 << bit) != 0) {
                            int tmpInt2 = UpsCommands.getValue(Monitor1.instance, 731, this.portIndex, bit, -1, 0);
                            for (int bit8 = 0; bit8 < 16; bit8++) {
                                if ((tmpInt2 & 1 << bit8) != 0 && (this.bitBuffer[bit] & 1 << bit8) == 0) {
                                    new UpsCommands();
                                    UpsCommands.checkBattery(this.portIndex, (bit << 4) + bit8 + 1, this.batteryCount);
                                }
                            }
                        }
                    }
                }
                break;
            case 39:
                // A reply containing "PADA", in any letter case, sets value 712 and faultCode to 1
                // and returns 0 at once, overriding any error found above. 712 = 1 then mutes the
                // third flag in cases 21 and 38.
                if (tmpData.toUpperCase().indexOf("PADA") >= 0) {
                    UpsCommands.setValue(Monitor1.instance, 712, 1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    this.faultCode = 1;
                    return 0;
                }
                // Otherwise the reply must be exactly four characters starting with '('.
                if (tmpData.length() != 4) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    // Characters 1 and 2 are a hex model code; for example "11" is 17. Code 4
                    // becomes upsType 104 and every other code is kept as it is, then setModel
                    // records it under 2205 for the port and unit.
                    String text = tmpData.substring(1, 3);
                    try {
                        cmdCode = Integer.parseInt(text, 16);
                    } catch (Exception e) {
                        returnDataError = 1;
                    }
                    switch (cmdCode) {
                        case 4:
                            this.upsType = 104;
                            UpsCommands.setModel(Monitor1.instance, 2205, this.portIndex, 104, (long) this.upsIndex, 0);
                            break;
                        case 12:
                            this.upsType = 12;
                            UpsCommands.setModel(Monitor1.instance, 2205, this.portIndex, 12, (long) this.upsIndex, 0);
                            break;
                        case 14:
                            this.upsType = 14;
                            UpsCommands.setModel(Monitor1.instance, 2205, this.portIndex, 14, (long) this.upsIndex, 0);
                            break;
                        case 16:
                            this.upsType = 16;
                            UpsCommands.setModel(Monitor1.instance, 2205, this.portIndex, 16, (long) this.upsIndex, 0);
                            break;
                        case 17:
                            this.upsType = 17;
                            UpsCommands.setModel(Monitor1.instance, 2205, this.portIndex, 17, (long) this.upsIndex, 0);
                            break;
                        case 19:
                            this.upsType = 19;
                            UpsCommands.setModel(Monitor1.instance, 2205, this.portIndex, 19, (long) this.upsIndex, 0);
                            break;
                        case 21:
                            this.upsType = 21;
                            UpsCommands.setModel(Monitor1.instance, 2205, this.portIndex, 21, (long) this.upsIndex, 0);
                            break;
                        case 26:
                            this.upsType = 26;
                            UpsCommands.setModel(Monitor1.instance, 2205, this.portIndex, 26, (long) this.upsIndex, 0);
                            break;
                        case 32:
                            this.upsType = 32;
                            UpsCommands.setModel(Monitor1.instance, 2205, this.portIndex, 32, (long) this.upsIndex, 0);
                            break;
                        case 33:
                            this.upsType = 33;
                            UpsCommands.setModel(Monitor1.instance, 2205, this.portIndex, 33, (long) this.upsIndex, 0);
                            break;
                        default:
                            this.upsType = cmdCode;
                            UpsCommands.setModel(Monitor1.instance, 2205, this.portIndex, this.upsType, (long) this.upsIndex, 0);
                    }
                }
                if (returnDataError != 1 && this.errorCount != 1) {
                    // After a good reply, value 765 is reset to 0 for every model except 21, which
                    // needs to read it first.
                    if (this.upsType != 21) {
                        UpsCommands.setValue(Monitor1.instance, 765, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    if (this.upsType != 14 && this.upsType != 25) {
                        // For upsType 21, a set bit 268435456 in value 765 is cleared along with
                        // its alarm. Values 711 and 765 are then zeroed, and counter, upsIndex,
                        // cmdIndex2 and bitIndex2 go back to 0.
                        if (this.upsType == 21) {
                            this.statusBits = UpsCommands.getValue(Monitor1.instance, 765, this.portIndex, this.upsIndex, -1, 0);
                            if (BitUtil.getBit(this.statusBits, 268435456) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 268435456);
                                UpsCommands.clearAlarm(268435456, this.upsType, this.portIndex, this.upsIndex);
                                UpsCommands.setValue(Monitor1.instance, 711, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                UpsCommands.setValue(Monitor1.instance, 765, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                this.counter = 0;
                                this.upsIndex = 0;
                                this.cmdIndex2 = 0;
                                this.bitIndex2 = 0;
                            }
                        } else {
                            // Other models select the unit, write its mask back unchanged and
                            // reset value 505 to 0.
                            this.statusBits = UpsCommands.getValue(Monitor1.instance, 701, this.portIndex, this.upsIndex, -1, 0);
                            selectUps(this.upsIndex);
                            UpsCommands.setValue(Monitor1.instance, 701, this.statusBits, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            UpsCommands.setValue(Monitor1.instance, 505, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                    } else {
                        // upsType 14 and 25 clear status bit 1 and its alarm, zero value 711,
                        // store the mask, stop waiting for an acknowledgement and reset the
                        // indexes.
                        this.statusBits = UpsCommands.getValue(Monitor1.instance, 701, this.portIndex, this.upsIndex, -1, 0);
                        if (BitUtil.getBit(this.statusBits, 1) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 1);
                            UpsCommands.clearAlarm(1, this.upsType, this.portIndex, this.upsIndex);
                            UpsCommands.setValue(Monitor1.instance, 711, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            UpsCommands.setValue(Monitor1.instance, 701, this.statusBits, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            this.waitingForAck = false;
                            this.counter = 0;
                            this.upsIndex = 0;
                            this.cmdIndex2 = 0;
                            this.bitIndex2 = 0;
                        }
                    }
                }
                // upsType 19, 26 and 32 queue the command again on a failed reply. The upsType
                // tested here may be the one this reply just set.
                if ((this.upsType == 19 || this.upsType == 26 || this.upsType == 32) && returnDataError == 1) {
                    queueCommand(tmpData, this.portIndex, this.upsIndex);
                    break;
                }
                break;
            case 40:
                // A two-number reply of nine characters: '(' then a number ended by a space, and a
                // number ended by a carriage return (13). For example "(012 034\r" gives 12 under
                // 739 and 34 under 740.
                if (tmpData.length() != 9) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    int second;
                    if ((second = tmpData.indexOf(32, 1)) == -1) {
                        returnDataError = 1;
                    }
                    String text;
                    int value;
                    if ((value = parseIntSafe(text = tmpData.substring(1, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 739, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                    int first = second + 1;
                    if ((second = tmpData.indexOf(13, first)) == -1) {
                        returnDataError = 1;
                    }
                    String text1;
                    int value1;
                    // A readable second number ends the case without touching the flag; an
                    // unreadable one sets it to 1.
                    if ((value1 = parseIntSafe(text1 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 740, value1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        break;
                    }
                    returnDataError = 1;
                }
                break;
            case 42:
                // Same two-number layout, stored under 737 and 738. A failed reply is resent for
                // upsType 15, 16, 19, 26, 32 and 33 unless errorCount is 1.
                if (tmpData.length() != 9) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    int second;
                    if ((second = tmpData.indexOf(32, 1)) == -1) {
                        returnDataError = 1;
                    }
                    String text;
                    int value;
                    if ((value = parseIntSafe(text = tmpData.substring(1, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 737, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                    int first = second + 1;
                    if ((second = tmpData.indexOf(13, first)) == -1) {
                        returnDataError = 1;
                    }
                    String text1;
                    int value1;
                    if ((value1 = parseIntSafe(text1 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 738, value1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                }
                if (returnDataError == 1 && this.errorCount != 1 && (this.upsType == 16 || this.upsType == 19 || this.upsType == 32 || this.upsType == 26 || this.upsType == 15 || this.upsType == 33)) {
                    resendCommand();
                    break;
                }
                break;
            case 44:
                // A three-character reply of '(' and one digit, stored under 741. Only upsType 16
                // gets a resend on failure.
                if (tmpData.length() != 3) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    String text;
                    int value;
                    if ((value = parseIntSafe(text = tmpData.substring(1, 2))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 741, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                }
                if (returnDataError == 1 && this.errorCount != 1 && this.upsType == 16) {
                    resendCommand();
                    break;
                }
                break;
            case 46:
                // Same one-digit layout as case 44, stored under 742, with a resend only for
                // upsType 16.
                if (tmpData.length() != 3) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    String text;
                    int value;
                    if ((value = parseIntSafe(text = tmpData.substring(1, 2))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 742, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                }
                if (returnDataError == 1 && this.errorCount != 1 && this.upsType == 16) {
                    resendCommand();
                    break;
                }
                break;
            case 48:
                // A three-character reply carrying one hex digit, the work mode (0 to 15).
                if (tmpData.length() != 3) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    String text = tmpData.substring(1, 2);
                    int parseInt;
                    try {
                        parseInt = Integer.parseInt(text, 16);
                    } catch (Exception e) {
                        parseInt = -1;
                    }
                    this.statusBits = UpsCommands.getValue(Monitor1.instance, 701, this.portIndex, this.upsIndex, -1, 0);
                    // For upsType 19, 26 and 32 the new mode is compared with the previously
                    // stored 743 before 743 is overwritten below, so the change events fire once
                    // per change.
                    if (this.upsType == 19 || this.upsType == 26 || this.upsType == 32) {
                        int oldWorkMode = UpsCommands.getValue(Monitor1.instance, 743, this.portIndex, this.upsIndex, -1, 0);
                        if (parseInt != -1) {
                            // Mode 2 sets bit 64 with event 7. Any mode other than 2 and 6 clears
                            // it, logging 401 only for mode 3 or 5 when value 1003 is at least
                            // 200.
                            if (parseInt == 2) {
                                if (BitUtil.getBit(this.statusBits, 64) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 64);
                                    UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                    UpsCommands.setValue(Monitor1.instance, 138, 7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                }
                            } else if (parseInt != 6 && BitUtil.getBit(this.statusBits, 64) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 64);
                                int value;
                                if ((value = UpsCommands.getValue(Monitor1.instance, 1003, this.portIndex, this.upsIndex, -1, 0)) >= 200
                                        && (parseInt == 3 || parseInt == 5)) {
                                    UpsCommands.addEvent(401, this.portIndex, this.upsIndex);
                                }
                            }
                            // Modes 1 and 9 set bit 8 with event 317. Modes other than 0, 1, 6 and
                            // 9 clear it, reset the shutdown off-delay counter for the unit to -1
                            // and set its shutdown state to 0.
                            if (parseInt != 1 && parseInt != 9) {
                                if (parseInt != 0 && parseInt != 6 && BitUtil.getBit(this.statusBits, 8) == 1) {
                                    this.statusBits = BitUtil.clearBit(this.statusBits, 8);
                                    ShutdownController.offDelayCounter[this.portIndex][this.upsIndex] = -1;
                                    ShutdownController.setShutdownState(this.portIndex, this.upsIndex, 0);
                                }
                            } else if (BitUtil.getBit(this.statusBits, 8) != 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 8);
                                UpsCommands.addEvent(317, this.portIndex, this.upsIndex);
                            }
                            // Entering mode 8 or 7, or mode 12 for upsType 32, logs 407, 408 or
                            // 426 once.
                            if (parseInt == 8 && 8 != oldWorkMode) {
                                UpsCommands.addEvent(407, this.portIndex, this.upsIndex);
                            }
                            if (parseInt == 7 && 7 != oldWorkMode) {
                                UpsCommands.addEvent(408, this.portIndex, this.upsIndex);
                            }
                            if ((this.upsType == 32 || this.upsType == 33) && parseInt == 12 && 12 != oldWorkMode) {
                                UpsCommands.addEvent(426, this.portIndex, this.upsIndex);
                            }
                        }
                    }
                    // An unreadable mode marks the reply failed and is not stored under 743.
                    if (parseInt != -1) {
                        UpsCommands.setValue(Monitor1.instance, 743, parseInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                    if (this.upsType == 26 || this.upsType == 19 || this.upsType == 32) {
                        // A pending battery test becomes a rise of bit 64 with event 7 unless the
                        // mode is 8. The flag is cleared on every reply for these models that
                        // passed the shape check.
                        if (this.batteryTestFlag == 1 && parseInt != 8 && parseInt != -1 && BitUtil.getBit(this.statusBits, 64) == 0) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 64);
                            UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                            UpsCommands.setValue(Monitor1.instance, 138, 7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                        this.batteryTestFlag = 0;
                    }
                }
                if (returnDataError == 1 && this.errorCount != 1 && (this.upsType == 16 || this.upsType == 104 || this.upsType == 19 || this.upsType == 32 || this.upsType == 26)) {
                    resendCommand();
                }
                UpsCommands.setValue(Monitor1.instance, 701, this.statusBits, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                break;
            case 51:
                // Same two-number layout, stored under 735 and 736, with a resend only for upsType
                // 16.
                if (tmpData.length() != 9) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    int second;
                    if ((second = tmpData.indexOf(32, 1)) == -1) {
                        returnDataError = 1;
                    }
                    String text;
                    int value;
                    if ((value = parseIntSafe(text = tmpData.substring(1, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 735, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                    int first = second + 1;
                    if ((second = tmpData.indexOf(13, first)) == -1) {
                        returnDataError = 1;
                    }
                    String text1;
                    int value1;
                    if ((value1 = parseIntSafe(text1 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 736, value1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                }
                if (returnDataError == 1 && this.errorCount != 1 && this.upsType == 16) {
                    resendCommand();
                    break;
                }
                break;
            case 53:
                // Same two-number layout, stored under 733 and 734, with a resend only for upsType
                // 16.
                if (tmpData.length() != 9) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    int second;
                    if ((second = tmpData.indexOf(32, 1)) == -1) {
                        returnDataError = 1;
                    }
                    String text;
                    int value;
                    if ((value = parseIntSafe(text = tmpData.substring(1, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 733, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                    int first = second + 1;
                    if ((second = tmpData.indexOf(13, first)) == -1) {
                        returnDataError = 1;
                    }
                    String text1;
                    int value1;
                    if ((value1 = parseIntSafe(text1 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 734, value1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                }
                if (returnDataError == 1 && this.errorCount != 1 && this.upsType == 16) {
                    resendCommand();
                    break;
                }
                break;
            case 82:
                {
                    // A fixed 110-character reply. A failed one is resent whatever errorCount is,
                    // and upsType 17 files it under unit 0.
                    if (tmpData.length() != 110) {
                        returnDataError = 1;
                    } else if (tmpData.charAt(0) != '(') {
                        returnDataError = 1;
                    }
                    this.alarmFlag = 0;
                    if (returnDataError == 1) {
                        resendCommand();
                        break;
                    }
                    if (this.upsType == 17) {
                        this.upsIndex = 0;
                    }
                    this.statusBits = UpsCommands.getValue(Monitor1.instance, 701, this.portIndex, this.upsIndex, -1, 0);
                    int second;
                    // Here a missing separator returns 1 rather than -1. The walk stores 902, 909,
                    // 910, a decimal for 901, 1003, 1007, 1008 and a decimal for 1002, then skips
                    // three fields before 802, 801, 803, 805 and 806.
                    if ((second = tmpData.indexOf(32, 1)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(1, second), 902, this.portIndex, this.upsIndex);
                    int first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 909, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 910, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text = tmpData.substring(first, second);
                    float tmpFloat;
                    try {
                        tmpFloat = new Float(text);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 901, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 1003, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 1007, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 1008, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text1 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text1);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 1002, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text2 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text2);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 802, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 801, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text3 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text3);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 803, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text4;
                    int value4 = parseIntSafe(text4 = tmpData.substring(first, second));
                    UpsCommands.setValue(Monitor1.instance, 805, value4, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text5 = tmpData.substring(first, second);
                    int parseInt;
                    try {
                        parseInt = Integer.parseInt(text5);
                    } catch (Exception e) {
                        parseInt = -1;
                    }
                    if (parseInt != -1) {
                        UpsCommands.setValue(Monitor1.instance, 806, parseInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text6;
                    // The status field is two characters, a hex mode digit and an output digit;
                    // any other length returns 1 before the mask is stored.
                    if ((text6 = tmpData.substring(first, second)).length() != 2) {
                        return 1;
                    }
                    int parseInt1;
                    try {
                        parseInt1 = Integer.parseInt(text6.substring(0, 1), 16);
                    } catch (Exception e) {
                        parseInt1 = -1;
                    }
                    // Mode 6 sets bit 1 with event 3 and 138 = 3, and any other mode clears it
                    // along with 725. Mode 2 sets bit 64 with event 7 unless bit 32768 is set;
                    // other modes clear it with 401. The mode is stored under 743.
                    if (parseInt1 != -1) {
                        if (parseInt1 == 6) {
                            if (BitUtil.getBit(this.statusBits, 1) != 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 1);
                                UpsCommands.addEvent(3, this.portIndex, this.upsIndex);
                                UpsCommands.setValue(Monitor1.instance, 138, 3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                        } else if (BitUtil.getBit(this.statusBits, 1) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 1);
                            UpsCommands.setValue(Monitor1.instance, 725, -1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                        if (parseInt1 == 2) {
                            if (BitUtil.getBit(this.statusBits, 64) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 64);
                                if (BitUtil.getBit(this.statusBits, 32768) == 0) {
                                    UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                    UpsCommands.setValue(Monitor1.instance, 138, 7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                }
                            }
                        } else if (BitUtil.getBit(this.statusBits, 64) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 64);
                            UpsCommands.addEvent(401, this.portIndex, this.upsIndex);
                        }
                        UpsCommands.setValue(Monitor1.instance, 743, parseInt1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    setOutputVoltage(UpsCommands.getValue(Monitor1.instance, 1003, this.portIndex, this.upsIndex, -1, 0));
                    int value6;
                    // For the output digit, 1 sets bit 512 and raises its alarm unless 601 is 5.
                    // Other values clear it, using clear code 4 for digit 5 and 1 otherwise when
                    // 601 is 5. Digit 3 starts battery handling and 4 sets bit 32768 through
                    // sendEvent with 210. For example "20" gives mode 2 and clears 512, 1024 and
                    // 32768.
                    if ((value6 = parseIntSafe(text6.substring(1, 2))) != -1) {
                        this.outputMode = UpsCommands.getValue(Monitor1.instance, 601, this.portIndex, this.upsIndex, -1, 0);
                        if (value6 == 1) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 512);
                            if (this.outputMode != 5) {
                                UpsCommands.raiseAlarm(512, this.upsType, this.portIndex, this.upsIndex);
                            }
                        } else {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 512);
                            if (this.outputMode == 5) {
                                if (value6 == 5) {
                                    UpsCommands.clearAlarmWithCode(512, this.upsType, this.portIndex, this.upsIndex, 4);
                                } else {
                                    UpsCommands.clearAlarmWithCode(512, this.upsType, this.portIndex, this.upsIndex, 1);
                                }
                            }
                        }
                        if (value6 == 3) {
                            updateBatteryMode();
                        } else {
                            clearBits(1024);
                        }
                        if (value6 == 4) {
                            sendEvent(32768, 210);
                        } else {
                            clearBits(32768);
                        }
                    }
                    // An eight-character fault field with no spaces follows when bit 1 or 64 is
                    // set. Non-"00" pairs are joined with single spaces and no leading one; for
                    // example "12003A00" gives "12 3A".
                    if (BitUtil.getBit(this.statusBits, 1) == 1 || BitUtil.getBit(this.statusBits, 64) == 1) {
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return 1;
                        }
                        String text7;
                        if ((text7 = tmpData.substring(first, second)).length() != 8) {
                            return 1;
                        }
                        String tmpString1 = "";
                        String text8;
                        if (!(text8 = text7.substring(0, 2)).equals("00")) {
                            tmpString1 = text8;
                        }
                        String text9;
                        if (!(text9 = text7.substring(2, 4)).equals("00")) {
                            if (!tmpString1.equals("")) {
                                tmpString1 = tmpString1 + " ";
                            }
                            tmpString1 = tmpString1 + text9;
                        }
                        String text10;
                        if (!(text10 = text7.substring(4, 6)).equals("00")) {
                            if (!tmpString1.equals("")) {
                                tmpString1 = tmpString1 + " ";
                            }
                            tmpString1 = tmpString1 + text10;
                        }
                        String text11;
                        if (!(text11 = text7.substring(6, 8)).equals("00")) {
                            if (!tmpString1.equals("")) {
                                tmpString1 = tmpString1 + " ";
                            }
                            tmpString1 = tmpString1 + text11;
                        }
                        UpsCommands.setValue(Monitor1.instance, 725, -1, tmpString1, -1L, this.portIndex, this.upsIndex, -1, 0);
                        first = second + 1;
                    } else {
                        // Otherwise first jumps 10 past the preceding space, over the eight
                        // characters and the space after them.
                        first = second + 10;
                    }
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text7;
                    if ((text7 = tmpData.substring(first, second)).length() != 8) {
                        return 1;
                    }
                    // applyWarningBits decodes the eight-character warning field and returns the
                    // new mask. The all-clear check here looks only at bits 4 and 4096.
                    this.statusBits = applyWarningBits(this.statusBits, text7, this.upsType, this.portIndex, this.upsIndex, false);
                    if (this.alarmFlag == 1) {
                        this.alarmFlag = 0;
                        if (BitUtil.getBit(this.statusBits, 4) == 0 && BitUtil.getBit(this.statusBits, 4096) == 0) {
                            UpsCommands.addEvent(403, this.portIndex, this.upsIndex);
                        }
                    }
                    // The digits at first + 9 and first + 10, just after the warning field and its
                    // space, go to 918 (-1 when unreadable) and 1023 (0 when unreadable), except
                    // for upsType 17.
                    String text8 = tmpData.substring(first + 9, first + 10);
                    int tmpInt;
                    try {
                        tmpInt = Integer.parseInt(text8);
                    } catch (Exception e) {
                        tmpInt = -1;
                    }
                    if (this.upsType != 17) {
                        UpsCommands.setValue(Monitor1.instance, 918, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    String text9 = tmpData.substring(first + 10, first + 11);
                    try {
                        tmpInt = Integer.parseInt(text9);
                    } catch (Exception e) {
                        tmpInt = 0;
                    }
                    if (this.upsType != 17) {
                        UpsCommands.setValue(Monitor1.instance, 1023, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    UpsCommands.setValue(Monitor1.instance, 701, this.statusBits, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    break;
                }
            case 83:
                // Exactly 80 characters. A failed reply is resent, and errorCount 1 skips parsing.
                if (tmpData.length() != 80) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                this.statusBits = UpsCommands.getValue(Monitor1.instance, 701, this.portIndex, this.upsIndex, -1, 0);
                if (returnDataError == 1) {
                    resendCommand();
                    break;
                }
                if (this.errorCount != 1) {
                    int second;
                    if ((second = tmpData.indexOf(32, 1)) == -1) {
                        return -1;
                    }
                    // Six decimals are stored times ten under 1012 to 1017. Two more fields are
                    // then stepped over before 1009 to 1011 go through storeValue and an integer
                    // goes to 1004.
                    String text = tmpData.substring(1, second);
                    float tmpFloat;
                    try {
                        tmpFloat = new Float(text);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num2;
                    if ((num2 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1012, num2, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    int first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text1 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text1);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num3;
                    if ((num3 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1013, num3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text2 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text2);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num4;
                    if ((num4 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1014, num4, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text3 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text3);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num5;
                    if ((num5 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1015, num5, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text4 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text4);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num6;
                    if ((num6 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1016, num6, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text5 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text5);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    int num7;
                    if ((num7 = (int) (tmpFloat * 10.0F)) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1017, num7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text6 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text6);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    Math.rint(tmpFloat * 10.0F);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text7 = tmpData.substring(first, second);
                    try {
                        new Float(text7).floatValue();
                    } catch (Exception e) {
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    storeValue(tmpData.substring(first, second), 1009, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    storeValue(tmpData.substring(first, second), 1010, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    storeValue(tmpData.substring(first, second), 1011, this.portIndex, this.upsIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text8;
                    int value;
                    if ((value = parseIntSafe(text8 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 1004, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    // first moves 5 past the space that ends the 1004 field, onto a one-digit
                    // field that upsType 17 uses to reset 712 when it is 0.
                    first = second + 5;
                    if (this.upsType == 17) {
                        String text9;
                        int value1;
                        if ((value1 = parseIntSafe(text9 = tmpData.substring(first, first + 1))) != -1 && value1 == 0) {
                            UpsCommands.setValue(Monitor1.instance, 712, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                        // upsType 17 then runs the same battery check as case 38 with the stored
                        // batteryCount and zeroes port value 732 afterwards.
                        int tmpInt1 = UpsCommands.getPortValue(Monitor1.instance, 726, this.portIndex, 0);
                        for (int pageBit = 0; pageBit < 8; pageBit++) {
                            if ((tmpInt1 & 1 << pageBit) != 0) {
                                int tmpInt2 = UpsCommands.getValue(Monitor1.instance, 731, this.portIndex, pageBit, -1, 0);
                                for (int battBit = 0; battBit < 16; battBit++) {
                                    if ((tmpInt2 & 1 << battBit) != 0 && (this.bitBuffer[pageBit] & 1 << battBit) == 0) {
                                        new UpsCommands();
                                        UpsCommands.checkBattery(this.portIndex, (pageBit << 4) + battBit + 1, this.batteryCount);
                                    }
                                }
                            }
                        }
                        UpsCommands.setPortValue(Monitor1.instance, 732, 0, "", this.portIndex, 0);
                        break;
                    }
                }
                break;
            case 84:
                {
                    // Reply length depends on the model: 102 with the first field at 7 for upsType
                    // 17, and 99 with the first field at 4 for others. A failed reply is resent,
                    // and a missing separator returns 1.
                    if (tmpData == null || tmpData.length() == 0 || tmpData.charAt(0) != '(') {
                        returnDataError = 1;
                    }
                    int first;
                    if (this.upsType == 17) {
                        first = 7;
                        if (tmpData.length() != 102) {
                            returnDataError = 1;
                        }
                    } else {
                        first = 4;
                        if (tmpData.length() != 99) {
                            returnDataError = 1;
                        }
                    }
                    this.statusBits = UpsCommands.getValue(Monitor1.instance, 701, this.portIndex, dataIndex, -1, 0);
                    if (returnDataError == 1) {
                        resendCommand();
                        break;
                    }
                    int second;
                    // The fields are 902, 909, 910, a decimal for 901, then 1003, 1007, 1008 and
                    // 1002. Decimals times ten follow for 802, 801, 906 and 907, then 803 for
                    // every model except upsType 17.
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 902, this.portIndex, dataIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 909, this.portIndex, dataIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 910, this.portIndex, dataIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text = tmpData.substring(first, second);
                    float tmpFloat;
                    try {
                        tmpFloat = new Float(text);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 901, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, dataIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 1003, this.portIndex, dataIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 1007, this.portIndex, dataIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 1008, this.portIndex, dataIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    storeValue(tmpData.substring(first, second), 1002, this.portIndex, dataIndex);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text1 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text1);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 802, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, dataIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text2 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text2);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 801, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, dataIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text3 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text3);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 906, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, dataIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text4 = tmpData.substring(first, second);
                    try {
                        tmpFloat = new Float(text4);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 907, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, dataIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text5 = tmpData.substring(first, second);
                    if (this.upsType != 17) {
                        storeValue(text5, 803, this.portIndex, dataIndex);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    // The mode field is hex. 6 sets bit 1 with event 3, 2 sets bit 64 with event 7
                    // unless bit 32768 is set, and 5 sets bit 512 and moves 601 to 5 with event
                    // 406. Leaving mode 5 moves 601 back to 1 with event 26.
                    String text6 = tmpData.substring(first, second);
                    int parseInt;
                    try {
                        parseInt = Integer.parseInt(text6, 16);
                    } catch (Exception e) {
                        parseInt = -1;
                    }
                    if (parseInt != -1) {
                        if (parseInt == 6) {
                            if (BitUtil.getBit(this.statusBits, 1) != 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 1);
                                UpsCommands.addEvent(3, this.portIndex, dataIndex);
                                UpsCommands.setValue(Monitor1.instance, 138, 3, "", -1L, this.portIndex, this.upsIndex, dataIndex, 0);
                            }
                        } else if (BitUtil.getBit(this.statusBits, 1) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 1);
                            UpsCommands.setValue(Monitor1.instance, 725, -1, "", -1L, this.portIndex, dataIndex, -1, 0);
                        }
                        if (parseInt == 2) {
                            if (BitUtil.getBit(this.statusBits, 64) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 64);
                                if (BitUtil.getBit(this.statusBits, 32768) == 0) {
                                    UpsCommands.addEvent(7, this.portIndex, dataIndex);
                                }
                            }
                        } else if (BitUtil.getBit(this.statusBits, 64) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 64);
                            UpsCommands.addEvent(401, this.portIndex, dataIndex);
                        }
                        this.outputMode = UpsCommands.getValue(Monitor1.instance, 601, this.portIndex, this.upsIndex, -1, 0);
                        if (parseInt == 5) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 512);
                            if (this.outputMode != 5) {
                                UpsCommands.addEvent(406, this.portIndex, this.upsIndex);
                                UpsCommands.setValue(Monitor1.instance, 601, 5, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                        } else {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 512);
                            if (this.outputMode == 5) {
                                UpsCommands.addEvent(26, this.portIndex, this.upsIndex);
                                UpsCommands.setValue(Monitor1.instance, 601, 1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                        }
                    }
                    // 743 receives the mode even when it was unreadable, in which case the stored
                    // value is -1.
                    UpsCommands.setValue(Monitor1.instance, 743, parseInt, "", -1L, this.portIndex, dataIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text7;
                    // The eight-character fault field is always present here. It is joined as in
                    // case 82 and stored under 725, so "00000000" stores an empty string.
                    if ((text7 = tmpData.substring(first, second)).length() != 8) {
                        return 1;
                    }
                    String tmpString1 = "";
                    String text8;
                    if (!(text8 = text7.substring(0, 2)).equals("00")) {
                        tmpString1 = text8;
                    }
                    String text9;
                    if (!(text9 = text7.substring(2, 4)).equals("00")) {
                        if (!tmpString1.equals("")) {
                            tmpString1 = tmpString1 + " ";
                        }
                        tmpString1 = tmpString1 + text9;
                    }
                    String text10;
                    if (!(text10 = text7.substring(4, 6)).equals("00")) {
                        if (!tmpString1.equals("")) {
                            tmpString1 = tmpString1 + " ";
                        }
                        tmpString1 = tmpString1 + text10;
                    }
                    String text11;
                    if (!(text11 = text7.substring(6, 8)).equals("00")) {
                        if (!tmpString1.equals("")) {
                            tmpString1 = tmpString1 + " ";
                        }
                        tmpString1 = tmpString1 + text11;
                    }
                    UpsCommands.setValue(Monitor1.instance, 725, -1, tmpString1, -1L, this.portIndex, dataIndex, -1, 0);
                    first = second + 1;
                    // The warning field ends at the carriage return (13) rather than a space and
                    // must be eight characters. applyWarningBits receives true here and false in
                    // case 82.
                    if ((second = tmpData.indexOf(13, first)) == -1) {
                        return 1;
                    }
                    String text12;
                    if ((text12 = tmpData.substring(first, second)).length() != 8) {
                        return 1;
                    }
                    this.statusBits = applyWarningBits(this.statusBits, text12, this.upsType, this.portIndex, dataIndex, true);
                    if (this.alarmFlag == 1) {
                        this.alarmFlag = 0;
                        if (BitUtil.getBit(this.statusBits, 4) == 0 && BitUtil.getBit(this.statusBits, 4096) == 0) {
                            UpsCommands.addEvent(403, this.portIndex, dataIndex);
                        }
                    }
                    UpsCommands.setValue(Monitor1.instance, 701, this.statusBits, "", -1L, this.portIndex, dataIndex, -1, 0);
                    break;
                }
            case 94:
                // Three digits are accepted only if ValidCodes.values holds them, and are stored
                // under 504. upsType 32 and 33 send five characters with the digits at 1 to 3;
                // other models send six with the digits at 2 to 4.
                if (this.upsType != 32 && this.upsType != 33) {
                    if (tmpData.length() != 6) {
                        returnDataError = 1;
                    } else if (tmpData.charAt(0) != '(') {
                        returnDataError = 1;
                    }
                    if (returnDataError != 1) {
                        String text;
                        int value = parseIntSafe(text = tmpData.substring(2, 5));
                        if (ValidCodes.values.contains(value)) {
                            UpsCommands.setValue(Monitor1.instance, 504, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        } else {
                            returnDataError = 1;
                        }
                    }
                } else {
                    if (tmpData.length() != 5) {
                        returnDataError = 1;
                    } else if (tmpData.charAt(0) != '(') {
                        returnDataError = 1;
                    }
                    if (returnDataError != 1) {
                        String text;
                        int value = parseIntSafe(text = tmpData.substring(1, 4));
                        if (ValidCodes.values.contains(value)) {
                            UpsCommands.setValue(Monitor1.instance, 504, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        } else {
                            returnDataError = 1;
                        }
                    }
                }
                // A rejected code or malformed reply is resent for upsType 16, 19, 26 and 32
                // unless errorCount is 1.
                if (returnDataError == 1 && this.errorCount != 1 && (this.upsType == 16 || this.upsType == 19 || this.upsType == 26 || this.upsType == 32)) {
                    resendCommand();
                    break;
                }
                break;
            case 115:
                // Same two-number layout, but the first number goes to 746 and the second to 745.
                // A failed reply is resent for upsType 19, 26 and 32.
                if (tmpData.length() != 9) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    int second;
                    if ((second = tmpData.indexOf(32, 1)) == -1) {
                        returnDataError = 1;
                    }
                    String text;
                    int value;
                    if ((value = parseIntSafe(text = tmpData.substring(1, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 746, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                    int first = second + 1;
                    if ((second = tmpData.indexOf(13, first)) == -1) {
                        returnDataError = 1;
                    }
                    String text1;
                    int value1;
                    if ((value1 = parseIntSafe(text1 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.instance, 745, value1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                }
                if (returnDataError == 1 && this.errorCount != 1 && (this.upsType == 19 || this.upsType == 26 || this.upsType == 32)) {
                    resendCommand();
                    break;
                }
                break;
            case 120:
                // A six-character reply. On success sendCommand(120) is issued first, then the
                // four-character decimal at 1 to 4 is stored times ten under 1002 and 1022 is set
                // to 1; for example "12.5" gives 125.
                if (tmpData.length() != 6) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    sendCommand(120);
                    String text = tmpData.substring(1, 5);
                    float tmpFloat;
                    try {
                        tmpFloat = new Float(text);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.instance, 1002, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    UpsCommands.setValue(Monitor1.instance, 1022, 1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    break;
                }
                break;
            case 121:
                // A five-character signed reply: a '-' at position 1 negates the two digits at 2
                // and 3. Unreadable digits give -100 (or 100 after a '-'), which the -20 to 20
                // range check rejects. For example "(-05" plus one character stores -5 under 757.
                if (tmpData.length() != 5) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    String text = tmpData.substring(2, 4);
                    int tmpInt;
                    try {
                        tmpInt = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        tmpInt = -100;
                    }
                    if (tmpData.charAt(1) == '-') {
                        tmpInt = -tmpInt;
                    }
                    if (tmpInt >= -20 && tmpInt <= 20) {
                        UpsCommands.setValue(Monitor1.instance, 757, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    break;
                }
                break;
            case 161:
                // validateCommand's result replaces the error flag for this index.
                returnDataError = validateCommand(tmpData);
                break;
            default:
                // Any other index goes to parseResponse with the same four arguments, and its
                // result becomes the return value.
                returnDataError = parseResponse(tmpProtocol, tmpIndex, tmpData, returnDataError);
                break;
        }
        return returnDataError;
    }
}
