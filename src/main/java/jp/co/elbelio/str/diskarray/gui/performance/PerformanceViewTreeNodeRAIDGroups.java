/*
 * Tree node labelled "RAID Groups" that parents each controller's RG nodes; it passes dfUnit and
 * ctlNum to the parent class and names its icon.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * RAID Groups.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodeRAIDGroups extends PerformanceViewTreeNode {

	public PerformanceViewTreeNodeRAIDGroups(DFUnit dfUnit, int ctlNum) {
	    super(dfUnit,ctlNum);
	}

	public String getIconBaseName() {
	    return "tree/RAIDGroups";
	}

	public String getName(){
		return "RAID Groups";
	}

}
