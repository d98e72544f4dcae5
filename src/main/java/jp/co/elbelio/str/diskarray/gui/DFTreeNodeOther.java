/*
 * Tree node built with no unit, no icon base name (null) and an empty name.
 */
package jp.co.elbelio.str.diskarray.gui;

public class DFTreeNodeOther extends DFTreeNode {
	
	public DFTreeNodeOther() {
		super(null);
	}
	
	public String getIconBaseName() {
		return null;
	}
	
	public String getName() {
		return "";
	}
}
