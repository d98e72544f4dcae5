/*
 * Declares a property type, identified by id and found by name when RBRPropertyFactory creates
 * properties.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

public interface RBRPropertyType  extends ServiceObject{
    
    Integer getId();

    String getName();
}
