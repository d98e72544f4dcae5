/*
 * View object holding a list of logical unit numbers, tagged with the snapshot association kind.
 */
package jp.co.elbelio.str.diskarray.gui;

public class DFViewObjAddedLogicalUnit extends DFViewObj {
	
	/**
	 * The array is stored as passed and returned from getAddedLuNos, so it is shared with the
	 * caller.
	 */
	int[] lu_nos;
	
	public DFViewObjAddedLogicalUnit(int[] lu_nos) {
		this.assoc_kind = ASSOC_KIND_SNAPSHOT;
		this.lu_nos = lu_nos;
	}
	
	public boolean equals(DFViewObj o) {
		
		if (null == o) {
			return false;
		}
		if (!(o instanceof DFViewObjAddedLogicalUnit)) {
			return false;
		}
		
		DFViewObjAddedLogicalUnit obj = (DFViewObjAddedLogicalUnit)o;
		
		// Equality needs the same length and the same numbers in the same order; [1,2] and [2,1]
		// differ.
		if (this.lu_nos.length != obj.getAddedLuNos().length) {
			return false;
		}
		
		for (int i = 0; i < this.lu_nos.length; i++) {
			if (this.lu_nos[i] != obj.getAddedLuNos()[i]) {
				return false;
			}
		}
		
		return true;
	}
	
	public int[] getAddedLuNos() {
		return lu_nos;
	}
}
