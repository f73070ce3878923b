package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_Advance;

/**
 * Forwards clicks of the bottom image Default button to the dialog.
 */
public final class BottomImageDefaultListener
        implements ActionListener {
    private Dialog_Advance dialog;

    public BottomImageDefaultListener(Dialog_Advance adaptee) {
        this.dialog = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.jButtonBottomImageDefault_actionPerformed(e);
    }

}
