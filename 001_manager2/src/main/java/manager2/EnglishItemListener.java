package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class EnglishItemListener extends BaseActionListener
{
  private Manager2 owner;

  EnglishItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Language 0 is reapplied only on an actual change, avoiding redundant refresh.
    if (Manager2.languageIndex != 0)
    {
      Manager2.languageIndex = 0;
      owner.refreshAll();
    }
  }
}
