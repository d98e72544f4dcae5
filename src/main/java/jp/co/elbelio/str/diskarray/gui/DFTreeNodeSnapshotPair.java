/*
 * Tree node for snapshot pairs, with a fixed icon and a localized name, that opens a
 * DFViewObjSnapshotPair view.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFTreeNodeSnapshotPair extends DFTreeNode {
	
	public DFTreeNodeSnapshotPair(DFUnit unit) {
		super(unit);
	}
	
	public String getIconBaseName() {
		return "tree/Pair";
	}
	
	public String getName() {
		return DiskArrayUtility.getLabelStr("ARRAY_UNIT_PAIR");
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjSnapshotPair();
	}
}
