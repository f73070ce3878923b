/*
 * Finds the local RMI server at the port recorded in portConfig.rmi in the application directory,
 * with 2099 as the default. readRmiUrl parses that port into lastPort. lookup and lookupServer
 * both call it first and then use lastPort.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;

import jalnono.SimpleRMIInterface;
import jalnono.rmi.SslRmiClientSocketFactory;

public final class RmiServerLocator{

	private static String lastPort="2099";

	/**
	 * Parses only the first line, so "port=2100." gives 2100. A missing or empty file, or a line
	 * lacking '=' or '.', keeps 2099. A '.' before '=' makes substring throw, and that exception
	 * is swallowed.
	 */
	private static String readRmiUrl(){
		String result ="rmi://127.0.0.1:";
		String port="2099";
		
		String port2=BitUtil.appDirectory();
		String port3= "portConfig.rmi";
		port2+=port3;
		try{
			FileInputStream fis=new FileInputStream(port2);
			InputStreamReader isr=new InputStreamReader(fis);
			LineNumberReader lnr=new LineNumberReader(isr);
			String oneLine;
			try{
				// only the first line holds the port, e.g. "port=2099."
				if ((oneLine=lnr.readLine())!=null){
					int index1=oneLine.indexOf("=");
					int index2=oneLine.indexOf(".");
					if (index1 != -1 && index2 != -1){
						try{
							port = oneLine.substring(index1+1,index2);
						}
						catch (Exception e1){}
					}
				}
			}
			catch(IOException e){}
			lnr.close();
			isr.close();
			fis.close();
		}
		catch (FileNotFoundException e){}
		catch(IOException e){}
		
		lastPort = port;
		result += port;
		result += "/SimpleRMIImpl";
		return result;
	}

	/** The object bound under the name in the local agent's registry, at the port of portConfig.rmi. */
	public static Remote lookup(String name) throws Exception {
		readRmiUrl();
		return LocateRegistry.getRegistry("127.0.0.1", Integer.parseInt(lastPort.trim()), new SslRmiClientSocketFactory())
			.lookup(name);
	}

	/**
	 * Tries ClickTimer.connect up to maxRetry times and sleeps one second only after an exception.
	 * Returns null when every attempt fails, or when maxRetry is zero or less.
	 */
	public static SimpleRMIInterface lookupServer(int delayMillis, int maxRetry){
		SimpleRMIInterface rmiServer = null;
		readRmiUrl();
		for (int i = 0; i < maxRetry; i++){
			try{
				rmiServer = ClickTimer.connect(lastPort);
			}
			catch(Exception e){
				try
				{
					Thread.sleep(1000);
				}
				catch (Exception e1){}
			}
			if (rmiServer != null)
				break;
		}
		return rmiServer;
	}
	
}
