/* Stand-in for the Windows tray icon library (com.jeans.trayicon), which no registry serves: the
   error of a tray icon call. */
package com.jeans.trayicon;

public class TrayIconException extends Exception {
  public TrayIconException(String message) {
    super(message);
  }
}
