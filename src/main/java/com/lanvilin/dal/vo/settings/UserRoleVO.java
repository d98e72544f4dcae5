package com.lanvilin.dal.vo.settings;

import com.lanvilin.dal.so.settings.UserRole;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Value Object interface for UserRole; all methods come from the parent interfaces.
 */
public interface UserRoleVO extends ValueObject, UserRole {
}
