/*
 * Every two seconds, looks through UsbUpsManager.devices for the first UPS whose values for
 * settings 2230 and 2229 are 4 and 1754. If bit 16 of that UPS's setting 701 tests as 1 and
 * UsbUpsManager is idle, it reads setting 2212 for that UPS and sets its DeviceEntry state to 1.
 * It then pauses three more seconds before the next round. It loops forever and ignores
 * interrupts.
 */
package unnamed;

import monitor1.Monitor1;

public final class PortResetWatcher extends Thread {
	public final void run() {
		boolean checkConquerUps;
		int UpsNo;
		int readVendor, readProduct;
		int GetUPSState;
		while(true) {
			try {
				sleep(2000);
			} catch (InterruptedException e) {
			}
			checkConquerUps = false;
			UpsNo = 0;
			for(int i = 0 ; i < UsbUpsManager.devices.size(); i++) {
				readProduct = UpsCommands.getPortUpsInt(Monitor1.platform,2230,4,0,i);
				readVendor = UpsCommands.getPortUpsInt(Monitor1.platform,2229,4,0,i);
				if((readProduct == 4)&&(readVendor == 1754)) {
					checkConquerUps = true;
					UpsNo = i;
					break;
				}
			}
			if(checkConquerUps) {
				GetUPSState = UpsCommands.getValue(Monitor1.platform,701,4,UpsNo,-1,0);
				GetUPSState = BitUtil.testBit(GetUPSState,16);
				if(GetUPSState == 1) {
					if(UsbUpsManager.isIdle()) {
						UpsCommands.getStringValue(Monitor1.platform,2212,4,UpsNo,-1,0);
						DeviceEntry tempEntry = ((DeviceEntry)UsbUpsManager.threads.get(UpsNo));
						tempEntry.state = 1;
						try {
							sleep(3000);
						} catch (InterruptedException e) {
						}
						continue;
					}
				}
			}
		}
	}
}
