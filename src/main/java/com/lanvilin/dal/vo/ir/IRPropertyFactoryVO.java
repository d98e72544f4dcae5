/*
 * Factory and finder for IR properties, built on IRPropertyHib and HibernateHome. The create
 * overloads construct unsaved instances, and persist and delete hand them to HibernateHome.
 * findByKey looks up a live property under a given parent by its computed unique identifier.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.ir.IRPropertyHib;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Query;

public class IRPropertyFactoryVO {

	private static final ContLogger logger = ContLogger
			.getLogger(IRPropertyFactoryVO.class);

	public static IRPropertyVO create(IRPropertyType type) {
		return new IRPropertyHib(type);
	}

	/**
	 * Builds from a type id rather than a type object, and is declared to return IRProperty, not
	 * IRPropertyVO.
	 */
	public static IRProperty create(Integer propertyTypeId) {
		return new IRPropertyHib(propertyTypeId);
	}

	public static IRPropertyVO create(BCSourceVO bcSource, IRPropertyType type) {
		return new IRPropertyHib(bcSource, type);
	}

	public static IRPropertyVO findById(Integer id)
			throws EntityNotFoundException {

		try {
			return (IRPropertyVO) HibernateHome.findById(id,
					IRPropertyHib.class.getName());
		} catch (ObjectNotFoundException e) {
			throw new EntityNotFoundException(e);
		}
	}

	public static void persist(IRPropertyVO source)
			throws FailedValidationException {

		HibernateHome.save(source);
	}

	public static void delete(IRPropertyVO source) {

		HibernateHome.delete(source);
	}

	public static List<IRPropertyVO> findByExample(IRPropertyVO prop) {
		return (List<IRPropertyVO>) HibernateHome.findByExample(prop);
	}

	public static IRPropertyVO findByKey(IRPropertyVO source,
			IRPropertyContainer parent) throws FailedValidationException {
		// Unlike the item lookup, the identifier here comes from the property alone; the parent
		// narrows the query instead.
		String uniqueIdentifier = source.calculateUniqueIdentifier();
		StringBuilder queryString = new StringBuilder();
		Query query = null;

		queryString.append("select property ");
		queryString.append("from IRPropertyHib as property ");
		// The parent's runtime type picks which parent field to match. The checks run in this
		// order, so a parent implementing more than one of these interfaces is matched as an
		// IRItem first.
		if (parent instanceof IRItem)
			queryString.append(" where property.parentItem=:parent");
		else if (parent instanceof IRConnection)
			queryString.append(" where property.parentConnection=:parent");
		else if (parent instanceof IRProperty)
			queryString.append(" where property.parentProperty=:parent");
		queryString
				.append(" and property.uniqueIdentifier=:uniqueIdentifier ");
		queryString.append("and property.isExpired=0");

		query = HibernateHome.createQuery(queryString.toString());
		// The same parent object is bound whichever field the where clause names.
		query.setEntity("parent", parent);
		query.setString("uniqueIdentifier", uniqueIdentifier);

		List<IRPropertyVO> vos = (List<IRPropertyVO>) query.list();
		// Duplicates are only logged, not rejected: the first row in query order is still
		// returned. The item findByKey throws in the same case.
		if (vos.size() > 1) {
			logger
					.critical(ContLogger
							.generateNotableMessage("propertyFactory::findByKey Failed - Too many properties have the same specified keys - provided key is not unique for \nPARENT: "
									+ parent + "\nSOURCE: " + source));
		}
		if (vos.isEmpty())
			return null;
		else
			return vos.iterator().next();
	}

}
