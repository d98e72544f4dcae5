/*
 * A monospaced text field for numbers that converts between its text and int or long values. The
 * unsigned methods map the full 32-bit range to and from non-negative decimal text.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Insets;

/**
 * class NumberField
 * 番号に関する値入力のためのデフォルトのTextField
 */
public class NumberField extends CTextField {

	/**
	 * Constructor
	 */
	public NumberField() {
		// The default is an empty field five columns wide.
		this("", 5);
	}
	/**
	 * Constructor
	 */
	public NumberField(int size) {
		this("", size);
	}
	/**
	 * Constructor
	 */
	public NumberField(String text, int size) {
	
	    super(text, size);

		// Font設定
		setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
		// マージンの設定
		setMargin(new Insets(1, 2, 1, 2));
	}
	/**
	 * 数字を取得する
	 */
	public int getNumber() throws NumberFormatException {
		// Parsing is decimal, so surrounding spaces or non-digits throw NumberFormatException.
		return Integer.parseInt(getText());
	}
	/**
	 * 数字を取得する
	 */
	public long getLongNumber() throws NumberFormatException {
		return Long.parseLong(getText());
	}
	/**
	 * 符号なし数字を取得する
	 */
	public int getUNumber() {
		// Text that cannot be parsed returns -1, which a caller cannot tell apart from a field
		// that contains "-1".
		int x = -1;
		try {
			x = getNumber();
		} catch(NumberFormatException e) {
			x = -1;
		}
		return x;
	}
	/**
	 * 数字を表示する
	 */
	public void setNumber(int number) {
		setText("" + number);
	}
	/**
	 * Long数字を表示する
	 */
	public void setNumber(long number) {
		setText("" + number);
	}
	/**
	 * 符号なし数字を表示する
	 */
	public void setUNumber(int number) {
		long ln = (long)number;
		// Negative ints are shown as their unsigned 32-bit value. For example, -1 becomes
		// 4294967295.
		if(ln < 0) ln += 4294967296L;
		setText("" + ln);
	}
}
