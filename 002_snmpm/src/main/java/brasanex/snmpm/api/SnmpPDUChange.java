/*
 * Splits a vendor's OID collection into chunks of at most pduLength OIDs, each a ChangeUnit with
 * its own request id (base reqid plus chunk index), so a response's request id leads back to the
 * chunk that built it. Callers fill outgoing PDUs through addNull and pass responses to
 * adjustOids. For vendors other than VENDOR_BRASANEX, adjustOids first lets the unit tolerate a
 * set number of error responses and then drop an OID named in the error text. Otherwise it rotates
 * the first unanswered OID to the end. Dropped non-Dell OIDs sit in an error list that
 * restoreRemovedOids can draw from, and all units share one isNmcNotConnectUps flag.
 */
package brasanex.snmpm.api;

import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import brasanex.snmp.ConstMibType;
import brasanex.snmpm.mib.MibVendor;
import brasanex.snmpm.mib.MibVendorFactory;
import brasanex.snmpm.mib.OidItem;
import brasanex.snmpm.mib.dell.MibVendorDell;
import brasanex.snmpm.mib.rfc1628.MibVendorRFC1628;

public class SnmpPDUChange {

    /**
     * How many error responses each unit lets pass before it starts removing OIDs: 8 for the Dell
     * vendor type and 1 for all others.
     */
    public int MAX_NMC_INIT_ERRORCOUNT;

    private int reqid;
    /**
     * Upper bound on OIDs per chunk, and so per request.
     */
    private int pduLength = 38;

    private ChangeUnit[] units;
    private int size;
    /**
     * Shared by every ChangeUnit and set or cleared inside removedErrorOid.
     */
    private boolean isNmcNotConnectUps=false;
    /**
     * 用于判断厂家
     */
    private MibVendor vendor;
    
    public SnmpPDUChange(MibVendor vendor, int reqid, Collection oids) {
        this.vendor = vendor;
        if(vendor.getType()==ConstMibType.VENDOR_DELL) {
            MAX_NMC_INIT_ERRORCOUNT = 8;
        } else {
            MAX_NMC_INIT_ERRORCOUNT = 1;
        }
        this.reqid = reqid;
        // Ceiling division: 80 OIDs give (80+37)/38 = 3 units holding 38, 38 and 4 OIDs; 38 OIDs
        // give 1 unit and an empty collection gives 0.
        this.size = (oids.size() + pduLength - 1) / pduLength;
        this.units = new ChangeUnit[size];
        Iterator it = oids.iterator();
        for (int i = 0; i < size; i++) {
            // With base reqid 1000, the units get 1000, 1001, 1002 and so on, which adjustOids
            // relies on to find the unit.
            units[i] = new ChangeUnit(vendor.getType(), reqid + i);
            for (int j = 0; j < pduLength && it.hasNext(); j++) {
                OidItem oid = (OidItem) it.next();
                units[i].addOid(oid);
            }
        }
    }

    public int size() {
        return size;
    }
    
    public ChangeUnit getChangeUnit(int pduIndex) {
        return units[pduIndex];
    }

    /**
     * The defaults bpsLines 1 and emd -1 make ChangeUnit.addNull skip every line type 3 and type 4
     * OID.
     */
    public void addNull(int pduIndex, SnmpPDU pdu, int inLines, int outLines)
            throws Exception {
        addNull(pduIndex, pdu, inLines, outLines, 1, -1);
    }
    
    public void addNull(int pduIndex, SnmpPDU pdu, int inLines, int outLines,
            int bpsLines, int emd) throws Exception {
        // An index at or past size is ignored, so no OIDs are added to the PDU.
        if (pduIndex < size) {
            units[pduIndex].addNull(pdu, inLines, outLines, bpsLines, emd);
        }
    }

    /**
     * 根据返回的PDU, 去除notexistValue, 改变oid列表.
     * 
     * @param pdu
     */
    public void adjustOids(SnmpPDU pdu) {
        // A response carrying request id 1001 against base 1000 goes to unit 1; ids at or past
        // base plus size are dropped.
        int pduIndex = pdu.getReqid() - reqid;
        if (pduIndex >= size) {
            return;
        }
        units[pduIndex].adjustOids(pdu);
    }

    public void restoreRemovedOids(ArrayList soids)
    {
        // Each string is restored into the first unit whose error list matches it, and at most one
        // item per string comes back.
        for(int i=0; i<soids.size(); i++)
        {
            for(int j=0; j<units.length; j++) {
                if(units[j].restoreRemovedOid((String)soids.get(i)))
                    break;
            }
        }
    }

    /**
     * Holds one chunk: list is the set of OIDs still polled and errorlist the ones taken out.
     * nmcInitErrorCount counts error responses and never resets.
     */
    class ChangeUnit {
        private Integer typeid;
        private int reqid;
        private ArrayList list = new ArrayList();
        private int nmcInitErrorCount;
        private ArrayList errorlist = new ArrayList();
        
        public ChangeUnit(Integer typeid, int reqid) {
            this.typeid = typeid;
            this.reqid = reqid;
        }

        public void addOid(OidItem oid) {
            list.add(oid);
        }

        /**
         * 获取所有的OID， （不管是OK的还是有问题的）
         * @return
         */
        public Collection getOids(){
            // Returns the internal list itself, so callers see later removals and rotations.
            return list;
        }
        
        public void addNull(SnmpPDU pdu, int inLines, int outLines)
                throws Exception {
            addNull(pdu, inLines, outLines, 1, -1);
        }
        
        public void addNull(SnmpPDU pdu, int inLines, int outLines,
                int bpsLines, int emd) throws Exception {
            // Stamping the unit's own reqid lets the response be routed back to this unit.
            pdu.setReqid(reqid);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                OidItem item = (OidItem) it.next();
                int lineType = item.getLineType();
                // && binds tighter than ||, so each pair is one case: type 1 is skipped when
                // inLines < 3, type 2 when outLines < 3, type 3 when bpsLines < 2 and type 4 when
                // emd is -1.
                if (lineType == 1 && inLines < 3 || lineType == 2
                        && outLines < 3 || lineType == 3 && bpsLines < 2
                        || lineType == 4 && emd == -1) {
                    continue;
                }
                pdu.addNull(item.getOid());
            }
        }

        public void adjustOids(SnmpPDU pdu) {
            boolean oidOK=false;
            // Null PDUs and responses that belong to another unit leave the list unchanged.
            if (pdu == null || list == null) {
                return;
            }
            if (pdu.getReqid() != reqid) {
                return;
            }
		
			//在厂家类型不是Santak时 移除出错的oid
			if(!oidOK && typeid != ConstMibType.VENDOR_BRASANEX)
			{
			    // A true result means the error was tolerated, the NMC flag is set or an OID was
			    // handled, and the rotation below is skipped for this response.
			    if(removedErrorOid(pdu))
				    return;
				oidOK=true;
			}
				
            int len = list.size();
            // Only the first OID with no value moves to the end, e.g. [a,b,c] with b missing
            // becomes [a,c,b]; the break stops the loop before the shifted indexes matter.
            for (int i = 0; i < len; i++) {
                OidItem item = (OidItem) list.get(i);
                SnmpVar var = pdu.getVariable(item.getOid());
                if (var == null || var.toValue() == null) {
                    list.remove(i);
                    list.add(item);
                    break;
                }
            }
        }

        /**
         * Returns false when there is no error or no OID in the list is named by it; every other
         * path returns true.
         */
        private boolean removedErrorOid(SnmpPDU pdu)
        {
            String error = pdu.getError();
            // A clean response that carries the vendor's InvR OID clears the not-connected flag.
            if(error==null || error.length()==0)
            {
                if(includeInvoltrOid(pdu))
                {
                    isNmcNotConnectUps=false;
                }
                return false;
            }
	    
	    // Post-increment: with a limit of 1, the first error response (count 0) is tolerated and
	    // later ones go on; for Dell the first 8 are tolerated.
	    if(nmcInitErrorCount++ < MAX_NMC_INIT_ERRORCOUNT)
	    {
		return true;
	    }
	    
	    // The flag changes only when the response binds the InvR OID; it is then set if the error
	    // text names that OID and cleared otherwise.
	    if(includeInvoltrOid(pdu))
			{
				if(error.indexOf( vendor.getInvROid())>=0)
				{
						isNmcNotConnectUps=true;
				}else{
						isNmcNotConnectUps=false;
				}
			}
			if(isNmcNotConnectUps)
			{
				return true;
			}
			int len = list.size();
			for (int i = 0; i < len; i++) {
				OidItem item = (OidItem) list.get(i);
				String soid=item.toString();
				if(containsOid(error, soid)){
					LogFileSnmp.getInstance().debug("SnmpPDUChange : need removedErrorOid : 0 :MibVendorRFC1628.mandatoryOids.contains(soid)="+MibVendorRFC1628.mandatoryOids.contains(soid)+ " oid="+soid);
				}
				// OIDs in MibVendorRFC1628.mandatoryOids are never removed, whatever the vendor,
				// and only the first matching OID is handled per response.
				if (containsOid(error, soid) && !MibVendorRFC1628.mandatoryOids.contains(soid)) {
					UDPProtocolOptions option = (UDPProtocolOptions) pdu.getProtocolOptions();
					String ip = SnmpMTool.getIp(option);
					
					LogFileSnmp.getInstance().debug("SnmpPDUChange : removedErrorOid() : 1 :ip="+ip+" oid="+soid);
					LogFileSnmp.getInstance().error("SnmpPDUChange : removedErrorOid() : 2 :ip="+ip+" :error="+error+" oid="+soid);

						// For Dell, only OIDs with a new-version suffix are removed, and they are
						// not kept in errorlist, so restoreRemovedOids cannot bring them back;
						// other Dell matches stay but still return true.
						if(typeid ==ConstMibType.VENDOR_DELL ){
							if(isDellNewVersionOid(soid))
							{
								list.remove(i);
							}
						}else
						{
							list.remove(i);
							errorlist.add(item);
						}
					return true;
				}
			}
			return false;
            
        }

	/**
	 * The match must not be followed by a digit or by a dot and a digit: '1.3.6.1.2' does not
	 * match inside '1.3.6.1.23' or '1.3.6.1.2.5', but does match before a space or at the end.
	 */
	private boolean containsOid(String error, String soid)
	{
		int from = error.indexOf(soid);
		while (from >= 0) {
			int end = from + soid.length();
			boolean longer = end < error.length() && (Character.isDigit(error.charAt(end))
					|| error.charAt(end) == '.' && end + 1 < error.length() && Character.isDigit(error.charAt(end + 1)));
			if (!longer) {
				return true;
			}
			from = error.indexOf(soid, from + 1);
		}
		return false;
	}

	/**
	 * indexOf > 0 means a suffix found at position 0 does not count.
	 */
	private boolean isDellNewVersionOid(String oid)
	{
		if(oid==null)
		{
			return false;
		}

		String[] oidSuffix = MibVendorDell.getNewVersionOidSuffix();
		for ( int i =0; i< oidSuffix.length;i++)
		{
			if(oid.indexOf(oidSuffix[i])>0)
			return true;
		}
		return false;
	}
        
        /**
         * The match is by substring on the OID's string, and the first matching item moves back to
         * the end of the live list.
         */
        public boolean restoreRemovedOid(String soid)
        {          
            for(int i=0; i<errorlist.size(); i++)
            {
                OidItem item = (OidItem) errorlist.get(i);
                if(item.getOid().toString().contains(soid))
                {
                    list.add(item);
                    errorlist.remove(i);
                    return true;
                }
            }
            return false;
        }
    }
    ///////////test
    public static void main(String[] args) {
        // Builds chunks for the RFC1628 vendor's data OIDs from base 1000 and prints how many
        // there are.
        MibVendor vendor = MibVendorFactory.instance().getVendor(
                ConstMibType.VENDOR_RFC1628);
        SnmpPDUChange change = new SnmpPDUChange(vendor, 1000, vendor
                .getDataOids());
        System.out.println(change.size());
    }

    public int getReqid() {
        return reqid;
    }
    
    /**
     * 是否是一个没有连接UPS的情况
     * @return
     */
    public boolean isNmcNotConnectUps()
    {
        return isNmcNotConnectUps;
    }

    public void setNmcNotConnectUps(boolean isNmcNotConnectUps) {
        this.isNmcNotConnectUps = isNmcNotConnectUps;
    }

    /**
     * 判断返回的 pdu 是否有在特定oid范围
     * @param pdu
     */
    private boolean includeInvoltrOid(SnmpPDU pdu)
    {
        // Scans each binding's string form for the vendor's InvR OID as a substring and stops at
        // the first hit; no bindings gives false.
        boolean result =false;
        Collection vars = pdu.getVariableBindings();
        if(vars!=null) {
            Iterator its=vars.iterator();
            while(its.hasNext())
            {
                SnmpVarBind var =(SnmpVarBind)its.next();
                String value = var.toString();
                if(value==null)
                {
                    continue;
                }
                if( value.indexOf(vendor.getInvROid() )!=-1 )
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
