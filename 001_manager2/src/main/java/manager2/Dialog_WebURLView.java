/*
 * Shows, in a modal dialog, the HTTPS address of the web server, built from the given IP address
 * and the stored port, together with a QR code for that address. The constructor lays out
 * fixed-position panels and reads the port from the buffered model data. It then writes the QR
 * image to a timestamp-named file in the temp directory, loads that file into the image label and
 * deletes it. The OK button and the window-close event both dispose the dialog.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.BaseActionListener;
import unnamed.ManagerHelper;
import unnamed.QrCodeWriter;

/**
 * HTTPサーバーのURLを表示するダイアログ
 */
public class Dialog_WebURLView extends JDialog {

    BorderLayout borderLayout = new BorderLayout();
    /** メインパネル */
    JPanel jPanel = new JPanel();
    /** 画像表示パネル */
    JPanel jPanelImage = new JPanel();
    /** メッセージ表示パネル */
    JPanel jPanelMessage = new JPanel();
    /** ボタンパネル */
    JPanel jPanleButton = new JPanel();
    /** URL表示パネル */
    JPanel jPanelWeb = new JPanel();
    /** メインパネルレイアウト */
    XYLayout xYLayout = new XYLayout();
    /** OKボタン */
    JButton okButton = new JButton();
    /** 画像表示ラベル */
    JLabel jLabelImage = new JLabel();
    /** メッセージラベル */
    JLabel jLabelMessage = new JLabel();
    JLabel jLabelWeb = new JLabel();
    /** 表示・編集バッファ番号 */
    private int viewBuffer;

    private String	ipAddress=null;
    /**
     * コンストラクタ。
     */
    public Dialog_WebURLView( String ipAddress)
    {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Being modal, a setVisible(true) call on this dialog blocks the caller until OK or
        // closing disposes it.
        setModal(true);
        try
        {
            jPanel.setLayout(xYLayout);
            this.getContentPane().setLayout(borderLayout);
            this.setSize(510,300);
            this.setTitle(ManagerHelper.localize("MenuWebURLView"));
            this.jPanel.setLayout(xYLayout);
            this.okButton.setBorder(BorderFactory.createRaisedBevelBorder());
            this.okButton.setActionCommand("okButton");
            this.okButton.setMargin(new Insets(2, 2, 2, 2));
            this.okButton.setMnemonic('O');
            this.okButton.setSelected(true);
            this.okButton.setText(ManagerHelper.localize("DialogOK"));
            this.okButton.setPreferredSize(new Dimension(60, 25));
            // The base listener handles the event first, then the dialog is disposed.
            this.okButton.addActionListener(new BaseActionListener() {
                @Override
                public final void actionPerformed(ActionEvent e)
                {
                    super.actionPerformed(e);
                    okButton_actionPerformed(e);
                }
            });
            String s = ManagerHelper.localize("WebURLGetImage");
            jLabelMessage.setText(s);
            jLabelMessage.setFont(new Font("Serif", 0, 14));
            jLabelWeb.setFont(new Font("Serif", 0, 14));
            jPanelImage.add(jLabelImage, BorderLayout.CENTER);
            jPanelMessage.add(jLabelMessage, BorderLayout.CENTER);
            jPanleButton.add(okButton, BorderLayout.CENTER);
            jPanelWeb.add(jLabelWeb, BorderLayout.CENTER);
            // XYLayout places panels at fixed pixel positions within the 510-pixel-wide panel,
            // stacked as message, URL, image and button. The image area, starting at y=60 with
            // height 200, ends where the button row begins at y=260.
            this.jPanel.add(jPanelMessage,  new XYConstraints(0, 10, 510, 24));
            this.jPanel.add(jPanelWeb,  new XYConstraints(0, 30, 510, 24));
            this.jPanel.add(jPanelImage,new XYConstraints(0, 60, 510, 200));
            this.jPanel.add(jPanleButton,  new XYConstraints(0, 260, 510, 30));
            jPanel.setBackground(Color.WHITE);
            jPanelImage.setBackground(Color.WHITE);
            jPanelMessage.setBackground(Color.WHITE);
            jPanleButton.setBackground(Color.WHITE);
            jPanelWeb.setBackground(Color.WHITE);
            this.getContentPane().add(jPanel, BorderLayout.CENTER);
        }
        catch(Exception exnew)
        {
            exnew.printStackTrace();
        }
        viewBuffer = ManagerHelper.getDisplayModeAlt();
        // 1965: HTTPポート番号の設定項目
        int httpPort = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 1965, -1, viewBuffer);
        String url = "https://"+ ipAddress+":"+ httpPort;
        jLabelWeb.setText(url);

		// The timestamp runs to milliseconds (17 digits), so files created in different
		// milliseconds get different names.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date now = new Date();
		String time = sdf.format(now);
		String qrPath;
        // 機種 8 と 24 では一時ディレクトリの後に区切り文字を付ける
        if(Manager2.upsModel == 8 || Manager2.upsModel == 24) {
            // For these two models the temp directory and file name are joined with a literal
            // slash; other models let File insert the platform separator.
            qrPath = System.getProperty("java.io.tmpdir")+"/" + time + "QRcode.png";
        } else {
            qrPath = new File(System.getProperty("java.io.tmpdir"), time + "QRcode.png").getPath();
        }

        try {
        	new QrCodeWriter();
    		QrCodeWriter.write(url, qrPath);
            // Any failure while writing or pausing is only printed, and the icon is then built
            // from a path that may not hold an image.
            Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
		// ImageIcon loads the image while being constructed, so the temporary file can be deleted
		// right afterwards.
		jLabelImage.setIcon( new ImageIcon(qrPath) );
		File f = new File(qrPath);
		if ( f.exists() ) {
			f.delete();
		}

        // pack replaces the 510 by 300 size set earlier with the layout's preferred size.
        pack();
        setResizable(false);
    }

    /**
     * ダイアログを終了します。
     */
    @Override
    protected void processWindowEvent(WindowEvent e)
    {
        // Only WINDOW_CLOSING is acted on, and the event is not passed to the superclass.
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            System.gc();
            dispose();
        }
    }

    /**
     * OKボタン 押下。
     */
    void okButton_actionPerformed(ActionEvent e)
    {
        System.gc();
        dispose();
    }

}
