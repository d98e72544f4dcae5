/*
 * Controller node labelled "CTL" followed by getCtlNum(), so ctlNum 1 gives "CTL1"; dfUnit and
 * ctlNum are passed to the parent class.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * CTLノード.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodeCTL extends PerformanceViewTreeNode {

	public PerformanceViewTreeNodeCTL(DFUnit dfUnit, int ctlNum) {
	    super(dfUnit,ctlNum);
	}

	public String getIconBaseName() {
	    return "tree/CTL-NORMAL";
	}

	public String getName(){
		return "CTL"+getCtlNum();
	}

}
