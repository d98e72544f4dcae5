/*
 * Combines the SymptomType contract with ValueObject, adding no members of its own.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.so.gap.SymptomType;
import com.lanvilin.dal.vo.ValueObject;

public interface SymptomTypeVO extends SymptomType, ValueObject {
}
