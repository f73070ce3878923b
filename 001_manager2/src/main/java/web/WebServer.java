package web;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

import monitor1.Monitor1;

import unnamed.BitUtil;
import unnamed.DebugLog;
import unnamed.UpsCommands;

import web.app.ws.PushWebSocketServlet;

/**
 * The agent's web server: HTTPS on the port of item 1965 with the shipped server key store
 * (config/eserver.jks), Spring MVC's DispatcherServlet with the context web/web-context.xml, the
 * push socket at /push and Jetty's "default" servlet. The
 * manager starts and stops it through item 116 (16, 17); item 155 is 1 while it runs, and the
 * configuration keeps it, so the agent's next start starts the server again.
 */
public final class WebServer {

	private static Server server;

	private WebServer() {
	}

	/** Takes a request of item 116: 16 starts the server, 17 stops it; other values are not ours. */
	public static void control(int request) {
		if (request != 16 && request != 17)
			return;
		UpsCommands.setValue(Monitor1.platform, 116, 0, "", -1L, 0);
		if (request == 16)
			start(UpsCommands.readValue(Monitor1.platform, 1965, -1, 0));
		else
			stop();
		UpsCommands.reloadSettings(Monitor1.platform);
	}

	public static synchronized void start(int port) {
		stop();
		try {
			Server jetty = new Server();
			SslContextFactory.Server ssl = new SslContextFactory.Server();
			ssl.setKeyStorePath(BitUtil.appDirectory() + "config/eserver.jks");
			ssl.setKeyStorePassword("<store-password>");
			ssl.setKeyManagerPassword("<key-password>");
			ServerConnector https = new ServerConnector(jetty, ssl);
			https.setPort(port);
			jetty.addConnector(https);
			ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
			context.getServletHandler().addServlet(new ServletHolder("default", DefaultServlet.class));
			context.addServlet(new ServletHolder(PushWebSocketServlet.class), "/push");
			XmlWebApplicationContext spring = new XmlWebApplicationContext();
			spring.setConfigLocation("classpath:web/web-context.xml");
			context.addServlet(new ServletHolder(new DispatcherServlet(spring)), "/");
			jetty.setHandler(context);
			server = jetty;
			jetty.start();
			UpsCommands.setValue(Monitor1.platform, 155, 1, "", -1L, 0);
		}
		catch (Exception e) {
			DebugLog.errorLog("WebServer.start " + port + ":" + e);
			stop();
			UpsCommands.setValue(Monitor1.platform, 155, 0, "", -1L, 0);
		}
	}

	public static synchronized void stop() {
		if (server == null)
			return;
		try {
			server.stop();
		}
		catch (Exception e) {
			DebugLog.errorLog("WebServer.stop:" + e);
		}
		server = null;
		UpsCommands.setValue(Monitor1.platform, 155, 0, "", -1L, 0);
	}
}
