package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class DdmmyyItemListener extends BaseActionListener
{
  private Manager2 owner;

  DdmmyyItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Date format 2 is reapplied only on an actual change, avoiding a redundant refresh.
    if (Manager2.dateFormatIndex != 2)
    {
      Manager2.dateFormatIndex = 2;
      owner.saveDateFormat();
    }
  }
}
