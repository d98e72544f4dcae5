/*
 * View object for one remote path number, or for all remote paths when built with no arguments
 * (path -1). For a given path, the status label and icon come from the path status of array unit 0
 * in the unit's getRvrfInfo. The local and remote port strings come from that array unit's path
 * entry. The -1 form uses the unit-wide isRMPathWarning flag and returns empty port strings.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RvrfSrcArrayUnit;
import jp.co.elbelio.str.diskarray.RvrfSrcPath;

public class DFViewObjRMPath extends DFViewObjPhysicals {
	/**
	 * -1 marks the aggregate object; otherwise it indexes the path array of array unit 0.
	 */
	private int path_no;

	public DFViewObjRMPath() {
		this.path_no = -1;
	}

	public DFViewObjRMPath(int path_no) {
		this.path_no = path_no;
	}

	/**
	 * The path number is compared, so two paths with different numbers are not equal.
	 */
	public boolean equals(DFViewObj obj) {
		if(null == obj) { return false; }
		if(!(obj instanceof DFViewObjRMPath)) {
			return false;
		}
		return path_no == ((DFViewObjRMPath)obj).path_no;
	}

	@Override
	public String getName(DFUnit unit) {
		return DiskArrayUtility.getLabelStr("COMPONENT_RMPATH");
	}

	@Override
	public String getStatus(DFUnit unit) {
		String status = "";
		if(-1 != this.path_no) {
			// Path status 0 to 3 map to the RMPATH UNDEFINE, NORMAL, ABNORMAL and TRANSIENT
			// labels; any other value leaves the status empty.
			switch(unit.getAllInfo().getRvrfInfo().getRvrfArrayunit(0).getPathStatus(this.path_no)) {
			case 0:
				status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_RMPATH_UNDEFINE");
				break;
			case 1:
				status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_RMPATH_NORMAL");
				break;
			case 2:
				status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_RMPATH_ABNORMAL");
				break;
			case 3:
				status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_RMPATH_TRANSIENT");
				break;
			}
		} else if(unit.isRMPathWarning()) {
			status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
		} else {
			status = DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
		}
		return status;
	}

	@Override
	public String getIconBaseName(DFUnit unit) {
		String iconBaseName = "";
		if(-1 != this.path_no) {
			// Only path status 2 gives PATH-E; 0, 1 and 3 all give PATH-N, and any other value
			// gives an empty name.
			switch(unit.getAllInfo().getRvrfInfo().getRvrfArrayunit(0).getPathStatus(this.path_no)) {
			case 0:
				iconBaseName = "parts/16/PATH-N";
				break;
			case 1:
				iconBaseName = "parts/16/PATH-N";
				break;
			case 2:
				iconBaseName = "parts/16/PATH-E";
				break;
			case 3:
				iconBaseName = "parts/16/PATH-N";
				break;
			}
		} else if(unit.isRMPathWarning()) {
			iconBaseName = "parts/16/PATH-E";
		} else {
			iconBaseName = "parts/16/PATH-N";
		}
		return iconBaseName;
	}

	public String getPathNoString() {
		// Yields "-1" for the aggregate object.
		return String.valueOf(this.path_no);
	}

	public String getLocalPortString(DFUnit unit) {
		String portString = "";
		if(-1 != this.path_no) {
			RvrfSrcArrayUnit arrayUnit = unit.getAllInfo().getRvrfInfo().getRvrfArrayunit(0);
			// When array unit 0 is not valid, the path array is not read and an empty string is
			// returned.
			if(arrayUnit.isValid()) {
				RvrfSrcPath srcPath = arrayUnit.getPath()[this.path_no];
				// The local port is built from the path entry's self controller and self port.
				portString = DiskArrayUtility.getPortString(srcPath.getSelfCtl(), srcPath.getSelfPort());
			}
		}
		return portString;
	}
	
	public String getRemotePortString(DFUnit unit) {
		String portString = "";
		if(-1 != this.path_no) {
			RvrfSrcArrayUnit arrayUnit = unit.getAllInfo().getRvrfInfo().getRvrfArrayunit(0);
			if(arrayUnit.isValid()) {
				RvrfSrcPath srcPath = arrayUnit.getPath()[this.path_no];
				// The remote port is built from the other controller and other port of the same
				// path entry.
				portString = DiskArrayUtility.getPortString(srcPath.getOtherCtl(), srcPath.getOtherPort());
			}
		}
		return portString;
	}
}
