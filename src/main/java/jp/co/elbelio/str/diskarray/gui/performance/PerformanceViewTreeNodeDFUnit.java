/*
 * Root node of the performance tree; it always passes ctlNum 0 to the parent class and takes its
 * label from dfUnit.getName().
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * DFユニットノード.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodeDFUnit extends PerformanceViewTreeNode {

	public PerformanceViewTreeNodeDFUnit(DFUnit dfUnit) {
	    super(dfUnit,0);
	}

	public String getIconBaseName() {
	    return "tree/DF";
	}

	public String getName(){
		return dfUnit.getName();
	}

}
