/*
 * The constructor shows the port from PortSettings.getSnmpPort in a numeric field. On OK, an
 * unchanged port just closes the dialog. A changed port must be within 1 to 65535 and pass
 * SnmpPortConfig.isPortAvailable. If it fails either check, a warning appears and the dialog stays
 * open. If it passes, the port is stored and Manager2.instance is asked to reopen SNMP.
 */
package manager2;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import manager2.gui.common.GridBagPanel;

import gui.tool.NumericField;
import brasanex.tool.Tool;

import unnamed.DialogHelp;
import unnamed.PortSettings;
import unnamed.ManagerHelper;
import unnamed.SnmpPortConfig;

/**
 * Dialog for changing the SNMP port held by PortSettings. A new port is checked for range and
 * availability before it is stored.
 */
public class Dialog_SnmpPortSetting extends DialogComm
{

    private static final long serialVersionUID = 1L;

    JLabel jLabelPort = new JLabel();
    // 輸入框
    JTextField jTextFieldPort = new NumericField(5);

    public Dialog_SnmpPortSetting(Frame parentFrame)
    {
        super(parentFrame);

        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try
        {
            // 初始佈局
            jbInit();

            //把主視窗 Panel 組合至本Panel中 
            this.getContentPane().add(buildPane(), null);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // This localized title replaces the one jbInit sets, so it must come after jbInit.
        setTitle(ManagerHelper.localize("snmp_port_setting"));

        new DialogHelp();
        this.getRootPane();

        jButtonOK.setText(ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("DialogOK"), 'O'));
        jButtonCancel.setText(ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("DialogCancel"), 'C'));

        jLabelPort.setText(ManagerHelper.localize("port") + "  ");
        jTextFieldPort.setText(PortSettings.getSnmpPort() + "");

        pack();
        setResizable(false);
    }        

    private void jbInit() throws Exception
    {
        setTitle("Add Device");
        jButtonOK.setText("OK");
        jButtonOK.setMnemonic('O');
        jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());

        jButtonOK.addActionListener(this);
        jButtonCancel.addActionListener(this);
        jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
        jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
        jButtonCancel.setMnemonic('C');
        jButtonCancel.setText("Cancel");
    }

    private JPanel buildPane()
    {

        GridBagPanel pm1 = new GridBagPanel();
        pm1.addObject(jLabelPort);
        pm1.addObject(jTextFieldPort);
        JPanel pm2 = new JPanel();
        pm2.add(jButtonOK);
        pm2.add(jButtonCancel);
        JPanel pm = new JPanel();
        pm.setLayout(new BorderLayout(5, 5));
        pm.add(pm1, BorderLayout.CENTER);
        pm.add(pm2, BorderLayout.SOUTH);
        return pm;
    }

    public Dimension getPreferredSize()
    {
        // The dialog has a fixed size of 300 by 140, whatever its contents.
        return new Dimension(300, 140);
    }

    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            cancel();
        }
        super.processWindowEvent(e);
    }

    public void jButtonCancel_actionPerformed(ActionEvent e)
    {
        cancel();
    }

    public void jButtonOK_actionPerformed(ActionEvent e)
    {

        String strPort = jTextFieldPort.getText();
        // Empty or unparsable text leaves port at 0. That is treated as a change unless the stored
        // port is also 0, and the range check then rejects it.
        int port = 0;
        if (strPort != null)
        {
            try
            {
                port = Integer.parseInt(strPort);

            } catch (Exception e1)
            {
            }
        }

        //檢查格式 
        if (port != PortSettings.getSnmpPort())
        {
            // Example: 70000 or 0 gives the invalid-port warning, while 162 goes on to the
            // availability check.
            boolean isValid = port > 0 && port < 65536;
            if (!isValid)
            {
                Tool.showWarningMessage(this,
                                        ManagerHelper.localize("invalid_port"),
                                        ManagerHelper.localize("snmp_port_setting"));
                return;
            }
            // 檢查 有沒有端口被使用

            if (!SnmpPortConfig.isPortAvailable(port))
            {
                String tmpMsg = ManagerHelper.localize("snmp_port_bind_fail")
                                + ManagerHelper.localize("snmp_port_another");
                Tool.showWarningMessage(this,
                                        tmpMsg,
                                        ManagerHelper.localize("snmp_port_setting"));
                return;
            }

            // The port is stored before the reopen request. An exception from setReopenSnmp does
            // not undo the store or stop the dialog from closing.
            PortSettings.setSnmpPort(port);
            try {
                Manager2.instance.setReopenSnmp(true);
            }catch(Exception e1){
                
            }
        }
        cancel();
    }
}
