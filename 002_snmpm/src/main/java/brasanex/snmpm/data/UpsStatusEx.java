/*
 * Holds the latest known state of one UPS and turns raw readings into derived flags: overload,
 * load or temperature over a set point, AC failure, and output-off. Setters write only when the
 * value differs, then raise one of two dirty flags. The changed flag covers data such as battery
 * state, output source and alarms; evchanged covers the overall status and the fail flag. Neither
 * flag is cleared here, so the reader resets it through setChanged(false) or setEvchanged(false).
 * Overall status moves through setEventcStatus and clearEventcStatus, and resetStatusEx returns
 * most fields to their defaults.
 */
package brasanex.snmpm.data;

public class UpsStatusEx implements Cloneable {


	/**
	 * setBatstatus ignores 0 and negative values, so a missing reading leaves the previous code in
	 * place.
	 */
	public final static int	BATSTATUS_unknown				= 1;
	public final static int	BATSTATUS_batteryNormal			= 2;
	public final static int	BATSTATUS_batteryLow			= 3;
	public final static int BATSTATUS_batteryDepleted		= 4;
	public final static int	BATSTATUS_batteryDischarging	= 5;
	public final static int	BATSTATUS_batteryFailure		= 6;

	public final static int OUTSOURCE_other					= 1;
	public final static int OUTSOURCE_none					= 2;
	public final static int OUTSOURCE_normal				= 3;
	public final static int OUTSOURCE_bypass				= 4;
	public final static int OUTSOURCE_battery				= 5;
	public final static int OUTSOURCE_booster				= 6;
	public final static int OUTSOURCE_reducer				= 7;

	public final static int MODE_poweron					= 1;
	public final static int MODE_standby					= 2;
	public final static int MODE_bypass						= 3;
	public final static int MODE_line						= 4;
	public final static int MODE_battery					= 5;
	public final static int MODE_batterytest				= 6;
	public final static int MODE_fault						= 7;
	public final static int MODE_converter					= 8;
	public final static int MODE_eco						= 9;
	public final static int MODE_shutdown					= 10;
	public final static int MODE_booster					= 11;
	public final static int MODE_reducer					= 12;
	public final static int MODE_other					    = 13;

	public final static int TEST_donePass					= 1;
	public final static int TEST_doneWarning				= 2;
	public final static int TEST_doneError					= 3;
	public final static int TEST_aborted					= 4;
	public final static int TEST_inProgress					= 5;
	public final static int TEST_noTestsInitiated			= 6;
	public final static int TEST_scheduled					= 7;

	public final static int ABM_charging					= 1;
	public final static int ABM_discharging					= 2;
	public final static int ABM_floating					= 3;
	public final static int ABM_resting						= 4;
	public final static int ABM_off							= 5;
	public final static int ABM_off2						= 6;
	
	/**
	 * setEventcStatus compares these codes with >, so their ascending order decides which
	 * transitions count as escalation.
	 */
	public static final int STATUS_OK						= 1;
	public static final int STATUS_WARNING					= 2;
	public static final int STATUS_FATAL					= 3;
	public static final int STATUS_DISCONNECT				= 4;

	//负载过大为110%
	public static final int LOADS_OVER_VALUE				= 110;
	//负载恢复为100%
	public static final int LOADS_RESTORE_VALUE				= 100;
	//市电停电电压200V
	public static final int ACFAIL_VOLTAGE					= 200;	
	/**
	 * status starts at 0, so the constructor's setStatus(STATUS_OK) is a real change and sets
	 * evchanged.
	 */
	private volatile int status;
	private volatile int batstatus;
	private volatile int outsource;
	private volatile int testresult;
	private volatile int mode;
	private volatile String alarmstatus = "";
	
	
	private volatile int involtr = -1000;//市电电压，-1000表示无效
	private volatile int batdisch;
	private volatile boolean fail;
	private volatile boolean overload;
	//输出异常为200V
	public static final int OUTOFF_VOLTAGE	= 200;	
	
	private volatile boolean loadTooHigh;//负载过高
	/**
	 * This is the per-phase threshold for loadTooHigh. A phase strictly above it makes the load
	 * too high.
	 */
	private volatile int configOverloadSetPoint;
	
	private volatile boolean temperatureTooHigh;
	/**
	 * setOverTemperature multiplies this value by 10 before comparing it with the temperature it
	 * is given.
	 */
	private volatile int configOvertemperatureSetPoint;
	private volatile boolean isOutputOff;

	/**
	 * These -1000 initial values are overwritten with 0 by resetStatusEx during construction.
	 * checkOutputOffByVolt treats only -1000 as invalid, so 0 counts as a valid low voltage.
	 */
	private int outputVoltR = -1000;
	private int outputVoltS = -1000;
	private int outputVoltT = -1000;	
	/**
	 * An outputLines value of exactly 3 selects the three-phase check. Any other value, including
	 * the reset value 0, checks phase R only.
	 */
	private int inputLines;
	private int outputLines;

	/**
	 * Counts checkOutputOffByVolt calls since the last normal reading. Unlike the flags, this
	 * field is not volatile.
	 */
	private int updateCount = 0;
	private volatile boolean changed;
	private volatile boolean evchanged;

	private static final String DEFAULT_MANUFACTURER = "Unknown";
	private String manufacturer = DEFAULT_MANUFACTURER;

	public boolean getChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	public boolean getEvchanged() {
		return evchanged;
	}

	public void setEvchanged(boolean changed) {
		this.evchanged = changed;
	}
	
	/**
	 * On a fresh object, resetStatusEx's setters all see differences. For example, status going
	 * from 0 to 1 raises evchanged and batstatus going from 0 to 1 raises changed, so both flags
	 * are true after construction.
	 */
	public UpsStatusEx() {
		resetStatusEx();
	}
		
	/**
	 * 创建该对象的克隆
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	
	//恢复UpsStatusEx对象的初始状态
	public void resetStatusEx() {

		//设置状态为STATUS_OK
		setStatus(STATUS_OK);
		//未知当前状态
		setBatstatus(BATSTATUS_unknown);
		setOutsource(OUTSOURCE_other);
		//试验状态位正确
		setTestresult(TEST_donePass);
		//没有记录错为false
		setFail(false);
	    // overload:loadr,loads,loadt都小于OVER_VALUE
		setOverload(99, 1, 1);				
		// The call above has a maximum load of 99, below 100, so overload clears. On a fresh
		// object the overload set point is still 0, so the same call sets loadTooHigh; the next
		// two lines undo that.
		setOverload(false);
		
		setConfigOverloadSetPoint(999);
		setLoadTooHigh(false);
		
		setConfigOvertemperatureSetPoint(999);
		setTemperatureTooHigh(false);
		
		// These fields are assigned directly rather than through setOutputOff, so clearing
		// output-off raises no changed flag.
		this.isOutputOff = false;
		this.outputVoltR = 0;
		this.outputVoltS = 0;
		this.outputVoltT = 0;
		
		this.inputLines = 0;
		this.outputLines = 0;
		
		this.updateCount = 0;
		//设置报警状态为空字符串
		setAlarmstatus("");
		
		// -1000 marks the input voltage as unknown. mode and batdisch are not reset anywhere in
		// this method.
		this.involtr = -1000;
		
		this.manufacturer = DEFAULT_MANUFACTURER;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		if (status != this.status)
		{
			evchanged = true;
			this.status = status;
		}
	}

	public int getBatstatus() {
		return batstatus;
	}
	
	public void setBatstatus(int batstatus) {
		// Zero or negative codes are dropped without raising a flag. The same rule holds for
		// outsource, testresult and work mode.
		if (batstatus > 0 && batstatus != this.batstatus) {
			changed = true;
			this.batstatus = batstatus;
		}
	}

	public int getOutsource() {
		return outsource;
	}
	
	public void setOutsource(int outsource) {
		if (outsource > 0 && outsource != this.outsource) {
			changed = true;
			this.outsource = outsource;
		}
	}

	public int getTestresult() {
		return testresult;
	}
	
	public void setTestresult(int testresult) {
		if (testresult > 0 && testresult != this.testresult) {
			changed = true;
			this.testresult = testresult;
		}
	}

	public int getBatdisch() {
		return batdisch;
	}
	
	public void setBatdisch(int batdisch) {
		// No flag is raised when the discharge value changes.
		if (this.batdisch != batdisch) {
			this.batdisch = batdisch;
		}
	}
	
	public String getAlarmstatus() {
		return alarmstatus;
	}
	
	public void setAlarmstatus(String status) {
		// null is ignored, and equals compares content, so passing the same text again raises no
		// flag.
		if (status != null && !status.equals(alarmstatus)) {
			changed = true;
			this.alarmstatus = status;
		}
	}
	
	public void setWorkMode(int status) {
		if (status > 0 && status != this.mode) {
			changed = true;
			this.mode = status;
		}
	}
	
	

	public boolean isFail() {
		return fail;
	}

	public void setFail(boolean upsfail) {
		//异常错误不相同，保存被设置的值
		if (upsfail != this.fail) {
			evchanged = true;
			this.fail = upsfail;
		}
	}
	//电池电量低
	public boolean isBatlow() {
		// Only the low code counts as low; batteryDepleted returns false.
		if (this.batstatus == BATSTATUS_batteryLow) {
			return true;
		}else {
			return false;
		}
	}

	public boolean isOverload() {
		return overload;
	}

	public void setOverload(boolean overload) {
		if (overload != this.overload) {
			changed = true;
			this.overload = overload;
		}
	}

	/**
	 * loadr,loads,loadt，大于OVER_VALUE,报警
	 */
	public void setOverload(int loadr, int loads, int loadt) {
		// Overload uses a hysteresis band: a maximum of 110 or more sets it, below 100 clears it,
		// and 100–109 keeps the last decision. For example, loads (105, 90, 80) leave overload
		// unchanged.
		int maxload = Math.max(loadr, loads);
		maxload = Math.max(maxload, loadt);
		//全部都小于0，返回
		if (maxload < 0) {
			// When all three loads are negative, there is no valid load, so neither overload nor
			// loadTooHigh changes.
			return;
		}
		//达到重载值，设置重载
		if (maxload >= LOADS_OVER_VALUE) {
			setOverload(true);
		}
		
		else if (maxload < LOADS_RESTORE_VALUE) {
			//移除重载信息
			setOverload(false);
		}
		
		// Each phase is checked against the set point separately. With a set point of 80, loads
		// (85, 20, 20) set loadTooHigh while their maximum of 85 clears overload.
		if (loadr <= configOverloadSetPoint && loads <= configOverloadSetPoint && loadt <= configOverloadSetPoint)
		{
			setLoadTooHigh(false);
		}
		else
		{			
			setLoadTooHigh(true);					
		}
	}
	//输出源为none
	public boolean isOutputoff() {
		if (this.getOutsource() == OUTSOURCE_none) {
			return true;
		}
		return false;
	}
	//通信断开
	public boolean isCommlost() {
		if (status == STATUS_DISCONNECT) {
			return true;
		}
		return false;
	}
	
	/**
	 * Tests the passed voltage, not the stored involtr. Passing -1000 skips the voltage test, so
	 * only the battery output source can report failure, as in toString. For example, 180 returns
	 * true, while 220 returns true only on battery.
	 */
	public boolean isAcfail(int involtr) {		
		if (involtr != -1000 && involtr < ACFAIL_VOLTAGE)
		{
			return true;
		}
		//电池供电时也认为市电异常
		if (this.getOutsource() == OUTSOURCE_battery) {
			return true;
		}
		return false;
	}

	/**
	 * 更新计数加1
	 */
	public void updateCount() {
		this.updateCount++;
	}

	public boolean getIsOutputoff() {
		// True when either the voltage check set the flag or the output source reads none.
		if ((isOutputOff == true) || (isOutputoff() == true)){
			return true;
		}
		else{
			return false;
		}
	}

	public void setOutputOffR(int outvoltr){//R相输出电压
		this.outputVoltR = outvoltr;
	}

	public void setOutputOffS(int outvolts){
		this.outputVoltS = outvolts;
	}
	
	public void setOutputOffT(int outvoltt){
		this.outputVoltT = outvoltt;
	}
	
	public void checkOutputOffByVolt(){
		// The counter grows on every call, and no decision is made before the third call. A normal
		// reading clears the flag and zeroes the counter, so output-off needs three calls since
		// the last normal reading. While readings stay low, every call reasserts true.
		updateCount();
		if (this.updateCount >= 3){
			if (this.outputLines == 3) // 3相情况.三相输出电压都低于200V则认为输出中断
			{
				// In the three-phase case, R, S and T must all be valid and below 200. For
				// example, (150, 150, 230) counts as normal and zeroes the counter.
				if ((this.outputVoltR != -1000) && (this.outputVoltR < OUTOFF_VOLTAGE)
						&& (this.outputVoltS != -1000) && (this.outputVoltS < OUTOFF_VOLTAGE)
						&& (this.outputVoltT != -1000) && (this.outputVoltT < OUTOFF_VOLTAGE))
					setOutputOff(true);
				else
				{
					setOutputOff(false);
					this.updateCount = 0;
				}
			}
			else // 单相情况
			{
				if ((this.outputVoltR != -1000) && (this.outputVoltR < OUTOFF_VOLTAGE))
					setOutputOff(true);
				else
				{
					setOutputOff(false);
					this.updateCount = 0;
				}				
			}
		}		
	}

	private void setOutputOff(boolean outputOff){
		// A real transition raises changed, not evchanged.
		if (this.isOutputOff != outputOff){
			this.isOutputOff = outputOff;
			changed = true;
		}		
	}
	
	/**
	 * 电池模式
	 */
	public boolean isBatteryMode() {
		if (this.getOutsource() == OUTSOURCE_battery) {
			return true;
		}
		return false;
	}

	public boolean isBypass() {
		if (this.getOutsource() == OUTSOURCE_bypass) {
			return true;
		}
		return false;
	}
	//booster和reducer都认为是AVR稳压模式
	public boolean isAvrmode() {
		int value = this.getOutsource();
		if ( (value == OUTSOURCE_booster) 
			|| (value == OUTSOURCE_reducer))
		{
			return true;
		}else {
			return false;
		}
	}
	//是否为booster模式
	public boolean isBoostermode() {
		int value = this.getOutsource();
		if ( value == OUTSOURCE_booster) return true;
		else return false;
	}

	public boolean isReducermode() {
		int value = this.getOutsource();
		if ( value == OUTSOURCE_reducer) return true;
		else return false;
	}
	//是否正在测试
	public boolean isTesting() {
		if (this.getTestresult() == TEST_inProgress) {
			return true;
		}
		return false;
	}

	public boolean isWarning() {
		//如果为警告
		if (status == STATUS_WARNING) {
			return true;
		}
		return false;
	}
 
  /**
	 * 设置EventcStatus 0--正常 1--警告 2--失败 3--离线
	 * 
	 * @param level
	 */

	public void setEventcStatus(int level)
	{
		// Levels 0–3 become statuses 1–4, and only a higher status is taken, so this method can
		// escalate but never lower. From WARNING, level 2 gives FATAL, while level 0 is ignored.
		int statusnew = level + 1;
		if (statusnew > status)
		{
			evchanged = true;
			if (statusnew == STATUS_DISCONNECT)
			{
				// resetStatusEx clears the data fields and sets status to OK. The assignment below
				// then overwrites status with DISCONNECT.
				resetStatusEx();
			}
			status = statusnew;
		}
	}
	/**
	 * 清除EventcStatus 0--正常 1--警告 2--失败 3--离线
	 * 
	 * @param level int
	 */
	public void clearEventcStatus(int level)
	{
		int statusnew = level + 1;
		// Clearing the offline level always drops to OK and raises evchanged, even when the status
		// was not offline. Any other level sets the status to level+1 when it differs, so it can
		// move up as well as down. For example, FATAL cleared with level 1 becomes WARNING.
		if (statusnew == STATUS_DISCONNECT)
		{
			// 如果为离线状态，则设置UpsStatus为正常，
			//等待下一轮快速采集的数据以判断UPS具体状态
			evchanged = true;
			status = STATUS_OK;
		}
		else if (status != statusnew)
		{
			evchanged = true;
			status = statusnew;
		}

	}
	
	public boolean isFatal() {
		if (status == STATUS_FATAL) {
			return true;
		}
		return false;
	}
	
	public String toString() {
		String str = "fail:" + this.isFail() 
			+ ",batlow:" + this.isBatlow() 
			+ ",overload:" + this.isOverload()
			+ ",outputoff:" + this.isOutputoff() 
			+ ",commlost:" + this.isCommlost()
			+ ",acfail:" + this.isAcfail(-1000) 
			+ ",bypass:" + this.isBypass()
			+ ",avrmode:" + this.isAvrmode() 
			+ ",testing:" + this.isTesting()
			+ ",warning:" + this.isWarning() 
			+ ",fatal:" + this.isFatal();
		
		return str;
	}

	public static String getTestresultSuffix(int testresult) {

		// Warning and error results share the _fail suffix. In-progress, no-test, scheduled and
		// unknown codes get an empty suffix.
		if (testresult == TEST_aborted) {
			return "_abort";
		}
		else if ((testresult == TEST_doneWarning) || (testresult == TEST_doneError)) {
			return "_fail";
		}
		else if (testresult == TEST_donePass) {
			return "_success";
		}
		else {
			return "";
		}
	}

	public static void main(String[] args) {
		// After construction, all three printed codes are 1, because reset set them to unknown,
		// other and donePass.
		UpsStatusEx status = new UpsStatusEx();
		System.out.println("batstatus:" + status.getBatstatus());
		System.out.println("oursource:" + status.getOutsource());
		System.out.println("testing:" + status.getTestresult());
		System.out.println(status);
	}

	public int getInvoltr() {
		return involtr;
	}

	public void setInvoltr(int involtr) {
		// The value is stored without raising a flag.
		this.involtr = involtr;
	}

	public int getConfigOverloadSetPoint() {
		return configOverloadSetPoint;
	}

	public void setConfigOverloadSetPoint(int configOverloadSetPoint) {
		// The new set point takes effect at the next setOverload(int,int,int) call; loadTooHigh is
		// not recomputed here.
		this.configOverloadSetPoint = configOverloadSetPoint;
	}

	public boolean isLoadTooHigh() {
		return loadTooHigh;
	}

	public void setLoadTooHigh(boolean loadTooHigh) {
		if (loadTooHigh != this.loadTooHigh) {
			changed = true;
			this.loadTooHigh = loadTooHigh;
		}
	}

	public int getConfigOvertemperatureSetPoint() {
		return configOvertemperatureSetPoint;
	}

	public void setConfigOvertemperatureSetPoint(int configOvertemperatureSetPoint) {
		this.configOvertemperatureSetPoint = configOvertemperatureSetPoint;
	}

	public boolean isTemperatureTooHigh() {
		return temperatureTooHigh;
	}

	public void setOverTemperature(int temp)
	{
		// Negative temperatures are ignored and leave the flag unchanged.
		if (temp < 0)
		{
			return;
		}
		
		// For example, a set point of 40 gives a threshold of 400: 401 sets the flag and 400
		// clears it. The reset value 999 gives a threshold of 9990.
		if (temp > this.configOvertemperatureSetPoint *10)
		{
			setTemperatureTooHigh(true);
		}
		else
		{
			setTemperatureTooHigh(false);
		}
	}
	public void setTemperatureTooHigh(boolean temperatureTooHigh) {
		if (temperatureTooHigh != this.temperatureTooHigh) {
			changed = true;
			this.temperatureTooHigh = temperatureTooHigh;
		}
	}

	public int getInputLines() {
		return inputLines;
	}

	public void setInputLines(int inputLines) {
		this.inputLines = inputLines;
	}

	public int getOutputLines() {
		return outputLines;
	}

	public void setOutputLines(int outputLines) {
		this.outputLines = outputLines;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		// The value is assigned as given, with no flag and no fallback to the default.
		this.manufacturer = manufacturer;
	}
}
