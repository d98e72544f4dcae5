/*
 * View object of assoc kind 1 for the RAID group list. Any two instances are equal. Its popup
 * holds one action: an RG create action whose menu key is replaced with MENU_ADD_RG.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class DFViewObjRAIDGroups extends DFViewObj {
	public DFViewObjRAIDGroups() {
		this.assoc_kind = 1;
	}

	public boolean equals(DFViewObj obj) {
		if(null == obj) { return false; }
		if(!(obj instanceof DFViewObjRAIDGroups)) {
			return false;
		}
		return true;
	}

    public JPopupMenu getPopupMenu(UnitDetailFrameBase frame, DFUnit unit, ConmanMode mode) {
		unit.isFormattingQueue();

		ArrayViewerListener listener = frame.getArrayViewerListener();
		// RG 追加
		CAction t[] = 
		{ 
			new RGCreateAction(listener, unit, true){
				public String getMenuKey() {return "MENU_ADD_RG";}
			},
		};

		DFPopupMenu popupMenu = new DFPopupMenu();

		// メインメニューをセット
		for(int i = 0; i < t.length; ++i) {
			// Tab panel checking is switched off for each action before it goes into the popup.
			t[i].setCheckTabPanel(false, listener);
			popupMenu.addAction(t[i], mode);
		}
		return popupMenu;
	}
}
