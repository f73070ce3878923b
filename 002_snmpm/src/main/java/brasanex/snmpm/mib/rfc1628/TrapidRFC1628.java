/*
 * Static lookup from UPS MIB alarm numbers 1 to 24 to the program's trap ids, used by
 * MibVendorRFC1628 on ids parsed from trap variables. The map holds 16 of the 24 numbers.
 * getTrapid returns null for a null argument and for each unmapped number: 1, 11, 12, 17, 18, 19,
 * 21 and 22.
 */
package brasanex.snmpm.mib.rfc1628;

import java.util.HashMap;
import java.util.Map;

import brasanex.event.ConstTrap;
import brasanex.snmpm.mib.Specific2Trapid;

public class TrapidRFC1628 implements ConstTrap,Specific2Trapid{
    
    /**
     * The values match the numbers getRFCEventID parses after the alarm prefix; the constants that
     * are left out of the map below have no trap id.
     */
    public static final Integer upsAlarmBatteryBad = new Integer(1);
    public static final Integer upsAlarmOnBattery = new Integer(2);
    public static final Integer upsAlarmLowBattery = new Integer(3);
    public static final Integer upsAlarmDepletedBattery = new Integer(4);
    public static final Integer upsAlarmTempBad = new Integer(5);
    public static final Integer upsAlarmInputBad = new Integer(6);
    public static final Integer upsAlarmOutputBad = new Integer(7);
    public static final Integer upsAlarmOutputOverload = new Integer(8);
    public static final Integer upsAlarmOnBypass = new Integer(9);
    public static final Integer upsAlarmBypassBad = new Integer(10);
    public static final Integer upsAlarmOutputOffAsRequested = new Integer(11);
    public static final Integer upsAlarmUpsOffAsRequested = new Integer(12);
    public static final Integer upsAlarmChargerFailed = new Integer(13);
    public static final Integer upsAlarmUpsOutputOff = new Integer(14);
    public static final Integer upsAlarmUpsSystemOff = new Integer(15);
    public static final Integer upsAlarmFanFailure = new Integer(16);
    public static final Integer upsAlarmFuseFailure = new Integer(17);
    public static final Integer upsAlarmGeneralFault = new Integer(18);
    public static final Integer upsAlarmDiagnosticTestFailed = new Integer(19);
    public static final Integer upsAlarmCommunicationsLost = new Integer(20);
    public static final Integer upsAlarmAwaitingPower = new Integer(21);
    public static final Integer upsAlarmShutdownPending = new Integer(22);
    public static final Integer upsAlarmShutdownImminent = new Integer(23);
    public static final Integer upsAlarmTestInProgress = new Integer(24);   
    
    /**
     * Filled once by the static block and only read afterwards. Keys are Integer, so any Integer
     * with the same value finds the entry.
     */
    private static Map map=new HashMap();
    
    static{
        // Alarm 2 maps to the same on-battery id that getEvent uses for specific trap 1.
        map.put(upsAlarmOnBattery, ID_ushaUpsOnBattery);
        map.put(upsAlarmLowBattery,ID_ushaLowBattery);
        map.put(upsAlarmDepletedBattery,ID_eventBatteryDepleted);
        map.put(upsAlarmTempBad,ID_ushaUpsTemperatureHigh);
        map.put(upsAlarmInputBad,ID_ushaPowerFail);
        map.put(upsAlarmOutputBad,ID_ushaUpsFailed);
        map.put(upsAlarmOutputOverload,ID_ushaUpsOverloadWarning);
        map.put(upsAlarmOnBypass,ID_ushaBypassOn);
        map.put(upsAlarmBypassBad,ID_ushaUpsBypassAbnormal);
        map.put(upsAlarmChargerFailed,ID_ushaUpsChargerfault);
        map.put(upsAlarmUpsOutputOff,ID_upsOutputOff);
        map.put(upsAlarmUpsSystemOff,ID_ushaUpsTurnedOff);
        map.put(upsAlarmFanFailure,ID_ushaUpsFanLock);
        map.put(upsAlarmCommunicationsLost,ID_ushaCommunicationLost);
        
        map.put(upsAlarmShutdownImminent,ID_dellShutdownImminent);
        map.put(upsAlarmTestInProgress,ID_ushaTestInProgress);
    }
    
    /**
     * A plain map lookup, e.g. 3 gives ID_ushaLowBattery and 1 gives null.
     */
    public Integer getTrapid(Integer usha){
        if(usha==null)
            return null;
        else
            return (Integer)map.get(usha);
    }       
}
