package manager2;

final class ToolbarEventSettingRunner implements Runnable
{
  private Manager2 owner;

  ToolbarEventSettingRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showToolbarEventSetting step when this task is executed.
    Manager2.showToolbarEventSetting(owner);
  }
}
