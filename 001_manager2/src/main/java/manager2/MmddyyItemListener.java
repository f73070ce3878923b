package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class MmddyyItemListener extends BaseActionListener
{
  private Manager2 owner;

  MmddyyItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Date format 1 is reapplied only on an actual change, avoiding a redundant refresh.
    if (Manager2.dateFormatIndex != 1)
    {
      Manager2.dateFormatIndex = 1;
      owner.saveDateFormat();
    }
  }
}
