/* Stand-in for the Windows tray icon library (com.jeans.trayicon), which no registry serves: a
   check item of the tray icon's popup menu, a java.awt.CheckboxMenuItem whose clicks reach the
   action listeners. */
package com.jeans.trayicon;

import java.awt.CheckboxMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class TrayIconPopupCheckItem extends TrayIconPopupSimpleItem {
  public TrayIconPopupCheckItem(String label) {
    super(new CheckboxMenuItem(text(label)));
  }

  /** A CheckboxMenuItem reports clicks as item events only; they are passed on as actions. */
  public void addActionListener(ActionListener listener) {
    final ActionListener action = ownThread(listener);
    ((CheckboxMenuItem) item).addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        action.actionPerformed(new ActionEvent(TrayIconPopupCheckItem.this, ActionEvent.ACTION_PERFORMED,
            item.getLabel()));
      }
    });
  }

  public void setCheck(boolean check) {
    ((CheckboxMenuItem) item).setState(check);
  }

  public boolean getCheck() {
    return ((CheckboxMenuItem) item).getState();
  }
}
