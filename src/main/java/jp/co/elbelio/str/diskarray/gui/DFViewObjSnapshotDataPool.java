/*
 * View object of assoc kind 3 with no fields, so any two instances are equal.
 */
package jp.co.elbelio.str.diskarray.gui;

public class DFViewObjSnapshotDataPool extends DFViewObj {
	public DFViewObjSnapshotDataPool() {
		this.assoc_kind = 3;
	}

	public boolean equals(DFViewObj obj) {
		if(null == obj) { return false; }
		if(!(obj instanceof DFViewObjSnapshotDataPool)) {
			return false;
		}
		return true;
	}

	public DFViewObj getParentObj() {
		// A fresh parent each call; it equals any other DFViewObjSnapshot.
		return new DFViewObjSnapshot(); 
	}
}
