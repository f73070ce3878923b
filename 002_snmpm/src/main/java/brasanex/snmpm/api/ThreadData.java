/*
 * Polls every agent in AgentBuffer about every POLLING_TIME ms and receives the replies. Each
 * round submits one SendPDUOnce per agent to a pool of 10 threads, skipping IPs in sendingAgents
 * whose previous send has not finished. A task sends the device's model PDU when needed and then
 * all its data PDUs on the shared session. Replies reach callback, registered in run, which passes
 * every PDU to AgentBuffer.processReceivePDU; authenticate accepts all.
 */
package brasanex.snmpm.api;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import brasanex.log.Debug;
import brasanex.snmpm.io.AppService;
import brasanex.tool.Strtool;
import brasanex.tool.Tool;

public class ThreadData extends Thread implements  SnmpClient {

    public static final int POLLING_TIME = 3000;
    private SnmpAPI snmpApi;
    private SnmpSession session;
    private AgentBuffer agentBuf;
    private volatile boolean running=true;
    private ExecutorService sendTask;
    /**
     * IPs are added when a SendPDUOnce is created on the polling thread and removed at the end of
     * its run.
     */
    private Set sendingAgents=Collections.synchronizedSet(new HashSet());
    
    public ThreadData(AppService service) {
        snmpApi=service.getSnmpAPI();
        session=service.getSnmpSession();
        agentBuf=AgentBuffer.instance();
        agentBuf.setAgentIO(service.getAgentIO());
        agentBuf.setDeviceIO(service.getDeviceIO());
        sendTask = Executors.newFixedThreadPool(10);
    }
    
    public void stopThread(){
        running=false;
        sendTask.shutdownNow();
        Tool.sleep(200);
    }
    
    public void run(){
        running=true;
        session.addSnmpClient(this);
        sendPDU();
    }

    private void sendPDU(){
        // Fetched once before the loop; every round iterates this same collection object.
        Collection agents=agentBuf.getAgents();
        while(running){
            long start=System.currentTimeMillis();
            try{
                sendPDUOne(agents);
            }catch(Exception ex){}
            // A round taking 500 ms sleeps 2500 ms; when 2990 ms or more have passed, the next
            // round starts without sleeping.
            long interval=System.currentTimeMillis()-start;
            interval=POLLING_TIME-interval;
            if(interval>10){
                Tool.sleep(interval);
            }
        }
    }
    
    private void sendPDUOne(Collection agents){
        Iterator it=agents.iterator();
        int deviceCount=0;
        while(it.hasNext()){
            Agent agent=(Agent)it.next();
            // An IP whose task is still queued or running is skipped, so one agent never has two
            // sends in flight.
            if(!sendingAgents.contains(agent.getIp())){
                sendTask.execute(new SendPDUOnce(agent));
            }
            ++deviceCount;
            // Pauses 50 ms after every 10 agents, e.g. 35 agents add three pauses, 150 ms.
            if(deviceCount%10==0){
                Tool.sleep(50);
            }
        }
    }

    @Override
    public void debugPrint(String debugOutput) {
    }

    @Override
    public boolean callback(SnmpSession session, SnmpPDU pdu, int requestID) {
        if(Debug.isDebug()){
            UDPProtocolOptions option=(UDPProtocolOptions)session.getProtocolOptions();
            String localIps=LogSnmp.getLocalIps(option);
            LogFileSnmp.getInstance().debug("ThreadData : callback() : ThreadData session receive, ips:port="+localIps+":"+option.getLocalPort());
            LogFileSnmp.getInstance().debug("ThreadData : callback() : ThreadData receive para:" + pdu.toString());
        }
        // Every received PDU goes to AgentBuffer whatever its request id, and true is always
        // returned.
        agentBuf.processReceivePDU(pdu);
        return true;
    }

    @Override
    public boolean authenticate(SnmpPDU snmppdu, String s) {
        return true;
    }
    
    private class SendPDUOnce implements Runnable{

        private Agent agent;
    
        /**
         * The IP is registered at creation, before the task is queued, so the next round skips it
         * even while it waits in the pool.
         */
        public SendPDUOnce(Agent agent){
            this.agent=agent;
            sendingAgents.add(agent.getIp());
        }
        
        @Override
        public void run(){
            Device device=agent.getDevice();
            try {
                if(device.needSendModel()){
                    SnmpPDU pdu=device.getModelPDU(snmpApi, session);
                    session.send(pdu);
                }
                int size=device.getDataPDUSize();
                for(int i=0; i<size; ++i){
                    SnmpPDU pdu=device.getDataPDU(i, snmpApi, session);
                    if(Debug.isDebug()){
                        UDPProtocolOptions option=(UDPProtocolOptions)session.getProtocolOptions();
                        String localIps=LogSnmp.getLocalIps(option);
                        LogFileSnmp.getInstance().debug("ThreadData : sendPDUOne() : ThreadData send , localip:port="+localIps+":"+option.getLocalPort()+", remoteip:port="+pdu.getRemoteHost()+":"+pdu.getRemotePort()+", "+Strtool.getString(new Date()));
                    }
                    session.send(pdu);
                }
            }catch (Exception ex) {
                // An exception whose text contains 'Discovery Failed' adds 3 to the send count on
                // top of the normal increment below.
                if(ex.toString().contains("Discovery Failed")) {
                    device.addSendCount(3);
                }
                LogFileSnmp.getInstance().error("ThradData : sendPDUOne() : 4 : exception="+ex.toString());
            }
            // Reached after success or a caught exception, so the IP is freed and the next round
            // can submit this agent again.
            device.addSendCount();
            sendingAgents.remove(agent.getIp());
        }
    }
}
