package jp.co.elbelio.str.diskarray.gui;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Labelのコンポーネントです。<br>
 *
 */
public class CLabel extends JLabel {

    /**
     * コンストラクタ
     */
    public CLabel()
    {
	this(null, null, SwingConstants.LEADING);
    }

    /**
     * コンストラクタ
     * @param text テキスト文字列
     */
    public CLabel(String text)
    {
	this(text, null, SwingConstants.LEADING);
    }

    /**
     * コンストラクタ
     * @param icon アイコン
     */
    public CLabel(Icon icon)
    {
	this(null, icon, SwingConstants.CENTER);
    }

    /**
     * コンストラクタ
     * @param image アイコン
     * @param horizontalAlignment 座標
     */
    public CLabel(Icon image, int horizontalAlignment)
    {
	this(null, image, horizontalAlignment);
    }

    /**
     * コンストラクタ
     * @param text テキスト文字列
     * @param horizontalAlignment 座標
     */
    public CLabel(String text, int horizontalAlignment)
    {
	this(text, null, horizontalAlignment);
    }

    /**
     * コンストラクタ
     * @param text テキスト文字列
     * @param icon アイコン
     * @param horizontalAlignment 座標
     */
    public CLabel(String text, Icon icon, int horizontalAlignment)
    {
	// Every constructor ends here so the default font is always applied; text-only labels default
	// to LEADING and icon-only labels to CENTER.
	super(text, icon, horizontalAlignment);
	setFont(ConmanCommon.getDefaultFont());
    }

}
