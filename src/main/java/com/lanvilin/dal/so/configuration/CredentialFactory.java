package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.CredentialVO;
import com.lanvilin.dal.vo.configuration.CredentialVOFactory;

import java.util.List;

/**
 * save and delete cast to CredentialVO, so only objects of that class can be passed back here.
 */
public abstract class CredentialFactory {
	
	/**
	 * create a new credential
	 * 
	 * @return a new credential
	 */
	public static Credential create(){
		return CredentialVOFactory.create();
	}
	
	/**
	 * save a credential
	 * 
	 * @param credential
	 *            the credential
	 * @throws CredentialDescriptionExistsInDatabaseException
	 *             the credential description was already used for another
	 *             credential
	 */
	public static void save(Credential credential) throws CredentialDescriptionExistsInDatabaseException {
		CredentialVOFactory.save((CredentialVO) credential);
	}
	
	/**
	 * delete the credential
	 * 
	 * @param credential
	 * @throws ItemRelatedToPolicyException
	 * @throws ItemRelatedToConnMethodException
	 * @throws ItemRelatedToADDomainException
	 */
	public static void delete(Credential credential) throws ItemRelatedToPolicyException,
			ItemRelatedToConnMethodException, ItemRelatedToADDomainException {
		// Deletion is refused while a policy, connection method or AD domain still refers to the
		// credential.
		CredentialVOFactory.delete((CredentialVO) credential);
	}
	
	/**
	 * find credential by ID
	 * 
	 * @param id
	 * @return the credential found
	 * @throws ObjectNotFoundException
	 */
	public static Credential findById(Integer id) throws ObjectNotFoundException {
		return CredentialVOFactory.findById(id);
	}

	/**
	 * find by description
	 * 
	 * @param description
	 * @return the credential found
	 * @throws ObjectNotFoundException
	 */
	public static Credential findByDescription(String description) throws ObjectNotFoundException {
		return CredentialVOFactory.findByDescription(description);
	}
	
	/**
	 * find all credentials
	 * 
	 * @return the list with the credentials
	 */
	public static List<Credential> findAll() {
		List<CredentialVO> credentials = CredentialVOFactory.findAll();
		// The raw cast returns the VO factory's own list without copying it, so edits through the
		// result change that list.
		return (List)credentials;
	}
}
