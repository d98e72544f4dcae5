/*
 * Base for physical component view objects. It supplies an empty name, status and icon name and a
 * null overlay icon list, and DFViewObjLoop and DFViewObjRMPath override the first three.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;

public class DFViewObjPhysicals extends DFViewObj {
	/**
	 * Set to false here and read only through isWholeObject in this class.
	 */
	protected boolean wholeObject;

	public DFViewObjPhysicals() {
		super();
		wholeObject = false;
	}

	public boolean isWholeObject(){
		return this.wholeObject;
	}

	public String getName(DFUnit unit){
		return "";
	}

	public String getStatus(DFUnit unit){
		return "";
	}

	public String getIconBaseName(DFUnit unit){
		return "";
	}

	public String[] getOverIconNames(DFUnit unit){
		// Returns null rather than an empty array.
		return null;
	}
}
