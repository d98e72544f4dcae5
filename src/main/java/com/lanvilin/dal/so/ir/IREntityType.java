/*
 * A named node in the entity type hierarchy, with one super type, subtypes, declared property
 * types and ancestor queries, which can also carry annotations.
 */
package com.lanvilin.dal.so.ir;

import java.util.List;
import java.util.Set;

public interface IREntityType extends IRPropertyContainerType, Annotatable {

	public String getName();

	public IREntityType getSuperType();
	public Set<? extends IRPropertyType> getDeclaredPossiblePropertyTypes();	
	public Set<? extends IREntityType> getSubTypes ();
	public IREntityType getAncestorSuperType();
	public List<? extends IREntityType> getAllSuperTypes();
	public boolean isAncestorOf(IREntityType entityType);

}
