package unnamed;

/**
 * The help of the SNMP settings dialogs, which create one when they open. The help set itself
 * opens from the main window's Help menu (Manager2.showHelp); the dialogs attach nothing more.
 */
public class DialogHelp {
}
