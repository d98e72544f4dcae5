/*
 * Menu action for a unit detail frame that opens a DriveTPDialog on its unit. It is listed in the
 * menu whenever mode.isAllMode() is true and never offered in popups.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * UnitDetailFrameBase上で動作するActionです。
 *
 */
public class DriveTPAction extends CAction {
	private UnitDetailFrameBase udframe;
	private DFUnit unit;

	/**
	 * コンストラクタ
	 * @param udframe 呼び出し元のUnitDetailFrameBaseクラス
	 * @param udunit 対象のユニット
	 */
	public DriveTPAction(UnitDetailFrameBase udframe, DFUnit udunit) {
		this.udframe = udframe;
		this.unit = udunit;
		// initialize runs only after udframe and unit are stored.
		initialize();
	}


	public String getMenuKey() {
		return "DRIVE_TP";
	}

    public String getTooltipKey() {
        return "";
    }

    public String getIconName() {
        return "";
    }

    public String getDisableIconName() {
        return "";
    }


    public boolean isSupport(ConmanMode mode) {
    	return mode.isAllMode();
    }

    public boolean isPopupSupport(ConmanMode mode) {
    	return false;
    }

    public boolean isVisible(ConmanMode mode) {
        return isSupport(mode);
    }

    public boolean isMenuVisible(ConmanMode mode) {
        return isVisible(mode);
    }

    public void actionPerformed2(ActionEvent e) {

		// A new dialog is built on every invocation from the stored frame and unit, so no table
		// state carries over between openings.
		DriveTPDialog dia = new DriveTPDialog(udframe, unit);
		dia.setLockMode(false);

		dia.setVisible(true);

	}
}
