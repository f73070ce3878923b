package manager2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ExitItemListener
  implements ActionListener
{
  private Manager2 owner;

  ExitItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    // Unlike its siblings this listener skips base-class handling and only queues the work.
    SwingUtilities.invokeLater(new StopAndExitRunner(owner));
  }
}
