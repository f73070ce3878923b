package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class Manager2Closure54 extends BaseActionListener
{
  private Manager2 owner;

  Manager2Closure54(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Mode is set before applyMode, which reads the shared static.
    Manager2.listMode = 5;
    owner.applyMode();
  }
}
