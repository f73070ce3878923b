package jalnono.rmi;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import unnamed.SslContextFactory2;

/**
 * Client twin of unnamed.SslRmiServerSocketFactory: TLS sockets with the client certificate of
 * SslContextFactory2.createClientContext().
 */
public final class SslRmiClientSocketFactory implements RMIClientSocketFactory, Serializable {

	public final Socket createSocket(String host, int port) throws IOException {
		try {
			return SslContextFactory2.createClientContext().getSocketFactory().createSocket(host, port);
		}
		catch (IOException e) {
			throw e;
		}
		catch (Exception e) {
			throw new IOException(e.toString());
		}
	}

	public final int hashCode() {
		return getClass().hashCode();
	}

	public final boolean equals(Object obj) {
		if (obj == this)
			return true;
		return obj != null && getClass() == obj.getClass();
	}
}
