/*
 * Tree node labelled "Cache" that each controller node gets; it passes dfUnit and ctlNum to the
 * parent class and names its icon.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * キャッシュノード.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodeCache extends PerformanceViewTreeNode {

	public PerformanceViewTreeNodeCache(DFUnit dfUnit, int ctlNum) {
	    super(dfUnit,ctlNum);
	}

	public String getIconBaseName() {
	    return "tree/Cache-NORMAL";
	}

	public String getName(){
		return "Cache";
	}

}
