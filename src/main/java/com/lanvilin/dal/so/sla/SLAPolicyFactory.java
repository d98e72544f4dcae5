/*
 * Creates, finds, saves and deletes SLA policies through HibernateHome, casting each policy to its
 * SLAPolicyHib implementation. Saving checks that the name is unique via findByName, which scans
 * findAll in memory. Long descriptions are formatted from the policy details and kept in a shared
 * synchronized map that every save clears, so edits are not served from the cache. Deleting first
 * runs a plain SQL check for live property rows that point at the policy id, and
 * setAsDefaultPolicy re-saves each policy whose default flag it changes.
 */
package com.lanvilin.dal.so.sla;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.sla.SLAPolicyHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IRPropertyTypeFactory;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class SLAPolicyFactory
{
	private final static ContLogger logger = ContLogger.getLogger(SLAPolicyFactory.class);
	
	/**
	 * Cache of formatted long descriptions keyed by policy name; getSLAPolicyLongDescription fills
	 * it and each save empties it.
	 */
	private static Map<String,String> policyDescMap = Collections.synchronizedMap(new WeakHashMap<String,String>());
	
	public static SLAPolicy create(String name,String description)
	{
		return new SLAPolicyHib(name,description);
	}
	
	public static SLAPolicy create()
	{
		return new SLAPolicyHib();
	}

	public static void save(SLAPolicy policy) 
		throws SLAPolicyNameExistsInDatabaseException
	{
		// Every cached description is cleared first, because the saved policy's name or details
		// may change what the formatter would produce.
		policyDescMap.clear();
		
		SLAPolicyHib p = (SLAPolicyHib)policy;
		
		SLAPolicy vo = null;
		
		try
		{
			vo = findByName(p.getName());
		}
		catch(ObjectNotFoundException e)
		{
			// we want to find none
		}
		
		// There are three cases. If no policy has this name, it is saved. If another policy owns
		// the name (its id differs, or this one has no id yet), this one is evicted from the
		// session and rejected. If the name belongs to this same policy, it is saved as an update.
		if(vo == null)
		{
			HibernateHome.save( p );
		}
		else if(p.getId() == null || !(vo.getId().equals(p.getId())))
		{ 		 	
			// Name exists and it's either a new object or an object for update, but one that's detached
			
			HibernateHome.evict( p );
			throw new SLAPolicyNameExistsInDatabaseException(p.getName());
		}
		else
		{ // Name exists but it's the same object (updated)
			HibernateHome.save( p );
		}
		HibernateHome.save( p );
	}

	/**
	 * Deletes the given SLA policy, if it is not in use.
	 * @param policy
	 * @throws SLAPolicyInUseException
	 */
	public static void delete(SLAPolicy policy) throws SLAPolicyInUseException
	{
		// isInUse answers true when its own check fails, so a policy is deleted only after the
		// check ran and found no referencing rows.
		if ( !isInUse(policy) )
		{
			HibernateHome.delete((SLAPolicyHib)policy);
		}
		else
		{
		    throw new SLAPolicyInUseException(policy.getId());
		}
	}
	
	public static SLAPolicy getDefaultSLAPolicy()
	{
		
		List<?> list = HibernateHome.createQuery("from SLAPolicyHib where defaultPolicy = 1").list();
		
		
		// Null means no row has defaultPolicy = 1; if several rows do, whichever the query returns
		// first is used.
		if(list.isEmpty())
		{
			return null;
		}
		else
		{
			return (SLAPolicyHib)list.iterator().next();
		}
	}
	
	@SuppressWarnings("unchecked")
	public static Set<SLAPolicy> findAll()
	{
		// The policies are collected into a set, so the order from findAll is not kept.
		Set<SLAPolicy> result = new HashSet<SLAPolicy>();
		for (Object obj : HibernateHome.findAll(SLAPolicyHib.class.getName()))
		{
			result.add((SLAPolicy) obj);
		}
		return result;
	}
	
	public static SLAPolicy findById(Integer id) throws ObjectNotFoundException
	{
		return (SLAPolicy) HibernateHome.findById(id,SLAPolicyHib.class.getName());
	}
	
	public static SLAPolicy findByName(String name) throws ObjectNotFoundException
	{
		if(name == null) throw new ObjectNotFoundException("The name given is null");
		
		// Linear scan over all policies with an exact, case-sensitive match, returning the first
		// hit.
		for(SLAPolicy p : findAll())
		{
			if ( name.equals(p.getName()) )
			{
				return p;
			}
		}
		throw new ObjectNotFoundException("The name given is null");
	}

	/**
	 * Make the given policy the default one. If there was already a default policy, it will be changed
	 * @param policy
	 */
	public static void setAsDefaultPolicy(SLAPolicy policy)
	{
		// Each other current default is cleared to 0 and saved together with the given policy, which is flagged as default.
		Set<SLAPolicy> policiesToSave = new HashSet<SLAPolicy>();
		((SLAPolicyHib)policy).setDefaultPolicy(1);
		policiesToSave.add(policy);
		for (SLAPolicy p : findAll())
		{
			// The given policy is skipped both by reference and by id, so a separately loaded copy
			// of it is not reset to 0.
			if (p.isDefault() && p != policy && (policy.getId() == null || !policy.getId().equals(p.getId())))
			{
				((SLAPolicyHib)p).setDefaultPolicy(0);
				policiesToSave.add(p);
			}
		}
		
		// A name clash on one policy is only logged, and the loop goes on saving the rest.
		for (SLAPolicy p : policiesToSave)
		{
			try
			{
				SLAPolicyFactory.save(p);
			}
			catch (SLAPolicyNameExistsInDatabaseException ex )
			{
				 logger.alert("What??? "+p.getName(),ex);
			}
		}
		
	}	
	
	
	public static String getSLAPolicyLongDescription(String policyName)
	{
		// Uses the no-tags formatting variant.
		return getSLAPolicyLongDescription(policyName, SLAPolicyFormatter.Tags.EMPTY_NO_TAGS);
	}
	
	public static String getSLAPolicyLongDescription(String policyName, SLAPolicyFormatter.Tags tags)
	{
		// Null, empty and N/A names give an empty string without any lookup.
		if(policyName == null || "N/A".equals(policyName) || "".equals(policyName) ) return "";
		// The cache key is the name only, so the tags from the first call for a name decide what
		// later calls get until the next save.
		if(policyDescMap.containsKey(policyName))
		{
			return policyDescMap.get(policyName);
		}
		// The lookup and formatting run inside a TransactionScope, which is closed in finally on
		// every path.
		TransactionScope s = new TransactionScope();
		String result;
		
		try
		{
			SLAPolicy policy = findByName(policyName);
			SLAPolicyFormatter f = new SLAPolicyFormatter();
			f.setTags(tags);
			result = f.format(policy.getSLAPolicyDetails());
			policyDescMap.put(policyName, result);
			
		}
		catch(Throwable e)
		{
			// Any failure, including an unknown name, returns an empty string and caches nothing.
			return "";
		}
		finally
		{
			s.close();
		}
		
		return result;
	}
	
	
	///////////////////////////////////////////////////////////////
	//	PRIVATE METHODS
	///////////////////////////////////////////////////////////////
	
	private static boolean isInUse(SLAPolicy policy)
	{
		Statement stmt = null;
		ResultSet rs = null;
		try 
		{
			// Plain SQL runs on the current Hibernate session's JDBC connection. A row matches
			// when a non-expired slaPolicy property on a non-expired IsMemberOf_BusinessEntity
			// connection holds this policy's id as its value.
			stmt = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			rs = stmt.executeQuery(
					"SELECT 1 FROM BC_CONNECTION C, PROPERTY P WHERE C.IS_EXPIRED = 0 AND P.IS_EXPIRED = 0 AND P.PARENT_CONNECTION_ID = C.ID " +
					"and P.PROPERTY_TYPE_ID = "+IRPropertyTypeFactory.findByNameAndParentType("slaPolicy",
										IRConnectionTypeFactory.findByName("IsMemberOf_BusinessEntity")).getId() +
					" AND VALUE = '"+policy.getId()+"'");
			
			
			// Any returned row means the policy is referenced.
			return rs.next() ? true : false;
		}
		catch(Throwable t)
		{
		    logger.alert("Could not check if the SLA policy "+policy+" is in use");
			// On any error the policy counts as in use, which makes delete refuse it.
			return true;
		}
		finally
		{
			try 
			{
				if ( stmt != null )
				{	
					// The result set is closed before its statement.
					if ( rs != null ) rs.close();
					stmt.close();
				}
			} 
			catch(SQLException e)
			{
				logger.critical("",e);
			}
		}
	}
	
	/**
	 * Reports whether the RPO or retention entries of any policy name the given site.
	 */
	public static boolean isSiteInUseBySLAPolicy(String siteId)
	{
		try 
		{
			for (SLAPolicy policy : findAll() )
			{
				for (SLAPolicyDetails.RPOConfiguration rpo :policy.getSLAPolicyDetails().getDataProtection().getRPO().values())
				{
					if (rpo.getSite().equals(siteId)) return true;
				}
				for (SLAPolicyDetails.RetentionConfiguration retention : policy.getSLAPolicyDetails().getDataProtection().getRetention().values())
				{
					if (retention.getSite().equals(siteId)) return true;
				}
			}
			return false;
		}
		catch (Throwable e)
		{
			// Any error while walking the policies or their details reports false, so the site is
			// treated as unused.
			return false;
		}
	}
}
