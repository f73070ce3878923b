/* Stand-in for the Windows tray icon library (com.jeans.trayicon), which no registry serves: a
   separator line of the tray icon's popup menu (AWT draws an item labelled "-" as one). */
package com.jeans.trayicon;

public class TrayIconPopupSeparator extends TrayIconPopupSimpleItem {
  public TrayIconPopupSeparator() {
    super("-");
  }
}
