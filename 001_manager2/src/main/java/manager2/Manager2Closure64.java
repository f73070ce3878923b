package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class Manager2Closure64 extends BaseActionListener
{
  private Manager2 owner;

  Manager2Closure64(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Language 1 is reapplied only on an actual change, avoiding redundant refresh.
    if (Manager2.languageIndex != 1)
    {
      Manager2.languageIndex = 1;
      owner.refreshAll();
    }
  }
}
