/*
 * View object of assoc kind 3 with no fields, so any two instances are equal;
 * DFViewObjSnapshotDataPool returns one as its parent.
 */
package jp.co.elbelio.str.diskarray.gui;

public class DFViewObjSnapshot extends DFViewObj {
	public DFViewObjSnapshot() {
		this.assoc_kind = 3;
	}

	public boolean equals(DFViewObj obj) {
		if(null == obj) { return false; }
		if(!(obj instanceof DFViewObjSnapshot)) {
			return false;
		}
		return true;
	}
}
