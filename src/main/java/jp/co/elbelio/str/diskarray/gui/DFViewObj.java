/*
 * Base for the objects shown in the detail view. Each carries an association kind from the
 * constants below, and by default it has no popup menu, no parent and is never equal to another.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class DFViewObj {
	
	/**
	 * Values for assoc_kind; subclasses set one in their constructors, and 0 means none was set.
	 */
	public final static int ASSOC_KIND_RAIDGROUPS	= 1;
	public final static int ASSOC_KIND_HOSTGROUPS	= 2;
	public final static int ASSOC_KIND_SNAPSHOT		= 3;
	public final static int ASSOC_KIND_PHYSICAL		= 4;
	public final static int ASSOC_KIND_LDEVGUARD     = 5;
	public final static int ASSOC_KIND_HICOPY		= 6;
	
	protected int assoc_kind = 0;
	
	public JPopupMenu getPopupMenu(UnitDetailFrameBase frame, DFUnit dfu, ConmanMode conman_mode) {
		return null;
	}
	
	/**
	 * This takes DFViewObj, not Object, so it overloads rather than overrides Object.equals and is
	 * chosen by the declared argument type.
	 */
	public boolean equals(DFViewObj object) {
		return false;
	}
	
	public int getAssocKind() {
		return assoc_kind;
	}
	
	public DFViewObj getParentObj() {
		return null;
	}
}
