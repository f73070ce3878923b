/*
 * Builds TLS contexts for mutually authenticated RMI links from JKS files under ./config, resolved
 * against the working directory. Each side loads its own key pair into KeyManagers and the
 * certificates it accepts into TrustManagers, both through SunX509 factories. The server context
 * is rebuilt on every call. The client context is kept in a static field and returned on later
 * calls.
 */
package unnamed;

import java.io.FileInputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class SslContextFactory2{
	
	private static String protocol = "TLS";
	private static SSLContext serverContext;
	private static SSLContext clientContext;
	
	public static SSLContext createServerContext() throws Exception{

		KeyStore ks;
		String serverStoreFile;
		String serverStorePwd;
		String serverKeyPwd;
		KeyManagerFactory kmf;
		KeyManager[] km;
		String serverTrustCerFile;
		String serverTrustCerPwd;
		TrustManagerFactory tmf;
		TrustManager[] tm;
		
		// 取得伺服器本身的憑證，在eserver.jks裡
		serverStoreFile = "./config/eserver.jks";
		serverStorePwd = "<store-password>";
		serverKeyPwd = "<key-password>";
		ks = KeyStore.getInstance("JKS");

		try(FileInputStream in = new FileInputStream(serverStoreFile)){
			ks.load(in,serverStorePwd
				.toCharArray());
		}
		kmf = KeyManagerFactory
			.getInstance("SunX509");
		// The key password unlocks private entries inside the store, while the store password only
		// opened the store in load; the two may differ.
		kmf.init(ks,serverKeyPwd.toCharArray());
		km = kmf.getKeyManagers();
		
		// 取得伺服器端的可接受的憑證，在eserverTrust.jks裡
		serverTrustCerFile = "./config/eserverTrust.jks";
		serverTrustCerPwd = "<store-password>";
		ks = KeyStore.getInstance("JKS");
		try(FileInputStream in = new FileInputStream(serverTrustCerFile)){
			ks.load(in,
				serverTrustCerPwd.toCharArray());
		}
		tmf = TrustManagerFactory
			.getInstance("SunX509");
		// The trust store needs no key password; its certificates decide which peer certificates
		// this side accepts.
		tmf.init(ks);
		tm = tmf.getTrustManagers();

		System.out.println("------ server autho");
		
		serverContext = SSLContext.getInstance(protocol);
		// A null SecureRandom makes the context use the platform's default source.
		serverContext.init(km,tm,null);
			
		return serverContext;
	}

	public static SSLContext createClientContext() throws Exception{

		TrustManagerFactory tmf;
		TrustManager[] tm;
		KeyStore ks;
		String clientTrustCerFile;
		String clientTrustCerPwd;
		String clientStoreFile;
		String clientStorePwd;
		String clientKeyPwd;
		KeyManagerFactory kmf;
		KeyManager[] km;
		
		// If an earlier call failed while loading a store, this is still null and the whole build
		// runs again. Load exceptions reach the caller.
		if(clientContext!=null)	return clientContext;
			
		// 取得客戶端可接受的伺服器端憑證，在eclientTrust.jks裡。
		clientTrustCerFile = "./config/eclientTrust.jks";
		clientTrustCerPwd = "<store-password>";
		ks = KeyStore.getInstance("JKS");
		try(FileInputStream in = new FileInputStream(clientTrustCerFile)){
			ks.load(in,
				clientTrustCerPwd.toCharArray());
		}
		tmf = TrustManagerFactory
			.getInstance("SunX509");
		tmf.init(ks);
		tm = tmf.getTrustManagers();

		// 取得客戶端本身的憑證， 在eclient.jks裡
		clientStoreFile = "./config/eclient.jks";
		clientStorePwd = "<store-password>";
		clientKeyPwd = "<key-password>";
		ks = KeyStore.getInstance("JKS");
		try(FileInputStream in = new FileInputStream(clientStoreFile)){
			ks.load(in,clientStorePwd
				.toCharArray());
		}
		kmf = KeyManagerFactory
			.getInstance("SunX509");
		kmf.init(ks,clientKeyPwd.toCharArray());
		km = kmf.getKeyManagers();
		
		clientContext = SSLContext.getInstance(protocol);
		clientContext.init(km,tm,null);
			
		return clientContext;
	}
}
