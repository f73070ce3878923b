package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jalnono.SimpleRMIInterface;

import monitor1.Monitor1;
import jalnono.rmi.SslRmiClientSocketFactory;

/**
 * Lookup of an agent's data server and the local network addresses.
 */
public final class ClickTimer {

	/**
	 * The warning bits of a device's status (item 701) and their events: battery low, overload,
	 * utility failure (two bits) and bypass.
	 */
	private static final int[][] STATUS_WARNINGS = {{2, 1}, {4, 4}, {32, 16}, {524288, 16}, {64, 7}};

	/** The time of the user's last click in the manager, in milliseconds. */
	public static long lastClickTime = 0L;

	/** Opening the set-up wizard counts as the user's click. */
	public static void initWizard() {
		lastClickTime = System.currentTimeMillis();
	}

	/** The local agent's data server, at the port of portConfig.rmi. */
	public static SimpleRMIInterface connect(String port) throws Exception {
		return connectRemote("127.0.0.1", Integer.parseInt(port.trim()));
	}

	/** An agent's data server, looked up under its bound name through the agent's SSL registry. */
	public static SimpleRMIInterface connectRemote(String ip, int port) throws Exception {
		return (SimpleRMIInterface) LocateRegistry
			.getRegistry(ip, port, new SslRmiClientSocketFactory())
			.lookup(RmiServerStarter.getBindUrl());
	}

	/** The IPv4 addresses of the network interfaces that are up, loopback left out. */
	public static ArrayList collectLocalAddresses() {
		ArrayList result = new ArrayList();
		for (Iterator it = localInetAddresses().iterator(); it.hasNext();) {
			InetAddress address = (InetAddress) it.next();
			if (address instanceof Inet4Address)
				result.add(address.getHostAddress());
		}
		return result;
	}

	/** The addresses of the network interfaces that are up, loopback left out. */
	private static ArrayList localInetAddresses() {
		ArrayList result = new ArrayList();
		try {
			for (Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); it.hasNext();) {
				NetworkInterface ni = (NetworkInterface) it.next();
				if (ni.isUp() && !ni.isLoopback())
					result.addAll(Collections.list(ni.getInetAddresses()));
			}
		}
		catch (Exception e) {
		}
		return result;
	}

	/** The text of a message key, or the key itself when the bundle lacks it. */
	public static String lookupString(String key, ResourceBundle bundle) {
		if ((key == null) || (bundle == null))
			return (key == null) ? "" : key;
		try {
			return bundle.getString(key);
		}
		catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * The warning texts of the set bits of a status (item 701) and an extended status (item 765),
	 * comma separated; the module argument is not used.
	 */
	public static String formatWarnings(int status, long extStatus, int module, ResourceBundle bundle) {
		ArrayList keys = new ArrayList();
		for (int bit = 0; bit < 32; bit++) {
			if ((status & (1 << bit)) != 0 && !EventKeyLookup.getEventKey(1 << bit).equals(""))
				keys.add(EventKeyLookup.getEventKey(1 << bit));
		}
		for (int bit = 0; bit < 64; bit++) {
			if ((extStatus & (1L << bit)) != 0 && StatusCodeMap.mapStatusToCode(1L << bit) != -1)
				keys.add(EventMessages.getEventName(StatusCodeMap.mapStatusToCode(1L << bit)));
		}
		StringBuilder text = new StringBuilder();
		for (Iterator it = keys.iterator(); it.hasNext();)
			text.append(text.length() == 0 ? "" : ",").append(lookupString((String) it.next(), bundle));
		return text.toString();
	}

	/** The text of a load segment's status: 1 and 2 are on, anything else is off. */
	public static String lookupStatus(int value, ResourceBundle bundle) {
		return lookupString(((value == 1) || (value == 2)) ? "LoadSegmentOn" : "LoadSegmentOff", bundle);
	}

	/**
	 * The texts of the warnings in a device's status bits (item 701), added to addInfo with ","
	 * between them; the normal status text when there is none.
	 */
	public static String statusText(int status, String addInfo, ResourceBundle bundle) {
		for (int i = 0; i < STATUS_WARNINGS.length; i++) {
			if ((status & STATUS_WARNINGS[i][0]) != 0)
				addInfo = joinStatus(addInfo, lookupString(EventMessages.getEventName(STATUS_WARNINGS[i][1]), bundle));
		}
		return (addInfo.length() == 0) ? lookupString("Dialog_Status_Normal", bundle) : addInfo;
	}

	/** The texts of the warning bits of a device (item 765), with "," between them. */
	public static String extStatusText(long warnings, ResourceBundle bundle) {
		String text = "";
		for (int i = 0; i < 63; i++) {
			int code = ((warnings & (1L << i)) != 0) ? StatusCodeMap.mapStatusToCode(1L << i) : -1;
			if (code != -1)
				text = joinStatus(text, lookupString(EventMessages.getEventName(code), bundle));
		}
		return text;
	}

	/** The status texts followed by the warning texts; the warnings alone when the status is normal. */
	public static String mergeStatus(String status, String warnings, ResourceBundle bundle) {
		if (warnings.length() == 0)
			return status;
		if (status.equals(lookupString("Dialog_Status_Normal", bundle)))
			return warnings;
		return joinStatus(status, warnings);
	}

	private static String joinStatus(String list, String text) {
		if (list.length() == 0)
			return text;
		return list.equals(text) || list.endsWith("," + text) ? list : list + "," + text;
	}

	/** The application's title from the message bundle of the default locale. */
	public static String appTitle() {
		try {
			return lookupString("AppTitle", ResourceBundle.getBundle("pelrenex.ExMessage"));
		}
		catch (MissingResourceException e) {
			return "";
		}
	}

	/**
	 * The addresses of the network interfaces that are up, loopback left out, as
	 * "count;type;address;address;...;": type 1 when all are IPv4, 2 when all are IPv6 (with their
	 * "%scope"), 3 when both kinds are there; "" when there is none.
	 */
	public static String getNetworkInfo() {
		StringBuilder list = new StringBuilder();
		int type = 0;
		ArrayList addresses = localInetAddresses();
		for (Iterator it = addresses.iterator(); it.hasNext();) {
			InetAddress address = (InetAddress) it.next();
			type |= (address instanceof Inet6Address) ? 2 : 1;
			list.append(address.getHostAddress()).append(';');
		}
		return addresses.isEmpty() ? "" : addresses.size() + ";" + type + ";" + list;
	}

	/**
	 * Sends a Wake-on-LAN packet for the MAC address ("00:11:22:33:44:55" or with "-") to each
	 * broadcast address of the agent's network settings (items 1926, the count, and 1927); false
	 * when the address is bad or nothing was sent.
	 */
	public static boolean sendWakeOnLan(String mac) {
		String[] hex = mac.trim().split("[:-]");
		if (hex.length != 6)
			return false;
		byte[] packet = new byte[6 + 16 * 6];
		try {
			for (int i = 0; i < 6; i++)
				packet[i] = (byte) 0xff;
			for (int i = 6; i < packet.length; i++)
				packet[i] = (byte) Integer.parseInt(hex[(i - 6) % 6], 16);
		}
		catch (NumberFormatException e) {
			return false;
		}
		boolean sent = false;
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			int count = UpsCommands.readValue(Monitor1.platform, 1926, -1, 0);
			for (int i = 0; i < count; i++) {
				String address = UpsCommands.readString(Monitor1.platform, 1927, i, 0);
				if (address.length() > 0) {
					socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(address), 9));
					sent = true;
				}
			}
		}
		catch (Exception e) {
			DebugLog.errorLog("sendWakeOnLan " + mac + ":" + e);
		}
		finally {
			if (socket != null)
				socket.close();
		}
		return sent;
	}
}
