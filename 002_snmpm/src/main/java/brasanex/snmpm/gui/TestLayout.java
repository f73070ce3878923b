/*
 * Standalone dialog for viewing SGridLayoutFix by eye. main applies the system look and feel and
 * shows the dialog. The constructor fills the content pane with text fields and a nested AWT
 * panel, then sizes the window from the content's preferred size.
 */
package brasanex.snmpm.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class TestLayout extends JDialog {

	public TestLayout(Frame owner, String title) {
		super(owner, title);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		initGridLayoutEx();
	}
	
	private void initBorderLayout() {
		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		content.add(new JTextField("west"), BorderLayout.WEST);
		content.add(new JTextField("east"), BorderLayout.EAST);
		content.add(new JTextField("north"), BorderLayout.NORTH);
		content.add(new JTextField("cender"), BorderLayout.CENTER);
		content.add(new JTextField("south"), BorderLayout.SOUTH);
	}
	
	private void initFlowLayout() {
		Container content = getContentPane();
		content.setLayout(new FlowLayout());
		content.add(new JTextField("west11111111111"));
		content.add(new JTextField("east111111111"));
		content.add(new JTextField("north22222222"));
		content.add(new JTextField("cender3333333333"));
		content.add(new JTextField("south4444444"));
	}
	
	private void initGridLayout() {
		Container content = getContentPane();
		content.setLayout(new GridLayout(0, 2));
		content.add(new JTextField("west11111111111"));
		content.add(new JTextField("e"));
		content.add(new JTextField("north22222222"));
	}
	
	private void initGridLayoutEx() {
		Container content = getContentPane();
		content.setLayout(new SGridLayoutFix(40, 2, 0, 4));
		content.add(new JTextField("west11111111111"));
		content.add(new JTextField("e"));
		
		// A heavyweight AWT Panel with its own single-cell grid fills one cell, so the layout is
		// shown with a nested container.
		Panel panel = new Panel();
		panel.setLayout(new SGridLayoutFix(1, 1, 0));
		panel.add(new JTextField("north22222222"));
		content.add(panel);
		
		content.add(new JTextField("cender333333333333333333333"));
		
		// Measured only after all four cells are added. The window gets 20 extra pixels of width
		// and 100 of height, so a 300x80 preferred size gives a 320x180 dialog.
		Dimension dim = content.getPreferredSize();
		
		setBoundsEx(dim.width + 20, dim.height + 100);
	}

	private void setBoundsEx(int width, int height) {
		Point p = GuiTool.getScreenLocation(width, height);
		setBounds(p.x, p.y, width, height);
	}

	public static void main(String[] args) {
        try {
            // A failure is discarded and the default look and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }
				
		TestLayout dlg = new TestLayout(null, "TestLayout");
		
		dlg.setVisible(true);
	}
}
