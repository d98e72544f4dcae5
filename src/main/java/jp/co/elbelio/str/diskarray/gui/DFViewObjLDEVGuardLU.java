/*
 * Builds the popup menu for one LU number under assoc kind 5. The menu has a radio submenu of
 * three access-level actions (read/write, read-only, protect), then a radio submenu of two SVOL
 * actions (enable, disable), then an extend-retention-term item. The radio items to preselect come
 * from a LuGuard found in the unit's guard array, using the LU number of the listener's currently
 * selected view object. If that selection is of another type, nothing is preselected.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LuGuard;

public class DFViewObjLDEVGuardLU extends DFViewObj {
	/**
	 * Guard array index that the popup reads when this object is the listener's current selection.
	 */
	private int lu_no;
	public DFViewObjLDEVGuardLU(int lu_no) {
		this.lu_no = lu_no;
		this.assoc_kind = 5;
	}

	public int getLUNo() {
		return this.lu_no;
	}

    /**
     * LU のポップアップメニューを作成する。<br>
     * @param frame 画面
     * @param unit 装置
     * @param mode 装置モード
     */
    public JPopupMenu getPopupMenu(UnitDetailFrameBase frame, DFUnit unit, ConmanMode mode)
	{
		ArrayViewerListener listener = frame.getArrayViewerListener();


		DFPopupMenu popupMenu = new DFPopupMenu();

		LuGuard luGuard = null;
		// The guard is taken from the listener's selection, not from this object's lu_no; for any
		// other selection type luGuard stays null and both preselection blocks are skipped.
		if(listener.getDFViewObj() instanceof DFViewObjLDEVGuardLU)
		{
			DFViewObjLDEVGuardLU tmpdfViewObjLDEVGuardLU = (DFViewObjLDEVGuardLU)(listener.getDFViewObj());
			// The selected LU number must be a valid index into getLuGuards(), or the array access
			// throws.
			luGuard = unit.getAllInfo().getLuGuardInformation().getLuGuards()[tmpdfViewObjLDEVGuardLU.getLUNo()];
		}

		JMenu AccessAttrMenu = new CMenu(DiskArrayUtility.getLabelStr("LDEVGUARD_MENU_ATTR"));
		popupMenu.add(AccessAttrMenu);

		// These three constructions fix the radio indexes read/write 0, read-only 1 and protect 2,
		// which the switch below relies on.
		CAction actRW = new ChangeAccessLevelAction(frame, unit, listener, ChangeAccessLevelAction.CHANGE_ATTR_READWRITE);
		CAction actRO = new ChangeAccessLevelAction(frame, unit, listener, ChangeAccessLevelAction.CHANGE_ATTR_READONLY);
		CAction actHD = new ChangeAccessLevelAction(frame, unit, listener, ChangeAccessLevelAction.CHANGE_ATTR_PROTECT);

		// ボリューム属性
		CAction[] accessLevelAction =
		{
			actRW,
			actRO,
			actHD,
		};

		// ラジオボタン付のメニューの登録
		DFPopupMenu.addRadioPopupMenuAction(AccessAttrMenu, accessLevelAction, mode);

		if(null != luGuard)
		{
			int selected = -1;
			// Access level IDs 1, 2 and 3 map to radio indexes 0, 1 and 2, so ID 2 selects
			// read-only; any other ID leaves selected at -1 and no item is marked.
			switch(luGuard.getAccessLevelID())
			{
				case 1:
					selected = 0;
					break;
				case 2:
					selected = 1;
					break;
				case 3:
					selected = 2;
					break;
				default:
			}
			if(-1 != selected)
			{
				((JRadioButtonMenuItem)AccessAttrMenu.getMenuComponent(selected)).setSelected(true);
			}
		}

		JMenu AccessSvolMenu = new CMenu(DiskArrayUtility.getLabelStr("LDEVGUARD_MENU_SVOL"));
		popupMenu.add(AccessSvolMenu);

		// Enable is index 0 and disable index 1 in the SVOL submenu.
		CAction actSvolEnable = new ChangeAccessLevelAction(frame, unit, listener, ChangeAccessLevelAction.CHANGE_SVOL_ENABLE);
		CAction actSvolDisable = new ChangeAccessLevelAction(frame, unit, listener, ChangeAccessLevelAction.CHANGE_SVOL_DISABLE);
		// Svol属性
		CAction[] SvolAccessLevelAction =
		{
			actSvolEnable,
			actSvolDisable,
		};

		// ラジオボタン付のメニューの登録
		DFPopupMenu.addRadioPopupMenuAction(AccessSvolMenu, SvolAccessLevelAction, mode);

		if(null != luGuard)
		{
			int selected = -1;
			// SVOL ID 1 selects enable and 2 selects disable; any other value leaves both items
			// unselected.
			switch(luGuard.getSVOLID())
			{
				case 1:
					selected = 0;
					break;
				case 2:
					selected = 1;
					break;
				default:
					break;
			}
			if(-1 != selected)
			{
				((JRadioButtonMenuItem)AccessSvolMenu.getMenuComponent(selected)).setSelected(true);
			}
		}

		// 保持満了期限の延長
		popupMenu.addAction(new ExtendRetentionTermAction(frame, unit, listener), mode);
		return popupMenu;
	}
}
