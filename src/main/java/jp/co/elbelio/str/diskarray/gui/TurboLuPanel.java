/*
 * Parameter page for the logical-unit cache, made of two stacked InformationPanels built with
 * indexes 0 and 1 and a blank filler below them. reset refreshes both tables, while checkParameter
 * and okPressed go only to the second table. isSupport allows the page only when the unit type and
 * revision pass isTurboLUSupport, the unit is not single, and the unit's turbo LU option is open.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * TurboLu画面.
 */
public class TurboLuPanel extends ParamPanel {

    private InformationPanel panel;
    private InformationPanel panel2;

    /**
     * 画面レイアウト初期化.
     */
    public void layoutInit() {
	GridBagLayout	gb = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	// One constraints object is reused for every component; only weighty changes between them.
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 1;
	gbc.weighty = 1;
	gbc.insets = new Insets(10, 5, 10, 5);

	setLayout(gb);

	int length = getTitleLengthtoDraw();

	// テーブル1（読み出し専用）
	panel = new InformationPanel(0, dfu, length);
	// REMAINDER gives each component its own row, and weighty 0 keeps both tables at their
	// preferred height.
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.weighty = 0;
	gb.setConstraints(panel, gbc);
	add(panel);

	// テーブル2（設定）
	panel2 = new InformationPanel(1, dfu, length);
	gb.setConstraints(panel2, gbc);
	add(panel2);

	// 余ったところ
	JPanel filler = new JPanel();
	// Only the filler takes extra vertical space, which keeps the two tables pinned to the top.
	gbc.weighty = 1;
	gb.setConstraints(filler, gbc);
	add(filler);

	// Called only after both tables exist, because reset dereferences panel and panel2.
	reset();
    }

    private int getTitleLengthtoDraw() {
	String title[] =
	{
	    DiskArrayUtility.getLabelStr("CURRENT_CONF"),
	    DiskArrayUtility.getLabelStr("RESERVED_CONF"),
	    DiskArrayUtility.getLabelStr("TURBO_LU_ASS"),
	    DiskArrayUtility.getLabelStr("TURBO_LU"),
	    DiskArrayUtility.getLabelStr("TURBO_LU_STA")
	};
	// Pixel width of the widest of the five labels in the font, passed to both tables so their
	// title columns line up.
	return ConmanCommon.getStringMaxLengthofFont(title);
    }

    /**
     * 機能名取得.
     *
     * @return 機能名
     */
    public String getFunctionName() {
	return "Logical Unit Cache";
    }

    /**
     * 本機能に対応しているかどうかを返す.
     */
    public boolean isSupport() {
	// The checks short-circuit, so getAllInfo is reached only when the type check passes and the
	// unit is not single.
	if (isTurboLUSupport() == false || dfu.isSingle()
		|| !dfu.getAllInfo().getTurboLu().isOptionOpen()) {
	    return false;
	}
	return true;
    }

    /**
     * 対応しているかどうかを返す.(装置種別とリビジョンのチェック)
     */
    public boolean isTurboLUSupport() {
	// DF400 needs checkRevision("0404") and DF500 needs "0502", while DF600 passes at any
	// revision; for example, a DF500 failing its check falls through to false, as does any other
	// type.
	if (dfu.getDFType() == DFUnit.DF400) {
	    if (dfu.checkRevision("0404")) {
		return true;
	    }
	} else if (dfu.getDFType() == DFUnit.DF500) {
	    if (dfu.checkRevision("0502")) {
		return true;
	    }
	} else if (dfu.getDFType() == DFUnit.DF600) {
	    return true;
	}
	return false;
    }

    /**
     * タブ名称取得.
     *
     * @return タブ名称
     */
    public String getTabName() {
	return "Logical Unit Cache";
    }

    /**
     * ヘルプキーワード取得.
     *
     * @return ヘルプキーワード
     */
    public String getHelpKey() {
	return "";
    }

    /**
     * 画面title取得.
     *
     * @return 画面title
     */
    public String getTitle() {
	return "Logical Unit Cache";
    }

    /**
     * restart時に表示するメッセージ.
     *
     * @return メッセージ
     */
    public String getRebootString() {
	return DiskArrayUtility.getConfirmStr("TURBO_TITLE");
    }

    public void reset() {
	panel.reset();
	panel2.reset();
    }

    /**
     * パラメータチェック.
     *
     * @return 成功時、null
     */
    public String checkParameter() {
	// Only the second table is validated; a null result means success.
	return panel2.checkParameter();
    }

    /**
     * 設定変更.
     *
     * @return 成功時、true
     */
    public boolean okPressed(boolean performDown) throws DiskArrayException {
	// performDown is ignored; the result depends only on the second table.
	return panel2.okPressed();
    }
}
