/*
 * Holds a stored credential: its type, description, policies, update date and a set of name/value
 * properties whose allowed kinds come from the credential type's property types. Every property
 * lookup or change first checks the requested kind against getCredentialPropertyTypes(), so
 * credentialType must be set before any property method is called. Name-based calls, such as
 * getPropertyByName, replaceProperty, addProperty by name and the Username, Password, Scope,
 * PEMPrivateKey and Wallet getters, resolve a name to a type and then go through getProperty or
 * addProperty(type, value). getProperty creates and attaches an empty property when none exists
 * yet for a known kind, so reads can grow the properties set.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.so.configuration.CredentialProperty;
import com.lanvilin.dal.so.configuration.CredentialPropertyNotMatchExeption;
import com.lanvilin.dal.so.configuration.CredentialPropertyType;
import com.lanvilin.dal.so.configuration.CredentialType;
import com.lanvilin.dal.so.configuration.CredentialTypeFactory;
import com.lanvilin.dal.vo.configuration.CredentialVO;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class CredentialHib implements CredentialVO {
  private static final long serialVersionUID = 1L;

  private Integer id;

  private CredentialTypeHib credentialType;

  private String description;

  /**
   * Property rows of this credential. The methods here that build a new row set its credential to
   * this object. setProperties can replace the set with null, which getCredentialProperties guards
   * against.
   */
  private Set<CredentialPropertyHib> properties = new HashSet<CredentialPropertyHib>(3);
  private Set<PolicyHib> policies = new HashSet<PolicyHib>(1);
  private Date lastUpdateDate;

  public CredentialHib() {
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  @Override
  public CredentialTypeHib getCredentialType() {
    return credentialType;
  }

  public void setCredentialType(CredentialTypeHib credentialType) {
    this.credentialType = credentialType;
  }

  public Set<CredentialPropertyHib> getProperties() {
    return this.properties;
  }

  public void setProperties(Set<CredentialPropertyHib> properties) {
    this.properties = properties;
  }

  @Override
  public void setCredentialType(CredentialType credentialType) {
    // The argument must be a CredentialTypeHib, since it is cast.
    setCredentialType((CredentialTypeHib) credentialType);
  }

  @Override
  public void setCredentialType(String credentialTypeName) throws ObjectNotFoundException {
    // Looks the type up by its description through the factory. An unknown name throws
    // ObjectNotFoundException before the setter runs, so the current type stays unchanged.
    setCredentialType(CredentialTypeFactory.findByDescription(credentialTypeName));
  }

  @Override
  public CredentialProperty getProperty(CredentialPropertyType credentialPropertyType)
      throws CredentialPropertyNotMatchExeption {

    // A null type is reported as a mismatch rather than as a NullPointerException from the id
    // comparison below.
    if (credentialPropertyType == null) {
      throw new CredentialPropertyNotMatchExeption();
    }

    for (CredentialPropertyType propType : getCredentialPropertyTypes()) {

      // Kinds are matched to the credential type by id here, but existing properties below are
      // matched with equals on the full property type, which also compares name, credential type
      // and possible values.
      if (propType.getId().equals(credentialPropertyType.getId())) {

        for (CredentialPropertyHib prop : properties) {
          if (credentialPropertyType.equals(prop.getCredentialPropertyType())) {
            return prop;
          }
        }

        // create a new CredentialProperty with that type and add it to the list of properties
        CredentialPropertyHib prop = new CredentialPropertyHib();
        // The caller's type object must be a CredentialPropertyTypeHib, since it is cast.
        prop.setCredentialPropertyType((CredentialPropertyTypeHib) credentialPropertyType);
        prop.setCredential(this);
        // A new row starts with an empty string value, so named getters return "" rather than null
        // for a kind that is defined but has not been filled in.
        prop.setValue("");
        properties.add(prop);
        return prop;
      }
    }
    // there is no match.
    throw new CredentialPropertyNotMatchExeption();

  }

  @Override
  public String getPropertySimple(String propertyName) {
    try {
      // Unlike getUsername and the other named getters, any failure here, including an unknown
      // name, yields null rather than "". A known name with no property still adds an empty one
      // through getProperty.
      return getPropertyByName(propertyName).getValue();
    } catch (Throwable e) {
      return null;
    }
  }

  @Override
  public CredentialProperty getPropertyByName(String propertyName)
      throws CredentialPropertyNotMatchExeption {

    // Names are compared exactly and are case-sensitive. The first type with that name is handed
    // to getProperty, which may create the property.
    for (CredentialPropertyType propType : getCredentialPropertyTypes()) {
      if (propType.getName().equals(propertyName)) {
        return getProperty(propType);
      }
    }
    throw new CredentialPropertyNotMatchExeption();
  }

  @Override
  public void replaceProperty(String credentialPropertyType, String value)
      throws CredentialPropertyNotMatchExeption {

    boolean found = false;

    // The name must belong to the credential type before anything changes; otherwise a mismatch is
    // thrown and properties stay untouched.
    for (CredentialPropertyType pt : getCredentialPropertyTypes()) {
      if (pt
          .getName()
          .equals(credentialPropertyType)) {
        found = true;
        break;
      }
    }
    if (!found) {
      throw new CredentialPropertyNotMatchExeption();
    }

    // Updates the first existing property with that name in place. A new one is added only when
    // none exists, so repeated calls for one name do not add more rows.
    for (CredentialPropertyHib p : getProperties()) {
      if (p
          .getCredentialPropertyType()
          .getName()
          .equals(credentialPropertyType)) {
        p.setValue(value);
        return;
      }
    }
    addProperty(credentialPropertyType, value);
  }

  @Override
  public void addProperty(CredentialPropertyType credentialPropertyType, String value)
      throws CredentialPropertyNotMatchExeption {
    // contains relies on the property types' equals. No check is made for an existing property of
    // the same kind, so a second call adds another row unless the new object equals one already in
    // the set.
    if (!getCredentialPropertyTypes().contains(credentialPropertyType)) {
      throw new CredentialPropertyNotMatchExeption();
    }
    CredentialPropertyHib prop = new CredentialPropertyHib();
    prop.setCredentialPropertyType((CredentialPropertyTypeHib) credentialPropertyType);
    prop.setCredential(this);
    prop.setValue(value);
    properties.add(prop);
  }

  @Override
  public void addProperty(String propertyName, String value)
      throws CredentialPropertyNotMatchExeption {

    boolean typeFound = false;
    for (CredentialPropertyType pt : getCredentialPropertyTypes()) {
      if (pt
          .getName()
          .equals(propertyName)) {
        typeFound = true;
        addProperty(pt, value);
        break;
      }
    }
    if (!typeFound) {
      throw new CredentialPropertyNotMatchExeption();
    }
  }

  @Override
  public void addProperty(CredentialProperty property) throws CredentialPropertyNotMatchExeption {
    // The object is added as given: its credential reference is not set here, and it must be a
    // CredentialPropertyHib because of the cast.
    if (!getCredentialPropertyTypes().contains(property.getType())) {
      throw new CredentialPropertyNotMatchExeption();
    }
    this.properties.add((CredentialPropertyHib) property);
  }

  @Override
  public Set<CredentialProperty> getCredentialProperties() {
    // Returns a copy, so adding to or removing from the result does not change this credential.
    Set<CredentialProperty> retSet = new HashSet<CredentialProperty>();

    // Because properties can be null
    if (getProperties() == null) {
      this.properties = new HashSet<CredentialPropertyHib>();
    }

    retSet.addAll(getProperties());
    return retSet;
  }

  @Override
  public Set<CredentialPropertyType> getCredentialPropertyTypes() {
    // Every property method depends on this call, and it needs credentialType to be set.
    return getCredentialType().getPropertyTypes();
  }

  @Override
  public void removeProperty(CredentialProperty property) {
    this.properties.remove((CredentialPropertyHib) property);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("Credential: ");

    sb.append("Id<" + getId() + "> ");
    sb.append("Description<" + getDescription() + "> ");
    sb.append("Type<" + getCredentialType() + "> ");

    return sb.toString();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if ((obj instanceof CredentialHib) == false) {
      return false;
    }
    CredentialHib castObj = (CredentialHib) obj;

    // Compares id, type, description and the property set. Policies and lastUpdateDate play no
    // part.
    if (!Utils.areObjectsEqual(this.getId(), castObj.getId())) {
      return false;
    }
    if (!Utils.areObjectsEqual(this.getCredentialType(), castObj.getCredentialType())) {
      return false;
    }
    if (!Utils.areObjectsEqual(this.getDescription(), castObj.getDescription())) {
      return false;
    }
    if (!Utils.areObjectsEqual(this.getProperties(), castObj.getProperties())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash comes from toString, which covers id, description and type, all of which equals
    // also compares.
    return this
        .toString()
        .hashCode();
  }

  @Override
  public String getUsername() {
    try {
      // Returns "" when the credential type has no Username kind. If the kind exists but no
      // property does, an empty one is created and added first.
      return getPropertyByName("Username").getValue();
    } catch (CredentialPropertyNotMatchExeption e) {
      return "";
    }
  }

  @Override
  public String getPassword() {
    try {
      return getPropertyByName("Password").getValue();
    } catch (CredentialPropertyNotMatchExeption e) {
      return "";
    }
  }

    @Override
    public String getScope() {
        return getCredentialPropertyByNameWrapper("Scope");
    }
    
    @Override
    public String getPEMPrivateKey() {
        return getCredentialPropertyByNameWrapper("PEMPrivateKey");
    }
    
    @Override
    public String getWallet() {
        return getCredentialPropertyByNameWrapper("Wallet");
    }
    
    /**
     * Shared by the Scope, PEMPrivateKey and Wallet getters: an unknown kind and a null value both
     * become "".
     */
    private String getCredentialPropertyByNameWrapper(String name) {
        try {
            CredentialProperty prop = getPropertyByName(name);
            if (prop != null && prop.getValue() != null) {
                return prop.getValue();
            }
            return "";
        } catch (CredentialPropertyNotMatchExeption exeption) {
            return "";
        }
    }

  @Override
  public String getTypeName() {

    // The type name is the credential type's description, the same value that
    // setCredentialType(String) looks up.
    return getCredentialType().getDescription();
  }

  public Set<PolicyHib> getPolicies() {
    return this.policies;
  }

  public void setPolicies(Set<PolicyHib> policies) {
    this.policies = policies;
  }

  @Override
  public void clearAllProperties() {
    // Clears the set in place; policies are left as they are.
    this.properties.clear();

  }

  @Override
  public Date getLastUpdateDate() {
    return this.lastUpdateDate;
  }

  public void setLastUpdateDate(Date lastUpdateDate) {
    this.lastUpdateDate = lastUpdateDate;
  }

}
