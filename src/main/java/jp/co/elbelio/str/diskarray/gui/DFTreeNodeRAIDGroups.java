/*
 * Tree node for the RAID-groups list, with a fixed icon and name, that opens a DFViewObjRAIDGroups
 * view.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;

public class DFTreeNodeRAIDGroups extends DFTreeNode {
	
	public DFTreeNodeRAIDGroups(DFUnit unit) {
		super(unit);
	}
	
	public String getIconBaseName() {
		return "tree/RAIDGroups";
	}
	
	public String getName() {
		return "RAID Groups";
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjRAIDGroups();
	}
}
