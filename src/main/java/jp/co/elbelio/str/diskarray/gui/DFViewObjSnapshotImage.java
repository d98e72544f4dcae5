/*
 * View object of assoc kind 3 for one snapshot image, identified by a P-VOL LUN and a V-VOL LUN.
 * Equality needs both numbers to match. Its popup holds a single snapshot image delete action,
 * added with the current mode.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class DFViewObjSnapshotImage extends DFViewObj {
	int pvol_lun;
	int vvol_lun;

	public DFViewObjSnapshotImage(int pvol, int vvol) {
		this.assoc_kind = 3;
		this.pvol_lun = pvol;
		this.vvol_lun = vvol;
	}

	/**
	 * The P-VOL is checked first, then the V-VOL, so (1,5) and (1,6) are not equal.
	 */
	public boolean equals(DFViewObj obj) {
		if(null == obj) { return false; }
		if(!(obj instanceof DFViewObjSnapshotImage)) {
			return false;
		}
		DFViewObjSnapshotImage image = (DFViewObjSnapshotImage)obj;
		if(this.pvol_lun != image.getPvolLun()) {
			return false;
		}
		if(this.vvol_lun != image.getVvolLun()) {
			return false;
		}
		return true;
	}

	public int getPvolLun() {
		return pvol_lun;
	}

	public int getVvolLun() {
		return vvol_lun;
	}

    public JPopupMenu getPopupMenu(UnitDetailFrameBase frame, DFUnit unit, ConmanMode mode) {
		CAction[] action =
		{
			new SnapshotDelSnapshotImageAction(frame, unit, frame.getArrayViewerListener()),
		};

		DFPopupMenu popupMenu = new DFPopupMenu();

		// Each action is added with the current mode, in array order.
		for(int i = 0; i < action.length; ++i) {
			popupMenu.addAction(action[i], mode);
		}
		return popupMenu;
	}
}
