/*
 * Maps the standard UPS MIB subtree to the program's model and data keys, and turns UPS traps into
 * EventItem objects for a Device. initModel and initData register OidItem entries through add;
 * addIn and addOut first tag phase entries with line type 1 or 2, and some entries carry a rate
 * from the get...Rate helpers. initData also appends phase, battery and current OIDs to the static
 * mandatoryOids list. processTrap builds an event from the trap's specific type; for other types
 * it reads an alarm number from a variable bound under EVENTID_PREFIX and translates it through
 * TrapidRFC1628.
 */
package brasanex.snmpm.mib.rfc1628;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.util.ArrayList;
import java.util.List;

import brasanex.event.ConstTrap;
import brasanex.event.SnmpTrap;
import brasanex.event.TrapItem;
import brasanex.snmp.ConstMibType;
import brasanex.snmp.SnmpTool;
import brasanex.snmpm.api.Device;
import brasanex.snmpm.data.ConstSnmpData;
import brasanex.snmpm.data.UpsStatusEx;
import brasanex.snmpm.mib.AbstractVendor;
import brasanex.snmpm.mib.EventItem;
import brasanex.snmpm.mib.OidItem;
import brasanex.snmpm.mib.Specific2Trapid;
import brasanex.tool.Strtool;

/**
 * RFC-1628
 */
public class MibVendorRFC1628 extends AbstractVendor implements ConstSnmpData{
    /**
     * Same OID that initData registers for DATA_TESTRESULT; getEvent reads it from the trap's
     * variables to fill the event status.
     */
    private static final String OID_TESTRESULT=".1.3.6.1.2.1.33.1.7.3.0";

    /**
     * Specific trap numbers compared with pdu.getSpecificType() in getEvent; any other value takes
     * the alarm-number path.
     */
    private static final int TRAP_upsTrapOnBattery=1;
    private static final int TRAP_upsTrapTestCompleted=2;
    private static final int TRAP_upsTrapAlarmEntryAdded=3;
    
    /**
     * A bound value must start with this prefix for getRFCEventID to accept it, and the rest is
     * parsed as the alarm number, e.g. ".1.3.6.1.2.1.33.1.6.3.3" gives 3.
     */
    private static final String EVENTID_PREFIX=".1.3.6.1.2.1.33.1.6.3.";

    /**
     * Translates the alarm number from getRFCEventID into a program trap id, or null when the
     * number is not mapped.
     */
    private Specific2Trapid traps=new TrapidRFC1628(); 
    /**
     * Static, so it is shared by all instances, and each initData call appends to it.
     */
    public static List mandatoryOids=new ArrayList(); 

    protected void initModel() {
        add(new OidItem(MODEL_MODEL,".1.3.6.1.2.1.33.1.1.2.0",(byte)4));
        add(new OidItem(MODEL_INLINES,".1.3.6.1.2.1.33.1.3.2.0",(byte)2));
        add(new OidItem(MODEL_OUTLINES,".1.3.6.1.2.1.33.1.4.3.0",(byte)2));
        add(new OidItem(MODEL_VENDOR,".1.3.6.1.2.1.33.1.1.1.0",(byte)4));
        add(new OidItem(MODEL_UPSVERSION,".1.3.6.1.2.1.33.1.1.3.0",(byte)4));
    }
    
    protected void initData(){
        // Voltages pass getVoltRate() as a fourth argument. The first phase of each triple uses
        // plain add and keeps OidItem's own line type, while the second and third phases are
        // tagged by addIn or addOut.
        add(new OidItem(DATA_INVOLTR,".1.3.6.1.2.1.33.1.3.3.1.3.1",(byte)2,getVoltRate()));
        addIn(new OidItem(DATA_INVOLTS,".1.3.6.1.2.1.33.1.3.3.1.3.2",(byte)2,getVoltRate()));
        addIn(new OidItem(DATA_INVOLTT,".1.3.6.1.2.1.33.1.3.3.1.3.3",(byte)2,getVoltRate()));
        
        add(new OidItem(DATA_OUTVOLTR,".1.3.6.1.2.1.33.1.4.4.1.2.1",(byte)2,getVoltRate()));
        addOut(new OidItem(DATA_OUTVOLTS,".1.3.6.1.2.1.33.1.4.4.1.2.2",(byte)2,getVoltRate()));
        addOut(new OidItem(DATA_OUTVOLTT,".1.3.6.1.2.1.33.1.4.4.1.2.3",(byte)2,getVoltRate()));
        
        add(new OidItem(DATA_OUTPOWERR,".1.3.6.1.2.1.33.1.4.4.1.4.1",(byte)2));
        addOut(new OidItem(DATA_OUTPOWERS,".1.3.6.1.2.1.33.1.4.4.1.4.2",(byte)2));
        addOut(new OidItem(DATA_OUTPOWERT,".1.3.6.1.2.1.33.1.4.4.1.4.3",(byte)2));
        
        add(new OidItem(DATA_LOADR,".1.3.6.1.2.1.33.1.4.4.1.5.1",(byte)2));
        addOut(new OidItem(DATA_LOADS,".1.3.6.1.2.1.33.1.4.4.1.5.2",(byte)2));
        addOut(new OidItem(DATA_LOADT,".1.3.6.1.2.1.33.1.4.4.1.5.3",(byte)2));
        
        ///////////////////////////////////////check
        mandatoryOids.add(".1.3.6.1.2.1.33.1.3.3.1.3.1");
        // Each string here repeats the OID of an item registered just above, so changing an OID in
        // an OidItem needs the matching entry changed as well.
        mandatoryOids.add(".1.3.6.1.2.1.33.1.3.3.1.3.2");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.3.3.1.3.3");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.2.1");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.2.2");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.2.3");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.4.1");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.4.2");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.4.3");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.5.1");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.5.2");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.5.3");
        ///////////////////////////////////////endcheck
        
        add(new OidItem(DATA_BATVOLT,".1.3.6.1.2.1.33.1.2.5.0",(byte)2));
        add(new OidItem(DATA_INFREQ,".1.3.6.1.2.1.33.1.3.3.1.2.1",(byte)2));
        add(new OidItem(DATA_OUTFREQ,".1.3.6.1.2.1.33.1.4.2.0",(byte)2));
        // Temperature and battery time are the only items outside the voltage triples that carry a
        // rate: 10 and 60 respectively.
        add(new OidItem(DATA_TMPTURE,".1.3.6.1.2.1.33.1.2.7.0",(byte)2,getTempRate()));
        add(new OidItem(DATA_BATTIME,".1.3.6.1.2.1.33.1.2.3.0",(byte)2,getBattimeRate()));
        add(new OidItem(DATA_BATCAPA,".1.3.6.1.2.1.33.1.2.4.0",(byte)2));
        
        ///////////////////////////////////////check
        mandatoryOids.add(".1.3.6.1.2.1.33.1.2.5.0");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.3.3.1.2.1");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.2.0");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.2.7.0");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.2.3.0");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.2.4.0");
        ///////////////////////////////////////endcheck
               
        add(new OidItem(DATA_OUTCURR,".1.3.6.1.2.1.33.1.4.4.1.3.1",(byte)2));
        addOut(new OidItem(DATA_OUTCURS,".1.3.6.1.2.1.33.1.4.4.1.3.2",(byte)2));
        addOut(new OidItem(DATA_OUTCURT,".1.3.6.1.2.1.33.1.4.4.1.3.3",(byte)2));

        ///////////////////////////////////////check
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.3.1");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.3.2");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.4.4.1.3.3");
        ///////////////////////////////////////endcheck
        
        add(new OidItem(DATA_BATSTATUS,".1.3.6.1.2.1.33.1.2.1.0",(byte)2));
        add(new OidItem(DATA_OUTSOURCE,".1.3.6.1.2.1.33.1.4.1.0",(byte)2));
        add(new OidItem(DATA_TESTRESULT,".1.3.6.1.2.1.33.1.7.3.0",(byte)2));
        add(new OidItem(DATA_BATDISCH,".1.3.6.1.2.1.33.1.2.2.0",(byte)2));
        
        // Input currents follow the same pattern as voltages: the first phase goes through plain
        // add and the other two are tagged as input lines.
        add(new OidItem(DATA_INCURR,".1.3.6.1.2.1.33.1.3.3.1.4.1",(byte)2));
        addIn(new OidItem(DATA_INCURS,".1.3.6.1.2.1.33.1.3.3.1.4.2",(byte)2));
        addIn(new OidItem(DATA_INCURT,".1.3.6.1.2.1.33.1.3.3.1.4.3",(byte)2));
        ///////////////////////////////////////check
        mandatoryOids.add(".1.3.6.1.2.1.33.1.3.3.1.4.1");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.3.3.1.4.2");
        mandatoryOids.add(".1.3.6.1.2.1.33.1.3.3.1.4.3");
        ///////////////////////////////////////endcheck
        
        add(new OidItem(DATA_BYPASSVOLTR,".1.3.6.1.2.1.33.1.5.3.1.2.1",(byte)2));
        addIn(new OidItem(DATA_BYPASSVOLTS,".1.3.6.1.2.1.33.1.5.3.1.2.2",(byte)2));
        addIn(new OidItem(DATA_BYPASSVOLTT,".1.3.6.1.2.1.33.1.5.3.1.2.3",(byte)2));
        add(new OidItem(DATA_BYPASSFREQ,".1.3.6.1.2.1.33.1.5.1.0",(byte)2));
    }
    
    /**
     * The line type is set before add so that the item is already tagged when it is registered.
     */
    private void addIn(OidItem oid){
        oid.setLineType(1);
        add(oid);
    }
    
    private void addOut(OidItem oid){
        oid.setLineType(2);
        add(oid);
    }
    
    /**
     * Every voltage item gets the fixed rate 10.
     */
    private double getVoltRate(){
        return 10;
    }
    
    private double getTempRate(){
        return 10;
    }
    
    private double getBattimeRate(){
        return 60;
    }
    
	/**
	 * Root of the UPS MIB; every OID registered in initModel and initData lies under it.
	 */
	public String getKeyoid() {
		return ".1.3.6.1.2.1.33";
	}
	
    public Integer getType() {
        return ConstMibType.VENDOR_RFC1628;
    }

    /**
     * getEvent returns null for an unrecognised trap, and that null is passed to dev.processEvent
     * unchanged.
     */
    public void processTrap(Device dev, SnmpPDU pdu) {
        EventItem item=getEvent(pdu);
        dev.processEvent(item);
    }

	public void processAlarmString(Device dev, String strLocalAlarm,
			UpsStatusEx uses) {
		//nothing, no alarm string in vendor 1628
	}
    
    /**
     * Resolves the event in order: test completed (2) and on battery (1) by specific type first,
     * and otherwise through the alarm number found in the variables.
     */
    private EventItem getEvent(SnmpPDU pdu){
        int specific=pdu.getSpecificType();
        int status=0;
        // The status is the test result value, or 0 when the variable is missing.
        if(specific==TRAP_upsTrapTestCompleted){
            status=getInt(pdu,new SnmpOID(OID_TESTRESULT));
            return new EventItem(ConstTrap.ID_ushaTestOver,status);
        }
        
        if(specific==TRAP_upsTrapOnBattery){
            return new EventItem(ConstTrap.ID_ushaUpsOnBattery);
        }
        
        //USHA switches trap
        Integer trapid=traps.getTrapid(getRFCEventID(pdu));
        if(trapid==null)
            return null;

        // For specific types other than 3, the mapped id is replaced by the related id of its
        // TrapItem. For example, specific 5 with alarm 3 yields the relate id of
        // ID_ushaLowBattery's item, or null if SnmpTrap has no such item.
        if(specific!=TRAP_upsTrapAlarmEntryAdded){
            TrapItem item=SnmpTrap.getItem(trapid);
            if(item==null)
                return null;
            else
                trapid=item.getRelateid();
        }
        
        // The status is filled only when the resolved id is the test-over event; otherwise it
        // stays 0.
        if(trapid==ConstTrap.ID_ushaTestOver){
            status=getInt(pdu,new SnmpOID(OID_TESTRESULT));
        }
        return new EventItem(trapid,status);
    }
    
    /**
     * A missing value is returned as 0, so callers cannot tell it apart from a real zero.
     */
    private int getInt(SnmpPDU pdu,SnmpOID oid){
        Integer v=SnmpTool.getInteger(pdu,oid);
        if(v==null)
            return 0;
        else
            return v.intValue();
    }
    
    /**
     * Scans the variable bindings by index until getObjectID returns null, skipping null variables
     * and values without the prefix; the first match wins. A value equal to the bare prefix leaves
     * an empty id and returns null, and a non-numeric suffix also returns null.
     */
    private Integer getRFCEventID(SnmpPDU pdu){
        String strid="";
        for(int i=0;;i++){
            SnmpOID oid=pdu.getObjectID(i);
            if(oid==null)
                break;
            SnmpVar var=pdu.getVariable(i);
            if(var==null)
                continue;
            String val=var.toString();
            if(val==null)
                continue;
            if(val.indexOf(EVENTID_PREFIX)!=0)
                continue;
            strid=val.substring(EVENTID_PREFIX.length(),val.length());
            break;
        }
        if(Strtool.isEmpty(strid))
            return null;
        try{
            return Integer.valueOf(strid);
        }catch(Exception ex){
            return null;
        }
    }
}
