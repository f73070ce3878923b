package brasanex.snmpm.api;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import brasanex.snmpm.io.AgentIO;
import brasanex.snmpm.io.DeviceIO;

/**
 * The agents being polled. getAgents is the live collection, so a poller that took it once sees
 * agents added later. Addresses are matched without their IPv6 "%zone".
 */
public class AgentBuffer {
    private static AgentBuffer instance = new AgentBuffer();
    private Map agents = new ConcurrentHashMap();
    private AgentIO agentIO;
    private DeviceIO deviceIO;

    public static AgentBuffer instance() {
        return instance;
    }

    public void setAgentIO(AgentIO agentIO) {
        this.agentIO = agentIO;
    }

    public void setDeviceIO(DeviceIO deviceIO) {
        this.deviceIO = deviceIO;
    }

    public DeviceIO getDeviceIO() {
        return deviceIO;
    }

    /**
     * Starts polling the agent and reports it to the agent output, when one is set.
     */
    public void add(Agent agent) {
        agents.put(SnmpMTool.getIp(agent.getIp()), agent);
        if (agentIO != null)
            agentIO.addAgent(agent);
    }

    public Agent getAgent(String ip) {
        return (Agent) agents.get(SnmpMTool.getIp(ip));
    }

    public Collection getAgents() {
        return agents.values();
    }

    public int size() {
        return agents.size();
    }

    public void clear() {
        agents.clear();
    }

    /**
     * Hands a poll reply to the device of the agent it came from; replies from unknown addresses
     * are dropped.
     */
    public void processReceivePDU(SnmpPDU pdu) {
        String host = pdu.getRemoteHost();
        if (host == null)
            return;
        Agent agent = getAgent(host);
        if (agent != null && agent.getDevice() != null)
            agent.getDevice().processReceivePDU(pdu);
    }
}
