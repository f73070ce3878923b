package pelrenex;

import java.io.Serializable;

/**
 * 該Class中存放的是關於裝置相關的資料（包過斷電等在內的全部）
 */
public class IdentClass implements Serializable{

	/*
	 * Auto Detect Model
	 */
	public  int iAutoDetectModel[][] = new int[5][129];

	/**
	 *系統型號
	 */
	public  String sModel[][] = new String[5][129];

	/**
	 *廠商名稱
	 *本屬性不會單獨出現, 最多隻是和sModel的值一起做組合.
	 */
	public  String sManufacturer[][] = new String[5][129];

	/**
	 * config value-the power supply voltage
	 */
	public  int iConfigVolt[][] = new int[5][129];

	/**
	 * Model Detected
	 */
	public  int iModelDetected[][] = new int[5][129];

	/**
	 * UPS config power - W
	 */
	public  int iConfigPowerW[][] = new int[5][129];

	/**
	 * UPS config power - VA
	 */
	public  int iConfigPowerVA[][] = new int[5][129];

	/**
	 * bypass voltage type
	 * 1 單相輸入
	 * 2 三相輸入、單相輸出
	 * 3 三相輸入、三相輸出低壓
	 * 4 三相輸入、三相輸出高壓
	 */
	public  int iBypVoltType[][] = new int[5][129];

	/**
	 * model name 不刪除"Titan"
	 */
	public  String sModelTITAN[][] = new String[5][129];

	/**
	 * Index 510; sRename uses the next one, 511, so keep the two adjacent.
	 */
	public static final int INDEX_enableRename = 510; //是否啟用自訂名稱
	public  int enableRename[][] = new int[5][129];

	/**
	 * Entries stay null until set; callers must handle null names.
	 */
	public static final int INDEX_sRename = 511; //使用自訂名稱
	public  String sRename[][] = new String[5][129];
}
