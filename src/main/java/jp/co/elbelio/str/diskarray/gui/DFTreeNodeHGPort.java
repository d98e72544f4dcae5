/*
 * Tree node for one host-group port, keyed by controller and port number; its name is a localized
 * label plus a port letter, and its view object carries both numbers.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFTreeNodeHGPort extends DFTreeNode {
	
	private int ctl_no;
	
	private int port_no;
	
	public DFTreeNodeHGPort(DFUnit unit, int ctl_no, int port_no) {
		
		super(unit);
		
		this.ctl_no = ctl_no;
		
		this.port_no = port_no;
	}
	
	public int getCtlNo() {
		return ctl_no;
	}
	
	public int getPortNo() {
		return port_no;
	}
	
	public String getIconBaseName() {
		return "tree/Port";
	}
	
	public String getName() {
		
		// The port number indexes this table, so port 0 shows "A" and port 3 shows "D"; a number
		// outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		String[] ary = new String[] { "A", "B", "C", "D" };
		
		return DiskArrayUtility.getLabelStr("HG_PORT") + " " + ary[port_no];
	}

	public DFViewObj getDFViewObj() {
		return new DFViewObjHGPort(ctl_no, port_no);
	}
}
