package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;
import unnamed.ManagerHelper;

final class WebUrlItemListener extends BaseActionListener
{
  private Manager2 owner;

  WebUrlItemListener(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    String[] sl = null;
    String ips = null;
    int n = 0;
    // ipSource 0 uses real IPs; any other value uses remote IPs.
    if (Manager2.connectMode == 0)
    {
      ips = ManagerHelper.collectRealIps();
      // Input is a comma-separated list; split on an empty string still yields one element.
      sl = ips.split(",");
      n = sl.length;
      // One address opens the URL view directly; several open the chooser with the raw list.
      if (n == 1)
        Manager2.showDialog(new Dialog_WebURLView(sl[0]));
      if (n > 1)
        Manager2.showDialog(new Dialog_MultiIP(ips));
    }
    else
    {
      ips = ManagerHelper.collectRemoteIps();
      sl = ips.split(",");
      n = sl.length;
      if (n == 1)
        Manager2.showDialog(new Dialog_WebURLView(sl[0]));
      if (n > 1)
        Manager2.showDialog(new Dialog_MultiIP(ips));
    }
  }
}
