/*
 * View object for batteries, either all of them or one by number. Status text and icon names come
 * from the DFUnit passed in, using its overall battery warning flag for the aggregate form and one
 * battery's status code otherwise, so both methods must keep the same case split.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFViewObjBattery extends DFViewObjPhysicals {
	
	/**
	 * -1 marks the aggregate form; only the int constructor sets a real battery number.
	 */
	private int battery_no = -1;
	
	/**
	 * The boolean only affects equals, since battery_no stays -1 and status and icon still read
	 * the overall warning flag.
	 */
	public DFViewObjBattery(boolean wholeObject) {
		this.wholeObject = wholeObject;
	}
	
	public DFViewObjBattery(int battery_no) {
		this.battery_no = battery_no;
	}
	
	/**
	 * wholeObject and battery_no are compared.
	 */
	public boolean equals(DFViewObj o) {
		
		// Matches only another DFViewObjBattery with the same flag and battery number; battery 0
		// and the aggregate form differ because -1 is not 0.
		if (null == o) {
			return false;
		}
		if (!(o instanceof DFViewObjBattery)) {
			return false;
		}
		
		DFViewObjBattery obj = (DFViewObjBattery)o;
		
		if (this.wholeObject != obj.isWholeObject()) {
			return false;
		}
		if (this.battery_no != obj.battery_no) {
			return false;
		}
		
		return true;
	}
	
	public String getName(DFUnit dfu) {
		return DiskArrayUtility.getLabelStr("COMPONENT_BATT");
	}
	
	/**
	 * For one battery, status 2 gives NORMAL and 3 gives ALARM; any other code returns an empty
	 * string.
	 */
	public String getStatus(DFUnit dfu) {
		
		String ret = "";
		
		if (-1 == battery_no) {
			if (dfu.isBatteryWarning()) {
				ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
			} else {
				ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
			}
		} else {
			if (dfu.getBatteryStatus(battery_no) == 2) {
				ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
			} else if (dfu.getBatteryStatus(battery_no) == 3) {
				ret = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_ALARM");
			}
		}
		
		return ret;
	}
	
	/**
	 * Status 2 maps to "BT-N" and 3 to "BT-E"; any other code yields an empty icon name.
	 */
	public String getIconBaseName(DFUnit dfu) {
		
		String ret = "";
		
		if (-1 == battery_no) {
			if (dfu.isBatteryWarning()) {
				ret = "parts/16/BT-E";
			} else {
				ret = "parts/16/BT-N";
			}
		} else {
			if (dfu.getBatteryStatus(battery_no) == 2) {
				ret = "parts/16/BT-N";
			} else if (dfu.getBatteryStatus(battery_no) == 3) {
				ret = "parts/16/BT-E";
			}
		}
		return ret;
	}
	
	/**
	 * Returns "-1" for the aggregate form.
	 */
	public String getBatteryNoString() {
		return String.valueOf(battery_no);
	}
}
