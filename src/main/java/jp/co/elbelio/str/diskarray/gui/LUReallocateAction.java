/*
 * Menu action that opens the LU divide dialog in lock mode to reallocate one selected LU, and
 * resets the detail frame when that dialog reports OK. isSupport checks the unit and the selected
 * LU, and the popup variant reuses it; visibility depends only on the unit type.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.LogicalUnit;

public class LUReallocateAction extends CAction {

	// ----------------------------------------------------------------------
	//  インスタンス変数の宣言
	// ----------------------------------------------------------------------

	/** UnitDetailFrame のインスタンス */
	private UnitDetailFrameBase uframe;

	/** DFUnit のインスタンス */
	private DFUnit dfu;
	
	/** ArrayViewerListener */
	private ArrayViewerListener arrayViewerListener;

	// ----------------------------------------------------------------------
	//  コンストラクタ
	// ----------------------------------------------------------------------

	/**
	 * コンストラクタ
	 * @param uframe   UnitDetailFrameBaseのインスタンス
	 * @param dfu      DFUnitのインスタンス
	 * @param arrayViewerListener ArrayViewerListenerのインスタンス
	 */
	public LUReallocateAction(UnitDetailFrameBase uframe, DFUnit dfu, ArrayViewerListener arrayViewerListener) {
		this.uframe = uframe;
		this.dfu = dfu;
		this.arrayViewerListener = arrayViewerListener;
		initialize();
	}

	// ----------------------------------------------------------------------
	//  初期化
	// ----------------------------------------------------------------------

	/**
	 * メニューラベル名の取得
	 */
	public String getMenuKey() {

		return "LU_REALLOCATE";
	}

	/**
	 * 処理を記述
	 */
	public void actionPerformed2(ActionEvent e) {
		// The selection count is checked again here, so indexing the first LU is safe; any other
		// count shows an error message instead.
		LogicalUnit[] selectedLUs = arrayViewerListener.getSelectedLUs();
		if (selectedLUs.length != 1) {
			MessageDialog.displayError(uframe, "SELECT_LU_ONE");
			return;
		}
		LogicalUnit lu = selectedLUs[0];
		LUDivideDialog ludReallocationDialog = null;

		// 再配置の為にLUDivideDialogを生成
		ludReallocationDialog = new LUDivideDialog(uframe, dfu, lu);
		// Lock mode is set before layoutInit builds the dialog and before the dialog is shown.
		ludReallocationDialog.setLockMode(true);
		ludReallocationDialog.layoutInit();
		ludReallocationDialog.setVisible(true);

		// OKボタンが押下された場合は画面を更新する
		if (ludReallocationDialog.isOK() ) {
			// isOK is read once setVisible returns, and the frame is reset only when it is true.
			uframe.reset();
		}
	}

	/**
	 * ツールチップキーの取得
	 */
	public String getTooltipKey() {

		return getMenuKey();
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
	 * 対応状態かどうかを返す
	 */
    public boolean isSupport(ConmanMode mode) {
		// フォーマット中は対応外
		if (dfu.isFormattingQueue()) {
			return false;
		}

		LogicalUnit[] selectedLUs = arrayViewerListener.getSelectedLUs();
		// LUが1つだけ選択されていなければ対応外
		if (selectedLUs.length != 1) {
			return false;
		}
        
        // 非対応リビジョンでは対応外
		if (! dfu.checkRevision("x652")) {
			return false;
        }
		LogicalUnit lu = selectedLUs[0];
        // An LU whose isVisible is true is rejected; only an LU reporting false can pass.
        if (lu.isVisible()) {
            return false;
        }
        // The state value for this mode must have both bits of mask 9 (1 and 8) set; either bit
        // alone fails.
        if ((getStateRGLU(mode) & 9) != 9) {
            return false;
		}
		return true;
	}

	/**
	 * ポップアップメニュー対応状態ラベルを返す
	 */
	public boolean isPopupSupport(ConmanMode mode) {

		return isSupport(mode);
    }
    
    /**
	 * 表示状態かどうかを返す
	 */
    public boolean isVisible(ConmanMode mode) {
		// Shown only for units of type DF600; popup visibility reuses this result.
		if (dfu.getDFType() == DFUnit.DF600) {        
            return true;
		}
        return false;
	}

	/**
	 * 表示状態かどうかを返す
	 */
    public boolean isPopupVisible(ConmanMode mode) {
		return isVisible(mode);
	}    
}
