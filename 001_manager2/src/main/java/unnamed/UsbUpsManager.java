/*
 * Finds UPS units connected over USB, records their ids and serial numbers in the settings store,
 * and runs one DeviceEntry monitoring thread per unit. A DeviceThreadManager handles the HID-found
 * units alongside them. detectUsb does a fresh scan: it stops all threads, picks a driver by
 * platform and saved mode, selects which found devices to monitor, rescans HID, saves the results
 * and starts threads again. loadUsbFiles instead rebuilds the device list from the saved settings
 * and starts threads from it. The static devices and threads lists, together with portIndices,
 * upsCount and usbMode, are shared by all of these steps.
 */
package unnamed;

import java.util.ArrayList;

import monitor1.Monitor1;
import monitor1.WindowsUSB;

import brasanex.hid.HidApi;
import brasanex.hid.HidApiWrapper;
import brasanex.tool.Strtool;
import brasanex.tool.Tool;

public final class UsbUpsManager {
    /**
     * Native handle per device slot, stored as Long; 0 marks a slot whose device wasn't found.
     * detectUsb may replace this list with the driver's list or the DeviceHolder's list.
     */
    public static ArrayList devices = new ArrayList();
    public static ArrayList threads = new ArrayList();
    private static WindowsUSB usbDriver;
    private static DeviceHolder fallbackUsb;
    /**
     * Slots of the devices selected for monitoring, filled in order by detectUsb; only the first
     * upsCount entries are meaningful.
     */
    public static int[] portIndices;
    private static int upsCount;
    /**
     * Device access mode: 1 uses the DeviceHolder list, 0 the WindowsUSB driver, and -1 means
     * neither applies. The mode is also saved as setting 202.
     */
    public static int usbMode;
    private static DeviceThreadManager state;
    /**
     * False after detectUsb and true after loadUsbFiles; while it is false, restartThreads starts
     * each thread with errorCount 1.
     */
    public static boolean scanDone;

    /**
     * Must run after portIndices and upsCount are set and after the HID manager's threads are
     * started, because the early exit writes a count of 0 only when both are empty. For each
     * selected unit i it writes the product and vendor ids, then the serial, then the handle, all
     * under UPS index i on port 4. Finally it lets the HID manager save its own devices and
     * reloads the settings.
     */
    private static void saveSerialNumbers() {
        if (upsCount == 0 && state.threads.size() <= 0) {
            UpsCommands.setValue(Monitor1.platform, 2203, 0, "", 4L, 0);
            return;
        }
        for (int i = 0; i < upsCount; ++i) {
            long l = (Long)devices.get(portIndices[i]);
            String string;
            // In mode 1 the ids are written as 0 and the serial as empty; platform 6 looks the
            // device up by its handle, other platforms by slot index.
            if (usbMode == 1) {
                UpsCommands.setPending(Monitor1.platform, 2230, 4, 0, (long)i, 0);
                UpsCommands.setPending(Monitor1.platform, 2229, 4, 0, (long)i, 0);
                string = "";
            } else if (Monitor1.platform == 6) {
                UpsCommands.setPending(Monitor1.platform, 2230, 4, usbDriver.getProductIdByDev(l), (long)i, 0);
                UpsCommands.setPending(Monitor1.platform, 2229, 4, usbDriver.getVendorIdByDev(l), (long)i, 0);
                string = usbDriver.getSeviralNumberByDev(l);
            } else {
                UpsCommands.setPending(Monitor1.platform, 2230, 4, usbDriver.getProductIdByIndex(portIndices[i]), (long)i, 0);
                UpsCommands.setPending(Monitor1.platform, 2229, 4, usbDriver.getVendorIdByIndex(portIndices[i]), (long)i, 0);
                string = usbDriver.getSeviralNumByIndex(portIndices[i]);
            }
            // Serial numbers are cut to 28 characters; a non-blank serial without "SASV" or "NAK"
            // is stored as "SASV", and a device that gives none is stored with "".
            if (string == null) {
                string = "";
            } else if (string.length() > 28) {
                string = string.substring(0, 28);
            }
            if (string.indexOf("SASV") != -1) {
                string = "SASV";
            } else if (string.indexOf("NAK") != -1) {
                string = "NAK";
            } else if (!Strtool.isEmpty(string)) {
                string = "SASV";
            }
            UpsCommands.setValue(Monitor1.platform, 2212, -1, string, -1L, 4, i, -1, 0);
            DebugLog.debugLog(new StringBuilder("saveUSBFile portIndex=4 upsCounter=").append(i).append(" save SERIALNUM=").append(string).append(";").toString());
            UpsCommands.setValue(Monitor1.platform, 2231, -1, "", l, 4, i, -1, 0);
        }
        state.saveDeviceInfo(4);
        UpsCommands.reloadSettings(Monitor1.platform);
    }

    /**
     * Starts one thread per slot in devices, not only the selected slots, passing 323 plus the
     * slot as the first constructor value; a zero handle starts the thread with found 0. Starts
     * are spaced 2 seconds apart, so three slots block the caller for about 6 seconds.
     */
    private static void startThreads() {
        for (int i = 0; i < devices.size(); ++i) {
            DeviceEntry deviceEntry;
            long l = (Long)devices.get(i);
            deviceEntry = new DeviceEntry(i + 323, 4, l, i);
            if (l == 0L) {
                deviceEntry.found = 0;
            } else {
                deviceEntry.found = 1;
            }
            // A unit whose setting 2205 reads 0 starts with a reset request and errorCount 1, and
            // isIdle returns false while it stays that way.
            int n3 = UpsCommands.getPortUpsInt(Monitor1.platform, 2205, 4, 0, i);
            if (n3 == 0) {
                deviceEntry.resetRequested = true;
                deviceEntry.errorCount = 1;
            }
            threads.add(deviceEntry);
            deviceEntry.start();
            try {
                Thread.sleep(2000L);
            }
            catch (InterruptedException interruptedException) {}
        }
    }

    /**
     * Works like startThreads but only over the selected units: UPS i takes its handle from slot
     * portIndices[i]. Each unit starts with errorCount 1 when scanDone is false, which is always
     * the case after detectUsb.
     */
    private static void restartThreads() {
        for (int i = 0; i < upsCount; ++i) {
            DeviceEntry deviceEntry;
            long l = (Long)devices.get(portIndices[i]);
            deviceEntry = new DeviceEntry(i + 323, 4, l, i);
            if (l == 0L) {
                deviceEntry.found = 0;
            } else {
                deviceEntry.found = 1;
            }
            if (!scanDone) {
                deviceEntry.errorCount = 1;
            }
            threads.add(deviceEntry);
            deviceEntry.start();
            try {
                Thread.sleep(2000L);
            }
            catch (InterruptedException interruptedException) {}
        }
    }

    public static void detectUsb() {
        UsbUpsManager.stopThreads(1);
        if (devices != null) {
            devices.clear();
        }
        usbMode = UpsCommands.readValue(Monitor1.platform, 202, -1, 0);
        usbDriver = new WindowsUSB();
        fallbackUsb = new DeviceHolder();
        int n;
        // Platforms 8 and 24 follow the saved mode: 1 uses the DeviceHolder list and 0 the driver.
        // For any other saved mode, modelVariant 6 or later tries the driver first, unless
        // os.version contains ESX, and falls back to the DeviceHolder list, with mode -1 when both
        // are empty. Earlier variants use the driver.
        if (Monitor1.platform == 8 || Monitor1.platform == 24) {
            if (usbMode == 1) {
                devices = fallbackUsb.devices;
                n = usbMode;
            } else if (usbMode == 0) {
                usbDriver.Init2(Monitor1.modelVariant);
                devices = usbDriver.findAllUSB();
                n = usbMode;
            } else if (Monitor1.modelVariant >= 6) {
                String string = System.getProperty("os.version");
                if (string.indexOf("ESX") >= 0) {
                    devices = fallbackUsb.devices;
                    n = 1;
                } else {
                    usbDriver.Init2(Monitor1.modelVariant);
                    devices = usbDriver.findAllUSB();
                    if (devices == null || devices.isEmpty()) {
                        devices = fallbackUsb.devices;
                        if (devices == null || devices.isEmpty()) {
                            n = -1;
                        } else {
                            n = 1;
                        }
                    } else {
                        n = 0;
                    }
                }
            } else {
                usbDriver.Init2(Monitor1.modelVariant);
                devices = usbDriver.findAllUSB();
                n = 0;
            }
        } else if (Monitor1.platform == 28 || Monitor1.platform == 9) {
            usbDriver.Init();
            devices = usbDriver.findAllUSB();
            n = 0;
        } else if (Monitor1.platform == 11 || Monitor1.platform == 23 || Monitor1.platform == 3 || Monitor1.platform == 2 || Monitor1.platform == 10 || Monitor1.platform == 1 || Monitor1.platform == 29 || Monitor1.platform == 12) {
            devices = usbDriver.findAllUSB();
            n = 0;
        } else if (Monitor1.platform == 6) {
            devices = usbDriver.findAllUSB();
            n = 0;
        } else {
            // Unsupported platforms leave devices empty and the mode at -1, and -1 is not written
            // back to setting 202.
            n = -1;
        }
        usbMode = n;
        if (n != -1) {
            UpsCommands.setValue(Monitor1.platform, 202, usbMode, "", -1L, 0);
            UpsCommands.reloadSettings(Monitor1.platform);
        }
        scanDone = false;
        // Only platform 8 re-reads serials here; this can take several seconds per device because
        // of the paced retries in retryReadSerial.
        if (Monitor1.platform == 8) {
            for (int i = 0; i < devices.size(); ++i) {
                long l = ((Long)devices.get(i)).longValue();
                if (usbMode == 1) {
                    UsbUpsManager.retryReadSerial(fallbackUsb, "", l, i);
                    continue;
                }
                if (Monitor1.platform == 6) {
                    String string = usbDriver.getSeviralNumberByDev(l);
                    UsbUpsManager.retryReadSerial(usbDriver, string, l, i);
                    continue;
                }
                String string = usbDriver.getSeviralNumByIndex(i);
                UsbUpsManager.retryReadSerial(usbDriver, string, l, i);
            }
        }
        // marks which device slots get a monitoring thread
        int[] flags = new int[32];
        boolean bl = false;
        for (int i = 0; i < 32; ++i) {
            flags[i] = 0;
        }
        // Every slot without a serial is selected, but among slots that have a serial only the
        // first is. For serials "", "A", "B", "" the flags become 1,1,0,1, so portIndices starts
        // 0,1,3 and upsCount is 3. In mode 1 all serials are empty, so every slot is selected.
        for (int i = 0; i < devices.size(); ++i) {
            String string;
            if (usbMode == 1) {
                string = "";
            } else if (Monitor1.platform == 6) {
                long l = (Long)devices.get(i);
                string = usbDriver.getSeviralNumberByDev(l);
            } else {
                string = usbDriver.getSeviralNumByIndex(i);
            }
            if (!Strtool.isEmpty(string)) {
                if (bl) {
                    flags[i] = 0;
                    continue;
                }
                bl = true;
            }
            flags[i] = 1;
        }
        upsCount = 0;
        for (int i = 0; i < 32; ++i) {
            if (flags[i] != 1) continue;
            portIndices[upsCount] = i;
            ++upsCount;
        }
        // The HID manager is stopped and rescanned separately. Its devices get upsIndex values
        // that continue after the USB units, so with upsCount 2 and two HID finds they become 2
        // and 3.
        DeviceThreadManager deviceThreadManager = state;
        deviceThreadManager.stopThreads();
        UpsDeviceScanner upsDeviceScanner = deviceThreadManager.deviceDataHolder;
        upsDeviceScanner.devices.clear();
        HidApi hidApi = new HidApiWrapper();
        UpsDeviceData[] upsDeviceDataArray = new UpsDeviceData[32];
        for (int i = 0; i < 32; ++i) {
            upsDeviceDataArray[i] = new UpsDeviceData();
        }
        int n8 = hidApi.findAllUsb(upsDeviceDataArray, 32, UpsDeviceScanner.knownDevices);
        DebugLog.debugLog(new StringBuilder("readFromUsb,number=").append(n8).toString());
        int n9 = upsCount;
        for (int i = 0; i < n8; ++i) {
            DebugLog.debugLog(new StringBuilder("readFromUsb read, vendorId=").append(upsDeviceDataArray[i].vendorId).append(",serialNo=").append(upsDeviceDataArray[i].serialNumber).toString());
            upsDeviceDataArray[i].upsIndex = n9 + i;
            upsDeviceScanner.devices.add(upsDeviceDataArray[i]);
        }
        // The order matters: HID threads start first so that saveSerialNumbers sees them, then the
        // settings are saved, then the USB threads start.
        deviceThreadManager.startThreads();
        UsbUpsManager.saveSerialNumbers();
        UsbUpsManager.restartThreads();
    }

    /**
     * Does nothing unless a serial was already read. For a DeviceHolder each pass waits six 800 ms
     * pauses, and since the value read there is always empty, the loop stops after one pass (4.8
     * seconds). For WindowsUSB each pass sends four commands to the handle with 800 ms gaps,
     * stores the serial and reads it back. It repeats up to three times while the serial read back
     * is non-empty, which can take about 14.4 seconds per device.
     */
    private static void retryReadSerial(Object object, String string, long l, int n) {
        if (!Strtool.isEmpty(string)) {
            if (object instanceof DeviceHolder) {
                for (int i = 0; i < 3; ++i) {
                    UsbUpsManager.pause(800);
                    UsbUpsManager.pause(800);
                    UsbUpsManager.pause(800);
                    UsbUpsManager.pause(800);
                    UsbUpsManager.pause(800);
                    String string5 = "";
                    UsbUpsManager.pause(800);
                    if (!Strtool.isEmpty(string5)) continue;
                    break;
                }
            } else if (object instanceof WindowsUSB) {
                for (int i = 0; i < 3; ++i) {
                    UsbUpsManager.pause(800);
                    ((WindowsUSB)object).OrderUPS("PI\r", 3, 5, l);
                    UsbUpsManager.pause(800);
                    ((WindowsUSB)object).OrderUPS("WH\r", 3, 128, l);
                    UsbUpsManager.pause(800);
                    ((WindowsUSB)object).OrderUPS("SD?\r", 4, 4, l);
                    UsbUpsManager.pause(800);
                    ((WindowsUSB)object).OrderUPS("F\r", 2, 22, l);
                    UsbUpsManager.pause(800);
                    ((WindowsUSB)object).setSerial(l);
                    String string6 = ((WindowsUSB)object).getSeviralNumByIndex(n);
                    UsbUpsManager.pause(800);
                    if (!Strtool.isEmpty(string6)) continue;
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds devices from the unit count saved in setting 2203 for port 4, appending one handle
     * per saved unit in saved order. It then starts the USB threads with scanDone true and reloads
     * the HID manager from port 4.
     */
    public static void loadUsbFiles() {
        usbMode = UpsCommands.readValue(Monitor1.platform, 202, -1, 0);
        usbDriver = new WindowsUSB();
        fallbackUsb = new DeviceHolder();
        int n = UpsCommands.readValue(Monitor1.platform, 2203, 4, 0);
        for (int i = 0; i < n; ++i) {
            int n4 = UpsCommands.getValue(Monitor1.platform, 2232, 4, i, -1, 0);
            // Entries whose setting 2232 reads 3 are skipped and add no slot to devices.
            if (n4 == 3) continue;
            int n5 = UpsCommands.getPortUpsInt(Monitor1.platform, 2229, 4, 0, i);
            int n6 = UpsCommands.getPortUpsInt(Monitor1.platform, 2230, 4, 0, i);
            String string = UpsCommands.getStringValue(Monitor1.platform, 2212, 4, i, -1, 0);
            int n3 = 0;
            int n7 = 0;
            // The serial is normalised as in saveSerialNumbers, but without the cut to 28
            // characters, and is written back before the device is looked up.
            if (!Strtool.isEmpty(string) && string.indexOf("SASV") == -1 && string.indexOf("NAK") == -1) {
                string = "SASV";
            }
            UpsCommands.setValue(Monitor1.platform, 2212, -1, string, -1L, 4, i, -1, 0);
            DebugLog.debugLog(new StringBuilder("readUSBFile portIndex=4 upsCounter=").append(i).append(" SERIALNUM=").append(string).append(";").toString());
            if (Monitor1.platform != 6) {
                // In mode 1 no lookup is made, so the slot always gets handle 0. Otherwise
                // findUSBDevices is tried up to three times, 800 ms apart, until it returns a
                // non-zero value. Only a result of 1 stores the driver's handle; any other result
                // stores 0.
                if (usbMode == 1) {
                    n3 = 0;
                    Tool.sleep(800L);
                    DebugLog.debugLog(new StringBuilder("findUSBDevices:").append(0).append(" seviralNum:").append(string).toString());
                } else {
                    if (Monitor1.platform == 8 || Monitor1.platform == 24 || Monitor1.platform == 9 || Monitor1.platform == 28) {
                        usbDriver.Init2(Monitor1.modelVariant);
                    }
                    while (n3 == 0 && n7++ < 3) {
                        n3 = usbDriver.findUSBDevices(string, n6, n5, i);
                        DebugLog.debugLog(new StringBuilder("findUSBDevices:").append(n3).append(" seviralNum:").append(string).toString());
                        Tool.sleep(800L);
                    }
                }
                if (n3 == 1) {
                    long l;
                    if (usbMode == 1) {
                        l = 0L;
                    } else {
                        l = usbDriver.getHandleByIndex(i);
                    }
                    devices.add(new Long(l));
                    continue;
                }
                devices.add(new Long(0L));
            } else if (Monitor1.platform == 6) {
                long l = usbDriver.findDevice(n6, n5, string);
                Tool.sleep(800L);
                devices.add(new Long(l));
            }
        }
        scanDone = true;
        UsbUpsManager.startThreads();
        DeviceThreadManager deviceThreadManager = state;
        deviceThreadManager.stopThreads();
        deviceThreadManager.deviceDataHolder.loadDevices(4);
        deviceThreadManager.startThreads();
    }

    /**
     * Stops the HID manager, then asks every USB thread to stop, closing its USB handle first on
     * the listed platforms, and waits for the threads to end. With no USB threads it returns right
     * after stopping the HID manager and leaves devices as it is. The driver list is freed unless
     * the mode is 1; on platform 6 it is kept when n is 1, which is the value detectUsb passes.
     */
    public static void stopThreads(int n) {
        state.stopThreads();
        if (threads == null || threads.isEmpty()) {
            return;
        }
        for (int i = 0; i < threads.size(); ++i) {
            DeviceEntry deviceEntry = (DeviceEntry)threads.get(i);
            if (Monitor1.platform == 11 || Monitor1.platform == 23 || Monitor1.platform == 3 || Monitor1.platform == 2 || Monitor1.platform == 10 || Monitor1.platform == 1 || Monitor1.platform == 29 || Monitor1.platform == 12) {
                deviceEntry.usb.closeUSB(deviceEntry.handle);
            }
            deviceEntry.stopRunning();
        }
        // wait up to 30 seconds for all device threads to finish
        long l = System.currentTimeMillis();
        while (System.currentTimeMillis() - l < 30000L) {
            boolean bl = true;
            int n2 = threads.size();
            for (int j = 0; j < n2; ++j) {
                DeviceEntry deviceEntry = (DeviceEntry)threads.get(j);
                if (deviceEntry == null || !deviceEntry.isAlive()) continue;
                bl = false;
                break;
            }
            if (bl) break;
            try {
                Thread.sleep(1000L);
            }
            catch (InterruptedException interruptedException) {}
        }
        if (usbMode != 1) {
            if (Monitor1.platform != 6 || n != 1) {
                new WindowsUSB().freeList();
            }
        } else {
            new DeviceHolder();
        }
        threads.clear();
        devices.clear();
    }

    public static boolean isIdle() {
        // An empty thread list counts as idle.
        for (int i = 0; i < threads.size(); ++i) {
            DeviceEntry deviceEntry = (DeviceEntry)threads.get(i);
            // errorCount 1: the thread still runs the detection of its UPS.
            if (deviceEntry.errorCount == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts only the USB threads, not the HID manager's threads.
     */
    public static boolean hasThreads() {
        if (!threads.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Writes the total of USB and HID threads to setting 2203 for port 4, and returns n+1 when
     * that total is above 0, else n. With two USB threads, one HID thread and n of 5, it writes 3
     * and returns 6.
     */
    public static int checkUpsCount(int n) {
        int n2 = 0;
        // Every thread is counted; those whose UPS isn't identified yet (state 0) reopen their
        // device and run the detection again.
        UpsCommands.setValue(Monitor1.platform, 2202, -1, "USB", n, 0);
        UpsCommands.setValue(Monitor1.platform, 2209, 4, "", n, 0);
        for (int i = 0; i < threads.size(); ++i) {
            DeviceEntry deviceEntry = (DeviceEntry)threads.get(i);
            if (deviceEntry.state == 1) {
                ++n2;
                continue;
            }
            ++n2;
            deviceEntry.resetRequested = true;
            deviceEntry.errorCount = 1;
        }
        n2 += state.threads.size();
        UpsCommands.setValue(Monitor1.platform, 2203, n2, "", 4L, 0);
        if (n2 > 0) {
            return n + 1;
        }
        return n;
    }

    // always waits 800 ms, whatever is passed
    private static void pause(int n) {
        try {
            Thread.sleep(800L);
            return;
        }
        catch (InterruptedException interruptedException) {
            return;
        }
    }

    static {
        // 32 slots, the same size as the flags array and the HID scan buffer in detectUsb.
        portIndices = new int[32];
        usbMode = -1;
        state = new DeviceThreadManager();
    }
}
