package unnamed;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

/**
 * Shuts a remote machine down: runs the configured action (a command line) over SSH.
 */
public final class SshShutdown {
	private final String ip;
	private final String user;
	private final String password;
	private final String action;

	public SshShutdown(String ip, String user, String password, String action) {
		this.ip = ip;
		this.user = user;
		this.password = password;
		this.action = action;
	}

	private Session connect() throws Exception {
		Session session = new JSch().getSession(user, ip, 22);
		session.setPassword(password);
		session.setConfig("StrictHostKeyChecking", "no");
		session.connect(30000);
		return session;
	}

	/** Whether the machine takes an SSH login with the user and password. */
	public boolean testConnection() {
		try {
			connect().disconnect();
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}

	public void execute() throws Exception {
		Session session = connect();
		try {
			ChannelExec channel = (ChannelExec) session.openChannel("exec");
			channel.setCommand(action);
			channel.connect(30000);
			// The action has been handed over once the remote side closes the channel.
			for (int i = 0; i < 300 && !channel.isClosed(); i++)
				Thread.sleep(100);
			channel.disconnect();
		} finally {
			session.disconnect();
		}
	}
}
