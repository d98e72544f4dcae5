/*
 * Combines the BCSource contract with ValueObject, adding no members of its own.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.vo.ValueObject;

public interface BCSourceVO extends BCSource, ValueObject {
}
