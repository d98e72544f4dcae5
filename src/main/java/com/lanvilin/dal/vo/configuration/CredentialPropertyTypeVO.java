/*
 * Value-object type that joins the CredentialPropertyType contract with ValueObject and adds no
 * further members.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.CredentialPropertyType;
import com.lanvilin.dal.vo.ValueObject;

public interface CredentialPropertyTypeVO extends CredentialPropertyType, ValueObject {
}
