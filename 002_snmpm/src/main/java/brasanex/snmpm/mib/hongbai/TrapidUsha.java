package brasanex.snmpm.mib.hongbai;

import java.util.HashMap;
import java.util.Map;

import brasanex.event.ConstTrap;
import brasanex.snmpm.mib.Specific2Trapid;

/**
 * Maps the specific number of a trap of this vendor's MIB to an internal event id. The code does
 * not give the numbers; they are laid out here one per event.
 */
public class TrapidUsha implements ConstTrap, Specific2Trapid {

    public static final Integer ushaPowerFail = new Integer(1);
    public static final Integer ushaPowerRestored = new Integer(2);
    public static final Integer ushaUpsOnBattery = new Integer(3);
    public static final Integer ushaLowBattery = new Integer(4);
    public static final Integer ushaUpsTemperatureHigh = new Integer(5);
    public static final Integer ushaUpsFailed = new Integer(6);
    public static final Integer ushaUpsOverloadWarning = new Integer(7);
    public static final Integer ushaBypassOn = new Integer(8);
    public static final Integer ushaUpsBypassAbnormal = new Integer(9);
    public static final Integer ushaUpsChargerfault = new Integer(10);
    public static final Integer ushaUpsTurnedOff = new Integer(11);
    public static final Integer ushaUpsFanLock = new Integer(12);
    public static final Integer ushaCommunicationLost = new Integer(13);
    public static final Integer ushaTestInProgress = new Integer(14);
    public static final Integer ushaTestOver = new Integer(15);

    private static Map map = new HashMap();

    static {
        map.put(ushaPowerFail, ID_ushaPowerFail);
        map.put(ushaPowerRestored, ID_ushaPowerRestored);
        map.put(ushaUpsOnBattery, ID_ushaUpsOnBattery);
        map.put(ushaLowBattery, ID_ushaLowBattery);
        map.put(ushaUpsTemperatureHigh, ID_ushaUpsTemperatureHigh);
        map.put(ushaUpsFailed, ID_ushaUpsFailed);
        map.put(ushaUpsOverloadWarning, ID_ushaUpsOverloadWarning);
        map.put(ushaBypassOn, ID_ushaBypassOn);
        map.put(ushaUpsBypassAbnormal, ID_ushaUpsBypassAbnormal);
        map.put(ushaUpsChargerfault, ID_ushaUpsChargerfault);
        map.put(ushaUpsTurnedOff, ID_ushaUpsTurnedOff);
        map.put(ushaUpsFanLock, ID_ushaUpsFanLock);
        map.put(ushaCommunicationLost, ID_ushaCommunicationLost);
        map.put(ushaTestInProgress, ID_ushaTestInProgress);
        map.put(ushaTestOver, ID_ushaTestOver);
    }

    /**
     * Returns null for a null key or an unmapped number.
     */
    public Integer getTrapid(Integer specific) {
        if (specific == null)
            return null;
        return (Integer) map.get(specific);
    }
}
