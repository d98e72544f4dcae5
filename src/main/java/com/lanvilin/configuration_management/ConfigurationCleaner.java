/*
 * Cleans up configuration that is tied to a removed item, and offers static maintenance routines
 * for site links, duplicate hosts and moving a host's configuration. A static initializer fills a
 * map from item-type name to a CleanCommand. When update receives an item, it looks up that item's
 * type name and runs the matching command inside its own TransactionScope. Types with no command
 * get a no-op. Three further static routines open their own scopes: one expires extra site
 * connections, one removes physical hosts whose name matches a VM, and replaceOSConfiguration
 * copies an OS item's configuration onto another and opens no scope of its own.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.exception.ir.NoNeedToUpdateException;
import com.lanvilin.commons.listener.EventListener;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.AssociatableDomain;
import com.lanvilin.configuration.AssociatedDomain;
import com.lanvilin.configuration.IRItemWithConnectionProperties;
import com.lanvilin.configuration.spi.AssociatableIRDomainEnum;
import com.lanvilin.configuration.spi.AssociatedIRDomainEnum;
import com.lanvilin.configuration.spi.AssociationNotFitException;
import com.lanvilin.configuration.spi.DomainManager;
import com.lanvilin.configuration.spi.ItemScanInfoManager;
import com.lanvilin.configuration.spi.SiteDomainImpl;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.ItemNotRelatedToScopeException;
import com.lanvilin.dal.so.configuration.MediatorFactory;
import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ScanningError;
import com.lanvilin.dal.so.configuration.Scope;
import com.lanvilin.dal.so.expansion.RGExpansionPack;
import com.lanvilin.dal.so.expansion.RGExpansionPackFactory;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.settings.UserScope;
import com.lanvilin.dal.so.settings.UserScopeFactory;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.omdal.HostUtils;
import com.lanvilin.omdal.SiteUtils;
import com.lanvilin.rgql.RGQLManager;
import com.lanvilin.rgql.ResultRow;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is EventListener class, responsible for configuration management.
 * Its <code>update(Event event, Object... objects)</code> method will be called by {@link EventManager}
 * indicating that the configuration of an IRItem is changed.<br>
 * 
 * The main duty of this component, is to make sure that the configuration is adequate, after an object
 * is removed.
 *
 */
public class ConfigurationCleaner implements EventListener {

    private static ContLogger logger = ContLogger.getLogger(ConfigurationCleaner.class);
    /**
     * Keys are item-type names and values are the shared command instances. The map is written
     * only by putInMap during class initialization. If two registrations cover the same subtype
     * name, the later one replaces the earlier.
     */
    private static final Map<String, CleanCommand> cleanersByType = new HashMap<String, CleanCommand>();
    static {
        // The type lookups inside putInMap run within this scope. It is closed in finally even
        // when a lookup throws, and a throw here makes class initialization fail.
        TransactionScope s = new TransactionScope();
        try {
            // OS, DatabaseService and StorageArray share the same table-wiping cleaner. Passing
            // true also registers each of their subtypes.
            putInMap(ObjectModelConstants.OS.getName(), new ScannableCleaner(), true);
            putInMap(ObjectModelConstants.DatabaseService.getName(), new ScannableCleaner(), true);
            putInMap(ObjectModelConstants.StorageArray.getName(), new ScannableCleaner(), true);
            
            putInMap(ObjectModelConstants.BusinessEntity.getName(), new BusinessEntityCleaner(), true);
            putInMap(ObjectModelConstants.Cluster.getName(), new ClusterCleaner(), true);
            putInMap(ObjectModelConstants.Site.getName(), new SiteCleaner(), true);
        } finally {
            s.close();
        }
    }
    /**
     * Registers the command under the name of the loaded type, not the passed string, and
     * optionally under every name returned by getSubTypes. If findByName returns null,
     * it.getName() throws NullPointerException.
     */
    private static void putInMap(String itemTypeName, CleanCommand cleanCommand, boolean includeChlidren) {
        IRItemType it = IRItemTypeFactory.findByName(itemTypeName);
        ConfigurationCleaner.cleanersByType.put(it.getName(), cleanCommand);
        if (includeChlidren) {
            for (IRItemType ch : it.getSubTypes()) {
                ConfigurationCleaner.cleanersByType.put(ch.getName(), cleanCommand);
            }
        }
    }
    @Override
    public void update(EventManager.Event event, Object... objects) throws Exception {
        TransactionScope s = new TransactionScope();
        try {
            IRItem item = (IRItem) objects[0];
            if (item == null) {
                logger.alert("Got null as item...");
                return;
            }
            String username = null;
            if (objects.length >= 2) {
                username = (String) objects[1];
            }
            // DummyCleaner, whose executeClean is empty, is passed as the alternative for types
            // that have no map entry.
            Utils.nvl(ConfigurationCleaner.cleanersByType.get(item.getTypeName()), new DummyCleaner()).executeClean(item, username);
            // Close is reached only when the command returns normally. On the early null return
            // and on any exception, only the rollback in finally runs.
            s.close();
        } catch (Exception e) {
            // The exception is rethrown unchanged, so it reaches the EventManager caller after the
            // finally block runs.
            throw e;
        } finally {
            s.rollback();
        }
    }
    
    /**
     * Finds items located on more than one Site, keeps one site connection for each and expires
     * the rest. It returns the IDs of the items it handled. Any Throwable is logged and swallowed,
     * and the set collected so far is still returned.
     */
    public static Set<Integer> fixDuplicateSites() {
        TransactionScope scope = new TransactionScope();
        Set<Integer> changed = new HashSet<Integer>();
        try {
            // A single timestamp is created so that every connection expired in this run gets the
            // same expiry date.
            final Date date = new Date(System.currentTimeMillis());
            final UnknwonSiteLastComparator comparator = new UnknwonSiteLastComparator();

            // These item types may legitimately sit on several sites: Cluster, VMwareDatacenter
            // and their subtypes. getItemSubTypes returns a new mutable set, so addAll is allowed.
            final Set<String> multipleSiteTypes = getItemSubTypes(ObjectModelConstants.Cluster.getName());
            multipleSiteTypes.addAll(getItemSubTypes(ObjectModelConstants.VMwareDatacenter.getName()));
            
            // Grouping by IT.ID with HAVING count(1) > 1 returns only items with at least two
            // IsLocatedOn-to-Site matches. The CONN_FROM column carries the item ID.
            String rgql = "SELECT value:[IT.ID, CONN_FROM, long] FROM item:[IT], item:[Site], connection:[IsLocatedOn, IT, Site] " +
            		"WHERE " +
            		" IT.item_type_id not in ( itemTypeIDs:[Cluster] ) AND " +
            		" types:[IsLocatedOn, IsLocatedOn] AND " +
            		" types:[Site, Site] " +
            		"GROUP BY IT.ID HAVING count(1) > 1 ";
            List<ResultRow> rr = RGQLManager.getPattern(rgql);
            for (ResultRow r : rr) {
                // The long ID is narrowed to int with intValue before the lookup.
                int itemId = r.getLong("CONN_FROM").intValue();
                IRItem item = IRItemFactory.findById(itemId);
                // This skips the multi-site types that the query's Cluster type filter does not
                // cover, such as VMwareDatacenter.
                if (multipleSiteTypes.contains(item.getTypeName())) {
                    continue;
                }
                changed.add(itemId);
                List<IRConnection> connections = new ArrayList<IRConnection>(item.getConnectionsFromMeByType(ObjectModelConstants.IsLocatedOn.getName(), ObjectModelConstants.Site.getName()));
                // The item's ID is already in the result set at this point, even if the re-read
                // connections number fewer than two and nothing is expired.
                if (connections.size() < 2) {
                    logger.alert("strage... ITEM_ID: " + itemId + ", " + connections);
                    continue;
                }
                // After sorting, index 0 is the connection that is kept. For example, a link
                // verified at 10:00 to site X and one verified at 09:00 to the unknown site leave
                // X first, so the 09:00 link is expired.
                Collections.sort(connections, comparator);
                connections.remove(0);
                for (IRConnection connection : connections) {
                    logger.info("Expiring connection: " + connection);
                    IREntityDVO.expire(connection, date);
                }
            }
        } catch (Throwable e) {
            logger.alert("", e);
        } finally {
            scope.close();
        }
        return changed;
    }
    
    /**
     * Resolves the type by name and returns its name together with its subtype names.
     */
    private static Set<String> getItemSubTypes(String rootTypeName) {
        final IRItemType rootType = IRItemTypeFactory.findByName(rootTypeName);
        return getItemSubTypes(rootType);
    }

    /**
     * Each call builds a new HashSet holding the root name plus each name from getSubTypes, so
     * callers may modify it.
     */
    private static Set<String> getItemSubTypes(IRItemType rootType) {
        Set<String> types = new HashSet<String>();
        types.add(rootType.getName());
        for (IRItemType t : rootType.getSubTypes()) {
            types.add(t.getName());
        }
        return types;
    }
    
    /**
     * Joins the values as single-quoted, comma-separated text. For example, a and b give 'a','b',
     * and an empty collection gives an empty string.
     */
    private static String flatList(Collection<String> collection) {
        String r = "";
        boolean b = true;
        for (String s : collection) {
            if (b) r += ("'" + s +"'");
            else r += (",'" + s +"'");
            b = false;
        }
        return r;
    }
    
    
    /**
     * Orders site connections newest first by last verified date. Among connections with equal
     * dates, one that points at the unknown site sorts after the others.
     */
    private static class UnknwonSiteLastComparator implements Comparator<IRConnection> {

        private IRItem unknownSite;
        public UnknwonSiteLastComparator() {
            // The unknown site is resolved once, when the comparator is built. The SITE domain
            // must be a SiteDomainImpl, or the cast throws.
            unknownSite = ((SiteDomainImpl) DomainManager.getAssociatedDomain(AssociatedIRDomainEnum.SITE)).getUnknownSite();
        }
        
        @Override
        public int compare(IRConnection o1, IRConnection o2) {
            // Both connections need a non-null last verified date, otherwise after throws
            // NullPointerException.
            if (o1.getLastVerifiedDate().after(o2.getLastVerifiedDate())) return -1;
            if (o2.getLastVerifiedDate().after(o1.getLastVerifiedDate())) return 1;
            
            // Only reached when neither date is after the other.
            if (o1.getItemTo().equals(unknownSite)) return 1;
            if (o2.getItemTo().equals(unknownSite)) return -1;
            
            return 0;
        }
        
    }

    /**
     * Removes physical hosts that share their name with a virtual host.
     * @return 0 on success, 1 on failure
     */
    public static int clearVMPhysicalHosts() {
        
        // The scope is closed in finally on both the success and the failure return.
        TransactionScope ts = new TransactionScope();
        try {
            int counter = 0;
            List<IRItem> allOSs = IRItemDVO.findByType(IRItemTypeFactory.findByName(ObjectModelConstants.OS.getName()));
            // One search scope is reused for every name lookup in the loop.
            HostUtils.OSSearchScope searchScope = new HostUtils.OSSearchScope();
            
            for (IRItem os : allOSs) {
                if (!HostUtils.isVM(os)) continue;
                // A failure here, such as a null name, is not caught locally. It escapes to the
                // outer catch, which ends the whole run with 1.
                String osName = HostUtils.getNameOfOS(os).getValue();
                Set<IRItem> possibleOSs = new HashSet<IRItem>();
                try {
                    // A failed lookup is ignored and leaves the set empty, so that VM is skipped.
                    possibleOSs.addAll(searchScope.findOSByName(osName));
                } catch (Throwable t) {}
                // The set includes the VM itself, so more than one entry means at least one other
                // OS has the same name.
                if (possibleOSs.size() > 1) {
                    for (IRItem possibleOS : possibleOSs) {
                        if (!os.getId().equals(possibleOS.getId()) && !HostUtils.isVM(possibleOS)) {
                            // The counter rises before the removal attempt, so failed removals are
                            // counted as well.
                            counter++;
                            logger.info("Removing physical host " + osName);
                            AssociatableDomain domain = DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST);
                            try {
                                // Each failure is logged, and the loop goes on to the next
                                // candidate.
                                domain.removeItem(possibleOS);
                            } catch (Throwable t) {
                                logger.critical("Failed to expire item " + possibleOS, t);
                            }
                        }
                    }
                }
            }
            
            if (counter > 0) {
                logger.info(counter + " physical hosts were removed");
            }
        } catch (Throwable t) {
            logger.critical("Failed to fix physical vs. virtual", t);
            return 1;
        } finally {
            ts.close();
        }

        return 0;
    }

	/**
	 * Deletes every EXPANSION_PACKAGE_TO_ITEM row for the item through the current Hibernate
	 * session's JDBC connection. A failure is logged without its stack trace and is not rethrown.
	 */
	private static void cleanExpansionPackages(IRItem item) {
		PreparedStatement s = null;
		try {
			String sql = "DELETE FROM EXPANSION_PACKAGE_TO_ITEM " +
					"WHERE ITEM_ID = ?";
			s = HibernateUtil.
					getSessionFactory().
					getCurrentSession().
					connection().
					prepareStatement(sql);
			s.setInt(1, item.getId());
			s.executeUpdate();
		} catch (Throwable t) {
			logger.critical("Failed to remove the item from expansion packages: " + item);
		} finally {
			try {
				// Errors from closing the statement are ignored.
				s.close();
			} catch (Throwable t) {}
		}
	}
    
    
    /**
     * The no-op command used for item types that have no registered cleaner.
     */
    private static class DummyCleaner implements CleanCommand {
        @Override
        public void executeClean(IRItem item, String username) throws Exception {
        }
    }

    /**
     * Runs nine deletes keyed by the item's ID, one per configuration table. In POLICY_RULE the
     * key column is HOST_ID. Each delete is independent, so one failure is logged and the
     * remaining tables are still cleared.
     */
    private static class ScannableCleaner implements CleanCommand {
        @Override
        public void executeClean(IRItem item, String username) throws Exception {
            logger.info("Cleaning configuration relations from item: " + item.getId());
            // The connection belongs to the current session and is not closed here.
            Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();
            clear("DELETE FROM ITEM_TO_POLICY WHERE ITEM_ID = ?", item, con);
            clear("DELETE FROM ITEM_TO_SCOPE WHERE ITEM_ID = ?", item, con);
            clear("DELETE FROM RBR_PROPERTY WHERE ITEM_ID = ?", item, con);
            clear("DELETE FROM SCANNING_ERROR WHERE ITEM_ID = ?", item, con);
            clear("DELETE FROM PROBE_TO_ITEM WHERE ITEM_ID = ?", item, con);
            clear("DELETE FROM POLICY_RULE WHERE HOST_ID = ?", item, con);
            clear("DELETE FROM EXPANSION_PACKAGE_TO_ITEM WHERE ITEM_ID = ?", item, con);
            clear("DELETE FROM ITEM_SCAN_INFO WHERE ITEM_ID = ?", item, con);
            clear("DELETE FROM AGENT_INFO WHERE ITEM_ID = ?", item, con);
        }

        /**
         * A failure in prepareStatement happens before the try, so it propagates as SQLException
         * out of executeClean and stops the remaining deletes. Only failures in binding or
         * executing are logged and swallowed.
         */
        private void clear(String sql, IRItem item, Connection con) throws SQLException {
            PreparedStatement s = con.prepareStatement(sql);
            try {
                s.setInt(1, item.getId());
                s.executeUpdate();
            } catch (Throwable t) {
                logger.alert("Failed to execute the following statement on item: " + item + "\n    " + sql, t);
            } finally {
                try {
                    s.close();
                } catch (Throwable t) {}
            }
        }
    }
    /**
     * For clusters, only the expansion package links are removed.
     */
    private static class ClusterCleaner implements CleanCommand {
        @Override
        public void executeClean(IRItem item, String username) throws Exception {
            logger.info("Cleaning configuration relations from cluster: " + item.getId());
            cleanExpansionPackages(item);

        }
    }
    /**
     * Removes the entity's expansion package links and drops the entity from the business-entity
     * collection of every user scope. Scope names are collected only where remove reported a
     * change.
     */
    private static class BusinessEntityCleaner implements CleanCommand {
        @Override
        public void executeClean(IRItem item, String username) throws Exception {
            logger.info("Cleaning configuration relations from business entity: " + item.getId());
            cleanExpansionPackages(item);

            List<String> scopeNames = new ArrayList<String>();
            List<UserScope> scopes = UserScopeFactory.findAll();
            for (UserScope scope : scopes) {
                if (scope.getBusinessEntities().remove(item)) {
                    scopeNames.add(scope.getName());
                }
                // Every scope is saved, including those the entity was not in.
                UserScopeFactory.save(scope);
            }
            // USERS_CHANGED fires only when at least one scope changed, and the user phrase is
            // left out when username is null.
            if (!scopeNames.isEmpty()) {
                StringBuilder msg = new StringBuilder("Due to removal of business entities");
                msg.append(username == null ? "" : " by user: " + username);
                msg.append(", the following user scopes has been modified: ");
                msg.append(Utils.join(scopeNames));
                EventManager.notifyEvent(EventManager.Event.USERS_CHANGED, msg.toString());
            }
        }
    }
    /**
     * Moves the hosts and storage arrays located on the removed site to the unknown site, then
     * points probes and mediators that used the site at the unknown site, and finally clears
     * expansion package links.
     */
    private static class SiteCleaner implements CleanCommand {
        @Override
        public void executeClean(IRItem item, String username) throws Exception {
            logger.info("Cleaning configuration relations from site: " + item.getId());
            
            final AssociatedDomain siteDomain = DomainManager.getAssociatedDomain(AssociatedIRDomainEnum.SITE);
            final Set<IRItem> items = siteDomain.getConnectedItems(item);
            final AssociatableDomain hostDom = DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST);
            final AssociatableDomain arrayDom = DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.STORAGE);
            final IRItem unknownSite = SiteUtils.getUnknownSite();
            // Without an unknown site, nothing is changed at all.
            if (unknownSite == null) {
                logger.critical("Unknown Site not found!!!");
                return;
            }
            final Set<IRItem> hostSet = new HashSet<IRItem>(1);
            final Set<IRItem> arraySet = new HashSet<IRItem>(1);
            // An item in both domains is treated as a host only, because of the else-if.
            for (IRItem i : items) {
                if (hostDom.isItemInDomain(i)) {
                    hostSet.add(i);
                } else if (arrayDom.isItemInDomain(i)) {
                    arraySet.add(i);
                }
            }
            try {
                // Old associations are removed before the unknown site is added. Either exception
                // returns early and skips the probe, mediator and expansion-package steps.
                hostDom.removeAssociationForMultiplePrimaries(hostSet, item);
                arrayDom.removeAssociationForMultiplePrimaries(arraySet, item);
                
                hostDom.addAssociationForMultiplePrimaries(hostSet, unknownSite, BCSourceFactory.getUserBCSource().getId());
                arrayDom.addAssociationForMultiplePrimaries(arraySet, unknownSite, BCSourceFactory.getUserBCSource().getId());
            } catch (AssociationNotFitException e) {
                logger.critical("Association not fit exception while trying to associte items to unknown site");
                return;
            } catch (ObjectNotFoundException e) {
                logger.critical("could not find bc_source while trying to associte items to unknown site");
                return;
            }
            
            try {
                // The first failure in the probe or mediator loops stops both loops, but the
                // expansion-package cleanup below still runs.
                for (Probe p : ProbeConfigurationManager.getAllProbes()) {
                    if (p.getSiteId().equals(item.getId())) {
                        p.setSiteId(unknownSite.getId());
                        ProbeConfigurationManager.saveProbe(p);
                    }
                }
                
                for (Mediator m : MediatorFactory.findAll()) {
                    // removeSite reports whether the site was among the mediator's sites. The
                    // primary site ID is replaced separately, and the mediator is saved only if
                    // either step changed it.
                    boolean mediatorSiteChanged = m.removeSite(item);
                    if (m.getSiteId().equals(item.getId())) {
                        mediatorSiteChanged = true;
                        m.setSiteId(unknownSite.getId());
                    }
                    if (mediatorSiteChanged) {
                        MediatorFactory.save(m);
                    }
                }
            } catch (Throwable t) {
                logger.alert("Failed to update the probe/mediator sites upon site removal", t);
            }
            
            cleanExpansionPackages(item);
        }
    }


    /**
     * Copies wrongOS's configuration onto rightOS in this order: scanning errors, policy, scopes,
     * site, business entity memberships, user-sourced standby links, manual cluster membership,
     * IP, passwords, expansion packs and scan info. It then saves rightOS at updateTime and runs
     * in the caller's transaction.
     */
    public static void replaceOSConfiguration(IRItem wrongOS, IRItem rightOS, String osIP, AssociatableDomain domain, 
            Date updateTime, Set<IRItem> itemsToConnectToUnknownSite) 
            throws ObjectNotFoundException, FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
        logger.info(ContLogger.generateNotableMessage("REPLACING HOST CONFIGURATION:\nOLD: " + wrongOS + "\nNEW: " + rightOS));
        // Pending changes are flushed before the change events for both items are sent.
        TransactionScope.executeFlush();
        EventManager.notifyEvent(EventManager.Event.ITEM_CHANGED_IN_IR, wrongOS);
        EventManager.notifyEvent(EventManager.Event.ITEM_CHANGED_IN_IR, rightOS);
        
        // Each error of wrongOS is regenerated against rightOS with the same fields. The mediator
        // name is null when the error has no mediator.
        List<ScanningError> errorList = ScanningErrorManager.findAllScanningErrorsByItem(wrongOS);
        if (!errorList.isEmpty()) {
            for (ScanningError scanningError : errorList) {
                ScanningErrorManager.generateScanningError(
                        scanningError.getLastVerifiedDate(),
                        scanningError.getProbe(),
                        rightOS,
                        scanningError.getCommand(),
                        scanningError.getCommandRC(),
                        scanningError.getCommandSudo(),
                        scanningError.getProtocol(),
                        scanningError.getText(),
                        scanningError.getTypeName(),
                        scanningError.getUser(),
                        scanningError.getApp(),
                        scanningError.getSeverity(),
                        scanningError.getMediator() != null ? scanningError.getMediator().getName() : null,
                        scanningError.getBcSource(),
                        scanningError.getItemType()
                        );
            }
        }
        // A policy is copied only when wrongOS has one. Each scope is attached separately, so one
        // failure is logged and the rest are still attached.
        Policy policy = domain.getPolicyForItem(wrongOS);
        if (policy != null) {
            domain.attachPolicyToItem(rightOS, policy);
        }
        Set<Scope> scopes = domain.getAllScopesForItem(wrongOS);
        for (Scope scope : scopes) {
            try {
                domain.attachScopeToItem(rightOS, scope);
            } catch (ItemNotRelatedToScopeException e) {
                logger.alert("Failed to relate host " + rightOS + " to scope");
            }
        }
        // Handle site association
        IRItem correctSite = null;
        // Failures in either site lookup are swallowed, and a missing site is treated as the
        // unknown site. For rightOS, only the first IsLocatedOn target is used.
        IRItem rightOSCurrentSite = null;
        try {
            correctSite = HostUtils.getSiteOfOS(wrongOS);
        } catch (Throwable t) {}
        try {
            rightOSCurrentSite = rightOS.getToOfConnectionsFromMeByType(ObjectModelConstants.IsLocatedOn.getName()).iterator().next();
        } catch (Throwable t) {}
        
        final IRItem unknownSite = SiteUtils.getUnknownSite();
        if (correctSite == null) correctSite = unknownSite;
        if (rightOSCurrentSite == null) rightOSCurrentSite = unknownSite;
        // For example, wrongOS on site X and rightOS with no site move rightOS to X. When both
        // resolve to the same site, nothing changes.
        if (!correctSite.equals(rightOSCurrentSite)) {
            try {
                domain.addAssociationForMultiplePrimaries(Collections.singleton(rightOS), correctSite, BCSourceFactory.getUserBCSource().getId());
                domain.removeAssociationForMultiplePrimaries(Collections.singleton(rightOS), rightOSCurrentSite);
                // The set passed in by the caller is modified: both rightOS and its host are
                // removed from it.
                if (itemsToConnectToUnknownSite != null) {
                    itemsToConnectToUnknownSite.remove(rightOS);
                    itemsToConnectToUnknownSite.remove(HostUtils.getHostOfOS(rightOS));
                }
            } catch (AssociationNotFitException e) {
                logger.alert("Problems in associating host: " + rightOS + " with site " + correctSite, e);
            }
        }
        
        // Handle business entities
        Map<IRItem, Set<IRItemWithConnectionProperties>> newConnectionsMap = new HashMap<IRItem, Set<IRItemWithConnectionProperties>>();
        // Each business entity maps to one rightOS entry that carries the connection's properties.
        // A later connection to the same entity replaces the earlier set through put.
        for (IRConnection connection : wrongOS.getConnectionsFromMeByType(ObjectModelConstants.IsMemberOf_BusinessEntity.getName())) {
            newConnectionsMap.put(connection.getItemTo(), new HashSet<IRItemWithConnectionProperties>());
            IRItemWithConnectionProperties itemWithProps = new IRItemWithConnectionProperties(rightOS, new HashMap<String, String>());
            for (IRProperty prop : (Set<IRProperty>) (Set) connection.getProperties()) {
                itemWithProps.addProperty(prop.getTypeName(), prop.getValue());
            }
            newConnectionsMap.get(connection.getItemTo()).add(itemWithProps);
        }
        if (!newConnectionsMap.isEmpty()) {
            for (Map.Entry<IRItem, Set<IRItemWithConnectionProperties>> entry : newConnectionsMap.entrySet()) {
                try {
                    // The user BC source ID is converted through its string form to Integer.
                    // Failures are logged per entity, and the policy event below still fires once.
                    domain.addAssociationForMultiplePrimariesWithProperties(entry.getValue(), entry.getKey(), Integer.valueOf(BCSourceFactory.getUserBCSource().getId().toString()));
                } catch (Throwable t) {
                    logger.alert("Failed to associate new host with business entities: " + rightOS + ", BE Relations: " + entry, t);
                }
            }
            EventManager.notifyEvent(EventManager.Event.BUSINESS_ENTITY_ROLE_POLICY_CHANGED);
        }
        
        // Handle Standby
        for (IRConnection connection : wrongOS.getConnectionsToMeByType(ObjectModelConstants.IsStandbyFor_OSs.getName(), ObjectModelConstants.OS.getName())) {
            if (BCSourceFactory.getUserBCSource().equals(connection.getBCSource())) {
                logger.info(" connection: " + connection.toString());
                TopologyItemConfigurationManager.getTopologyItemConfigurationManager().connectExistingItemsAsStandby(rightOS.getId(), connection.getItemFrom().getId());
            }
        }
        for (IRConnection connection : wrongOS.getConnectionsFromMeByType(ObjectModelConstants.IsStandbyFor_OSs.getName(), ObjectModelConstants.OS.getName())) {
            if (BCSourceFactory.getUserBCSource().equals(connection.getBCSource())) {
                TopologyItemConfigurationManager.getTopologyItemConfigurationManager().connectExistingItemsAsStandby(connection.getItemTo().getId(), rightOS.getId());
            }
       }

        // Handle Manual Cluster Configuration
        for (IRItem cluster : wrongOS.getToOfConnectionsFromMeByType(ObjectModelConstants.IsMemberOf.getName(), ObjectModelConstants.Cluster.getName())) {
            // Only items whose type name is exactly Cluster are associated, so subtypes are
            // skipped.
            if (ObjectModelConstants.Cluster.getName().equals(cluster.getTypeName())) {
                try {
                    domain.addAssociationForMultiplePrimaries(Utils.asHashSet(rightOS), cluster, Integer.valueOf(BCSourceFactory.getUserBCSource().getId().toString()));
                } catch (Throwable t) {
                    logger.alert("Failed to associate new host with manual cluster: " + rightOS + ", CLUSTER: " + cluster, t);
                }
            }
        }
        
        // Set IP property
        if (osIP != null) {
            // The IP is written only when one is given, using rightOS's own BC source.
            rightOS.setPropertyValueByType(ObjectModelConstants.OS.primaryIP.toString(), osIP, rightOS.getBCSource());
        }
        // Copy passward if defined
        String propertyType = ObjectModelConstants.OS.rotatingPassword.toString();
        String password = wrongOS.getPropertyValueByType(propertyType);
        if (password != null) {
            // Only the first existing value on rightOS is removed, without archiving, before
            // wrongOS's value is written. Nothing changes when wrongOS has no value.
            Set<IRProperty> propertySet = (Set<IRProperty>) rightOS.getPropertiesByType(propertyType);
            if (!propertySet.isEmpty()) {
                IRProperty property = propertySet.iterator().next();
                rightOS.removePropertyWithoutArchiving(property);
            }
            rightOS.setPropertyValueByType(propertyType, password, rightOS.getBCSource());
        }
        
        // Copy new passward if defined
        propertyType = ObjectModelConstants.OS.newRotatingPassword.toString();
        password = wrongOS.getPropertyValueByType(propertyType);
        if (password != null) {
            // Same replacement as above, for the new rotating password.
            Set<IRProperty> propertySet = (Set<IRProperty>) rightOS.getPropertiesByType(propertyType);
            if (!propertySet.isEmpty()) {
                IRProperty property = propertySet.iterator().next();
                rightOS.removePropertyWithoutArchiving(property);
            }
            rightOS.setPropertyValueByType(propertyType, password, rightOS.getBCSource());
        }
        
        // Replace wrong host with rigth host in expansion packages
        List<RGExpansionPack> expansionPackagesRelatedToWrongOS = RGExpansionPackFactory.findPackByItem(wrongOS);
        // Every pack holding wrongOS gets rightOS in its place.
        for (RGExpansionPack pack : expansionPackagesRelatedToWrongOS) {
            pack.removeItem(wrongOS);
            pack.addItems(Utils.asArrayList(rightOS));
        }
        
        // Update scan info
        Map<ItemScanInfoManager.Columns, Object> dataMap = new HashMap<ItemScanInfoManager.Columns, Object>();
        dataMap.put(ItemScanInfoManager.Columns.ITEM_ID, rightOS.getId());
        dataMap.put(ItemScanInfoManager.Columns.ITEM_TYPE_ID, rightOS.getTypeId());
        // rightOS's own scan info is removed first. The map carrying rightOS's ID and type ID is
        // then applied through setItemDate with wrongOS.
        ItemScanInfoManager.removeItem(rightOS.getId());
        ItemScanInfoManager.setItemDate(wrongOS, dataMap);

        // Save changes of the right host
        try {
            // NoNeedToUpdateException is ignored, so an unchanged rightOS is not treated as an
            // error.
            IREntityDVO.saveOrUpdate(rightOS, updateTime);
        } catch (NoNeedToUpdateException e) {}
    }

    /**
     * A per-type cleanup action run by update. The username may be null when the event carried no
     * second argument.
     */
    private interface CleanCommand {
        void executeClean(IRItem item, String username) throws Exception;
    }

}
