/*
 * Maps a Dell UPS's SNMP data onto the program's device events and readings. The base constructor
 * fills the model and data OID tables through initModel and initData, which mix standard UPS-MIB
 * OIDs with enterprise ones under OID_PREFIX. Events reach a Device in two ways: processTrap turns
 * one trap's specific type into a single event, while processAlarmString takes a comma-separated
 * list of active specifics and sends a full set of present or cleared events. Both paths turn
 * specifics into trap ids through a single shared TrapidDell instance.
 */
package brasanex.snmpm.mib.dell;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;

import java.util.HashSet;
import java.util.Set;

import brasanex.event.ConstTrap;
import brasanex.event.SnmpTrap;
import brasanex.event.TrapItem;
import brasanex.snmp.ConstMibType;
import brasanex.snmp.SnmpTool;
import brasanex.snmpm.api.Device;
import brasanex.snmpm.api.LogFileSnmp;
import brasanex.snmpm.data.ConstSnmpData;
import brasanex.snmpm.data.UpsStatusEx;
import brasanex.snmpm.mib.AbstractVendor;
import brasanex.snmpm.mib.EventItem;
import brasanex.snmpm.mib.OidItem;
import brasanex.snmpm.mib.Specific2Trapid;
import brasanex.tool.Strtool;

/**
 * This class implements the Dell device vendor.
 */
public class MibVendorDell extends AbstractVendor implements ConstSnmpData{

	/**
	 * Also the key MibVendorFactory registers this vendor under, and the base of each enterprise
	 * OID below.
	 */
	public static final String OID_PREFIX = ".1.3.6.1.4.1.674.10902.2"; 
	
    //GET by alarm, relative with dell, not usha:
    private static final String OID_TESTRESULT = OID_PREFIX + ".120.5.2.0";
    /**
     * The same OID is registered as the DATA_ABMSTATUS data item; processTrap reads it from an
     * ABM-on trap's varbinds.
     */
    private static final String OID_ABMSTATUS = OID_PREFIX + ".120.5.1.0"; 

    /**
     * these events are skipped when processing the alarm string.
     */
    private static final Set outsourceEvents = new HashSet();
    static {
            // processAlarmString skips any id in this set.
            outsourceEvents.add(TrapidDell.ABMOn);
    }
    /**
     * The AC FAILURE status
     */
    private static final int[] acFailTrap = {11, 13, 15, 47};
    
    /**
     * In the alarm-string pass, ToBypassCommand escapes the even-id filter and OnManualBypass
     * counts toward UpsOnBypass.
     */
    private static final int TRAPID_ToBypassCommand = TrapidDell.ToBypassCommand;
    private static final int TRAPID_UpsOnBypass = TrapidDell.UpsOnBypass;
    private static final int TRAPID_OnManualBypass = TrapidDell.OnManualBypass;
    
    public static final int TRAPID_CommunicationLost = TrapidDell.CommunicationLost;
    public static final int TRAPID_CommunicationRestored = TrapidDell.CommunicationRestored;
    
    /**
     * OID suffixes, relative to OID_PREFIX, of the newer version items.
     */
    private static String[] newVersionOidSuffix = {
    	".120.4.3.0", 
    	".120.6.5.0",
    	".120.6.6.0"};


    /**
     * Returns the shared array itself, so a change a caller makes to an element is seen by every
     * later caller.
     */
    public static String[] getNewVersionOidSuffix(){
        return newVersionOidSuffix;
    }

    

    /* convert specific to trapid*/
    private Specific2Trapid traps = new TrapidDell();
     
    /**
     * Type byte 4 marks an OCTET STRING value and 2 an INTEGER, as in ASN.1.
     */
    protected void initModel(){
        add(new OidItem(MODEL_MODEL,   ".1.3.6.1.2.1.33.1.1.2.0",  (byte) 4));
        add(new OidItem(MODEL_INLINES, ".1.3.6.1.2.1.33.1.3.2.0", (byte) 2));
        add(new OidItem(MODEL_OUTLINES, ".1.3.6.1.2.1.33.1.4.3.0", (byte) 2));
        add(new OidItem(MODEL_ONOFFLINE, OID_PREFIX + ".120.1.3.0", (byte) 2));
        add(new OidItem(MODEL_VENDOR, OID_PREFIX + ".100.3.0", (byte) 4));
        add(new OidItem(MODEL_UPSVERSION, ".1.3.6.1.2.1.33.1.1.3.0", (byte) 4));
        add(new OidItem(MODEL_SERIALNO, OID_PREFIX + ".120.1.2.0", (byte) 4));
    }
    /**
     * Voltage and temperature reads are multiplied by 10, so a raw 2305 comes back as 23050. The
     * last three items use the OIDs listed in newVersionOidSuffix.
     */
    protected void initData(){
        add(new OidItem(DATA_INVOLTR, ".1.3.6.1.2.1.33.1.3.3.1.3.1", (byte) 2, this.getVoltRate()));
        add(new OidItem(DATA_OUTVOLTR, ".1.3.6.1.2.1.33.1.4.4.1.2.1", (byte) 2, this.getVoltRate()));
        add(new OidItem(DATA_OUTPOWERR, ".1.3.6.1.2.1.33.1.4.4.1.4.1", (byte) 2));
        add(new OidItem(DATA_LOADR, ".1.3.6.1.2.1.33.1.4.4.1.5.1", (byte) 2));
        add(new OidItem(DATA_BATVOLT, ".1.3.6.1.2.1.33.1.2.5.0", (byte) 2));
        add(new OidItem(DATA_INFREQ, ".1.3.6.1.2.1.33.1.3.3.1.2.1", (byte) 2));
        add(new OidItem(DATA_OUTFREQ, ".1.3.6.1.2.1.33.1.4.2.0", (byte) 2));
        add(new OidItem(DATA_TMPTURE, ".1.3.6.1.2.1.33.1.2.7.0", (byte) 2, this.getTempRate()));
        add(new OidItem(DATA_BATTIME, OID_PREFIX + ".120.5.3.0", (byte) 2));
        add(new OidItem(DATA_BATCAPA, ".1.3.6.1.2.1.33.1.2.4.0", (byte) 2));
        add(new OidItem(DATA_OUTCURR, ".1.3.6.1.2.1.33.1.4.4.1.3.1", (byte) 2));
        add(new OidItem(DATA_BATSTATUS, ".1.3.6.1.2.1.33.1.2.1.0", (byte) 2));
        add(new OidItem(DATA_OUTSOURCE, ".1.3.6.1.2.1.33.1.4.1.0", (byte) 2));
        add(new OidItem(DATA_TESTRESULT, OID_TESTRESULT, (byte) 2));
        add(new OidItem(DATA_BATDISCH, ".1.3.6.1.2.1.33.1.2.2.0", (byte) 2));
        add(new OidItem(DATA_INCURR, ".1.3.6.1.2.1.33.1.3.3.1.4.1", (byte) 2));
        add(new OidItem(DATA_BYPASSVOLTR, ".1.3.6.1.2.1.33.1.5.3.1.2.1", (byte) 2));
        add(new OidItem(DATA_BYPASSFREQ, ".1.3.6.1.2.1.33.1.5.1.0", (byte) 2));
        add(new OidItem(DATA_BUSVOLT, OID_PREFIX + ".120.3.1.0", (byte) 2, this.getVoltRate()));
        add(new OidItem(DATA_NBUSVOLT, OID_PREFIX + ".120.3.2.0", (byte) 2, this.getVoltRate()));
        add(new OidItem(DATA_UPSRTC, OID_PREFIX + ".120.4.1.0", (byte) 2));
        add(new OidItem(DATA_OUTVAR, OID_PREFIX + ".120.2.9.0", (byte) 2));
        add(new OidItem(DATA_PRESENT_HDWAT, OID_PREFIX + ".120.2.1.0", (byte) 2));
        add(new OidItem(DATA_PEAK_HDWAT, OID_PREFIX + ".120.2.2.0", (byte) 2));
        add(new OidItem(DATA_PEAK_HDTIME, OID_PREFIX + ".120.2.3.0", (byte) 2));
        add(new OidItem(DATA_PEAK_CSWAT, OID_PREFIX + ".120.2.4.0", (byte) 2));
        add(new OidItem(DATA_PEAK_CSTIME, OID_PREFIX + ".120.2.5.0", (byte) 2));
        add(new OidItem(DATA_PRESENT_CSKWH, OID_PREFIX + ".120.2.6.0", (byte) 2, this.getKwhRate()));
        add(new OidItem(DATA_CUMUKWH, OID_PREFIX + ".120.2.7.0", (byte) 2, this.getKwhRate()));
        add(new OidItem(DATA_CUMUTIME, OID_PREFIX + ".120.2.8.0", (byte) 2));
        
        add(new OidItem(DATA_ALARMSTATUS, OID_PREFIX + ".120.4.2.0", (byte) 2));
        add(new OidItem(DATA_ABMSTATUS, OID_PREFIX + ".120.5.1.0", (byte) 2));
        add(new OidItem(DATA_ONDELAY, ".1.3.6.1.2.1.33.1.8.3.0", (byte) 2));
        add(new OidItem(DATA_OFFDELAY, ".1.3.6.1.2.1.33.1.8.2.0", (byte) 2));
        add(new OidItem(DATA_SECONDT, OID_PREFIX + ".120.4.3.0", (byte) 2));
        add(new OidItem(DATA_SECOND1, OID_PREFIX + ".120.6.5.0", (byte) 2));
        add(new OidItem(DATA_SECOND2, OID_PREFIX + ".120.6.6.0", (byte) 2));
    }
    /** voltage/RATE.*/
    private double getVoltRate(){
        // OidItem.getInteger multiplies the raw value by this rate; it does not divide by it.
        return 10.0;
    }
    /** temptrue/RATE.*/
    private double getTempRate(){
        return 10.0;
    }
    /** bat runtime/RATE.*/
    private double getBattimeRate(){
            return 60.0;
    }
    
   private double getKwhRate(){
           return 1.0;
   }

    
    
    
    
    public String getKeyoid(){
        return OID_PREFIX;
    }

    public Integer getType(){
        return ConstMibType.VENDOR_DELL;
    }

    /**
     * get trapid, status.
     */
    public void processTrap(Device device, SnmpPDU pdu){
        // A specific that TrapidDell does not map makes getEvent return null, and the trap is
        // dropped.
        Integer specific = new Integer(pdu.getSpecificType());
        LogFileSnmp.getInstance().debug("MibVendorDell : processTrap() : trap event specific=" + specific);
        EventItem evItem = getEvent(specific);
        if(evItem == null)return;
        // Only ABM-on and test-over take their status from the trap's varbinds; every other trap
        // keeps status 0.
        int status = 0;
        Integer trapid = evItem.getTrapid();
        if(trapid.equals(ConstTrap.ID_dellABMOn)){
            status = getInt(pdu, new SnmpOID(OID_ABMSTATUS));
        }else if(trapid.equals(ConstTrap.ID_ushaTestOver)){
            status = getInt(pdu, new SnmpOID(OID_TESTRESULT));
        }
        evItem.setStatus(status);
        device.processEvent(evItem);
    }
    /**
     * get the SnmpOID value.
     * @param pdu
     * @param oid
     * @return
     */
     private int getInt(SnmpPDU pdu, SnmpOID oid){
        // A null from SnmpTool becomes 0, so a missing value looks the same as a real 0.
        Integer value = SnmpTool.getInteger(pdu, oid);
        if(value == null)return 0;
         return value.intValue();
     }
    
     /**
      * raise power fail if any AC failure specific is present, else power restored.
      */
     private void processACFail(Device device, int[] specifics){
         // Every call sends exactly one of power-fail or power-restored. For example, specifics
         // {5, 13} contain 13 from acFailTrap, so power fail is sent, while an empty array sends
         // power restored.
         boolean acFail = false; // has ac fail events
         for(int i = 0; i < specifics.length; i++){
             for(int j = 0; j < acFailTrap.length; j++){
                 if(specifics[i] == acFailTrap[j]){
                     acFail = true;
                     break;
                 }
             }
         }
         if(acFail){
             device.processEvent(new EventItem(ConstTrap.ID_ushaPowerFail));
         }else{
             device.processEvent(new EventItem(ConstTrap.ID_ushaPowerRestored));
         }
     }
     
    /**
     * get trapid, status.
     */
    public void processAlarmString(Device device, String alarmStatus, UpsStatusEx status) {
        // A null string sends nothing, not even power restored.
        if(alarmStatus == null)return;
            String[] str_specifics = Strtool.split(alarmStatus, ",");
            
            int[] specifics = new int[str_specifics.length];
            // An entry that Integer.valueOf rejects, such as " 12" with a leading space, stays 0,
            // and 0 matches no id in the 1 to 97 loop.
            for(int s = 0; s < str_specifics.length; s ++){
            	specifics[s] = 0;
            	try{
            		Integer specific = Integer.valueOf(str_specifics[s]);
            		specifics[s] = specific;
            	}catch(Exception e){}
            }
            
            // The AC result is sent before any per-id event.
            processACFail(device, specifics);
            
            // Every kept id from 1 to 97 sends either its own event, when listed, or its trap
            // item's related event, so each pass reports a full state.
            for(int dellTrapid = 1; dellTrapid <= 97; dellTrapid ++){
                // For example, 4 is skipped unless it equals ToBypassCommand, while 5 is checked.
                if((dellTrapid % 2 == 0) && (dellTrapid != TRAPID_ToBypassCommand)){
                    continue;
                }
                if(dellTrapid == TRAPID_CommunicationLost || 
                        dellTrapid == TRAPID_CommunicationRestored){
                    continue;
                }
                if(outsourceEvents.contains(new Integer(dellTrapid))){
                    continue;
                }
                boolean haveEvent = false;//initialize
                
                int j = 0;
                for(j = 0; j < specifics.length; j++){
                    if(dellTrapid == specifics[j]){
                        haveEvent = true;
                        break;
                    }
                }
                // When the string lacks UpsOnBypass but holds OnManualBypass, UpsOnBypass is still
                // treated as present.
                if(dellTrapid == TRAPID_UpsOnBypass && !haveEvent){
                    /* UPS Is Bypass*/
                    for(j = 0; j < specifics.length; j++){
                        if(TRAPID_OnManualBypass == specifics[j]){
                            haveEvent = true;
                            break; //  has event
                        }
                    }
                }
                
                Integer specific = new Integer(dellTrapid);
                
                if(haveEvent){
                    EventItem evItem = getEvent(specific);
                    if(evItem != null){
                        device.processEvent(evItem);
                    }
                }else{
                    // An id with no mapping or no registered trap item sends nothing; for
                    // test-over, the status comes from the polled test result rather than from a
                    // trap.
                    Integer trapid = traps.getTrapid(specific);
                    if(trapid == null)continue;
                    TrapItem trapItem = SnmpTrap.getItem(trapid);
                    if(trapItem == null)continue;
                    Integer relateid = trapItem.getRelateid();
                    EventItem event = new EventItem(relateid);
                    if(ConstTrap.ID_ushaTestOver.equals(relateid)){
                        event.setStatus(status.getTestresult());
                    }
                    device.processEvent(event);
                }
            }
    }
    /**
     * @param specific
     * @return
     */
    private EventItem getEvent(Integer specific) {
        // Returns null for an unmapped specific; otherwise the event carries the current time and
        // status 0.
        Integer trapid = traps.getTrapid(specific);
        if(trapid == null)return null;
        return new EventItem(trapid);
    }
}
