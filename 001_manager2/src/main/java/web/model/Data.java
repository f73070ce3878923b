/*
 * Holds one snapshot of a device's readings: identity, model and configuration, status and
 * warning, input, bypass and output electrical values, load, battery, environment and last events,
 * plus numeric status words. Every value is set and read through plain accessors with no checks or
 * derived logic, so callers choose formats and units. Readings are kept as ready strings, while
 * status, mode and load maxima stay numeric.
 */
package web.model;

import web.common.Constants;

public class Data implements Constants
{

    /**
     * Null until setDevice is called; the reference is stored as given, so later changes to that
     * Device object show through getDevice.
     */
    private Device device;
    /**
     * Starts at 0, the int default, until set.
     */
    private int oidType;
    /**
     * Each String field below starts as empty text, so its getter returns "" for a value never
     * set; only passing null to a setter makes it null.
     */
    private String key = "";
    private String model = "";
    private String version = "";
    private String cfgKVA = "";
    private String cfgBatNumber = "";
    private String redundantNumber = "";
    private String upsTemp = "";
    private String status = "";
    /**
     * Starts at 0 and is stored apart from the status text, with no link kept between the two.
     */
    private int statusColor = 0;
    private String warning = "";
    private String inVolt = "";
    private String inFreq = "";
    private String bypassVolt = "";
    private String bypassFreq = "";
    private String outVolt = "";
    private String outFreq = "";
    private String outA = "";
    private String outW = "";
    private String outVA = "";
    private String loadPercent = "";
    /**
     * Starts at -1, not 0, and stays -1 until setLoadPercentMax stores another value; as an int,
     * unlike the text loadPercent, it can be compared numerically.
     */
    private int loadPercentMax = -1;
    private String loadSegment1State = "";
    private String loadSegment2State = "";
    /**
     * Both start at -1 and stay so until their setters run, independent of the text in
     * loadSegment1State and loadSegment2State.
     */
    private int ls1 = -1;
    private int ls2 = -1;
    private String batV = "";
    private String batTimeRemain = "";
    private String batCapacity = "";
    private String batTemp = "";
    private String abmState = "";
    private String lastEvent1 = "";
    private String lastEvent2 = "";
    private String emdTemp = "";
    private String emdHumidity = "";
    private String emdAlarm1 = "";
    private String emdAlarm2 = "";
    /**
     * False until setSupportTest(true); isSupportTest exposes it as bean property supportTest.
     */
    private boolean supportTest = false;
    /**
     * These four have no initializer, so they start as 0, 0, 0L and false; extStatus is a long, 64
     * bits wide, where iStatus holds 32.
     */
    private int workMode;
    private int iStatus;
    private long extStatus;
    private boolean noModule;

    public String getKey()
    {
        return key;
    }

    /**
     * Plain String setters like this accept any text, including null, with no trimming or
     * validation.
     */
    public void setKey(String key)
    {
        this.key = key;
    }

    public String getModel()
    {
        return model;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getCfgKVA()
    {
        return cfgKVA;
    }

    public void setCfgKVA(String cfgKVA)
    {
        this.cfgKVA = cfgKVA;
    }

    public String getCfgBatNumber()
    {
        return cfgBatNumber;
    }

    public void setCfgBatNumber(String cfgBatNumber)
    {
        this.cfgBatNumber = cfgBatNumber;
    }

    public String getUpsTemp()
    {
        return upsTemp;
    }

    public void setUpsTemp(String upsTemp)
    {
        this.upsTemp = upsTemp;
    }

    public String getStatus()
    {
        return status;
    }

    /**
     * Stores text only; it leaves statusColor and iStatus untouched, so a caller changing status
     * sets each value it needs.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    public int getStatusColor()
    {
        return statusColor;
    }

    public void setStatusColor(int statusColor)
    {
        this.statusColor = statusColor;
    }

    public String getInVolt()
    {
        return inVolt;
    }

    public void setInVolt(String inVolt)
    {
        this.inVolt = inVolt;
    }

    public String getInFreq()
    {
        return inFreq;
    }

    public void setInFreq(String inFreq)
    {
        this.inFreq = inFreq;
    }

    public String getBypassVolt()
    {
        return bypassVolt;
    }

    public void setBypassVolt(String bypassVolt)
    {
        this.bypassVolt = bypassVolt;
    }

    public String getBypassFreq()
    {
        return bypassFreq;
    }

    public void setBypassFreq(String bypassFreq)
    {
        this.bypassFreq = bypassFreq;
    }

    public String getOutVolt()
    {
        return outVolt;
    }

    public void setOutVolt(String outVolt)
    {
        this.outVolt = outVolt;
    }

    public String getOutFreq()
    {
        return outFreq;
    }

    public void setOutFreq(String outFreq)
    {
        this.outFreq = outFreq;
    }

    public String getOutA()
    {
        return outA;
    }

    public void setOutA(String outA)
    {
        this.outA = outA;
    }

    public String getOutW()
    {
        return outW;
    }

    public void setOutW(String outW)
    {
        this.outW = outW;
    }

    public String getOutVA()
    {
        return outVA;
    }

    public void setOutVA(String outVA)
    {
        this.outVA = outVA;
    }

    public String getLoadPercent()
    {
        return loadPercent;
    }

    /**
     * Takes the load as text; loadPercentMax and the ls fields are not derived from it.
     */
    public void setLoadPercent(String loadPercent)
    {
        this.loadPercent = loadPercent;
    }

    public String getLoadSegment1State()
    {
        return loadSegment1State;
    }

    public void setLoadSegment1State(String loadSegment1State)
    {
        this.loadSegment1State = loadSegment1State;
    }

    public String getLoadSegment2State()
    {
        return loadSegment2State;
    }

    public void setLoadSegment2State(String loadSegment2State)
    {
        this.loadSegment2State = loadSegment2State;
    }

    public String getBatV()
    {
        return batV;
    }

    public void setBatV(String batV)
    {
        this.batV = batV;
    }

    public String getBatTimeRemain()
    {
        return batTimeRemain;
    }

    public void setBatTimeRemain(String batTimeRemain)
    {
        this.batTimeRemain = batTimeRemain;
    }

    public String getBatCapacity()
    {
        return batCapacity;
    }

    public void setBatCapacity(String batCapacity)
    {
        this.batCapacity = batCapacity;
    }

    public String getBatTemp()
    {
        return batTemp;
    }

    public void setBatTemp(String batTemp)
    {
        this.batTemp = batTemp;
    }

    public String getAbmState()
    {
        return abmState;
    }

    public void setAbmState(String abmState)
    {
        this.abmState = abmState;
    }

    public String getLastEvent1()
    {
        return lastEvent1;
    }

    public void setLastEvent1(String lastEvent1)
    {
        this.lastEvent1 = lastEvent1;
    }

    public String getLastEvent2()
    {
        return lastEvent2;
    }

    public void setLastEvent2(String lastEvent2)
    {
        this.lastEvent2 = lastEvent2;
    }

    public String getEmdTemp()
    {
        return emdTemp;
    }

    public void setEmdTemp(String emdTemp)
    {
        this.emdTemp = emdTemp;
    }

    public String getEmdHumidity()
    {
        return emdHumidity;
    }

    public void setEmdHumidity(String emdHumidity)
    {
        this.emdHumidity = emdHumidity;
    }

    public String getEmdAlarm1()
    {
        return emdAlarm1;
    }

    public void setEmdAlarm1(String emdAlarm1)
    {
        this.emdAlarm1 = emdAlarm1;
    }

    public String getEmdAlarm2()
    {
        return emdAlarm2;
    }

    public void setEmdAlarm2(String emdAlarm2)
    {
        this.emdAlarm2 = emdAlarm2;
    }

    public int getOidType()
    {
        return oidType;
    }

    public void setOidType(int oidType)
    {
        this.oidType = oidType;
    }

    public Device getDevice()
    {
        return device;
    }

    /**
     * Keeps the given reference without copying; passing null clears the link to a device.
     */
    public void setDevice(Device device)
    {
        this.device = device;
    }

    public boolean isSupportTest()
    {
        return supportTest;
    }

    public void setSupportTest(boolean supportTest)
    {
        this.supportTest = supportTest;
    }

    public String getRedundantNumber()
    {
        return redundantNumber;
    }

    public void setRedundantNumber(String redundantNumber)
    {
        this.redundantNumber = redundantNumber;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    /**
     * The lowercase i after get keeps the JavaBeans property name iStatus; a getter named
     * getIStatus would expose it as IStatus, breaking any expression that reads iStatus by name.
     */
    public int getiStatus() {
        return iStatus;
    }

    public void setiStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public long getExtStatus() {
        return extStatus;
    }

    /**
     * Stored as a full long, so a value above Integer.MAX_VALUE, such as 4294967296L, survives
     * unchanged.
     */
    public void setExtStatus(long extStatus) {
        this.extStatus = extStatus;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    /**
     * False unless setNoModule(true) was called; the bean property name is noModule.
     */
    public boolean isNoModule() {
        return noModule;
    }

    public void setNoModule(boolean noModule) {
        this.noModule = noModule;
    }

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
