/*
 * Declares a kind of scanning error, with a name used for lookup, a description and a short
 * resolution text.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

public interface ScanningErrorType  extends ServiceObject{
    
    Integer getId();

    String getName();
    
    String getDescription();
    
    String getShortResolution();
    
}
