/*
 * Names the subsystem node with the COMPONENT_SUBSYSTEM label; any two instances compare equal
 * because equals checks only the type.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class DFViewObjSubsystem extends DFViewObjPhysicals {

    public boolean equals(DFViewObj o) {

	if (null == o) return false;
	if (!(o instanceof DFViewObjSubsystem)) return false;

	return true;
    }

    public String getName(DFUnit unit) {
	return DiskArrayUtility.getLabelStr("COMPONENT_SUBSYSTEM");
    }

}
