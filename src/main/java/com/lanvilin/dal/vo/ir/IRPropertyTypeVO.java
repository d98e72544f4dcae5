/*
 * Value-object view of a property type. It extends IRPropertyContainerTypeVO and Cloneable as well
 * as ValueObject. It declares accessors for key, mandatory, case, multiplicity, value type,
 * content, range, enum and monitoring settings.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.exception.InvalidContentTypeException;
import com.lanvilin.commons.util.Range;
import com.lanvilin.dal.so.ir.IRPropertyContainerTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.vo.ValueObject;

import java.util.Set;

public interface IRPropertyTypeVO extends IRPropertyContainerTypeVO,
		Cloneable, ValueObject {

	public boolean isKey();

	public boolean isMandatory();

	public boolean isOptional();

	public IRPropertyContainerTypeVO getParentType();

	public String getFullName();

	public boolean isCaseSensitive();

	public ContentTypeHolder.Content getContent();

	/**
	 * Only getRange and getPossibleValues declare InvalidContentTypeException, so callers must
	 * catch or propagate it.
	 */
	public Range getRange() throws InvalidContentTypeException;

	public Set<String> getPossibleValues() throws InvalidContentTypeException;

	public String getCase();

	public IRPropertyType.Multiplicity getMultiplicity();

	public boolean isPropertyMonitored();

	public boolean isPropertyPurge();

	public IRPropertyType.ValueType getValueType();

	public boolean isComplex();

	public boolean isRangeProperty();

	public boolean isEnumProperty();
}
