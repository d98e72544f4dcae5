/*
 * Static lookups, creation, saving and bulk deletion of symptoms, backed by the Hibernate entity
 * SymptomHib. Type-based lookups first resolve SymptomType objects through SymptomTypeFactory,
 * then fetch symptoms by their SYMPTOM_TYPE_ID column through HibernateHome. Creation only builds
 * an in-memory open symptom, and save persists it. Bulk deletion does not go through Hibernate
 * entities: it issues raw SQL DELETEs on the current session's connection against the symptom,
 * symptom_key_entity and symptom_param tables, all inside one TransactionScope.
 */
package com.lanvilin.dal.so.gap;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.MultiplicityErrorException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.gap.SymptomHib;
import com.lanvilin.dal.hib.gap.SymptomTypeHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.Statement;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SymptomFactory
{
	private static final ContLogger logger = ContLogger.getLogger(SymptomFactory.class);

	@SuppressWarnings("unchecked")
	public static Set<Symptom> findAll()
	{
		// Loads every SymptomHib row and copies the raw list element by element into a set, so
		// elements that are equal collapse into one.
		List toReturn = HibernateHome.findAll(SymptomHib.class.getName());
		Set<Symptom> ret = new HashSet<Symptom>();
		for (Object o : toReturn)
		{
			ret.add((Symptom) o);
		}
		return ret;
	}

	public static Symptom findById(Integer id) throws ObjectNotFoundException
	{
		return (Symptom) HibernateHome.findById(id, SymptomHib.class.getName());
	}

	public static Set<Symptom> findBySymptomTypeName(String name)
	{
		try
		{
			// Lookup failures (no type with this name, or more than one) are logged and turned
			// into an empty set rather than thrown.
			return findBySymptomType(SymptomTypeFactory.findByName(name));
		}
		catch (MultiplicityErrorException e)
		{
			logger.alert("Error finding symptoms by type "+name,e);
		}
		catch (ObjectNotFoundException e)
		{
			logger.alert("Error finding symptoms by type "+name,e);
		}
		return new HashSet<Symptom>(0);
	}
	public static Set<Symptom> findBySymptomTypeNameIncludeChildren(String name)
	{
		try
		{
			return findBySymptomTypeIncludeChildren(SymptomTypeFactory.findByName(name));
		}
		catch (MultiplicityErrorException e)
		{
			logger.alert("Error finding symptoms by type "+name,e);
		}
		catch (ObjectNotFoundException e)
		{
			logger.alert("Error finding symptoms by type "+name,e);
		}
		return new HashSet<Symptom>(0);
	}
	public static Set<Symptom> findBySymptomTypeIncludeChildren(SymptomType symptomType)
	{
		Set<Symptom> symptoms = new HashSet<Symptom>();
		// The given type is added to its children so that one query over the whole set of ids
		// covers both the type and its children.
		Set<SymptomType>symptomTypes = symptomType.getChildren();
		symptomTypes.add(symptomType);
		symptoms.addAll(findAllBySymptomTypes(symptomTypes));
		return symptoms;
	}

	@SuppressWarnings("unchecked")
	public static Set<Symptom> findBySymptomType(SymptomType type)
	{
		// The type id is passed wrapped in single quotes as the value to match against
		// SYMPTOM_TYPE_ID.
		List toReturn = HibernateHome.findByType(SymptomHib.class.getName(), "SYMPTOM_TYPE_ID", "'"+type.getId()+"'");
		return new HashSet<Symptom>(toReturn);
	}

	@SuppressWarnings("unchecked")
	public static Set<Symptom> findAllBySymptomTypes(Set<SymptomType> types)
	{
		Set<String> typesStr = new HashSet<>();
		for(SymptomType type: types)
			typesStr.add("'"+type.getId()+"'");
		List toReturn = HibernateHome.findAllByTypes(SymptomHib.class.getName(),"SYMPTOM_TYPE_ID", typesStr);
		return new HashSet<Symptom>(toReturn);
	}

	public static Set<Symptom> findByDetector(String className)
	{
		Set<Symptom> result = new HashSet<Symptom>();
		// Types are matched on their DETECTOR column, and all their symptoms are then fetched in a
		// single call.
		Set<SymptomType> types = SymptomTypeFactory.findByDetector(className);
		result.addAll(findAllBySymptomTypes(types));
		return result;
	}

	public static Symptom create(String type) throws MultiplicityErrorException, ObjectNotFoundException
	{
		// Throws if the name matches no type or several; the returned symptom is not persisted
		// until save is called.
		SymptomType st = SymptomTypeFactory.findByName(type);

		SymptomHib s = new SymptomHib();
		s.unsuppress();
		s.setSymptomState(Symptom.SymptomState.Open.toString());
		s.setType((SymptomTypeHib)st);
		return s;
	}

	public static void save(Symptom s)
	{
		// A missing detection date is stamped with the current time before persisting, and an
		// existing one is kept. The casts require s to be a SymptomHib.
		if (s.getDetectionDate()==null)
		{
			((SymptomHib)s).setDetectionDate(new Date());
		}
		HibernateHome.save((SymptomHib)s);
	}

	public static void delete(Set<Integer> s) 
	{
		// The three deletes share this scope. Any Throwable from them triggers a rollback and
		// stops here without being rethrown, after the helper has logged it.
		TransactionScope ts = new TransactionScope();
		try
		{
			deleteSymptom(s);

			deleteSymptomKeyEntity(s);

			deleteSymptomParam(s);
		}
		catch(Throwable t) 
		{
			ts.rollback();
		}
		finally
		{
			ts.close();
		}
	}

	private static void deleteSymptom(Set<Integer> s) throws Throwable
	{
		// Ids are sent in IN lists of at most 1000. With 2500 ids, the loop issues two DELETEs of
		// 1000 and the trailing block deletes the last 500. An empty set issues no statement.
		Set<Integer> tempSymp = new HashSet<Integer>();
		Statement st = null;
		try 
		{
			st = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement(); 

			for(Integer id: s)
			{
				tempSymp.add(id);
				if(tempSymp.size()>=1000)
				{
					st.executeUpdate("DELETE FROM symptom WHERE id IN ("+Utils.asFlatStringListLastStr(tempSymp,",")+")"); 
					tempSymp.clear();
				}
			}
			if(tempSymp.size()>0)
			{
				st.executeUpdate("DELETE FROM symptom WHERE id IN ("+Utils.asFlatStringListLastStr(tempSymp,",")+")"); 
				tempSymp.clear();
			}
		} 
		catch(Throwable t) 
		{
			logger.alert("failed to DELETE symptom",t);
			throw t;
		} finally {
			try 
			{
				// Errors on close are ignored so they cannot replace the failure already being
				// thrown.
				st.close();
			} catch (Throwable e) {}

		}
	}
	/**
	 * Same batching as deleteSymptom, applied to key entity rows by symptom_id.
	 */
	private static void deleteSymptomKeyEntity(Set<Integer> s) throws Throwable
	{
		Set<Integer> tempSymp = new HashSet<Integer>();
		Statement st = null;
		try 
		{
			st = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement(); 

			for(Integer id: s)
			{
				tempSymp.add(id);
				if(tempSymp.size()>=1000)
				{
					st.executeUpdate("DELETE FROM symptom_key_entity WHERE symptom_id IN ("+Utils.asFlatStringListLastStr(tempSymp,",")+")"); 
					tempSymp.clear();
				}
			}
			if(tempSymp.size()>0)
			{
				st.executeUpdate("DELETE FROM symptom_key_entity WHERE symptom_id IN ("+Utils.asFlatStringListLastStr(tempSymp,",")+")"); 
				tempSymp.clear();
			}
		} 
		catch(Throwable t) 
		{
			logger.alert("failed to DELETE symptom key entity",t);
			throw t;
		} finally {
			try 
			{
				st.close();
			} catch (Throwable e) {}

		}
	}
	/**
	 * Same batching again, for parameter rows keyed by symptom_id.
	 */
	private static void deleteSymptomParam(Set<Integer> s) throws Throwable
	{
		Set<Integer> tempSymp = new HashSet<Integer>();
		Statement st = null;
		try 
		{
			st = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement(); 

			for(Integer id: s)
			{
				tempSymp.add(id);
				if(tempSymp.size()>=1000)
				{
					st.executeUpdate("DELETE FROM symptom_param WHERE symptom_id IN ("+Utils.asFlatStringListLastStr(tempSymp,",")+")"); 
					tempSymp.clear();
				}
			}
			if(tempSymp.size()>0)
			{
				st.executeUpdate("DELETE FROM symptom_param WHERE symptom_id IN ("+Utils.asFlatStringListLastStr(tempSymp,",")+")"); 
				tempSymp.clear();
			}
		} 
		catch(Throwable t) 
		{
			logger.alert("failed to DELETE symptom param",t);
			throw t;
		} finally {
			try 
			{
				st.close();
			} catch (Throwable e) {}

		}
	}
}
