package com.lanvilin.dal.vo.settings;

import com.lanvilin.dal.so.settings.User;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Value Object interface for User.
 */
public interface UserVO extends User, ValueObject
{
}
