package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;
import unnamed.PelreNex;

final class TempCItemListener extends BaseActionListener
{
  private Manager2 owner;

  TempCItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Reapplying is skipped when unit 0 is already active, avoiding a redundant refresh.
    if (PelreNex.temperatureUnit != 0)
    {
      PelreNex.temperatureUnit = 0;
      owner.saveTempUnit();
    }
  }
}
