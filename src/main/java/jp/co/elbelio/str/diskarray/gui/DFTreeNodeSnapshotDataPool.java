/*
 * Tree node for the snapshot data pool, with a fixed icon and a localized name, that opens a
 * DFViewObjSnapshotDataPool view.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFTreeNodeSnapshotDataPool extends DFTreeNode {
	
	public DFTreeNodeSnapshotDataPool(DFUnit unit) {
		super(unit);
	}
	
	public String getIconBaseName() {
		return "tree/DataPool";
	}
	
	public String getName() {
		return DiskArrayUtility.getLabelStr("ARRAY_UNIT_DATA_POOL");
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjSnapshotDataPool();
	}
}
