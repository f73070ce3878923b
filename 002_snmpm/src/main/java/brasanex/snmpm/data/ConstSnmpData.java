/*
 * Defines the shared numeric identifiers for the SNMP monitor. Integer keys are grouped by number
 * range: search type (1–2), device model facts (10–18), readings and states (101–157 and 187–192),
 * environment-monitor status and configuration (160–182), traps (183) and a UPS configuration
 * group (184–186). Plain int codes cover the environment-monitor alarm contact types and device
 * types. The interface holds no state and no behaviour; it only names these values.
 */
package brasanex.snmpm.data;

/**
 * As an interface, every field here is implicitly public, static and final, and an implementing
 * class can use the names without qualification.
 */
public interface ConstSnmpData {
	
	/**
	 * NULL is a plain int rather than an Integer key, so it compares with ==. Its value -1 lies
	 * outside every range assigned below.
	 */
	public final static int NULL = -1;
	
	/**
	 * Each key is built with new Integer, which always creates a distinct object. Keys must
	 * therefore be compared with equals or intValue, never ==: an Integer obtained elsewhere with
	 * the same value is not the same reference as SEARCH_KEY.
	 */
	public final static Integer SEARCH_KEY			= new Integer(1);
	public final static Integer SEARCH_DESC			= new Integer(2);
	
	/**
	 * Model keys run consecutively from 10 to 18 and do not overlap the data keys, which start at
	 * 101.
	 */
	public final static Integer MODEL_MODEL			= new Integer(10);
	public final static Integer MODEL_INLINES		= new Integer(11);
	public final static Integer MODEL_OUTLINES		= new Integer(12);
	public final static Integer MODEL_VENDOR		= new Integer(13);
	public final static Integer MODEL_UPSVERSION	= new Integer(14);
	public final static Integer MODEL_ONOFFLINE		= new Integer(15);
	public final static Integer MODEL_SERIALNO		= new Integer(16);
	public final static Integer MODEL_INSOURCES		= new Integer(17);
	public final static Integer MODEL_MANUFACTURER  = new Integer(18);
	
	/**
	 * Per-phase readings come in R, S and T triples with consecutive values, for example 101, 102
	 * and 103 for input voltage. UpsStatusEx treats R, S and T as the three phases and falls back
	 * to R alone for single-phase output.
	 */
	public final static Integer DATA_INVOLTR		= new Integer(101);
	public final static Integer DATA_INVOLTS		= new Integer(102);
	public final static Integer DATA_INVOLTT		= new Integer(103);
	
	public final static Integer DATA_OUTVOLTR		= new Integer(104);
	public final static Integer DATA_OUTVOLTS		= new Integer(105);
	public final static Integer DATA_OUTVOLTT		= new Integer(106);
	
	public final static Integer DATA_OUTPOWERR		= new Integer(107);
	public final static Integer DATA_OUTPOWERS		= new Integer(108);
	public final static Integer DATA_OUTPOWERT		= new Integer(109);
	
	public final static Integer DATA_LOADR			= new Integer(110);
	public final static Integer DATA_LOADS			= new Integer(111);
	public final static Integer DATA_LOADT			= new Integer(112);
	
	/**
	 * Single-valued readings such as battery voltage and the two frequencies sit between the
	 * triples, so the triples do not form one contiguous block.
	 */
	public final static Integer DATA_BATVOLT		= new Integer(113);
	public final static Integer DATA_INFREQ			= new Integer(114);
	public final static Integer DATA_OUTFREQ		= new Integer(115);
	
	public final static Integer DATA_TMPTURE		= new Integer(116);
	public final static Integer DATA_BATTIME		= new Integer(117);
	public final static Integer DATA_BATCAPA		= new Integer(118);
	public final static Integer DATA_NBATVOLT		= new Integer(119);
	
	public final static Integer DATA_OUTCURR		= new Integer(120);
	public final static Integer DATA_OUTCURS		= new Integer(121);
	public final static Integer DATA_OUTCURT		= new Integer(122);
	
	public final static Integer DATA_ETMPTURE		= new Integer(123);
	public final static Integer DATA_EHUMIDITY		= new Integer(124);
	
	public final static Integer DATA_BATSTATUS		= new Integer(125);
	public final static Integer DATA_OUTSOURCE		= new Integer(126);
	public final static Integer DATA_TESTRESULT		= new Integer(127);
	
	public final static Integer DATA_BATDISCH		= new Integer(128);
	
	/**
	 * The input current triple 129–131 comes after the single values 123–128, not next to the
	 * voltage triples.
	 */
	public final static Integer DATA_INCURR			= new Integer(129);
	public final static Integer DATA_INCURS			= new Integer(130);
	public final static Integer DATA_INCURT			= new Integer(131);
	
	public final static Integer DATA_BYPASSVOLTR	= new Integer(132);
	public final static Integer DATA_BYPASSVOLTS	= new Integer(133);
	public final static Integer DATA_BYPASSVOLTT	= new Integer(134);
	public final static Integer DATA_BYPASSFREQ		= new Integer(135);
	public final static Integer DATA_BUSVOLT		= new Integer(136);
	public final static Integer DATA_NBUSVOLT		= new Integer(137);
	
	public final static Integer DATA_UPSRTC			= new Integer(138);
	
	public final static Integer DATA_OUTVAR			= new Integer(139);
	public final static Integer DATA_OUTVAS			= new Integer(140);
	public final static Integer DATA_OUTVAT			= new Integer(141);
	
	public final static Integer DATA_PRESENT_HDWAT	= new Integer(142);
	public final static Integer DATA_PEAK_HDWAT		= new Integer(143);
	public final static Integer DATA_PEAK_HDTIME	= new Integer(144);
	public final static Integer DATA_PEAK_CSWAT		= new Integer(145);
	public final static Integer DATA_PEAK_CSTIME	= new Integer(146);
	public final static Integer DATA_PRESENT_CSKWH	= new Integer(147);
	public final static Integer DATA_CUMUKWH		= new Integer(148);
	public final static Integer DATA_CUMUTIME		= new Integer(149);
	
	/**
	 * Numbering resumes at 151 after DATA_CUMUTIME at 149, and 150 is not assigned in this
	 * interface.
	 */
	public final static Integer DATA_ALARMSTATUS	= new Integer(151);
	public final static Integer DATA_ABMSTATUS		= new Integer(152);
	
	public final static Integer DATA_ONDELAY		= new Integer(153);
	public final static Integer DATA_OFFDELAY		= new Integer(154);
	public final static Integer DATA_SECONDT		= new Integer(155);
	
	public final static Integer DATA_SECOND1		= new Integer(156);
	public final static Integer DATA_SECOND2		= new Integer(157);
	
	/**
	 * Environment-monitor keys take 160 and 163–182, while 161 and 162 are not assigned here.
	 * Several names carry their own spelling (SATATUS, USAH, SETPOINTEGER), and callers must
	 * reference them exactly as written.
	 */
	public final static Integer EMD_SATATUSEMDTYPE		   			= new Integer(160);	
	public final static Integer EMD_SATATUSALARM1		   			= new Integer(163);	
	public final static Integer EMD_SATATUSALARM2		   			= new Integer(164);
	
	public final static Integer USAH_EMDCONFIGEMDCONFIG      		= new Integer(165);
	public final static Integer EMD_CONFIGEMDNAME			 		= new Integer(166);
	public final static Integer EMD_CONFIGTEMPNAME			 		= new Integer(167);
	public final static Integer EMD_CONFIGTEMPHIGHSETPOINTEGER	 	= new Integer(168);
	public final static Integer EMD_CONFIGTEMPHIGHSTATUS			= new Integer(169);
	public final static Integer EMD_CONFIGTEMPLOWSETPOINTEGER		= new Integer(170);
	public final static Integer EMD_CONFIGTEMPLOWSTATUS				= new Integer(171);
	public final static Integer EMD_CONFIGTEMPOFFSET				= new Integer(172);
	public final static Integer EMD_CONFIGHUMIDITYNAME				= new Integer(173);
	public final static Integer EMD_CONFIGHUMIDITYHIGHSETPOINTEGER	= new Integer(174);
	public final static Integer EMD_CONFIGHUMIDITYHIGHSTATUS		= new Integer(175);	
	public final static Integer EMD_CONFIGHUMIDITYLOWSETPOINTEGER	= new Integer(176);
	public final static Integer EMD_CONFIGHUMIDITYLOWSTATUS			= new Integer(177);		
	public final static Integer EMD_CONFIGHUMIDITYOFFSET			= new Integer(178);
	public final static Integer EMD_CONFIGALARM1NAME				= new Integer(179);
	public final static Integer EMD_CONFIGALARM1TYPE				= new Integer(180);
	public final static Integer EMD_CONFIGALARM2NAME				= new Integer(181);
	public final static Integer EMD_CONFIGALARM2TYPE				= new Integer(182);
	
	/**
	 * USHA_TRAPS at 183 sits between the environment-monitor block and the UPS configuration group
	 * 184–186.
	 */
	public final static Integer USHA_TRAPS				    		= new Integer(183);
	
	public final static Integer UPS_CONFIGGROUPOUTPUTVA				= new Integer(184);
	public final static Integer UPS_CONFIGGROUPOVERLOADSETPOINT		= new Integer(185);
	public final static Integer UPS_CONFIGGROUPOVERTEMPERATURESETPOINT=new Integer(186);	

	/**
	 * The later data keys 187–192 continue after the configuration group instead of inside the
	 * 101–157 block. A check by range must therefore include both spans.
	 */
	public final static Integer DATA_FAULTCODE				        = new Integer(187);
	public final static Integer DATA_TRAPSTATE						= new Integer(188);

	public final static Integer DATA_SYSTMPTURE						= new Integer(189);

	public final static Integer DATA_WORKMODE						= new Integer(190);
	public final static Integer DATA_LS1STATE						= new Integer(191);
	public final static Integer DATA_LS2STATE						= new Integer(192);

	/**
	 * These are plain int codes rather than Integer keys, so they compare with ==. Their values
	 * 1–3 overlap SEARCH_KEY, SEARCH_DESC and the EMD type codes, so which set a number belongs to
	 * depends on context.
	 */
	public final static int EMD_ALARM_TYPE_NORMALLYOPEN  		= 1;
	public final static int EMD_ALARM_TYPE_NORMALLYCLOSE 		= 2;
	public final static int EMD_ALARM_TYPE_NOTUSED			    = 3;
	
	/**
	 * EMD type codes 1–4 start at 1 like the alarm type codes, which leaves 0 unassigned in both
	 * sets.
	 */
	public final static int EMD_TYPE_UNKNOWN				= 1;
	public final static int EMD_TYPE_DISABLED    			= 2;
	public final static int EMD_TYPE_HT			 			= 3;
	public final static int EMD_TYPE_T						= 4;
}
