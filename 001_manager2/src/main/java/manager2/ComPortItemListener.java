package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

final class ComPortItemListener extends BaseActionListener
{
  private Manager2 owner;

  ComPortItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Deferred to the event queue so the base handling finishes before the work runs.
    SwingUtilities.invokeLater(new ShowComPortRunner(owner));
  }
}
