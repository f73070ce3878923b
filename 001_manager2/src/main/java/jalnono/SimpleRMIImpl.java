package jalnono;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

import monitor1.vm.VCenter;
import monitor1.vm.VCenters;
import monitor1.vm.VMHost;
import monitor1.vm.VMHosts;
import monitor1.vm.command.CommandBase;

import pelrenex.PelreNex;

import unnamed.BitUtil;
import unnamed.RemainingTimeSupport;
import unnamed.SharedPelreNex;
import unnamed.ShutdownController;
import unnamed.SnmpDeviceList;
import unnamed.SslRmiServerSocketFactory;

import jalnono.rmi.SslRmiClientSocketFactory;

/**
 * The agent's data store. Each item is kept by its code and by the view buffer, port, UPS and
 * entry that the call gives (-1 where the call has none). View buffers 1 and 2 (remote agents'
 * views) are kept apart from the agent's own data, which every other view reads. The codes that
 * the pelrenex holders name are the fields of SharedPelreNex.pelreNex.
 * The configuration file (item 104) holds the holders and the items from code 200 up; events and
 * data records are appended to the event log (item 103) and the data log (item 102).
 * The SNMP configuration (codes 4000 to 4999) has its own file (item 109) and the SNMP cards'
 * events their own log (item 147), at most item 4057 lines long.
 */
public class SimpleRMIImpl extends UnicastRemoteObject implements SimpleRMIInterface {

	/** Codes the holders name, and their fields; 2-D fields are [port][ups], 3-D [port][ups][entry]. */
	private static final String[] FIELDS = {
		"322 History iEP_RC_SystemLog",
		"2109 Customer iWakeUpOnLANEnable", "2110 Customer sWakeUpMAC", "2111 Customer iWakeUpNumber",
		"2112 Customer iWakeAllEnable", "2113 Customer iAcfailShutDown",
		"1959 Network iLocalIPType", "1960 Network sLocalScopeID", "1965 Network iHttpPort",
		"203 Settings runShutdownFileMode", "213 Settings iSMTPPort", "219 Settings iSMTPEncryptionType",
		"266 Settings needPinCode", "267 Settings smsComment", "269 Settings pinCode",
		"272 Settings smsTestComment", "273 Settings smsTestResult", "274 Settings smsTestNeedPinCode",
		"276 Settings smsTestPinCode", "1104 Preference webLanguage",
		"510 Ident enableRename", "511 Ident sRename", "605 Test isCancelTest", "606 Test testLowMinTime",
		"817 Battery iBattTemp", "818 Battery isGetChargeRemainingFromBL",
		"819 Battery isEnableRemainingTimeShut", "820 Battery remainingTimeShut",
		"821 Battery iBatteryChargeSec", "822 Battery iBatteryChargeInit", "823 Battery iEnableCapacitySd",
		"824 Battery iCapacitySdValue", "825 Battery isShutdownUps", "826 Battery abmStatus",
		"827 Battery iDischargeCycle", "828 Battery isEnableDischargeCycle", "829 Battery iBatteryCurrent",
		"830 Battery iBatteryCurrentNeg", "831 Battery isBatTimeExhaust",
		"913 Input iInputVoltBpsR", "914 Input iInputVoltBpsS", "915 Input iInputVoltBpsT",
		"916 Input iInputBpsFreq", "917 Input iInputSource", "918 Input iInputLineType",
		"1024 Output iAutoOnDelay", "1025 Output iAutoOffDelay", "1026 Output iLoadSegmentStatus",
		"1027 Output delayBeforeShutdown", "1030 Output powerByLoadSegment"
	};
	private static final HashMap<Integer, String[]> fieldOf = new HashMap<Integer, String[]>();
	static {
		for (int i = 0; i < FIELDS.length; i++) {
			String[] f = FIELDS[i].split(" ");
			fieldOf.put(Integer.valueOf(f[0]), f);
		}
	}
	/** Items from this code up belong to the configuration. */
	private static final int FIRST_CONFIG_CODE = 200;
	/** The codes of the SNMP configuration. */
	private static final int FIRST_SNMP_CODE = 4000, LAST_SNMP_CODE = 4999;
	/** The SNMP event log's length in lines until item 4057 sets one. */
	private static final int SNMP_EVENT_LOG_LENGTH = 5000;

	private HashMap<String, Integer> ints = new HashMap<String, Integer>();
	private HashMap<String, String> strings = new HashMap<String, String>();
	private HashMap<String, Long> longs = new HashMap<String, Long>();
	/** The configuration items ReadCFG read, until InitMemoryWithCFG takes them. */
	private HashMap[] readItems;

	/**
	 * Exports the store on TLS sockets and names its files in the directory (null for the install
	 * directory), as the manager does.
	 */
	public SimpleRMIImpl(String directory) throws RemoteException {
		super(0, new SslRmiClientSocketFactory(), new SslRmiServerSocketFactory());
		if (directory == null)
			directory = BitUtil.appDirectory();
		setData(0, 102, -1, directory + "PELRENEX.CSV", -1, 0);
		setData(0, 103, -1, directory + "UPSEVENT.CSV", -1, 0);
		setData(0, 104, -1, directory + "UPSPILOT.CFG", -1, 0);
		setData(0, 109, -1, directory + "SNMPCFG.CSV", -1, 0);
		setData(0, 147, -1, directory + "SNMPEVENT.CSV", -1, 0);
		setData(0, 124, -1, directory, -1, 0);
	}

	private static String key(int viewBuffer, int index, int port, int ups, int entry) {
		int buffer = (viewBuffer == 1 || viewBuffer == 2) ? viewBuffer : 0;
		return buffer + "," + index + "," + port + "," + ups + "," + entry;
	}

	/**
	 * The holder field behind an item of the agent's own data, as {array or holder, index or
	 * field, value type}; null when no field backs it or the indexes don't fit the field.
	 */
	private static Object[] fieldSlot(int viewBuffer, int index, int port, int ups, int entry) {
		String[] f = fieldOf.get(Integer.valueOf(index));
		if (f == null || viewBuffer == 1 || viewBuffer == 2)
			return null;
		try {
			Object holder = PelreNex.class.getField(f[1]).get(SharedPelreNex.pelreNex);
			Field field = holder.getClass().getField(f[2]);
			if (!field.getType().isArray())
				return new Object[] {holder, field, field.getType()};
			Object array = field.get(holder);
			int dims = field.getType().getName().lastIndexOf('[') + 1;
			int[] path = dims == 1 ? new int[] {entry} : dims == 2 ? new int[] {port, ups} : new int[] {port, ups, entry};
			for (int i = 0; i < path.length - 1; i++)
				array = Array.get(array, path[i]);
			int last = path[path.length - 1];
			if (last < 0 || last >= Array.getLength(array))
				return null;
			return new Object[] {array, Integer.valueOf(last), array.getClass().getComponentType()};
		}
		catch (Exception e) {
			return null;
		}
	}

	private static Object fieldGet(Object[] slot) {
		try {
			if (slot[1] instanceof Field)
				return ((Field) slot[1]).get(slot[0]);
			return Array.get(slot[0], ((Integer) slot[1]).intValue());
		}
		catch (Exception e) {
			return null;
		}
	}

	private static void fieldSet(Object[] slot, int dataInt, String dataString) {
		Object value = slot[2] == String.class ? (Object) dataString : (Object) Integer.valueOf(dataInt);
		try {
			if (slot[1] instanceof Field)
				((Field) slot[1]).set(slot[0], value);
			else
				Array.set(slot[0], ((Integer) slot[1]).intValue(), value);
		}
		catch (Exception e) {
		}
	}

	private synchronized int put(int viewBuffer, int index, int port, int ups, int entry, int dataInt, String dataString, Long dataLong) {
		Object[] slot = fieldSlot(viewBuffer, index, port, ups, entry);
		if (slot != null) {
			fieldSet(slot, dataInt, dataString);
			return 1;
		}
		// the tray's pop-up messages: each set queues one, each read takes one
		if (index == POPUP && viewBuffer != 1 && viewBuffer != 2) {
			queue(POPUP, dataString);
			return 1;
		}
		String k = key(viewBuffer, index, port, ups, entry);
		ints.put(k, Integer.valueOf(dataInt));
		if (dataString != null)
			strings.put(k, dataString);
		if (dataLong != null)
			longs.put(k, dataLong);
		return 1;
	}

	private synchronized int getInt(int viewBuffer, int index, int port, int ups, int entry) {
		Object[] slot = fieldSlot(viewBuffer, index, port, ups, entry);
		if (slot != null)
			return slot[2] == int.class ? ((Integer) fieldGet(slot)).intValue() : 0;
		Integer v = ints.get(key(viewBuffer, index, port, ups, entry));
		return v == null ? 0 : v.intValue();
	}

	private synchronized String getString(int viewBuffer, int index, int port, int ups, int entry) {
		Object[] slot = fieldSlot(viewBuffer, index, port, ups, entry);
		if (slot != null)
			return slot[2] == String.class ? (String) fieldGet(slot) : null;
		// "-1": no pop-up pending
		if (index == POPUP && viewBuffer != 1 && viewBuffer != 2)
			return nextQueued(POPUP);
		return strings.get(key(viewBuffer, index, port, ups, entry));
	}

	private synchronized long getLong(int viewBuffer, int index, int port, int ups) {
		Long v = longs.get(key(viewBuffer, index, port, ups, -1));
		return v == null ? 0 : v.longValue();
	}

	/**
	 * Item 138 publishes an event, "code,port,ups,entry", for MonitorTimer's notifications; item
	 * 140 offers the tray a pop-up. Each reading of their string takes the oldest one set, "-1"
	 * when none is left.
	 */
	private static final int EVENT_RECORD = 138;
	private static final int POPUP = 140;

	/** The published events and pop-ups not taken yet (the VM tasks' command queues are apart). */
	public static final Queue eventRecords = new LinkedList(), popupRecords = new LinkedList();

	private static Queue queueOf(int index) {
		return index == EVENT_RECORD ? eventRecords : popupRecords;
	}

	private static void queue(int index, String record) {
		Queue queue = queueOf(index);
		synchronized (queue) {
			queue.add(record);
		}
	}

	private static String nextQueued(int index) {
		Queue queue = queueOf(index);
		synchronized (queue) {
			return queue.isEmpty() ? "-1" : (String) queue.poll();
		}
	}

	public int setData(int platform, int index, int dataInt, String dataString, long dataLong, int viewBuffer) {
		if (index == ShutdownController.REMOTE_SHUTDOWN) {
			try {
				if (getInt(0, 263, -1, -1, -1) == 1)
					ShutdownController.parseCommand(getClientHost());
			}
			catch (ServerNotActiveException e) {
			}
			return 1;
		}
		// item 148: a device the manager added
		if (index == 148)
			SnmpDeviceList.ipInfo(dataString);
		return put(viewBuffer, index, -1, -1, (int) dataLong, dataInt, dataString, null);
	}

	public int getDataInt(int platform, int index, int entryIndex, int viewBuffer) {
		return getInt(viewBuffer, index, -1, -1, entryIndex);
	}

	public String getDataString(int platform, int index, int entryIndex, int viewBuffer) {
		if (index == EVENT_RECORD || index == POPUP)
			return nextQueued(index);
		return getString(viewBuffer, index, -1, -1, entryIndex);
	}

	public long getDataLong(int platform, int index, int viewBuffer) {
		return getLong(viewBuffer, index, -1, -1);
	}

	/**
	 * Item 112 queues commands for the serial poller of a port and UPS; each reading takes the
	 * oldest one queued, -1 when none is left.
	 */
	private static final int COMMAND_QUEUE = 112;
	private final HashMap<String, LinkedList<Integer>> commandQueues = new HashMap<String, LinkedList<Integer>>();

	public int setDataIntExt(int platform, int index, int portIndex, int dataInt, long upsIndex, int viewBuffer) {
		if (index == COMMAND_QUEUE) {
			synchronized (commandQueues) {
				String key = portIndex + "," + upsIndex;
				if (!commandQueues.containsKey(key))
					commandQueues.put(key, new LinkedList<Integer>());
				commandQueues.get(key).add(Integer.valueOf(dataInt));
			}
			return 1;
		}
		return put(viewBuffer, index, portIndex, (int) upsIndex, -1, dataInt, null, null);
	}

	public int getDataIntExt(int platform, int index, int portIndex, int viewBuffer, int upsIndex) {
		if (index == COMMAND_QUEUE) {
			synchronized (commandQueues) {
				LinkedList<Integer> queue = commandQueues.get(portIndex + "," + upsIndex);
				return queue == null || queue.isEmpty() ? -1 : queue.poll().intValue();
			}
		}
		return getInt(viewBuffer, index, portIndex, upsIndex, -1);
	}

	public int setUPSInfoData(int platform, int index, int dataInt, String dataString, long dataLong,
			int portIndex, int upsIndex, int entryIndex, int viewBuffer) {
		if (index == EVENT_RECORD)
			queue(index, dataInt + "," + portIndex + "," + upsIndex + "," + entryIndex);
		return put(viewBuffer, index, portIndex, upsIndex, entryIndex, dataInt, dataString, Long.valueOf(dataLong));
	}

	public int getUPSInfoInt(int platform, int index, int portIndex, int upsIndex, int entryIndex, int viewBuffer) {
		return getInt(viewBuffer, index, portIndex, upsIndex, entryIndex);
	}

	public long getUPSInfoLong(int platform, int index, int portIndex, int upsIndex, int viewBuffer) {
		return getLong(viewBuffer, index, portIndex, upsIndex);
	}

	public String getUPSInfoString(int platform, int index, int portIndex, int upsIndex, int entryIndex, int viewBuffer) {
		return getString(viewBuffer, index, portIndex, upsIndex, entryIndex);
	}

	/** The items of the agent's own data from code 200 up. */
	private static HashMap configItems(HashMap items) {
		return configItems(items, FIRST_CONFIG_CODE, Integer.MAX_VALUE);
	}

	/** The items of the agent's own data with codes from first to last. */
	private static HashMap configItems(HashMap items, int first, int last) {
		HashMap result = new HashMap();
		for (Iterator it = items.keySet().iterator(); it.hasNext();) {
			String k = (String) it.next();
			String[] p = k.split(",");
			int code = Integer.parseInt(p[1]);
			if (p[0].equals("0") && code >= first && code <= last)
				result.put(k, items.get(k));
		}
		return result;
	}

	public synchronized int WriteCFG(int platform) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getString(0, 104, -1, -1, -1)))) {
			out.writeObject(SharedPelreNex.pelreNex);
			HashMap saved = configItems(ints);
			// the web server's state (item 155), which the next start takes up again
			saved.putAll(configItems(ints, 155, 155));
			out.writeObject(new HashMap[] {saved, configItems(strings), configItems(longs)});
			out.close();
			return 1;
		}
		catch (Exception e) {
			return 0;
		}
	}

	/** Reads the configuration file into SharedPelreNex.backupPelreNex and readItems; 1 on success. */
	public synchronized int ReadCFG(int platform) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getString(0, 104, -1, -1, -1)))) {
			PelreNex read = (PelreNex) in.readObject();
			readItems = (HashMap[]) in.readObject();
			in.close();
			SharedPelreNex.backupPelreNex = read;
			return 1;
		}
		catch (Exception e) {
			return 0;
		}
	}

	/** Makes the configuration that ReadCFG read the agent's own. */
	public synchronized int InitMemoryWithCFG(int platform) {
		if (readItems == null)
			return 0;
		SharedPelreNex.pelreNex = SharedPelreNex.backupPelreNex;
		ints.putAll(readItems[0]);
		strings.putAll(readItems[1]);
		longs.putAll(readItems[2]);
		readItems = null;
		return 1;
	}

	/** Gives the configuration its defaults. */
	public synchronized int InitMemoryWithoutCFG(int platform) {
		SharedPelreNex.pelreNex = new PelreNex();
		ints.keySet().removeAll(configItems(ints).keySet());
		strings.keySet().removeAll(configItems(strings).keySet());
		longs.keySet().removeAll(configItems(longs).keySet());
		// the manager's font (256, 257) and colours: white backgrounds (417, 420), red alarm texts (445)
		setData(platform, 256, -1, unnamed.FontDefaults.defaultFontName(), -1, 0);
		setData(platform, 257, 12, "", -1, 0);
		for (int i : new int[] {417, 418, 419, 420, 421, 422, 445})
			setData(platform, i, 255, "", -1, 0);
		// the Text and Grid bottom images: a text (427) and its size (428), a grid's offset (433) and
		// size (434), both drawn at a quarter of full opacity (436, 437)
		setData(platform, 427, -1, "UPS", -1, 0);
		setData(platform, 428, 48, "", -1, 0);
		setData(platform, 433, 5, "", -1, 0);
		setData(platform, 434, 20, "", -1, 0);
		setData(platform, 436, 64, "", -1, 0);
		setData(platform, 437, 64, "", -1, 0);
		return 1;
	}

	/** Writes the SNMP configuration to its file; 1 on success. */
	public synchronized int WriteSNMPCFG(int platform) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getString(0, 109, -1, -1, -1)))) {
			out.writeObject(new HashMap[] {configItems(ints, FIRST_SNMP_CODE, LAST_SNMP_CODE),
				configItems(strings, FIRST_SNMP_CODE, LAST_SNMP_CODE), configItems(longs, FIRST_SNMP_CODE, LAST_SNMP_CODE)});
			out.close();
			return 1;
		}
		catch (Exception e) {
			return 0;
		}
	}

	/** Makes the SNMP configuration of its file the agent's own; 1 on success. */
	public synchronized int ReadSNMPCFG(int platform) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getString(0, 109, -1, -1, -1)))) {
			HashMap[] read = (HashMap[]) in.readObject();
			in.close();
			InitSNMPCFG(platform);
			ints.putAll(read[0]);
			strings.putAll(read[1]);
			longs.putAll(read[2]);
			return 1;
		}
		catch (Exception e) {
			return 0;
		}
	}

	/** Gives the SNMP configuration its defaults: no areas, no devices, the default log length. */
	public synchronized int InitSNMPCFG(int platform) {
		ints.keySet().removeAll(configItems(ints, FIRST_SNMP_CODE, LAST_SNMP_CODE).keySet());
		strings.keySet().removeAll(configItems(strings, FIRST_SNMP_CODE, LAST_SNMP_CODE).keySet());
		longs.keySet().removeAll(configItems(longs, FIRST_SNMP_CODE, LAST_SNMP_CODE).keySet());
		setData(platform, 4057, SNMP_EVENT_LOG_LENGTH, "", -1, 0);
		return 1;
	}

	/**
	 * Appends an SNMP card's event to the SNMP event log, fields parted by two spaces: event id,
	 * date, time, "area,device,ip," and the event text; the oldest lines go past item 4057 lines.
	 */
	public synchronized int SNMPEventLog(int platform, String areaName, String deviceName, String sIP,
			String sDate, String sTime, String sEvent, int evId) {
		ArrayList lines = readLines(147);
		lines.add(evId + "  " + sDate + "  " + sTime + "  " + areaName + "," + deviceName + "," + sIP + ",  " + sEvent);
		int max = getInt(0, 4057, -1, -1, -1);
		if (max > 0 && lines.size() > max)
			lines.subList(0, lines.size() - max).clear();
		reCreateFile(getString(0, 147, -1, -1, -1));
		return append(147, lines);
	}

	private int append(int logItem, ArrayList lines) {
		try {
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(getString(0, logItem, -1, -1, -1), true), "UTF-8"));
			for (int i = 0; i < lines.size(); i++)
				pw.println(lines.get(i));
			pw.close();
			return 1;
		}
		catch (Exception e) {
			return 0;
		}
	}

	private ArrayList readLines(int logItem) {
		ArrayList lines = new ArrayList();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(getString(0, logItem, -1, -1, -1)), "UTF-8"));
			for (String line; (line = br.readLine()) != null;)
				lines.add(line);
			br.close();
		}
		catch (Exception e) {
		}
		return lines;
	}

	/** Appends one line, as the event helpers wrote it, to the event log. */
	public int WriteEventLog(int platform, String event) {
		ArrayList lines = new ArrayList();
		lines.add(event);
		return append(103, lines);
	}

	/**
	 * Appends to the data log a record for each UPS that has items: date, time, port and UPS,
	 * then code=value for each of its ints.
	 */
	public int WriteDataLog(int platform) {
		TreeMap records = new TreeMap();
		synchronized (this) {
			for (Iterator it = new TreeMap(ints).keySet().iterator(); it.hasNext();) {
				String k = (String) it.next();
				String[] p = k.split(",");
				if (!p[0].equals("0") || p[2].equals("-1") || p[3].equals("-1") || !p[4].equals("-1"))
					continue;
				String ups = p[2] + "," + p[3];
				String record = records.containsKey(ups) ? records.get(ups) + "," : "";
				records.put(ups, record + p[1] + "=" + ints.get(k));
			}
		}
		String now = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss").format(new Date());
		ArrayList lines = new ArrayList();
		for (Iterator it = records.keySet().iterator(); it.hasNext();) {
			String ups = (String) it.next();
			lines.add(now + "  " + ups + "," + records.get(ups));
		}
		return append(102, lines);
	}

	public ArrayList getEventLogs() {
		return readLines(103);
	}

	public ArrayList getDataLogs() {
		return readLines(102);
	}

	public int checkManagerRunning() {
		return getInt(0, 131, -1, -1, -1) == 1 ? 1 : 0;
	}

	/** Empties the file, creating it if missing. */
	public boolean reCreateFile(String fileName) {
		try {
			new FileOutputStream(fileName, false).close();
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}

	/** Copies the file to fileName.bak beside it. */
	public boolean copyFile(String fileName) {
		try {
			Files.copy(Paths.get(fileName), Paths.get(fileName + ".bak"), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}

	/** Forgets the remote views' items of a port and a UPS. */
	public synchronized void clearRemotePelreNex(int portIndex, int upsIndex) {
		HashMap[] maps = {ints, strings, longs};
		for (int m = 0; m < maps.length; m++) {
			for (Iterator it = maps[m].keySet().iterator(); it.hasNext();) {
				String[] p = ((String) it.next()).split(",");
				if (!p[0].equals("0") && p[2].equals(String.valueOf(portIndex)) && p[3].equals(String.valueOf(upsIndex)))
					it.remove();
			}
		}
	}

	public Map getVCenters() {
		return RemainingTimeSupport.getVCenters();
	}

	public VCenter getVCenter(String ip) {
		return RemainingTimeSupport.findCenter(ip);
	}

	public void addVCenters(Map centers) {
		VCenters.instance.addVCenters(centers);
	}

	public Map getHosts() {
		return RemainingTimeSupport.getHosts();
	}

	public VMHost getHost(String ip) {
		return RemainingTimeSupport.findHost(ip);
	}

	public void addHosts(Map hosts) {
		VMHosts.instance.addHosts(hosts);
	}

	public void addVMCommand(CommandBase command) {
		RemainingTimeSupport.addVMCommand(command);
	}
}
