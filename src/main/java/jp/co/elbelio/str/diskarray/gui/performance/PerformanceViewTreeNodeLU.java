/*
 * Tree node labelled "Logical Unit" that each controller node gets; it passes dfUnit and ctlNum to
 * the parent class and names its icon.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * 論理ユニットノード.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodeLU extends PerformanceViewTreeNode {

	public PerformanceViewTreeNodeLU(DFUnit dfUnit, int ctlNum) {
	    super(dfUnit,ctlNum);
	}

	public String getIconBaseName() {
	    return "tree/LU-NORMAL";
	}

	public String getName(){
		return "Logical Unit";
	}

}
