/*
 * Combines the SuppressedGapRule contract with ValueObject, adding no members of its own.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.so.gap.SuppressedGapRule;
import com.lanvilin.dal.vo.ValueObject;

public interface SuppressedGapRuleVO extends SuppressedGapRule, ValueObject {
}
