/*
 * Menu action that switches the unit's LU mapping mode on or off, depending on menuMode. It runs
 * only when the requested mode differs from the current one and after two confirmations. The
 * change runs through WaitUtil, then the detail frame or its menus are refreshed.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class HGMappingModeAction extends HGAction {
	boolean menuMode;
	/**
	 * コンストラクタ。
	 * @param owner 親のFrame
	 * @param dfu 対象のDFUnitオブジェクト
	 * @param listener
	 * @param menuMode 有効化メニューならtrue
	 */
	public HGMappingModeAction(Frame owner, DFUnit dfu, ArrayViewerListener listener, boolean menuMode) {
		super(owner, dfu, listener);
		this.menuMode = menuMode;
		initialize();
	}

	/**
	 * [ConmanMode.bundle]実行中は実行不可。<br>
	 */
	@Override
	public boolean isSupportCommon(ConmanMode mode) {
		boolean result = false;
		// Allowed only when no format is queued and the mode is neither bundle nor normal.
		if(dfUnit.isFormattingQueue() == false && // check format
		   mode.isBundleMode() == false && mode.isNormalMode() == false) {
			result = true;
		}
		
		return result;
	}

	public String getMenuKey() {
		// One action class serves both menu items; menuMode picks the enable or disable label.
		return menuMode ? "HGMENU_MAPPING_MODE_ENABLE" : "HGMENU_MAPPING_MODE_DISABLE";
	}

	/**
	 * 渡されたイベントを実行します。
	 */
	public void actionPerformed2(ActionEvent e) {
		boolean needMappingMode = false;
		boolean mappingMode = dfUnit.getAllInfo().getLuMapping().isMappingMode();
		// 選択されたモードと現在のモードが異なる場合のみ変更
		if (menuMode && !mappingMode || !menuMode && mappingMode) {
			needMappingMode = true;
		}

		if (needMappingMode == false) {
			return;
		}

		// 選択に合わせて，有効，無効の問い合わせ文字列を変更
		String queString = menuMode ? DiskArrayUtility
				.getConfirmStr("HG_MAPPINGMODE_ON") : DiskArrayUtility
				.getConfirmStr("HG_MAPPINGMODE_OFF");

		int rc = MessageDialog.inquiry(frame, queString);
		if(MessageDialog.CANCEL_STATUS != rc){
			String madMes = DiskArrayUtility.getConfirmStr("RESET_ALL");
			// A second confirmation, the reset warning, must also be accepted; rc then holds that
			// answer.
			rc = MessageDialog.inquiry(frame, madMes, MessageDialog.ICON_MODE_RESET);
			if(MessageDialog.CANCEL_STATUS != rc){
				if(new WaitUtil(frame).callAPI(new APIRunner() {
					public void runAPI() throws DiskArrayException {
						dfUnit.getAllInfo().changeLuMappingMode(menuMode);
					}
				})) {
					// 正常終了
					MessageDialog.display(frame, DiskArrayUtility.getConfirmStr("SET_OK"));
				}
			}
		}

		// Refresh Frame (Between Normal Array Object and Advanced Array Object!)
		if(MessageDialog.CANCEL_STATUS != rc) {
			// Normal Operation
			if(null != arrayViewerListener) 
				arrayViewerListener.getUnitDetailFrame().reset();
		}else{
			// Faild or Ignore
			if(frame instanceof UnitDetailFrameBase){
				// Menu refresh. All Mapping Mode related Menu
				((UnitDetailFrameBase)frame).refreshMenu();
			}
		}
	}
}
