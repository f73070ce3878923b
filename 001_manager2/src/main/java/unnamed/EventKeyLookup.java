package unnamed;

import java.util.HashMap;

/**
 * Maps single-bit status flags to resource keys; each key is a power of two.
 */
public final class EventKeyLookup {
    public static final HashMap eventKeyMap = new HashMap();

    static {
        eventKeyMap.put(new Integer(1), "MainLayout5UPSStatus4");
        eventKeyMap.put(new Integer(2), "Dialog_Status_BatLow");
        eventKeyMap.put(new Integer(4), "Dialog_Status_Overload");
        eventKeyMap.put(new Integer(8), "StatusUpsOutputOff");
        eventKeyMap.put(new Integer(16), "Dialog_Status_CommLost");
        eventKeyMap.put(new Integer(32), "Dialog_Status_ACFail");
        eventKeyMap.put(new Integer(64), "Dialog_Status_Bypass");
        eventKeyMap.put(new Integer(128), "EP_RC_COVER_OPEN");
        eventKeyMap.put(new Integer(256), "MainLayout2AVRMode");
        eventKeyMap.put(new Integer(512), "MainLayout5UPSStatus5");
        eventKeyMap.put(new Integer(1024), "EP_PhaseWrong");
        eventKeyMap.put(new Integer(2048), "EP_BatNotEngaged");
        eventKeyMap.put(new Integer(4096), "EP_LoadTooHigh");
        eventKeyMap.put(new Integer(8192), "EP_LoadUnbalance");
        eventKeyMap.put(new Integer(16384), "EP_InternalWarn");
        eventKeyMap.put(new Integer(32768), "EP_RC_BYPASS_NO_OUTPUT");
        eventKeyMap.put(new Integer(65536), "EP_BypassAbnormal");
        // Bit 524288 shares its key with bit 32, so both show the same text.
        eventKeyMap.put(new Integer(524288), "Dialog_Status_ACFail");
        eventKeyMap.put(new Integer(2097152), "Warning_EpoActive");
        eventKeyMap.put(new Integer(4194304), "Warning_ModuleUnLock");
        eventKeyMap.put(new Integer(8388608), "Warning_IPNLoss");
        eventKeyMap.put(new Integer(16777216), "Warning_LinePhaseErr");
        eventKeyMap.put(new Integer(33554432), "Warning_OverChg");
        eventKeyMap.put(new Integer(67108864), "Warning_BatReverse");
        eventKeyMap.put(new Integer(134217728), "Warning_FanLock");
        eventKeyMap.put(new Integer(262144), "EP_Contrary");
        // Integer.MIN_VALUE is the sign bit (bit 31).
        eventKeyMap.put(new Integer(Integer.MIN_VALUE), "UPSStatusNoModule");
        eventKeyMap.put(new Integer(268435456), "Warning_ChgFail");
        eventKeyMap.put(new Integer(536870912), "Warning_ErrorLocation");
        eventKeyMap.put(new Integer(1073741824), "Warning_TurnOnAbnormal");
        eventKeyMap.put(new Integer(1048576), "Warning_RedundantLoss");
    }

    // Resource key for a status bit, or "" when unknown.
    public static String getEventKey(final int epID) {
        // Unknown bits, including a value with several bits set, give an empty string.
        String val = "";
        final Object obj = EventKeyLookup.eventKeyMap.get(new Integer(epID));
        if (obj != null) {
            val = (String) obj;
        }
        return val;
    }
}
