/*
 * Singleton registry, built eagerly when the class loads, holding four vendor implementations,
 * each indexed both by enterprise OID and by vendor type.
 */
package brasanex.snmpm.mib;

import java.util.HashMap;
import java.util.Map;

import brasanex.snmpm.mib.dell.MibVendorDell;
import brasanex.snmpm.mib.eaton.MibVendorEaton;
import brasanex.snmpm.mib.hongbai.MibVendorUsha;
import brasanex.snmpm.mib.rfc1628.MibVendorRFC1628;

/**
 * generate a MibVendor instance.
 */
public class MibVendorFactory {
    private Map vendors = new HashMap();
    private Map types = new HashMap();

    private static MibVendorFactory factory = new MibVendorFactory();
    public static MibVendorFactory instance(){
        return factory;
    }
    private MibVendorFactory(){
        addMib(new MibVendorRFC1628());
        addMib(new MibVendorDell());
        addMib(new MibVendorUsha());
        addMib(new MibVendorEaton());
    }
    
    /**
     * A vendor that shares a keyoid or type with an earlier one replaces it in that map, so
     * registration order decides which one wins.
     */
    private void addMib(MibVendor vendor){
        vendors.put(vendor.getKeyoid(), vendor);
        types.put(vendor.getType(), vendor);
    }

    /**
     * Returns null unless the string exactly equals a registered prefix.
     */
    public MibVendor getVendor(String keyoid){
        return (MibVendor) vendors.get(keyoid);
    }

    public MibVendor getVendor(Integer type){
        return (MibVendor) types.get(type);
    }

}
