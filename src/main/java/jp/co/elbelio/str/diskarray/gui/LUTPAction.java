/*
 * Menu action that opens LUTPDialog for the unit and refreshes the detail frame when that dialog's
 * display returns true. It is supported, visible and shown in menus only in all mode, and it is
 * never offered in popups.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * LUTPDialogを表示するアクション
 */
public class LUTPAction extends CAction {

	// ----------------------------------------------------------------------
	//  インスタンス変数の宣言
	// ----------------------------------------------------------------------

	/** UnitDetailFrame のインスタンス */
	private UnitDetailFrameBase udframe;

	/** DFUnit のインスタンス */
	private DFUnit unit;

	// ----------------------------------------------------------------------
	//  コンストラクタ
	// ----------------------------------------------------------------------

	/**
	 * コンストラクタ
	 * @param udframe   UnitDetailFrameBaseのインスタンス
	 * @param unit      DFUnitのインスタンス
	 */
	public LUTPAction(UnitDetailFrameBase udframe, DFUnit unit) {
		this.udframe = udframe;
		this.unit = unit;
		initialize();
	}

	// ----------------------------------------------------------------------
	//  初期化
	// ----------------------------------------------------------------------

	/**
	 * メニューラベル名の取得
	 */
	public String getMenuKey() {

		return "LU_TP";
	}

	/**
	 * ツールチップキーの取得
	 */
	public String getTooltipKey() {

		return "";
	}

	/**
	 * アイコンファイル名の取得
	 */
	public String getIconName() {

		return "";
	}

	/**
	 * 使用不可アイコン名の取得
	 */
	public String getDisableIconName() {

		return "";
	}

	/**
	 * 対応状態を返す
	 */
	public boolean isSupport(ConmanMode mode) {

		if (mode.isAllMode() ) {
			return true;
		}
		return false;
	}

	/**
	 * ポップアップメニュー対応状態ラベルを返す
	 */
	public boolean isPopupSupport(ConmanMode mode) {

		// Popup support is false in every mode.
		return false;
	}

	/**
	 * 表示状態を返す
	 */
	public boolean isVisible(ConmanMode mode) {

		// Visibility and menu visibility both come from isSupport, so all three follow
		// mode.isAllMode.
		return isSupport(mode);
	}

	/**
	 * メニュー時の表示状態を返す
	 */
	public boolean isMenuVisible(ConmanMode mode) {

		return isVisible(mode);
	}

	// ----------------------------------------------------------------------
	//  イベントの処理
	// ----------------------------------------------------------------------

	/**
	 * 処理を記述
	 */
	public void actionPerformed2(ActionEvent e) {

		// LUTPDialogを生成して表示
		if (new LUTPDialog(udframe, unit).display() ) {
			// refresh runs only when display returns true, while doLayout runs after every close.
			udframe.refresh();
		}
		udframe.doLayout();
	}
}
