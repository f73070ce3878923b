/*
 * Supplies captions by looking resource IDs up through ManagerHelper, falling back to the ID
 * itself when the lookup gives null or an empty string, and passes platform and language queries
 * through to AppDirectory and DeviceMenuHelper.
 */
package unnamed;

import brasanex.snmpm.io.Caption;

public final class MonitorCaptions implements Caption {
	public final String getCaption(String resId) {
		String base;
		if ((base = ManagerHelper.localize(resId)) != null) {
			if (base.length() != 0)
				return base;
		}
		return resId;
	}

	public final String getCaption(String resId, char mnemonic) {
		String base;
		if ((base = ManagerHelper.localize(resId)) != null) {
			if (base.length() != 0) {
				return ManagerHelper.withMnemonic(base, mnemonic);
			}
		}
		return resId;
	}

	public final boolean isWin() {
		return AppDirectory.isWindows();
	}

	public final boolean isLinux() {
		return AppDirectory.isLinux();
	}
	
	public final int getLanguage() {
		return DeviceMenuHelper.language;
	}
}
