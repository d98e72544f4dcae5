/*
 * Base for the statistics tabs. It holds the shared statistics set, builds a subclass's layout
 * once on demand and supplies common title labels. Subclasses build their tables in layoutInit and
 * refill them in reset, both reading from statis, so setStatisticalInformation must be called
 * first.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StatisticalInformation;

/**
 * 統計情報表示画面の情報タブを表すパネル。
 */
public abstract class StatisticalPanel extends FunctionPanel {
	// 統計情報集合
	protected StatisticalInformation statis;

	//======================================================
	// パブリックメソッド
	//======================================================
	/**
	 * 統計情報集合を記憶する。
	 * 
	 * @param si 統計情報集合
	 */
	public void setStatisticalInformation(StatisticalInformation si) {
		statis = si;
	}

	/**
	 * 空のヘルプキーを返す。
	 * 
	 * @return  ヘルプキーとして空文字列を返す。
	 * @see jp.co.elbelio.str.diskarray.gui.FunctionPanel#getHelpKey()
	 */
	public String getHelpKey() {
		return "";
	}

	/**
	 * okPressedメソッドは使わないものとする。
	 * @param b 使用しない
	 * @return 常にfalse
	 * 
	 * @see jp.co.elbelio.str.diskarray.gui.FunctionPanel#okPressed(boolean)
	 */
	public boolean okPressed(boolean b) {
		return false;
	}

	/**
	 * Set only after layoutInit returns, so a layoutInit that throws is tried again on the next
	 * call.
	 */
	private boolean layouted = false;

	// レイアウトの初期化を一度だけ行う
	public void layoutInit0() {
		if (!layouted) {
			layoutInit();
			layouted = true;
        }
	}

	/**
	 * すべてのコンポーネントの状態をリセットする。
	 */
	public abstract void reset();

	/**
	 * デフォルトでは、CONMANモードが保守モードの時のみサポートする。
	 * 
	 * @param mode CONMANのモード
	 * @return   サポートしている場合trueを返す。
	 * @see jp.co.elbelio.str.diskarray.gui.FunctionPanel#isSupport(jp.co.elbelio.str.diskarray.ConmanMode)
	 */
	public boolean isSupport(ConmanMode mode) {
		// Support here depends only on maintenance mode. Subclasses may add conditions, as the
		// HSPC panel does.
		if (mode.isMaintenanceMode())
			return true;
		return false;
	}

	/**
	 * 各種タイトルラベルを生成する。
	 * 
	 * @param key タイトルを表す、リソースファイル内のキー文字列。
	 * @return 生成されたタイトルラベル
	 */
	public JLabel createTitleLabel(String key) {
		// The key is resolved to display text through DiskArrayUtility. The label is drawn
		// left-aligned, with the colour bar icon and a bold Dialog font.
		JLabel label = new CLabel(DiskArrayUtility.getLabelStr(key));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setIcon(CIcon.getCIcon("colorbar.jpg"));
		label.setFont(ConmanCommon.getDefaultFont("Dialog", Font.BOLD, 1));
		return label;
	}
}
