package unnamed;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import monitor1.Monitor1;

/**
 * Sends the agent's e-mails over SMTP with the e-mail settings: server (item 216), port (213),
 * sender (214), authentication (217, with the sender and the password 218 through
 * MailAuthenticator) and encryption (219: 0 none, 1 SSL, 2 STARTTLS). An event's mail goes to
 * every enabled recipient (count 2106, addresses 2107, enabled flags 2108); the e-mail dialog's
 * test (item 116 = 14) goes to the address of its request (item 215). Each mail is sent on a
 * thread of its own; a failure is written to the error log.
 */
final class MailSender extends Thread {

	private String server;
	private int port;
	private String from;
	private boolean auth;
	private String password;
	private int encryption;
	private String to;
	private String title;
	private String content;

	private MailSender(String title, String content) {
		this.title = title;
		this.content = content;
	}

	/** Sends an event's mail to the enabled recipients. */
	static void sendEventMail(String title, String content) {
		MailSender mail = new MailSender(title, content);
		mail.server = UpsCommands.readString(Monitor1.platform, 216, -1, 0);
		mail.port = UpsCommands.readValue(Monitor1.platform, 213, -1, 0);
		mail.from = UpsCommands.readString(Monitor1.platform, 214, -1, 0);
		mail.auth = UpsCommands.readValue(Monitor1.platform, 217, -1, 0) == 1;
		mail.password = UpsCommands.readString(Monitor1.platform, 218, -1, 0);
		mail.encryption = UpsCommands.readValue(Monitor1.platform, 219, -1, 0);
		mail.to = "";
		int count = UpsCommands.readValue(Monitor1.platform, 2106, -1, 0);
		for (int i = 0; i < count; i++) {
			String address = UpsCommands.readString(Monitor1.platform, 2107, i, 0);
			if (UpsCommands.readValue(Monitor1.platform, 2108, i, 0) == 1 && AppDirectory.isNotEmpty(address))
				mail.to += (mail.to.length() == 0 ? "" : ",") + address.trim();
		}
		if (mail.to.length() > 0)
			mail.start();
	}

	/**
	 * Sends the test mail that the e-mail dialog asks for with item 116 = 14, and clears the
	 * request. The dialog's request (item 215) holds "address,sender,server,auth flag,password,
	 * port,encryption,".
	 */
	static void sendTestMail() {
		if (UpsCommands.readValue(Monitor1.platform, 116, -1, 0) != 14)
			return;
		UpsCommands.setValue(Monitor1.platform, 116, 0, "", -1L, 0);
		String[] request = UpsCommands.readString(Monitor1.platform, 215, -1, 0).split(",", -1);
		MailSender mail = new MailSender("UPS agent test mail", "This is a test mail of the UPS agent.");
		try {
			mail.to = request[0].trim();
			mail.from = request[1].trim();
			mail.server = request[2].trim();
			mail.auth = request[3].trim().equals("1");
			mail.password = request[4];
			mail.port = Integer.parseInt(request[5].trim());
			mail.encryption = Integer.parseInt(request[6].trim());
		} catch (Exception e) {
			DebugLog.errorLog("Test mail request " + UpsCommands.readString(Monitor1.platform, 215, -1, 0) + ":" + e);
			return;
		}
		mail.start();
	}

	public final void run() {
		Properties props = new Properties();
		String protocol = encryption == 1 ? "smtps" : "smtp";
		props.put("mail.transport.protocol", protocol);
		props.put("mail." + protocol + ".host", server);
		props.put("mail." + protocol + ".port", String.valueOf(port));
		props.put("mail." + protocol + ".auth", String.valueOf(auth));
		props.put("mail." + protocol + ".connectiontimeout", "10000");
		props.put("mail." + protocol + ".timeout", "10000");
		if (encryption == 2)
			props.put("mail.smtp.starttls.enable", "true");
		Session session = Session.getInstance(props, auth ? new MailAuthenticator(from, password) : null);
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(from));
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			message.setSubject(title, "UTF-8");
			message.setText(content, "UTF-8");
			message.setSentDate(new Date());
			Transport.send(message);
			DebugLog.debugLog("Mail sent to " + to + ": " + title);
		} catch (Exception e) {
			// the error log drops lines of 256 characters or more
			String error = "Mail to " + to + " over " + server + ":" + port + " failed:" + e;
			DebugLog.errorLog(error.length() < 256 ? error : error.substring(0, 255));
		}
	}
}
