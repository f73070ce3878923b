/*
 * Maps the integer event codes a UPS could send to symbolic names, held in one static table that
 * the class initializer fills once when the class loads. getEventName turns a code into its name,
 * with an empty string standing for any code the table lacks, and getEventIds gives the set of
 * every code the table holds. No method of this class writes to the table after loading, so
 * callers only read it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Set;

/**
 * A class containing the list of event codes and their names
 * that a UPS could send.
 */
public final class EventCodes
{
    /**
     * Keys are Integer objects and values are String names; because the HashMap is raw,
     * getEventName must cast each value it returns.
     */
    private static HashMap eventNames;

    static {
        // Entries need not go in numeric order, since a HashMap keeps no order; each code is put
        // once here, and a second put of the same code would replace the earlier name.
        eventNames = new HashMap();
        eventNames.put(new Integer(   1), "EP_BatteryLow");
        eventNames.put(new Integer(   2), "EP_BatteryExhaust");
        eventNames.put(new Integer(   3), "EP_UPSFail");
        eventNames.put(new Integer(   4), "EP_OutputOverload");
        eventNames.put(new Integer(   5), "EP_CommLost");
        // Code 16 sits among lower codes only in this listing; lookups go by value, so
        // getEventName(16) still gives "EP_ACFail".
        eventNames.put(new Integer(  16), "EP_ACFail");
        eventNames.put(new Integer(   7), "EP_OnBypass");
        eventNames.put(new Integer(   8), "EP_RC_BYPASS_NO_OUTPUT");
        eventNames.put(new Integer(  45), "EP_SelfTestFail");
        eventNames.put(new Integer(   9), "EP_PhaseWrong");
        eventNames.put(new Integer(  10), "EP_BatNotEngaged");
        eventNames.put(new Integer(  12), "EP_LoadUnbalance");
        eventNames.put(new Integer(  13), "EP_LoadTooHigh");
        eventNames.put(new Integer(  11), "EP_InternalWarn");
        eventNames.put(new Integer(  14), "EP_RC_COVER_OPEN");
        eventNames.put(new Integer(  15), "EP_BypassAbnormal");
        eventNames.put(new Integer(  33), "Warning_EpoActive");
        eventNames.put(new Integer(  34), "Warning_ModuleUnLock");
        eventNames.put(new Integer(  35), "Warning_IPNLoss");
        eventNames.put(new Integer(  36), "Warning_LinePhaseErr");
        eventNames.put(new Integer(  44), "EP_Contrary");
        eventNames.put(new Integer(  37), "Warning_OverChg");
        eventNames.put(new Integer(  38), "Warning_BatReverse");
        eventNames.put(new Integer(  39), "Warning_FanLock");
        eventNames.put(new Integer(  40), "Warning_ChgFail");
        eventNames.put(new Integer(  41), "Warning_ErrorLocation");
        eventNames.put(new Integer(  42), "Warning_TurnOnAbnormal");
        eventNames.put(new Integer(  43), "Warning_RedundantLoss");
        eventNames.put(new Integer(  52), "Warning_ModuleHotSwapActive");
        eventNames.put(new Integer(  53), "Warning_BatteryInform");
        eventNames.put(new Integer(  54), "Warning_InspectionInform");
        eventNames.put(new Integer(  57), "Warning_GuaranteeInform");
        eventNames.put(new Integer(  49), "Warning_TempLow");
        eventNames.put(new Integer(  50), "Warning_TempHigh");
        eventNames.put(new Integer(  51), "Warning_BatOverTemp");
        eventNames.put(new Integer(  58), "Warning_FanMaintInform");
        eventNames.put(new Integer(  55), "Warning_BusCapMainInform");
        eventNames.put(new Integer(  56), "Warning_SysOverCapacity");
        // Only the odd codes 301 to 311 are added here; the even codes in that range follow
        // further down.
        eventNames.put(new Integer( 301), "EP_EMDTempHigh");
        eventNames.put(new Integer( 303), "EP_EMDTempLow");
        eventNames.put(new Integer( 305), "EP_EMDHumHigh");
        eventNames.put(new Integer( 307), "EP_EMDHumLow");
        eventNames.put(new Integer( 309), "EP_EMDAlarm1Active");
        eventNames.put(new Integer( 311), "EP_EMDAlarm2Active");
        eventNames.put(new Integer(  17), "EP_ACRestore");
        eventNames.put(new Integer(   6), "EVENT_COMM_NORMAL");
        eventNames.put(new Integer(  18), "EP_AgentStart");
        eventNames.put(new Integer(  19), "EP_AgentStop");
        eventNames.put(new Integer(  20), "EP_SystemBeShutdown");
        eventNames.put(new Integer(  21), "EP_SystemBeShutdownByOtherAgent");
        eventNames.put(new Integer(  22), "EP_DayClose");
        eventNames.put(new Integer(  23), "EP_WeekClose");
        eventNames.put(new Integer(  24), "EP_SelfTestStart");
        eventNames.put(new Integer(  25), "EP_SelfTestCancel");
        eventNames.put(new Integer(  26), "EP_SelfTestEnd");
        eventNames.put(new Integer(  27), "EP_DayTestStart");
        eventNames.put(new Integer(  28), "EP_DayTestCancel");
        eventNames.put(new Integer(  29), "EP_DayTestEnd");
        eventNames.put(new Integer(  30), "EP_MonthTestStart");
        eventNames.put(new Integer(  31), "EP_MonthTestCancel");
        eventNames.put(new Integer(  32), "EP_MonthTestEnd");
        eventNames.put(new Integer( 302), "EP_EMDTempNotHigh");
        eventNames.put(new Integer( 304), "EP_EMDTempNotLow");
        eventNames.put(new Integer( 306), "EP_EMDHumNotHigh");
        eventNames.put(new Integer( 308), "EP_EMDHumNotLow");
        eventNames.put(new Integer( 310), "EP_EMDAlarm1Inactive");
        eventNames.put(new Integer( 312), "EP_EMDAlarm2Inactive");
        eventNames.put(new Integer( 313), "EP_RC_LoadOverLimit");
        eventNames.put(new Integer( 314), "EP_RC_LoadNotOverLimit");
        eventNames.put(new Integer( 315), "EP_RC_TempOverLimit");
        eventNames.put(new Integer( 316), "EP_RC_TempNotOverLimit");
        // Codes 203 to 211 are added out of order; 200 to 202 and 46 to 48, among others, have no
        // entry, so their name comes back as an empty string.
        eventNames.put(new Integer( 205), "MSG_SHORTCIRCUIT");
        eventNames.put(new Integer( 206), "EP_RC_ReplaceBattery");
        eventNames.put(new Integer( 203), "MSG_INVERTEROVERVOLTAGE");
        eventNames.put(new Integer( 204), "MSG_INVERTERUNDERVOLTAGE");
        eventNames.put(new Integer( 207), "EP_RC_BelowBatCapacityLimit");
        eventNames.put(new Integer( 208), "EP_RC_BelowBattimeLimit");
        eventNames.put(new Integer( 209), "EP_RC_LoadSegmentTimeExhaust");
        eventNames.put(new Integer( 210), "EP_RC_TestInhibited");
        eventNames.put(new Integer( 211), "EP_RC_TestLowMinTime");
    }

    /**
     * Looks the code up after boxing it; a known code yields its name and an unknown one an empty
     * string, never null, so callers can print the result without a null check.
     */
    public static String getEventName(int epID) {
        // A fresh Integer still finds the stored key because Integer compares and hashes by value,
        // not by identity.
        Object res = eventNames.get(new Integer(epID));
        if (res == null) return "";
        return (String)res;
    }

    /**
     * Returns the map's own key set rather than a copy, so it tracks the table, and removing a
     * code from it would also remove that code's name from getEventName.
     */
    public static Set getEventIds() {
        return eventNames.keySet();
    }
}
