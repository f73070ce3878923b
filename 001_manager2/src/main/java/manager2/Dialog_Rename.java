/*
 * A modal-style dialog for two stored device settings: one value chosen from a model list, and one
 * free-text name behind an enable checkbox. The constructor runs four steps in order: jbInit wires
 * the listeners, setText sets the texts, loadSettings fills the controls from ManagerHelper's
 * buffered getters, and buildPane lays them out. OK is enabled only when Manager2.controlAccepted
 * is set. On OK, the changed values are written back through setUpsInfoDataBuffered and saved with
 * writeCfg. All button and checkbox events reach the dialog through the inner ActionHandler.
 */
package manager2;

import gui.tool.SButton;
import gui.tool.SCheckBox;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import manager2.gui.common.GridBagPanel;
import manager2.gui.common.STextField;

import unnamed.BaseActionListener;
import unnamed.ManagerHelper;

public class Dialog_Rename extends JDialog
{
    JButton jButtonOK = new SButton();
    JButton jButtonCancel = new SButton();
    JLabel jLabel1 = new JLabel();
    JCheckBox jCheckBoxRename = new SCheckBox(ManagerHelper.getBundleStringOrNull("DialogIdentRename"));
    JTextField jTextFieldRename = new STextField(20);
    JComboBox<String> jComboBoxModel = new JComboBox<>();
    /**
     * sModelList and iCellNo are parallel arrays, each with 15 entries; the trailing comma adds no
     * element. When OK finds the chosen string at sModelList[i], it writes iCellNo[i], so both
     * arrays must change together.
     */
    String[] sModelList =
    {"C700", "C1000", "C1000R", "C1000S", "C1500",
        "C3000", "C3000S", "C6000", "C8000", "C10000", "C12000",
        "3C10000", "3C12000", "3C15000", "3C20000"};
    int[] iCellNo =
    {2, 3, 3, 3, 4, 8, 8, 20, 20, 20, 20, 20, 20, 20, 20,};

    /**
     * Index used for every read and write in this dialog except the key 501 check. It is 0 for
     * protocols that isProtocolWithUps accepts, and Manager2.upsIndex otherwise.
     */
    private int upsIndex;

    public Dialog_Rename(Frame parentFrame)
    {
        super(parentFrame);
        // Window events must be enabled so that processWindowEvent receives WINDOW_CLOSING even
        // with no WindowListener registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        // for these protocols the UPS index is always 0
        if (ManagerHelper.isProtocolWithUps(Manager2.protocolCode))
        {
            upsIndex = 0;
        } else
        {
            upsIndex = Manager2.upsIndex;
        }

        // An exception in any step skips the later ones, including adding the pane. The dialog is
        // still packed and sized from getPreferredSize.
        try
        {
            jbInit();
            setText();
            loadSettings();

            this.getContentPane().add(buildPane(), null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        pack();
        setResizable(false);
    }

    private void jbInit()
    {
        ActionHandler handler = new ActionHandler();

        ManagerHelper.styleButton(jButtonOK, 'O', handler);
        ManagerHelper.styleButton(jButtonCancel, 'C', handler);

        jCheckBoxRename.addActionListener(handler);
    }

    private void setText()
    {

        setTitle(ManagerHelper.localize("DialogChangeIdentify"));
        jLabel1.setText(ManagerHelper.localize("MainIdentModel"));

        jButtonOK.setText(ManagerHelper.getBundleStringOrNull("DialogOK"));
        jButtonCancel.setText(ManagerHelper.getBundleStringOrNull("DialogCancel"));
    }

    private void loadSettings()
    {
        if (Manager2.controlAccepted)
        {
            jButtonOK.setEnabled(true);
        } else
        {
            jButtonOK.setEnabled(false);
        }

        // The string stored under key 502 becomes the first, selected combo item. A null read
        // becomes "" so the combo always has an item to select.
        String model = ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel, 502,
                                                              Manager2.portIndex, upsIndex, -1, Manager2.connectMode);
        if (model == null)
        {
            model = "";
        }
        jComboBoxModel.addItem(model);
        jComboBoxModel.setSelectedItem(model);

        // List entries equal to the current value are skipped to avoid a duplicate. A current
        // value that is not in sModelList stays as an extra first entry.
        for (int i = 0; i < sModelList.length; i++)
        {
            if (!sModelList[i].equals(model))
            {
                jComboBoxModel.addItem(sModelList[i]);
            }
        }
        jComboBoxModel.setEditable(false);
        // The combo is disabled unless protocolCode is 2 and key 501 reads other than 1. In that
        // case OK leaves the selection unchanged and no model write happens.
        if (Manager2.protocolCode != 2
            || ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 501,
                                                   Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode) == 1)
        {
            jComboBoxModel.setEnabled(false);
        }

        int iTmp = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 510,
                                                       Manager2.portIndex, upsIndex, -1, Manager2.connectMode);
        // Key 510 equal to 1 checks the box and makes the name field editable. Any other value
        // leaves the field read-only with the menu background.
        if (iTmp == 1)
        {
            jCheckBoxRename.setSelected(true);
            jTextFieldRename.setEditable(true);
            jTextFieldRename.setBackground(Color.white);
        } else
        {
            jCheckBoxRename.setSelected(false);
            jTextFieldRename.setEditable(false);
            jTextFieldRename.setBackground(SystemColor.menu);
        }
        String sRename = ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel, 511,
                                                                Manager2.portIndex, upsIndex, -1, Manager2.connectMode);
        jTextFieldRename.setText(sRename);
    }

    JPanel buildPane()
    {
        GridBagPanel pm1 = new GridBagPanel();

        pm1.addObject(jLabel1);
        pm1.addObject(jComboBoxModel);
        pm1.addObjectNewRow(jCheckBoxRename);
        pm1.addObject(jTextFieldRename);

        JPanel pm2 = new JPanel();
        pm2.add(jButtonOK);
        pm2.add(jButtonCancel);

        JPanel pm = new JPanel();
        pm.setLayout(new BorderLayout());
        pm.add(pm1, BorderLayout.CENTER);
        pm.add(pm2, BorderLayout.SOUTH);
        return pm;
    }

    /**
     * Width is max(385, max(label, checkbox) + 40 + max(field, combo)) and height is fixed at 160.
     * For example, with checkbox 120 and field 220, the width is 120 + 40 + 220 = 380, which rises
     * to 385.
     */
    public Dimension getPreferredSize()
    {
        int width = Math.max(
                385,
                Math.max(jLabel1.getPreferredSize().width, jCheckBoxRename.getPreferredSize().width)
                + 40
                + Math.max(jTextFieldRename.getPreferredSize().width,
                           jComboBoxModel.getPreferredSize().width));
        return new Dimension(width, 160);
    }

    /**
     * Closing the window takes the same path as Cancel, so nothing is written.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            cancel();
        }
        super.processWindowEvent(e);
    }

    void cancel()
    {
        System.gc();
        dispose();
    }

    /**
     * Keeps the name field's editability and background in step with the checkbox, matching the
     * states that loadSettings sets.
     */
    void jCheckBoxRename_actionPerformed(ActionEvent e)
    {
        if (jCheckBoxRename.isSelected())
        {
            jTextFieldRename.setEditable(true);
            jTextFieldRename.setBackground(Color.white);
        } else
        {
            jTextFieldRename.setEditable(false);
            jTextFieldRename.setBackground(SystemColor.menu);
        }
    }

    /**
     * Model keys are written only when the selection differs from the stored key 502 value and is
     * found in sModelList. Keys 510 and 511 are always written, then writeCfg saves everything and
     * the dialog closes.
     */
    void jButtonOK_actionPerformed(ActionEvent e)
    {
        int i;
        String string, sOldModel = ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel, 502,
                                                                          Manager2.portIndex, upsIndex, -1, Manager2.connectMode);
        try
        {
            // A null selection throws here, and the fallback to the old value makes the comparison
            // below skip the model writes.
            string = jComboBoxModel.getSelectedItem().toString();
        } catch (Exception e1)
        {
            string = sOldModel;
        }

        if (!sOldModel.equals(string))
        {
            for (i = 0; i < sModelList.length; i++)
            {
                if (sModelList[i].equals(string))
                {
                    ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 502, -1, string, -1,
                                                         Manager2.portIndex, upsIndex, -1, Manager2.connectMode);

                    // Example: choosing "C3000" (index 5) writes 8 under key 807 and 8 * 120 = 960
                    // under key 808.
                    ManagerHelper.
                            setUpsInfoDataBuffered(Manager2.upsModel, 807, iCellNo[i], "", -1,
                                                   Manager2.portIndex, upsIndex, -1, Manager2.connectMode);
                    ManagerHelper.
                            setUpsInfoDataBuffered(Manager2.upsModel, 808, iCellNo[i] * 120, "", -1,
                                                   Manager2.portIndex, upsIndex, -1, Manager2.connectMode);
                    break;
                }
            }
        }

        if (jCheckBoxRename.isSelected())
        {
            ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 510, 1, "", -1,
                                                 Manager2.portIndex, upsIndex, -1, Manager2.connectMode);
        } else
        {
            ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 510, 0, "", -1,
                                                 Manager2.portIndex, upsIndex, -1, Manager2.connectMode);
        }

        string = jTextFieldRename.getText();
        // The field text is stored even when the checkbox is cleared; only key 510 records the
        // checkbox state.
        ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 511, -1, string, -1,
                                             Manager2.portIndex, upsIndex, -1, Manager2.connectMode);

        ManagerHelper.writeCfg(Manager2.upsModel, Manager2.connectMode);
        cancel();
    }

    /**
     * Calls the base listener first, then dispatches by event source; events from any other source
     * get only the base handling.
     */
    final class ActionHandler extends BaseActionListener
    {
        private Dialog_Rename dialog = Dialog_Rename.this;

        public final void actionPerformed(ActionEvent e)
        {
            super.actionPerformed(e);
            if (e.getSource() == dialog.jButtonOK)
            {
                dialog.jButtonOK_actionPerformed(e);
            } else if (e.getSource() == dialog.jButtonCancel)
            {
                dialog.cancel();
            } else if (e.getSource() == dialog.jCheckBoxRename)
            {
                dialog.jCheckBoxRename_actionPerformed(e);
            }
        }
    }
}
