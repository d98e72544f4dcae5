/*
 * Static helpers that create, load, list, save and delete business entity type records through
 * HibernateHome, with BusinessEntityTypeHib as the concrete class. save looks up any existing
 * record with the same name and persists only when the name is free or belongs to the same id;
 * otherwise it throws. delete uses a direct SQL query to check whether an unexpired BusinessEntity
 * item property still refers to the type's id, and it refuses to remove the last remaining type.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.configuration.BusinessEntityTypeHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.so.configuration.BusinessEntityType;
import com.lanvilin.dal.so.configuration.BusinessEntityTypeInUseException;
import com.lanvilin.dal.so.configuration.BusinessEntityTypeIsLastException;
import com.lanvilin.dal.so.configuration.BusinessEntityTypeNameExistsInDatabaseException;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRPropertyTypeFactory;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.hibernate.Query;

public class BusinessEntityTypeVOFactory {
	private static final ContLogger log = ContLogger.getLogger(BusinessEntityTypeVOFactory.class);

	public static BusinessEntityTypeVO create() {
		return new BusinessEntityTypeHib();
	}

	public static void save(BusinessEntityTypeVO businessEntityType) throws BusinessEntityTypeNameExistsInDatabaseException {

		BusinessEntityTypeVO vo = null;
		// An ObjectNotFoundException from findByName means the name is free, so vo stays null and
		// the first branch saves.
		try {
			vo = findByName(businessEntityType.getName());
		} catch (ObjectNotFoundException e){
			//ignore
		}
		// Example: an existing type with id 5 is named X. Saving an object with id 5 named X is
		// treated as an update. A new object with a null id, or one with id 7, named X reaches the
		// else branch.
		if (vo == null)
			HibernateHome.save(businessEntityType);
		else if (businessEntityType.getId() != null && vo.getId().equals(businessEntityType.getId()))
			HibernateHome.save(businessEntityType);
		else {
			// The rejected object is detached from the session before throwing, so its changes are
			// not flushed with the session.
			HibernateHome.evict(businessEntityType);
			throw new BusinessEntityTypeNameExistsInDatabaseException(businessEntityType.getName());
		}

		HibernateHome.save(businessEntityType);
	}

	public static void delete(BusinessEntityTypeVO type) throws BusinessEntityTypeInUseException, BusinessEntityTypeIsLastException {

		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			// The query matches an unexpired ITEM that has an unexpired PROPERTY of the
			// BusinessEntity "type" property type whose VALUE is this type's id as text. One row
			// is enough to block deletion.
			rs = stmt.executeQuery("SELECT 1 FROM ITEM I, PROPERTY P WHERE I.IS_EXPIRED = 0 AND P.IS_EXPIRED = 0 AND P.PARENT_ITEM_ID = I.ID and P.PROPERTY_TYPE_ID = "
					+ IRPropertyTypeFactory.findByNameAndParentType("type", IRItemTypeFactory.findByName("BusinessEntity")).getId()
					+ " AND VALUE = '" + type.getId() + "'");
			if (rs.next()) {
				throw new BusinessEntityTypeInUseException(type.getId());
			}
		} catch (SQLException e) {
			// An SQLException during the usage check is only logged, and execution goes on to the
			// last-type check and the delete.
			log.alert("unable to check for usage of type "+type.getId(),e);
		} finally {
			// The result set is closed only when a statement was created, and any failure while
			// closing is ignored.
			try {
				if (stmt != null) {
					if (rs != null) {
						rs.close();
					}
					stmt.close();
				}
			} catch (final Throwable ignore) {
			}
		}

		// A count of 1 means only one type remains, so it is kept.
		if (findAll().size() == 1)
			throw new BusinessEntityTypeIsLastException(type.getId());
		
		HibernateHome.delete(type);
	}

	public static BusinessEntityTypeVO findById(Integer id) throws ObjectNotFoundException {
		return (BusinessEntityTypeVO) HibernateHome.findById(id, BusinessEntityTypeHib.class
				.getName());
	}

	/**
	 * With several rows of the same name, the first in list order is returned.
	 */
	public static BusinessEntityTypeVO findByName(String name) throws ObjectNotFoundException {
		Query query = HibernateHome.createQuery("FROM BusinessEntityTypeHib r where r.name=:name");
		query.setString("name", name);

		if (query.list().size() == 0) {
			throw new ObjectNotFoundException();
		} else {
			return (BusinessEntityTypeVO) query.list().iterator().next();
		}
	}

	public static List<BusinessEntityType> findAll() {
		return (List<BusinessEntityType>) HibernateHome.findAll(BusinessEntityTypeHib.class.getName());
	}

}
