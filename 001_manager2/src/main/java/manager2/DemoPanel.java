/*
 * Wraps a DemoSurface in a BorderLayout panel and keeps it in surface; any other object leaves the
 * panel empty and surface null.
 */
package manager2;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class DemoPanel extends JPanel{

    public DemoSurface surface;
	public String className;

	public DemoPanel(Object obj) {
		setLayout(new BorderLayout());
		try {
			if (obj instanceof DemoSurface){
				add(surface = (DemoSurface)obj);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
