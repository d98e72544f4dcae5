package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ItemToScope;
import com.lanvilin.dal.vo.ValueObject;

/**
 * IR Item To Scope relation Value Object
 * 
 */
public interface ItemToScopeVO extends ItemToScope, ValueObject {}
