package unnamed;

import beans.IndexPoint;

import java.util.HashSet;

import monitor1.Monitor1;
import monitor1.ShareMemFuns;

import brasanex.tool.Tool;

/**
 * ShutdownController
 * <p>
 * Description:  Codes about automatically shutdown belong to this class.
 */

public final class ShutdownController
{
    /**
     * Default shutdown countdown value.
     */
    public static int defaultCountdown = -100;

    /**
     * Set to 1 once the system shutdown has been triggered.
     */
    public static int shutdownState = 0;

    /**
     * Reset to 0 whenever the system shutdown is triggered.
     */
    public static int shutdownCounter = 0;

    /**
     * Shutdown task groups, keyed by group id.
     */
    private static TaskGroupRegistry taskGroups = new TaskGroupRegistry();

    /**
     * Longest time on battery in minutes for each UPS, -1 while utility power is present.
     * Index: [portIndex][upsIndex]
     */
    private static int[][] offMinutes = new int[5][129];

    /**
     * Countdown in seconds for each UPS.
     * Initialized to -600, raised by markOffDelay() and decremented by advanceTimers() down to -60.
     * Index: [portIndex][upsIndex]
     */
    public static int[][] countdownTable = new int[5][129];

    /**
     * 1 once markOffDelay() has run for the UPS, reset to 0 when the countdown
     * has expired and the UPS status is normal again.
     * Index: [portIndex][upsIndex]
     */
    private static int[][] shutdownFlagTable = new int[5][129];

    /**
     * Per-UPS state, cleared while utility power is present.
     * Index: [portIndex][upsIndex]
     */
    private static int[][] resetTable = new int[5][129];

    public static int pendingCount = 0;

    /**
     * Countdown activation flag. 1=active, 0=deactivated.
     * Set by parseCommand() when a known command is received.
     */
    public static int countdownActive = 0;

    /**
     * Sub-state of the shutdown countdown.
     * 0=not yet started, 1=started
     */
    private static int phase = 0;

    /**
     * Remaining seconds for the shutdown countdown.
     * Counted down by tickCountdown() until shutdown triggers.
     */
    private static int remainingSeconds = 0;

    /**
     * Seconds until the countdown prompt is sent again.
     */
    private static int repeatSeconds = -1;

    /**
     * Last received command string.
     */
    public static String lastCommand = "";

    /**
     * Item a remote agent sets, over this agent's data server, to have this computer shut down
     * (AgentRunner); its address then goes to parseCommand() when item 263 accepts that.
     */
    public static final int REMOTE_SHUTDOWN = 141;

    public static ShutdownController instance = new ShutdownController();

    /** Private constructor - singleton pattern. */
    private ShutdownController()
    {
    }

    /**
     * Initialize the per-UPS tables offMinutes, countdownTable and resetTable.
     */
    public static void initTables()
    {
        int i, j;

        for (i = 0; i < 5; i++) {
            for (j = 0; j < 129; j++) {
                // -1 means utility power is present. advanceTimers() only raises this value while
                // a power failure lasts, and sets it back to -1 when power returns.
                offMinutes[i][j] = -1;
                // -600 puts every UPS well below zero at start. The countdown therefore counts as
                // expired until markOffDelay() raises it, and advanceTimers() then clamps it up to
                // -60 on the next tick.
                countdownTable[i][j] = -600;
                resetTable[i][j] = 0;
            }
        }

        return;
    }

    /**
     * Send the shutdown command to a UPS device.
     * The off delay is taken from the UPS settings, or from the global setting.
     * @param portIndex port index
     * @param upsIndex UPS number
     * @param type shutdown type
     * 1: shutdown followed by a restart, otherwise: shutdown only
     */
    static void sendShutdownMessage(int portIndex, int upsIndex, int type)
    {
        int i, Protocol;
        float tmpFloat, tmpMinutes;
        int tmpInt, tmpInt1;
        String tmpString, tmpString1, tmpStr;
        long currentMs;
        String sAddress, hexAddress;

        tmpInt = UpsCommands.getValue(Monitor1.platform, 810, portIndex, upsIndex, -1, 0);
        if (MonitorUtil.usesGlobalDelay(portIndex, upsIndex))
            tmpInt = UpsCommands.readValue(Monitor1.platform, 205, -1, 0);

        // Off delays shorter than 12 seconds are raised to 12, so the shortest delay that is sent
        // is ".2" (12 s is 0.2 min, and (0.2 + 0.05) * 10 gives 2).
        if (tmpInt < 12)
            tmpInt = 12;

        tmpFloat = tmpInt;
        tmpMinutes = (float)(tmpFloat / 60.0);

        // off delay in minutes, or in tenths of a minute below one minute
        if (tmpInt >= 60) {
            // Whole minutes, rounded half up and capped at 99. For example, 150 s is 2.5 min,
            // which becomes 3 and is sent as "03". 600 s is 10 min and is sent as "10".
            tmpInt1 = (int)(tmpMinutes + 0.5);
            if (tmpInt1 >= 99)
                tmpString = "99";
            else if (tmpInt1 >= 10)
                tmpString = String.valueOf(tmpInt1);
            else {
                tmpString = "0" + String.valueOf(tmpInt1);
            }
        }
        else {
            // Under one minute the delay is sent in tenths of a minute, with a leading dot. For
            // example, 30 s is 0.5 min, (0.5 + 0.05) * 10 gives 5, and the result is ".5".
            tmpInt1 = (int)((tmpMinutes + 0.05) * 10);
            tmpString = "." + String.valueOf(tmpInt1);
        }

        tmpString1 = tmpString;

        if (type != 1) {
            // Protocol 9 uses 999. That is outside the addressable range, so the command is sent
            // without an address.
            i = UpsCommands.getPortUpsInt(Monitor1.platform, 2205, portIndex, 0, upsIndex);
            if (i == 9)
                i = 999;
            else
                i = UpsCommands.getPortUpsInt(Monitor1.platform, 2204, portIndex, 0, upsIndex);

            try {
                hexAddress = Integer.toHexString(i);
                hexAddress = hexAddress.toUpperCase();
            }
            catch (Exception e) {
                hexAddress = "";
            }

            sAddress = "";
            // Same address rule as for the restart command. For example, 10 becomes ",0A", 200
            // becomes ",C8", and values of 256 or more (such as 999) add nothing.
            if (i >= 0 && i < 16)
                sAddress = "," + "0" + hexAddress;
            else if (i >= 16 && i < 256)
                sAddress = "," + hexAddress;

            Protocol = UpsCommands.getPortUpsInt(Monitor1.platform, 2205, portIndex, 0, upsIndex);
            // Protocol 3 gets a port level shutdown instead of a text command. Protocols 4, 104,
            // 12, 31 and 16 get the off command with a fixed "R0001" restart suffix. All other
            // protocols get the plain "S" + delay command.
            if (Protocol == 3) {
                MonitorUtil.sendPortShutdown(portIndex);
            }
            else if (Protocol != 4 && Protocol != 104 && Protocol != 12 &&
                     Protocol != 31 && Protocol != 16) {

                tmpStr = "S" + tmpString1;
                UpsCommands.addCommand(tmpStr + sAddress, 11,
                                        portIndex, upsIndex);

            }
            else {

                // For example, a 30 s delay with address 5 gives "S.5R0001,05".
                tmpStr = "S" + tmpString1;
                tmpStr += "R0001";
                UpsCommands.addCommand(tmpStr + sAddress, 11,
                                        portIndex, upsIndex);
            }

            try {
                // Waits three seconds after sending, before the caller goes on. The same pause
                // follows the restart command at the end of this method.
                Thread.sleep(3000);
            }
            catch (Exception e) {}
            return;
        }

        // restart delay in minutes, four digits
        currentMs = System.currentTimeMillis();
        // Restart delay in minutes. The gap between PowerSchedule.nextOnTime and
        // PowerSchedule.offTime is rounded to whole seconds, then to whole minutes. For example, a
        // 90,000 ms gap is 90 s, 90 / 60 + 0.5 = 2.0, and it is sent as "0002". The value is
        // capped at 9999 so it always fits the four digits.
        i = (int)((float)((PowerSchedule.nextOnTime - PowerSchedule.offTime + 500L) / 1000L) / 60.0 + 0.5);
        if (i > 9999)
            i = 9999;

        // Pads to exactly four digits. For example, 7 becomes "0007" and 125 becomes "0125".
        if (i >= 1000)
            tmpString = String.valueOf(i);
        else if (i >= 100)
            tmpString = "0" + String.valueOf(i);
        else if (i >= 10)
            tmpString = "00" + String.valueOf(i);
        else {
            tmpString = "000" + String.valueOf(i);
        }

        // Protocol 9 uses the value 999. That falls outside 0..255, so no address suffix is
        // appended.
        i = UpsCommands.getPortUpsInt(Monitor1.platform, 2205, portIndex, 0, upsIndex);
        if (i == 9)
            i = 999;
        else
            i = UpsCommands.getPortUpsInt(Monitor1.platform, 2204, portIndex, 0, upsIndex);

        try {
            hexAddress = Integer.toHexString(i);
            hexAddress = hexAddress.toUpperCase();
        }
        catch (Exception e) {
            hexAddress = "";
        }

        sAddress = "";
        // Addresses 0..15 are sent as two uppercase hex digits with a leading zero (10 becomes
        // ",0A"). Addresses 16..255 are sent as is (200 becomes ",C8"). Any other value gets no
        // address suffix.
        if (i >= 0 && i < 16)
            sAddress = "," + "0" + hexAddress;
        else if (i >= 16 && i < 256)
            sAddress = "," + hexAddress;

        // The restart form of the command is "S" + off delay + "R" + four digit restart delay +
        // address. For example, with a 3 minute off delay, a 2 minute restart delay and address
        // 10, the command is "S03R0002,0A".
        tmpStr = "S" + tmpString1;
        tmpStr += "R";
        tmpStr += tmpString;
        UpsCommands.addCommand(tmpStr + sAddress, 12,
                                portIndex, upsIndex);

        try {
            Thread.sleep(3000);
        }
        catch (Exception e) {}
    }


    /**
     * Check the UPS devices that use the global delay and have shutdown enabled.
     * Devices that lost communication or whose output is off are not considered.
     * @return boolean true if at least one device is still powering its load
     * and every such device already has its shutdown event flag set.
     */
    public boolean hasRunningUps()
    {
        int portIndex, upsNo;
        int i, upsIndex;
        int upsStatus;
        // allLost and allOutputOff start true and are only cleared by a device that qualifies. If
        // no device uses the global delay with shutdown enabled, both stay true and the method
        // returns false.
        boolean allOutputOff = true, flag = false;
        int portNo;

        boolean allLost = true;
        portNo = UpsCommands.readValue(Monitor1.platform, 2201, -1, 0);

        for (i = 0; i < portNo; i++) {

            // port index
            portIndex = UpsCommands.readValue(Monitor1.platform, 2209, i, 0);
            if (portIndex == -1)
                continue;

            // number of UPS connected on the port
            upsNo = UpsCommands.readValue(Monitor1.platform, 2203, portIndex, 0);
            if (upsNo <= 0 || upsNo > 129)
                continue;

            // loop through each UPS on the port
            for (upsIndex = 0; upsIndex < upsNo; upsIndex++) {

                // skip protocol 21 devices
                if (UpsCommands.getPortUpsInt(Monitor1.platform, 2205, portIndex, 0, upsIndex) == 21)
                    continue;

                if (MonitorUtil.usesGlobalDelay(portIndex, upsIndex)) {
                    if (MonitorUtil.isShutdownEnabled(portIndex, upsIndex)) {

                        upsStatus = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
                        boolean lost = false;
                        // Bit 16 of status 701 is read as "communication lost" and bit 8 as
                        // "output off". The same bit positions are used in updateCountdown(),
                        // advanceTimers() and updateTaskGroups().
                        if (BitUtil.testBit(upsStatus, 16) == 1) {
                            lost = true;
                        }
                        else {
                            allLost = false;
                        }

                        boolean outputOff = false;
                        if (BitUtil.testBit(upsStatus, 8) == 1) {
                            outputOff = true;
                        }
                        else {
                            // A device that has lost communication never clears allOutputOff, even
                            // when bit 8 reads 0, because its status cannot be relied on.
                            if (!lost) {
                                allOutputOff = false;
                            }
                        }

                        if (lost || outputOff)
                            continue;

                        // A reachable, powered device without the event flag set means some UPS
                        // has not yet reached its own shutdown condition. The search stops and the
                        // result is false.
                        boolean off = checkEventFlag(portIndex, upsIndex);
                        if (!off) {
                            flag = true;
                            break;
                        }
                        else {
                            // A reachable, powered device with the flag set proves that not all
                            // devices are lost or off.
                            allLost = false;
                            allOutputOff = false;
                        }

                    }

                }

            }

            //  jump out of loop directly if we already find running UPS.
            if ( flag && !(allLost || allOutputOff) )
                break;

        }

        // Returns true only when at least one device is reachable and powering its load, and every
        // such device has its event flag set.
        if ( allLost || allOutputOff || flag )
            return false;

        return true;

    }


    /**
     * Loop through the monitored UPS devices and take the largest
     * countdown value. -10000 is kept once any device reports it.
     * The result is saved into the global shared memory.
     */
    public void updateCountdown()
    {
        int CountdownTimer, tempCountdownTimer;
        int portIndex, upsNo, i, upsIndex;
        int portNo;

        // -200 is the value published to 766 when no qualifying device is found. Any real
        // countdown above -200 replaces it.
        CountdownTimer = -200;

        portNo = UpsCommands.readValue(Monitor1.platform, 2201, -1, 0);

        for (i = 0; i < portNo; i++) {

            // port index and numbers of devices on the port
            portIndex = UpsCommands.readValue(Monitor1.platform, 2209, i, 0);
            if (portIndex == -1)
                continue;

            // number of UPS connected on the port
            upsNo = UpsCommands.readValue(Monitor1.platform, 2203, portIndex, 0);
            if (upsNo <= 0 || upsNo > 129)
                continue;

            // loop through each UPS on the port
            for (upsIndex = 0; upsIndex < upsNo; upsIndex++) {


                if (UpsCommands.getPortUpsInt(Monitor1.platform, 2205, portIndex, 0, upsIndex) == 21)
                    continue;

                if (MonitorUtil.usesGlobalDelay(portIndex, upsIndex)) {
                    if (MonitorUtil.isShutdownEnabled(portIndex, upsIndex)) {

                        boolean lost = false;
                        int upsStatus = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
                        if (BitUtil.testBit(upsStatus, 16) == 1)
                            lost = true;

                        if (lost)
                            continue;

                        if (!MonitorUtil.isShutdownEnabled(portIndex, upsIndex))
                            tempCountdownTimer = -10000;
                        else if (shutdownFlagTable[portIndex][upsIndex] == 1)
                            tempCountdownTimer = -100;
                        else
                            tempCountdownTimer = MonitorUtil.getCountdown(portIndex, upsIndex);


                        // The largest value wins. Once -10000 has been taken, no later larger
                        // value can replace it.
                        if (tempCountdownTimer > CountdownTimer)
                            if (CountdownTimer != -10000)
                                CountdownTimer = tempCountdownTimer;

                        // -10000 overrides everything, even a larger value that was taken earlier,
                        // and it stays until the end of the scan.
                        if (tempCountdownTimer == -10000)
                            CountdownTimer = tempCountdownTimer;
                    }
                }

            }

        }

        //save the countdown to tag 766.
        UpsCommands.setValue(Monitor1.platform, 766, CountdownTimer, "", -1, 0);
    }

    /**
     * Handle a shutdown event of a UPS device.
     * @param portIndex port index
     * @param upsIndex UPS number
     */
    public final void handleUpsEvent(int portIndex, int upsIndex)
    {
        // Runs first so that the countdown and shutdownFlagTable are raised before any shutdown is
        // entered or sent.
        markOffDelay(portIndex, upsIndex);

        // A UPS with its own delay triggers the system shutdown directly. UPS devices that use the
        // global delay are left to the collective check in hasRunningUps().
        if (!MonitorUtil.usesGlobalDelay(portIndex, upsIndex))
            enterShutdown(portIndex, upsIndex);

        // The off command is sent to the UPS only when setting 825 is 1. Type 0 means shutdown
        // without restart.
        if (UpsCommands.getValue(Monitor1.platform, 825, portIndex, upsIndex, -1, 0) == 1) {
            sendShutdownMessage(portIndex, upsIndex, 0);

        }

        // set the event flag
        UpsCommands.setValue(Monitor1.platform, 831, 1, "", -1, portIndex, upsIndex, -1, 0);
    }

    /**
     * Check if the shutdown event flag is set on a UPS device.
     * The event flag is set by handleUpsEvent().
     * @param portIndex port index
     * @param upsIndex UPS number
     * @return boolean true if event flag is set, false if not set.
     */
    private static boolean checkEventFlag(int portIndex, int upsIndex)
    {
        int flag = UpsCommands.getUpsValue(831, portIndex, upsIndex);
        if (flag == 1)
            return true;

        return false;
    }

    /**
     * Record an event for the UPS device and publish its id.
     * @param portIndex port index
     * @param upsIndex UPS number
     * @param evId event ID
     */
    private static void logEvent(int portIndex, int upsIndex, int evId)
    {
        UpsCommands.addEvent(evId, portIndex, upsIndex);
        // The event id is also stored in 138 for the UPS, so that other readers can see the latest
        // event.
        UpsCommands.setValue(Monitor1.platform, 138, evId, "", -1, portIndex, upsIndex, -1, 0);
    }

    /**
     * Execute remote shutdowns for all configured SSH and ESXi servers.
     * Iterates through SSH configs and ESXi configs, creating shutdown tasks,
     * and waits for all ESXi tasks to complete or timeout.
     */
    public static void runRemoteShutdowns()
    {
        int EnableShutdownSSH = UpsCommands.readValue(Monitor1.platform, 405, -1, 0);
        int EnableShutdownESXi = UpsCommands.readValue(Monitor1.platform, 406, -1, 0);

        String strSSHConfig;
        String strIP, strUser, strPassword, strAction;
        String strESXi;
        int first, second, third, SSHConfigNum;

        if (EnableShutdownSSH == 1) {
            //SSH
            SSHConfigNum = UpsCommands.readValue(Monitor1.platform, 2114, -1, 0);
            if (SSHConfigNum > 0) {
                SshShutdown sshShutdown;
                //run a shutdown for each ssh config.
                for (int i = 0; i < SSHConfigNum; i++) {
                    // get ssh config
                    strSSHConfig = UpsCommands.readString(Monitor1.platform, 2115, i, 0);
                    if (strSSHConfig == null || strSSHConfig.equals(""))
                        continue;

                    //get each parameter.
                    first = strSSHConfig.indexOf(",");
                    second = strSSHConfig.indexOf(",", first + 1);
                    third = strSSHConfig.indexOf(",", second + 1);
                    // An entry with fewer than three commas makes indexOf return -1, and substring
                    // then throws. Nothing in this loop catches that.
                    strIP = strSSHConfig.substring(0, first);
                    strUser = strSSHConfig.substring(first + 1, second);
                    strPassword = strSSHConfig.substring(second + 1, third);
                    strAction = strSSHConfig.substring(third + 1, strSSHConfig.length());

                    sshShutdown = new SshShutdown(strIP, strUser,
                        strPassword, strAction);

                    // execute the ssh shutdown.
                    try {
                        // SSH shutdowns run one after another on this thread. An exception only
                        // ends that entry, and the loop moves on to the next one.
                        sshShutdown.execute();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        if (EnableShutdownESXi == 1) {
            //get thread number
            int ESXiConfigNum = UpsCommands.readValue(Monitor1.platform, 2116, -1, 0);
            int iEnableShutdownVMs = UpsCommands.readValue(Monitor1.platform, 2118, -1, 0);
            int iESXiTimeOut = UpsCommands.readValue(Monitor1.platform, 2119, -1, 0);
            String CriticalVMsIP = RemainingTimeSupport.getCriticalIps();

            //parse ESXi configs.
            if (ESXiConfigNum > 0) {
                EsxiShutdownTask[] esxiShutdown = new EsxiShutdownTask[ESXiConfigNum];

                //create thread for each ESXi config.
                for (int i = 0; i < ESXiConfigNum; i++) {
                    // get ESXi config
                    strESXi = UpsCommands.readString(Monitor1.platform, 2117, i, 0);
                    if (strESXi == null || strESXi.equals(""))
                        continue;

                    //get each parameter.
                    first = strESXi.indexOf(",");
                    second = strESXi.indexOf(",", first + 1);
                    third = strESXi.indexOf(",", second + 1);
                    strIP = strESXi.substring(0, first);
                    strUser = strESXi.substring(first + 1, second);
                    strPassword = strESXi.substring(second + 1, third);
                    strAction = strESXi.substring(third + 1,
                        strESXi.length());

                    //create thread for ESXi shutdown action.
                    esxiShutdown[i] = new EsxiShutdownTask(strIP, strUser,
                        strPassword, strAction, iESXiTimeOut * 60 * 1000,
                        iEnableShutdownVMs, CriticalVMsIP);

                    //start the thread once ESXi is connected, otherwise mark it finished.
                    try {
                        // A host that fails to connect is marked finished at once, so the wait
                        // loop below does not wait for it.
                        if (esxiShutdown[i].isConnected()) {
                            esxiShutdown[i].start();
                        }
                        else {
                            esxiShutdown[i].status = 1;
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //Wait until all threads are finished or the timeout has elapsed.
                long currentTime = System.currentTimeMillis();

                while (true) {
                    // Polls every 100 ms and returns when every task reports finished, or when the
                    // timeout has passed, whichever comes first.
                    if ( (System.currentTimeMillis() - currentTime) <
                        (iESXiTimeOut * 60 * 1000)) {

                        boolean allthreadend = true;
                        for (int j = 0; j < ESXiConfigNum; j++) {
                            if (esxiShutdown[j].status == 0) {
                                allthreadend = false;
                            }
                        }

                        if (allthreadend) {
                            return;
                        }

                    }
                    else
                        return;

                    Tool.sleep(100);
                }
            }
        }
    }


    /**
     * Trigger the system shutdown for a UPS device with shutdown enabled,
     * unless it has already been triggered.
     * @param portIndex port index
     * @param upsIndex UPS number
     */
    static void enterShutdown(int portIndex, int upsIndex)
    {
        // shutdownState works as a latch. The system shutdown action (6) and event 20 are posted
        // only once, until something outside this class clears the state.
        if (MonitorUtil.isShutdownEnabled(portIndex, upsIndex) && shutdownState != 1) {
            shutdownState = 1;
            shutdownCounter = 0;
            UpsCommands.postAction(6, -1, 0);
            UpsCommands.setValue(Monitor1.platform, 138, 20, "", -1, -1, 0,
                                 -1, 0);
        }
    }

    /**
     * Shut down the operating system with the command that fits the platform.
     */
    public static void shutdownSystem()
    {
        // This flag is set before the platform specific command runs, so it holds even if the
        // command never returns.
        SharedPelreNex.pelreNex.Customer.iAcfailShutDown = 1;

        UpsCommands.reloadSettings(Monitor1.platform);
        int rh;

        switch (Monitor1.platform) {
            case 9:
            case 28:
                String s = System.getProperty("os.name");
                if (s.equalsIgnoreCase("SunOS")) {
                     String version = System.getProperty("os.version");

                     float objRetR;
                     try {
                         // For example, "5.10" parses as 5.1, which is below 5.7. Its length is
                         // greater than 3, though, so "init 5" is still chosen. A version that
                         // cannot be parsed falls back to 5.9, which also selects "init 5".
                         objRetR = new Float(version);
                     } catch (Exception e) {
                          objRetR = (float) 5.9;
                     }
                     if (objRetR >= 5.7 || version.length() > 3) {
                        rh = Monitor1.platform;
                        // Each command is given up to 300,000 ms, which is 5 minutes.
                        MonitorUtil.execCommand("init 5",300000);
                     }
                     else {
                        rh = Monitor1.platform;
                        MonitorUtil.execCommand("init 0",300000);
                     }
                }
                else {
                    String version = System.getProperty("os.version");
                    float objRetR;
                    try {
                        // A version that cannot be parsed falls back to 9.0, so "init 5" is
                        // chosen.
                        objRetR = new Float(version);
                    } catch (Exception e) {
                         objRetR = (float) 9.0;
                    }
                    if (objRetR >= 7.0) {
                        rh = Monitor1.platform;
                        MonitorUtil.execCommand("init 5",300000);
                    }
                    else {
                        rh = Monitor1.platform;
                        MonitorUtil.execCommand("init 0",300000);
                    }
                }

                break;
            case 7:
            case 15:
            case 17:
            case 20:
                    rh = Monitor1.platform;
                    MonitorUtil.execCommand("init 0",300000);
                    break;
            case 13:
                    rh = Monitor1.platform;
                    MonitorUtil.execCommand("shutdown",300000);
                    break;
            case 8:
            case 24:
                    rh = Monitor1.platform;
                    MonitorUtil.execCommand("poweroff",300000);
                    break;
            case 6:
                ShareMemFuns.ShutdownOS();
                break;
            case 1:
            case 11:
            case 12:
            case 23:
            case 29:
                ShareMemFuns.ShutdownOS("shutdown", 1);
                break;
            case 14:
                String tmp = UpsCommands.readString(Monitor1.platform, 124, -1, 0);
                tmp += "shutdownOS";
                rh = Monitor1.platform;
                MonitorUtil.execCommand(tmp,300000);
                break;
            case 21:
                tmp = java.lang.System.getProperty("user.dir") + "/shutdown";
                rh = Monitor1.platform;
                MonitorUtil.execCommand(tmp,300000);
                break;
            case 16:
                rh = Monitor1.platform;
                MonitorUtil.execCommand("shutdown -h now",300000);
                break;
            case 2:
            case 3:
            case 10:
                ShareMemFuns.ShutdownOS("shutdown", 0);
                break;

        }

    }

    /**
     * Suspend or hibernate the operating system. Platforms without
     * such support are shut down instead.
     */
    public static void suspendSystem()
    {
        String s;

        switch(Monitor1.platform) {
            case 9:
            case 28:
                s = System.getProperty("os.name");
                if (s.equalsIgnoreCase("SunOS")) {
                     String version = System.getProperty("os.version");

                     float objRetR;
                     try {
                         objRetR = new Float(version);
                     } catch (Exception e) {
                          objRetR = (float) 5.9;
                     }
                     // Unlike shutdownSystem(), there is no length check here. "5.10" parses as
                     // 5.1 and therefore selects "init 0".
                     if (objRetR >= 5.7) {
                        int rh = Monitor1.platform;
                        MonitorUtil.execCommand("init 5",300000);
                     }
                     else {
                        int rh = Monitor1.platform;
                        MonitorUtil.execCommand("init 0",300000);
                     }
                }
                else {
                    String version = System.getProperty("os.version");
                    float objRetR;
                    try {
                        objRetR = new Float(version);
                    } catch (Exception e) {
                         objRetR = (float) 9.0;
                    }
                    if (objRetR >= 7.0) {
                        int rh = Monitor1.platform;
                        MonitorUtil.execCommand("init 5",300000);
                    }
                    else {
                        int rh = Monitor1.platform;
                        MonitorUtil.execCommand("init 0",300000);
                    }
                }

                break;
            case 7:
            case 15:
            case 17:
            case 20:
                    int rh = Monitor1.platform;
                    MonitorUtil.execCommand("init 0",300000);
                    break;
            case 13:
                    rh = Monitor1.platform;
                    MonitorUtil.execCommand("shutdown",300000);
                    break;
            case 8:
            case 24:
                    rh = Monitor1.platform;
                    // Where hibernation is available it replaces the power off used by
                    // shutdownSystem(). The other platforms either suspend or shut down in the
                    // same way.
                    MonitorUtil.execCommand("pm-hibernate",300000);
                    break;
            case 6:
                ShareMemFuns.ShutdownOS();
                break;
            case 1:
            case 11:
            case 12:
            case 23:
            case 29:
                ShareMemFuns.SuspendOS();
                break;
            case 14:
                String tmp = UpsCommands.readString(Monitor1.platform, 124, -1, 0);
                tmp += "shutdownOS";
                rh = Monitor1.platform;
                MonitorUtil.execCommand(tmp,300000);
                break;
            case 21:
                tmp = java.lang.System.getProperty("user.dir") + "/shutdown";
                rh = Monitor1.platform;
                MonitorUtil.execCommand(tmp,300000);
                break;
            case 16:
                rh = Monitor1.platform;
                MonitorUtil.execCommand("shutdown -h now",300000);
                break;
            case 2:
            case 3:
            case 10:
                ShareMemFuns.SuspendOS();
                break;

        }
    }

    /**
     * Execute save file and quit action on the platforms that support it.
     * @param enableSaveFile not used
     */
    public static void saveAndQuit(int enableSaveFile)
    {
        switch(Monitor1.platform) {
            case 1:
            case 2:
            case 3:
            case 10:
            case 11:
            case 12:
            case 23:
            case 29:
                if (Monitor1.platform == 29) {
                    // On platform 29, setting 153 is raised and the method polls every 200 ms, up
                    // to 150 times (30 s), for it to drop to 0. The flag is then cleared, whether
                    // or not that happened.
                    UpsCommands.setValue(Monitor1.platform, 153, 1, "", -1, 0);
                    // wait up to 30 seconds for the flag to be cleared
                    for (int i = 0; i < 150; i++) {
                        try {
                            Thread.sleep(200);
                        } catch (Exception e) {
                        }

                        if (UpsCommands.readValue(Monitor1.platform, 153, -1, 0) == 0)
                                break;

                    }
                    UpsCommands.setValue(Monitor1.platform, 153, 0, "", -1, 0);
                }
                ShareMemFuns.SaveAndQuit(1);
                break;
            default:
                break;

        }
    }

    /**
     * Advance the shutdown countdown started by parseCommand().
     * @param times time elapsed since the last call
     */
    public static void tickCountdown(int times)
    {
        // The countdown only runs after parseCommand() has matched a command.
        if (countdownActive != 1) return; // Only tick while a countdown is active.

        if (phase == 0) {
            // Initial call: read countdown time and send prompt
            phase = 1;
            // Setting 210 is the countdown length in seconds. Zero or a negative value skips the
            // prompt and shuts down at once with event 21.
            remainingSeconds = UpsCommands.readValue(Monitor1.platform, 210, -1, 0);

            if (remainingSeconds <= 0) {
                // No countdown time: proceed to shutdown immediately.
                countdownActive = 0;
                shutdownState = 1;
                shutdownCounter = 0;
                UpsCommands.postAction(6, -1, 0);
                UpsCommands.setValue(Monitor1.platform, 138, 21, "", -1, -1, 0,
                    -1, 0);
                return;
            }

            // Send countdown prompt
            repeatSeconds = UpsCommands.readValue(Monitor1.platform, 211, -1, 0);
            // Publishes the remaining seconds in 134 before posting the prompt action (9), so the
            // prompt shows the current value.
            UpsCommands.setValue(Monitor1.platform, 134, remainingSeconds, "", -1, 0);
            UpsCommands.postAction(9, -1, 0);
            return;
        }

        // Countdown started: waiting for timeout or repeat
        remainingSeconds -= times;

        if (remainingSeconds <= 0) {
            // Timeout reached - initiate shutdown
            remainingSeconds = -100;
            countdownActive = 0;
            shutdownState = 1;
            shutdownCounter = 0;
            UpsCommands.postAction(6, -1, 0);
            UpsCommands.setValue(Monitor1.platform, 138, 21, "", -1, -1, 0,
                -1, 0);
            return;
        }

        // The repeat interval comes from setting 211. Each prompt republishes the seconds still
        // remaining and reloads the interval.
        repeatSeconds -= times;
        if (repeatSeconds <= 0) {
            // Send repeat prompt
            repeatSeconds = UpsCommands.readValue(Monitor1.platform, 211, -1, 0);
            UpsCommands.setValue(Monitor1.platform, 134, remainingSeconds, "", -1, 0);
            UpsCommands.postAction(9, -1, 0);
        }
    }

    // Advance the per-UPS timers and handle the shutdown conditions during a power failure.
    public void advanceTimers(int times)
    {
        int portIndex, upsNo, i;
        int tmpInt, workMode, upsIndex;
        int tmpCounter, onBatteryTime;
        int offTimer, offTimerEnabled;
        int portNo;

        portNo = UpsCommands.readValue(Monitor1.platform, 2201, -1, 0);

        for (i = 0; i < portNo; i++) {

            // port index
            portIndex = UpsCommands.readValue(Monitor1.platform, 2209, i, 0);
            if (portIndex == -1)
                continue;

                // number of UPS connected on the port
            upsNo = UpsCommands.readValue(Monitor1.platform, 2203, portIndex, 0);
            if (upsNo <= 0 || upsNo > 129)
                continue;

            for (upsIndex = 0; upsIndex < upsNo; upsIndex++) {

                // Counter 821 is advanced for every UPS, including protocol 21 devices, which skip
                // everything after this point.
                tmpCounter = UpsCommands.getValue(Monitor1.platform, 821, portIndex, upsIndex, -1, 0);
                tmpCounter += times;
                UpsCommands.setValue(Monitor1.platform, 821, tmpCounter, "", -1, portIndex, upsIndex,
                    -1, 0);

                // skip protocol 21 devices
                if (UpsCommands.getPortUpsInt(Monitor1.platform, 2205, portIndex, 0, upsIndex) == 21)
                    continue;

                //get upsStatus and workMode
                tmpInt = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
                workMode = UpsCommands.getValue(Monitor1.platform, 743, portIndex, upsIndex, -1, 0);
                // update countdown timer
                countdownTable[portIndex][upsIndex] -= times;
                //lower limit.
                if (countdownTable[portIndex][upsIndex] < -60)
                    countdownTable[portIndex][upsIndex] = -60;
                //If countdown has expired and upsStatus is normal, the shutdown flag is cleared.
                if ( (countdownTable[portIndex][upsIndex] < 0) &&
                    (BitUtil.testBit(tmpInt, 16) == 0) &&
                    (BitUtil.testBit(tmpInt, 8) == 0) )
                    shutdownFlagTable[portIndex][upsIndex] = 0;

                if (MonitorUtil.isPowerFailure(tmpInt, workMode)) {
                    onBatteryTime = UpsCommands.getValue(Monitor1.platform, 804, portIndex, upsIndex, -1, 0);
                    // Time on battery accumulates in 804, in the same units as times, which is
                    // seconds for a caller that ticks once per second.
                    onBatteryTime += times;
                    UpsCommands.setValue(Monitor1.platform, 804, onBatteryTime, "", -1, portIndex, upsIndex,
                        -1, 0);

                    // Check for duration if shutdown at low battery power
                    int lowBatteryEnabled = UpsCommands.getUpsValue(819, portIndex, upsIndex);
                    int batteryTime = UpsCommands.getUpsValue(805, portIndex, upsIndex);
                    if (lowBatteryEnabled != 0 && MonitorUtil.isValidReading(batteryTime)
                        && UpsCommands.getUpsValue(831, portIndex, upsIndex) != 1
                        && batteryTime <= 60 * UpsCommands.getUpsValue(820, portIndex, upsIndex)) {
                        logEvent(portIndex, upsIndex, 208);
                        handleUpsEvent(portIndex, upsIndex);
                    }

                    // update offMinutes
                    if (offMinutes[portIndex][upsIndex] < onBatteryTime / 60)
                        offMinutes[portIndex][upsIndex] = onBatteryTime / 60;

                    {
                        // go on battery alarm
                        if (UpsCommands.getValue(Monitor1.platform, 823, portIndex, upsIndex, -1, 0) == 1) {
                            int threshold = UpsCommands.getValue(Monitor1.platform, 824, portIndex, upsIndex, -1, 0);
                            int reading = UpsCommands.getValue(Monitor1.platform, 806, portIndex, upsIndex, -1, 0);
                            // The go on battery alarm fires when reading 806 drops to the
                            // threshold in 824 or below, and only while the event flag is not yet
                            // set.
                            if (reading <= threshold
                                && (UpsCommands.getUpsValue(831, portIndex, upsIndex) != 1)) {
                                {
                                    logEvent(portIndex, upsIndex, 207);
                                    handleUpsEvent(portIndex, upsIndex);
                                }
                            }

                        }
                    }

                    // on/off delay timer
                    offTimer = UpsCommands.getValue(Monitor1.platform, 702, portIndex, upsIndex, -1, 0);
                    offTimerEnabled = UpsCommands.getValue(Monitor1.platform, 815, portIndex, upsIndex, -1, 0);

                    // Timer 702 counts down while it is positive. The first time it reaches zero
                    // or below, it is pinned to -100, so the delay event (2) fires at most once
                    // per expiry.
                    if (offTimer > 0) {
                        UpsCommands.setValue(Monitor1.platform, 702, offTimer - times, "", -1, portIndex, upsIndex,
                            -1, 0);
                    }
                    else {
                        if (offTimer > -100) {
                            UpsCommands.setValue(Monitor1.platform, 702, -100, "", -1, portIndex, upsIndex,
                                -1, 0);

                            int eventFlag = UpsCommands.getUpsValue(831, portIndex, upsIndex);
                            if ((offTimerEnabled == 1) && (eventFlag != 1))
                            {
                                logEvent(portIndex, upsIndex, 2);
                                handleUpsEvent(portIndex, upsIndex);
                            }
                        }
                    }

                    // The outlet action (2) is posted on every tick while on battery, as long as
                    // one of its conditions holds.
                    if (ShutdownOptions.outletControl == 1) {
                        int lowBatteryFlag = UpsCommands.getUpsValue(819, portIndex, upsIndex);
                        if ( (offTimerEnabled == 1) || (lowBatteryFlag == 1) ||
                            ( (MonitorUtil.supportsLoadSegments(portIndex, upsIndex)) &&
                            MonitorUtil.isShutdownEnabled(portIndex, upsIndex) ) )
                            UpsCommands.postAction(2, portIndex, upsIndex);
                    }

                    // load segments switched off
                    if (MonitorUtil.isShutdownEnabled(portIndex, upsIndex) && !checkEventFlag(portIndex, upsIndex)
                        && MonitorUtil.supportsLoadSegments(portIndex, upsIndex)
                        && UpsCommands.getUpsValue(1030, portIndex, upsIndex) == 0) {
                        logEvent(portIndex, upsIndex, 209);
                        handleUpsEvent(portIndex, upsIndex);
                    }

                }
                else {
                    // While utility power is present, the on battery state is cleared so the next
                    // outage starts from scratch.
                    offMinutes[portIndex][upsIndex] = -1;
                    resetTable[portIndex][upsIndex] = 0;
                    MonitorUtil.resetPowerState(portIndex, upsIndex);
                }
            }
        }
    }

    /**
     * Raise the UPS countdown to its off delay plus 120 seconds
     * and mark the UPS in shutdownFlagTable.
     * @param portIndex port index
     * @param upsIndex UPS number
     */
    public static void markOffDelay(int portIndex, int upsIndex)
    {
        //get delay time from current ups config table.
        int offDelay = UpsCommands.getValue(Monitor1.platform, 810, portIndex, upsIndex,
                                            -1, 0);
        if (MonitorUtil.usesGlobalDelay(portIndex, upsIndex))
            offDelay = UpsCommands.readValue(Monitor1.platform, 205, -1, 0);

        // For example, a 300 s off delay raises the countdown to 420. Once it drops below zero,
        // advanceTimers() may clear the flag again.
        offDelay += 120;

        // Check current countdown to get the larger value
        if (offDelay > countdownTable[portIndex][upsIndex])
            countdownTable[portIndex][upsIndex] = offDelay;

        // updateCountdown() reports -100 for a UPS with this flag set.
        shutdownFlagTable[portIndex][upsIndex] = 1;
    }

    /**
     * Mark a UPS as having mains power again in the off-delay table.
     * @param portIndex port index
     * @param upsIndex UPS number
     */
    public static void clearUpsShutdown(int portIndex, int upsIndex)
    {
        offMinutes[portIndex][upsIndex] = -1;
    }

    /**
     * Set the per-UPS state of a UPS; it is cleared while utility power is present.
     * @param portIndex port index
     * @param upsIndex UPS number
     * @param state new state
     */
    public static void setUpsShutdownState(int portIndex, int upsIndex, int state)
    {
        resetTable[portIndex][upsIndex] = state;
    }

    /**
     * Update the device state of every task and check the task conditions.
     * A group whose online devices with output on all have their condition
     * set is removed; if it was enabled, its agents are called first.
     */
    public final void updateTaskGroups()
    {
        // The keys are copied first so that removeGroup() can be called while the groups are being
        // iterated.
        Object keyArray[] = taskGroups.groups.keySet().toArray();

        for (int i = 0; i < keyArray.length; i++) {
            Integer groupId = (Integer)keyArray[i];

            TaskGroup taskGroup = taskGroups.getGroup(groupId);

            // loop through all tasks of this group, update each device state.
            for (int j = 0; j < taskGroup.tasks.size(); j++) {
                DeviceTask task = taskGroup.getTask(j);
                IndexPoint indexPoint = task.device.getIndexPoint();
                int portIndex = indexPoint.getPortIndex();
                int upsIndex = indexPoint.getUpsIndex();

                //update lose communication and output power off of task.device.
                int upsStatus = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
                boolean lost = BitUtil.testBit(upsStatus, 16) == 1;
                task.device.setLost(lost);
                boolean outputOff = BitUtil.testBit(upsStatus, 8) == 1;
                task.device.setOutputOff(outputOff);

                indexPoint = task.device.getIndexPoint();

                // check the condition of this task.
                int portIndex1 = indexPoint.getPortIndex();
                int upsIndex1 = indexPoint.getUpsIndex();

                ShutdownCondition2 condition = task.condition;
                boolean recalcLoad = false;

                // A task without a shutdown condition is satisfied by the UPS shutdown flag.
                // Failing that, it is satisfied by its load segment (0 reads 1028, 1 reads 1029)
                // reading 0 on a UPS that supports segments.
                if (!condition.isShutdown()) {
                    if (shutdownFlagTable[portIndex1][upsIndex1] == 1) {
                        if (!condition.flagSet) {
                            condition.flagSet = true;
                        }
                        recalcLoad = true;
                    }
                    else if (condition.supportLoadSegment)
                    {
                        int segment = condition.loadSegment;
                        boolean setTimer = false;

                        if (MonitorUtil.supportsLoadSegments(portIndex1, upsIndex1))
                        {
                            // Starts at 1, so any other segment number never sets the condition.
                            int tmpInt = 1;
                            switch (segment)
                            {
                                case 0:
                                    tmpInt = UpsCommands.getUpsValue(1028, portIndex1, upsIndex1);
                                    break;

                                case 1:
                                    tmpInt = UpsCommands.getUpsValue(1029, portIndex1, upsIndex1);
                                    break;
                            }

                            if (tmpInt == 0)
                                setTimer = true;
                        }

                        if (setTimer) {
                            condition.flagSet = true;
                            recalcLoad = true;
                        }
                    }
                }
                else if (condition.isShutdown() &&
                    (offMinutes[portIndex1][upsIndex1] * 60 >=
                    condition.delayTime))
                {
                    condition.flagSet = true;
                    recalcLoad = true;
                }

                if (recalcLoad) {
                    // check whether any device of the group is online and powering its load
                    boolean allLost = true, allOutputOff = true;
                    for (int k = 0; k < taskGroup.tasks.size(); k++) {
                        DeviceTask other = taskGroup.getTask(k);
                        if (!other.device.isLost()) {
                            allLost = false;
                            if (!other.device.isOutputOff()) {
                                allOutputOff = false;
                                break;
                            }
                        }
                    }

                    // all such devices must have their condition set
                    boolean allFlagSet = false;
                    // If every device is lost or off, allFlagSet stays false and the group is
                    // kept.
                    if (!allLost && !allOutputOff) {
                        allFlagSet = true;
                        for (int k = 0; k < taskGroup.tasks.size(); k++) {
                            DeviceTask other = taskGroup.getTask(k);
                            if (!other.device.isLost() && !other.device.isOutputOff()
                                && !other.condition.flagSet) {
                                allFlagSet = false;
                                break;
                            }
                        }
                    }

                    if (allFlagSet) {
                        // enabled is cleared before the agents run, so each agent runs at most
                        // once for the group. The group is then removed in either case.
                        if (taskGroup.enabled) {
                            taskGroup.enabled = false;
                            if (taskGroup.agents != null) {
                                for (String s : (HashSet<String>) taskGroup.agents) {
                                    AgentRunner.run(s);
                                }
                            }
                        }
                        taskGroups.removeGroup(groupId);
                    }
                }
            }
        }
    }

    /***
     * Check a command against the blank separated command list.
     * On a match the matched command is kept and the shutdown countdown is (re)started.
     */
    public static void parseCommand(String sCommand)
    {
        String tmpString;
        String command;
        int blankIndex1, blankIndex2;

        // After a match, lastCommand holds the matched list entry, and any later entries are
        // compared against that entry instead of the input.
        lastCommand = sCommand;
        tmpString = UpsCommands.readString(Monitor1.platform, 299, -1, 0);

        blankIndex1 = 0;
        // Only the entries that end with a blank are checked. The text after the last blank, or a
        // list with no blank at all, is never compared.
        blankIndex2 = tmpString.indexOf(' ', blankIndex1);
        while (blankIndex2 != -1)
        {
                command = tmpString.substring(blankIndex1, blankIndex2);
                if (CommonUtil.matchesCommand(lastCommand, command))
                {
                        lastCommand = command;
                        countdownActive = 1;
                        // A new match resets phase, so tickCountdown() reloads the full time and
                        // prompts again, even if a countdown is already running.
                        phase = 0; // restart the countdown
                }
                blankIndex1 = blankIndex2 + 1;
                blankIndex2 = tmpString.indexOf(' ', blankIndex1);
        }
    }

    /**
     * Add the tasks configured for one UPS device.
     * If an index is negative, all tasks are rebuilt from scratch.
     * @param portIndexU, upsIndexU of the UPS
     */

    public final void rebuildTasks(int portIndexU, int upsIndexU)
    {
        buildTaskGroups(portIndexU, upsIndexU, -1);
    }

    /**
     * (Re)build TASKS from the current settings.
     * @param portIndexU Unique port restriction (-1 for all UPS)
     * @param upsIndexU Unique UPS number restriction (-1 for all UPS)
     * @param conditionType condition type passed to the task groups
     */
    public static void buildTaskGroups(int portIndexU, int upsIndexU, int conditionType)
    {
        String portName, model, serial, checkUpsString, taskString;
        int portIndex;
        int i, j, cmcIndex;
        boolean addAllGroup = false;

        // if port or UPS are unknown assume all ups need to be re-evaluated
        if (portIndexU < 0 || upsIndexU < 0) {
            // A negative index clears every group before rebuilding all of them. Otherwise, tasks
            // are only added for the one UPS that was named.
            taskGroups.groups.clear();
            addAllGroup = true;
        }

        int portNum = UpsCommands.readValue(Monitor1.platform, 2201, -1, 0);
        for (i = 0; i < portNum; i++) {
            portName = UpsCommands.readString(Monitor1.platform, 2202, i, 0);

            portIndex = UpsCommands.readValue(Monitor1.platform, 2209, i, 0);
            if (portIndex < 0) {
                // A port index of -1 is read as port 0 here. The scans elsewhere in this class
                // skip such ports instead.
                portIndex = 0;
            }

            if (portName == null || "".equals(portName)) {
                portName = "Unknown Port";
            }

            int upsNum = UpsCommands.readValue(Monitor1.platform, 2203, portIndex, 0);
            for (j = 0; j < upsNum; j++) { // loop through ups on port
                if (addAllGroup || (portIndexU == portIndex && upsIndexU == j)) {
                    model = UpsCommands.getStringValue(Monitor1.platform, 502, portIndex, j, -1, 0);
                    serial = UpsCommands.getStringValue(Monitor1.platform, 2212, portIndex, j, -1, 0);
                    cmcIndex = UpsCommands.getPortUpsInt(Monitor1.platform, 2204, portIndex, 0, j);
                    model = AppDirectory.buildUpsKey(model, cmcIndex, serial);
                    // A UPS gets tasks only if its task string contains "portName,model+". For
                    // example, "Unknown Port,<model>+" is used when the port has no name.
                    checkUpsString = portName + "," + model + "+";

                    taskString = UpsCommands.getStringValue(Monitor1.platform, 220, portIndex, j, -1, 0);

                    if (taskString.indexOf(checkUpsString) >= 0) {
                        taskGroups.addTasksByType(portIndex, j, taskString, conditionType);
                    }
                }
            }
        }
    }

}
