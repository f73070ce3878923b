/*
 * A host record used either as a member of a center, built with its center, name and connection
 * flag, or as a standalone host with its own type and credentials. Each instance starts with its
 * own shutdown condition and status object, which are serialized with it.
 */
package monitor1.vm;

import java.io.Serializable;

import monitor1.vm.shutdown.ShutdownCondition;
import monitor1.vm.shutdown.Status;

public class VMHost extends BaseMachine implements Serializable {
	// Member Variables
	private VCenter vCenter;
	/**
	 * Set only by the standalone constructor or setType; it stays null for hosts created by a
	 * center.
	 */
	private CenterType type;

	private ShutdownCondition sdCondition = new ShutdownCondition();
	private Status status = new Status();

	private static final long serialVersionUID = -7604766932017737003L;


	/**
	 * The ip argument receives the host name the center reports; no type or credentials are set.
	 */
	public VMHost(VCenter vCenter, String ip, boolean connection) {
		this.vCenter = vCenter;
		setIp(ip);
		setConnection(connection);
	}
	/**
	 * No parent center, so getVCenter returns null.
	 */
	public VMHost(CenterType type, String ip, String user, String password) {
		this.type = type;
		setIp(ip);
		setUser(user);
		setPassword(password);
	}

	public ShutdownCondition getSdCondition() {
		return sdCondition;
	}

	
	public void setSdCondition(ShutdownCondition sdCondition) {
		this.sdCondition = sdCondition;
	}

	public VCenter getVCenter() {
		return vCenter;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
	
	public CenterType getType() {
		return type;
	}

	public void setType(CenterType type) {
		this.type = type;
	}

}
