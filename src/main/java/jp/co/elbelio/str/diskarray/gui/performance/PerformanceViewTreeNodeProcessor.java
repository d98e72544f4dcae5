/*
 * Tree node labelled "Processor" that each controller node gets; it passes dfUnit and ctlNum to
 * the parent class and names its icon.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * プロセッサーノード.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodeProcessor extends PerformanceViewTreeNode {

	public PerformanceViewTreeNodeProcessor(DFUnit dfUnit, int ctlNum) {
	    super(dfUnit,ctlNum);
	}

	public String getIconBaseName() {
	    return "tree/Processor";
	}

	public String getName(){
		return "Processor";
	}

}
