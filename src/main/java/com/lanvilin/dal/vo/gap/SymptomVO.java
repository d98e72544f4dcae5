/*
 * Combines the Symptom contract with ValueObject, adding no members of its own.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.so.gap.Symptom;
import com.lanvilin.dal.vo.ValueObject;

public interface SymptomVO extends Symptom, ValueObject {
	
}
