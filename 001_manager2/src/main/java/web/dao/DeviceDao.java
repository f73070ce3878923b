package web.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Repository;

import manager2.LayoutBase;

import monitor1.Monitor1;

import unnamed.AppDirectory;
import unnamed.CaptionResolver;
import unnamed.ClickTimer;
import unnamed.LocaleCharsets;
import unnamed.MonitorUtil;
import unnamed.UpsCommands;

import web.common.Constants;
import web.model.Data;
import web.model.Device;
import web.model.LabelCommon;
import web.model.LabelControl;
import web.model.LabelLogin;
import web.model.LabelShow;
import web.model.Language;
import web.model.Test;

/**
 * The agent's devices as the web pages show them, read from its own data store: the UPSs of the
 * ports (names 2202, UPS counts 2203, protocols 2205) first, then the SNMP devices (count 4004, key
 * 4005, IP 4006, protocol 99). A device's id is its position in that list. Readings kept in
 * tenths (902, 901, 913, 916, 1003, 1002, 802, 803) are shown with one decimal; the output current,
 * power and apparent power (1005, 1018, 1019) as the manager's diagrams form them. The language is
 * an index into LocaleCharsets.SUPPORTED_LOCALES, kept in item 1104; the control password is item
 * 1304.
 */
@Repository("deviceDao")
public class DeviceDao implements IDeviceDao, Constants {

	/** Ports the agent polls. */
	private static final int PORTS = 5;

	/** The status bits of item 701 that pick a device's status icon, in precedence order. */
	private static final int[] ICON_BITS = {16, 1, 32 | 524288, 64, 8};
	private static final String[] ICONS = {"commlost", "fault", "battery", "bypass", "on", "line"};
	private static final String[] ICON_TEXTS = {"Dialog_Status_CommLost", "MainLayout6Fault",
			"INVERTER_BATTERY_RUNMODE", "StatusOutputBypass", "MSG_OUTPUTOFF", "MainLayout6Line"};

	/** The devices in the web language. */
	public List<Device> getDevices() {
		return list(getLanguage());
	}

	@Override
	public List<Device> list(int language) {
		CaptionResolver captions = captions(language);
		List<Device> devices = new ArrayList<Device>();
		for (int port = 0; port < PORTS; port++) {
			if (UpsCommands.portName(port).equals(""))
				continue;
			int count = UpsCommands.readValue(Monitor1.platform, 2203, port, 0);
			for (int ups = 0; ups < count; ups++) {
				Device dev = newDevice(devices, UpsCommands.portUpsKey(port, ups));
				dev.setProtocol(UpsCommands.getPortUpsInt(Monitor1.platform, 2205, port, 0, 0));
				dev.setPortIndex(port);
				dev.setUpsIndex(ups);
				int status = UpsCommands.getUpsValue(701, port, ups);
				int icon = 0;
				while (icon < ICON_BITS.length && (status & ICON_BITS[icon]) == 0)
					icon++;
				dev.setStatusIcon(ICONS[icon]);
				dev.setStatus(captions.getCaption(ICON_TEXTS[icon]));
				dev.setHasWarn(warnings(status, UpsCommands.getUpsValue(765, port, ups), captions).length() > 0);
			}
		}
		int snmpCount = UpsCommands.readValue(Monitor1.platform, 4004, -1, 0);
		for (int i = 0; i < snmpCount; i++) {
			Device dev = newDevice(devices, UpsCommands.readString(Monitor1.platform, 4005, i, 0));
			dev.setProtocol(99);
			dev.setPortIndex(i);
			dev.setIp(UpsCommands.readString(Monitor1.platform, 4006, i, 0));
			dev.setStatusIcon(ICONS[ICONS.length - 1]);
		}
		return devices;
	}

	private static Device newDevice(List<Device> devices, String key) {
		Device dev = new Device();
		dev.setId(devices.size());
		dev.setKey(key);
		devices.add(dev);
		return dev;
	}

	/** The warning texts of the status bits that the status icon doesn't show, comma separated. */
	private static String warnings(int status, long extStatus, CaptionResolver captions) {
		for (int bit : ICON_BITS)
			status &= ~bit;
		if (status == 0 && extStatus == 0)
			return "";
		return ClickTimer.formatWarnings(status, extStatus, 0, captions.bundle);
	}

	/** The readings of a device, or null when there is no device with this id. */
	@Override
	public Data load(Integer deviceId, int language) {
		List<Device> devices = list(language);
		if (deviceId < 0 || deviceId >= devices.size())
			return null;
		Device dev = devices.get(deviceId);
		Data data = new Data();
		data.setDevice(dev);
		data.setKey(dev.getKey());
		data.setStatus(dev.getStatus());
		if (dev.getProtocol() == 99)
			return data;
		int port = dev.getPortIndex();
		int ups = dev.getUpsIndex();
		int protocol = dev.getProtocol();
		data.setModel(UpsCommands.getStringValue(Monitor1.platform, 503, port, ups, -1, 0));
		data.setInVolt(tenths(902, port, ups, "V"));
		data.setInFreq(tenths(901, port, ups, "Hz"));
		data.setBypassVolt(tenths(913, port, ups, "V"));
		data.setBypassFreq(tenths(916, port, ups, "Hz"));
		data.setOutVolt(tenths(1003, port, ups, "V"));
		data.setOutFreq(tenths(1002, port, ups, "Hz"));
		data.setOutA(unit(LayoutBase.getCurrent(protocol, 0, UpsCommands.getUpsValue(1005, port, ups)), "A"));
		data.setOutW(unit(LayoutBase.getWatt(protocol, 0, UpsCommands.getUpsValue(1018, port, ups)),
				LayoutBase.getWattUnit(protocol)));
		data.setOutVA(unit(LayoutBase.getVA(protocol, 0, UpsCommands.getUpsValue(1019, port, ups)),
				LayoutBase.getVAUnit(protocol)));
		int load = UpsCommands.getUpsValue(1004, port, ups);
		data.setLoadPercent(load < 0 ? "" : load + "%");
		data.setLoadPercentMax(load);
		data.setLs1(UpsCommands.getValue(Monitor1.platform, 1026, port, ups, 0, 0));
		data.setLs2(UpsCommands.getValue(Monitor1.platform, 1026, port, ups, 1, 0));
		data.setBatV(tenths(802, port, ups, "V"));
		int capacity = UpsCommands.getUpsValue(806, port, ups);
		data.setBatCapacity(capacity < 0 ? "" : capacity + "%");
		int remain = UpsCommands.getUpsValue(805, port, ups);
		data.setBatTimeRemain(MonitorUtil.isValidReading(remain) ? (remain / 60) + "min" : "");
		data.setUpsTemp(tenths(803, port, ups, "\u00b0C"));
		data.setWorkMode(UpsCommands.getUpsValue(728, port, ups));
		int status = UpsCommands.getUpsValue(701, port, ups);
		long extStatus = UpsCommands.getUpsValue(765, port, ups);
		data.setiStatus(status);
		data.setExtStatus(extStatus);
		data.setNoModule((status & Integer.MIN_VALUE) != 0);
		data.setWarning(warnings(status, extStatus, captions(language)));
		data.setSupportTest(true);
		return data;
	}

	private static String tenths(int code, int port, int ups, String unit) {
		int value = UpsCommands.getUpsValue(code, port, ups);
		return value < 0 ? "" : (value / 10) + "." + (value % 10) + unit;
	}

	/** A reading as the manager's diagram forms it, with its unit; empty when it has none. */
	private static String unit(String value, String unit) {
		return value.equals("") ? "" : value + unit;
	}

	@Override
	public String getPassword() {
		return UpsCommands.readString(Monitor1.platform, 1304, -1, 0);
	}

	/**
	 * Queues a test for the device's UPS, as the timer's test schedule does: "quicktest" (T),
	 * "deeptest" (TL), "timetest" (T and the minutes, two digits) or "canceltest" (CT).
	 */
	@Override
	public void handleTestAction(int deviceId, String action, int time) {
		List<Device> devices = getDevices();
		if (deviceId < 0 || deviceId >= devices.size() || devices.get(deviceId).getProtocol() == 99)
			return;
		Device dev = devices.get(deviceId);
		int port = dev.getPortIndex();
		int ups = dev.getUpsIndex();
		if ("quicktest".equals(action))
			UpsCommands.addCommand("T", 8, port, ups);
		else if ("deeptest".equals(action))
			UpsCommands.addCommand("TL", 9, port, ups);
		else if ("timetest".equals(action))
			UpsCommands.addCommand(time < 10 ? "T0" + time : "T" + time, 10, port, ups);
		else if ("canceltest".equals(action))
			UpsCommands.addCommand("CT", 14, port, ups);
	}

	@Override
	public Test getTest(Integer deviceId) {
		Test test = new Test();
		Data data = load(deviceId, getLanguage());
		test.setSupportDeepTest(data != null && data.isSupportTest());
		test.setSupportTimeTest(data != null && data.isSupportTest());
		return test;
	}

	@Override
	public int getLanguage() {
		int language = UpsCommands.readValue(Monitor1.platform, 1104, -1, 0);
		return language < 0 || language >= LocaleCharsets.SUPPORTED_LOCALES.length ? 0 : language;
	}

	@Override
	public void saveLanguage(int language) {
		UpsCommands.setValue(Monitor1.platform, 1104, language, "", -1L, 0);
		UpsCommands.reloadSettings(Monitor1.platform);
	}

	/** Each supported language, named in itself. */
	@Override
	public ArrayList<Language> getLanguages(int language) {
		ArrayList<Language> languages = new ArrayList<Language>();
		for (int i = 0; i < LocaleCharsets.SUPPORTED_LOCALES.length; i++) {
			Locale locale = LocaleCharsets.SUPPORTED_LOCALES[i];
			languages.add(new Language(i, locale.getDisplayName(locale)));
		}
		return languages;
	}

	/** The message bundle of a language index. */
	private static CaptionResolver captions(int language) {
		return new CaptionResolver(AppDirectory.getBundle(LocaleCharsets.SUPPORTED_LOCALES[language].toString()));
	}

	/** The label object with each named property set to the caption of its key, in the language. */
	private static <T> T labels(T label, int language, String... propertiesAndKeys) {
		CaptionResolver captions = captions(language);
		BeanWrapper bean = new BeanWrapperImpl(label);
		for (int i = 0; i < propertiesAndKeys.length; i += 2)
			bean.setPropertyValue(propertiesAndKeys[i], captions.getCaption(propertiesAndKeys[i + 1]));
		return label;
	}

	@Override
	public LabelShow getLabelShow(int language) {
		return labels(new LabelShow(), language, "home", "MenuMonitor", "control", "MenuControl",
				"status", "MainLayout5UPSStatus", "model", "MainLayout5Model", "volt", "MainLayout5Voltage",
				"freq", "MainLayout5Frequency", "loadPercent", "MainLayout5Load", "batTemp", "MainLayout5Temperature",
				"input", "MainInputVolt", "output", "MainOutputLoad", "battery", "MainBatteryV", "event", "MenuLogsEvent");
	}

	@Override
	public LabelLogin getLabelLogin(int language) {
		return labels(new LabelLogin(), language, "title", "MenuControl", "password", "MenuSetupAgentPermissionSetup",
				"ok", "OK", "cancel", "Cancel", "error", "PasswordError");
	}

	@Override
	public LabelControl getLabelControl(int language) {
		return labels(new LabelControl(), language, "title", "MenuControl", "quicktest", "MenuControl_Immediately",
				"deeptest", "TestUntilBatteryLow", "timetest", "TestForMinutes", "canceltest", "MenuControl_CancelTest",
				"testtime", "TestTime", "ok", "OK", "cancel", "Cancel");
	}

	@Override
	public LabelCommon getLabelCommon(int language) {
		return labels(new LabelCommon(), language, "home", "MenuMonitor", "language", "Language", "lists", "MenuDevice",
				"ok", "OK", "cancel", "Cancel");
	}
}
