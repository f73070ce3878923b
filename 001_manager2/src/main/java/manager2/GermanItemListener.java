package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class GermanItemListener extends BaseActionListener
{
  private Manager2 owner;

  GermanItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Language 4 is reapplied only on an actual change, avoiding redundant refresh.
    if (Manager2.languageIndex != 4)
    {
      Manager2.languageIndex = 4;
      owner.refreshAll();
    }
  }
}
