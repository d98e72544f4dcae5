/*
 * Joins the ConfItemTypeToPropType contract and ValueObject into one value-object type with no
 * extra members.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ConfItemTypeToPropType;
import com.lanvilin.dal.vo.ValueObject;

public interface ConfItemTypeToPropTypeVO extends ConfItemTypeToPropType, ValueObject {

}
