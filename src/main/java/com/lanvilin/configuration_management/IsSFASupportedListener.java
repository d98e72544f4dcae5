/*
 * Answers the IS_SFA_SUPPORTED bridge request with the license's SFA support flag; the event and
 * any arguments passed to execute are ignored.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.commons.function.bridge.BridgeListener;
import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.configuration.spi.LicenseEnforcementInfo;

public class IsSFASupportedListener implements BridgeListener {

	@Override
	public Boolean execute(final BridgeManager.Event event, final Object... objects) throws Exception {
		return LicenseEnforcementInfo.getInstance().isSupportSFA();
	}

}
