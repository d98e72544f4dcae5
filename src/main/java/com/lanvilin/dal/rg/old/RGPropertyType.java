/*
 * Copies a persisted property type's flags, value description, range and enumerated values into
 * plain fields, and links its ancestor and parent types to the factory's shared wrappers. The
 * factory constructs it with only an id and name, registers it by id and then calls init. Because
 * of that order, a parent or ancestor chain that leads back to this property finds the registered
 * object instead of recursing. Range and possible values are kept behind flags, so their getters
 * return null when the property is not of that kind or reading the value threw
 * InvalidContentTypeException.
 */
package com.lanvilin.dal.rg.old;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.exception.InvalidContentTypeException;
import com.lanvilin.commons.util.Range;
import com.lanvilin.dal.hib.ir.IRPropertyTypeHib;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRPropertyContainerType;
import com.lanvilin.dal.so.ir.IRPropertyType;

import java.util.SortedSet;

/**
 * Encapsulates an IR property type and provides access to it
 */
public class RGPropertyType extends RGPropertyContainerType implements IRPropertyType {

	private static final long serialVersionUID = 7507605761184842704L;

	private Multiplicity multiplicity;
	
	private boolean isKey;

	private boolean isOptional;
	
	private boolean isMandatory;
	
	private IREntityType ancestorType;
	
	private IRPropertyContainerType parentType;
	
	private String fullName;
	
	private String ancestorTypeName;
	
	private ValueType valueType;
	
	private boolean isCaseSensitive;
	
	private String theCase;
	
	private ContentTypeHolder.Content content;
	
	private Range range = null;
	
	private boolean exceptionForRange = false;
	
	private SortedSet<String> possibleValues = null;
	
	private boolean exceptionForPossibleValues = false;
	
	private boolean isComplex;
	
	private boolean isPropertyMonitored;
	
	private boolean isPropertyPurge;
	
	/**
	 * Sets only the id and name; every other field keeps its default until init runs.
	 */
	protected RGPropertyType(IRPropertyTypeHib pt) {
		super(pt);
	}
	
	/**
	 * Must run after the factory has registered this object, because the ancestor and parent
	 * lookups below can reach this same property again.
	 */
	protected void init(IRPropertyTypeHib pt) {
		super.init(pt);
		
		this.multiplicity = pt.getMultiplicity();
		this.isKey = pt.isKey();
		this.isOptional = pt.isOptional();
		this.isMandatory = pt.isMandatory();
		
		// In order to set a loop, one must make sure to call init() on
		// RGPropertyCotnainerType if it has not been initialized
		this.ancestorType = RGObjectModelFactoryOld.createEntityType(pt.getAncestorType());
		// Null when the source has no parent, and also when the parent is none of the three kinds
		// the factory's dispatch recognises.
		this.parentType = RGObjectModelFactoryOld.createPropertyContainerType(pt.getParentType());
		
		this.fullName = pt.getFullName();
		this.ancestorTypeName = pt.getAncestorTypeName();
		
		this.valueType = pt.getValueType();
		this.isCaseSensitive = pt.isCaseSensitive();
		this.theCase = pt.getCase();
		this.content = pt.getContent();
		
		// The flag, not a null range, marks a non-range property. For example, if isRangeProperty
		// returns false, the flag is set, the range stays null, and getRange returns null by
		// checking the flag.
		try {
			if(pt.isRangeProperty()) {
				this.range = pt.getRange();
			} else {
				this.exceptionForRange = true;
			}
		} catch (InvalidContentTypeException e) {
			this.exceptionForRange = true;
		}
		
		// Same pattern as the range: a non-enum property, or one whose check throws, gets the
		// flag, and possibleValues stays null.
		try {
			if(pt.isEnumProperty()) {
				this.possibleValues = pt.getPossibleValues();
			} else {
				this.exceptionForPossibleValues = true;
			}
		} catch (InvalidContentTypeException e) {
			this.exceptionForPossibleValues = true;
		}
		
		
		this.isComplex = pt.isComplex();
		
		this.isPropertyMonitored = pt.isPropertyMonitored();
		
		this.isPropertyPurge = pt.isPropertyPurge();
	
	}

	/**
	 * can get null!
	 */
	@Override
	public Multiplicity getMultiplicity() {
		return this.multiplicity;
	}

	/**
	 * Orders by name only, so two property types with the same name under different parents
	 * compare as 0. Anything that is not an IRPropertyType gets 1, so it sorts before this one.
	 */
	@Override
	public int compareTo(Object o) {
		if (!(o instanceof IRPropertyType))
			return 1;
		
		return this.getName().compareTo(((IRPropertyType)o).getName());
	}

	@Override
	public boolean isKey() {
		return this.isKey;
	}

	@Override
	public boolean isOptional() {
		return this.isOptional;
	}
	
	@Override
	public boolean isMandatory() {
		return this.isMandatory;
	}
	
	@Override
	public IREntityType getAncestorType() {
		return this.ancestorType;
	}

	@Override
	public IRPropertyContainerType getParentType() {
		return this.parentType;
	}

	@Override
	public String getFullName() {
		return this.fullName;
	}
	
	@Override
	public String getAncestorTypeName() {
		return this.ancestorTypeName;
	}

	@Override
	public ValueType getValueType() {
		return this.valueType;
	}
	
	@Override
	public boolean isCaseSensitive() {
		return this.isCaseSensitive;
	}	

	@Override
	public String getCase() {
		return this.theCase;
	}

	@Override
	public ContentTypeHolder.Content getContent() {
		return this.content;
	}

	/**
	 * Checks the flag first, so a property that is not a range, or whose range lookup threw,
	 * always gives null.
	 */
	@Override
	public Range getRange() {
		if(this.exceptionForRange) {
			return null;
		}
		return this.range;
	}

	/**
	 * Returns null both for a non-enum property and for one whose values could not be read; a
	 * caller can't tell these two cases apart.
	 */
	@Override
	public SortedSet<String> getPossibleValues() {
		if(this.exceptionForPossibleValues) {
			return null;
		}
		return this.possibleValues;
	}
	
	@Override
	public boolean isComplex() {
		return this.isComplex;
	}

	@Override
	public boolean isPropertyMonitored() {
		return this.isPropertyMonitored;
	}

	@Override
	public boolean isPropertyPurge() {
		return this.isPropertyPurge;
	}

	/**
	 * Shows only some of the fields. The text starts "PropertyType: , id = " because every part,
	 * the first one included, begins with a comma separator.
	 */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("PropertyType: ");
		s.append(", id = " + this.getId());
		s.append(", isKey = " + this.isKey());
		s.append(", name = " + this.getName());
		s.append(", multiplicityType = " + this.getMultiplicity());
		s.append(", contentType = " + this.getContent());	
		s.append(", case = " + this.getCase());	
		s.append(", isComplex = " + this.isComplex() );
		return s.toString();
	}	
}
