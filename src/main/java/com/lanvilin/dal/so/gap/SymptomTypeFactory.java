/*
 * Static queries and builders for symptom types backed by SymptomTypeHib. Single-type lookups
 * (findByName, findById) demand exactly one match and throw otherwise. Several set-returning
 * queries run native SQL on the current Hibernate session to get ids, then load each id through
 * findById, logging and skipping ids that fail. Hierarchy queries walk parent_symptom_type_id with
 * CONNECT BY. create and createKeyDefinitionToSymptomType only build objects in memory, while save
 * and delete go through HibernateHome.
 */
package com.lanvilin.dal.so.gap;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.MultiplicityErrorException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.gap.SymptomKeyEntityDefinitionHib;
import com.lanvilin.dal.hib.gap.SymptomTypeHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.SQLQuery;

public abstract class SymptomTypeFactory
{
	private static final ContLogger logger= ContLogger.getLogger(SymptomTypeFactory.class);

	@SuppressWarnings("unchecked")
	public static Set<SymptomType> findAll()
	{
		
		List toReturn = HibernateHome.findAll(SymptomTypeHib.class.getName());
		Set<SymptomType> ret = new HashSet<SymptomType>();
		for (Object o : toReturn)
		{
			ret.add((SymptomType) o);
		}
		return ret;
		
	}

	public static Set<SymptomType> findByNameIncludeChildren(
			String name) {
		Set<SymptomType> set = new HashSet<SymptomType>();
		// CONNECT BY walks from the row with this name down through parent_symptom_type_id,
		// returning the named type and its descendants at every depth. If several rows share the
		// name, each one starts its own walk.
		SQLQuery query = HibernateUtil.getSessionFactory().getCurrentSession().createSQLQuery(
				
				" SELECT id "+
				" FROM   symptom_type "+
				" START WITH name = :name "+
				" CONNECT BY PRIOR id = parent_symptom_type_id ");
		query.setString("name", name);
		List list = query.list();
		for(Object o:list){
			// An id that fails to load is logged and left out, so the set can be smaller than the
			// id list.
			try {
				SymptomType st = findById(Integer.valueOf(o.toString()));
				set.add(st);
			} catch (Throwable e) {
				logger.alert("", e);
			}
		}
		return set;
	}

	public static Set<SymptomType> findSuppressedSymptomTypes()
	{
		Set<SymptomType> set = new HashSet<SymptomType>();
		// Union of types that are suppressed themselves and types of symptoms that are suppressed
		// individually; UNION also removes duplicate ids.
		SQLQuery query = HibernateUtil.getSessionFactory().getCurrentSession().createSQLQuery(
				" SELECT ID AS SID FROM SYMPTOM_TYPE WHERE is_suppressed = 1 "+
				" union "+
				" SELECT SYMPTOM_TYPE_ID AS SID FROM SYMPTOM WHERE is_suppressed = 1 ");
		List list = query.list();
		for(Object o:list){
			try {
				SymptomType st = findById(Integer.valueOf(o.toString()));
				set.add(st);
			} catch (Throwable e) {
				logger.alert("", e);
			}
		}
		return set;
	}
	
	public static Set<SymptomType> findUnsuppressedSymptomTypes()
	{
		Set<SymptomType> set = new HashSet<SymptomType>();
		// Only unsuppressed types that have at least one symptom are returned; DISTINCT removes
		// the repeats produced by the join.
		SQLQuery query = HibernateUtil.getSessionFactory().getCurrentSession().createSQLQuery(
				"SELECT DISTINCT ST.ID AS SID"+
				" FROM SYMPTOM_TYPE ST, SYMPTOM S"+
				" WHERE ST.is_suppressed = 0"+
				" AND S.SYMPTOM_TYPE_ID = ST.ID");
		List list = query.list();
		for(Object o:list){
			try {
				SymptomType st = findById(Integer.valueOf(o.toString()));
				set.add(st);
			} catch (Throwable e) {
				logger.alert("", e);
			}
		}
		return set;
	}

	public static SymptomType findByName(String name)
	throws ObjectNotFoundException, MultiplicityErrorException
	{
		@SuppressWarnings("unchecked")
		List<SymptomType> toReturn = findByColumnValue("NAME", name);
		// Exactly one row is required: 0 rows throws ObjectNotFoundException, and 2 or more throws
		// MultiplicityErrorException.
		if (toReturn.size()==0)
		{
			throw new ObjectNotFoundException();
		}
		else if (toReturn.size()>1)
		{
			throw new MultiplicityErrorException();
		}
		return toReturn.get(0);
	}
	
	public static SymptomType findById(Integer id)
	throws ObjectNotFoundException, MultiplicityErrorException
	{
		// The id is matched as a quoted value on the ID column, with the same exactly-one rule as
		// findByName.
		@SuppressWarnings("unchecked")
		List<SymptomType> toReturn = HibernateHome.findByType(SymptomTypeHib.class.getName(), "ID", "'"+id+"'");
		if (toReturn.size()==0)
		{
			throw new ObjectNotFoundException();
		}
		else if (toReturn.size()>1)
		{
			throw new MultiplicityErrorException();
		}
		return toReturn.get(0);
	}

	@SuppressWarnings("unchecked")
	public static Set<SymptomType> findByDetector(String className)
	{
		// Any number of types may share a detector, and an empty set comes back when none does.
		List toReturn = findByColumnValue("DETECTOR", className);
		return new HashSet<SymptomType>(toReturn);
	}

	private static List findByColumnValue(String column, String value)
	{
		// Only the value is bound as a parameter. column is concatenated into the SQL, so it must
		// be a column of symptom_type. addEntity maps each row to a SymptomTypeHib.
		SQLQuery query = HibernateUtil.getSessionFactory().getCurrentSession().createSQLQuery(
				"SELECT * FROM symptom_type WHERE " + column + " = :value");
		query.addEntity(SymptomTypeHib.class);
		query.setString("value", value);
		return query.list();
	}

	public static SymptomType create(String name,
			String presentationName, String symptomDetector,
			String description, String longDescription,
			String suppressionWarning, String suppressionWarningType,
			boolean isAbstract, SymptomType parent)
	{
		// Builds the type in memory only, unsuppressed (suppressed flag 0), and save persists it.
		// parent must be a SymptomTypeHib or null.
		SymptomTypeHib hib = new SymptomTypeHib();
		hib.setName(name);
		hib.setPresentationName(presentationName);
		hib.setSymptomDetector(symptomDetector);
		hib.setSuppressionWarning(suppressionWarning);
		hib.setSuppressionWarningTypeStr(suppressionWarningType);
		hib.setSuppressed(0);
		hib.setDescriptionTemplate(description);
		hib.setLongDescriptionTemplate(longDescription);
		hib.setAbstract(isAbstract);
		hib.setParent((SymptomTypeHib)parent);
		return hib;
	}

	public static SymptomKeyEntityDefinition createKeyDefinitionToSymptomType(
			SymptomType symptomType,
			SymptomKeyEntityDefinition.KeyEntityDefinitionType keyType, String name)
	{
		// Links both directions: the definition points at the type and is added to the type's
		// definition set. The kind is stored as the enum's name, e.g. ItemSet.
		SymptomKeyEntityDefinitionHib hib = new SymptomKeyEntityDefinitionHib();
		hib.setSymptomType((SymptomTypeHib)symptomType);
		hib.setKeyInfoType(keyType.toString());
		hib.setName(name);
		symptomType.getKeyEntityDefinitions().add(hib);
		return hib;
	}

	public static void delete(SymptomType symptomType)
	{
		HibernateHome.delete((SymptomTypeHib)symptomType);
	}

	public static void save(SymptomType symptomType)
	{
		HibernateHome.save((SymptomTypeHib)symptomType);
	}

	@SuppressWarnings("unchecked")
	public static SymptomKeyEntityDefinition findByKeyEntityDefinition(SymptomType symptomType,
			String name) throws KeyNameDoesNotMatchSymptomType
	{
		// Loads every definition of the type and returns the first one with an equal name. name
		// must not be null, and no match throws KeyNameDoesNotMatchSymptomType.
		List<SymptomKeyEntityDefinitionHib> toReturn = (List<SymptomKeyEntityDefinitionHib>) 
		HibernateHome.findByType(SymptomKeyEntityDefinitionHib.class.getName(), "SYMPTOM_TYPE_ID", "'"+symptomType.getId().toString()+"'");
		for(SymptomKeyEntityDefinitionHib keyDef : toReturn)
		{
			if(name.equals(keyDef.getName()))
				return keyDef;
		}
		throw new KeyNameDoesNotMatchSymptomType();
	}

	public static Set<SymptomType> getChildrenOfSymptomType(SymptomTypeHib hib)
	{
		Set<SymptomType> set = new HashSet<SymptomType>();
		// Same hierarchical walk as findByNameIncludeChildren, keyed on the name of hib.
		SQLQuery query = HibernateUtil.getSessionFactory().getCurrentSession().createSQLQuery(
		" SELECT id "+
		" FROM   symptom_type "+
		" START WITH name = :name "+
		" CONNECT BY PRIOR id = parent_symptom_type_id ");
		query.setString("name", hib.getName());
		List list = query.list();
		for(Object o:list){
			try {
				SymptomType st = findById(Integer.valueOf(o.toString()));
				set.add(st);
			} catch (Throwable e) {
				logger.alert("", e);
			}
		}
		// Removes the starting type by equals, so the result holds only its descendants.
		set.remove(hib);
		return set;
	}
}
