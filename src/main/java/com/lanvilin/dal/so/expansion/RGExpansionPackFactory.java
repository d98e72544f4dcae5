package com.lanvilin.dal.so.expansion;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.expansion.ExpansionPackage;
import com.lanvilin.commons.expansion.collection.CollectionConfiguration;
import com.lanvilin.commons.expansion.collection.CollectionExpansionPack;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.hib.expansion.RGExpansionPackHib;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ValueObject;
import com.lanvilin.dal.vo.expansion.RGExpansionPackVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.SQLQuery;

/**
 * A factory for retrieving expansion packages and managing linkage between IRItem and expansion packages
 * @see RGExpansionPack
 */
public abstract class RGExpansionPackFactory {
    /**
     * @return A list of all RG expansion packages
     */
    public static List<RGExpansionPack> findAll() {
        return HibernateHome.findAll(RGExpansionPackHib.class.getSimpleName());
    }

    /**
     * @return A list of all RG expansion packages of Collection type
     */
    public static List<RGExpansionPack> findCollectionPacks() {
        return findPackByType(ExpansionPackage.ExpansionPackType.Collection);
    }

    /**
     * @return A list of all RG expansion packages of HostComparison type
     */
    public static List<RGExpansionPack> findHostComparisonPacks() {
        return findPackByType(ExpansionPackage.ExpansionPackType.HostComparison);
    }

    /**
     * @return A list of all RG expansion packages of GapAnalysis type
     */
    public static List<RGExpansionPack> findGapAnalysisPacks() {
        return findPackByType(ExpansionPackage.ExpansionPackType.GapAnalysis);
    }

    /**
     * @return A list of all RG expansion packages of Reporting type
     */
    public static List<RGExpansionPack> findReportingPacks() {
        return findPackByType(ExpansionPackage.ExpansionPackType.Reporting);
    }

    @SuppressWarnings("unchecked")
    /**
     * Finds all the RG expansion packages that are of a given type
     * @return A list of all RG expansion packages of the given type, or an empty list if none found
     */
    public static List<RGExpansionPack> findPackByType(ExpansionPackage.ExpansionPackType type) {
        // The type is bound as text, so the stored expansionType must hold exactly
        // type.toString(); a null type fails here with a NullPointerException.
        StringBuilder queryString = new StringBuilder();
        Query query = null;

        queryString.append("FROM " + RGExpansionPackHib.class.getSimpleName() + " AS t ");
        queryString.append("WHERE t.expansionType=:myType ");
        query = HibernateHome.createQuery(queryString.toString());
        query.setString("myType", type.toString());

        return query.list();
    }

    /**
     * Finds all the RG expansion packages that are linked to a given IRItem.
     *
     * @param item
     * @return A list of all RG expansion packages that this IRItem has a relation to, or an empty list if none found
     */
    @SuppressWarnings("unchecked")
    public static List<RGExpansionPack> findPackByItem(IRItem item) {

        //Find the IDs of the packages that have a relation to this item.
        List<Integer> expansionPackagesRelatedToItem = new ArrayList<Integer>();
        // The link table is read directly, and the driver decides the numeric class of each
        // returned id, hence the parse through toString below.
        SQLQuery sqlQuery = HibernateHome.createSQLQuery("SELECT package_id FROM expansion_package_to_item WHERE item_id=" + item.getId());
        for (Object obj : sqlQuery.list()) {
            // Going through toString accepts any numeric class the driver returns, so one odd row
            // never aborts the whole lookup.
            try {
                expansionPackagesRelatedToItem.add(Integer.valueOf(obj.toString()));
            } catch (Throwable e) {
                // values that are not integers are skipped
            }
        }

        //Fetch the actual packages based on their IDs.
        if (!expansionPackagesRelatedToItem.isEmpty()) {
            StringBuilder queryString = new StringBuilder();
            Query query = null;

            queryString.append("FROM " + RGExpansionPackHib.class.getSimpleName() + " AS t ");
            queryString.append("WHERE t.id IN (:expansionPackagesRelatedToItem)");
            query = HibernateHome.createQuery(queryString.toString());
            query.setParameterList("expansionPackagesRelatedToItem", expansionPackagesRelatedToItem);

            return query.list();
        } else {
            return new ArrayList<RGExpansionPack>();
        }
    }

    /**
     * @return A new RG expansion pack
     */
    public static RGExpansionPack create(ExpansionPackage.ExpansionPackType type) {
        // The pack exists only in memory until save is called.
        RGExpansionPackHib h = new RGExpansionPackHib();
        h.setType(type);
        return h;
    }

    /**
     * Persists an RG expansion package to the database
     * @param expansionPackage
     */
    public static void save(RGExpansionPack expansionPackage, ExpansionPackage oldExpansionPackage) {
        // The event is sent only after the save call returns without throwing, and passes
        // listeners both the new package data and the previous data supplied by the caller.
        HibernateHome.save((RGExpansionPackVO) expansionPackage);
        EventManager.notifyEvent(EventManager.Event.EXPANSION_PACKAGE_SAVED,
                                 expansionPackage.getExpansionPackage(), oldExpansionPackage);
    }

    /**
     * @return The RG expansion pack identified by the given ID
     */
    public static RGExpansionPack findById(Integer id) throws ObjectNotFoundException {
        return (RGExpansionPack) HibernateHome.findById(id, RGExpansionPackHib.class.getName());

    }

    /**
     * Deletes an RG expansion package
     * @param ep
     */
    public static void delete(RGExpansionPack ep) {
        // The removal event reads the package data from ep after the delete call, so that data
        // must still be readable from ep at this point.
        HibernateHome.delete((ValueObject)ep);
        EventManager.notifyEvent(EventManager.Event.EXPANSION_PACKAGE_REMOVED, ep.getExpansionPackage());
    }

    /**
     * Creates a map mapping from the OS IDs to related expansion packages of type Collection.
     */
    public static Map<Integer, Set<RGExpansionPack>> createCollectionPackageMap() {
        // Packs with no related hosts add nothing; a host linked to several collection packs maps
        // to all of them, for example packs A and B both related to OS 7 give key 7 with A and B.
        Map<Integer, Set<RGExpansionPack>> map = new HashMap<Integer, Set<RGExpansionPack>>();

        for (RGExpansionPack pack : findCollectionPacks()) {
            for (IRItem os : pack.getRelatedHosts()) {
                MapsUtils.putInMultiMap(map, os.getId(), pack);
            }
        }

        return map;
    }

    /**
     * Follows OS, then Has to ExpansionPackage, then Has to ExpansionPackageData, and returns the
     * value of the first data item whose name matches; null when nothing matches. Data items are
     * named through the ExpansionPackage name property.
     */
    public static String getValueForOS(IRItem os, String collectionPackName, String resourceIdentifier) {
        for (IRItem ep : os.getToOfConnectionsFromMeByType(ObjectModelConstants.Has.getName(),
                                                           ObjectModelConstants.ExpansionPackage.getName())) {

            String packageName = ep.getPropertyValueByType(ObjectModelConstants.ExpansionPackage.name.toString());
            if (packageName != null && packageName.equals(collectionPackName)) {

                for (IRItem data : ep.getToOfConnectionsFromMeByType(ObjectModelConstants.Has.getName(),
                                                                     ObjectModelConstants.ExpansionPackageData.getName())) {
                    String dataName = data.getPropertyValueByType(ObjectModelConstants.ExpansionPackage.name.toString());
                    if (dataName != null && dataName.equals(resourceIdentifier)) {
                        return data.getPropertyValueByType(ObjectModelConstants.ExpansionPackageData.value.toString());
                    }

                }
            }
        }

        return null;
    }

    /**
     * Same walk as getValueForOS, but collects the value properties of every matching data item in
     * every matching package; an empty set when nothing matches.
     */
    public static Set<IRProperty> getPropertiesForOS(IRItem os, String collectionPackName, String resourceIdentifier) {
        Set<IRProperty> result = new HashSet<IRProperty>();

        for (IRItem ep : os.getToOfConnectionsFromMeByType(ObjectModelConstants.Has.getName(),
                                                           ObjectModelConstants.ExpansionPackage.getName())) {

            String packageName = ep.getPropertyValueByType(ObjectModelConstants.ExpansionPackage.name.toString());
            if (packageName != null && packageName.equals(collectionPackName)) {

                for (IRItem data : ep.getToOfConnectionsFromMeByType(ObjectModelConstants.Has.getName(),
                                                                     ObjectModelConstants.ExpansionPackageData.getName())) {
                    String dataName = data.getPropertyValueByType(ObjectModelConstants.ExpansionPackage.name.toString());
                    if (dataName != null && dataName.equals(resourceIdentifier)) {
                        Set<? extends IRProperty> props = data.getPropertiesByType(ObjectModelConstants.ExpansionPackageData.value.toString());
                        // A matching data item without value properties adds nothing to the
                        // result.
                        if (props != null) result.addAll(props);
                    }

                }
            }
        }

        return result;
    }

    /**
     * Starts from every ExpansionPackage item rather than from one OS, and maps each OS that has a
     * matching package to the data value. If several data items match, the last one visited wins
     * for every OS of that package, and the value may be null.
     */
    public static Map<IRItem,String> getValuesForOSs(String collectionPackName, String resourceIdentifier) {
        Map<IRItem,String> map = new HashMap<IRItem,String>();

        for (IRItem ep : IRItemDVO.findAllByType(IRItemTypeFactory.findByName(ObjectModelConstants.ExpansionPackage.getName()))) {

            String packageName = ep.getPropertyValueByType(ObjectModelConstants.ExpansionPackage.name.toString());
            if (packageName != null && packageName.equals(collectionPackName)) {

                for (IRItem data : ep.getToOfConnectionsFromMeByType(ObjectModelConstants.Has.getName(),
                                                                     ObjectModelConstants.ExpansionPackageData.getName())) {
                    String dataName = data.getPropertyValueByType(ObjectModelConstants.ExpansionPackage.name.toString());
                    if (dataName != null && dataName.equals(resourceIdentifier)) {
                        String value = data.getPropertyValueByType(ObjectModelConstants.ExpansionPackageData.value.toString());
                        for (IRItem os : ep.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName(),
                                                                                 ObjectModelConstants.OS.getName())) {
                            map.put(os, value);

                        }

                    }

                }
            }
        }
        return map;
    }

    /**
     * Creates the search scope for using the configurations of the RG collection packages.
     */
    public static CollectionPackSearchScope createCollectionPackSearchScope() {
        return new CollectionPackSearchScope();
    }

    /**
     * Search configuration of collection packages, built once from the collection packs at creation.
     */
    public static class CollectionPackSearchScope {

        /**
         * Maps a package name to its configurations by raw identifier. It is filled only in the
         * constructor, so packs saved afterwards are not seen by this instance.
         */
        Map<String,Map<String,CollectionConfiguration>> searchMap = new HashMap<String, Map<String,CollectionConfiguration>>();

        private CollectionPackSearchScope() {
            // Packs are loaded inside their own TransactionScope. The finally block closes it even
            // when a pack is not a CollectionExpansionPack and the cast throws.
            TransactionScope s = new TransactionScope();
            try {

                for (RGExpansionPack p : findCollectionPacks()) {
                    CollectionExpansionPack pack = (CollectionExpansionPack)p.getExpansionPackage();
                    Map<String, CollectionConfiguration> idToConfMap = new HashMap<String, CollectionConfiguration>();
                    // Packs that share a name overwrite each other, so the last one loaded wins;
                    // configurations that share a raw identifier behave the same way.
                    this.searchMap.put(pack.getName(), idToConfMap);
                    for (CollectionConfiguration conf : pack.getExpansionConfig()) {
                        idToConfMap.put(conf.getIdentifierRaw(),conf);
                    }
                }

            } finally {
                s.close();
            }
        }

        /**
         * Finds the CollectionConfiguration in a collection package that matches the given resource id.
         * Returns null if none is found.
         * @param collectionPackName
         * @param resourceIdentifier
         * @return CollectionConfiguration in a collection package that matches the given resource id or null if none is found.
         */
        public CollectionConfiguration findCollectionConfiguration(String collectionPackName, String resourceIdentifier) {
            // An unknown package name falls back to an empty map, so the caller gets null instead
            // of a NullPointerException.
            return Utils.nvl(searchMap.get(collectionPackName), new HashMap<String, CollectionConfiguration>(0)).get(resourceIdentifier);
        }

        /**
         * Lists all known expansion packages.
         * @return set of expansion package names.
         */
        public Set<String> getExpansionPackageNames() {
            // This is the live key set of the internal map, so removing names through it changes
            // this scope.
            return searchMap.keySet();
        }

        /**
         * Lists all configurations (resource ids) that exist for a given expansion package.
         * @param packageName
         */
        public Set<String> getConfigNamesForPackageName(String packageName) {
            // An unknown package name yields an empty set that is not tied to this scope.
            return Utils.nvl(searchMap.get(packageName), new HashMap<String, CollectionConfiguration>()).keySet();
        }
    }


}
