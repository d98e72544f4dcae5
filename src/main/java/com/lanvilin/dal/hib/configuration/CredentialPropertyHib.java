/*
 * Holds one value of a credential, tied to the owning credential and to the property type that
 * supplies its name. getName and getType read through the property type, so it must be set before
 * they are called. Equality and hashing both take in the owning credential.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.so.configuration.CredentialPropertyType;
import com.lanvilin.dal.vo.configuration.CredentialPropertyVO;

public class CredentialPropertyHib implements CredentialPropertyVO {
	private static final long serialVersionUID = 1L;

	private Integer id;

	private CredentialHib credential;

	private CredentialPropertyTypeHib credentialPropertyType;

	private String value;

	public CredentialPropertyHib() {
	}

	@Override
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public CredentialHib getCredential() {
		return this.credential;
	}

	public void setCredential(CredentialHib credential) {
		this.credential = credential;
	}

	public CredentialPropertyTypeHib getCredentialPropertyType() {
		return this.credentialPropertyType;
	}

	public void setCredentialPropertyType(CredentialPropertyTypeHib credentialPropertyType) {
		this.credentialPropertyType = credentialPropertyType;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String getName() {
		// Throws NullPointerException if no property type has been set.
		return getCredentialPropertyType().getName();
	}

	@Override
	public CredentialPropertyType getType() {
		return getCredentialPropertyType();
	}

	@Override
	public String toString() {
		// Embeds the toString output of the credential and of the type, so the hash changes
		// whenever the value, credential or type details change.
		return "<(Name[" + getName() + "] Value[" + getValue() + "]) credentialId(" +
				getCredential() + ") propTypeId(" + getCredentialPropertyType() + ")>";
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if ((obj instanceof CredentialPropertyHib) == false) {
			return false;
		}
		CredentialPropertyHib castObj = (CredentialPropertyHib) obj;

		// Compares id, owning credential, property type and value. Two unsaved properties with
		// null ids are equal only if all the rest also match.
		if (!Utils.areObjectsEqual(this.getId(), castObj.getId())) {
			return false;
		}
		if (!Utils.areObjectsEqual(this.getCredential(), castObj.getCredential())) {
			return false;
		}
		if (!Utils.areObjectsEqual(this.getCredentialPropertyType(),
				castObj.getCredentialPropertyType())) {
			return false;
		}
		if (!Utils.areObjectsEqual(this.getValue(), castObj.getValue())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}
}
