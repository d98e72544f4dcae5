/*
 * Gives static access to item properties, mostly by delegating to RBRPropertyVOFactory. Lookups
 * work by item, by type name, or both. The IncludeHistory variants return every stored record, and
 * others narrow by a date. The create overloads can resolve a type name through
 * RBRPropertyTypeFactory first. findPropertiesBy instead queries the RBRPropertyHib entity
 * directly with HQL through HibernateHome.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.configuration.RBRPropertyTypeVO;
import com.lanvilin.dal.vo.configuration.RBRPropertyVO;
import com.lanvilin.dal.vo.configuration.RBRPropertyVOFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

public abstract class RBRPropertyFactory {
    
    public static List<RBRProperty> findPropertiesForItem(IRItem item) {
        // The raw List from the VO factory is returned as List<RBRProperty> through an unchecked
        // conversion; the same applies in the other raw-List lookups here.
        List list = RBRPropertyVOFactory.findPropertiesForItem(item);
        return list;
    }

    public static List<RBRProperty> findPropertiesForItemIncludeHistory(IRItem item) {
        List list = RBRPropertyVOFactory.findPropertiesForItemIncludeHistory(item);
        return list;
    }
    
    public static RBRProperty findById(Integer id) throws ObjectNotFoundException{
        return RBRPropertyVOFactory.findById(id);
    }
    
    public static Map<Integer, Pair<String, Date>> findAllPropertiesByTypeNameOrderedByDate(String typeName){
        return RBRPropertyVOFactory.findAllPropertiesByTypeNameOrderedByDate(typeName);
    }

    public static Map<Integer, RBRProperty> findAllPropertiesByTypeName(String typeName){
        return RBRPropertyVOFactory.findAllPropertiesByTypeName(typeName);
    }
	
	public static Map<Integer, List<RBRProperty>> findAllPropertiesByTypeNameIncludeHistory(String typeName, Date fromDate){
	    return RBRPropertyVOFactory.findAllPropertiesByTypeNameIncludeHistory(typeName, fromDate);
	}
    
    public static RBRProperty findByItemAndTypeName(IRItem item, String typeName){
        return RBRPropertyVOFactory.findByItemAndTypeName(item, typeName);
    }
    
    /**
     * Forwards to the same three-argument lookup as the overload below; the two differ only in
     * where the Date parameter sits.
     */
    public static RBRProperty findByItemAndTypeName(Date bottomLimit, IRItem item, String typeName){
        return RBRPropertyVOFactory.findByItemAndTypeName(item, typeName, bottomLimit);
    }
    
    public static RBRProperty findByItemAndTypeName(IRItem item, String typeName, Date queryDate)  {
        return RBRPropertyVOFactory.findByItemAndTypeName(item, typeName, queryDate);
    }
    
    public static List<RBRProperty> findByItemAndTypeNameIncludeHistory(IRItem item, String typeName, Date fromDate)  {
        return RBRPropertyVOFactory.findByItemAndTypeNameIncludeHistory(item, typeName, fromDate);
    }

    public static List<RBRProperty> findByItemAndTypeNameIncludeHistory(IRItem item, String typeName)  {
        List list = RBRPropertyVOFactory.findByItemAndTypeNameIncludeHistory(item, typeName);
        return list;
    }
    
    public static RBRProperty findByValueAndTypeName(String value, String typeName){
        return RBRPropertyVOFactory.findByValueAndTypeName(value, typeName);
    }

    /**
     * The type must be an RBRPropertyTypeVO instance, or the cast throws ClassCastException.
     */
    public static RBRProperty create(IRItem item, RBRPropertyType type){
        return RBRPropertyVOFactory.create(item, (RBRPropertyTypeVO)type);
    }

    public static RBRProperty create(IRItem item, String typeName)throws ObjectNotFoundException{
        // An unknown type name makes RBRPropertyTypeFactory.findByName throw
        // ObjectNotFoundException, which propagates before anything is created.
        return create(item, RBRPropertyTypeFactory.findByName(typeName));
    }
    
    public static void remove(RBRProperty property){
    	// The property must be an RBRPropertyVO; the same cast applies in save.
    	RBRPropertyVOFactory.remove((RBRPropertyVO)property);
    }
    
    public static void save(RBRProperty property){
        RBRPropertyVOFactory.save((RBRPropertyVO)property);
    }
    
    /**
     * Returns the item's properties of the named type created at or after fromDate, ordered by
     * creation date. The order is oldest first, or newest first when orderDesc is true.
     */
    public static List<RBRProperty> findPropertiesBy(IRItem item, String typeName, 
            Date fromDate, boolean orderDesc) {
        StringBuilder sb = new StringBuilder();
        sb.append("FROM RBRPropertyHib as p WHERE p.rbrPropertyType.name = :name ");
        // The comparison is inclusive, so a property created exactly at fromDate is returned.
        sb.append(" AND creationDate >= :fromDate");
        sb.append(" AND item.id = :itemId");
        // When orderDesc is false, an empty string is appended, leaving the default ascending
        // order.
        sb.append(" ORDER BY p.creationDate " + (orderDesc ? "DESC" : ""));
        
        Query query = HibernateHome.createQuery(sb.toString());
        query.setString("name", typeName);
        // Binding as a timestamp keeps the time of day, so fromDate is compared to the exact
        // moment and not only the calendar date.
        query.setTimestamp("fromDate", fromDate);
        query.setInteger("itemId", item.getId());
        return query.list();
    }
}
