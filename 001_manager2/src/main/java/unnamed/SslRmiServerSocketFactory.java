/*
 * Creates SSL server sockets for the RMI registry that require client certificates and enable only
 * AES cipher suites. Each socket uses a freshly built server context.
 */
package unnamed;

import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

public final class SslRmiServerSocketFactory implements RMIServerSocketFactory{
	
	public final ServerSocket createServerSocket(int port) throws IOException{
			
		try{
			SSLContext serverContext = SslContextFactory2
				.createServerContext();
			SSLServerSocketFactory ssf = serverContext
				.getServerSocketFactory();
			SSLServerSocket server = (SSLServerSocket)ssf.createServerSocket(port);
			server.setUseClientMode(false);
			server.setNeedClientAuth(true);
			String[] s = server.getSupportedCipherSuites();
			// enable only AES cipher suites
			ArrayList list = new ArrayList();
			for(int i=0; i<s.length; i++){
				String s1 = s[i];
				// Matches by substring, so any supported suite naming AES qualifies; if none does,
				// the enabled list is empty.
				if (s1.indexOf("AES")>=0){
					list.add(s1);
				}
			}
			s = new String[list.size()];
			s = (String[])list.toArray(s);
			server.setEnabledCipherSuites(s);
			return server;
		}
		catch(Exception e)
		{
			// Any failure, including a missing key store, surfaces as an IOException that carries
			// only the original exception's text.
			throw new IOException(e.toString());
		}	
	}

	public final int hashCode(){
		return getClass().hashCode();
	}

	/**
	 * Equality by class lets the RMI runtime treat any two instances as interchangeable.
	 */
	public final boolean equals(Object obj) {
		if(obj == this)
			return true;
		return obj != null && getClass() == obj.getClass();
	}
}
