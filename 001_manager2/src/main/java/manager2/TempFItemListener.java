package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;
import unnamed.PelreNex;

final class TempFItemListener extends BaseActionListener
{
  private Manager2 owner;

  TempFItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Reapplying is skipped when unit 1 is already active, avoiding a redundant refresh.
    if (PelreNex.temperatureUnit != 1)
    {
      PelreNex.temperatureUnit = 1;
      owner.saveTempUnit();
    }
  }
}
