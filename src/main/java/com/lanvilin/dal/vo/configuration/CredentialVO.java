/*
 * Value-object view of a credential that redeclares the description getter and setter it inherits
 * from Credential.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.Credential;
import com.lanvilin.dal.vo.ValueObject;

public interface CredentialVO extends Credential, ValueObject {
    @Override
    public  String getDescription();

    @Override
    public  void setDescription(String description);
}
