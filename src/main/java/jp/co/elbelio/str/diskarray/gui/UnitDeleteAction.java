/*
 * Menu and toolbar action that deletes the unit currently selected in the viewer. actionPerformed2
 * asks for confirmation, deletes the unit by name through the utility, and clears its mail
 * information with an empty string. After that it resets the viewer and refreshes the frame's
 * menu, stopping at the first failure with an error dialog. isSupport enables the action only
 * while the parent ConmanFrame has a selected unit.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * 選択装置削除.
 */
public class UnitDeleteAction extends CAction {

    /** 親フレーム. */
    private JFrame parent;

    /** 選択装置. */
    private DFUnit unit;

    /** 対象とするUnitView. */
    private UnitViewer view;

    /** ConmanMode. */
    private ConmanMode conmanMode;

    /**
     * コンストラクタ.
     *
     * @param frame 親フレーム
     * @param unitViewer UnitViewer
     * @param u 選択装置
     * @param cmode ConmanMode
     */
    public  UnitDeleteAction(JFrame frame, UnitViewer unitViewer,
				    DFUnit u, ConmanMode cmode) {
	this.parent = frame;
	this.unit = u;
	this.view = unitViewer;
	this.conmanMode = cmode;
	// Called after all fields are set.
	initialize();
    }

    /**
     * メニューキー取得.
     *
     * @return 　メニューキー
     */
    public String getMenuKey() {
	return "UNIT_MENU_DELETE";
    }

    /**
     * 説明キー取得.
     *
     * @return 説明キー
     */
    public String getTooltipKey() {
        return "UNIT_MENU_DELETE";
    }

    /**
     * アイコン画像ファイル名.
     *
     * @return アイコン画像ファイル名
     */
    public String getIconName() {
	return "tools/b04Delete-up.jpg";
    }

    /**
     * ボタンが無効の時のアイコン画像ファイル名.
     *
     * @return ボタンが無効の時のアイコンイメージ
     */
    public String getDisableIconName() {
	return "tools/b04Delete-x.jpg";
    }

    /**
     * イベント先アクション.
     *
     * @param ae アクションイベント
     */
    public void actionPerformed2(ActionEvent ae) {

	// Overwrites the unit given to the constructor, so the current selection is always the one
	// acted on.
	unit = view.getSelectedDFUnit();


	// 選択されているかチェック
	if (unit == null) {
	    MessageDialog.displayError(parent, "SELECT_DFU");
	    return;
	}

	DiskArrayUtility.putAppLog("Unit Delete: " + unit);

	// 確認
	String str = DiskArrayUtility.getConfirmStr("UNIT_DEL");
	// Any answer other than OK cancels, and nothing is deleted.
	if (MessageDialog.inquiry(parent, str) != MessageDialog.OK_STATUS) {

	    return;
	}
	try {
	    // If the delete fails, the error is shown and the mail information, view and menu are left
	    // untouched.
	    conmanMode.getUtility().DF_UnitDelete(unit.getName());
	} catch (DiskArrayException dae) {
	        MessageDialog.display(parent, dae);
	        return;
	}
       try {
           // Runs only after a successful delete; a failure here skips the view reset and menu
           // refresh.
           unit.setMailAddInformation("", conmanMode);
       } catch (DiskArrayException dae) {
               MessageDialog.display(parent, dae);
               return;
       }

       view.reset();
	((ConmanFrame)parent).refreshMenu();
    }

    /**
     * グループが存在するかをチェック.
     */
    public boolean existGroup(String group) {
	if (group == null) {
	    return false;
	}
	// "+Group+" counts as existing without looking at any unit.
	if (group.equals("+Group+")) {
	    return true;
	}
	if (group.equals("+NoGroup+")) {
	    // "+NoGroup+" is mapped to the empty group name, so it matches ungrouped units; for
	    // example, a unit whose group name is "" makes "+NoGroup+" return true.
	    group = "";
	}
	DFUnit[] units = view.getDFUnits();
	for (int i = 0; i < units.length; i++) {
	    if (units[i].getGroupName().equals(group)) {
		return true;
	    }
	}
	return false;
    }

    /**
     * 対応しているかの状態をかえす.
     */
    public boolean isSupport(ConmanMode mode) {
	boolean flag = false;
	// A parent that is not a ConmanFrame always leaves the action unsupported.
	if (this.parent instanceof ConmanFrame) {
	    DFUnit df = ((ConmanFrame)parent).getSelectedDFUnit();
	    if (null != df) {
		flag = true;
	    }
	}
	return flag;
    }
}
