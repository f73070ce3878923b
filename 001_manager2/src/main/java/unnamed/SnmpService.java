/*
 * Starts and stops the SNMP stack once: start creates an SnmpAPI with UTF-8, starts the trap
 * service and, on Java 5 or newer, a port thread over PortSettings, and stop undoes this. A
 * non-null snmpApi marks the running state for both.
 */
package unnamed;

import com.adventnet.snmp.snmp2.SnmpAPI;

import brasanex.snmp.SnmpTool;

public final class SnmpService
{
  static SnmpAPI snmpApi = null;
  static String snmpHost = "";
  static String snmpCommunity = "";
  static int snmpState = 0;
  static String snmpStatus = "";

  static SnmpTrapService snmpTrap = null;

  public static void start()
  {
    
      if (snmpApi == null)
      {
        snmpApi = new SnmpAPI();
		snmpApi.setCharacterEncoding("UTF-8");
        snmpApi.start();
        snmpTrap = new SnmpTrapService();
        SnmpTrapService.start();
        if (JavaVersion.isJava5OrNewer()) {
          PortSettings portSettings = PortSettings.getInstance();
          portSettings.running = true;
          SnmpTool.setSnmpPort(portSettings.snmpPort);
          // The thread is created only when none is recorded, so repeated starts add no threads.
          if (portSettings.thread == null) {
            portSettings.thread = new Thread(new SnmpPortRunner(portSettings));
            portSettings.thread.start();
          }
        }
      }
   
  }

  public static void stop()
  {
    try
    {
      if (snmpApi != null)
      {
        SnmpTrapService.stop();
        PortSettings portSettings = PortSettings.getInstance();
        // Clearing the flag and the thread field lets a later start create a new port thread.
        portSettings.running = false;
        portSettings.thread = null;
        portSettings.close();
        snmpApi.stop();
        snmpApi = null;
      }
    }
    catch (Exception e)
    {
    }
  }
}
