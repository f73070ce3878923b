package brasanex.snmpm.io;

import brasanex.snmpm.api.Device;
import brasanex.snmpm.mib.EventItem;

/**
 * read or write device.
 */
public interface DeviceIO {

   /**
    * locate device.
    * @param device
    * @return
    */
    public boolean locate(Device device);
    
    /**
     * write to device.
     * @param type
     * @param cmd
     */
    public void writeString(Integer type, String cmd);
    
    /**
     * write to device.
     * @param device
     * @param type
     * @param cmd
     */
    public void writeInteger(Device device, Integer type, Integer cmd);
   
    /**
     * read device data
     * @param type
     * @param cmd
     */
    public void readString(Integer type, String cmd);
    /**
     * read device data.
     * @param type
     * @param cmd
     */
    public void readInteger(Integer type, Integer cmd);
    
    /**
     * Sends one event of the given device outward, apart from the typed read and write calls
     * above.
     */
    public void writeEvent(Device device, EventItem item);
}
