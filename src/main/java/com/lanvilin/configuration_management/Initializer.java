/*
 * Runs configuration-management startup. It registers bridge and event listeners, sets up system
 * alerts and logs a version and license banner. Unless the maintenance.startup.exec.cleaners
 * setting is false, it then runs the maintenance steps in a fixed order, each inside its own
 * TransactionScope: the site organizer, duplicate BC source repair, the optional physical vs.
 * virtual cleanup, and configuration clearing. Last, and only when its setting allows, the
 * missing-key-connections cleaner starts on a separate thread. Each step catches Throwable and
 * logs it, so a failing step does not stop the steps after it.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.NoNeedToUpdateException;
import com.lanvilin.commons.function.bridge.BridgeListener;
import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.commons.initializer.InitializerInterface;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.AssociatableDomain;
import com.lanvilin.configuration.AssociatedDomain;
import com.lanvilin.configuration.FullCycleManager;
import com.lanvilin.configuration.listener.FullScanCollectionFinishedEventListener;
import com.lanvilin.configuration.listener.FullScanCollectionStartedEventListener;
import com.lanvilin.configuration.listener.FullScanEndEventListener;
import com.lanvilin.configuration.listener.FullScanEnrichmentsFinishedEventListener;
import com.lanvilin.configuration.listener.FullScanEnrichmentsStartedEventListener;
import com.lanvilin.configuration.listener.FullScanGapsFinishedEventListener;
import com.lanvilin.configuration.listener.FullScanGapsStartedEventListener;
import com.lanvilin.configuration.listener.FullScanStartEventListener;
import com.lanvilin.configuration.listener.FullScanTerminatedEventListener;
import com.lanvilin.configuration.spi.AssociatableIRDomainEnum;
import com.lanvilin.configuration.spi.AssociatedIRDomainEnum;
import com.lanvilin.configuration.spi.ConfigurationFactory;
import com.lanvilin.configuration.spi.DomainManager;
import com.lanvilin.configuration.spi.LicenseEnforcementInfo;
import com.lanvilin.configuration.system_alerts.SystemAlertsManager;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.MediatorFactory;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.omdal.SiteUtils;
import com.lanvilin.rgql.RGQLManager;
import com.lanvilin.rgql.ResultRow;

import java.sql.Statement;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Initializer implements InitializerInterface {

	private static final ContLogger logger = ContLogger.getLogger(Initializer.class);
	
	@Override
	public void initialize() {
	
		// Answers LICENSE_INFO bridge requests with the license info rendered as text, whatever
		// event or arguments are passed.
		BridgeManager.registerListener(BridgeManager.Event.LICENSE_INFO, new BridgeListener() {
			@Override
			public Object execute(BridgeManager.Event event, Object... objects) throws Exception {
				return LicenseEnforcementInfo.getInstance().toString();
			}
		});
			
		// ConfigurationCleaner reacts to IR item removals.
		EventManager.registerListener(EventManager.Event.IRITEM_REMOVED, new ConfigurationCleaner());
		
		// One listener is registered for each start, finish or termination of the full cycle and
		// of its collection, enrichment and gap phases.
		EventManager.registerListener(EventManager.Event.FULL_CYCLE_STARTED, new FullScanStartEventListener());
		EventManager.registerListener(EventManager.Event.FULL_CYCLE_FINISHED, new FullScanEndEventListener());
		EventManager.registerListener(EventManager.Event.FULL_CYCLE_TERMINATED, new FullScanTerminatedEventListener());
		EventManager.registerListener(EventManager.Event.RUN_COLLECTION_STARTED, new FullScanCollectionStartedEventListener());
		EventManager.registerListener(EventManager.Event.RUN_COLLECTION_FINISHED, new FullScanCollectionFinishedEventListener());
		EventManager.registerListener(EventManager.Event.RUN_ENRICHMENTS_STARTED, new FullScanEnrichmentsStartedEventListener());
		EventManager.registerListener(EventManager.Event.RUN_ENRICHMENTS_FINISHED, new FullScanEnrichmentsFinishedEventListener());
		EventManager.registerListener(EventManager.Event.RUN_GAPS_STARTED, new FullScanGapsStartedEventListener());
		EventManager.registerListener(EventManager.Event.RUN_GAPS_FINISHED, new FullScanGapsFinishedEventListener());

		BridgeManager.registerListener(BridgeManager.Event.IS_SFA_SUPPORTED, new IsSFASupportedListener());
		FullCycleManager.initListeners();
		SystemAlertsManager.INSTANCE.generateDefaultTask();
		EventManager.registerListener(EventManager.Event.CFG_0001I, SystemAlertsManager.INSTANCE);
		SystemAlertsManager.INSTANCE.analyzeSystemIssues(true, false, null);

		// report license information at startup
		try {
			// The banner is built inside a try that catches Throwable, so a failure while reading
			// product or license data only logs an alert and startup goes on.
			logger.info(new StringBuilder().
					append("\n========================================================================================\n  ").
					append(ProductName.getAppName()).
					append(" version: ").
					append(ProductName.getVersionNumber()).
					append(" (").
					append(ProductName.getBuildNumber()).
					append(")").
					append("\n----------------------------------------------------------------------------------------\n").
					append(LicenseEnforcementInfo.getInstance().toString()).
					append("========================================================================================\n").
					toString());
		} catch (Throwable e) {
			logger.alert("", e);
		}
		
		// The setting defaults to true. When it is false, the method returns here, and every step
		// below is skipped, including the background cleaner thread.
		if(!SystemSettings.getBooleanProperty("maintenance.startup.exec.cleaners", Boolean.TRUE)) {
			return;
		}

		// transaction scope																														 TRANSACTION BEGIN
		logger.info("starting site organizer...");
		// This scope covers the whole site organizer and is closed in the finally block even when
		// a step throws.
		TransactionScope ts = new TransactionScope();
		try {
			// get/create unknown site
			boolean firstTimeUnkownSiteIsCreated = false;
			IRItem site = null;
			try {
				// An ObjectNotFoundException means no Unknown Site exists yet. The catch block
				// then creates the site with the user BC source, sets its name and description to
				// "Unknown Site", saves it and sets the flag that triggers the one-time mediator
				// and probe setup.
				site = SiteUtils.getUnknownSite();
			}
			catch(ObjectNotFoundException e) {
				firstTimeUnkownSiteIsCreated = true;
				AssociatedDomain siteDomain = DomainManager.getAssociatedDomain(AssociatedIRDomainEnum.SITE);
				BCSource source = siteDomain.getUserBCSource();
				site = siteDomain.createItem(source);
				site.setPropertyValueByType(ObjectModelConstants.Site.name.toString(), "Unknown Site", source);
				site.setPropertyValueByType(ObjectModelConstants.Site.description.toString(), "Unknown Site", source);
				try {
					IREntityDVO.saveOrUpdate(site, new Date());
				} catch (NoNeedToUpdateException e1) {
					// won't happen. unknown site is just created
				}
			}
			ts.reload();
			// first time creation of unknown site:
			// remove mediator_to_site rows pointing to missing sites and associate
			// the default mediator and all probes with unknown site
			if(firstTimeUnkownSiteIsCreated) {
				Statement statement = null;
				try {
					// Plain JDBC on the current Hibernate session's connection deletes
					// MEDIATOR_TO_SITE rows whose site_id matches no unexpired item, so that no
					// mediator stays linked to a missing site. The finally block closes the
					// statement and reloads the scope.
					statement = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
					statement.executeUpdate("DELETE from MEDIATOR_TO_SITE WHERE not exists (select 1 FROM item WHERE is_expired = 0 AND id = site_id)");
				} finally {
					statement.close();
					ts.reload();
				}

				// attach mediators and probes to UnknownSite
				site = SiteUtils.getUnknownSite();
				Mediator mediator = MediatorFactory.getDefaultMediator();
				mediator.setSiteId(site.getId());
				mediator.addSite(site, 3);
				MediatorFactory.save(mediator);
				// Every probe returned by findAll gets the Unknown Site id and is saved one at a
				// time.
				for(Probe probe: ProbeFactory.findAll()) {
					probe.setSiteId(site.getId());
					ProbeFactory.save(probe);
				}
				ts.reload();
			}
			
			// if there are any hosts with no site, sync them with Unknown Site
			site = SiteUtils.getUnknownSite();
			AssociatableDomain hostDomain = DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST);
			AssociatableDomain saDomain = DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.STORAGE);

			Set<IRItem> hostsToAddToUnknownSite = new HashSet<IRItem>();							
			 
			// Selects items bound to OS, that is items of type OS linked by a RunsOn connection to
			// a Host item, where the NOT EXISTS clause finds no Site linked to the Host by
			// IsLocatedOn. The HashSet collapses an OS item that comes back in several rows.
			for(ResultRow r: RGQLManager.getPattern( 
					"SELECT value:[OS, item] " +
					"FROM   item:[OS], item:[Host], connection:[Con, OS, Host] " +
					"WHERE  types:[OS, OS] AND types:[Host, Host] AND types:[Con,RunsOn] " +
					"AND NOT EXISTS (SELECT 1 FROM item:[Site], connection:[Host_Site, Host, Site] " +
					 			   "WHERE types:[Site, Site] AND types:[Host_Site, IsLocatedOn] )")) {
				hostsToAddToUnknownSite.add(r.getItem("OS"));
			}
			 
			// Associations are added only when something was found, in one call for all items and
			// under the user BC source id.
			if(!hostsToAddToUnknownSite.isEmpty()) {
				logger.info("Attaching " + hostsToAddToUnknownSite.size() + " hosts to unknown site: " + hostsToAddToUnknownSite);
				hostDomain.addAssociationForMultiplePrimaries(hostsToAddToUnknownSite, site, ConfigurationFactory.getUserBCSource().getId());
			}

			 Set<IRItem> arraysToConnectToUnknownSite = new HashSet<IRItem>();
			 // Collects StorageArray items that have no IsLocatedOn connection to any Site.
			 for(ResultRow r: RGQLManager.getPattern( 
					"SELECT value:[ARR, item] " +
					"FROM   item:[ARR] " +
					"WHERE  types:[ARR, StorageArray] " +
					"AND NOT EXISTS (SELECT 1 FROM item:[Site], connection:[Arr_Site, ARR, Site] " +
					               "WHERE types:[Site, Site] AND types:[Arr_Site, IsLocatedOn] )")) {
				arraysToConnectToUnknownSite.add(r.getItem("ARR"));
				
			 }
			 
			if(!arraysToConnectToUnknownSite.isEmpty()) {
				logger.info("Attaching " + arraysToConnectToUnknownSite.size() + " storage arrays to unknown site: " + arraysToConnectToUnknownSite);
				saDomain.addAssociationForMultiplePrimaries(arraysToConnectToUnknownSite, site, ConfigurationFactory.getUserBCSource().getId());
			}

			// The associations above are committed first, and fixDuplicateSites then runs in a
			// fresh transaction. If fixDuplicateSites throws, the commit has already happened and
			// the catch below only logs the error.
			TransactionManager.commit();
			TransactionManager.begin();
			ConfigurationCleaner.fixDuplicateSites();
		} catch (Throwable e) {
			// This one catch covers every step of the organizer, not only the Unknown Site lookup.
			logger.alert("failed while trying to check existence of Unknown Site", e);
		} finally {
			ts.close();
		}																																				   // TRANSACTION END
		logger.info("finished site organizer");
				
		// start BC_SOURCE cleanup
		logger.info("starting bc_source cleaner...");
		// transaction scope																   TRANSACTION BEGIN
		ts = new TransactionScope();
		// Duplicate BC source repair runs in its own scope, so it runs even if the site organizer
		// failed.
		try {
			BCSourceFactory.fixDuplicateBCSources();
		} catch (Throwable e) {
			logger.alert("failed while trying to fix duplicate bc sources", e);
		} finally {
			ts.close();
		}																						   // TRANSACTION END
		logger.info("finished bc_source cleaner");
		
		// start physical vs. virtual cleanup
		if(SystemSettings.getBooleanProperty("disparcher.clear.all.physical.hosts.on.startup", Boolean.FALSE)) {
			// Reached only when the disparcher.clear.all.physical.hosts.on.startup setting is
			// true; it defaults to false.
			logger.info("starting physical vs. virtual cleaner...");
			// transaction scope																   TRANSACTION BEGIN
			ts = new TransactionScope();
			try {
				ConfigurationCleaner.clearVMPhysicalHosts();
			} catch (Throwable e) {
				// A failure here is logged at critical level, while the other steps log an alert.
				logger.critical("Failed to fix physical vs. virtual", e);
			} finally {
				ts.close();
			}																						   // TRANSACTION END
			logger.info("finished physical vs. virtual cleaner");
		}

		logger.info("starting configuration cleaner...");
		// transaction scope																   TRANSACTION BEGIN
		ts = new TransactionScope();
		try {
			// Runs after the optional physical vs. virtual step, still on the initializer thread
			// and in its own scope.
			IREntityDVO.clearConfiguration();
		} catch (Throwable e) {
			logger.alert("failed while trying to clear configuration defects", e);
		} finally {
			ts.close();
		}																						   // TRANSACTION END
		logger.info("finished configuration cleaner");
	
		// This setting defaults to true. initialize() starts the thread and returns without
		// waiting for it, so the cleaner may still be running after startup has finished.
		if(SystemSettings.getBooleanProperty("maintenance.clear.items.with.missing.key.connections.on.startup",	Boolean.TRUE)) {
			// running clear_items_with_missing_key_connections in a separate thread
			new Thread(new Runnable() {
				@Override
				public void run() {

					logger.info("starting missing key connections cleaner...");
					// transaction scope													   TRANSACTION BEGIN
					TransactionScope ts = new TransactionScope();
					try {
						IREntityDVO.clearItemsWithMissingKeyConnections();
					} catch (Throwable e) {
						logger.alert("failed while trying to clear items with missing key connections", e);
					} finally {
						ts.close();
					}																			   // TRANSACTION END
					logger.info("finished missing key connections cleaner");
				
				}
			}).start();
		}

	}
	
}
