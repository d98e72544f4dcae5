/*
 * Joins ValueObject with the BusinessEntityRole contract; BusinessEntityRoleHib implements it.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.BusinessEntityRole;
import com.lanvilin.dal.vo.ValueObject;

public interface BusinessEntityRoleVO extends ValueObject, BusinessEntityRole
{
}
