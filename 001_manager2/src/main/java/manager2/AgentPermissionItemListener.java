package manager2;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class AgentPermissionItemListener extends BaseActionListener
{
  private Manager2 owner;

  AgentPermissionItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    Dialog_AgentSetting d = new Dialog_AgentSetting(Manager2.mainFrame);
    Dimension dSize = d.getPreferredSize();
    Dimension pSize = Manager2.mainFrame.getSize();
    Point pLocation = Manager2.mainFrame.getLocation();
    // Centres on the main window, e.g. 800 wide window at x 100, 400 wide dialog gives x 300.
    d.setLocation((pSize.width - dSize.width) / 2 + pLocation.x, (pSize.height - dSize.height) / 2 + pLocation.y);
    d.setModal(true);
    // Modal, so this call blocks until the dialog closes.
    d.show();
  }
}
