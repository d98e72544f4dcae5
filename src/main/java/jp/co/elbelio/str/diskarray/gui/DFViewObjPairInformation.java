/*
 * View object of assoc kind 3 for the pair information of one P-VOL LUN. Two objects are equal
 * when their P-VOL LUNs match. Its popup menu holds a single snapshot image creation action, added
 * with the current mode.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class DFViewObjPairInformation extends DFViewObj {
	/**
	 * The only value that equals compares.
	 */
	int pvol_lun;

	public DFViewObjPairInformation(int pvol) {
		this.assoc_kind = 3;
		this.pvol_lun = pvol;
	}

	public boolean equals(DFViewObj obj) {
		if(null == obj) { return false; }
		if(!(obj instanceof DFViewObjPairInformation)) {
			return false;
		}
		DFViewObjPairInformation pair = (DFViewObjPairInformation)obj;
		if(this.pvol_lun != pair.getPvolLun()) {
			return false;
		}
		return true;
	}

	public int getPvolLun() {
		return pvol_lun;
	}

    public JPopupMenu getPopupMenu(UnitDetailFrameBase frame, DFUnit unit, ConmanMode mode) {
		CAction[] action =
		{
			new SnapshotCreateSnapshotImageAction(frame, unit, frame.getArrayViewerListener()),
		};

		DFPopupMenu popupMenu = new DFPopupMenu();

		// Each action is added with the current mode, in array order.
		for(int i = 0; i < action.length; ++i) {
			popupMenu.addAction(action[i], mode);
		}
		return popupMenu;
	}
}
