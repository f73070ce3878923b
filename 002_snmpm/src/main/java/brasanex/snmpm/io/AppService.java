package brasanex.snmpm.io;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;

/**
 * Gives access to the shared SNMP API and session plus the search, agent and device extension
 * points.
 */
public interface AppService {
    public SnmpAPI getSnmpAPI();        
    public SnmpSession getSnmpSession(); 
    /**
     * search extend.
     * @return
     */
    public SearchIO getSearchIO();
    /**
     * agent extend.
     * @return
     */
    public AgentIO getAgentIO();
    /**
     * device extend.
     * @return
     */
    public DeviceIO getDeviceIO();
}
