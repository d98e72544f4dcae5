package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.util.Range;

import java.io.Serializable;
import java.util.SortedSet;

/**
 * IRPropertyType object represents decorated (Dynamic) IR meta-models of the
 * properties which form the properties of IR objects.
 *
 * @see IRPropertyContainerType
 */
public interface IRPropertyType extends IRPropertyContainerType, Cloneable, Serializable  {

	/**
	 * The multiplicity enum represents the multiplicity of the entity.
	 */
	public enum Multiplicity {
		/**
		 * UNDEFINED has an empty string, not null, and neither flag set; getMultiplicity returns
		 * it when no multiplicity is defined.
		 */
		UNDEFINED("", false, false),
		/**
		 * isMandatory is true when the lower bound is 1, and isMultiValuesAllowed when the upper
		 * bound is n. MUST "1" requires exactly one value, OPTIONAL "0..1" allows none or one,
		 * AT_LEAST_ONE "1..n" requires one or more, and ANY "0..n" allows any number.
		 */
		MUST("1", true, false),
		OPTIONAL("0..1", false, false),
		AT_LEAST_ONE("1..n", true, true),
		ANY("0..n", false, true);

		private final String stringRepresentation;
		/**
		 * Not final, but the enum has no setters, so each constant's flags are fixed after
		 * construction.
		 */
		private boolean isMandatory;
		private boolean isMultiValuesAllowed;

		private Multiplicity(String stringRepresentation,
				boolean isMandatory, boolean isMultiValuesAllowed) {
			this.stringRepresentation = stringRepresentation;
			this.isMandatory = isMandatory;
			this.isMultiValuesAllowed = isMultiValuesAllowed;
		}

		/**
		 * The bounds use "lower..upper" notation; a single "1" means exactly one value.
		 */
		public String getStringRepresentation() {
			return stringRepresentation;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiValuesAllowed() {
			return this.isMultiValuesAllowed;
		}
	}

	/**
	 * Value types
	 *
	 */
	public enum ValueType {
		VALUE,
		TEXT,
		BINARY
	}

	/**
	 * Gets the multiplicity of the property, i.e., how many values are possible
	 * for this type of property (0..n, 1..n, 1, 0..1)
	 *
	 * @return {@code Multiplicity} of this property type, or undefined if not
	 *         defined
	 */
	public Multiplicity getMultiplicity();

	/**
	 * @return A unique name for the property type
	 */
	@Override
	public String getName();

	/**
	 * Property types could be (but not necessary) marked as keys for blocks they belong to.
	 *
	 * @return true if property type is key, false otherwise
	 */
	public boolean isKey();

	/**
	 * Property types could be (but not necessary) marked as optional or
	 * mandatory within the blocks.
	 *
	 * @return true if property is optional and not mandatory, false otherwise.
	 */
	public boolean isOptional();

	/**
	 * Property types could be (but not necessary) marked as optional or mandatory within the
	 * blocks.
	 *
	 * @return true if property is mandatory and not optional, false otherwise.
	 */
	public boolean isMandatory();

	/**
	 * Gets the ancestor type of this property type. Ancestor means either this is not a sub-type,
	 * then this type is the ancestor. If this is a sub-type, then the ancestor is the 1st
	 * owning item type up the ancestry line.
	 * E.g., For the following structure
	 * <ol>
	 * <li>A
	 * <ul>
	 * <li>a</li>
	 * </ul>
	 * </li>
	 * <li>B extends A
	 * <ul>
	 * <li>b</li>
	 * </ul>
	 * </li>
	 * <li>C exends B
	 * <ul>
	 * <li>c</li>
	 * </ul>
	 * </li>
	 * </ol>
	 * For the property b, both B and C ancestor types is A.
	 * @return Ancestor {@code IREntityType}
	 */
	IREntityType getAncestorType();

	/**
	 * Return the container type of this property type, which is a type of an entity.
	 *
	 * @return parent type
	 */
	IRPropertyContainerType getParentType();

	String getFullName();

	/**
	 * Gets the name of the ancestor type of this item type.
	 * @see IRPropertyType#getAncestorType() for details.
	 * @return Ancestor type name
	 */
	String getAncestorTypeName();

	/**
	 * The value type associated with this type.
	 *
	 * @return value type
	 */
	IRPropertyType.ValueType getValueType();

	/**
	 * Case sensitivity of this property type, meaning that if property values are case-sensitive
	 * or not.
	 *
	 * @return true if values are case sensitive, false otherwise or if unknown.
	 */
	boolean isCaseSensitive();

	/**
	 * Return the case sensitivity of this type.
	 *
	 * @return the case sensitivity of this type
	 */
	String getCase();

	/**
	 * Get the content of this property type, i.e., data type associated with it.
	 *
	 * @return {@link com.lanvilin.commons.entities.ContentTypeHolder.Content} of this property
	 * type
	 */
	ContentTypeHolder.Content getContent();

	/**
	 * Get the allowed values ranges for this property.
	 *
	 * @return properties possible/allowed values ranges
	 */
	Range getRange();

	/**
	 * Get values associated with this property.
	 *
	 * @return properties possible/allowed values
	 */
	SortedSet<String> getPossibleValues();

	/**
	 * Returns whether this property is a complex object.
	 * @return the complex flag of the property
	 */
	boolean isComplex();

	/**
	 * Returns whether this property is monitored.
	 * @return the property monitored flag
	 */
	boolean isPropertyMonitored();

	/**
	 * Returns whether this property is purged.
	 * @return the property purged flag
	 */
	boolean isPropertyPurge();
}
