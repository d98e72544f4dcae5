package com.lanvilin.dal.vo.settings;

import com.lanvilin.dal.so.settings.UserScope;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Value Object interface for UserScope.
 */
public interface UserScopeVO extends UserScope, ValueObject
{
}
