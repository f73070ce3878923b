package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class FrenchItemListener extends BaseActionListener
{
  private Manager2 owner;

  FrenchItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Language 5 is reapplied only on an actual change, avoiding redundant refresh.
    if (Manager2.languageIndex != 5)
    {
      Manager2.languageIndex = 5;
      owner.refreshAll();
    }
  }
}
