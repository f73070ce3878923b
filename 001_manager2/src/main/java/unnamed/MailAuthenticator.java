/*
 * Supplies a fixed user name and password to a JavaMail session: getPasswordAuthentication returns
 * the pair given to the constructor whenever the session asks.
 */
package unnamed;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public final class MailAuthenticator extends Authenticator {
	private String userName=null;
	private String password=null;

	public MailAuthenticator(String userName,String passWord) {
		this.userName=userName;
		this.password=passWord;
	}

	protected final PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(userName,password);
	}
}
