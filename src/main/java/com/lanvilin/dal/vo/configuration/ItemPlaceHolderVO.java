/*
 * Value-object type that pairs the ItemPlaceHolder contract with ValueObject and adds nothing.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ItemPlaceHolder;
import com.lanvilin.dal.vo.ValueObject;

public interface ItemPlaceHolderVO extends ItemPlaceHolder, ValueObject {

}
