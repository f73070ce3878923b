package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

final class AcceptControlItemListener extends BaseActionListener
{
  private Manager2 owner;

  AcceptControlItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Deferred to the event queue so the base handling finishes before the work runs. The state
    // clicked goes with it: a refresh queued before it resets the item to the agent's value.
    SwingUtilities.invokeLater(new ApplyAcceptControlRunner(owner, Manager2.acceptControlItem.isSelected()));
  }
}
