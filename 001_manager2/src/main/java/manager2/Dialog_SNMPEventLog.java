/*
 * Customizes Dialog_EventLog for the SNMP log. It reads the file name from string value 147, takes
 * its title from the menu label with the mnemonic removed, and asks for encoding.
 */
package manager2;

import java.awt.Frame;

import unnamed.AppDirectory;
import unnamed.DialogHelp;
import unnamed.ManagerHelper;

public class Dialog_SNMPEventLog extends Dialog_EventLog
{
    public Dialog_SNMPEventLog(Frame parentFrame)
    {
        super(parentFrame);
    }

    @Override
    protected String getFilename()
    {
        return ManagerHelper.getStringValue(147, -1, 0);
    }

    @Override
    protected void setHelper()
    {
        new DialogHelp();
        getRootPane();
    }

    @Override
    protected void setDialogTitle()
    {

        String tmpString = ManagerHelper.stripMnemonic(
                ManagerHelper.getBundleStringOrNull("Menu_SNMPEventLog"));
        setTitle(tmpString);

    }

    @Override
    protected String getDefaultExportFilename()
    {
        // The export name has the form "SNMPEVENT-<formatted current time>.CSV".
        StringBuilder builder = new StringBuilder("SNMPEVENT");
        builder.append("-")
                .append(AppDirectory.formatTime(System.currentTimeMillis()))
                .append(".")
                .append("CSV");
        return builder.toString();
    }

    @Override
    protected boolean isNeedEncoded()
    {
        return true;
    }
}
