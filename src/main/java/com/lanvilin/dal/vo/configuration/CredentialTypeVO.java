/*
 * Value-object type that merges the CredentialType contract with ValueObject and adds no members.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.CredentialType;
import com.lanvilin.dal.vo.ValueObject;

public interface CredentialTypeVO extends CredentialType, ValueObject {
}
