/*
 * Static helpers that create, load, list, save and delete credential records through
 * HibernateHome, with CredentialHib as the concrete class. save stamps the last update time, then
 * uses findByDescription to keep descriptions unique: it persists only when the description is
 * unused or already belongs to the same id. delete refuses a credential that is still linked to a
 * policy, a connection method property or an active directory domain. It checks the last two with
 * direct SQL on the current session's connection before removing the record.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.configuration.CredentialHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.so.configuration.Credential;
import com.lanvilin.dal.so.configuration.CredentialDescriptionExistsInDatabaseException;
import com.lanvilin.dal.so.configuration.ItemRelatedToADDomainException;
import com.lanvilin.dal.so.configuration.ItemRelatedToConnMethodException;
import com.lanvilin.dal.so.configuration.ItemRelatedToPolicyException;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;

public class CredentialVOFactory {

    static ContLogger logger = ContLogger.getLogger(CredentialVOFactory.class);

    public static CredentialVO create() {
        return new CredentialHib();
    }
	
	public static CredentialVO findById(Integer id ) throws ObjectNotFoundException {
		return (CredentialVO)HibernateHome.findById(id, CredentialHib.class.getName());
	}
	
    /**
     * save a credential to database
     *
     * throws: CredentialDescriptionExistsInDatabaseException
     * throws: HibernateException
     *
     * input: - CredentialVO description
     *
     * @return void
     */
	public static void save(CredentialVO credentialVO) throws CredentialDescriptionExistsInDatabaseException {
		CredentialVO voByDesc=null;
        ((CredentialHib)credentialVO).setLastUpdateDate(new Date());
        // A failed lookup leaves voByDesc null, which selects the insert path.
        try {
            voByDesc = (CredentialVO)findByDescription(credentialVO.getDescription());
        } catch (ObjectNotFoundException o) {
            // we do nothing here we just want to stop this execution of the statement.
        }

        if (voByDesc == null) {
            HibernateHome.save(credentialVO);
        } else {
            // The same id means an update of that row. For example, credential 3 re-saved with its
            // own description evicts the copy loaded by the lookup before saving the caller's
            // object with the same id.
            if ( credentialVO.getId() != null && voByDesc.getId().equals(credentialVO.getId()) ) {
                HibernateHome.evict(voByDesc);
                HibernateHome.save(credentialVO);
            } else {
                // A null or different id with a description already in use is rejected, and the
                // caller's object is detached from the session first.
                HibernateHome.evict(credentialVO);
                throw new CredentialDescriptionExistsInDatabaseException();
            }
        }
	}

    /**
     * delete a credential from database
     *
     * throws: ItemRelatedPolicy
     * throws: HibernateException
     *
     * input: - CredentialVO description
     *
     * @return void
     */
	public static void delete(CredentialVO credentialVO) throws ItemRelatedToPolicyException, ItemRelatedToConnMethodException, ItemRelatedToADDomainException {
			CredentialHib cred = (CredentialHib)credentialVO;
            // Policy links are checked first, through the mapped collection, before any SQL runs.
            if ( cred.getPolicies().size() > 0 ) {
                throw new ItemRelatedToPolicyException();
            }

			Statement s = null;
			ResultSet rs = null;

			try {
				s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
                // to make sure it's case insensitive comparison
				String sql = "SELECT 1 FROM CONN_METHOD_PROPERTY WHERE CONN_METHOD_PROP_TYPE_ID in (SELECT id FROM CONN_METHOD_PROPERTY_TYPE WHERE upper(name) = 'CREDENTIAL') AND VALUE = '" + cred.getId() + "'";
				// This matches any connection method property whose type is named CREDENTIAL, in
				// any letter case, and whose VALUE equals this credential's id as text.
				rs = s.executeQuery(sql);
				if (rs.next()) {
					throw new ItemRelatedToConnMethodException();
				}
                // The first result set is closed and cleared before the same statement runs the
                // second query.
                rs.close();
                rs = null;

                // Active directory domains refer to the credential through CREDENTIAL_ID, which is
                // compared here without quotes.
                sql = "SELECT 1 FROM ACTIVE_DIRECTORY_DOMAIN ad WHERE ad.CREDENTIAL_ID = " + cred.getId() + "";
                rs = s.executeQuery(sql);
                if (rs.next()) {
                    throw new ItemRelatedToADDomainException();
                }
			} catch(HibernateException e) {
				// Hibernate or SQL failures in these checks are logged, and the delete still
				// proceeds afterwards.
				logger.critical("Hibernate exception occurred while trying to check whether credential related to connection method property", e);
			} catch(SQLException e) {
				logger.critical("SQL exception occurred while trying to check whether credential related to connection method property", e);
			} finally {
				// Resources are closed only when the statement exists, and a failure while closing
				// is logged rather than rethrown.
				try {
					if (s != null) {
						if (rs != null) {
							rs.close();
						}
						s.close();
					}
				} catch(SQLException e) {
					logger.critical("", e);
				}
			}
		// The delete is reached only when neither the policy check nor the two SQL checks threw.
		HibernateHome.delete(credentialVO);
	}

	
	/**
	 * Lists credentials by querying with a newly created example whose fields are not set.
	 */
	public static List<CredentialVO> findAll() {
		CredentialVO credentialVO = create();
		return (List<CredentialVO>)HibernateHome.findByExample(credentialVO);
	}

	/**
	 * Returns the first credential whose description matches the example. A null or empty result
	 * raises ObjectNotFoundException.
	 */
	public static Credential findByDescription(String description)throws ObjectNotFoundException {
		CredentialVO credentialVO = create();
		credentialVO.setDescription(description);
		
		List<CredentialVO> credentialVOs  = (List<CredentialVO>)HibernateHome.findByExample(credentialVO);
		
		if(credentialVOs!=null && !credentialVOs.isEmpty()){
			return credentialVOs.get(0);
		}else{
			throw new ObjectNotFoundException();
		}
	}
}
