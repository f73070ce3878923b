/*
 * Runs a background thread that talks to one UPS over a javax.comm serial port, set up from a port
 * index, a UPS index, a port name and a baud rate given to the constructor. The static tables hold
 * fixed integer code sequences. The many instance fields hold the counters, flags and buffers used
 * for the exchange. The run loop repeats three steps: reopen the port when commandCount is 1 or a
 * reset was requested, call poll when no poll is under way, then sleep for getPollDelay. Opening
 * the port, polling and the delay are all done by other methods of this class.
 */
package unnamed;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Vector;
import javax.comm.SerialPort;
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
   private int pollCount = 0;
   public boolean active = false;
   private int errorCount2 = 0;
   String lastCommand;
   int pollInterval = 200;
   private SerialPort serialPort;
   private OutputStream outputStream;
   private InputStream inputStream;
   String address;
   int byteCount = 0;
   int commandCount = 0;
   /**
    * Set to 1 while run reopens the port and set back to 0 only after openPort returns. If opening
    * throws, it stays at 1.
    */
   int busy = 0;
   public int errorCount = 0;
   public int state = 0;
   private int sequence = 0;
   private byte[] readBuffer = new byte[300];
   private String chunk;
   private String portName = "";
   /**
    * Starting value from the constructor. Run replaces it with the value read from Settings each
    * time it reopens the port.
    */
   private int baudRate = 2400;
   int portIndex = 0;
   int bitIndex2 = 0;
   int byteIndex = 0;
   int counter = 0;
   private int idleCounter = 0;
   private int alarmFlagA = 0;
   private int alarmFlagB = 0;
   private int alarmFlagC = 0;
   private int lineFaults = 0;
   private int batteryTestFlag = 0;
   private int checksumErrors = 0;
   /**
    * 0 means no poll is in progress. Run sets it to 1 around the poll call and resets it to 0
    * afterwards, and also in its catch block, so a poll that throws does not block later polls.
    */
   private int pollState = 0;
   private int retryCount = 0;
   private int cmdIndex = 0;
   /**
    * Both arrays have 128 entries. Their index fields, cmdIndex and historyPos, start at 0 and the
    * constructor sets them to 0 again.
    */
   private int[] commandQueue = new int[128];
   private int historyPos = 0;
   private int bitIndex = 0;
   private int[] commandHistory = new int[128];
   int upsType = 0;
   int commandCode = 0;
   private int alarmFlag = 0;
   private int lineVoltage = 0;
   private int alarmCount = 0;
   int cmdIndex2 = 0;
   public int upsIndex = 0;
   private int shutdownTimer = 0;
   private int[] bitBuffer = new int[8];
   private int allOffFlag = 0;
   private int batteryCount = 0;
   private int[] cabinetRatings = new int[4];
   private int alarmCode = 0;
   private int faultCode = 0;
   private boolean sendPending;
   private int eventCode = 0;
   private boolean commandPending;
   private static int[] defaultCommands;
   private static int[] commandCodes;
   private static int[] modeCodes;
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
   private static int[] idleSequence8;
   private static int[] bypassCodes;
   private static int[] chargerCodes;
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
   private static int[] frame96Pattern;
   private static int[] frame89Pattern;
   private static int[] fanCodes;
   private int[] modulePresence = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
   private int responseLength = 0;
   private int outputMode = 1;
   int statusBits = 0;
   int commandFlags = 0;
   private int lastResult = 0;
   boolean waitingForAck = false;
   private boolean extendedMode = false;
   private Vector pendingCommands = new Vector<>();
   private Vector commandQueue2 = new Vector<>();
   private Vector eventQueue = new Vector<>();
   private HashMap commandMap;
   String logPrefix;
   private boolean firstPoll;
   /**
    * When true, run closes the current port before opening it again.
    */
   private boolean resetRequested;
   private int sentCount;
   private int receivedCount;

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
    * calls Settings.refresh, initState and buildLogPrefix in that order, so logPrefix is built
    * only after the port name, indexes and baud rate are assigned. Nothing here opens the port:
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
      Settings.refresh();
      initState();
      logPrefix = buildLogPrefix();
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
               baudRate = Settings.getInt(Monitor1.settings, 2206, portIndex, 0);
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
               Thread.sleep(getPollDelay());
            } catch (InterruptedException e) {}
         } catch (Exception e) {
            // Clears the poll guard in case poll threw. The error is then printed and written to
            // ErrorLog, and the loop goes on to its next pass without backing off.
            pollState = 0;
            e.printStackTrace();
            ErrorLog.write(new StringBuilder("threadcom1 error:").append(e.toString()).toString());
         }
      }
   }
}
