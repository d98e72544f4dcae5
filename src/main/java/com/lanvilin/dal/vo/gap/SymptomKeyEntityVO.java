/*
 * Combines the SymptomKeyEntity contract with ValueObject, adding no members of its own.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.so.gap.SymptomKeyEntity;
import com.lanvilin.dal.vo.ValueObject;

public interface SymptomKeyEntityVO extends SymptomKeyEntity, ValueObject {
	
}
