/*
 * Offers the same hierarchy and annotation queries as IREntityType, but every type it returns or
 * accepts is a VO type, IREntityTypeVO or IRPropertyTypeVO, instead of a service-object interface.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.util.List;
import java.util.Set;

public interface IREntityTypeVO extends IRPropertyContainerTypeVO, AnnotatableVO {

	public String getName();

	public IREntityTypeVO getSuperType();
	public Set<? extends IRPropertyTypeVO> getDeclaredPossiblePropertyTypes();	
	public Set<? extends IREntityTypeVO> getSubTypes ();
	public IREntityTypeVO getAncestorSuperType();
	public List<? extends IREntityTypeVO> getAllSuperTypes();
	public boolean isAncestorOf(IREntityTypeVO entityType);

}
