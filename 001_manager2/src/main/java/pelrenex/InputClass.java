package pelrenex;

import java.io.Serializable;

/**
 * 該Class中存放的是關於市電輸入端相關的資料
 */
public class InputClass implements Serializable {
	/**
	 * input Frequency
	 */
	public int[][] iInputFreq = new int[5][129];
	/**
	 * input Voltage（current value）
	 */
	public int[][] iInputVolt = new int[5][129];
	/**
	 * input max Voltage
	 */
	public int[][] iMaxVolt = new int[5][129];
	/**
	 * input min Voltage
	 */
	public int[][] iMinVolt = new int[5][129];
	/**
	 * positive bus voltage
	 */
	public int[][] iPositiveBUSVolt = new int[5][129];
	/**
	 * negative bus voltage
	 */
	public int[][] iNegativeBUSVolt = new int[5][129];
	/**
	 * input Voltage-RS-used in three phase system
	 */
	public int[][] iInputVoltR = new int[5][129];
	/**
	 * input Voltage-RS-used in three phase system
	 */
	public int[][] iInputVoltS = new int[5][129];
	/**
	 * input Voltage-ST-used in three phase system
	 */
	public int[][] iInputVoltT = new int[5][129];
	/**
	 * Phase Type
	 * 1 one phase
	 * 3 three phase
	 */
	public int[][] iPhaseType = new int[5][129];
	/**
	 * Input Range
	 */
	public int[][] iInputRange = new int[5][129];
	
	/**
	 * input voltage of bps（Bypass)-R
	 */
	public static final int RMI_iInputVoltBpsR = 913;
	/**
	 * Index 913; the S, T and frequency values follow at 914, 915 and 916.
	 */
	public int[][] iInputVoltBpsR = new int[5][129];
	
	/**
	 * input voltage of bps（Bypass)-S
	 */
	public static final int RMI_iInputVoltBpsS = RMI_iInputVoltBpsR+1;
	/**
	 * Index 914.
	 */
	public int[][] iInputVoltBpsS = new int[5][129];
	
	/**
	 * input voltage of bps（Bypass)-T
	 */
	public static final int RMI_iInputVoltBpsT = RMI_iInputVoltBpsS+1;
	/**
	 * Index 915.
	 */
	public int[][] iInputVoltBpsT = new int[5][129];
	
	/**
	 * input freq of bps（Bypass)
	 */
	public static final int RMI_iInputBpsFreq = RMI_iInputVoltBpsT+1;
	/**
	 * Index 916; the value below is set directly to 917, so this chain must not grow without
	 * renumbering it.
	 */
	public int[][] iInputBpsFreq = new int[5][129];

	/**
	 * Input Source describes the active input source. This interpretation is similar to
	 * upsConfigInputSource, which describes the user-required input source.
	 * This gives a user the indication of the active utilized source.
	 */
	public static final int RMI_iInputSource = 917;
	/**
	 * Index 917.
	 */
	public int[][] iInputSource = new int[5][129];
	
	/**
	 * Input Line type
	 * This objects describes the type of UPS Input
	 */
	public static final int RMI_iInputLineType = 918;
	/**
	 * Index 918, fixed rather than chained.
	 */
	public int[][] iInputLineType = new int[5][129];

}
