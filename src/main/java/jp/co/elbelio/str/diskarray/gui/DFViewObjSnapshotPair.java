/*
 * Tree node for a snapshot pair: any two instances are equal, its parent is a new
 * DFViewObjSnapshot, and its popup offers one action that adds pair information.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class DFViewObjSnapshotPair extends DFViewObj {

    public DFViewObjSnapshotPair() {
	assoc_kind = 3;
    }

    public boolean equals(DFViewObj o) {
	if (null == o) return false;
	// Equality is by type alone, so every snapshot-pair node matches every other.
	if (!(o instanceof DFViewObjSnapshotPair)) return false;
	return true;
    }

    public JPopupMenu getPopupMenu(UnitDetailFrameBase base, 
				   DFUnit unit, 
				   ConmanMode conman) {

	CAction[] actions = 
	    {new SnapshotAddPairInformationAction(base, unit, base.getArrayViewerListener())};

        DFPopupMenu menu = new DFPopupMenu();

	for(int index = 0; index < actions.length; index ++) {
	    menu.addAction(actions[index], conman);
	}
        return menu;
    }

    public DFViewObj getParentObj() {
	return new DFViewObjSnapshot();
    }
}
