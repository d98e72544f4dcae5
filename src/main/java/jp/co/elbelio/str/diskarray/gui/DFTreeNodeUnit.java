/*
 * Tree node for either the whole set of units or one unit, backed by a DFViewObjUnit supplied by
 * the caller. The view object decides which case applies, gives the name and is returned as-is
 * rather than built anew.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;

public class DFTreeNodeUnit extends DFTreeNode {
	
	private DFViewObjUnit viewObj;
	
	public DFTreeNodeUnit(DFUnit unit, DFViewObjUnit viewObj) {
		
		super(unit);
		
		this.viewObj = viewObj;
	}
	
	/**
	 * Only unit number 0 on a 600H or 600AT counts as the CTU; on other models unit 0 is an
	 * ordinary unit.
	 */
	private boolean isCTU() {
		
		boolean ret = false;
		
		if ((0 == viewObj.getUnitNo())
		&& (dfUnit.is600H() || dfUnit.is600AT())) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * A single unit gets a CTU or Unit base with a WARNING or NORMAL suffix, e.g. unit 0 of a 600H
	 * with a warning gives "tree/CTU-WARNING".
	 */
	public String getIconBaseName() {
		
		String ret = "";
		
		if (viewObj.isWholeObject()) {
			ret = "tree/Units";
		} else {
			
			String basename = "";
			if (isCTU()) {
				basename = "CTU";
			} else {
				basename = "Unit";
			}
			
			String filename = "";
			
			if (dfUnit.isUnitWarning(viewObj.getUnitNo())) {
				filename = basename + "-WARNING";
			} else {
				filename = basename + "-NORMAL";
			}
			
			ret = "tree/" + filename;
		}

		return ret;
	}
	
	/**
	 * The one slot starts empty and gets a BD or AT mark only for a single non-CTU unit that the
	 * unit condition reports as SATA; BD takes precedence.
	 */
	public String[] getOverIconNames() {
		
		String[] ret = new String[1];
		
		for (int i = 0; i < ret.length; i++) {
			ret[i] = "";
		}
		if (!viewObj.isWholeObject() && !isCTU() && dfUnit.getUnitCondition().isSATAUnit(viewObj.getUnitNo())) {
			if (dfUnit.getUnitCondition().isBDUnit(viewObj.getUnitNo()))
				ret[0] = "tree/UnitMark-BD.jpg";
			else
				ret[0] = "tree/UnitMark-AT.jpg";
		}
		return ret;
	}
	
	public String getName() {
		return viewObj.getName(dfUnit);
	}

	public DFViewObj getDFViewObj() {
		return viewObj;
	}
}
