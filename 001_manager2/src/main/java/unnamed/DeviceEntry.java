package unnamed;

import java.io.OutputStream;

import monitor1.WindowsUSB;

/**
 * The poller of a UPS on the native USB link (port index 4): the serial poller's protocol, with
 * each command sent through the USB driver to the device's handle and its reply taken as a serial
 * reply is.
 */
public final class DeviceEntry extends UpsSerialThread {
	/** 1 when the scan found the device; a saved device that is missing (handle 0) is not opened. */
	public int found;
	public WindowsUSB usb = new WindowsUSB();
	public long handle;

	/** The id (323 and up, one per slot) goes where the serial pollers' first argument goes. */
	DeviceEntry(int id, int portIndex, long handle, int upsIndex) {
		super(id, portIndex, upsIndex, "USB", 2400);
		this.handle = handle;
		// the first pass of run opens the device
		commandCount = 1;
	}

	/** Opens the device: what the poller writes is sent to it, and the reply joins address. */
	synchronized void openPort(int rate) {
		if (found != 1)
			return;
		outputStream = new OutputStream() {
			public void write(int b) {
				write(new byte[] {(byte) b}, 0, 1);
			}

			public void write(byte[] b, int off, int len) {
				// at most 300 bytes, as a serial read
				address += usb.OrderUPS(new String(b, off, len), len, 300, handle);
			}
		};
	}

	synchronized void closePort() {
		outputStream = null;
	}
}
