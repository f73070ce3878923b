package unnamed;

import monitor1.Monitor1;

import brasanex.hid.HidApiWrapper;
import brasanex.tool.Tool;

/**
 * Watches one HID UPS (port index 4) that the USB scan found or the configuration saved: every
 * 2 s it looks for the device by vendor id and serial number among the attached HID devices, and
 * keeps its communication-lost bit (16 of item 701) and events in step. It runs while keepRunning
 * is set; running is cleared when it ends.
 */
public final class DeviceThread extends Thread {
	public volatile boolean keepRunning = true;
	public volatile boolean running = true;
	private int vendorId;
	private String serialNumber;
	private int upsIndex;

	public DeviceThread(int vendorId, String serialNumber, int upsIndex) {
		this.vendorId = vendorId;
		this.serialNumber = (serialNumber == null) ? "" : serialNumber;
		this.upsIndex = upsIndex;
	}

	public void run() {
		while (keepRunning) {
			int status = UpsCommands.getValue(Monitor1.platform, 701, 4, upsIndex, -1, 0);
			boolean lost = BitUtil.testBit(status, 16) == 1;
			if (isAttached() == lost) {
				status = lost ? BitUtil.clearBit(status, 16) : BitUtil.setBit(status, 16);
				UpsCommands.setValue(Monitor1.platform, 701, status, "", -1L, 4, upsIndex, -1, 0);
				if (lost)
					UpsCommands.clearAlarm(16, 0xff, 4, upsIndex);
				else
					UpsCommands.reportStatusBit(16, 0xff, 4, upsIndex);
			}
			Tool.sleep(2000);
		}
		running = false;
	}

	private boolean isAttached() {
		UpsDeviceData[] found = new UpsDeviceData[32];
		for (int i = 0; i < found.length; i++)
			found[i] = new UpsDeviceData();
		int n = new HidApiWrapper().findAllUsb(found, found.length, new short[] {(short) vendorId, -1});
		for (int i = 0; i < n; i++) {
			if (serialNumber.equals((found[i].serialNumber == null) ? "" : found[i].serialNumber))
				return true;
		}
		return false;
	}
}
