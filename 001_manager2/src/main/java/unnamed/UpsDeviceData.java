/*
 * Adds the UPS index to XCPDeviceData, -1 until set, and appends it in toString().
 */
package unnamed;

import brasanex.serial.xcp.XCPDeviceData;

public final class UpsDeviceData extends XCPDeviceData {
	public int upsIndex = -1;

	@Override
	public final String toString() {
		return super.toString() +",upsIndex=" +  upsIndex;
	}
}
