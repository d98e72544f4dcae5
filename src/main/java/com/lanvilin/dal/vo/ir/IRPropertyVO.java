/*
 * Marker interface joining IRProperty with ValueObject, adding no members of its own.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.vo.ValueObject;

public interface IRPropertyVO extends IRProperty, ValueObject {

}
