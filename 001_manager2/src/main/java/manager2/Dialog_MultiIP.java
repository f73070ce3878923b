/*
 * Shows a list of IP addresses built from one comma-separated string and opens a Dialog_WebURLView
 * for whichever entry is clicked, centred on the screen. The list model reads sIPList directly,
 * and the selection is cleared after each open so the same entry can be chosen again. The hand
 * cursor is shown while the pointer is over the list.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.ManagerHelper;

public class Dialog_MultiIP extends JDialog
{
  private String[] ipAll;
  BorderLayout borderLayout = new BorderLayout();
  JPanel jPanel = new JPanel();
  XYLayout xYLayout = new XYLayout();
  JList jListIP = new JList();
  JLabel jLabelMessage = new JLabel();
  JScrollPane jListBoxIP = new JScrollPane();
  String[] sIPList;
  JDialog webURLFrame = null;

  public Dialog_MultiIP(String ip)
  {
    // Init
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    ipAll = ip.split(",");
    // sIPList shares the same array as ipAll, and the list model created next reads it on every
    // getSize and getElementAt call.
    sIPList = ipAll;
    // Replaces the scroll pane created in the field initializer; createList also replaces jListIP,
    // so the listeners belong to the list actually shown.
    jListBoxIP = createList(); 

    // Panel
    try {
      jPanel.setLayout(xYLayout);
      getContentPane().setLayout(borderLayout);
      setTitle(ManagerHelper.localize("MenuWebURLView"));
      setSize(400, 300);
      String m_string  = ManagerHelper.localize("WebMultiIP");
      jLabelMessage.setText(m_string);
      jPanel.add(jListBoxIP,               new XYConstraints( 10, 40, 370, 200));
      jPanel.add(jLabelMessage,            new XYConstraints( 10, 10, 370, 24));
      getContentPane().add(jPanel, BorderLayout.CENTER); 
      
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    pack();
    setResizable(false);
  }


  /**
   * Only the closing event is handled: dispose() releases the window, and no window events are
   * passed to the superclass here.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    // For closing dialog
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Force garbage collection
      System.gc();
      dispose();
    }
  }

  // Open web page
  void jListIP_actionPerformed(ActionEvent e)
  {
    String URLStr = (String)e.getSource();
    new Dialog_WebURLView(URLStr);
  }
  
  /**
   * Creates the scrollable list of IP addresses; selecting one opens its web view.
   */
  public JScrollPane createList() {
    ListModel dataModel = new AbstractListModel() {
      public int getSize() {
        return sIPList.length;
      }
      public Object getElementAt(int i) {
        return sIPList[i];
      }
    };
    
    //create the lsit
    
    // The list is replaced here, so the selection mode is set on the new instance.
    jListIP = new JList(dataModel);
    jListIP.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jListIP.setAutoscrolls(true);
    
    jListIP.addMouseListener(new MouseAdapter() {
      public final void mouseEntered(final MouseEvent e) {jListIP_mouseEntered(e);}
      public final void mouseExited(final MouseEvent e) {jListIP_mouseExited(e);}
    });
    
    jListIP.addListSelectionListener(new ListSelectionListener() {
      public final void valueChanged(final ListSelectionEvent e) {
        // Skipping adjusting events avoids opening a window while the mouse is still dragging; the
        // empty check ignores the event fired by clearSelection below.
        if(!e.getValueIsAdjusting() && !jListIP.isSelectionEmpty())
        {
          String URLStr = (String)jListIP.getSelectedValue();
          webURLFrame = new Dialog_WebURLView(URLStr);
          Dimension screenD = Toolkit.getDefaultToolkit().getScreenSize();
          Dimension dialogD  = webURLFrame.getSize();
          // Clamping keeps the centring offsets from going negative; a 1400-pixel-wide dialog on a
          // 1280-pixel screen is treated as 1280 wide and placed at x=0.
          if(dialogD.height > screenD.height)
            dialogD.height = screenD.height;
          if(dialogD.width > screenD.width)
            dialogD.width  = screenD.width;
          webURLFrame.setLocation((screenD.width - dialogD.width)/2,
                              (screenD.height - dialogD.height)/2);

          webURLFrame.setVisible(true);
          webURLFrame.toFront();
          // Clearing the selection lets the same address be clicked again, since reselecting an
          // already selected item would not change the selection.
          jListIP.clearSelection();
        }
      }
    });

    return new JScrollPane(jListIP);
  }; 

  void jListIP_mouseEntered(MouseEvent e) {
    // The hand cursor is set on the list component when the pointer enters it and the default
    // cursor is restored when it leaves, to show that entries can be clicked.
    Cursor cu = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    e.getComponent().setCursor(cu);
  }void jListIP_mouseExited(MouseEvent e) {
    Cursor cu = Cursor.getDefaultCursor();
    e.getComponent().setCursor(cu);
  }
}
