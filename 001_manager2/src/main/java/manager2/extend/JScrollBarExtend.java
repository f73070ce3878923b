/*
 * A scroll bar that installs a plain BasicScrollBarUI when upsModel is 6 and the native look and
 * feel is not in use; otherwise it keeps the default delegate.
 */
package manager2.extend;

import javax.swing.plaf.basic.BasicScrollBarUI;
import javax.swing.JScrollBar;

import manager2.Manager2;

import unnamed.AppDirectory;

public class JScrollBarExtend extends JScrollBar{

	private static final long serialVersionUID = -5184376230847561989L;

	/* (非 Javadoc)
	 * @see javax.swing.JComponent#updateUI()
	 */
	@Override
	public void updateUI(){
		// JScrollBar calls updateUI during construction and on look-and-feel changes, so this
		// check runs again each time.
		if (Manager2.upsModel == 6 &&
			!AppDirectory.isNativeLookAndFeel()){
            setUI(new BasicScrollBarUI());
        }
		else{
			super.updateUI();
		}
	}

}
