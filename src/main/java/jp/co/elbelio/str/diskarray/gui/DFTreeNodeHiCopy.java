/*
 * Tree node for Hi-Copy with a fixed icon and a fixed English name, opening a DFViewObjHiCopy
 * view.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;

public class DFTreeNodeHiCopy extends DFTreeNode {
	
	public DFTreeNodeHiCopy(DFUnit unit) {
		super(unit);
	}
	
	public String getIconBaseName() {
		return "tree/HiCopy";
	}
	
	public String getName() {
		return "Hi-Copy";
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjHiCopy();
	}
}
