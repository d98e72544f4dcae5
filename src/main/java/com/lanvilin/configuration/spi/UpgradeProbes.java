/*
 * Standalone database upgrade run through main in two ordered passes, each inside its own
 * TransactionScope. The first pass finds BC_SOURCE values repeated within one source type, keeps
 * one row id, repoints ITEM, BC_CONNECTION and PROPERTY references to it, and deletes the others.
 * The second pass rewrites each probe's mediator and rule-engine BC_SOURCE names so the probe's
 * first address is replaced by its unique name. The JDBC helpers each open and close a separate
 * TransactionScope and print errors instead of propagating them.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.BCSourceTypeFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Merges duplicate BC_SOURCE rows and renames probe BC_SOURCE values from the probe address to the probe unique name.
 * 
 */
public class UpgradeProbes {

	public static void main(String[] args) {
		TransactionScope s;

		// executing duplication fixer
		s = new TransactionScope();
		try {
			for (Pair<Long, String> duplicate : getDuplicateBCSourceValues()) {
				String value = duplicate.getSecond();
				// Each duplicate is a pair of (source type id, value), and the ids are looked up
				// within that type only.
				Set<Long> set = getBCSourceIds(duplicate.getFirst(), value);
				// A group must have at least two ids, so that after one is kept the merge still
				// has ids to join into its IN list.
				if (set.size() < 2) {
					System.out.println("Set is smaller than 2????? for source " + value);
					continue;
				}
				fixDuplicateSources(set, value); 
			}
		}
		finally {
			s.close();
		}
		
		// executing probe replacer
		s = new TransactionScope();
		try {
			for (Probe probe : ProbeFactory.findAll()) {
				// Probes without addresses use an empty address when building the BC_SOURCE names
				// to look up.
				String address = "";
				if (!probe.getRelatedAddresses().isEmpty()) {
					address = probe.getRelatedAddresses().iterator().next().getDetails();
				}
				int c = 0;

				String mediator = "RG Mediator 01";
				String ruleEngine = "CollectionEnricher - RG Mediator 01";
				String bcSourceTypeMediator = "Mediator";
				String bcSourceTypeRuleEngine = "Rule Engine";
				// ECC probes try six name variants across the mediator and rule-engine source
				// types, with and without the "ECC_full_info:" prefix and differing app names;
				// other probe types try one mediator name with no app name.
				if ("ECC".equalsIgnoreCase(probe.getType().getName())) {
					c += replace(probe, mediator, bcSourceTypeMediator, probe.getType().getName(), address, null);
					c += replace(probe, mediator, bcSourceTypeMediator, probe.getType().getName(), address, "rambdb");
					c += replace(probe, mediator, bcSourceTypeMediator, probe.getType().getName(), address, "Oracle:rambdb");
					c += replace(probe, ruleEngine, bcSourceTypeRuleEngine, probe.getType().getName(), address, "rambdb");
					c += replace(probe, ruleEngine, bcSourceTypeRuleEngine, probe.getType().getName(), "ECC_full_info:" + address, "rambdb");
					c += replace(probe, ruleEngine, bcSourceTypeRuleEngine, probe.getType().getName(), "ECC_full_info:" + address, "Oracle:rambdb");
				}
				else {
					c += replace(probe, mediator, bcSourceTypeMediator, probe.getType().getName(), address, null);
				}
				
				
				// A count of zero means none of the tried names existed; for ECC the count can
				// reach six.
				if (c == 0) {
					System.out.println("bc source was not found for probe " + probe);
				}
				else {
					System.out.println("     " + c + " sources were replaced for probe " + probe);
				}
			}
		}
		finally {
			s.close();
		}


	}

	private static int replace(Probe probe, String mediator, String bcSourceType,
			String probeType, String address, String appName) {
			// Regenerates the name the probe's source would have under its address, and returns 1
			// only when a BC_SOURCE of the given type already has that name.
			String bcSourceName = BCSourceFactory.generateBCSourceName(probeType, address, appName);
			
			BCSource bcSource = BCSourceFactory.findByName(BCSourceTypeFactory.findByName(bcSourceType), bcSourceName);
			if (bcSource != null) {
				// Swaps the first occurrence of the address in the name for the probe's unique
				// name, then saves the renamed row.
				String newSourceName = bcSourceName.replaceFirst(address, probe.getUniqueName());
				System.out.println("Replacing BC_SOURCE: " + bcSource.getValue() + " --> " + newSourceName );
				bcSource.setValue(newSourceName);
				BCSourceFactory.save(bcSource);
				return 1;
			}
			return 0;
	}

	@SuppressWarnings("resource")
	private static void fixDuplicateSources(Set<Long> set, String value) {
		
		TransactionScope s = new TransactionScope();
		Statement statement = null;
		try {
			System.out.println("fixing duplicate bc_source: " + value + " (number of occurrences: " + set.size() + ")");
			statement = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			// The kept id is whichever the HashSet iterates first, so which duplicate survives is
			// not ordered; removing it leaves only the ids to merge away.
			Long first = set.iterator().next();
			set.remove(first);
			// The three reference updates run before the delete so no row still points at a
			// BC_SOURCE id that is about to be removed.
			statement.executeUpdate("UPDATE ITEM SET BC_SOURCE_ID = " + first + " WHERE BC_SOURCE_ID IN (" + joinCollection(set) + ")");
			statement.executeUpdate("UPDATE BC_CONNECTION SET BC_SOURCE_ID = " + first + " WHERE BC_SOURCE_ID IN (" + joinCollection(set) + ")");
			statement.executeUpdate("UPDATE PROPERTY SET BC_SOURCE_ID = " + first + " WHERE BC_SOURCE_ID IN (" + joinCollection(set) + ")");
			statement.executeUpdate("DELETE FROM BC_SOURCE WHERE ID IN (" + joinCollection(set) + ")");
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			s.close();
		}
	}

	private static Set<Pair<Long, String>> getDuplicateBCSourceValues() {
		TransactionScope s = new TransactionScope();
		Set<Pair<Long, String>> values = new HashSet<Pair<Long, String>>();
		
		Statement statement = null;
		
		try {
			statement = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			// Duplicates are counted per source type, and each type is merged on its own.
			ResultSet executeQuery = statement.executeQuery("SELECT bc_source_type_id, VALUE, count(1)  FROM bc_source GROUP by bc_source_type_id, value HAVING count(1) > 1");
			while (executeQuery.next()) {
				values.add(new Pair<Long, String>(executeQuery.getLong("bc_source_type_id"), executeQuery.getString("VALUE")));
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			s.close();
		}
		return values;
	}


	/**
	 * Returns an empty set when the query fails, which main then skips as a group smaller than
	 * two.
	 */
	private static Set<Long> getBCSourceIds(Long typeId, String value) {
		TransactionScope s = new TransactionScope();
		Set<Long> set = new HashSet<Long>();
		
		PreparedStatement statement = null;
		
		try {
			// Matches by value within the one source type.
			statement = HibernateUtil.getSessionFactory().getCurrentSession().connection().prepareStatement("SELECT ID FROM BC_SOURCE WHERE value = ? AND bc_source_type_id = ?");
			statement.setString(1, value);
			statement.setLong(2, typeId);
			ResultSet executeQuery = statement.executeQuery();
			while (executeQuery.next()) {
				set.add(executeQuery.getLong("ID"));
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			s.close();
		}
		return set;
	}	
	
	/**
	 * Renders each element with its string form and a trailing comma, then trims the last comma,
	 * e.g. {10, 11} gives "10,11" in iteration order; an empty collection gives an empty string.
	 */
	public static <T> String joinCollection(Collection<T> set) {
		StringBuilder sb = new StringBuilder();
		for (T s: set) {
			sb.append(s + ",");
		}
		if (sb.length() > 0) {
			sb.setLength(sb.length() - 1); //remove last comma
		}
		return sb.toString();
	}
}
