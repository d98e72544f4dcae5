/*
 * Tree node for the WWN entry of one host group, keyed by controller, port and host-group numbers.
 * The displayed name is a single localized label for every such node, while the view object
 * receives all three numbers.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFTreeNodeHGWWN extends DFTreeNode {
	
	private int ctl_no;
	
	private int port_no;
	
	private int hg_no;
	
	public DFTreeNodeHGWWN(DFUnit unit, int ctl_no, int port_no, int hg_no) {
		
		super(unit);
		
		this.ctl_no = ctl_no;
		
		this.port_no = port_no;
		
		this.hg_no = hg_no;
	}
	
	public int getCtlNo() {
		return ctl_no;
	}
	
	public int getPortNo() {
		return port_no;
	}
	
	public int getHGNo() {
		return hg_no;
	}
	
	public String getIconBaseName() {
		return "tree/WWN";
	}
	
	public String getName() {
		// The label does not include any of the three numbers, so sibling nodes under different
		// groups show the same text.
		return DiskArrayUtility.getLabelStr("HG_WWN");
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjHGWWN(ctl_no, port_no, hg_no);
	}
}
