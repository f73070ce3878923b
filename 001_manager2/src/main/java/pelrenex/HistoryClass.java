package pelrenex;

import java.io.Serializable;

/**
 * 該Class中存放的是關於紀錄檔及Event Log相關的資料
 */
public class HistoryClass implements Serializable{
	/**	錯誤記錄檔長度上限				*/
	public int iMaxErrorFileLength;
	/**	記錄檔間隔					*/
	public int iDataRecordInterval;
	/*
	 * 記錄檔長度  
	 */
	public int iMaxDataFileLength;

	/**
	 * 事件記錄檔長度上限
	 */
	public int iMaxEventFileLength;

	/**
	 * 事件記錄檔數
	 */
	public int iEventFileNumbers;					

	/**
	 * 記錄檔數
	 */
	public int iDataFileNumbers;										 							

	/**
	 * UPS Record Event class*/
	public  int iEP_RC_Record[]=new int[401];	

	/**
	 * Broadcast*/
	public  int iEP_RC_Broadcast[]=new int[401];				

	/**
	 * EMail*/
	public  int iEP_RC_EMail[]=new int[401];					

	/**
	 * SMS
	 */
	public  int iEP_RC_SMS[]=new int[401];

	/**
	 * Pager*/
	public  int iEP_RC_Pager[]=new int[401];					

	/**
	 * Popup Warning
	 */
	public  int iEP_RC_PopupWarning[]=new int[401];

	/**
	 * Only the system log array has an RMI index; every iEP_RC array has 401 slots, indexed
	 * 0..400.
	 */
	public final static int RMI_SystemLog = 322;
	
	/**
	 * System log
	 */
	public  int iEP_RC_SystemLog[]=new int[401];
}
