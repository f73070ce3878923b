package pelrenex;

import java.io.Serializable;

/**
 Battery
 */
public class BatteryClass implements Serializable{
	
	/**Battery volt (negative)*/
	public int [][] iBatteryVoltNeg = new int[5][129];
	
	
	/**Battery volt*/
	public int [][] iBatteryVolt = new int[5][129];
	/**Battery temperature*/
	public int [][] iBatteryTemperature = new int[5][129];
	
	
	/** seconds on battery*/
	public int [][] iSecsOnBattery = new int[5][129];
	/**Estimated time remaining*/
	public int [][] iEstTimeRemaining = new int[5][129];
	/**Estimated charge remaining*/ //Percentage
	public int [][] iEstChargeRemaining = new int[5][129];	
	/**config value-The number of battery*/ 
	public int [][] iCellNo = new int[5][129];	
	/**config value-The battery voltage of single cell*/ 
	public int [][] iConfigBattVoltage = new int[5][129];		
	/**config value-The battery backup time*/
	public int [][] iBatteryBackupTime = new int[5][129];	
	/**config value-The delay-off time*/
	public int [][] iUPSOffDelayTime = new int[5][129];
	
	/**shutdown threshold of battery low*/
	public int [][] iShutdownBatteryLow = new int[5][129];
	/**shutdown threshold of shutdown ups*/
	public int [][] iShutdownByUPS = new int[5][129];
	/**Battery cabinet number*/
	public int [][] iBatteryCabinetNum = new int[5][129];   
	//set backup time or set parallel ?
	//0: parallel 1:backup time set max for all
	/**Backup time?*/  
	public int [][] isBackupTime = new int[5][129];   
	/** parallel ?*/  
	public int [][] isParallel = new int[5][129];   
	/** battery temperature*/  
	public int [][] iBattTemp = new int[5][129];  	
	/** Get charge remaining from BL?*/
	public int [][] isGetChargeRemainingFromBL = new int[5][129];   
	/** Enable remaining time shutdown?*/
	public int [][] isEnableRemainingTimeShut = new int[5][129];   
	/** remaining time shutdown value*/
	public int [][] remainingTimeShut = new int[5][129]; 
	
	/**Last column index of remainingTime*/
	public final static int MAXREMAININGTIME = 18;
	/**battery RemainingTime*/
	public final static int [][] remainingTime = {
		{0,100,140,180,230,260,310,400,480,530,640,780,960,1040,1250,1370,1580,1840,2240},
		{0,0,120,180,240,300,360,420,540,660,720,900,960,1080,1200,1380,1440,1500,1500},
		{0,0,0,110,130,150,180,240,290,330,360,490,540,600,690,900,1020,1020,1020},
		{0,0,0,0,0,140,160,190,220,240,280,330,390,420,540,540,540,540,540},
		{0,0,0,0,0,130,150,170,200,220,240,280,330,370,420,420,420,420,420},
		{0,0,0,0,0,0,0,120,140,150,190,260,260,260,260,260,260,260,260}
	};    
	/**
	 * Bounds paired with the remainingTime table; values outside these ranges fall outside the
	 * table and must be clamped by callers.
	 */
	public final static int LOADMIN = 7;
	public final static int LOADMAX = 66;
	public final static int VOLTMIN = 104;
	public final static int VOLTMAX = 122;

	/** 充電時間*/
	public static final int INDEX_BATTERY_CHARGE_SEC = 821;
	/**
	 * Like the other per-device arrays, indexed [0..4][0..128]; an index outside that range
	 * throws.
	 */
	public int [][] iBatteryChargeSec = new int[5][129];
	
	/** 充電時間初始**/
	public static final int INDEX_BATTERY_CHARGE_INIT = INDEX_BATTERY_CHARGE_SEC + 1;
	/**
	 * Its RMI index is INDEX_BATTERY_CHARGE_SEC + 1, which is 822.
	 */
	public int [][] iBatteryChargeInit = new int[5][129];
	
	/** Enable capacity shutdown**/
	public static final int INDEX_ENABLE_CAPACITY_SD = INDEX_BATTERY_CHARGE_INIT +1;
	/**
	 * Index 823; the chained indexes below move together if an earlier one changes.
	 */
	public int [][] iEnableCapacitySd = new int[5][129];
	
	/** Capacity shutdown value**/
	public static final int INDEX_CAPACITY_SD_VALUE = INDEX_ENABLE_CAPACITY_SD +1;
	/**
	 * Index 824.
	 */
	public int [][] iCapacitySdValue = new int[5][129];
	
	/** (Shutdown UPS)**/
	public static final int INDEX_SHUTDOWN_UPS = INDEX_CAPACITY_SD_VALUE +1;
	/**
	 * Index 825.
	 */
	public int [][] isShutdownUps = new int[5][129];
	
	/**
	 * Possible abmStatus values; 0 is the array default and matches none of them.
	 */
	public final static int ABMSTATUS_CHARGING = 1;
	public final static int ABMSTATUS_DISCHARGING = 2;
	public final static int ABMSTATUS_FLOATING = 3;
	public final static int ABMSTATUS_RESTING = 4;
	public final static int ABMSTATUS_OFF = 5;
	/**
	 * Index 826.
	 */
	public static final int INDEX_ABMSTATUS = INDEX_SHUTDOWN_UPS +1;
	/** ABM status**/
	public int [][] abmStatus = new int[5][129];

	/**
	 * Index 827; the following flag is 828.
	 */
	public final static int INDEX_iDischargeCycle = INDEX_ABMSTATUS+1;
	public int [][] iDischargeCycle = new int[5][129];
	public final static int INDEX_isEnableDischargeCycle = INDEX_iDischargeCycle+1;
	public int [][] isEnableDischargeCycle = new int[5][129];

	/** 充電電流 */
	public final static int INDEX_iBatteryCurrent = INDEX_isEnableDischargeCycle+1;
	/**
	 * Index 829.
	 */
	public int [][] iBatteryCurrent = new int[5][129];

	/**
	 * Index 830.
	 */
	public final static int INDEX_iBatteryCurrentNeg = INDEX_iBatteryCurrent+1;
	/** class B battery charge current */
	public int [][] iBatteryCurrentNeg = new int[5][129];

	/**
	 * Index 831; the stored values are 0, 1 or 2 as described below.
	 */
	public static final int INDEX_isBatTimeExhaust = INDEX_iBatteryCurrentNeg+1;
	/** Battery time, battery time is exhausted，0=not using ，1=base on voltage ，2=base on load */
	public int [][] isBatTimeExhaust = new int[5][129];


	//RMI
	public final static int RMI_iBattTemp = 817;
	/**
	 * The RMI indexes 817 to 820 sit just below INDEX_BATTERY_CHARGE_SEC (821), so the whole run
	 * 817..831 is contiguous and must not overlap.
	 */
	public final static int RMI_isGetChargeFromBL = 818;
	public final static int RMI_IsEnableRemainingTimeShut = 819;
	public final static int RMI_RemainingTimeShut = 820;
	
}
