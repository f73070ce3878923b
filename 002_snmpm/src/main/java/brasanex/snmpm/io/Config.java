package brasanex.snmpm.io;

/**
 * This class is used for define the configuration switches.
 */
public interface Config {
    /**
    *  If support the snmp v2(c) or not.
    * @return
    */
   public boolean supportV2();
   
   /**
    * If support the snmp v3 or not.
    * @return
    */
   public boolean supportV3();
   
   /**
    * If support the set command.
    * @return
    */
   public boolean supportCtlOnly();
   
   /**
    * If support the NMC UDP.
    * @return
    */
   public boolean isNMCUDP();
   
   
}
