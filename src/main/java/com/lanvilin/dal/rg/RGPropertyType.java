/*
 * Describes one property type: its multiplicity, key, optional and mandatory flags, value type,
 * case, content kind, allowed range and possible values, plus the monitoring and purge flags. Most
 * of these are fixed in the constructor, which also derives the case-sensitivity, complexity and
 * null-range and null-values flags from its arguments. Ancestor, parent and full name come later
 * through setters and stay null until then, except that setAncestorType also fills the ancestor
 * name.
 */
package com.lanvilin.dal.rg;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.util.Range;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRPropertyContainerType;
import com.lanvilin.dal.so.ir.IRPropertyType;

import java.util.SortedSet;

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
	
    protected RGPropertyType(Integer id, String name, Multiplicity multiplicity,
			boolean isKey, boolean isOptional, boolean isMandatory,
			ValueType valueType,
			String theCase, ContentTypeHolder.Content content,
			Range range,
			SortedSet<String> possibleValues,
			boolean isPropertyMonitored,
			boolean isPropertyPurge) {
		super(id, name);
		this.multiplicity = multiplicity;
		this.isKey = isKey;
		this.isOptional = isOptional;
		this.isMandatory = isMandatory;
		this.valueType = valueType;
		// Case sensitivity follows from whether a case string was given: a null case means not
		// case-sensitive.
		this.isCaseSensitive = theCase != null;
		this.theCase = theCase;
		this.content = content;

		this.range = range;
		// A null range sets this flag, and getRange then returns null; possible values below
		// follow the same pattern.
		exceptionForRange = range == null;
		
		this.possibleValues = possibleValues;
		exceptionForPossibleValues = possibleValues == null;
		
		// equals is called on the constant, so a null content gives false instead of throwing.
		isComplex = ContentTypeHolder.Content.COMPLEX.equals(content);
		
		this.isPropertyMonitored = isPropertyMonitored;
		this.isPropertyPurge = isPropertyPurge;
	}

	/**
	 * Also caches the ancestor's name; passing null clears the type and stores an empty name
	 * rather than null.
	 */
	public void setAncestorType(IREntityType ancestorType) {
		this.ancestorType = ancestorType;
		
		if(ancestorType != null) {
			ancestorTypeName = ancestorType.getName();
		} else {
			ancestorTypeName = "";
		}
		
	}
	
	public void setParentType(IRPropertyContainerType parentType) {
		this.parentType = parentType;
	}
	
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	@Override
	public Multiplicity getMultiplicity() {
		return multiplicity;
	}

	/**
	 * Same ordering as item types: by name, case-sensitive, and any object that is not an
	 * IRPropertyType makes this one compare as greater.
	 */
	@Override
	public int compareTo(Object o) {
		
		if(!(o instanceof IRPropertyType)) {
			return 1;
		}
		
		return this.getName().compareTo(((IRPropertyType) o).getName());
	}

	@Override
	public boolean isKey() {
		return isKey;
	}

	@Override
	public boolean isOptional() {
		return isOptional;
	}

	@Override
	public boolean isMandatory() {
		return isMandatory;
	}

	@Override
	public IREntityType getAncestorType() {
		return ancestorType;
	}

	@Override
	public IRPropertyContainerType getParentType() {
		return parentType;
	}

	@Override
	public String getFullName() {
		return fullName;
	}

	@Override
	public String getAncestorTypeName() {
		return ancestorTypeName;
	}
	
	@Override
	public ValueType getValueType() {
		return valueType;
	}
	
	@Override
	public boolean isCaseSensitive() {
		return isCaseSensitive;
	}
	
	@Override
	public String getCase() {
		return theCase;
	}

	@Override
	public ContentTypeHolder.Content getContent() {
		return content;
	}
	
	@Override
	public Range getRange() {
		if(exceptionForRange) {
			return null;
		}

		return range;	}
	
	@Override
	public SortedSet<String> getPossibleValues() {
		if(exceptionForPossibleValues) {
			return null;
		}

		return possibleValues;
	}
	
	@Override
	public boolean isComplex() {
		return isComplex;
	}
	
	@Override
	public boolean isPropertyMonitored() {
		return isPropertyMonitored;
	}

    @Override
    public boolean isPropertyPurge() {
        return isPropertyPurge;
    }

    @Override
	public String toString() {
		// String concatenation prints unset values as "null", for example a case-insensitive type
		// shows "case = null".
		StringBuilder s = new StringBuilder();
		
		s.append("PropertyType: ");
		s.append(", id = " + this.getId());
		s.append(", isKey = " + this.isKey());
		s.append(", name = " + this.getName());
		s.append(", multiplicityType = " + this.getMultiplicity());
		s.append(", contentType = " + this.getContent());
		s.append(", case = " + this.getCase());
		s.append(", isComplex = " + this.isComplex());
		
		return s.toString();
	}
}
