package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

final class Manager2Closure45 extends BaseActionListener
{
  private Manager2 owner;

  Manager2Closure45(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Deferred to the event queue so the base handling finishes before the work runs.
    SwingUtilities.invokeLater(new Manager2$63(owner));
  }
}
