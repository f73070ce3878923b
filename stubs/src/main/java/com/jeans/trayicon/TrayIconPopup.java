/* Stand-in for the Windows tray icon library (com.jeans.trayicon), which no registry serves: the
   tray icon's popup menu, a java.awt.PopupMenu. */
package com.jeans.trayicon;

import java.awt.PopupMenu;

public class TrayIconPopup {
  final PopupMenu menu = new PopupMenu();

  public void addMenuItem(TrayIconPopupSimpleItem item) {
    menu.add(item.item);
  }
}
