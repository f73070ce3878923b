/*
 * When Customer.iWakeAllEnable is 1, every configured MAC address is a target, otherwise only
 * those with their own enable flag at 1; the thread runs only when Customer.iAcfailShutDown is 1,
 * and afterwards clears that flag and reloads the settings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import monitor1.Monitor1;

import brasanex.tool.Tool;

public final class WakeUpThread extends Thread {
	@Override
	public final void run() {
		if (SharedPelreNex.pelreNex.Customer.iAcfailShutDown == 1) {
			ArrayList targets = new ArrayList();
			int numTargets = SharedPelreNex.pelreNex.Customer.iWakeUpNumber;
			
			if (SharedPelreNex.pelreNex.Customer.iWakeAllEnable == 1) {
				for (int count = 0; count < numTargets; ++count) {
					targets.add(new WakeTarget(SharedPelreNex.pelreNex.Customer.sWakeUpMAC[count]));
				}
			} else {
				for (int count = 0; count < numTargets; ++count) {
					if (SharedPelreNex.pelreNex.Customer.iWakeUpOnLANEnable[count] == 1) {
						targets.add(new WakeTarget(SharedPelreNex.pelreNex.Customer.sWakeUpMAC[count]));
					}
				}
			}
			
			ArrayList wList = targets;
			int count = 0;
			// Up to six rounds send a Wake-on-LAN packet to each target not yet marked woken, 30
			// seconds apart; a target counts as woken once sendWakeOnLan returns true, and the
			// loop stops early when every target has, which an empty list does after the first
			// round.
			while (count < 6) {
				Iterator iter = wList.iterator();
				WakeTarget target;
				while (iter.hasNext()) {
					if (!(target = (WakeTarget) iter.next()).wakeup) {
						target.wakeup = ClickTimer.sendWakeOnLan(target.macaddr);
					}
				}
				
				if (allWokenUp(wList))
					break;
				
				Tool.sleep(30L*1000);
				
				++count;
			}
			
			// The flag is cleared even when some targets never succeeded.
			SharedPelreNex.pelreNex.Customer.iAcfailShutDown = 0;
			UpsCommands.reloadSettings(Monitor1.platform);
		}
	}
	
	final class WakeTarget {
		String macaddr;
		boolean wakeup;
		
		public WakeTarget(String mac) {
			this. wakeup = false;
			this. macaddr = mac;
		}
	}
	
	private static boolean allWokenUp(ArrayList wList) {
		Iterator iter = wList.iterator();
		
		while (iter.hasNext())
			if (!((WakeTarget) iter.next()).wakeup)
				return false;
		
		return true;
	}
}
