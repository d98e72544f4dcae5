/*
 * Tree node for LDEV Guard, with a fixed icon and name, that opens a DFViewObjLDEVGuard view.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;

public class DFTreeNodeLDEVGuard extends DFTreeNode {
	
	public DFTreeNodeLDEVGuard(DFUnit unit) {
		super(unit);
	}
	
	public String getIconBaseName() {
		return "tree/LG";
	}
	
	public String getName() {
		return "LDEV Guard";
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjLDEVGuard();
	}
}
