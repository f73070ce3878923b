package manager2.gui.common;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * タイトル : 簡単グリッドレイアウト<BR>
 * 説明     : 簡単グリッドレイアウト<BR>
 *
 */
public class GridBagPanel extends JPanel {

	/**
	 * One shared constraints object acts as a cursor: every add method reads it and then moves
	 * gridx, so call order decides placement.
	 */
	private GridBagConstraints constraints = new GridBagConstraints();
	private GridBagLayout layout = new GridBagLayout();
	private Insets DEFAULT_INSERT = new Insets(1,5,1,5);

	/** コンストラクタ */
	public GridBagPanel() {
		setLayout(layout);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = DEFAULT_INSERT;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
	}

	/**
	 * insets の設定値を変更する。<br>
	 * 使用した場合はそれ以降のコンポーネントに適用される。<br>
	 * 元に戻す場合は再度実行する。
	 * @param top :第1引数
	 * @param left :第2引数
	 * @param bottom :第3引数
	 * @param right :第4引数
	 * @return void:
	 */
	public void setInsert(int top, int left, int bottom, int right) {
		// Replaces the default insets used by every later add and by every method that restores
		// insets after a zero-inset add.
		DEFAULT_INSERT = new Insets(top,left,bottom,right);
		constraints.insets = DEFAULT_INSERT;
	}

	/**
	 * 現在位置にコンポーネントを追加し、gridxのみインクリメントする。<br>
	 * @param JComponent:第1引数
	 * @param return void:
	 */
	public void addObject(JComponent object) {
		layout.setConstraints(object,constraints);
		this.add(object);
		constraints.gridx ++;
	}

	/**
	 * startx ：開始列の指定。　<br>
	 * gridx を指定された列に設定し、その列に追加する。<br>
	 * @param JComponent:第1引数
	 * @param startx:第2引数
	 * @param return void:
	 */
	public void addObject(JComponent component, int startx) {
		// Jumps to column startx, then advances one column as addObject does.
		constraints.gridx = startx;
		layout.setConstraints(component,constraints);
		this.add(component);
		constraints.gridx ++;
	}

	/**
	 * fill.modeをNoneに、anchorをEASTに、一時的に変えたコンポーネントを追加する。（右寄せ）<br>
	 * @param JComponent:第1引数
	 * @param return void:
	 */
	public void addObjectByRight(JComponent object) {
		setNoFill();
		setAnchorEast();
		// fill and anchor are restored to BOTH and NORTHWEST afterwards, not to whatever values
		// were set before.
		addObject(object);
		resetFill();
		resetAnchor();
	}

	/**
	 * fill.modeをNoneに、anchorをEASTに、一時的に変えたコンポーネントを追加する。（右寄せ）<br>
	 * @param JComponent:第1引数
	 * @param startx:第2引数
	 * @param return void:
	 */
	public void addObjectbyRight(JComponent object, int startx) {
		constraints.gridx = startx;
		addObjectByRight(object);
	}

	/**
	 * 追加するコンポーネントを、modeを一時的にNoneに、anchorをEASTに変え、指定された幅で追加する。(右寄せ)<br>
	 * @param component :第1引数
	 * @param columns :第2引数
	 * @return void:
	 */
	public void addObjectbyWidthbyRight(JComponent component,int columns) {
		setNoFill();
		setAnchorEast();
		addObjectbyWidth(component,columns);
		resetFill();
		resetAnchor();
	}

	/**
	 * gridwidthに数値(n)を代入し、nカラム分使用してコンポーネントを追加する。<br>
	 * @param JComponent:第1引数
	 * @param columns:第2引数
	 * @param return void:
	 */
	public void addObjectbyWidth(JComponent component, int columns) {
		// gridx advances by the width, so the next component lands right after the span; e.g.
		// startx 1 with columns 3 leaves gridx at 4.
		constraints.gridwidth = columns;
		layout.setConstraints(component,constraints);
		this.add(component);
		constraints.gridwidth = 1;
		constraints.gridx += columns;
	}

	/**
	 * gridheightに数値を代入し、n行使用してコンポーネントを追加する。<br>
	 * @param JComponent:第1引数
	 * @param rows:第2引数
	 * @param return void:
	 */
	public void addObjectbyHeight(JComponent component, int rows) {
		constraints.gridheight = rows;
		layout.setConstraints(component,constraints);
		this.add(component);
		constraints.gridheight = 1;
		// Only gridx advances; the extra rows are not skipped, so later rows must avoid the
		// spanned cells themselves.
		constraints.gridx ++;
	}

	/**
	 * gridwidth,gridheightに数値を代入してコンポーネントを追加し、追加後は1に戻す。<br>
	 * @param JComponent:第1引数
	 * @param width:第2引数
	 * @param height:第3引数
	 * @param return void:
	 */
	public void addObjectbyBoth(JComponent component, int width, int height) {
		constraints.gridheight = height;
		constraints.gridwidth = width;
		layout.setConstraints(component,constraints);
		this.add(component);
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		constraints.gridx += width;
	}

	/**
	 * gridwidth,gridheightに数値を代入し、一時的にinsertを0にし、コンポーネントを追加する。
	 * @param JComponent:第1引数
	 * @param rows:第2引数
	 * @param columns:第3引数
	 * @param return void:
	 */
	public void addObjectbyBothNoInsert(JComponent component, int rows, int columns) {
		constraints.insets = new Insets(0,0,0,0);
		// The columns argument is passed on as the width and rows as the height.
		addObjectbyBoth(component, columns, rows);
		constraints.insets = DEFAULT_INSERT;
	}

	/**
	 * gridyのみを変化させ、一番左の列からコンポ−ネントを追加する。<br>
	 * @param JComponent:第1引数
	 * @param return void:
	 */
	public void addObjectNewRow(JComponent object) {
		addObjectNewRow(object, 0);
	}

	/**
	 * gridyをインクリメントし、gridxを開始位置に戻す。<br>
	 * @param JComponent:第1引数
	 * @param startx:第2引数
	 * @param return void:
	 */
	public void addObjectNewRow(JComponent object, int startx){
		// Moves down one row and back to startx before adding; the first row used is therefore
		// gridy 1, since the constructor starts at 0.
		constraints.gridy ++;
		constraints.gridx = startx;
		addObject(object);
	}

	/**
	 * gridyをインクリメントし、指定された列から指定された幅で追加する。<br>
	 * @param JComponent:第1引数
	 * @param startx:第2引数
	 * @param columns:第3引数
	 * @param return void:
	 */
	public void addObjectNewRow(JComponent component, int startx, int columns){
		// gridx is set by the three-argument addObject, which also restores gridwidth to 1.
		constraints.gridy ++;
		addObject(component,startx,columns);
	}

	/**
	 * 新しい行を追加し、追加する際にgridwidth,gridheightを指定する。<br>
	 * @param JComponent:第1引数
	 * @param startx:第2引数
	 * @param columns:第3引数
	 * @param rows:第4引数
	 * @param return void:
	 */
	public void addObjectNewRow(JComponent component, int startx, int columns, int rows){
		constraints.gridy ++;
		constraints.gridx = startx;
		constraints.gridwidth = columns;
		constraints.gridheight = rows;

		layout.setConstraints(component,constraints);
		this.add(component);

		constraints.gridx += columns;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
	}

	/**
	 * mode:NONEで、新しい行を追加し、追加する際にstartx,gridwidthを指定する。<br>
	 * @param JComponent:第1引数
	 * @param startx:第2引数
	 * @param columns:第3引数
	 * @param rows:第4引数
	 * @param return void:
	 */
	public void addObjectNewRowNoFill(JComponent component, int startx, int columns, int rows){
		constraints.fill = GridBagConstraints.NONE;
		addObjectNewRow(component,startx,columns,rows);
		constraints.fill = GridBagConstraints.BOTH;
	}

	/**
	 * 新しい行を追加し、追加する際にgridwidth,gridheightを指定する。<br>
	 * (insets:0で)
	 * @param JComponent:第1引数
	 * @param startx:第2引数
	 * @param columns:第3引数
	 * @param rows:第4引数
	 * @param return void:
	 */
	public void addObjectNewRowNoInsert(JComponent component, int startx, int columns, int rows){
		constraints.insets = new Insets(0,0,0,0);
		addObjectNewRow(component,startx,columns,rows);
		constraints.insets = DEFAULT_INSERT;
	}

	/**
	 * 今のgridxy位置に追加する。（insertを0で）<br>
	 * @param JComponent:第1引数
	 * @param return void:
	 */
	public void addObjectNoInsert(JComponent object) {
		constraints.insets = new Insets(0,0,0,0);
		layout.setConstraints(object,constraints);
		this.add(object);
		constraints.gridx ++;
		constraints.insets = DEFAULT_INSERT;
	}

	/**
	 * 今のgridxy位置に追加する。（insertを0,modeをNONEにして）<br>
	 * @param JComponent:第1引数
	 * @param return void:
	 */
	public void addObjectNoInsertNoFill(JComponent object) {
		constraints.insets = new Insets(0,0,0,0);
		constraints.fill = GridBagConstraints.NONE;
		layout.setConstraints(object,constraints);
		this.add(object);
		constraints.gridx ++;
		constraints.insets = DEFAULT_INSERT;
		constraints.fill = GridBagConstraints.BOTH;
	}

	/**
	 * modeをNoneにして 追加する。<br>
	 * @param JComponent:第1引数
	 * @param return void:
	 */
	public void addObjectNoFill(JComponent object) {
		constraints.fill = GridBagConstraints.NONE;
		layout.setConstraints(object,constraints);
		this.add(object);
		constraints.gridx ++;
		constraints.fill = GridBagConstraints.BOTH;
	}

	/**
	 * modeをNoneにして②<br>
	 * @param JComponent:第1引数
	 * @param startx:第2引数
	 * @param return void:
	 */
	public void addObjectNoFill(JComponent object, int startx) {
		constraints.fill = GridBagConstraints.NONE;
		addObject(object, startx);
		constraints.fill = GridBagConstraints.BOTH;
	}

	/**
	 * modeをNone,gridwidthにcolumnsを代入して追加③<br>
	 * @param JComponent:第1引数
	 * @param columns:第2引数
	 * @param return void:
	 */
	public void addObjectbyWidthNoFill(JComponent object, int columns) {
		constraints.fill = GridBagConstraints.NONE;
		addObjectbyWidth(object,columns);
		constraints.fill = GridBagConstraints.BOTH;
	}

	/**
	 * gridwidthにcolumnsを代入してNoneにして追加④<br>
	 * @param JComponent:第1引数
	 * @param startx:第2引数
	 * @param columns:第3引数
	 * @param return void:
	 */
	public void addObjectNoFill(JComponent object, int startx, int columns) {
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridwidth = columns;
		addObject(object, startx);
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.BOTH;
	}

	/**
	 * gridwidthにcolumnsを代入し、Insetも無しでfillをNONEにして追加⑤<br>
	 * @param JComponent:第1引数
	 * @param startx:第2引数
	 * @param columns:第3引数
	 * @param return void:
	 */
	public void addObjectNoFillNoInsert(JComponent object, int startx, int columns) {
		constraints.insets = new Insets(0,0,0,0);
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridwidth = columns;
		addObject(object, startx);
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = DEFAULT_INSERT;
	}

	/**
	 * gridx,gridwidthに指定された値を代入して追加し、その後gridxを幅の分進める⑥<br>
	 * @param JComponent:第1引数
	 * @param startx:第2引数
	 * @param columns:第3引数
	 * @param return void:
	 */
	public void addObject(JComponent object, int startx, int columns) {
		constraints.gridx = startx;
		constraints.gridwidth = columns;
		layout.setConstraints(object,constraints);
		this.add(object);
		constraints.gridx += columns;
		constraints.gridwidth = 1;
	}

	/**
	 * fill.modeを"NONE"に変える。<br>
	 * @param return void:
	 */
	public void setNoFill() {
		constraints.fill = GridBagConstraints.NONE;
	}

	/**
	 * fill.modeを"BOTH"に戻す。<br>
	 * @param return void:
	 */
	public void resetFill() {
		constraints.fill = GridBagConstraints.BOTH;
	}

	/**
	 * Componentを表示するところをComponentの東に変更する。<br>
	 * @param return void:
	 */
	public void setAnchorEast() {
		constraints.anchor = GridBagConstraints.EAST;
	}

	/**
	 * Componentを表示するところを左上(NORTHWEST)に戻す。<br>
	 * @param return void:
	 */
	public void resetAnchor() {
		constraints.anchor = GridBagConstraints.NORTHWEST;
	}

	/* 横方向のサイズ */
	int pWidth = 0;
	/* 縦方向のサイズ */
	int pHeight = 0;
	/**
	 * 横方向のサイズを取得するためのゲッター
	 * @return int:指定された横方向のサイズ
	 */
	public int getPreferredWidth()
	{
		return pWidth;
	}
	/**
	 * 横方向のサイズを指定するためのセッター
	 * @factor int:値
	 * @return None
	 */
	public void setPreferredWidth(int factor)
	{
		pWidth = factor;
	}
	/**
	 * 自身のプリファンスのサイズを修正して返す。
	 * 指定されたサイズが0の方向は本来のサイズを使用する。
	 * @param None
	 * @return Dimension:pWidth,pHeightの値を反映したdimension
	 */
	@Override
	public Dimension getPreferredSize()
	{
		// A size of 0 means unset, and the layout-computed size is used for that direction only.
		int dimWidth = pWidth == 0 ? super.getPreferredSize().width : pWidth;
		int dimHeight = pHeight == 0 ? super.getPreferredSize().height : pHeight;
		return new Dimension(dimWidth, dimHeight);
	}

	/**
	 * 縦方向のサイズを取得するためのゲッター
	 * @return int:指定された縦方向のサイズ
	 */
	public int getPreferredHeight()
	{
		return pHeight;
	}
	/**
	 * 縦方向のサイズを指定するためのセッター
	 * @factor int:値
	 * @return None
	 */
	public void setPreferredHeight(int factor)
	{
		pHeight = factor;
	}

	/**
	 * WeightXに数値を指定する(int用)
	 * @param weightX
	 * @return void
	 */
	public void setWeightX(int weightX)
	{
		constraints.weightx = weightX;
	}

	/**
	 * weightXを0にする
	 * @param None
	 * @return void
	 */
	public void resetWeightX()
	{
		constraints.weightx = 0;
	}

	/**
	 * ボタンセットを配置する。
	 * @param button JComponent
	 * @return void:
	 */
	public void addButton(JComponent button) {
		addButton(button, 30);
	}

	/**
	 * ボタンセットを配置する。(入力欄用)
	 * @param button JComponent
	 * @param ipd int:横方向の内部余白
	 * @return void:
	 */
	public void addButton(JComponent button, int ipd) {
		// ipadx, ipady and the 12-pixel bottom inset stay in effect for all later adds; only fill
		// is restored here.
		constraints.ipadx = ipd;
		constraints.ipady = 4;
		setNoFill();
		// setInsert also replaces DEFAULT_INSERT, so later zero-inset adds restore to these values
		// too.
		setInsert(1, 5, 12, 5);
		layout.setConstraints(button, constraints);
		this.add(button);
		constraints.gridx ++;
		resetFill();
	}

}
