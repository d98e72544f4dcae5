/*
 * Answers placement and filtering questions about IR items for presentation mapping: which level
 * an item links to (HOST, SITE, CLUSTER, ROOT and others), whether a PV, SV, port or connection
 * qualifies, and joined property values across connected items. Most instance methods follow one
 * pattern: build a question key from the method name and item id, call getCacheAnswer (which first
 * clears everything if the item's query date differs from the cached one), walk the item's
 * connections, then store the answer in questionAnswersCache. Three id sets (main PVs, DAS PVs,
 * meta member SVs) are each loaded by one SQL query on first use under cacheLock and reused until
 * clearCache resets them. All cache state is static, so every instance made by create shares it,
 * and any event an instance is registered for clears it.
 */
package com.lanvilin.presentation.layer.internals;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.listener.EventListener;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.DateFormatter;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionDVO;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.dal.util.IRQueryUtil;
import com.lanvilin.omdal.HostUtils;
import com.lanvilin.omdal.OMDALUtils;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.implementation.PresentationPropertyContainerImpl;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.MapIRToPresentation;
import com.lanvilin.presentation.map.PresentationMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Instances carry only the layer name; the caches below are static and shared by every instance,
 * and the EventListener role exists so registered events can flush them.
 */
public class PresentationInternalUtils implements EventListener {

    /**
     * Factory with the same three-argument create signature as the other nested classes; it
     * ignores all arguments and returns the outer class's logger.
     */
    public static class Logger {

        public static ContLogger create(String variableName, PresentationMap presentationMap, String text) {
            return ContLogger.getLogger(PresentationInternalUtils.class);
        }
    }

    public static class StringSet {

        /**
         * Example: "a, b,  a" splits into "a", "b", "a" and the set keeps {"a", "b"}; "a,b" has no
         * whitespace after the comma and stays one element "a,b"; a null text throws
         * NullPointerException.
         */
        public static HashSet<String> create(String variableName, PresentationMap presentationMap, String text) {
            // items are separated by a comma followed by one or more whitespace characters
            return new HashSet<String>(Arrays.asList(text.split(",\\s+")));
        }
    }

    /**
     * Keys are a method-name prefix plus item ids and arguments; values are String, Boolean or
     * IRItem and never null, so a null lookup means "not yet computed". Answers are valid only for
     * the query date held in cacheDate; 1000 is an initial capacity, not a limit.
     */
    private static Map<String, Object> questionAnswersCache = Collections.synchronizedMap(new HashMap<String, Object>(1000));
    /**
     * Ids of PVs with an IsStoredOn connection to a DASSV, filled in one load by isDASPV.
     */
    private static Set<Integer> dasPVs = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * Becomes true only after a load completes; a failed load leaves it false so the next call
     * retries the query.
     */
    private static boolean dasPVsCacheInitiated = false;
    /**
     * Ids that are the target of an IsMetaHeadOf connection from a different item, filled by
     * isMetaMember.
     */
    private static Set<Integer> metaMemberSVs = Collections.synchronizedSet(new HashSet<Integer>());
    private static boolean metaMemberSVsCacheInitiated = false;
    /**
     * Ids of PVs without an IsStoredOn_PseudoPV connection, filled by isMainPV.
     */
    private static Set<Integer> mainPVs = Collections.synchronizedSet(new HashSet<Integer>());
    private static boolean mainPVsCacheInitiated = false;
    /**
     * Query date the cached answers belong to; null stands for answers computed without a query
     * date.
     */
    private static Date cacheDate = null;
    /**
     * Held while any of the three id sets loads and while clearCache runs, so a reset cannot
     * interleave with a load in progress.
     */
    private static Object cacheLock = new Object();

    private static final ContLogger logger = ContLogger.getLogger(PresentationInternalUtils.class);
    /**
     * Name of the presentation map that created this instance, returned by getLayerName.
     */
    private String layerName;

    /**
     * Every instance made here registers itself for four events, and update clears all shared
     * caches whichever of them fires. The constructor is private, so this is the only way to get
     * an instance.
     */
    public static PresentationInternalUtils create(String variableName, PresentationMap presentationMap, String text) {
        PresentationInternalUtils me = new PresentationInternalUtils(presentationMap.getName());
        EventManager.registerListener(EventManager.Event.FULL_CYCLE_TRIGGERED, me);
        EventManager.registerListener(EventManager.Event.RUN_ENRICHMENT_RULE_FINISHED, me);
        EventManager.registerListener(EventManager.Event.FINISHED_REQUEST_FINILIZER, me);
        EventManager.registerListener(EventManager.Event.ITEM_CHANGED_IN_IR, me);
        return me;
    }

    /**
     * Returns the ids of DBFDiskSet items (or subtypes) reached through IsMemberOf connections (or
     * subtypes) from the entries under entryAlias at the data's query date, joined with ", ".
     * OSDiskSet targets are used only when no DBFDiskSet target exists. A missing connection type,
     * no entries or no targets give "". Example: targets with ids 12 and 40 give "12, 40", the
     * format concatIRPropertiesValues splits.
     */
    public static String getDiskSets(MapIRToPresentation data, String entryAlias) {
        // Copying into a set drops duplicate entries before they reach the query.
        Set<IRItem> originalItems = new HashSet<IRItem>((List<IRItem>) data.getEnititiesByKey(entryAlias));

        IRConnectionType irConnectionType = IRConnectionTypeFactory.findByName("IsMemberOf");

        if (irConnectionType == null) {
            logger.critical("The connection type IsMemberOf isn't defined at IR");
            return "";
        }

        // The base type is added to its subtypes so connections of the base type itself also
        // match.
        Set<IRConnectionType> connectionTypes = new HashSet<IRConnectionType>(irConnectionType.getSubTypes());
        connectionTypes.add(irConnectionType);

        if (originalItems != null && !originalItems.isEmpty() && irConnectionType != null) {
            Date queryDate = data.getQueryDate();

            // Only when this preferred type yields nothing is the second type tried; both results
            // are never merged.
            List<IRItem> destinationItems = getTargetItems(originalItems, connectionTypes, queryDate, "DBFDiskSet");
            if (destinationItems.isEmpty()) {
                destinationItems = getTargetItems(originalItems, connectionTypes, queryDate, "OSDiskSet");
            }
            if (destinationItems.isEmpty()) {
                return "";
            }
            StringBuilder idsList = new StringBuilder();
            for (IRItem destinationItem : destinationItems) {
                // The separator goes before every id but the first, so no trailing ", " is
                // produced.
                if (idsList.length() > 0) {
                    idsList.append(", ");
                }

                idsList.append(destinationItem.getId());

            }
            return idsList.toString();
        }

        return "";
    }

    /**
     * Resolves the item type by name, widens it to its subtypes, and asks IRConnectionDVO in one
     * query for the target ends of the given connection types from all original items. The list is
     * sorted by IRItem's natural ordering so output order does not depend on set iteration. An
     * undefined type is logged and gives an empty, unmodifiable list; callers only test isEmpty
     * and iterate it.
     */
    private static List<IRItem> getTargetItems(Set<IRItem> originalItems, Set<IRConnectionType> connectionTypes, Date queryDate, String itemTypeName) {
        IRItemType irItemType = IRItemTypeFactory.findByName(itemTypeName);

        if (irItemType == null) {
            logger.critical("The item type " + itemTypeName + " isn't defined at IR");
        }

        if (irItemType == null) {
            return Collections.emptyList();
        }

        Set<IRItemType> itemsTargetTypes = new HashSet<IRItemType>(irItemType.getSubTypes());
        itemsTargetTypes.add(irItemType);

        List<IRItem> destinationItems = new ArrayList<IRItem>(IRConnectionDVO.getToOfConnectionsByItemsFromAndConnectionTypesAndItemToTypes(originalItems, connectionTypes, itemsTargetTypes, queryDate));

        Collections.sort(destinationItems);

        return destinationItems;

    }

    /**
     * The first call after a reset runs one query that loads every main PV id; later calls only
     * look the id up. The set is built with the query date of the pv that triggered the load, and
     * this method does not call getCacheAnswer, so it is reset only by clearCache, via an event or
     * another method seeing a new date.
     */
    public static boolean isMainPV(IRItem pv) {
        synchronized (cacheLock) {
            if (!mainPVsCacheInitiated) {
                Statement statement = null;
                try {
                    Date qd = pv.getQueryDate();
                    // Without a query date only non-expired rows count; with one, the AS_OF_DATE
                    // conditions replace the expiry checks on PV and, in the second part, on the
                    // connection too.
                    String dateCondition1 = " AND PV.IS_EXPIRED = 0 ";
                    String dateCondition2 = " AND PV.IS_EXPIRED = 0 AND CON.IS_EXPIRED = 0 ";
                    if (qd != null) {
                        dateCondition1 = " AND " + IRQueryUtil.AS_OF_DATE("PV", qd, true);
                        dateCondition2 = " AND " + IRQueryUtil.AS_OF_DATE("PV", qd, true);
                        dateCondition2 += " AND " + IRQueryUtil.AS_OF_DATE("CON", qd, true);
                    }
                    // Need to make sure the connection between the PV and the PPV is valid as well
                    statement = HibernateUtil.getSessionFactory()
                            .getCurrentSession()
                            .connection()
                            .createStatement();
                    statement.setFetchSize(500);
                    // Set difference with MINUS: all items of type PV, minus PVs that have an
                    // IsStoredOn_PseudoPV connection from them, leaving PVs not stored on a pseudo
                    // PV.
                    ResultSet rs = statement.executeQuery(""
                            // all PVs
                            + " SELECT DISTINCT PV_1 AS PV FROM "
                            + " (SELECT PV.ID AS PV_1 "
                            + " FROM   ITEM PV, "
                            + "        ITEM_TYPE IT_PV "
                            + " WHERE  " + "PV.ITEM_TYPE_ID = IT_PV.ID "
                            + "  AND  " + "IT_PV.NAME = 'PV' "
                            + dateCondition1
                            + " MINUS  "
                            // PVs stored on pseudo PVs
                            + " SELECT PV.ID AS PV_1 "
                            + " FROM   ITEM PV, "
                            + "        ITEM_TYPE IT_PV, "
                            + "        BC_CONNECTION CON,"
                            + "        CONNECTION_TYPE CT"
                            + " WHERE  " + "PV.ITEM_TYPE_ID = IT_PV.ID "
                            + "   AND  " + "IT_PV.NAME = 'PV' "
                            + "   AND  " + "CON.CONNECTION_TYPE_ID = CT.ID"
                            + "   AND  " + "CT.NAME = 'IsStoredOn_PseudoPV'"
                            + "   AND  " + "CON.ITEM_FROM_ID = PV.ID "
                            + dateCondition2
                            + ") ");
                    // Rows are gathered into a local set and added only after the whole result is
                    // read, so a failure mid-read adds none of them.
                    Set<Integer> set = new HashSet<Integer>();
                    while (rs.next()) {
                        // The long id goes through its decimal string into an Integer; an id
                        // outside int range throws NumberFormatException, which the catch below
                        // handles like any load failure.
                        set.add(Integer.valueOf(rs.getLong("PV") + ""));
                    }
                    mainPVs.addAll(set);

                    mainPVsCacheInitiated = true;
                } catch (Throwable e) {
                    logger.critical("Could not init MAIN_PV cache", e);
                } finally {
                    // Closing the statement also closes its result set; the connection belongs to
                    // the current Hibernate session and is left open.
                    if (statement != null) {
                        try {
                            statement.close();
                        } catch (SQLException e) {
                            logger.critical("Could not close statement", e);
                        }
                    }
                }
            }
            // Lookup happens inside the lock so it cannot see a set halfway through clearCache.
            return mainPVs.contains(Integer.valueOf(pv.getId().toString()));
        }
    }

    /**
     * Checks whether the sybase device that has the log files of a database also has the data files of that database.
     * Only a single DatabaseDataFiles connection is supported; otherwise false is returned.
     *
     * @param sybaseDeviceHasDatabaseLogFiles connection from the database log files to the sybase device
     * @return true if the device also has the data files; otherwise false.
     */
    public static boolean isSybaseDeviceHasDataFilesOfLogFiles(IRConnection sybaseDeviceHasDatabaseLogFiles) {
        try {
            // From the log files item, takes the first SybaseDatabase that Uses it, then that
            // database's Uses connections to DatabaseDataFiles. If no database exists, next()
            // throws NoSuchElementException, caught below.
            Set<IRConnection> usesDataFiles = sybaseDeviceHasDatabaseLogFiles.getItemFrom().getConnectionsToMeByType("Uses", "SybaseDatabase").iterator().next().getItemFrom().getConnectionsFromMeByType("Uses", "DatabaseDataFiles");
            // With zero data files there is nothing to compare, and more than one is outside what
            // the check supports.
            if (usesDataFiles.isEmpty() || usesDataFiles.size() > 1) {
                return false;
            }
            IRItem sybaseDevice = sybaseDeviceHasDatabaseLogFiles.getItemTo();
            // Walks every SybaseDevice that Has the single data files item and compares it with
            // the device at the target end of the log files connection.
            for (Iterator iterator = usesDataFiles.iterator().next().getItemTo().getConnectionsFromMeByType("Has", "SybaseDevice").iterator(); iterator.hasNext();) {
                IRConnection hadBySybaseDevices = (IRConnection) iterator.next();
                if (hadBySybaseDevices.getItemTo().equals(sybaseDevice)) {
                    return true;
                }
            }
            return false;
        } catch (NoSuchElementException e) {
        } catch (NullPointerException e) {
        } catch (IndexOutOfBoundsException e) {
        }
        return false;
    }

    /**
     * Collects the sites of every cluster that an OS running on the host is member of. If any such
     * membership exists, the answer is true only when those clusters span more than one distinct
     * site. Without cluster membership the answer is false if any OS on the host is virtualized on
     * another OS, otherwise true. Example: clusters on sites A and B give 2 sites, true; one
     * cluster on site A only gives false; a host with no OS gives true.
     */
    public static boolean isHostIndiseSite(IRItem host) {
        Set<IRItem> sites = new HashSet<IRItem>();
        // Set by any IsMemberOf connection even when the cluster has no site, in which case the
        // site count is 0 and the answer is false.
        boolean inCluster = false;
        for (IRConnection osToHost : host.getConnectionsToMeByType("RunsOn", "OS")) {
            for (IRConnection osToCluster : osToHost.getItemFrom().getConnectionsFromMeByType("IsMemberOf", "Cluster")) {
                inCluster = true;
                for (IRConnection clusterToSite : osToCluster.getItemTo().getConnectionsFromMeByType("IsLocatedOn", "Site")) {
                    sites.add(clusterToSite.getItemTo());
                }
            }
        }
        if (!inCluster) {
            for (IRItem os : host.getFromOfConnectionsToMeByType("RunsOn", "OS")) {
                if (os.getToOfConnectionsFromMeByType("IsVirtualizedOn", "OS").size() > 0) {
                    return false;
                }
            }
        }
        return inCluster ? sites.size() > 1 : true;
    }

    /**
     * VG when exactly one VG item has an IsStoredOn connection to the PV; zero or several VGs give
     * HOST.
     */
    public String getPVLocation(IRItem pv) {
        String question = "getPVLocation-" + pv.getId();
        // getCacheAnswer must run before any put, because it first drops every cached answer when
        // this item's query date differs from the cached one.
        Object answer = getCacheAnswer(pv.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }

        int numOfVGs = pv.getFromOfConnectionsToMeByType(ObjectModelConstants.IsStoredOn.getName(), ObjectModelConstants.VG.getName()).size();
        if (numOfVGs == 1) {
            questionAnswersCache.put(question, "VG");
            return "VG";
        } else {
            questionAnswersCache.put(question, "HOST");
            return "HOST";
        }
    }

    // help user choose to which level the SRM is connected to
    public String getSRMLocation(IRItem input) {
        String question = "getSRMLocation-" + input.getId();
        Object answer = getCacheAnswer(input.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }

        // An IsInstalledOn connection to an OS wins over an IsLocatedOn connection to a Site; with
        // neither the answer is ROOT.
        if (!input.getToOfConnectionsFromMeByType(ObjectModelConstants.IsInstalledOn.getName(), ObjectModelConstants.OS.getName()).isEmpty()) {
            questionAnswersCache.put(question, "HOST");
            return "HOST";
        } else if (!input.getToOfConnectionsFromMeByType(ObjectModelConstants.IsLocatedOn.getName(), ObjectModelConstants.Site.getName()).isEmpty()) {
            questionAnswersCache.put(question, "SITE");
            return "SITE";
        } else {
            questionAnswersCache.put(question, "ROOT");
            return "ROOT";
        }
    }

    // help user choose to which level the Vcenter is connected to
    public String getVCenterLocation(IRItem input) {
        // The key prefix differs from getSRMLocation's, so cached answers of the two methods stay
        // apart even for the same id.
        String question = "getVCenterLocation-" + input.getId();
        Object answer = getCacheAnswer(input.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }

        if (!input.getToOfConnectionsFromMeByType(ObjectModelConstants.IsInstalledOn.getName(), ObjectModelConstants.OS.getName()).isEmpty()) {
            questionAnswersCache.put(question, "HOST");
            return "HOST";
        } else if (!input.getToOfConnectionsFromMeByType(ObjectModelConstants.IsLocatedOn.getName(), ObjectModelConstants.Site.getName()).isEmpty()) {
            questionAnswersCache.put(question, "SITE");
            return "SITE";
        } else {
            questionAnswersCache.put(question, "ROOT");
            return "ROOT";
        }
    }

    // help user choose to which level the SCVMM is connected to
    public String getSCVMMLocation(IRItem input) {
        // Same decision as getSRMLocation and getVCenterLocation, cached under its own prefix.
        String question = "getSCVMMLocation-" + input.getId();
        Object answer = getCacheAnswer(input.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }

        if (!input.getToOfConnectionsFromMeByType(ObjectModelConstants.IsInstalledOn.getName(), ObjectModelConstants.OS.getName()).isEmpty()) {
            questionAnswersCache.put(question, "HOST");
            return "HOST";
        } else if (!input.getToOfConnectionsFromMeByType(ObjectModelConstants.IsLocatedOn.getName(), ObjectModelConstants.Site.getName()).isEmpty()) {
            questionAnswersCache.put(question, "SITE");
            return "SITE";
        } else {
            questionAnswersCache.put(question, "ROOT");
            return "ROOT";
        }
    }

    // returns the value of the given property of the item
    public String getItemPropertyValue(IRItem input, String propertyName) {
        return input.getPropertyValueByType(propertyName);
    }

    // help user choose to which level the phantom storage link should point
    public String getMaskedHBALocation(IRItem input) {
        // HOST when any StorageMaskingHost has the input through a Has connection, otherwise
        // ARRAY.
        String question = "getMaskedHBALocation-" + input.getId();
        Object answer = getCacheAnswer(input.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }

        String result = "ARRAY";
        if (!input.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.StorageMaskingHost.getName()).isEmpty()) {
            result = "HOST";
        }
        questionAnswersCache.put(question, result);
        return result;
    }

    // help user choose to which level the phantom storage link should point
    public String getMaskedHostLocation(IRItem input) {
        // CLUSTER when any StorageMaskingCluster has the input through a Has connection, otherwise
        // ARRAY.
        String question = "getMaskedHostLocation-" + input.getId();
        Object answer = getCacheAnswer(input.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }

        String result = "ARRAY";
        if (!input.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.StorageMaskingCluster.getName()).isEmpty()) {
            result = "CLUSTER";
        }
        questionAnswersCache.put(question, result);
        return result;
    }

    // help user choose to which layer the service connects to
    public String getHostLocation(IRItem input) {
        // Checks, in order: the OS can't be found gives SITE; fault tolerance on an ESXCluster
        // gives CLUSTER_FT; membership in a cluster for which isShowConnectionsFromOSToCluster is
        // false gives CLUSTER. An OS not virtualized on another OS gives DATACENTER or SCVMM when
        // one holding it is not at ROOT, else SITE. Virtualized on one OS gives HOST, on several
        // CLUSTER. Example: a VM on two physical OSs, in no cluster, gives CLUSTER.
        String question = "getHostLocation-" + input.getId();
        Object answer = getCacheAnswer(input.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }

        IRItem os = null;
        try {
            // A Host whose OS can't be resolved raises ObjectNotFoundException; the case is logged
            // and answered SITE.
            os = getOS(input);
        } catch (ObjectNotFoundException e) {
            logger.alert("OS with no Host " + input);
            questionAnswersCache.put(question, "SITE");
            return "SITE";
        }
        // In case connects to FT cluster then need to link this connection to cluster
        if (!os.getConnectionsFromMeByType(ObjectModelConstants.IsFaultToleranceOn.getName(), ObjectModelConstants.ESXCluster.getName()).isEmpty()) {
            questionAnswersCache.put(question, "CLUSTER_FT");
            return "CLUSTER_FT";
        }

        // The first such cluster decides; clusters spanning several sites or several OSs are
        // skipped here.
        for (IRItem cluster : os.getToOfConnectionsFromMeByType(ObjectModelConstants.IsMemberOf.getName(), ObjectModelConstants.Cluster.getName())) {
            if (!isShowConnectionsFromOSToCluster(cluster)) {
                questionAnswersCache.put(question, "CLUSTER");
                return "CLUSTER";
            }
        }

        Set<IRItem> physicalOSs = os.getToOfConnectionsFromMeByType(ObjectModelConstants.IsVirtualizedOn.getName(), ObjectModelConstants.OS.getName());
        if (physicalOSs.isEmpty()) {
            // Holders are judged by getDatacenterLocation, whose own answers are cached too; only
            // a holder at ROOT is passed over.
            for (IRItem datacenter : os.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.VMwareDatacenter.getName())) {
                if (!"ROOT".equals(getDatacenterLocation(datacenter))) {
                    questionAnswersCache.put(question, "DATACENTER");
                    return "DATACENTER";
                }
            }
            for (IRItem scvmm : os.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.SCVMM.getName())) {
                // SCVMM holders are judged by the same site count test as datacenters.
                if (!"ROOT".equals(getDatacenterLocation(scvmm))) {
                    questionAnswersCache.put(question, "SCVMM");
                    return "SCVMM";
                }
            }
            questionAnswersCache.put(question, "SITE");
            return "SITE";
        }
        // The single-OS case is tested after the empty case, so size above one falls through to
        // CLUSTER.
        if (physicalOSs.size() == 1) {
            questionAnswersCache.put(question, "HOST");
            return "HOST";
        }
        questionAnswersCache.put(question, "CLUSTER");
        return "CLUSTER";
    }

    public boolean isVMPVStoredOnVMFS(IRItem pv) {
        // True when the PV has any IsVirtualizedOn_VMFS connection to a FileSystem; not cached.
        return !pv.getConnectionsFromMeByType(ObjectModelConstants.IsVirtualizedOn_VMFS.getName(), ObjectModelConstants.FileSystem.getName()).isEmpty();
    }

    public boolean shouldShowPVToSV(IRItem pv) {
        String question = "shouldShowPVToSV-" + pv.getId();
        Object answer = getCacheAnswer(pv.getQueryDate(), question);
        if (answer != null) {
            return (boolean) answer;
        }
        // Shown only when the PV is not virtualized on another PV; the Boolean is autoboxed into
        // the cache and unboxed by the cast above.
        boolean result = pv.getConnectionsFromMeByType(ObjectModelConstants.IsVirtualizedOn.getName(), ObjectModelConstants.PV.getName()).isEmpty();
        questionAnswersCache.put(question, result);
        return result;
    }

    public boolean shouldShowNetFSToShare(IRItem netFS) {
        String question = "shouldShowNetFSToShare-" + netFS.getId();
        Object answer = getCacheAnswer(netFS.getQueryDate(), question);
        if (answer != null) {
            return (boolean) answer;
        }
        // Shown only when the network file system is not derived from a VMware datastore.
        boolean result = netFS.getConnectionsFromMeByType(ObjectModelConstants.IsDerivedFrom.getName(), ObjectModelConstants.VMwareDatastore.getName()).isEmpty();
        questionAnswersCache.put(question, result);
        return result;
    }

    private IRItem getOS(IRItem input) throws ObjectNotFoundException {
        // An input of type Host, as OMDALUtils.isTypeOf judges it, is replaced by its OS from
        // HostUtils; any other input is taken to be the OS itself.
        if (OMDALUtils.isTypeOf("Host", input.getType())) {
            return HostUtils.getOSOfHost(input);
        }
        return input;
    }

    // help user choose to which layer to connect the group to (site/root)
    public String getSysplexLocation(IRItem sysplex) {
        String question = "getSysplexLocation-" + sysplex.getId();
        Object answer = getCacheAnswer(sysplex.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }

        // SITE only with exactly one site; no site or several sites give ROOT.
        if (sysplex.getToOfConnectionsFromMeByType(ObjectModelConstants.IsLocatedOn.getName(), ObjectModelConstants.Site.getName()).size() == 1) {
            questionAnswersCache.put(question, "SITE");
            return "SITE";
        }
        questionAnswersCache.put(question, "ROOT");
        return "ROOT";
    }

    // help user choose to which layer to connect the group to
    public String getClusterLocation(IRItem cluster) {
        // Checks, in order: more than one site gives ROOT; a VMwareDatacenter holding the cluster
        // that is not at ROOT gives DATACENTER; virtualized on several OSs gives SITE, on one OS
        // HOST; not virtualized gives SITE. Example: a cluster on one site, no datacenter,
        // virtualized on one OS, gives HOST.
        String question = "getClusterLocation-" + cluster.getId();
        Object answer = getCacheAnswer(cluster.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }

        Set<IRItem> sites = cluster.getToOfConnectionsFromMeByType(ObjectModelConstants.IsLocatedOn.getName(), ObjectModelConstants.Site.getName());
        boolean isMultipleSites = sites.size() > 1;
        if (isMultipleSites) {
            questionAnswersCache.put(question, "ROOT");
            return "ROOT";
        }

        for (IRItem datacenter : cluster.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.VMwareDatacenter.getName())) {
            if (!"ROOT".equals(getDatacenterLocation(datacenter))) {
                questionAnswersCache.put(question, "DATACENTER");
                return "DATACENTER";
            }
        }

        Set<IRItem> virtualContainers = cluster.getToOfConnectionsFromMeByType(ObjectModelConstants.IsVirtualizedOn.getName(), ObjectModelConstants.OS.getName());
        boolean isVirtualized = !virtualContainers.isEmpty();
        boolean isMultipleVirtualContainers = virtualContainers.size() > 1;
        if (isVirtualized) {
            if (isMultipleVirtualContainers) {
                questionAnswersCache.put(question, "SITE");
                return "SITE";
            } else {
                questionAnswersCache.put(question, "HOST");
                return "HOST";
            }
        } else {
            questionAnswersCache.put(question, "SITE");
            return "SITE";
        }
    }

    // help user choose to which layer to connect the group to (site/root)
    public String getDatacenterLocation(IRItem datacenter) {
        String question = "getDatacenterLocation-" + datacenter.getId();
        Object answer = getCacheAnswer(datacenter.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }
        // Counts IsLocatedOn connections to Site; exactly one gives SITE, zero or several give
        // ROOT. getHostLocation and getClusterLocation treat anything but ROOT as a reason to pick
        // DATACENTER or SCVMM.
        if (datacenter.getConnectionsFromMeByType(ObjectModelConstants.IsLocatedOn.getName(), ObjectModelConstants.Site.getName()).size() == 1) {
            questionAnswersCache.put(question, "SITE");
            return "SITE";
        } else {
            questionAnswersCache.put(question, "ROOT");
            return "ROOT";
        }
    }

    public String getDatastoreLocation(IRItem datastore) {
        String question = "getDatastoreLocation-" + datastore.getId();
        Object answer = getCacheAnswer(datastore.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }
        // Exactly one Uses connection from an OS gives HOST; none or several give DATACENTER.
        if (datastore.getConnectionsToMeByType(ObjectModelConstants.Uses.getName(), ObjectModelConstants.OS.getName()).size() == 1) {
            questionAnswersCache.put(question, "HOST");
            return "HOST";
        } else {
            questionAnswersCache.put(question, "DATACENTER");
            return "DATACENTER";
        }
    }

    public boolean hasFixedItemType(IRItem item, String typeName) {
        // Compares the exact type name, so subtypes don't match; a null typeName throws
        // NullPointerException.
        return typeName.equals(item.getTypeName());
    }

    public boolean isShowConnectionsFromOSToCluster(IRItem cluster) {
        // True when the cluster spans more than one site or is virtualized on more than one OS;
        // getHostLocation links to the cluster only when this is false. Not cached.
        if (cluster.getToOfConnectionsFromMeByType(ObjectModelConstants.IsLocatedOn.getName(), ObjectModelConstants.Site.getName()).size() > 1) {
            return true;
        }
        if (cluster.getToOfConnectionsFromMeByType(ObjectModelConstants.IsVirtualizedOn.getName(), ObjectModelConstants.OS.getName()).size() > 1) {
            return true;
        }
        return false;
    }

    private PresentationInternalUtils(String layerName) {
        // Private so every instance comes from create and is registered for cache-clearing events.
        this.layerName = layerName;
    }

    private void appendConcatValues(StringBuilder sb, IRPropertyContainer propertyContainer, String irPropertyName) {
        // Appends every value of properties of the given type, with "\r" before each value once
        // the builder holds text, so values from successive containers sharing one builder are
        // also separated.
        for (IRProperty property : propertyContainer.getPropertiesByType(irPropertyName)) {
            if (sb.length() > 0) {
                sb.append("\r");
            }
            sb.append(property.getValue());
        }
    }

    /**
     * Reads the single presentation property holding a ", "-separated id list (as getDiskSets
     * builds), loads each IR item by id and joins the values of irPropertyName across all of them
     * with "\r". Example: raw "12, 40", item 12 with values a and b, item 40 with c, gives
     * "a\rb\rc". No property, several properties or a null raw value give "".
     */
    public String concatIRPropertiesValues(PresentationPropertyContainer container, String presentationPropertyName, String irPropertyName) {
        try {
            Set<? extends PresentationProperty> presentationProperties = container.getPropertiesByName(presentationPropertyName);

            if (presentationProperties.isEmpty()) {
                return "";
            }

            if (presentationProperties.size() > 1) {
                logger.critical(container + " have " + presentationProperties.size() + " " + presentationPropertyName + " properties");
                return "";
            }

            Object itemsIDsObject = ((PresentationProperty) presentationProperties.iterator().next()).getRawValue();

            if (itemsIDsObject == null) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            // Splits on exactly ", "; "12,40" stays one token that fails to parse, and blank
            // tokens are skipped.
            for (String itemId : itemsIDsObject.toString().split(", ")) {
                if ((itemId == null) || (itemId.trim().isEmpty())) {
                    continue;
                }
                IRItem item = IRItemFactory.findById(Integer.parseInt(itemId));
                appendConcatValues(sb, item, irPropertyName);
            }
            return sb.toString();
        } catch (EntityNotFoundException e) {
            logger.critical(e.getMessage(), e);
        } catch (NumberFormatException e) {
            logger.alert(e.getMessage(), e);
        }
        return "";
    }

    public String getConnectionProperty(MapIRToPresentation data, String entryAlias, String irConnectionTypeName, String irPropertyName, String directionString) {
        // Gathers connections of the named type or its subtypes whose target (TO) or source (FROM)
        // is one of the entries under entryAlias at the query date, then joins each connection's
        // values of irPropertyName with "\r". Example: two matching connections with values x and
        // y give "x\ry".
        Set<IRItem> originalItems = new HashSet<IRItem>((List<IRItem>) data.getEnititiesByKey(entryAlias));

        EntityConvertor.SpecialEntry direction = EntityConvertor.SpecialEntry.getEntryFromString(directionString);

        // Only FROM and TO are accepted; any other or unrecognised direction is logged and
        // answered "".
        if (!(direction == EntityConvertor.SpecialEntry.FROM || direction == EntityConvertor.SpecialEntry.TO)) {
            logger.critical("Illegal direction:" + (directionString != null ? directionString : "null"));
            return "";
        }

        IRConnectionType irConnectionType = IRConnectionTypeFactory.findByName(irConnectionTypeName);

        if (irConnectionType == null) {
            logger.critical("The connection type " + irConnectionTypeName + " isn't defined at IR");
            return "";
        }

        Set<IRConnectionType> connectionTypes = new HashSet<IRConnectionType>(irConnectionType.getSubTypes());
        connectionTypes.add(irConnectionType);

        if (originalItems != null && !originalItems.isEmpty() && irConnectionType != null) {
            Date queryDate = data.getQueryDate();
            StringBuilder sb = new StringBuilder();

            Set<IRConnection> connections;

            if (direction == EntityConvertor.SpecialEntry.TO) {
                connections = IRConnectionDVO.getConnectionsByItemsToAndConnectionsTypes(originalItems, connectionTypes, queryDate);
            } else {
                connections = IRConnectionDVO.getConnectionsByItemsFromAndConnectionsTypes(originalItems, connectionTypes, queryDate);
            }

            // A null result from the lookup yields "" rather than failing.
            if (connections != null) {
                for (IRConnection connection : connections) {
                    appendConcatValues(sb, connection, irPropertyName);
                }
            }
            return sb.toString();
        }

        return "";
    }

    /**
     * Returns the value of the first listed property that has a valid value; otherwise the name of the container's base convertor.
     */
    public String getFirstValueOf(
            PresentationPropertyContainerImpl propertyContainer,
            List<String> propertiesNames) {

        // A null container yields "N/A", not a convertor name.
        if (propertyContainer == null) {
            return INVALID_VALUE;
        }
        for (String propertyName : propertiesNames) {
            if (propertyContainer.hasProperty(propertyName)) {
                String propertyValue = propertyContainer.getPropertyValueByName(propertyName);
                // A property present with value "N/A" is skipped. Example: names [a, b] where a is
                // "N/A" and b is "x" give "x"; if neither is set, the base convertor's name is
                // returned.
                if (!INVALID_VALUE.equals(propertyValue)) {
                    return propertyValue;
                }
            }
        }
        return propertyContainer.getBaseConvertor().getName();
    }

    /**
     * Marker for a missing value, shared by getFirstValueOf and isValidValue.
     */
    private static final String INVALID_VALUE = "N/A";

    public String getLayerName() {
        return layerName;
    }

    public String getShortPath(String path) {
        return Utils.getShortPath(path);
    }

    public boolean isValidValue(String value) {
        // Only null or exactly "N/A" count as invalid; " N/A" with spaces is valid here though
        // isStrEmpty treats it as empty.
        return value != null && !INVALID_VALUE.equals(value);
    }

    public boolean isDASPV(IRItem pv) {
        // Same loading scheme as isMainPV: one query on first use after a reset, then set lookups;
        // the query date is that of the pv that triggered the load.
        synchronized (cacheLock) {
            if (!dasPVsCacheInitiated) {
                Statement statement = null;
                try {
                    Date qd = pv.getQueryDate();
                    // Without a query date both items and the connection must be non-expired; with
                    // one, the three AS_OF_DATE conditions replace all expiry checks.
                    String dateCondition = " AND DASPV.IS_EXPIRED = 0 ";
                    dateCondition += " AND DASSV.IS_EXPIRED = 0 ";
                    dateCondition += " AND ISO_CON.IS_EXPIRED = 0 ";
                    if (qd != null) {
                        dateCondition = " AND " + IRQueryUtil.AS_OF_DATE("DASPV", qd, true);
                        dateCondition += " AND " + IRQueryUtil.AS_OF_DATE("DASSV", qd, true);
                        dateCondition += " AND " + IRQueryUtil.AS_OF_DATE("ISO_CON", qd, true);
                    }
                    statement = HibernateUtil.getSessionFactory()
                            .getCurrentSession()
                            .connection()
                            .createStatement();
                    statement.setFetchSize(500);

                    // Type ids are resolved through the factories and embedded as numbers;
                    // connection and item types match exactly, without subtypes. Any exception
                    // while resolving them is caught below and leaves the cache unloaded.
                    ResultSet rs = statement.executeQuery(""
                            + " SELECT DISTINCT "
                            + "\t\t DASPV.ID AS DASID "
                            + " FROM\t"
                            + " ITEM DASPV, "
                            + "\t\t ITEM DASSV,"
                            + "\t\t BC_CONNECTION ISO_CON "
                            + " WHERE "
                            + "\t       ISO_CON.ITEM_FROM_ID = DASPV.ID"
                            + "       AND ISO_CON.ITEM_TO_ID = DASSV.ID"
                            + "        AND DASSV.ITEM_TYPE_ID = " + IRItemTypeFactory.findByName(ObjectModelConstants.DASSV.getName()).getId()
                            + "    AND DASPV.ITEM_TYPE_ID = " + IRItemTypeFactory.findByName(ObjectModelConstants.PV.getName()).getId()
                            + "    AND ISO_CON.CONNECTION_TYPE_ID = " + IRConnectionTypeFactory.findByName(ObjectModelConstants.IsStoredOn.getName()).getId()
                            + " " + dateCondition);

                    Set<Integer> set = new HashSet<Integer>();
                    while (rs.next()) {
                        set.add(Integer.valueOf(rs.getLong("DASID") + ""));
                    }
                    dasPVs.addAll(set);

                    dasPVsCacheInitiated = true;
                } catch (Throwable e) {
                    logger.critical("Could not init DASPV cache", e);
                } finally {
                    if (statement != null) {
                        try {
                            statement.close();
                        } catch (SQLException e) {
                            logger.critical("Could not close statement", e);
                        }
                    }
                }
            }

            return dasPVs.contains(Integer.valueOf(pv.getId().toString()));
        }
    }

    public boolean isSANPV(IRItem pv) {
        // Resolves the bottom PV of the IsStoredOn chain first, so a PV stored on other PVs is SAN
        // when the PV at the end has an IsStoredOn connection to a SANSV.
        String question = "isSANPV-" + pv.getId();
        Object answer = getCacheAnswer(pv.getQueryDate(), question);
        if (answer != null) {
            return (boolean) answer;
        }
        IRItem ppv = getPseudoPV(pv);
        if (!ppv.getConnectionsFromMeByType("IsStoredOn", "SANSV").isEmpty()) {
            questionAnswersCache.put(question, true);
            return true;
        } else {
            questionAnswersCache.put(question, false);
            return false;
        }
    }

    public boolean isUnknownPV(IRItem pv) {
        String question = "isUnknownPV-" + pv.getId();
        Object answer = getCacheAnswer(pv.getQueryDate(), question);
        if (answer != null) {
            return (boolean) answer;
        }

        IRItem ppv = getPseudoPV(pv);
        // getPseudoPV of an already bottom PV returns that PV, so isSANPV checks the same item;
        // unknown means neither SAN nor in the DAS id set.
        boolean result = !isSANPV(ppv) && !isDASPV(ppv);
        questionAnswersCache.put(question, result);
        return result;
    }

    private IRItem getPseudoPV(IRItem pv) {
        // Follows IsStoredOn connections to PVs, recursing on the first target found, until a PV
        // with none is reached, and caches the answer at every level. Example: PV 5 stored on PV
        // 9, and 9 on no PV, caches 9 for both 5 and 9.
        String question = "getPseudoPV" + pv.getId();
        Object answer = getCacheAnswer(pv.getQueryDate(), question);
        if (answer != null) {
            return (IRItem) answer;
        }

        // When several target PVs exist only the first the iterator yields is followed.
        Iterator<IRItem> iterator = pv.getToOfConnectionsFromMeByType("IsStoredOn", "PV").iterator();
        if (iterator.hasNext()) {
            IRItem ppv = iterator.next();
            IRItem result = getPseudoPV(ppv);
            questionAnswersCache.put(question, result);
            return result;
        } else {
            questionAnswersCache.put(question, pv);
            return pv;
        }
    }

    public boolean isOSOfType(IRItem os, String type) {
        if (type == null) {
            return false;
        }
        // A null property value gives false because type.equals(null) is false.
        String osType = os.getPropertyValueByType(ObjectModelConstants.OS.type.toString());
        return type.equals(osType);
    }

    public boolean isEntityContainsPropertyAndValue(IREntity entity, String propertyName, String propertyValue, boolean ignoreCase) {
        try {
            // Any exception in the lookup or comparison is answered false, like a missing value.
            String value = entity.getPropertyValueByType(propertyName);
            if (value == null) {
                return false;
            }
            if (ignoreCase) {
                return value.equalsIgnoreCase(propertyValue);
            } else {
                return value.equals(propertyValue);
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns HOST if the cluster node runs on an OS, otherwise CLUSTER.
     */
    public String getClusterNodeLocation(IRItem clusterNode) {
        String question = "getClusterNodeLocation-" + clusterNode.getId();
        Object answer = getCacheAnswer(clusterNode.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }
        // Any RunsOn connection to an OS, one or more, gives HOST.
        if (clusterNode.getConnectionsFromMeByType(ObjectModelConstants.RunsOn.getName(), ObjectModelConstants.OS.getName()).isEmpty()) {
            questionAnswersCache.put(question, "CLUSTER");
            return "CLUSTER";
        } else {
            questionAnswersCache.put(question, "HOST");
            return "HOST";
        }
    }

    /**
     * Per instance, unlike the static caches.
     */
    private DateFormatter dateFormatter = new DateFormatter();

    /**
     * @param str - long in milliseconds
     */
    public String formatDate(String str) {
        try {
            if (str == null) {
                return null;
            }
            // Parses a decimal string of epoch milliseconds; "0" formats the epoch, and a
            // non-numeric string throws NumberFormatException, caught below and answered null.
            return dateFormatter.format(new Date(Long.valueOf(str)));
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean isStrEmpty(String str) {
        // Null, blank, or "N/A" after trimming count as empty; "  N/A " is empty.
        if (str == null) {
            return true;
        }
        if (str.trim().equals("")) {
            return true;
        }
        if (str.trim().equals("N/A")) {
            return true;
        }
        return false;
    }

    public String getPowerHAResourceLocation(IRItem res) {
        String question = "getPowerHAResourceLocation-" + res.getId();
        Object answer = getCacheAnswer(res.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }
        // Exactly one PowerHAResourceGroup having the resource gives GROUP; none or several give
        // CLUSTER.
        Set<IRItem> groups = res.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.PowerHAResourceGroup.getName());
        if (groups.size() == 1) {
            questionAnswersCache.put(question, "GROUP");
            return "GROUP";
        } else {
            questionAnswersCache.put(question, "CLUSTER");
            return "CLUSTER";
        }
    }

    public String getStorageArrayLocation(IRItem sa) {
        String question = "getStorageArrayLocation-" + sa.getId();
        Object answer = getCacheAnswer(sa.getQueryDate(), question);
        if (answer != null) {
            return (String) answer;
        }
        // Virtualized on exactly one StorageArray gives STORAGE_ARRAY; none or several give SITE.
        Set<IRItem> physical = sa.getToOfConnectionsFromMeByType(ObjectModelConstants.IsVirtualizedOn.getName(), ObjectModelConstants.StorageArray.getName());
        if (physical.size() == 1) {
            questionAnswersCache.put(question, "STORAGE_ARRAY");
            return "STORAGE_ARRAY";
        } else {
            questionAnswersCache.put(question, "SITE");
            return "SITE";
        }
    }

    public boolean isShowNetAppAggr(IRItem netapp) {
        // Uses the one-argument lookup, so an IsVirtualizedOn_NetApp connection to any item type
        // hides the aggregate.
        return netapp.getConnectionsFromMeByType(ObjectModelConstants.IsVirtualizedOn_NetApp.getName()).isEmpty();
    }

    public boolean isNetAppAggrExists(IRItem netappAggr) {
        // False when any filer having the aggregate is virtualized on NetApp; an aggregate with no
        // filer is true.
        for (IRItem filer : netappAggr.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.NetAppFiler.getName())) {
            if (!filer.getConnectionsFromMeByType(ObjectModelConstants.IsVirtualizedOn_NetApp.getName()).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public boolean isDefinedConnectionTo(IRItem item, String connectionType, String itemType) {
        // Both type names are part of the key, so different connection or item types for the same
        // item get separate answers.
        String question = "isDefinedConnectionTo-" + item.getId() + "-" + connectionType + "-" + itemType;
        Object answer = getCacheAnswer(item.getQueryDate(), question);
        if (answer != null) {
            return (boolean) answer;
        }
        // Tests connections whose target is this item; isDefinedConnectionFrom below tests those
        // whose source is it.
        boolean result = !item.getConnectionsToMeByType(connectionType, itemType).isEmpty();
        questionAnswersCache.put(question, result);
        return result;
    }

    public boolean isDefinedConnectionFrom(IRItem item, String connectionType, String itemType) {
        String question = "isDefinedConnectionFrom-" + item.getId() + "-" + connectionType + "-" + itemType;
        Object answer = getCacheAnswer(item.getQueryDate(), question);
        if (answer != null) {
            return (boolean) answer;
        }
        boolean result = !item.getConnectionsFromMeByType(connectionType, itemType).isEmpty();
        questionAnswersCache.put(question, result);
        return result;
    }

    public boolean isNotMetaMember(IRItem sv) {
        return !isMetaMember(sv);
    }

    public boolean isMetaMember(IRItem sv) {
        // Same loading scheme as isDASPV; only the connection's date is checked, not the items'.
        synchronized (cacheLock) {
            if (!metaMemberSVsCacheInitiated) {
                Statement statement = null;
                try {
                    Date qd = sv.getQueryDate();
                    String dateCondition = " AND IMH_CON.IS_EXPIRED = 0";
                    // When a query date is set, the as-of-date condition replaces the expiry
                    // check.
                    if (qd != null) {
                        dateCondition = " AND " + IRQueryUtil.AS_OF_DATE("IMH_CON", qd, true);
                    }
                    statement = HibernateUtil.getSessionFactory()
                            .getCurrentSession()
                            .connection()
                            .createStatement();
                    statement.setFetchSize(5000);
                    // The ITEM_FROM_ID != ITEM_TO_ID condition keeps a head that points to itself
                    // out of the member set.
                    ResultSet rs = statement.executeQuery("" + " SELECT DISTINCT IMH_CON.ITEM_TO_ID AS METAMEMBER "
                            + " FROM BC_CONNECTION IMH_CON,"
                            + "       CONNECTION_TYPE CT "
                            + " WHERE CT.NAME = 'IsMetaHeadOf' "
                            + "   AND IMH_CON.CONNECTION_TYPE_ID = CT.ID "
                            + "   AND IMH_CON.ITEM_FROM_ID != IMH_CON.ITEM_TO_ID "
                            + dateCondition);
                    Set<Integer> set = new HashSet<Integer>();
                    while (rs.next()) {
                        set.add(Integer.valueOf(rs.getLong("METAMEMBER") + ""));
                    }
                    metaMemberSVs.addAll(set);

                    metaMemberSVsCacheInitiated = true;
                } catch (Throwable e) {
                    logger.critical("Could not init META_MEMBERS cache", e);
                } finally {
                    if (statement != null) {
                        try {
                            statement.close();
                        } catch (SQLException e) {
                            logger.critical("Could not close statement", e);
                        }
                    }
                }
            }

            return metaMemberSVs.contains(Integer.valueOf(sv.getId().toString()));
        }
    }

    public boolean isPortInModule(IRItem port) {
        String question = "isPortInModule-" + port.getId();
        Object answer = getCacheAnswer(port.getQueryDate(), question);
        if (answer != null) {
            return ((Boolean) answer).booleanValue();
        }
        // Passes the port's query date explicitly to the lookup; true when any SwitchModule has
        // the port.
        boolean result = port.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.SwitchModule.getName(), port.getQueryDate()).size() > 0;
        questionAnswersCache.put(question, result);
        return result;
    }

    public boolean isExactType(IRItem item, String itemType) {
        String question = "isExactType-" + item.getId() + "-" + itemType;
        Object answer = getCacheAnswer(item.getQueryDate(), question);
        if (answer != null) {
            return ((Boolean) answer).booleanValue();
        }
        // Exact name comparison, so an item of a subtype of itemType gives false.
        boolean result = item.getType().getName().equals(itemType);
        questionAnswersCache.put(question, result);
        return result;
    }

    public boolean isExactTypeTwoItems(IRItem item1, String itemType1, IRItem item2, String itemType2) {
        String question = "isExactType-" + item1.getId() + "-" + itemType1 + "-" + item2.getId() + "-" + itemType2;
        // The cache date is taken from item1 only.
        Object answer = getCacheAnswer(item1.getQueryDate(), question);
        if (answer != null) {
            return ((Boolean) answer).booleanValue();
        }
        boolean result = item1.getType().getName().equals(itemType1) && item2.getType().getName().equals(itemType2);
        questionAnswersCache.put(question, result);
        return result;
    }

    public boolean isWebsphereServerInCluster(IRItem server) {
        // Any Has connection from a WebSphereCluster counts; not cached.
        return server.getConnectionsToMeByType("Has", "WebSphereCluster").size() > 0;
    }

    //===========================================================================
    //Cache functions
    //===========================================================================
    private static Object getCacheAnswer(Date currentDate, String question) {
        handleClearCache(currentDate);
        return questionAnswersCache.get(question);
    }

    /**
     * Clears when the incoming date differs from cacheDate: null to a date, a date to null, or two
     * unequal dates. Equal dates or both null keep the cache. Example: calls with D1 then D2 clear
     * once and leave cacheDate at D2.
     */
    private static void handleClearCache(Date date) {
        if (cacheDate == null && date != null) {
            clearCache();
            cacheDate = date;
        } else if (cacheDate != null && date == null) {
            clearCache();
            cacheDate = date;
        } else if (cacheDate != null && date != null && !cacheDate.equals(date)) {
            clearCache();
            cacheDate = date;
        }
    }

    private static void clearCache() {
        // Resets answers and all three id sets with their flags, so the next isMainPV, isDASPV or
        // isMetaMember reloads; taking cacheLock makes this wait for a load in progress. cacheDate
        // is left as is.
        synchronized (cacheLock) {
            questionAnswersCache.clear();

            dasPVs.clear();
            dasPVsCacheInitiated = false;

            metaMemberSVs.clear();
            metaMemberSVsCacheInitiated = false;

            mainPVs.clear();
            mainPVsCacheInitiated = false;
        }
    }

    //===========================================================================
    //Event listener implementation
    //===========================================================================
    @Override
    public void update(EventManager.Event event, Object... objects) throws Exception {
        // The event type and arguments are ignored; every event this instance is registered for
        // clears all shared caches.
        clearCache();
    }
}
