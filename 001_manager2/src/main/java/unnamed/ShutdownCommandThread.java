package unnamed;

import monitor1.ShareMemFuns;

import trayicon2.TrayIcon2;

/**
 * Polls code 153 every 200 ms. 1 saves and quits, 2 schedules a delayed shutdown, and both write
 * 153 back afterwards.
 */
public final class ShutdownCommandThread extends Thread {
    @Override
    public final void run() {
        while (true) {
            int tmpInt2;
            try {
                tmpInt2 = TrayIcon2.myServerObject.getDataInt(TrayIcon2.osName, 153, -1, 0);
                if (tmpInt2 == 1) {
                    int tmpInt = 1;
                    ShareMemFuns.SaveAndQuit(tmpInt);
                    tmpInt = TrayIcon2.osName;
                    String tmpString = "";
                    TrayIcon2.myServerObject.setData(tmpInt, 153, 0, tmpString, -1L, 0);
                } else if (tmpInt2 == 2) {
                    String tmpString2 = TrayIcon2.myServerObject.getDataString(TrayIcon2.osName, 235, -1, 0);
                    tmpInt2 = TrayIcon2.myServerObject.getDataInt(TrayIcon2.osName, 236, -1, 0);
                    // Seconds from code 236 are turned into milliseconds, for example 30 becomes
                    // 30000. The long literal prevents int overflow.
                    long tmpLong2 = (tmpInt2 * 1000L);
                    int tmpInt3 = TrayIcon2.osName;
                    UpsCommands.playFile(tmpString2, tmpLong2);
                    tmpInt2 = TrayIcon2.osName;
                    int tmpInt4 = 153;
                    long tmpLong1 = -1;
                    int tmpInt5 = 0;
                    String tmpString1 = "";
                    // Writes 153 back so the same request is not handled again.
                    TrayIcon2.myServerObject.setData(tmpInt2, tmpInt4, tmpInt5, tmpString1, tmpLong1, tmpInt5);
                }
            } catch (Exception e) {
            }
            try {
                sleep(200L);
            } catch (Exception e) {
            }
        }
    }
}
