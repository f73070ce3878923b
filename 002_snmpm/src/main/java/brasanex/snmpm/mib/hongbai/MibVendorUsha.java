/*
 * Maps this UPS agent's enterprise OIDs onto the program's model and data keys, and turns its
 * traps into device events. initModel and initData register OidItem entries through add, with
 * addIn and addOut first tagging per-phase input and output items with line type 1 or 2.
 * processTrap drops unwanted traps, maps the trap's specific type to a trap id through the
 * TrapidUsha table, reads the test result for the test-over trap, and passes the event to the
 * Device. The getInteger override rewrites the raw codes read for the two EMD alarm-type keys.
 */
package brasanex.snmpm.mib.hongbai;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;

import brasanex.event.ConstTrap;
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

public class MibVendorUsha extends AbstractVendor implements ConstSnmpData{

	/**
	 * Root of the EMD status values read in initData: sensor type (.1.0), temperature (.2.0),
	 * humidity (.3.0) and the two alarm states (.4.0, .5.0).
	 */
	public static final String OID_PREFIX1 = ".1.3.6.1.4.1.2468.1.2.1.1.11";
	/**
	 * Root of the EMD configuration values: EMD type config and name, then temperature (.3.x),
	 * humidity (.4.x), alarm 1 (.5.x) and alarm 2 (.6.x) groups.
	 */
	public static final String OID_PREFIX2 = ".1.3.6.1.4.1.2468.1.2.1.1.12"; //info,include EMD Config
	
	/**
	 * Read from the varbinds of the test-over trap in processTrap. It lies in the .1.3.6.1.2.1.33
	 * subtree, which is why that trap is exempt from the subtree filter.
	 */
	private static final String OID_TESTRESULT = ".1.3.6.1.2.1.33.1.7.3.0";	
	
	/**
	 * Maps a trap's specific type to a trap id. Both the filter in processTrap and getEvent use
	 * it, and a null result means the trap is not handled.
	 */
	private Specific2Trapid traps = new TrapidUsha();
	
	@Override
	protected void initModel() {
		// MODEL_VENDOR below reads this same OID, but with type byte 4 where this item uses 2.
		add(new OidItem(ConstSnmpData.MODEL_MANUFACTURER, 
				".1.3.6.1.4.1.2468.1.2.1.1.1.1.0", (byte) 2));
		add(new OidItem(ConstSnmpData.MODEL_MODEL, 
				".1.3.6.1.4.1.2468.1.2.1.1.1.2.0", (byte) 4));
		add(new OidItem(ConstSnmpData.MODEL_INLINES, 
				".1.3.6.1.4.1.2468.1.2.1.1.3.2.0", (byte) 2));
		add(new OidItem(ConstSnmpData.MODEL_OUTLINES, 
				".1.3.6.1.4.1.2468.1.2.1.1.4.3.0", (byte) 2));
		add(new OidItem(ConstSnmpData.MODEL_VENDOR, 
				".1.3.6.1.4.1.2468.1.2.1.1.1.1.0", (byte) 4));
		//firmware revision
		
		add(new OidItem(ConstSnmpData.MODEL_UPSVERSION,
				".1.3.6.1.4.1.2468.1.2.1.1.1.3.0", (byte) 4));
	}
	
	
	//L1 ,L2 : L3
	@Override
	protected void initData() {
		// Input
		add(new OidItem(ConstSnmpData.DATA_INVOLTR,
				".1.3.6.1.4.1.2468.1.2.1.1.3.3.1.3.1", (byte) 2, getVoltRate()));	//InputVoltage
		// Phases S and T go through addIn, so they carry line type 1. Phase R above is registered
		// with plain add and gets no line type here. The output, power, load, current and bypass
		// groups follow the same pattern.
		addIn(new OidItem(ConstSnmpData.DATA_INVOLTS,
				".1.3.6.1.4.1.2468.1.2.1.1.3.3.1.3.2", (byte) 2, getVoltRate()));
		addIn(new OidItem(ConstSnmpData.DATA_INVOLTT,
				".1.3.6.1.4.1.2468.1.2.1.1.3.3.1.3.3", (byte) 2, getVoltRate()));	//InputVoltagegT
	
		// Output
		add(new OidItem(ConstSnmpData.DATA_OUTVOLTR,
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.2.1", (byte) 2, getVoltRate()));
		// addOut tags output phases S and T with line type 2.
		addOut(new OidItem(ConstSnmpData.DATA_OUTVOLTS,
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.2.2", (byte) 2, getVoltRate()));
		addOut(new OidItem(ConstSnmpData.DATA_OUTVOLTT,
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.2.3", (byte) 2, getVoltRate()));
		
		add(new OidItem(ConstSnmpData.DATA_OUTPOWERR,
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.4.1", (byte) 2));			
		addOut(new OidItem(ConstSnmpData.DATA_OUTPOWERS,
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.4.2", (byte) 2));
		addOut(new OidItem(ConstSnmpData.DATA_OUTPOWERT,
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.4.3", (byte) 2));
		
		add(new OidItem(ConstSnmpData.DATA_LOADR,
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.5.1", (byte) 2));
		addOut(new OidItem(ConstSnmpData.DATA_LOADS,
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.5.2", (byte) 2));
		addOut(new OidItem(ConstSnmpData.DATA_LOADT,
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.5.3", (byte) 2));
		
		//Battery
		add(new OidItem(ConstSnmpData.DATA_BATVOLT,
				".1.3.6.1.4.1.2468.1.2.1.1.2.5.0", (byte) 2));
		add(new OidItem(ConstSnmpData.DATA_INFREQ, 
				".1.3.6.1.4.1.2468.1.2.1.1.3.3.1.2.1", (byte) 2));
		add(new OidItem(ConstSnmpData.DATA_OUTFREQ, 
				".1.3.6.1.4.1.2468.1.2.1.1.4.2.0", (byte) 2));
		add(new OidItem(ConstSnmpData.DATA_TMPTURE, 
				".1.3.6.1.4.1.2468.1.2.1.1.2.7.0", (byte) 2, getTempRate()));
		// getBattimeRate supplies 60, matching the minutes-to-seconds note. The voltage and
		// temperature items get a rate of 1.0.
		add(new OidItem(ConstSnmpData.DATA_BATTIME,
				".1.3.6.1.4.1.2468.1.2.1.1.2.3.0", (byte) 2, getBattimeRate()));  //min->second
		add(new OidItem(ConstSnmpData.DATA_BATCAPA,
				".1.3.6.1.4.1.2468.1.2.1.1.2.4.0", (byte) 2));

		add(new OidItem(ConstSnmpData.DATA_OUTCURR, 
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.3.1", (byte) 2));	//总电流
		addOut(new OidItem(ConstSnmpData.DATA_OUTCURS,
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.3.2", (byte) 2));
		addOut(new OidItem(ConstSnmpData.DATA_OUTCURT,
				".1.3.6.1.4.1.2468.1.2.1.1.4.4.1.3.3", (byte) 2));
		add(new OidItem(ConstSnmpData.DATA_BATSTATUS, 
				".1.3.6.1.4.1.2468.1.2.1.1.2.1.0", (byte) 2));
		add(new OidItem(ConstSnmpData.DATA_OUTSOURCE, 
				".1.3.6.1.4.1.2468.1.2.1.1.4.1.0", (byte) 2));
		add(new OidItem(ConstSnmpData.DATA_TESTRESULT, 
				".1.3.6.1.4.1.2468.1.2.1.1.6.3.0", (byte) 2));
		
		add(new OidItem(ConstSnmpData.DATA_BATDISCH,
				".1.3.6.1.4.1.2468.1.2.1.1.2.2.0", (byte) 2));	//BatJuice
		
		add(new OidItem(ConstSnmpData.DATA_INCURR,
				".1.3.6.1.4.1.2468.1.2.1.1.3.3.1.4.1", (byte) 2));
		addIn(new OidItem(ConstSnmpData.DATA_INCURS,
				".1.3.6.1.4.1.2468.1.2.1.1.3.3.1.4.2", (byte) 2));
		addIn(new OidItem(ConstSnmpData.DATA_INCURT,
				".1.3.6.1.4.1.2468.1.2.1.1.3.3.1.4.3", (byte) 2));
		
		add(new OidItem(ConstSnmpData.DATA_BYPASSVOLTR,
				".1.3.6.1.4.1.2468.1.2.1.1.5.3.1.2.1", (byte) 2));				//upsBypasVolt
		addIn(new OidItem(ConstSnmpData.DATA_BYPASSVOLTS,
				".1.3.6.1.4.1.2468.1.2.1.1.5.3.1.2.2", (byte) 2));
		addIn(new OidItem(ConstSnmpData.DATA_BYPASSVOLTT,
				".1.3.6.1.4.1.2468.1.2.1.1.5.3.1.2.3", (byte) 2));
		
		add(new OidItem(ConstSnmpData.DATA_BYPASSFREQ,
				".1.3.6.1.4.1.2468.1.2.1.1.5.1.0", (byte) 2));				   //BypasFreq
		
		/**************************EMD********************************/
		add(new OidItem(ConstSnmpData.EMD_SATATUSEMDTYPE,
				OID_PREFIX1+ ".1.0", (byte) 2));								//exist: 1[Uesensor]  others:no
		add(new OidItem(ConstSnmpData.USAH_EMDCONFIGEMDCONFIG,
				OID_PREFIX2+".1.0", (byte) 2));
		add(new OidItem(ConstSnmpData.EMD_CONFIGEMDNAME,
				OID_PREFIX2+ ".2.0", (byte) 4));          
		add(new OidItem(ConstSnmpData.EMD_CONFIGTEMPNAME,
				OID_PREFIX2 + ".3.1.0", (byte) 4)); 		  
		  // round one decimal = INT
		add(new OidItem(ConstSnmpData.EMD_CONFIGTEMPHIGHSETPOINTEGER,
				OID_PREFIX2 + ".3.2.0", (byte) 2));		  
		add(new OidItem(ConstSnmpData.EMD_CONFIGTEMPHIGHSTATUS,
				OID_PREFIX2 + ".3.3.0", (byte) 2));        
		add(new OidItem(ConstSnmpData.EMD_CONFIGTEMPLOWSETPOINTEGER,
				OID_PREFIX2 + ".3.4.0", (byte) 2));
		add(new OidItem(ConstSnmpData.EMD_CONFIGTEMPLOWSTATUS,
				OID_PREFIX2 + ".3.5.0", (byte) 2));		  
		add(new OidItem(ConstSnmpData.EMD_CONFIGTEMPOFFSET,
				OID_PREFIX2 + ".3.6.0", (byte) 2));
		
		add(new OidItem(ConstSnmpData.EMD_CONFIGHUMIDITYNAME,
				OID_PREFIX2 + ".4.1.0", (byte) 4));
		add(new OidItem(ConstSnmpData.EMD_CONFIGHUMIDITYHIGHSETPOINTEGER,
				OID_PREFIX2 + ".4.2.0", (byte) 2));          
		add(new OidItem(ConstSnmpData.EMD_CONFIGHUMIDITYHIGHSTATUS,
				OID_PREFIX2 + ".4.3.0", (byte) 2));        	
		add(new OidItem(ConstSnmpData.EMD_CONFIGHUMIDITYLOWSETPOINTEGER,
				OID_PREFIX2 + ".4.4.0", (byte) 2)); 
		add(new OidItem(ConstSnmpData.EMD_CONFIGHUMIDITYLOWSTATUS,
				OID_PREFIX2 + ".4.5.0", (byte) 2));		  
		add(new OidItem(ConstSnmpData.EMD_CONFIGHUMIDITYOFFSET,
				OID_PREFIX2 + ".4.6.0", (byte) 2));
		
		add(new OidItem(ConstSnmpData.EMD_CONFIGALARM1NAME,
				OID_PREFIX2 + ".5.1.0", (byte) 4));        
		// With this item's key, the value read through getInteger is remapped by getEmdAlarmType
		// and is not returned raw. The same holds for ALARM2TYPE.
		add(new OidItem(ConstSnmpData.EMD_CONFIGALARM1TYPE,
				OID_PREFIX2 + ".5.2.0", (byte) 2));		  
		add(new OidItem(ConstSnmpData.EMD_CONFIGALARM2NAME,
				OID_PREFIX2 + ".6.1.0", (byte) 4));        
		add(new OidItem(ConstSnmpData.EMD_CONFIGALARM2TYPE,
				OID_PREFIX2 + ".6.2.0", (byte) 2));
		
		// The environmental readings come from the EMD status subtree, next to the alarm states.
		add(new OidItem(ConstSnmpData.DATA_ETMPTURE, 
		        	OID_PREFIX1 + ".2.0", (byte) 2));								// float + 1
		add(new OidItem(ConstSnmpData.DATA_EHUMIDITY, 
		        	OID_PREFIX1 + ".3.0", (byte) 2));
		add(new OidItem(ConstSnmpData.EMD_SATATUSALARM1, 
		        	OID_PREFIX1 + ".4.0", (byte) 2));
		add(new OidItem(ConstSnmpData.EMD_SATATUSALARM2, 
		        	OID_PREFIX1 + ".5.0", (byte) 2));
		
		// These UPS configuration values come from the .8 group under the enterprise root, outside
		// both EMD prefixes.
		add(new OidItem(ConstSnmpData.UPS_CONFIGGROUPOUTPUTVA, 
					".1.3.6.1.4.1.2468.1.2.1.1.8.5.0", (byte) 2));
		add(new OidItem(ConstSnmpData.UPS_CONFIGGROUPOVERLOADSETPOINT, 
					".1.3.6.1.4.1.2468.1.2.1.1.8.8.0", (byte) 2));
		add(new OidItem(ConstSnmpData.UPS_CONFIGGROUPOVERTEMPERATURESETPOINT, 
					".1.3.6.1.4.1.2468.1.2.1.1.8.7.0", (byte) 2));

	}
	
	/**
	 * The line type is set on the caller's item before add registers it, so the registered entry
	 * already carries type 1.
	 */
	private void addIn(OidItem o) {
		o.setLineType(1);
		add(o);
	}
	
	private void addOut(OidItem o) {
		o.setLineType(2);
		add(o);
	}
	
	/**
	 * The rate helpers return constants, so every item given a voltage or temperature rate gets
	 * 1.0.
	 */
	private double getVoltRate() {
		return 1.0;
	}
	
	private double getTempRate() {
		return 1.0;
	}
	
	private double getBattimeRate() {
		return 60;
	}
	
	/**
	 * Root of the enterprise subtree that holds every vendor OID registered here. OID_TESTRESULT
	 * is not under it.
	 */
	public String getKeyoid() {
		return ".1.3.6.1.4.1.2468.1.2.1";
	}

	public Integer getType() {
		return ConstMibType.VENDOR_BRASANEX;
	}

	/**
	 * Traps pass through in this order: the varbind subtree filter, then the trap id lookup, then
	 * the status choice, then dispatch to dev. The filter is a substring search on the printed
	 * varbinds, and the test-over trap is exempt from it.
	 */
	@Override
	public void processTrap(Device dev, SnmpPDU pdu) {
		// Traps whose varbinds mention the .1.3.6.1.2.1.33 subtree are dropped here, except the
		// test-over trap, which carries its result in that subtree.
		if (pdu.printVarBinds().indexOf(".1.3.6.1.2.1.33") != -1
				&& !Integer.valueOf(ConstTrap.ID_ushaTestOver).equals(traps.getTrapid(new Integer(pdu.getSpecificType())))) return;
		
		Integer specific = new Integer(pdu.getSpecificType());
		LogFileSnmp.getInstance().debug("MibVendorUsha : processTrap() : trap event specific="+specific);
		
		// The text logged is the sender's host address, a literal 1 and the specific type.
		LogFileSnmp.getInstance().debug("MibVendorUsha : processTrap :" + pdu.getAddress().getHostAddress() 
				+ ":" + 1 +" trap event specific=" + specific);

		   // An unmapped specific type yields null, and the trap is dropped without reaching the
		   // device.
		   EventItem evItem = getEvent(specific);
		   if(evItem == null) {
			   return;
		   }

		   // Every trap other than test-over reaches the device with status 0.
		   int status = 0;
		   Integer trapid = evItem.getTrapid();
		   
		   if(trapid.equals(ConstTrap.ID_ushaTestOver)){
			   // If the PDU lacks the result varbind, getInt returns 0. That is the same as the
			   // default status.
			   status = getInt(pdu, new SnmpOID(OID_TESTRESULT));
		   }
		   evItem.setStatus(status);
		   
		   dev.processEvent(evItem);
		  
	}

	public void processAlarmString(Device dev, String isEnd, UpsStatusEx ups) {
		
	}
	
	/**
	 * Builds a new EventItem for each trap, so status set by processTrap does not carry over
	 * between traps.
	 */
	private EventItem getEvent(Integer specific) {
		Integer trapid = traps.getTrapid(specific);
		if(trapid == null) return null;
		return new EventItem(trapid);
	}
	 
	 /**
	  * Turns a missing or non-integer value, reported as null by SnmpTool, into 0. This keeps
	  * setStatus away from a null unboxing.
	  */
	 private int getInt(SnmpPDU pdu, SnmpOID oid) {
			Integer value = SnmpTool.getInteger(pdu, oid);
			
			if(value == null) return 0;
			return value.intValue();
		}
	 
	 /**
	  * Reads the value through the base class first. Only the two EMD alarm-type keys are
	  * remapped, and every other key returns the base value unchanged, null included.
	  */
	 @Override
		public Integer getInteger(SnmpPDU pdu, OidItem oidItem) {
			Integer value = super.getInteger(pdu, oidItem);
			if(oidItem.getKey().equals(EMD_CONFIGALARM1TYPE)
					|| oidItem.getKey().equals(EMD_CONFIGALARM2TYPE))
			{
				return getEmdAlarmType(value);
			}
			
			return value;
		}
	 
	 /**
	  * Remaps the codes: 2 gives 1, 3 gives 2, and null or any other value gives 3. For example, a
	  * raw 3 returns 2, and a raw 1 or 0 returns 3.
	  */
	 private Integer getEmdAlarmType(Integer value) {
		 if(value == null) return new Integer(3);
	   if(value.intValue() == 2) return new Integer(1);
	   else if(value.intValue() == 3) return new Integer(2);
		 else return new Integer(3);
	 }
}
