package unnamed;

import jalnono.SimpleRMIImpl;

import monitor1.Monitor1;

/**
 * The SNMP side's event store: the per-device items of the SNMP configuration in the data server
 * (4300/4301 previous and last event id, 4302/4303 their times) and the SNMP event log.
 */
public final class EventLogStore {

	private static SimpleRMIImpl store() {
		return RmiServerHolder.server;
	}

	static int getInt(int code, int index) {
		return store().getDataInt(Monitor1.platform, code, index, 0);
	}

	static void setInt(int code, int index, int value) {
		store().setData(Monitor1.platform, code, value, "", index, 0);
	}

	static long getLong(int code, int index) {
		return store().getUPSInfoLong(Monitor1.platform, code, -1, index, 0);
	}

	static void setLong(int code, int index, long value) {
		store().setUPSInfoData(Monitor1.platform, code, 0, "", value, -1, index, -1, 0);
	}

	/**
	 * Writes a card's event to the SNMP event log: the area, device name and IP of the card, the
	 * date and time now in the date format of item 1102, the event text and id.
	 */
	static void add(String area, String deviceName, String ip, String event, int epId) {
		String[] when = AppDirectory.formatDateTime(getInt(1102, -1), System.currentTimeMillis(), 1).split(" ");
		store().SNMPEventLog(Monitor1.platform, area, deviceName, ip, when[0], when[1], event, epId);
	}
}
