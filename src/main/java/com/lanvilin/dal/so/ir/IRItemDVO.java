/*
 * Static helpers that build HQL queries over IRItemHib, IRPropertyHib and IRConnectionHib through
 * HibernateHome and return item, property or connection lists, or forward-only scrolls. Most item
 * queries filter on a type id plus the isExpired flag (0 for live, 1 for expired), and some add a
 * date comparison whose operator is taken verbatim from the caller, normally one of the
 * LOWER..GREATER constants. Only the two property-value lookups open and close their own
 * TransactionScope; the other methods open no scope themselves. findRelatedByKeyConnectionEntities
 * walks keyed connections outward in both directions, recursing on newly reached items with one
 * visited set shared by the whole walk, and fetches each hop through the batched connection query
 * at the end of the class.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Timespan;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.util.IRQueryUtil;
import com.lanvilin.dal.vo.HibernateHome;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;

public class IRItemDVO {

    /**
     * Used only by the two property-value lookups to report the failures they swallow.
     */
    static ContLogger logger = ContLogger.getLogger(IRItemDVO.class);

    /**
     * Less Than
     */
    public static final String LOWER = "<";
    /**
     * Less than or equal
     */
    public static final String LOWER_EQUALS = "<=";
    /**
     * Equals
     */
    public static final String EQUALS = "=";
    /**
     * Greater or equal
     */
    public static final String GREATER_EQUALS = ">=";
    /**
     * Greater than
     */
    public static final String GREATER = ">";

    /**
     * Find items by type name.
     * 
     * @param typeName the name of the IRItemType
     */
    public static List<IRItem> findByTypeName(String typeName) {
      // Delegates to findByType, so only items with isExpired=0 are returned.
      return findByType(IRItemTypeFactory.findByName(typeName));
    }

    /**
     * Find the value of the property applies to this item with this type name.
     * Only use this method in case of the property is single_valued.
     * If an item has multiple values for that property use getMultipleItemPropertyValueByIdAndType method instead.
     * @param itemId the id of Item
     * @param propertyTypeName String
     * @return String, or null if the value is "N/A" or could not be found
     */
    public static String getSingleItemPropertyValueByIdAndType(
        Integer itemId,
        String propertyTypeName) {
      // The scope covers both the item lookup and the property read, and the finally block closes
      // it on every path: the early return, the fall-through and a caught error.
      TransactionScope s = new TransactionScope();
      try {
        IRItem item = IRItemFactory.findById(itemId);
        String value = item.getPropertyValueByType(propertyTypeName);
        // "N/A" counts as no value and falls through to return null, the same result as a failed
        // lookup.
        if(!"N/A".equals(value))
          return value;  
      } catch (Throwable e) {
        // Any Throwable is logged and swallowed, so a caller cannot tell a failure from an absent
        // or N/A value; both give null.
        logger.alert("Coudl not find property " 
            + propertyTypeName
            + " for item id "
            + itemId,
            e);
        
      }
      finally {
        s.close();
      }
      return null; 
    }
    
    /**
     * Find the values of the property applies to this item with this type name.
     * The return Set will be empty if the property does not exist.
     * 
     * @param itemId the id of Item
     * @param propertyTypeName String
     * @return Set<String>
     */
    public static Set<String> getMultipleItemPropertyValueByIdAndType(
        Integer itemId,
        String propertyTypeName) {
      // Same scope handling as the single-valued lookup: closed in finally whether the set is
      // returned or an error is caught.
      TransactionScope s = new TransactionScope();
      try {
        IRItem item = IRItemFactory.findById(itemId);
        Set<String> set = item.getPropertiesValuesByType(propertyTypeName);
        // Drops the N/A marker from the returned set, so {"a","N/A"} comes back as {"a"} and
        // {"N/A"} comes back empty.
        set.remove("N/A");
        return set;
      } catch (Throwable e) {
        logger.alert("Coudl not find property " 
            + propertyTypeName
            + " for item id "
            + itemId,
            e);
      }
      finally {
        s.close();
      }
      // Reached only after a caught error; an empty set rather than null lets callers iterate the
      // result without a check.
      return new HashSet<String>(0);  
    }

    /**
     * Loads every non-expired item of exactly this type; itemType must be non-null because its id
     * is read to bind the parameter.
     */
    public static List<IRItem> findByType(IRItemType itemType) {
        StringBuilder queryStringBuilder = new StringBuilder();
        queryStringBuilder.append("from IRItemHib ");
        queryStringBuilder.append("where typeId=:itemType");
        queryStringBuilder.append(" and isExpired=0");
        Query query = HibernateHome.createQuery(queryStringBuilder.toString());
        query.setInteger("itemType", itemType.getId());
        // Fetch size is only a hint for how many rows the driver pulls per round trip; list()
        // still materialises the whole result.
        query.setFetchSize(1000);
        return query.list();
    }
    
    /**
     * Find all the items related to the given itemType and its subtypes(including the item type itself).
     * 
     * @param itemType IRItemType
     * @return Set<IRItem>
     */
    public static Set<IRItem> findByTypeIncludeSubTypes(IRItemType itemType) {
      // Runs one findByType query for itemType and one per entry of getSubTypes, so N subtypes
      // mean N+1 queries; the HashSet merges any item returned twice, and expired items are left
      // out.
      Set<IRItem> result = new HashSet<IRItem>();
      result.addAll(findByType(itemType));
      for(IRItemType subType : itemType.getSubTypes())
      {
        result.addAll(findByType(subType));
      }
      return result;
    }
    
    /**
     * find all non-expired items with type whose create date compares to the given date by the given operator
     * @param itemType
     * @param date
     * @param range comparison operator
     * @return
     */
    public static List<IRItem> findByTypeAndCreationDate(IRItemType itemType, Date date, String range) { 
        StringBuilder queryStringBuilder = new StringBuilder();
        queryStringBuilder.append("from IRItemHib ");
        queryStringBuilder.append("where typeId=:typeId");
        // The operator string sits between column and parameter, so range ">=" gives
        // "createDate>=:createDate"; any string passed here becomes part of the query.
        queryStringBuilder.append(" and createDate"+ range +":createDate");
        queryStringBuilder.append(" and isExpired=0"); 
        Query query = HibernateHome.createQuery(queryStringBuilder.toString());
        query.setInteger("typeId", itemType.getId());
        // Bound as a timestamp, so the time of day takes part in the comparison, not just the
        // date.
        query.setTimestamp("createDate", date); 
        query.setFetchSize(100);
        return query.list();
    }
    
    /**
     * find all non-expired items with type and create date between the given bounds (null bounds are ignored)
     * @param itemType
     * @param createdBefore
     * @param createdAfter
     * @return
     */
    public static List<IRItem> findByTypeAndCreationDateRange(IRItemType itemType, Date createdBefore,Date createdAfter) {
        // Both bounds are inclusive and optional: with only createdAfter set the query keeps items
        // created on or after it, and with both null only the type and non-expired filters apply.
        StringBuilder queryString = new StringBuilder();
        queryString.append("select item ");
        queryString.append("from IRItemHib as item ");
        queryString.append("where item.typeId=:typeId and ");
        queryString.append("item.isExpired=0 ");
        if (createdBefore != null) {
        	queryString.append("and createDate <=:createdBefore ");
        }
        if (createdAfter != null) {
        	queryString.append("and createDate >=:createdAfter ");
        }
        
        
        Query query = HibernateHome.createQuery(queryString.toString());
        query.setInteger("typeId", itemType.getId());
        // These checks must stay in step with the ones that appended the clauses, so each named
        // parameter in the string gets exactly one value.
        if (createdBefore != null) {
        	query.setTimestamp("createdBefore", createdBefore);	
        }        
        if (createdAfter != null) {
        	query.setTimestamp("createdAfter", createdAfter);
        }        
        query.setFetchSize(50);
        return query.list();
    }
    
    /**
     * find all items with type whose expiry date compares to the given date by the given operator
     * @param itemType
     * @param date
     * @param range comparison operator
     * @return
     */
    public static List<IRItem> findByTypeAndExpiryDate(IRItemType itemType, Date date, String range) {
        // Unlike the creation-date variant there is no isExpired filter, so expired and live items
        // both qualify if their expiryDate matches.
        StringBuilder queryStringBuilder = new StringBuilder();
        queryStringBuilder.append("from IRItemHib ");
        queryStringBuilder.append("where typeId=:typeId");
        queryStringBuilder.append(" and expiryDate"+ range +":expiryDate");        
        Query query = HibernateHome.createQuery(queryStringBuilder.toString());
        query.setInteger("typeId", itemType.getId());
        query.setTimestamp("expiryDate", date);        
        query.setFetchSize(50);
        return query.list();
    }
    
    /**
     * find all expired items by type having any of the given property type/value pairs
     * 
     * @param itemType
     * @param properties List of properties whose type and value are matched
     * @return
     * @throws FailedValidationException if the properties List is null or empty
     */    
    public static List<IRItem> findExpiredByTypeAndProperties(IRItemType itemType,List<IRProperty> properties) throws FailedValidationException{
        
       // Rejected before any query is built, because an empty list would leave an empty "and ()"
       // group in the HQL.
       if (properties == null || properties.isEmpty()) {
           throw new FailedValidationException ("IRItemDVO::findExpiredByTypeAndProperties - the properties List is empty");
       }
       int size = properties.size();
       
       // We will have to support dynamic property/value pairs,
       // generate the dynamic query
       StringBuilder queryString = new StringBuilder();        
       Query query = null;
          // Each property becomes one ORed pair; for two properties the condition reads
          // "(property.typeId=:propertyType1 and property.simpleValue=:propertyValue1) or
          // (property.typeId=:propertyType2 and property.simpleValue=:propertyValue2)".
          queryString.append("select item ");
          queryString.append("from IRItemHib as item ");
          // The join yields one row per matching property, so an item that matches several pairs
          // can appear more than once in the returned list.
          queryString.append("join item.propertySet as property ");
          queryString.append("where item.typeId=:typeId and ");
          queryString.append("item.isExpired=1 ");
          queryString.append("and (");
          for (int i = 0; i < properties.size(); i++)
          {
              if (i > 0) {
                  queryString.append("or ");
              }
              queryString.append("(property.typeId=:propertyType" + (i + 1) + " ");              
              queryString.append("and property.simpleValue=:propertyValue"+ (i + 1) + ") ");
          }
          queryString.append(") ");
          query = HibernateHome.createQuery(queryString.toString());
          

          // Numbering starts at 1 to match the i + 1 suffixes above, and the list is walked in the
          // same order both times, so each type/value pair binds to its own placeholders.
          int i = 1;
          for(IRProperty property : properties) 
          {
              query.setInteger("propertyType" + i, property.getType().getId());
              query.setString("propertyValue" + i, property.getValue());
              i++;
          }
        
        // Named parameters may be bound in any order before list() runs, so typeId going last is
        // harmless.
        query.setInteger("typeId", itemType.getId());        
        return query.list();
    }
    
    /**
     * Finds all the IRItem objects which are of the passed in type
     * 
     * @param itemType
     *            the type
     * @return IRItems of the passed in type
     */
    public static Set<IRItem> findAllByType(IRItemType itemType) {
        // No date is handed to the shared query builder; copying the list into a HashSet collapses
        // duplicate rows.
        Query query = findAllByTypeQuery(itemType, null);
        query.setFetchSize(100);
        return new HashSet<IRItem>(query.list());
    }

    /**
     * Shared by findAllByType and getItemsByTypeIterable; instead of the isExpired flag, the time
     * filter comes from IRQueryUtil.AS_OF_DATE applied to the alias "item", so the alias here must
     * match that argument.
     */
    private static Query findAllByTypeQuery(IRItemType itemType, Date queryDate) {
        StringBuilder queryString = new StringBuilder();
        Query query = null;
        queryString.append("select item ");
        queryString.append("from IRItemHib as item ");
        queryString.append("where item.typeId=:itemType ");
        queryString.append("and ");
        queryString.append(IRQueryUtil.AS_OF_DATE("item", queryDate, false));
        query = HibernateHome.createQuery(queryString.toString());
        query.setInteger("itemType", itemType.getId());
        return query;

    }
    
    /**
     * Finds all the non-expired IRItem objects of the passed in BCSource
     * 
     * @param BCSource
     *            the source
     * @return IRItems of the passed in source
     */
    public static List<IRItem> findAllByBCSource(BCSource BCSource) {
        // setEntity binds the BCSource entity itself, so the comparison is made on its identifier
        // and only non-expired items of that source come back.
        StringBuilder queryString = new StringBuilder();
        queryString.append("from IRItemHib where isExpired=0 AND BCSource=:BCSource");
        Query query = HibernateHome.createQuery(queryString.toString());
        query.setEntity("BCSource", BCSource);
        query.setFetchSize(1000);
        return query.list();
    }    
        
    /**
     * Counterpart of findAllByBCSource restricted to one item type and to expired items only.
     */
    public static List<IRItem> findAllExpiredByTypeAndBCSource(IRItemType itemType,BCSource BCSource){
         
        StringBuilder queryString = new StringBuilder();
        Query query = null;
        queryString.append("select item ");
        queryString.append("from IRItemHib as item ");
        queryString.append("where item.typeId=:typeId and isExpired=1 AND BCSource=:BCSource");
        query = HibernateHome.createQuery(queryString.toString());
        query.setInteger("typeId", itemType.getId());        
        query.setEntity("BCSource", BCSource);
        query.setFetchSize(500);
        return query.list();

    }
    
    
    /**
     * Scrollable method for findAllByBCSource(BCSource BCSource)
     * 
     */
    public static ScrollableResults findAllByBCSourceScrollable (BCSource BCSource) {
        StringBuilder queryString = new StringBuilder();
        queryString.append("from IRItemHib where isExpired=0 AND BCSource=:BCSource");
        Query query = HibernateHome.createQuery(queryString.toString());
        query.setEntity("BCSource", BCSource);
        // Forward-only scroll: rows are read one at a time as the caller advances, so the session
        // must stay open and the caller closes the ScrollableResults when done.
        return query.scroll(ScrollMode.FORWARD_ONLY);
    }     
    
    /**
     * Scrollable method
     * 
     */
    public static ScrollableResults findAllByBCSourceAndLastVerifiedDateScrollable(Set<BCSource> BCSources, Date lastVerifiedDate, String operator) {
        // The date is sent as text and parsed back by the database's to_date with a matching
        // pattern (dd/MM/yyyy HH:mm:ss against dd/mm/yyyy hh24:mi:ss); milliseconds are dropped
        // and formatting uses the JVM's default time zone.
        DateFormat dfm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String date = dfm.format(lastVerifiedDate);        
        StringBuilder queryString = new StringBuilder();
        queryString.append("from IRItemHib where isExpired=0");
        queryString.append(" and BCSource in (:BCSource)");
        // The operator is spliced in as given, e.g. "<" keeps items last verified before the
        // formatted moment.
        queryString.append(" and lastVerifiedDate" + operator + "to_date(:lastVerifiedDate, 'dd/mm/yyyy hh24:mi:ss')");
        Query query = HibernateHome.createQuery(queryString.toString());
        // The set of sources is expanded into the IN list, one bound value per entity.
        query.setParameterList("BCSource", BCSources);
        query.setString("lastVerifiedDate", date);
        return query.scroll(ScrollMode.FORWARD_ONLY);        
    }
    
    /**
     * Scrollable method
     * 
     */
    public static ScrollableResults findAllByTypesAndBCSourceAndLastVerifiedDateScrollable(Set<IRItemType> itemTypes, Set<BCSource> BCSources, Date lastVerifiedDate, String operator) {
        DateFormat dfm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String date = dfm.format(lastVerifiedDate);        
        StringBuilder queryString = new StringBuilder();
        queryString.append("from IRItemHib where isExpired=0");
        queryString.append(" and typeId in (:itemTypes)");
        queryString.append(" and BCSource in (:BCSources)");
        queryString.append(" and lastVerifiedDate" + operator + "to_date(:lastVerifiedDate, 'dd/mm/yyyy hh24:mi:ss')");
        Query query = HibernateHome.createQuery(queryString.toString());        
        // typeId is an integer column, so the item types are reduced to their ids, while BCSource
        // is an entity and the set of entities is bound directly.
        Set<Integer> types = new HashSet<Integer>();
        for (IRItemType t: itemTypes)  types.add(t.getId());
        query.setParameterList("itemTypes", types);
        query.setParameterList("BCSources", BCSources);
        query.setString("lastVerifiedDate", date);
        return query.scroll(ScrollMode.FORWARD_ONLY);        
    }    
    
    /**
     * Get all by properties of item sorted by Property Type, Creation, Expiry, Property Value. 
     * 
     */
    public static List<? extends IRProperty> getAllPropertiesSortedByTypeCreationExpireDateValue(IRItem item)
    {
      
          StringBuilder queryString = new StringBuilder();
          // Returns every property of the item, expired ones included, since no date or isExpired
          // filter is applied.
          queryString.append("FROM IRPropertyHib AS p WHERE p.parentItem.id = :pItemId ");
          // The leading newline is only whitespace inside the query string; ordering is by type
          // first, then creation, expiry and value.
          queryString.append("\n ORDER BY p.typeId,p.createDate,p.expiredDate,p.simpleValue");
          Query query = HibernateHome.createQuery(queryString.toString());
          query.setInteger("pItemId", item.getId());
          return query.list();
    }
    
    
    /**
     * Get all by properties of item valid during a certain period sorted by Property Type, Creation, Expiry, Property Value. 
     * 
     */
    public static List<? extends IRProperty> getAllPropertiesSortedByTypeCreationExpireDateValue(IRItem item, Timespan timespan)
    {
     
          StringBuilder queryString = new StringBuilder();
          queryString.append("FROM IRPropertyHib AS p WHERE p.parentItem.id = :pItemId");          
          // The overlap condition from IRQueryUtil is built on the alias "p", which must match the
          // FROM clause above.
          queryString.append(" AND "+IRQueryUtil.OVERLAP_TIMESPAN("p", timespan, false, false));
          queryString.append("\n ORDER BY p.typeId,p.createDate,p.expiredDate,p.simpleValue");
          Query query = HibernateHome.createQuery(queryString.toString());
          query.setInteger("pItemId", item.getId());
          return query.list();
    }    
    
 
    
    /**
     * Get all by properties of item with a certain property Type sorted by creation and expired. 
     * 
     */
    public static List<IRProperty> getAllPropertiesByTypeSortedByCreationDate(IRItem item,IRPropertyType propertyType)
    {

          StringBuilder queryString = new StringBuilder();
          // The property type id goes into the string as a literal while the item id is bound as a
          // parameter; the result is ordered within that single type.
          String propretyTypeIdName = propertyType.getId().toString();
          queryString.append("FROM IRPropertyHib AS p WHERE p.parentItem.id= :pItemId");
          queryString.append("\n and p.typeId="+propretyTypeIdName);
          queryString.append("\n ORDER BY p.createDate,p.expiredDate,p.simpleValue");
          Query query = HibernateHome.createQuery(queryString.toString());
          query.setInteger("pItemId", item.getId());
          return query.list();
    }    
    
    public static Iterator<IRItem> getItemsByTypeIterable(IRItemType itemType, Date queryDate) {        
        // Query.iterate first fetches matching ids and loads each entity as the iterator reaches
        // it, so the session must stay open while iterating.
        return findAllByTypeQuery(itemType, queryDate).iterate();
    }
    
    /**
     * Returns only non-expired items whose uniqueIdentifier is in the given list.
     */
    public static List<IRItem> findAllByUniqueIdentifiers(List<String> uniqueIdentifiers) {
        StringBuilder queryString = new StringBuilder();
        queryString.append("FROM IRItemHib AS item WHERE");
        queryString.append(" item.uniqueIdentifier in (:uniquIdentifiers)");
        queryString.append(" and item.isExpired=0");
        Query query = HibernateHome.createQuery(queryString.toString());
        query.setParameterList("uniquIdentifiers", uniqueIdentifiers);
        query.setFetchSize(1000);
        return query.list();
    }
    
    /**
     * Same lookup as findAllByUniqueIdentifiers but limited to expired items; setting the fetch
     * size before the parameter makes no difference.
     */
    public static List<IRItem> findAllExpiredByUniqueIdentifiers(List<String> uniqueIdentifiers) {
          StringBuilder queryString = new StringBuilder();
          queryString.append("FROM IRItemHib AS item WHERE");          
          queryString.append(" item.uniqueIdentifier in (:uniquIdentifiers)");
          queryString.append(" and item.isExpired=1");
          Query query = HibernateHome.createQuery(queryString.toString());
          query.setFetchSize(1000);
          query.setParameterList("uniquIdentifiers", uniqueIdentifiers);
          return query.list();
    }
    
    
    
   

   // finds all related entities by key connections of entities
    public static Set<Pair<String,Integer>> findRelatedByKeyConnectionEntities(Set<Integer>items,Set<IRItemType> itemTypes){
        // Starts each walk with a fresh visited set so separate calls never share state.
        return findRelatedByKeyConnectionEntities(items, itemTypes, new HashSet<Integer>());
    }

    private static Set<Pair<String,Integer>> findRelatedByKeyConnectionEntities(Set<Integer>items,Set<IRItemType> itemTypes,Set<Integer> visited){
        // The current items are marked first, so connections leading back to them are not followed
        // again; this is what ends the recursion on cycles.
        visited.addAll(items);
          
        // Results are ("Connection", id) and ("Item", id) pairs; the set removes repeats reached
        // along different paths.
        Set<Pair<String,Integer>> relatedEntities = new HashSet<Pair<String,Integer>>(); 
        
        //find all connections from the specified items
        Set<IRConnectionType> keyedConnectionTypesFromMe = new HashSet<IRConnectionType>();
        Set<IRItemType> toItemTypesOfKeyedConnectionTypeFromMe = new HashSet<IRItemType>(); 
        // For every item type in this hop, collects its outgoing keyed connection types and the
        // target item types those connections allow from that type.
        for (IRItemType itemType : itemTypes){  
                Set<IRConnectionType> keyedConnectionTypesFromMeTemp = (Set<IRConnectionType>) itemType.getKeyedConnectionTypesFromMe();
                for (IRConnectionType keyedConnectionTypeFromMeTemp : keyedConnectionTypesFromMeTemp){ 
                    //get all to item type that may affected by the keyed connection type from the specified item types
                    toItemTypesOfKeyedConnectionTypeFromMe.addAll(keyedConnectionTypeFromMeTemp.getKeyedTypesByFrom(itemType));     
                }
                keyedConnectionTypesFromMe.addAll(keyedConnectionTypesFromMeTemp);
                //also follow the isMetaHeadOf, isLocalReplicaOf and isMemberOf connections
                IRItemType SANSV = IRItemTypeFactory.findByName(ObjectModelConstants.SANSV.getName());
                // Items under SANSV also follow IsMetaHeadOf, with their own type added as an
                // allowed target.
                if (SANSV.isAncestorOf(itemType)){
                    IRConnectionType isaMetaHeadOf = IRConnectionTypeFactory.findByName(ObjectModelConstants.IsMetaHeadOf.getName());
                    keyedConnectionTypesFromMe.add(isaMetaHeadOf);
                    toItemTypesOfKeyedConnectionTypeFromMe.add(itemType);                    
                 }
                
                IRItemType SV = IRItemTypeFactory.findByName(ObjectModelConstants.SV.getName());
                // Items under SV follow every subtype of IsLocalReplicaOf (not the type itself),
                // again targeting their own type.
                if (SV.isAncestorOf(itemType)){
                    IRConnectionType isLocalReplicaOf = IRConnectionTypeFactory.findByName(ObjectModelConstants.IsLocalReplicaOf.getName());
                    keyedConnectionTypesFromMe.addAll(isLocalReplicaOf.getSubTypes());
                    toItemTypesOfKeyedConnectionTypeFromMe.add(itemType);  
                 }
                
                // Items under SANSV also follow IsMemberOf, with the subtypes of SVArrayGroup as
                // allowed targets.
                if (SANSV.isAncestorOf(itemType)){
                    IRConnectionType isMemberOf = IRConnectionTypeFactory.findByName(ObjectModelConstants.IsMemberOf.getName());
                    keyedConnectionTypesFromMe.add(isMemberOf);
                    IRItemType SVArrayGroup = IRItemTypeFactory.findByName(ObjectModelConstants.SVArrayGroup.getName());
                    toItemTypesOfKeyedConnectionTypeFromMe.addAll(SVArrayGroup.getSubTypes());
                 }
        }
        if (!keyedConnectionTypesFromMe.isEmpty()){
                //find all connection according to specified items and connections types and keyed target item types
                List<IRConnection> connections = getConnectionsAndItemsBySourceItemsAndConnectionTypesAndTargetsItemsTypes(items, keyedConnectionTypesFromMe, toItemTypesOfKeyedConnectionTypeFromMe,  "from->to");
                Set<Integer> toItems = new HashSet<Integer>();
                Set<IRItemType> toItemTypes = new HashSet<IRItemType>();
                // Every matching connection is recorded even when its target was already visited;
                // only unvisited targets are added as items and carried into the next hop.
                for (IRConnection connection : connections){
                    relatedEntities.add(new Pair<String,Integer>("Connection",connection.getId()));
                    Integer toItemId = connection.getItemTo().getId();
                    // skip the specified items and items already reached
                    if (!visited.contains(toItemId)){
                        relatedEntities.add(new Pair<String,Integer>("Item",toItemId));
                        toItems.add(toItemId);
                        toItemTypes.add(connection.getItemTo().getType());
                    }
                }
                //find increasing entities
                relatedEntities.addAll(findRelatedByKeyConnectionEntities(toItems,toItemTypes,visited));
         }
            
        // The incoming pass uses only the types' keyed ToMe connection types, with none of the
        // SANSV/SV additions of the outgoing pass, and it sees a visited set already grown by the
        // outgoing recursion.
        Set<IRConnectionType> keyedConnectionTypesToMe = new HashSet<IRConnectionType>();
        Set<IRItemType> fromItemTypesOfKeyedConnectionTypeToMe = new HashSet<IRItemType>(); 
        for (IRItemType itemType : itemTypes){  
                Set<IRConnectionType> keyedConnectionTypesToMeTemp = (Set<IRConnectionType>) itemType.getKeyedConnectionTypesToMe();
                for (IRConnectionType keyedConnectionTypeToMeTemp : keyedConnectionTypesToMeTemp){
                    //get all from item type that may affected by the keyed connection type to the specified item types
                    fromItemTypesOfKeyedConnectionTypeToMe.addAll(keyedConnectionTypeToMeTemp.getKeyedTypesByTo(itemType));
                 }    
                 keyedConnectionTypesToMe.addAll(keyedConnectionTypesToMeTemp);
        }            
            
            

        if (!keyedConnectionTypesToMe.isEmpty()){
                //find all connection according to specified items and connections types and keyed source item types
                List<IRConnection> connections = getConnectionsAndItemsBySourceItemsAndConnectionTypesAndTargetsItemsTypes(items, keyedConnectionTypesToMe, fromItemTypesOfKeyedConnectionTypeToMe,  "to->from");

                Set<Integer> fromItems = new HashSet<Integer>();
                Set<IRItemType> fromItemTypes = new HashSet<IRItemType>();
                for (IRConnection connection : connections){
                    relatedEntities.add(new Pair<String,Integer>("Connection",connection.getId()));
                    Integer fromItemId = connection.getItemFrom().getId();
                    // skip the specified items and items already reached
                    if (!visited.contains(fromItemId)){
                        relatedEntities.add(new Pair<String,Integer>("Item",fromItemId));
                        fromItems.add(fromItemId);
                        fromItemTypes.add(connection.getItemFrom().getType());
                    }
                }
                // Newly reached source items are walked in both directions again with the same
                // visited set.
                relatedEntities.addAll(findRelatedByKeyConnectionEntities(fromItems,fromItemTypes,visited));
        }

        // The caller gets the union of this hop's pairs and everything found by both recursive
        // calls.
        return relatedEntities;
    } 
    
    public static List<IRConnection> 
         getConnectionsAndItemsBySourceItemsAndConnectionTypesAndTargetsItemsTypes(Set<Integer> sourceItems,Set<IRConnectionType> connectionTypes, Set<IRItemType> targetItemTypes,String direction)
       {


             List<IRConnection> list = new ArrayList<IRConnection>();     
                     
              // Connection types and target types are reduced to integer ids because the query
              // compares typeId columns.
              Set<Integer> conTypes = new HashSet<Integer>();
                             
                             for(IRConnectionType ct : connectionTypes) {
                                 conTypes.add(ct.getId());
                             }

               Set<Integer> targetItemTypeIDs = new HashSet<Integer>();
               for (IRItemType it : targetItemTypes){
                       targetItemTypeIDs.add(it.getId());
               }                    
                
                  String source = "";
                  String target = "";
                  // For "from->to" the query becomes "connection.itemFrom.id in (:sourceItems) ...
                  // connection.itemTo.typeId in (:targetItemTypes)"; the reverse swaps From and
                  // To.
                  if (direction.equalsIgnoreCase("from->to")){
                      source = "From";
                      target = "To";                                       
                  }
                  else{
                      source = "To";
                      target = "From";                 
                  }
                   
                                StringBuilder queryString = new StringBuilder();
            queryString.append("FROM IRConnectionHib AS connection WHERE");
            queryString.append(" connection.item" + source + ".id in (:sourceItems)");
            queryString.append(" and connection.typeId in (:connectionTypes)");
            queryString.append(" and connection.item" + target + ".typeId in (:targetItemTypes)");
            // Only non-expired connections are returned.
            queryString.append(" and connection.isExpired=0");
            
                      // query the source items in batches of 1000
                      int counter = 0;
                      // Source ids are sent in chunks of at most 1000; for 2500 ids the loop runs
                      // two queries of 1000 and the block after the loop runs one with the
                      // remaining 500, while an empty set runs no query and yields an empty list.
                      Set<Integer> tmpSet = new HashSet<Integer>();
                      for(Integer sourceItem : sourceItems)
                      {
                        counter++;
                        tmpSet.add(sourceItem);
                        if(counter==1000)
                        {
                          Query query = HibernateHome.createQuery(queryString.toString());
                          query.setParameterList("sourceItems", tmpSet);
                          query.setParameterList("connectionTypes", conTypes);
                          query.setParameterList("targetItemTypes", targetItemTypeIDs);
                          query.setFetchSize(500);
                          list.addAll(query.list());
                          counter = 0;
                          // The chunk's rows are already copied into list by this point, so
                          // clearing and reusing the same set for the next chunk is fine.
                          tmpSet.clear();
                        }
                      }
                      // Sends the final partial chunk, which is smaller than 1000 or absent when
                      // the count divides evenly.
                      if(!tmpSet.isEmpty())
                      {
                        Query query = HibernateHome.createQuery(queryString.toString());
                        query.setParameterList("sourceItems", tmpSet);
                        query.setParameterList("connectionTypes", conTypes);
                        query.setParameterList("targetItemTypes", targetItemTypeIDs);
                        list.addAll(query.list());
                      }
                        
 
         // Results of all chunks are concatenated in query order; the list is not de-duplicated.
         return list;
    }
}
