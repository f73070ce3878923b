package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_Advance;

/**
 * Forwards clicks of the black colour button to the dialog.
 */
public final class ColorBlackListener
        implements ActionListener {
    private Dialog_Advance dialog;

    public ColorBlackListener(Dialog_Advance adaptee) {
        this.dialog = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.jButtonColorBlack_actionPerformed(e);
    }

}
