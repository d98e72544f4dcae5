/*
 * Combines the BCSourceType contract with ValueObject, adding no members of its own.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.dal.so.ir.BCSourceType;
import com.lanvilin.dal.vo.ValueObject;

public interface BCSourceTypeVO extends BCSourceType, ValueObject {
}
