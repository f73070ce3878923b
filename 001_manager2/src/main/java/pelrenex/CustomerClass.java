package pelrenex;

import java.io.Serializable;

/**
 * 該Class中存放的是關於使用者相關的資料（有關於一般使用者的資料）
 */
public class CustomerClass implements Serializable{
	
	/**
	 * 全域廣播是否勾選
	 * 0 不勾選
	 * else  勾選
	 */
	public int iBroadcastAllUser = 0;

	/**
	 * 以Domain群組名稱廣播是否勾選
	 * 0 不勾選
	 * 1 勾選
	 */	   
	public int iBroadcastDomainUser = 0;

	/**
	 * 廣播名單配置個數 
	 */    
	public int iBroadcastUserNo = 0;				

	/** 
	 * 廣播名單
	 */
	public String sBroadcastUserName[] = new String[20];

	/**
	 * 廣播設定
	 */
	public  int iBroadcastEnable[] = new int[20];				

	/**
	 * Email To 配置  個數			
	 */
	public int iEmailToNumber = 0;						

	/**
	 * Email To 配置  
	 */
	public String sEMailTo[] = new String[20];

	/**
	 * EMail To 設定   
	 */
	public int iEMailToEnable[] = new int[20];  	        


	/**
	 * These RMI indexes run 2109 to 2113 in declaration order; adding one in the middle shifts
	 * every later one.
	 */
	public final static int RMI_iWakeUpOnLANEnable = 2109;

	/**
	 * 是否啟用Wake on LAN功能
	 */
	public int [] iWakeUpOnLANEnable = new int [20];

	/**
	 * Index 2110.
	 */
	public final static int RMI_sWakeUpMAC = RMI_iWakeUpOnLANEnable+1;

	/**
	 * WakeUp mac
	 */
	public String [] sWakeUpMAC = new String [20];

	/**
	 * Index 2111; the count should not exceed the 20 slots in sWakeUpMAC.
	 */
	public final static int RMI_iWakeUpNumber = RMI_sWakeUpMAC+1;

	/**
	 * sWakeUpMAC數量
	 */
	public int iWakeUpNumber = 0;

	/**
	 * Index 2112.
	 */
	public final static int RMI_iWakeAllEnable = RMI_iWakeUpNumber+1;

	/**
	 * 是否所有設備啟用Wake on LAN
	 */
	public int iWakeAllEnable = 0;

	/**
	 * Index 2113.
	 */
	public final static int RMI_iAcfailShutDown = RMI_iWakeAllEnable+1;

	/**
	 * 市電斷電時是否關機(AC fail shutdown)
	 */
	public int iAcfailShutDown = 0;

	/**
	 * Number of used entries in sSSHConfig, which has only 20 slots.
	 */
	public int iSSHConfigNum = 0;

	public String sSSHConfig[] = new String[20];

	/**
	 * Number of used entries in sESXiConfig, which has only 20 slots.
	 */
	public int iESXiConfigNum = 0;

	public String sESXiConfig[] = new String[20];

	public int iEnableShutdownVM = 0;

	public int iESXiTimeOut = 0;

	public String sVerify;
}
