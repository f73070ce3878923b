package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_Advance;

/**
 * Forwards clicks of the green colour button to the dialog.
 */
public final class ColorGreenListener
        implements ActionListener {
    private Dialog_Advance dialog;

    public ColorGreenListener(Dialog_Advance adaptee) {
        this.dialog = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.jButtonColorGreen_actionPerformed(e);
    }

}
