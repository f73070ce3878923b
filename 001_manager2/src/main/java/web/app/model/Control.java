/*
 * Tells the client how a UPS can be controlled: its protocol, IP, OID type and which battery tests
 * it supports.
 */
package web.app.model;

public class Control {

	private int protocol;

	/**
	 * Copied from the device's loaded data by AppDao.getControl.
	 */
	private int oidType;
	
	private String ip;

	private boolean supportDeepTest;

	private boolean supportTimeTest;

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public int getOidType() {
		return oidType;
	}

	public void setOidType(int oidType) {
		this.oidType = oidType;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public boolean isSupportDeepTest() {
		return supportDeepTest;
	}
	public void setSupportDeepTest(boolean supportDeepTest) {
		this.supportDeepTest = supportDeepTest;
	}

	public boolean isSupportTimeTest() {
		return supportTimeTest;
	}

	public void setSupportTimeTest(boolean supportTimeTest) {
		this.supportTimeTest = supportTimeTest;
	}
}
