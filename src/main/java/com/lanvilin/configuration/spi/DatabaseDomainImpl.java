/*
 * Gathers database items for this domain from every subtype, from the scopes of the first
 * "Database" probe, and from RGQL pattern queries read as classpath resources. The scope-based
 * lists merge the probe's scope items with the OEM query results in a HashSet, so an item found
 * both ways appears once. If anything fails there, they fall back to every item of every subtype.
 * The static helpers each open a TransactionScope, run one pattern and close it in a finally
 * block. On any failure they log and return an empty set, so failure looks the same as finding no
 * rows.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.ItemToScopeFactory;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.configuration.Scope;
import com.lanvilin.dal.so.configuration.ScopeFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.rgql.RGQLManager;
import com.lanvilin.rgql.ResultRow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatabaseDomainImpl extends AssociatableIRDomainImpl{

	public DatabaseDomainImpl(IRItemType type, Set<IRItemType> subTypes) {
		super(type, subTypes);
	}

	@Override
	protected void deleteItem(IRItem item) throws FailedValidationException, ArchiveOverWriteException 
	{
		// A null item is skipped silently instead of being passed to the superclass.
		if ( item == null ) return;	
		super.deleteItem(item);
	}

	@Override
	public List<IRItem> getAllItems() {
		// Per-subtype sets are appended to a list, so an item returned under two subtypes would
		// appear twice.
		List<IRItem> allItems = new ArrayList<IRItem>();
		for ( IRItemType it : subTypes ) {
			Set<IRItem> items = getAllItemsByType(it);
			allItems.addAll( items );
		}
		
		return allItems;
	}
	
	@Override
	public List<IRItem> getAllItemsInScope() {
		try {
			Set<IRItem> items = new HashSet<IRItem>();
			// Uses only the first probe of type "Database". With no such probe, next() throws, and
			// the catch below returns every item instead.
			for ( Scope scope : ScopeFactory.findByProbeId( Integer.valueOf( ProbeFactory.findByType("Database")
					.iterator().next()
					.getId().toString() ) ) ) {
				items.addAll( scope.getRelatedItems() );
			}
			items.addAll(getOEMDatabases( false ));
			
			return new ArrayList<IRItem>( items );
		} catch (Exception e) {
			// Any exception, such as a non-numeric probe id, gives the unscoped full list rather
			// than an error.
			return getAllItems();
		}
	}
	
	@Override
	public List<IRItem> getAllItemsInActiveScope() {
		try {
			Set<IRItem> items = new HashSet<IRItem>();
			for ( Scope scope : ScopeFactory.findActiveScopesByProbeId( Integer.valueOf( ProbeFactory.findByType("Database")
					.iterator().next()
					.getId().toString() ) ) ) {
				// Active scopes still contribute only when they are also enabled.
				if ( scope.isEnabled() ) items.addAll( scope.getRelatedItems() );
			}
			items.addAll(getOEMDatabases( true ));
			
			return new ArrayList<IRItem>( items );
		} catch (Exception e) {
			return getAllItems();
		}
	}
	
	/**
	 * Returns (OSKEY, DBNAME) pairs. The probe id is passed as text, so 7 becomes "7" and a null
	 * id becomes "null".
	 */
	public static Set<Pair<String, String>> getOEMOSAndDBForProbe( Integer probeId ) {
		Set<Pair<String, String>> result = new HashSet<Pair<String, String>>();
		
		TransactionScope s = new TransactionScope();
		try {
			// The pattern text is loaded through the class loader of the DATABASE domain's class.
			String rgql = StringToStreamCovertor.convertToString(
					DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.DATABASE).
						getClass().getClassLoader().getResourceAsStream("confResources/patterns/getOEMOSAndDBForProbe.rgql")
					);
			
			for ( ResultRow r : RGQLManager.getPattern( rgql, new Object[] {"" + probeId} ) ) {
				result.add( new Pair<String,String>(r.getString("OSKEY"), r.getString("DBNAME")) );
			}
		} catch (Throwable t) {
			logger.alert("Failed to get list of databases scanned by OEM", t);
			return new HashSet<Pair<String, String>>();
		} finally {
			s.close();
		}
		return result;
	}
	
	public static Set<IRItem> getOEMDatabasesForProbe( Integer probeId ) {
		Set<IRItem> result = new HashSet<IRItem>();

		TransactionScope s = new TransactionScope();
		try {
			String rgql = StringToStreamCovertor.convertToString(
					DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.DATABASE).
						getClass().getClassLoader().getResourceAsStream("confResources/patterns/GetOEMDatabasesForProbe.rgql")
					);
			
			for ( ResultRow r : RGQLManager.getPattern( rgql, new Object[] {"" + probeId} ) ) {
				result.add( r.getItem("DB") );
			}
		} catch (Throwable t) {
			logger.alert("Failed to get list of databases scanned by OEM", t);
			return new HashSet<IRItem>();
		} finally {
			s.close();
		}
		return result;
	}

	public static Set<Integer> getOEMDatabaseIdsForProbe( Integer probeId ) {
		Set<Integer> result = new HashSet<Integer>();

		TransactionScope s = new TransactionScope();
		try {
			String rgql = StringToStreamCovertor.convertToString(
					DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.DATABASE).
						getClass().getClassLoader().getResourceAsStream("confResources/patterns/GetOEMDatabaseIDsForProbe.rgql")
					);
			
			for ( ResultRow r : RGQLManager.getPattern( rgql, new Object[] {"" + probeId} ) ) {
				// DB_ID is read as a long and narrowed with intValue; values outside the int range
				// wrap.
				result.add( r.getLong("DB_ID").intValue() );
			}
		} catch (Throwable t) {
			logger.alert("Failed to get list of databases scanned by OEM", t);
			return new HashSet<Integer>();
		} finally {
			s.close();
		}
		return result;
	}
	
	public static Set<IRItem> getOEMDatabases( boolean activeScopeOnly ) {
		Set<IRItem> result = new HashSet<IRItem>();

		TransactionScope s = new TransactionScope();
		try {
			String rgql = StringToStreamCovertor.convertToString(
					DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.DATABASE).
						getClass().getClassLoader().getResourceAsStream("confResources/patterns/GetAllOEMDatabases.rgql")
					);
			
			// The second argument is "1" when activeScopeOnly is true and "%" otherwise.
			for ( ResultRow r : RGQLManager.getPattern( rgql, new Object[] {"OEM", activeScopeOnly ? "1" : "%"} ) ) {
				result.add( r.getItem("DB") );
			}	
		} catch (Throwable t) {
			logger.alert("Failed to get list of databases scanned by OEM", t);
			return new HashSet<IRItem>();
		} finally {
			s.close();
		}
		return result;
	}

	@Override
	public boolean isInScope(IRItem item) {
		TransactionScope s = new TransactionScope();
		try {
			// Any item-to-scope link counts, whether or not that scope is enabled. Exceptions
			// propagate, and the finally block still closes the transaction scope.
			return !ItemToScopeFactory.findbyItem( item ).isEmpty();
		} finally {
			s.close();
		}
	}
	
}
