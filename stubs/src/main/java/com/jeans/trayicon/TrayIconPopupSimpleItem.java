/* Stand-in for the Windows tray icon library (com.jeans.trayicon), which no registry serves: a
   plain item of the tray icon's popup menu, a java.awt.MenuItem. A '&' marking the mnemonic is
   dropped ("&&" stands for '&'). As the library does, it calls the listeners on a thread of their
   own, not on the event thread, so a listener that waits doesn't hold up the windows. */
package com.jeans.trayicon;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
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
    item.addActionListener(ownThread(listener));
  }

  /** The listener, called on a new thread for each event. */
  static ActionListener ownThread(final ActionListener listener) {
    return new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        new Thread(new Runnable() {
          public void run() {
            listener.actionPerformed(e);
          }
        }, "tray icon action").start();
      }
    };
  }

  public void setEnabled(boolean enabled) {
    item.setEnabled(enabled);
  }
}
