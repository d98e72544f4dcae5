/*
 * View object for BBK components, either the whole set or the one tied to a controller number.
 * Status text and icon names come from the DFUnit passed in, through its overall BBK warning flag
 * or the status of one controller.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFViewObjBBK extends DFViewObjPhysicals {
	
	/**
	 * -1 marks the aggregate form; only the int constructor replaces it.
	 */
	private int ctl_no = -1;
	
	/**
	 * The flag only changes equals; ctl_no stays -1 either way, so status and icon take the
	 * aggregate branch for both true and false.
	 */
	public DFViewObjBBK(boolean wholeObject) {
		this.wholeObject = wholeObject;
	}
	
	public DFViewObjBBK(int ctl_no) {
		this.ctl_no = ctl_no;
	}
	
	/**
	 * wholeObject and ctl_no are compared.
	 */
	public boolean equals(DFViewObj o) {
		
		if (null == o) {
			return false;
		}
		if (!(o instanceof DFViewObjBBK)) {
			return false;
		}
		
		DFViewObjBBK obj = (DFViewObjBBK)o;
		
		if (this.wholeObject != obj.isWholeObject()) {
			return false;
		}
		if (this.ctl_no != obj.ctl_no) {
			return false;
		}
		
		return true;
	}
	
	public String getName(DFUnit dfu) {
		return DiskArrayUtility.getLabelStr("COMPONENT_BBK");
	}
	
	/**
	 * A single controller maps status 2 to NORMAL and 3 to ALARM; any other status leaves the
	 * result empty.
	 */
	public String getStatus(DFUnit dfu) {
		
		String ret = "";
		
		if (-1 == ctl_no) {
			if (dfu.isBBKWarning()) {
				ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
			} else {
				ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
			}
		} else {
			if (dfu.getBBKStatus(ctl_no) == 2) {
				ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
			} else if (dfu.getBBKStatus(ctl_no) == 3) {
				ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_ALARM");
			}
		}
		
		return ret;
	}
	
	/**
	 * Mirrors getStatus: status 2 gives "Lump-OK", 3 gives "Lump-E", and any other value returns
	 * an empty name.
	 */
	public String getIconBaseName(DFUnit dfu) {
		
		String ret = "";
		
		if (-1 == ctl_no) {
			if (dfu.isBBKWarning()) {
				ret = "parts/16/Lump-E";
			} else {
				ret = "parts/16/Lump-OK";
			}
		} else {
			if (dfu.getBBKStatus(ctl_no) == 2) {
				ret = "parts/16/Lump-OK";
			} else if (dfu.getBBKStatus(ctl_no) == 3) {
				ret = "parts/16/Lump-E";
			}
		}
		return ret;
	}
	
	/**
	 * Returns "-1" for the aggregate form.
	 */
	public String getCTLNoString() {
		return String.valueOf(ctl_no);
	}
}
