/*
 * Runs database startup work inside one transaction scope: it may run the smart analyzer and clear
 * the Oracle shared pool, closes the scope, then registers the server status report listener.
 */
package com.lanvilin.dal;

import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.commons.initializer.InitializerInterface;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.DBUtils;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.util.ServerReportPrinter;

/**
 * DAL startup initializer
 */
public class DALInitializer implements InitializerInterface {
	private static final ContLogger logger = ContLogger.getLogger(DALInitializer.class);

	@Override
	public void initialize() {
		// initialize DAL ojects
		TransactionScope s = new TransactionScope();

		try {
			String propName = "application.startup.dal.execute.database.analysis";
			// Analysis runs if either property is true; the user-definition property defaults to
			// true, so it runs when neither is set.
			if (SystemSettings.getBooleanProperty(propName, false) || SystemSettings.getBooleanProperty(
				    "application.startup.dal.execute.database.analysis.user.definition", true)) {
				try {
					// A failure to reset the flag is only logged, and the analyzer still runs.
					SystemSettings.setSystemProperty(propName, Boolean.FALSE.toString());
				} catch (Throwable e) {
					logger.alert("Failed to set startup database analyzer system property to false", e);
				}
				DBUtils.executeSmartAnalyzer();
			}

			if (SystemSettings.getBooleanProperty("maintenance.startup.clear.oracle.shared.pool", true)) {
				DBUtils.clearSharedPool();
			}
		} finally {
			// The scope is closed even if analysis or clearing throws, but the listener is then
			// never registered.
			s.close();
		}

		BridgeManager.registerListener(BridgeManager.Event.SERVER_STATUS_REPORT, new ServerReportPrinter());
	}
}
