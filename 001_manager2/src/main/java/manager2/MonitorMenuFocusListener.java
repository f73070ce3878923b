package manager2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class MonitorMenuFocusListener extends FocusAdapter
{
  private Manager2 owner;

  MonitorMenuFocusListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void focusGained(FocusEvent e)
  {
    // Static handler, so the stored owner is not used on focus gain.
    Manager2.refreshMonitorMenu();
  }
}
