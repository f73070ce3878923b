package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import jalnono.SimpleRMIImplEx;

/**
 * The agent's USB scan and the devices it saves in the configuration and reloads at the next
 * start (port index 4), through its own data server.
 */
public class UsbUpsManagerTest {

	@BeforeClass
	public static void startAgentParts() throws Exception {
		UpsCommandsTest.startAgentParts();
	}

	@After
	public void stopDevices() {
		UsbUpsManager.stopThreads(0);
	}

	@Test
	public void aScanWithNoDeviceAttachedFindsNoneAndCountsNoUsbPort() throws Exception {
		RmiServerHolder.server = new SimpleRMIImplEx(Files.createTempDirectory("agent").toString() + File.separator);
		UsbUpsManager.detectUsb();
		assertEquals(0, RmiServerHolder.server.getDataInt(8, 2203, 4, 0));
		// two serial ports in use: no third for USB
		assertEquals(2, UsbUpsManager.checkUpsCount(2));
		assertEquals(0, RmiServerHolder.server.getDataInt(8, 2203, 4, 0));
	}

	@Test
	public void aSavedHidUpsIsReloadedAtTheNextStartAndMissedWhenItIsAbsent() throws Exception {
		String directory = Files.createTempDirectory("agent").toString() + File.separator;
		RmiServerHolder.server = new SimpleRMIImplEx(directory);
		// the scan's record of a HID UPS, and the count of UPSs on port 4, saved in the configuration
		DeviceThreadManager scan = new DeviceThreadManager();
		UpsDeviceData found = new UpsDeviceData();
		found.vendorId = 0x06DA;
		found.serialNumber = "HID0001";
		found.upsIndex = 0;
		scan.deviceDataHolder.devices.add(found);
		scan.saveDeviceInfo(4);
		RmiServerHolder.server.setData(8, 2203, 1, "", 4, 0);
		RmiServerHolder.server.WriteCFG(8);

		// the next start reads the configuration and reloads the saved device
		RmiServerHolder.server = new SimpleRMIImplEx(directory);
		assertEquals(1, RmiServerHolder.server.ReadCFG(8));
		RmiServerHolder.server.InitMemoryWithCFG(8);
		UsbUpsManager.loadUsbFiles();
		assertEquals(3, UsbUpsManager.checkUpsCount(2));
		assertEquals(1, RmiServerHolder.server.getDataInt(8, 2203, 4, 0));
		assertEquals("USB", RmiServerHolder.server.getDataString(8, 2202, 2, 0));
		assertEquals(4, RmiServerHolder.server.getDataInt(8, 2209, 2, 0));

		// the device isn't attached here: its watcher marks the communication lost (event 5)
		for (int i = 0; i < 50 && RmiServerHolder.server.getEventLogs().isEmpty(); i++)
			Thread.sleep(100);
		assertEquals(16, RmiServerHolder.server.getUPSInfoInt(8, 701, 4, 0, -1, 0));
		String[] event = ((String) RmiServerHolder.server.getEventLogs().get(0)).split("  ");
		assertEquals("5", event[0]);
		// logged under the USB port's name; no code names a HID UPS (502)
		assertEquals("USB,,Communication with UPS lost.", event[3]);
		// what it published for the timer and the tray is taken here, as they would
		while (!RmiServerHolder.server.getDataString(8, 138, -1, 0).equals("-1")
				| !RmiServerHolder.server.getDataString(8, 140, -1, 0).equals("-1")
				| !UpsCommands.queuedMessage().equals(""))
			;
	}
}
