package com.lanvilin.configuration_management.import_export.importer;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.configuration_management.TopologyItemConfigurationManager;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.omdal.HostUtils;

import java.util.Set;

/**
 * Connects a Primary host to a Standby host by name. Each name must resolve to exactly one OS
 * item.
 */
public class StandbyImporter extends Importer {

	/**
	 * logger
	 */
	private static final ContLogger logger = ContLogger.getLogger(StandbyImporter.class);

	@Override
	protected void beforeExecute() {
		// nothing to do here
	}

	@Override
	protected boolean execute() {

		while (getResultSet().hasNext()) {
			getResultSet().next();

			try {
				Set<IRItem> primarySet = HostUtils.findOSByName(getResultSet().getString("Primary"));

				Set<IRItem> standbySet = HostUtils.findOSByName(getResultSet().getString("Standby"));

				// Expects only one to be found. If more than one was found, the relationship cannot be determined
				if (primarySet.size() == 1 && standbySet.size() == 1) {
					IRItem primary = primarySet.iterator().next();
					IRItem standby = standbySet.iterator().next();
					// if all data is available and primary is not equal standby
					if (primary != null && standby != null && !primary.equals(standby)) {
						TopologyItemConfigurationManager manager = TopologyItemConfigurationManager.getTopologyItemConfigurationManager();
						manager.connectExistingItemsAsStandby(primary.getId(), standby.getId());
						incSucceeded();
					}
				} else {
					// Skips incTotal, so rows with an ambiguous or unknown host are not counted.
					continue;
				}
			} catch (Exception e) {
				logger.alert("failed to import standby definition: " + e.getMessage());
			}

			incTotal();
		}

		return true;
	}
}
