/*
 * RAID group node tied to one group number; getName looks that group up in dfUnit each time. The
 * label is built from StringTools.toNumberString(rg_no, 2) and the group's level string.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * RGノード.
 */
@SuppressWarnings("serial")
public class PerformanceViewTreeNodeRG extends PerformanceViewTreeNode {
    private int rg_no;

	public PerformanceViewTreeNodeRG(DFUnit dfUnit, int rg_no,int ctlNum) {
	    super(dfUnit,ctlNum);
	    this.rg_no = rg_no;
	}

	public int getRGNo(){
	    return rg_no;
	}

	public String getIconBaseName() {
	    return "tree/RG-NORMAL";
	}

	public String getName(){
	    String tmp = StringTools.toNumberString(rg_no,2);

	    String rgstr = "";
	    RaidGroup rg = dfUnit.getRaidGroup(rg_no);
	    // If dfUnit holds no group with this number, the label stays an empty string.
	    if(null != rg){
	        rgstr = "RG-"+tmp+" ("+rg.getLevelString2()+")";
		}

	    return rgstr;
	}

}
