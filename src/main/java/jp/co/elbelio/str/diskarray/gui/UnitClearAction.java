package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 *  装置情報をクリア.
 */
class UnitClearAction extends CAction {

    /** 親フレーム. */
    JFrame parent;

    /** 対象とするUnitImage. */
    UnitImage unitImage;

    /**
     * コンストラクタ.
     *
     * @param parent 親フレーム
     * @param unitImage UnitImage
     */
    public UnitClearAction(JFrame parent, UnitImage unitImage) {
	this.parent = parent;
	this.unitImage = unitImage;
    }

    /**
     * メニューキー取得.
     *
     * @return 　メニューキー
     */

    public String getMenuKey() {
	return "UNIT_MENU_CLEAR";
    }

    /**
     * イベント先アクション.
     *
     * @param ae アクションイベント
     */
    public void actionPerformed2(ActionEvent ae) {
	// The log line is written before clear(), so it is recorded even if clearing fails.
	DiskArrayUtility.putAppLog("Unit Clear: " + unitImage.getName());
	unitImage.clear();
    }
}
