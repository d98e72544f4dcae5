/*
 * Value-object type that pairs the CredentialProperty contract with ValueObject and declares
 * nothing more.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.CredentialProperty;
import com.lanvilin.dal.vo.ValueObject;

public interface CredentialPropertyVO extends CredentialProperty, ValueObject {
}
