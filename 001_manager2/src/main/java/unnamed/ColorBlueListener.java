package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_Advance;

/**
 * Forwards clicks of the blue colour button to the dialog.
 */
public final class ColorBlueListener
        implements ActionListener {
    private Dialog_Advance dialog;

    public ColorBlueListener(Dialog_Advance adaptee) {
        this.dialog = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.jButtonColorBlue_actionPerformed(e);
    }

}
