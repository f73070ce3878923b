package brasanex.snmpm.io;

import brasanex.snmpm.api.SearchData;

/**
 * Search traffic in both directions: the read methods take requests such as search and cancel, the
 * write methods report progress, completion and messages back.
 */
public interface SearchIO {
    /**
     * current Items.
     * @return
     */
    public AreaItems getAreas();
    /**
     * max searchd devices.
     * @return
     */
    public int getMaxDevices();
    
    /**
     * Read the search data.
     * @param data
     * @throws Exception : error
     */
    public void readSearchData(SearchData data) throws Exception;
    /**
     * Read the cancel search data.
     * @param data
     * @throws Exception
     */
    public void readCancel(SearchData data) throws Exception;
    
    
    /*output*/
    
    /**
     *  need external?
     * @param data
     * @return
     * @throws Exception
     */
    public boolean writeSearchData(SearchData data) throws Exception;
    /**
     * cancel the search.
     * @param cancel: is cancel ok, true: ok.
     * @throws Exception
     */
    public void writeCancel(boolean cancel) throws Exception;
    /**
     * The search is completed.
     * @param data
     * @throws Exception
     */
    public void writeComplete(SearchData data) throws Exception;
    /**
     * send some message.
     * @param data
     * @throws Exception
     */
    public void writeSendMes(SearchData data) throws Exception;
    /**
     * _receive some message.
     * @param data
     * @throws Exception
     */
    public void writeReceiveMes(SearchData data) throws Exception;
    
    /**
     * get the snmp open flag.
     * @return
     * @throws Exception
     */
    public boolean getSnmpOpened() throws Exception;
    
    /**
     * Get the monitor running flag.
     * @return
     * @throws Exception
     */
    public boolean getMonitorRunning() throws Exception;

    /**
     * Get the snmp port.
     * @return
     * @throws Exception
     */
    public int getSnmpPort() throws Exception;


}
