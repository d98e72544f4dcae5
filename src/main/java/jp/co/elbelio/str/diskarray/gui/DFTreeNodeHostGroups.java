/*
 * Tree node for the host-groups list, with a fixed icon and name, that opens a DFViewObjHostGroups
 * view.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;

public class DFTreeNodeHostGroups extends DFTreeNode {
	
	public DFTreeNodeHostGroups(DFUnit unit) {
		
		super(unit);
	}
	
	public String getIconBaseName() {
		return "tree/HostGroups";
	}
	
	public String getName() {
		return "Host Groups";
	}
	
	public DFViewObj getDFViewObj() {
		return new DFViewObjHostGroups();
	}
}
