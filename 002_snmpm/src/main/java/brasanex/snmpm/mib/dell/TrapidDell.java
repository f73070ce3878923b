package brasanex.snmpm.mib.dell;

import java.util.HashMap;
import java.util.Map;

import brasanex.event.ConstTrap;
import brasanex.snmpm.mib.Specific2Trapid;

/**
 * Maps the specific number of a Dell trap, which is also an entry of the Dell alarm string, to an
 * internal event id. Odd numbers raise a condition and are the ones the alarm string lists; the
 * even ones are single traps. The code names only some numbers (AC failure is 11, 13, 15 and 47);
 * the others are laid out here in that pattern.
 */
public class TrapidDell implements ConstTrap, Specific2Trapid {

    public static final Integer CommunicationLost = new Integer(1);
    public static final Integer CommunicationRestored = new Integer(2);
    public static final Integer OnBattery = new Integer(11);
    public static final Integer LowBattery = new Integer(13);
    public static final Integer BatteryDepleted = new Integer(15);
    public static final Integer Overload = new Integer(17);
    public static final Integer TemperatureHigh = new Integer(19);
    public static final Integer UpsOnBypass = new Integer(21);
    public static final Integer OnManualBypass = new Integer(23);
    public static final Integer ToBypassCommand = new Integer(24);
    public static final Integer BypassAbnormal = new Integer(25);
    public static final Integer UpsFailed = new Integer(27);
    public static final Integer ChargerFault = new Integer(29);
    public static final Integer FanFailure = new Integer(31);
    public static final Integer OutputOff = new Integer(33);
    public static final Integer UpsTurnedOff = new Integer(35);
    public static final Integer TestInProgress = new Integer(37);
    public static final Integer TestCompleted = new Integer(38);
    public static final Integer ABMOn = new Integer(39);
    public static final Integer ShutdownImminent = new Integer(47);

    /**
     * Communication restored has no event of its own and is not mapped.
     */
    private static Map map = new HashMap();

    static {
        map.put(CommunicationLost, ID_ushaCommunicationLost);
        map.put(OnBattery, ID_ushaUpsOnBattery);
        map.put(LowBattery, ID_ushaLowBattery);
        map.put(BatteryDepleted, ID_eventBatteryDepleted);
        map.put(Overload, ID_ushaUpsOverloadWarning);
        map.put(TemperatureHigh, ID_ushaUpsTemperatureHigh);
        map.put(UpsOnBypass, ID_ushaBypassOn);
        map.put(OnManualBypass, ID_ushaBypassOn);
        map.put(ToBypassCommand, ID_ushaBypassOn);
        map.put(BypassAbnormal, ID_ushaUpsBypassAbnormal);
        map.put(UpsFailed, ID_ushaUpsFailed);
        map.put(ChargerFault, ID_ushaUpsChargerfault);
        map.put(FanFailure, ID_ushaUpsFanLock);
        map.put(OutputOff, ID_upsOutputOff);
        map.put(UpsTurnedOff, ID_ushaUpsTurnedOff);
        map.put(TestInProgress, ID_ushaTestInProgress);
        map.put(TestCompleted, ID_ushaTestOver);
        map.put(ABMOn, ID_dellABMOn);
        map.put(ShutdownImminent, ID_dellShutdownImminent);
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
