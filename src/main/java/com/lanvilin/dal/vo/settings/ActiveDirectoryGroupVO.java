package com.lanvilin.dal.vo.settings;

import com.lanvilin.dal.so.settings.ActiveDirectoryGroup;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Value Object interface for ActiveDirectoryGroup.
 */
public interface ActiveDirectoryGroupVO extends ActiveDirectoryGroup, ValueObject {
}
