package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.client.ClientUpgradeRequest;
import org.eclipse.jetty.websocket.client.WebSocketClient;
import org.junit.Test;

import jalnono.SimpleRMIInterface;

import monitor1.Monitor1Test;

/**
 * The agent's web server as the manager starts it (item 116 = 16) in the agent's own process,
 * reached over HTTPS and a websocket on 127.0.0.1 that trust the shipped key store.
 */
public class WebServerTest {

	private static SSLContext trust;
	/** The server's port, which request calls. */
	public static int port;

	/** Trusts the shipped key store's certificate in request. */
	public static void trustShippedCertificate() throws Exception {
		KeyStore keys = KeyStore.getInstance("JKS");
		keys.load(new FileInputStream("config/eclientTrust.jks"), "<store-password>".toCharArray());
		TrustManagerFactory factory = TrustManagerFactory.getInstance("SunX509");
		factory.init(keys);
		trust = SSLContext.getInstance("TLS");
		trust.init(null, factory.getTrustManagers(), null);
	}

	public static String request(String method, String path, String form) throws Exception {
		HttpsURLConnection http = (HttpsURLConnection) new URL("https://127.0.0.1:" + port + path).openConnection();
		http.setSSLSocketFactory(trust.getSocketFactory());
		// the shipped certificate names no host
		http.setHostnameVerifier((host, session) -> true);
		http.setRequestMethod(method);
		if (form != null) {
			http.setDoOutput(true);
			try (OutputStream out = http.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static int awaitItem(SimpleRMIInterface agent, int item, int value) throws Exception {
		int now = -1;
		for (int i = 0; i < 50 && (now = agent.getDataInt(8, item, -1, 0)) != value; i++)
			Thread.sleep(200);
		return now;
	}

	@Test
	public void pagesJsonControlLanguageAndPushOfTheAgentsWebServer() throws Exception {
		Process process = Monitor1Test.startAgent("monitor-web.out");
		trustShippedCertificate();
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		WebSocketClient client = new WebSocketClient(new SslContextFactory.Client());
		try {
			SimpleRMIInterface agent = Monitor1Test.connectToAgent();
			// a UPS on COM7, its readings and the control password
			agent.setData(8, 2202, -1, "COM7", 0, 0);
			agent.setData(8, 2209, 0, "", 0, 0);
			agent.setData(8, 2203, 1, "", 0, 0);
			agent.setUPSInfoData(8, 502, -1, "ON-LINE", -1, 0, 0, -1, 0);
			agent.setUPSInfoData(8, 902, 2205, "", -1, 0, 0, -1, 0);
			// the serial UPS stand-in's model and load
			agent.setUPSInfoData(8, 503, -1, "SERIAL UPS 1000", -1, 0, 0, -1, 0);
			agent.setUPSInfoData(8, 1004, 23, "", -1, 0, 0, -1, 0);
			agent.setData(8, 1304, -1, "secret", -1, 0);
			// the manager's start
			agent.setData(8, 1965, port, "", -1, 0);
			agent.setData(8, 116, 16, "", -1, 0);
			assertEquals(1, awaitItem(agent, 155, 1));

			assertTrue(request("GET", "/list", null).contains("COM7,ON-LINE"));
			assertTrue(request("GET", "/listJson", null).contains("\"key\":\"COM7,ON-LINE\""));
			assertTrue(request("GET", "/0", null).contains("220.5V"));
			assertTrue(request("GET", "/0/json", null).contains("\"inVolt\":\"220.5V\""));
			assertTrue(request("GET", "/0/json", null).contains("\"model\":\"SERIAL UPS 1000\""));
			// the phone app's calls
			assertTrue(request("GET", "/app/list", null).contains("\"key\":\"COM7,ON-LINE\""));
			assertTrue(request("GET", "/app/0?lang=en", null).contains("\"inVolt\":\"220.5\""));
			assertTrue(request("GET", "/app/0?lang=en", null).contains("\"loadPercentMax\":23"));
			// on battery the warning is the bundle's text
			agent.setUPSInfoData(8, 701, 32, "", -1, 0, 0, -1, 0);
			assertTrue(request("GET", "/app/0?lang=en", null).contains("\"warning\":\"Power failure\""));

			// a wrong password returns to the login page, the right one opens the control page
			assertTrue(request("POST", "/0/login", "password=wrong").contains("name=\"password\""));
			assertTrue(request("POST", "/0/login", "password=secret").contains("value=\"quicktest\""));
			request("POST", "/0/control", "action=timetest&time=5");
			assertEquals("T05", agent.getUPSInfoString(8, 119, 0, 0, -1, 0));

			request("POST", "/language", "language=3");
			assertEquals(3, agent.getDataInt(8, 1104, -1, 0));
			assertTrue(request("GET", "/language", null).contains("value=\"3\" selected"));

			// a phone connects with its uuid and gets the push of an event the agent raises
			client.getSslContextFactory().setSslContext(trust);
			client.getSslContextFactory().setEndpointIdentificationAlgorithm(null);
			client.start();
			LinkedBlockingQueue<String> messages = new LinkedBlockingQueue<String>();
			client.connect(new WebSocketAdapter() {
				public void onWebSocketText(String message) {
					messages.add(message);
				}
			}, new URI("wss://127.0.0.1:" + port + "/push?uuid=phone1"), new ClientUpgradeRequest()).get(10, TimeUnit.SECONDS);
			assertEquals("ok", messages.poll(10, TimeUnit.SECONDS));
			agent.setUPSInfoData(8, 138, 16, "", -1, 0, 0, -1, 0);
			String push = messages.poll(20, TimeUnit.SECONDS);
			assertTrue(push, push.endsWith(",COM7,ON-LINE,16"));

			agent.setData(8, 116, 17, "", -1, 0);
			assertEquals(0, awaitItem(agent, 155, 0));
			agent.setData(8, 115, 2, "", -1, 0);
			assertTrue(process.waitFor(10, TimeUnit.SECONDS));
		}
		finally {
			client.stop();
			process.destroy();
		}
	}

	@Test
	public void testFormOfASessionThatNeverLoggedInAsksForThePassword() throws Exception {
		Process process = Monitor1Test.startAgent("monitor-web-login.out");
		trustShippedCertificate();
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		try {
			SimpleRMIInterface agent = Monitor1Test.connectToAgent();
			agent.setData(8, 2202, -1, "COM7", 0, 0);
			agent.setData(8, 2209, 0, "", 0, 0);
			agent.setData(8, 2203, 1, "", 0, 0);
			agent.setData(8, 1965, port, "", -1, 0);
			agent.setData(8, 116, 16, "", -1, 0);
			assertEquals(1, awaitItem(agent, 155, 1));
			// the test form sent by a session that never logged in: the login page, and no test
			String before = agent.getUPSInfoString(8, 119, 0, 0, -1, 0);
			assertTrue(request("POST", "/0/control", "action=timetest&time=7").contains("name=\"password\""));
			assertEquals(before, agent.getUPSInfoString(8, 119, 0, 0, -1, 0));
			agent.setData(8, 115, 2, "", -1, 0);
			assertTrue(process.waitFor(10, TimeUnit.SECONDS));
		}
		finally {
			process.destroy();
		}
	}
}
