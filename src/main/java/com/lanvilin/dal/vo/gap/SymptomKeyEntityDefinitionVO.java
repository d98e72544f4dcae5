/*
 * Combines the SymptomKeyEntityDefinition contract with ValueObject, adding no members of its own.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.so.gap.SymptomKeyEntityDefinition;
import com.lanvilin.dal.vo.ValueObject;

public interface SymptomKeyEntityDefinitionVO extends SymptomKeyEntityDefinition, ValueObject {
}
