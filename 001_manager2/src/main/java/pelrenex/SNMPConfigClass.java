package pelrenex;

import java.io.Serializable;

/**
 * SNMP Manager
 */
public class SNMPConfigClass implements Serializable {

//======================SNMP Manager worker data======================//
	
	/**
	 * Area Tree combination area number*/
	public int iAreaNo;

	/**
	 * Area Tree combination area name*/
	public String sAreaName[] = new String[100];

	/**
	 * Area Tree combination device number*/
	public int iDeviceNo;

	/**
	 * Area Tree combination device name*/
	public String sDeviceName[] = new String[1000];
	
	/**
	 * Area Tree combination device IP*/
	public String sDeviceIP[] = new String[1000];
	
	/**
	 * device type type[0]:NMC, type[1]:RCOS, type[2]:SHD*/
	public int iDeviceType[] = new int[1000];
	
	/**
	 * Parallel to the other device arrays, 1000 slots each, so a device index must stay below
	 * 1000.
	 */
	public int iDeviceInAreaIndex[] = new int[1000];

	/**
	 * SNMP Version 1 Community*/
	public String sCommunity[] = new String[1000];

	/**
	 * free buffer number of device*/
	public int freeBufNum = 0;

	/**
	 * Event log record length*/
	public int iEventLogLength = 5000;

	/**
	 * all event message*/  
	public String sEvent = "";

	/**
	 * SNMP Version 0:SNMP v1, 1:SNMP v2c, 3:SNMP v3
	 */
	public static final int SNMP_VERSION = 4059;
	/**
	 * Indexes 4059 to 4063 cover version, security level, auth type, username and privacy
	 * password, in that order.
	 */
	public int[] snmpVersion = new int[1000];
	public static final int SNMP_securityLevel = 4060;
	public int[] securityLevel = new int[1000];
	public static final int SNMP_authType = 4061;
	public int[] authType = new int[1000];
	public static final int SNMP_username = 4062;
	public String[] username = new String[1000];
	public static final int SNMP_privpassword = 4063;
	public String[] privpassword = new String[1000];
	
	//======================SNMP Manager connect data======================//
	public static final int AREA_NO = 4001;

	/**
	 * AREA_NAME is 4002 and DEVICE_NO is 4004; 4003 is not used here.
	 */
	public static final int AREA_NAME = 4002;

	public static final int DEVICE_NO = 4004;

	public static final int DEVICE_NAME = 4005;

	public static final int DEVICE_IP = 4006;
	
	/**
	 * Index 4007 for iDeviceInAreaIndex.
	 */
	public static final int DEVICE_IN_AREA_INDEX = 4007;
}
