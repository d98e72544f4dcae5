/*
 * Tree node for one RAID group, keyed by its number. It looks the group up in the unit on each
 * name request to add the level string, and hands the number to DFViewObjRG for its view.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

public class DFTreeNodeRG extends DFTreeNode {
	
	private int rg_no;
	
	public DFTreeNodeRG(DFUnit unit, int rg_no) {
		
		super(unit);
		
		this.rg_no = rg_no;
	}
	
	public int getRGNo() {
		return rg_no;
	}
	
	public String getIconBaseName() {
		return "tree/RG-NORMAL";
	}
	
	/**
	 * When the unit holds no RAID group for rg_no, the name stays empty; otherwise it is "RG-",
	 * the number formatted by StringTools.toNumberString with width argument 2, and the level in
	 * parentheses.
	 */
	public String getName() {
		
		String ret = "";
		
		String rg_no_str = StringTools.toNumberString(rg_no, 2);
		
		RaidGroup tempRG = dfUnit.getRaidGroup(rg_no);
		
		if (null != tempRG) {
			ret = "RG-" + rg_no_str + " (" + tempRG.getLevelString2() + ")";
		}
		
		return ret;
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjRG(rg_no);
	}
}
