package manager2;

final class ShowEventSettingRunner implements Runnable
{
  private Manager2 owner;

  ShowEventSettingRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showEventSettingDialog step; queued by EventSetupItemListener.
    Manager2.showEventSettingDialog(owner);
  }
}
