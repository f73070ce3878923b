/*
 * A two-column form layout. Components alternate left and right, so each pair forms one row, and
 * every component keeps its preferred size instead of filling a grid cell. The left column is as
 * wide as its widest component but never narrower than the leftwidth given to the constructor. The
 * row count passed to GridLayout is used only by inherited GridLayout methods, not by
 * layoutContainer.
 */
package wizard.guitool;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

public class SGridLayout2 extends GridLayout {
	/**
	 * Extra padding added to the container's own insets, on both the left and the top.
	 */
	private int inset;
	private int leftwidth;
	private static final long serialVersionUID = 1L;
	public SGridLayout2(int leftwidth) {
		super(10, 2,4,8);
		this.leftwidth=leftwidth;
		inset=4;
	}
	public SGridLayout2(int leftwidth,int inset) {
		super(10, 2,4,8);
		this.leftwidth=leftwidth;
		this.inset=inset;		
	}	
	public SGridLayout2(int leftwidth,int inset,int n) {
		super(n, 2,4,8);
		this.leftwidth=leftwidth;
		this.inset=inset;		
	}	
    public void layoutContainer(Container parent ) {
	Container container = parent;
	SGridLayout2 ly = this;
        synchronized (container.getTreeLock()) {
            int ncomponents = container.getComponentCount();
            if (ncomponents == 0) {
                return;
            }
        
            int hgap = ly.getHgap();
            int vgap = ly.getVgap();

            
            // first find widest left and right component
           int lrwidth=0,rrwidth=0;  
           for(int i= 0; i < ncomponents; i++) {
        	   if(i%2==0){
        		   lrwidth=Math.max(lrwidth, container.getComponent(i).getPreferredSize().width);
        	   }else{
        		   rrwidth=Math.max(rrwidth, container.getComponent(i).getPreferredSize().width);  
        	   }
           }  
           if(lrwidth<leftwidth){
        	   lrwidth=leftwidth;
           }
            
           Insets insets = container.getInsets();      
           
           // place components in two columns, one row per pair

           for(int i= 0; i < ncomponents; i++) {
        	   Dimension d=container.getComponent(i).getPreferredSize();
               int rowidx=i/2;
               int colidx=i%2;
               int x=0,y=0;
               // With leftwidth 100, a widest left component of 80, zero container insets and
               // inset 4, left components sit at x = 4 and right ones at x = 4 + 100 + 4 = 108.
               x=colidx*(lrwidth+hgap)+insets.left+inset;
               // Rows are a fixed vgap + 22 = 30 pixels apart whatever the component heights; with
               // zero container insets and inset 4, row 2 starts at y = 64.
               y=rowidx*(vgap+22)+insets.top+inset;
               container.getComponent(i).setBounds(x,y,d.width,d.height);
           }           
        }
    }
  }
