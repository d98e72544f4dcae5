/*
 * Mirrors Annotatable on the value-object side, returning IREntityTypeVO sets instead of
 * IREntityType sets.
 */
package com.lanvilin.dal.so.ir;

import java.util.Set;

public interface AnnotatableVO {

	Set<? extends IREntityTypeVO> getAnnotations();

	Set<? extends IREntityTypeVO> getSubAnnotations();
	
	Set<? extends IREntityTypeVO> getDeclaredAnnotations();
	
}
