/*
 * Holds the detail readings of one UPS as AppDao.getData fills them, with unit letters already
 * stripped, plus the mode caption, the warning list and two alarm flags.
 */
package web.app.model;

import java.util.List;

import web.common.Constants;

/**
 * String fields start as empty strings and int fields as -1, so an unset field reads as one of
 * those rather than null; only warnData starts null.
 */
public class AppData implements Constants {
	//名称 key
	private String key = "";
	//UPS图标
	private String modeIcon = "";
	//UPS状态字符串
	private String modeString = "";
	//UPS警报
	private List<WarnData> warnData;
	//输入电压
	private String inVolt = "";
	//输入频率
	private String inFreq = "";
	//旁路电压
	private String bpsVolt = "";
	//旁路频率
	private String bpsFreq = "";
	//输出电压
	private String outVolt = "";
	//输出频率
	private String outFreq = "";
	//输出电流
	private String outA = "";
	//输出功率
	private String outP = "";
	//负载百分比
	private String loadPercent = "";
	//最大负载百分比
	private int loadPercentMax = -1;
	//L1功率
	private int ls1 = -1;
	//L2功率
	private int ls2 = -1;
	//电池电压
	private String batV = "";
	//电池剩余后备时间
	private String batTimeRemain = "";
	//电池电量百分比
	private String batCapacity = "";
	//过载
	private boolean loadAlarm = false;
	//电池告警
	private boolean batAlarm = false;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Holds the voltage without its unit letters, as "230" rather than "230V".
	 */
	public String getInVolt() {
		return inVolt;
	}

	public void setInVolt(String inVolt) {
		this.inVolt = inVolt;
	}

	public String getInFreq() {
		return inFreq;
	}

	public void setInFreq(String inFreq) {
		this.inFreq = inFreq;
	}

	public String getOutVolt() {
		return outVolt;
	}

	public void setOutVolt(String outVolt) {
		this.outVolt = outVolt;
	}

	public String getOutFreq() {
		return outFreq;
	}

	public void setOutFreq(String outFreq) {
		this.outFreq = outFreq;
	}

	public String getOutA() {
		return outA;
	}

	public void setOutA(String outA) {
		this.outA = outA;
	}

	public String getLoadPercent() {
		return loadPercent;
	}

	public void setLoadPercent(String loadPercent) {
		this.loadPercent = loadPercent;
	}

	public String getBatV() {
		return batV;
	}

	public void setBatV(String batV) {
		this.batV = batV;
	}

	public String getBatTimeRemain() {
		return batTimeRemain;
	}

	public void setBatTimeRemain(String batTimeRemain) {
		this.batTimeRemain = batTimeRemain;
	}

	public String getBatCapacity() {
		return batCapacity;
	}

	public void setBatCapacity(String batCapacity) {
		this.batCapacity = batCapacity;
	}

	public String getModeIcon() {
		return modeIcon;
	}

	public void setModeIcon(String modeIcon) {
		this.modeIcon = modeIcon;
	}

	public String getModeString() {
		return modeString;
	}

	public void setModeString(String modeString) {
		this.modeString = modeString;
	}

	/**
	 * Null until set; AppDao.getData always sets a list, which is empty when nothing is reported.
	 */
	public List<WarnData> getWarnData() {
		return warnData;
	}

	public void setWarnData(List<WarnData> warnData) {
		this.warnData = warnData;
	}

	/**
	 * True for the overload status bits or the extended overload bit tested in AppDao.getData.
	 */
	public boolean isLoadAlarm() {
		return loadAlarm;
	}

	public void setLoadAlarm(boolean loadAlarm) {
		this.loadAlarm = loadAlarm;
	}

	public boolean isBatAlarm() {
		return batAlarm;
	}

	public void setBatAlarm(boolean batAlarm) {
		this.batAlarm = batAlarm;
	}

	/**
	 * Watts and VA joined by "/", for example "1000W/1200VA", or whichever one is present.
	 */
	public String getOutP() {
		return outP;
	}

	public void setOutP(String outP) {
		this.outP = outP;
	}

	public String getBpsVolt() {
		return bpsVolt;
	}

	public void setBpsVolt(String bpsVolt) {
		this.bpsVolt = bpsVolt;
	}

	public String getBpsFreq() {
		return bpsFreq;
	}

	public void setBpsFreq(String bpsFreq) {
		this.bpsFreq = bpsFreq;
	}

	/**
	 * Stays -1 when never set.
	 */
	public int getLs1() {
		return ls1;
	}

	public void setLs1(int ls1) {
		this.ls1 = ls1;
	}

	public int getLs2() {
		return ls2;
	}

	public void setLs2(int ls2) {
		this.ls2 = ls2;
	}

	public int getLoadPercentMax() {
		return loadPercentMax;
	}

	public void setLoadPercentMax(int loadPercentMax) {
		this.loadPercentMax = loadPercentMax;
	}
}
