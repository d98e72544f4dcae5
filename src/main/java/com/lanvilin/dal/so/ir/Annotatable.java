/*
 * Exposes an entity type's annotations as three sets: all, sub and declared.
 */
package com.lanvilin.dal.so.ir;

import java.util.Set;

public interface Annotatable {

	Set<? extends IREntityType> getAnnotations();

	Set<? extends IREntityType> getSubAnnotations();
	
	Set<? extends IREntityType> getDeclaredAnnotations();

}
