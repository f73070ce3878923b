/*
 * Runs Init() of a new WindowsUSB on its own thread, so the caller doesn't block.
 */
package unnamed;

import monitor1.WindowsUSB;

public final class UsbInitThread extends Thread {
	private WindowsUSB usb = new WindowsUSB();
	public final void run() {
		usb.Init();
	}
}
