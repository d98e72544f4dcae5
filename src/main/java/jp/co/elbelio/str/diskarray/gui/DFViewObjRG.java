/*
 * View object of assoc kind 1 for one RAID group number, and equality compares that number. Its
 * popup lists four actions in order: add LU, RG expand, drive configuration and RG show. The first
 * and third get new menu keys through anonymous getMenuKey overrides. getParentObj returns a new
 * DFViewObjRAIDGroups, which equals any other instance of that class.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class DFViewObjRG extends DFViewObj {
	int rg_no;

	public DFViewObjRG(int no) {
		this.assoc_kind = 1;
		rg_no = no;
	}

	public boolean equals(DFViewObj obj) {
		if(null == obj) { return false; }
		if(!(obj instanceof DFViewObjRG)) {
			return false;
		}
		DFViewObjRG rg = (DFViewObjRG)obj;
		if(this.rg_no != rg.getRGNo()) {
			return false;
		}
		return true;
	}

	public int getRGNo() {
		return rg_no;
	}

    public JPopupMenu getPopupMenu(UnitDetailFrameBase frame, DFUnit unit, ConmanMode mode) {
		unit.isFormattingQueue();

		ArrayViewerListener listener = frame.getArrayViewerListener();
		// RG選択時のメニュー：LU追加、RG作成、ドライブコンフィグレーション、RG作成
		CAction t[] = 
		{ 	new LuCreateAction(listener, unit) {
				public String getMenuKey() {return "MENU_ADD_LU";}
			},
			new RGCreateAction(listener, unit, RGCreateAction.RG_EXPAND_MODE),
			new DriveConfigurationAction(frame, unit) {
				public String getMenuKey() { return "MENU_POPUP_DRIVECONFIG"; }
			},
			new RGCreateAction(listener, unit, RGCreateAction.RG_SHOW_MODE), 
		}; 

		DFPopupMenu popupMenu = new DFPopupMenu();

		// メインメニューをセット
		for(int i = 0; i < t.length; ++i) {
			// As in the other popups, tab panel checking is disabled before each action is added.
			t[i].setCheckTabPanel(false, listener);
			popupMenu.addAction(t[i], mode);
		}
		return popupMenu;
	}

	public DFViewObj getParentObj() {
		// A fresh object each call; it compares equal to any other DFViewObjRAIDGroups.
		return new DFViewObjRAIDGroups(); 
	}
}
