/*
 * Value-object type that combines the CmtPropertyType contract with ValueObject and adds nothing.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.CmtPropertyType;
import com.lanvilin.dal.vo.ValueObject;

public interface CmtPropertyTypeVO extends CmtPropertyType, ValueObject {

}
