/*
 * Edits one number, labelled as a maximum length in rows, that is stored under data key 4057. The
 * constructor loads it into the numeric field and enables OK only when Manager2.controlAccepted is
 * set. On OK the text is parsed, checked against 100000, stored with setDataBuffered, and saved
 * with writeSnmpCfg before the dialog closes.
 */
package manager2;

import gui.tool.NumericField;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import manager2.gui.common.GridBagPanel;

import unnamed.DialogHelp;
import unnamed.ManagerHelper;

public class Dialog_SNMPEventSetting extends DialogComm
{
    JLabel jLabelLengSetting = new JLabel();
    JTextField jTextFieldLengSetting = new NumericField(6, 0, 100000);
    JLabel jLabelRows = new JLabel();

    public Dialog_SNMPEventSetting(Frame parentFrame)
    {
        super(parentFrame);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        jButtonOK.setEnabled(Manager2.controlAccepted);
        new DialogHelp();
        this.getRootPane();
        // The localized title and button texts are set after jbInit, so they replace its English
        // defaults.
        setTitle(ManagerHelper.localize("Menu_SNMPEventSetting"));
        jButtonOK.setText(ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("DialogOK"), 'O'));
        jButtonCancel.setText(ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("DialogCancel"), 'C'));

        // The field starts with the stored value under key 4057.
        int v = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 4057, -1, 0);
        jTextFieldLengSetting.setText(String.valueOf(v));

        pack();
        setResizable(false);
    }

    private void jbInit()
            throws Exception
    {
        jButtonOK.setText("OK");
        jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
        jButtonOK.setMargin(new Insets(2, 2, 2, 2));
        jButtonOK.setMnemonic('O');
        jButtonOK.addActionListener(this);
        jButtonCancel.addActionListener(this);
        jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
        jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
        jButtonCancel.setMnemonic('C');
        jButtonCancel.setText("Cancel");
        jLabelLengSetting.setText(ManagerHelper.localize("DialogMaxFileLength"));
        jLabelRows.setText(ManagerHelper.localize("DialogRows"));
        addComponents();
    }

    protected void addComponents()
    {
        GridBagPanel typePane = new GridBagPanel();
        typePane.addObject(jLabelLengSetting, 3);
        typePane.addObject(jTextFieldLengSetting);
        typePane.addObject(jLabelRows);

        JPanel pane2 = new JPanel();
        pane2.add(jButtonOK);
        pane2.add(jButtonCancel);

        JPanel jPanel1 = new JPanel(new BorderLayout(5, 5));
        jPanel1.add(typePane, BorderLayout.CENTER);
        jPanel1.add(pane2, BorderLayout.SOUTH);

        this.getContentPane().add(jPanel1, null);
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(getPreferredWidth(), 140);
    }

    /**
     * Width is the sum of the three preferred widths plus 40, with a floor of 300. For example,
     * 120 + 60 + 40 + 40 = 260, which becomes 300.
     */
    protected int getPreferredWidth()
    {
        int width = jLabelLengSetting.getPreferredSize().width +
                    jTextFieldLengSetting.getPreferredSize().width +
                    jLabelRows.getPreferredSize().width + 40;
        //必须增訂最小寛度
        width = Math.max(width, 300);
        return width;
    }

    @Override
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
        // Text starting with "-", an empty field, or text that does not parse all become 5000. For
        // example, "-3" or "abc" stores 5000.
        String text = jTextFieldLengSetting.getText();
        int tmpInt;
        if (text.startsWith("-"))
        {
            tmpInt = 5000;
        } else
        {
            try
            {
                tmpInt = Integer.parseInt(text);

            } catch (Exception e1)
            {
                tmpInt = 5000;
            }
        }

        // Values above 100000 show a warning and leave the dialog open with nothing stored.
        if (tmpInt > 100000)
        {
            JOptionPane.showMessageDialog(this,
                                          ManagerHelper.localize("Menu_SNMPLengthWarn"),
                                          "Winpower", JOptionPane.ERROR_MESSAGE);
        } else
        {
            // The value is buffered first, then writeSnmpCfg saves it, and only then does the
            // dialog close.
            ManagerHelper.setDataBuffered(Manager2.upsModel, 4057,
                                          tmpInt, "", -1L, 0);
            ManagerHelper.writeSnmpCfg(Manager2.upsModel);
            cancel();
        }
    }
}
