/*
 * Tree node for either the whole set of units or one numbered unit, giving its label, status text
 * and icon names from the DFUnit passed in. On 600H and 600AT models unit 0 is shown as the CTU,
 * and later units are labelled one lower.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

public class DFViewObjUnit extends DFViewObjPhysicals {
	
    private int unit_no;

    /**
     * The no-argument form stands for the whole set; equals tells it apart from a numbered unit
     * through wholeObject.
     */
    public DFViewObjUnit() {
	wholeObject = true;
    }
    public DFViewObjUnit(int unit_no) {
        this.unit_no = unit_no;
    }

    public boolean equals(DFViewObj o) {

	if (null == o) return false;
	if (!(o instanceof DFViewObjUnit)) return false;

	DFViewObjUnit unit = (DFViewObjUnit)o;

	if (wholeObject != unit.isWholeObject())
	    return false;
	if (unit_no != unit.getUnitNo())
	    return false;

	return true;
    }

    public int getUnitNo() {
	return this.unit_no;
    }

    /**
     * Example: on a 600H, unit_no 3 that is a SATA unit but not BD gives the AT label, a space,
     * the unit label, then 2 formatted to width 2.
     */
    public String getName(DFUnit dfunit) {

	if(isWholeObject()) {
	    return DiskArrayUtility.getLabelStr("COMPONENT_UNITS");
	}
	
	String name = "";
	/* 600H, 600AT の場合unit_noが1つ減らす */
	int unit_no = this.unit_no;
	if (dfunit.is600H() || dfunit.is600AT()) {
	    if (0 == this.unit_no) {
		return DiskArrayUtility.getLabelStr("COMPONENT_CTU");
	    }
	    /* 1つ減らす */
	    unit_no--;
	}
	String work;
	if(dfunit.getUnitCondition().isSATAUnit(this.unit_no)) {
	    if (dfunit.getUnitCondition().isBDUnit(this.unit_no)) {
		work = DiskArrayUtility.getLabelStr("COMPONENT_UNIT_BD") + " ";
	    } else {
		work = DiskArrayUtility.getLabelStr("COMPONENT_UNIT_AT") + " ";
	    }
	} else {
	    work = DiskArrayUtility.getLabelStr("COMPONENT_UNIT_FC") + " ";
	}

	work = work + DiskArrayUtility.getLabelStr("COMPONENT_UNIT");

	work += StringTools.toNumberString(unit_no, 2);

	return work;
    }

    public String getStatus(DFUnit dfunit) {

	String status = "";
	// The whole-set node has no status and returns the empty string.
	if(!isWholeObject()) {
	    if (dfunit.isUnitWarning(this.unit_no)) {
		status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
	    } else {
		status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
	    }
	}

	return status;
    }

    private boolean isCTU(DFUnit dfunit) {
	boolean ret = false;
	if (this.unit_no == 0) {
	    if (dfunit.is600H() || dfunit.is600AT()) {
		ret = true;
	    }
	}
	return ret;
    }

    public String getIconBaseName(DFUnit dfunit) {
	String icon_name = "";

	if(isWholeObject()) {
	}  
	// The icon base is CTU or Unit, with suffix E on a unit warning and N otherwise.
	if(isCTU(dfunit)) {
	    if (dfunit.isUnitWarning(this.unit_no)) {
		icon_name = "parts/16/CTU-E";
	    } else {
		icon_name = "parts/16/CTU-N";
	    }
	} else {
	    if (dfunit.isUnitWarning(this.unit_no)) {
		icon_name = "parts/16/Unit-E";
	    } else {
		icon_name = "parts/16/Unit-N";
	    }
	}

	return icon_name;
    }

    public String[] getOverIconNames(DFUnit dfunit) {
	// One overlay slot, left empty unless a single unit that is not the CTU is a SATA unit, which
	// gets a BD or AT mark.
	String names[] = new String[1];
	for (int i = 0; i < names.length; i++) {
	    names[i] = "";
	}

	/* コントローラユニットマークの判定もする */
	if ((!isWholeObject()) && (!isCTU(dfunit)) && dfunit.getUnitCondition().isSATAUnit(unit_no)) {/* SATAユニット */
	    if(dfunit.getUnitCondition().isBDUnit(unit_no)) { /* BD */
		names[0] = "parts/16/UnitMark-BD.jpg";
	    } else {
		names[0] = "parts/16/UnitMark-AT.jpg";
	    }
	}
	return names;
    }
}
