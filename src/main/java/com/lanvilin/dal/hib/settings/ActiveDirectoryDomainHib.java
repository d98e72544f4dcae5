package com.lanvilin.dal.hib.settings;

import com.lanvilin.dal.hib.configuration.CredentialHib;
import com.lanvilin.dal.so.configuration.Credential;
import com.lanvilin.dal.vo.settings.ActiveDirectoryDomainVO;

/**
 * Represents the Active Directory Domain Hibernate entity
 * 
 */
public class ActiveDirectoryDomainHib extends AbstractHibWithIdAndName implements ActiveDirectoryDomainVO{
	// Properties

	/**
	 * Generated serial version UID
	 */
    private static final long serialVersionUID = 6005935661933190195L;

    private String shortName;
    private String hostUrls;
    private String searchBase;
    private CredentialHib credential;

    public ActiveDirectoryDomainHib() {}
    
	/**
	 * @return the shortName
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * @param shortName the shortName to set
	 */
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	/**
	 * @return the hostUrls
	 */
	public String getHostUrls() {
		return hostUrls;
	}

	/**
	 * @param hostUrls the hostUrls to set
	 */
	public void setHostUrls(String hostUrls) {
		this.hostUrls = hostUrls;
	}

	/**
	 * @return the searchBase
	 */
	public String getSearchBase() {
		return searchBase;
	}

	/**
	 * @param searchBase the searchBase to set
	 */
	public void setSearchBase(String searchBase) {
		this.searchBase = searchBase;
	}

	/**
	 * @return the credential
	 */
	public Credential getCredential() {
		// Returned as the Credential interface, while the field keeps the CredentialHib type.
		return credential;
	}

	/**
	 * @param credential the credential to set
	 */
	public void setCredential(Credential credential) {
		// Accepts only a CredentialHib; any other Credential implementation fails the cast with
		// ClassCastException. A null passes through.
		this.credential = (CredentialHib)credential;
	}

	/**
	 * Overload for the concrete type, so no cast is needed.
	 */
	public void setCredential(CredentialHib credential) {
		this.credential = credential;
	}

}
