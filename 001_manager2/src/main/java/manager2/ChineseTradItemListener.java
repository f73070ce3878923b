package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class ChineseTradItemListener extends BaseActionListener
{
  private Manager2 owner;

  ChineseTradItemListener(Manager2 owner)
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
