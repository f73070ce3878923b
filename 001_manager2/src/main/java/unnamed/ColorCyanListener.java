package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_Advance;

/**
 * Forwards clicks of the cyan colour button to the dialog.
 */
public final class ColorCyanListener
        implements ActionListener {
    private Dialog_Advance dialog;

    public ColorCyanListener(Dialog_Advance adaptee) {
        this.dialog = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.jButtonColorCyan_actionPerformed(e);
    }

}
