package brasanex.snmpm.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import brasanex.snmpm.api.SearchData;

/**
 * 搜索数据接口层.
 * 
 */
public interface SearchUps extends Remote {

    /**
     * 读取搜索信息.
     * 
     * @return 返回搜索信息
     * @throws RemoteException .
     */
    SearchData readSearchData() throws RemoteException;

    /**
     * 写搜索信息.
     * 
     * @param data
     *            搜索数据
     * @return true if 写成功
     * @throws RemoteException
     *             .
     */
    boolean writeSearchData(SearchData data) throws RemoteException;

    /**
     * 写入发送搜索信息
     * 
     * @param data
     *            搜索数据
     * @throws RemoteException
     *             .
     */
    void writeSendMes(SearchData data) throws RemoteException;

    /**
     * 写入接收搜索信息.
     * 
     * @param data
     *            搜索数据
     * @throws RemoteException
     *             .
     */
    void writeReceiveMes(SearchData data) throws RemoteException;

    /**
     * 搜索完毕，写入完成标志.
     * 
     * @param data
     *            搜索数据
     * @throws RemoteException
     *             .
     */
    void writeComplete(SearchData data) throws RemoteException;

    /**
     * 写入取消标志.
     * 
     * @param cancel
     *            取消标志
     * @throws RemoteException
     *             .
     */
    void writeCancel(boolean cancel) throws RemoteException;
    
}
