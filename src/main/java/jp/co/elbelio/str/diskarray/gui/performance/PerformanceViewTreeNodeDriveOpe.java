/*
 * Tree node labelled "Drive Operation" that each controller node gets; it passes dfUnit and ctlNum
 * to the parent class and names its icon.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * Drive Operationノード.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodeDriveOpe extends PerformanceViewTreeNode {

	public PerformanceViewTreeNodeDriveOpe(DFUnit dfUnit, int ctlNum) {
	    super(dfUnit,ctlNum);
	}

	public String getIconBaseName() {
	    return "tree/DRVOperation";
	}

	public String getName(){
		return "Drive Operation";
	}

}
