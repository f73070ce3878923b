/*
 * Describes one SNMP variable to read: a caller-chosen key, the parsed OID, the value type, a
 * scaling rate and a line type. Reads go through SnmpTool using the stored OID.
 */
package brasanex.snmpm.mib;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;

import brasanex.snmp.SnmpTool;

/**
 * utility class.
 */
public class OidItem{
	public static final int LINETYPE_IN  = 1; //  input
	public static final int LINETYPE_OUT = 2; // output
	public static final int LINETYPE_BPS = 3; // bypass
	public static final int LINETYPE_EMD = 4; // EMD
	
   private Integer key;
   private SnmpOID oid;
   private byte type; // SNMP value type: INTEGER or OCTET STRING
   /**
    * Multiplier applied to integer reads; the three-argument constructor sets it to 1.0.
    */
   private double rate;
   private int lineType;
   
   public int getLineType() {
	return lineType;
	}
	public void setLineType(int lineType) {
		this.lineType = lineType;
	}
public Integer getKey(){
      return key;
   }
   public SnmpOID getOid(){
      return oid;
   }
   public byte getType(){
      return this.type;
   }
   public double getRate(){
      return rate;
   }
   
   public OidItem(Integer key, String soid, byte type, double rate){
      this.key = key;
      this.oid = new SnmpOID(soid);
      this.type = type;
      this.rate = rate;
   }
   
   public OidItem(Integer key, String soid, byte type){
      this(key, soid, type, 1.0);
   }
   
   public String toString(){
         return this.oid.toString();
   }
   
   public String getString(SnmpPDU pdu){
      return SnmpTool.getString(pdu, oid);
   }
   // the raw value multiplied by rate, rounded.
   public Integer getInteger(SnmpPDU pdu){
      Integer integer = SnmpTool.getInteger(pdu, oid);
      // A missing value stays null instead of turning into 0.
      if(integer == null)return null;
      // Math.rint rounds halves to the even integer, so raw 5 with rate 0.5 gives 2.5 and returns
      // 2, while raw 230 with rate 10.0 returns 2300.
      double value = integer.intValue() * rate;
      return new Integer((int)Math.rint(value));
   }
}
