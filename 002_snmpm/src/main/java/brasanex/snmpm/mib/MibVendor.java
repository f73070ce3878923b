package brasanex.snmpm.mib;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.util.Collection;

import brasanex.snmpm.api.Device;
import brasanex.snmpm.data.UpsStatusEx;

/**
 * This class for implements a device vendor.
 */
public interface MibVendor {
    /**
     * enterprise oid.
     * @return
     */
    public String getKeyoid();
    /**
     * the vendor type.
     * @return
     */
    public Integer getType();
    /**
     * get the relative oids.
     * @return
     */
    public Collection getModelOids();
    /**
     * get the relative oids.
     * @return
     */
    public Collection getDataOids();

    /**
     * @return   OidItem is variable, the key is constant.
     */
    public OidItem getModelOid(Integer key);
    /**
     * @return   OidItem is variable, the key is constant.
     */
    public OidItem getDataOid(Integer key);
    
    /**
     * get the value of Pdu.
     * 1). getString(OidItem);
     * 2). proccess the string.
     * @param pdu
     * @param item : oid item.
     * @return
     */
    public String getString(SnmpPDU pdu, OidItem item) ;
    
    /**
     * get the value of Pdu.
     * 1). getInteger(OidItem);
     * 2). proccess the string.
     * @param pdu
     * @param item : oid item.
     * @return
     */
    public Integer getInteger(SnmpPDU pdu, OidItem item);
    
    /**
     * received snmp trap.
     * get: 
     * 1) - getString(OidItem);
     * 2) - proccess the string.
     * 3) - device.processEvent(eventItem);
     * @param device
     * @param pdu : relative oids.
     */
    public void processTrap(Device device, SnmpPDU pdu);
    
    /**
     * the sNMP get status string.
     * 
     * @param device
     */
    public void processAlarmString(Device device, String string, UpsStatusEx ups);
    
    /**
     * the rating voltage of oid
     * @return
     */
    public String getInvROid();
    
}
