/*
 * View object of assoc kind 1 for a set of LU numbers, used to build the LU popup menu. Ten
 * actions are added to the popup in array order, and a format submenu of five actions is inserted
 * right after the first one. Each action has setCheckTabPanel(false, listener) called before it is
 * added. Equality compares the LU number arrays element by element, so both their length and their
 * order count.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFViewObjLU extends DFViewObj {
	/**
	 * Kept in the order given; the no-argument constructor leaves it null.
	 */
	int[] lu_nos;

	public DFViewObjLU() {
		this.assoc_kind = 1;
	}

	public DFViewObjLU(int[] nos) {
		this.assoc_kind = 1;
		lu_nos = nos;
	}

	public boolean equals(DFViewObj obj) {
		if(null == obj) { return false; }
		if(!(obj instanceof DFViewObjLU)) {
			return false;
		}
		DFViewObjLU lu = (DFViewObjLU)obj;
		// Comparing lengths first keeps the loop below inside both arrays; [1,2] and [2,1] still
		// differ in the loop.
		if(this.lu_nos.length != lu.getLUNos().length) {
			return false;
		}
		for(int i=0; i<this.lu_nos.length; i++) {
			if(this.lu_nos[i] != lu.getLUNos()[i]) {
				return false;
			}
		}
		return true;
	}

	public int[] getLUNos() {
		return lu_nos;
	}

    public JPopupMenu getPopupMenu(UnitDetailFrameBase frame, DFUnit unit, ConmanMode mode) {
		unit.isFormattingQueue();

		ArrayViewerListener listener = frame.getArrayViewerListener();
		listener.getSelectedLUs();

		// The action at index 0 must stay first, because the format submenu is inserted right
		// after whatever sits at index 0.
		CAction[] action =
		{
			new LuCreateAction(listener, unit, LuCreateAction.LU_EXPAND_MODE),
			new LUDefaultControllerChangeAction(frame, listener, unit),
			new LUValidateAction(frame, unit, listener, LUValidateAction.LU_INVALIDATE_MODE),
			new LUValidateAction(frame, unit, listener, LUValidateAction.LU_VALIDATE_MODE),
			new LUReallocateAction(frame, unit, listener),
			new LUUnificationAction(frame, listener, unit, LUUnificationAction.UNIFICATION_MODE),
			new LUUnificationAction(frame, listener, unit, LUUnificationAction.LAST_CANCEL_MODE),
			new LUUnificationAction(frame, listener, unit, LUUnificationAction.ALL_CANCEL_MODE),
			new LUParityCorrectionAction(listener, unit),
			new LuCreateAction(listener, unit, LuCreateAction.LU_SHOW_MODE),
		};

		// フォーマットメニュー用にActionクラスを確保する。
		CAction[] formatAction = {
			new LUFormatAction(listener, unit, LUFormatDialog.MODE_SINGLE),
			new LUFormatAction(listener, unit, LUFormatDialog.MODE_MULTI),
			new LUFormatQuickAction(listener, unit),
			new LUFormatQueueAction(listener, unit),
			new LUFormatQueueStatusAction(listener, unit),
		};

		DFPopupMenu popupMenu = new DFPopupMenu();

		CMenu allocateFormatMenu = new CMenu(DiskArrayUtility.getLabelStr("LUMENU_FORMAT"));

		// formatメニューをセット
		for(int i = 0; i < formatAction.length ; ++i) {
			formatAction[i].setCheckTabPanel(false, listener);

			// メンテナンスモードの場合、フォーマットキュー状態の前にセパレータを引く。
			if(4 == i && mode.isMaintenanceMode()) {
				DFPopupMenu.addAction(allocateFormatMenu, null, mode);
			}
			DFPopupMenu.addAction(allocateFormatMenu,  formatAction[i], mode);
		}

		// 他のメニュー項目をセット
		for(int i = 0; i < action.length; ++i) {
			action[i].setCheckTabPanel(false, listener);
			popupMenu.addAction(action[i], mode);

			// 新規ボリューム作成の下に（フォーマット）メニューをセットする
			if(0 == i) {
				// Runs only when i is 0, so the popup reads: expand action, format submenu, then
				// the remaining nine actions.
				popupMenu.add(allocateFormatMenu);
			}
		}
		return popupMenu;

	}
}
