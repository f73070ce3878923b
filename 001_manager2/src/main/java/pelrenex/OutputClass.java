package pelrenex;

import java.io.Serializable;

/**
 * 該Class中存放的是關於輸出端相關的資料
 */

public class OutputClass implements Serializable {

	/**
	 * output Frequency*/
	public int[][] iOutputFreq = new int[5][129];
	/**
	 * output Voltage*/
	public int[][] iOutputVolt = new int[5][129];
	/**
	 * output Load*/
	public int[][] iOutputLoad = new int[5][129];
	/**
	 * output current*/
	public int[][] iOutputCurrent = new int[5][129];
	/**
	 * output Voltage R-used under three phase system*/
	public int[][] iOutputVoltR = new int[5][129];
	/**
	 * output Voltage S-used under three phase system*/
	public int[][] iOutputVoltS = new int[5][129];
	/**
	 * output Voltage T-used under three phase system*/
	public int[][] iOutputVoltT = new int[5][129];
	/**
	 * output current R-used under three phase system*/
	public int[][] iOutputCurrentR = new int[5][129];
	/**
	 * output current S-used under three phase system*/
	public int[][] iOutputCurrentS = new int[5][129];
	/**
	 * output current T-used under three phase system*/
	public int[][] iOutputCurrentT = new int[5][129];
	/**
	 * output R W-used under three phase system*/
	public int[][] iOutputWR = new int[5][129];
	/**
	 * output S W-used under three phase system*/
	public int[][] iOutputWS = new int[5][129];
	/**
	 * output T W-used under three phase system*/
	public int[][] iOutputWT = new int[5][129];
	/**
	 * output R VA-used under three phase system*/
	public int[][] iOutputVAR = new int[5][129];
	/**
	 * output S VA-used under three phase system*/
	public int[][] iOutputVAS = new int[5][129];
	/**
	 * output T VA-used under three phase system*/
	public int[][] iOutputVAT = new int[5][129];
	/**
	 * output Total kw-used under three phase system*/
	public int[][] iOutputTotalKW = new int[5][129];
	/**
	 * output Total KVA-used under three phase system*/
	public int[][] iOutputTotalKVA = new int[5][129];
	/**
	 * output phase type*/
	public int[][] iOutputPhase = new int[5][129];
	/**
	 * output voltage rating*/
	public int[][] iOutputVoltRating = new int[5][129];
	/**
	 * Is support output freq ? by config file*/
	public int[][] isSuportOutputFreq = new int[5][129];
	/**
	 * flag==0 V=UPS_UNKNOWN to get UPS output voltage from F/W<p>
	 * flag==1 V=UPS_VALUE to get UPS output voltage from F/W<p>
	 * flag==2 V=UPS_NOTSUPPORT to get UPS output voltage from F/W<p>
	 * ('V'表示此值來自F/W, 若flag!='V', 就表示此值不可信其值. 在程式上相當於final)*/
	public int[][] iOutputVoltFlag = new int[5][129];

	/**
	 * 記錄這個機器的輸出關(延遲)開機
	 * 元素1, 是 control 使用, 放在那裏應用上會方便
	 */
	public static final int INDEX_AutoOnDelay = 1024;
	/**
	 * The third dimension has 3 slots; per the comment above, slot 1 is used by control. Index
	 * 1024.
	 */
	public int[][][] iAutoOnDelay = new int[5][129][3];

	/**
	 * 記錄這個機器的輸出關(延遲)關機
	 * 元素1, 是 control 使用, 放在那裏應用上會方便
	 */
	public static final int INDEX_AutoOffDelay = INDEX_AutoOnDelay+1;
	/**
	 * Index 1025, with the same three-slot layout.
	 */
	public int[][][] iAutoOffDelay = new int[5][129][3];

	/**
	 * 設定Segment連接狀態
	 */
	public static final int INDEX_LoadSegmentStatus = INDEX_AutoOffDelay+1;
	/**
	 * Load Segment Closed and off
	 */
	public final static int    SEGMENT_OFF            = 0 ;
	/**
	 * Load Segment closed and on
	 */
	public final static int    SEGMENT_ON             = 1 ;
	/**
	 * Load Segment Pending Off
	 */
	public final static int    SEGMENT_PENDINGOFF     = 2 ;
	/**
	 * Load Segment Pending On
	 */
	public final static int    SEGMENT_PENDINGON      = 3 ;
	/**
	 * Load Segment state unknown
	 */
	public final static int    SEGMENT_UNKNOWN        = 5 ;
	/**
	 * Load Segment Reserved for future use
	 */
	public final static int    SEGMENT_RESERVED       = 6 ;
	/**
	 * Load Segment Failed and Closed
	 */
	public final static int    SEGMENT_FAILEDANDCLOSED= 7 ;
	/**
	 * Load Segment failed and Open
	 */
	public final static int    SEGMENT_FAILEDANDOPEN  = 8 ;
	/**
	 * Index 1026; 4 is not defined among the SEGMENT_ values, and the zero default reads as
	 * SEGMENT_OFF.
	 */
	public int[][][] iLoadSegmentStatus = new int[5][129][3];

	/**
	 * 關機沒還原用的屬性值
	 */
	public static final int INDEX_delayBeforeShutdown = INDEX_LoadSegmentStatus+1;
	/**
	 * Index 1027.
	 */
	public int[][][] delayBeforeShutdown = new int[5][129][3];

	/**
	 * Segment 1 shutdown time
	 */
	public static final int INDEX_Segment1ShutdownTime = INDEX_delayBeforeShutdown+1;
	/**
	 * Segment 2 shutdown time
	 */
	public static final int INDEX_Segment2ShutdownTime =INDEX_Segment1ShutdownTime+1;
	/**
	 * Segment CountDown
	 */
	public static final int INDEX_SegmentCountdown =INDEX_Segment2ShutdownTime +1;

	/**
	 * power by load segment
	 */
	public static final int INDEX_PowerByLoadSegment =INDEX_SegmentCountdown +1;
	/**
	 * Index 1031: the segment times and countdown take 1028 to 1030 and have no fields here.
	 */
	public int[][] powerByLoadSegment = new int[5][129];
	
	/**
	 * Index for iOutputVoltFlag, placed just below INDEX_AutoOnDelay (1024).
	 */
	public static final int OUTPUT_VOLT_FLAG = 1023;
}
