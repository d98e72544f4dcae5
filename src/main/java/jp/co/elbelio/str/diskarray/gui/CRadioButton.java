package jp.co.elbelio.str.diskarray.gui;

import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * RadioButtonのコンポーネントです。<br>
 * 
 *
 */
public class CRadioButton extends JRadioButton {

	/**
	 * コンストラクタ
	 */
	public CRadioButton() {
		this(null, null, false);
	}

	/**
	 * コンストラクタ
	 * @param icon アイコン
	 */
	public CRadioButton(Icon icon) {
		this(null, icon, false);
	}

	/**
	 * コンストラクタ
	 * @param icon アイコン
	 * @param selected 選択状態
	 */
	public CRadioButton(Icon icon, boolean selected) {
		this(null, icon, selected);
	}

	/**
	 * コンストラクタ
	 * @param text テキスト文字列
	 */
	public CRadioButton(String text) {
		this(text, null, false);
	}

	/**
	 * コンストラクタ
	 * @param text テキスト文字列
	 * @param selected 選択状態
	 */
	public CRadioButton(String text, boolean selected) {
		this(text, null, selected);
	}

	/**
	 * コンストラクタ
	 * @param text テキスト文字列
	 * @param icon アイコン
	 */
	public CRadioButton(String text, Icon icon) {
		this(text, icon, false);
	}

	/**
	 * コンストラクタ
	 * @param text テキスト文字列
	 * @param icon アイコン
	 * @param selected 選択状態
	 */
	public CRadioButton(String text, Icon icon, boolean selected) {
		// Every constructor ends here: no border painting, left alignment and the common default
		// font.
		super(text, icon, selected);
		setBorderPainted(false);
		setHorizontalAlignment(SwingConstants.LEFT);
		setFont(ConmanCommon.getDefaultFont());
	}
}
