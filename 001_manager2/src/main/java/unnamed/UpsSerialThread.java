/*
 * Runs a background thread that talks to one UPS over a javax.comm serial port, set up from a port
 * index, a UPS index, a port name and a baud rate given to the constructor. The static tables hold
 * fixed integer code sequences. The many instance fields hold the counters, flags and buffers used
 * for the exchange. The run loop repeats three steps: reopen the port when commandCount is 1 or a
 * reset was requested, call poll when no poll is under way, then sleep for getIdleDelay. Opening
 * the port, polling and the delay are all done by other methods of this class.
 */
package unnamed;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.TooManyListenersException;
import java.util.Vector;
import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

public class UpsSerialThread
   extends Thread
   implements SerialPortEventListener
{
   /**
    * Loop condition for run. The thread keeps cycling until this becomes false, because neither a
    * caught exception nor an interrupted sleep ends the loop.
    */
   private boolean running = true;
   /**
    * Counts reconnect cycles in which upsType or state is still 0 on portIndex 4; once it passes
    * 3 while state is 0, 16 is written to entry 701.
    */
   private int pollCount = 0;
   /**
    * Set true while the portIndex 4 reconnect keeps errorCount at 1, and set false once state
    * reaches 1.
    */
   public boolean active = false;
   /* Consecutive readings with an output value below 200. */
   private int errorCount2 = 0;
   /**
    * Text sent in the current cycle; null means no command was built, and the send step is then
    * skipped.
    */
   String lastCommand;
   /**
    * Per-command wait limit, replaced by every in-range sendIndexedCommand from
    * CommandTable.intervals, so sendRawCommand waits as long as the last indexed command did.
    */
   int pollInterval = 200; // milliseconds
   private SerialPort serialPort;
   OutputStream outputStream;
   private InputStream inputStream;
   /**
    * Reply text built up by serialEvent across chunks; sendIndexedCommand logs and clears it after
    * parsing, while sendRawCommand returns it without clearing.
    */
   String address;
   /**
    * Used as the port-open flag: openPort sets it to 1 only after a successful open, and closePort
    * sets it back to 0; both only act when it has the expected value.
    */
   int byteCount = 0;
   int commandCount = 0;
   /**
    * Set to 1 while run reopens the port and set back to 0 only after openPort returns. If opening
    * throws, it stays at 1.
    */
   int busy = 0;
   /**
    * When this equals 1, the branches that test it still validate the reply but skip parsing and
    * retry requests, so nothing is stored and nothing is queued or resent. Branches 37, 38, 82
    * and 84 do not consult it at all.
    */
   public int errorCount = 0;
   /**
    * connect sets this to 0 on entry and to 1 only when a UPS is identified.
    */
   public int state = 0;
   /**
    * Byte count of the latest read in serialEvent, and also the index where the extra CR is stored.
    */
   private int sequence = 0;
   // one byte more than a single read can return, for the CR appended after the data
   private byte[] readBuffer = new byte[301];
   private String chunk;
   /**
    * Name of Port
    */
   private String portName = "";
   /**
    * Starting value from the constructor. Run replaces it with the value read from Settings each
    * time it reopens the port.
    */
   private int baudRate = 2400;
   /**
    * First index of every Monitor1.platform access below. Together with upsIndex, bitIndex2 or a
    * fixed unit such as 0 or 61, it selects the record that a value goes to.
    */
   int portIndex = 0;
   /**
    * Unit cursor for the per-unit replies. Indexes 55, 56, 57 and 140 file their values under
    * bitIndex2 + 1, so a cursor of 0 writes unit 1. Index 58 steps it back by one when the unit
    * address cannot be parsed and lineFaults is below 3. The index 76 reply resets it to 0 when a
    * fault clears.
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
    * Counts polling cycles; the port reopen happens when it passes 100, and it is then reset to
    * 0.
    */
   private int idleCounter = 0;
   /**
    * Set to 1 when an index 55 or 140 reply shows any tracked status bit set, whether or not the
    * bit is new. The index 76 reply turns it into bit 0x00000008 of the unit 0 status word and
    * clears it.
    */
   private int alarmFlagA = 0;
   /**
    * Plays the same role for index 57 replies. The index 76 reply folds it into bit 0x00000004
    * and clears it.
    */
   private int alarmFlagB = 0;
   /**
    * Plays the same role for index 56 replies. The index 76 reply folds it into bit 0x00000002
    * and clears it.
    */
   private int alarmFlagC = 0;
   /**
    * Compared against 3 when an index 58 reply carries an unreadable unit address. Indexes 58, 59
    * and 60 reset it to 0 once they have read their first measurement field.
    */
   private int lineFaults = 0;
   /**
    * Read and reset by the work-mode reply (index 48) for upsType 19, 26 and 32. While it is 1,
    * any mode other than 8 sets status bit 64 and logs event 7. Every such reply that passes the
    * shape check sets it back to 0.
    */
   private int batteryTestFlag = 0;
   /**
    * Used as a reply-complete flag rather than a count: the senders reset it to 0 before waiting,
    * and serialEvent sets it to 1 when the last received byte is CR or LF, which ends the wait
    * early.
    */
   private int checksumErrors = 0;
   /**
    * 0 means no poll is in progress. Run sets it to 1 around the poll call and resets it to 0
    * afterwards, and also in its catch block, so a poll that throws does not block later polls.
    */
   private int pollState = 0;
   private int retryCount = 0;
   /**
    * Position in the current command table; kept across calls and wrapped back to 0 by
    * nextIdleCommand when it runs past the last entry.
    */
   private int cmdIndex = 0;
   /**
    * Both arrays have 128 entries. Their index fields, cmdIndex and historyPos, start at 0 and the
    * constructor sets them to 0 again.
    */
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
   /**
    * Model code set by the model reply (index 39) from two hex digits, with code 4 stored as 104.
    * Most branches read it to pick a reply length or a field offset, and to choose between
    * logging an event and raising an alarm.
    */
   int upsType = 0;
   int commandCode = 0;
   /**
    * Set when certain warning bits such as 4, 4096 or 8192 are cleared during a parse, and
    * consumed at the end. If the remaining warning bits are all clear, event 403 is logged and
    * the flag returns to 0. Branches 21, 38 and 82 zero it first so a flag left by an earlier
    * reply cannot trigger the check.
    */
   private int alarmFlag = 0;
   /**
    * Used by upsType 3 as a count of consecutive cycles where isCtsLost is true, capped at 3.
    */
   private int lineVoltage = 0;
   /**
    * Used by upsType 3 as a count of consecutive cycles where isCarrierLost is true, capped at 3.
    */
   private int alarmCount = 0;
   /**
    * Cursor into the list walked by sendCommandSequence. Reset to 0 at the end of that list, by
    * markResponding, by tryProtocol, when no modules are reported, and in reportInvalidData for
    * upsType 12 and 16.
    */
   int cmdIndex2 = 0;
   /**
    * Unit index for most stored values. Case 20 overwrites it with 0 for types 8 and 17 when
    * errorCount is not 1, and later writes in the same call then go to unit 0.
    */
   public int upsIndex = 0;
   /**
    Index into the module command list.
    */
   private int shutdownTimer = 0;
   /**
    * One 16-bit mask per group, read with index byteIndex - 1 and bit bitIndex - 1; a unit is
    * picked only if its bit is set here as well as in the id-731 value for its group.
    */
   private int[] bitBuffer = new int[8]; /* 128 coded output bits */
   /**
    * Makes the all-cabinets-off handling in case 20 fire on edges only: unit 0 is reset once when
    * the condition begins, and flag Integer.MIN_VALUE is cleared once when it ends.
    */
   private int allOffFlag = 0;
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
    * Reset to 0 whenever the command comes from nextIdleCommand or nextCommand; a value of 1
    * makes codes 55 to 57 and 140 send the stored string instead of a built one.
    */
   private int alarmCode = 0;
   /**
    * Becomes 1 after a reply containing "PADA", or after an index 76 reply whose first field is
    * 1. The next index 76 reply with first field 0 clears it. That reply resets waitingForAck,
    * counter and the cursors only while this field is 1.
    */
   private int faultCode = 0;
   /**
    * Consumed once by nextCommand's default branch: when set, the protocol command list is sent
    * and the flag is cleared in the same call.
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
   private static int[] defaultCommands;
   private static int[] commandCodes;
   private static int[] modeCodes;
   /**
    * Declared without initializers, so these start as null; sendCommandSequence records nothing when
    * commandCodesFor yields null.
    */
   private static int[] commands4;
   private static int[] commands104;
   private static int[] commands19;
   private static int[] commands32;
   private static int[] alarmCodes;
   private static int[] commands26;
   private static int[] commands12;
   private static int[] protocolCodesB;
   private static int[] batteryCodes;
   private static int[] commands16Status1;
   private static int[] commands16Status0;
   private static int[] commands5;
   private static int[] loadCodes;
   private static int[] loopCommands;
   /**
    * Only element 0 is ever read, as the command sent on the bypass path or when no group is
    * enabled for upsType 8.
    */
   private static int[] idleSequence8;
   /**
    * Command table for upsType 8, indexed by cmdIndex in the range 0..4.
    */
   private static int[] bypassCodes;
   private static int[] chargerCodes;
   /**
    * Command table for upsType 17, indexed by cmdIndex in the range 0..5; chargerCodes[0] plays
    * the idle role for this type.
    */
   private static int[] faultCodes;
   private static int[] commands21Default;
   private static int[] commands21Status1;
   private static int[] commands15;
   private static int[] commands33;
   private static int[] alarmFlagCodes;
   private static int[] commands13;
   private static int[] sensorCodes;
   private static int[] commands18;
   private static int[] statsCodes;
   private static int[] commands11;
   private static int[] currentCodes;
   private static int[] frequencyCodes;
   private static int[] unitCodes;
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
   private int[] modulePresence = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
   private int responseLength = 0;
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
    * Taken from CommandTable.flags; any nonzero value makes both senders skip waiting for
    * and reading a reply.
    */
   int commandFlags = 0; // current command flags
   private int lastResult = 0;
   /**
    * Once set by the model 14/25 serial scan, later scans use the second command set (140/55, 57,
    * 56) and stop syncing the serial banks.
    */
   boolean waitingForAck = false;
   /**
    * Set after the one-time batch of queued commands for models 14 and 25, so the batch is queued
    * only once per scan.
    */
   private boolean extendedMode = false;
   /**
    * This vector and the two below are replaced with new empty vectors, not cleared in place,
    * when an index 76 reply is rejected and reportInvalidData agrees. Any other reference to an old
    * vector keeps its contents.
    */
   private Vector pendingCommands = new Vector<>(); //serial number bank1
   private Vector commandQueue2 = new Vector<>(); //serial number bank2
   private Vector eventQueue = new Vector<>(); //serial number bank3
   /**
    * Per-command send counters used by allowCommand; it must be assigned before allowCommand,
    * acknowledgeCommand or clearCommandCounts run, since each of them dereferences it.
    */
   private HashMap commandMap;
   String logPrefix;
   /**
    * While false, the next wrap of a polled list records the protocol's extra commands. The wrap
    * then sets it to true, and reportInvalidData sets it back to false when the link is declared
    * lost.
    */
   private boolean firstPoll;
   /**
    * When true, run closes the current port before opening it again.
    */
   boolean resetRequested;
   /**
    * Incremented on each reportInvalidData call made while status bit 16 is set; taken modulo 3 to
    * request a reset on every third such call.
    */
   private int sentCount;
   /**
    * When it is 1, upsType 3 pulses DTR and resets it to 0.
    */
   private int receivedCount;
   private boolean threadRunning = true;
   int command = 0;
   int pollMode = 0;
   /**
    * The same one-shot marker as modulePresence, for the module reported at the fixed unit 61 in
    * case 183.
    */
   private int bypassModulePresence = 0;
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
   /**
    * Defers the value 138 = 3 write in case 21 until after the fault codes are stored. It is set
    * when status bit 1 rises for non-type-8 units or in remote mode, and cleared as soon as the
    * write happens.
    */
   private int ackFlag = 0;

    /**
     * Fills the code tables once, when the class loads. The arrays are static, so all instances
     * share them and changing an entry affects every UPS thread.
     */
    static
    {
        defaultCommands = new int[] {
            '\002', '\004', '\005', '\022', 'x'
        };
        commandCodes = new int[] {
            23
        };
        modeCodes = new int[] {
            4, 1
        };
        int ai[] = {
            19, 29, 4, 1, 158, 88
        };
        commands4 = new int[] {
            19, 29, 1, 158, 88
        };
        commands104 = new int[] {
            19, 1, 48, 29, 88, 89, 158, 88
        };
        commands19 = new int[] {
            93
        };
        commands32 = new int[] {
            48, 2, 120, 88, 139, 202, 203, 204, 188, 196
        };
        alarmCodes = new int[] {
            19, 5, 119, 29, 94, 40, 42, 190, 198, 192, 
            200
        };
        commands26 = new int[] {
            48, 2, 120, 19, 48, 2, 120, 5, 48, 2, 
            120, 119, 48, 2, 120, 29, 48, 2, 120, 94
        };
        ai = (new int[] {
            19, 29, 4, 1, 27, 158, 88
        });
        commands12 = new int[] {
            19, 29, 1, 158, 88, 202, 203, 204, 188, 196
        };
        protocolCodesB = new int[] {
            30, 28, 27, 26, 25, 24, 190, 198, 192, 200
        };
        batteryCodes = new int[] {
            19, 29, 1, 48, 27, 46, 158, 88
        };
        commands16Status1 = new int[] {
            19, 19, 19, 19, 19
        };
        commands16Status0 = new int[] {
            1, 30, 29, 28, 27, 26, 25, 40, 42, 44, 
            46, 51, 53, 24
        };
        commands5 = new int[] {
            21, 22, 139
        };
        loadCodes = (new int[] {
            20
        });
        (new int[1])[0] = 20;
        loopCommands = new int[] {
            21, 22
        };
        idleSequence8 = new int[] {
            20
        };
        (new int[1])[0] = 20;
        bypassCodes = new int[] {
            20, 37, 38, 21, 22
        };
        chargerCodes = new int[] {
            20
        };
        (new int[1])[0] = 20;
        faultCodes = new int[] {
            20, 37, 82, 83, 84, 22
        };
        commands21Default = new int[] {
            126, 127, 122, 123, 124, 125
        };
        commands21Status1 = new int[] {
            39
        };
        commands15 = new int[] {
            20
        };
        commands33 = new int[] {
            20, 22, 139, 82, 138, 29, 202, 203, 204, 188, 
            196
        };
        alarmFlagCodes = new int[] {
            5, 19, 40, 42, 119, 190, 198, 192, 200
        };
        commands13 = new int[] {
            82, 22, 161, 93
        };
        sensorCodes = new int[] {
            5, 28, 162, 166, 170, 172, 168, 53
        };
        commands18 = new int[] {
            82, 22, 93
        };
        statsCodes = new int[] {
            178, 162, 174, 53, 5, 166, 51
        };
        commands11 = new int[] {
            82, 139, 22, 182, 183, 93
        };
        currentCodes = new int[] {
            51, 53, 180, 159, 25
        };
        frequencyCodes = new int[] {
            84, 184
        };
        unitCodes = new int[] {
            185
        };
        ai = (new int[] {
            6, 12, 47, 51, 55, 61, 65, 70, 73
        });
        ai = (new int[] {
            6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 
            66, 70
        });
        frame96Pattern = new int[] {
            6, 12, 18, 23, 29, 35, 41, 46, 52, 58, 
            64, 69, 71, 80, 89
        };
        ai = (new int[] {
            6, 12, 18, 23, 29, 35, 41, 46, 50, 54, 
            58, 64, 70, 75, 81, 85, 88, 97, 106
        });
        frame89Pattern = new int[] {
            3, 9, 15, 21, 26, 31, 36, 41, 47, 53, 
            58, 63, 68, 70, 79
        };
        ai = (new int[] {
            3, 9, 15, 21, 26, 32, 38, 44, 49, 55, 
            61, 67, 73, 78, 80, 89
        });
        fanCodes = new int[] {
            3, 9, 15, 21, 25, 31, 37, 43, 49, 55
        };
    }

   /**
    * Stores the port and UPS identifiers and zeroes the poll, retry and checksum counters. It then
    * calls UpsCommands.reloadSettings, clearCommandCounts and describe in that order, so logPrefix
    * is built only after the port name, indexes and baud rate are assigned. Nothing here opens the port:
    * run does that when commandCount is 1 or resetRequested is set.
    */
   UpsSerialThread(long minPrime, int portIndex, int upsCounter, String sPortName, int baudRate)
   {
      System.currentTimeMillis();
      commandMap = new HashMap<>();
      logPrefix = "";
      firstPoll = false;
      resetRequested = false;
      sentCount = 0;
      receivedCount = 0;
      this.portIndex = portIndex;
      upsIndex = upsCounter;
      portName = sPortName;
      this.baudRate = baudRate;
      pollState = 0;
      cmdIndex = 0;
      retryCount = 0;
      bitIndex = 0;
      historyPos = 0;
      checksumErrors = 0;
      address = "";
      UpsCommands.reloadSettings(Monitor1.platform);
      clearCommandCounts();
      logPrefix = describe();
   }

   @Override
   public void run()
   {
      while (running) {
         try {
            // (Re)open the port when a reconnect was asked for
            if (commandCount == 1 || resetRequested) {
               busy = 1;
               if (resetRequested) {
                  // Only a requested reset closes the port first. The commandCount == 1 path opens
                  // without closing anything.
                  closePort();
               }
               // Cleared before openPort is called. If opening throws after a reset, the reset is
               // not attempted again unless it is requested again.
               resetRequested = false;
               // The baud rate comes from Settings on every reopen, so a changed setting takes
               // effect at the next reconnect. The constructor's value is overwritten.
               baudRate = UpsCommands.readValue(Monitor1.platform, 2206, portIndex, 0);
               openPort(baudRate);
               // Reset only after a successful open. If openPort throws while commandCount is 1,
               // the count stays 1 and the next pass tries to open the port again.
               commandCount = 0;
               busy = 0;
            }
            // Skips polling while pollState is non-zero. The guard is set before poll and cleared
            // after it.
            if (pollState == 0) {
               pollState = 1;
               poll();
               pollState = 0;
            }
            try {
               // An interrupt only cuts this sleep short and is ignored. The loop continues, so
               // interrupting the thread does not stop it.
               Thread.sleep(getIdleDelay());
            } catch (InterruptedException e) {}
         } catch (Exception e) {
            // Clears the poll guard in case poll threw. The error is then printed and written to
            // ErrorLog, and the loop goes on to its next pass without backing off.
            pollState = 0;
            e.printStackTrace();
            DebugLog.errorLog(new StringBuilder("threadcom1 error:").append(e.toString()).toString());
         }
      }
   }

    /**************************************************************************/

	void poll() {

		// Offset derived from bitIndex2 for codes 55 to 60 and 140 in types 14 and 25; other codes
		// leave it at 0.
		int recordIndex = 0;

		// Nothing is sent or checked in a cycle where isOutputMissing reports true.
		if (isOutputMissing() == true)
			return;

		// Every path through this block returns, so a reconnect cycle never sends a command.
		if (errorCount == 1) {

			// connect() runs before errorCount is cleared; only the portIndex 4 checks below can
			// set it back to 1 for another reconnect cycle.
			connect();
			errorCount = 0;

			if (portIndex == 4) {

				// Keeping errorCount at 1 brings the next call back here until both upsType and
				// state are nonzero.
				if (this.upsType == 0 || this.state == 0) {

					pollCount++;

					errorCount = 1;
					active = true;

				}


				// pollCount goes 1, 2, 3, 4 on successive cycles with state 0, so 16 is first
				// written on the fourth such cycle.
				if (pollCount > 3 && this.state == 0) {

					UpsCommands.setValue(Monitor1.platform, 701, 16, "", -1, portIndex, upsIndex, -1, 0);
				}

				else if (this.state == 1) {

					// Once state is 1 the retry stops: 0 is written to 701 and both errorCount and
					// active are cleared.
					UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1, portIndex, upsIndex, -1, 0);
					errorCount = 0;
					active = false;

				}

			}

			// Entries 705 and 706 are zeroed under upsIndex for portIndex 4 with any upsType other
			// than 8, 6, 17, 25 and 14; every other case writes them under index 0.
			if ((portIndex == 4 && this.upsType != 8 && this.upsType != 6 && this.upsType != 17 && this.upsType != 25 && this.upsType != 14))
			{
				UpsCommands.setValue(Monitor1.platform, 705, 0, "", -1, portIndex,upsIndex, -1, 0);
				UpsCommands.setValue(Monitor1.platform, 706, 0, "", -1, portIndex,upsIndex, -1, 0);

				return;

			} else {
				UpsCommands.setValue(Monitor1.platform, 705, 0, "", -1, portIndex,0, -1, 0);
				UpsCommands.setValue(Monitor1.platform, 706, 0, "", -1, portIndex,0, -1, 0);

				return;
			}

		}

		{

			// reopen the port at 2400 baud after every 100 idle polls
			idleCounter++;

			// The counter reaches 101 before this fires, so the reopen happens every 101 cycles
			// and the counter restarts at 0.
			if (idleCounter > 100) {

				idleCounter = 0;

                // For any other equipmentType the counter is still reset, but the port is left as
                // it is.
                if (Monitor1.platform == 21) {

					closePort();

					try {

						// An interrupt during the pause is swallowed, and openPort still runs.
						Thread.sleep(200);

					} catch (InterruptedException ie) {}

					openPort(2400);
				}
			}

				// Cleared first so a case that builds nothing leaves it null and the send is
				// skipped.
				lastCommand = null;
				// -1 marks no command chosen yet; every source below is tried only while it is
				// still -1.
				int cmd = -1;

                // a pending bit command goes first, then the queued commands
                if ((cmd = nextQueuedCommand()) == -1 && cmdIndex != 0) {
                    // The index moves before the read, so with cmdIndex 5 this reads
                    // commandQueue[6].
                    cmdIndex++;

                    // At 120 the index goes back to 0 and commandQueue[0] is read; with cmdIndex
                    // then 0, the next cycles no longer read the queue.
                    if (cmdIndex >= 120 || cmdIndex < 0) { cmdIndex = 0; }
					cmd = commandQueue[cmdIndex];
				}

				// Types 8 and 17 draw from nextIdleCommand and all others from nextCommand;
				// alarmCode is cleared because the command did not come from the bit or queue
				// path.
				if (cmd == -1) {

                    if (upsType == 8 || upsType == 17) {
						cmd = nextIdleCommand();

					} else {
						cmd = nextCommand();
					}

					alarmCode = 0;

				}

				// The same selection is tried once more; if it still gives -1, commandCode stays
				// -1 and the range checks below build no command.
				if (cmd == -1) {

                    if (upsType == 8 || upsType == 17) {
						cmd = nextIdleCommand();

					} else {
						cmd = nextCommand();
					}

					alarmCode = 0;
				}

                // commandCode is used by the builders below and passed to sendRawCommand and the
                // parsers.
                commandCode = cmd;

                // Each case builds lastCommand in the form its UPS family expects; default covers
                // every upsType not listed.
                switch (upsType) {

                    // This type sends no text: lastCommand stays null and the modem line signals
                    // are read instead.
                    case 3:

                        lastCommand = null;

						// Reading the stored value first keeps bits set in earlier cycles, so each
						// alarm is raised or cleared only on a change.
						statusBits = UpsCommands.getValue(Monitor1.platform,701,this.portIndex,this.upsIndex,-1,0);

						// When checkLineSignals fails, control goes to the else branch, which
						// raises alarm 16 instead of checking CTS and carrier.
						if (checkLineSignals()) {

							if (errorCount != 1) {

								// Bit 16 and its alarm are cleared once the signals are readable
								// again.
								if (BitUtil.testBit(statusBits, 16) == 1) {
									statusBits = BitUtil.clearBit(statusBits, 16);
									UpsCommands.clearAlarm(16, upsType, this.portIndex, this.upsIndex);
								}

								clearLostCounters(this.portIndex, this.upsIndex);

							}

							if (receivedCount == 1) {
								pulseDtr();
								receivedCount = 0;
							}

							// The alarm needs three bad cycles in a row: the counter goes 1, 2, 3
							// and bit 32 is set on the third; after that it stays at 3 and the set
							// bit stops a repeat.
							if (isCtsLost()) {

								lineVoltage++;

								if (lineVoltage > 3) {
									lineVoltage = 3;
								}

								if (BitUtil.testBit(statusBits, 32) == 0 && lineVoltage >= 3)	{
									statusBits = BitUtil.setBit(statusBits, 32);
									// This alarm is raised and cleared with upsIndex 0, not
									// this.upsIndex.
									UpsCommands.reportStatusBit(32, upsType, this.portIndex, 0);
								}

							} else {

								// One good cycle resets the count, so a later loss again needs
								// three cycles.
								lineVoltage = 0;

								if (BitUtil.testBit(statusBits, 32) == 1) {
									statusBits = BitUtil.clearBit(statusBits, 32);
									UpsCommands.clearAlarm(32,upsType,this.portIndex,0);
								}
							}

							// Same three-cycle rule as CTS, for bit 2: on the third bad cycle it
							// logs 1, writes 1 to entry 138 and notifies 4; on recovery it logs
							// 405.
							if (isCarrierLost()) {

								alarmCount++;

								if (alarmCount > 3)	{
									alarmCount = 3;
								}

								if (BitUtil.testBit(statusBits, 2) != 1 && alarmCount == 3) {

									statusBits = BitUtil.setBit(statusBits, 2);
									UpsCommands.addEvent(1, this.portIndex, this.upsIndex);
									UpsCommands.setValue(Monitor1.platform, 138, 1, "", -1, this.portIndex, this.upsIndex, -1, 0);
									UpsCommands.postAction(4,this.portIndex,this.upsIndex);
								}

							} else {

								alarmCount = 0;

								if (BitUtil.testBit(statusBits, 2) == 1) {

									statusBits = BitUtil.clearBit(statusBits, 2);
									UpsCommands.addEvent(405, this.portIndex, this.upsIndex);
								}
							}

							// Written back once after both checks, so the bit changes above take
							// effect together.
							UpsCommands.setValue(Monitor1.platform,701,statusBits,"",-1,this.portIndex,this.upsIndex,-1,0);

						} else {

							// While errorCount is 1 this path does nothing.
							if (errorCount != 1) {

								reportInvalidData("", this.portIndex, this.upsIndex);

								// The test uses the value read from 701 above; this path writes
								// nothing back to that entry.
								if (BitUtil.testBit(statusBits, 16) == 0)
									UpsCommands.reportStatusBit(16,upsType, this.portIndex, this.upsIndex);
							}

						}

                        break;

                    case 6:

                        // The range 0..204 guards every CommandTable array index below; -1 or a
                        // larger code builds no command.
                        if (commandCode >= 0 && commandCode < 205) {

                            int cmd1 = CommandTable.defaultInterval;
                            pollInterval = CommandTable.intervals[commandCode];
                            commandFlags = CommandTable.flags[commandCode];

                            // These codes send the stored string under 119 with index 0 plus the
                            // terminator, not the table text.
                            switch (commandCode) {

                                case 6:
                                case 8:

                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                {
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, 0, -1, 0) + CommandTable.terminator;
                                }
                                break;

                                case 21:
                                case 22:
                                {
                                    String byte_;

                                    try {
                                        // bitIndex2 becomes the command argument in upper-case
                                        // hex.
                                        byte_ = Integer.toHexString(bitIndex2).toUpperCase();

                                    } catch (Exception e) {
                                        byte_ = "999";
                                    }

                                    // One hex digit is padded: bitIndex2 10 gives "A" and the
                                    // command ends ",0A"; 31 gives ",1F". Three or more digits,
                                    // including the eight of a negative value and the "999"
                                    // fallback, send the command with no argument.
                                    if (byte_.length() == 1) {

                                        lastCommand = CommandTable.commands[commandCode] + ",0";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

                                    } else if (byte_.length() == 2) {

                                        lastCommand = CommandTable.commands[commandCode] + ",";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

                                    } else {

                                        lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;

                                    }

                                }
                                break;

                                default:
                                {
                                    lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;
                                }
                                break;

                            }

                        }
                        break;

                    case 8:
                    case 17:

                        if (commandCode >= 0 && commandCode < 205) {

                            int cmd1 = CommandTable.defaultInterval;
                            pollInterval = CommandTable.intervals[commandCode];
                            commandFlags = CommandTable.flags[commandCode];

                            switch (commandCode) {

								case 8:
								case 9:
								case 10:

									// Type 17 marks two pending entries, 82 and 83, and type 8
									// marks only 38, before the stored string is sent.
									if (this.upsType == 17) {

										UpsCommands.setPending(Monitor1.platform, 112, portIndex, 82, 0L, 0);
										UpsCommands.setPending(Monitor1.platform, 112, portIndex, 83, 0L, 0);

									} else {

										UpsCommands.setPending(Monitor1.platform, 112, portIndex, 38, 0L, 0);
									}

									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, 0, -1, 0) + CommandTable.terminator;

									break;

								case 6:
								case 11:
								case 12:
								case 13:

								case 14:
								case 15:
								case 16:
								case 17:

                                lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, 0, -1, 0) + CommandTable.terminator;
									break;


								case 21:
								case 22:
								case 84:
								{
									String byte_;

									// Both numbers are decimal, and bitIndex2 is padded to two
									// digits: byteIndex 3 with bitIndex2 7 gives ",03,07", and
									// with 12 gives ",03,12". byteIndex always gets a leading 0,
									// whatever its width.
									if (bitIndex2 < 10) {
										byte_ = ",0" + String.valueOf(byteIndex);
										byte_ += ",0";
										byte_ += String.valueOf(bitIndex2);

									} else {
										byte_ = ",0" +  String.valueOf(byteIndex);
										byte_ += ",";
										byte_ += String.valueOf(bitIndex2);
									}

									lastCommand = CommandTable.commands[commandCode] + byte_;
									lastCommand += CommandTable.terminator;

								}
								break;

								// Only byteIndex is sent here, with the same leading 0.
								case 37:
								{
									String byte_;
									byte_ = ",0" + String.valueOf(byteIndex);
									lastCommand = CommandTable.commands[commandCode] + byte_;
									lastCommand += CommandTable.terminator;
								}
								break;

								default:
									lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;

									break;
                            }
                        }

						break;

                    case 25:
                    case 14:

                        if (commandCode >= 0 && commandCode < 205) {

                            // The offset is taken from bitIndex2 per code: with bitIndex2 30, code
                            // 56 gives 3 and code 57 gives 6; codes 55, 58 and 140 use bitIndex2
                            // as it is.
                            if (commandCode == 55 || commandCode == 58 || commandCode == 140) {
                                recordIndex = bitIndex2;

                            } else if (commandCode == 57 || commandCode == 60) {
                                recordIndex = bitIndex2 - 24;

                            } else if (commandCode == 56 || commandCode == 59) {
                                recordIndex = bitIndex2 - 27;
                            }

                            switch (commandCode) {

								case 15:
								case 61:
								case 62:
								case 63:
								case 64:
								case 65:
								case 66:
								case 67:
								case 68:
								case 69:
								case 70:
								case 71:
								case 72:
								case 73:
								case 74:
								case 75:
                                case 77:
								case 78:
								case 79:
								case 80:
								case 81:
								case 85:
								case 86:
								case 143:
								case 144:
								case 145:
								case 146:
								case 156:

                                {
									// All these codes send the stored string under 119; for type
									// 25, most of them also mark one pending entry, chosen by
									// code.
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, 0, -1, 0) + CommandTable.terminator;
                                    
                                    int cmd1 = CommandTable.defaultInterval;
                                    pollInterval = CommandTable.intervals[commandCode];
                                    commandFlags = CommandTable.flags[commandCode];

									if (upsType == 25) {

										if (commandCode == 15)
											UpsCommands.setPending(Monitor1.platform, 112, portIndex, 147, 0L, 0);
										else if (commandCode == 75)
											UpsCommands.setPending(Monitor1.platform, 112, portIndex, 148, 0L, 0);
										else if (commandCode == 63)
											UpsCommands.setPending(Monitor1.platform, 112, portIndex, 149, 0L, 0);
										else if (commandCode == 62)
											UpsCommands.setPending(Monitor1.platform, 112, portIndex, 150, 0L, 0);
										else if (commandCode == 64)
											UpsCommands.setPending(Monitor1.platform, 112, portIndex, 151, 0L, 0);
										else if (commandCode == 65)
											UpsCommands.setPending(Monitor1.platform, 112, portIndex, 152, 0L, 0);
										else if (commandCode == 66)
											UpsCommands.setPending(Monitor1.platform, 112, portIndex, 153, 0L, 0);
										else if (commandCode == 67)
											UpsCommands.setPending(Monitor1.platform, 112, portIndex, 154, 0L, 0);
										else if (commandCode == 68)
											UpsCommands.setPending(Monitor1.platform, 112, portIndex, 155, 0L, 0);
										else if (commandCode == 144)
											UpsCommands.setPending(Monitor1.platform, 112, portIndex, 141, 0L, 0);
										else if (commandCode == 145)
											UpsCommands.setPending(Monitor1.platform, 112, portIndex, 142, 0L, 0);
										else if (commandCode == 69)
                                        {
                                            // the two hex digits after the first comma are the inverter address
                                            int addr = -1;
                                            // If the stored text has ",1F" after its first comma,
                                            // addr is 31 and commands[156] + "1F" is queued as
                                            // code 156. With no comma, too few characters or
                                            // non-hex text, addr stays -1 and nothing is queued.
                                            int commaIndex = -1;
                                            if ((commaIndex = lastCommand.indexOf(",")) != -1) {
                                                try {
                                                    addr = Integer.parseInt(lastCommand.substring(commaIndex + 1, commaIndex + 3),16);
                                                }
                                                catch (Exception e){
                                                }
                                            }
                                            // The substring here is safe to repeat, because it
                                            // already parsed once inside the try above.
                                            if (addr >= 0 && addr <= 255) {
                                                String addy;
                                                addy = CommandTable.commands[156] + lastCommand.substring(commaIndex + 1,commaIndex + 3);
                                                UpsCommands.addCommand(addy, 156,portIndex,0);
                                            }
                                        }

									}

                                    // This runs for both type 14 and type 25.
                                    if (commandCode == 146) {

                                        // the digit after "DS" is the dry contact address
                                        int contactAddress = 0;
                                        int commaIndex = 0;
                                        if ((commaIndex = lastCommand.indexOf("DS")) != -1) {
                                            try {
                                                contactAddress = Integer.parseInt(lastCommand.substring(commaIndex + 2, commaIndex + 3));
                                            } catch (Exception e) {
                                            }
                                        }

                                        if (contactAddress > 0 && contactAddress <= 5) {
                                            String ds = CommandTable.commands[143] + Integer.toString(contactAddress);
                                            UpsCommands.addCommand(ds,143,portIndex,0);
                                        }

                                    }

                                }
								break;

								case 55:
								case 56:
								case 57:

								case 140:


								{

                                    // With alarmCode 1 the stored string is sent instead of a
                                    // built record request.
                                    if (alarmCode == 1) {
										lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, 0, -1, 0) + CommandTable.terminator;
                                    }
									else {

										String byte_;

										try {

											// recordIndex is in hex after an extra "0": code 57
											// with bitIndex2 26 gives recordIndex 2 and sends
											// commands[57] + "0,02". A bitIndex2 below the offset
											// gives a negative value whose eight hex digits send
											// no argument.
											byte_ = Integer.toHexString(recordIndex).toUpperCase();

										} catch (Exception e) {

											byte_ = "999";
										}

										if (byte_.length() == 1) {

                                            lastCommand = CommandTable.commands[commandCode] + "0";
											lastCommand = lastCommand + ",0";
											lastCommand= lastCommand + byte_;
											lastCommand += CommandTable.terminator;

										} else if (byte_.length() == 2) {

                                            lastCommand = CommandTable.commands[commandCode] + "0";
											lastCommand = lastCommand + ",";
											lastCommand = lastCommand + byte_;
											lastCommand += CommandTable.terminator;

										}
										else {

                                            lastCommand = CommandTable.commands[commandCode] +  CommandTable.terminator;
                                        }
									}

                                    int cmd1 = CommandTable.defaultInterval;
                                    pollInterval = CommandTable.intervals[commandCode];
                                    commandFlags = CommandTable.flags[commandCode];

                                }
								break;

								// Same hex argument as above, but with no extra "0" after the
								// command and no alarmCode check.
								case 58:
								case 59:
								case 60:

								{

									String byte_;
									try {

										byte_ = Integer.toHexString(recordIndex).toUpperCase();

									} catch (Exception e) {

										byte_ = "999";
									}

									if (byte_.length() == 1) {

										lastCommand = CommandTable.commands[commandCode] + ",0";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

									} else if (byte_.length() == 2) {

										lastCommand = CommandTable.commands[commandCode] + ",";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

									} else {
										lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;
                                        }

                                    int cmd1 = CommandTable.defaultInterval;
                                    pollInterval = CommandTable.intervals[commandCode];
                                    commandFlags = CommandTable.flags[commandCode];

                                }
								break;

								default:
								{
									lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;

                                    int cmd1 = CommandTable.defaultInterval;
                                    pollInterval = CommandTable.intervals[commandCode];
                                    commandFlags = CommandTable.flags[commandCode];
								}
								break;
                            }
                        }
                        break;

                    default:

                        // Same range guard as the other types; interval and flags are set before
                        // any code-specific text.
                        if (commandCode >= 0 && commandCode < 205) {

                            int cmd1 = CommandTable.defaultInterval;
                            pollInterval = CommandTable.intervals[commandCode];
                            commandFlags = CommandTable.flags[commandCode];

                            switch (commandCode) {

								// These codes send the stored string under 119 with this.upsIndex,
								// not 0, and mark pending entry 5.
								case 6:
								case 7:
								case 16:
								case 17:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 5, upsIndex, 0);
								}
								break;

								case 8:
								case 9:
								case 10:
								case 11:
								case 12:
								case 13:
								case 14:
								case 15:

								{
									// Code 8 also marks pending entries for types 26, 15 and 33;
									// other codes in this group only send the stored string.
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									if (commandCode == 8 && this.upsType==26) UpsCommands.setPending(Monitor1.platform, 112, portIndex, 2, upsIndex, 0);

                                    if (commandCode == 8 && (this.upsType==15 || this.upsType==33)) {
										UpsCommands.setPending(Monitor1.platform, 112, portIndex, 82, upsIndex, 0);
										UpsCommands.setPending(Monitor1.platform, 112, portIndex, 82, upsIndex, 0);
										UpsCommands.setPending(Monitor1.platform, 112, portIndex, 82, upsIndex, 0);
                                    }
									
                                }
								break;

								case 20:
								case 21:
								case 22:
								{
									String byte_;

									// The argument here comes from entry 2204 for this UPS, not
									// from bitIndex2, with the same hex padding and no-argument
									// fallback.
									int port = UpsCommands.getPortUpsInt(Monitor1.platform, 2204, portIndex, 0, upsIndex);

									try {

										byte_ = Integer.toHexString(port).toUpperCase();

									} catch (Exception e) {
										byte_ = "999";
									}

									if (byte_.length() == 1) {

                                        lastCommand = CommandTable.commands[commandCode] + ",0";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

									} else if (byte_.length() == 2) {

                                        lastCommand = CommandTable.commands[commandCode] + ",";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

									} else {
                                        lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;
									}

                                }
								break;

								// Codes 31 to 36 each send the stored string and mark their own
								// pending entry, for example 31 marks 24 and 35 marks 19.
								case 31:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 24, upsIndex, 0);
								}
								break;

								case 32:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0)  + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 25, upsIndex, 0);
								}
								break;

								case 33:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 26, upsIndex, 0);
								}
								break;

								case 34:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 27, upsIndex, 0);
								}
								break;

								case 35:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 19, upsIndex, 0);
								}
								break;

								case 36:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 28, upsIndex, 0);

								}
								break;

								// For 41 the entry marked is 40, and for 163 it is 162.
								case 41:
								case 43:
								case 45:
								case 47:
								case 52:
								case 54:
								case 163:
								case 165:
								case 167:
								case 169:
								case 171:
								case 173:
								case 175:
								case 177:
								case 179:
								case 181:
								case 191:
								case 193:
								case 199:
								case 201:
                                {
									// the pending flag goes on the preceding command index
									UpsCommands.setPending(Monitor1.platform, 112, portIndex, commandCode - 1, upsIndex, 0);
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;
								}
								break;

								case 84:
								case 184:
								case 185:
									// Commands 84, 184 and 185 take their argument from
									// BitUtil.formatByte applied to bitIndex2, after a comma.
									lastCommand = CommandTable.commands[commandCode] + "," + BitUtil.formatByte(bitIndex2) + CommandTable.terminator;
									break;

								case 95:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 94, upsIndex, 0);
								}
								break;

								// Codes 103 to 106 send the stored string without marking any
								// pending entry.
								case 103:

								case 104:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;
								}
								break;

								case 105:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;
								}
								break;

								case 106:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;
								}
								break;

								// Codes 108 to 116 follow the rule of marking the code one lower,
								// for example 112 marks 111.
								case 108:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 107, upsIndex, 0);
								}

								break;

								case 110:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 109, upsIndex, 0);
								}
								break;

								case 112:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 111, upsIndex, 0);

								}
								break;

								case 114:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 113, upsIndex, 0);
								}
								break;

								case 116:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0)  + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 115, upsIndex, 0);
								}
								break;

								// Both 117 and 118 mark entry 119.
								case 117:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 119, upsIndex, 0);
								}
								break;

								case 118:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									UpsCommands.setPending(Monitor1.platform, 112, portIndex, 119, upsIndex, 0);
								}
								break;

								// These codes send the stored string only, with no pending entry.
								case 129:
								case 132:

								case 133:
								case 134:
								case 135:

								case 136:
								case 137:
								{
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0)  + CommandTable.terminator;

								}
								break;

								case 187:
								case 189:
								case 195:
								case 197:
									lastCommand = UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;
									break;

								default:
									lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;
									break;

							}

                        }
                        break;

                }

				// upsType 3, a command code of -1 or out of range, or a case that built nothing
				// leaves this null, so nothing is sent in that cycle.
				if (lastCommand != null) {

                    // The reply from sendRawCommand is kept in address for the parsers.
                    address = sendRawCommand(lastCommand, commandCode);

					// Nonzero flags from CommandTable mean the command is sent without parsing its
					// reply.
					if (commandFlags == 0) {

                        // These types run parseResponse(String,int,String) on the sent text and
                        // reply before the common parseResponse, so both parsers see the same reply.
                        if (upsType == 14 || upsType == 19 || upsType == 25 || upsType == 26 || upsType == 32) {

							parseResponse(lastCommand, commandCode, address);
						}

						parseResponse(upsType,commandCode,address);

					}

				}

				// Cleared every cycle so a later cycle never parses an old reply.
				address = "";

		}

	}

		
	/**
	 * Opens the port at a working baud rate (9600, then 4800, then 2400) and
	 * tries to identify the attached UPS type.
	 * 
	 * @return 1 if a UPS was identified, -1 otherwise.
 	 */
	int connect() {
		
		// Cleared first, so a failed attempt always leaves state at 0.
		state = 0;
		if (byteCount == 1) closePort();
		// A detected rate is kept as baudRate and the probing below is skipped. Only -1 triggers
		// the manual probe.
		if ((baudRate = detectBaudRate()) == -1 ) {
			
			// Try at 9600 bps
			closePort();
			openPort(9600);
			if (byteCount == 0) return -1;
			// The replies here are ignored. This path always ends open at 2400, and baudRate is
			// forced to 2400 to match.
			sendIndexedCommand(15, "24");
			sendIndexedCommand(15, "24");
	 
			// Try at 4800 bps
	 		closePort();
			openPort(4800);
			if (byteCount == 0) return -1;
			sendIndexedCommand(15, "24");
			sendIndexedCommand(15, "24");

			// Fall back to 2400 bps
	 		closePort();
			openPort(2400);
	 		baudRate = 2400; // Default to 2400 bps
		}
 		
		// A byteCount of 0 is read as a port that did not open, so no command is sent.
		if (byteCount == 0) return -1;
		sendIndexedCommand(157, "");
		sendIndexedCommand(157, "");
		
		upsIndex = 0;
		int returnData;
		
		// Each identification command is tried twice before moving on
		if ((returnData = sendIndexedCommand(39, "")) != 1) {
			returnData = sendIndexedCommand(39, "");
		}
		// This is the only branch that posts the detected baudRate. The others post 2400 or
		// nothing. It also resets the acknowledgement and index counters, so polling starts from
		// zero.
		if (returnData == 1) {
			state = 1;
	
			UpsCommands.setValue(Monitor1.platform, 2203, 1, "", portIndex, 0);
			UpsCommands.setPending(Monitor1.platform, 2204, portIndex, 999, upsIndex, 0);
			UpsCommands.setValue(Monitor1.platform, 2206, baudRate, "", portIndex, 0);
			waitingForAck = false;
			counter = 0;
			upsIndex = 0; cmdIndex2 = 0; bitIndex2 = 0; byteIndex = 0;
			return 1;
		}

		upsIndex = 0;
		// The first protocol that answers wins, in the order 8, 6, 5.
		if (tryProtocol(8)) return 1;
		if (tryProtocol(6)) return 1;
		if (tryProtocol(5)) return 1;
		
		if ((returnData = sendIndexedCommand(2, "")) != 1)  returnData = sendIndexedCommand(2, "");
		if (returnData == 1) {
			state = 1;
			upsType = 1;
		
			UpsCommands.setValue(Monitor1.platform, 2203, 1, "", portIndex, 0);
			UpsCommands.setPending(Monitor1.platform, 2204, portIndex, 999, upsIndex, 0);
			UpsCommands.setPending(Monitor1.platform, 2205, portIndex, 1, upsIndex, 0);
			return 1;
		}

		if ((returnData = sendIndexedCommand(19, "")) != 1)  returnData = sendIndexedCommand(19, "");
		if (returnData == 1) {
			state = 1;

			// Subtype choice after command 19: a reply to command 2 gives type 1. Otherwise a
			// reply to command 30 gives 12, and no reply gives 4. Only the 4 and 12 cases call
			// reportIfNoModel.
			if ((returnData = sendIndexedCommand(2, "")) == 1) {
				upsType = 1;
				UpsCommands.setPending(Monitor1.platform, 2205, portIndex, 1, upsIndex, 0);
			} 
			else {
				if ((returnData = sendIndexedCommand(30, "")) != 1) returnData = sendIndexedCommand(30, "");
				if (returnData == 1) upsType = 12;
				else upsType = 4;

				UpsCommands.setPending(Monitor1.platform, 2205, portIndex, upsType, upsIndex, 0);
				reportIfNoModel(1);
			}

			UpsCommands.setValue(Monitor1.platform, 2203, 1, "", portIndex, 0);
			UpsCommands.setPending(Monitor1.platform, 2204, portIndex, 999, upsIndex, 0);
			return 1;	
		}
	   
		if ((returnData = sendIndexedCommand(1, "")) != 1) returnData = sendIndexedCommand(1, "");
		if (returnData == 1) {
			state = 1;
			upsType = 2;
			
			UpsCommands.setPending(Monitor1.platform, 2205, portIndex, 2, upsIndex, 0);
			UpsCommands.setValue(Monitor1.platform, 2203, 1, "", portIndex, 0);
			UpsCommands.setPending(Monitor1.platform, 2204, portIndex, 999, upsIndex, 0);
			UpsCommands.setValue(Monitor1.platform, 2206, 2400, "", portIndex, 0);
			return 1;
		}

	    // Last resort: detect a UPS from the serial line signals alone
		for (int s = 0; s < 2; s++) {
			if (checkLineSignals()) {
				state = 1;
				upsType = 3;
	        
				state = 1;
				upsType = 3;
				UpsCommands.setValue(Monitor1.platform, 2203, 1, "", portIndex, 0);
				UpsCommands.setPending(Monitor1.platform, 2204, portIndex, 999, 0L, 0);
				UpsCommands.setPending(Monitor1.platform, 2205, portIndex, 3, 0L,  0);
				UpsCommands.setValue(Monitor1.platform, 2206, 2400,  "", portIndex, 0);
				
				UpsCommands.setValue(Monitor1.platform, 502, -1, "OFF-LINE", -1L, portIndex, 0, -1, 0);
				UpsCommands.setValue(Monitor1.platform, 2212, -1, "", -1L, portIndex, upsIndex, -1, 0);
				return 1;
			}
		}
	
		// Reached only when every command and both signal checks fail.
		state = 0;

		if (byteCount ==0 && state == 1) openPort(2400);
		return -1;
	}

	// Queues the status command that matches the detected UPS type.
	private void resendCommand() {
	
		// Types without a case, such as 3, queue nothing. For example, upsType 12 queues command
		// 19, which is the same command that identified it in connect.
		switch (upsType) {
			case 1:
				recordCommand(2);
				break;
			case 2:
				recordCommand(1);
				break;
			case 4: case 12: case 16: case 31: case 104:
				recordCommand(19);
				break;
			case 5:
				recordCommand(21);
				break;
			case 6: case 8: case 17: case 15: case 33:
				recordCommand(20);
				break;
			case 11:
				recordCommand(182);
				break;
			case 19: case 26:	
				recordCommand(39);
				break;
		  case 14: case 25:
		  	recordCommand(76);
		  	break;
		  case 21:
		  	recordCommand(127);
		  	break;
		  case 32:
		   	recordCommand(39);
		   	break;
		}
	}
	
	// Returns -1 when the string is not an integer.
	private static int parseIntSafe (String tmpString) {
	  int dataTemp;
	
	  try {
	    dataTemp = Integer.parseInt(tmpString);
	  }
	  catch (NumberFormatException e) {
	    dataTemp = -1;
	  }
	  return dataTemp;
	}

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
    statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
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
          // Positions 1 to 5 and 13 to 17 go through storeValue to keys 902 and 1003. Key
          // 1003 is read back later for updateOutputState.
          storeValue(tmpData.substring(1, 6), 902, portIndex, upsIndex);
          storeValue(tmpData.substring(13, 18), 1003, portIndex, upsIndex);
          UpsCommands.getValue(Monitor1.platform, 1004, portIndex, upsIndex, -1, 0);
          int tmpInt;
          // Positions 19 to 21 go to key 1004 and drive flag 4 with hysteresis. At or above the
          // upper JavaVersion threshold the flag is set, with event 4 and 138 = 4. At or below the
          // lower threshold it is cleared, with event 403. A value between the two leaves the flag
          // as it was.
          if ((tmpInt = parseIntSafe(tmpData.substring(19, 22))) != -1)
          {
            UpsCommands.setValue(Monitor1.platform, 1004, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
            if (tmpInt >= JavaVersion.getUpperVersionThreshold())
            {
              if (BitUtil.testBit(statusBits, 4) != 1)
              {
                statusBits = BitUtil.setBit(statusBits, 4);
                UpsCommands.addEvent(4, portIndex, upsIndex);
                UpsCommands.setValue(Monitor1.platform, 138, 4, "", -1L, portIndex, upsIndex, -1, 0);
              }
            }
            else if ((tmpInt <= JavaVersion.getLowerVersionThreshold()) && (BitUtil.testBit(statusBits, 4) == 1))
            {
              statusBits = BitUtil.clearBit(statusBits, 4);
              UpsCommands.addEvent(403, portIndex, upsIndex);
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
          UpsCommands.setValue(Monitor1.platform, 901, tenths, "", -1L, portIndex, upsIndex, -1, 0);
          UpsCommands.setValue(Monitor1.platform, 1002, tenths, "", -1L, portIndex, upsIndex, -1, 0);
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
          if ((tmpInt = UpsCommands.getValue(Monitor1.platform, 807, portIndex, upsIndex, -1, 0)) <= 0)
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
            UpsCommands.setValue(Monitor1.platform, 802, computed, "", -1L, portIndex, upsIndex, -1, 0);
          }
          storeValue(tmpData.substring(33, 37), 803, portIndex, upsIndex);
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
                UpsCommands.reportStatusBit(32, upsType, portIndex, upsIndex);
              }
            }
            else if ((tmpInt2 == 1) && ((tmpInt2 != 1)
                || !(UpsCommands.getValue(Monitor1.platform, 902, portIndex, upsIndex, -1, 0) / 10.0 > 60.0)))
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
              UpsCommands.reportStatusBit(2, upsType, portIndex, upsIndex);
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
              UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, portIndex, upsIndex, -1, 0);
              updateBatteryTest(1);
            }
            else
            {
              UpsCommands.setValue(Monitor1.platform, 712, 0, "", -1L, portIndex, upsIndex, -1, 0);
              updateBatteryTest(0);
            }
          }
          tmpInt = parseIntSafe(tmpData.substring(40, 41));
          // With key 712 at 1, position 40 toggles flag 256, logging event 404 on set and 401 on
          // clear. Otherwise it toggles flag 64, logging event 7 with 138 = 7 on set and 401 on
          // clear.
          if (UpsCommands.getValue(Monitor1.platform, 712, portIndex, upsIndex, -1, 0) == 1)
          {
            if (tmpInt != -1)
            {
              if (tmpInt == 1)
              {
                if (BitUtil.testBit(statusBits, 256) == 0)
                {
                  statusBits = BitUtil.setBit(statusBits, 256);
                  UpsCommands.addEvent(404, portIndex, upsIndex);
                }
              }
              else if (BitUtil.testBit(statusBits, 256) == 1)
              {
                statusBits = BitUtil.clearBit(statusBits, 256);
                UpsCommands.addEvent(401, portIndex, upsIndex);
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
                UpsCommands.addEvent(7, portIndex, upsIndex);
                UpsCommands.setValue(Monitor1.platform, 138, 7, "", -1L, portIndex, upsIndex, -1, 0);
              }
            }
            else if (BitUtil.testBit(statusBits, 64) == 1)
            {
              statusBits = BitUtil.clearBit(statusBits, 64);
              UpsCommands.addEvent(401, portIndex, upsIndex);
            }
          }
          // updateOutputState receives the key 1003 value stored at the start of this case. It is
          // called after the position 40 flags are updated and before position 41 is handled.
          updateOutputState(UpsCommands.getValue(Monitor1.platform, 1003, portIndex, upsIndex, -1, 0));
          // Position 41 sets flag 1 once, with event 3 and 138 = 3. Clearing it writes -1 to key
          // 725.
          if ((tmpInt = parseIntSafe(tmpData.substring(41, 42))) != -1)
          {
            if (tmpInt == 1)
            {
              if (BitUtil.testBit(statusBits, 1) != 1)
              {
                statusBits = BitUtil.setBit(statusBits, 1);
                UpsCommands.addEvent(3, portIndex, upsIndex);
                UpsCommands.setValue(Monitor1.platform, 138, 3, "", -1L, portIndex, upsIndex, -1, 0);
              }
            }
            else if (BitUtil.testBit(statusBits, 1) == 1)
            {
              statusBits = BitUtil.clearBit(statusBits, 1);
              UpsCommands.setValue(Monitor1.platform, 725, -1, "", -1L, portIndex, upsIndex, -1, 0);
            }
          }
          // Position 43 drives flag 512, using key 601 as outputMode. The flag is set or cleared
          // on every reply, but the alarm is raised only when the mode is not 5 and cleared only
          // through clearAlarmWithMode when the mode is 5.
          if ((tmpInt = parseIntSafe(tmpData.substring(43, 44))) != -1)
          {
            outputMode = UpsCommands.getValue(Monitor1.platform, 601, portIndex, upsIndex, -1, 0);
            if (tmpInt == 1)
            {
              statusBits = BitUtil.setBit(statusBits, 512);
              if (outputMode != 5)
              {
                UpsCommands.reportStatusBit(512, upsType, portIndex, upsIndex);
              }
            }
            else
            {
              statusBits = BitUtil.clearBit(statusBits, 512);
              if (outputMode == 5)
              {
                UpsCommands.clearAlarmWithCode(512, upsType, portIndex, upsIndex, 1);
              }
            }
          }
          tmpData.substring(44, 45);
          // Position 45 reaches key 750 only for types 12, 4 and 16.
          if (((tmpInt = parseIntSafe(tmpData.substring(45, 46))) != -1)
              && ((upsType == 12) || (upsType == 4) || (upsType == 16)))
          {
            UpsCommands.setValue(Monitor1.platform, 750, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
          }
          // Single write-back of every flag change made in case 1. A break taken before this
          // point, as on the error path, leaves key 701 unchanged.
          UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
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
        statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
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
            storeValue(tmpData.substring(1, second), 902, portIndex, upsIndex);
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
              UpsCommands.setValue(Monitor1.platform, 904, first, "", -1L, portIndex, upsIndex, -1, 0);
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
                UpsCommands.setValue(Monitor1.platform, 905, first, "", -1L, portIndex, upsIndex, -1, 0);
                first = second + 1;
                // skip one field
                first = (second = tmpData.indexOf(" ", first)) + 1;
                if ((second = tmpData.indexOf(" ", first)) != -1)
                {
                  storeValue(tmpData.substring(first, second), 1003, portIndex, upsIndex);
                  first = second + 1;
                  if ((second = tmpData.indexOf(" ", first)) != -1)
                  {
                    // Fields six and seven are whole numbers for keys 1005 and 1004. A field that
                    // fails parseIntSafe (-1) is not stored, but parsing still moves on to the
                    // next space.
                    if ((first = parseIntSafe(tmpData.substring(first, second))) != -1)
                    {
                      UpsCommands.setValue(Monitor1.platform, 1005, first, "", -1L, portIndex, upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(" ", first)) != -1)
                    {
                      if ((first = parseIntSafe(tmpData.substring(first, second))) != -1)
                      {
                        UpsCommands.setValue(Monitor1.platform, 1004, first, "", -1L, portIndex, upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 901, first, "", -1L, portIndex, upsIndex, -1, 0);
                        first = second + 1;
                        if ((second = tmpData.indexOf(" ", first)) != -1)
                        {
                          // Fields nine and ten reach keys 906 and 907 only when positive, so a
                          // zero reading keeps the previous stored value.
                          if (((first = parseIntSafe(tmpData.substring(first, second))) != -1) && (first > 0))
                          {
                            UpsCommands.setValue(Monitor1.platform, 906, first, "", -1L, portIndex, upsIndex, -1, 0);
                          }
                          first = second + 1;
                          if ((second = tmpData.indexOf(" ", first)) != -1)
                          {
                            if (((first = parseIntSafe(tmpData.substring(first, second))) != -1) && (first > 0))
                            {
                              UpsCommands.setValue(Monitor1.platform, 907, first, "", -1L, portIndex, upsIndex, -1, 0);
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
                              UpsCommands.setValue(Monitor1.platform, 802, first, "", -1L, portIndex, upsIndex, -1, 0);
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
                                UpsCommands.setValue(Monitor1.platform, 803, (int) (tmpFloat * 10.0F), "", -1L,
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
                                int workMode = UpsCommands.getValue(Monitor1.platform, 743, portIndex, upsIndex, -1, 0);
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
                                      UpsCommands.reportStatusBit(32, upsType, portIndex, upsIndex);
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
                                    UpsCommands.reportStatusBit(2, upsType, portIndex, upsIndex);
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
                                        UpsCommands.addEvent(7, portIndex, upsIndex);
                                        UpsCommands.setValue(Monitor1.platform, 138, 7, "", -1L, portIndex, upsIndex, -1, 0);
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
                                    if (UpsCommands.getValue(Monitor1.platform, 1003, portIndex, upsIndex, -1, 0) >= 200)
                                    {
                                      if ((upsType != 19) && (upsType != 26) && (upsType != 32))
                                      {
                                        UpsCommands.addEvent(401, portIndex, upsIndex);
                                      }
                                      else if ((workMode == 3) || (workMode == 5))
                                      {
                                        UpsCommands.addEvent(401, portIndex, upsIndex);
                                      }
                                    }
                                  }
                                }
                                updateOutputState(UpsCommands.getValue(Monitor1.platform, 1003, portIndex, upsIndex, -1, 0));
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
                                      UpsCommands.setPending(Monitor1.platform, 112, portIndex, 3, (long) upsIndex, 0);
                                      ackPending = 1;
                                      UpsCommands.addEvent(3, portIndex, upsIndex);
                                    }
                                  }
                                  else if (BitUtil.testBit(statusBits, 1) == 1)
                                  {
                                    statusBits = BitUtil.clearBit(statusBits, 1);
                                    UpsCommands.setValue(Monitor1.platform, 725, -1, "", -1L, portIndex, upsIndex, -1, 0);
                                  }
                                }
                                // E sets or clears flag 512 with the same mode-5 rule as case 1.
                                // Here the flag can change on every reply, while the alarm follows
                                // key 601.
                                if (eflag != -1)
                                {
                                  outputMode = UpsCommands.getValue(Monitor1.platform, 601, portIndex, upsIndex, -1, 0);
                                  if (eflag == 1)
                                  {
                                    statusBits = BitUtil.setBit(statusBits, 512);
                                    if (outputMode != 5)
                                    {
                                      UpsCommands.reportStatusBit(512, upsType, portIndex, upsIndex);
                                    }
                                  }
                                  if (eflag == 0)
                                  {
                                    statusBits = BitUtil.clearBit(statusBits, 512);
                                    if (outputMode == 5)
                                    {
                                      UpsCommands.clearAlarmWithCode(512, upsType, portIndex, upsIndex, 1);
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
                                      UpsCommands.reportStatusBit(262144, upsType, portIndex, upsIndex);
                                    }
                                  }
                                  else if (BitUtil.testBit(statusBits, 262144) == 1)
                                  {
                                    statusBits = BitUtil.clearBit(statusBits, 262144);
                                    UpsCommands.setValue(Monitor1.platform, 725, -1, "", -1L, portIndex, upsIndex, -1, 0);
                                  }
                                }
                                // J calls updateBatteryMode, and its absence calls
                                // clearBits(1024). K for boost maps to setExtendedOverload(32768,
                                // 210) and clearBits(32768) in the same way.
                                if (hflag != -1)
                                {
                                  if (hflag == 1)
                                  {
                                    updateBatteryMode();
                                  }
                                  else
                                  {
                                    clearBits(1024);
                                  }
                                }
                                if (boostFlag)
                                {
                                  setExtendedOverload(32768, 210);
                                }
                                else
                                {
                                  clearBits(32768);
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
                                    UpsCommands.reportStatusBit(4, upsType, portIndex, upsIndex);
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
                                  if (UpsCommands.getValue(Monitor1.platform, 1004, portIndex, upsIndex, -1, 0) >= 100)
                                  {
                                    if (BitUtil.testBit(statusBits, 4096) == 0)
                                    {
                                      statusBits = BitUtil.setBit(statusBits, 4096);
                                      UpsCommands.reportStatusBit(4096, upsType, portIndex, upsIndex);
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
                                    UpsCommands.addEvent(403, portIndex, upsIndex);
                                  }
                                }
                                // O sets flag 1048576 once and raises its alarm. A reply without O
                                // clears the flag without clearing an alarm.
                                if (isRedundancyLost)
                                {
                                  if (BitUtil.testBit(statusBits, 1048576) == 0)
                                  {
                                    statusBits = BitUtil.setBit(statusBits, 1048576);
                                    UpsCommands.reportStatusBit(1048576, upsType, portIndex, upsIndex);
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
                                if (UpsCommands.getValue(Monitor1.platform, 1003, portIndex, upsIndex, -1, 0) == 0)
                                {
                                  if (canUpdateOutput())
                                  {
                                    UpsCommands.setValue(Monitor1.platform, 1002, 0, "", -1L, portIndex, upsIndex, -1, 0);
                                  }
                                }
                                else
                                {
                                  int outputValue;
                                  if (BitUtil.testBit(statusBits, 64) == 0)
                                  {
                                    if (BitUtil.testBit(statusBits, 32) == 1)
                                    {
                                      if (UpsCommands.getValue(Monitor1.platform, 713, portIndex, upsIndex, -1, 0) < 500)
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
                                      if (UpsCommands.getValue(Monitor1.platform, 713, portIndex, upsIndex, -1, 0) < 500)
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
                                      outputValue = UpsCommands.getValue(Monitor1.platform, 901, portIndex, upsIndex, -1, 0);
                                    }
                                  }
                                  else
                                  {
                                    outputValue = UpsCommands.getValue(Monitor1.platform, 901, portIndex, upsIndex, -1, 0);
                                  }
                                  if (canUpdateOutput())
                                  {
                                    UpsCommands.setValue(Monitor1.platform, 1002, outputValue, "", -1L, portIndex, upsIndex, -1, 0);
                                  }
                                }
                                // Write-back of all flag changes from this reply. The battery-open
                                // flag that follows is changed through setStatusFlag and
                                // resetStatusFlag instead of through statusBits.
                                UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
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
          UpsCommands.setValue(Monitor1.platform, 725, -1, tempString, -1L, portIndex, upsIndex, -1, 0);
        }
        // Consumes ackPending from case 2 even when this reply failed its checks, so 138 = 3 is
        // written once per D.
        if (ackPending == 1)
        {
          UpsCommands.setValue(Monitor1.platform, 138, 3, "", -1L, portIndex, upsIndex, -1, 0);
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
          UpsCommands.setValue(Monitor1.platform, 503, -1, tempString, -1L, portIndex, upsIndex, -1, 0);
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
                UpsCommands.setValue(Monitor1.platform, 508, 1, "", -1L, portIndex, upsIndex, -1, 0);
              }
              else if (UpsCommands.getStringValue(Monitor1.platform, 503, portIndex, upsIndex, -1, 0)
                  .equals("CENTRALION110"))
              {
                UpsCommands.setValue(Monitor1.platform, 508, 2, "", -1L, portIndex, upsIndex, -1, 0);
              }
              else
              {
                UpsCommands.setValue(Monitor1.platform, 508, 0, "", -1L, portIndex, upsIndex, -1, 0);
              }
            }
            else if (UpsCommands.getStringValue(Monitor1.platform, 503, portIndex, upsIndex, -1, 0)
                .equals("CENTRALION110"))
            {
              UpsCommands.setValue(Monitor1.platform, 508, 2, "", -1L, portIndex, upsIndex, -1, 0);
            }
            else
            {
              UpsCommands.setValue(Monitor1.platform, 508, 0, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 506, value, "", -1L, portIndex, upsIndex, -1, 0);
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
              UpsCommands.setValue(Monitor1.platform, 504, value, "", -1L, portIndex, upsIndex, -1, 0);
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
              UpsCommands.setValue(Monitor1.platform, 807, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
              UpsCommands.setValue(Monitor1.platform, 808, value, "", -1L, portIndex, upsIndex, -1, 0);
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
                UpsCommands.setValue(Monitor1.platform, 713, tenths, "", -1L, portIndex, upsIndex, -1, 0);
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
                  UpsCommands.setValue(Monitor1.platform, 714, first, "", -1L, portIndex, upsIndex, -1, 0);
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
                      UpsCommands.setValue(Monitor1.platform, 715, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 716, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
                      UpsCommands.setValue(Monitor1.platform, 719, pFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      UpsCommands.setValue(Monitor1.platform, 720, bFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      UpsCommands.setValue(Monitor1.platform, 717, kFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      UpsCommands.setValue(Monitor1.platform, 718, cFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      UpsCommands.setValue(Monitor1.platform, 722, rFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      // The 'o' result always goes to key 744, and also to key 721 except for type
                      // 13.
                      if (upsType != 13)
                      {
                        UpsCommands.setValue(Monitor1.platform, 721, oFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      }
                      UpsCommands.setValue(Monitor1.platform, 744, oFlag, "", -1L, portIndex, upsIndex, -1, 0);
                      UpsCommands.setValue(Monitor1.platform, 750, aFlag, "", -1L, portIndex, upsIndex, -1, 0);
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
          UpsCommands.setValue(Monitor1.platform, 503, -1, "CENTRALION110", -1L, portIndex, upsIndex, -1, 0);
          break;
        }
        UpsCommands.setValue(Monitor1.platform, 503, -1, "", -1L, portIndex, upsIndex, -1, 0);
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
        statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
        if (returnDataError == 1)
        {
          reportInvalidData(tmpData, portIndex, upsIndex);
          break;
        }
        if (errorCount != 1)
        {
          markResponding(upsIndex);
        }
        // Types 4, 12, 31, 16 and 104 call reportIfNoModel(1) on every valid reply, before any field
        // is parsed.
        if ((upsType == 4) || (upsType == 12) || (upsType == 31) || (upsType == 16) || (upsType == 104))
        {
          reportIfNoModel(1);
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
          UpsCommands.setValue(Monitor1.platform, 504, value, "", -1L, portIndex, upsIndex, -1, 0);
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
          UpsCommands.setValue(Monitor1.platform, 808, tenths, "", -1L, portIndex, upsIndex, -1, 0);
        }
        // Key 807 is derived from the third field's tenths. For example, "240.0" gives 2400 at key
        // 808 and 2400 / 120 = 20 at key 807. Key 807 is written even when the field fails to
        // parse, in which case it becomes 0.
        UpsCommands.setValue(Monitor1.platform, 807, tenths / 120, "", -1L, portIndex, upsIndex, -1, 0);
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
          UpsCommands.setValue(Monitor1.platform, 763, value, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setPending(Monitor1.platform, 2204, portIndex, value, (long) upsIndex, 0);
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
            UpsCommands.setValue(Monitor1.platform, 504, value, "", -1L, portIndex, upsIndex, -1, 0);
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
          statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
          if ((value = parseIntSafe(tmpData.substring(74, 75))) != -1)
          {
            if (value == 1)
            {
              if (BitUtil.testBit(statusBits, 128) == 0)
              {
                statusBits = BitUtil.setBit(statusBits, 128);
                UpsCommands.addEvent(14, portIndex, upsIndex);
                UpsCommands.setValue(Monitor1.platform, 138, 14, "", -1L, portIndex, upsIndex, -1, 0);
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
                UpsCommands.addEvent(8, portIndex, upsIndex);
                UpsCommands.setValue(Monitor1.platform, 138, 8, "", -1L, portIndex, upsIndex, -1, 0);
                for (int i = 1; i < 7; i++)
                {
                  int tmpInt = BitUtil.setBit(UpsCommands.getValue(Monitor1.platform, 701, portIndex, i, -1, 0), 32768);
                  UpsCommands.setValue(Monitor1.platform, 701, tmpInt, "", -1L, portIndex, i, -1, 0);
                }
              }
            }
            else if (BitUtil.testBit(statusBits, 32768) == 1)
            {
              statusBits = BitUtil.clearBit(statusBits, 32768);
              for (int i = 1; i < 7; i++)
              {
                int tmpInt = BitUtil.clearBit(UpsCommands.getValue(Monitor1.platform, 701, portIndex, i, -1, 0), 32768);
                UpsCommands.setValue(Monitor1.platform, 701, tmpInt, "", -1L, portIndex, i, -1, 0);
              }
            }
          }
          UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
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
          if ((tmpInt == 0) && (UpsCommands.readValue(Monitor1.platform, 726, portIndex, 0) != 0))
          {
            UpsCommands.resetUps(portIndex, 0);
            for (int i = 1; i < 7; i++)
            {
              UpsCommands.resetUps(portIndex, i);
              UpsCommands.clearUps(portIndex, i);
            }
          }
          UpsCommands.setValue(Monitor1.platform, 726, tmpInt, "", portIndex, 0);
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
          UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 917, 2, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else
          {
            UpsCommands.setValue(Monitor1.platform, 917, 1, "", -1L, portIndex, upsIndex, -1, 0);
          }
          int value;
          if ((value = parseIntSafe(tmpData.substring(43, 44))) != -1)
          {
            UpsCommands.setValue(Monitor1.platform, 911, value, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else
          {
            UpsCommands.setValue(Monitor1.platform, 911, 3, "", -1L, portIndex, upsIndex, -1, 0);
          }
          if ((value = parseIntSafe(tmpData.substring(45, 46))) != -1)
          {
            UpsCommands.setValue(Monitor1.platform, 1020, value, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else
          {
            UpsCommands.setValue(Monitor1.platform, 1020, 3, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 504, value, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 807, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 808, tenths * tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
        UpsCommands.setValue(Monitor1.platform, 507, value * 10, "", -1L, portIndex, 0, -1, 0);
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
          UpsCommands.setValue(Monitor1.platform, 1002, tenths, "", -1L, portIndex, 0, -1, 0);
        }
        statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
        if ((value = parseIntSafe(tmpData.substring(79, 80))) != -1)
        {
          if (value == 1)
          {
            if (BitUtil.testBit(statusBits, 128) == 0)
            {
              statusBits = BitUtil.setBit(statusBits, 128);
              UpsCommands.addEvent(14, portIndex, upsIndex);
              UpsCommands.setValue(Monitor1.platform, 138, 14, "", -1L, portIndex, upsIndex, -1, 0);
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
              UpsCommands.addEvent(8, portIndex, upsIndex);
              UpsCommands.setValue(Monitor1.platform, 138, 8, "", -1L, portIndex, upsIndex, -1, 0);
              // For types 8 and 17, setting flag 32768 also sets it in units 1 to 255 of the port
              // and logs event 8 for each. Clearing it clears the flag in those units without
              // logging.
              if ((upsType == 8) || (upsType == 17))
              {
                for (int i1 = 1; i1 < 256; i1++)
                {
                  int tmpInt = BitUtil.setBit(UpsCommands.getValue(Monitor1.platform, 701, portIndex, i1, -1, 0), 32768);
                  UpsCommands.setValue(Monitor1.platform, 701, tmpInt, "", -1L, portIndex, i1, -1, 0);
                  UpsCommands.addEvent(8, portIndex, i1);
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
                int tmpInt = BitUtil.clearBit(UpsCommands.getValue(Monitor1.platform, 701, portIndex, i1, -1, 0), 32768);
                UpsCommands.setValue(Monitor1.platform, 701, tmpInt, "", -1L, portIndex, i1, -1, 0);
              }
            }
          }
        }
        // A digit at position 81 stores 1 at key 911 and the digit at key 1020.
        if ((value = parseIntSafe(tmpData.substring(81, 82))) != -1)
        {
          UpsCommands.setValue(Monitor1.platform, 911, 1, "", -1L, portIndex, upsIndex, -1, 0);
          UpsCommands.setValue(Monitor1.platform, 1020, value, "", -1L, portIndex, upsIndex, -1, 0);
        }
        UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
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
        int tmpInt = UpsCommands.readValue(Monitor1.platform, 726, portIndex, 0);
        UpsCommands.setValue(Monitor1.platform, 726, newMask, "", portIndex, 0);
        // The all-off test uses the previous mask from key 726, not the new one, after removing
        // every cabinet whose key 731 is 0. For example, an old mask 6 with key 731 zero for
        // cabinet 1 leaves 4.
        int tmpInt1 = tmpInt & 0xff;
        for (int i1 = 0; i1 < 8; i1++)
        {
          if (UpsCommands.getValue(Monitor1.platform, 731, portIndex, i1, -1, 0) == 0)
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
            UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, 0, -1, 0);
          }
        }
        else if (allOffFlag != 0)
        {
          allOffFlag = 0;
          statusBits = BitUtil.clearBit(statusBits, Integer.MIN_VALUE);
          UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, 0, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 728, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 722, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 729, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 912, 1, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else if (tmpData.charAt(2) == 'G')
          {
            UpsCommands.setValue(Monitor1.platform, 912, 2, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else if (tmpData.charAt(2) == 'N')
          {
            UpsCommands.setValue(Monitor1.platform, 912, 0, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 813, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 806, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
            if (upsType == 4)
            {
              UpsCommands.setValue(Monitor1.platform, 818, 1, "", -1L, portIndex, upsIndex, -1, 0);
            }
          }
          else if (upsType == 4)
          {
            UpsCommands.setValue(Monitor1.platform, 818, 0, "", -1L, portIndex, upsIndex, -1, 0);
          }
        }
        if ((returnDataError == 1) && (upsType == 4))
        {
          UpsCommands.setValue(Monitor1.platform, 818, 0, "", -1L, portIndex, upsIndex, -1, 0);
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
            UpsCommands.setValue(Monitor1.platform, 730, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
          UpsCommands.setValue(Monitor1.platform, 805, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
        }
        if ((returnDataError == 1) && (errorCount != 1)
            && ((upsType == 12) || (upsType == 104) || (upsType == 16)))
        {
          resendCommand();
        }
        break;

      // Reply of exactly 19 characters starting with '('. Positions 1 to 8 are handed to
      // applyWarningBits, which returns the updated mask.
      case 89:
        if (tmpData.length() != 19)
        {
          returnDataError = 1;
        }
        else if (tmpData.charAt(0) != '(')
        {
          returnDataError = 1;
        }
        statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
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
          statusBits = applyWarningBits(statusBits, tempString, upsType, portIndex, upsIndex, false);
          UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
          // alarmFlag was cleared just before this reply was decoded, so a 1 here comes from the
          // calls in between. Event 403 then follows the same both-clear rule as case 2.
          if (alarmFlag == 1)
          {
            alarmFlag = 0;
            if ((BitUtil.testBit(statusBits, 4) == 0) && (BitUtil.testBit(statusBits, 4096) == 0))
            {
              UpsCommands.addEvent(403, portIndex, upsIndex);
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
            UpsCommands.setValue(Monitor1.platform, 725, -1, tempString, -1L, portIndex, tmpInt10, -1, 0);
          }
          UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, upsIndex, -1, 0);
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
        UpsCommands.setValue(Monitor1.platform, 509, -1, model, -1L, portIndex, upsIndex, -1, 0);
        int first = model.indexOf("T", 0);
        int second = model.indexOf("K", first + 1);
        // Key 508 is 1 when the number between the first 'T' and the next 'K' is above 3, 0 when
        // it is 3 or less, and 1 when the model has no such pair. For example, "xT2K" gives 0.
        if ((first != -1) && (second != -1))
        {
          if (parseIntSafe(model.substring(first + 1, second)) > 3)
          {
            UpsCommands.setValue(Monitor1.platform, 508, 1, "", -1L, portIndex, upsIndex, -1, 0);
          }
          else
          {
            UpsCommands.setValue(Monitor1.platform, 508, 0, "", -1L, portIndex, upsIndex, -1, 0);
          }
        }
        else
        {
          UpsCommands.setValue(Monitor1.platform, 508, 1, "", -1L, portIndex, upsIndex, -1, 0);
        }
        int value;
        // Positions 44, 48 and 50 go to keys 917, 911 and 1020 in turn. If any of them is not a
        // digit, the method returns 1, counting the reply as accepted, and the later fields are
        // not stored.
        if ((value = parseIntSafe(tmpData.substring(44, 45))) != -1)
        {
          UpsCommands.setValue(Monitor1.platform, 917, value, "", -1L, portIndex, upsIndex, -1, 0);
          if ((value = parseIntSafe(tmpData.substring(48, 49))) != -1)
          {
            UpsCommands.setValue(Monitor1.platform, 911, value, "", -1L, portIndex, upsIndex, -1, 0);
            if ((value = parseIntSafe(tmpData.substring(50, 51))) != -1)
            {
              UpsCommands.setValue(Monitor1.platform, 1020, value, "", -1L, portIndex, upsIndex, -1, 0);
              int tmpInt;
              if (((tmpInt = parseIntSafe(tmpData.substring(62, 65))) != -1) && (upsType != 18))
              {
                UpsCommands.setValue(Monitor1.platform, 807, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
                UpsCommands.setValue(Monitor1.platform, 808, tmpInt * tenths, "", -1L, portIndex, upsIndex, -1, 0);
              }
              // Positions 71 and 72 give the module count, stored per port at key 776. Key 507
              // then receives positions 74 to 78 times that count divided by 100. For example,
              // 2000 with 4 modules gives 80.
              int maxNumOfUpsModules = parseIntSafe(tmpData.substring(71, 73));
              UpsCommands.setValue(Monitor1.platform, 776, maxNumOfUpsModules, "", portIndex, 0);
              int tmpInt2 = parseIntSafe(tmpData.substring(74, 79));
              UpsCommands.setValue(Monitor1.platform, 507, tmpInt2 * maxNumOfUpsModules / 100, "", -1L,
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
              UpsCommands.setValue(Monitor1.platform, 761, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
              UpsCommands.setValue(Monitor1.platform, 760, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
              UpsCommands.setValue(Monitor1.platform, 758, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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
              UpsCommands.setValue(Monitor1.platform, 759, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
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

      // A reply of 10 characters has its positions 1 to 8 passed to applyEnableBits. Only the
      // length is checked here.
      case 119:
        if (tmpData.length() != 10)
        {
          returnDataError = 1;
        }
        if (returnDataError != 1)
        {
          tempString = tmpData.substring(1, 9);
          applyEnableBits(tempString, portIndex, upsIndex);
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
          UpsCommands.setValue(Monitor1.platform, 2212, -1, tmpData, -1L, portIndex, upsIndex, -1, 0);
          DebugLog.debugLog(portName + " portIndex=" + portIndex + " upsCounter=" + upsIndex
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
            setDataValueLocal(moduleNumber, 778);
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
              UpsCommands.setValue(Monitor1.platform, 775, type, "", -1L, portIndex, address, -1, 0);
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
                int oldMode = UpsCommands.getValue(Monitor1.platform, 743, portIndex, address, -1, 0);
                UpsCommands.setValue(Monitor1.platform, 743, workMode, "", -1L, portIndex, address, -1, 0);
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
                        UpsCommands.addEvent(address + 409 - 1, portIndex, upsIndex);
                        modulePresence[address - 1] = 1;
                      }
                    }
                    else
                    {
                      UpsCommands.setValue(Monitor1.platform, 725, -1, "", -1L, portIndex, address, -1, 0);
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
                      UpsCommands.addEvent(address + 418 - 1, portIndex, upsIndex);
                      if (address <= 8)
                      {
                        modulePresence[address - 1] = 1;
                      }
                    }
                  }
                  else
                  {
                    UpsCommands.setValue(Monitor1.platform, 725, -1, "", -1L, portIndex, address, -1, 0);
                    if (address <= 8)
                    {
                      modulePresence[address - 1] = 0;
                    }
                  }
                  moduleExist |= 1 << address - 1;
                }
              }
            }
            UpsCommands.setValue(Monitor1.platform, 726, moduleExist, "", portIndex, 0);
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
        // through storeValue for the fixed unit 61.
        if ((tmpData.length() == 96) && (tmpData.charAt(0) == '(') && matchesFormat(tmpData, frame96Pattern))
        {
          storeValue(splits[0], 913, portIndex, 61);
          storeValue(splits[1], 914, portIndex, 61);
          storeValue(splits[2], 915, portIndex, 61);
          storeValue(splits[3], 916, portIndex, 61);
          storeValue(splits[4], 902, portIndex, 61);
          storeValue(splits[5], 909, portIndex, 61);
          storeValue(splits[6], 910, portIndex, 61);
          storeValue(splits[7], 901, portIndex, 61);
          storeValue(splits[8], 1003, portIndex, 61);
          storeValue(splits[9], 1007, portIndex, 61);
          storeValue(splits[10], 1008, portIndex, 61);
          storeValue(splits[11], 1002, portIndex, 61);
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
            int oldMode = UpsCommands.getValue(Monitor1.platform, 743, portIndex, 61, -1, 0);
            if (workMode == 6)
            {
              if (oldMode != 6)
              {
                UpsCommands.addEvent(417, portIndex, upsIndex);
                bypassModulePresence = 1;
              }
            }
            else
            {
              UpsCommands.setValue(Monitor1.platform, 725, -1, "", -1L, portIndex, 61, -1, 0);
              bypassModulePresence = 0;
            }
            UpsCommands.setValue(Monitor1.platform, 743, workMode, "", -1L, portIndex, 61, -1, 0);
            UpsCommands.setValue(Monitor1.platform, 725, -1, formatAlarmCodes(splits[13]), -1L, portIndex, 61, -1, 0);
            if (bypassModulePresence == 1)
            {
              bypassModulePresence = 0;
              UpsCommands.setValue(Monitor1.platform, 138, 3, "", -1L, portIndex, upsIndex, 61, 0);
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
          storeValue(splits[1], 1009, portIndex, bitIndex2);
          storeValue(splits[2], 1010, portIndex, bitIndex2);
          storeValue(splits[3], 1011, portIndex, bitIndex2);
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
          statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, bitIndex2, -1, 0);
          storeValue(splits[1], 902, portIndex, bitIndex2);
          storeValue(splits[2], 909, portIndex, bitIndex2);
          storeValue(splits[3], 910, portIndex, bitIndex2);
          storeValue(splits[4], 901, portIndex, bitIndex2);
          storeValue(splits[8], 802, portIndex, bitIndex2);
          storeValue(splits[9], 801, portIndex, bitIndex2);
          storeValue(splits[10], 829, portIndex, bitIndex2);
          storeValue(splits[11], 830, portIndex, bitIndex2);
          storeValue(splits[12], 803, portIndex, bitIndex2);
          int workMode = -1;
          try
          {
            workMode = Integer.parseInt(splits[13], 16);
          }
          catch (Exception e) {}
          if (workMode != -1)
          {
            int oldMode = UpsCommands.getValue(Monitor1.platform, 743, portIndex, bitIndex2, -1, 0);
            if (workMode == 6)
            {
              if (oldMode != 6)
              {
                UpsCommands.addEvent(409 + bitIndex2 - 1, portIndex, upsIndex);
                modulePresence[bitIndex2 - 1] = 1;
              }
            }
            else
            {
              UpsCommands.setValue(Monitor1.platform, 725, -1, "", -1L, portIndex, bitIndex2, -1, 0);
              modulePresence[bitIndex2 - 1] = 0;
            }
            UpsCommands.setValue(Monitor1.platform, 743, workMode, "", -1L, portIndex, bitIndex2, -1, 0);
          }
          // The formatted alarm codes from splits[14] are stored even when the work mode was not
          // valid hex.
          UpsCommands.setValue(Monitor1.platform, 725, -1, formatAlarmCodes(splits[14]), -1L, portIndex, bitIndex2, -1, 0);
          if (modulePresence[bitIndex2 - 1] == 1)
          {
            modulePresence[bitIndex2 - 1] = 0;
            UpsCommands.setValue(Monitor1.platform, 138, 3, "", -1L, portIndex, upsIndex, bitIndex2, 0);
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

	/**
	 * Parses the reply to the command with the given index and publishes the decoded values.
	 * Command indexes not handled here are passed on to {@code parseFrame}.
	 * 
	 * @param protocol
	 * @param index
	 * @param data
	 * @param returnDataError
	 * @return 1 when the reply was rejected, otherwise the resulting error flag
	 * @throws NullPointerException
	 * @throws ArrayIndexOutOfBoundsException
	 */
	private int parseMessage(int protocol, int index, String data, int returnDataError) throws NullPointerException, ArrayIndexOutOfBoundsException {
		// A reply that is missing, too short or only echoes the command is an error
		if (data == null) {
			returnDataError = 1;
		}
		else if (data.length() <= CommandTable.terminator.length()) {
			returnDataError = 1;
		}
		else {
			// The reply is compared with the exact command string for this index plus the
			// terminator. A reply equal to it passes the length test but carries no data, so it is
			// flagged the same way as a short reply.
			String tempStr2 = CommandTable.commands[index] + CommandTable.terminator;
			if (tempStr2.equals(data)) {
				returnDataError = 1;
			}
		}
		// A case that gives up partway returns 1, and any values it published before the failing
		// field stay published. A case that breaks out of the switch returns returnDataError,
		// which still holds the caller's value at that point. The exceptions are index 76, which
		// breaks with the flag set to 1, and the default case, which takes parseFrame's answer.
		switch (index) {
		// Index 55 reply: a frame of 59 or 60 characters with space-separated fields, filed under
		// unit bitIndex2 + 1. It ends in an eight-digit hex status word, and any set bit in that
		// word raises alarmFlagA.
		case 55: {
			// A reply containing "PADA" sets flag 712 for the port
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				// A "PADA" reply counts as answered, not failed. faultCode and value 712 on unit 0
				// record the fault, and 0 is returned without the length checks and without a
				// resend.
				faultCode = 1;
				UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 60 && data.length() != 59)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			/*
			 * Read status for the group
			 */
			statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, bitIndex2 + 1, -1, 0);
			// statusBits has already been loaded from value 701 for this unit. A rejected frame
			// returns before anything is stored, so the stored word stays as it was and the
			// command is sent again.
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr;
			float tmpFloat;
			int value;
			int first;
			int second;
			int digit;
			String bits;
			// The first field must be exactly two characters between the '(' and the first space;
			// it is checked but never stored. With '(' at 0 and the field at 1 to 2, the space
			// falls at 3, which is why the next search starts at the fixed index 4.
			second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			tempStr = data.substring(1, second);
			if (tempStr.length() != 2)
				return 1;
			second = data.indexOf(' ', 4);
			if (second == -1)
				return 1;
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				// A five-character field that is not a number parses to 0.0 and is stored as 0
				// rather than rejected. For example, "230.5" becomes 2305 and "abc.d" becomes 0.
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			// A result of -1 means no value and is not stored. The cast truncates toward zero, so
			// only readings from -0.10 down to just above -0.20 produce -1 and are skipped; every
			// other result is stored.
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1006, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			// From here on, each field starts one past the previous space and ends at the next
			// space. A missing space returns 1, and the fields stored before it stay stored.
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1005, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 802, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			// A four-character reading is scaled by ten into 1002; for example, "50.0" gives 500.
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1002, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			// This field and the next four-character field are whole numbers stored unscaled under
			// 1018 and 1019, unless parseIntSafe returns -1.
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1018, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1019, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			// An eight-digit hex field that carries a 32-bit single-precision float, decoded digit
			// by digit below.
			if (tempStr.length() != 8)
				return 1;
			// The first hex digit holds the sign bit and the top three exponent bits.
			// toBinaryString does not pad, so 4 gives "100" and 0 gives "0".
			String exponentBits = data.substring(first, first + 1);
			try {
				digit = Integer.parseInt(exponentBits, 16);
			} catch (Exception e) {
				return 1;
			}
			try {
				exponentBits = Integer.toBinaryString(digit);
			} catch (Exception e) {
				return 1;
			}
			// Lengths 1 to 3 mean digits 0 to 7, that is, a clear sign bit. A digit of 8 or above
			// skips the float, the status word and everything after it and ends at the final
			// return 1, so only non-negative floats are decoded here.
			if (exponentBits.length() < 4 && exponentBits.length() > 0) {
				/*
				 * The eight hex digits hold an IEEE-754 single; the exponent spans the first digits
				 */
				first++;
				// The second hex digit gives the next four exponent bits. It is left-padded to
				// four characters so that its leading zeros keep their place in the exponent.
				String exponentLowBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(exponentLowBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					exponentLowBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (exponentLowBits.length() != 4) {
					if (exponentLowBits.length() == 3)
						exponentLowBits = "0" + exponentLowBits;
					else if (exponentLowBits.length() == 2)
						exponentLowBits = "00" + exponentLowBits;
					else if (exponentLowBits.length() == 1)
						exponentLowBits = "000" + exponentLowBits;
					else
						return 1;
				}
				first++;
				// The top bit of the third hex digit is the last exponent bit. A four-character
				// binary string means the digit is 8 or more, so "1" is appended; otherwise "0" is
				// appended.
				String mantissaBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					exponentLowBits = exponentLowBits + "1";
				}
				else if (mantissaBits.length() > 0 && mantissaBits.length() <= 3) {
					exponentLowBits = exponentLowBits + "0";
				}
				else {
					return 1;
				}
				// The unpadded first digit is joined to eight more bits. For "412…" this gives
				// "100" + "0001" + "0" = 10000010, which is 130. The leading zeros dropped from
				// the first digit do not change the parsed value.
				exponentBits = exponentBits + exponentLowBits;
				int exponent;
				try {
					exponent = Integer.parseInt(exponentBits, 2);
				} catch (Exception e) {
					return 1;
				}
				// Removing the top bit of a four-bit digit leaves its three low bits, which start
				// the 23-bit mantissa. Shorter strings already consist of just those bits.
				if (mantissaBits.length() == 4) {
					mantissaBits = mantissaBits.substring(1, 4);
				}
				try {
					digit = Integer.parseInt(mantissaBits, 2);
				} catch (Exception e) {
					return 1;
				}
				try {
					// The three bits become one hex digit from 0 to 7. The five hex digits after
					// it complete the mantissa: six hex digits holding 23 bits.
					mantissaBits = Integer.toHexString(digit);
				} catch (Exception e) {
					return 1;
				}
				first++;
				mantissaBits = mantissaBits + data.substring(first, first + 5);
				int mantissa;
				try {
					mantissa = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				// 2^(e-127) is the implicit leading one and mantissa * 2^(e-150) is the fraction,
				// so the sum equals 2^(e-127) * (1 + m / 2^23). For 41200000: e = 130 and m =
				// 0x200000 = 2097152, giving 8 + 2 = 10. The cast drops any fractional part.
				value = (int) (Math.pow(2.0, exponent - 127) + mantissa * Math.pow(2.0, exponent - 150));
				// Stored as a decimal string under 503 rather than as a number.
				UpsCommands.setValue(Monitor1.platform, 503, -1, Integer.toString(value), -1L, portIndex, bitIndex2 + 1, -1, 0);
				// first still points at the first of the five trailing mantissa digits; six steps
				// pass those digits and the space after them.
				first += 6;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				// A leading '+' is dropped before the field goes to parseIntSafe, so "+25" is
				// parsed as "25". A '-' stays in place. The result is multiplied by ten and stored
				// under 803.
				if (data.charAt(first) == '+') {
					tempStr = data.substring(first + 1, second);
				}
				else {
					tempStr = data.substring(first, second);
				}
				value = parseIntSafe(tempStr) * 10;
				UpsCommands.setValue(Monitor1.platform, 803, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				// The status field runs from here to the character before the reply's last one,
				// which leaves the final character out. It must be exactly eight hex digits.
				tempStr = data.substring(first, data.length() - 1);
				if (tempStr.length() != 8)
					return 1;
				// Each status digit is expanded to four binary characters and left-padded, so
				// index 0 is always the digit's top bit.
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Bits map by position: bit j (counted from the top) of digit k lands on bit 31 -
				// 4k - j of statusBits. So digit 0's top bit is 0x80000000 and its third bit is
				// 0x20000000. A bit is reported only on its change from clear to set, but every
				// set bit, new or not, raises alarmFlagA.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x80000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x80000000);
						UpsCommands.reportStatusBit(0x80000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					// A clear bit is cleared without any report, so only rising edges reach
					// reportStatusBit.
					statusBits = BitUtil.clearBit(statusBits, 0x80000000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x20000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x20000000);
						UpsCommands.reportStatusBit(0x20000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x20000000);
				}
				else
					return 1;
				// Digit 1 covers bits 27 to 24. Only its top two bits, 0x08000000 and 0x04000000,
				// are tracked; the rest keep what value 701 held.
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x08000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x08000000);
						UpsCommands.reportStatusBit(0x08000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x08000000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x04000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x04000000);
						UpsCommands.reportStatusBit(0x04000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x04000000);
				}
				else
					return 1;
				// Digit 2 covers bits 23 to 20, and only its first and last bits are used, giving
				// 0x00800000 and 0x00100000.
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00800000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00800000);
						UpsCommands.reportStatusBit(0x00800000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00800000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00100000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00100000);
						UpsCommands.reportStatusBit(0x00100000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00100000);
				}
				else
					return 1;
				// Digit 3 contributes only its top bit, 0x00080000.
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00080000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00080000);
						UpsCommands.reportStatusBit(0x00080000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00080000);
				}
				else
					return 1;
				// Advancing by two skips digit 4 entirely, so this reply never changes bits 15 to
				// 12 of the stored word.
				first += 2;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digits 5, 6 and 7 are used in full and supply bits 11 down to 0, from 0x00000800
				// to 0x00000001.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000800) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000800);
						UpsCommands.reportStatusBit(0x00000800, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000800);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000400) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000400);
						UpsCommands.reportStatusBit(0x00000400, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000400);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000200) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000200);
						UpsCommands.reportStatusBit(0x00000200, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000200);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000100) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000100);
						UpsCommands.reportStatusBit(0x00000100, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000100);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000080) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000080);
						UpsCommands.reportStatusBit(0x00000080, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000080);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000040) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000040);
						UpsCommands.reportStatusBit(0x00000040, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000040);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000020) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000020);
						UpsCommands.reportStatusBit(0x00000020, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000020);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000010) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000010);
						UpsCommands.reportStatusBit(0x00000010, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000010);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000008) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000008);
						UpsCommands.reportStatusBit(0x00000008, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000008);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000004) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000004);
						UpsCommands.reportStatusBit(0x00000004, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000004);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000002) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000002);
						UpsCommands.reportStatusBit(0x00000002, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000002);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000001) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000001);
						UpsCommands.reportStatusBit(0x00000001, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000001);
				}
				else
					return 1;
				// The word reaches value 701 only after all the digits decode. Reports for rising
				// edges found earlier in this pass have already been made by then.
				UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				break;
			}
			// Reached only when the float's first digit is 8 or above; no status is stored.
			return 1;
		}
		// Index 56 reply: 49 or 43 characters, filed under unit bitIndex2 + 1. The shorter form
		// lacks one four-character field. Set status bits raise alarmFlagC.
		case 56: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 49 && data.length() != 43)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			/*
			 * Read status for the group
			 */
			statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, bitIndex2 + 1, -1, 0);
			// As with index 55, the status word has been loaded before this test, but a rejected
			// reply leaves it unstored and asks for a resend.
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr;
			float tmpFloat;
			int value;
			int first;
			int second;
			int digit;
			String bits;
			second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			tempStr = data.substring(1, second);
			if (tempStr.length() != 2)
				return 1;
			second = data.indexOf(' ', 4);
			if (second == -1)
				return 1;
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			// The first reading goes to 902 here, rather than to 1006 as in the index 55 reply, at
			// the same scale of ten.
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 902, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			// A four-character reading, for example "50.0", is scaled by ten to 500 under 1003.
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1003, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			// This reading is scaled by one hundred, not ten: "13.65" is stored as 1365 under
			// 1005.
			value = (int) (tmpFloat * 100.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1005, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			// The 49-character form carries an extra four-digit field before the float. The
			// 43-character form publishes 0 for 1018 instead. In both forms the float field starts
			// after the last space found.
			if (data.length() == 49) {
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 4)
					return 1;
				value = parseIntSafe(tempStr);
				if (value != -1)
					UpsCommands.setValue(Monitor1.platform, 1018, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			}
			else {
				UpsCommands.setValue(Monitor1.platform, 1018, 0, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			}
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 8)
				return 1;
			// The eight-digit float is decoded by hand, as in the index 55 reply. A first digit of
			// 8 or more skips ahead to the final return 1.
			String exponentBits = data.substring(first, first + 1);
			try {
				digit = Integer.parseInt(exponentBits, 16);
			} catch (Exception e) {
				return 1;
			}
			try {
				exponentBits = Integer.toBinaryString(digit);
			} catch (Exception e) {
				return 1;
			}
			if (exponentBits.length() < 4 && exponentBits.length() > 0) {
				/*
				 * The eight hex digits hold an IEEE-754 single; the exponent spans the first digits
				 */
				first++;
				String exponentLowBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(exponentLowBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					exponentLowBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (exponentLowBits.length() != 4) {
					if (exponentLowBits.length() == 3)
						exponentLowBits = "0" + exponentLowBits;
					else if (exponentLowBits.length() == 2)
						exponentLowBits = "00" + exponentLowBits;
					else if (exponentLowBits.length() == 1)
						exponentLowBits = "000" + exponentLowBits;
					else
						return 1;
				}
				first++;
				String mantissaBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					exponentLowBits = exponentLowBits + "1";
				}
				else if (mantissaBits.length() > 0 && mantissaBits.length() <= 3) {
					exponentLowBits = exponentLowBits + "0";
				}
				else {
					return 1;
				}
				exponentBits = exponentBits + exponentLowBits;
				int exponent;
				try {
					exponent = Integer.parseInt(exponentBits, 2);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					mantissaBits = mantissaBits.substring(1, 4);
				}
				try {
					digit = Integer.parseInt(mantissaBits, 2);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toHexString(digit);
				} catch (Exception e) {
					return 1;
				}
				first++;
				mantissaBits = mantissaBits + data.substring(first, first + 5);
				int mantissa;
				try {
					mantissa = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				value = (int) (Math.pow(2.0, exponent - 127) + mantissa * Math.pow(2.0, exponent - 150));
				UpsCommands.setValue(Monitor1.platform, 503, -1, Integer.toString(value), -1L, portIndex, bitIndex2 + 1, -1, 0);
				// The status field must be exactly eight hex digits, and only digits 0, 1 and 4
				// are read.
				first += 6;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 8)
					return 1;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 0's four bits map in order to 0x80000000 through 0x10000000. Each set bit
				// raises alarmFlagC, and each newly set bit is reported.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x80000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x80000000);
						UpsCommands.reportStatusBit(0x80000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x80000000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x40000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x40000000);
						UpsCommands.reportStatusBit(0x40000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x40000000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x20000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x20000000);
						UpsCommands.reportStatusBit(0x20000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x20000000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x10000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x10000000);
						UpsCommands.reportStatusBit(0x10000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x10000000);
				}
				else
					return 1;
				// Digit 1 fills the next nibble, 0x08000000 through 0x01000000, in the same way.
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x08000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x08000000);
						UpsCommands.reportStatusBit(0x08000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x08000000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x04000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x04000000);
						UpsCommands.reportStatusBit(0x04000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x04000000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x02000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x02000000);
						UpsCommands.reportStatusBit(0x02000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x02000000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x01000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x01000000);
						UpsCommands.reportStatusBit(0x01000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x01000000);
				}
				else
					return 1;
				// Three steps skip digits 2 and 3 and land on digit 4. Only its second bit is
				// used, and it goes to 0x00004000.
				first += 3;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00004000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00004000);
						UpsCommands.reportStatusBit(0x00004000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00004000);
				}
				else
					return 1;
				// Five steps pass digits 4 to 7 and the space, reaching a signed field. A '+' is
				// dropped and three digits are taken; a '-' is kept along with three digits;
				// otherwise three characters are taken. The parseIntSafe result times ten is
				// stored under 803.
				first += 5;
				if (data.charAt(first) == '+') {
					tempStr = data.substring(first + 1, first + 4);
				}
				else if (data.charAt(first) == '-') {
					tempStr = data.substring(first, first + 4);
				}
				else {
					tempStr = data.substring(first, first + 3);
				}
				value = parseIntSafe(tempStr) * 10;
				UpsCommands.setValue(Monitor1.platform, 803, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				// Written back only after digit 4 has decoded, under the same unit as the
				// readings.
				UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				break;
			}
			// Reached only for a float whose first digit is 8 or above.
			return 1;
		}
		// Index 57 reply: 78 or 74 characters under unit bitIndex2 + 1. The longer form adds a
		// two-character code at the end. Set status bits raise alarmFlagB.
		case 57: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 78 && data.length() != 74)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			/*
			 * Read status for the group
			 */
			statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, bitIndex2 + 1, -1, 0);
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr;
			float tmpFloat;
			int value;
			int first;
			int second;
			int digit;
			String bits;
			second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			tempStr = data.substring(1, second);
			if (tempStr.length() != 2)
				return 1;
			second = data.indexOf(' ', 4);
			if (second == -1)
				return 1;
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 902, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			// Unlike most readings here, 901 is stored without the -1 test.
			UpsCommands.setValue(Monitor1.platform, 901, (int) (tmpFloat * 10.0F), "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 908, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				// A non-numeric field falls back to -1.0 here rather than 0.0, so it is stored as
				// -10 under 1009. The same fallback applies to 1003 and 1002 below.
				tmpFloat = -1.0F;
			}
			UpsCommands.setValue(Monitor1.platform, 1009, (int) (tmpFloat * 10.0F), "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = -1.0F;
			}
			UpsCommands.setValue(Monitor1.platform, 1003, (int) (tmpFloat * 10.0F), "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			// A three-digit whole number, stored unscaled under 1005 with no -1 test.
			if (tempStr.length() != 3)
				return 1;
			value = parseIntSafe(tempStr);
			UpsCommands.setValue(Monitor1.platform, 1005, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			// A five-digit whole number, stored unscaled under 1018.
			if (tempStr.length() != 5)
				return 1;
			value = parseIntSafe(tempStr);
			UpsCommands.setValue(Monitor1.platform, 1018, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = -1.0F;
			}
			UpsCommands.setValue(Monitor1.platform, 1002, (int) (tmpFloat * 10.0F), "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 8)
				return 1;
			// The float is decoded as in index 55. A first digit of 8 or more leads to the return
			// 1 after the block.
			String exponentBits = data.substring(first, first + 1);
			try {
				digit = Integer.parseInt(exponentBits, 16);
			} catch (Exception e) {
				return 1;
			}
			try {
				exponentBits = Integer.toBinaryString(digit);
			} catch (Exception e) {
				return 1;
			}
			if (exponentBits.length() < 4 && exponentBits.length() > 0) {
				/*
				 * The eight hex digits hold an IEEE-754 single; the exponent spans the first digits
				 */
				first++;
				String exponentLowBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(exponentLowBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					exponentLowBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (exponentLowBits.length() != 4) {
					if (exponentLowBits.length() == 3)
						exponentLowBits = "0" + exponentLowBits;
					else if (exponentLowBits.length() == 2)
						exponentLowBits = "00" + exponentLowBits;
					else if (exponentLowBits.length() == 1)
						exponentLowBits = "000" + exponentLowBits;
					else
						return 1;
				}
				first++;
				String mantissaBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					exponentLowBits = exponentLowBits + "1";
				}
				else if (mantissaBits.length() > 0 && mantissaBits.length() <= 3) {
					exponentLowBits = exponentLowBits + "0";
				}
				else {
					return 1;
				}
				exponentBits = exponentBits + exponentLowBits;
				int exponent;
				try {
					exponent = Integer.parseInt(exponentBits, 2);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					mantissaBits = mantissaBits.substring(1, 4);
				}
				try {
					digit = Integer.parseInt(mantissaBits, 2);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toHexString(digit);
				} catch (Exception e) {
					return 1;
				}
				first++;
				mantissaBits = mantissaBits + data.substring(first, first + 5);
				int mantissa;
				try {
					mantissa = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				value = (int) (Math.pow(2.0, exponent - 127) + mantissa * Math.pow(2.0, exponent - 150));
				UpsCommands.setValue(Monitor1.platform, 503, -1, Integer.toString(value), -1L, portIndex, bitIndex2 + 1, -1, 0);
				first += 6;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				// An eight-digit status field with the same position mapping as index 55 (bit j of
				// digit k goes to bit 31 - 4k - j) but a different set of tracked bits.
				if (tempStr.length() != 8)
					return 1;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 0 contributes bits 1 and 3 only, giving 0x40000000 and 0x10000000.
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x40000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x40000000);
						UpsCommands.reportStatusBit(0x40000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x40000000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x10000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x10000000);
						UpsCommands.reportStatusBit(0x10000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x10000000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 1 contributes its low three bits: 0x04000000, 0x02000000 and 0x01000000.
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x04000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x04000000);
						UpsCommands.reportStatusBit(0x04000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x04000000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x02000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x02000000);
						UpsCommands.reportStatusBit(0x02000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x02000000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x01000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x01000000);
						UpsCommands.reportStatusBit(0x01000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x01000000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 2 contributes bit 2 only, which is 0x00200000.
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00200000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00200000);
						UpsCommands.reportStatusBit(0x00200000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00200000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 3 contributes bits 1 and 2, which are 0x00040000 and 0x00020000.
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00040000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00040000);
						UpsCommands.reportStatusBit(0x00040000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00040000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00020000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00020000);
						UpsCommands.reportStatusBit(0x00020000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00020000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 4 is used in full, giving 0x00008000 through 0x00001000. Digit 5 below is
				// also used in full, giving 0x00000800 through 0x00000100.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00008000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00008000);
						UpsCommands.reportStatusBit(0x00008000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00008000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00004000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00004000);
						UpsCommands.reportStatusBit(0x00004000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00004000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00002000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00002000);
						UpsCommands.reportStatusBit(0x00002000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00002000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00001000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00001000);
						UpsCommands.reportStatusBit(0x00001000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00001000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000800) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000800);
						UpsCommands.reportStatusBit(0x00000800, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000800);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000400) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000400);
						UpsCommands.reportStatusBit(0x00000400, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000400);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000200) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000200);
						UpsCommands.reportStatusBit(0x00000200, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000200);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000100) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000100);
						UpsCommands.reportStatusBit(0x00000100, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000100);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 6 contributes only its top bit, 0x00000080.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000080) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000080);
						UpsCommands.reportStatusBit(0x00000080, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000080);
				}
				else
					return 1;
				// Three steps pass digits 6 and 7 and the space, so digit 7 is never read.
				first += 3;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				if (data.charAt(first) == '+') {
					tempStr = data.substring(first + 1, second);
				}
				else {
					tempStr = data.substring(first, second);
				}
				value = parseIntSafe(tempStr) * 10;
				UpsCommands.setValue(Monitor1.platform, 803, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				second = data.indexOf(' ', first);
				tempStr = data.substring(first, second);
				// A two-character code stored as a string under 725 for this unit.
				if (tempStr.length() != 2)
					return 1;
				UpsCommands.setValue(Monitor1.platform, 725, -1, tempStr, -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				// A single character follows the code. A parsed value other than -1 goes to 712
				// for this unit, whereas the "PADA" path writes 712 on unit 0.
				tempStr = data.substring(first, first + 1);
				value = parseIntSafe(tempStr);
				if (value != -1)
					UpsCommands.setValue(Monitor1.platform, 712, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				if (data.length() == 78) {
					first += 2;
					tempStr = data.substring(first, first + 2);
					// Only the 78-character form has this two-character code, two positions
					// further on. "01" gives 0, "10" gives 1, "11" gives 2, and anything else,
					// including "00", gives 3; the result is stored under 728. The 74-character
					// form stores 0 instead.
					if (tempStr.equals("01")) {
						value = 0;
					}
					else if (tempStr.equals("10")) {
						value = 1;
					}
					else if (tempStr.equals("11")) {
						value = 2;
					}
					else {
						value = 3;
					}
					UpsCommands.setValue(Monitor1.platform, 728, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				}
				else {
					UpsCommands.setValue(Monitor1.platform, 728, 0, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				}
				UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				break;
			}
			return 1;
		}
		// Index 58 reply: exactly 60 characters. Values are filed under the unit address carried
		// in the reply plus one, not under the cursor.
		case 58: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 60)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				// A rejected reply calls resetPending before the resend, which indexes 55 to 57 do
				// not do.
				resetPending();
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int unitAddress;
			try {
				// Characters 1 and 2 give the unit address in hex; for example, "0A" is 10, so the
				// values are filed under unit 11.
				unitAddress = Integer.parseInt(tempStr, 16);
			} catch (Exception e) {
				// While fewer than three line faults are counted, the cursor steps back one unit;
				// at three or more it is left alone. Nothing is stored in either case.
				if (lineFaults < 3) {
					bitIndex2--;
				}
				return 1;
			}
			float tmpFloat;
			int value;
			int first;
			int second = data.indexOf(' ', 4);
			if (second == -1) {
				resetPending();
				return 1;
			}
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5) {
				resetPending();
				return 1;
			}
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				// An unparseable first reading still calls resetPending, but decoding then
				// continues and stores 0 under 1003.
				resetPending();
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1003, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			// Reset only after the address and the first field have been read.
			lineFaults = 0;
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 902, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1007, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1008, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			// A whole number stored unscaled under 1012.
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1012, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1004, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 9)
				return 1;
			// A nine-character field stored as text under 2212, followed by two four-character
			// text fields stored under 2210 and 2211.
			UpsCommands.setValue(Monitor1.platform, 2212, -1, tempStr, -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			UpsCommands.setValue(Monitor1.platform, 2210, -1, tempStr, -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			UpsCommands.setValue(Monitor1.platform, 2211, -1, tempStr, -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			// The character after the last space is taken as a single digit for 1020, with no
			// length check.
			tempStr = data.substring(first, first + 1);
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1020, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			break;
		}
		// Index 59 reply: 40 or 35 characters, filed under unit address + 28. Address 0 is unit
		// 28, and address 0x0A is unit 38.
		case 59: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 40 && data.length() != 35)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resetPending();
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int unitAddress;
			try {
				unitAddress = Integer.parseInt(tempStr, 16);
			} catch (Exception e) {
				resetPending();
				return 1;
			}
			float tmpFloat;
			int value;
			int first;
			// As in index 58, the address occupies characters 1 and 2 and the first reading starts
			// at index 4.
			int second = data.indexOf(' ', 4);
			if (second == -1) {
				resetPending();
				return 1;
			}
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5) {
				resetPending();
				return 1;
			}
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				resetPending();
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 904, value, "", -1L, portIndex, unitAddress + 28, -1, 0);
			lineFaults = 0;
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1006, value, "", -1L, portIndex, unitAddress + 28, -1, 0);
			// The 35 character reply has no field for code 1012
			if (data.length() == 35) {
				UpsCommands.setValue(Monitor1.platform, 1012, 0, "", -1L, portIndex, unitAddress + 28, -1, 0);
			}
			else {
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 4)
					return 1;
				try {
					// Parsed with Integer.parseInt directly; a failure gives -1, and then nothing
					// is stored.
					value = Integer.parseInt(tempStr);
				} catch (Exception e) {
					value = -1;
				}
				if (value != -1)
					UpsCommands.setValue(Monitor1.platform, 1012, value, "", -1L, portIndex, unitAddress + 28, -1, 0);
			}
			// In the 35-character form, second still marks the end of the 1006 field, so this
			// search starts directly at the nine-character text field.
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 9)
				return 1;
			UpsCommands.setValue(Monitor1.platform, 2212, -1, tempStr, -1L, portIndex, unitAddress + 28, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			UpsCommands.setValue(Monitor1.platform, 2210, -1, tempStr, -1L, portIndex, unitAddress + 28, -1, 0);
			first = second + 1;
			// The last field is a fixed four characters, bounded by the reply length rather than
			// by a following space.
			second = first + 4;
			if (second > data.length())
				return 1;
			tempStr = data.substring(first, second);
			UpsCommands.setValue(Monitor1.platform, 2211, -1, tempStr, -1L, portIndex, unitAddress + 28, -1, 0);
			break;
		}
		// Index 60 reply: 52 or 67 characters, filed under unit address + 25.
		case 60: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 52 && data.length() != 67)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resetPending();
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int unitAddress;
			try {
				unitAddress = Integer.parseInt(tempStr, 16);
			} catch (Exception e) {
				resetPending();
				return 1;
			}
			float tmpFloat;
			int value;
			int first;
			int second = data.indexOf(' ', 4);
			if (second == -1) {
				resetPending();
				return 1;
			}
			tempStr = data.substring(4, second);
			// A three-digit whole number stored under 1010. A parse failure calls resetPending,
			// stores nothing and carries on.
			if (tempStr.length() != 3) {
				resetPending();
				return 1;
			}
			try {
				value = Integer.parseInt(tempStr);
			} catch (Exception e) {
				resetPending();
				value = -1;
			}
			if (value != -1) {
				UpsCommands.setValue(Monitor1.platform, 1010, value, "", -1L, portIndex, unitAddress + 25, -1, 0);
			}
			lineFaults = 0;
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 9)
				return 1;
			// Here the text fields 2212, 2210 and 2211 come first and the readings follow, the
			// reverse of the order in indexes 58 and 59.
			UpsCommands.setValue(Monitor1.platform, 2212, -1, tempStr, -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			UpsCommands.setValue(Monitor1.platform, 2210, -1, tempStr, -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			UpsCommands.setValue(Monitor1.platform, 2211, -1, tempStr, -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			// Readings go under 904, 905, 906 and 907, each five characters scaled by ten; "12.50"
			// gives 125.
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 904, value, "", -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 905, value, "", -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 906, value, "", -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			// The last reading is cut at a fixed five characters inside the try. If the reply is
			// too short, the substring fails, the catch runs, and 0 is stored under 907.
			try {
				tempStr = data.substring(first, first + 5);
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 907, value, "", -1L, portIndex, unitAddress + 25, -1, 0);
			break;
		}
		// Index 61 reply: '(' followed by whole 34-character groups, so the length is 1 plus a
		// multiple of 34, for example 69 for two groups. There is no "PADA" check.
		case 61: {
			String t1 = "";
			int len = data.length();
			if (((len - 1) % 34) != 0)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			// Join the 33 character groups, each followed by ';'
			String tempStr = data.substring(1, data.length());
			// Each group contributes its first 33 characters and a ';', and its 34th character is
			// dropped. For 68 characters after the '(', the groups span 0 to 32 and 34 to 66,
			// giving "g1;g2;".
			for (int i = 0; i < tempStr.length(); i += 34) {
				t1 += tempStr.substring(i, i + 33);
				t1 += ";";
			}
			// Stored as one string under 509 for unit upsIndex.
			UpsCommands.setValue(Monitor1.platform, 509, -1, t1, -1L, portIndex, upsIndex, -1, 0);
			break;
		}
		// Index 76 reply: 77 or 78 characters describing the port as a whole on unit 0. It carries
		// a fault number, module flags for three ranges of units, and the port-level status word.
		case 76: {
			if (data.length() != 78 && data.length() != 77)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			// Loaded under upsIndex, then loaded again under unit 0 below once the reply is
			// accepted, so only the unit 0 word is updated.
			statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
			if (returnDataError == 1) {
				// A rejected reply here is not resent. When reportInvalidData agrees, the three queues
				// start over empty, and the break returns 1.
				if (reportInvalidData(data, portIndex, upsIndex)) {
					pendingCommands = new Vector<>();
					commandQueue2 = new Vector<>();
					eventQueue = new Vector<>();
				}
				break;
			}
			// 711 on unit 0 is set to 0 as soon as a reply of the right shape arrives.
			UpsCommands.setValue(Monitor1.platform, 711, 0, "", -1L, portIndex, 0, -1, 0);
			statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, 0, -1, 0);
			int second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			String tempStr = data.substring(1, second);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			// A first field of 1 marks a fault: 712 and faultCode are set and 0 is returned,
			// skipping the rest of the reply.
			if (ret == 1) {
				UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, portIndex, 0, -1, 0);
				faultCode = 1;
				return 0;
			}
			// A first field of 0 clears the fault. The cursors and the acknowledgement state are
			// reset only when faultCode shows a fault was active, so consecutive healthy replies
			// keep the cursors where they are. Any other first field decodes nothing and returns
			// the caller's returnDataError.
			if (ret == 0) {
				if (faultCode == 1) {
					faultCode = 0;
					waitingForAck = false;
					counter = 0;
					upsIndex = 0;
					cmdIndex2 = 0;
					bitIndex2 = 0;
				}
				UpsCommands.setValue(Monitor1.platform, 712, 0, "", -1L, portIndex, 0, -1, 0);
				int first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				// The second field must be eight hex digits; its bits carry the module flags.
				if (tempStr.length() != 8)
					return 1;
				/*
				 * Step through the hex digits of the group; each bit flags one module, counting down
				 */
				first = 5;
				// With a one-character fault field at index 1, the eight-digit field occupies
				// indexes 3 to 10, so index 5 is its third digit. The two leading digits are
				// skipped, as they are in the next field, and six digits of four bits cover
				// modules 24 down to 1, the units that index 58 files under address + 1.
				tempStr = data.substring(5, 6);
				int moduleIndex = 24;
				// The loop ends at the space after the field. A non-hex character breaks out
				// early, leaving the remaining modules untouched.
				for (; !tempStr.equals(" "); tempStr = data.substring(first, first + 1)) {
					try {
						ret = Integer.parseInt(tempStr, 16);
						if (ret != -1)
							tempStr = Integer.toBinaryString(ret);
					} catch (Exception e) {
						break;
					}
					if (tempStr.length() == 1)
						tempStr = "000" + tempStr;
					else if (tempStr.length() == 2)
						tempStr = "00" + tempStr;
					else if (tempStr.length() == 3)
						tempStr = "0" + tempStr;
					// A clear bit sets 730 to -1 for the module. If 730 had been 1, the
					// acknowledgement wait and the counter restart.
					if (tempStr.substring(0, 1).equals("0")) {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						// A set bit sets 730 to 1. If it was not 1 before, the module's status
						// word 701 is zeroed first and the acknowledgement wait and counter
						// restart. For example, digit 'C' is "1100", so modules 24 and 23 get 1
						// and modules 22 and 21 get -1.
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					// Each bit moves one module down, so the four bits of a digit cover four
					// consecutive modules.
					moduleIndex--;
					if (tempStr.substring(1, 2).equals("0")) {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					if (tempStr.substring(2, 3).equals("0")) {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					if (tempStr.substring(3, 4).equals("0")) {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					first++;
				}
				// second still marks the end of the previous field, so this moves on to the next
				// eight-digit field of module flags.
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 8)
					return 1;
				// Skipping two digits leaves six. Counting down from module 51, they cover 51 to
				// 28, the units that index 59 files under address + 28.
				first += 2;
				second = data.indexOf(' ', first);
				moduleIndex = 51;
				if (second == -1)
					return 1;
				for (tempStr = data.substring(first, first + 1); !tempStr.equals(" "); tempStr = data.substring(first, first + 1)) {
					try {
						ret = Integer.parseInt(tempStr, 16);
					} catch (Exception e) {
						// Unlike the first flag loop, which breaks out, this loop returns 1 on a
						// non-hex character.
						return 1;
					}
					if (ret != -1) {
						try {
							tempStr = Integer.toBinaryString(ret);
						} catch (Exception e) {
							return 1;
						}
					}
					if (tempStr.length() == 1)
						tempStr = "000" + tempStr;
					else if (tempStr.length() == 2)
						tempStr = "00" + tempStr;
					else if (tempStr.length() == 3)
						tempStr = "0" + tempStr;
					if (tempStr.substring(0, 1).equals("0")) {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					if (tempStr.substring(1, 2).equals("0")) {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					if (tempStr.substring(2, 3).equals("0")) {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					if (tempStr.substring(3, 4).equals("0")) {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.platform, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					first++;
				}
				// Past the space to the next field, of which only the first character is read. Its
				// top bit is ignored, and bits 1, 2 and 3 give modules 27, 26 and 25, the range
				// that index 60 files under address + 25.
				first++;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, first + 1);
				try {
					ret = Integer.parseInt(tempStr, 16);
				} catch (Exception e) {
					return 1;
				}
				if (ret != -1) {
					try {
						tempStr = Integer.toBinaryString(ret);
					} catch (Exception e) {
						return 1;
					}
				}
				if (tempStr.length() == 1)
					tempStr = "000" + tempStr;
				else if (tempStr.length() == 2)
					tempStr = "00" + tempStr;
				else if (tempStr.length() == 3)
					tempStr = "0" + tempStr;
				if (tempStr.substring(1, 2).equals("0")) {
					if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, 27, -1, 0) == 1) {
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.platform, 730, -1, "", -1L, portIndex, 27, -1, 0);
				}
				else {
					if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, 27, -1, 0) != 1) {
						UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1L, portIndex, 27, -1, 0);
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.platform, 730, 1, "", -1L, portIndex, 27, -1, 0);
				}
				if (tempStr.substring(2, 3).equals("0")) {
					if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, 26, -1, 0) == 1) {
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.platform, 730, -1, "", -1L, portIndex, 26, -1, 0);
				}
				else {
					if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, 26, -1, 0) != 1) {
						UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1L, portIndex, 26, -1, 0);
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.platform, 730, 1, "", -1L, portIndex, 26, -1, 0);
				}
				if (tempStr.substring(3, 4).equals("0")) {
					if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, 25, -1, 0) == 1) {
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.platform, 730, -1, "", -1L, portIndex, 25, -1, 0);
				}
				else {
					if (UpsCommands.getValue(Monitor1.platform, 730, portIndex, 25, -1, 0) != 1) {
						UpsCommands.setValue(Monitor1.platform, 701, 0, "", -1L, portIndex, 25, -1, 0);
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.platform, 730, 1, "", -1L, portIndex, 25, -1, 0);
				}
				// Two steps past that character and a space reach a nine-character text field,
				// stored under 2212 for unit 0.
				first += 2;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 9)
					return 1;
				tempStr = data.substring(first, first + 9);
				UpsCommands.setValue(Monitor1.platform, 2212, -1, tempStr, -1L, portIndex, 0, -1, 0);
				// Ten steps pass that field and its space. The next 30 characters are trimmed and
				// stored as text under 502, and 501 is set to 1.
				first += 10;
				tempStr = data.substring(first, first + 30);
				tempStr = tempStr.trim();
				UpsCommands.setValue(Monitor1.platform, 502, -1, tempStr, -1L, portIndex, 0, -1, 0);
				UpsCommands.setValue(Monitor1.platform, 501, 1, "", -1L, portIndex, 0, -1, 0);
				// Thirty-one steps pass the 30 characters and a space, reaching the signed field.
				// A leading '+' is dropped, and the parseIntSafe result times ten is stored under
				// 803 for unit upsIndex.
				first += 31;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				if (data.charAt(first) == '+') {
					tempStr = data.substring(first + 1, second);
				}
				else {
					tempStr = data.substring(first, second);
				}
				ret = parseIntSafe(tempStr) * 10;
				UpsCommands.setValue(Monitor1.platform, 803, ret, "", -1L, portIndex, upsIndex, -1, 0);
				first = second + 1;
				// The last field runs to the character before the reply's last one and must be
				// eight hex digits; only digits 0 and 1 are read.
				tempStr = data.substring(first, data.length() - 1);
				if (tempStr.length() != 8)
					return 1;
				tempStr = data.substring(first, first + 1);
				try {
					ret = Integer.parseInt(tempStr, 16);
				} catch (Exception e) {
					return 1;
				}
				if (ret != -1) {
					try {
						tempStr = Integer.toBinaryString(ret);
					} catch (Exception e) {
						return 1;
					}
				}
				if (tempStr.length() == 1)
					tempStr = "000" + tempStr;
				else if (tempStr.length() == 2)
					tempStr = "00" + tempStr;
				else if (tempStr.length() == 3)
					tempStr = "0" + tempStr;
				// Digit 0 contributes bits 0, 2 and 3, giving 0x80000000, 0x20000000 and
				// 0x10000000. Unlike in the per-unit replies, these bits raise no flag.
				if (tempStr.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x80000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x80000000);
						UpsCommands.reportStatusBit(0x80000000, upsType, portIndex, 0);
					}
				}
				else if (tempStr.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x80000000);
				}
				else
					return 1;
				if (tempStr.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x20000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x20000000);
						UpsCommands.reportStatusBit(0x20000000, upsType, portIndex, 0);
					}
				}
				else if (tempStr.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x20000000);
				}
				else
					return 1;
				if (tempStr.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x10000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x10000000);
						UpsCommands.reportStatusBit(0x10000000, upsType, portIndex, upsIndex);
					}
				}
				else if (tempStr.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x10000000);
				}
				else
					return 1;
				first++;
				tempStr = data.substring(first, first + 1);
				try {
					ret = Integer.parseInt(tempStr, 16);
				} catch (Exception e) {
					return 1;
				}
				if (ret != -1) {
					try {
						tempStr = Integer.toBinaryString(ret);
					} catch (Exception e) {
						return 1;
					}
				}
				if (tempStr.length() == 1)
					tempStr = "000" + tempStr;
				else if (tempStr.length() == 2)
					tempStr = "00" + tempStr;
				else if (tempStr.length() == 3)
					tempStr = "0" + tempStr;
				// Digit 1 contributes bits 0 and 2, giving 0x08000000 and 0x02000000.
				if (tempStr.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x08000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x08000000);
						UpsCommands.reportStatusBit(0x08000000, upsType, portIndex, upsIndex);
					}
				}
				else if (tempStr.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x08000000);
				}
				else
					return 1;
				if (tempStr.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x02000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x02000000);
						UpsCommands.reportStatusBit(0x02000000, upsType, portIndex, upsIndex);
					}
				}
				else if (tempStr.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x02000000);
				}
				else
					return 1;
				// Fold in the flags collected from the other replies
				if (alarmFlagA == 1) {
					// Each flag was raised by some per-unit reply since the previous index 76
					// reply: A by 55 or 140, B by 57 and C by 56. A raised flag sets its bit and
					// is cleared, so the next fold sees only flags raised after this one. A flag
					// that was not raised clears its bit.
					statusBits = BitUtil.setBit(statusBits, 0x00000008);
					alarmFlagA = 0;
				}
				else {
					statusBits = BitUtil.clearBit(statusBits, 0x00000008);
				}
				if (alarmFlagB == 1) {
					statusBits = BitUtil.setBit(statusBits, 0x00000004);
					alarmFlagB = 0;
				}
				else {
					statusBits = BitUtil.clearBit(statusBits, 0x00000004);
				}
				if (alarmFlagC == 1) {
					statusBits = BitUtil.setBit(statusBits, 0x00000002);
					alarmFlagC = 0;
				}
				else {
					statusBits = BitUtil.clearBit(statusBits, 0x00000002);
				}
				// Stored only when the first field was 0 and every later field decoded.
				UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, 0, -1, 0);
			}
			break;
		}
		// Index 140 reply: exactly 79 characters under unit bitIndex2 + 1. It has the same leading
		// readings as index 55, then a ten-digit status field and five more fields. Set status
		// bits raise alarmFlagA.
		case 140: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 79)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			/*
			 * Read status for the group
			 */
			statusBits = UpsCommands.getValue(Monitor1.platform, 701, portIndex, bitIndex2 + 1, -1, 0);
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr;
			float tmpFloat;
			int value;
			int first;
			int second;
			int digit;
			String bits;
			second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			tempStr = data.substring(1, second);
			if (tempStr.length() != 2)
				return 1;
			second = data.indexOf(' ', 4);
			if (second == -1)
				return 1;
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			// Readings are stored under 1006, 1005, 802 and 1002 scaled by ten, and under 1018 and
			// 1019 as whole numbers, the same layout as index 55.
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1006, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1005, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 802, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1002, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1018, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.platform, 1019, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 8)
				return 1;
			// The float is decoded as before. A first digit of 8 or more leads to the return 1
			// after the block.
			String exponentBits = data.substring(first, first + 1);
			try {
				digit = Integer.parseInt(exponentBits, 16);
			} catch (Exception e) {
				return 1;
			}
			try {
				exponentBits = Integer.toBinaryString(digit);
			} catch (Exception e) {
				return 1;
			}
			if (exponentBits.length() < 4 && exponentBits.length() > 0) {
				/*
				 * The eight hex digits hold an IEEE-754 single; the exponent spans the first digits
				 */
				first++;
				String exponentLowBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(exponentLowBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					exponentLowBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (exponentLowBits.length() != 4) {
					if (exponentLowBits.length() == 3)
						exponentLowBits = "0" + exponentLowBits;
					else if (exponentLowBits.length() == 2)
						exponentLowBits = "00" + exponentLowBits;
					else if (exponentLowBits.length() == 1)
						exponentLowBits = "000" + exponentLowBits;
					else
						return 1;
				}
				first++;
				String mantissaBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					exponentLowBits = exponentLowBits + "1";
				}
				else if (mantissaBits.length() > 0 && mantissaBits.length() <= 3) {
					exponentLowBits = exponentLowBits + "0";
				}
				else {
					return 1;
				}
				exponentBits = exponentBits + exponentLowBits;
				int exponent;
				try {
					exponent = Integer.parseInt(exponentBits, 2);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					mantissaBits = mantissaBits.substring(1, 4);
				}
				try {
					digit = Integer.parseInt(mantissaBits, 2);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toHexString(digit);
				} catch (Exception e) {
					return 1;
				}
				first++;
				mantissaBits = mantissaBits + data.substring(first, first + 5);
				int mantissa;
				try {
					mantissa = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				value = (int) (Math.pow(2.0, exponent - 127) + mantissa * Math.pow(2.0, exponent - 150));
				UpsCommands.setValue(Monitor1.platform, 503, -1, Integer.toString(value), -1L, portIndex, bitIndex2 + 1, -1, 0);
				first += 6;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				if (data.charAt(first) == '+') {
					tempStr = data.substring(first + 1, second);
				}
				else {
					tempStr = data.substring(first, second);
				}
				value = parseIntSafe(tempStr) * 10;
				UpsCommands.setValue(Monitor1.platform, 803, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				second = data.indexOf(' ', first);
				tempStr = data.substring(first, second);
				// The status field here has ten hex digits. Digits 2 to 9 repeat the index 55
				// mapping of an eight-digit word, and digits 0 and 1 add the bits from 0x00004000
				// up to 0x00040000.
				if (tempStr.length() != 10)
					return 1;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 0 contributes only its last bit, 0x00004000.
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00004000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00004000);
						UpsCommands.reportStatusBit(0x00004000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00004000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 1 maps, in order, to 0x00008000, 0x00010000, 0x00020000 and 0x00040000.
				// This run ascends, whereas the other digits map their bits in descending order.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00008000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00008000);
						UpsCommands.reportStatusBit(0x00008000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00008000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00010000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00010000);
						UpsCommands.reportStatusBit(0x00010000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00010000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00020000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00020000);
						UpsCommands.reportStatusBit(0x00020000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00020000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00040000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00040000);
						UpsCommands.reportStatusBit(0x00040000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00040000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// From digit 2 on, the index 55 layout applies; here bits 0 and 2 give 0x80000000
				// and 0x20000000.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x80000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x80000000);
						UpsCommands.reportStatusBit(0x80000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x80000000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x20000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x20000000);
						UpsCommands.reportStatusBit(0x20000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x20000000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x08000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x08000000);
						UpsCommands.reportStatusBit(0x08000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x08000000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x04000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x04000000);
						UpsCommands.reportStatusBit(0x04000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x04000000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00800000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00800000);
						UpsCommands.reportStatusBit(0x00800000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00800000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00100000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00100000);
						UpsCommands.reportStatusBit(0x00100000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00100000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00080000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00080000);
						UpsCommands.reportStatusBit(0x00080000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00080000);
				}
				else
					return 1;
				// Digit 6 is skipped, just as digit 4 is in index 55.
				first += 2;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000800) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000800);
						UpsCommands.reportStatusBit(0x00000800, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000800);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000400) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000400);
						UpsCommands.reportStatusBit(0x00000400, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000400);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000200) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000200);
						UpsCommands.reportStatusBit(0x00000200, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000200);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000100) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000100);
						UpsCommands.reportStatusBit(0x00000100, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000100);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000080) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000080);
						UpsCommands.reportStatusBit(0x00000080, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000080);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000040) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000040);
						UpsCommands.reportStatusBit(0x00000040, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000040);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000020) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000020);
						UpsCommands.reportStatusBit(0x00000020, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000020);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000010) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000010);
						UpsCommands.reportStatusBit(0x00000010, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000010);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000008) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000008);
						UpsCommands.reportStatusBit(0x00000008, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000008);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000004) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000004);
						UpsCommands.reportStatusBit(0x00000004, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000004);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000002) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000002);
						UpsCommands.reportStatusBit(0x00000002, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000002);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000001) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000001);
						UpsCommands.reportStatusBit(0x00000001, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000001);
				}
				else
					return 1;
				// second still marks the end of the status field, so this moves to the next field.
				// It is a five-character reading for 908, followed by a four-character reading for
				// 901 that is stored without the -1 test.
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 5)
					return 1;
				try {
					tmpFloat = new Float(tempStr).floatValue();
				} catch (Exception e) {
					tmpFloat = 0.0F;
				}
				value = (int) (tmpFloat * 10.0F);
				if (value != -1)
					UpsCommands.setValue(Monitor1.platform, 908, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 4)
					return 1;
				try {
					tmpFloat = new Float(tempStr).floatValue();
				} catch (Exception e) {
					tmpFloat = 0.0F;
				}
				UpsCommands.setValue(Monitor1.platform, 901, (int) (tmpFloat * 10.0F), "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				// Two single-digit fields are stored under 729 and 728. A non-digit in either
				// returns 1 instead of being skipped.
				if (tempStr.length() != 1)
					return 1;
				try {
					value = Integer.parseInt(tempStr);
				} catch (Exception e) {
					return 1;
				}
				UpsCommands.setValue(Monitor1.platform, 729, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 1)
					return 1;
				try {
					value = Integer.parseInt(tempStr);
				} catch (Exception e) {
					return 1;
				}
				UpsCommands.setValue(Monitor1.platform, 728, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				// The last field is the single character before the reply's final one; it goes to
				// 712 for this unit, and 701 is written after it.
				tempStr = data.substring(first, data.length() - 1);
				if (tempStr.length() != 1)
					return 1;
				try {
					value = Integer.parseInt(tempStr);
				} catch (Exception e) {
					return 1;
				}
				UpsCommands.setValue(Monitor1.platform, 712, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				break;
			}
			return 1;
		}
		// Index 141 reply: 9 characters, made of '(' and two three-digit numbers separated by a
		// space, plus a final character. For "(045 120", port setting 2227 becomes 45 and 2226
		// becomes 120.
		case 141: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 9)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			int second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			String tempStr = data.substring(1, second);
			if (tempStr.length() != 3)
				return 1;
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 2227, ret, "", portIndex, 0);
			int first = second + 1;
			tempStr = data.substring(first, data.length() - 1);
			if (tempStr.length() != 3)
				return 1;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 2226, ret, "", portIndex, 0);
			break;
		}
		// Index 142 reply: 3 characters, a single digit after '(' stored as port setting 2220.
		case 142: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 3)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 2);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 2220, ret, "", portIndex, 0);
			break;
		}
		// Index 143 reply: 33 characters. Character 1 is a key and characters 3 to 31 are its
		// 29-character text; the pair is merged into the string list kept under 725.
		case 143: {
			if (data.length() != 33)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			// Replace the "<key>:" entry in the stored list, or append it
			String srckey = data.substring(1, 2) + ":";
			// Each entry is key + ':' + 29 characters + ';', 32 characters in all. That is why the
			// old entry is cut out as the 32 characters starting at the match.
			srckey = srckey + data.substring(3, data.length() - 1);
			srckey = srckey + ";";
			String temprec = UpsCommands.getStringValue(Monitor1.platform, 725, portIndex, 0, -1, 0);
			int matchPos = temprec.indexOf(data.substring(1, 2) + ":");
			if (temprec != null && !temprec.equals("") && matchPos != -1) {
				String tempStr = temprec.substring(0, matchPos);
				tempStr += srckey;
				// Text after the replaced entry is kept only if there is any. For a list with
				// entries A then B, replacing B keeps A in front and appends nothing; replacing A
				// keeps B after the new entry.
				if (matchPos + 32 < temprec.length()) {
					tempStr += temprec.substring(matchPos + 32, temprec.length());
				}
				temprec = tempStr;
			}
			else {
				temprec += srckey;
			}
			UpsCommands.setValue(Monitor1.platform, 725, -1, temprec, -1L, portIndex, upsIndex, -1, 0);
			break;
		}
		// Index 147 reply: 4 characters. The two digits after '(' are stored as setting 2206 times
		// one hundred, so "12" gives 1200.
		case 147: {
			if (data.length() != 4)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 2206, ret * 100, "", portIndex, 0);
			break;
		}
		// Index 148 reply: a four-digit number stored as setting 2213.
		case 148: {
			if (data.length() != 6)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 5);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 2213, ret, "", portIndex, 0);
			break;
		}
		// Index 149 reply: a three-digit number stored as setting 2214.
		case 149: {
			if (data.length() != 5)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 4);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 2214, ret, "", portIndex, 0);
			break;
		}
		// Index 150 reply: two digits stored as setting 2215.
		case 150: {
			if (data.length() != 4)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 2215, ret, "", portIndex, 0);
			break;
		}
		// Index 151 reply: three digits times ten, stored as a value rather than a setting, under
		// 1007 for unit 1; "230" gives 2300.
		case 151: {
			if (data.length() != 5)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 4);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 1007, ret * 10, "", -1L, portIndex, 1, -1, 0);
			break;
		}
		// Index 152 reply: the same three-digit layout and scaling, stored under 1008 for unit 1.
		case 152: {
			if (data.length() != 5)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 4);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 1008, ret * 10, "", -1L, portIndex, 1, -1, 0);
			break;
		}
		// Index 153 reply: a five-character decimal rounded to the nearest whole number by adding
		// 0.5 before the cast, stored as setting 2216. For example, "049.6" gives 50.
		case 153: {
			if (data.length() != 7)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 6);
			int ret;
			try {
				ret = (int) (Float.valueOf(tempStr).floatValue() + 0.5);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 2216, ret, "", portIndex, 0);
			break;
		}
		// Index 154 reply: three digits stored as setting 2217.
		case 154: {
			if (data.length() != 5)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 4);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 2217, ret, "", portIndex, 0);
			break;
		}
		// Index 155 reply: a single digit stored as setting 2218.
		case 155: {
			if (data.length() != 3)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 2);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.platform, 2218, ret, "", portIndex, 0);
			break;
		}
		// Index 156 reply: 6 characters, made of a two-digit hex device address at 1 to 2 and a
		// single digit at 4, stored as device setting 2219.
		case 156: {
			if (data.length() != 6)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int tmpAddress = 0;
			int ret;
			try {
				// If either parse fails, ret is -1 and nothing is stored.
				tmpAddress = Integer.parseInt(tempStr, 16);
				ret = Integer.parseInt(data.substring(4, 5));
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1) {
				// Address 0xFF is stored under 0, any other address under address + 1
				if (tmpAddress == 0xFF) {
					// Address 0xFF is filed under device 0, while every other address is shifted
					// up by one: 0x00 goes under device 1 and 0x0A under device 11.
					UpsCommands.setPending(Monitor1.platform, 2219, portIndex, ret, 0L, 0);
					break;
				}
				UpsCommands.setPending(Monitor1.platform, 2219, portIndex, ret, (long) (tmpAddress + 1), 0);
			}
			break;
		}
		default:
			// Any other index is handed to parseFrame together with the error flag found so far,
			// and parseFrame's answer becomes the result.
			returnDataError = parseFrame(index, data, returnDataError);
			break;
		}
		// returnDataError as left by the initial screening and by the case that ran; the "PADA"
		// paths and the early failures have already returned 0 or 1 directly.
		return returnDataError;
	}

	/**
	 * Returns 0 when the reply for command index tmpIndex is accepted and 1 when it is rejected.
	 * returnDataError is the caller's starting value, so passing 1 forces the error path in every
	 * validated case. An index without a case gets only the echo check and returns that result.
	 */
	private int parseFrame(int tmpIndex, String tmpData, int returnDataError) throws NullPointerException, ArrayIndexOutOfBoundsException
	{
		if (tmpData == null)
		{
			returnDataError = 1;
		}
		else if (tmpData.length() <= CommandTable.terminator.length())
		{
			returnDataError = 1;
		}
		else
		{
			String expected;

			// The echo is the command text followed by the line terminator. tmpIndex indexes
			// CommandTable.commands directly, so it must lie within that array.
			expected = CommandTable.commands[tmpIndex] + CommandTable.terminator;

			// a reply that only echoes the command counts as an error
			if (expected.equals(tmpData))
				returnDataError = 1;
		}

		String tmpString;
		int tmpInt;
		float tmpFloat;
		int tenths;
		int hundredths;

		// Each case sets returnDataError from its own fixed reply length and the leading '('
		// before reading any column, so the later substring calls stay within bounds.
		switch (tmpIndex)
		{
			case 122:
				if (tmpData.length() != 21)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				// This is loaded before the error check, so statusBits matches the store for this
				// unit even when the reply is rejected and nothing is written back.
				statusBits = UpsCommands.getValue(Monitor1.platform, 765, portIndex, upsIndex, -1, 0);

				if (returnDataError == 1)
				{
					// The rejected reply is dropped and the command is requested again. The early
					// return leaves every stored value untouched.
					resendCommand();

					return 1;
				}

				tmpString = tmpData.substring(1, 6);

				try
				{
					// Characters 1 to 5 hold a decimal number. Text that does not parse is
					// recorded as 0 rather than rejecting the reply.
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				// The reading is stored as an integer count of tenths, so "230.4" becomes 2304.
				// Math.rint rounds an exact half to the even neighbour.
				tenths = (int) Math.rint(tmpFloat * 10.0F);

				UpsCommands.setValue(Monitor1.platform, 904, tenths, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(7, 11);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				tenths = (int) Math.rint(tmpFloat * 10.0F);

				UpsCommands.setValue(Monitor1.platform, 906, tenths, "", -1L, portIndex, upsIndex, -1, 0);
				// Characters 13, 14 and 15 are single-character flags. Any character other than
				// "0" sets its mask bit and reports an event only on the change from clear to set,
				// so a flag that stays on does not repeat the event. Clearing a bit reports
				// nothing.
				tmpString = tmpData.substring(13, 14);

				if (tmpString.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 4) == 1)
						statusBits = BitUtil.clearBit(statusBits, 4);
				}
				else if (BitUtil.testBit(statusBits, 4) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 4);

					UpsCommands.reportEvent(4, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(14, 15);

				if (tmpString.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 8) == 1)
						statusBits = BitUtil.clearBit(statusBits, 8);
				}
				else if (BitUtil.testBit(statusBits, 8) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 8);

					UpsCommands.reportEvent(8, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(15, 16);

				if (tmpString.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 16) == 1)
						statusBits = BitUtil.clearBit(statusBits, 16);
				}
				else if (BitUtil.testBit(statusBits, 16) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 16);

					UpsCommands.reportEvent(16, upsType, portIndex, upsIndex);
				}

				// All three flag updates are stored in a single write after they have been
				// applied.
				UpsCommands.setValue(Monitor1.platform, 765, statusBits, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// Same layout and checks as index 122, but the two readings go to entries 905 and 907
			// and the flags drive mask bits 64, 128 and 256.
			case 123:
				if (tmpData.length() != 21)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				statusBits = UpsCommands.getValue(Monitor1.platform, 765, portIndex, upsIndex, -1, 0);

				if (returnDataError == 1)
				{
					resendCommand();

					return 1;
				}

				tmpString = tmpData.substring(1, 6);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				tenths = (int) Math.rint(tmpFloat * 10.0F);

				UpsCommands.setValue(Monitor1.platform, 905, tenths, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(7, 11);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				tenths = (int) Math.rint(tmpFloat * 10.0F);

				UpsCommands.setValue(Monitor1.platform, 907, tenths, "", -1L, portIndex, upsIndex, -1, 0);
				tmpString = tmpData.substring(13, 14);

				if (tmpString.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 64) == 1)
						statusBits = BitUtil.clearBit(statusBits, 64);
				}
				else if (BitUtil.testBit(statusBits, 64) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 64);

					UpsCommands.reportEvent(64, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(14, 15);

				if (tmpString.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 128) == 1)
						statusBits = BitUtil.clearBit(statusBits, 128);
				}
				else if (BitUtil.testBit(statusBits, 128) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 128);

					UpsCommands.reportEvent(128, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(15, 16);

				if (tmpString.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 256) == 1)
						statusBits = BitUtil.clearBit(statusBits, 256);
				}
				else if (BitUtil.testBit(statusBits, 256) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 256);

					UpsCommands.reportEvent(256, upsType, portIndex, upsIndex);
				}

				UpsCommands.setValue(Monitor1.platform, 765, statusBits, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// A 28-character reply with two readings in tenths, a third reading in hundredths, and
			// flag characters at positions 21, 22, 24, 25 and 26. Position 23 is not read.
			case 124:
				if (tmpData.length() != 28)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				statusBits = UpsCommands.getValue(Monitor1.platform, 765, portIndex, upsIndex, -1, 0);

				if (returnDataError == 1)
				{
					resendCommand();

					return 1;
				}

				tmpString = tmpData.substring(1, 6);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				tenths = (int) Math.rint(tmpFloat * 10.0F);

				UpsCommands.setValue(Monitor1.platform, 1003, tenths, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(7, 11);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				tenths = (int) Math.rint(tmpFloat * 10.0F);

				UpsCommands.setValue(Monitor1.platform, 1002, tenths, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(12, 18);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				// The reading is scaled to hundredths, so "012.34" gives 1234.
				hundredths = (int) Math.rint(tmpFloat * 100.0F);

				UpsCommands.setValue(Monitor1.platform, 1005, hundredths, "", -1L, portIndex, upsIndex, -1, 0);
				// Entry 1004 gets the hundredths value divided by 16 with integer truncation, so
				// 1234 / 16 stores 77.
				UpsCommands.setValue(Monitor1.platform, 1004, hundredths / 16, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(21, 22);

				if (tmpString.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 512) == 1)
						statusBits = BitUtil.clearBit(statusBits, 512);
				}
				else if (BitUtil.testBit(statusBits, 512) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 512);

					UpsCommands.reportEvent(512, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(22, 23);

				if (tmpString.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 1024) == 1)
						statusBits = BitUtil.clearBit(statusBits, 1024);
				}
				else if (BitUtil.testBit(statusBits, 1024) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 1024);

					UpsCommands.reportEvent(1024, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(24, 25);

				if (tmpString.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 4096) == 1)
						statusBits = BitUtil.clearBit(statusBits, 4096);
				}
				else if (BitUtil.testBit(statusBits, 4096) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 4096);

					UpsCommands.reportEvent(4096, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(25, 26);

				if (tmpString.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 8192) == 1)
						statusBits = BitUtil.clearBit(statusBits, 8192);
				}
				else if (BitUtil.testBit(statusBits, 8192) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 8192);

					UpsCommands.reportEvent(8192, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(26, 27);

				if (tmpString.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 16384) == 1)
						statusBits = BitUtil.clearBit(statusBits, 16384);
				}
				else if (BitUtil.testBit(statusBits, 16384) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 16384);

					UpsCommands.reportEvent(16384, upsType, portIndex, upsIndex);
				}

				UpsCommands.setValue(Monitor1.platform, 765, statusBits, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// A short reply of '(' followed by three decimal digits at positions 1 to 3.
			// statusBits is neither read nor written in this case.
			case 125:
				if (tmpData.length() != 5)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				if (returnDataError == 1)
				{
					resendCommand();

					return 1;
				}

				tmpString = tmpData.substring(1, 4);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				UpsCommands.setValue(Monitor1.platform, 911, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// A fixed 60-character reply split into fields at fixed columns. Text fields are
			// stored as strings with value -1, and numeric fields are parsed in base 10, with
			// unparsable text stored as 0.
			case 126:
				if (tmpData.length() != 60)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				if (returnDataError == 1)
				{
					resendCommand();

					return 1;
				}

				tmpString = tmpData.substring(1, 6);

				UpsCommands.setValue(Monitor1.platform, 2210, -1, tmpString, -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(7, 19);
				// The field is trimmed because it is padded to its column width.
				tmpString = tmpString.trim();

				UpsCommands.setValue(Monitor1.platform, 2212, -1, tmpString, -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(20, 28);
				tmpString = tmpString.trim();

				// A blank field is stored as the literal "ATS" instead of an empty string.
				if (tmpString.equals(""))
					tmpString = "ATS";

				UpsCommands.setValue(Monitor1.platform, 502, -1, tmpString, -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(29, 39);
				tmpString = tmpString.trim();

				UpsCommands.setValue(Monitor1.platform, 503, -1, tmpString, -1L, portIndex, upsIndex, -1, 0);
				tmpString = tmpData.substring(40, 43);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				UpsCommands.setValue(Monitor1.platform, 504, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(44, 46);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				UpsCommands.setValue(Monitor1.platform, 713, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(47, 48);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				UpsCommands.setValue(Monitor1.platform, 714, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(49, 51);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				UpsCommands.setValue(Monitor1.platform, 715, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(52, 54);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				UpsCommands.setValue(Monitor1.platform, 716, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(55, 56);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				UpsCommands.setValue(Monitor1.platform, 712, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(57, 59);

				// Only the exact text "10" selects 1. Anything else, including blanks, stores 2.
				if (tmpString.equals("10"))
					UpsCommands.setValue(Monitor1.platform, 722, 1, "", -1L, portIndex, upsIndex, -1, 0);
				else
					UpsCommands.setValue(Monitor1.platform, 722, 2, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// Unlike the other validated cases, a rejected reply here is passed to
			// reportInvalidData and is not resent.
			case 127:
				if (tmpData.length() != 10)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				statusBits = UpsCommands.getValue(Monitor1.platform, 765, portIndex, upsIndex, -1, 0);

				if (returnDataError == 1)
				{
					reportInvalidData(tmpData, portIndex, upsIndex);

					return returnDataError;
				}

				// Entry 711 is reset to 0 on every accepted reply, before any flag is examined.
				UpsCommands.setValue(Monitor1.platform, 711, 0, "", -1L, portIndex, upsIndex, -1, 0);

				String bit15Text = tmpData.substring(1, 2);

				if (bit15Text.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 32768) == 1)
						statusBits = BitUtil.clearBit(statusBits, 32768);
				}
				else if (BitUtil.testBit(statusBits, 32768) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 32768);

					UpsCommands.reportEvent(32768, upsType, portIndex, upsIndex);
				}

				String bit11Text = tmpData.substring(2, 3);

				if (bit11Text.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 2048) == 1)
						statusBits = BitUtil.clearBit(statusBits, 2048);
				}
				else if (BitUtil.testBit(statusBits, 2048) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 2048);

					UpsCommands.reportEvent(2048, upsType, portIndex, upsIndex);
				}

				// The flags at positions 3, 4 and 5 update mask bits 65536, 2 and 32 without
				// reporting an event in either direction.
				String bit16Text = tmpData.substring(3, 4);

				if (bit16Text.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 65536) == 1)
						statusBits = BitUtil.clearBit(statusBits, 65536);
				}
				else if (BitUtil.testBit(statusBits, 65536) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 65536);
				}

				String bit1Text = tmpData.substring(4, 5);

				if (bit1Text.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 2) == 1)
						statusBits = BitUtil.clearBit(statusBits, 2);
				}
				else if (BitUtil.testBit(statusBits, 2) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 2);
				}

				String bit5Text = tmpData.substring(5, 6);

				if (bit5Text.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 32) == 1)
						statusBits = BitUtil.clearBit(statusBits, 32);
				}
				else if (BitUtil.testBit(statusBits, 32) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 32);
				}

				String bit17Text = tmpData.substring(6, 7);

				// this bit reports an event when it clears, not when it sets
				if (bit17Text.equals("0"))
				{
					if (BitUtil.testBit(statusBits, 131072) == 1)
					{
						statusBits = BitUtil.clearBit(statusBits, 131072);

						UpsCommands.reportEvent(131072, upsType, portIndex, upsIndex);
					}
				}
				else if (BitUtil.testBit(statusBits, 131072) == 0)
				{
					statusBits = BitUtil.setBit(statusBits, 131072);
				}

				UpsCommands.setValue(Monitor1.platform, 765, statusBits, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// Expects '(' plus one digit. When the digit parses, command 158 is acknowledged. Then 1
			// calls updateBatteryMode, and any other value calls clearBits(1024).
			case 158:
				if (tmpData.length() != 3)
				{
					returnDataError = 1;
				}
				else if (tmpData.charAt(0) != '(')
				{
					returnDataError = 1;
				}
				else
				{
					tmpString = tmpData.substring(1, 2);

					try
					{
						tmpInt = Integer.parseInt(tmpString);

						acknowledgeCommand(158);
					}
					catch (Exception e)
					{
						// An exception from either the parse or acknowledgeCommand leaves tmpInt at 0,
						// which leads to clearBits(1024). A parse failure also skips
						// acknowledgeCommand.
						tmpInt = 0;
					}

					if (tmpInt == 1)
						updateBatteryMode();
					else
						clearBits(1024);
				}

				// A rejected reply in this case is neither resent nor reported. Its only effect is
				// that the method returns 1.
				break;

			default:
				break;
		}
		// Reached by every case that did not return early. The value is 1 only if the echo check,
		// or a case that does not return on error, flagged the reply.
		return returnDataError;
	}

   
   /**
    * Returns the next command code for the UPS at upsIndex, -1 when nothing is to be sent this
    * call, or -2 right after a batch of commands was queued through UpsCommands.addCommand. Every
    * branch advances its own cursor fields, so each call continues where the previous one stopped.
    */
   private int nextCommand() {
      int retval=-1; 
      // The value read under 2203 bounds upsIndex; it is forced to 32 for portIndex 4, and
      // anything outside 1..256 becomes 0, which then forces upsIndex back to 0. Example: limit 3
      // with upsIndex 5 gives upsIndex 0.
      int tempInt=UpsCommands.readValue(Monitor1.platform,2203,portIndex,0);
      int eventStatus;

      if(portIndex==4){
        tempInt=32;
      }
      
      if(tempInt<=0||tempInt>256) {
          tempInt=0;
      }
      if(upsIndex<0||upsIndex>=tempInt) {
          upsIndex=0;
      }
   
      UpsCommands.getValue(Monitor1.platform,505,portIndex,upsIndex,-1,0);
      
      // eventStatus is 1 when the 701 value passes the bit test with 16, 2 when it passes with 32
      // (16 wins if both pass), and 0 otherwise.
      tempInt=UpsCommands.getValue(Monitor1.platform,701,portIndex,upsIndex,-1,0);
      if(BitUtil.testBit(tempInt,16)==1) {
         eventStatus = 1;
      } else if(BitUtil.testBit(tempInt,32)==1) {
         eventStatus = 2;
      } else {
         eventStatus = 0;
      }
      
      upsType=UpsCommands.getPortUpsInt(Monitor1.platform,2205,portIndex,0,upsIndex);
      // Models 14 and 25 use the 701 bit test with 1 instead, and model 21 the test with 268435456
      // on the 765 value, so for these models eventStatus is only ever 0 or 1.
      if(upsType==14||upsType==25) {
         if(BitUtil.testBit(tempInt,1)==1) {
            eventStatus = 1;
         } else {
            eventStatus = 0;
         }
      } else if(upsType==21) {
         tempInt=UpsCommands.getValue(Monitor1.platform,765,portIndex,upsIndex,-1,0);
         if(BitUtil.testBit(tempInt,268435456)==1) {
            eventStatus = 1;
         } else {
            eventStatus = 0;
         }
      }
      
      switch(upsType) {
         // Model 6 sends loadCodes[0] on every call while eventStatus is 1. Otherwise it
         // alternates loadCodes[0] with runs of loopCommands, chosen by the mask read under 726.
         case 6: 
            if(eventStatus == 1) {
               cmdIndex2=0;
               bitIndex2=0;
               counter=0;
               retval=loadCodes[cmdIndex2];
            }else{
               // The first call after a reset always returns loadCodes[0] and sets counter, so the
               // next call goes on to read the mask.
               if(counter==0) {
                  cmdIndex2=0;
                  bitIndex2=0;  
                  retval=loadCodes[cmdIndex2];
                  counter+=1;
               }else{
                  tempInt=UpsCommands.readValue(Monitor1.platform,726,portIndex,0);
                  // A zero mask keeps the cycle at loadCodes[0], and counter returns to 0 so the
                  // next call starts over.
                  if(tempInt==0) {
                     cmdIndex2=0;
                     bitIndex2=0;
                     retval=loadCodes[cmdIndex2];
                     counter=0;                    
                  }else{
                     // walk the set bits of the mask, sending two loop commands for each
                     while(retval==-1&&bitIndex2<=6) { 
                        // The loop ends because every pass either sets retval or advances
                        // bitIndex2. Step 0 always sends loopCommands[0] and [1]. Steps 1 to 5
                        // send the same pair only when the mask passes the test with 1, 2, 4, 8
                        // and 16. Example: mask 5 sends the pair at steps 0, 1 and 3, then returns
                        // loadCodes[0].
                        switch(bitIndex2) {
                           case 0: {
                              if(cmdIndex2<0) {
                                  cmdIndex2=0;
                              } else if(cmdIndex2>=2) {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              } else {
                                 retval=loopCommands[cmdIndex2++];
                              }
                              
                              break;
                           }
                           
                           case 1: {
                              if(BitUtil.testBit(tempInt,1)==1) {
                                  if(cmdIndex2<0) {
                                      cmdIndex2=0;
                                  } else if(cmdIndex2>=2) {
                                      cmdIndex2=0;
                                      bitIndex2++;
                                  } else {
                                      retval=loopCommands[cmdIndex2++];
                                  }
                              } else {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              }
                              break;
                           }

                           case 2: {
                              if(BitUtil.testBit(tempInt,2)==1) {
                                  if(cmdIndex2<0) {
                                      cmdIndex2=0;
                                  } else if(cmdIndex2>=2) {
                                      cmdIndex2=0;
                                      bitIndex2++;
                                  } else {
                                      retval=loopCommands[cmdIndex2++];
                                  }
                              } else {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              } 
                              break;
                           }

                           case 3: {
                              if(BitUtil.testBit(tempInt,4)==1) {
                                  if(cmdIndex2<0) {
                                      cmdIndex2=0;
                                  } else if(cmdIndex2>=2) {
                                      cmdIndex2=0;
                                      bitIndex2++;
                                  } else {
                                      retval=loopCommands[cmdIndex2++];
                                  }
                              } else {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              }
                              break;
                           }                            
 
                           case 4: {
                              if(BitUtil.testBit(tempInt,8)==1) {
                                  if(cmdIndex2<0) {
                                      cmdIndex2=0;
                                  } else if(cmdIndex2>=2) {
                                      cmdIndex2=0;
                                      bitIndex2++;
                                  } else {
                                      retval=loopCommands[cmdIndex2++];
                                  }
                              } else {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              } 
                              break;
                           }                           

                           case 5: {
                              if(BitUtil.testBit(tempInt,16)==1) {
                                  if(cmdIndex2<0) {
                                      cmdIndex2=0;
                                  } else if(cmdIndex2>=2) {
                                      cmdIndex2=0;
                                      bitIndex2++;
                                  } else {
                                      retval=loopCommands[cmdIndex2++];
                                  }
                              } else {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              } 
                              break;
                           }                           

                           // The last step tests 32 and, after its pair or right away, wraps
                           // bitIndex2 to 0 and returns loadCodes[0]. counter stays nonzero, so
                           // the next call walks the mask again.
                           case 6: {    
                              if(BitUtil.testBit(tempInt,32)==1){
                                 if(cmdIndex2<0) {
                                    cmdIndex2=0;
                                 } else if(cmdIndex2<2){
                                    retval=loopCommands[cmdIndex2++];
                                 } else {
                                    cmdIndex2=0;
                                    bitIndex2=0;
                                    retval=loadCodes[cmdIndex2];
                                 }
                              } else { 
                                 cmdIndex2=0;
                                 bitIndex2=0;
                                 retval=loadCodes[cmdIndex2];
                              } 
                              break;
                           }     
                        }
                     }
                  }
               }
            }
            break;
            
         // Models 14 and 25 scan the serial slots under item 730. Example with slots 1 and 26 set,
         // before waitingForAck: 76, then -2 for the one-time batch, then 58, then 60, then -1
         // while the banks are synced.
         case 14:
         case 25:  
            switch(eventStatus) {
               case 0: {
                  // On the first call of a scan, 76 is returned, bitIndex2 is set to -1 so the
                  // slot search starts at 0, and extendedMode is cleared so the batch below runs
                  // once per scan.
                  if(!waitingForAck) {
                     if(counter==0) {
                        counter=1;
                        bitIndex2=-1;
                        retval=76;
                        extendedMode=false;
                     } else { 
                        // For model 25, this clears items 141, 142 and 147 to 155 and queues
                        // commands 143 with suffixes 1 to 5 and 156 with suffix FF. It then queues
                        // a 156 command for each set slot among 1 to 24.
                        if(upsType==25&&!extendedMode) {
                           UpsCommands.setPending(Monitor1.platform,112,portIndex,147,0L,0);
                           UpsCommands.setPending(Monitor1.platform,112,portIndex,148,0L,0);
                           UpsCommands.setPending(Monitor1.platform,112,portIndex,149,0L,0);
                           UpsCommands.setPending(Monitor1.platform,112,portIndex,150,0L,0);
                           UpsCommands.setPending(Monitor1.platform,112,portIndex,151,0L,0);
                           UpsCommands.setPending(Monitor1.platform,112,portIndex,152,0L,0);
                           UpsCommands.setPending(Monitor1.platform,112,portIndex,153,0L,0);
                           UpsCommands.setPending(Monitor1.platform,112,portIndex,154,0L,0);
                           UpsCommands.setPending(Monitor1.platform,112,portIndex,155,0L,0);
                           UpsCommands.setPending(Monitor1.platform,112,portIndex,141,0L,0);
                           UpsCommands.setPending(Monitor1.platform,112,portIndex,142,0L,0);
                           for(int idx1=1;idx1<=5;idx1++) {
                              UpsCommands.addCommand(CommandTable.commands[143]+Integer.toString(idx1),143,portIndex,0);
                           }
                           UpsCommands.addCommand(CommandTable.commands[156]+"FF",156,portIndex,0);
                           for(int idx1=0;idx1<24;idx1++) {
                              if(UpsCommands.getValue(Monitor1.platform,730,portIndex,idx1+1,-1,0)==1) {
                                 // The suffix is the slot index minus one in two-digit uppercase
                                 // hex. Example: slot 11 gives idx1 10, which becomes "A" and then
                                 // "0A"; slot 21 gives "14".
                                 String label=Integer.toHexString(idx1).toUpperCase();
                                 if(idx1>=0&&idx1<16) {
                                    label="0"+label;
                                 }
                                 UpsCommands.addCommand(CommandTable.commands[156]+label,156,portIndex,0);
                              }
                           }
                           
                           extendedMode=true;
                           return -2;
                        }
                        
                        // Model 14 only queues the five 143 commands before the slot scan begins.
                        if(upsType==14&&!extendedMode) {
                           for(int idx1=1;idx1<=5;idx1++) {
                              UpsCommands.addCommand(CommandTable.commands[143]+Integer.toString(idx1),143,portIndex,0);
                           }
                           
                           extendedMode=true;
                           return -2;
                        }
                        // bitIndex2 n checks slot n+1, so values 0 to 23 cover slots 1 to 24, 24
                        // to 26 cover slots 25 to 27, and 27 to 50 cover slots 28 to 51. The code
                        // returned depends on which of these ranges the found slot falls in.
                        bitIndex2+=1;
                        while(bitIndex2<=50&&UpsCommands.getValue(Monitor1.platform,730,portIndex,bitIndex2+1,-1,0)!=1) {
                           bitIndex2++;
                        }
                        // After the last slot, the scan is over: waitingForAck is set, counter is
                        // reset so the next call starts again with 76, and the three serial banks
                        // are compared with what the slots now hold.
                        if(bitIndex2>50) {
                           bitIndex2=-1;
                           waitingForAck=true;
                           counter=0;
                           syncSerialsBank1();
                           syncSerialsBank2();
                           syncSerialsBank3();
                        } else {
                           if(bitIndex2>=0&&bitIndex2<=23) {
                              retval=58;
                           } else if(bitIndex2>=24&&bitIndex2<=26) {
                              retval=60;
                           } else {
                              retval=59;
                           }
                        }
                     }

                  } else if(counter==0){
                     // Once waitingForAck is set, later scans also start with 76. They walk the
                     // same slots but use codes 140 (model 25) or 55, then 57 and 56, and end
                     // without syncing the banks.
                     counter=1;
                     bitIndex2=-1;
                     retval=76;
                  } else {
                     bitIndex2+=1;                           
                     while(bitIndex2<=50&&UpsCommands.getValue(Monitor1.platform,730,portIndex,bitIndex2+1,-1,0)!=1) {
                        bitIndex2++;
                     }
                     if(bitIndex2>50) {
                        bitIndex2=-1;
                        counter=0;              
                     } else {
                        if(bitIndex2>=0&&bitIndex2<=23) {
                           if(upsType==25) {
                              retval=140;
                           } else {
                              retval=55;
                           }
                        } else if(bitIndex2>=24&&bitIndex2<=26) {
                           retval=57;
                        } else {
                           retval=56;
                        }
                     }
                  }
                  break;
               }
               
               // While eventStatus is 1, this waits 3 seconds, then probes the line speed. A rate
               // found is kept in baudRate and stored under 2206; the call itself returns -1.
               case 1: {
                  try {
                     sleep(3000);
                  } catch(Exception ex5) {}
                  if((tempInt=detectBaudRate())!=-1) {
                     baudRate=tempInt;
                     UpsCommands.setValue(Monitor1.platform,2206,baudRate,"",portIndex,0);
                  }
                  break;
               }
            }
            break;
            
         // Model 16 treats eventStatus 0 and 2 alike. Before waitingForAck it walks
         // commands16Status0 indices 0 to 13, and after it sends batteryCodes through
         // sendCommandSequence.
         case 16:  
            switch(eventStatus) {
               case 0:  
               case 2: {
                  if(waitingForAck) {
                     retval=sendCommandSequence(batteryCodes,upsType);
                  }else{
                     // On index 14 the cursor wraps and resetRatings runs, so that call returns -1
                     // and the next one starts again at index 0.
                     if(cmdIndex2<14&&cmdIndex2>=0){ 
                        retval=commands16Status0[cmdIndex2++];
                     } else {
                        cmdIndex2=0;
                        resetRatings();
                     }
                  }
                  break;
               }
               
               // With eventStatus 1, model 16 walks commands16Status1 indices 0 to 4 before
               // wrapping with resetRatings.
               case 1: {
                  if(cmdIndex2<5&&cmdIndex2>=0){
                     retval=commands16Status1[cmdIndex2++];
                  }else{
                     cmdIndex2=0;
                     resetRatings();
                  }
                  break;
               }
            }
            break;   
            
         case 21:  
            switch(eventStatus) {              
               case 1: {
                  // The condition holds only when cmdIndex2 is 0, so one command from
                  // commands21Status1 is sent and the next call wraps and calls resetRatings.
                  if(cmdIndex2<=0&&cmdIndex2>=0) { 
                     retval=commands21Status1[cmdIndex2++];
                  } else {
                     cmdIndex2=0;
                     resetRatings();
                  }
                  break;
               }
               
               default: {
                  // Other status values walk commands21Default indices 0 to 5, then wrap with
                  // resetRatings on the seventh call.
                  if(cmdIndex2<6&&cmdIndex2>=0) { 
                     retval=commands21Default[cmdIndex2++];
                  }else{
                     cmdIndex2=0;
                     resetRatings(); 
                  }
                  break;
               }
            }
            break;          
            
         // For every other model, eventStatus 1 returns one fixed code per model: 1 gives 2, 2
         // gives 1, 4 and 104 give 19, 5 gives 20, and all others give 39.
         default: {
            int thisCmd;
            
            if(eventStatus == 1) {
               switch(upsType) {
                  case 1:  
                     thisCmd=2;
                     break;
                  case 2: 
                     thisCmd=1;
                     break;
                  case 4:  
                  case 104:  
                     thisCmd=19;
                     break;
                  case 5: 
                     thisCmd=20;
                     break;
                  default: 
                     thisCmd=39;  
                     break;
               }
               
               retval=thisCmd;
            } else {
               // When the 505 value is not 1 for models 1, 2, 4, 5, 15, 19, 26, 32 and 33, the
               // call cycles through a per-model table and skips the pending flags and sequences
               // below.
               tempInt=UpsCommands.getValue(Monitor1.platform,505,portIndex,upsIndex,-1,0);

               if(tempInt!=1) {
                  switch(upsType) {
                     case 1: 
                     case 2: 
                     case 4:
                        thisCmd=1;
                        break;

                     case 5: 
                     case 15: 
                     case 19:
                     case 26:
                     case 32: 
                     case 33: 
                        thisCmd=1;
                        break;
                     
                     default: 
                        thisCmd=0;
                        break;
                  }  
               }else{
                  thisCmd=0;
               }
            
               int[] comm;
               if(thisCmd!=0) {
                   switch(upsType) {
                      case 1: 
                      case 2:
                      case 4:
                         comm=commandCodes;
                         break;
                         
                      case 5:
                      case 15: 
                      case 33: 
                         comm=commands15;
                         break;
                         
                      case 19: 
                      case 26: 
                      case 32: 
                         comm=commands19;
                         break;
                            
                      default:
                         comm=null;
                         break;
                   }
                   
                   if(comm==null) {
                       retval=-1;
                   }else{
                       // The index is clamped before use and wrapped after it, so the table
                       // repeats forever. Example: commandCodes holds one entry, so each call
                       // returns 23 with cmdIndex2 back at 0.
                       if(cmdIndex2>=comm.length||cmdIndex2<0) {
                          cmdIndex2=0;
                       }
                       retval=comm[cmdIndex2++];
                       if(cmdIndex2>=comm.length) {
                          cmdIndex2=0;
                       }
                   }
               } else if(commandPending) {
                  // A pending command only produces a code for model 11; other models return -1
                  // while commandPending stays set.
                  if(upsType==11) {
                     retval=nextModuleCommand();
                  } else {
                     retval=-1;
                  }
               } else if(sendPending) {
                  // The protocol list is sent once per request because sendPending is cleared even
                  // when the model has no list.
                  comm=commandCodesFor(upsType);
                  if(comm==null) {
                     retval=-1;
                  } else {
                     retval=nextCyclicCommand(comm);
                  }
                  sendPending=false;
               } else {
                  // Each model sends its own table through sendCommandSequence; model 15 uses
                  // commands33 and model 19 uses commands32, the tables of models 33 and 32.
                  switch(upsType) {
                        case 1: 
                           retval=sendCommandSequence(UpsSerialThread.defaultCommands,upsType);
                           break;

                        case 2: 
                           retval=sendCommandSequence(modeCodes,upsType);
                           break;
                        
                        case 4:
                           retval=sendCommandSequence(commands4,upsType);
                           break;
                        
                        case 5:
                           retval=sendCommandSequence(commands5,upsType);
                           break;
                        
                        case 11: 
                           retval=sendCommandSequence(commands11,upsType);
                           break;
                        
                        case 12: 
                        case 31:
                           retval=sendCommandSequence(commands12,upsType);
                           break;
                            
                        case 13:
                           retval=sendCommandSequence(commands13,upsType);
                           break;

                        case 15: 
                           retval=sendCommandSequence(commands33,upsType);
                           break;
                        
                        case 18:
                           retval=sendCommandSequence(commands18,upsType);
                           break;

                        case 19:
                           retval=sendCommandSequence(commands32,upsType);
                           break;
               
                        case 26:
                           retval=sendCommandSequence(commands26,upsType);
                           break;

                        case 32:
                           retval=sendCommandSequence(commands32,upsType);
                           break;
                            
                        case 33:
                           retval=sendCommandSequence(commands33,upsType);
                           break;
                               
                        case 104:
                           retval=sendCommandSequence(commands104,upsType);
                           break;
                        
                        default: 
                           retval=-1;
                           break;
                  }    
               }
            }
            
            break;
         }
      }
      
      return retval;
   }
   
   /**
    * Finds serials that were present in slots 1 to 24 at the previous sync but are missing now,
    * and raises event 268435456 for each. Example: previous list {A,B} and current slots {B,C}
    * raise one event for A, and the stored list becomes {B,C}.
    */
   private void syncSerialsBank1() { 
      String tmpStr;
      int tmpInt=0;
      int idx=0;
      int old_ups_status=0;
      
      // Each serial still present removes only its first matching entry, so an entry listed twice
      // last time but present once now stays as a leftover.
      for(int idx1=1;idx1<25;idx1++) {
          if(UpsCommands.getValue(Monitor1.platform,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getStringValue(Monitor1.platform,2212,portIndex,idx1,-1,0);
              for(int idx2=0;idx2<pendingCommands.size();idx2++) {
                 if(tmpStr.equals((String)pendingCommands.elementAt(idx2))) {
                    pendingCommands.removeElementAt(idx2);
                    break;
                 }
              }
          }
      }

      // When anything is left, the port status under 701 is passed through BitUtil.mergeBit with 8
      // and written back before the events are sent.
      if(pendingCommands.size()!=0) {
          tmpInt=UpsCommands.getValue(Monitor1.platform,701,portIndex,0,-1,0);
          old_ups_status=BitUtil.setBit(tmpInt,8);
          UpsCommands.setValue(Monitor1.platform,701,old_ups_status,"",-1L,portIndex,0,-1,0);
          for(idx=0;idx<pendingCommands.size();idx++){
             tmpStr=(String)pendingCommands.elementAt(idx);
             
             new UpsCommands().sendEvent(268435456,portIndex,tmpStr);
          }
      }

      // The list is rebuilt from the current slots so the next sync compares against this scan; on
      // the first sync the list starts empty and raises nothing.
      pendingCommands=new Vector();
      for(int idx1=1;idx1<25;idx1++) {
          if(UpsCommands.getValue(Monitor1.platform,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getStringValue(Monitor1.platform,2212,portIndex,idx1,-1,0);
              pendingCommands.addElement(tmpStr);
          }
      }
   }
   
   /**
    * Does the same comparison for slots 25 to 27, using event 134217728 and mergeBit with 4 on the
    * 701 status.
    */
   private void syncSerialsBank2() { 
      int tmpInt;
      String tmpStr;
      int idx;
      int old_ups_status=0;
   
      for(int idx1=25;idx1<28;idx1++) {
          if(UpsCommands.getValue(Monitor1.platform,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getStringValue(Monitor1.platform,2212,portIndex,idx1,-1,0); 
              for(int idx2=0;idx2<commandQueue2.size();idx2++) {
                 if(tmpStr.equals((String)commandQueue2.elementAt(idx2))) {
                    commandQueue2.removeElementAt(idx2);
                    break;
                 }
              }
          }
      }
      
      if(commandQueue2.size()!=0) {
          tmpInt=UpsCommands.getValue(Monitor1.platform,701,portIndex,0,-1,0);
          old_ups_status=BitUtil.setBit(tmpInt,4);

          UpsCommands.setValue(Monitor1.platform,701,old_ups_status,"",-1L,portIndex,0,-1,0);
          for(idx=0;idx<commandQueue2.size();idx++) {
             tmpStr=(String)commandQueue2.elementAt(idx);

             new UpsCommands().sendEvent(134217728,portIndex,tmpStr);
          }
      }
      
      commandQueue2=new Vector();
      for(int idx1=25;idx1<28;idx1++) {
          if(UpsCommands.getValue(Monitor1.platform,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getStringValue(Monitor1.platform,2212,portIndex,idx1,-1,0); 
              commandQueue2.addElement(tmpStr);
          }
      }  
   }   
   
   /**
    * Does the same comparison for slots 28 to 50, using event 8192 and mergeBit with 2 on the 701
    * status.
    */
   private void syncSerialsBank3() {
      String tmpStr;
      int idx=0;
      int old_ups_status=0;
      int tmpInt;
      
      for(int idx1=28;idx1<51;idx1++) {
          if(UpsCommands.getValue(Monitor1.platform,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getStringValue(Monitor1.platform,2212,portIndex,idx1,-1,0);
              
              for(int idx2=0;idx2<eventQueue.size();idx2++) {
                 if(tmpStr.equals((String)eventQueue.elementAt(idx2))) {
                    eventQueue.removeElementAt(idx2);
                    break;
                 }
              }
          }
      }  
      
      if(eventQueue.size()!=0){
          tmpInt=UpsCommands.getValue(Monitor1.platform,701,portIndex,0,-1,0);
          old_ups_status=BitUtil.setBit(tmpInt,2);
          UpsCommands.setValue(Monitor1.platform,701,old_ups_status,"",-1L,portIndex,0,-1,0);
          for(idx=0;idx<eventQueue.size();idx++) {
             tmpStr=(String)eventQueue.elementAt(idx);

             new UpsCommands().sendEvent(8192,portIndex,tmpStr);    
          }
      }
      
      eventQueue=new Vector();
      for(int idx1=28;idx1<51;idx1++) {
          if(UpsCommands.getValue(Monitor1.platform,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getStringValue(Monitor1.platform,2212,portIndex,idx1,-1,0);
              eventQueue.addElement(tmpStr);
          }
      }
   }
   
   /**
    * Reopens the port at 2400, 4800 and 9600 in turn. At each rate sendIndexedCommand(39,"") gets
    * two tries, and the first rate where a try returns 1 is the result. Only models 25 and 14 are
    * probed.
    */
   private int detectBaudRate() {
      // An open port is closed first so the probe always starts from a fresh open at 2400.
      if(byteCount==1) {
         closePort();
      }
      
      if(byteCount==0) {
         closePort();
         openPort(2400);
         if(upsType==25||upsType==14) {
            if(sendIndexedCommand(39,"")==1) {
               return 2400;
            }
            if(sendIndexedCommand(39,"")==1) {
               return 2400;
            }  
            
            closePort();
            openPort(4800);
            
            if(sendIndexedCommand(39,"")==1) {
               return 4800;
            }
            if(sendIndexedCommand(39,"")==1) {
               return 4800;
            }  
            
            closePort();
            openPort(9600);
            
            if(sendIndexedCommand(39,"")==1) {
               return 9600;
            }
            if(sendIndexedCommand(39,"")==1) {
               return 9600;
            } 
         }
      }
      
      // On -1 the port stays open at the last rate tried: 9600 for models 14 and 25, 2400 for the
      // others.
      return -1;
   }
   
   /**
    * Opens the serial port whose name equals portName and sets its line parameters. This method
    * and closePort are synchronized so opening and closing never overlap.
    */
   synchronized void openPort(int rate) {
      Enumeration portList;
      CommPortIdentifier commPortId;
      int rate2=rate;
      
      // Rates outside 2400..19200 fall back to 2400; for example 1200 and 38400 both open at 2400.
      if(rate<2400||rate2>19200) {
         rate2=2400;
      }
    
      // An already open port is left as it is. If no serial port matches portName, byteCount stays
      // 0 and nothing is logged.
      if(byteCount==0) {
         portList=CommPortIdentifier.getPortIdentifiers();
        
         while(portList.hasMoreElements()) {
            commPortId=(CommPortIdentifier)portList.nextElement();
            if(commPortId.getPortType()==CommPortIdentifier.PORT_SERIAL) {
               if(commPortId.getName().equals(portName)) {
                  try {
                     // Open waits up to 2000 ms for the port; a failure is logged and leaves
                     // byteCount at 0.
                     serialPort=(SerialPort)commPortId.open("WinPower2000",2000);
                     byteCount=1;
                     
                     DebugLog.debugLog("Open "+portName+" OK.");
                  } catch(Exception e) {
                     DebugLog.debugLog("Open "+portName+" failed. Error is "+e.toString());
                     byteCount=0;
                     return;
                  }
                  // Exceptions from the steps below are caught and ignored, so byteCount stays 1
                  // even if one of them fails.
                  if(byteCount==1) {
                     try {
                        this.inputStream=serialPort.getInputStream();
                     } catch(IOException ex) {}

                     try {
                        this.outputStream=serialPort.getOutputStream();
                     } catch(IOException ex) {}

                     try {
                        serialPort.addEventListener(this);
                     } catch(TooManyListenersException ex1) {}

                     try {
                        serialPort.notifyOnDataAvailable(true);
                        if(Monitor1.platform!=20) { 
                           int currentProduct=Monitor1.platform;
                        }
                     } catch(Exception ex2) {}

                     try {
                        // 8 data bits, 1 stop bit, no parity, at the clamped rate.
                        serialPort.setSerialPortParams(rate2,8,1,0);

                        // DTR and RTS follow the values read under 250 and 251 with port index -1:
                        // 1 raises the line, and any other value lowers it.
                        if(UpsCommands.readValue(Monitor1.platform,250,-1,0)==1) {
                           serialPort.setDTR(true);
                        } else {
                           serialPort.setDTR(false);
                        }
                        
                        if(UpsCommands.readValue(Monitor1.platform,251,-1,0)==1) {
                           serialPort.setRTS(true);
                        } else {
                           serialPort.setRTS(false);
                        }
                     } catch(Exception ex3) {}
                  }
                  
               }

            }
         }
      }
   }
   
   /**
    * Unregisters the listener, closes the port and clears the open flag; does nothing when
    * byteCount is not 1.
    */
   synchronized void closePort() {
      if(byteCount==1) {
         if(serialPort!=null) {
            serialPort.removeEventListener();
            serialPort.close();
            serialPort=null;
            
            try {
               // Pauses 100 ms after the close before clearing the flag, so the reopen that
               // detectBaudRate does right after starts only after this delay.
               Thread.sleep(100);
            } catch(InterruptedException ex) {}
         } 
         
         byteCount=0;
      }
   }

  /**
   * Probes the handshake lines and returns false at the first unexpected level. With RTS raised,
   * exactly one of CTS and RI must be high; raising DTR must raise DSR, and lowering DTR must drop
   * it again. CD is optional, but if it was high while DTR was high (bRS485), it must stay high
   * after DTR drops. Any exception, including an interrupted sleep, also gives false. On success
   * RTS is left high and DTR low.
   */
  public boolean checkLineSignals()
  {
  boolean bRet=true;

  boolean bRS485=true;


  try{
      // Platform 6 skips CTS and DSR change notification; the CTS and DSR levels are still read
      // below.
      if(Monitor1.platform!=6) {
      	serialPort.notifyOnCTS(true);
      	serialPort.notifyOnDSR(true);
      }
      serialPort.notifyOnRingIndicator(true);
      serialPort.notifyOnCarrierDetect(true);

      serialPort.setRTS(true);
      Thread.sleep(10);

      // Together with the next check, a pass requires CTS and RI to differ: both high or both low
      // fails.
      if(serialPort.isCTS()&&serialPort.isRI()) return false;
      if(!serialPort.isCTS()&&!serialPort.isRI()) return false;

      serialPort.setDTR(true);
      Thread.sleep(3);
      if(!serialPort.isDSR()) return false;
      // bRS485 records whether CD followed DTR high; it is consulted only after DTR is lowered.
      if(!serialPort.isCD()) bRS485=false;


      serialPort.setDTR(false);
      Thread.sleep(10);

      if(serialPort.isDSR()) return false;
      if(!serialPort.isCD()&&bRS485) return false;

  } catch(Exception e){bRet=false;}
  return bRet;
  }


  /**
   * Two-sample check: a low CD counts as lost only if it still reads low after a 100 ms pause, so
   * a single glitch returns false. Each low first reading delays the caller by 100 ms.
   */
  public boolean isCarrierLost(){
  if(!serialPort.isCD())
  	{
      try {Thread.sleep(100);} catch(Exception e2){}
      if(!serialPort.isCD())
        return true;
    }
  return false;
  }

  /**
   * Same two-sample, 100 ms check as isCarrierLost, applied to CTS.
   */
  public boolean isCtsLost(){
  if(!serialPort.isCTS())
    {
      try {Thread.sleep(100);} catch(Exception e2){}
      if(!serialPort.isCTS())
        return true;
    }
  return false;
  }

  /**
   * Holds DTR high for about 3 seconds (300 passes of a 10 ms sleep, re-asserting DTR each time)
   * and then drops it, blocking the calling thread for the whole pulse.
   */
  public void pulseDtr()
  {

  for(int i=0;i<300;i++)
      {
          serialPort.setDTR(true);
          try {Thread.sleep(10);} catch(Exception e){}
      }

      serialPort.setDTR(false);
  }


/**
 * Every event type except DATA_AVAILABLE is ignored. Each data event appends up to 300 bytes to
 * address, so a reply split over several events is joined before the sender reads it.
 */
public void serialEvent(SerialPortEvent event)
{
  switch(event.getEventType())
  {
  case SerialPortEvent.BI:
  break;
  
  case SerialPortEvent.OE:
  break;
  
  case SerialPortEvent.FE:
  break;
  
  case SerialPortEvent.PE:
  break;
  
  case SerialPortEvent.CD:
  break;
  
  case SerialPortEvent.CTS:
  break;
  
  case SerialPortEvent.DSR:
  break;
  
  case SerialPortEvent.RI:
  break;
  
  case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
  break;
  
  case SerialPortEvent.DATA_AVAILABLE:
    try
    {
    // At most 300 bytes are read, so index 300 stays free for the CR stored below.
    sequence=inputStream.read(readBuffer,0,300);
    }
    catch(IOException e){
    }

    // A count of zero or less leaves address and the completion flag unchanged.
    if(sequence>300||sequence<=0) return;

    readBuffer[sequence]=(byte)13;

    // Decoded with the platform default charset; the CR at readBuffer[sequence] lies outside this
    // range and is not added to address.
    chunk=new String(readBuffer,0,sequence);

    address=address+chunk;

    // test if final CR was recv
    if(sequence>0)
     if(readBuffer[sequence-1]==(byte)13||
        readBuffer[sequence-1]==(byte)10)
          checksumErrors=1;

    break;
  
  }
}


/**
 * Sends command commandIdx (0 to 204) with writeData appended and returns parseResponse's result.
 * It returns -1 if the index is out of range, if commandFlags is nonzero, or if parsing throws a
 * NullPointerException or ArrayIndexOutOfBoundsException. writeData must not be null, since equals
 * is called on it before any guard. pollInterval and commandFlags stay replaced for later
 * sendRawCommand calls.
 */
int sendIndexedCommand(int commandIdx, String writeData)
{
	int returnData=-1;
	
	String wdata=null;

  // An out-of-range index sends nothing and leaves pollInterval and commandFlags as the previous
  // command set them.
  if(commandIdx>=0&&commandIdx<205)
  {
   if(!writeData.equals(""))
   {
    wdata=CommandTable.commands[commandIdx]+writeData;
    wdata=wdata+CommandTable.terminator;
    int len=CommandTable.sequenceLength;
    pollInterval=CommandTable.intervals[commandIdx];
    commandFlags=CommandTable.flags[commandIdx];
   } else
   {
    wdata=CommandTable.commands[commandIdx]+CommandTable.terminator;
    int len=CommandTable.sequenceLength;
    pollInterval=CommandTable.intervals[commandIdx];
    commandFlags=CommandTable.flags[commandIdx];
   }
  }
  else
  wdata=null;

  if(wdata!=null)
  {
  DebugLog.debugLog(logPrefix+" ORDER length:"+Integer.toString(wdata.length())+":"+wdata);
  // Only strings shorter than 40 characters are written; a write error is printed and the code
  // continues.
  if(wdata.length()<40) try{outputStream.write(wdata.getBytes());} catch(IOException e){e.printStackTrace();}


  if(commandFlags==0)
  {
  // wait until the reply is complete or the poll interval has passed
  long startTime=System.currentTimeMillis();
  // Reset after the write so that a flag left by an earlier reply cannot end this wait at once.
  checksumErrors=0;
  // Polls in 100 ms steps. With pollInterval 200 and no reply, the loop checks at 0 and at 100 ms,
  // sleeping each time, then exits at about 200 ms because 200 is not below 200.
  while((System.currentTimeMillis()-startTime)<pollInterval&&checksumErrors==0)
  {
     try{Thread.sleep(100);}catch (InterruptedException e4){}
  }

  try{
    // For these five upsType values the reply also goes to parseResponse(String,int,String) first;
    // all other types go only to parseResponse.
    if
    (
      upsType==14||
      upsType==19||
      upsType==32||
      upsType==25||
      upsType==26
    )
      parseResponse(wdata,commandIdx,address);
    returnData=parseResponse(upsType,commandIdx,address);

  }
  catch(NullPointerException e1){}
  catch(ArrayIndexOutOfBoundsException e5){}

 	 DebugLog.debugLog(logPrefix+" ORDER reply length:"+Integer.toString(address.length())+":"+address+":");
 	 // Cleared only on this path, after a waited-for reply. When commandFlags is nonzero, text
 	 // received stays in address and leads the next reply.
 	 address="";

  }
 }

return returnData;
}


/**
 * Decodes a hex string into ten flags and sends each as 0 or 1 to its own sensor id. All ten are
 * sent on every call, so a cleared bit resets its sensor; bits above 0x0200 are ignored. Example:
 * "0041" is 0x41, which sends 1 to 747 and 748 and 0 to the other eight. A non-hex string prints a
 * stack trace and sends nothing.
 */
private static void applyEnableBits(String modbusResponse, int portIndex,int idx)
{
int iEnable=0;

try{
    iEnable=Integer.parseInt(modbusResponse,16);
   }
catch(Exception e)
  {e.printStackTrace(); return;}

if((iEnable&0x0001)!=0)
  UpsCommands.setValue(Monitor1.platform,747,1,"",-1L,portIndex,idx,-1,0);
else
  UpsCommands.setValue(Monitor1.platform,747,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0002)!=0)
    UpsCommands.setValue(Monitor1.platform,749,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.setValue(Monitor1.platform,749,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0004)!=0)
    UpsCommands.setValue(Monitor1.platform,754,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.setValue(Monitor1.platform,754,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0008)!=0)
    UpsCommands.setValue(Monitor1.platform,752,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.setValue(Monitor1.platform,752,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0010)!=0)
    UpsCommands.setValue(Monitor1.platform,751,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.setValue(Monitor1.platform,751,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0020)!=0)
    UpsCommands.setValue(Monitor1.platform,756,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.setValue(Monitor1.platform,756,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0040)!=0)
    UpsCommands.setValue(Monitor1.platform,748,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.setValue(Monitor1.platform,748,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0080)!=0)
    UpsCommands.setValue(Monitor1.platform,755,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.setValue(Monitor1.platform,755,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0100)!=0)
    UpsCommands.setValue(Monitor1.platform,753,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.setValue(Monitor1.platform,753,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0200)!=0)
    UpsCommands.setValue(Monitor1.platform,764,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.setValue(Monitor1.platform,764,0,"",-1L,portIndex,idx,-1,0);
}


// return value is not graphical status in this case, its device status with new or removed warnings

private int applyWarningBits(int old_status, String modbusResponse, int protocol, int portIndex,int idx,boolean isModule)
{
// Merges a hex warning word into old_status: each warning bit sets or clears one status bit. A
// warning is reported only on the change from clear to set, so repeated polls with the same word
// report nothing new. Clearing is silent except for status bit 32, and reports are skipped when
// isModule is true.
int new_ups_status=old_status;
int iWarning;

 try{
     iWarning=Integer.parseInt(modbusResponse,16);
    }
 catch(Exception e)
    {
    // Returning here also skips the sensor 767 update at the end.
    return new_ups_status;
    }

 if((iWarning&0x0001)!=0)
 {
   if(BitUtil.testBit(new_ups_status,16384)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,16384);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(16384, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,16384)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,16384);
 

 if((iWarning&0x0002)!=0)
 {
   if(BitUtil.testBit(new_ups_status,2097152)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,2097152);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(2097152, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,2097152)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,2097152);



 if((iWarning&0x0004)!=0)
 {
   if(BitUtil.testBit(new_ups_status,4194304)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,4194304);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(4194304, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,4194304)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,4194304);



 if((iWarning&0x0008)!=0)
 {
  // Sensor 743 is queried on every pass where this bit is set, before the transition check.
  UpsCommands.getValue(Monitor1.platform,743, portIndex, idx, -1, 0);

  // For modules of upsType 17, setting and clearing this bit become module warnings 16 and 17
  // instead of reports.
  if(BitUtil.testBit(new_ups_status,32)==0)
  {
   new_ups_status=BitUtil.setBit(new_ups_status,32);
   if(!isModule) // report only if its not a module
    UpsCommands.reportStatusBit(32, protocol, portIndex, idx);
   else
    if(upsType==17) UpsCommands.setModuleWarning(16, portIndex, idx);
  }
 }
 else
 {
 if(BitUtil.testBit(new_ups_status,32)==1)
 {
  new_ups_status=BitUtil.clearBit(new_ups_status,32);
  if(!isModule)// report only if its not a module
    UpsCommands.clearAlarm(32, protocol, portIndex, idx);
  else
    if(upsType==17) UpsCommands.setModuleWarning(17, portIndex, idx);
 }
 }



 if((iWarning&0x0010)!=0)
 {
   if(BitUtil.testBit(new_ups_status,8388608)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,8388608);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(8388608, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,8388608)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,8388608);






 if((iWarning&0x0020)!=0)
 {
   if(BitUtil.testBit(new_ups_status,16777216)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,16777216);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(16777216, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,16777216)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,16777216);

 if((iWarning&0x0040)!=0)
 {
   if(BitUtil.testBit(new_ups_status,262144)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,262144);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(262144, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,262144)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,262144);

 if((iWarning&0x0080)!=0)
 {
   if(BitUtil.testBit(new_ups_status,65536)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,65536);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(65536, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,65536)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,65536);


 if((iWarning&0x0100)!=0)
 {
   if(BitUtil.testBit(new_ups_status,1024)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,1024);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(1024, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,1024)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,1024);

 if((iWarning&0x0200)!=0)
 {
   if(BitUtil.testBit(new_ups_status,2048)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,2048);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(2048, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,2048)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,2048);


 // The 0x0008 block runs first, so a word such as 0x0408 sets status bit 32 and then bit 2 in the
 // same pass. With 0x0400 alone and bit 32 clear, bit 2 stays clear and nothing is reported.
 if((iWarning&0x0400)!=0)
 {
   // only set while bit 32 is set
   if(BitUtil.testBit(new_ups_status,2)!=1&&BitUtil.testBit(new_ups_status,32)==1)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,2);
     if(!isModule)// report only if its not a module
      UpsCommands.reportStatusBit(2, protocol, portIndex, idx);
     else
        if(upsType==17) UpsCommands.setModuleWarning(1, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,2)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,2);


 if((iWarning&0x0800)!=0)
 {
   if(BitUtil.testBit(new_ups_status,33554432)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,33554432);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(33554432, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,33554432)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,33554432);




 if((iWarning&0x1000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,67108864)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,67108864);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(67108864, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,67108864)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,67108864);

 if((iWarning&0x2000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,4096)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,4096);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(4096, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,4096)==1)
 {
   // Clearing status bit 4096, and bit 4 below, also raises alarmFlag.
   new_ups_status=BitUtil.clearBit(new_ups_status,4096);
   alarmFlag=1;
 }

 if((iWarning&0x4000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,4)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,4);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(4, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,4)==1)
 {
   new_ups_status=BitUtil.clearBit(new_ups_status,4);
   alarmFlag=1;
 }



 if((iWarning&0x8000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,134217728)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,134217728);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(134217728, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,134217728)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,134217728);


 if((iWarning&0x010000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,128)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,128);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(128, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,128)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,128);




 if((iWarning&0x020000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,268435456)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,268435456);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(268435456, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,268435456)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,268435456);


 if((iWarning&0x040000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,536870912)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,536870912);
     if(!isModule) // report only if its not a module
      UpsCommands.reportStatusBit(536870912, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,536870912)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,536870912);


  // This bit and 0x100000 have no isModule check, so they are reported for modules too.
  if((iWarning&0x80000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,1073741824)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,1073741824);
     UpsCommands.reportStatusBit(1073741824, protocol, portIndex, idx);
   }
 }
  else
 if(BitUtil.testBit(new_ups_status,1073741824)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,1073741824);


  if((iWarning&0x100000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,1048576)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,1048576);
     UpsCommands.reportStatusBit(1048576, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,1048576)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,1048576);


 // extended warnings: update the stored value of sensor 767 for warnings 1 to 512

    int extendedStatus=UpsCommands.getValue(Monitor1.platform, 767, portIndex, idx, -1, 0);
    // Each call tests one table mask against iWarning and updates the value 1 to 512 in
    // extendedStatus; the result of each call feeds the next.
    extendedStatus=applyExtendedWarning(1, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(2, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(4, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(8, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(16, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(32, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(64, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(128, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(256, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(512, extendedStatus, iWarning, protocol, portIndex, idx, isModule);

    // Written back on every successful parse, even when no extended bit changed.
    UpsCommands.setValue(Monitor1.platform,767,extendedStatus,"",-1L,portIndex,idx,-1,0);



 return new_ups_status;
}


// sets or clears one extended warning bit, looking up its mask in the warning bit table

private static int applyExtendedWarning(int warnDefine, int extendStatus, int iWarning, int protocol, int portIndex, int upsIndex, boolean isModule)
{
 // warnDefine is both the key into WarningMasks.masks and the value set or cleared in
 // extendStatus, while the mask it finds is what is tested in iWarning. setExtendedWarning is
 // called only on the change from clear to set and only for non-modules. Any exception, such as
 // the Integer unboxing failing on a missing key, returns extendStatus as passed.
 try{
   int bit=WarningMasks.masks.get(new Integer(warnDefine));
   if((iWarning&bit)!=0)
   {
     if(BitUtil.testBit(extendStatus,warnDefine)==0)
     {
       extendStatus=BitUtil.setBit(extendStatus,warnDefine);
       if(!isModule) // report only if its not a module
        UpsCommands.setExtendedWarning(warnDefine, portIndex, upsIndex);
     }
   }
   else
   if(BitUtil.testBit(extendStatus,warnDefine)==1)
     extendStatus=BitUtil.clearBit(extendStatus,warnDefine);
 }
 catch(Exception e){}
 return extendStatus;
}



/**
 * Stores commandIdx in the slot after historyPos, so the first call after construction fills slot
 * 1. It wraps at 120: with historyPos 118 the next call writes slot 119, and the call after that
 * writes slot 0 and sets historyPos to 0.
 */
public void recordCommand(int commandIdx)
{
  if(historyPos+1>=120||historyPos+1<0)
  {
  commandHistory[0]=commandIdx;
  historyPos=0;
  }
  else
  {
   commandHistory[historyPos+1]=commandIdx;
   historyPos++;
  }
}



public void setPortName(String sPortName) {
	portName=sPortName;
}



public String getPortName() {
	return portName;
}





protected boolean isOutputMissing() {
	if(outputStream==null) return true;
	return false;
}


/**
 * Writes dataString as given, with no table lookup or terminator. It returns the text in address,
 * or "" when dataString is null or commandFlags is nonzero. It reuses pollInterval and
 * commandFlags from the last sendIndexedCommand and does not clear address, so the result includes
 * anything already collected there.
 */
protected String sendRawCommand(String dataString, int ccommandIdx) {
	String ret="";
	
	  if(dataString!=null)
	  {
	  DebugLog.debugLog(logPrefix+" sendCommand  length:"+Integer.toString(lastCommand.length())+":"+lastCommand+":");
	  if(dataString.length()<40) try{outputStream.write(dataString.getBytes());} catch(IOException e){}


	  if(commandFlags==0)
	  {
	  // wait until the reply is complete or the poll interval has passed
	  long startTime=System.currentTimeMillis();
	  checksumErrors=0;
	  while((System.currentTimeMillis()-startTime)<pollInterval&&checksumErrors==0)
	  {
	     try{Thread.sleep(100);}catch (InterruptedException e4){}
	  }
	  
	  ret=address;

	
	 	 DebugLog.debugLog(logPrefix+" sendCommand reply length:"+Integer.toString(ret.length())+":"+ret+":");
	 	 
	 	 
	  }
	 }

	return ret;
}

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
        } else if (tmpData.length() <= CommandTable.terminator.length()) {
            returnDataError = 1;
        } else {
            String text;
            // Indexes CommandTable.commands with tmpIndex. When the reply is long enough to reach
            // this test, an out-of-range command index throws ArrayIndexOutOfBoundsException here,
            // before any branch runs.
            if ((text = CommandTable.commands[tmpIndex] + CommandTable.terminator).equals(tmpData)) {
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
                    this.statusBits = UpsCommands.getValue(Monitor1.platform, 701, this.portIndex, dataIndex, -1, 0);
                    this.alarmFlag = 0;
                    // A failed reply is queued again unless errorCount is 1 or upsType is 6 or 8;
                    // upsType 8 requests a resend instead. The branch then ends without parsing.
                    if (returnDataError == 1) {
                        if (this.errorCount != 1 && this.upsType != 6 && this.upsType != 8) {
                            reportInvalidData(tmpData, this.portIndex, this.upsIndex);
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
                            markResponding(this.upsIndex);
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
                        // Reads back what storeValue just filed under 1003, so updateOutputState
                        // receives the stored integer rather than the raw text.
                        int num = UpsCommands.getValue(Monitor1.platform, 1003, this.portIndex, dataIndex, -1, 0);
                        updateOutputState(num);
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
                            UpsCommands.setValue(Monitor1.platform, 801, num, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                                if (BitUtil.testBit(this.statusBits, 32) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 32);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(16, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.reportStatusBit(32, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.testBit(this.statusBits, 32) == 1) {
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
                            if (num == 1 && BitUtil.testBit(this.statusBits, 2) != 1 && BitUtil.testBit(this.statusBits, 32) == 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 2);
                                if (this.upsType == 8) {
                                    UpsCommands.addEvent(1, this.portIndex, this.upsIndex);
                                } else if (!isRemoteMode()) {
                                    UpsCommands.reportStatusBit(2, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                            if (num == 0 && BitUtil.testBit(this.statusBits, 2) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 2);
                            }
                        }
                        tmpString = tmpData.substring(first, first + 1);
                        first++;
                        num = parseIntSafe(tmpString);
                        // The third flag is ignored while value 712 is nonzero. Case 39 sets 712
                        // to 1 on a "PADA" reply, and the fifth flag below or case 83 sets it back
                        // to 0.
                        if (UpsCommands.getValue(Monitor1.platform, 712, this.portIndex, this.upsIndex, -1, 0) == 0 && num != -1) {
                            if (num == 1) {
                                if (BitUtil.testBit(this.statusBits, 64) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 64);
                                    // How a rise of bit 64 is reported depends on the model.
                                    // upsType 6 logs event 7 and writes 138 = 7 only for bitIndex2
                                    // 0 with bit 32768 clear. upsType 8 logs only with bit 32768
                                    // clear and skips the 138 write. Any other model always logs
                                    // and writes.
                                    if (this.upsType == 6) {
                                        if (this.bitIndex2 == 0 && BitUtil.testBit(this.statusBits, 32768) == 0) {
                                            UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                            UpsCommands.setValue(Monitor1.platform, 138, 7, "", -1L, this.portIndex, this.bitIndex2, -1, 0);
                                        }
                                    } else if (this.upsType == 8) {
                                        if (BitUtil.testBit(this.statusBits, 32768) == 0) {
                                            UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                        }
                                    } else {
                                        UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                        UpsCommands.setValue(Monitor1.platform, 138, 7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                    }
                                }
                            } else if (BitUtil.testBit(this.statusBits, 64) == 1) {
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
                                if (BitUtil.testBit(this.statusBits, 1) != 1) {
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
                                        UpsCommands.setValue(Monitor1.platform, 138, 3, "", -1L, this.portIndex, this.upsIndex, this.upsIndex, 0);
                                    } else {
                                        UpsCommands.addEvent(3, this.portIndex, this.upsIndex);
                                        this.ackFlag = 1;
                                    }
                                }
                            } else if (BitUtil.testBit(this.statusBits, 1) == 1) {
                                // A fall of bit 1 clears value 725, the text slot that the
                                // fault-code block fills while bit 1 is set.
                                this.statusBits = BitUtil.clearBit(this.statusBits, 1);
                                UpsCommands.setValue(Monitor1.platform, 725, -1, "", -1L, this.portIndex, dataIndex, -1, 0);
                            }
                        }
                        String text = tmpData.substring(first, first + 1);
                        first++;
                        // A fifth flag of 0 resets value 712, which re-enables the third flag from
                        // the next reply on.
                        if ((num = parseIntSafe(text)) != -1 && num == 0) {
                            UpsCommands.setValue(Monitor1.platform, 712, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                        String text1 = tmpData.substring(first, first + 1);
                        first++;
                        // The sixth flag drives status bit 512 on every reply. Events or alarms
                        // fire only when value 601 is not 5 on a 1, or is 5 on a 0. upsType 8 logs
                        // 406 or 26 and writes 601 itself; other models raise alarm 512 or clear
                        // it with code 1.
                        if ((num = parseIntSafe(text1)) != -1) {
                            this.outputMode = UpsCommands.getValue(Monitor1.platform, 601, this.portIndex, this.upsIndex, -1, 0);
                            if (num == 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 512);
                                if (this.outputMode != 5) {
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(406, this.portIndex, this.upsIndex);
                                        UpsCommands.setValue(Monitor1.platform, 601, 5, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                    } else {
                                        UpsCommands.reportStatusBit(512, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            }
                            if (num == 0) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 512);
                                if (this.outputMode == 5) {
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(26, this.portIndex, this.upsIndex);
                                        UpsCommands.setValue(Monitor1.platform, 601, 1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        // the next field goes to 806 through storeIntValue.
                        num = parseTimeString(text4 = tmpData.substring(first, second));
                        UpsCommands.setValue(Monitor1.platform, 805, num, "", -1L, this.portIndex, dataIndex, -1, 0);
                        first = second + 1;
                        if ((second = tmpData.indexOf(32, first)) == -1) {
                            return -1;
                        }
                        storeIntValue(tmpData.substring(first, second), 806, this.portIndex, dataIndex);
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
                            this.outputMode = UpsCommands.getValue(Monitor1.platform, 601, this.portIndex, this.upsIndex, -1, 0);
                            if (num == 3 && this.outputMode != 5) {
                                if (UpsCommands.getValue(Monitor1.platform, 601, this.portIndex, this.upsIndex, -1, 0) != 3) {
                                    UpsCommands.setValue(Monitor1.platform, 601, 3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                    UpsCommands.addEvent(45, this.portIndex, this.upsIndex);
                                }
                                int value4;
                                // The bit is added to the stored value 767, not to statusBits, so
                                // it survives the 701 write-back untouched.
                                int extendStatus = BitUtil.setBit(value4 = UpsCommands.getValue(Monitor1.platform, 767, this.portIndex, this.upsIndex, -1, 0), 1024);
                                UpsCommands.setValue(Monitor1.platform, 767, extendStatus, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        if (BitUtil.testBit(this.statusBits, 1) == 1) {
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
                            UpsCommands.setValue(Monitor1.platform, 725, -1, text6, -1L, this.portIndex, dataIndex, -1, 0);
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
                                UpsCommands.setValue(Monitor1.platform, 138, 3, "", -1L, this.portIndex, this.upsIndex, this.bitIndex2, 0);
                            } else {
                                UpsCommands.setValue(Monitor1.platform, 138, 3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                            if (BitUtil.testBit(tmpInt, 2) == 1) {
                                bit1 = 1;
                            } else {
                                bit1 = 0;
                            }
                            if (BitUtil.testBit(tmpInt, 8) == 1) {
                                bit3 = 1;
                            } else {
                                bit3 = 0;
                            }
                            int bit5;
                            if (BitUtil.testBit(tmpInt, 32) == 1) {
                                bit5 = 1;
                            } else {
                                bit5 = 0;
                            }
                            if (BitUtil.testBit(tmpInt, 64) == 1) {
                                bit6 = 1;
                            } else {
                                bit6 = 0;
                            }
                            // For upsType 5 with value 917 equal to 2, mask 2 of the first byte
                            // drives status bit 65536: the alarm is raised on the rise and the bit
                            // is cleared silently. Every other model takes 65536 from the third
                            // byte below instead.
                            if (this.upsType == 5 && UpsCommands.getValue(Monitor1.platform, 917, this.portIndex, this.upsIndex, -1, 0) == 2) {
                                if (bit1 == 1) {
                                    if (BitUtil.testBit(this.statusBits, 65536) == 0) {
                                        this.statusBits = BitUtil.setBit(this.statusBits, 65536);
                                        UpsCommands.reportStatusBit(65536, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                } else if (BitUtil.testBit(this.statusBits, 65536) == 1) {
                                    this.statusBits = BitUtil.clearBit(this.statusBits, 65536);
                                }
                            }
                            // Masks 8, 32 and 64 of the first byte drive status bits 4096, 4 and
                            // 1024 on edges. A rise logs event 13, 4 or 9 for upsType 8, or raises
                            // an alarm for other models outside remote mode.
                            if (bit3 == 1) {
                                if (BitUtil.testBit(this.statusBits, 4096) != 1) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 4096);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(13, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.reportStatusBit(4096, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.testBit(this.statusBits, 4096) == 1) {
                                // Clearing 4096 or 4 outside remote mode sets alarmFlag so the
                                // all-clear check at the end can run; clearing 1024 does not.
                                this.statusBits = BitUtil.clearBit(this.statusBits, 4096);
                                if (!isRemoteMode()) {
                                    this.alarmFlag = 1;
                                }
                            }
                            if (bit5 == 1) {
                                if (BitUtil.testBit(this.statusBits, 4) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 4);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(4, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.reportStatusBit(4, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.testBit(this.statusBits, 4) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 4);
                                if (!isRemoteMode()) {
                                    this.alarmFlag = 1;
                                }
                            }
                            if (bit6 == 1) {
                                if (BitUtil.testBit(this.statusBits, 1024) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 1024);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(9, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.reportStatusBit(1024, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.testBit(this.statusBits, 1024) == 1) {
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
                            if (BitUtil.testBit(tmpInt, 16) == 1) {
                                bit4 = 1;
                            } else {
                                bit4 = 0;
                            }
                            if (BitUtil.testBit(tmpInt, 128) == 1) {
                                bit7 = 1;
                            } else {
                                bit7 = 0;
                            }
                            // Mask 16 of the second byte drives status bit 2048, logging event 10
                            // for upsType 8 or raising an alarm for others outside remote mode.
                            // Mask 128 is kept in internalWarn to be combined with the fourth
                            // byte.
                            if (bit4 == 1) {
                                if (BitUtil.testBit(this.statusBits, 2048) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 2048);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(10, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.reportStatusBit(2048, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.testBit(this.statusBits, 2048) == 1) {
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
                            if (BitUtil.testBit(tmpInt, 8) == 1) {
                                bit3 = 1;
                            } else {
                                bit3 = 0;
                            }
                        }
                        if (this.upsType != 5) {
                            if (bit3 == 1) {
                                if (BitUtil.testBit(this.statusBits, 65536) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 65536);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(15, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.reportStatusBit(65536, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.testBit(this.statusBits, 65536) == 1) {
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
                            if (BitUtil.testBit(tmpInt, 64) == 1) {
                                bit6 = 1;
                            } else {
                                bit6 = 0;
                            }
                            if (BitUtil.testBit(tmpInt, 128) == 1) {
                                bit7 = 1;
                            } else {
                                bit7 = 0;
                            }
                            // Mask 64 of the fourth byte drives status bit 8192 and logs event 12
                            // for upsType 8. Clearing it sets alarmFlag even in remote mode,
                            // unlike bits 4 and 4096.
                            if (bit6 == 1) {
                                if (BitUtil.testBit(this.statusBits, 8192) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 8192);
                                    if (this.upsType == 8) {
                                        UpsCommands.addEvent(12, this.portIndex, this.upsIndex);
                                    } else if (!isRemoteMode()) {
                                        UpsCommands.reportStatusBit(8192, this.upsType, this.portIndex, this.upsIndex);
                                    }
                                }
                            } else if (BitUtil.testBit(this.statusBits, 8192) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 8192);
                                this.alarmFlag = 1;
                            }
                            // Status bit 16384 is set when mask 128 of the second or the fourth
                            // byte is set, and cleared only when both are clear. For example, a
                            // second byte of 0x80 with a fourth byte of 0x00 keeps it set.
                            if (bit7 != 1 && internalWarn != 1) {
                                if (BitUtil.testBit(this.statusBits, 16384) == 1) {
                                    this.statusBits = BitUtil.clearBit(this.statusBits, 16384);
                                }
                            } else if (BitUtil.testBit(this.statusBits, 16384) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 16384);
                                if (this.upsType == 8) {
                                    UpsCommands.addEvent(11, this.portIndex, this.upsIndex);
                                } else if (!isRemoteMode()) {
                                    UpsCommands.reportStatusBit(16384, this.upsType, this.portIndex, this.upsIndex);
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
                            UpsCommands.setValue(Monitor1.platform, 911, tmpInt, "", -1L, this.portIndex, this.bitIndex2, -1, 0);
                        } else {
                            UpsCommands.setValue(Monitor1.platform, 918, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                                UpsCommands.setValue(Monitor1.platform, 1023, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                        }
                        // This is the all-clear check. After a warning bit was cleared in this
                        // reply, event 403 is logged only when bits 4, 4096 and 8192 are all
                        // clear, so clearing one of several active warnings logs nothing.
                        if (this.alarmFlag == 1) {
                            this.alarmFlag = 0;
                            if (BitUtil.testBit(this.statusBits, 4) == 0 && BitUtil.testBit(this.statusBits, 4096) == 0 && BitUtil.testBit(this.statusBits, 8192) == 0) {
                                UpsCommands.addEvent(403, this.portIndex, this.upsIndex);
                            }
                        }
                        // Only a reply parsed to the end reaches this line, so it is the single
                        // place where case 21 stores the updated mask.
                        UpsCommands.setValue(Monitor1.platform, 701, this.statusBits, "", -1L, this.portIndex, dataIndex, -1, 0);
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
                    this.statusBits = UpsCommands.getValue(Monitor1.platform, 701, this.portIndex, this.bitIndex2, -1, 0);
                } else {
                    this.statusBits = UpsCommands.getValue(Monitor1.platform, 701, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1004, value, "", -1L, this.portIndex, dataIndex, -1, 0);
                    }
                    // In extended mode the whole port is refreshed after these readings are
                    // stored.
                    if (isExtendedMode()) {
                        UpsCommands.refreshPort(this.portIndex);
                    }
                    // upsType 17 copies value 806 of unit 0 onto the current unit.
                    if (this.upsType == 17) {
                        int tmpInt = UpsCommands.getValue(Monitor1.platform, 806, this.portIndex, 0, -1, 0);
                        UpsCommands.setValue(Monitor1.platform, 806, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                this.statusBits = UpsCommands.getValue(Monitor1.platform, 701, this.portIndex, this.upsIndex, -1, 0);
                // A failed reply is queued again unless errorCount is 1, while a good one is
                // handed to refreshUpsInfo.
                if (returnDataError == 1) {
                    if (this.errorCount != 1) {
                        reportInvalidData(tmpData, this.portIndex, this.upsIndex);
                    }
                } else {
                    refreshUpsInfo();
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
                    int tmpInt = UpsCommands.getValue(Monitor1.platform, 731, this.portIndex, this.byteIndex - 1, -1, 0);
                    UpsCommands.setValue(Monitor1.platform, 731, outputBits, "", -1L, this.portIndex, this.byteIndex - 1, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 803, tmpInt1, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + i + 1, -1, 0);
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
                                        UpsCommands.setValue(Monitor1.platform, 507, this.cabinetRatings[3] * 10, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + i + 1, -1,
                                                0);
                                        // tmpCabinetType keeps the type of the last matching slot
                                        // scanned, which is the one nearest slot 1.
                                        tmpCabinetType = 4;
                                    }
                                } else {
                                    UpsCommands.setValue(Monitor1.platform, 507, this.cabinetRatings[2] * 10, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + i + 1, -1, 0);
                                    tmpCabinetType = 3;
                                }
                            } else {
                                UpsCommands.setValue(Monitor1.platform, 507, this.cabinetRatings[1] * 10, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + i + 1, -1, 0);
                                tmpCabinetType = 2;
                            }
                        } else {
                            UpsCommands.setValue(Monitor1.platform, 507, this.cabinetRatings[0] * 10, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + i + 1, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 507, rating * 10 * tmpInt1, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    // Each of values 1009 to 1017 is summed over slots 1 to 12 of the page and the
                    // sum is stored on slot 13. The loops do not consult outputBits, so absent
                    // slots add whatever is stored for them.
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.platform, 1009, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.platform, 1009, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.platform, 1010, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.platform, 1010, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.platform, 1011, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.platform, 1011, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.platform, 1012, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.platform, 1012, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.platform, 1013, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.platform, 1013, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.platform, 1014, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.platform, 1014, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.platform, 1015, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.platform, 1015, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.platform, 1016, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.platform, 1016, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
                    tmpInt = 0;
                    for (int slot = 0; slot < 12; slot++) {
                        tmpInt1 = UpsCommands.getValue(Monitor1.platform, 1017, this.portIndex, (this.byteIndex - 1 << 4) + slot + 1, -1, 0);
                        tmpInt += tmpInt1;
                    }
                    UpsCommands.setValue(Monitor1.platform, 1017, tmpInt, "", -1L, this.portIndex, (this.byteIndex - 1 << 4) + 13, -1, 0);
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
                    this.statusBits = UpsCommands.getValue(Monitor1.platform, 701, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1009, value * 10, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text1;
                    int value1;
                    if ((value1 = parseIntSafe(text1 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.platform, 1010, value1 * 10, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text2;
                    int value2;
                    if ((value2 = parseIntSafe(text2 = tmpData.substring(first, second))) != -1) {
                        UpsCommands.setValue(Monitor1.platform, 1011, value2 * 10, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 901, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 802, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 801, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1012, num2, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1013, num3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1014, num4, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1015, num5, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1016, num6, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1017, num7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                            if (BitUtil.testBit(this.statusBits, 32) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 32);
                                UpsCommands.reportStatusBit(32, this.upsType, this.portIndex, this.upsIndex);
                            }
                        } else if (BitUtil.testBit(this.statusBits, 32) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 32);
                            UpsCommands.clearAlarm(32, this.upsType, this.portIndex, this.upsIndex);
                        }
                    }
                    String text13 = tmpData.substring(first, first + 1);
                    first++;
                    int value13;
                    if ((value13 = parseIntSafe(text13)) != -1) {
                        if (value13 == 1 && BitUtil.testBit(this.statusBits, 2) != 1 && BitUtil.testBit(this.statusBits, 32) == 1) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 2);
                            UpsCommands.reportStatusBit(2, this.upsType, this.portIndex, this.upsIndex);
                        }
                        if (value13 == 0 && BitUtil.testBit(this.statusBits, 2) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 2);
                        }
                    }
                    String text14 = tmpData.substring(first, first + 1);
                    first++;
                    int value14 = parseIntSafe(text14);
                    // As in case 21, the third flag is ignored while value 712 is nonzero. A rise
                    // of bit 64 logs event 7 only with bit 32768 clear; a fall always logs 401.
                    if (UpsCommands.getValue(Monitor1.platform, 712, this.portIndex, this.upsIndex, -1, 0) == 0 && value14 != -1) {
                        if (value14 == 1) {
                            if (BitUtil.testBit(this.statusBits, 64) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 64);
                                if (BitUtil.testBit(this.statusBits, 32768) == 0) {
                                    UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                    UpsCommands.setValue(Monitor1.platform, 138, 7, "", -1L, this.portIndex, this.bitIndex2, -1, 0);
                                }
                            }
                        } else if (BitUtil.testBit(this.statusBits, 64) == 1) {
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
                            if (BitUtil.testBit(this.statusBits, 1) != 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 1);
                                UpsCommands.addEvent(3, this.portIndex, this.upsIndex);
                                UpsCommands.setValue(Monitor1.platform, 138, 3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                        } else if (BitUtil.testBit(this.statusBits, 1) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 1);
                            UpsCommands.setValue(Monitor1.platform, 725, -1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                    }
                    String text16 = tmpData.substring(first, first + 1);
                    first++;
                    int value16;
                    if ((value16 = parseIntSafe(text16)) != -1 && value16 == 0) {
                        UpsCommands.setValue(Monitor1.platform, 712, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    String text17 = tmpData.substring(first, first + 1);
                    first++;
                    int value17;
                    if ((value17 = parseIntSafe(text17)) != -1) {
                        this.outputMode = UpsCommands.getValue(Monitor1.platform, 601, this.portIndex, this.upsIndex, -1, 0);
                        if (value17 == 1) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 512);
                            if (this.outputMode != 5) {
                                UpsCommands.reportStatusBit(512, this.upsType, this.portIndex, this.upsIndex);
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
                    UpsCommands.setValue(Monitor1.platform, 805, timeValue, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text21;
                    int value21 = parseIntSafe(text21 = tmpData.substring(first, second));
                    UpsCommands.setValue(Monitor1.platform, 806, value21, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return -1;
                    }
                    String text22;
                    int num8 = parseIntSafe(text22 = tmpData.substring(first, second)) * 10;
                    UpsCommands.setValue(Monitor1.platform, 803, num8, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1004, value24, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 732, value27, "", this.portIndex, 0);
                    }
                    // This is the same fault-code block as case 21: kept codes are joined with a
                    // leading space under 725, or 13 characters are skipped when bit 1 is clear.
                    if (BitUtil.testBit(this.statusBits, 1) == 1) {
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
                        UpsCommands.setValue(Monitor1.platform, 725, -1, text28, -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        if (BitUtil.testBit(tmpInt, 8) == 1) {
                            bit3 = 1;
                        } else {
                            bit3 = 0;
                        }
                        int bit5;
                        if (BitUtil.testBit(tmpInt, 32) == 1) {
                            bit5 = 1;
                        } else {
                            bit5 = 0;
                        }
                        if (BitUtil.testBit(tmpInt, 64) == 1) {
                            bit6 = 1;
                        } else {
                            bit6 = 0;
                        }
                        if (bit3 == 1) {
                            if (BitUtil.testBit(this.statusBits, 4096) != 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 4096);
                                if (this.upsType == 8) {
                                    UpsCommands.reportStatusBit(4096, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        } else if (BitUtil.testBit(this.statusBits, 4096) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 4096);
                            if (this.upsType == 8) {
                                this.alarmFlag = 1;
                            }
                        }
                        if (bit5 == 1) {
                            if (BitUtil.testBit(this.statusBits, 4) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 4);
                                if (this.upsType == 8) {
                                    UpsCommands.reportStatusBit(4, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        } else if (BitUtil.testBit(this.statusBits, 4) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 4);
                            if (this.upsType == 8) {
                                this.alarmFlag = 1;
                            }
                        }
                        if (bit6 == 1) {
                            if (BitUtil.testBit(this.statusBits, 1024) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 1024);
                                if (this.upsType == 8) {
                                    UpsCommands.reportStatusBit(1024, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        } else if (BitUtil.testBit(this.statusBits, 1024) == 1) {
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
                        if (BitUtil.testBit(tmpInt, 16) == 1) {
                            bit4 = 1;
                        } else {
                            bit4 = 0;
                        }
                        if (BitUtil.testBit(tmpInt, 128) == 1) {
                            bit7 = 1;
                        } else {
                            bit7 = 0;
                        }
                        if (bit4 == 1) {
                            if (BitUtil.testBit(this.statusBits, 2048) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 2048);
                                if (this.upsType == 8) {
                                    UpsCommands.reportStatusBit(2048, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        } else if (BitUtil.testBit(this.statusBits, 2048) == 1) {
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
                        if (BitUtil.testBit(tmpInt, 8) == 1) {
                            bit3 = 1;
                        } else {
                            bit3 = 0;
                        }
                    }
                    if (bit3 == 1) {
                        if (BitUtil.testBit(this.statusBits, 65536) == 0) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 65536);
                            if (this.upsType == 8) {
                                UpsCommands.reportStatusBit(65536, this.upsType, this.portIndex, this.upsIndex);
                            }
                        }
                    } else if (BitUtil.testBit(this.statusBits, 65536) == 1) {
                        this.statusBits = BitUtil.clearBit(this.statusBits, 65536);
                    }
                    String text31 = tmpData.substring(first + 6, first + 8);
                    try {
                        tmpInt = Integer.parseInt(text31, 16);
                    } catch (Exception e) {
                        tmpInt = -1;
                    }
                    if (tmpInt != -1) {
                        if (BitUtil.testBit(tmpInt, 64) == 1) {
                            bit6 = 1;
                        } else {
                            bit6 = 0;
                        }
                        if (BitUtil.testBit(tmpInt, 128) == 1) {
                            bit7 = 1;
                        } else {
                            bit7 = 0;
                        }
                        if (bit6 == 1) {
                            if (BitUtil.testBit(this.statusBits, 8192) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 8192);
                                if (this.upsType == 8) {
                                    UpsCommands.reportStatusBit(8192, this.upsType, this.portIndex, this.upsIndex);
                                }
                            }
                        } else if (BitUtil.testBit(this.statusBits, 8192) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 8192);
                            // Clearing 8192 sets alarmFlag for every model, unlike bits 4 and 4096
                            // above.
                            this.alarmFlag = 1;
                        }
                        if (bit7 != 1 && internalWarn != 1) {
                            if (BitUtil.testBit(this.statusBits, 16384) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 16384);
                            }
                        } else if (BitUtil.testBit(this.statusBits, 16384) == 0) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 16384);
                            if (this.upsType == 8) {
                                UpsCommands.reportStatusBit(16384, this.upsType, this.portIndex, this.upsIndex);
                            }
                        }
                    }
                    if (this.alarmFlag == 1) {
                        this.alarmFlag = 0;
                        if (BitUtil.testBit(this.statusBits, 4) == 0 && BitUtil.testBit(this.statusBits, 4096) == 0 && BitUtil.testBit(this.statusBits, 8192) == 0) {
                            UpsCommands.addEvent(403, this.portIndex, this.upsIndex);
                        }
                    }
                    // The mask is stored after a complete parse, then the battery checks run.
                    UpsCommands.setValue(Monitor1.platform, 701, this.statusBits, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    int tmpInt1 = UpsCommands.readValue(Monitor1.platform, 726, this.portIndex, 0);
                    // Each page whose bit is set in port value 726 is scanned. A slot present in
                    // value 731 but missing from the page's bitBuffer alarm mask is checked with
                    // batteryCount. For example, 726 = 5 selects pages 0 and 2, and page 2 bit 4
                    // checks slot 37.
                    for (int bit = 0; bit < 8; bit++) {
                        if ((tmpInt1 & 1 << bit) != 0) {
                            int tmpInt2 = UpsCommands.getValue(Monitor1.platform, 731, this.portIndex, bit, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 712, 1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                            UpsCommands.setPending(Monitor1.platform, 2205, this.portIndex, 104, (long) this.upsIndex, 0);
                            break;
                        case 12:
                            this.upsType = 12;
                            UpsCommands.setPending(Monitor1.platform, 2205, this.portIndex, 12, (long) this.upsIndex, 0);
                            break;
                        case 14:
                            this.upsType = 14;
                            UpsCommands.setPending(Monitor1.platform, 2205, this.portIndex, 14, (long) this.upsIndex, 0);
                            break;
                        case 16:
                            this.upsType = 16;
                            UpsCommands.setPending(Monitor1.platform, 2205, this.portIndex, 16, (long) this.upsIndex, 0);
                            break;
                        case 17:
                            this.upsType = 17;
                            UpsCommands.setPending(Monitor1.platform, 2205, this.portIndex, 17, (long) this.upsIndex, 0);
                            break;
                        case 19:
                            this.upsType = 19;
                            UpsCommands.setPending(Monitor1.platform, 2205, this.portIndex, 19, (long) this.upsIndex, 0);
                            break;
                        case 21:
                            this.upsType = 21;
                            UpsCommands.setPending(Monitor1.platform, 2205, this.portIndex, 21, (long) this.upsIndex, 0);
                            break;
                        case 26:
                            this.upsType = 26;
                            UpsCommands.setPending(Monitor1.platform, 2205, this.portIndex, 26, (long) this.upsIndex, 0);
                            break;
                        case 32:
                            this.upsType = 32;
                            UpsCommands.setPending(Monitor1.platform, 2205, this.portIndex, 32, (long) this.upsIndex, 0);
                            break;
                        case 33:
                            this.upsType = 33;
                            UpsCommands.setPending(Monitor1.platform, 2205, this.portIndex, 33, (long) this.upsIndex, 0);
                            break;
                        default:
                            this.upsType = cmdCode;
                            UpsCommands.setPending(Monitor1.platform, 2205, this.portIndex, this.upsType, (long) this.upsIndex, 0);
                    }
                }
                if (returnDataError != 1 && this.errorCount != 1) {
                    // After a good reply, value 765 is reset to 0 for every model except 21, which
                    // needs to read it first.
                    if (this.upsType != 21) {
                        UpsCommands.setValue(Monitor1.platform, 765, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    if (this.upsType != 14 && this.upsType != 25) {
                        // For upsType 21, a set bit 268435456 in value 765 is cleared along with
                        // its alarm. Values 711 and 765 are then zeroed, and counter, upsIndex,
                        // cmdIndex2 and bitIndex2 go back to 0.
                        if (this.upsType == 21) {
                            this.statusBits = UpsCommands.getValue(Monitor1.platform, 765, this.portIndex, this.upsIndex, -1, 0);
                            if (BitUtil.testBit(this.statusBits, 268435456) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 268435456);
                                UpsCommands.clearAlarm(268435456, this.upsType, this.portIndex, this.upsIndex);
                                UpsCommands.setValue(Monitor1.platform, 711, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                UpsCommands.setValue(Monitor1.platform, 765, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                this.counter = 0;
                                this.upsIndex = 0;
                                this.cmdIndex2 = 0;
                                this.bitIndex2 = 0;
                            }
                        } else {
                            // Other models select the unit, write its mask back unchanged and
                            // reset value 505 to 0.
                            this.statusBits = UpsCommands.getValue(Monitor1.platform, 701, this.portIndex, this.upsIndex, -1, 0);
                            markResponding(this.upsIndex);
                            UpsCommands.setValue(Monitor1.platform, 701, this.statusBits, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            UpsCommands.setValue(Monitor1.platform, 505, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                    } else {
                        // upsType 14 and 25 clear status bit 1 and its alarm, zero value 711,
                        // store the mask, stop waiting for an acknowledgement and reset the
                        // indexes.
                        this.statusBits = UpsCommands.getValue(Monitor1.platform, 701, this.portIndex, this.upsIndex, -1, 0);
                        if (BitUtil.testBit(this.statusBits, 1) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 1);
                            UpsCommands.clearAlarm(1, this.upsType, this.portIndex, this.upsIndex);
                            UpsCommands.setValue(Monitor1.platform, 711, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            UpsCommands.setValue(Monitor1.platform, 701, this.statusBits, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                    reportInvalidData(tmpData, this.portIndex, this.upsIndex);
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
                        UpsCommands.setValue(Monitor1.platform, 739, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 740, value1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 737, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 738, value1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 741, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 742, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                    this.statusBits = UpsCommands.getValue(Monitor1.platform, 701, this.portIndex, this.upsIndex, -1, 0);
                    // For upsType 19, 26 and 32 the new mode is compared with the previously
                    // stored 743 before 743 is overwritten below, so the change events fire once
                    // per change.
                    if (this.upsType == 19 || this.upsType == 26 || this.upsType == 32) {
                        int oldWorkMode = UpsCommands.getValue(Monitor1.platform, 743, this.portIndex, this.upsIndex, -1, 0);
                        if (parseInt != -1) {
                            // Mode 2 sets bit 64 with event 7. Any mode other than 2 and 6 clears
                            // it, logging 401 only for mode 3 or 5 when value 1003 is at least
                            // 200.
                            if (parseInt == 2) {
                                if (BitUtil.testBit(this.statusBits, 64) == 0) {
                                    this.statusBits = BitUtil.setBit(this.statusBits, 64);
                                    UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                    UpsCommands.setValue(Monitor1.platform, 138, 7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                }
                            } else if (parseInt != 6 && BitUtil.testBit(this.statusBits, 64) == 1) {
                                this.statusBits = BitUtil.clearBit(this.statusBits, 64);
                                int value;
                                if ((value = UpsCommands.getValue(Monitor1.platform, 1003, this.portIndex, this.upsIndex, -1, 0)) >= 200
                                        && (parseInt == 3 || parseInt == 5)) {
                                    UpsCommands.addEvent(401, this.portIndex, this.upsIndex);
                                }
                            }
                            // Modes 1 and 9 set bit 8 with event 317. Modes other than 0, 1, 6 and
                            // 9 clear it, reset the shutdown off-delay counter for the unit to -1
                            // and set its shutdown state to 0.
                            if (parseInt != 1 && parseInt != 9) {
                                if (parseInt != 0 && parseInt != 6 && BitUtil.testBit(this.statusBits, 8) == 1) {
                                    this.statusBits = BitUtil.clearBit(this.statusBits, 8);
                                    ShutdownController.clearUpsShutdown(this.portIndex, this.upsIndex);
                                    ShutdownController.setUpsShutdownState(this.portIndex, this.upsIndex, 0);
                                }
                            } else if (BitUtil.testBit(this.statusBits, 8) != 1) {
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
                        UpsCommands.setValue(Monitor1.platform, 743, parseInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    } else {
                        returnDataError = 1;
                    }
                    if (this.upsType == 26 || this.upsType == 19 || this.upsType == 32) {
                        // A pending battery test becomes a rise of bit 64 with event 7 unless the
                        // mode is 8. The flag is cleared on every reply for these models that
                        // passed the shape check.
                        if (this.batteryTestFlag == 1 && parseInt != 8 && parseInt != -1 && BitUtil.testBit(this.statusBits, 64) == 0) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 64);
                            UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                            UpsCommands.setValue(Monitor1.platform, 138, 7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                        this.batteryTestFlag = 0;
                    }
                }
                if (returnDataError == 1 && this.errorCount != 1 && (this.upsType == 16 || this.upsType == 104 || this.upsType == 19 || this.upsType == 32 || this.upsType == 26)) {
                    resendCommand();
                }
                UpsCommands.setValue(Monitor1.platform, 701, this.statusBits, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 735, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 736, value1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 733, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 734, value1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                    this.statusBits = UpsCommands.getValue(Monitor1.platform, 701, this.portIndex, this.upsIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 901, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 1002, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 802, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 803, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    first = second + 1;
                    if ((second = tmpData.indexOf(32, first)) == -1) {
                        return 1;
                    }
                    String text4;
                    int value4 = parseIntSafe(text4 = tmpData.substring(first, second));
                    UpsCommands.setValue(Monitor1.platform, 805, value4, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 806, parseInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                            if (BitUtil.testBit(this.statusBits, 1) != 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 1);
                                UpsCommands.addEvent(3, this.portIndex, this.upsIndex);
                                UpsCommands.setValue(Monitor1.platform, 138, 3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                        } else if (BitUtil.testBit(this.statusBits, 1) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 1);
                            UpsCommands.setValue(Monitor1.platform, 725, -1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                        if (parseInt1 == 2) {
                            if (BitUtil.testBit(this.statusBits, 64) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 64);
                                if (BitUtil.testBit(this.statusBits, 32768) == 0) {
                                    UpsCommands.addEvent(7, this.portIndex, this.upsIndex);
                                    UpsCommands.setValue(Monitor1.platform, 138, 7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                                }
                            }
                        } else if (BitUtil.testBit(this.statusBits, 64) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 64);
                            UpsCommands.addEvent(401, this.portIndex, this.upsIndex);
                        }
                        UpsCommands.setValue(Monitor1.platform, 743, parseInt1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    updateOutputState(UpsCommands.getValue(Monitor1.platform, 1003, this.portIndex, this.upsIndex, -1, 0));
                    int value6;
                    // For the output digit, 1 sets bit 512 and raises its alarm unless 601 is 5.
                    // Other values clear it, using clear code 4 for digit 5 and 1 otherwise when
                    // 601 is 5. Digit 3 starts battery handling and 4 sets bit 32768 through
                    // setExtendedOverload with 210. For example "20" gives mode 2 and clears 512, 1024 and
                    // 32768.
                    if ((value6 = parseIntSafe(text6.substring(1, 2))) != -1) {
                        this.outputMode = UpsCommands.getValue(Monitor1.platform, 601, this.portIndex, this.upsIndex, -1, 0);
                        if (value6 == 1) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 512);
                            if (this.outputMode != 5) {
                                UpsCommands.reportStatusBit(512, this.upsType, this.portIndex, this.upsIndex);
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
                            setExtendedOverload(32768, 210);
                        } else {
                            clearBits(32768);
                        }
                    }
                    // An eight-character fault field with no spaces follows when bit 1 or 64 is
                    // set. Non-"00" pairs are joined with single spaces and no leading one; for
                    // example "12003A00" gives "12 3A".
                    if (BitUtil.testBit(this.statusBits, 1) == 1 || BitUtil.testBit(this.statusBits, 64) == 1) {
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
                        UpsCommands.setValue(Monitor1.platform, 725, -1, tmpString1, -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        if (BitUtil.testBit(this.statusBits, 4) == 0 && BitUtil.testBit(this.statusBits, 4096) == 0) {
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
                        UpsCommands.setValue(Monitor1.platform, 918, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    String text9 = tmpData.substring(first + 10, first + 11);
                    try {
                        tmpInt = Integer.parseInt(text9);
                    } catch (Exception e) {
                        tmpInt = 0;
                    }
                    if (this.upsType != 17) {
                        UpsCommands.setValue(Monitor1.platform, 1023, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    UpsCommands.setValue(Monitor1.platform, 701, this.statusBits, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    break;
                }
            case 83:
                // Exactly 80 characters. A failed reply is resent, and errorCount 1 skips parsing.
                if (tmpData.length() != 80) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                this.statusBits = UpsCommands.getValue(Monitor1.platform, 701, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1012, num2, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1013, num3, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1014, num4, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1015, num5, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1016, num6, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1017, num7, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 1004, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    }
                    // first moves 5 past the space that ends the 1004 field, onto a one-digit
                    // field that upsType 17 uses to reset 712 when it is 0.
                    first = second + 5;
                    if (this.upsType == 17) {
                        String text9;
                        int value1;
                        if ((value1 = parseIntSafe(text9 = tmpData.substring(first, first + 1))) != -1 && value1 == 0) {
                            UpsCommands.setValue(Monitor1.platform, 712, 0, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                        }
                        // upsType 17 then runs the same battery check as case 38 with the stored
                        // batteryCount and zeroes port value 732 afterwards.
                        int tmpInt1 = UpsCommands.readValue(Monitor1.platform, 726, this.portIndex, 0);
                        for (int pageBit = 0; pageBit < 8; pageBit++) {
                            if ((tmpInt1 & 1 << pageBit) != 0) {
                                int tmpInt2 = UpsCommands.getValue(Monitor1.platform, 731, this.portIndex, pageBit, -1, 0);
                                for (int battBit = 0; battBit < 16; battBit++) {
                                    if ((tmpInt2 & 1 << battBit) != 0 && (this.bitBuffer[pageBit] & 1 << battBit) == 0) {
                                        new UpsCommands();
                                        UpsCommands.checkBattery(this.portIndex, (pageBit << 4) + battBit + 1, this.batteryCount);
                                    }
                                }
                            }
                        }
                        UpsCommands.setValue(Monitor1.platform, 732, 0, "", this.portIndex, 0);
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
                    this.statusBits = UpsCommands.getValue(Monitor1.platform, 701, this.portIndex, dataIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 901, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, dataIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 802, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, dataIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 801, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, dataIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 906, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, dataIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 907, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, dataIndex, -1, 0);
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
                            if (BitUtil.testBit(this.statusBits, 1) != 1) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 1);
                                UpsCommands.addEvent(3, this.portIndex, dataIndex);
                                UpsCommands.setValue(Monitor1.platform, 138, 3, "", -1L, this.portIndex, this.upsIndex, dataIndex, 0);
                            }
                        } else if (BitUtil.testBit(this.statusBits, 1) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 1);
                            UpsCommands.setValue(Monitor1.platform, 725, -1, "", -1L, this.portIndex, dataIndex, -1, 0);
                        }
                        if (parseInt == 2) {
                            if (BitUtil.testBit(this.statusBits, 64) == 0) {
                                this.statusBits = BitUtil.setBit(this.statusBits, 64);
                                if (BitUtil.testBit(this.statusBits, 32768) == 0) {
                                    UpsCommands.addEvent(7, this.portIndex, dataIndex);
                                }
                            }
                        } else if (BitUtil.testBit(this.statusBits, 64) == 1) {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 64);
                            UpsCommands.addEvent(401, this.portIndex, dataIndex);
                        }
                        this.outputMode = UpsCommands.getValue(Monitor1.platform, 601, this.portIndex, this.upsIndex, -1, 0);
                        if (parseInt == 5) {
                            this.statusBits = BitUtil.setBit(this.statusBits, 512);
                            if (this.outputMode != 5) {
                                UpsCommands.addEvent(406, this.portIndex, this.upsIndex);
                                UpsCommands.setValue(Monitor1.platform, 601, 5, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                        } else {
                            this.statusBits = BitUtil.clearBit(this.statusBits, 512);
                            if (this.outputMode == 5) {
                                UpsCommands.addEvent(26, this.portIndex, this.upsIndex);
                                UpsCommands.setValue(Monitor1.platform, 601, 1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
                            }
                        }
                    }
                    // 743 receives the mode even when it was unreadable, in which case the stored
                    // value is -1.
                    UpsCommands.setValue(Monitor1.platform, 743, parseInt, "", -1L, this.portIndex, dataIndex, -1, 0);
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
                    UpsCommands.setValue(Monitor1.platform, 725, -1, tmpString1, -1L, this.portIndex, dataIndex, -1, 0);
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
                        if (BitUtil.testBit(this.statusBits, 4) == 0 && BitUtil.testBit(this.statusBits, 4096) == 0) {
                            UpsCommands.addEvent(403, this.portIndex, dataIndex);
                        }
                    }
                    UpsCommands.setValue(Monitor1.platform, 701, this.statusBits, "", -1L, this.portIndex, dataIndex, -1, 0);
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
                            UpsCommands.setValue(Monitor1.platform, 504, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                            UpsCommands.setValue(Monitor1.platform, 504, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 746, value, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 745, value1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                // A six-character reply. On success acknowledgeCommand(120) is issued first, then the
                // four-character decimal at 1 to 4 is stored times ten under 1002 and 1022 is set
                // to 1; for example "12.5" gives 125.
                if (tmpData.length() != 6) {
                    returnDataError = 1;
                } else if (tmpData.charAt(0) != '(') {
                    returnDataError = 1;
                }
                if (returnDataError != 1) {
                    acknowledgeCommand(120);
                    String text = tmpData.substring(1, 5);
                    float tmpFloat;
                    try {
                        tmpFloat = new Float(text);
                    } catch (Exception e) {
                        tmpFloat = 0.0F;
                    }
                    UpsCommands.setValue(Monitor1.platform, 1002, (int) (tmpFloat * 10.0F), "", -1L, this.portIndex, this.upsIndex, -1, 0);
                    UpsCommands.setValue(Monitor1.platform, 1022, 1, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                        UpsCommands.setValue(Monitor1.platform, 757, tmpInt, "", -1L, this.portIndex, this.upsIndex, -1, 0);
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
                returnDataError = parseMessage(tmpProtocol, tmpIndex, tmpData, returnDataError);
                break;
        }
        return returnDataError;
    }

	/**
	 * Returns 1 only when a field was parsed, passed its range check and was stored, or for 117
	 * and 118 on a bare ACK; otherwise it returns 0. Fields are always cut from frame, while the
	 * ACK or length test is always made on tmpData. A frame shorter than a case's offsets makes
	 * substring throw, and that exception reaches the caller.
	 */
	final int parseResponse(String frame, int tmpIndex, String tmpData)
			throws NullPointerException, ArrayIndexOutOfBoundsException {
		String tmpString;
		int tmpInt;
		float tmpFloat;
		int tmpFloat2;
		int tmpInt2;
		String s1;

		// Null data, or data no longer than the terminator, carries no payload.
		if (tmpData == null) {
			return 0;
		}
		if (tmpData.length() <= CommandTable.terminator.length()) {
			return 0;
		}

		// an echo of the command text itself is not a response
		if ((s1 = new StringBuilder(String.valueOf(CommandTable.commands[tmpIndex])).append(CommandTable.terminator).toString()).equals(tmpData))
			return 0;
		// Parse failures set -1, and almost every range check rejects it, so a bad field normally
		// yields 0 without storing anything.
		switch (tmpIndex) {
		case 62:
		{
			if (tmpData.indexOf("ACK") != -1) {
				// Example: with "60" at positions 2..3, 60 is stored under id 2215. Only 50 or 60
				// are accepted.
				tmpString = frame.substring(2, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				// Both fields must be valid: a 0/1 flag at position 2 and two hex digits at 4..5.
				// Hex 00..17 is stored as 1..24 (e.g. "0A" gives 10, stored as 11), and FF is
				// stored as 0, so the two cases never collide.
				if (tmpInt == 50 || tmpInt == 60) {
					UpsCommands.setValue(Monitor1.platform, 2215, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		// An unparsable field falls back to 54, which becomes 540 and is inside 420..580, so it is
		// stored and the method returns 1. With "53.5", rint(535.0) stores 535.
		case 63:
		{
			if (tmpData.indexOf("ACK") == -1)
				return 0;
			// Like case 69 but offset by 28: hex 00..17 is stored as 28..51 (e.g. "17" = 23 gives
			// 51). FF stores 0 and then every value from 28 to 51 for the same flag.
			tmpString = frame.substring(2, 5);

			try {
				tmpInt = Integer.parseInt(tmpString);
			} catch (Exception E) {
				tmpInt = -1;
			}
			if (tmpInt == 110 || tmpInt == 115 || tmpInt == 120 || tmpInt == 208 || tmpInt == 210 || tmpInt == 220 || tmpInt == 230
					|| tmpInt == 240) {
				UpsCommands.setValue(Monitor1.platform, 2214, tmpInt, "", portIndex, 0);
				return 1;
			}
			return 0;
		}

		case 64:
		{
			if (tmpData.indexOf("ACK") != -1) {
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		// The field width depends on the sign. When the frame contains "+0", only position 4 is
		// read, so "+05" gives 5. When it contains "+", positions 3..4 are read, so "+15" gives
		// 15. Otherwise positions 2..4 are read, which lets parseInt take a leading minus as in
		// "-15". The result must lie in -20..20.
		case 65:
		{
			if (tmpData.indexOf("ACK") != -1) {
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		case 66:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 8);

				try {
					tmpInt = (int) (new Float(tmpString)).floatValue();
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt <= 46 && tmpInt >= 36) {
					UpsCommands.setValue(Monitor1.platform, 2216, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 67:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 6);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt >= 50 && tmpInt <= 100) {
					UpsCommands.setValue(Monitor1.platform, 2217, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 68:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					UpsCommands.setValue(Monitor1.platform, 2218, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 69:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				tmpString = frame.substring(4, 6);

				try {
					tmpInt2 = Integer.parseInt(tmpString, 16);
				} catch (Exception E) {
					tmpInt2 = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					if (tmpInt2 >= 0 && tmpInt2 <= 23) {
						tmpInt2++;
						UpsCommands.setPending(Monitor1.platform, 2219, portIndex, tmpInt, (long) tmpInt2, 0);
						return 1;
					}
					if (tmpInt2 == 255) {
						UpsCommands.setPending(Monitor1.platform, 2219, portIndex, tmpInt, 0L, 0);
						return 1;
					}
				}
			}
			return 0;
		}

		case 70:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					UpsCommands.setValue(Monitor1.platform, 2220, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 71:
		{
			if (tmpData.indexOf("ACK") != -1) {
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		case 72:
		{
			if (tmpData.indexOf("ACK") != -1) {
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		case 73:
		{
			if (tmpData.indexOf("ACK") != -1) {
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		case 74:
		{
			if (tmpData.indexOf("ACK") != -1)
			{
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		case 75:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 6);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt >= 0 && tmpInt <= 9999) {
					UpsCommands.setValue(Monitor1.platform, 2213, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 77:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 7);

				try {
					tmpFloat = Float.valueOf(tmpString).floatValue();
				} catch (Exception E) {
					tmpFloat = 54F;
				}
				tmpFloat2 = (int) Math.rint(tmpFloat * 10F);
				if (tmpFloat2 >= 420 && tmpFloat2 <= 580) {
					UpsCommands.setValue(Monitor1.platform, 2221, tmpFloat2, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 79:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 5);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt <= 59) {
					UpsCommands.setValue(Monitor1.platform, 2222, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 78:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 6);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt >= 10 && tmpInt <= 110) {
					UpsCommands.setValue(Monitor1.platform, 2223, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 80:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 6);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt >= 0 && tmpInt <= 999) {
					UpsCommands.setValue(Monitor1.platform, 2224, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 81:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				tmpString = frame.substring(4, 6);

				try {
					tmpInt2 = Integer.parseInt(tmpString, 16);
				} catch (Exception E) {
					tmpInt2 = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					if (tmpInt2 >= 0 && tmpInt2 <= 23) {
						tmpInt2 += 28;
						UpsCommands.setPending(Monitor1.platform, 2225, portIndex, tmpInt, (long) tmpInt2, 0);
						return 1;
					}
					if (tmpInt2 == 255) {
						UpsCommands.setPending(Monitor1.platform, 2225, portIndex, tmpInt, 0L, 0);
						for (int i = 0; i < 24; i++) {
							UpsCommands.setPending(Monitor1.platform, 2225, portIndex, tmpInt, (long) (i + 28), 0);
						}

						return 1;
					}
				}
			}
			return 0;
		}

		case 85:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					UpsCommands.setValue(Monitor1.platform, 2226, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 86:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					UpsCommands.setValue(Monitor1.platform, 2227, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 95:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(1, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (ValidCodes.values.contains(tmpInt)) {
					UpsCommands.setValue(Monitor1.platform, 504, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 104:
		{
			if (tmpData.length() == 7) {
				tmpString = frame.substring(2, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 60) {
					UpsCommands.setValue(Monitor1.platform, 763, tmpInt * 10, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 103:
		{
			if (tmpData.length() == 7) {
				tmpString = frame.substring(2, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 50) {
					UpsCommands.setValue(Monitor1.platform, 763, tmpInt * 10, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 105:
		{
			if (tmpData.indexOf("ACK") != -1) {
				if (frame.indexOf("+0") != -1)
					tmpString = frame.substring(4, 5);
				else if (frame.indexOf("+") != -1)
					tmpString = frame.substring(3, 5);
				else
					tmpString = frame.substring(2, 5);
				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (NumberFormatException E) {
					tmpInt = -1;
				}
				if (tmpInt >= -20 && tmpInt <= 20) {
					UpsCommands.setValue(Monitor1.platform, 757, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 108:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt >= 12 && tmpInt <= 24) {
					UpsCommands.setValue(Monitor1.platform, 761, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 110:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt > 0 && tmpInt <= 8) {
					UpsCommands.setValue(Monitor1.platform, 760, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 117:
		{
			// 117 and 118 only confirm an ACK and store nothing.
			if (tmpData.indexOf("ACK") != -1)
				return 1;
			else
				return 0;
		}

		case 118:
		{
			if (tmpData.indexOf("ACK") != -1)
				return 1;
			else
				return 0;
		}
		}
		// Reached for indices without a case, such as 76 or 82.
		return 0;
	}

	/**
	 * Returns the command code to send next, or -1 when this call only moved the cursor to the
	 * next table step, or when upsType is neither 8 nor 17. Status value 701 for the port decides
	 * whether the bypass path is taken.
	 */
	private int nextIdleCommand() {
		int cclReturn = -1;
		int bypass = 0;
		int tmpInt = UpsCommands.getValue(Monitor1.platform, 701, portIndex, 0, -1, 0);
		switch (upsType) {
		case 8:
		{
			// When testMask(701 value, 16) returns 1, every cursor is reset and the idle command
			// is returned on every call until that changes. Otherwise cmdIndex is wrapped to 0
			// once it reaches 5.
			if (BitUtil.testBit(tmpInt, 16) == 1) {
				bypass = 1;
				cmdIndex = 0;
			} else {
				bypass = 0;
				if (cmdIndex < 0 || cmdIndex >= 5)
					cmdIndex = 0;
			}
			if (bypass == 1) {
				cmdIndex = 0;
				bitIndex = 0;
				byteIndex = 0;
				upsIndex = 0;
				cclReturn = idleSequence8[cmdIndex];
			} else {
				// Code 20 is sent once, and the table moves on.
				if (bypassCodes[cmdIndex] == 20) {
					cclReturn = bypassCodes[cmdIndex];
					cmdIndex++;
					bitIndex = 0;
					byteIndex = 0;
					upsIndex = 0;
				} else if (bypassCodes[cmdIndex] == 38) {
					// Builds a group mask from the low 8 bits of value 726 and clears each group
					// whose 731 value is 0. Example: 726 = 0x05 with group 0 empty leaves 0x04, so
					// 38 is sent and cmdIndex advances. If no group is left, the cycle restarts at
					// entry 0.
					int tmpInt2 = UpsCommands.readValue(Monitor1.platform, 726, portIndex, 0);
					int tmpInt5 = tmpInt2 & 0xff;
					for (int i1 = 0; i1 < 8; i1++) {
						int tmpInt7 = UpsCommands.getValue(Monitor1.platform, 731, portIndex, i1, -1, 0);
						if (tmpInt7 == 0)
							tmpInt5 = tmpInt5 & ~(1 << i1);
					}

					if (tmpInt5 == 0) {
						cmdIndex = 0;
						cclReturn = bypassCodes[cmdIndex];
					} else {
						cclReturn = bypassCodes[cmdIndex];
						cmdIndex++;
					}
					bitIndex = 0;
					byteIndex = 0;
					upsIndex = 0;
				} else if (bypassCodes[cmdIndex] == 37) {
					cclReturn = bypassCodes[cmdIndex];
					int tmpInt1 = UpsCommands.readValue(Monitor1.platform, 726, portIndex, 0);
					if (tmpInt1 == 0) {
						cmdIndex = 0;
						bitIndex = 0;
						byteIndex = 0;
						upsIndex = 0;
						cclReturn = idleSequence8[cmdIndex];
					} else {
						// byteIndex starts at 0 here because the loop increments it before
						// testing.
						if (byteIndex < 0 || byteIndex > 8)
							byteIndex = 0;
						do {
							if (byteIndex > 8)
								break;
							byteIndex++;
							int tmpInt3 = 1 << byteIndex - 1;
							if (BitUtil.testBit(tmpInt1, tmpInt3) == 1)
								break;
						} while (true);
						if (byteIndex == 9) {
							cmdIndex++;
							bitIndex = 0;
							byteIndex = 0;
							upsIndex = 0;
							cclReturn = -1;
						}
					}
				} else if (bypassCodes[cmdIndex] == 21 || bypassCodes[cmdIndex] == 22) {
					cclReturn = bypassCodes[cmdIndex];
					int tmpInt1 = UpsCommands.readValue(Monitor1.platform, 726, portIndex, 0);
					// byteIndex is 1-based here, so 0 or anything past 8 starts the scan at group
					// 1.
					if (byteIndex <= 0 || byteIndex > 8)
						byteIndex = 1;
					// scan the 16 bits of each enabled byte for the next selected unit
					do {
						if (byteIndex > 8)
							break;
						bitIndex++;
						if (bitIndex > 16) {
							byteIndex++;
							bitIndex = 0;
						} else {
							int tmpInt3 = 1 << byteIndex - 1;
							if (BitUtil.testBit(tmpInt1, tmpInt3) != 1) {
								byteIndex++;
								bitIndex = 0;
							} else {
								int tmpInt6 = UpsCommands.getValue(Monitor1.platform, 731, portIndex, byteIndex - 1,
										-1, 0);
								tmpInt3 = 1 << bitIndex - 1;
								if (BitUtil.testBit(tmpInt6, tmpInt3) == 1
										&& (bitBuffer[byteIndex - 1] & (1 << bitIndex - 1)) != 0) {
									upsIndex = ((byteIndex - 1) << 4) + bitIndex;
									break;
								}
							}
						}
					} while (true);
					// Every group has been scanned, so the table moves to its next entry and this
					// call sends nothing.
					if (byteIndex == 9) {
						cmdIndex++;
						bitIndex = 0;
						byteIndex = 0;
						upsIndex = 0;
						cclReturn = -1;
					}
				}
			}
			break;
		}
		// Mirrors case 8 over faultCodes, with chargerCodes[0] as the idle command. Codes 82/83
		// take the group-mask role, 37 steps through groups, and 84/22 scan units.
		case 17:
			if (BitUtil.testBit(tmpInt, 16) == 1) {
				bypass = 1;
				cmdIndex = 0;
			} else {
				bypass = 0;
				// This table has six entries, so the wrap happens at 6.
				if (cmdIndex < 0 || cmdIndex >= 6)
					cmdIndex = 0;
			}
			if (bypass == 1) {
				cmdIndex = 0;
				bitIndex = 0;
				byteIndex = 0;
				upsIndex = 0;
				cclReturn = chargerCodes[cmdIndex];
			} else {
				if (faultCodes[cmdIndex] == 20) {
					cclReturn = faultCodes[cmdIndex];
					cmdIndex++;
					bitIndex = 0;
					byteIndex = 0;
					upsIndex = 0;
				} else if (faultCodes[cmdIndex] == 82 || faultCodes[cmdIndex] == 83) {
					int tmpInt2 = UpsCommands.readValue(Monitor1.platform, 726, portIndex, 0);
					int tmpInt5 = tmpInt2 & 0xff;

					for (int i1 = 0; i1 < 8; i1++) {
						int tmpInt7 = UpsCommands.getValue(Monitor1.platform, 731, portIndex, i1, -1, 0);
						if (tmpInt7 == 0)
							tmpInt5 = tmpInt5 & ~(1 << i1);
					}

					if (tmpInt5 == 0) {
						cmdIndex = 0;
						cclReturn = faultCodes[cmdIndex];
					} else {
						cclReturn = faultCodes[cmdIndex];
						cmdIndex++;
					}
					bitIndex = 0;
					byteIndex = 0;
					upsIndex = 0;
				} else if (faultCodes[cmdIndex] == 37) {
					cclReturn = faultCodes[cmdIndex];
					int tmpInt1 = UpsCommands.readValue(Monitor1.platform, 726, portIndex, 0);
					if (tmpInt1 == 0) {
						cmdIndex = 0;
						bitIndex = 0;
						byteIndex = 0;
						upsIndex = 0;
						cclReturn = chargerCodes[cmdIndex];
					} else {
						if (byteIndex < 0 || byteIndex > 8)
							byteIndex = 0;
						do {
							if (byteIndex > 8)
								break;
							byteIndex++;
							int tmpInt3 = 1 << byteIndex - 1;
							if (BitUtil.testBit(tmpInt1, tmpInt3) == 1)
								break;
						} while (true);
						if (byteIndex == 9) {
							cmdIndex++;
							bitIndex = 0;
							byteIndex = 0;
							upsIndex = 0;
							cclReturn = -1;
						}
					}
				} else if (faultCodes[cmdIndex] == 84 || faultCodes[cmdIndex] == 22) {
					cclReturn = faultCodes[cmdIndex];
					int tmpInt1 = UpsCommands.readValue(Monitor1.platform, 726, portIndex, 0);
					if (byteIndex <= 0 || byteIndex > 8)
						byteIndex = 1;

					do {
						if (byteIndex > 8)
							break;
						bitIndex++;
						if (bitIndex > 16) {
							byteIndex++;
							bitIndex = 0;
						} else {
							int tmpInt3 = 1 << byteIndex - 1;
							if (BitUtil.testBit(tmpInt1, tmpInt3) != 1) {
								byteIndex++;
								bitIndex = 0;
							} else {
								int tmpInt6 = UpsCommands.getValue(Monitor1.platform, 731, portIndex, byteIndex - 1,
										-1, 0);
								tmpInt3 = 1 << bitIndex - 1;
								if (BitUtil.testBit(tmpInt6, tmpInt3) == 1
										&& (bitBuffer[byteIndex - 1] & (1 << bitIndex - 1)) != 0) {
									upsIndex = ((byteIndex - 1) << 4) + bitIndex;
									break;
								}
							}
						}
					} while (true);
					if (byteIndex == 9) {
						cmdIndex++;
						bitIndex = 0;
						byteIndex = 0;
						upsIndex = 0;
						cclReturn = -1;
					}
				}
			}
			break;
		default:
			break;
		}
		// -1 tells the caller that no command is due on this call.
		return cclReturn;
	}

    /* Parse a reply of 4 fields (separated with blanks) from UPS. */
    private boolean parseStatusReply(String tmpData) {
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
            storeValue(tmpString, 913, portIndex, upsIndex);

            first = second + 1;
            if ((second = tmpData.indexOf(' ', first)) == -1) {
                return false;
            }
            tmpString = tmpData.substring(first, second);
            storeValue(tmpString, 914, portIndex, upsIndex);

            first = second + 1;
            if ((second = tmpData.indexOf(' ', first)) == -1) {
                return false;
            }
            tmpString = tmpData.substring(first, second);
            storeValue(tmpString, 915, portIndex, upsIndex);

            first = second + 1;
            // The last field has no terminating blank, so exactly four characters after the third
            // blank are taken.
            tmpString = tmpData.substring(first, first + 4);
            storeValue(tmpString, 916, portIndex, upsIndex);
        }

        return returnDataOK;
    }

    /**
     * Only one value enclosed in a frame.
     */
    private boolean parseModuleReply(String tmpData) {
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
            // A 10-character frame skips three extra characters, just as in parseStatusReply.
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
            UpsCommands.setValue(Monitor1.platform, 817, value,
                    "", -1L, portIndex, upsIndex, -1, 0);
        }

        return returnDataOK;
    }

    /*
     Steps the module index back for up to two consecutive line faults.
     */
    private void resetPending() {
        // The first two consecutive faults step bitIndex2 back one, so the same module is asked
        // again. The third resets lineFaults without stepping back, so polling moves on.
        if (lineFaults < 2) {
            bitIndex2--;
            lineFaults++;
        } else {
            lineFaults = 0;
        }
    }

    public void resetRatings() {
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
    final void updateBatteryMode() {
        int extendStatus;

        // Works on the stored extended status (value 767), not on a local copy.
        extendStatus = UpsCommands.getValue(Monitor1.platform, 767, portIndex, upsIndex, -1, 0);

        // 32 * 32 is bit value 1024. The alarm is raised only when the bit goes from clear to set,
        // so repeated calls do not raise it again.
        if (BitUtil.testBit(extendStatus, 32 * 32) == 0) {
            extendStatus = BitUtil.setBit(extendStatus, 32 * 32);
            UpsCommands.setValue(Monitor1.platform, 767, extendStatus,
                    "", -1L, portIndex, upsIndex, -1, 0);

            // Value 601 gets 3 and value 138 records alarm 45 alongside the raised alarm.
            UpsCommands.setValue(Monitor1.platform, 601, 3,
                    "", -1L, portIndex, upsIndex, -1, 0);

            UpsCommands.addEvent(45, portIndex, upsIndex);

            UpsCommands.setValue(Monitor1.platform, 138, 45,
                    "", -1L, portIndex, upsIndex, -1, 0);
        }
    }

    final void markResponding(int upsIndexArg) {
        // The lost and abnormal counters are zeroed on every call, even when bit 16 is not set.
        clearLostCounters(portIndex, upsIndexArg);

        // Only on a set bit 16: throttled commands get fresh counts, the bit is cleared and
        // logged, and the command list restarts at its first entry.
        if (BitUtil.testBit(statusBits, 16) == 1) {
            clearCommandCounts();

            statusBits = BitUtil.clearBit(statusBits, 16);
            // Writes the local statusBits word, not a re-read of the stored value 701.
            UpsCommands.setValue(Monitor1.platform, 701, statusBits, "", -1L, portIndex, upsIndexArg, -1, 0);
            UpsCommands.clearAlarm(16, upsType, portIndex, upsIndexArg);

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

    private void acknowledgeCommand(int command) {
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
        // after a reset. It is then refused until clearCommandCounts or acknowledgeCommand zeroes
        // it.
        if (counter.intValue() <= 10) {
            commandMap.put(new Integer(command), new Integer(counter.intValue() + 1));
            return true;
        }

        return false;
    }

    /*
     Refuses a tracked or untracked command from now on: a count above 10 makes
     allowCommand skip it until clearCommandCounts gives fresh counts.
     */
    private void disableCommand(int command) {
        commandMap.put(new Integer(command), new Integer(11));
    }

    /*
     Keeps the battery test state of a status reply (1 while a test runs). The test's start and
     end times go to UpsStateTracker, and its end is published as event 26, or as 25 when the
     manager cancelled it (item 605), so that MonitorTimer measures its duration.
     */
    private void updateBatteryTest(int testing) {
        if (testing == 1 && batteryTestFlag == 0) {
            UpsStateTracker.setStartTime(portIndex, upsIndex, System.currentTimeMillis());
        } else if (testing == 0 && batteryTestFlag == 1) {
            UpsStateTracker.setEndTime(portIndex, upsIndex, System.currentTimeMillis());
            int event = (UpsCommands.getValue(Monitor1.platform, 605, portIndex, upsIndex, -1, 0) == 1) ? 25 : 26;
            UpsCommands.setValue(Monitor1.platform, 605, 0, "", -1L, portIndex, upsIndex, -1, 0);
            UpsCommands.addEvent(event, portIndex, upsIndex);
            UpsCommands.setValue(Monitor1.platform, 138, event, "", -1L, portIndex, upsIndex, -1, 0);
        }
        batteryTestFlag = testing;
    }

    private void updateOutputState(int outV) {
        // An output value under 200 counts as a low reading.
        if (outV < 200) {
            errorCount2++;
            if (BitUtil.testBit(statusBits, 8) != 1) {
                if (BitUtil.testBit(statusBits, 64) == 0) {
                    // Bit 8 is set on the third consecutive low reading, unless bit 8 is already
                    // set or bit 64 is set.
                    if (errorCount2 >= 3) {
                        statusBits = BitUtil.setBit(statusBits, 8);

                        // For upsType 6 with a module selected, bit 8 is still set, but alarm 317
                        // is not raised.
                        if (isRemoteMode()) {
                            return;
                        }
                        UpsCommands.addEvent(317, portIndex, upsIndex);
                    }
                }
            }
        } else {
            // A single normal reading clears the streak. If bit 8 was set, the off-delay counter
            // is cleared and the shutdown state set to 0.
            errorCount2 = 0;
            if (BitUtil.testBit(statusBits, 8) == 1) {
                statusBits = BitUtil.clearBit(statusBits, 8);
                ShutdownController.clearUpsShutdown(portIndex, upsIndex);
                ShutdownController.setUpsShutdownState(portIndex, upsIndex, 0);
            }
        }
        // Bit 64 always forces bit 8 off, whichever branch ran above.
        if (BitUtil.testBit(statusBits, 64) == 1) {
            statusBits = BitUtil.clearBit(statusBits, 8);
        }
    }

    private int fetchNextCommand() {
        int ret;

        // For these UPS types on ports other than 4, instructions are fetched under UPS index 0,
        // so all units on the port share one queue.
        if (portIndex != 4 && (upsType == 8 || upsType == 6 || upsType == 17 || upsType == 25 || upsType == 14)) {
            ret = UpsCommands.getPortUpsInt(Monitor1.platform, 112, portIndex, 0, 0);
        } else {
            ret = UpsCommands.getPortUpsInt(Monitor1.platform, 112, portIndex, 0, upsIndex);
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
        return UpsCommands.getStringValue(Monitor1.platform, 119, portIndex, upsIndex, -1, 0);
    }

    /**
     * Set a new status bit, status is ORed with existing status bits, and a
     * UPSLog Event is generated accordingly.
     */
    final void setStatusFlag(int status) {
        int oldstatus;

        // Reads the stored value 701, not the statusBits field. The event is logged and the value
        // written only when the bit changes from 0 to 1.
        oldstatus = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);

        if (BitUtil.testBit(oldstatus, status) == 0) {
            oldstatus = BitUtil.setBit(oldstatus, status);
            UpsCommands.reportStatusBit(status, upsType, portIndex,
                    upsIndex);

            UpsCommands.setValue(Monitor1.platform, 701, oldstatus, "", -1L,
                    portIndex, upsIndex, -1, 0);
       }
    }

    /**
     * Clear a status bit, status is removed from existing status bits, and an
     * UPSLog event is generated if requested.
     */
    final void resetStatusFlag(int status, boolean hasEvent) {
        int oldstatus;

        oldstatus = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);

        // Nothing is written or logged if the bit is already clear.
        if (BitUtil.testBit(oldstatus, status) == 1) {
            oldstatus = BitUtil.clearBit(oldstatus, status);

            if (hasEvent) {
                UpsCommands.clearAlarm(status, upsType, portIndex, upsIndex);
            }

            UpsCommands.setValue(Monitor1.platform, 701, oldstatus, "", -1L,
                    portIndex, upsIndex, -1, 0);

            DebugLog.debugLog(new StringBuilder("clearStatus ").append(status).toString());
        }
    }

    final void clearStatusFlag(int status) {
        resetStatusFlag(status, false);
    }

    private void setExtendedOverload(int statusId, int eventId) {
        int extendStatus;

        extendStatus = UpsCommands.getValue(Monitor1.platform, 767, portIndex, upsIndex, -1, 0);

        // 32 * 1024 is bit value 32768. Alarm 210 is raised and recorded in value 138 only when
        // the bit is first set.
        if (BitUtil.testBit(extendStatus, 32 * 1024) == 0) {
            extendStatus = BitUtil.setBit(extendStatus, 32 * 1024);
            UpsCommands.setValue(Monitor1.platform, 767, extendStatus,
                    "", -1L, portIndex, upsIndex, -1, 0);


            UpsCommands.addEvent(210, portIndex, upsIndex);


            UpsCommands.setValue(Monitor1.platform, 138, 210,
                    "", -1L, portIndex, upsIndex, -1, 0);
        }
    }

    final void clearBits(int status) {
        int extendStatus;

        extendStatus = UpsCommands.getValue(Monitor1.platform, 767, portIndex, upsIndex, -1, 0);

        // Writes back only when the bit was set, so clearing an already-clear bit costs no store.
        if (BitUtil.testBit(extendStatus, status) == 1) {
            extendStatus = BitUtil.clearBit(extendStatus, status);
            UpsCommands.setValue(Monitor1.platform, 767, extendStatus,
                    "", -1L, portIndex, upsIndex, -1, 0);

        }
    }

    final boolean isStatusBit16Set() {
        int status;

        // Reads the stored value 701, which can differ from the statusBits field.
        status = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);

        if (BitUtil.testBit(status, 16) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /*
     Returns the next allowed command from cmds, or -1 after the end of the
     list, when it moves on to the next UPS.
     */
    private int sendCommandSequence(int[] cmds, int protocol) {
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
                resetRatings();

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
        if ((status = UpsCommands.readValue(Monitor1.platform, 774, portIndex, 0)) == 1) {
            moduleExistStatus = UpsCommands.readValue(Monitor1.platform, 726, portIndex, 0);
            // Tries module indexes up to 8 until a command is found. Module types 0 and 1 use
            // frequencyCodes, type 2 uses unitCodes, and absent or other modules are skipped.
            while (ret == -1 && bitIndex2 <= 8) {
                if (BitUtil.testBit(moduleExistStatus, 1 << bitIndex2 - 1) == 1) {
                    if ((moduleType = UpsCommands.getValue(Monitor1.platform, 775, portIndex, bitIndex2, -1, 0)) == 0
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

    private int validateCommand(String tmpData) {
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
            UpsCommands.setValue(Monitor1.platform, 1012, i1, "", -1L, portIndex,
                    upsIndex, -1, 0);
        }

        first = second + 1;
        if ((second = tmpData.indexOf('\r', first)) == -1) {
            return 1;
        }
        s2 = tmpData.substring(first, second);
        if ((value = parseIntSafe(s2)) != -1) {
            UpsCommands.setValue(Monitor1.platform, 1015, value, "", -1L, portIndex, upsIndex, -1, 0);
        }
        return ret;
    }

    /*
     Converts a decimal string to tenths, e.g. 119.4 -> 1194. Returns -1 on a
     parsing error.
     */
    private static int parseDecimal(String sValue) {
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

    private void storeValue(String sValue, int dataIndex, int portIndexArg, int upsIndexArg) {
        // Always writes, so unparsable text is stored as -1.
        setDataValue(parseDecimal(sValue), dataIndex, portIndexArg, upsIndexArg);
    }

    private static void setDataValue(int value, int dataIndex, int portIndexArg, int upsIndexArg) {
        UpsCommands.setValue(Monitor1.platform, dataIndex, value, "", -1L, portIndexArg, upsIndexArg, -1, 0);
    }

    private void setDataValueLocal(int value, int dataIndex) {
        // Port-level value with sub-index 0, not a per-UPS value.
        UpsCommands.setValue(Monitor1.platform, dataIndex, value, "", portIndex, 0);
    }

    private void storeIntValue(String sValue, int dataIndex, int portIndexArg, int upsIndexArg) {
        setDataValue(parseIntSafe(sValue), dataIndex, portIndexArg, upsIndexArg);
    }

    private void storePortString(String sValue, int dataIndex, int portIndexArg) {
        int intValue = parseIntSafe(sValue);
        setDataValueLocal(intValue, 777);
    }

    private void storeIndexedValue(String sValue, int dataIndex, int portIndexArg, int upsIndexArg, int extIndex) {
        int intValue = parseIntSafe(sValue);
        // extIndex takes the slot that the other setters fill with -1.
        UpsCommands.setValue(Monitor1.platform, dataIndex, intValue, "", -1L, portIndexArg, upsIndexArg, extIndex, 0);
    }

    /* Handle common frame data processing, return true if done for this frame */
    private boolean reportInvalidData(String data, int portIndexArg, int upsIndexArg) {
        int LOST_CHECK_NUMBER;
        int lostCount;
        int abnormalCount;

        // Returning false means the frame was not handled here.
        if (errorCount == 1) {
            return false;
        }
        // With systemType 21, the port is reopened at 2400 baud on every call.
        if (Monitor1.platform == 21) {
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
            LOST_CHECK_NUMBER = UpsCommands.readValue(Monitor1.platform, 229, -1, 0);

            lostCount = UpsCommands.getValue(Monitor1.platform, 711, portIndexArg, upsIndexArg, -1, 0);
            abnormalCount = UpsCommands.getValue(Monitor1.platform, 779, portIndexArg, upsIndexArg, -1, 0);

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
                UpsCommands.setValue(Monitor1.platform, 711, lostCount,
                        "", -1L, portIndexArg, upsIndexArg, -1, 0);
                UpsCommands.setValue(Monitor1.platform, 779, abnormalCount,
                        "", -1L, portIndexArg, upsIndexArg, -1, 0);
                {
                    resendCommand();
                }

                return false;
            } else {
                // The limit was reached: status 16 is logged, for upsType 12 and 16 the command
                // list restarts without waiting for an ack, and firstPoll is cleared so the extra
                // commands are recorded again. Bit 16 goes to the stored status, where
                // isStatusBit16Set and markResponding look for it.
                UpsCommands.setValue(Monitor1.platform, 701, BitUtil.setBit(UpsCommands.getValue(Monitor1.platform,
                        701, portIndexArg, upsIndexArg, -1, 0), 16), "", -1L, portIndexArg, upsIndexArg, -1, 0);
                UpsCommands.reportStatusBit(16, upsType, portIndex, upsIndexArg);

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
        UpsCommands.setValue(Monitor1.platform, 711, 0, "", -1L, portIndexArg, upsIndexArg, -1, 0);
        UpsCommands.setValue(Monitor1.platform, 779, 0, "", -1L, portIndexArg, upsIndexArg, -1, 0);
    }

    /*
     To parse a frame containing only one data item.
     */
    private boolean parseSingleValue(String data, int len, int dataIndex) {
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
                UpsCommands.setValue(Monitor1.platform, dataIndex, i, "", -1L, portIndex, upsIndex, -1, 0);
            }
        }
        return returnDataOK;
    }

    /*
     To parse a frame containing two data items (blank-separated).
     */
    private boolean parseValuePair(String data, int len, int data1Index, int data2Index) {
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
            if ((item = BitUtil.splitString(data, " ")).length != 2) {
                returnDataOK = false;
            } else {
                if ((i = parseIntSafe(item[0].substring(1, item[0].length()))) != -1) {//Start at 1 to skip pre-brace
                    UpsCommands.setValue(Monitor1.platform, data1Index, i, "", -1L, portIndex, upsIndex, -1, 0);
                }

                if ((i = parseIntSafe(item[1].substring(0, item[1].length() - 1))) != -1) {//Stop at len - 1 to skip post-brace
                    UpsCommands.setValue(Monitor1.platform, data2Index, i, "", -1L, portIndex, upsIndex, -1, 0);
                }
            }
        }
        return returnDataOK;
    }

    private void refreshUpsInfo() {
        UpsCommands.setValue(Monitor1.platform, 505, 1, "", -1L, portIndex, upsIndex, -1, 0);
    }

    /**
     * Splits a received frame into blank-separated items, after stripping a
     * leading '(' and a trailing <CR> if present.
     *
     * @param data String containing received frame.
     */
    private static String[] splitFields(String data) {
        String tempData = data;

        // The trailing check looks at the original data, so "(230 50\r" becomes "230 50" and
        // splits into "230" and "50".
        if (data.startsWith("(")) {
            tempData = data.substring(1);
        }

        if (data.endsWith("\r")) {
            tempData = tempData.substring(0, tempData.length() - 1);
        }
        return BitUtil.splitString(tempData, " ");
    }

    private static boolean matchesFormat(String responseString, int[] spaces) {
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
    private static int parseTimeString(String time) {
        int min;
        int sec;
        String[] t;

        // Needs exactly two parts; "12.30" gives 12 * 60 + 30 = 750 seconds.
        if ((t = BitUtil.splitString(time, ".")).length != 2) {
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

    private void setDataValue(int dataIndex, int value) {
        // upsType 6 writes under the module index bitIndex2 and writes nothing while bitIndex2 is
        // 0. Every other type writes under upsIndex.
        if (upsType == 6) {
            if (bitIndex2 != 0) {
                UpsCommands.setValue(Monitor1.platform, dataIndex, value, "", -1L, portIndex, bitIndex2, -1, 0);
                return;
            }
        } else {
            UpsCommands.setValue(Monitor1.platform, dataIndex, value, "", -1L, portIndex, upsIndex, -1, 0);
        }
    }

    private boolean isExtendedMode() {
        // The opposite of isRemoteMode for upsType 6; both are false for every other
        // type.
        if (upsType == 6 && bitIndex2 == 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isRemoteMode() {
        if (upsType == 6 && bitIndex2 != 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean canUpdateOutput() {
        // True for upsType 1 unless value 1022 equals 1.
        if (upsType == 1 && 1 != UpsCommands.getValue(Monitor1.platform, 1022, portIndex, upsIndex, -1, 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Probes the UPS with the given protocol (up to two attempts) and stores
     * the port settings when it answers.
     */
    protected final boolean tryProtocol(int protocol) {
        int ReturnData = 0;
        // upsType is assigned before probing and stays assigned even if the probe fails.
        upsType = protocol;

        // A return of 1 means the UPS answered. A second attempt is made only after a failure, and
        // onProtocolReady runs after each attempt.
        ReturnData = sendIndexedCommand(20, "");
        onProtocolReady();

        if (ReturnData != 1) {
            ReturnData = sendIndexedCommand(20, "");
            onProtocolReady();
        }

        if (ReturnData == 1) {
            state = 1;
            sendReadyFlag();

            UpsCommands.setPending(Monitor1.platform, 2204, portIndex, 999, 0L, 0);

            UpsCommands.setPending(Monitor1.platform, 2205, portIndex, protocol, 0L, 0);
            UpsCommands.setValue(Monitor1.platform, 2206, 2400, "", portIndex, 0);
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
        UpsCommands.setValue(Monitor1.platform, 2203, 1, "", portIndex, 0);
    }


    /**
     * Keeps the non-zero byte pairs of an 8-digit code, separated by spaces.
     */
    private static String formatAlarmCodes(String code) {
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

    private void updateModelName(String data, int type) {
        int upsIndex = this.upsIndex;

        // Always writes the line type 0 text to value 502 and sets value 501 to 1.
        UpsCommands.setValue(Monitor1.platform, 502, -1,
                lineTypeText(0), -1L, portIndex, upsIndex, -1, 0);
        UpsCommands.setValue(Monitor1.platform, 501, 1,
                "", -1L, portIndex, upsIndex, -1, 0);
    }

    private void reportStatusText(int type) {
        int upsIndex = this.upsIndex;

        // The local upsIndex copy shadows the field for these writes.
        UpsCommands.setValue(Monitor1.platform, 502, -1,
                lineTypeText(type), -1L, portIndex, upsIndex, -1, 0);
    }

    /*
     Writes the line type text only if no model text is stored yet.
     */
    private void reportIfNoModel(int type) {
        int upsIndex = this.upsIndex;
        String model;

        // A null or empty stored text both count as no model.
        if ((model = UpsCommands.getStringValue(Monitor1.platform, 502, portIndex, upsIndex, -1, 0)) == null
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

    /** The pollers of the serial ports selected in the configuration, by port index. */
    private static final Vector<UpsSerialThread> pollers = new Vector<>();
    /** Set from startPorts to stopPorts; the search watcher runs while it is set. */
    private static volatile boolean portsStarted = false;

    /**
     * Starts one poller for each serial port selected in the configuration (key 2233, names ended
     * by commas, at most four) under port indexes from 0, at the baud rate stored for its port
     * (key 2206), and lists the ports in use (count 2201, names 2202, port indexes 2209). Each
     * poller first opens its port and runs the detection. A watcher then serves the manager's
     * serial UPS searches.
     */
    public static synchronized void startPorts() {
        UpsCommands.setValue(Monitor1.platform, 2201, openPorts(), "", -1L, 0);
        portsStarted = true;
        // searches are served: the manager enables its Auto search item (and the wizard) on 145
        UpsCommands.setValue(Monitor1.platform, 145, 1, "", -1L, 0);
        new Thread(UpsSerialThread::watchSearch, "serial UPS search").start();
    }

    /** Starts the pollers of the selected ports that have none yet; returns the pollers' count. */
    private static synchronized int openPorts() {
        next: for (String name : UpsCommands.readString(Monitor1.platform, 2233, -1, 0).split(",")) {
            int port = pollers.size();
            if (name.trim().length() == 0 || port == 4) {
                continue;
            }
            for (UpsSerialThread poller : pollers) {
                if (poller.portName.equals(name.trim())) {
                    continue next;
                }
            }
            UpsSerialThread poller = new UpsSerialThread(0L, port, 0, name.trim(),
                    UpsCommands.readValue(Monitor1.platform, 2206, port, 0));
            UpsCommands.setValue(Monitor1.platform, 2202, -1, poller.portName, port, 0);
            UpsCommands.setValue(Monitor1.platform, 2209, port, "", port, 0);
            poller.commandCount = 1;
            poller.errorCount = 1;
            pollers.add(poller);
            poller.start();
        }
        return pollers.size();
    }

    /** Stops the pollers and the search watcher at agent stop, and closes the ports. */
    public static synchronized void stopPorts() {
        portsStarted = false;
        for (UpsSerialThread poller : pollers) {
            poller.stopRunning();
            try {
                poller.join(10000);
            } catch (InterruptedException e) {}
            poller.closePort();
        }
        pollers.clear();
    }

    /**
     * The manager asks for a serial UPS search by setting key 113 to 1. The ports selected since
     * the start get their pollers, the detection then runs again on every open port, with key 114
     * at 1 until all of them have finished, and 113 goes back to 0.
     */
    private static void watchSearch() {
        while (portsStarted) {
            if (UpsCommands.readValue(Monitor1.platform, 113, -1, 0) == 1) {
                UpsCommands.setValue(Monitor1.platform, 114, 1, "", -1L, 0);
                int count = openPorts();
                if (count > UpsCommands.readValue(Monitor1.platform, 2201, -1, 0)) {
                    UpsCommands.setValue(Monitor1.platform, 2201, count, "", -1L, 0);
                }
                UpsSerialThread[] ports = pollers.toArray(new UpsSerialThread[0]);
                for (UpsSerialThread poller : ports) {
                    poller.errorCount = 1;
                }
                for (UpsSerialThread poller : ports) {
                    while (poller.errorCount == 1 && !poller.isOutputMissing() && poller.isAlive()) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {}
                    }
                }
                UpsCommands.setValue(Monitor1.platform, 114, 0, "", -1L, 0);
                UpsCommands.setValue(Monitor1.platform, 113, 0, "", -1L, 0);
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {}
        }
    }
}
