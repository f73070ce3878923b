/*
 * Starts the agent's RMI registry with SSL socket factories on both the client and server side,
 * then binds its server object. It first sets the RMI hostname, then reads the port from
 * portConfig.rmi, then creates the registry, stepping the port up until creation succeeds. If it
 * ends on a port other than the configured one, it reports the conflict, rewrites the file with
 * the new port and exits the JVM. Otherwise it binds a SimpleRMIImplEx under the URL from
 * getBindUrl.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import jalnono.SimpleRMIImpl;
import jalnono.SimpleRMIImplEx;
import jalnono.rmi.SslRmiClientSocketFactory;

public final class RmiServerStarter{
	
	public static SimpleRMIImpl rmiServer;
	/** The agent's registry, where its other remote objects are bound too. */
	public static Registry registry;
	private static int suppressNotice = BitUtil.defaultFlag();
	public static void startRmiServer(){
		{
			String fixIp = null;
			try{
				InetAddress address = InetAddress.getLocalHost();
				fixIp = address.getHostAddress();
			}
			catch (Exception e) {}
			ArrayList res = ClickTimer.collectLocalAddresses();
			String detectIp = null;
			if (res.size() > 0) detectIp = (String)res.get(0);
			// The first collected local address becomes java.rmi.server.hostname when it differs
			// from getLocalHost's address, or when that lookup failed. Remote stubs then carry the
			// detected address.
			if (detectIp != null && (fixIp == null || !fixIp.equals(detectIp)))
			{
				System.setProperty("java.rmi.server.hostname" , detectIp);
			}
		}
			
		String port = "2099";
		int port1 = Integer.valueOf(port).intValue();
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
					int index1 = oneLine.indexOf("=");
					int index2 = oneLine.indexOf(".");
					if (index1 != -1 && index2 != -1){
						try{
							port = oneLine.substring(index1+1,index2);
						}
						catch (Exception e1) {}
						try{
							// A non-numeric port leaves port1 at 2099 while port holds the bad
							// text. The later comparison then sees a mismatch, so the file gets
							// rewritten.
							port1 = Integer.parseInt(port);
						}
						catch (NumberFormatException e1){}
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
		Registry reg = null;
        while (true) 
        {
        	try{
        		System.out.println("-----RMI registry port=" + port1);
        		reg = LocateRegistry.createRegistry(port1,new SslRmiClientSocketFactory(),new SslRmiServerSocketFactory());
        		registry = reg;
				break;
			}
			catch(Exception e){
				// Retries without limit: if 2099 is taken, the next attempt is 2100, and so on.
				port1++;
				System.out.println("Rmi server registry error, e=" + e.toString());
			}
		} 
        // Example: 2099 is busy and the registry is made on 2100. "2100" differs from "2099", so
        // the notice names 2099 and the file is rewritten as "port=2100." before exiting.
        if(!port.equals(Integer.toString(port1))){
        	String message = "Port "+port;
			message += " already in use, please restart the ";
			message += "Winpower";
			message += " after a moment!";
			// no dialog when started with flag 29
			if (suppressNotice != 29)
			JOptionPane.showMessageDialog(null,
				message,
			    "Winpower",
			    JOptionPane.ERROR_MESSAGE);
			           
			port=Integer.toString(port1);
			String message1="port="+port;
			message1+=".";

			try {
				FileOutputStream fos=new FileOutputStream(port2,false);
				PrintWriter pw=new PrintWriter(fos);
				pw.println(message1);
				pw.flush();
				pw.close();
				fos.close();
			}
			catch (Exception e) {}

			System.exit(0);
		}
        try{
        	rmiServer = new SimpleRMIImplEx(null);
			System.out.println("---RMI server Url port=" +port);
			String url = getBindUrl();
			reg.bind(url, rmiServer);
		}
		catch (Exception e)
		{
			LogFileWriter.appendLog("UPSPILOT.ERR"
				,"UPSPILOT.TMP",10000
				,"Exception occurred: "+e);
		}
	}

	public static String getBindUrl(){

		String url="//127.0.0.1/SimpleRMIImpl";
		return url;
	}
}
