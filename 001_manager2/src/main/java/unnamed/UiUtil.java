/*
 * Shared Swing helpers: a background colour, a raised bevel border, a sleep that swallows
 * interruption, and two dialog-centering routines.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public final class UiUtil {
	public static Color backgroundColor = new Color(200,220,230);
	
	public static Border createBevelBorder() {
		return BorderFactory.createBevelBorder(BevelBorder.RAISED);
	}
	
	public static void sleepMillis(long millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception ex) {
		}
	}
	
	public static void centerOnFrame(Frame parent, Dialog dlg) {
		Point frmLoc = parent.getLocation();
		Dimension frmSize = parent.getSize();
		Rectangle rect = dlg.getBounds();
		
		// Example: parent at x 100, width 400, dialog width 200 gives 100 + 100 = 200; a dialog
		// wider than a parent at x 0 gives a negative x, which is pinned to 0.
		int x = frmLoc.x + (frmSize.width - rect.width) / 2;
		if (x < 0)
			x = 0;
		int y = frmLoc.y + (frmSize.height - rect.height) / 2;
		if (y < 0)
			y = 0;
		
		dlg.setLocation(x, y);
	}
	
	public static void centerOnDialog(Dialog parent, Dialog dlg) {
		Point frmLoc = parent.getLocation();
		Rectangle frmRect = parent.getBounds();
		// Uses the dialog's preferred size, whereas centerOnFrame reads the dialog's current
		// bounds.
		Dimension dlgSize = dlg.getPreferredSize();
		
		int x = frmLoc.x + (frmRect.width - dlgSize.width) / 2;
		if (x < 0)
			x = 0;
		int y = frmLoc.y + (frmRect.height - dlgSize.height) / 2;
		if (y < 0)
			y = 0;
		
		dlg.setLocation(x, y);
	}

}
