/*
 * View object for AC components at three levels: all units (whole object), all ACs of one unit
 * (ac_no -1), or one AC of one unit. Status text and icon names branch on the same three cases and
 * read the warning or status data from the DFUnit passed in, so the same object can be shown
 * against any unit snapshot.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

public class DFViewObjAC extends DFViewObjPhysicals {
	
	/**
	 * ac_no stays -1 unless the two-number constructor sets it, which marks the per-unit case.
	 */
	private int unit_no;
	private int ac_no = -1;
	
	/**
	 * For the whole-object form unit_no keeps its default 0 and ac_no -1, so equals still
	 * separates it from the unit-0 form only by the wholeObject flag.
	 */
	public DFViewObjAC() {
		wholeObject = true;
	}
	
	public DFViewObjAC(int unit_no) {
		this.unit_no = unit_no;
	}
	
	public DFViewObjAC(int unit_no, int ac_no) {
		this.unit_no = unit_no;
		this.ac_no = ac_no;
	}
	
	/**
	 * wholeObject, unit_no and ac_no are compared.
	 */
	public boolean equals(DFViewObj o) {
		
		// Two objects match only when they are both DFViewObjAC with the same flag, unit and AC
		// number; e.g. (unit 1, AC 0) and (unit 1, AC 1) differ.
		if (null == o) {
			return false;
		}
		if (!(o instanceof DFViewObjAC)) {
			return false;
		}
		
		DFViewObjAC obj = (DFViewObjAC)o;
		
		if (this.wholeObject != obj.isWholeObject()) {
			return false;
		}
		if (this.unit_no != obj.getUnitNo()) {
			return false;
		}
		if (this.ac_no != obj.ac_no) {
			return false;
		}
		
		return true;
	}

	public int getUnitNo() {
		return unit_no;
	}
	
	public int getACNo() {
		return ac_no;
	}
	
	public String getName(DFUnit dfu) {
		return DiskArrayUtility.getLabelStr("COMPONENT_AC");
	}
	
	/**
	 * Whole object and per-unit cases map a warning flag to WARNING or NORMAL; a single AC reports
	 * ALARM only for status 3 and NORMAL for any other value.
	 */
	public String getStatus(DFUnit dfu) {
		
		String ret = "";
		
		if (isWholeObject()) {
			
			if (dfu.isACWarning()) {
				ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
			} else {
				ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
			}
			
		} else {
			
			if (-1 == ac_no) {
				
				if (dfu.isACWarning(unit_no)) {
					ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
				} else {
					ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
				}
			} else {
				
				if (3 == dfu.getACStatus(unit_no, ac_no)) {
					ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_ALARM");
				} else {
					ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Same three-way branch as getStatus, mapping warning or status 3 to the "-E" icon and
	 * everything else to "-N".
	 */
	public String getIconBaseName(DFUnit dfu) {
		
		String ret = "";
		
		if (isWholeObject()) {
			
			if (dfu.isACWarning()) {
				ret = "parts/16/AC-E";
			} else {
				ret = "parts/16/AC-N";
			}
			
		} else {
			
			if (-1 == ac_no) {
				
				if (dfu.isACWarning(unit_no)) {
					ret = "parts/16/AC-E";
				} else {
					ret = "parts/16/AC-N";
				}
			} else {
				
				if (3 == dfu.getACStatus(unit_no, ac_no)) {
					ret = "parts/16/AC-E";
				} else {
					ret = "parts/16/AC-N";
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * On 600H and 600AT unit 0 shows the CTU label and later units are shifted down by one, so
	 * unit 3 is formatted from 2; other models format unit_no unchanged.
	 */
	public String getUnitNoString(DFUnit dfu) {
		
		String ret = "";
		
		if (dfu.is600H() || dfu.is600AT()) {
			
			if (0 == unit_no) {
				
				ret = DiskArrayUtility.getLabelStr("COMPONENT_CTU");
				
			} else {
				
				ret = StringTools.toNumberString(unit_no - 1, 2);
			}
		} else {
			ret = StringTools.toNumberString(unit_no, 2);
		}
		
		return ret;
	}
	
	/**
	 * For a whole or per-unit object this yields "-1".
	 */
	public String getACNoString() {
		return String.valueOf(ac_no);
	}
}
