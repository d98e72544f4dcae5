/*
 * Marker interface joining IRItem with ValueObject, adding no members of its own.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.ValueObject;

public interface IRItemVO extends IRItem, ValueObject {

}
