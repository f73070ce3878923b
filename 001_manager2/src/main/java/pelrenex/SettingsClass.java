package pelrenex;

import java.io.Serializable;

/**
 * 該Class中存放的是關於一般化的某些設定值
 */
public class SettingsClass implements Serializable{

	/**
	 * Linux shutdown代號
	 * Linux 平台UPS完全關機機制
	 * runShutdownFileMode	shutdownFile	             SO(連接器)   關UPS	關主機或VM	      SMART UPS
	 * 0=service(呼叫)          無關                       呼叫	        關	  exs不用關exs USB需關	無用
	 * 1=non service(純API)  service手動                      (service關) 否(沒動作)            無用	
	 * 1 	                直接關機                            無動作      否      exs需關-USB     exs需關-USB
	 * 2	                service手動                         執行        關      exs不用關-exs   exs需關-USB        
	 * 													   應用程式	           USB需關	   
	 * 
	 * 0=自我連接器，1=不用連接器，2=不要用邊緣連接器。
	 */
	public static final int LINUX_SO = 202; 
	/**
	 * smart ups
	 * 不確定
	 */
	public static final int LINUX_USB_NOT_SURE = -1;
	/**
	 * smart ups
	 * 正常狀況
	 */
	public static final int LINUX_USB_NORMAL = 0;			
	/**
	 * smart ups
	 * ESXi close主機
	 */
	public static final int LINUX_USB_EXS = 1;
	
	/**
	 * Email SMTP Port
	 */
	
	public static final int INDEX_SMPT_PORT = 213;

	/**
	 * SMTP Encryption 0=no encryption
	 * 1=association encryption STARTTLS)
	 * 2=SSL encryption
	 */
	public static final int INDEX_SMPT_ENCRYPTION = 219;

	/**
	 * service mode
	 */
	public static final int RUNMODE_SERVICE = 0;

	/**
	 * non-service mode
	 */
	public static final int RUNMODE_NONSERVICE = 1;


	/**
	 * shutdown file mode
	 * 0 =服務(呼叫)模式，關閉連接器模組(servicce) <p>
	 * 1 =非服務(純API)模式，不使用連接器模組(none_servicce) <p>
	 */
	public static final int RMI_RUN_SHUTDOWNFILE_MODE = 203;
	/**
	 * Holds a RUNMODE_ value, 0 or 1, matching the index above.
	 */
	public int runShutdownFileMode;	

	/**
	 * 0=client 關機, 1=server 關機
	 */
	public int iSystemDownType;  

	/**
	 * 系統關機位移
	 */
	public int systemDelayTime; 

	/**
	 * 0: no remote down
	 * 1: remote down
	 */  
	public int iRemoteDownDelay = 0;

	/**
	 * Numeric alarm timing; its unit is set where it is read.
	 */
	public int iAlarmInterval;		
	public int iAlarmDelay;
	/**
	 * Sender in e-mail
	 */			
	public String sEMailFrom = null;    

	/**
	 * Email "To" list
	 */
	public String sEMailTo = null;

	/**
	 * 0-no SSH confing，>=1-num of SSH config
	 */
	public int iSSHConfigNum = 0;

	/**
	 * Smtp server in e-mail
	 */
	public String sEMailSMTPServer = null;
	/**
	 * 0-No authentication required<p>
	 * 1-Sign in using plain text password
	 */
	public int iEnableEMailAuth;         

	/**
	 * Email服務器登入密碼
	 */
	public String sEMAILPassword = null;

	/**
	 * Email SMTP Port
	 */
	public int iSMTPPort = 25;  

	/**
	 * SMTP Encryption 0=no encryption
	 * 1=association encryption STARTTLS)
	 * 2=SSL encryption
	 */
	public int iSMTPEncryptionType = 0; 

	/**
	 * 要True Reomote 機器的IP位址<br>
	 * 這裡紀錄有幾行IP，可指定多個IP<br>
	 * 形式為第一個IPtrue第二個IPtrue第三個IPtrue.....<br>
	 * 這個字串放最後一行會在紀錄該遠端機器IP現在的關機狀況<br>
	 * 形式IP地址由三個部分組成<br>
	 * 第一部分為這可以是一個0表示見第二部分的意義<br>
	 * 1代表該機器並沒有關閉(Reomote No-Down)<br>
	 * 2代表該機器狀況已知道是關閉了(Server-Down)<br>
	 * 3代表該機器是透過廣播得知遠端機器關閉(Broadcast-Down)<br>
	 * if status == 2, 失去聯絡的連continuously send sever info時且失敗，change to 3
	 * valid時，change to 2
	 */
	public String[][] iRemoteDownTask = new String[5][129];  

	/**
	 * The sound paths stay null until configured, and readers must handle null.
	 */
	public String sSoundPowerRestore = null;

	public String sSoundBatteryLow = null;

	public String sSoundAlarm =null;

	public String sSoundShutdown = null;

	/**
	 * Number of lost checks allowed.
	 */
	public int iLostCheckNumbers;

	public int iSendCommandTime;

	/**
	 * shutdown file
	 */
	public String sShutdownFile = null;

	/**
	 * application shutdown delay
	 */
	public int iAppOffDelay;

	/**
	 * send shutown check alarm
	 */
	public int iSendCheckAlarm;

	/**
	 * record Event error log file
	 */
	public int iRecordErrorLog;

	/**
	 * 1 =use Proxy
	 * 0 =Don't use Proxy
	 */
	public int iUseProxy;

	/**
	 *Proxy主機IP
	 */
	public String ProxyIP;

	/**
	 *Proxy主機Port
	 */
	public int ProxyPort;

	/**
	 * 1 =need Proxy
	 * 0 =no need Proxy
	 */
	public int iNeedProxyAuth;

	/**
	 *Proxy主機帳號
	 */
	public String ProxyUser;

	/**
	 *Proxy主機帳號密碼
	 */
	public String ProxyPassword;

	/**
	 *Proxy主機帳號Realm
	 */
	public String ProxyRealm;

	/**
	 * RS232 DTR 腳位訊號
	 */
	public int iDTR;		         	

	/**
	 * RS232 RTS 腳位訊號
	 */
	public int iRTS;	   			                     

	/**
	 * Monitor Provide SNMP Port
	 */
	public int iMonitorProvideSNMPPort;    			

	/**
	 * Monitor Provide SNMP Always
	 */
	public int iMonitorSNMPAlwaysUseProvide; 				

	/**
	 * Manager Provide SNMP Port
	 */
	public int iManagerProvideSNMPPort;              

	/**
	 * Manager Provide SNMP Always
	 */
	public int iManagerSNMPAlwaysUseProvide; 

	/**
	 * font name*/
	public String sFontName = null;

	/**
	 * font size*/
	public int iFontSize = 12;

	/**
	 * font use*/
	public int iFontUse = 0;	

	/**
	* 外部電源故障異常時，是否啟動遠端關機功能
	*/
	public int iEnableRemoteCtl;			
	/**
	 * Flags that use zero as the off value.
	 */
	public int iEnableShutdownFile;			
	public int iAcceptRemoteDown;			



	/**
	 * RCOS agent IP*/
	public String sRemoteDownAgentIP;

	//sms
	public final static int INDEX_NEEDPINCODE = 266;
	/**
	 * Index 266; smsComment follows at 267.
	 */
	public int needPinCode;
	/**
	 * Index 267; the gap to INDEX_PINCODE (269) leaves 268, which receivePhone appears to use.
	 */
	public final static int INDEX_SMSCOMMENT = INDEX_NEEDPINCODE+1;
	public String smsComment;
	public String receivePhone;
	/**
	 * Index 269, which is INDEX_SMSCOMMENT + 2.
	 */
	public final static int INDEX_PINCODE = INDEX_SMSCOMMENT+2;
	public String pinCode;
	public String smsPort;
	public int smsBaudrate;			//baudrate
	/**
	 * Index 272, which is INDEX_SMSCOMMENT + 5; 270 and 271 lie between and have no name here.
	 */
	public final static int INDEX_SMSTESTCOMMENT = INDEX_SMSCOMMENT+5;
	public String smsTestComment;
	
	/**
	 * Possible smsTestResult values; 100 stands apart from the 0 to 5 run.
	 */
	public final static int SMS_SEND_RESULT_NOTINIT = 0;
	public final static int SMS_SEND_RESULT_SUCCESS = 1;
	public final static int SMS_SEND_RESULT_PORTINUSED = 2;
	public final static int SMS_SEND_RESULT_PORTOPENFAIL = 3;
	public final static int SMS_SEND_RESULT_NOGSMMODEM = 4;
	public final static int SMS_SEND_RESULT_ERROR = 5;
	public final static int SMS_SEND_RESULT_CMEERROR = 100;
	/**
	 * 測試的結果
	 * 0=沒有初始化
	 * 1=成功								*/
	public final static int INDEX_TESTSMSRESULT = INDEX_SMSTESTCOMMENT+1;
	/**
	 * Index 273.
	 */
	public int smsTestResult;
	public final static int INDEX_TESTNEEDPINCODE = INDEX_SMSTESTCOMMENT+2;
	/**
	 * Index 274; 275 has no name here, and smsTestReceivePhone may fill it.
	 */
	public int smsTestNeedPinCode;
	/**receive phone*/
	public String smsTestReceivePhone;
	/**
	 * Index 276, which is INDEX_SMSTESTCOMMENT + 4.
	 */
	public final static int INDEX_TESTPINCODE = INDEX_SMSTESTCOMMENT+4;
	public String smsTestPinCode;
	/**
	 * The test port and baud rate sit apart from the live SMS settings.
	 */
	public String smsTestPort;
	public int smsTestBaudrate;//baudrate
	
	/**
	 * Holds an integer with no fixed range here.
	 */
	public int smsSendArea;

	/**
	 * Pager dial and wait settings, stored as raw integers.
	 */
	public int iPagerDialDirectly;
	public int iPagerExteriorWait;
	public int iPagerAccessWait;
	public int iPagerNumberWait;
	public int iPagerMsgWait;

	/**
	 * These values are added before and after the message.
	 */
	public int iPagerBeforeMsg;
	public String sPagerBeforeDialing;
	public String CallbackNumber;
	public String AccessNumber;
	public String PagerNumber;
	public int iPagerAfterMsg;

	/**
	 * Pager codes, one for each event type.
	 */
	public String sCodeACFail;
	public String sCodeBatLow;
	public String sCodeUPSFail;
	public String sCodeOverload;

	/**
	 * The test port is kept apart from the live pager port.
	 */
	public String sPagerPort;
	public String sTestPort;
	public String sPagerTestCfg;

	/**
	 * Holds a string value.
	 */
	public String sShutdownBeAgent;
	/**
	 * 紀錄這是LINUX下works（runlevel3)的運作狀態。是runlevel3或runlevel5
	 */
	public int iLinuxSo = -1;
	
	/**
	 * SSH-KEY
	 * 0-沒有勾選 ， 1-有勾選 <br>
	 * 0-no SSH config ， 1-have SSHKEY
	 */
	public int iEnableShutdownSSH;
	
	/**
	 * VMWare Shutdown
	 * 0-沒有勾選 ， 1-有勾選 <br>
	 * 0-no ESXi Config ， 1- ESXi Config
	 */
	public int iEnableShutdownESXi;
}
