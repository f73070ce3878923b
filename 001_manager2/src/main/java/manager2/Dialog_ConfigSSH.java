/*
 * Implements a modal dialog that edits a list of SSH targets (type 1) or ESXi targets (type 2). At
 * construction it reads the stored entries for the chosen type through ManagerHelper and parses
 * each "ip,user,password,action" string into an SSHData element of listModel. The add, delete and
 * test buttons work on that model, and test builds an SshShutdown or EsxiShutdownTask from the
 * selected entry. OK writes the count and each changed entry back, plus the timeout and VM flag
 * for type 2, then saves the configuration and disposes. Every read and write passes the same
 * viewBuffer, taken once in initComponents.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import unnamed.ManagerHelper;
import unnamed.EsxiShutdownTask;
import unnamed.SshShutdown;

public class Dialog_ConfigSSH extends JDialog
{
   private BorderLayout    borderLayout = new BorderLayout();
   private JPanel          jPanel = new JPanel();
   private JPanel          jPanelButton = new JPanel();
   private XYLayout        xYLayout = new XYLayout();
   private JButton         testButton = new JButton();
   private JButton         deleteButton = new JButton();
   private JButton         okButton = new JButton();
   private JButton         addButton = new JButton();
   private JLabel          jLabelTimeOut = new JLabel();
   private JTextField      jTextFieldTimeOut = new JTextField( 3 );
   private JLabel          jLabelTimeUnit = new JLabel();
   private JCheckBox       jCheckBoxShutdownVMs = new JCheckBox();
   private JPanel          jPanelESXi = new JPanel();
   /**
    * Declared but never assigned in this class; list entries live only in listModel.
    */
   private SSHData         sshData;
   private String          dialogTitle;
   private int             dialogType = 1;//1: SSH, 2: EsxiShutdown
   public  JList           list;
   public  DefaultListModel  listModel = new DefaultListModel();
   /**
    * Display mode from ManagerHelper.getDisplayModeAlt; it is passed to every buffered read and
    * write, so all of this dialog's data comes from one view. In testButton_actionPerformed, a
    * value of 0 selects collectRealIps and any other value selects collectRemoteIps.
    */
   private int             viewBuffer;
      
   public Dialog_ConfigSSH( String title, int type )
   {
      dialogTitle = title;
      this.dialogType = type;
      // Window events must be enabled so that processWindowEvent receives WINDOW_CLOSING.
      enableEvents( AWTEvent.WINDOW_EVENT_MASK );
      setModal( true );
      // If initComponents throws, the trace is printed and the dialog is still packed and shown
      // with whatever components were added before the failure.
      try
      {
         initComponents();
      }
      catch( Exception e )
      {
         e.printStackTrace();
      }
      
      pack();
      setResizable( false );   // Freezes the size of the dialog
   }
   
   private void initComponents() throws Exception
   {
      jPanel.setLayout( xYLayout );
      jPanelButton.setLayout( xYLayout );
         
      getContentPane().setLayout( borderLayout );
      this.setSize( 400, 210 );   
      this.setTitle( dialogTitle );
      
      viewBuffer = ManagerHelper.getDisplayModeAlt();
      
      // Type 1 reads the count from 2114 and the entries from 2115. Any other type reads from 2116
      // and 2117. A count of zero or less leaves the list empty.
      if( dialogType == 1 )
      {
      	 int SSHConfigNum = 0;
         if( ( SSHConfigNum = ManagerHelper.getDataIntBuffered( Manager2.upsModel, 2114, -1, viewBuffer ) ) > 0 )
         {
            for( int i = 0; i < SSHConfigNum; i++ )
            {
               String strSSHConfig = ManagerHelper.getDataStringBuffered( Manager2.upsModel, 2115, i, viewBuffer );
               initList( strSSHConfig );
            }
         }
      }
      else
      {
         int ESXiConfigNum = 0;
         if( ( ESXiConfigNum = ManagerHelper.getDataIntBuffered( Manager2.upsModel, 2116, -1, viewBuffer ) ) > 0 )
         {
            for( int i = 0; i < ESXiConfigNum; i++ )
            {
               String strESXiConfig = ManagerHelper.getDataStringBuffered( Manager2.upsModel, 2117, i, viewBuffer );
               initList( strESXiConfig );
            }
         }
      }
      list = new JList( listModel );
      list.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
      // Selects the first entry when there is one, so test and delete act on something without a
      // click. On an empty model nothing is selected and both handlers return early.
      list.setSelectedIndex( 0 );
      JScrollPane listScrollPanel = new JScrollPane( list );
      
      //test button
      testButton.setBorder( BorderFactory.createRaisedBevelBorder() );
      testButton.setActionCommand( "Test" );
      testButton.setMargin( new Insets( 2, 2, 2, 2 ) );
      testButton.setMnemonic( 'T' );
      testButton.setText( ManagerHelper.localize( "ButtonTest" ) );
      testButton.addActionListener(new ActionListener() { //add listener
         @Override
         public final void actionPerformed(ActionEvent e) {
            testButton_actionPerformed(e);
         }
      });
      // Test and OK follow Manager2.controlAccepted at build time. Add and delete are not gated
      // here.
      testButton.setEnabled( Manager2.controlAccepted );
      
      //delete button
      deleteButton.setBorder( BorderFactory.createRaisedBevelBorder() );
      deleteButton.setActionCommand( "Delete" );
      deleteButton.setMargin( new Insets( 2, 2, 2, 2 ) );
      deleteButton.setMnemonic( 'D' );
      deleteButton.setText( ManagerHelper.localize( "DialogSpecialUser_Delete" ) );
      deleteButton.addActionListener(new ActionListener() { //add listener
         @Override
         public final void actionPerformed(ActionEvent e) {
            deleteButton_actionPerformed(e);
         }
      });
      
      //add button
      addButton.setBorder( BorderFactory.createRaisedBevelBorder() );
      addButton.setActionCommand( "Add" );
      addButton.setMargin( new Insets( 2, 2, 2, 2 ) );
      addButton.setMnemonic( 'A' );
      addButton.setText( ManagerHelper.localize( "DialogSpecialUser_Add" ) );
      addButton.addActionListener(new ActionListener() { //add listener
         @Override
         public final void actionPerformed(ActionEvent e) {
            addButton_actionPerformed(e);
         }
      });
      
      //ok button
      okButton.setBorder( BorderFactory.createRaisedBevelBorder() );
      okButton.setActionCommand( "OK" );
      okButton.setMargin( new Insets( 2, 2, 2, 2 ) );
      okButton.setMnemonic( 'O' );
      okButton.setSelected( false );
      okButton.setText( ManagerHelper.localize( "DialogOK" ) );
      okButton.addActionListener(new ActionListener() { //add listener
         @Override
         public final void actionPerformed(ActionEvent e) {
             okButton_actionPerformed(e);
         }
      });
      okButton.setEnabled( Manager2.controlAccepted );
     
      // XYLayout places each button at fixed x, y, width and height. The buttons are stacked 40
      // pixels apart in a column inside the 100-pixel-wide button panel.
      jPanelButton.add( addButton, new XYConstraints( 15, 3, 60, 30 ) );
      jPanelButton.add( deleteButton, new XYConstraints( 15, 43, 60, 30 ) );
      jPanelButton.add( testButton, new XYConstraints( 15, 83, 60, 30 ) );
      jPanelButton.add( okButton, new XYConstraints( 15, 120, 60, 30 ) );    
    
      //jLabelTimeOut, jTextFieldTimeOut, jLabelTimeUnit
      jLabelTimeOut.setText( ManagerHelper.localize( "DialogESXiTimeOut" ) );
      jLabelTimeUnit.setText( ManagerHelper.localize( "DialogMin" ) );
      
      int tmpInt;
      
      // A stored timeout of 0 is taken as unset. It is replaced by 2 and written back at once, so
      // the text field and a later test both see 2.
      if ( ( tmpInt = ManagerHelper.getDataIntBuffered( Manager2.upsModel, 2119, -1, viewBuffer ) ) == 0 ) {
      	 tmpInt = 2;
      	 ManagerHelper.setDataBuffered( Manager2.upsModel, 2119, 2, "", -1, viewBuffer );
      }

      jTextFieldTimeOut.setText( String.valueOf( tmpInt ) );
      
      //Check box
      jCheckBoxShutdownVMs.setText( ManagerHelper.localize( "DialogESXiShutdownVMs" ) );
      int shutdownFlag;
      // Only a stored value of exactly 1 checks the box; any other value leaves it unchecked.
      if ( (shutdownFlag = ManagerHelper.getDataIntBuffered( Manager2.upsModel, 2118, -1, viewBuffer )) == 1 )
         jCheckBoxShutdownVMs.setSelected(true);
      else
         jCheckBoxShutdownVMs.setSelected(false);
      
      // add to panelEsxi
      jPanelESXi.add( jCheckBoxShutdownVMs, new XYConstraints( 0, 0, 100, 25 ) );
      jPanelESXi.add( jLabelTimeOut, new XYConstraints( 0, 25, 50, 25 ) );
      jPanelESXi.add( jTextFieldTimeOut, new XYConstraints( 60, 25, 5, 25 ) );
      jPanelESXi.add( jLabelTimeUnit, new XYConstraints( 62, 25, 2, 25 ) );
      
      //add to panel
      jPanel.add( jPanelButton, new XYConstraints( 300, 0, 100, 200 ) );   // left-right, up-down
      jPanel.add( listScrollPanel, new XYConstraints( 0, 0, 300, 150 ) );
      // The ESXi timeout and checkbox panel is shown only for type 2. For type 1 these controls
      // are built but not displayed, and OK does not save them.
      if( dialogType == 2 )
         jPanel.add( jPanelESXi, new XYConstraints( 0, 150, 300, 60 ) );
           
      getContentPane().add( jPanel, BorderLayout.CENTER );
   }
    
   protected void initList( String listStr )
   {
      if ( listStr != null && !listStr.equals("") )
      {
         String strIP = null;
         String strUser = null;
         String strPassword = null;
         String strAction = null;
   
         int first = listStr.indexOf( "," );
         int second = listStr.indexOf( ",", first+1 );
         int third = listStr.indexOf( ",", second+1 );
      
         strIP = listStr.substring( 0, first );
         strUser = listStr.substring( first + 1, second );
         strPassword = listStr.substring( second + 1, third );
         strAction = listStr.substring( third + 1, listStr.length() );
      
         setSSHData( strIP, strUser, strPassword, strAction );
      }
   }
   
   // override processWindowEvent, enable window closing functionality
   protected void processWindowEvent( WindowEvent e )
   {
      // Closing the window disposes without saving; only OK writes anything back.
      if( e.getID() == WindowEvent.WINDOW_CLOSING )
      {
      	 System.gc();
         dispose();   //closeoperation
      }
   }
   
   int getListSize()
   {
      return listModel.getSize();
   }
   
   int getDialogType()
   {
      return dialogType;
   }
   
   //action==============================================================================
   void addButton_actionPerformed( ActionEvent e )
   {
      final Dialog_AddSSH AddSSH = new Dialog_AddSSH( this );
      //This code is for centering the dialog
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = AddSSH.getSize();
      if (frameSize.height > screenSize.height)
         frameSize.height = screenSize.height;
      if (frameSize.width > screenSize.width)
         frameSize.width = screenSize.width;
      // Centres the dialog after clamping it to the screen. For a 1920x1080 screen and a 400x210
      // dialog, the location is (760, 435).
      AddSSH.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      AddSSH.setVisible( true );
      AddSSH.toFront();
      if ( listModel.getSize() == 1 )
         deleteButton.setEnabled( true );
   }
  
   void deleteButton_actionPerformed( ActionEvent e )
   {
      // Only the lowest selected index is used, so with multiple selection a single entry is
      // removed per click.
      int index = list.getSelectedIndex();
      if ( index < 0 )
         return;
      listModel.remove( index );
      
      // After the last entry is removed, delete stays disabled until addButton_actionPerformed
      // sees the list grow back to one.
      if ( ( listModel.getSize() ) == 0 ) 
      { 
         deleteButton.setEnabled( false ); 
         return; 
      }
 
      //Adjust the selection.
      if ( index == listModel.getSize() )//removed item in last position
      { 
         index--;
      }
      
      //Select an index.
      list.setSelectedIndex( index );
      list.ensureIndexIsVisible( index );
   }
 
   void testButton_actionPerformed( ActionEvent e )
   {
      int index = list.getSelectedIndex();
      if ( index < 0 )
         return;
      SSHData sshdata = (SSHData)listModel.getElementAt( index );
      
      SshShutdown sshTest = null;
      EsxiShutdownTask esxiShutdown = null;
      String ipAddress;
      
      int timeout;
      
      if ( dialogType == 1 )
      {
         // Type 1 only opens a test connection with the selected entry's credentials and action,
         // and reports the result.
         if( ( sshTest = new SshShutdown( sshdata.getIp(), sshdata.getUser(), sshdata.getPassword(), sshdata.getAction() ) ).testConnection() )
            JOptionPane.showMessageDialog( this, ManagerHelper.localize( "DialogSSHConnectSuccess" ), "Winpower", JOptionPane.ERROR_MESSAGE );
         else
            JOptionPane.showMessageDialog( this, ManagerHelper.localize( "DialogSSHConnectFail" ), "Winpower", JOptionPane.ERROR_MESSAGE );
      }
      if ( dialogType == 2 )
      {
         // Timeout and VM flag come from the stored values, not from the text field and checkbox,
         // so edits made since opening are used only after OK saves them.
         timeout = ManagerHelper.getDataIntBuffered( Manager2.upsModel, 2119, -1, viewBuffer );
         int shutdownVMs = ManagerHelper.getDataIntBuffered( Manager2.upsModel, 2118, -1, viewBuffer );
         
         // get remote ipAddress list
      	 if ( viewBuffer == 0 )
         {	
   	         ipAddress = ManagerHelper.collectRealIps();
         }
         else
         {
            ipAddress = ManagerHelper.collectRemoteIps();
         }
         
         
         // The stored timeout is scaled by 60*1000 before it is passed on, so the default of 2
         // becomes 120000.
         if( ( esxiShutdown = new EsxiShutdownTask( sshdata.getIp(), sshdata.getUser(), sshdata.getPassword(), sshdata.getAction(), timeout*60*1000, shutdownVMs, ipAddress ) ).isConnected() )
         {
            JOptionPane.showMessageDialog( this, ManagerHelper.localize( "DialogESXiConnectSuccess" ), "Winpower", JOptionPane.ERROR_MESSAGE );
            // start is called on the task only when isConnected reports true; a failed connection
            // just shows the failure message.
            esxiShutdown.start();
         } 
         else
            JOptionPane.showMessageDialog( this, ManagerHelper.localize( "DialogSSHConnectFail" ), "Winpower", JOptionPane.ERROR_MESSAGE );
      }
   }
    
   void okButton_actionPerformed( ActionEvent e )
   {
      int listNum = listModel.getSize();
      
      if ( dialogType == 1 )
      {
         // Each value is written only when it differs from the stored one, so unchanged entries
         // cause no writes. Entries are rebuilt in the same comma-joined form that initList
         // parses.
         if( listNum != ManagerHelper.getDataIntBuffered( Manager2.upsModel, 2114, -1, viewBuffer ) )
            ManagerHelper.setDataBuffered( Manager2.upsModel, 2114, listNum, "", -1, viewBuffer );
         
         for ( int i = 0; i < listNum; i++ )
         {
            SSHData sshdata = (SSHData)listModel.getElementAt( i );
            String str = sshdata.getIp() + "," + sshdata.getUser() + "," + sshdata.getPassword() + "," + sshdata.getAction();
            if( !str.equals( ManagerHelper.getDataStringBuffered( Manager2.upsModel, 2115, i, viewBuffer ) ) )
               ManagerHelper.setDataBuffered( Manager2.upsModel, 2115, -1, str, i, viewBuffer );   
         }
      }
      else
      {
         if( listNum != ManagerHelper.getDataIntBuffered( Manager2.upsModel, 2116, -1, viewBuffer ) )
            ManagerHelper.setDataBuffered( Manager2.upsModel, 2116, listNum, "", -1, viewBuffer );
         
         for ( int i = 0; i < listNum; i++ )
         {
            SSHData sshdata = (SSHData)listModel.getElementAt( i );
            String str = sshdata.getIp() + "," + sshdata.getUser() + "," + sshdata.getPassword() + "," + sshdata.getAction();
            if( !str.equals( ManagerHelper.getDataStringBuffered( Manager2.upsModel, 2117, i, viewBuffer ) ) )
               ManagerHelper.setDataBuffered( Manager2.upsModel, 2117, -1, str, i, viewBuffer );   
         }
         int tmpInt;
         // The checkbox is mapped back to the same 1/0 encoding that initComponents reads.
         if ( jCheckBoxShutdownVMs.isSelected() )
         	 tmpInt = 1;
      	 else
      	 	 tmpInt = 0;
         if ( tmpInt != ManagerHelper.getDataIntBuffered( Manager2.upsModel, 2118, -1, viewBuffer ) )
           	ManagerHelper.setDataBuffered( Manager2.upsModel, 2118, tmpInt, "", -1, viewBuffer );
            
            
         String text;
         // The timeout text is parsed as an int, and the stored value is replaced only if the
         // number differs.
         if ( ( tmpInt = Integer.parseInt( text = jTextFieldTimeOut.getText() ) ) != ManagerHelper.getDataIntBuffered( Manager2.upsModel, 2119, -1, viewBuffer ) )
           	ManagerHelper.setDataBuffered( Manager2.upsModel, 2119, tmpInt, "", -1, viewBuffer );
      }
      // reflect change to manager cfg file
      ManagerHelper.writeCfg( Manager2.upsModel, viewBuffer );
      
      System.gc();
      dispose();
   }
   
   
   //function==============================================================================
   void setSSHData( String ip, String user, String password,  String action )
   {                        
      // Appends without a duplicate check; callers that need uniqueness use alreadyInList first.
      listModel.addElement( new SSHData( ip, user, password, action ) );
   } 
   
   SSHData getSSHData( String ip, String user, String password,  String action )
   {                        
      return new SSHData( ip, user, password, action );
   } 
   
   /**
    * Uses SSHData.equals, which compares only ip. An entry with the same IP but a different user,
    * password or action counts as already present.
    */
   public boolean alreadyInList( SSHData sshData )
   {
      int listSize = listModel.getSize();
      for ( int i = 0; i < listSize; i++ )
      {
         if ( ( (SSHData)listModel.getElementAt( i ) ).equals( sshData ) )
         {
            return true;
         } 
      }
      return false;
   }
   
   /**
    * Holds one target. toString supplies the JList text and leaves out the password, while
    * okButton_actionPerformed joins all four fields for storage.
    */
   class SSHData implements Serializable
   {
      public static final long serialVersionUID = -7604766932017737006L;
      public String ip;
      public String user;
      public String password;
      public String action;
      
      public SSHData( String ip, String user, String password, String action )
      {
         this.ip = ip;
         this.user = user;
         this.password = password;
         this.action = action;
      }
      public String getIp()
      {
         return ip;
      }
      
      public void setIp( String ip )
      {
         this.ip = ip;
      }
      
      public String getUser()
      {
         return user;
      }
      
      public void setUser( String user )
      {
         this.user = user;
      }
      
      public String getPassword()
      {
         return password;
      }
      
      public void setPassword( String password )
      {
         this.password = password;
      }
      
      public String getAction()
      {
         return action;
      }
      
      public void setAction( String action )
      {
         this.action = action;
      }
      
      public String toString()
      {
         return ip + "," + user + "," + action;
      }
      
      public boolean equals(Object obj) 
      {
         if ( obj instanceof SSHData )
         {
            SSHData temp = ( SSHData )obj;
            // Equality rests on ip alone, and a null ip here would throw. hashCode is not
            // overridden, so the class is compared through this method and not used as a hash key.
            return ip.equals( temp.ip );
         }
         else
            return false;
      }
   }
}
