/*
 * Holds a vendor's model and data OID items in two maps keyed by item key, filled once by the
 * subclass hooks the constructor calls. The model map is a hash map, but the data map is a tree
 * map, so getDataOids returns items in ascending key order whatever order they were added in.
 * Reads of a value are passed on to the OidItem itself.
 */
package brasanex.snmpm.mib;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 *    Base class for implementing a device vendor.
 */
public abstract class AbstractVendor implements MibVendor{
    /**
     * key to model oid item.
     */
    private Map models = new HashMap();
    /**
     * key to data oid item, sorted by key.
     */
    private Map datas = new TreeMap();
    /**
     * true: is model.
     */
    private boolean model = true;

    /**
     * initModel runs while the model flag is true, so its add calls fill models; clearing the flag
     * before initData sends the later calls to datas. Subclass field initializers have not yet run
     * during these hooks.
     */
    public AbstractVendor(){
        initModel();
        model = false;
        initData();
    }

    protected abstract void initModel();
    protected abstract void initData();

    /**
     * A key added twice to the same map keeps only the later item.
     */
    protected void add(OidItem item){
        if(model){
            models.put(item.getKey(), item);
        }else{
            datas.put(item.getKey(), item);
        }
    }

    /**
     * models.
     */
    public Collection getModelOids(){
        return this.models.values();
    }

    public OidItem getModelOid(Integer modelKey){
        return (OidItem) models.get(modelKey);
    }
    
    
    /**
     * Datas
     */
    public Collection getDataOids(){
        return this.datas.values();
    }

    public OidItem getDataOid(Integer modelKey){
        return (OidItem) datas.get(modelKey);
    }

    public String getString(SnmpPDU pdu, OidItem item) {
        return item.getString(pdu);
    }

    public Integer getInteger(SnmpPDU pdu, OidItem item) {
        return item.getInteger(pdu);
    }
    public String getInvROid() {
        return ".1.3.6.1.2.1.33.1.3.3.1.3.1";
    }
    
}
