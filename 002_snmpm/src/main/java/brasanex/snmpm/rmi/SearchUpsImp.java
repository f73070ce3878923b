/*
 * Keeps one search record in a static field shared by every instance and serves it over RMI.
 * writeSearchData starts a new search by copying the caller's data, but only while the stored
 * record is marked complete. writeSendMes, writeReceiveMes, writeComplete and writeCancel each
 * overwrite a fixed set of fields, and readSearchData returns the stored record.
 */
package brasanex.snmpm.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import brasanex.snmpm.api.LogFileSnmp;
import brasanex.snmpm.api.SearchData;

/**
 * 
 * 搜索UPS SearchUps接口实现.
 * 
 */
public class SearchUpsImp extends UnicastRemoteObject implements SearchUps {

    private static final long serialVersionUID = 1L;
    /**
     * Static, so every exported instance in the JVM reads and writes this same record.
     */
    private static SearchData searchData = new SearchData(); //保存搜索数据信息

    /**
     * Instantiates a new search ups imp.
     * 
     * @throws RemoteException
     *             .
     */
    public SearchUpsImp() throws RemoteException {
    }

    /*
     * 读取搜索数据信息.
     * 
     * @see brasanex.snmpm.rmi.SearchUps#readSearchData()
     */
    @Override
    public SearchData readSearchData() throws RemoteException {
        return searchData;
    }

    /*
     * 写搜索数据信息, 如果searchData的complete为false, 不允许修改搜索信息.
     * 
     * @see brasanex.snmpm.rmi.SearchUps#writeSearchData(brasanex.snmpm.api.
     * SearchData)
     */
    @Override
    public boolean writeSearchData(SearchData data) throws RemoteException {

        // Locks on the class object because the field is static, making the complete check and the
        // copy one step for concurrent writeSearchData callers.
        synchronized (SearchUpsImp.class) {
            // A new search is refused while the current one is not complete: the method returns
            // false and copies nothing.
            if (!searchData.getComplete()) {
                return false;
            }

            searchData.copy(data); // 复制数据
        }

        return true;
    }

    /*
     * 写入发送搜索信息
     * 
     * @see
     * brasanex.snmpm.rmi.SearchUps#writeSendMes(brasanex.snmpm.api.SearchData)
     */
    @Override
    public void writeSendMes(SearchData data) throws RemoteException {
        // Only the send-progress fields are replaced; every other field keeps its value.
        searchData.setIpnum(data.getIpnum());
        searchData.setIpper(data.getIpper());
    }

    /*
     * 写入接收搜索信息.
     * 
     * @see
     * brasanex.snmpm.rmi.SearchUps#writeReceiveMes(brasanex.snmpm.api.SearchData
     * )
     */
    @Override
    public void writeReceiveMes(SearchData data) throws RemoteException {
        LogFileSnmp.getInstance().debug("SearchUpsImp : writeReceiveMes() : writeReceiveMes=" + data);
        // Overwrites the agent and UPS results along with the cancel and status flags from the
        // caller.
        searchData.setAgentnum(data.getAgentnum());
        searchData.setAgentadd(data.getAgentadd());
        searchData.setUpsnum(data.getUpsnum());
        searchData.setUpsadd(data.getUpsadd());
        searchData.setCancel(data.getCancel());
		searchData.setStatus(data.getStatus());
    }

    /*
     * 搜索完毕，写入完成标志. (non-Javadoc)
     * 
     * @see
     * brasanex.snmpm.rmi.SearchUps#writeComplete(brasanex.snmpm.api.SearchData)
     */
    @Override
    public void writeComplete(SearchData data) throws RemoteException {
        searchData.setCancel(data.getCancel());
        searchData.setStatus(data.getStatus());
        // A true complete value here is what allows the next writeSearchData call to succeed.
        searchData.setComplete(data.getComplete());
        searchData.setDisableIp(data.getDisableIp());
    }

    /*
     * 写入取消标志. (non-Javadoc)
     * 
     * @see brasanex.snmpm.rmi.SearchUps#writeCancel(boolean)
     */
    @Override
    public void writeCancel(boolean cancel) throws RemoteException {
        searchData.setCancel(cancel);
    }
    
}
