/*
 * Tree node labelled "Drive" that each controller node gets; it passes dfUnit and ctlNum to the
 * parent class and names its icon.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * ドライブノード.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodeDrive extends PerformanceViewTreeNode {

	public PerformanceViewTreeNodeDrive(DFUnit dfUnit, int ctlNum) {
	    super(dfUnit,ctlNum);
	}

	public String getIconBaseName() {
	    return "tree/DRV-NORMAL";
	}

	public String getName(){
		return "Drive";
	}

}
