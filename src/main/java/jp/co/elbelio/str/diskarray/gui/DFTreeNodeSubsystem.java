/*
 * Tree node for the subsystem, with a fixed icon and a localized name, that opens a
 * DFViewObjSubsystem view.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFTreeNodeSubsystem extends DFTreeNode {
	
	public DFTreeNodeSubsystem(DFUnit unit) {
		super(unit);
	}
	
	public String getIconBaseName() {
		return "tree/SSYS";
	}
	
	public String getName() {
		return DiskArrayUtility.getLabelStr("COMPONENT_SUBSYSTEM");
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjSubsystem();
	}
}
