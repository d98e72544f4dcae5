package com.lanvilin.dal.hib.settings;

import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.dal.so.settings.Profile;
import com.lanvilin.dal.so.settings.SecretQuestion;
import com.lanvilin.dal.vo.settings.UserVO;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents the User Hibernate entity
 */
public class UserHib extends AbstractHibWithIdAndName implements UserVO
{
	/**
	 * Generated serial version UID
	 */
    private static final long serialVersionUID = -2989431966555709368L;
    
    // Properties
    
    private String password;
    
    private SecretQuestionHib secretQuestion;
    
    private Integer isDisabled;
    
    private Integer isPredefined;
	
	private String secretAnswer;

    /**
     * Starts empty; setProfiles may set it to null, which is why addProfile and removeProfile
     * check for null.
     */
    private Set<ProfileHib> profiles = new HashSet<ProfileHib>();

    // used for AD-users
    private String objectGUID;
    private String displayName;

    public UserHib(){}

    /**
     * Stores the name and password exactly as given; nothing here signs or encodes the password.
     */
    public UserHib(String name, String value)
    {
    	this.name = name;
    	this.password = value;
    }
    
	/**
	 * @return the password
	 */
	public String getPassword() {
		return this.password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the secretQuestion
	 */
	public SecretQuestionHib getSecretQuestion()
	{
		return this.secretQuestion;
	}

	/**
	 * @param secretQuestion the secretQuestion to set
	 */
	public void setSecretQuestion(SecretQuestionHib secretQuestion)
	{
		this.secretQuestion = secretQuestion;
	}

	public void setSecretQuestion(SecretQuestion secretQuestion)
	{
		// Only a SecretQuestionHib is accepted; other SecretQuestion implementations fail the
		// cast.
		this.secretQuestion = (SecretQuestionHib)secretQuestion;
	}

	public String getUserSecretQuestion()
	{
		// Returns null when no secret question is set.
		if( this.getSecretQuestion() != null ) {
			return this.getSecretQuestion().getQuestion();
		}
		else {
			return null;
		}
	}

	/**
	 * @return the secretAnswer
	 */
	public String getSecretAnswer() {
		return this.secretAnswer;
	}

	/**
	 * @param secretAnswer the secretAnswer to set
	 */
	public void setSecretAnswer(String secretAnswer) {
	    this.secretAnswer = secretAnswer;
	}

	@Override
	public boolean verifySecretAnswer(String answer)
	{
		// A null answer never matches.
		if(answer == null) return false;
		String savedAnswer = getSecretAnswer();
		// Only the candidate answer is signed before the comparison, so the stored answer must
		// already be in Cipher.sign form. A null stored answer throws NullPointerException.
		String newAnswer = Cipher.sign(answer);
		return savedAnswer.equals(newAnswer);
	}

	/**
	 * @return the isDisabled
	 */
	public Integer getIsDisabled()
	{
		return this.isDisabled;
	}

	public boolean isDisabled()
	{
		// Null counts as not disabled; only 1 means disabled.
		return isDisabled != null && isDisabled.intValue() == 1;
	}

	/**
	 * @param isDisabled the isDisabled to set
	 */
	public void setIsDisabled(Integer isDisabled) {
	    this.isDisabled = isDisabled;
	}

	@Override
	public void setIsDisabled(boolean isDisabled)
	{
		this.isDisabled = isDisabled ? Integer.valueOf(1) : Integer.valueOf(0);
	}

	/**
     * @return the isPredefined
     */
    public Integer getIsPredefined() {
    	return this.isPredefined;
    }

	public boolean isPredefined(){
		// Unlike isDisabled, a null isPredefined throws NullPointerException here.
		return isPredefined.intValue() == 1;
	}

	/**
	 * @param isPredefined the isPredefined to set
	 */
	public void setIsPredefined(Integer isPredefined) {
	    this.isPredefined = isPredefined;
	}

	@Override
	public void setIsPredefined(boolean isPredefined)
	{
		this.isPredefined = isPredefined ? Integer.valueOf(1) : Integer.valueOf(0);
	}

    public Set<ProfileHib> getProfiles()
    {
        return this.profiles;
    }

    /**
     * For Hibernate
     */
    public void setProfiles( Set<ProfileHib> profiles )
    {
        this.profiles = profiles;
    }

	@Override
	public void initProfiles()
	{
		// Replaces the set rather than clearing it, so a set obtained earlier from getProfiles
		// keeps its contents.
		this.profiles = new HashSet<ProfileHib>();
	}

	@Override
	public void addProfile( Profile profile )
	{
		if( profiles == null ) {
			initProfiles();
		}
		// Only ProfileHib instances are accepted; any other Profile fails the cast.
		this.profiles.add( (ProfileHib)profile );
	}

	@Override
	public void removeProfile( Profile profile )
	{
		if( this.profiles != null && !this.profiles.isEmpty() ){
			this.profiles.remove( (ProfileHib)profile );
		}
	}

	/**
	 * Returns true if the user is an active directory user
	 */
	public boolean isActiveDirectoryUser(){
		// Any non-empty objectGUID marks an AD user; a null or empty value means the user is not
		// one.
		return objectGUID != null &&
				!objectGUID.isEmpty();
	}

	/**
	 * The object GUID of the AD or LDAP user
	 */
	@Override
	public String getObjectGUID()
	{
		return this.objectGUID;
	}

	@Override
	public void setObjectGUID( String objectGUID )
	{
		this.objectGUID = objectGUID;
	}

	/**
	 * Used to hold a display name
	 */
	@Override
    public String getDisplayName()
    {
        return this.displayName;
    }

	@Override
    public void setDisplayName( String displayName )
    {
        this.displayName = displayName;
    }
}
