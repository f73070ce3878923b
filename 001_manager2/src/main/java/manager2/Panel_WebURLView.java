/*
 * Shows the web application's URL as text and as a QR code image. The constructor first builds the
 * component tree through jbInit, then reads a port from ManagerHelper and builds an https URL from
 * the given address. It then writes the URL as a QR code PNG to a timestamped file in the temp
 * directory, loads that file into the image label and deletes it. layoutPanels centers four
 * fixed-size child panels inside jPanel, and ComponentResizeListener calls it again whenever this
 * panel is resized.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.ManagerHelper;
import unnamed.QrCodeWriter;

/**
 *
 * タイトル: Panel_WebURLView<p>
 *
 * <p>説明: WebアプリケーションのURLとそのQRコードを表示する。</p>
 *
 */
public class Panel_WebURLView extends JPanel {

	BorderLayout borderLayout = new BorderLayout();
	JPanel jPanel = new JPanel();
	JPanel jPanelImage = new JPanel();
	JPanel jPanelMessage = new JPanel();
	JPanel jPanleButton = new JPanel();
	JPanel jPanelWeb = new JPanel();

	XYLayout xYLayout = new XYLayout();

	JLabel jLabelImage = new JLabel();
	JLabel jLabelMessage = new JLabel();
	JLabel jLabelWeb = new JLabel();


	/**
	 * 画面表示方式
	 */
	private int viewBuffer;
	private String ipAddress = null;

	/**
	 * コンストラクタ。
	 */
	public Panel_WebURLView(String ipAddress) {

		try {
			// jbInit runs first so the labels are configured and placed before the constructor
			// sets their text and icon; an exception from it is only printed, and construction
			// goes on.
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		//表示方式を取得
		viewBuffer = ManagerHelper.getDisplayModeAlt();

		//HTTPポートを取得
		int webPort = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
				1965, -1, viewBuffer);
		//WebアプリケーションのURLを作成
		String url = "https://" + ipAddress + ":" + webPort;

		jLabelWeb.setText(url);

		//画像ファイル名の作成

		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmssSSS" );
		Date d = new Date();
		// The timestamp goes down to milliseconds, so each construction gets its own file name,
		// e.g. a stamp followed by QRcode.png.
		String str = sdf.format(d);

		String sAddress = null;
		// For managerType 8 and 24 a separator is inserted because tmpdir is not assumed to end
		// with one; other types build the path as a child of tmpdir.
		if (Manager2.upsModel != 8 &&
			Manager2.upsModel != 24){
			// The two-argument File constructor joins the temp directory and the name with the
			// platform separator.
			sAddress = new File(System.getProperty("java.io.tmpdir"), str +"QRcode.png").getPath();
		}
		else{
			sAddress = System.getProperty("java.io.tmpdir") + "/" + str +"QRcode.png";
		}
		try {
			//URLをQRコード画像に変換
			QrCodeWriter qrWriter = new QrCodeWriter();
			// If writing fails, the exception is only printed and the icon is still created from
			// the same path.
			qrWriter.write(url,sAddress);

			// WAIT
			Thread.sleep(100);

		} catch (Exception e) {
			e.printStackTrace();
		}
		//パネルイメージラベルコンポーネントにQRコードを表示
		jLabelImage.setIcon(new ImageIcon(sAddress));

		File dfile;
		// ImageIcon(String) loads the image fully while it is constructed, so the file can be
		// deleted once the label holds the icon.
		if((dfile = new File(sAddress)).exists()) {
			dfile.delete();
		}
	}


/**
 * コンポーネント初期化。
 * @throws Exception
 */
	private void jbInit() throws Exception {

		//パネルレイアウトの設定。
		jPanel.setLayout( xYLayout);

		//本パネルをBorderLayoutに設定する。
		this.setLayout(borderLayout);

		// サイズ
		this.setSize( new Dimension(510, 300));

		ManagerHelper.localize("MenuWebURLView");
		jPanel.setLayout(xYLayout);
		//メッセージに表示する文字列をリソースより取得する。
		String messageString = ManagerHelper.localize("WebURLGetImage");
		//文字列をラベルに配置。
		jLabelMessage.setText(messageString);
		//フォントの変更。
		jLabelMessage.setFont(new Font("Serif", Font.PLAIN, 14));
		jLabelWeb.setFont(new Font("Serif", Font.PLAIN, 14));

		//ラベルをパネルに配置する。
		jPanelImage.add(jLabelImage, BorderLayout.CENTER);
		jPanelMessage.add(jLabelMessage, BorderLayout.CENTER);
		jPanelWeb.add(jLabelWeb, BorderLayout.CENTER);

		//パネルの配置を行う。
		layoutPanels();

		jPanel.setBackground(new Color(200, 220, 230));
		jPanelImage.setBackground(Color.WHITE);
		jPanelMessage.setBackground(Color.WHITE);
		jPanleButton.setBackground(Color.WHITE);
		jPanelWeb.setBackground(Color.WHITE);

		//子パネルを中央に配置する。
		add(jPanel, BorderLayout.CENTER);

		//リスナーの設定
		//サイズ変更リスナーを追加する。
		this.addComponentListener(new ComponentResizeListener());

	}

	/**
	 * パネルの配置を行う。
	 * @return void:
	 */
	private void layoutPanels(){

		// The first call, from jbInit, sees jPanel at 0x0, so the offsets are negative (width 0
		// gives centerLeft -255). The resize listener repeats the layout with the real size.
		Dimension dim = jPanel.getSize();

		//パネルの左寄せ位置を計算
		int centerLeft = (dim.width - 510) / 2;
		//パネルの上寄せ位置を計算
		int centerTop = (dim.height - 278) / 2;

		// Container.add removes a component from its current parent first, so each call replaces
		// the earlier placement instead of adding a duplicate.
		jPanel.add(jPanelMessage, new XYConstraints(centerLeft, centerTop + 10, 510, 24));
		jPanel.add(jPanelWeb, new XYConstraints(centerLeft, centerTop + 30, 510, 24));
		jPanel.add(jPanelImage, new XYConstraints(centerLeft, centerTop + 60, 510, 200));
		jPanel.add(jPanleButton, new XYConstraints(centerLeft, centerTop + 210, 510, 30));

	}

	// 'OK' ボタンのイベント処理。
	public void okButton_actionPerformed(ActionEvent e) {
	}

	/**
	 * コンポーネントリサイズのリスナーインターフェースを実装。
	 */
	final class ComponentResizeListener implements ComponentListener {


		/**
		 * リサイズ時のイベント処理
		 * @param e ComponentEvent:イベント
		 * @return None:
		 */
		@Override
		public final void componentResized(ComponentEvent e) {
			// Resizing changes jPanel's size, so the centered offsets must be recomputed.
			layoutPanels();
		}

		/**
		 * 位置移動時のイベント処理
		 * @param e ComponentEvent:イベント
		 * @return None:
		 */
		@Override
		public final void componentMoved(ComponentEvent e) {

		}
		/**
		 * 可視となった時のイベント処理
		 * @param e ComponentEvent:イベント
		 * @return None:
		 */
		@Override
		public final void componentShown(ComponentEvent e) {
		}
		/**
		 * 不可視となった時のイベント処理
		 * @param e ComponentEvent:イベント
		 * @return None:
		 */
		@Override
		public final void componentHidden(ComponentEvent e) {
		}
	}

}
