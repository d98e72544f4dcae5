/*
 * View object of assoc kind 5 that carries no data of its own and builds a popup menu for changing
 * expiration lock. The popup holds an empty, hidden first entry and then a submenu with two radio
 * items, built from ChangeExpirationLockAction with true and then false. The submenu is greyed out
 * unless unit.checkRevision("x6x7") is true, and the item matching the unit's current
 * isExpirationLockEnable value is preselected.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFViewObjLDEVGuard extends DFViewObj {

	public DFViewObjLDEVGuard() {
		this.assoc_kind = 5;
	}

	/**
	 * Any two instances of this class are equal, since it has no fields of its own to compare.
	 */
	public boolean equals(DFViewObj obj) {
		if(null == obj) { return false; }
		if(!(obj instanceof DFViewObjLDEVGuard)) {
			return false;
		}
		return true;
	}

    public JPopupMenu getPopupMenu(UnitDetailFrameBase frame, DFUnit unit, ConmanMode mode)
	{
		// Order matters: index 0 is the true action and index 1 the false action, and the radio
		// preselection below depends on that.
		CAction[] action =
		{
			new ChangeExpirationLockAction(frame, unit, frame.getArrayViewerListener(), true),
			new ChangeExpirationLockAction(frame, unit, frame.getArrayViewerListener(), false),
		};

		DFPopupMenu popupMenu = new DFPopupMenu();

		JMenu extendExpirationLockMenu = new CMenu(DiskArrayUtility.getLabelStr("LDEVGUARD_MENU_EXPIRATION_LOCK"));
		// Created with an empty label, added to the popup first, then hidden.
		JMenu dummyMenu = new CMenu("");

		// ラジオボタン付のメニューの登録
		DFPopupMenu.addRadioPopupMenuAction(extendExpirationLockMenu, action, mode);

		// ダミーメニューの登録
		popupMenu.add(dummyMenu);
		// Added after the dummy, so this submenu is the popup's second component.
		popupMenu.add(extendExpirationLockMenu);
		// Hiding the dummy leaves it in the popup as an invisible first component; after this,
		// isExpirationLockEnable true selects radio index 0 and false selects index 1.
		dummyMenu.setVisible(false);

		// 対象リビジョン以外はグレーアウト
		extendExpirationLockMenu.setEnabled(unit.checkRevision("x6x7"));

		((JRadioButtonMenuItem)extendExpirationLockMenu.getMenuComponent(unit.getAllInfo().getLuGuardInformation().isExpirationLockEnable() ? 0 : 1)).setSelected(true);

		return popupMenu;
	}
}
