package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class Manager2Closure59 extends BaseActionListener
{
  private Manager2 owner;

  Manager2Closure59(Manager2 owner)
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
