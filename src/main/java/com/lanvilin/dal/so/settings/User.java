package com.lanvilin.dal.so.settings;

import com.lanvilin.dal.so.GenericTypeWithIdAndName;

import java.util.Set;

/**
 * User objects represent system users
 * 
 */
public interface User extends GenericTypeWithIdAndName {

	/**
	 * TestUserMgt stores the output of Cipher.sign here, not plain text.
	 */
	public String getPassword();

	/**
	 * SETPASSWORD
	 * @param password p
	 */
	public void setPassword(String password);

	/**
	 * GETUSERSECRETQUESTION
	 * @return question
	 */
	public String getUserSecretQuestion();

	/**
	 * The answer is written with setSecretAnswer and only checked through this method. There is no
	 * getter for it.
	 */
	public boolean verifySecretAnswer(String answer);

	public void setSecretQuestion(SecretQuestion question);
	
	public SecretQuestion getSecretQuestion();
	
	public void setSecretAnswer(String answer);

	public boolean isDisabled();

	public void setIsDisabled(boolean isDisabled);

	/**
	 * A predefined User means that this user is added into database at the
	 * first time when the data model is created. If this user maps to a
	 * predefined profile, this user cannot be modified or removed otherwise
	 * this user can be modified or removed.
	 * 
	 * @return true if this user is predefined
	 */
	public boolean isPredefined();

	public void setIsPredefined(boolean isPredefined);
	

	/**
	 * Wildcard set, so nothing can be added through it. Use addProfile and removeProfile to change
	 * it.
	 */
	public Set<? extends Profile> getProfiles();

	/**
	 * Initializes the set of profile collection. This is necessary for
	 * persisting this entity.
	 */
	public void initProfiles();

	/**
	 * Adds the specified profile to the list of existing ones.
	 * 
	 * @param profile the profile given
	 */
	void addProfile(Profile profile);

	/**
	 * Removes the profile specified from the list of profiles.
	 * 
	 * @param profile the profile given
	 */
	void removeProfile(Profile profile);
	
	/**
	 * 
	 * GETOBJECTGUID
	 * @return guid
	 */
	public String getObjectGUID();
	
	/**
	 * 
	 * SETOBJECTGUID
	 * @param guid guid
	 */
	public void setObjectGUID(String guid);
	
	/**
	 * 
	 * GETDISPLAYNAME
	 * @return name
	 */
	public String getDisplayName();
	
	/**
	 * 
	 * SETDISPLAYNAME
	 * @param name name
	 */
	public void setDisplayName(String name);
	
	public boolean isActiveDirectoryUser();
	
}
