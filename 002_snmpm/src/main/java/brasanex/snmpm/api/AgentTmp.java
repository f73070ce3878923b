package brasanex.snmpm.api;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The agents that answered the running search and are not added yet. Addresses are matched
 * without their IPv6 "%zone".
 */
public class AgentTmp {
    private static AgentTmp instance = new AgentTmp();
    private Map agents = new ConcurrentHashMap();

    public static AgentTmp instance() {
        return instance;
    }

    public void add(Agent agent) {
        agents.put(SnmpMTool.getIp(agent.getIp()), agent);
    }

    public Agent getAgent(String ip) {
        return (Agent) agents.get(SnmpMTool.getIp(ip));
    }

    public Collection getAgents() {
        return agents.values();
    }

    public void clear() {
        agents.clear();
    }
}
