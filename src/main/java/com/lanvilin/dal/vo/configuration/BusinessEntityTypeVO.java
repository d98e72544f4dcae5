/*
 * Joins the BusinessEntityType contract with ValueObject, adding no members.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.BusinessEntityType;
import com.lanvilin.dal.vo.ValueObject;

public interface BusinessEntityTypeVO extends BusinessEntityType, ValueObject
{
}
