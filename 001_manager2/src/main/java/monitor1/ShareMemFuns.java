package monitor1;

import unnamed.AppDirectory;

/**
 * The operating system's shutdown, suspend and save-and-quit through the native library of the
 * Windows agent; loaded on Windows only, where the shutdown controller calls it.
 */
public class ShareMemFuns {
	static {
		if (AppDirectory.isWindows())
			System.loadLibrary("ShareMemFuns");
	}

	public static native void ShutdownOS();

	public static native void ShutdownOS(String mode, int force);

	public static native void SuspendOS();

	public static native void SaveAndQuit(int enableSaveFile);
}
