/* Stand-in for the Windows tray icon library (com.jeans.trayicon), which no registry serves: the
   answer a running instance gives to a message from another one. */
package com.jeans.trayicon;

public interface TrayIconCallback {
  int callback(int message);
}
