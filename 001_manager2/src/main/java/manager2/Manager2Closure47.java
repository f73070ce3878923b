package manager2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class Manager2Closure47 extends FocusAdapter
{
  private Manager2 owner;

  Manager2Closure47(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void focusGained(FocusEvent e)
  {
    // Static handler, so the stored owner is not used on focus gain.
    Manager2.selectGraphStyleItem();
  }
}
