package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * サブシステムノード.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodeSubsystem extends PerformanceViewTreeNode {

	/**
	 * The subsystem node belongs to no single controller, so ctlNum is always 0.
	 */
	public PerformanceViewTreeNodeSubsystem(DFUnit dfUnit) {
	    super(dfUnit,0);
	}

	public String getIconBaseName() {
	    return "tree/SSYS";
	}

	public String getName(){
		return "Subsystem";
	}

}
