package monitor1.vm;

import java.io.Serializable;

/**
 * Address, login and connection state shared by centers and hosts.
 */
public class BaseMachine implements Machine, Serializable {

	private static final long serialVersionUID = -7604766932017737006L;
	private String ip;
	private String user;
	private String password;
	/** Whether the last login or host listing reached the machine. */
	public boolean connection;

	@Override
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	@Override
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setConnection(boolean connection) {
		this.connection = connection;
	}
}
