/*
 * Starts the agent's RMI server through RmiServerStarter and keeps the resulting server object
 * statically.
 */
package unnamed;

import jalnono.SimpleRMIImpl;

public final class RmiServerHolder{

	public static SimpleRMIImpl server;
	
	public static int startupCode = BitUtil.defaultFlag();
	
	public static void startServer(){
		RmiServerStarter.startRmiServer();
		server = RmiServerStarter.rmiServer;
	}
}
