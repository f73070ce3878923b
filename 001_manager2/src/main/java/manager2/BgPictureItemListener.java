package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

final class BgPictureItemListener extends BaseActionListener
{
  private Manager2 owner;

  BgPictureItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    // The style is set before saveGraphStyle, which reads the shared static.
    Manager2.graphStyle = 5;
    owner.saveGraphStyle();
  }
}
