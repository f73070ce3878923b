/*
 * Holds the device view captions for one language, as returned by getLabelShow: navigation, the
 * info, input, output, battery and event headings, and one caption per reading. Many names line up
 * with Data's fields, such as loadPercent, batTemp and abmState, but no code links the two. Each
 * caption is a separate String, set and read through accessors and null until set.
 */
package web.model;

public class LabelShow {
    /**
     * home also exists in LabelCommon as a separate field, so setting one leaves the other
     * unchanged.
     */
    private String home;
    private String control;
    private String status;
    /**
     * Several names differ from Data's, such as batNum against cfgBatNumber and inTemp against
     * upsTemp, so a search by name alone finds no matching reading.
     */
    private String model;
    private String version;
    private String capacity;
    private String batNum;
    private String redundantNum;
    private String inTemp;
    /**
     * volt and freq carry no in or out prefix, while the bypass captions do, as bpsVolt and
     * bpsFreq.
     */
    private String volt;
    private String freq;
    private String bpsVolt;
    private String bpsFreq;
    private String current;
    private String watt;
    private String va;
    private String loadPercent;
    /**
     * Text captions named like Data's numeric ls1 and ls2, but holding words, not states.
     */
    private String ls1State;
    private String ls2State;
    private String remainTime;
    private String batTemp;
    private String abmState;
    /**
     * emdHum is the short form; Data spells its field emdHumidity.
     */
    private String emdTemp;
    private String emdHum;
    /**
     * Section headings, kept apart from the per-reading captions above.
     */
    private String input;
    private String output;
    private String battery;
    private String info;
    /**
     * A single caption, while Data holds two event texts, lastEvent1 and lastEvent2.
     */
    private String event;

    /**
     * Accessors are not in field order: status comes first and redundantNum last, so look members
     * up by name.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getBatNum() {
        return batNum;
    }

    public void setBatNum(String batNum) {
        this.batNum = batNum;
    }

    public String getInTemp() {
        return inTemp;
    }

    public void setInTemp(String inTemp) {
        this.inTemp = inTemp;
    }

    public String getVolt() {
        return volt;
    }

    public void setVolt(String volt) {
        this.volt = volt;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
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

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getWatt() {
        return watt;
    }

    public void setWatt(String watt) {
        this.watt = watt;
    }

    public String getVa() {
        return va;
    }

    public void setVa(String va) {
        this.va = va;
    }

    public String getLoadPercent() {
        return loadPercent;
    }

    public void setLoadPercent(String loadPercent) {
        this.loadPercent = loadPercent;
    }

    public String getLs1State() {
        return ls1State;
    }

    public void setLs1State(String ls1State) {
        this.ls1State = ls1State;
    }

    public String getLs2State() {
        return ls2State;
    }

    public void setLs2State(String ls2State) {
        this.ls2State = ls2State;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getBatTemp() {
        return batTemp;
    }

    public void setBatTemp(String batTemp) {
        this.batTemp = batTemp;
    }

    public String getAbmState() {
        return abmState;
    }

    public void setAbmState(String abmState) {
        this.abmState = abmState;
    }

    public String getEmdTemp() {
        return emdTemp;
    }

    public void setEmdTemp(String emdTemp) {
        this.emdTemp = emdTemp;
    }

    public String getEmdHum() {
        return emdHum;
    }

    public void setEmdHum(String emdHum) {
        this.emdHum = emdHum;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getRedundantNum() {
        return redundantNum;
    }

    public void setRedundantNum(String redundantNum) {
        this.redundantNum = redundantNum;
    }
}
