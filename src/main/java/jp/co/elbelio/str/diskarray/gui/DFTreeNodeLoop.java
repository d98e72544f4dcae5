/*
 * Tree node for the loop component whose icon switches between warning and normal forms each time
 * it is requested, following the unit's current loop warning flag.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFTreeNodeLoop extends DFTreeNode {
	
	public DFTreeNodeLoop(DFUnit unit) {
		super(unit);
	}
	
	/**
	 * dfUnit is the inherited field filled by super(unit), so a node built with a null unit would
	 * fail here.
	 */
	private boolean isWarning() {
		return dfUnit.isLoopWarning();
	}
	
	public String getIconBaseName() {
		if (isWarning()) {
			return "tree/Loop-WARNING";
		} else {
			return "tree/Loop-NORMAL";
		}
	}
	
	public String getName() {
		return DiskArrayUtility.getLabelStr("COMPONENT_LOOP");
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjLoop();
	}
}
