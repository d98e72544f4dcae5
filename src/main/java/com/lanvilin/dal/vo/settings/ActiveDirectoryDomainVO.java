package com.lanvilin.dal.vo.settings;

import com.lanvilin.dal.so.settings.ActiveDirectoryDomain;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Value Object interface for ActiveDirectoryDomain.
 */
public interface ActiveDirectoryDomainVO extends ActiveDirectoryDomain, ValueObject {
}
