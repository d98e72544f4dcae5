package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.so.ir.IRPropertyTypeFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.hibernate.HibernateException;

public abstract class ConfigurationHelper {

	static ContLogger logger = ContLogger.getLogger(ConfigurationHelper.class);

	/**
	 * Returns the next free siteID: one above the highest stored value.
	 */
	public static int getSiteSequence() throws ObjectNotFoundException {
		IRPropertyType siteType = IRPropertyTypeFactory
				.findByNameAndParentType(
						ObjectModelConstants.Site.siteID.toString(),
						IRItemTypeFactory
								.findByName(ObjectModelConstants.Site.getName()));
		return getSequence(siteType.getId());
	}

	/**
	 * Same as getSiteSequence, for businessEntityID.
	 */
	public static int getBusinessEntitySequence()
			throws ObjectNotFoundException {
		IRPropertyType bsType = IRPropertyTypeFactory
				.findByNameAndParentType(
						ObjectModelConstants.BusinessEntity.businessEntityID
								.toString(),
						IRItemTypeFactory
								.findByName(ObjectModelConstants.BusinessEntity
										.getName()));
		return getSequence(bsType.getId());
	}

	/**
	 * This method takes the highest id (sequence) for sites / business services. 
	 * id represented as a property and this means that it might be a problematic value, in a case that is not numeric
	 * (this is why we continue to 'catch' clause).
	 * 
	 * @param propertyTypeId
	 *            - id of the site / bs property type.
	 * @return - the highest number (sequence)
	 * @throws ObjectNotFoundException
	 */
	private static int getSequence(Integer propertyTypeId)
			throws ObjectNotFoundException {

		Statement s = null;
		// Runs on the current Hibernate session's connection, so a current session must be open.
		// Because to_number is applied in SQL, a non-numeric stored value can fail the query
		// itself as an SQLException.
		try {
			// Create a statement
			s = HibernateUtil.getSessionFactory().getCurrentSession()
					.connection().createStatement();
			// find max value
			String sql = "SELECT max(to_number(value)) AS seq FROM property WHERE property_type_id = "
					+ propertyTypeId;
			// creates the result set object
			ResultSet rs = s.executeQuery(sql);
			// if it finds anything...
			if (rs.next()) {
				// request the id in a String format. this might be problamatic.
				String seqStr = rs.getString("seq");
				// No stored values makes max() NULL, so numbering starts at 0, not 1.
				if (seqStr == null || "".equals(seqStr)) {
					return 0;
				}
				// parse, increment and return
				int seq = Integer.parseInt(seqStr);
				// For example, a highest stored value of 41 returns 42. A decimal maximum, or one
				// beyond int range, fails parseInt instead.
				seq++;
				return seq;
			}
		} catch (HibernateException e) {
			// Each failure is only logged, then ends in the ObjectNotFoundException below. The
			// caller then keeps its existing counter.
			logger.alert(
					"hibernate is making problems while trying to fetch site/bs max id ("
							+ propertyTypeId + ")", e);
		} catch (SQLException e) {
			logger.alert(
					"sql exception while trying to fetch site/bs max id ("
							+ propertyTypeId + ")", e);
		} catch (NumberFormatException e) {
			logger.alert(
					"the data in proeprty siteID is problematic (not numeric)! please check it",
					e);
		} finally {
			// close statement at any case.
			if (s != null) {
				try {
					s.close();
				} catch (SQLException e) {
					// A close failure is only logged and does not replace the returned value.
					if (logger.isLowDebugEnabled()) {
						logger.low("*** excepteion: " + e.getMessage());
					}
				}
			}
		}

		// no row or an error: no sequence could be determined
		throw new ObjectNotFoundException();
	}

}
