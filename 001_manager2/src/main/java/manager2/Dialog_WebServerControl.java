/*
 * Lets the user set the HTTP port of the web server held in the UPS model's buffered data, and
 * start or stop that server. The constructor builds the controls in jbInit. jbInit reads the
 * server-status item to enable either Start or Stop and to lock the port while the server runs.
 * The constructor then fills the port field and scroll bar from the stored port. The scroll bar
 * and the text field share httpScrollValue, and adjustPort turns each scroll movement into a
 * one-step change of the typed port. Start writes the port, saves the configuration and then sends
 * the start command, Stop sends the stop command, and every button ends by disposing the dialog.
 */
package manager2;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import manager2.gui.common.GridBagPanel;

import unnamed.BaseActionListener;
import unnamed.ManagerHelper;
import unnamed.AppDirectory;

public class Dialog_WebServerControl extends JDialog {

    /**
     * Inclusive bounds used by adjustPort's clamp and by the Start check, so 0 and 65536 are never
     * accepted as a port.
     */
    public static final int PORT_MIN	=	1;	// ポート値最小
    public static final int PORT_MAX	=	65535;	// ポート値最大

    private JLabel jLabelHttp = new JLabel(ManagerHelper.localize("dialog.web.http"));
    private JLabel jLabelServerStatus = new JLabel();
    private JTextField jTextFieldHttpPort = new JTextField();
    private JScrollBar jScrollBarHttpPort	=	new JScrollBar();
    private JButton jButtonStart = new JButton();
    private JButton jButtonStop = new JButton();
    private JButton jButtonCancel = new JButton();

    /**
     * Last scroll-bar value seen, kept equal to the port shown in the text field; each adjustment
     * event is compared against it to get the direction of movement.
     */
    private int	httpScrollValue;

    /**
     * 表示・編集バッファ番号
     */
    private int viewBuffer;

    /**
     * Window events are enabled so processWindowEvent receives the closing event. An exception
     * from jbInit is only printed, so the dialog is still titled, filled and packed.
     */
    public Dialog_WebServerControl(Frame frame)
    {
        super(frame);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Must be set before jbInit, which reads the server status from this buffer.
        viewBuffer = ManagerHelper.getDisplayModeAlt();

        try
        {
            jbInit();
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
        }

        setTitle(ManagerHelper.localize("menu.web.server.control"));

        // 1965: HTTPポート番号の設定項目
        int	httpPort	=	ManagerHelper.getDataIntBuffered(Manager2.upsModel,1965,-1,viewBuffer);

        jTextFieldHttpPort.setText(String.valueOf(httpPort));
        // Seeding httpScrollValue with the stored port makes the first scroll event's difference
        // relative to that port rather than to zero.
        httpScrollValue	=	httpPort;
        jScrollBarHttpPort.setValue(httpPort);

        pack();
        setResizable(false);
    }

    private void	jbInit()
        throws Exception
    {
        JPanel panel = new JPanel();

        GridBagPanel gridBagPanelTop = new GridBagPanel();
        gridBagPanelTop.setBorder(new TitledBorder(null, ManagerHelper.localize("dialog.web.port.setting")));

        Dimension dimt = new Dimension(12,24);

        jScrollBarHttpPort.setPreferredSize(dimt);
        // The range 0 to Integer.MAX_VALUE lets the bar's value follow any port; the listener, not
        // the bar's range, keeps the port within PORT_MIN and PORT_MAX.
        jScrollBarHttpPort.setMinimum(0);
        jScrollBarHttpPort.setMaximum(Integer.MAX_VALUE);
        jScrollBarHttpPort.setUnitIncrement(-1);
        jScrollBarHttpPort.addAdjustmentListener(new AdjustmentListener()
        {
            @Override
            public final void adjustmentValueChanged(AdjustmentEvent e)
            {
                // Worked case: field "8080", stored value 8080, event value 8081 gives a
                // difference of +1, so adjustPort shows and returns 8081.
                int   valDiff   =   e.getValue()-httpScrollValue;
                // 8888 is the port written back and returned when the field holds text that is not
                // an integer.
                httpScrollValue    =   adjustPort(jTextFieldHttpPort,valDiff,8888);
                // Moving the bar onto the port that adjustPort returned keeps the bar position
                // equal to httpScrollValue, so the next difference is measured from the port now
                // shown.
                jScrollBarHttpPort.setValue(httpScrollValue);
            }
        });

        gridBagPanelTop.setWeightX(80);
        gridBagPanelTop.addObject(jLabelHttp);
        gridBagPanelTop.setWeightX(16);
        gridBagPanelTop.addObjectNoInsert(jTextFieldHttpPort);
        gridBagPanelTop.setWeightX(0);
        gridBagPanelTop.addObjectNoInsertNoFill(jScrollBarHttpPort);

        jButtonStart.setText    (ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("Start"),'S'));
        jButtonStart.setMnemonic('S');
        jButtonStart.setBorder(BorderFactory.createRaisedBevelBorder());
        jButtonStart.setMargin(new Insets(2, 2, 2, 2));
        jButtonStart.addActionListener(new StartListener(this));

        jButtonStop.setText    (ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("Stop"),'T'));
        jButtonStop.setMnemonic('T');
        jButtonStop.setBorder(BorderFactory.createRaisedBevelBorder());
        jButtonStop.setMargin(new Insets(2, 2, 2, 2));
        jButtonStop.addActionListener(new StopListener(this));

        jButtonCancel.setText    (ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("DialogCancel"),'C'));
        jButtonCancel.setMnemonic('C');
        jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
        jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
        jButtonCancel.addActionListener(new CancelListener(this));

        GridBagPanel	gridBagPanelMiddle	=	new GridBagPanel();
        // 155: サーバー状態の設定項目（1 = 起動中）
        boolean serverIsStart = (ManagerHelper.getDataIntBuffered(Manager2.upsModel, 155,-1, viewBuffer) == 1);
        if ( serverIsStart ) {
            jLabelServerStatus.setText(ManagerHelper.localize("dialog.web.status.run"));
        }
        else {
            jLabelServerStatus.setText(ManagerHelper.localize("dialog.web.status.stop"));
        }
        // Start needs control to be accepted and the server to be stopped, and Stop needs control
        // and a running server. The port can only be edited while the server is stopped, because
        // it is applied on Start.
        jButtonStart.setEnabled( Manager2.controlAccepted & !serverIsStart );
        jButtonStop.setEnabled( Manager2.controlAccepted & serverIsStart );
        jTextFieldHttpPort.setEnabled(!serverIsStart);
        jScrollBarHttpPort.setEnabled(!serverIsStart);
        gridBagPanelMiddle.addObject(jLabelServerStatus);

        GridBagPanel	gridBagPanelBottom	=	new GridBagPanel();
        gridBagPanelBottom.addButton(jButtonStart);
        gridBagPanelBottom.addButton(jButtonStop);
        gridBagPanelBottom.addButton(jButtonCancel);

        panel.setLayout(new BorderLayout());
        panel.add(gridBagPanelTop, BorderLayout.NORTH);
        panel.add(gridBagPanelMiddle, BorderLayout.CENTER);
        panel.add(gridBagPanelBottom, BorderLayout.SOUTH);
        this.getContentPane().add(panel);
    }

    /**
     * コントロール値の増分をポート値に反映します。
     * @param textField		追加先テキストフィールド
     * @param valueDiff		値の増分
     * @param prefPort		入力値が不正な場合に返すポート値
     */
    private static int	adjustPort(JTextField textField,int valueDiff,int prefPort)
    {
        int		curr;
        try
        {
            // Empty or non-numeric text throws NumberFormatException here; the field is then reset
            // to prefPort and valueDiff is ignored.
            curr	=	Integer.valueOf(textField.getText()).intValue();
        }
        catch(Exception ex)
        {
            textField.setText(String.valueOf(prefPort));
            return prefPort;
        }
        // Only the sign of valueDiff matters: any positive difference adds one and any negative
        // one subtracts one. A zero difference leaves the typed value, which is still clamped.
        if ( valueDiff > 0 )
        {
            curr++;
        }
        else if ( valueDiff < 0 )
        {
            curr--;
        }
        // For example, a typed 65535 with a positive difference becomes 65536 and is clamped back
        // to 65535; the field is rewritten with the clamped value.
        curr	=	AppDirectory.clamp(PORT_MIN,PORT_MAX,curr);
        textField.setText(String.valueOf(curr));
        return curr;
    }

    /**
     * ウインドウイベントを処理します。
     */
    @Override
    protected void processWindowEvent(WindowEvent e)
    {
        // Closing the window disposes the dialog through the same path as the Cancel button, and
        // only then passes the event to the superclass.
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            cancel();
        }
        super.processWindowEvent(e);
    }

    /**
     * ダイアログをキャンセルします。
     */
    void cancel()
    {
        System.gc();
        dispose();
    }

    void jButtonStart_actionPerformed(ActionEvent e)
    {
        String portStr		=	jTextFieldHttpPort.getText();
        try
        {
            int    port       =   Integer.valueOf(portStr).intValue();
            // Values outside 1..65535 are rejected by throwing. The catch below only prints the
            // trace, so nothing is written and the dialog still closes.
            if ( (port <=	0) || (port > PORT_MAX ) )
                throw (new IllegalArgumentException());
            // The port is stored and the configuration written before the start command is set, so
            // the saved configuration already holds the new port.
            ManagerHelper.setDataBuffered(Manager2.upsModel, 1965, port, "", -1, viewBuffer);
            ManagerHelper.writeCfg(Manager2.upsModel, viewBuffer);
            // 116: サーバー制御項目（16 = 開始）
            ManagerHelper.setDataBuffered(Manager2.upsModel, 116, 16, "",-1, viewBuffer);
        }
        catch(Exception re)
        {
            re.printStackTrace();
        }
        cancel();
    }

    void jButtonStop_actionPerformed(ActionEvent e)
    {
        // 116: サーバー制御項目（17 = 停止）
        ManagerHelper.setDataBuffered(Manager2.upsModel, 116, 17, "",-1, viewBuffer);
        cancel();
    }

    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        cancel();
    }

    //-- Inner Classes --//

    /**
     * キャンセルボタンリスナー。
     */
    final class CancelListener extends	BaseActionListener
    {
        /**
         * Dialog whose handler is called after the base listener has handled the event.
         */
        private	Dialog_WebServerControl	dialog;

        /**
         * <CODE>CancelListener</CODE>を構築します。
         */
        CancelListener(Dialog_WebServerControl dialog)
        {
            this.dialog	=	dialog;
        }

        @Override
        public final void actionPerformed(ActionEvent e)
        {
            // The base listener's own handling runs before the dialog handler, which disposes the
            // dialog.
            super.actionPerformed(e);
            dialog.jButtonCancel_actionPerformed(e);
        }
    }

    /**
     * 開始ボタンリスナー。
     */
    final class StartListener extends	BaseActionListener
    {
        private	Dialog_WebServerControl	dialog;

        /**
         * <CODE>StartListener</CODE>を構築します。
         */
        StartListener(Dialog_WebServerControl dialog)
        {
            this.dialog	=	dialog;
        }

        @Override
        public final void actionPerformed(ActionEvent e)
        {
            super.actionPerformed(e);
            dialog.jButtonStart_actionPerformed(e);
        }
    }

    /**
     * 停止ボタンリスナー。
     */
    final class StopListener extends	BaseActionListener
    {
        private	Dialog_WebServerControl	dialog;

        /**
         * <CODE>StopListener</CODE>を構築します。
         */
        StopListener(Dialog_WebServerControl dialog)
        {
            this.dialog	=	dialog;
        }

        @Override
        public final void actionPerformed(ActionEvent e)
        {
            super.actionPerformed(e);
            dialog.jButtonStop_actionPerformed(e);
        }
    }
}
