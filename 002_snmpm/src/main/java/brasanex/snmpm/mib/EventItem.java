/*
 * Records one device event as a trap id, a status and a time in milliseconds. The time defaults to
 * the moment of construction and the status to 0. Only the status can change afterwards, so a
 * vendor can fill it in after building the item.
 */
package brasanex.snmpm.mib;

import java.util.Date;

import brasanex.event.SnmpTrap;
import brasanex.event.TrapItem;
import brasanex.tool.Strtool;

/**
 * this class is used for defines a device event.
 */
public class EventItem {
   private Integer trapid;
   private long eventTime;
   private int status;

   public EventItem(Integer trapid){
      this(trapid, 0, System.currentTimeMillis());
   }
   
   public EventItem(Integer trapid, int status){
      this(trapid, status, System.currentTimeMillis());
   }
   
   public EventItem(Integer trapid, int status, long eventTime){
      this.trapid = trapid;
      this.status = status;
      this.eventTime = eventTime;
   }
   
   public Integer getTrapid(){
      return trapid;
   }
   public long getEventTime(){
      return eventTime;
   }
   public int getStatus(){
      return status;
   }
   
   public void setStatus(int status){
      this.status = status;
   }
   
   public String toString(){
      TrapItem item = SnmpTrap.getItem(trapid);
      String str = "";
      // With no registered trap item, the text shows the raw id in place of a label.
      if(item == null){
         str = "??trapid=" + trapid;
      }else{
         str = item.getLabel();
      }
      str += ", " + Strtool.getString(new Date(eventTime)); 
      str += ", status=" + status;
      return str;
   }
}
