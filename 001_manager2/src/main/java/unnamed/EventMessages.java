/*
 * Builds localized alarm text for device events by turning a numeric event id into a name key and
 * localizing it through UpsCommands. A fixed id-to-name table is filled once in the static
 * initializer and afterwards only read by getEventName, which hands ids missing from the table to
 * EventCodes. buildAlarmMessage builds a source prefix from the device and port names, shifts the
 * id for certain model names, adds extra detail for two specific ids and passes the pieces to
 * UpsCommands.formatMessage. The id it last resolved stays in the shared lastEventId field.
 */
package unnamed;

import java.util.HashMap;

/**
 * 生成告警信息
 */

public final class EventMessages {
	/**
	 * Holds the id resolved by the most recent buildAlarmMessage call, including any model offset;
	 * being static, every caller shares and overwrites the same value.
	 */
	public static int lastEventId;
	
	/**
	 * Raw map from Integer event id to the key later passed to UpsCommands.localize; lookups build
	 * a new Integer, which matches because Integer keys compare by value.
	 */
	private static HashMap eventNames;
	
	static {
		// Filled once when the class loads; put replaces any earlier entry with the same id, so
		// the later line of a repeated id would win.
		eventNames = new HashMap();
		eventNames.put(new Integer(16), "EVENT_POWER_FAILURE");
		eventNames.put(new Integer(1), "EVENT_BATTERY_LOW");
		eventNames.put(new Integer(20), "EVENT_SHUTDOWN");
		eventNames.put(new Integer(17), "EVENT_POWER_RESTORE");
		eventNames.put(new Integer(5), "EVENT_COMM_LOST");
		eventNames.put(new Integer(6), "EVENT_COMM_NORMAL");
		eventNames.put(new Integer(4), "EVENT_OVERLOAD");
		eventNames.put(new Integer(318), "EVENT_OUTPUT_NORMAL");
		eventNames.put(new Integer(2), "EVENT_BATTERY_EXHAUST");
		eventNames.put(new Integer(7), "EVENT_BYPASS");
		eventNames.put(new Integer(15), "EVENT_BYPASS_ABNORMAL");
		eventNames.put(new Integer(26), "EVENT_TEST_PASSED");
		eventNames.put(new Integer(45), "EVENT_TEST_FAILED");
		eventNames.put(new Integer(18), "EVENT_MONITOR_BOOT");
		eventNames.put(new Integer(19), "EVENT_AGENTSTOP");
		eventNames.put(new Integer(21), "EVENT_SHUTDOWNBYOTHER");
		eventNames.put(new Integer(22), "EVENT_DAYCLOSE");
		eventNames.put(new Integer(23), "EVENT_WEEKCLOSE");
		eventNames.put(new Integer(24), "EVENT_TESTSTART");
		eventNames.put(new Integer(25), "EVENT_TESTCANCEL");
		eventNames.put(new Integer(27), "EVENT_DAYTESTSTART");
		eventNames.put(new Integer(28), "EVENT_DAYTESTCANCEL");
		eventNames.put(new Integer(29), "EVENT_DAYTESTEND");
		eventNames.put(new Integer(30), "EVENT_MONTHTESTBEGIN");
		eventNames.put(new Integer(31), "EVENT_MONTHTESTCANCEL");
		eventNames.put(new Integer(32), "EVENT_MONTHTESTEND");
		eventNames.put(new Integer(13), "EVENT_LOADHIGH");
		eventNames.put(new Integer(12), "EVENT_LOADUNBANLANCE");
		eventNames.put(new Integer(10), "EVENT_BATNOTENGAGED");
		eventNames.put(new Integer(9), "EVENT_PHASEWRONG");
		eventNames.put(new Integer(11), "EVENT_INTERNALWARN");
		eventNames.put(new Integer(8), "EVENT_BYPASS_NO_OUTPUT");
		eventNames.put(new Integer(14), "EVENT_COVER_OPEN");
		eventNames.put(new Integer(125), "EVENT_SYSTEM_BATTERY_LOW");
		eventNames.put(new Integer(128), "EVENT_SYSTEM_BATTERY_HIGH");
		eventNames.put(new Integer(126), "EVENT_SYSTEM_OVER_TEMPERATURE");
		eventNames.put(new Integer(127), "EVENT_SYSTEM_EPROM_FAIL");
		eventNames.put(new Integer(129), "EVENT_SYSTEM_CANBUS_OFF");
		eventNames.put(new Integer(172), "EVENT_SYSTEM_COMMUNICATION_LOST");
		eventNames.put(new Integer(176), "EVENT_SYSTEM_COMMUNICATION_RESTORE");
		eventNames.put(new Integer(61), "EVENT_INVERTER_FAILURE");
		eventNames.put(new Integer(62), "EVENT_INVERTER_OVERLOADING");
		eventNames.put(new Integer(173), "EVENT_INVERTER_LOST");
		eventNames.put(new Integer(63), "EVENT_INVERTER_FANFAILURE");
		eventNames.put(new Integer(80), "EVENT_INVERTER_EPROMFAILURE");
		eventNames.put(new Integer(64), "EVENT_INVERTER_POWERLIMITTEMP");
		eventNames.put(new Integer(65), "EVENT_INVERTER_INPUTABNORMAL");
		eventNames.put(new Integer(66), "EVENT_INVERTER_LOWVOLTOFF");
		eventNames.put(new Integer(68), "EVENT_INVERTER_BUSOVER");
		eventNames.put(new Integer(69), "EVENT_INVERTER_BUSUNDER");
		eventNames.put(new Integer(70), "EVENT_INVERTER_BUSSOFTFAIL");
		eventNames.put(new Integer(71), "EVENT_INVERTER_OUTPUTSHORT");
		eventNames.put(new Integer(72), "EVENT_INVERTER_VOLTLOW");
		eventNames.put(new Integer(73), "EVENT_INVERTER_VOLTHIGH");
		eventNames.put(new Integer(74), "EVENT_INVERTER_OVERTEMPERATURE");
		eventNames.put(new Integer(75), "EVENT_INVERTER_NEGPOWERPROTECT");
		eventNames.put(new Integer(76), "EVENT_INVERTER_SYNPULSEFAULT");
		eventNames.put(new Integer(77), "EVENT_INVERTER_EPO");
		eventNames.put(new Integer(78), "EVENT_INVERTER_POWERICOVERTEMP");
		eventNames.put(new Integer(79), "EVENT_INVERTER_SOFTFAIL");
		eventNames.put(new Integer(93), "EVENT_STS_BYPASSNOUSE");
		eventNames.put(new Integer(112), "EVENT_STS_OUTPUTABNORMAL");
		eventNames.put(new Integer(174), "EVENT_STS_LOST");
		eventNames.put(new Integer(95), "EVENT_STS_RELAYOPEN");
		eventNames.put(new Integer(96), "EVENT_STS_SR1SHORT");
		eventNames.put(new Integer(97), "EVENT_STS_SR2SHORT");
		eventNames.put(new Integer(98), "EVENT_STS_FAULTMODE");
		eventNames.put(new Integer(99), "EVENT_STS_FANFAILURE");
		eventNames.put(new Integer(100), "EVENT_STS_EPROMFAILURE");
		eventNames.put(new Integer(102), "EVENT_STS_INVERTERNOTUSE");
		eventNames.put(new Integer(103), "EVENT_STS_MAINSNOTUSE");
		eventNames.put(new Integer(104), "EVENT_STS_OUTPUTOVERLOAD");
		eventNames.put(new Integer(105), "EVENT_STS_OUTPUTSHORTCIRCUIT");
		eventNames.put(new Integer(106), "EVENT_STS_INVCAPABLIMIT");
		eventNames.put(new Integer(107), "EVENT_STS_INVERTERBYPASS");
		eventNames.put(new Integer(108), "EVENT_STS_OVERTEMPERATURE");
		eventNames.put(new Integer(109), "EVENT_STS_MBSABNORMAL");
		eventNames.put(new Integer(110), "EVENT_STS_CONTROLPOWERFAIL");
		eventNames.put(new Integer(157), "EVENT_RECTIFIER_OVERVOLT");
		eventNames.put(new Integer(158), "EVENT_RECTIFIER_OVERTEMPERATURE");
		eventNames.put(new Integer(159), "EVENT_RECTIFIER_FUSEBROKEN");
		eventNames.put(new Integer(160), "EVENT_RECTIFIER_PROTECTION");
		eventNames.put(new Integer(161), "EVENT_RECTIFIER_FANFAILURE");
		eventNames.put(new Integer(162), "EVENT_RECTIFIER_EPROMFAILURE");
		eventNames.put(new Integer(163), "EVENT_RECTIFIER_ACPOWERLIMIT");
		eventNames.put(new Integer(164), "EVENT_RECTIFIER_POWERLIMITTEMP");
		eventNames.put(new Integer(165), "EVENT_RECTIFIER_ACFAULT");
		eventNames.put(new Integer(175), "EVENT_RECTIFIER_LOST");
		eventNames.put(new Integer(87), "EVENT_INVERTER_OUTPUT");
		eventNames.put(new Integer(86), "EVENT_INVERTER_MAINTENANCEBYPASS");
		eventNames.put(new Integer(85), "EVENT_INVERTER_MAINSUNAVAILABLE");
		eventNames.put(new Integer(84), "EVENT_INVERTER_HARDWAREDETECTIONERROR");
		eventNames.put(new Integer(83), "EVENT_INVERTER_BACKFEEDRELAYOPEN");
		eventNames.put(new Integer(82), "EVENT_INVERTER_MBSPOSITIONERROR");
		eventNames.put(new Integer(81), "EVENT_INVERTER_BYPASSSCRSHORT");

		eventNames.put(new Integer(190), "EVENT_BUZZER_SILENCE");
		eventNames.put(new Integer(177), "EVENT_S1_VOLT_OUT");
		eventNames.put(new Integer(178), "EVENT_S1_FREQ_OUT");
		eventNames.put(new Integer(179), "EVENT_S1_UNSTABLE");
		eventNames.put(new Integer(180), "EVENT_S2_VOLT_OUT");
		eventNames.put(new Integer(181), "EVENT_S2_FREQ_OUT");
		eventNames.put(new Integer(182), "EVENT_S2_UNSTABLE");
		eventNames.put(new Integer(183), "EVENT_OVERLOAD_ALARM");
		eventNames.put(new Integer(184), "EVENT_OVER_CURRENT");
		eventNames.put(new Integer(185), "EVENT_EPO_ACTIVE");
		eventNames.put(new Integer(186), "EVENT_OVERLOAD_FAULT");
		eventNames.put(new Integer(187), "EVENT_STICK_FAULT");
		eventNames.put(new Integer(188), "EVENT_OVER_TEMP");
		eventNames.put(new Integer(189), "EVENT_NO_OUT");
	}
	
	/**
	 * Returns "" when the name for the final id localizes to null or an empty string, otherwise
	 * whatever formatMessage produces. sPort and sUPS must be non-null, since equals and indexOf
	 * are called on them directly. moduleIndex has two uses: a module number in the prefix when
	 * nID is 3, and a duration for formatDuration when the resolved id is 0xd3.
	 */
	public static String buildAlarmMessage(int nID, String sPort, String sUPS, String sFaultCode, int moduleIndex) {
		String strReturn = "";
		String tmpString = "";
		// Stored before the model offset is added and then changed in place, so after the call it
		// holds the shifted id.
		lastEventId = nID;
		// Either name being empty drops the whole source prefix, but the message is still built,
		// with an empty prefix.
		if (sPort.equals("") || sUPS.equals("")) 
			tmpString = "";
		else {
			// This test uses the unshifted nID, while the fault-code test below uses the shifted
			// lastEventId, so for a TPS or MATRIX name an id of 3 (becoming 63) gets the module
			// prefix but not the fault code.
			if((nID == 0x3) && (moduleIndex > 0)) {
				// Example: sUPS "UPS1", moduleIndex 2, sPort "COM1" gives "UPS1" + localized
				// ModuleName + "2" + localized EVENT_UPSINPORT + "COM1".
				tmpString = sUPS + UpsCommands.localize("ModuleName");
				tmpString += String.valueOf(moduleIndex);
				tmpString += UpsCommands.localize("EVENT_UPSINPORT");
				tmpString += sPort;
			}
			else {
				tmpString = sUPS + UpsCommands.localize("EVENT_UPSINPORT");
				tmpString += sPort;
			}
		}
		
		// TPS and MATRIX models use event ids shifted by 60
		if ((sUPS.indexOf("TPS") != -1) || (sUPS.indexOf("MATRIX") != -1)) 
			lastEventId += 60;
		String s1;
		// Example: nID 5 with a sUPS containing "TPS" becomes 65, which the table maps to
		// EVENT_INVERTER_INPUTABNORMAL; the same nID on any other model maps to EVENT_COMM_LOST.
		if (((s1 = UpsCommands.localize(getEventName(lastEventId))) != null) && (!s1.equals(""))) {
			if (lastEventId == 0x3) {
				// A null or empty fault code leaves the event name without the bracketed suffix.
				if ((sFaultCode != null) && (!sFaultCode.equals(""))) {
					s1 += "(";
					s1 += UpsCommands.localize("Warning_faultcode");
					s1 += sFaultCode;
					s1 += ")";
				}
			} else if (lastEventId == 0xd3) {
				// Here moduleIndex is read as a duration and rendered by
				// AppDirectory.formatDuration, not as a module number.
				s1 += "(" + UpsCommands.localize("actual.testtime") + ":" + 
										AppDirectory.formatDuration(moduleIndex) + ")";
			}
			strReturn = UpsCommands.formatMessage(s1, tmpString, UpsCommands.localize("UPS_NAME"));
		}
		return strReturn;
	}

	/**
	 * Ids absent from the local table go to EventCodes.getEventName, so this table takes
	 * precedence for every id it contains.
	 */
	public static String getEventName(int evId) {
		String key = (String) eventNames.get(new Integer(evId));
		if ( key == null )
			return EventCodes.getEventName(evId);
		
		return key;
	}
	
	/**
	 * Same lookup as getEventName followed by localization; unlike buildAlarmMessage it adds no
	 * model offset and leaves lastEventId untouched.
	 */
	public static String getLocalizedEventName(int eventId) {
		return UpsCommands.localize(getEventName(eventId));
	}
}
