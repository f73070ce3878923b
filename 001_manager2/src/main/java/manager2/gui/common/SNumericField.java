package manager2.gui.common;

import gui.tool.NumericField;

import java.awt.Dimension;

/**
 * 数値設定コンポーネントの設定を行う.
 * @extends: NumericField
 */
public class SNumericField extends NumericField {
	/**
	 * コンストラクタ
	 * @param columns 長さ
	 */
	public SNumericField(int columns) {
		super(columns);
	}

	/**
	 * コンストラクタ
	 * @param columns 長さ
	 * @param d 数値
	 */
	public SNumericField(int columns, String d) {
		super(columns, d);
	}

	/**
	 * コンストラクタ
	 * @param columns 長さ
	 * @param decimalDigits 小数部桁数
	 */
	public SNumericField(int columns, int decimalDigits) {
		super(columns, decimalDigits);
	}

	/**
	 * コンストラクタ
	 * @param columns 長さ
	 * @param decimalDigits 小数部桁数
	 * @param d 数値
	 */
	public SNumericField(int columns, int decimalDigits, String d) {
		super(columns, decimalDigits, d);
	}

	/**
	 * コンストラクタ
	 * @param columns 長さ
	 * @param start 最小値
	 * @param end 最大値
	 */
	public SNumericField(int columns, int start, int end) {
		super(columns, start, end);
	}

	@Override
	public Dimension getPreferredSize(){
		int lenX = 0;
		// Width is 7 pixels per column with a floor of 40; e.g. 4 columns give 28, raised to 40,
		// and 10 columns give 70. Height is fixed at 22.
		if ( (lenX = getColumns() * 7) < 40 ){
			lenX = 40;
		}
		return new Dimension(lenX, 22);
	}
}
