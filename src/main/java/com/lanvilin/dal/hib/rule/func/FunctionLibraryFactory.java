/*
 * Static helpers that create, look up, save, delete and list FunctionLibraryHib entities. A name
 * lookup queries the session bound to the current context, while save, delete and listing hand off
 * to HibernateHome.
 */
package com.lanvilin.dal.hib.rule.func;

import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ValueObject;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

/**
 * Factory for <code>FunctionLibrary</code>
 * 
 */
public class FunctionLibraryFactory
{
	public static FunctionLibraryHib create(){
        return new FunctionLibraryHib();
	}
	
	public static FunctionLibraryHib findByLibraryName(String libraryName){
        Session session = HibernateUtil.getSessionFactory().getCurrentSession();
        
        List<? extends ValueObject> library = session.createCriteria( FunctionLibraryHib.class.getName() )
        		.add( Restrictions.eq( "libraryName", libraryName ) ).list();
        
        // The name must match exactly. When several rows match, the first in the list is returned,
        // and null when none match.
        return library.size() == 0 ? null : (FunctionLibraryHib) library.get( 0 );

	}

	 public static void save(FunctionLibraryHib libHib) {
    	 HibernateHome.save(libHib);
	 }
    
    public static void delete(FunctionLibraryHib libHib) {
    	 HibernateHome.delete(libHib);
    }
	    
	public static List<FunctionLibraryHib> getAllLibraries(){
		// An HQL query over the entity name, whose raw list is returned unchecked as a List of
		// FunctionLibraryHib.
		return HibernateHome.createQuery("FROM FunctionLibraryHib").list();
	}
}
