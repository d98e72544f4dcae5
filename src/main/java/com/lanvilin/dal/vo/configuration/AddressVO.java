/*
 * Joins the Address contract with ValueObject; AddressHib is its concrete implementation.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.Address;
import com.lanvilin.dal.vo.ValueObject;

public interface AddressVO extends Address, ValueObject
{
}
