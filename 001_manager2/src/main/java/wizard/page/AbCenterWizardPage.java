/*
 * A wizard page that places the panel from getCenterPanel at a fixed size, centered horizontally
 * below the title bar. It repositions that panel on every layout pass and on every resize.
 * Subclasses choose the size with setCenterSize, which defaults to 400 by 200.
 */
package wizard.page;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

public abstract class AbCenterWizardPage extends AbWizardPage {
	private static final long serialVersionUID = 1L;
	
	private int width = 400, height = 200;
	
	public AbCenterWizardPage(String title) {
		super(title);
		this.addComponentListener(new CenterLayoutListener());
	}
	
	public void setCenterSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public abstract JPanel getCenterPanel();
	
	/**
	 * Runs after the inherited layout so that the centered size and position replace whatever the
	 * BorderLayout assigned to the panel.
	 */
	public void doLayout() {
		super.doLayout();
		layoutCenterPanel();
	}
	
	private void layoutCenterPanel() {
		Dimension dim = this.getSize();
		JPanel centerPanel = getCenterPanel();
		centerPanel.setSize(width, height);
		// On a 600 by 400 page with a 300 by 110 panel, x = 150 and y = (400 - 110) / 2 + 6 = 151;
		// when the page is smaller than the panel, x is clamped to 1 and y to at least 30.
		int x = (dim.width - width) / 2;
		int y = (dim.height - height) / 2;
		x = x > 1 ? x : 1;
		y = y + 6;
		y = y > 30 ? y : 30;
		centerPanel.setLocation(x, y);
	}
	
	final class CenterLayoutListener implements ComponentListener {
        private AbCenterWizardPage page;

        private CenterLayoutListener() {
            this.page = AbCenterWizardPage.this;
        }

        public final void componentResized(ComponentEvent e) {
            page.layoutCenterPanel();
        }

        public final void componentMoved(ComponentEvent e) {
        }

        public final void componentShown(ComponentEvent e) {
        }

        public final void componentHidden(ComponentEvent e) {
        }
    }

}
