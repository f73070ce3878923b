/*
 * Runs a background loop every 1.5 s that drives device searches and pushes agent data. Each round
 * either checks the store for a cancel of the running search or reads a new request and starts a
 * SearchTask on its own thread. It then writes AgentBuffer through agentIO. On stop, both agent
 * singletons are cleared.
 */
package brasanex.snmpm.api;

import brasanex.snmpm.io.AgentIO;
import brasanex.snmpm.io.AppService;
import brasanex.snmpm.io.SearchIO;
import brasanex.tool.LevelPool;
import brasanex.tool.Tool;

public class ThreadBuffer extends Thread{

    private AppService service;
    private SearchIO searchIO;
    private AgentIO agentIO;
    
    /**
     * One pool shared by every SearchTask this thread starts.
     */
    private LevelPool pool = new LevelPool(1);
    private SearchData sdata = new SearchData();
    private SearchTask searchTask;
    
    private volatile boolean running = true;

    public ThreadBuffer(AppService service) {
        this.service = service;
        this.searchIO = service.getSearchIO();
        this.agentIO = service.getAgentIO();
    }

    /**
     * Returns after 500 ms without joining, while the loop may still be inside its 1500 ms sleep.
     */
    public void stopThread() {
        running = false;
        Tool.sleep(500);
    }

    public void run() {
        running = true;
        try {
            // Before the loop, the search record is marked complete and written once; failures
            // here are ignored.
            sdata.complete();
            searchIO.writeComplete(sdata);
        } catch (Exception ex) {}
        while (running) {
            try {
                runOne();
            } catch (Exception e) {}
            Tool.sleep(1500);
        }
        AgentBuffer.instance().clear();
        AgentTmp.instance().clear();
    }

    private void runOne() {
        try {
            synchronized (sdata) {
                if (sdata.getRunning()) {
                    // 正在运行， 查询终止信息
                    searchIO.readCancel(sdata);
                    // A cancel takes effect only for a task this thread started, and the reference
                    // is dropped so a new search can follow.
                    if (sdata.getCancel() && searchTask != null) {
                        searchTask.stopSearch();
                        searchTask = null;
                    }
                } else {
                    searchIO.readSearchData(sdata);
                    // Running is set before the task starts, so later rounds take the cancel
                    // branch instead of starting a second search.
                    if (sdata.validIP() && !sdata.getCancel()) {
                        // 执行查询, 开始查询一个设备
                        sdata.setRunning(true);
                        searchTask = new SearchTask(service, sdata, pool);
                        Thread t = new Thread(searchTask);
                        t.start();
                    }
                }
            }
        } catch (Exception ex) {
            LogFileSnmp.getInstance().error("ThradBuffer : runOne() : getSearchMes exception="+ex.toString());
        }

        try {
            // This has its own try, so agents are still written when the search step failed.
            agentIO.updateAgents(AgentBuffer.instance());
        } catch (Exception ex) {
            LogFileSnmp.getInstance().error("ThradBuffer : runOne() : getAgentMes exception="+ex.toString());
        }
    }
}
