/*
 * Persists a directory group together with the ProfileHib entries linked to it and its identifying
 * strings. Profiles arrive through the Profile interface and are cast to ProfileHib. Another
 * implementation therefore fails with ClassCastException when added, or when removed from a
 * non-empty set.
 */
package com.lanvilin.dal.hib.settings;

import com.lanvilin.dal.so.settings.Profile;
import com.lanvilin.dal.vo.settings.ActiveDirectoryGroupVO;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents the Active Directory Group Hibernate entity
 * 
 */
public class ActiveDirectoryGroupHib extends AbstractHibWithIdAndName implements ActiveDirectoryGroupVO
{
	/**
	 * Generated serial version UID
	 */
	private static final long serialVersionUID = -3152452952050651806L;

	private Set<ProfileHib> profiles = new HashSet<ProfileHib>();
	private String objectGUID;
	private String distinguishName;
	private String domainName;

    public Set<ProfileHib> getProfiles()
    {
        return this.profiles;
    }

    public void setProfiles( Set<ProfileHib> profiles )
    {
        this.profiles = profiles;
    }

	@Override
	public void initProfiles()
	{
		// Replaces the set rather than clearing it, so a set obtained earlier from getProfiles no
		// longer reflects this group.
		this.profiles = new HashSet<ProfileHib>();
	}

	@Override
	public void addProfile( Profile profile )
	{
		// Recreates the set when setProfiles has left it null.
		if( profiles == null ) {
			initProfiles();
		}
		this.profiles.add( (ProfileHib)profile );
	}

	@Override
	public void removeProfile( Profile profile )
	{
		// A null or empty set is left untouched; otherwise removal follows the set's own equality.
		if( this.profiles != null && !this.profiles.isEmpty() ){
			this.profiles.remove( (ProfileHib)profile );
		}
	}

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

	@Override
	public String getDomainName()
	{
		return this.domainName;
	}

	@Override
	public void setDomainName( String domainName )
	{
		this.domainName = domainName;
	}

	@Override
	public String getDistinguishName()
	{
		return distinguishName;
	}

	@Override
	public void setDistinguishName( String distinguishName )
	{
		this.distinguishName = distinguishName;
	}

}
