package manager2;

final class Manager2$20 implements Runnable
{
  private Manager2 owner;

  Manager2$20(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showEventSettingDialog step; queued by Manager2Closure40.
    Manager2.showEventSettingDialog(owner);
  }
}
