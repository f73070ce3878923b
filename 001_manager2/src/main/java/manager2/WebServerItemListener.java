package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class WebServerItemListener extends BaseActionListener
{
  private Manager2 owner;

  WebServerItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // Runs directly on the calling thread, not queued with invokeLater.
    Manager2.showDialog(new Dialog_WebServerControl(Manager2.mainFrame));
  }
}
