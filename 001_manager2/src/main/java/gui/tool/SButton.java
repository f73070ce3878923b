/*
 * A JButton with fixed sizing: the preferred, minimum and maximum sizes are all the same value, 88
 * by 28 pixels unless setSDim supplies a nonzero width or height, so layouts that honor these
 * sizes can neither stretch nor shrink it. Every constructor also applies a 2-pixel margin.
 */
package gui.tool;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class SButton extends JButton {
	private static final long serialVersionUID = 1L;
	/**
	 * A zero component means the default is kept for that axis.
	 */
	private Dimension sdim=new Dimension(0,0);
    
    public void setSDim(Dimension dim){
    	sdim=dim;
    }
    public Dimension getSDim(){
    	return sdim;
    }

    public SButton() {
    	initButton();
    }

    public SButton(Icon icon) {
        super(icon);
        initButton();
    }

    public SButton(String text) {
        super(text);
        initButton();
    }

    public SButton(Action a) {
        super(a);
        initButton();
    }

    public SButton(String text, Icon icon) {
        super(text, icon);
        initButton();
    }

    private void initButton() {
        setMargin(new Insets(2, 2, 2, 2));
    }

    /**
     * Each axis is resolved separately, so setSDim(new Dimension(120, 0)) gives 120 by 28.
     */
    public Dimension getPreferredSize() {
    	int w=88;
    	int h=28;
    	if(sdim.width!=0){
    		w=sdim.width;
    	}
    	if(sdim.height!=0){
    		h=sdim.height;
    	}
        Dimension d = new Dimension(w,h);
        return d;
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
}
