/*
 * Turns the device list and each UPS's loaded readings into records for the app: a summary row per
 * device, a detail view, recent events and control capabilities. list refreshes and walks the
 * devices inherited from DeviceDao and fills each AppDevice through the two getAppDevice
 * overloads. getData loads one device's readings, strips unit letters, builds a localized mode
 * string and a warning list from the status bit words, and sets two alarm flags. getEvents and
 * getControl look a device up by its position in getDevices, so their id is used as a list index.
 */
package web.app.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.springframework.stereotype.Repository;

import brasanex.tool.Strtool;

import monitor1.Monitor1;

import unnamed.ClickTimer;
import unnamed.AppDirectory;
import unnamed.BitUtil;
import unnamed.CaptionResolver;
import unnamed.UpsCommands;

import web.app.model.AppData;
import web.app.model.AppDevice;
import web.app.model.Control;
import web.app.model.Event;
import web.app.model.WarnData;
import web.common.Constants;
import web.dao.DeviceDao;
import web.model.Data;
import web.model.Device;
import web.model.Test;
import web.util.EventTool;

@Repository("appDao")
public class AppDao extends DeviceDao implements IAppDao, Constants {

	@Override
	public List<AppDevice> list() {
		// refreshes the device list before it is read
		list(0);
		// One AppDevice per device, in the same order as getDevices returns them.
		List<AppDevice> appList = new ArrayList<AppDevice>();
		for (Device dev : getDevices()) {
			appList.add(getAppDevice(dev));
		}
		return appList;
	}

	/**
	 * Copies id, key and status icon, then lets the overload below fill the display fields from
	 * the loaded readings.
	 */
	private AppDevice getAppDevice(Device dev) {
		AppDevice appDev = new AppDevice();
		appDev.setId(dev.getId());
		appDev.setKey(dev.getKey());
		appDev.setImg(dev.getStatusIcon());
		getAppDevice(appDev, dev);
		return appDev;
	}

	private void getAppDevice(AppDevice appDev, Device dev) {
		Data data = load(dev.getId(), 0);
		// Color code by priority: comm lost 3, fault 1, any warning 2, otherwise 0; a device whose
		// icon is "fault" and that also has a warning gets 1, because fault is tested first.
		int color = 0;
		String img = dev.getStatusIcon();
		if ("commlost".equals(img)) color = 3;
		else if ("fault".equals(img)) color = 1;
		else if (dev.isHasWarn()) color = 2;
		else color = 0;
		appDev.setColor(color);
		
		appDev.setModel(data.getModel());
		
		// Frequency is appended only when non-empty, so "220V" and "50Hz" give "220V, 50Hz", while
		// an empty frequency leaves just "220V".
		String inData = data.getInVolt();
		if (!"".equals(data.getInFreq())) inData += ", " + data.getInFreq();
		appDev.setIn(inData);
		
		String outData = data.getOutVolt();
		if (!"".equals(data.getOutFreq())) outData += ", " + data.getOutFreq();
		appDev.setOut(outData);
		
		// Load text joins percent, VA and W with ", ", and skips any part that is an empty string.
		String loadData = data.getLoadPercent();
		if (!"".equals(data.getOutVA())) loadData += ", " + data.getOutVA();
		if (!"".equals(data.getOutW())) loadData += ", " + data.getOutW();
		appDev.setLoad(loadData);		
	}

	@Override
	public AppData getData(int id, String lang) {
		AppData appData = new AppData();
		Data data = null;
		// Returns null when nothing is loaded for this id; otherwise every field below is filled.
		if ((data = load(id, 0)) == null)
			return null;
		// Mode and warning captions are looked up in the bundle for lang.
		ResourceBundle res = AppDirectory.getBundle(lang);
		CaptionResolver resTool = new CaptionResolver(res);
		appData.setKey(data.getKey());
		// Unit letters are removed so the client gets bare numbers: every "V" and every "L"
		// character is deleted, so "230V" becomes "230".
		appData.setInVolt(data.getInVolt().replaceAll("V", "").replaceAll("L", ""));
		appData.setInFreq(data.getInFreq().replaceAll("Hz", ""));
		
		appData.setBpsVolt(data.getBypassVolt().replaceAll("V", "").replaceAll("L", ""));
		appData.setBpsFreq(data.getBypassFreq().replaceAll("Hz", ""));
		appData.setOutVolt(data.getOutVolt().replaceAll("V", "").replaceAll("L", ""));
		appData.setOutFreq(data.getOutFreq().replaceAll("Hz", ""));
		appData.setOutA(data.getOutA().replaceAll("A", ""));
		
		appData.setLs1(data.getLs1());
		appData.setLs2(data.getLs2());
		appData.setLoadPercentMax(data.getLoadPercentMax());
		appData.setLoadPercent(data.getLoadPercent());
		appData.setBatCapacity(data.getBatCapacity().replaceAll("%", ""));
		
		// Slashes inside each value become spaces first, so the only "/" left separates watts from
		// VA: "1000W" and "1200VA" give "1000W/1200VA", one of them alone gives just that value,
		// and neither gives "".
		String power = "";
		if (!"".equals(data.getOutW())) power += data.getOutW().replaceAll("/", " ");
		if (!"".equals(data.getOutVA())) {
			if (power.length() != 0) power += "/";
			power += data.getOutVA().replaceAll("/", " ");
		}
		appData.setOutP(power);
		
		appData.setBatV(data.getBatV());
		appData.setBatTimeRemain(data.getBatTimeRemain());
		
		String modeIcon = data.getDevice().getStatusIcon();
		int status = data.getiStatus();
		int workMode = data.getWorkMode();
		long extendStatus = data.getExtStatus();
		appData.setModeIcon(modeIcon);
		appData.setModeString(getModeString(modeIcon,status,workMode,resTool,data));
		appData.setWarnData(getWarning(status, extendStatus, resTool));
		
		// A bit counts as set where testBit returns 1; the extended mask lies above 32 bits and
		// needs the long literal.
		if (BitUtil.testBit(status, 0x0004) == 1 || BitUtil.testBit(status, 0x1000) == 1) {
			//过载
			appData.setLoadAlarm(true);
		} else if (BitUtil.testBit(extendStatus, 0x8000000000L) == 1) {
			appData.setLoadAlarm(true);
		} else appData.setLoadAlarm(false);
		
		// Battery alarm is raised by any of status bits 0x02, 0x02000000, 0x4000000 or 0x0800, or
		// extended bit 0x40.
		if (BitUtil.testBit(status, 0x02) == 1 || BitUtil.testBit(status, 0x02000000) == 1 || BitUtil.testBit(status, 0x4000000) == 1) {
			//电池电量低
			appData.setBatAlarm(true);
		} else if (BitUtil.testBit(extendStatus, 0x40) == 1){
			appData.setBatAlarm(true);
		} else if (BitUtil.testBit(status, 0x0800) == 1){
			appData.setBatAlarm(true);
		}else appData.setBatAlarm(false);
		
		return appData;
	}

	/**
	 * Checks the status icon in a fixed order and the first match picks the caption; workMode 7
	 * and status bit 0x100 are consulted only when the icon matches none of the named values, and
	 * the line caption is the fallback.
	 */
	private String getModeString(String modeIcon,int status,int workMode,CaptionResolver resTool,Data data){
		// UPS 状态字符串
		String runMode;
		if ("commlost".equals(modeIcon))
			runMode = resTool.getCaption("Dialog_Status_CommLost");
		else if ("fault".equals(modeIcon)) {
			runMode = resTool.getCaption("MainLayout6Fault");
			String faultcode = "";
			// The fault code is read through UpsCommands for this device's port and UPS index, and
			// is appended in parentheses only when non-empty.
			if (!Strtool.isEmpty(faultcode = UpsCommands.getStringValue(Monitor1.platform, 725,
					data.getDevice().getPortIndex(), data.getDevice().getUpsIndex(), -1, 0))) {
				runMode += "(" + faultcode + ")";
			}
		} else if ("battery".equals(modeIcon)) {
			if (BitUtil.testBit(status, 0x200) == 1) {
				// test mode
				runMode = resTool.getCaption("test.mode");
			} else
				runMode = resTool.getCaption("INVERTER_BATTERY_RUNMODE");
		} else if ("bypass".equals(modeIcon))
			runMode = resTool.getCaption("StatusOutputBypass");
		else if ("on".equals(modeIcon)) {
			// For the "on" icon, work modes 1 and 9 outrank the no-module check.
			if (workMode == 1)
				runMode = resTool.getCaption("MainLayout5Standby");
			else if (workMode == 9)
				runMode = resTool.getCaption("MainLayout6Shutdown");
			else if (data.isNoModule())
				runMode = resTool.getCaption("UPSStatusNoModule");
			else
				runMode = resTool.getCaption("MSG_OUTPUTOFF");
		}
		else if ("eco".equals(modeIcon))
			runMode = resTool.getCaption("MainLayout6ECO");
		else if (workMode == 7)
			runMode = resTool.getCaption("MainLayout6Converter");
		else if (BitUtil.testBit(status, 0x100) == 1)
			runMode = resTool.getCaption("MainLayout2AVRMode");
		else
			runMode = resTool.getCaption("MainLayout6Line");
		return runMode;
	}
	/**
	 * Fault entries get level 1 and each formatted warning level 2; when status bit 0x0010 is set
	 * the list comes back empty. status is a local copy, so clearing bits here leaves the caller's
	 * value unchanged.
	 */
	private List<WarnData> getWarning(int status, long extendStatus, CaptionResolver resTool) {
		List<WarnData> list = new ArrayList<WarnData>();
		if (BitUtil.testBit(status, 0x0010) != 1) {
			if (BitUtil.testBit(status, 0x0001) == 1) {
				WarnData data = new WarnData();
				data.setLevel(1);
				data.setWarning(resTool.getCaption("EP_UPSFail"));
				list.add(data);
				//故障和告警不出现同一提示
				status = BitUtil.clearBit(status, 0x0001);
			}
			// bits that are not reported as warnings
			status = BitUtil.clearBit(status, 0x0040);
			status = BitUtil.clearBit(status, 0x8000);
			status = BitUtil.clearBit(status, 0x0008);
			// 0x0100 and 0x0200 are the bits getModeString reports as AVR and test mode, so they
			// are shown as modes rather than warnings.
			status = BitUtil.clearBit(status, 0x0100);
			status = BitUtil.clearBit(status, 0x0200);
			status = BitUtil.clearBit(status, 0x80000000);
			// Formatting runs only when some bit remains in either word.
			if (status != 0 || extendStatus != 0) {
				String warnings = ClickTimer.formatWarnings(status, extendStatus, 0, resTool.bundle);
				// formatWarnings yields comma-separated text; each piece becomes its own level-2
				// entry after AppDirectory.toDisplayText.
				String[] warnArray = warnings.split(",");
				for (String w : warnArray) {
					WarnData data = new WarnData();
					data.setLevel(2);
					data.setWarning(AppDirectory.toDisplayText(w));
					list.add(data);
				}
			}
		}
		return list;
	}

	@Override
	public List<Event> getEvents(int id, String lang) {
		Device dev;
		List<Device> list = getDevices();
		// id indexes the getDevices list directly; a null entry makes the method return null.
		if ((dev = list.get(id)) != null) {
			String functionId;
			String keyword;
			// Protocol 99 devices build the keyword from the key with "/" turned into ",", so
			// "1/2" gives "1,2,"; other devices use port name, "," and UPS name, then a trailing
			// ",".
			if (dev.getProtocol() == 99) {
				functionId = UpsCommands
						.readString(Monitor1.platform, 147, -1, 0);
				String upsIndex = dev.getKey().replace("/", ",")
						+ ",";
				keyword = upsIndex;
			} else {
				functionId = UpsCommands.readString(Monitor1.platform,
						103, -1, 0);
				String portIndex = UpsCommands
						.portName(dev.getPortIndex());
				String upsIndex = UpsCommands.upsName(
						dev.getPortIndex(), dev.getUpsIndex());
				String targetStr = portIndex + "," + upsIndex
						+ ",";
				keyword = targetStr;
			}
			// Passes 50 as the event limit, with lang, to EventTool.
			return EventTool.readLastLocalEvents(functionId, keyword, 50, lang);
		}
		return null;
	}

	@Override
	public Control getControl(int id) {
		Device dev;
		List<Device> list = getDevices();
		if ((dev = list.get(id)) != null) {
			// Merges the device's protocol and IP, the oidType from its loaded data and the
			// test-support flags from getTest for the same id.
			Control control = new Control();
			control.setProtocol(dev.getProtocol());
			control.setIp(dev.getIp());
			Data data = load(id, 0);
			control.setOidType(data.getOidType());
			Test test = getTest(id);
			control.setSupportDeepTest(test.isSupportDeepTest());
			control.setSupportTimeTest(test.isSupportTimeTest());
			return control;
		}
		return null;
	}

}
