package unnamed;

import trayicon2.TrayIcon2;

/**
 * Polls the server once a second and shows a warning popup when one is pending.
 */
public final class PopupWarnThread extends Thread {
    @Override
    public final void run() {
        String tmpString = "";
        // The loop never ends. While myServerObject is null it spins without sleeping.
        while (true) {
            if (TrayIcon2.myServerObject != null) {
                boolean tmpServiceFlag = true;
                int tmpInt = 0;
                try {
                    tmpString = TrayIcon2.myServerObject.getDataString(TrayIcon2.osName, 140, -1, tmpInt);
                } catch (Exception e) {
                    tmpServiceFlag = false;
                }
                // "-1" means nothing is pending.
                if (tmpServiceFlag && tmpString != null && !tmpString.equals("-1")) {
                    TrayIcon2.mPopupWarn(tmpString, false);
                    TrayIcon2.frontWarnDialog();
                }
                tmpString = null;
                try {
                    sleep(1000L);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
