/*
 * Gives static access to BCSource records and repairs duplicate ones. Creation, lookup and save
 * calls go to BCSourceFactoryVO after the interfaces are cast to their VO classes, so any other
 * non-null implementation throws ClassCastException. Each get…BCSource helper resolves a fixed
 * source type by name, then a fixed source by name, inside its own TransactionScope.
 * fixDuplicateBCSources works in three steps: one query lists duplicated (type id, value) pairs, a
 * second fetches the ids for each pair, and fixDuplicateSources merges them into one id with plain
 * JDBC on the current Hibernate session's connection.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.ir.BCSourceFactoryVO;
import com.lanvilin.dal.vo.ir.BCSourceTypeVO;
import com.lanvilin.dal.vo.ir.BCSourceVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BCSourceFactory {
private static final ContLogger logger = ContLogger.getLogger(BCSourceFactory.class);

	@SuppressWarnings("unchecked")
	public static BCSource create(BCSourceType type) {
		return BCSourceFactoryVO.create((BCSourceTypeVO) type);
	}
	
	public static BCSource create(String type) {
		return BCSourceFactoryVO.create(type);
	}

	public static BCSource findById(Integer id) throws ObjectNotFoundException {
		return BCSourceFactoryVO.findById(id);
	}
	
	@SuppressWarnings("unchecked")
	public static void save (BCSource source) {
		BCSourceFactoryVO.save((BCSourceVO) source);
	}
	
	@SuppressWarnings("unused")
	private static void delete(BCSource source) {
		BCSourceFactoryVO.delete((BCSourceVO) source);
	}
	
	@SuppressWarnings("unchecked")
	public static List<? extends BCSource> findByExample (BCSource source ) {
		return BCSourceFactoryVO.findByExample((BCSourceVO) source);
	}

	public static BCSource findByName(BCSourceType type,
			String name) {
		return BCSourceFactoryVO.findByName((BCSourceTypeVO)type,name);
	}

	public static Set<BCSource> findByPattern(BCSourceType type, String pattern) {
		return BCSourceFactoryVO.findByPattern((BCSourceTypeVO)type,pattern);
	}

	/**
	 * Both name lookups run inside the scope, and the finally block closes it whether the lookup
	 * returns or throws.
	 */
	public static BCSource getUserBCSource() {
		TransactionScope s = new TransactionScope();
        try 
        {
        	return BCSourceFactory.findByName(BCSourceTypeFactory.findByName("UserInterface"), "User");
        }
        finally
        {
        	s.close();
        }
	}
	
	/**
	 * Same pattern as getUserBCSource, but the type and the source are both named Weak.
	 */
	public static BCSource getWeakBCSource() 
	{
	    TransactionScope s = new TransactionScope();
        try 
        {
            return BCSourceFactory.findByName(BCSourceTypeFactory.findByName("Weak"), "Weak");
        }
        finally
        {
            s.close();
        }
	}
	
	/**
	 * Same pattern: source ManualImport under the UserInterface type.
	 */
	public static BCSource getManualImportBCSource() 
	{
	    TransactionScope s = new TransactionScope();
        try 
        {
            return BCSourceFactory.findByName(BCSourceTypeFactory.findByName("UserInterface"), "ManualImport");
        }
        finally
        {
            s.close();
        }
	}
	
    /**
     * Same pattern: source AutomaticBusinessEntityImport under the UserInterface type.
     */
    public static BCSource getAutomaticBusinessEntityImportBCSource() 
    {
        TransactionScope s = new TransactionScope();
        try 
        {
            return BCSourceFactory.findByName(BCSourceTypeFactory.findByName("UserInterface"), "AutomaticBusinessEntityImport");
        }
        finally
        {
            s.close();
        }
    }

	/**
	 * Delegates with a fixed default prefix, so the result always starts with that prefix and a
	 * colon.
	 */
	public static String generateBCSourceName(String probe, String name, String appName)
	{
		return generateBCSourceName("RG Mediator 01", probe, name, appName);
	}
	
    /**
     * Builds a BCSource value of the form prefix:probe:name:appName.
     * 
     * @param prefix
     * @param probe
     * @param name
     * @param appName
     * @return the composed BCSource value
     */
    public static String generateBCSourceName(String prefix, String probe, String name, String appName)
    {
        // Plain concatenation, so a null part appears as the text null, e.g. ("P", "p1", null,
        // "app") gives P:p1:null:app.
        return prefix + ":" + probe + ":" + name + ":" + appName;
    }
    
    /**
     * One outer TransactionScope wraps every merge and is closed in finally; each helper below
     * opens its own scope as well.
     */
    @SuppressWarnings("boxing")
    public static void fixDuplicateBCSources()
    {
        TransactionScope s = new TransactionScope();
        try
        {
            // If the query fails, this set comes back empty or partial, and the loop merges only
            // what it got.
            Set<Pair<Long, String>> targetBCSourceValues = getDuplicateBCSourceValues();
            for (Pair<Long, String> duplicate : targetBCSourceValues)
            {
                String value = duplicate.getSecond();
                Set<Long> set = getBCSourceIds(duplicate.getFirst(), value);
                // Fewer than two ids means there is nothing to merge, e.g. when the id query
                // failed and returned an empty set, so the pair is logged and skipped.
                if (set.size() < 2)
                {
                    logger.critical("Set is smaller than 2? for source " + value);
                    continue;
                }
                fixDuplicateSources(set, value);
            }
        }
        finally
        {
            s.close();
        }
    }
    
    /**
     * Merges one duplicate group: one id is kept, every ITEM, BC_CONNECTION and PROPERTY reference
     * to the other ids is moved to it, and then the other BC_SOURCE rows are deleted.
     */
    private static void fixDuplicateSources(Set<Long> set, String value)
    {
        TransactionScope s = new TransactionScope();
        Statement statement = null;
        try
        {
            logger.info("fixing duplicate bc_source: " + value + " (occurrences: " + set.size() + ")");
            statement = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
            // The kept id is whichever the HashSet iterator yields first, not necessarily the
            // lowest; for {3, 7, 9} any of the three may survive.
            Long first = set.iterator().next();
            // Removing the kept id keeps it out of the IN lists; otherwise the DELETE would remove
            // the surviving row too.
            set.remove(first);
            
            // The three UPDATEs run before the DELETE, so no referencing row is left pointing at a
            // removed BC_SOURCE id.
            statement.executeUpdate("UPDATE ITEM SET BC_SOURCE_ID = " + first + " WHERE BC_SOURCE_ID IN (" + Utils.joinCollection(set) + ")");
            statement.executeUpdate("UPDATE BC_CONNECTION SET BC_SOURCE_ID = " + first + " WHERE BC_SOURCE_ID IN (" + Utils.joinCollection(set) + ")");
            statement.executeUpdate("UPDATE PROPERTY SET BC_SOURCE_ID = " + first + " WHERE BC_SOURCE_ID IN (" + Utils.joinCollection(set) + ")");
            statement.executeUpdate("DELETE FROM BC_SOURCE WHERE ID IN (" + Utils.joinCollection(set) + ")");
        }
        catch (Throwable e)
        {
            // Any Throwable is logged and the scope is rolled back before returning; finally still
            // closes the statement and the scope, and the caller goes on to the next group.
            logger.alert("failed to fix bcSource " + value, e);
            s.rollback();
            return;
        }
        finally
        {
            // The statement is null when its creation failed, so close is skipped; a failure while
            // closing is only logged.
            if (statement != null)
            {
                try
                {
                    statement.close();
                }
                catch (SQLException e)
                {
                    logger.alert("failed to fix bcSource " + value, e);
                }
            }
            s.close();
        }
    }
    
    /**
     * Returns one (bc_source_type_id, value) pair per group that has more than one row. A null
     * VALUE can form such a group, but value = ? never matches null, so that pair later yields no
     * ids and is skipped.
     */
    private static Set<Pair<Long, String>> getDuplicateBCSourceValues()
    {
        TransactionScope s = new TransactionScope();
        Set<Pair<Long, String>> values = new HashSet<Pair<Long, String>>();
        Statement statement = null;
        try
        {
            statement = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
            // Groups by type and value, so equal values under different types do not count as
            // duplicates here, and each type's duplicates are merged on their own.
            ResultSet rs = statement.executeQuery("SELECT bc_source_type_id, VALUE, count(1)  FROM bc_source GROUP by bc_source_type_id, value HAVING count(1) > 1");
            while (rs.next())
                values.add(new Pair<Long, String>(rs.getLong("bc_source_type_id"), rs.getString("VALUE")));
        }
        catch (Throwable e)
        {
            logger.alert("failed to fetch duplicate bcSource ", e);
            // On failure, the pairs read so far are returned and the exception does not reach the
            // caller.
            return values;
        }
        finally
        {
            if (statement != null)
            {
                try
                {
                    statement.close();
                }
                catch (SQLException e)
                {
                    logger.alert("failed to fetch duplicate bcSource ", e);
                }
            }
            s.close();
        }
        return values;
    }
    
    /**
     * Reads the ids of every BC_SOURCE row with this value and type id, with both bound as
     * parameters.
     */
    private static Set<Long> getBCSourceIds(Long typeId, String value)
    {
        TransactionScope s = new TransactionScope();
        Set<Long> set = new HashSet<Long>();
        PreparedStatement statement = null;
        try
        {
            // Matches on value within the one source type.
            statement = HibernateUtil.getSessionFactory().getCurrentSession().connection().prepareStatement("SELECT ID FROM BC_SOURCE WHERE value = ? AND bc_source_type_id = ?");
            statement.setString(1, value);
            statement.setLong(2, typeId);
            ResultSet rs = statement.executeQuery();
            while (rs.next())
                set.add(rs.getLong("ID"));
        }
        catch (Throwable e)
        {
            logger.alert("failed to fetch IDs for duplicate bcSource " + value, e);
            // On failure, returns the ids read so far; the caller skips the pair if there are
            // fewer than two.
            return set;
        }
        finally
        {
            if (statement != null)
            {
                try
                {
                    statement.close();
                }
                catch (SQLException e)
                {
                    logger.alert("failed to fetch IDs for duplicate bcSource " + value, e);
                }
            }
            s.close();
        }
        return set;
    }
}
