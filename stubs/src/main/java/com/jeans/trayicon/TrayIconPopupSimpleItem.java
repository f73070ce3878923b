/* Stand-in for the Windows tray icon library (com.jeans.trayicon), which no registry serves: a
   plain item of the tray icon's popup menu, a java.awt.MenuItem. A '&' marking the mnemonic is
   dropped ("&&" stands for '&'). */
package com.jeans.trayicon;

import java.awt.MenuItem;
import java.awt.event.ActionListener;

public class TrayIconPopupSimpleItem {
  final MenuItem item;

  public TrayIconPopupSimpleItem(String label) {
    this(new MenuItem(text(label)));
  }

  static String text(String label) {
    return label.replace("&&", "\0").replace("&", "").replace('\0', '&');
  }

  TrayIconPopupSimpleItem(MenuItem item) {
    this.item = item;
  }

  public void addActionListener(ActionListener listener) {
    item.addActionListener(listener);
  }

  public void setEnabled(boolean enabled) {
    item.setEnabled(enabled);
  }
}
