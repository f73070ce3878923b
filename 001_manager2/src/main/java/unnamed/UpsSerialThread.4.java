/*
 * Decodes one text reply from an uninterruptible power supply on a serial line and stores what it
 * carries in the shared table Monitor1.pelreNex, keyed by port index and unit index. parseResponse
 * first screens the reply against its command and then switches on the command index to a parser
 * for that reply's layout. Most branches load the stored status mask into the statusBits field,
 * set or clear flags in it while logging events, raising alarms and writing measurements, and then
 * write the mask back. A few branches only validate the reply or hand it to helpers such as
 * parseSingleValue, parseValuePair or parseReply. Flags kept between calls (ackPending, alarmFlag,
 * allOffFlag, modulePresence, bypassModulePresence) carry state from one reply to the next, so the
 * order in which replies arrive matters.
 */
package unnamed;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

/**
 * Runs as a thread and listens for javax.comm serial port events. All the parsing shown here works
 * through the instance fields below, so one instance serves one port, selected by portIndex, and
 * the unit currently addressed through upsIndex or bitIndex2.
 */
public class UpsSerialThread extends Thread implements SerialPortEventListener
{
  private boolean threadRunning = true;
  public boolean active = false;
  private InputStream inputStream;
  String address;
  int responseLength = 0;
  /**
   * parseResponse compares this with 1. When it equals 1, most cases skip markResponding, skip
   * storing measurements and skip resendCommand; in case 20 it instead restricts the work to
   * storing a two-digit value for type 5.
   */
  public int errorCount = 0;
  public int busy = 0;
  private String portName = "";
  /**
   * First index of every Monitor1.pelreNex access below. Together with upsIndex, bitIndex2 or a
   * fixed unit such as 0 or 61, it selects the record that a value goes to.
   */
  int portIndex = 0;
  /**
   * Unit index used by cases 184 and 185, and by case 89 when upsType is 6. Case 185 indexes
   * modulePresence at bitIndex2 - 1, so there it must lie in 1..12.
   */
  int bitIndex2 = 0;
  int command = 0;
  int pollMode = 0;
  private int batteryTestFlag = 0;
  /**
   * Selects between reply layouts, decides which measurements are stored and decides whether a
   * rejected reply is retried through resendCommand.
   */
  int upsType = 0;
  /**
   * Set to 1 when flag 4 or flag 4096 is cleared, so that event 403 is logged once, after both
   * have been updated. Cases 2 and 89 reset it to 0 before decoding.
   */
  private int alarmFlag = 0;
  /**
   * Unit index for most stored values. Case 20 overwrites it with 0 for types 8 and 17 when
   * errorCount is not 1, and later writes in the same call then go to unit 0.
   */
  public int upsIndex = 0;
  /**
   * Makes the all-cabinets-off handling in case 20 fire on edges only: unit 0 is reset once when
   * the condition begins, and flag Integer.MIN_VALUE is cleared once when it ends.
   */
  private int allOffFlag = 0;
  /**
   * Four cabinet values from case 20, layout for types 8 and 17, each forced to 0 when its two
   * digits do not parse or are not positive.
   */
  private int[] cabinetRatings = new int[4];
  private static int[] commandCodes = { 23 };
  private static int[] commands4;
  private static int[] protocolCodesB;
  /**
   * Passed to matchesFormat as the expected shape of the 96-character reply in case 183. The
   * 89-character pattern and fanCodes do the same for cases 185 and 184.
   */
  private static int[] frame96Pattern;
  private static int[] frame89Pattern;
  private static int[] fanCodes;
  /**
   * One slot per module address 1..12 at index address - 1. A slot is set to 1 when the module
   * enters work mode 6. Case 185 then turns that 1 into a single write of 138 = 3 and resets the
   * slot.
   */
  private int[] modulePresence = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  /**
   * The same one-shot marker as modulePresence, for the module reported at the fixed unit 61 in
   * case 183.
   */
  private int bypassModulePresence = 0;
  /**
   * Reloaded from key 601 before use. Value 5 suppresses raising alarm 512 and is the only value
   * under which clearing alarm 512 calls clearAlarmWithMode.
   */
  private int outputMode = 1;
  /**
   * Working copy of the mask stored at key 701. Each case reloads it, changes it through BitUtil
   * and writes it back, so a case that skips the write-back leaves its changes unstored.
   */
  int statusBits = 0;
  /**
   * Set when case 2 sees the letter D for the first time. The next case 3 reply then writes 138 =
   * 3 once and clears it, whether or not that reply was valid.
   */
  private int ackPending = 0;
  /**
   * True only after case 24 has parsed the digit of a well-formed reply. A failed parse sets it
   * back to false.
   */
  boolean grReceived = false;
  private Vector pendingCommands = new Vector<>();
  private HashMap commandMap;

  /**
   * Parses the reply tmpData to the command at tmpIndex and returns 1 when it is accepted and -1
   * when it is rejected. tmpProtocol is used only to decide whether a case 1 failure is reported
   * and is passed on to parseReply. Some malformed replies in cases 93 and 182 return 1 early
   * without storing anything. A null tmpData throws NullPointerException as soon as a case reads
   * its length.
   */
  final int parseResponse(int tmpProtocol, int tmpIndex, String tmpData)
      throws NullPointerException, ArrayIndexOutOfBoundsException
  {
    String tempString = "";
    // Error flag, 0 or 1. Once the common screening sets it to 1, no case resets it, so a case
    // that checks returnDataError == 1 treats a screened-out reply as invalid even when its own
    // format checks pass.
    int returnDataError = 0;
    String[] splits;
    // A null reply is only marked here. Every case reads tmpData.length() straight away, so the
    // declared NullPointerException is what a null reply produces.
    if (tmpData == null)
    {
      returnDataError = 1;
      splits = null;
    }
    else
    {
      // A reply no longer than CommandTable.terminator cannot hold data. For example, with a
      // two-character terminator, any reply of two characters or fewer is rejected.
      if (tmpData.length() <= CommandTable.terminator.length())
      {
        returnDataError = 1;
      }
      // a reply identical to the command string plus terminator is rejected
      else if ((tempString = CommandTable.commands[tmpIndex] + CommandTable.terminator).equals(tmpData))
      {
        returnDataError = 1;
      }
      else if (!ReplyValidator.validateReply(tmpIndex, tmpData))
      {
        returnDataError = 1;
      }
      // splitFields runs even for rejected replies, because cases 182 to 204 index into splits
      // after their own length checks.
      splits = splitFields(tmpData);
    }

    // tmpInt10 is the unit that receives the alarm-code string in case 89: upsIndex normally,
    // bitIndex2 for type 6.
    int tmpInt10 = upsIndex;
    if (upsType == 6)
    {
      tmpInt10 = bitIndex2;
    }
    // Every case starts from the stored mask of the current unit. Cases 2, 19 and 89 reload it
    // anyway, and case 185 loads the mask of bitIndex2 instead.
    statusBits = UpsCommands.getInt(Monitor1.pelreNex, 701, portIndex, upsIndex, -1, 0);
    switch (tmpIndex)
    {
      // Fixed-width reply of exactly 47 characters starting with '('. Fields are read by character
      // position rather than by searching for spaces, so one shifted character corrupts every
      // later field.
      case 1:
        if (tmpData.length() != 47)
        {
          returnDataError = 1;
        }
        else if (tmpData.charAt(0) != '(')
        {
          returnDataError = 1;
        }
        // Case 1 reports an invalid reply only under tmpProtocol 2. For types 12, 16, 19, 32, 31
        // and 26 it asks for the command again unless errorCount is 1.
        if (returnDataError == 1)
        {
          if (tmpProtocol == 2)
          {
            reportInvalidData(tmpData, portIndex, upsIndex);
          }
          if ((errorCount != 1) && ((upsType == 12) || (upsType == 16)
              || (upsType == 19) || (upsType == 32) || (upsType == 31) || (upsType == 26)))
          {
            resendCommand();
          }
          break;
        }
        // With errorCount equal to 1 nothing from the reply is stored and statusBits is not
        // written back.
        if (errorCount != 1)
        {
          if (upsType == 2)
          {
            markResponding(upsIndex);
          }
          // Positions 1 to 5 and 13 to 17 go through storeScaledValue to keys 902 and 1003. Key
          // 1003 is read back later for updateOutputState.
          storeScaledValue(tmpData.substring(1, 6), 902, portIndex, upsIndex);
          storeScaledValue(tmpData.substring(13, 18), 1003, portIndex, upsIndex);
          UpsCommands.getInt(Monitor1.pelreNex, 1004, portIndex, upsIndex, -1, 0);
          int tmpInt;
          // Positions 19 to 21 go to key 1004 and drive flag 4 with hysteresis. At or above the
          // upper JavaVersion threshold the flag is set, with event 4 and 138 = 4. At or below the
          // lower threshold it is cleared, with event 403. A value between the two leaves the flag
          // as it was.
          if ((tmpInt = parseIntSafe(tmpData.substring(19, 22))) != -1)
          {
            UpsCommands.setValue(Monitor1.pelreNex, 1004, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
            if (tmpInt >= JavaVersion.getUpperVersionThreshold())
            {
              if (BitUtil.testBit(statusBits, 4) != 1)
              {
                statusBits = BitUtil.setBit(statusBits, 4);
                UpsCommands.logEvent(4, portIndex, upsIndex);
                UpsCommands.setValue(Monitor1.pelreNex, 138, 4, "", -1L, portIndex, upsIndex, -1, 0);
              }
            }
            else if ((tmpInt <= JavaVersion.getLowerVersionThreshold()) && (BitUtil.testBit(statusBits, 4) == 1))
            {
              statusBits = BitUtil.clearBit(statusBits, 4);
              UpsCommands.logEvent(403, portIndex, upsIndex);
            }
          }
          tempString = tmpData.substring(23, 27);
          float tmpFloat;
          try
          {
            tmpFloat = new Float(tempString);
          }
          catch (Exception e)
          {
            tmpFloat = 0.0F;
          }
          // Stored in tenths, truncated. For example, "50.0" gives 500 at both keys 901 and 1002,
          // and an unparseable field gives 0.
          int tenths = (int) (tmpFloat * 10.0F);
          UpsCommands.setValue(Monitor1.pelreNex, 901, tenths, "", -1L, portIndex, upsIndex, -1, 0);
          UpsCommands.setValue(Monitor1.pelreNex, 1002, tenths, "", -1L, portIndex, upsIndex, -1, 0);
          tempString = tmpData.substring(28, 32);
          try
          {
            tmpFloat = new Float(tempString);
          }
          catch (Exception e)
          {
            tmpFloat = 0.0F;
          }
          // The multiplier from key 807 is forced to at least 1 so that a missing or zero count
          // cannot zero the small-value branch below.
          if ((tmpInt = UpsCommands.getInt(Monitor1.pelreNex, 807, portIndex, upsIndex, -1, 0)) <= 0)
          {
            tmpInt = 1;
          }
          int computed;
          // Values under 3.0 are scaled by 6 and the multiplier. For example, "2.25" with key 807
          // = 2 gives 225 * 6 * 2 / 10 = 270, while "27.0" takes the other branch and gives 2700 /
          // 10 = 270.
          if (tmpFloat < 3.0)
          {
            computed = (int) (tmpFloat * 100.0F) * 6 * tmpInt / 10;
          }
          else
          {
            computed = (int) (tmpFloat * 100.0F) / 10;
          }
          // Types 19, 32 and 26 never get key 802 from this reply; the computed value is discarded
          // for them.
          if ((upsType != 19) && (upsType != 32) && (upsType != 26))
          {
            UpsCommands.setValue(Monitor1.pelreNex, 802, computed, "", -1L, portIndex, upsIndex, -1, 0);
          }
          storeScaledValue(tmpData.substring(33, 37), 803, portIndex, upsIndex);
          // Position 38 drives flag 32, and position 44 is read beside it. A 1 at 38 sets the flag
          // once and raises alarm 32. Otherwise the next branch decides whether the flag is set or
          // cleared.
          tmpInt = parseIntSafe(tmpData.substring(38, 39));
          int tmpInt2 = parseIntSafe(tmpData.substring(44, 45));
          if (tmpInt != -1)
          {
            if (tmpInt == 1)
            {
              if (BitUtil.testBit(statusBits, 32) == 0)
              {
                statusBits = BitUtil.setBit(statusBits, 32);
                UpsCommands.raiseAlarm(32, upsType, portIndex, upsIndex);
              }
            }
            else if ((tmpInt2 == 1) && ((tmpInt2 != 1)
                || !(UpsCommands.getInt(Monitor1.pelreNex, 902, portIndex, upsIndex, -1, 0) / 10.0 > 60.0)))
            {
              statusBits = BitUtil.setBit(statusBits, 32);
            }
            else if (BitUtil.testBit(statusBits, 32) == 1)
            {
              statusBits = BitUtil.clearBit(statusBits, 32);
              UpsCommands.clearAlarm(32, upsType, portIndex, upsIndex);
            }
          }
          // Flag 2 can be raised only while flag 32 is already set, so the flag 32 block above
          // must run first. A 0 clears flag 2 without clearing an alarm.
          if ((tmpInt = parseIntSafe(tmpData.substring(39, 40))) != -1)
          {
            if ((tmpInt == 1) && (BitUtil.testBit(statusBits, 2) != 1)
                && (BitUtil.testBit(statusBits, 32) == 1))
            {
              statusBits = BitUtil.setBit(statusBits, 2);
              UpsCommands.raiseAlarm(2, upsType, portIndex, upsIndex);
            }
            if ((tmpInt == 0) && (BitUtil.testBit(statusBits, 2) == 1))
            {
              statusBits = BitUtil.clearBit(statusBits, 2);
            }
          }
          // Battery testing
          if ((tmpInt = parseIntSafe(tmpData.substring(42, 43))) != -1)
          {
            if (tmpInt == 1)
            {
              // Key 712 is written from position 42 before the block below reads it back, so this
              // reply's own bit decides which flag position 40 drives.
              UpsCommands.setValue(Monitor1.pelreNex, 712, 1, "", -1L, portIndex, upsIndex, -1, 0);
              updateBatteryTest(1);
            }
            else
            {
              UpsCommands.setValue(Monitor1.pelreNex, 712, 0, "", -1L, portIndex, upsIndex, -1, 0);
              updateBatteryTest(0);
            }
          }
          tmpInt = parseIntSafe(tmpData.substring(40, 41));
          // With key 712 at 1, position 40 toggles flag 256, logging event 404 on set and 401 on
          // clear. Otherwise it toggles flag 64, logging event 7 with 138 = 7 on set and 401 on
          // clear.
          if (UpsCommands.getInt(Monitor1.pelreNex, 712, portIndex, upsIndex, -1, 0) == 1)
          {
            if (tmpInt != -1)
            {
              if (tmpInt == 1)
              {
                if (BitUtil.testBit(statusBits, 256) == 0)
                {
                  statusBits = BitUtil.setBit(statusBits, 256);
                  UpsCommands.logEvent(404, portIndex, upsIndex);
                }
              }
              else if (BitUtil.testBit(statusBits, 256) == 1)
              {
                statusBits = BitUtil.clearBit(statusBits, 256);
                UpsCommands.logEvent(401, portIndex, upsIndex);
              }
            }
          }
          else if (tmpInt != -1)
          {
            if (tmpInt == 1)
            {
              if (BitUtil.testBit(statusBits, 64) == 0)
              {
                statusBits = BitUtil.setBit(statusBits, 64);
                UpsCommands.logEvent(7, portIndex, upsIndex);
                UpsCommands.setValue(Monitor1.pelreNex, 138, 7, "", -1L, portIndex, upsIndex, -1, 0);
              }
            }
            else if (BitUtil.testBit(statusBits, 64) == 1)
            {
              statusBits = BitUtil.clearBit(statusBits, 64);
              UpsCommands.logEvent(401, portIndex, upsIndex);
            }
          }
          // updateOutputState receives the key 1003 value stored at the start of this case. It is
          // called after the position 40 flags are updated and before position 41 is handled.
          updateOutputState(UpsCommands.getInt(Monitor1.pelreNex, 1003, portIndex, upsIndex, -1, 0));
          // Position 41 sets flag 1 once, with event 3 and 138 = 3. Clearing it writes -1 to key
          // 725.
          if ((tmpInt = parseIntSafe(tmpData.substring(41, 42))) != -1)
          {
            if (tmpInt == 1)
            {
              if (BitUtil.testBit(statusBits, 1) != 1)
              {
                statusBits = BitUtil.setBit(statusBits, 1);
                UpsCommands.logEvent(3, portIndex, upsIndex);
                UpsCommands.setValue(Monitor1.pelreNex, 138, 3, "", -1L, portIndex, upsIndex, -1, 0);
              }
            }
            else if (BitUtil.testBit(statusBits, 1) == 1)
            {
              statusBits = BitUtil.clearBit(statusBits, 1);
              UpsCommands.setValue(Monitor1.pelreNex, 725, -1, "", -1L, portIndex, upsIndex, -1, 0);
            }
          }
          // Position 43 drives flag 512, using key 601 as outputMode. The flag is set or cleared
          // on every reply, but the alarm is raised only when the mode is not 5 and cleared only
          // through clearAlarmWithMode when the mode is 5.
          if ((tmpInt = parseIntSafe(tmpData.substring(43, 44))) != -1)
          {
            outputMode = UpsCommands.getInt(Monitor1.pelreNex, 601, portIndex, upsIndex, -1, 0);
            if (tmpInt == 1)
            {
              statusBits = BitUtil.setBit(statusBits, 512);
              if (outputMode != 5)
              {
                UpsCommands.raiseAlarm(512, upsType, portIndex, upsIndex);
              }
            }
            else
            {
              statusBits = BitUtil.clearBit(statusBits, 512);
              if (outputMode == 5)
              {
                UpsCommands.clearAlarmWithMode(512, upsType, portIndex, upsIndex, 1);
              }
            }
          }
          tmpData.substring(44, 45);
          // Position 45 reaches key 750 only for types 12, 4 and 16.
          if (((tmpInt = parseIntSafe(tmpData.substring(45, 46))) != -1)
              && ((upsType == 12) || (upsType == 4) || (upsType == 16)))
          {
            UpsCommands.setValue(Monitor1.pelreNex, 750, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
          }
          // Single write-back of every flag change made in case 1. A break taken before this
          // point, as on the error path, leaves key 701 unchanged.
          UpsCommands.setValue(Monitor1.pelreNex, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
        }
        break;

      // Space-separated reply of 62 to 74 characters starting with '('. alarmFlag is reset before
      // any flag work, so only clears made in this reply can trigger event 403.
      case 2:
        if ((tmpData.length() < 62) || (tmpData.length() > 74))
        {
          returnDataError = 1;
        }
        else if (tmpData.charAt(0) != '(')
        {
          returnDataError = 1;
        }
        statusBits = UpsCommands.getInt(Monitor1.pelreNex, 701, portIndex, upsIndex, -1, 0);
        alarmFlag = 0;
        if (returnDataError == 1)
        {
          reportInvalidData(tmpData, portIndex, upsIndex);
          break;
        }
        // Each field is parsed only when the space ending it exists. A reply that is cut short
        // stores the leading fields and skips the status letters and the write-back of statusBits.
        if (errorCount != 1)
        {
          if (upsType == 1)
          {
            markResponding(upsIndex);
          }
          int second;
          if ((second = tmpData.indexOf(" ", 1)) < tmpData.length())
          {
            storeScaledValue(tmpData.substring(1, second), 902, portIndex, upsIndex);
            int first = second + 1;
            if ((second = tmpData.indexOf(" ", first)) != -1)
            {
              tempString = tmpData.substring(first, second);
              float tmpFloat;
              try
              {
                // Adding 0.5 before truncating rounds to the nearest whole number. For example,
                // "49.6" becomes 50.1, which is stored as 50 at key 904.
                tmpFloat = (float) (new Float(tempString) + 0.5);
              }
              catch (Exception e)
              {
                tmpFloat = 0.0F;
              }
              first = (int) tmpFloat;
              UpsCommands.setValue(Monitor1.pelreNex, 904, first, "", -1L, portIndex, upsIndex, -1, 0);
              first = second + 1;
              if ((second = tmpData.indexOf(" ", first)) != -1)
              {
                tempString = tmpData.substring(first, second);
                try
                {
                  tmpFloat = (float) (new Float(tempString) + 0.5);
                }
                catch (Exception e)
                {
                  tmpFloat = 0.0F;
                }
                // The third field is rounded the same way, and anything above 999 is stored as 0
                // at key 905.
                if ((first = (int) tmpFloat) > 999)
                {
                  first = 0;
                }
                UpsCommands.setValue(Monitor1.pelreNex, 905, first, "", -1L, portIndex, upsIndex, -1, 0);
                first = second + 1;
                // skip one field
                first = (second = tmpData.indexOf(" ", first)) + 1;
                if ((second = tmpData.indexOf(" ", first)) != -1)
                {
                  storeScaledValue(tmpData.substring(first, second), 1003, portIndex, upsIndex);
                  first = second + 1;
                  if ((second = tmpData.indexOf(" ", first)) != -1)
                  {
                    // Fields six and seven are whole numbers for keys 1005 and 1004. A field that
                    // fails parseIntSafe (-1) is not stored, but parsing still moves on to the
                    // next space.
                    if ((first = parseIntSafe(tmpData.substring(first, second))) != -1)
                    {
                      UpsCommands.setValue(Monitor1.pelreNex, 1005, first, "", -1L, portIndex, upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(" ", first)) != -1)
                    {
                      if ((first = parseIntSafe(tmpData.substring(first, second))) != -1)
                      {
                        UpsCommands.setValue(Monitor1.pelreNex, 1004, first, "", -1L, portIndex, upsIndex, -1, 0);
                      }
                      first = second + 1;
                      if ((second = tmpData.indexOf(" ", first)) != -1)
                      {
                        tempString = tmpData.substring(first, second);
                        try
                        {
                          tmpFloat = new Float(tempString);
                        }
                        catch (Exception e)
                        {
                          tmpFloat = 0.0F;
                        }
                        first = (int) (tmpFloat * 10.0F);
                        UpsCommands.setValue(Monitor1.pelreNex, 901, first, "", -1L, portIndex, upsIndex, -1, 0);
                        first = second + 1;
                        if ((second = tmpData.indexOf(" ", first)) != -1)
                        {
                          // Fields nine and ten reach keys 906 and 907 only when positive, so a
                          // zero reading keeps the previous stored value.
                          if (((first = parseIntSafe(tmpData.substring(first, second))) != -1) && (first > 0))
                          {
                            UpsCommands.setValue(Monitor1.pelreNex, 906, first, "", -1L, portIndex, upsIndex, -1, 0);
                          }
                          first = second + 1;
                          if ((second = tmpData.indexOf(" ", first)) != -1)
                          {
                            if (((first = parseIntSafe(tmpData.substring(first, second))) != -1) && (first > 0))
                            {
                              UpsCommands.setValue(Monitor1.pelreNex, 907, first, "", -1L, portIndex, upsIndex, -1, 0);
                            }
                            first = second + 1;
                            if ((second = tmpData.indexOf(" ", first)) != -1)
                            {
                              tempString = tmpData.substring(first, second);
                              try
                              {
                                tmpFloat = new Float(tempString);
                              }
                              catch (Exception e)
                              {
                                tmpFloat = 0.0F;
                              }
                              // Fields eleven and twelve are stored in tenths at keys 802 and 803.
                              // For example, "13.7" gives 137.
                              first = (int) (tmpFloat * 10.0F);
                              UpsCommands.setValue(Monitor1.pelreNex, 802, first, "", -1L, portIndex, upsIndex, -1, 0);
                              first = second + 1;
                              if ((second = tmpData.indexOf(" ", first)) != -1)
                              {
                                tempString = tmpData.substring(first, second);
                                try
                                {
                                  tmpFloat = new Float(tempString);
                                }
                                catch (Exception e)
                                {
                                  tmpFloat = 0.0F;
                                }
                                UpsCommands.setValue(Monitor1.pelreNex, 803, (int) (tmpFloat * 10.0F), "", -1L,
                                    portIndex, upsIndex, -1, 0);

                                // status letters after the last field
                                int aaflag = 0;
                                // The characters after the last field's space are single-letter
                                // status markers. Each letter present sets its local flag, and
                                // every letter absent leaves its flag at 0 or false, so absence
                                // clears the matching stored state below.
                                int bbflag = 0;
                                int ccflag = 0;
                                int dflag = 0;
                                int eflag = 0;
                                int gflag = 0;
                                int hflag = 0;
                                boolean boostFlag = false;
                                int n1flag = 0;
                                boolean isRedundancyLost = false;
                                boolean isBatOpen = false;
                                if (tmpData.length() > second)
                                {
                                  for (int i = second + 1; i < tmpData.length(); i++)
                                  {
                                    char tempChar = tmpData.charAt(i);
                                    if (tempChar == 'A')
                                    {
                                      aaflag = 1;
                                    }
                                    else if (tempChar == 'B')
                                    {
                                      bbflag = 1;
                                    }
                                    else if (tempChar == 'C')
                                    {
                                      ccflag = 1;
                                    }
                                    else if (tempChar == 'D')
                                    {
                                      dflag = 1;
                                    }
                                    else if (tempChar == 'E')
                                    {
                                      eflag = 1;
                                    }
                                    else if (tempChar == 'G')
                                    {
                                      gflag = 1;
                                    }
                                    else if (tempChar == 'J')
                                    {
                                      hflag = 1;
                                    }
                                    else if (tempChar == 'K')
                                    {
                                      // K means two things: for types 32 and 33 it marks the
                                      // battery open, the same as P; for other types it sets
                                      // boostFlag.
                                      if ((upsType != 32) && (upsType != 33))
                                      {
                                        boostFlag = true;
                                      }
                                      else
                                      {
                                        isBatOpen = true;
                                      }
                                    }
                                    else if (tempChar == 'N')
                                    {
                                      n1flag = 1;
                                    }
                                    else if (tempChar == 'O')
                                    {
                                      isRedundancyLost = true;
                                    }
                                    else if (tempChar == 'P')
                                    {
                                      isBatOpen = true;
                                    }
                                  }
                                }
                                // Key 743 of this unit is read as the work mode that decides
                                // whether C counts and whether clearing flag 64 logs event 401.
                                int workMode = UpsCommands.getInt(Monitor1.pelreNex, 743, portIndex, upsIndex, -1, 0);
                                // Flag 524288 is cleared on every complete reply of this layout,
                                // and alarm 524288 is cleared with it.
                                if (BitUtil.testBit(statusBits, 524288) == 1)
                                {
                                  statusBits = BitUtil.clearBit(statusBits, 524288);
                                  UpsCommands.clearAlarm(524288, upsType, portIndex, upsIndex);
                                }
                                // A sets flag 32 and raises its alarm only on the first reply that
                                // carries it. A reply without A clears both.
                                if (aaflag != -1)
                                {
                                  if (aaflag == 1)
                                  {
                                    if (BitUtil.testBit(statusBits, 32) == 0)
                                    {
                                      statusBits = BitUtil.setBit(statusBits, 32);
                                      UpsCommands.raiseAlarm(32, upsType, portIndex, upsIndex);
                                    }
                                  }
                                  else if (BitUtil.testBit(statusBits, 32) == 1)
                                  {
                                    statusBits = BitUtil.clearBit(statusBits, 32);
                                    UpsCommands.clearAlarm(32, upsType, portIndex, upsIndex);
                                  }
                                }
                                // B can set flag 2 only while flag 32 is set, so A has to be
                                // handled first. A reply without B clears flag 2 silently.
                                if (bbflag != -1)
                                {
                                  if ((bbflag == 1) && (BitUtil.testBit(statusBits, 2) != 1)
                                      && (BitUtil.testBit(statusBits, 32) == 1))
                                  {
                                    statusBits = BitUtil.setBit(statusBits, 2);
                                    UpsCommands.raiseAlarm(2, upsType, portIndex, upsIndex);
                                  }
                                  if ((bbflag == 0) && (BitUtil.testBit(statusBits, 2) == 1))
                                  {
                                    statusBits = BitUtil.clearBit(statusBits, 2);
                                  }
                                }
                                // For types 26, 19 and 32, C is ignored in work modes 8 and 12, so
                                // flag 64 is treated as absent and cleared.
                                if ((ccflag == 1) && (workMode == 8)
                                    && ((upsType == 26) || (upsType == 19) || (upsType == 32)))
                                {
                                  ccflag = 0;
                                }
                                if ((ccflag == 1) && (workMode == 12)
                                    && ((upsType == 26) || (upsType == 19) || (upsType == 32)))
                                {
                                  ccflag = 0;
                                }
                                if (ccflag != -1)
                                {
                                  // For types other than 26, 19 and 32, C sets flag 64 with event
                                  // 7 and 138 = 7. For those three types it never sets the flag
                                  // and only sets batteryTestFlag to 1.
                                  if (ccflag == 1)
                                  {
                                    if (BitUtil.testBit(statusBits, 64) == 0)
                                    {
                                      if ((upsType != 26) && (upsType != 19) && (upsType != 32))
                                      {
                                        statusBits = BitUtil.setBit(statusBits, 64);
                                        UpsCommands.logEvent(7, portIndex, upsIndex);
                                        UpsCommands.setValue(Monitor1.pelreNex, 138, 7, "", -1L, portIndex, upsIndex, -1, 0);
                                      }
                                      else
                                      {
                                        batteryTestFlag = 1;
                                      }
                                    }
                                  }
                                  else if (BitUtil.testBit(statusBits, 64) == 1)
                                  {
                                    // Clearing flag 64 logs event 401 only when key 1003 is at
                                    // least 200. For types 19, 26 and 32 the work mode must also
                                    // be 3 or 5.
                                    statusBits = BitUtil.clearBit(statusBits, 64);
                                    if (UpsCommands.getInt(Monitor1.pelreNex, 1003, portIndex, upsIndex, -1, 0) >= 200)
                                    {
                                      if ((upsType != 19) && (upsType != 26) && (upsType != 32))
                                      {
                                        UpsCommands.logEvent(401, portIndex, upsIndex);
                                      }
                                      else if ((workMode == 3) || (workMode == 5))
                                      {
                                        UpsCommands.logEvent(401, portIndex, upsIndex);
                                      }
                                    }
                                  }
                                }
                                updateOutputState(UpsCommands.getInt(Monitor1.pelreNex, 1003, portIndex, upsIndex, -1, 0));
                                if (dflag != -1)
                                {
                                  // D sets flag 1, writes 3 through putValue at key 112, logs
                                  // event 3 and sets ackPending so that the next case 3 reply also
                                  // writes 138 = 3.
                                  if (dflag == 1)
                                  {
                                    if (BitUtil.testBit(statusBits, 1) != 1)
                                    {
                                      statusBits = BitUtil.setBit(statusBits, 1);
                                      UpsCommands.putValue(Monitor1.pelreNex, 112, portIndex, 3, (long) upsIndex, 0);
                                      ackPending = 1;
                                      UpsCommands.logEvent(3, portIndex, upsIndex);
                                    }
                                  }
                                  else if (BitUtil.testBit(statusBits, 1) == 1)
                                  {
                                    statusBits = BitUtil.clearBit(statusBits, 1);
                                    UpsCommands.setValue(Monitor1.pelreNex, 725, -1, "", -1L, portIndex, upsIndex, -1, 0);
                                  }
                                }
                                // E sets or clears flag 512 with the same mode-5 rule as case 1.
                                // Here the flag can change on every reply, while the alarm follows
                                // key 601.
                                if (eflag != -1)
                                {
                                  outputMode = UpsCommands.getInt(Monitor1.pelreNex, 601, portIndex, upsIndex, -1, 0);
                                  if (eflag == 1)
                                  {
                                    statusBits = BitUtil.setBit(statusBits, 512);
                                    if (outputMode != 5)
                                    {
                                      UpsCommands.raiseAlarm(512, upsType, portIndex, upsIndex);
                                    }
                                  }
                                  if (eflag == 0)
                                  {
                                    statusBits = BitUtil.clearBit(statusBits, 512);
                                    if (outputMode == 5)
                                    {
                                      UpsCommands.clearAlarmWithMode(512, upsType, portIndex, upsIndex, 1);
                                    }
                                  }
                                }
                                // G sets flag 262144 once and raises its alarm. Its absence clears
                                // the flag and writes -1 to key 725.
                                if (gflag != -1)
                                {
                                  if (gflag == 1)
                                  {
                                    if (BitUtil.testBit(statusBits, 262144) != 1)
                                    {
                                      statusBits = BitUtil.setBit(statusBits, 262144);
                                      UpsCommands.raiseAlarm(262144, upsType, portIndex, upsIndex);
                                    }
                                  }
                                  else if (BitUtil.testBit(statusBits, 262144) == 1)
                                  {
                                    statusBits = BitUtil.clearBit(statusBits, 262144);
                                    UpsCommands.setValue(Monitor1.pelreNex, 725, -1, "", -1L, portIndex, upsIndex, -1, 0);
                                  }
                                }
                                // J calls setServiceAlarm, and its absence calls
                                // clearAlarmFlag(1024). K for boost maps to setAlarmFlag(32768,
                                // 210) and clearAlarmFlag(32768) in the same way.
                                if (hflag != -1)
                                {
                                  if (hflag == 1)
                                  {
                                    setServiceAlarm();
                                  }
                                  else
                                  {
                                    clearAlarmFlag(1024);
                                  }
                                }
                                if (boostFlag)
                                {
                                  setAlarmFlag(32768, 210);
                                }
                                else
                                {
                                  clearAlarmFlag(32768);
                                }
                                // N sets flag 4 and clears flag 4096. Without N, flag 4 is
                                // cleared, and flag 4096 is set when key 1004 is at least 100 and
                                // cleared below that. For example, with key 1004 at 105 and no N,
                                // flag 4096 is raised.
                                if (n1flag == 1)
                                {
                                  if (BitUtil.testBit(statusBits, 4) == 0)
                                  {
                                    statusBits = BitUtil.setBit(statusBits, 4);
                                    UpsCommands.raiseAlarm(4, upsType, portIndex, upsIndex);
                                  }
                                  statusBits = BitUtil.clearBit(statusBits, 4096);
                                }
                                else
                                {
                                  if (BitUtil.testBit(statusBits, 4) == 1)
                                  {
                                    statusBits = BitUtil.clearBit(statusBits, 4);
                                    alarmFlag = 1;
                                  }
                                  if (UpsCommands.getInt(Monitor1.pelreNex, 1004, portIndex, upsIndex, -1, 0) >= 100)
                                  {
                                    if (BitUtil.testBit(statusBits, 4096) == 0)
                                    {
                                      statusBits = BitUtil.setBit(statusBits, 4096);
                                      UpsCommands.raiseAlarm(4096, upsType, portIndex, upsIndex);
                                    }
                                  }
                                  else if (BitUtil.testBit(statusBits, 4096) == 1)
                                  {
                                    statusBits = BitUtil.clearBit(statusBits, 4096);
                                    alarmFlag = 1;
                                  }
                                }
                                // Event 403 is logged only when a clear happened in this reply and
                                // neither flag 4 nor flag 4096 is still set, so moving from one to
                                // the other logs nothing.
                                if (alarmFlag == 1)
                                {
                                  alarmFlag = 0;
                                  if ((BitUtil.testBit(statusBits, 4096) == 0) && (BitUtil.testBit(statusBits, 4) == 0))
                                  {
                                    UpsCommands.logEvent(403, portIndex, upsIndex);
                                  }
                                }
                                // O sets flag 1048576 once and raises its alarm. A reply without O
                                // clears the flag without clearing an alarm.
                                if (isRedundancyLost)
                                {
                                  if (BitUtil.testBit(statusBits, 1048576) == 0)
                                  {
                                    statusBits = BitUtil.setBit(statusBits, 1048576);
                                    UpsCommands.raiseAlarm(1048576, upsType, portIndex, upsIndex);
                                  }
                                }
                                else if (BitUtil.testBit(statusBits, 1048576) == 1)
                                {
                                  statusBits = BitUtil.clearBit(statusBits, 1048576);
                                }
                                // Key 1002 is chosen as follows: 0 when key 1003 is 0; otherwise,
                                // with flag 64 clear and flag 32 or 512 set, 500 when key 713 is
                                // below 500 and 600 when it is not; otherwise the key 901 value
                                // stored above. canUpdateOutput can veto the write.
                                if (UpsCommands.getInt(Monitor1.pelreNex, 1003, portIndex, upsIndex, -1, 0) == 0)
                                {
                                  if (canUpdateOutput())
                                  {
                                    UpsCommands.setValue(Monitor1.pelreNex, 1002, 0, "", -1L, portIndex, upsIndex, -1, 0);
                                  }
                                }
                                else
                                {
                                  int outputValue;
                                  if (BitUtil.testBit(statusBits, 64) == 0)
                                  {
                                    if (BitUtil.testBit(statusBits, 32) == 1)
                                    {
                                      if (UpsCommands.getInt(Monitor1.pelreNex, 713, portIndex, upsIndex, -1, 0) < 500)
                                      {
                                        outputValue = 500;
                                      }
                                      else
                                      {
                                        outputValue = 600;
                                      }
                                    }
                                    else if (BitUtil.testBit(statusBits, 512) == 1)
                                    {
                                      if (UpsCommands.getInt(Monitor1.pelreNex, 713, portIndex, upsIndex, -1, 0) < 500)
                                      {
                                        outputValue = 500;
                                      }
                                      else
                                      {
                                        outputValue = 600;
                                      }
                                    }
                                    else
                                    {
                                      outputValue = UpsCommands.getInt(Monitor1.pelreNex, 901, portIndex, upsIndex, -1, 0);
                                    }
                                  }
                                  else
                                  {
                                    outputValue = UpsCommands.getInt(Monitor1.pelreNex, 901, portIndex, upsIndex, -1, 0);
                                  }
                                  if (canUpdateOutput())
                                  {
                                    UpsCommands.setValue(Monitor1.pelreNex, 1002, outputValue, "", -1L, portIndex, upsIndex, -1, 0);
                                  }
                                }
                                // Write-back of all flag changes from this reply. The battery-open
                                // flag that follows is changed through setStatusFlag and
                                // resetStatusFlag instead of through statusBits.
                                UpsCommands.setValue(Monitor1.pelreNex, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
                                if (isBatOpen)
                                {
                                  setStatusFlag(2048);
                                }
                                else
                                {
                                  resetStatusFlag(2048, false);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        break;

      // Reply of 57 or 58 characters starting with '('. Its two characters after '(' replace the
      // string at key 725.
      case 3:
        if ((tmpData.length() < 57) || (tmpData.length() > 58))
        {
          returnDataError = 1;
        }
        else if (tmpData.charAt(0) != '(')
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(1, 3);
          UpsCommands.setValue(Monitor1.pelreNex, 725, -1, tempString, -1L, portIndex, upsIndex, -1, 0);
        }
        // Consumes ackPending from case 2 even when this reply failed its checks, so 138 = 3 is
        // written once per D.
        if (ackPending == 1)
        {
          UpsCommands.setValue(Monitor1.pelreNex, 138, 3, "", -1L, portIndex, upsIndex, -1, 0);
          ackPending = 0;
        }
        break;

      // Comma-separated reply of at least 30 characters that must not start with '('. Each missing
      // comma sets the error and leaves the switch, so fields before it stay stored.
      case 4:
        if (tmpData.length() < 30)
        {
          returnDataError = 1;
        }
        else if (tmpData.charAt(0) == '(')
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          int indexNextSplitter;
          if ((indexNextSplitter = tmpData.indexOf(',', 0)) == -1)
          {
            returnDataError = 1;
            break;
          }
          tempString = tmpData.substring(0, indexNextSplitter);
          UpsCommands.setValue(Monitor1.pelreNex, 503, -1, tempString, -1L, portIndex, upsIndex, -1, 0);
          // The first field is the model text: it is stored as a string at key 503, passed to
          // updateModelName and read back through getString for the comparisons below.
          updateModelName(tempString, 0);
          // For types 1, 2 and 9, key 508 comes from the model. A number above 3 between the first
          // 'C' and the next 'K' gives 1, an exact match with the literal model name gives 2, and
          // anything else gives 0. For example, "xC6K" gives 1 and "xC2K" gives 0.
          if ((upsType == 1) || (upsType == 2) || (upsType == 9))
          {
            int first = tempString.indexOf("C", 0);
            int second = tempString.indexOf("K", first + 1);
            if ((first != -1) && (second != -1))
            {
              if (parseIntSafe(tempString.substring(first + 1, second)) > 3)
              {
                UpsCommands.setValue(Monitor1.pelreNex, 508, 1, "", -1L, portIndex, upsIndex, -1, 0);
              }
              else if (UpsCommands.getString(Monitor1.pelreNex, 503, portIndex, upsIndex, -1, 0)
                  .equals("CENTRALION110"))
              {
                UpsCommands.setValue(Monitor1.pelreNex, 508, 2, "", -1L, portIndex, upsIndex, -1, 0);
              }
              else
              {
                UpsCommands.setValue(Monitor1.pelreNex, 508, 0, "", -1L, portIndex, upsIndex, -1, 0);
              }
            }
            else if (UpsCommands.getString(Monitor1.pelreNex, 503, portIndex, upsIndex, -1, 0)
                .equals("CENTRALION110"))
            {
              UpsCommands.setValue(Monitor1.pelreNex, 508, 2, "", -1L, portIndex, upsIndex, -1, 0);
            }
            else
            {
              UpsCommands.setValue(Monitor1.pelreNex, 508, 0, "", -1L, portIndex, upsIndex, -1, 0);
            }
          }
          int indexLastSplitter = indexNextSplitter;
          if ((indexNextSplitter = tmpData.indexOf(',', indexLastSplitter + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int value;
          if ((value = parseIntSafe(tempString = tmpData.substring(indexLastSplitter + 1, indexNextSplitter).trim())) != -1)
          {
            UpsCommands.setValue(Monitor1.pelreNex, 506, value, "", -1L, portIndex, upsIndex, -1, 0);
          }
          // Types 4 and 12 stop after key 506. Other types continue: skip field three, store field
          // four at key 504 if below 1000, parse field five and discard it, then store field six
          // at key 807.
          if ((upsType != 4) && (upsType != 12))
          {
            indexLastSplitter = indexNextSplitter;
            if ((indexNextSplitter = tmpData.indexOf(',', indexLastSplitter + 1)) == -1)
            {
              returnDataError = 1;
              break;
            }
            indexLastSplitter = indexNextSplitter;
            if ((indexNextSplitter = tmpData.indexOf(',', indexLastSplitter + 1)) == -1)
            {
              returnDataError = 1;
              break;
            }
            if (((value = parseIntSafe(tempString = tmpData.substring(indexLastSplitter + 1, indexNextSplitter))) != -1)
                && (value < 1000))
            {
              UpsCommands.setValue(Monitor1.pelreNex, 504, value, "", -1L, portIndex, upsIndex, -1, 0);
            }
            indexLastSplitter = indexNextSplitter;
            if ((indexNextSplitter = tmpData.indexOf(',', indexLastSplitter + 1)) == -1)
            {
              returnDataError = 1;
              break;
            }
            parseIntSafe(tempString = tmpData.substring(indexLastSplitter + 1, indexNextSplitter));
            indexLastSplitter = indexNextSplitter;
            if ((indexNextSplitter = tmpData.indexOf(',', indexLastSplitter + 1)) == -1)
            {
              returnDataError = 1;
              break;
            }
            int tmpInt;
            if ((tmpInt = parseIntSafe(tempString = tmpData.substring(indexLastSplitter + 1, indexNextSplitter))) != -1)
            {
              UpsCommands.setValue(Monitor1.pelreNex, 807, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
            }
            indexLastSplitter = indexNextSplitter;
            if ((indexNextSplitter = tmpData.indexOf(',', indexLastSplitter + 1)) == -1)
            {
              returnDataError = 1;
              break;
            }
            tempString = tmpData.substring(indexLastSplitter + 1, indexNextSplitter);
            float tmpFloat;
            try
            {
              tmpFloat = new Float(tempString);
            }
            catch (Exception e)
            {
              tmpFloat = 0.0F;
            }
            // Field seven is converted to tenths and multiplied by the field six count. For
            // example, "7.2" with a count of 20 gives 72 * 20 = 1440 at key 808. A count that
            // failed to parse leaves key 808 unchanged.
            if (((value = (int) (tmpFloat * 10.0F)) != -1) && (tmpInt != -1))
            {
              value *= tmpInt;
              UpsCommands.setValue(Monitor1.pelreNex, 808, value, "", -1L, portIndex, upsIndex, -1, 0);
            }
            indexLastSplitter = indexNextSplitter;
            if ((indexNextSplitter = tmpData.indexOf(',', indexLastSplitter + 1)) == -1)
            {
              returnDataError = 1;
            }
          }
        }
        break;

      // Accepted length is 28 to 30 characters, or 26 to 30 for type 26. The reply must start with
      // '('. Any other shape sets the error after the block.
      case 5:
      {
        int minLen = 27;
        if (upsType == 26)
        {
          minLen = 25;
        }
        if ((tmpData.length() > minLen) && (tmpData.length() < 31))
        {
          if (tmpData.charAt(0) == '(')
          {
            int second;
            if ((second = tmpData.indexOf(' ', 2)) != -1)
            {
              tempString = tmpData.substring(1, second);
              float tmpFloat;
              try
              {
                tmpFloat = new Float(tempString);
              }
              catch (Exception e)
              {
                // An unparseable first field falls back to 46.0 and is stored as 460 after
                // Math.rint. The second field falls back to 54.0, stored as 540. Types 13 and 18
                // store neither these nor the two whole-number fields.
                tmpFloat = 46.0F;
              }
              int tenths = (int) Math.rint(tmpFloat * 10.0F);
              if ((upsType != 13) && (upsType != 18))
              {
                UpsCommands.setValue(Monitor1.pelreNex, 713, tenths, "", -1L, portIndex, upsIndex, -1, 0);
              }
              int first = second + 1;
              if ((second = tmpData.indexOf(' ', first + 1)) != -1)
              {
                tempString = tmpData.substring(first, second);
                try
                {
                  tmpFloat = new Float(tempString);
                }
                catch (Exception e)
                {
                  tmpFloat = 54.0F;
                }
                first = (int) Math.rint(tmpFloat * 10.0F);
                if ((upsType != 13) && (upsType != 18))
                {
                  UpsCommands.setValue(Monitor1.pelreNex, 714, first, "", -1L, portIndex, upsIndex, -1, 0);
                }
                first = second + 1;
                if ((second = tmpData.indexOf(' ', first + 1)) != -1)
                {
                  tempString = tmpData.substring(first, second);
                  try
                  {
                    int tmpInt = Integer.parseInt(tempString);
                    if ((upsType != 13) && (upsType != 18))
                    {
                      UpsCommands.setValue(Monitor1.pelreNex, 715, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
                    }
                  }
                  catch (Exception e) {}
                  first = second + 1;
                  if ((second = tmpData.indexOf(' ', first + 1)) != -1)
                  {
                    tempString = tmpData.substring(first, second);
                    try
                    {
                      int tmpInt = Integer.parseInt(tempString);
                      if ((upsType != 13) && (upsType != 18))
                      {
                        UpsCommands.setValue(Monitor1.pelreNex, 716, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
                      }
                    }
                    catch (Exception e) {}
                    first = second + 1;
                    if ((second = tmpData.length() - 1) != -1)
                    {
                      tmpData.substring(first, second);
                      int pFlag = 0;
                      int bFlag = 0;
                      int kFlag = 0;
                      int cFlag = 0;
                      int rFlag = 0;
                      int oFlag = 0;
                      int aFlag = 0;
                      // 'E' enables and 'D' disables the letters that follow
                      int enabled = 0;
                      // The letters run from the last field up to, but not including, the final
                      // character. Each 'E' or 'D' switches the value that later lowercase letters
                      // take. For example, "EpbDk" gives p = 1, b = 1 and k = 0, and letters not
                      // present stay 0.
                      for (int i = first; i < second; i++)
                      {
                        char tempChar = tmpData.charAt(i);
                        if (tempChar == 'E')
                        {
                          enabled = 1;
                        }
                        else if (tempChar == 'D')
                        {
                          enabled = 0;
                        }
                        else if (tempChar == 'p')
                        {
                          pFlag = enabled;
                        }
                        else if (tempChar == 'b')
                        {
                          bFlag = enabled;
                        }
                        else if (tempChar == 'k')
                        {
                          kFlag = enabled;
                        }
                        else if (tempChar == 'c')
                        {
                          cFlag = enabled;
                        }
                        else if (tempChar == 'r')
                        {
                          rFlag = enabled;
                        }
                        else if (tempChar == 'o')
                        {
                          oFlag = enabled;
                        }
                        else if (tempChar == 'a')
                        {
                          aFlag = enabled;
                        }
                      }
                      UpsCommands.setValue(Monitor1.pelreNex, 719, pFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      UpsCommands.setValue(Monitor1.pelreNex, 720, bFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      UpsCommands.setValue(Monitor1.pelreNex, 717, kFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      UpsCommands.setValue(Monitor1.pelreNex, 718, cFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      UpsCommands.setValue(Monitor1.pelreNex, 722, rFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      // The 'o' result always goes to key 744, and also to key 721 except for type
                      // 13.
                      if (upsType != 13)
                      {
                        UpsCommands.setValue(Monitor1.pelreNex, 721, oFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      }
                      UpsCommands.setValue(Monitor1.pelreNex, 744, oFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      UpsCommands.setValue(Monitor1.pelreNex, 750, aFlag, "", -1L, portIndex, upsIndex, -1, 0);
                    }
                  }
                }
              }
            }
            break;
          }
          returnDataError = 1;
          break;
        }
        returnDataError = 1;
        break;
      }

      // Only the shape is checked: 3 to 8 characters starting with '('. Nothing is stored.
      case 15:
        if ((tmpData.length() >= 3) && (tmpData.length() <= 8))
        {
          if (tmpData.charAt(0) != '(')
          {
            returnDataError = 1;
          }
          break;
        }
        returnDataError = 1;
        break;

      // acknowledgeCommand(18) runs when the reply contains either of two model-name substrings.
      // Key 503 is then set to the exact model literal if present and otherwise to the empty
      // string, and this case itself never sets the error flag.
      case 18:
        if (tmpData.contains("CENTRALION") || tmpData.contains("BRASANEX"))
        {
          acknowledgeCommand(18);
        }
        if (tmpData.indexOf("CENTRALION110", 0) != -1)
        {
          UpsCommands.setValue(Monitor1.pelreNex, 503, -1, "CENTRALION110", -1L, portIndex, upsIndex, -1, 0);
          break;
        }
        UpsCommands.setValue(Monitor1.pelreNex, 503, -1, "", -1L, portIndex, upsIndex, -1, 0);
        break;

      // Reply of 22 to 24 characters. Types 32 and 33 expect '(' first and all others expect '#'.
      case 19:
      {
        if ((tmpData.length() >= 22) && (tmpData.length() <= 24))
        {
          if ((upsType != 32) && (upsType != 33))
          {
            if (tmpData.charAt(0) != '#')
            {
              returnDataError = 1;
            }
          }
          else if (tmpData.charAt(0) != '(')
          {
            returnDataError = 1;
          }
        }
        else
        {
          returnDataError = 1;
        }
        statusBits = UpsCommands.getInt(Monitor1.pelreNex, 701, portIndex, upsIndex, -1, 0);
        if (returnDataError == 1)
        {
          reportInvalidData(tmpData, portIndex, upsIndex);
          break;
        }
        if (errorCount != 1)
        {
          markResponding(upsIndex);
        }
        // Types 4, 12, 31, 16 and 104 call selectVariant(1) on every valid reply, before any field
        // is parsed.
        if ((upsType == 4) || (upsType == 12) || (upsType == 31) || (upsType == 16) || (upsType == 104))
        {
          selectVariant(1);
        }
        int space1;
        if ((space1 = tmpData.indexOf(' ', 1)) == -1)
        {
          returnDataError = 1;
          break;
        }
        tempString = tmpData.substring(1, space1);
        float tmpFloat;
        try
        {
          tmpFloat = new Float(tempString);
        }
        catch (Exception e)
        {
          tmpFloat = 0.0F;
        }
        int value;
        // The first field is truncated to a whole number and stored at key 504 only when it lies
        // between 1 and 999.
        if (((value = (int) tmpFloat) > 0) && (value < 1000))
        {
          UpsCommands.setValue(Monitor1.pelreNex, 504, value, "", -1L, portIndex, upsIndex, -1, 0);
        }
        int space2;
        if ((space2 = tmpData.indexOf(' ', space1 + 1)) == -1)
        {
          returnDataError = 1;
          break;
        }
        tmpData.substring(space1 + 1, space2);
        int space3;
        if ((space3 = tmpData.indexOf(' ', space2 + 1)) == -1)
        {
          returnDataError = 1;
          break;
        }
        tempString = tmpData.substring(space2 + 1, space3);
        try
        {
          tmpFloat = new Float(tempString);
        }
        catch (Exception e)
        {
          tmpFloat = 0.0F;
        }
        int tenths;
        if ((tenths = (int) (tmpFloat * 10.0F)) != -1)
        {
          UpsCommands.setValue(Monitor1.pelreNex, 808, tenths, "", -1L, portIndex, upsIndex, -1, 0);
        }
        // Key 807 is derived from the third field's tenths. For example, "240.0" gives 2400 at key
        // 808 and 2400 / 120 = 20 at key 807. Key 807 is written even when the field fails to
        // parse, in which case it becomes 0.
        UpsCommands.setValue(Monitor1.pelreNex, 807, tenths / 120, "", -1L, portIndex, upsIndex, -1, 0);
        // The value for key 763 is read from the fixed positions 17 to 20, whatever the spaces
        // found above.
        tempString = tmpData.substring(17, 21);
        try
        {
          tmpFloat = new Float(tempString);
        }
        catch (Exception e)
        {
          tmpFloat = 0.0F;
        }
        if ((value = (int) (tmpFloat * 10.0F)) != -1)
        {
          UpsCommands.setValue(Monitor1.pelreNex, 763, value, "", -1L, portIndex, upsIndex, -1, 0);
        }
        break;
      }

      // Three layouts chosen by upsType: type 6 expects 83 or 84 characters, types 8 and 17 expect
      // 92 to 94, and all others expect 113 to 115. All must start with '('.
      case 20:
      {
        if (upsType == 6)
        {
          if ((tmpData.length() >= 83) && (tmpData.length() <= 84))
          {
            if (tmpData.charAt(0) != '(')
            {
              returnDataError = 1;
            }
          }
          else
          {
            returnDataError = 1;
          }
        }
        else if ((upsType != 8) && (upsType != 17))
        {
          if ((tmpData.length() >= 113) && (tmpData.length() <= 115))
          {
            if (tmpData.charAt(0) != '(')
            {
              returnDataError = 1;
            }
          }
          else
          {
            returnDataError = 1;
          }
        }
        else
        {
          if ((tmpData.length() >= 92) && (tmpData.length() <= 94))
          {
            if (tmpData.charAt(0) != '(')
            {
              returnDataError = 1;
            }
          }
          else
          {
            returnDataError = 1;
          }
          // For types 8 and 17 this reply always describes unit 0, so upsIndex is switched before
          // validation, and the rest of the call, including reportInvalidData, uses unit 0.
          if (errorCount != 1)
          {
            upsIndex = 0;
          }
        }
        if (returnDataError == 1)
        {
          reportInvalidData(tmpData, portIndex, upsIndex);
          break;
        }
        // With errorCount equal to 1, only type 5 stores anything: the two digits after '(' at key
        // 2204 through putValue. markResponding and refreshUpsInfo are skipped.
        if (errorCount == 1)
        {
          int value;
          if ((upsType == 5) && ((value = parseIntSafe(tmpData.substring(1, 3))) != -1))
          {
            UpsCommands.putValue(Monitor1.pelreNex, 2204, portIndex, value, (long) upsIndex, 0);
          }
          break;
        }
        markResponding(upsIndex);
        refreshUpsInfo();
        if (upsType == 6)
        {
          int space1;
          if ((space1 = tmpData.indexOf(' ', 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space2;
          if ((space2 = tmpData.indexOf(' ', space1 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          // The model is read from the fixed positions 13 to 42 and trimmed. If it is longer than
          // four characters and starts with one of three four-character prefixes, that prefix is
          // removed before updateModelName.
          String model = tmpData.substring(13, 43).trim();
          String prefix;
          if ((model.length() > 4)
              && ((prefix = model.substring(0, 4)).equals("STK ") || prefix.equals("CTL ") || prefix.equals("PPC ")))
          {
            model = model.substring(4, model.length());
          }
          updateModelName(model, 0);
          int space3;
          if ((space3 = tmpData.indexOf(' ', 45)) == -1)
          {
            returnDataError = 1;
            break;
          }
          tempString = tmpData.substring(45, space3);
          int value;
          if (((value = parseIntSafe(tempString)) != -1) && (value < 1000))
          {
            UpsCommands.setValue(Monitor1.pelreNex, 504, value, "", -1L, portIndex, upsIndex, -1, 0);
          }
          int space4;
          // The checks for spaces four to eight only guard the fixed-position status reads below:
          // if any is missing, the error is set and no flag is updated.
          if ((space4 = tmpData.indexOf(' ', space3 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          try
          {
            new Float(tempString).floatValue();
          }
          catch (Exception e) {}
          int space5;
          if ((space5 = tmpData.indexOf(' ', space4 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space6;
          if ((space6 = tmpData.indexOf(' ', space5 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space7;
          if ((space7 = tmpData.indexOf(' ', space6 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space8;
          if ((space8 = tmpData.indexOf(' ', space7 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          statusBits = UpsCommands.getInt(Monitor1.pelreNex, 701, portIndex, upsIndex, -1, 0);
          if ((value = parseIntSafe(tmpData.substring(74, 75))) != -1)
          {
            if (value == 1)
            {
              if (BitUtil.testBit(statusBits, 128) == 0)
              {
                statusBits = BitUtil.setBit(statusBits, 128);
                UpsCommands.logEvent(14, portIndex, upsIndex);
                UpsCommands.setValue(Monitor1.pelreNex, 138, 14, "", -1L, portIndex, upsIndex, -1, 0);
              }
            }
            else if (BitUtil.testBit(statusBits, 128) == 1)
            {
              statusBits = BitUtil.clearBit(statusBits, 128);
            }
          }
          // Position 75 sets flag 32768 once, with event 8 and 138 = 8, and copies the flag into
          // units 1 to 6 of this port. Clearing it clears the same flag in those units.
          if ((value = parseIntSafe(tmpData.substring(75, 76))) != -1)
          {
            if (value == 1)
            {
              if (BitUtil.testBit(statusBits, 32768) == 0)
              {
                statusBits = BitUtil.setBit(statusBits, 32768);
                UpsCommands.logEvent(8, portIndex, upsIndex);
                UpsCommands.setValue(Monitor1.pelreNex, 138, 8, "", -1L, portIndex, upsIndex, -1, 0);
                for (int i = 1; i < 7; i++)
                {
                  int tmpInt = BitUtil.setBit(UpsCommands.getInt(Monitor1.pelreNex, 701, portIndex, i, -1, 0), 32768);
                  UpsCommands.setValue(Monitor1.pelreNex, 701, tmpInt, "", -1L, portIndex, i, -1, 0);
                }
              }
            }
            else if (BitUtil.testBit(statusBits, 32768) == 1)
            {
              statusBits = BitUtil.clearBit(statusBits, 32768);
              for (int i = 1; i < 7; i++)
              {
                int tmpInt = BitUtil.clearBit(UpsCommands.getInt(Monitor1.pelreNex, 701, portIndex, i, -1, 0), 32768);
                UpsCommands.setValue(Monitor1.pelreNex, 701, tmpInt, "", -1L, portIndex, i, -1, 0);
              }
            }
          }
          UpsCommands.setValue(Monitor1.pelreNex, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
          // Positions 76 to 81 each add one flag (32, 16, 8, 4, 2 or 1) to a fresh mask when they
          // hold 1. The mask replaces the port value at key 726.
          int tmpInt = 0;
          if (parseIntSafe(tmpData.substring(76, 77)) == 1)
          {
            tmpInt = BitUtil.setBit(0, 32);
          }
          if (parseIntSafe(tmpData.substring(77, 78)) == 1)
          {
            tmpInt = BitUtil.setBit(tmpInt, 16);
          }
          if (parseIntSafe(tmpData.substring(78, 79)) == 1)
          {
            tmpInt = BitUtil.setBit(tmpInt, 8);
          }
          if (parseIntSafe(tmpData.substring(79, 80)) == 1)
          {
            tmpInt = BitUtil.setBit(tmpInt, 4);
          }
          if (parseIntSafe(tmpData.substring(80, 81)) == 1)
          {
            tmpInt = BitUtil.setBit(tmpInt, 2);
          }
          if (parseIntSafe(tmpData.substring(81, 82)) == 1)
          {
            tmpInt = BitUtil.setBit(tmpInt, 1);
          }
          // When the new mask is 0 but key 726 held a nonzero mask, units 0 to 6 of this port are
          // reset and units 1 to 6 are also cleared. This runs before key 726 is overwritten,
          // because the test reads the old value.
          if ((tmpInt == 0) && (UpsCommands.getPortInt(Monitor1.pelreNex, 726, portIndex, 0) != 0))
          {
            UpsCommands.resetUps(portIndex, 0);
            for (int i = 1; i < 7; i++)
            {
              UpsCommands.resetUps(portIndex, i);
              UpsCommands.clearUps(portIndex, i);
            }
          }
          UpsCommands.setPortValue(Monitor1.pelreNex, 726, tmpInt, "", portIndex, 0);
          // A zero mask replaces the whole stored mask with Integer.MIN_VALUE, dropping every
          // other flag. A nonzero mask only clears that flag.
          if (tmpInt != 0)
          {
            statusBits = BitUtil.clearBit(statusBits, Integer.MIN_VALUE);
          }
          else
          {
            statusBits = Integer.MIN_VALUE;
          }
          UpsCommands.setValue(Monitor1.pelreNex, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
          break;
        }
        // For the long layout, only key 807 and the fields before it are stored. The later space
        // checks, through the sixteenth space or a carriage return after it, only decide whether
        // the reply is counted as valid.
        if ((upsType != 8) && (upsType != 17))
        {
          int space1;
          if ((space1 = tmpData.indexOf(' ', 0)) == -1)
          {
            returnDataError = 1;
            break;
          }
          tempString = tmpData.substring(1, space1);
          try
          {
            Integer.parseInt(tempString, 16);
          }
          catch (Exception e) {}
          int space2;
          if ((space2 = tmpData.indexOf(' ', space1 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space3;
          if ((space3 = tmpData.indexOf(' ', space2 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          String model = tmpData.substring(16, 41).trim();
          String prefix;
          if ((model.length() > 4)
              && ((prefix = model.substring(0, 4)).equals("STK ") || prefix.equals("CTL ") || prefix.equals("PPC ")))
          {
            model = model.substring(4, model.length());
          }
          updateModelName(model, 0);
          // Position 41 selects key 917: "2" stores 2 and anything else stores 1. Positions 43 and
          // 45 go to keys 911 and 1020, with 3 stored when a position is not a digit.
          if (tmpData.substring(41, 42).equals("2"))
          {
            UpsCommands.setValue(Monitor1.pelreNex, 917, 2, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else
          {
            UpsCommands.setValue(Monitor1.pelreNex, 917, 1, "", -1L, portIndex, upsIndex, -1, 0);
          }
          int value;
          if ((value = parseIntSafe(tmpData.substring(43, 44))) != -1)
          {
            UpsCommands.setValue(Monitor1.pelreNex, 911, value, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else
          {
            UpsCommands.setValue(Monitor1.pelreNex, 911, 3, "", -1L, portIndex, upsIndex, -1, 0);
          }
          if ((value = parseIntSafe(tmpData.substring(45, 46))) != -1)
          {
            UpsCommands.setValue(Monitor1.pelreNex, 1020, value, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else
          {
            UpsCommands.setValue(Monitor1.pelreNex, 1020, 3, "", -1L, portIndex, upsIndex, -1, 0);
          }
          int space4;
          if ((space4 = tmpData.indexOf(' ', 48)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space5;
          if ((space5 = tmpData.indexOf(' ', space4 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          tempString = tmpData.substring(space4 + 1, space5);
          if (((value = parseIntSafe(tempString)) != -1) && (value < 1000))
          {
            UpsCommands.setValue(Monitor1.pelreNex, 504, value, "", -1L, portIndex, upsIndex, -1, 0);
          }
          int space6;
          if ((space6 = tmpData.indexOf(' ', space5 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          try
          {
            new Float(tempString).floatValue();
          }
          catch (Exception e) {}
          int space7;
          if ((space7 = tmpData.indexOf(' ', space6 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int tmpInt;
          if ((tmpInt = parseIntSafe(tmpData.substring(space6 + 1, space7))) != -1)
          {
            UpsCommands.setValue(Monitor1.pelreNex, 807, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
          }
          int space8;
          if ((space8 = tmpData.indexOf(' ', space7 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          tempString = tmpData.substring(space7 + 1, space8);
          float tmpFloat;
          try
          {
            tmpFloat = new Float(tempString);
          }
          catch (Exception e)
          {
            tmpFloat = 0.0F;
          }
          int tenths;
          // Key 808 receives the tenths times the count from key 807. For example, "7.5" with a
          // count of 16 gives 75 * 16 = 1200. A count that failed to parse leaves key 808
          // unchanged.
          if (((tenths = (int) (tmpFloat * 10.0F)) != -1) && (tmpInt != -1))
          {
            UpsCommands.setValue(Monitor1.pelreNex, 808, tenths * tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
          }
          int space9;
          if ((space9 = tmpData.indexOf(' ', space8 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space10;
          if ((space10 = tmpData.indexOf(' ', space9 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space11;
          if ((space11 = tmpData.indexOf(' ', space10 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space12;
          if ((space12 = tmpData.indexOf(' ', space11 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space13;
          if ((space13 = tmpData.indexOf(' ', space12 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space14;
          if ((space14 = tmpData.indexOf(' ', space13 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space15;
          if ((space15 = tmpData.indexOf(' ', space14 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space16;
          if ((space16 = tmpData.indexOf(' ', space15 + 1)) == -1)
          {
            returnDataError = 1;
            break;
          }
          int space17;
          if ((space17 = tmpData.indexOf(' ', space16 + 1)) == -1)
          {
            space17 = tmpData.indexOf('\r', space16 + 1);
          }
          if (space17 == -1)
          {
            returnDataError = 1;
          }
          break;
        }
        // For types 8 and 17 the model is taken from positions 13 to 26, with the same prefix
        // removal.
        String model = tmpData.substring(13, 27).trim();
        String prefix;
        if ((model.length() > 4)
            && ((prefix = model.substring(0, 4)).equals("STK ") || prefix.equals("CTL ") || prefix.equals("PPC ")))
        {
          model = model.substring(4, model.length());
        }
        updateModelName(model, 0);
        int value;
        if ((value = parseIntSafe(tmpData.substring(28, 30))) <= 0)
        {
          value = 0;
        }
        cabinetRatings[0] = value;
        if ((value = parseIntSafe(tmpData.substring(31, 33))) <= 0)
        {
          value = 0;
        }
        cabinetRatings[1] = value;
        if ((value = parseIntSafe(tmpData.substring(34, 36))) <= 0)
        {
          value = 0;
        }
        cabinetRatings[2] = value;
        if ((value = parseIntSafe(tmpData.substring(37, 39))) <= 0)
        {
          value = 0;
        }
        cabinetRatings[3] = value;
        // Positions 39 to 42 are trimmed and stored times ten for unit 0 at key 507. For example,
        // "12" gives 120, and an unparseable or nonpositive value gives 0.
        if ((value = parseIntSafe(tmpData.substring(39, 43).trim())) <= 0)
        {
          value = 0;
        }
        UpsCommands.setValue(Monitor1.pelreNex, 507, value * 10, "", -1L, portIndex, 0, -1, 0);
        tempString = tmpData.substring(48, 53);
        float tmpFloat;
        try
        {
          tmpFloat = new Float(tempString);
        }
        catch (Exception e)
        {
          tmpFloat = 0.0F;
        }
        int tenths = (int) (tmpFloat * 10.0F);
        // Key 1002 of unit 0 receives positions 48 to 52 in tenths, except for type 17.
        if (upsType != 17)
        {
          UpsCommands.setValue(Monitor1.pelreNex, 1002, tenths, "", -1L, portIndex, 0, -1, 0);
        }
        statusBits = UpsCommands.getInt(Monitor1.pelreNex, 701, portIndex, upsIndex, -1, 0);
        if ((value = parseIntSafe(tmpData.substring(79, 80))) != -1)
        {
          if (value == 1)
          {
            if (BitUtil.testBit(statusBits, 128) == 0)
            {
              statusBits = BitUtil.setBit(statusBits, 128);
              UpsCommands.logEvent(14, portIndex, upsIndex);
              UpsCommands.setValue(Monitor1.pelreNex, 138, 14, "", -1L, portIndex, upsIndex, -1, 0);
            }
          }
          else if (BitUtil.testBit(statusBits, 128) == 1)
          {
            statusBits = BitUtil.clearBit(statusBits, 128);
          }
        }
        if ((value = parseIntSafe(tmpData.substring(80, 81))) != -1)
        {
          if (value == 1)
          {
            if (BitUtil.testBit(statusBits, 32768) == 0)
            {
              statusBits = BitUtil.setBit(statusBits, 32768);
              UpsCommands.logEvent(8, portIndex, upsIndex);
              UpsCommands.setValue(Monitor1.pelreNex, 138, 8, "", -1L, portIndex, upsIndex, -1, 0);
              // For types 8 and 17, setting flag 32768 also sets it in units 1 to 255 of the port
              // and logs event 8 for each. Clearing it clears the flag in those units without
              // logging.
              if ((upsType == 8) || (upsType == 17))
              {
                for (int i1 = 1; i1 < 256; i1++)
                {
                  int tmpInt = BitUtil.setBit(UpsCommands.getInt(Monitor1.pelreNex, 701, portIndex, i1, -1, 0), 32768);
                  UpsCommands.setValue(Monitor1.pelreNex, 701, tmpInt, "", -1L, portIndex, i1, -1, 0);
                  UpsCommands.logEvent(8, portIndex, i1);
                }
              }
            }
          }
          else if (BitUtil.testBit(statusBits, 32768) == 1)
          {
            statusBits = BitUtil.clearBit(statusBits, 32768);
            if ((upsType == 8) || (upsType == 17))
            {
              for (int i1 = 1; i1 < 256; i1++)
              {
                int tmpInt = BitUtil.clearBit(UpsCommands.getInt(Monitor1.pelreNex, 701, portIndex, i1, -1, 0), 32768);
                UpsCommands.setValue(Monitor1.pelreNex, 701, tmpInt, "", -1L, portIndex, i1, -1, 0);
              }
            }
          }
        }
        // A digit at position 81 stores 1 at key 911 and the digit at key 1020.
        if ((value = parseIntSafe(tmpData.substring(81, 82))) != -1)
        {
          UpsCommands.setValue(Monitor1.pelreNex, 911, 1, "", -1L, portIndex, upsIndex, -1, 0);
          UpsCommands.setValue(Monitor1.pelreNex, 1020, value, "", -1L, portIndex, upsIndex, -1, 0);
        }
        UpsCommands.setValue(Monitor1.pelreNex, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
        tempString = tmpData.substring(83, 91);
        int newMask;
        try
        {
          // Positions 83 to 90 are read as an 8-bit binary cabinet mask. For example, "00000101"
          // gives 5, meaning cabinets 0 and 2. A bad string gives 0.
          newMask = Integer.parseInt(tempString, 2);
        }
        catch (Exception e)
        {
          newMask = 0;
        }
        int tmpInt = UpsCommands.getPortInt(Monitor1.pelreNex, 726, portIndex, 0);
        UpsCommands.setPortValue(Monitor1.pelreNex, 726, newMask, "", portIndex, 0);
        // The all-off test uses the previous mask from key 726, not the new one, after removing
        // every cabinet whose key 731 is 0. For example, an old mask 6 with key 731 zero for
        // cabinet 1 leaves 4.
        int tmpInt1 = tmpInt & 0xff;
        for (int i1 = 0; i1 < 8; i1++)
        {
          if (UpsCommands.getInt(Monitor1.pelreNex, 731, portIndex, i1, -1, 0) == 0)
          {
            tmpInt1 &= ~(1 << i1);
          }
        }
        // When no cabinet remains, unit 0 is reset and its mask becomes exactly Integer.MIN_VALUE.
        // allOffFlag ensures this happens once, and the first nonzero result afterwards clears
        // that flag once.
        if (tmpInt1 == 0)
        {
          if (allOffFlag == 0)
          {
            allOffFlag = 1;
            UpsCommands.resetUps(portIndex, 0);
            statusBits = Integer.MIN_VALUE;
            UpsCommands.setValue(Monitor1.pelreNex, 701, statusBits, "", -1L, portIndex, 0, -1, 0);
          }
        }
        else if (allOffFlag != 0)
        {
          allOffFlag = 0;
          statusBits = BitUtil.clearBit(statusBits, Integer.MIN_VALUE);
          UpsCommands.setValue(Monitor1.pelreNex, 701, statusBits, "", -1L, portIndex, 0, -1, 0);
        }
        // reset the modules of every cabinet that has just been switched off
        for (int i1 = 0; i1 < 8; i1++)
        {
          // Cabinet i1 owns units (i1 << 4) + 1 to (i1 << 4) + 12. For example, cabinet 2 dropping
          // out of the mask resets and clears units 33 to 44.
          if (((newMask & 1 << i1) == 0) && ((tmpInt & 1 << i1) != 0))
          {
            for (int i2 = 0; i2 < 12; i2++)
            {
              UpsCommands.resetUps(portIndex, (i1 << 4) + i2 + 1);
              UpsCommands.clearUps(portIndex, (i1 << 4) + i2 + 1);
            }
          }
        }
        break;
      }

      // Cases 24 to 30 expect a four-character reply whose first two letters identify it and whose
      // third character is the value. For types 12 and 16, a rejected reply is sent again unless
      // errorCount is 1.
      case 24:
        if ((tmpData.length() != 4) || (tmpData.charAt(0) != 'G') || (tmpData.charAt(1) != 'R'))
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(2, 3);
          try
          {
            int tmpInt = Integer.parseInt(tempString);
            UpsCommands.setValue(Monitor1.pelreNex, 728, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
            grReceived = true;
          }
          catch (Exception e)
          {
            grReceived = false;
            returnDataError = 1;
          }
        }
        if ((returnDataError == 1) && (errorCount != 1) && ((upsType == 12) || (upsType == 16)))
        {
          resendCommand();
        }
        break;

      case 25:
        if ((tmpData.length() != 4) || (tmpData.charAt(0) != 'A') || (tmpData.charAt(1) != 'R'))
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(2, 3);
          try
          {
            int tmpInt = Integer.parseInt(tempString);
            UpsCommands.setValue(Monitor1.pelreNex, 722, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
          }
          catch (Exception e)
          {
            returnDataError = 1;
          }
        }
        if ((returnDataError == 1) && (errorCount != 1) && ((upsType == 12) || (upsType == 16)))
        {
          resendCommand();
        }
        break;

      case 26:
        if ((tmpData.length() != 4) || (tmpData.charAt(0) != 'A') || (tmpData.charAt(1) != 'T'))
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(2, 3);
          try
          {
            int tmpInt = Integer.parseInt(tempString);
            UpsCommands.setValue(Monitor1.pelreNex, 729, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
          }
          catch (Exception e)
          {
            returnDataError = 1;
          }
        }
        if ((returnDataError == 1) && (errorCount != 1) && ((upsType == 12) || (upsType == 16)))
        {
          resendCommand();
        }
        break;

      case 27:
        if ((tmpData.length() != 4) || (tmpData.charAt(0) != 'I') || (tmpData.charAt(1) != 'P'))
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tmpData.substring(2, 3);
          // 'W', 'G' and 'N' at position 2 map to 1, 2 and 0 at key 912. Any other character
          // rejects the reply.
          if (tmpData.charAt(2) == 'W')
          {
            UpsCommands.setValue(Monitor1.pelreNex, 912, 1, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else if (tmpData.charAt(2) == 'G')
          {
            UpsCommands.setValue(Monitor1.pelreNex, 912, 2, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else if (tmpData.charAt(2) == 'N')
          {
            UpsCommands.setValue(Monitor1.pelreNex, 912, 0, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else
          {
            returnDataError = 1;
          }
        }
        if ((returnDataError == 1) && (errorCount != 1) && ((upsType == 12) || (upsType == 16)))
        {
          resendCommand();
        }
        break;

      case 28:
        // Two digits are accepted either after '(' in a four-character reply or at the start of a
        // three-character reply, and are stored at key 813.
        if ((tmpData.length() == 4) && tmpData.startsWith("("))
        {
          tempString = tmpData.substring(1, 3);
        }
        else if (tmpData.length() == 3)
        {
          tempString = tmpData.substring(0, 2);
        }
        else
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          try
          {
            int tmpInt = Integer.parseInt(tempString);
            UpsCommands.setValue(Monitor1.pelreNex, 813, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
          }
          catch (Exception e)
          {
            returnDataError = 1;
          }
        }
        if ((returnDataError == 1) && (errorCount != 1) && ((upsType == 12) || (upsType == 16)))
        {
          resendCommand();
        }
        break;

      case 29:
        if (tmpData.length() != 4)
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          // The command is acknowledged as soon as the length is right, before its number is
          // parsed.
          acknowledgeCommand(29);
          tempString = tmpData.substring(0, 3);
          int tmpInt;
          try
          {
            tmpInt = Integer.parseInt(tempString);
          }
          catch (Exception e)
          {
            tmpInt = -100;
          }
          // An unparseable number becomes -100 and is not stored. For type 4, key 818 records
          // whether a number was stored: 1 if it was, 0 if not, including when the length was
          // wrong.
          if (tmpInt >= 0)
          {
            UpsCommands.setValue(Monitor1.pelreNex, 806, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
            if (upsType == 4)
            {
              UpsCommands.setValue(Monitor1.pelreNex, 818, 1, "", -1L, portIndex, upsIndex, -1, 0);
            }
          }
          else if (upsType == 4)
          {
            UpsCommands.setValue(Monitor1.pelreNex, 818, 0, "", -1L, portIndex, upsIndex, -1, 0);
          }
        }
        if ((returnDataError == 1) && (upsType == 4))
        {
          UpsCommands.setValue(Monitor1.pelreNex, 818, 0, "", -1L, portIndex, upsIndex, -1, 0);
        }
        break;

      case 30:
        if ((tmpData.length() != 4) || (tmpData.charAt(0) != 'S') || (tmpData.charAt(1) != 'D'))
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(2, 3);
          try
          {
            int tmpInt = Integer.parseInt(tempString);
            UpsCommands.setValue(Monitor1.pelreNex, 730, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
          }
          catch (Exception e)
          {
            returnDataError = 1;
          }
        }
        if ((returnDataError == 1) && (errorCount != 1) && ((upsType == 12) || (upsType == 16)))
        {
          resendCommand();
        }
        break;

      case 53:
        if (!parseValuePair(tmpData, 9, 716, 715))
        {
          returnDataError = 1;
        }
        break;

      case 88:
        if (tmpData.length() != 7)
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(1, 6);
          int tmpInt;
          try
          {
            // acknowledgeCommand(88) runs only when the five digits parse. Otherwise -100 is still
            // written to key 805 without an acknowledgement.
            tmpInt = Integer.parseInt(tempString);
            acknowledgeCommand(88);
          }
          catch (Exception e)
          {
            tmpInt = -100;
          }
          UpsCommands.setValue(Monitor1.pelreNex, 805, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
        }
        if ((returnDataError == 1) && (errorCount != 1)
            && ((upsType == 12) || (upsType == 104) || (upsType == 16)))
        {
          resendCommand();
        }
        break;

      // Reply of exactly 19 characters starting with '('. Positions 1 to 8 are handed to
      // decodeStatusBits, which returns the updated mask.
      case 89:
        if (tmpData.length() != 19)
        {
          returnDataError = 1;
        }
        else if (tmpData.charAt(0) != '(')
        {
          returnDataError = 1;
        }
        statusBits = UpsCommands.getInt(Monitor1.pelreNex, 701, portIndex, upsIndex, -1, 0);
        alarmFlag = 0;
        if (returnDataError == 1)
        {
          reportInvalidData(tmpData, portIndex, upsIndex);
          break;
        }
        if (errorCount != 1)
        {
          markResponding(upsIndex);
          tempString = tmpData.substring(1, 9);
          statusBits = decodeStatusBits(statusBits, tempString, upsType, portIndex, upsIndex, false);
          UpsCommands.setValue(Monitor1.pelreNex, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
          // alarmFlag was cleared just before this reply was decoded, so a 1 here comes from the
          // calls in between. Event 403 then follows the same both-clear rule as case 2.
          if (alarmFlag == 1)
          {
            alarmFlag = 0;
            if ((BitUtil.testBit(statusBits, 4) == 0) && (BitUtil.testBit(statusBits, 4096) == 0))
            {
              UpsCommands.logEvent(403, portIndex, upsIndex);
            }
          }
          int flag11 = 0;
          int flag12 = 0;
          int flag13 = 0;
          // While flag 1 is set, two-character codes are gathered from positions 16, 14, 12 and 10
          // in that order, each with a leading space. Gathering stops at the first "00". For
          // example, "05", "12", "00", "0A" gives " 05 12". The result goes to key 725 of unit
          // tmpInt10.
          if (BitUtil.testBit(statusBits, 1) == 1)
          {
            tempString = "";
            String tempString2;
            if (!(tempString2 = tmpData.substring(16, 18)).equals("00"))
            {
              tempString = tempString + " ";
              tempString = tempString + tempString2;
              flag11 = 1;
            }
            if (!(tempString2 = tmpData.substring(14, 16)).equals("00") && (flag11 == 1))
            {
              tempString = tempString + " ";
              tempString = tempString + tempString2;
              flag12 = 1;
            }
            if (!(tempString2 = tmpData.substring(12, 14)).equals("00") && (flag12 == 1))
            {
              tempString = tempString + " ";
              flag13 = 1;
              tempString = tempString + tempString2;
            }
            if (!(tempString2 = tmpData.substring(10, 12)).equals("00") && (flag13 == 1))
            {
              tempString = tempString + " ";
              tempString = tempString + tempString2;
            }
            UpsCommands.setValue(Monitor1.pelreNex, 725, -1, tempString, -1L, portIndex, tmpInt10, -1, 0);
          }
          UpsCommands.setValue(Monitor1.pelreNex, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
        }
        break;

      // Reply of 74 to 80 characters starting with '('. The model from positions 13 to 42 goes to
      // updateModelName and, unchanged, to key 509.
      case 93:
      {
        if ((tmpData.length() >= 74) && (tmpData.length() <= 80))
        {
          if (tmpData.charAt(0) != '(')
          {
            returnDataError = 1;
          }
        }
        else
        {
          returnDataError = 1;
        }
        if (returnDataError == 1)
        {
          reportInvalidData(tmpData, portIndex, upsIndex);
          break;
        }
        markResponding(upsIndex);
        String model = tmpData.substring(13, 43).trim();
        updateModelName(model, 0);
        UpsCommands.setValue(Monitor1.pelreNex, 509, -1, model, -1L, portIndex, upsIndex, -1, 0);
        int first = model.indexOf("T", 0);
        int second = model.indexOf("K", first + 1);
        // Key 508 is 1 when the number between the first 'T' and the next 'K' is above 3, 0 when
        // it is 3 or less, and 1 when the model has no such pair. For example, "xT2K" gives 0.
        if ((first != -1) && (second != -1))
        {
          if (parseIntSafe(model.substring(first + 1, second)) > 3)
          {
            UpsCommands.setValue(Monitor1.pelreNex, 508, 1, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else
          {
            UpsCommands.setValue(Monitor1.pelreNex, 508, 0, "", -1L, portIndex, upsIndex, -1, 0);
          }
        }
        else
        {
          UpsCommands.setValue(Monitor1.pelreNex, 508, 1, "", -1L, portIndex, upsIndex, -1, 0);
        }
        int value;
        // Positions 44, 48 and 50 go to keys 917, 911 and 1020 in turn. If any of them is not a
        // digit, the method returns 1, counting the reply as accepted, and the later fields are
        // not stored.
        if ((value = parseIntSafe(tmpData.substring(44, 45))) != -1)
        {
          UpsCommands.setValue(Monitor1.pelreNex, 917, value, "", -1L, portIndex, upsIndex, -1, 0);
          if ((value = parseIntSafe(tmpData.substring(48, 49))) != -1)
          {
            UpsCommands.setValue(Monitor1.pelreNex, 911, value, "", -1L, portIndex, upsIndex, -1, 0);
            if ((value = parseIntSafe(tmpData.substring(50, 51))) != -1)
            {
              UpsCommands.setValue(Monitor1.pelreNex, 1020, value, "", -1L, portIndex, upsIndex, -1, 0);
              int tmpInt;
              if (((tmpInt = parseIntSafe(tmpData.substring(62, 65))) != -1) && (upsType != 18))
              {
                UpsCommands.setValue(Monitor1.pelreNex, 807, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
              }
              tempString = tmpData.substring(66, 70);
              float tmpFloat;
              try
              {
                tmpFloat = new Float(tempString);
              }
              catch (Exception e)
              {
                tmpFloat = 0.0F;
              }
              int tenths;
              // Key 808 is written only when the tenths are nonzero, as count times tenths. For
              // example, a count of 4 and "12.5" give 4 * 125 = 500.
              if ((tenths = (int) (tmpFloat * 10.0F)) != 0)
              {
                UpsCommands.setValue(Monitor1.pelreNex, 808, tmpInt * tenths, "", -1L, portIndex, upsIndex, -1, 0);
              }
              // Positions 71 and 72 give the module count, stored per port at key 776. Key 507
              // then receives positions 74 to 78 times that count divided by 100. For example,
              // 2000 with 4 modules gives 80.
              int maxNumOfUpsModules = parseIntSafe(tmpData.substring(71, 73));
              UpsCommands.setPortValue(Monitor1.pelreNex, 776, maxNumOfUpsModules, "", portIndex, 0);
              int tmpInt2 = parseIntSafe(tmpData.substring(74, 79));
              UpsCommands.setValue(Monitor1.pelreNex, 507, tmpInt2 * maxNumOfUpsModules / 100, "", -1L,
                  portIndex, upsIndex, -1, 0);
              // For types 19, 26, 15, 32 and 33, commands 18 and 5 are disabled after this reply
              // has been parsed.
              if ((upsType == 19) || (upsType == 26) || (upsType == 15) || (upsType == 32) || (upsType == 33))
              {
                disableCommand(18);
                disableCommand(5);
              }
              refreshUpsInfo();
              break;
            }
            return 1;
          }
          return 1;
        }
        return 1;
      }

      // Cases 107, 109, 111 and 113 read one number after '(' and store it only inside a fixed
      // range: 12..24 at key 761, 1..8 at key 760, 400..8000 at key 758 and 500..10000 at key 759.
      // A number out of range is ignored silently and does not count as an error.
      case 107:
        if (tmpData.length() != 4)
        {
          returnDataError = 1;
        }
        else if (tmpData.charAt(0) != '(')
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(1, 3);
          try
          {
            int tmpInt;
            if (((tmpInt = Integer.parseInt(tempString)) >= 12) && (tmpInt <= 24))
            {
              UpsCommands.setValue(Monitor1.pelreNex, 761, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
            }
          }
          catch (Exception e)
          {
            returnDataError = 1;
          }
        }
        break;

      case 109:
        if (tmpData.length() != 3)
        {
          returnDataError = 1;
        }
        else if (tmpData.charAt(0) != '(')
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(1, 2);
          try
          {
            int tmpInt;
            if (((tmpInt = Integer.parseInt(tempString)) > 0) && (tmpInt <= 8))
            {
              UpsCommands.setValue(Monitor1.pelreNex, 760, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
            }
          }
          catch (Exception e)
          {
            returnDataError = 1;
          }
        }
        break;

      case 111:
        if (tmpData.length() != 6)
        {
          returnDataError = 1;
        }
        else if (tmpData.charAt(0) != '(')
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(1, 5);
          try
          {
            int tmpInt;
            if (((tmpInt = Integer.parseInt(tempString)) >= 400) && (tmpInt <= 8000))
            {
              UpsCommands.setValue(Monitor1.pelreNex, 758, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
            }
          }
          catch (Exception e)
          {
            returnDataError = 1;
          }
        }
        if ((returnDataError == 1) && (errorCount != 1)
            && ((upsType == 19) || (upsType == 32) || (upsType == 26)))
        {
          resendCommand();
        }
        break;

      case 113:
        if (tmpData.length() != 7)
        {
          returnDataError = 1;
        }
        else if (tmpData.charAt(0) != '(')
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(1, 6);
          try
          {
            int tmpInt;
            if (((tmpInt = Integer.parseInt(tempString)) >= 500) && (tmpInt <= 10000))
            {
              UpsCommands.setValue(Monitor1.pelreNex, 759, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
            }
          }
          catch (Exception e)
          {
            returnDataError = 1;
          }
        }
        if ((returnDataError == 1)
            && ((errorCount != 1) && ((upsType == 19) || (upsType == 26)) || (upsType == 32)))
        {
          resendCommand();
        }
        break;

      // A reply of 10 characters has its positions 1 to 8 passed to parseStatusCode. Only the
      // length is checked here.
      case 119:
        if (tmpData.length() != 10)
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(1, 9);
          parseStatusCode(tempString, portIndex, upsIndex);
        }
        if ((returnDataError == 1) && (errorCount != 1)
            && ((upsType == 19) || (upsType == 32) || (upsType == 26) || (upsType == 15) || (upsType == 33)))
        {
          resendCommand();
        }
        break;

      case 138:
        if (!parseStatusReply(tmpData))
        {
          returnDataError = 1;
        }
        break;

      case 139:
        if (!parseModuleReply(tmpData))
        {
          returnDataError = 1;
          break;
        }
        // The module reply is acknowledged only after parseModuleReply accepts it.
        acknowledgeCommand(139);
        break;

      // Any reply of up to 28 characters is kept whole as a string at key 2212 and logged through
      // AppLog with the port name and indexes.
      case 157:
        if (tmpData.length() > 28)
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          UpsCommands.setValue(Monitor1.pelreNex, 2212, -1, tmpData, -1L, portIndex, upsIndex, -1, 0);
          AppLog.log(portName + " portIndex=" + portIndex + " upsCounter=" + upsIndex
              + " save UPS SERIALNUM=" + tmpData + ";");
        }
        break;

      case 162:
        if (!parseSingleValue(tmpData, 4, 827))
        {
          returnDataError = 1;
        }
        break;

      case 166:
        if (!parseSingleValue(tmpData, 3, 770))
        {
          returnDataError = 1;
        }
        break;

      case 168:
        if (!parseValuePair(tmpData, 9, 773, 772))
        {
          returnDataError = 1;
        }
        break;

      case 170:
        if (!parseSingleValue(tmpData, 3, 721))
        {
          returnDataError = 1;
        }
        break;

      case 172:
        if (!parseSingleValue(tmpData, 3, 771))
        {
          returnDataError = 1;
        }
        break;

      case 174:
        if (!parseValuePair(tmpData, 9, 714, 713))
        {
          returnDataError = 1;
        }
        break;

      case 178:
        if (!parseSingleValue(tmpData, 3, 828))
        {
          returnDataError = 1;
        }
        break;

      // Module list: splits[0] is the count N, splits[1] goes to port key 777, and N pairs of hex
      // address and three-character data follow, so splits must have exactly 2N + 2 entries (for
      // example 8 for N = 3). A wrong count returns 1 with nothing stored per module.
      case 182:
      {
        if ((tmpData.length() >= 7) && (tmpData.charAt(0) == '(') && (splits.length >= 3))
        {
          int moduleNumber;
          if (((moduleNumber = parseIntSafe(splits[0])) != -1) && (splits.length == (moduleNumber << 1) + 2))
          {
            storePortValue(moduleNumber, 778);
            storePortString(splits[1], 777, portIndex);
            int moduleExist = 0;
            for (int i = 0; i < moduleNumber; i++)
            {
              int address;
              try
              {
                address = Integer.parseInt(splits[(i << 1) + 2], 16);
              }
              catch (Exception e)
              {
                // These break statements leave only the loop. A bad module field sets the error,
                // but the modules already seen are still stored in key 726 and the
                // Integer.MIN_VALUE flag below.
                returnDataError = 1;
                break;
              }
              String mData;
              if ((mData = splits[(i << 1) + 3]).length() != 3)
              {
                returnDataError = 1;
                break;
              }
              int status;
              // The data field holds a hex status digit, a decimal type stored at key 775 of that
              // address, and a hex work mode. The work mode is read only when the status has bit 8
              // set.
              try
              {
                status = Integer.parseInt(mData.substring(0, 1), 16);
              }
              catch (Exception e)
              {
                returnDataError = 1;
                break;
              }
              int type;
              if ((type = parseIntSafe(mData.substring(1, 2))) == -1)
              {
                returnDataError = 1;
                break;
              }
              UpsCommands.setValue(Monitor1.pelreNex, 775, type, "", -1L, portIndex, address, -1, 0);
              if ((status & 8) != 0)
              {
                int workMode;
                try
                {
                  workMode = Integer.parseInt(mData.substring(2, 3), 16);
                }
                catch (Exception e)
                {
                  workMode = -1;
                }
                if (workMode == -1)
                {
                  returnDataError = 1;
                  break;
                }
                int oldMode = UpsCommands.getInt(Monitor1.pelreNex, 743, portIndex, address, -1, 0);
                UpsCommands.setValue(Monitor1.pelreNex, 743, workMode, "", -1L, portIndex, address, -1, 0);
                // Only types 0, 1 and 2 count as present in moduleExist; other types get their
                // work mode stored and nothing more. Entering mode 6 logs event 409 + address - 1
                // for type 2 and 418 + address - 1 for types 0 and 1.
                if ((type != 0) && (type != 1))
                {
                  if (type == 2)
                  {
                    if (workMode == 6)
                    {
                      if (oldMode != 6)
                      {
                        UpsCommands.logEvent(address + 409 - 1, portIndex, upsIndex);
                        modulePresence[address - 1] = 1;
                      }
                    }
                    else
                    {
                      UpsCommands.setValue(Monitor1.pelreNex, 725, -1, "", -1L, portIndex, address, -1, 0);
                      if (address <= 8)
                      {
                        modulePresence[address - 1] = 0;
                      }
                    }
                    // Bit address - 1 marks a module as present. For example, modules at addresses
                    // 1 and 3 give moduleExist = 5. An empty result sets the Integer.MIN_VALUE
                    // flag, and any module clears it.
                    moduleExist |= 1 << address - 1;
                  }
                }
                else
                {
                  if (workMode == 6)
                  {
                    if (oldMode != 6)
                    {
                      UpsCommands.logEvent(address + 418 - 1, portIndex, upsIndex);
                      if (address <= 8)
                      {
                        modulePresence[address - 1] = 1;
                      }
                    }
                  }
                  else
                  {
                    UpsCommands.setValue(Monitor1.pelreNex, 725, -1, "", -1L, portIndex, address, -1, 0);
                    if (address <= 8)
                    {
                      modulePresence[address - 1] = 0;
                    }
                  }
                  moduleExist |= 1 << address - 1;
                }
              }
            }
            UpsCommands.setPortValue(Monitor1.pelreNex, 726, moduleExist, "", portIndex, 0);
            if (moduleExist == 0)
            {
              setStatusFlag(Integer.MIN_VALUE);
              break;
            }
            clearStatusFlag(Integer.MIN_VALUE);
            break;
          }
          return 1;
        }
        returnDataError = 1;
        reportInvalidData(tmpData, portIndex, upsIndex);
        break;
      }

      case 183:
        // Fixed 96-character reply checked against frame96Pattern. splits[0] to [11] are stored
        // through storeScaledValue for the fixed unit 61.
        if ((tmpData.length() == 96) && (tmpData.charAt(0) == '(') && matchesFormat(tmpData, frame96Pattern))
        {
          storeScaledValue(splits[0], 913, portIndex, 61);
          storeScaledValue(splits[1], 914, portIndex, 61);
          storeScaledValue(splits[2], 915, portIndex, 61);
          storeScaledValue(splits[3], 916, portIndex, 61);
          storeScaledValue(splits[4], 902, portIndex, 61);
          storeScaledValue(splits[5], 909, portIndex, 61);
          storeScaledValue(splits[6], 910, portIndex, 61);
          storeScaledValue(splits[7], 901, portIndex, 61);
          storeScaledValue(splits[8], 1003, portIndex, 61);
          storeScaledValue(splits[9], 1007, portIndex, 61);
          storeScaledValue(splits[10], 1008, portIndex, 61);
          storeScaledValue(splits[11], 1002, portIndex, 61);
          int workMode = -1;
          try
          {
            workMode = Integer.parseInt(splits[12], 16);
          }
          catch (Exception e) {}
          // Entering work mode 6 logs event 417 and marks bypassModulePresence. Any other mode
          // clears key 725 of unit 61. After the mode and the formatted alarm codes are stored,
          // the mark causes a single 138 = 3 write for unit 61.
          if (workMode != -1)
          {
            int oldMode = UpsCommands.getInt(Monitor1.pelreNex, 743, portIndex, 61, -1, 0);
            if (workMode == 6)
            {
              if (oldMode != 6)
              {
                UpsCommands.logEvent(417, portIndex, upsIndex);
                bypassModulePresence = 1;
              }
            }
            else
            {
              UpsCommands.setValue(Monitor1.pelreNex, 725, -1, "", -1L, portIndex, 61, -1, 0);
              bypassModulePresence = 0;
            }
            UpsCommands.setValue(Monitor1.pelreNex, 743, workMode, "", -1L, portIndex, 61, -1, 0);
            UpsCommands.setValue(Monitor1.pelreNex, 725, -1, formatAlarmCodes(splits[13]), -1L, portIndex, 61, -1, 0);
            if (bypassModulePresence == 1)
            {
              bypassModulePresence = 0;
              UpsCommands.setValue(Monitor1.pelreNex, 138, 3, "", -1L, portIndex, upsIndex, 61, 0);
            }
          }
          break;
        }
        returnDataError = 1;
        break;

      case 184:
        // Fixed 62-character reply checked against fanCodes. splits[0] is not used, splits[1] to
        // [3] are scaled and splits[4] to [10] are stored as whole numbers for unit bitIndex2.
        if ((tmpData.length() == 62) && (tmpData.charAt(0) == '(') && matchesFormat(tmpData, fanCodes))
        {
          storeScaledValue(splits[1], 1009, portIndex, bitIndex2);
          storeScaledValue(splits[2], 1010, portIndex, bitIndex2);
          storeScaledValue(splits[3], 1011, portIndex, bitIndex2);
          storeIntValue(splits[4], 1004, portIndex, bitIndex2);
          storeIntValue(splits[5], 1015, portIndex, bitIndex2);
          storeIntValue(splits[6], 1016, portIndex, bitIndex2);
          storeIntValue(splits[7], 1017, portIndex, bitIndex2);
          storeIntValue(splits[8], 1012, portIndex, bitIndex2);
          storeIntValue(splits[9], 1013, portIndex, bitIndex2);
          storeIntValue(splits[10], 1014, portIndex, bitIndex2);
          break;
        }
        returnDataError = 1;
        break;

      case 185:
        // Fixed 89-character reply checked against frame89Pattern, parsed like case 183 but for
        // unit bitIndex2 and its modulePresence slot, with event 409 + bitIndex2 - 1. statusBits
        // is loaded but not written back here.
        if ((tmpData.length() == 89) && (tmpData.charAt(0) == '(') && matchesFormat(tmpData, frame89Pattern))
        {
          statusBits = UpsCommands.getInt(Monitor1.pelreNex, 701, portIndex, bitIndex2, -1, 0);
          storeScaledValue(splits[1], 902, portIndex, bitIndex2);
          storeScaledValue(splits[2], 909, portIndex, bitIndex2);
          storeScaledValue(splits[3], 910, portIndex, bitIndex2);
          storeScaledValue(splits[4], 901, portIndex, bitIndex2);
          storeScaledValue(splits[8], 802, portIndex, bitIndex2);
          storeScaledValue(splits[9], 801, portIndex, bitIndex2);
          storeScaledValue(splits[10], 829, portIndex, bitIndex2);
          storeScaledValue(splits[11], 830, portIndex, bitIndex2);
          storeScaledValue(splits[12], 803, portIndex, bitIndex2);
          int workMode = -1;
          try
          {
            workMode = Integer.parseInt(splits[13], 16);
          }
          catch (Exception e) {}
          if (workMode != -1)
          {
            int oldMode = UpsCommands.getInt(Monitor1.pelreNex, 743, portIndex, bitIndex2, -1, 0);
            if (workMode == 6)
            {
              if (oldMode != 6)
              {
                UpsCommands.logEvent(409 + bitIndex2 - 1, portIndex, upsIndex);
                modulePresence[bitIndex2 - 1] = 1;
              }
            }
            else
            {
              UpsCommands.setValue(Monitor1.pelreNex, 725, -1, "", -1L, portIndex, bitIndex2, -1, 0);
              modulePresence[bitIndex2 - 1] = 0;
            }
            UpsCommands.setValue(Monitor1.pelreNex, 743, workMode, "", -1L, portIndex, bitIndex2, -1, 0);
          }
          // The formatted alarm codes from splits[14] are stored even when the work mode was not
          // valid hex.
          UpsCommands.setValue(Monitor1.pelreNex, 725, -1, formatAlarmCodes(splits[14]), -1L, portIndex, bitIndex2, -1, 0);
          if (modulePresence[bitIndex2 - 1] == 1)
          {
            modulePresence[bitIndex2 - 1] = 0;
            UpsCommands.setValue(Monitor1.pelreNex, 138, 3, "", -1L, portIndex, upsIndex, bitIndex2, 0);
          }
          break;
        }
        returnDataError = 1;
        break;

      // Cases 188 to 204 check the exact length, a leading '(' and the number of split fields.
      // They acknowledge the command and then pass one field to storeIndexedValue with a fixed key
      // and slot: key 1027 takes slots 0, 1 and 2 from 204, 188 and 196, and keys 1024, 1025 and
      // 1026 each take slots 0 and 1.
      case 188:
        if ((tmpData.length() == 7) && tmpData.startsWith("(") && (splits.length == 1))
        {
          acknowledgeCommand(188);
          storeIndexedValue(splits[0], 1027, portIndex, upsIndex, 1);
          break;
        }
        returnDataError = 1;
        break;

      case 190:
        if ((tmpData.length() == 10) && tmpData.startsWith("(") && (splits.length == 2))
        {
          acknowledgeCommand(190);
          storeIndexedValue(splits[1], 1025, portIndex, upsIndex, 0);
          break;
        }
        returnDataError = 1;
        break;

      case 192:
        if ((tmpData.length() == 10) && tmpData.startsWith("(") && (splits.length == 2))
        {
          acknowledgeCommand(192);
          storeIndexedValue(splits[1], 1024, portIndex, upsIndex, 0);
          break;
        }
        returnDataError = 1;
        break;

      case 196:
        if ((tmpData.length() == 7) && tmpData.startsWith("(") && (splits.length == 1))
        {
          acknowledgeCommand(196);
          storeIndexedValue(splits[0], 1027, portIndex, upsIndex, 2);
          break;
        }
        returnDataError = 1;
        break;

      case 198:
        if ((tmpData.length() == 10) && tmpData.startsWith("(") && (splits.length == 2))
        {
          acknowledgeCommand(198);
          storeIndexedValue(splits[1], 1025, portIndex, upsIndex, 1);
          break;
        }
        returnDataError = 1;
        break;

      case 200:
        if ((tmpData.length() == 10) && tmpData.startsWith("(") && (splits.length == 2))
        {
          acknowledgeCommand(200);
          storeIndexedValue(splits[1], 1024, portIndex, upsIndex, 1);
          break;
        }
        returnDataError = 1;
        break;

      case 202:
        if ((tmpData.length() == 6) && tmpData.startsWith("(") && (splits.length == 2))
        {
          acknowledgeCommand(202);
          storeIndexedValue(splits[1], 1026, portIndex, upsIndex, 0);
          break;
        }
        returnDataError = 1;
        break;

      case 203:
        if ((tmpData.length() == 6) && tmpData.startsWith("(") && (splits.length == 2))
        {
          acknowledgeCommand(203);
          storeIndexedValue(splits[1], 1026, portIndex, upsIndex, 1);
          break;
        }
        returnDataError = 1;
        break;

      case 204:
        if ((tmpData.length() == 7) && tmpData.startsWith("(") && (splits.length == 1))
        {
          acknowledgeCommand(204);
          storeIndexedValue(splits[0], 1027, portIndex, upsIndex, 0);
          break;
        }
        returnDataError = 1;
        break;

      default:
        // Command indexes without their own case go to parseReply, which receives the current
        // error flag and returns the new one.
        returnDataError = parseReply(tmpProtocol, tmpIndex, tmpData, returnDataError);
        break;
    }
    // Maps the error flag to the return value: -1 means rejected and 1 means accepted. The early
    // returns in cases 93 and 182 bypass this and always report 1.
    if (returnDataError == 1)
    {
      return -1;
    }
    return 1;
  }
}
