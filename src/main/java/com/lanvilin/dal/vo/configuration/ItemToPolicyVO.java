package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ItemToPolicy;
import com.lanvilin.dal.vo.ValueObject;

/**
 * IR Item To Policy relation Value Object
 * 
 */
public interface ItemToPolicyVO extends ItemToPolicy, ValueObject {}
