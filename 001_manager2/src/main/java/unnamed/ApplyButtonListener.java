package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_Advance;

/**
 * Forwards Apply clicks to the dialog.
 */
public final class ApplyButtonListener
        implements ActionListener {
    private Dialog_Advance dialog;

    public ApplyButtonListener(Dialog_Advance adaptee) {
        this.dialog = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.jButtonApply_actionPerformed(e);
    }

}
