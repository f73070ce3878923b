package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jalnono.SimpleRMIInterface;
import jalnono.rmi.SslRmiClientSocketFactory;

/**
 * Lookup of an agent's data server and the local network addresses.
 */
public final class ClickTimer {

	/** The time of the user's last click in the manager, in milliseconds. */
	public static long lastClickTime = 0L;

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
		try {
			for (Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); it.hasNext();) {
				NetworkInterface ni = (NetworkInterface) it.next();
				if (!ni.isUp() || ni.isLoopback())
					continue;
				for (Iterator ia = Collections.list(ni.getInetAddresses()).iterator(); ia.hasNext();) {
					InetAddress address = (InetAddress) ia.next();
					if (address instanceof Inet4Address)
						result.add(address.getHostAddress());
				}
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

	/** The text of a load segment's status: 1 and 2 are on, anything else is off. */
	public static String lookupStatus(int value, ResourceBundle bundle) {
		return lookupString(((value == 1) || (value == 2)) ? "LoadSegmentOn" : "LoadSegmentOff", bundle);
	}
}
