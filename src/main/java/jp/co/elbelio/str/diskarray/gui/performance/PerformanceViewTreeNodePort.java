/*
 * Tree node labelled "Port" that each controller node gets; it passes dfUnit and ctlNum to the
 * parent class and names its icon.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * ポートノード.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodePort extends PerformanceViewTreeNode {

	public PerformanceViewTreeNodePort(DFUnit dfUnit, int ctlNum) {
	    super(dfUnit,ctlNum);
	}

	public String getIconBaseName() {
	    return "tree/Port";
	}

	public String getName(){
		return "Port";
	}

}
