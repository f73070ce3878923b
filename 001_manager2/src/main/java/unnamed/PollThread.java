package unnamed;

import javax.swing.SwingUtilities;

import beans.Device;
import beans.Port;
import beans.RemoteAgent;
import jalnono.SimpleRMIInterface;

import manager2.DemoSurface;
import manager2.Manager2;
import manager2.TreeManager;

/**
 * The manager window's refresh loop: every period it reads the selected device's values from the
 * agent into the display state (PelreNex), rebuilds the tree when the agent's ports or devices
 * changed, refreshes the module tables and the menus, and has the diagram redrawn.
 */
public class PollThread implements Runnable
{
	private final long period;
	private Thread thread = null;

	public PollThread(long period)
	{
		this.period = period;
	}

	public void start()
	{
		thread = new Thread(this, "PollThread");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop()
	{
		thread = null;
	}

	public void run()
	{
		Thread me = Thread.currentThread();
		while (thread == me)
		{
			try
			{
				poll();
			}
			catch (Exception e)
			{
				DebugLog.errorLog("PollThread: " + e);
			}
			try
			{
				Thread.sleep(period);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	private void poll() throws Exception
	{
		readRemoteAgents();
		readDeviceState(Manager2.portIndex, Manager2.upsIndex, ManagerHelper.getDisplayMode());
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				TreeManager.instance.refresh(1);
				Manager2.fillDataTables();
				Manager2.instance.updateMenus();
				DemoSurface.Layout_High = 1;
			}
		});
	}

	/**
	 * Reads a device's values from the agent: its status bits (701), input and output voltage
	 * and frequency and the battery voltage and temperature, all in tenths (902, 1003, 901, 1002,
	 * 802, 803), the load in percent (1004), the battery charge (806) and the remaining time in
	 * seconds (805); for a modular system (protocols 11, 14, 25) its modules' readings.
	 */
	public static void readDeviceState(int port, int ups, int view)
	{
		int platform = Manager2.upsModel;
		int status = ManagerHelper.getUpsInfoIntBuffered(platform, 701, port, ups, -1, view);
		ManagerHelper.decodeStatusFlags(status);
		// line state 8 is the utility failure, shown by the input state; the others are the modes
		PelreNex.statusCode = (PelreNex.lineState == 8) ? 0 : PelreNex.lineState;
		PelreNex.runState = PelreNex.statusCode;
		PelreNex.overLoadStatus = PelreNex.batteryState;
		PelreNex.inputState = MonitorUtil.isPowerFailure(status, 0) ? 4 : 3;
		PelreNex.batteryStatus = (PelreNex.dischargeState == 6) ? 6 : 0;
		PelreNex.noFlow = (PelreNex.powerState == 2);

		int inVolt = ManagerHelper.getUpsInfoIntBuffered(platform, 902, port, ups, -1, view);
		int outVolt = ManagerHelper.getUpsInfoIntBuffered(platform, 1003, port, ups, -1, view);
		PelreNex.inVoltageR = tenths(inVolt);
		PelreNex.outVoltageR = tenths(outVolt);
		PelreNex.outVoltageRAlt = PelreNex.outVoltageR;
		PelreNex.inFreqRaw = ManagerHelper.getUpsInfoIntBuffered(platform, 901, port, ups, -1, view);
		PelreNex.outFreqRaw = ManagerHelper.getUpsInfoIntBuffered(platform, 1002, port, ups, -1, view);
		PelreNex.loadRRaw = ManagerHelper.getUpsInfoIntBuffered(platform, 1004, port, ups, -1, view);
		PelreNex.loadSRaw = -1;
		PelreNex.loadTRaw = -1;
		PelreNex.pBatVoltRaw = ManagerHelper.getUpsInfoIntBuffered(platform, 802, port, ups, -1, view);
		PelreNex.pBatVolt = tenths(PelreNex.pBatVoltRaw);
		PelreNex.temperatureUnit = ManagerHelper.getDataIntBuffered(platform, 1103, -1, view);
		PelreNex.upsTempRaw = ManagerHelper.getUpsInfoIntBuffered(platform, 803, port, ups, -1, view);
		if (PelreNex.temperatureUnit == 0)
		{
			PelreNex.upsTempStr = tenths(PelreNex.upsTempRaw) + " \u00baC";
		}
		else
		{
			PelreNex.upsTempStr = tenths(PelreNex.upsTempRaw * 9 / 5 + 320) + " \u00baF";
		}
		PelreNex.batCapacityRaw = ManagerHelper.getUpsInfoIntBuffered(platform, 806, port, ups, -1, view);
		PelreNex.batCapacity = String.valueOf(PelreNex.batCapacityRaw);
		PelreNex.batTimeRaw = ManagerHelper.getUpsInfoIntBuffered(platform, 805, port, ups, -1, view);
		PelreNex.batTime = (PelreNex.batTimeRaw / 60) + " min";
		// a modular system's modules are the unit indexes of its port (1-24 inverters, 25 the STS,
		// 28-51 rectifiers): present when 730 is 1, flagged by their warnings (765), with the
		// readings and ratings the agent files under each unit from its module replies; a parallel
		// system's (11) modules 1-8 are present by their bits in the port's module mask (726)
		boolean modular = Manager2.protocolCode == 11 || Manager2.protocolCode == 14 || Manager2.protocolCode == 25;
		int parallelModules = ManagerHelper.getDataIntBuffered(platform, 726, port, view);
		for (int i = 1; i < PelreNex.MODULES; i++)
		{
			PelreNex.modulePresent[i] = modular ? ManagerHelper.getUpsInfoIntBuffered(platform, 730, port, i, -1, view) : 0;
			if (Manager2.protocolCode == 11) PelreNex.modulePresent[i] = (i <= 8) ? BitUtil.testBit(parallelModules, 1 << (i - 1)) : 0;
			PelreNex.alarmFlags[i] = modular ? ManagerHelper.getUpsInfoIntBuffered(platform, 765, port, i, -1, view) : 0;
			if (PelreNex.modulePresent[i] != 1) continue;
			PelreNex.outputVoltage[i] = unit(1003, port, i, view);
			PelreNex.inputVoltage[i] = unit(902, port, i, view);
			// an inverter's rated input voltage is its 902; a rectifier's rating is 904
			PelreNex.ratedInputVoltage[i] = unit((i < 28) ? 902 : 904, port, i, view);
			PelreNex.moduleOutputVoltage[i] = unit(1006, port, i, view);
			PelreNex.outputCurrent[i] = unit(1005, port, i, view);
			PelreNex.outputPower[i] = unit(1018, port, i, view);
			PelreNex.outputFrequency[i] = unit(1002, port, i, view);
			PelreNex.inputFrequency[i] = PelreNex.lineFrequency[i] = unit(901, port, i, view);
			PelreNex.lineVoltage[i] = unit(908, port, i, view);
			PelreNex.batteryVoltage[i] = unit(802, port, i, view);
			PelreNex.powerLimitStatus[i] = unit(1019, port, i, view);
			PelreNex.temperature[i] = unit(803, port, i, view) / 10;
			PelreNex.outputHighLossVoltage[i] = unit(1007, port, i, view);
			PelreNex.outputLowLossVoltage[i] = unit(1008, port, i, view);
			PelreNex.ratedOutputPower[i] = unit(1012, port, i, view);
			PelreNex.ratedOutputFrequency[i] = unit(1004, port, i, view);
			PelreNex.phaseType[i] = unit(1020, port, i, view);
			PelreNex.mbsPosition[i] = unit(729, port, i, view);
			PelreNex.runMode[i] = unit(728, port, i, view);
			PelreNex.priority[i] = unit(712, port, i, view);
			PelreNex.runtimeHours[i] = ManagerHelper.parseSuffixInt(ManagerHelper.getUpsInfoStringBuffered(platform, 503, port, i, -1, view), "", 0);
			PelreNex.serialNumbers[i] = ManagerHelper.getUpsInfoStringBuffered(platform, 2212, port, i, -1, view);
			PelreNex.firmwareVersions[i] = ManagerHelper.getUpsInfoStringBuffered(platform, 2210, port, i, -1, view);
			PelreNex.hardwareVersions[i] = ManagerHelper.getUpsInfoStringBuffered(platform, 2211, port, i, -1, view);
		}
		if (!modular) return;
		// the STS's ratings, its inverter line and bypass switch, and the port's output priority
		PelreNex.stsRatedCurrent[0] = unit(1010, port, 25, view);
		PelreNex.mainHighLossVoltage = unit(904, port, 25, view);
		PelreNex.mainLowLossVoltage = unit(905, port, 25, view);
		PelreNex.inverterHighLossVoltage = unit(906, port, 25, view);
		PelreNex.inverterLowLossVoltage = unit(907, port, 25, view);
		PelreNex.inverterInputVoltage = unit(908, port, 25, view);
		PelreNex.inverterOutputFrequency = unit(1009, port, 25, view);
		PelreNex.mbsStatus = ManagerHelper.getUpsInfoStringBuffered(platform, 725, port, 25, -1, view);
		PelreNex.outputPriority = ManagerHelper.getDataIntBuffered(platform, 2218, port, view);
		ManagerHelper.buildAlarmStatusTexts();
	}

	private static int unit(int item, int port, int unit, int view)
	{
		return ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, item, port, unit, -1, view);
	}

	/**
	 * Reads the ports and devices of the agents of view buffers 1 and 2 over their own
	 * connections: port names (2202) and indexes (2209), device numbers (2203), and each device's
	 * name as the tree shows it (502, 2204, 2212, 510, 511) and protocol (2205).
	 */
	private static void readRemoteAgents()
	{
		int p = Manager2.upsModel;
		for (int buffer = 1; buffer <= 2; buffer++)
		{
			RemoteAgentList list = RemoteAgentList.getBuffer(buffer);
			for (int i = 0; i < list.agents.size(); i++)
			{
				RemoteAgent remote = list.getAgent(i);
				try
				{
					SimpleRMIInterface rmi = remote.getRmiConnection();
					remote.setPortNo(rmi.getDataInt(p, 2201, -1, 0));
					for (int k = 0; k < remote.getPortNo(); k++)
					{
						Port port = remote.getPort(k);
						port.setPortName(rmi.getDataString(p, 2202, k, 0));
						int portIndex = rmi.getDataInt(p, 2209, k, 0);
						port.setPortIndex(portIndex);
						port.setDeviceNo(rmi.getDataInt(p, 2203, portIndex, 0));
						for (int j = 0; j < port.getDeviceNo(); j++)
						{
							Device device = port.getDevice(j);
							device.setModel(rmi.getUPSInfoString(p, 502, portIndex, j, -1, 0));
							device.setCmcAddr(String.valueOf(rmi.getUPSInfoInt(p, 2204, portIndex, j, -1, 0)));
							device.setSerial(rmi.getUPSInfoString(p, 2212, portIndex, j, -1, 0));
							device.setEnableRename(rmi.getUPSInfoInt(p, 510, portIndex, j, -1, 0));
							device.setsRename(rmi.getUPSInfoString(p, 511, portIndex, j, -1, 0));
							device.setProtocol(rmi.getDataIntExt(p, 2205, portIndex, 0, j));
						}
					}
				}
				catch (Exception e)
				{
					remote.setRmiConnection(null);
				}
			}
		}
	}

	private static String tenths(int value)
	{
		return (value < 0) ? "" : String.valueOf(value / 10.0);
	}
}
