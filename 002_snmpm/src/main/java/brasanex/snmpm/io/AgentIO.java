/*
 * Declares the two agent operations: refreshing from a buffer and adding one.
 */
package brasanex.snmpm.io;

import brasanex.snmpm.api.Agent;
import brasanex.snmpm.api.AgentBuffer;

public interface AgentIO {
    public void updateAgents(AgentBuffer buffer);
    public void addAgent(Agent agent);
}
