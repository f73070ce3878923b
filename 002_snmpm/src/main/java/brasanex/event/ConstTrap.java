package brasanex.event;

/**
 * Event ids of UPS traps and alarms, shared by every vendor. The ids are compared both with
 * equals and with ==, so each one is a single shared Integer.
 */
public interface ConstTrap {
    Integer ID_ushaPowerFail = new Integer(1);
    Integer ID_ushaPowerRestored = new Integer(2);
    Integer ID_ushaUpsOnBattery = new Integer(3);
    Integer ID_ushaLowBattery = new Integer(4);
    Integer ID_eventBatteryDepleted = new Integer(5);
    Integer ID_ushaUpsTemperatureHigh = new Integer(6);
    Integer ID_ushaUpsFailed = new Integer(7);
    Integer ID_ushaUpsOverloadWarning = new Integer(8);
    Integer ID_ushaBypassOn = new Integer(9);
    Integer ID_ushaUpsBypassAbnormal = new Integer(10);
    Integer ID_ushaUpsChargerfault = new Integer(11);
    Integer ID_upsOutputOff = new Integer(12);
    Integer ID_ushaUpsTurnedOff = new Integer(13);
    Integer ID_ushaUpsFanLock = new Integer(14);
    Integer ID_ushaCommunicationLost = new Integer(15);
    Integer ID_ushaTestInProgress = new Integer(16);
    Integer ID_ushaTestOver = new Integer(17);
    Integer ID_dellShutdownImminent = new Integer(18);
    Integer ID_dellABMOn = new Integer(19);
}
