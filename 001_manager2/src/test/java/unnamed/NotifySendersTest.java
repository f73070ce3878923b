package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import pelrenex.CustomerClass;

import standin.ModemStandIn;

/**
 * The senders of the event notifications, run as MonitorTimer runs them from a published event:
 * e-mail to an SMTP receiver on 127.0.0.1, SMS and pager calls to the modem stand-in on a socat
 * pseudo-terminal, the LAN broadcast to the recording wall and write of stubs/bin.
 */
public class NotifySendersTest {

	private SmtpReceiver smtp;
	private Process socat;

	@BeforeClass
	public static void startAgentParts() throws Exception {
		UpsCommandsTest.startAgentParts();
	}

	/** The store of UpsCommandsTest (UPS "ON-LINE" on port "COM1"), and a running timer. */
	@Before
	public void newStoreAndTimer() throws Exception {
		new UpsCommandsTest().newStore();
		MonitorTimer timer = new MonitorTimer(0L);
		timer.setDaemon(true);
		timer.start();
	}

	@After
	public void stop() throws Exception {
		if (smtp != null)
			smtp.server.close();
		if (socat != null)
			socat.destroy();
	}

	static void mailSettings(int port) {
		RmiServerHolder.server.setData(8, 216, -1, "127.0.0.1", -1, 0);
		RmiServerHolder.server.setData(8, 213, port, "", -1, 0);
		RmiServerHolder.server.setData(8, 214, -1, "agent@localhost", -1, 0);
		RmiServerHolder.server.setData(8, 2106, 3, "", -1, 0);
		String[] to = {"first@localhost", "second@localhost", "off@localhost"};
		for (int i = 0; i < 3; i++) {
			RmiServerHolder.server.setData(8, 2107, -1, to[i], i, 0);
			RmiServerHolder.server.setData(8, 2108, i < 2 ? 1 : 0, "", i, 0);
		}
	}

	@Test
	public void powerFailureIsMailedToTheEnabledRecipients() throws Exception {
		smtp = new SmtpReceiver();
		mailSettings(smtp.server.getLocalPort());
		RmiServerHolder.server.setData(8, UpsCommands.EMAIL_FLAG, 1, "", 16, 0);
		// the serial poller sees the UPS go on battery
		UpsCommands.reportStatusBit(32, 2, 0, 0);

		String mail = smtp.next(20000);
		assertTrue(mail, mail.startsWith("<first@localhost><second@localhost>\n"));
		assertTrue(mail, mail.contains("Subject: Input power of UPS failed."));
		assertTrue(mail, mail.contains("ON-LINE in COM1"));
		assertTrue(mail, mail.contains("From: agent@localhost"));
	}

	@Test
	public void testMailGoesToTheDialogsAddressAndAWrongPortIsLogged() throws Exception {
		smtp = new SmtpReceiver();
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int wrongPort = closed.getLocalPort();
		closed.close();
		RmiServerHolder.server.setData(8, 215, -1, "test@localhost,agent@localhost,127.0.0.1,0, ," + smtp.server.getLocalPort() + ",0,", -1, 0);
		RmiServerHolder.server.setData(8, 116, 14, "", -1, 0);
		String mail = smtp.next(20000);
		assertTrue(mail, mail.startsWith("<test@localhost>\n"));
		assertEquals(0, RmiServerHolder.server.getDataInt(8, 116, -1, 0));

		File errors = new File("UPSPILOT.ERR");
		errors.delete();
		RmiServerHolder.server.setData(8, 215, -1, "test@localhost,agent@localhost,127.0.0.1,0, ," + wrongPort + ",0,", -1, 0);
		RmiServerHolder.server.setData(8, 116, 14, "", -1, 0);
		String log = "";
		for (int i = 0; i < 200 && !log.contains("127.0.0.1:" + wrongPort + " failed"); i++) {
			Thread.sleep(100);
			log = errors.exists() ? new String(Files.readAllBytes(errors.toPath())) : "";
		}
		assertTrue(log, log.contains("Mail to test@localhost over 127.0.0.1:" + wrongPort + " failed"));
	}

	@Test
	public void publishedEventsAndPopupsStayOutOfTheVmCommandQueues() throws Exception {
		UpsCommands.setValue(8, 138, 16, "", -1L, 0, 0, -1, 0);
		UpsCommands.setValue(8, 140, 0, "pop-up", 0L, 0, 0, 0, 0);
		assertEquals(null, RemainingTimeSupport.pollVmCommand());
		assertEquals(null, RemainingTimeSupport.pollCommand());
	}

	@Test
	public void powerFailureIsBroadcastToAllUsersAndTheEnabledUser() throws Exception {
		File calls = new File(System.getenv("BROADCAST_CALLS"));
		calls.delete();
		CustomerClass customer = SharedPelreNex.pelreNex.Customer;
		customer.iBroadcastAllUser = 1;
		customer.iBroadcastUserNo = 2;
		customer.sBroadcastUserName[0] = "ops";
		customer.iBroadcastEnable[0] = 1;
		customer.sBroadcastUserName[1] = "off";
		RmiServerHolder.server.setData(8, 312, 1, "", 16, 0);
		UpsCommands.reportStatusBit(32, 2, 0, 0);

		// the event's broadcast, then the status message's, each to all users and to "ops"
		String event = "Input power of ON-LINE in COM1 failed.";
		String status = "ON-LINE#0 in COM1 input power failed!", lines = "";
		for (String line : new String[] {"wall : " + event, "write ops: " + event, "wall : " + status, "write ops: " + status})
			assertTrue(lines, (lines = waitFor(calls, line)).contains(line));
		assertTrue(lines, !lines.contains("off"));
	}

	/** Starts the modem stand-in with the PIN on a pseudo-terminal pair; returns the agent's end. */
	private String modem(String pin, File log) throws Exception {
		File dir = Files.createTempDirectory("modem").toFile();
		final String device = new File(dir, "modem").getPath();
		String agentEnd = new File(dir, "agent").getPath();
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + device, "pty,raw,echo=0,link=" + agentEnd).start();
		for (int i = 0; i < 50 && !(new File(device).exists() && new File(agentEnd).exists()); i++)
			Thread.sleep(100);
		final String[] args = {device, pin, log.getPath()};
		Thread standIn = new Thread() {
			public void run() {
				try {
					ModemStandIn.main(args);
				} catch (IOException e) {
				}
			}
		};
		standIn.setDaemon(true);
		standIn.start();
		return agentEnd;
	}

	private static String waitFor(File log, String text) throws Exception {
		String lines = "";
		for (int i = 0; i < 300 && !lines.contains(text); i++) {
			Thread.sleep(100);
			lines = log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
		}
		return lines;
	}

	/**
	 * Starts the modem stand-in with PIN 1234 and points the SMS settings at it: the items of the
	 * port, baud rate, PIN flag, PIN and receivers, given in this order, are set to the stand-in's
	 * port, 9600, 1, the PIN and the receivers.
	 */
	private void smsModem(int[] items, String pin, String receivers, File log) throws Exception {
		String port = modem("1234", log);
		System.setProperty("javax.comm.ports", port);
		RmiServerHolder.server.setData(8, items[0], -1, port, -1, 0);
		RmiServerHolder.server.setData(8, items[1], 9600, "", -1, 0);
		RmiServerHolder.server.setData(8, items[2], 1, "", -1, 0);
		RmiServerHolder.server.setData(8, items[3], -1, pin, -1, 0);
		RmiServerHolder.server.setData(8, items[4], -1, receivers, -1, 0);
	}

	@Test
	public void powerFailureIsSentAsSmsThroughTheModemWithItsPin() throws Exception {
		File log = File.createTempFile("modem", ".log");
		smsModem(new int[] {270, 271, 266, 269, 268}, "1234", "4912345,", log);
		RmiServerHolder.server.setData(8, 319, 1, "", 16, 0);
		UpsCommands.reportStatusBit(32, 2, 0, 0);

		// the PDU: the number 4912345 in semi-octets, then the text in UCS-2
		String text = "Input power of ON-LINE in COM1 failed.";
		StringBuilder ucs2 = new StringBuilder();
		for (char c : text.toCharArray())
			ucs2.append(String.format("%04X", (int) c));
		String expected = "SMS 0011000781942143F50008A7" + String.format("%02X", text.length() * 2) + ucs2;
		assertTrue(waitFor(log, "SMS "), waitFor(log, "SMS ").contains(expected + "\n"));
	}

	@Test
	public void smsTestReportsAWrongPinAndSendsNothing() throws Exception {
		File log = File.createTempFile("modem", ".log");
		smsModem(new int[] {277, 278, 274, 276, 275}, "4321", "4912345", log);
		RmiServerHolder.server.setData(8, 116, 15, "", -1, 0);
		int result = 0;
		for (int i = 0; i < 300 && result == 0; i++) {
			Thread.sleep(100);
			result = RmiServerHolder.server.getDataInt(8, 273, -1, 0);
		}
		// the modem's "+CME ERROR: 16" (wrong PIN) as 100 + 16
		assertEquals(116, result);
		assertEquals(0, RmiServerHolder.server.getDataInt(8, 116, -1, 0));
		assertTrue(!log.exists() || log.length() == 0);
	}

	@Test
	public void anEventWithItsPagerFlagDialsThePager() throws Exception {
		File log = File.createTempFile("modem", ".log");
		RmiServerHolder.server.setData(8, 280, -1, modem("-", log), -1, 0);
		RmiServerHolder.server.setData(8, 289, -1, "5551234", -1, 0);
		RmiServerHolder.server.setData(8, 283, 1, "", -1, 0);
		RmiServerHolder.server.setData(8, 290, -1, "77", -1, 0);
		RmiServerHolder.server.setData(8, 291, 1, "", -1, 0);
		RmiServerHolder.server.setData(8, 320, 1, "", 177, 0);
		// an ATS reports its S1 voltage out of range
		UpsCommands.setValue(8, 138, 177, "", -1L, 0, 0, -1, 0);

		// number, pause, pager id, then the message: the event code less 60, and "#"
		assertTrue(waitFor(log, "DIAL"), waitFor(log, "DIAL").contains("DIAL 5551234,,77117#\n"));
	}

	/** An SMTP receiver on 127.0.0.1 that keeps each mail as its recipients, a line, then its data. */
	public static class SmtpReceiver extends Thread {
		public final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		final List<String> mails = Collections.synchronizedList(new ArrayList<String>());

		public SmtpReceiver() throws IOException {
			setDaemon(true);
			start();
		}

		public String next(long timeout) throws InterruptedException {
			for (long end = System.currentTimeMillis() + timeout; mails.isEmpty() && System.currentTimeMillis() < end;)
				Thread.sleep(100);
			return mails.isEmpty() ? "" : mails.remove(0);
		}

		public void run() {
			while (true) {
				try (Socket socket = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
					reply(out, "220 localhost");
					StringBuilder to = new StringBuilder();
					for (String line; (line = in.readLine()) != null && !line.toUpperCase().startsWith("QUIT");) {
						if (line.toUpperCase().startsWith("DATA")) {
							reply(out, "354 end with .");
							StringBuilder data = new StringBuilder();
							for (String l; !(l = in.readLine()).equals(".");)
								data.append(l).append('\n');
							mails.add(to + "\n" + data);
							reply(out, "250 queued");
						} else {
							if (line.toUpperCase().startsWith("RCPT TO:"))
								to.append(line.substring(8).trim());
							reply(out, "250 ok");
						}
					}
					reply(out, "221 bye");
				} catch (IOException e) {
					return;
				}
			}
		}

		private static void reply(Writer out, String line) throws IOException {
			out.write(line + "\r\n");
			out.flush();
		}
	}
}
