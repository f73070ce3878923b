/*
 * Keeps an ordered list of RemoteAgent objects, with two shared static instances selected by the
 * number 1 or 2; any other number gives null.
 */
package unnamed;

import beans.RemoteAgent;

import java.util.ArrayList;

public final class RemoteAgentList {
	public ArrayList agents = new ArrayList();
	
	private static RemoteAgentList buffer1 = new RemoteAgentList();
	private static RemoteAgentList buffer2 = new RemoteAgentList();
	
	public static RemoteAgentList getBuffer1() {
		return buffer1;
	}
	
	public static RemoteAgentList getBuffer2() {
		return buffer2;
	}
	
	public static RemoteAgentList getBuffer(int viewBuffer) {
		if (viewBuffer == 1)
			return buffer1;
		if (viewBuffer == 2)
			return buffer2;
		return null;
	}
	
	public final void addAgent() {
		this.agents.add(new RemoteAgent());
	}

	/**
	 * An index of -1 returns null directly; any other out-of-range index prints a stack trace and
	 * also returns null.
	 */
	public final RemoteAgent getAgent(int index) {
		if (index == -1) {
			return null;
		} else {
			try {
				return (RemoteAgent) this.agents.get(index);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public final void removeAgent(int indexOf) {
		try {
			this.agents.remove(indexOf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first agent whose address equals ipaddr, or null when none does.
	 */
	public final RemoteAgent findAgent(String ipaddr) {
		for (int i=0; i<this.agents.size(); i++)
			if (ipaddr.equals(this.getAgent(i).getIpAddress()))
				return this.getAgent(i);
		return null;
	}
}
