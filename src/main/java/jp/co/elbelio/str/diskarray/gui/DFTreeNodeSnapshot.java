/*
 * Tree node for the snapshot section, with a fixed icon and a localized name, that opens a
 * DFViewObjSnapshot view.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFTreeNodeSnapshot extends DFTreeNode {
	
	public DFTreeNodeSnapshot(DFUnit unit) {
		super(unit);
	}
	
	public String getIconBaseName() {
		return "tree/Snapshot";
	}
	
	public String getName() {
		return DiskArrayUtility.getLabelStr("ARRAY_UNIT_SNAPSHOT");
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjSnapshot();
	}
}
