package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class ChineseSimpItemListener extends BaseActionListener
{
  private Manager2 owner;

  ChineseSimpItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Value 3, not 2, is set here; this handler selects language 3.
    if (Manager2.languageIndex != 3)
    {
      Manager2.languageIndex = 3;
      owner.refreshAll();
    }
  }
}
