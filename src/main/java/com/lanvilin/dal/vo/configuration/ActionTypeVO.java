/*
 * Joins the ActionType contract and ValueObject into one type for its factory.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ActionType;
import com.lanvilin.dal.vo.ValueObject;

public interface ActionTypeVO extends ActionType, ValueObject
{
}
