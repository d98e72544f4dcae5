package com.lanvilin.dal.vo.rule;

import com.lanvilin.dal.so.settings.UserObject;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Partial method set of UserObjectHib
 * 
 */
public interface UserObjectVO extends UserObject, ValueObject {

}
