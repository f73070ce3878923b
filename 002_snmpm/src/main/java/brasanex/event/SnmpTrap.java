package brasanex.event;

import java.util.HashMap;
import java.util.Map;

/**
 * The table of events: event id to label and related event. An alarm's related event is the one
 * that ends it, such as power restored for power fail; the test in progress ends with test over.
 * On battery is not ended by one code alone, as other codes can still tell of the power failure;
 * power restored names it as the other alarm it ends.
 */
public final class SnmpTrap implements ConstTrap {
    private static Map items = new HashMap();

    static {
        add(ID_ushaPowerFail, "Power failure", ID_ushaPowerRestored);
        add(ID_ushaPowerRestored, "Power restored", ID_ushaUpsOnBattery);
        add(ID_ushaUpsOnBattery, "UPS on battery", null);
        add(ID_ushaLowBattery, "Battery low", null);
        add(ID_eventBatteryDepleted, "Battery depleted", null);
        add(ID_ushaUpsTemperatureHigh, "UPS temperature high", null);
        add(ID_ushaUpsFailed, "UPS failed", null);
        add(ID_ushaUpsOverloadWarning, "UPS overload", null);
        add(ID_ushaBypassOn, "UPS on bypass", null);
        add(ID_ushaUpsBypassAbnormal, "Bypass abnormal", null);
        add(ID_ushaUpsChargerfault, "Charger fault", null);
        add(ID_upsOutputOff, "UPS output off", null);
        add(ID_ushaUpsTurnedOff, "UPS turned off", null);
        add(ID_ushaUpsFanLock, "UPS fan failure", null);
        add(ID_ushaCommunicationLost, "Communication lost", null);
        add(ID_ushaTestInProgress, "Battery test in progress", ID_ushaTestOver);
        add(ID_ushaTestOver, "Battery test over", null);
        add(ID_dellShutdownImminent, "UPS shutdown imminent", null);
        add(ID_dellABMOn, "Advanced battery management", null);
    }

    private SnmpTrap() {}

    private static void add(Integer id, String label, Integer relateid) {
        items.put(id, new TrapItem(id, label, relateid));
    }

    /**
     * The event of this id, or null for an unknown or null id.
     */
    public static TrapItem getItem(Integer id) {
        return (TrapItem) items.get(id);
    }
}
