/*
 * Ends the process: sends two buffered data updates, waits 200 ms, then exits with status 0;
 * markExit is only printed.
 */
package unnamed;

public final class ShutdownManager {
	static {
		BitUtil.init();
	}
	
	public static void shutdown(String mes, boolean markExit) {		
		System.out.println("!!StopManager, mes=" + mes + ", exit running=" + markExit);
		
		ManagerHelper.setDataBuffered(0, 131, 0, "", -1L, 0);
		ManagerHelper.setDataBuffered(0, 133, 0, "", -1L, 0);
		
		UiUtil.sleepMillis(200L);
		System.gc();
		System.exit(0);
	}
}
