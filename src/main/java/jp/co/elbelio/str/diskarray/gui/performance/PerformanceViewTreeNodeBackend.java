/*
 * Tree node labelled "Back-end" that each controller node gets; it passes dfUnit and ctlNum to the
 * parent node class and names its icon.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * Back-end
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodeBackend extends PerformanceViewTreeNode {

	public PerformanceViewTreeNodeBackend(DFUnit dfUnit, int ctlNum) {
	    super(dfUnit,ctlNum);
	}

	public String getIconBaseName() {
	    return "tree/Loop-NORMAL";
	}

	public String getName(){
		return "Back-end";
	}

}
