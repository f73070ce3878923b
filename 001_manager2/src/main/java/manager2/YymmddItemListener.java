package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class YymmddItemListener extends BaseActionListener
{
  private Manager2 owner;

  YymmddItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Date format 0 is reapplied only on an actual change, avoiding a redundant refresh.
    if (Manager2.dateFormatIndex != 0)
    {
      Manager2.dateFormatIndex = 0;
      owner.saveDateFormat();
    }
  }
}
