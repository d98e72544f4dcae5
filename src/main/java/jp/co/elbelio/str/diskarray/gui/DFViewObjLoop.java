/*
 * View object for one loop, given by a path number and a loop number. Built with no arguments,
 * both numbers are -1 and it stands for loops as a whole. For a specific loop, the label and icon
 * come from unit.getLoopStatus. The -1 form uses the unit-wide isLoopWarning flag instead.
 * Equality needs both numbers to match.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFViewObjLoop extends DFViewObjPhysicals {
	/**
	 * A -1 in either field sends getStatus and getIconBaseName to the unit-wide warning branch.
	 */
	private int path_no;
	private int loop_no;

	public DFViewObjLoop() {
		this.path_no = -1;
		this.loop_no = -1;
	}

	public DFViewObjLoop(int path_no, int loop_no) {
		this.path_no = path_no;
		this.loop_no = loop_no;
	}

	/**
	 * Path and loop numbers are compared, so two loops with different numbers are not equal.
	 */
	public boolean equals(DFViewObj obj) {
		if(null == obj) { return false; }
		if(!(obj instanceof DFViewObjLoop)) {
			return false;
		}
		DFViewObjLoop loop = (DFViewObjLoop)obj;
		return path_no == loop.path_no && loop_no == loop.loop_no;
	}

	@Override
	public String getName(DFUnit unit) {
		return DiskArrayUtility.getLabelStr("COMPONENT_LOOP");
	}

	@Override
	public String getStatus(DFUnit unit) {
		// Stays empty for a specific loop whose status is neither 3 nor 2, for example status 1.
		String status = "";
		if(-1 != this.path_no && -1 != this.loop_no) {
			// Status 3 maps to the alarm label and 2 to normal; getLoopStatus may be called twice
			// for the same loop.
			if(unit.getLoopStatus(this.path_no, this.loop_no) == 3) {
				status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_ALARM");
			} else if(unit.getLoopStatus(this.path_no, this.loop_no) == 2) {
				status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
			}

		} else {
			if(unit.isLoopWarning()) {
				status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
			} else {
				status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
			}
		}
		return status;
	}

	@Override
	public String getIconBaseName(DFUnit unit) {
		// Mirrors getStatus: status 3 or a loop warning gives LOOP-E, status 2 or no warning gives
		// LOOP-N, and any other status gives an empty name.
		String iconBaseName = "";
		if(-1 != this.path_no && -1 != this.loop_no) {
			if(unit.getLoopStatus(this.path_no, this.loop_no) == 3) {
				iconBaseName = "parts/16/LOOP-E";
			} else if(unit.getLoopStatus(this.path_no, this.loop_no) == 2) {
				iconBaseName = "parts/16/LOOP-N";
			}
		} else {
			if(unit.isLoopWarning()) {
				iconBaseName = "parts/16/LOOP-E";
			} else {
				iconBaseName = "parts/16/LOOP-N";
			}
		}
		return iconBaseName;
	}

	public String getPathNoString() {
		// Yields "-1" for the object built with no arguments.
		return String.valueOf(this.path_no);
	}

	public String getLoopNoString() {
		return String.valueOf(this.loop_no);
	}
}
