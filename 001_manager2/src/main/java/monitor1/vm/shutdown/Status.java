/*
 * Serializable maintenance and shutdown state flags, including failure flags. Each setter stores
 * its value and immediately calls a save, printing any exception. The save is saveWithVcenter
 * except in the WithoutVcenter variants. The WithoutVcenter reset clears only the shutdown fields.
 */
package monitor1.vm.shutdown;

import java.io.Serializable;

import unnamed.RemainingTimeSupport;

public class Status implements Serializable {

	private static final long serialVersionUID = -7604766932017737002L;
	private boolean inMaintenaced;
	private boolean inShutdown;
	
	// indicate enter maintenace mode failed
	private boolean enterMaintenaceFailed;
	private boolean shutdownFailed;
	
	public boolean isInMaintenaced() {
		return inMaintenaced;
	}
	/**
	 * Every change is written out straight away. A failed save leaves the field changed in memory
	 * only.
	 */
	public void setInMaintenaced(boolean inMaintenaced) {
		this.inMaintenaced = inMaintenaced;
		try {
			RemainingTimeSupport.saveWithVcenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public boolean isInShutdown() {
		return inShutdown;
	}
	/**
	 * This setter and the next differ only in which save they call.
	 */
	public void setInShutdownWithVcenter(boolean inShutdown) {
		this.inShutdown = inShutdown;
		try {
			RemainingTimeSupport.saveWithVcenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setInShutdownWithoutVcenter(boolean inShutdown) {
		this.inShutdown = inShutdown;
		try {
			RemainingTimeSupport.saveWithoutVcenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void resetWithVcenter() {
		this.inMaintenaced = false;
		this.inShutdown = false;
		this.enterMaintenaceFailed = false;
		this.shutdownFailed = false;
		try {
			RemainingTimeSupport.saveWithVcenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: if inMaintenaced and enterMaintenaceFailed are both true, this reset leaves them
	 * true and clears only inShutdown and shutdownFailed.
	 */
	public void resetWithoutVcenter() {
		this.inShutdown = false;
		this.shutdownFailed = false;
		try {
			RemainingTimeSupport.saveWithoutVcenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public boolean isEnterMaintenaceFailed() {
		return enterMaintenaceFailed;
	}
	public void setEnterMaintenaceFailed(boolean enterMaintenaceFailed) {
		this.enterMaintenaceFailed = enterMaintenaceFailed;
		try {
			RemainingTimeSupport.saveWithVcenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public boolean isShutdownFailed() {
		return shutdownFailed;
	}
	public void setShutdownFailed(boolean shutdownFailed) {
		this.shutdownFailed = shutdownFailed;
		try {
			RemainingTimeSupport.saveWithVcenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
