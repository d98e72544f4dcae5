/*
 * Describes how one property type appears on one configuration item type. Its composite key pairs
 * the item type name with the property type name. The other fields hold presentation, input,
 * validation and ordering settings. Equality and hashing look only at that key, so two objects for
 * the same pair match whatever their display settings are.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.vo.configuration.ConfItemTypeToPropTypeVO;

/**
 * POJO class for ConfItemTypeToPropTypeHib.
 * 
 */
public class ConfItemTypeToPropTypeHib implements ConfItemTypeToPropTypeVO {

	private static final long serialVersionUID = 1L;
	private ConfItemTypeToPropTypeIdHib id;
	private String presentationName;
	private String inputType;
	private String possibleValues;
	private String validationPattern;
	private Integer required;
	private Integer displayPriority;
	private Integer isKey;

	/**
	 * Default constructor.
	 */
	public ConfItemTypeToPropTypeHib() {}

	/**
	 * Constructor with both parameters.
	 * 
	 * @param itemTypeName
	 *            item type name
	 * @param propertyTypeName
	 *            property type name
	 */
	public ConfItemTypeToPropTypeHib(String itemTypeName, String propertyTypeName) {
		// The no-arg constructor leaves id null, so getPropertyName, getItemTypeName, hashCode and
		// toString need setId to be called first.
		id = new ConfItemTypeToPropTypeIdHib(itemTypeName, propertyTypeName);
	}

	@Override
	public ConfItemTypeToPropTypeIdHib getId() {
		return this.id;
	}

	public void setId(ConfItemTypeToPropTypeIdHib id) {
		this.id = id;
	}
	
	@Override
	public String getPropertyName() {
		// Reads through the key, so it reflects any later setId.
		return getId().getPropertyTypeName();
	}

	@Override
	public String getItemTypeName() {
		return getId().getItemTypeName();
	}

	@Override
	public String getPresentationName() {
		return this.presentationName;
	}

	public void setPresentationName(String presentationName) {
		this.presentationName = presentationName;
	}

	@Override
	public Integer getDisplayPriority() {
		return this.displayPriority;
	}

	public void setDisplayPriority(Integer displayPriority) {
		this.displayPriority = displayPriority;
	}

	@Override
	public String getInputType() {
		return this.inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	@Override
	public String getPossibleValues() {
		return this.possibleValues;
	}

	public void setPossibleValues(String possibleValues) {
		this.possibleValues = possibleValues;
	}

	@Override
	public Integer getRequired() {
		return this.required;
	}

	public void setRequired(Integer required) {
		this.required = required;
	}

	@Override
	public Integer getIsKey() {
		return this.isKey;
	}

	public void setIsKey(Integer isKey) {
		this.isKey = isKey;
	}

	@Override
	public String getValidationPattern() {
		return this.validationPattern;
	}

	public void setValidationPattern(String validationPattern) {
		this.validationPattern = validationPattern;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ConfItemTypeToPropTypeHib)) {
			return false;
		}
		ConfItemTypeToPropTypeHib castObj = (ConfItemTypeToPropTypeHib) obj;

		// Only the key is compared; presentationName, inputType, validationPattern and the other
		// settings may differ between equal objects.
		if (!Utils.areObjectsEqual(getId(), castObj.getId())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the toString text built from the two key names, so changing a display field does
		// not change the hash while the object sits in a hash set.
		return toString().hashCode();
	}

	@Override
	public String toString() {
		// Both names come from the id, so a null id throws NullPointerException here.
		return "ConfItemTypeToPropType: itemType<" + getId().getItemTypeName() + "> propType<"
				+ getId().getPropertyTypeName() + ">";
	}

}
