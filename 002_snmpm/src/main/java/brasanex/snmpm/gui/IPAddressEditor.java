/*
 * An IPv4 address entry panel built from four digit fields separated by three dot labels, placed
 * at absolute coordinates inside a panel held at 148 by 26 pixels. setIpAddress splits a dotted
 * string into the four fields and getIpAddress joins them back, returning null while any field is
 * empty. Key-release handlers on the fields move focus between them: forward on a dot, right
 * arrow, a full field or a value above 255, and back on left arrow, selecting the target's text so
 * the next keystroke replaces it.
 */
package brasanex.snmpm.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * IP地址栏.
 */

public class IPAddressEditor extends JPanel
{
    private static final long serialVersionUID = 1L;
    
    /** 固定大小 */
    private static final Dimension fixedDimension = new Dimension(148, 26);

    /**
     * Must match fixedDimension: preferred, minimum and maximum sizes come from that object while
     * the resize listener and setBounds use these two ints.
     */
    private static final int fixedWidth = 148;

    private static final int fixedHeight = 26;

    /** 最大的IP值=255 */
    private final static int MAX_IP_VALUE = 255;
   
    /** ip地址的各个小段数据显示 */
    public DigitalText digitalText1 = new DigitalText();
    public DigitalText digitalText2 = new DigitalText();
    public DigitalText digitalText3 = new DigitalText();
    public DigitalText digitalText4 = new DigitalText();
    
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();

    /**
     * Empty border shared by all four fields so only the panel's etched border frames the whole
     * address.
     */
    Border border1;

    public IPAddressEditor()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
        }
    }

    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createEmptyBorder();
        // Null layout, so each child is placed by its bounds below: 30-px fields at x 2, 40, 78
        // and 116 with 8-px dots at 32, 70 and 108 end at 146, and 2 px of border makes the 148
        // width.
        this.setLayout(null);
        this.setBorder(BorderFactory.createEtchedBorder());
        // Snaps any resize back to the fixed size; see this_componentResized.
        this.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                this_componentResized(e);
            }
        });
        this.setSize(148, 26);
        this.setMaximumSize(fixedDimension);
        this.setMinimumSize(fixedDimension);
        this.setPreferredSize(fixedDimension);
        
        // Three digits and a ceiling of 255 per field; the key handlers compare the text length
        // with this max length to decide when to move on.
        digitalText1.setMaxLength(3);
        digitalText1.setMaxValue(MAX_IP_VALUE);
        digitalText1.setText("");
        digitalText1.setBorder(border1);
        digitalText1.setHorizontalAlignment(SwingConstants.CENTER);
        digitalText1.setBounds(new Rectangle(2, 2, 30, 22));
        digitalText1.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                digitalText1_keyReleased(e);
            }
        });

        digitalText2.setBounds(new Rectangle(40, 2, 30, 22));
        digitalText2.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                digitalText2_keyReleased(e);
            }
        });
        digitalText2.setBorder(border1);
        digitalText2.setHorizontalAlignment(SwingConstants.CENTER);
        digitalText2.setMaxLength(3);
        digitalText2.setMaxValue(MAX_IP_VALUE);
        digitalText2.setText("");
        digitalText3.setBounds(new Rectangle(78, 2, 30, 22));
        digitalText3.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                digitalText3_keyReleased(e);
            }
        });
        digitalText3.setBorder(border1);
        digitalText3.setHorizontalAlignment(SwingConstants.CENTER);
        digitalText3.setMaxLength(3);
        digitalText3.setMaxValue(MAX_IP_VALUE);
        digitalText3.setText("");
        digitalText4.setBounds(new Rectangle(116, 2, 30, 22));
        digitalText4.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                digitalText4_keyReleased(e);
            }
        });
        digitalText4.setBorder(border1);
        digitalText4.setHorizontalAlignment(SwingConstants.CENTER);
        digitalText4.setMaxLength(3);
        digitalText4.setMaxValue(MAX_IP_VALUE);
        digitalText4.setText("");
		// The opaque white background and blue bold dot fill the 8-px gap between fields so the
		// four fields read as one box.
		jLabel1.setBackground(Color.white);
        jLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
        jLabel1.setForeground(Color.blue);
		jLabel1.setOpaque(true);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText(".");
        jLabel1.setBounds(new Rectangle(32, 2, 8, 22));
        jLabel2.setBounds(new Rectangle(70, 2, 8, 22));
        jLabel2.setText(".");
        jLabel2.setForeground(Color.blue);
        jLabel2.setOpaque(true);
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel2.setFont(new Font("Dialog", Font.BOLD, 14));
        jLabel2.setBackground(Color.white);
        jLabel3.setBounds(new Rectangle(108, 2, 8, 22));
        jLabel3.setText(".");
        jLabel3.setForeground(Color.blue);
        jLabel3.setOpaque(true);
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setFont(new Font("Dialog", Font.BOLD, 14));
        jLabel3.setBackground(Color.white);
        this.add(digitalText1, null);
        this.add(jLabel1, null);
        this.add(digitalText2, null);
        this.add(jLabel2, null); 
        this.add(digitalText3, null);
        this.add(jLabel3, null);
        this.add(digitalText4, null);
        
        // The string splits into four single-space tokens, parseInt fails on the first, and the
        // catch clears all four fields, so the editor starts empty.
        setIpAddress(" . . . ");
    }

    public void setIpAddress(String newIpAddress)
    {
        // StringTokenizer skips empty tokens, so "1..2.3.4" still counts four, while "1.2.3"
        // counts three and returns early with the fields left as they were.
        StringTokenizer strToken = new StringTokenizer(newIpAddress, ".");
        String[] strIPAddress = new String[strToken.countTokens()];
        if (strToken.countTokens() != 4)
        {
            return;
        }
        int k = 0;
        while (strToken.hasMoreTokens() == true)
        {
            strIPAddress[k] = strToken.nextToken();
            k = k + 1;
        }
        // Any token that is not a plain integer, such as " 1" with a space or "a", empties every
        // field, not just the bad one.
        try
        {
            digitalText1.setValue(Integer.parseInt(strIPAddress[0]));
            digitalText2.setValue(Integer.parseInt(strIPAddress[1]));
            digitalText3.setValue(Integer.parseInt(strIPAddress[2]));
            digitalText4.setValue(Integer.parseInt(strIPAddress[3]));
        }
        catch (Exception ex)
        {
            digitalText1.setText("");
            digitalText2.setText("");
            digitalText3.setText("");
            digitalText4.setText("");
        }
    }
    public String getIpAddress()
    {
        // A partial address gives null, so callers must check for it before use.
        if (digitalText1.getText().length() == 0 ||
            digitalText2.getText().length() == 0 ||
            digitalText3.getText().length() == 0 ||
            digitalText4.getText().length() == 0)
        {
            return null;
        }
        else
        {
            String ipAddress = digitalText1.getText() + ".";
            ipAddress = ipAddress + digitalText2.getText() + ".";
            ipAddress = ipAddress + digitalText3.getText() + ".";
            ipAddress = ipAddress + digitalText4.getText();
            return ipAddress;
        }
    }
    
    /**
     * Forces the size back after any resize event; validate then lays the children out again at
     * their fixed bounds.
     */
    void this_componentResized(ComponentEvent e)
    {
        this.setSize(fixedWidth, fixedHeight);
        this.validate();
    }

    /**
     * The width and height passed in are ignored, so a parent layout can move the editor but never
     * stretch or shrink it.
     */
    public void setBounds(int l, int t, int w, int h)
    {
        super.setBounds(l, t, fixedWidth, fixedHeight);
    }
    /**
     * Forward moves from the first field; it has no left-arrow case since nothing lies before it.
     * Dot and right arrow jump at once, while the keypad decimal key jumps only when the field
     * already holds text, so a press on an empty field stays put.
     */
    void digitalText1_keyReleased(KeyEvent e)
    {
		if (e.getKeyCode() == KeyEvent.VK_PERIOD || e.getKeyCode() == KeyEvent.VK_RIGHT) {
                digitalText2.requestFocus();
				digitalText2.selectAll();
		}else if(e.getKeyCode()==KeyEvent.VK_DECIMAL){
			String str=digitalText1.getText();
			if(str==null||str.length()==0){
				return ;
			}
			digitalText2.requestFocus();
			digitalText2.selectAll();
		}else{
	        // Any other key: empty text makes parseInt throw and the catch does nothing. Typing
	        // "19" then "2" reaches length 3 and moves focus to the second field.
	        try {
	            // A value above 255 is set back to 255 and focus moves on.
	            if (Integer.parseInt(digitalText1.getText().trim()) >
	                MAX_IP_VALUE) {
	                digitalText1.setValue(MAX_IP_VALUE);
	                digitalText2.requestFocus();
					digitalText2.selectAll();
	            }
	            if (digitalText1.getText().length() >= digitalText1.getMaxLength())
	            {
	                digitalText2.requestFocus();
					digitalText2.selectAll();
	            }
	        }
	        catch (NumberFormatException ex) {
	        }
		}
    }
    /**
     * Same rules as the first field, plus left arrow back to the first field with its text
     * selected.
     */
    void digitalText2_keyReleased(KeyEvent e)
    {
		if (e.getKeyCode() == KeyEvent.VK_PERIOD || e.getKeyCode() == KeyEvent.VK_RIGHT) {
			digitalText3.requestFocus();
			digitalText3.selectAll();
		}
		else if(e.getKeyCode()==KeyEvent.VK_DECIMAL){
			String str=digitalText2.getText();
			if(str==null||str.length()==0){
				return ;
			}
			digitalText3.requestFocus();
			digitalText3.selectAll();
		}
		else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			digitalText1.requestFocus();
			digitalText1.selectAll();
		}
		else {
	        try {
	            if (Integer.parseInt(digitalText2.getText().trim()) >
	                MAX_IP_VALUE) {
	                digitalText2.setValue(MAX_IP_VALUE);
	                digitalText3.requestFocus();
					digitalText3.selectAll();
	            }
	            else if (digitalText2.getText().length() >=
	                     digitalText2.getMaxLength())
	            {
	                digitalText3.requestFocus();
					digitalText3.selectAll();
	            }
	        }
	        catch (NumberFormatException ex) {
	        }
		}

    }
    /**
     * Same pattern one place along: forward to the fourth field, left arrow back to the second.
     */
    void digitalText3_keyReleased(KeyEvent e)
    {
		if (e.getKeyCode() == KeyEvent.VK_PERIOD || e.getKeyCode() == KeyEvent.VK_RIGHT) {
			digitalText4.requestFocus();
			digitalText4.selectAll();
		}
		else if(e.getKeyCode()==KeyEvent.VK_DECIMAL){
			String str=digitalText3.getText();
			if(str==null||str.length()==0){
				return ;
			}
			digitalText4.requestFocus();
			digitalText4.selectAll();
		}
		else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			digitalText2.requestFocus();
			digitalText2.selectAll();
		}
		else {
	        try {
	            if (Integer.parseInt(digitalText3.getText().trim()) >
	                MAX_IP_VALUE) {
	                digitalText3.setValue(MAX_IP_VALUE);
	                digitalText4.requestFocus();
					digitalText4.selectAll();
	            }
	            else if (digitalText3.getText().length() >=
	                     digitalText3.getMaxLength())
	            {
	                digitalText4.requestFocus();
					digitalText4.selectAll();
	            }
	        }
	        catch (NumberFormatException ex) {
	        }
		}
        
    }
    /**
     * The last field has no forward target, so dot, right arrow and the decimal key fall through
     * to the value check; only left arrow moves focus, back to the third field.
     */
    void digitalText4_keyReleased(KeyEvent e)
    {
		if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			digitalText3.requestFocus();
			digitalText3.selectAll();
		}else{
	        try {
	            if (Integer.parseInt(digitalText4.getText().trim()) >
	                MAX_IP_VALUE) {
	                // A value above 255 is set back to 255 and focus stays in this field.
	                digitalText4.setValue(MAX_IP_VALUE);
	            }
	            else if (digitalText4.getText().length() >=
	                     digitalText4.getMaxLength())
	            {
	                // last segment, the focus stays here
	            }
	        }
	        catch (NumberFormatException ex) {
	        }
		}
    }
}
