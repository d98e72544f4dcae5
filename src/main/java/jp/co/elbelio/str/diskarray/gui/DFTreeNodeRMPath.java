/*
 * Tree node for the RM path component; its icon is recomputed on each call from the unit's RM path
 * warning flag, choosing a warning or a normal image.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFTreeNodeRMPath extends DFTreeNode {
	
	public DFTreeNodeRMPath(DFUnit unit) {
		super(unit);
	}
	
	/**
	 * Reads the inherited dfUnit set through super(unit), so the node needs a non-null unit.
	 */
	private boolean isWarning() {
		return dfUnit.isRMPathWarning();
	}
	
	public String getIconBaseName() {
		if (isWarning()) {
			return "tree/Path-WARNING";
		} else {
			return "tree/Path-NORMAL";
		}
	}
	
	public String getName() {
		return DiskArrayUtility.getLabelStr("COMPONENT_RMPATH");
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjRMPath();
	}
}
