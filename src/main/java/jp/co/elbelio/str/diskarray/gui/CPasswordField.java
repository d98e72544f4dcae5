package jp.co.elbelio.str.diskarray.gui;

import java.awt.Insets;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

/**
 * PasswordField オブジェクトです。<br>
 * 
 *
 */
public class CPasswordField extends JPasswordField {

	/**
	 * コンストラクタ
	 */
	public CPasswordField() {
		this(null, null, 0);
	}

	/**
	 * コンストラクタ
	 * @param text テキスト文字列
	 */
	public CPasswordField(String text) {
		this(null, text, 0);
	}

	/**
	 * コンストラクタ
	 * @param columns 桁数
	 */
	public CPasswordField(int columns) {
		this(null, null, columns);
	}

	/**
	 * コンストラクタ
	 * @param text テキスト文字列
	 * @param columns 桁数
	 */
	public CPasswordField(String text, int columns) {
		this(null, text, columns);
	}

	/**
	 * コンストラクタ
	 * @param doc データモデル
	 * @param text テキスト文字列
	 * @param columns 桁数
	 */
	public CPasswordField(Document doc, String text, int columns) {
		// Every constructor ends here, so each password field gets the monospaced default font and
		// a 1/2-pixel margin.
		super(doc, text, columns);
		setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
		setMargin(new Insets(1, 2, 1, 2));
	}

	/**
	 * テキスト文字列を設定します。<br>
	 * 
	 * @param t
	 *            テキスト文字列
	 */
	public void setText(String t) {
		super.setText(t);
		// Sets the caret back to the start only when t is null or is this same empty-string
		// literal; for other text the caret stays where super.setText leaves it.
		if ("" == t || null == t) {
			setCaretPosition(0);
		}
	}

}
