/*
 * Manages business entity role records. Saving enforces unique names and a single default role,
 * and deletion first checks for live references to the role. Lookups run HQL on
 * BusinessEntityRoleHib through HibernateHome, while the usage check runs through a JDBC Statement
 * on the current Hibernate session's connection. save depends on findByName and getDefaultRole, so
 * those name and isDefault queries decide what counts as a duplicate or as the current default.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.configuration.BusinessEntityRoleHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.so.configuration.BusinessEntityRoleInUseException;
import com.lanvilin.dal.so.configuration.BusinessEntityRoleIsDefaultException;
import com.lanvilin.dal.so.configuration.BusinessEntityRoleNameExistsInDatabaseException;
import com.lanvilin.dal.so.configuration.NoDefaultRoleDefinedException;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IRPropertyTypeFactory;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.hibernate.Query;

public class BusinessEntityRoleVOFactory
{
	private static final ContLogger log = ContLogger.getLogger(BusinessEntityRoleVOFactory.class);
	
	public static BusinessEntityRoleVO create()
	{
		return new BusinessEntityRoleHib();
	}
	
	/**
	 * Saves only after a name check. A new role whose name already exists, or a role whose name
	 * belongs to another stored id, is evicted and rejected. Afterwards, if this role is the
	 * default, the previous default is demoted.
	 */
	public static void save(BusinessEntityRoleVO businessEntityRole) throws BusinessEntityRoleNameExistsInDatabaseException
	{
	    BusinessEntityRoleVO vo = null;
	    
	    // optimistic - check if name exists in database
	    try
	    {
            vo = findByName(businessEntityRole.getName());
        } 
	    catch (ObjectNotFoundException e)
        {
        }
	    
	    if(vo == null)
	    {
	        HibernateHome.save(businessEntityRole);
	    }
	    else if(businessEntityRole.getId() == null || !vo.getId().equals(businessEntityRole.getId()))
	    {
            HibernateHome.evict(businessEntityRole);
	        // object with the same name exists in the database and the objects are not the same
	        throw new BusinessEntityRoleNameExistsInDatabaseException(businessEntityRole.getName());
	    }
		else
		{
		    HibernateHome.save(businessEntityRole);
		}

		if(((BusinessEntityRoleHib) businessEntityRole).isDefault()) // make sure all others are "false"
		{
		    try
		    {
		        BusinessEntityRoleVO oldDefault = getDefaultRole();
		        // Demotes the old default only when it is a different role: either this role has
		        // no id yet, or the ids differ. Re-saving the current default changes nothing.
		        if(((businessEntityRole.getId()==null) && (oldDefault != null)) ||
		            ((businessEntityRole.getId()!=null) && (oldDefault != null) && (!businessEntityRole.getId().equals(oldDefault.getId()))))
		        {
		            oldDefault.setIsDefault(false);
		            HibernateHome.save(oldDefault);
		        }
		    }
		    catch(NoDefaultRoleDefinedException e)
		    {
		        // Logged rather than thrown, so when no previous default exists the role is still
		        // saved as the sole default.
		        log.alert("There is no default role defined", e);
                // Shouldn't happen...
		    }
		}
		HibernateHome.save(businessEntityRole);
	}
	
	public static BusinessEntityRoleVO getDefaultRole() throws NoDefaultRoleDefinedException
	{
	    // Returns the first row with isDefault = 1; if several exist, which one comes first
	    // depends on the unordered query result.
	    List<?> list = HibernateHome.createQuery("from BusinessEntityRoleHib where isDefault = 1").list();
	    if(list.isEmpty())
	        throw new NoDefaultRoleDefinedException();
	    
	    return (BusinessEntityRoleVO)list.iterator().next();    
	}

    public static void delete(BusinessEntityRoleVO role) throws BusinessEntityRoleInUseException, BusinessEntityRoleIsDefaultException
    {
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
            // Looks for an unexpired IsMemberOf_BusinessEntity connection whose unexpired role
            // property holds this role's id as its value.
            rs = stmt.executeQuery("SELECT 1 FROM BC_CONNECTION C, PROPERTY P WHERE C.IS_EXPIRED = 0 AND P.IS_EXPIRED = 0 AND P.PARENT_CONNECTION_ID = C.ID and P.PROPERTY_TYPE_ID = "+
            		IRPropertyTypeFactory.findByNameAndParentType("role", IRConnectionTypeFactory.findByName("IsMemberOf_BusinessEntity")).getId()+ " AND VALUE = '"+role.getId()+"'");
            // An in-use or default role throws out of the try block. These exceptions are not
            // SQLExceptions, so the delete at the end is skipped.
            if(rs.next())
            {
                throw new BusinessEntityRoleInUseException(role.getId());
            }
            else if(role.isDefault())
            {
            	throw new BusinessEntityRoleIsDefaultException(role.getId());
            }
        }
        catch(SQLException e)
        {
            log.alert("unable to check for usage of role "+role.getId(), e);
        }
        finally
        {
            try
            {
                if(stmt != null)
                {
                    if(rs != null)
                    {
                        rs.close();
                    }
                    stmt.close();
                }                
            }
            catch(Throwable t) {} 
        }
        
        HibernateHome.delete(role);
    }
    
    public static BusinessEntityRoleVO findById(Integer id) throws ObjectNotFoundException
    {
        return (BusinessEntityRoleVO) HibernateHome.findById(id, BusinessEntityRoleHib.class.getName());
    }
	
    /**
     * Matches names exactly through a bound parameter. It throws ObjectNotFoundException when
     * nothing matches, which save treats as the name being free.
     */
    public static BusinessEntityRoleVO findByName(String name) throws ObjectNotFoundException
    {
        Query query = HibernateHome.createQuery("FROM BusinessEntityRoleHib r where r.name=:name");
        query.setString("name", name);
        if (query.list().size() == 0)
        {
            throw new ObjectNotFoundException();
        }
        else
        {
            return (BusinessEntityRoleVO) query.list().iterator().next();
        }
    }
    
    public static List<BusinessEntityRoleVO> findAll()
    {
        return HibernateHome.findAll(BusinessEntityRoleHib.class.getName());
    }

}
