/*
 * Edits a list of MAC addresses kept in the buffered device configuration and sends wake-on-LAN
 * packets to them. The constructor builds the table and loads the stored list through
 * updateTable2, which appends rows with addTable2 into the data2 array that the table model reads
 * directly. Add, OK and Test write the rows back in the same order: entry count under 2111,
 * select-all flag under 2112, then each address under 2110 and its checkbox under 2109 by index,
 * followed by writeCfg. Delete and the select-all box change only data2 in memory, so their effect
 * reaches the configuration on the next Add, OK or Test.
 */
package manager2;

import gui.tool.SButton;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import manager2.gui.common.GridBagPanel;

import unnamed.ClickTimer;
import unnamed.ManagerHelper;
import unnamed.DialogHelp;

public class Dialog_LANWakeUp extends DialogComm {
   /**
    * Replaced in createTable2 by a table bound to data2 before any other code touches it.
    */
   JTable tableView = new JTable();
   private JButton buttonAdd = new SButton();
   private JTextField textFieldMACAddress = new JTextField();
   private JCheckBox checkBoxSelectAll = new JCheckBox();
   private JLabel labelEnterMacAddress = new JLabel();
   private JButton buttonDelete = new SButton();
   /**
    * Column headers; createTable2 finds its columns by these exact strings, so renaming one means
    * changing those getColumn calls too.
    */
   String names2[]={
     "~", "Address"
   };
   /**
    * Each row is {Boolean checked, StringBuffer address}. Adding or deleting builds a new array
    * instead of resizing, and the table model always reads whichever array the field holds at that
    * moment.
    */
   Object data2[][]={
   };
   /**
    * createTable2 reassigns this to wrap the new table, and the preferred size set later applies
    * to that new instance, which is the one added to the panel.
    */
   private JScrollPane scrollpane2 = new JScrollPane();
   /**
    * Static, so the text taken by the last Add is shared by every instance of the dialog.
    */
   static String sMACAddress ="";
   private JButton buttonTest = new SButton();

   public Dialog_LANWakeUp(Frame parent){
     super(parent);
     enableEvents(AWTEvent.WINDOW_EVENT_MASK);
     int result;

     setTitle(ManagerHelper.localize("Wake_ON_LAN"));
     setLocation(300, 200);

     try{
        // The test button is switched off whenever the module index is nonzero, and the later
        // setEnabled call keeps it off in that case.
        if(Manager2.connectMode != 0) {
          buttonTest.setEnabled(false);
        }

        // Must run before the scroll pane is sized and placed and before updateTable2, because it
        // replaces both tableView and scrollpane2.
        createTable2();
        buttonAdd.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("DialogSpecialUser_Add"), 'A'));
        buttonAdd.setMnemonic('A');
        buttonAdd.setEnabled(Manager2.controlAccepted);
        buttonAdd.addActionListener(this);
        jButtonOK.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("DialogOK"), 'O'));
        jButtonOK.setEnabled(Manager2.controlAccepted);
        jButtonOK.setMnemonic('O');
        jButtonOK.addActionListener(this);
        checkBoxSelectAll.addActionListener(this);
        checkBoxSelectAll.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("buttonSelectAll"), 'E'));
        checkBoxSelectAll.setMnemonic('E');

        // A stored value of 1 or -1 ticks the box; any other value leaves it clear.
        if((result = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2112, -1, Manager2.connectMode)) == 1)
             this.checkBoxSelectAll.setSelected(true);
        else if(result == -1)
             this.checkBoxSelectAll.setSelected(true);
        else
             this.checkBoxSelectAll.setSelected(false);


       jButtonCancel.addActionListener(this);
       jButtonCancel.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("DialogCancel"), 'C'));
       jButtonCancel.setMnemonic('C');
       labelEnterMacAddress.setText(ManagerHelper.localize("INPUT_MAC_ADDRESS"));
       buttonDelete.addActionListener(this);
       buttonDelete.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("DialogEventLogDelete"), 'D'));
       buttonDelete.setMnemonic('D');
       buttonDelete.setEnabled(Manager2.controlAccepted);
       buttonTest.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("ButtonTest"), 'T'));
       buttonTest.setMnemonic('T');
       buttonTest.setEnabled(Manager2.controlAccepted && Manager2.connectMode == 0);
       buttonTest.addActionListener(this);
       buttonTest.setBorder(BorderFactory.createRaisedBevelBorder());
       jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
       jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
       buttonAdd.setBorder(BorderFactory.createRaisedBevelBorder());
       buttonDelete.setBorder(BorderFactory.createRaisedBevelBorder());
       scrollpane2.setPreferredSize(new Dimension(170, 202));
       GridBagPanel pBigPanel= new GridBagPanel();
       GridBagPanel pButtonPanel = new GridBagPanel();
       pButtonPanel.addObject(buttonTest,1);
       pButtonPanel.addObjectNewRow(buttonAdd);
       pButtonPanel.addObject(buttonDelete);
       pButtonPanel.addObjectNewRow(jButtonOK);
       pButtonPanel.addObject(jButtonCancel);
       pBigPanel.addObject(labelEnterMacAddress);
       pBigPanel.addObjectbyHeight(scrollpane2,4);
       pBigPanel.addObjectNewRow(textFieldMACAddress);
       pBigPanel.addObjectNewRow(checkBoxSelectAll);
       pBigPanel.addObjectNewRow(pButtonPanel);
       JPanel pOut = new JPanel();
       pOut.setLayout(new BorderLayout());
       pOut.add(pBigPanel, BorderLayout.CENTER);
       this.getContentPane().add(pOut, null);
       // Loading runs last, after the table is already placed in the layout, so the rows show in
       // the visible table.
       updateTable2();
     }
     catch(Exception e){
       e.printStackTrace();
     }
   new DialogHelp();
   getRootPane();
   pack();setResizable(false);
 }

  public Dimension getPreferredSize(){
    return new Dimension(450, 240);
  }

  /**
   * The base class sees every event first; this method then routes the four controls the base
   * class does not own.
   */
  public void actionPerformed(ActionEvent e){
    super.actionPerformed(e);
    if(e.getSource() == buttonAdd){
      buttonAdd_actionPerformed(e);
    }
    else if(e.getSource() == checkBoxSelectAll){
      jCheckBox2_actionPerformed(e);
    }
    else if(e.getSource() == buttonDelete){
      buttonDelete_actionPerformed(e);
    }
    else if(e.getSource() == buttonTest) {
      buttonTest_actionPerformed(e);
    }
  }

  /**
   * Starts from an empty data2 and reads the count from 2111; a negative count or one above 100 is
   * treated as 0. Null or empty addresses are skipped, so row numbers can differ from stored
   * indices: a count of 3 with index 1 empty gives two rows, holding stored indices 0 and 2.
   */
  void updateTable2(){
  String address;
  int tmpInt;
  Object newData[][] = new Object[0][];
  data2 = newData;
  int i;
  int count;
    if((count=ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2111,-1,Manager2.connectMode))<0 ||
         count > 100){
      count=0;
    }
    for(i=0;i<count;i++){
      address=ManagerHelper.getDataStringBuffered(Manager2.upsModel,2110,i,Manager2.connectMode);
      tmpInt=ManagerHelper.getDataIntBuffered(Manager2.upsModel,2109,i,Manager2.connectMode);
      if(address==null){
        address="";
      }
      if(!address.equals("")) {
        addTable2(tmpInt == 1, address);
      }
    }
  }
  public JScrollPane createTable2(){
    // Every cell is editable and edits go straight into data2. The checkbox column is drawn as a
    // checkbox because getColumnClass reports the class of row 0's value, which is Boolean.
    TableModel dataModel2 = new AbstractTableModel(){
      public int getColumnCount() {return names2.length; }
      public int getRowCount() {return data2.length;}
      public Object getValueAt(int row,int col){return data2[row][col];}
      public String getColumnName(int column) {return names2[column]; }
      public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
      public boolean isCellEditable(int row, int col)
            {return true;}
      public void setValueAt(Object aValue, int row, int column) {data2[row][column]=aValue; }
    };
    tableView= new JTable(dataModel2);
    tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    TableColumn column1 = tableView.getColumn("~");
    column1.setPreferredWidth(35);
    column1 = tableView.getColumn("Address");
    column1.setPreferredWidth(85);
    tableView.setShowHorizontalLines(true);
    tableView.setShowVerticalLines(true);
    tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tableView.setRowHeight(20);

    JTableHeader header = new JTableHeader();
    header.setSize(tableView.getWidth(), 0);
    tableView.setTableHeader(header);
    tableView.setBackground(SystemColor.menu);
    scrollpane2 = new JScrollPane(tableView);
    return scrollpane2;
  }

  /**
   * Copies the old rows into an array one row longer and fills the last row; with 2 rows the new
   * entry lands at index 2. Nothing is written to the configuration here.
   */
  void addTable2(boolean ran, String uname){
  Object newData[][]=new Object[data2.length+1][names2.length];
    for(int i=0;i<data2.length;i++){
      for(int l=0;l<names2.length;l++){
        newData[i][l]=data2[i][l];
      }
    }
    newData[data2.length][0]=new Boolean(ran);
    newData[data2.length][1]=new StringBuffer(uname);
    data2=newData;
    tableView.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    tableView.sizeColumnsToFit(true);
    tableView.repaint();
  }

   /**
    * Sets every row's checkbox to match the select-all box; only the in-memory rows change.
    */
   void jCheckBox2_actionPerformed(ActionEvent e) {
    if(true == checkBoxSelectAll.isSelected()){
      for(int i=0; i<data2.length; i++){
        data2[i][0] = new Boolean(true);
      }
    }
    else{
      for(int i=0; i<data2.length; i++){
        data2[i][0] = new Boolean(false);
      }
    }
    tableView .setAutoResizeMode(tableView.AUTO_RESIZE_ALL_COLUMNS);
    tableView.sizeColumnsToFit(true);
    tableView.repaint();
 }

  /**
   * Empty text is ignored without a message, text whose length is not 12 characters is rejected,
   * and an exact string match with an existing row is rejected as a duplicate. A row that passes
   * is added unchecked, and the whole list is then written and saved.
   */
  void buttonAdd_actionPerformed(ActionEvent e) {
  int i;
  int datalength;
   this.getSize();
   this.getLocation();
         sMACAddress =textFieldMACAddress.getText();
    if(sMACAddress.equals("")){
       return;
    }
    else{
       datalength=data2.length;
      if(sMACAddress.length()!=12){
        JOptionPane.showMessageDialog(this,
        ManagerHelper.localize("Dialog_MAC_Length_Error"), "Winpower", JOptionPane.ERROR_MESSAGE);
        return;
      }
      for(i=0;i<datalength;i++){
        if(sMACAddress.equals(data2[i][1].toString())){
          JOptionPane.showMessageDialog(this,
          ManagerHelper.localize("Dialog_MAC_Exist"), "Winpower", JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
        addTable2(false, sMACAddress );
        datalength=data2.length;
        // The count goes first so it matches the rows written under 2110 and 2109 just after it;
        // OK and Test follow the same sequence.
        ManagerHelper.setDataBuffered(Manager2.upsModel, 2111,datalength,"",-1L,Manager2.connectMode);
           if(this.checkBoxSelectAll.isSelected())
        {
          ManagerHelper.setDataBuffered(Manager2.upsModel, 2112, 1, "",-1L,Manager2.connectMode);
          ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2112,-1,Manager2.connectMode);
        }
      else
      {
        ManagerHelper.setDataBuffered(Manager2.upsModel, 2112, 0, "",-1L,Manager2.connectMode);
      }
      
        ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2111,-1,Manager2.connectMode);
        for(i=0;i<datalength;i++){
          ManagerHelper.setDataBuffered(Manager2.upsModel,2110,-1,
                                 data2[i][1].toString(),i,Manager2.connectMode);
          int tmpInt;
          // The flag comes from the cell's text: "false" gives 0, any other value gives 1.
          if( data2[i][0].toString().equals("false") ) {
             tmpInt = 0;
          }
          else {
             tmpInt = 1;
          }
          ManagerHelper.setDataBuffered(Manager2.upsModel,2109,tmpInt,"",i,Manager2.connectMode);
        }
        ManagerHelper.writeCfg(Manager2.upsModel,Manager2.connectMode);
       }
  }

 public void jButtonCancel_actionPerformed(ActionEvent e) {
    cancel();
 }

 /**
  * Removes the selected row by copying the rows before and after it into an array one shorter;
  * with 4 rows and row 1 selected, old rows 0, 2 and 3 become 0, 1 and 2. With no selection (-1)
  * the data is left as it was.
  */
 void buttonDelete_actionPerformed(ActionEvent e) {
   int i;
   Object newData [][];
   int i1;
    if((i1=tableView.getSelectedRow())>=0 && i1<data2.length) {
        newData=new Object[data2.length-1][2];
        for(i=0;i<i1;i++){
          newData[i][0]=data2[i][0];
          newData[i][1]=data2[i][1];
        }
        for(i=i1+1;i<data2.length;i++){
          newData[i-1][0]=data2[i][0];
          newData[i-1][1]=data2[i][1];
        }
        data2=newData;
    }
    tableView.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    tableView.sizeColumnsToFit(true);
    tableView.repaint();
 }

 /**
  * Saves the current rows exactly as Add does, then closes the dialog through cancel().
  */
 public void jButtonOK_actionPerformed(ActionEvent e) {
   int i;
   int datalength;
   datalength=data2.length;
      ManagerHelper.setDataBuffered(Manager2.upsModel, 2111,datalength,"",-1L,Manager2.connectMode);
      if(this.checkBoxSelectAll.isSelected())
      {
        ManagerHelper.setDataBuffered(Manager2.upsModel, 2112, 1, "",-1L,Manager2.connectMode);
        ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2112,-1,Manager2.connectMode);
      }
      else
      {
        ManagerHelper.setDataBuffered(Manager2.upsModel, 2112, 0, "",-1L,Manager2.connectMode);
      }
      
      ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2111,-1,Manager2.connectMode);
      for(i=0;i<datalength;i++){
        ManagerHelper.setDataBuffered(Manager2.upsModel,2110,-1,
                                                data2[i][1].toString(),i,Manager2.connectMode);
        
        int tmpInt;
        if( data2[i][0].toString().equals("false") )
           tmpInt = 0;
        else
           tmpInt = 1;
        ManagerHelper.setDataBuffered(Manager2.upsModel,2109,tmpInt,"",i,Manager2.connectMode);
      }
   ManagerHelper.writeCfg(Manager2.upsModel,Manager2.connectMode);

   cancel();
 }
 
 /**
  * First saves the current list as OK does, then reads the count and select-all flag back from the
  * configuration. If the flag is 1 a packet goes to every stored address; otherwise only to
  * indices whose flag is 1. With three entries flagged 1, 0, 1 and select-all off, indices 0 and 2
  * get packets.
  */
 void buttonTest_actionPerformed(ActionEvent e) {
   int i, l, count;
   String macAddress[];
   count = data2.length;
      ManagerHelper.setDataBuffered(Manager2.upsModel, 2111,count,"",-1L,Manager2.connectMode);
      if(this.checkBoxSelectAll.isSelected())
        ManagerHelper.setDataBuffered(Manager2.upsModel, 2112, 1, "",-1L,Manager2.connectMode);
      else
        ManagerHelper.setDataBuffered(Manager2.upsModel, 2112, 0, "",-1L,Manager2.connectMode);
      
      ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2111,-1,Manager2.connectMode);
      for(i=0;i<count;i++){
        ManagerHelper.setDataBuffered(Manager2.upsModel,2110,-1,data2[i][1].toString(),i,Manager2.connectMode);
        int tmpInt;
        if( data2[i][0].toString().equals("false") )
           tmpInt = 0;
        else
           tmpInt = 1;
        ManagerHelper.setDataBuffered(Manager2.upsModel,2109,tmpInt,"",i,Manager2.connectMode);
      }
   ManagerHelper.writeCfg(Manager2.upsModel,Manager2.connectMode);
   count=ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2111,-1,Manager2.connectMode);
   int tmpInt=ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2112,-1,Manager2.connectMode);
   // Sized by the count read back; slots for skipped indices stay null.
   macAddress = new String[count];
   if(tmpInt == 1) {
      for(i=0;i<count;i++){
        macAddress[i] = ManagerHelper.getDataStringBuffered(Manager2.upsModel,2110,i,Manager2.connectMode);
        ClickTimer.sendWakeOnLan(macAddress[i]);
      }
   }
   else {
       for(l=0;l<count;l++){
       int a;
       a=ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2109,l,Manager2.connectMode);
       if(a==1){
         macAddress[l] = ManagerHelper.getDataStringBuffered(Manager2.upsModel,2110,l,Manager2.connectMode);
         ClickTimer.sendWakeOnLan(macAddress[l]);
       }
     }
 }
 }
}
