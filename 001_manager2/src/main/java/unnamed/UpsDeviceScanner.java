/*
 * Rebuilds devices for one physical port: reads the UPS count from setting 2203, then handles
 * every index whose setting 2232 equals 3. For each such index it stores an UpsDeviceData with its
 * vendor ID, its serial number from setting 2212, and the index itself.
 */
package unnamed;

import java.util.ArrayList;

import monitor1.Monitor1;

public final class UpsDeviceScanner {
	public ArrayList devices = new ArrayList();

	public static final short[] knownDevices = {
							/* VID, PID */
					        0x06DA, -1,
					        0x0592, -1,
					        0x0463, -1,
					        0x2E66, 0x0000
                        };

	public final void loadDevices(int PhysicalPort) {
		int vendorID;
		String serialNO;
		int number;
		int ret;
		// Cleared first so repeated loads don't accumulate; a count of 0 or less leaves the list
		// empty.
		devices.clear();
		number = UpsCommands.readValue(Monitor1.platform,2203, PhysicalPort,0); // get UPS number
		DebugLog.debugLog("readFromFile, number=" + number);
		for(int i = 0; i < number; i++)
		{
		  if((ret = UpsCommands.getValue(Monitor1.platform,2232, PhysicalPort, i, -1, 0)) == 3)
		  {
		  	UpsDeviceData deviceData = new UpsDeviceData();
            vendorID = UpsCommands.getPortUpsInt(Monitor1.platform,2229, PhysicalPort, 0, i);
            serialNO =  UpsCommands.getStringValue(Monitor1.platform,2212, PhysicalPort, i, -1, 0);
            deviceData.vendorId = vendorID;
            deviceData.serialNumber = serialNO;
            // Keeps the port's own index, which differs from the list position when earlier
            // indexes were skipped.
            deviceData.upsIndex = i;
            DebugLog.debugLog("readFromFile read, vendorId=" + vendorID + ",serialNo=" + serialNO);
            devices.add(deviceData);
		  }
		}
	}
}
