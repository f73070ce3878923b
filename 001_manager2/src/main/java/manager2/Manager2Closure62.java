package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class Manager2Closure62 extends BaseActionListener
{
  private Manager2 owner;

  Manager2Closure62(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Status filter 0 is reapplied only on an actual change, avoiding redundant refresh.
    if (Manager2.statusFilter != 0)
    {
      Manager2.statusFilter = 0;
      owner.applyStatusFilter();
    }
  }
}
