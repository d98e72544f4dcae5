/*
 * Reads Site and Host columns and associates each physical host with its named site, creating any
 * site that does not exist yet. Rows are first collected into a site-to-hosts multimap, and then
 * each site's hosts are attached in a single association call. Sites created during the run are
 * recorded in newSites by getSite and are then added to the default mediator. beforeExecute must
 * run first because it creates newSites. Failures on a row are logged and that row is skipped; any
 * other failure is logged, and the method still returns true.
 */
package com.lanvilin.configuration_management.import_export.importer;

import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.AssociatableDomain;
import com.lanvilin.configuration.AssociatedDomain;
import com.lanvilin.configuration.spi.AssociatableIRDomainEnum;
import com.lanvilin.configuration.spi.AssociatedIRDomainEnum;
import com.lanvilin.configuration.spi.DomainManager;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.MediatorFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.omdal.HostUtils;
import com.lanvilin.omdal.SiteUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SiteImporter extends Importer {

	/**
	 * logger
	 */
	private static final ContLogger logger = ContLogger.getLogger(SiteImporter.class);

	/**
	 * Sites that did not exist and were
	 * added as part of site import.
	 * Will be added to the default Mediator
	 * at the end of execute.
	 */
	private Set<String> newSites;

	@Override
	protected void beforeExecute() {
		newSites = new HashSet<String>();
	}

	@Override
	protected boolean execute() {

		// A scope spanning the whole import; it is reloaded before each association and before the
		// mediator step, and closed in finally.
		TransactionScope scope = new TransactionScope();
		// Site names are keyed in lower case, so Main and main resolve to the same site.
		Map<String, IRItem> siteNameToSiteItem = createSitesMap();

		try {
			HostUtils.OSSearchScope searchScope = new HostUtils.OSSearchScope();

			AssociatableDomain dmn = DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST);

			Map<IRItem, Set<IRItem>> siteToServers = new HashMap<IRItem, Set<IRItem>>();
			while (getResultSet().hasNext()) {
				getResultSet().next();

				String siteName = null;
				String serverName = null;
				try {
					// get raw values, replacing non-breaking spaces
					siteName = getResultSet().getString("Site").replace((char) 160, ' ');
					serverName = getResultSet().getString("Host").replace((char) 160, ' ');

					// getSite creates and saves a site for a new name, so a site can be created
					// even when its host is then skipped.
					IRItem site = getSite(siteNameToSiteItem, siteName, BCSourceFactory.findById(getSource()));
					// Hosts are looked up by lower-cased name, and only a single match is used, so
					// unknown or ambiguous hosts are skipped.
					Set<IRItem> serverSet = searchScope.findOSByName(Utils.nvl(serverName, "").toLowerCase());

					// Rows without a site or without exactly one host take continue and are not
					// counted in total; virtual hosts are counted in total but not in succeeded.
					if (site != null && serverSet.size() == 1) {
						IRItem server = serverSet.iterator().next();

						// skip virtual servers
						if (!HostUtils.isVM(server)) {
							// Hosts accumulate per site, so several rows for one site become one
							// association call below.
							MapsUtils.putInMultiMap(siteToServers, site, server);

							incSucceeded();
						}
					} else {
						continue;
					}
				} catch (Exception e) {
					logger.alert("failed to import site definition for: " + siteName + " -> " + serverName + "  >>> " + e.getMessage());
				}

				incTotal();
			}

			// After each reload, the site and host items collected earlier are loaded again
			// through HibernateHome so they are used with the refreshed scope.
			for (Map.Entry<IRItem, Set<IRItem>> entry : siteToServers.entrySet()) {
				scope.reload();
				Set<IRItem> servers = (Set<IRItem>) HibernateHome.load(entry.getValue());
				IRItem site = (IRItem) HibernateHome.load(entry.getKey());
				logger.info(ContLogger.generateNotableMessage("Connecting site: " + site.getId() + ": " + SiteUtils.getNameOfSite(site) + ", # OF HOSTS: " + servers.size()));
				dmn.addAssociationForMultiplePrimaries(servers, site, getSource());
			}

			// The site map is rebuilt after the reload so new sites are fetched again, and the
			// mediator is saved once, after all sites are added.
			if (!newSites.isEmpty()) {
				scope.reload();
				siteNameToSiteItem = createSitesMap();
				Mediator mediator = MediatorFactory.getDefaultMediator();
				for (String newSite : newSites) {
					// map keys are lower case
					if (siteNameToSiteItem.containsKey(newSite.toLowerCase())) {
						mediator.addSite(siteNameToSiteItem.get(newSite.toLowerCase()), 3);
					} else {
						logger.alert("NEW SITE COULD NOT BE FOUND! " + newSite);
					}
				}

				MediatorFactory.save(mediator);
			}
		} catch (Throwable e) {
			// A failure here ends the import with a log entry, yet the method still returns true.
			logger.alert("Import sites failed!", e);
		} finally {
			scope.close();
		}

		return true;
	}

	/**
	 * Maps the lower-cased name of every existing Site item to that item; when two names differ
	 * only in case, the one iterated last wins.
	 */
	private Map<String, IRItem> createSitesMap() {
		Map<String, IRItem> map = new HashMap<String, IRItem>();
		for (IRItem site : IRItemDVO.findAllByType(IRItemTypeFactory.findByName(ObjectModelConstants.Site.getName()))) {
			map.put(SiteUtils.getNameOfSite(site).toLowerCase(), site);
		}
		return map;
	}

	/**
	 * Returns null for a blank name. Otherwise it looks up the trimmed, lower-cased key; if the
	 * key is absent, it creates, names and saves a site from source, caches it so later rows reuse
	 * it, and records the trimmed original-case name in newSites.
	 */
	private IRItem getSite(Map<String, IRItem> siteNameToSiteItem, String siteName, BCSource source) throws Exception {
		if (siteName == null || siteName.trim().isEmpty()) {
			return null;
		}

		String nameKey = siteName.trim().toLowerCase();
		IRItem site = siteNameToSiteItem.get(nameKey);
		if (site == null) {
			AssociatedDomain siteDomain = DomainManager.getAssociatedDomain(AssociatedIRDomainEnum.SITE);
			site = siteDomain.createItem(source);
			site.setPropertyValueByType(ObjectModelConstants.Site.name.toString(), siteName.trim(), source);
			siteDomain.saveItem(site);
			siteNameToSiteItem.put(nameKey, site);
			newSites.add(siteName.trim());
		}

		return site;
	}
}
