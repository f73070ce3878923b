package unnamed;

/**
 * The manager's display state of the selected device: its values as read from the agent (raw
 * numbers and the formatted texts the diagrams show), its states, the module slots of a modular
 * system (1-24 inverters, 25 the STS, 28-51 rectifiers) and the localized labels and units. The
 * poll thread fills it; the window, its tables and the diagrams read it. Not the agent's
 * pelrenex.PelreNex.
 */
public final class PelreNex
{
	public static final int MODULES = 52;
	public static final int STATUS_LINES = 20;

	public static int[] alarmFlags = new int[MODULES];
	public static int alarmState = 0;
	public static String batCapacity = "";
	public static int batCapacityRaw = 0;
	public static String batTemp = "";
	public static int batTempRaw = 0;
	public static String batTime = "";
	public static int batTimeRaw = 0;
	public static int batteryState = 0;
	public static int batteryStatus = 0;
	public static int[] batteryVoltage = new int[MODULES];
	public static boolean bypassAlarm = false;
	public static boolean chargeEnabled = false;
	public static int connectType = 0;
	public static int currentR = 0;
	public static int currentS = 0;
	public static int currentT = 0;
	public static int deviceMode = 0;
	public static int dischargeMode = 0;
	public static int dischargeState = 0;
	public static int extraState = 0;
	public static String[] firmwareVersions = new String[MODULES];
	public static int flowCode = 0;
	public static int flowStatus = 0;
	public static String[] hardwareVersions = new String[MODULES];
	public static int inFreqRaw = 0;
	public static int inPhaseNum = 0;
	public static int inPhaseType = 0;
	public static String inVoltageR = "";
	public static String inVoltageS = "";
	public static String inVoltageT = "";
	public static int[] inputFrequency = new int[MODULES];
	public static int inputState = 0;
	public static int[] inputVoltage = new int[MODULES];
	public static int inverterHighLossVoltage = 0;
	public static int inverterInputVoltage = 0;
	public static int inverterLowLossVoltage = 0;
	public static int inverterOutputFrequency = 0;
	public static String labelAbmState = "";
	public static String labelBatteryCapacity = "";
	public static String labelBatteryNumber = "";
	public static String labelBatteryRemainTime = "";
	public static String labelBatteryTemp = "";
	public static String labelBatteryTemperature = "";
	public static String labelBatteryVolt = "";
	public static String labelBpsFreq = "";
	public static String labelBpsVolt = "";
	public static String labelBpsVoltageR = "";
	public static String labelBpsVoltageRS = "";
	public static String labelBpsVoltageS = "";
	public static String labelBpsVoltageST = "";
	public static String labelBpsVoltageT = "";
	public static String labelBpsVoltageTR = "";
	public static String labelCapacity = "";
	public static String labelComPort = "";
	public static String labelCurrent = "";
	public static String labelCurrentR = "";
	public static String labelCurrentS = "";
	public static String labelCurrentT = "";
	public static String labelEmdHumidity = "";
	public static String labelEmdTemperature = "";
	public static String labelFirmwareVersion = "";
	public static String labelFrequency = "";
	public static String labelIdentModel = "";
	public static String labelInputFreq = "";
	public static String labelInputVolt = "";
	public static String labelLayoutSerialNumber = "";
	public static String labelLoad = "";
	public static String labelLoadVA = "";
	public static String labelLoadVAR = "";
	public static String labelLoadVAS = "";
	public static String labelLoadVAT = "";
	public static String labelLoadW = "";
	public static String labelLoadWR = "";
	public static String labelLoadWS = "";
	public static String labelLoadWT = "";
	public static String labelMain1 = "";
	public static String labelMain2 = "";
	public static String labelManufacturer = "";
	public static String labelMasterSource = "";
	public static String labelMaxVolt = "";
	public static String labelMinVolt = "";
	public static String labelModel = "";
	public static String labelModelName = "";
	public static String labelNegativeBusVolt = "";
	public static String labelNegativeVolt = "";
	public static String labelOnBattery = "";
	public static String labelOutputLoad = "";
	public static String labelPositiveBusVolt = "";
	public static String labelPositiveVolt = "";
	public static String labelRedundant = "";
	public static String labelSerialNumber = "";
	public static String labelShutdownTime = "";
	public static String labelStandardVolt = "";
	public static String labelTemperature = "";
	public static String labelUpsStatus = "";
	public static String labelVoltage = "";
	public static String labelVoltageR = "";
	public static String labelVoltageRS = "";
	public static String labelVoltageS = "";
	public static String labelVoltageST = "";
	public static String labelVoltageT = "";
	public static String labelVoltageTR = "";
	public static int[] lineFrequency = new int[MODULES];
	public static String lineMode = "";
	public static int lineState = 0;
	public static int[] lineVoltage = new int[MODULES];
	public static int loadRRaw = 0;
	public static int loadSRaw = 0;
	public static int loadTRaw = 0;
	public static int mainHighLossVoltage = 0;
	public static int mainLowLossVoltage = 0;
	public static int[] mbsPosition = new int[MODULES];
	public static String mbsStatus = "";
	public static int[] moduleOutputVoltage = new int[MODULES];
	public static int[] modulePresent = new int[MODULES];
	public static int nBatRaw = 0;
	public static String nBatVolt = "";
	public static boolean noFlow = false;
	public static int outFreqRaw = 0;
	public static int outPhaseNum = 0;
	public static int outPhaseRaw = 0;
	public static String outVoltageR = "";
	public static String outVoltageRAlt = "";
	public static String outVoltageS = "";
	public static String outVoltageT = "";
	public static int[] outputCurrent = new int[MODULES];
	public static int[] outputFrequency = new int[MODULES];
	public static int[] outputHighLossVoltage = new int[MODULES];
	public static int[] outputLowLossVoltage = new int[MODULES];
	public static int[] outputPower = new int[MODULES];
	public static int outputPriority = 0;
	public static int[] outputVoltage = new int[MODULES];
	public static int overLoadStatus = 0;
	public static String pBatVolt = "";
	public static int pBatVoltRaw = 0;
	public static int[] phaseType = new int[MODULES];
	public static int[] powerLimitStatus = new int[MODULES];
	public static int powerState = 0;
	public static String primaryLabel = "";
	public static String primaryLabelKey = "";
	public static int[] priority = new int[MODULES];
	public static int[] ratedInputVoltage = new int[MODULES];
	public static int[] ratedOutputFrequency = new int[MODULES];
	public static int[] ratedOutputPower = new int[MODULES];
	public static int[] runMode = new int[MODULES];
	public static int runState = 0;
	public static int[] runtimeHours = new int[MODULES];
	public static String secondaryLabel = "";
	public static String secondaryLabelKey = "";
	public static int selectedModule = 0;
	public static String[] serialNumbers = new String[MODULES];
	public static int statusCode = 0;
	public static int[] statusColors = new int[MODULES];
	public static int[] statusLineCounts = new int[MODULES];
	public static String[][] statusLines = new String[MODULES][STATUS_LINES];
	public static String[] statusText = new String[MODULES];
	public static int[] stsRatedCurrent = new int[MODULES];
	public static int temperatureUnit = 0;
	public static int[] temperature = new int[MODULES];
	public static String unitAmpere = "";
	public static String unitHz = "";
	public static String unitKVA = "";
	public static String unitKW = "";
	public static String unitPercent = "";
	public static String unitVA = "";
	public static String unitW = "";
	public static int upsMode = 0;
	public static int upsTempRaw = 0;
	public static String upsTempStr = "";
	public static int vaR = 0;
	public static int vaS = 0;
	public static int vaT = 0;
	public static int wattR = 0;
	public static int wattS = 0;
	public static int wattT = 0;

	/**
	 * A raw reading is valid when the device sent one: -1 means none, and readings of 9999 and
	 * above are out of range.
	 */
	public static boolean isInRange(int value)
	{
		return (value >= 0) && (value < 9999);
	}

	/**
	 * The negative battery voltage is only shown when the device reports one above 0.
	 */
	public static boolean isNBatValid(int value)
	{
		return (value > 0) && (value < 9999);
	}
}
