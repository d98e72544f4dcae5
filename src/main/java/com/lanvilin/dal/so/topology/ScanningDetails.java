package com.lanvilin.dal.so.topology;

import com.lanvilin.dal.so.ServiceObject;

/**
 * This interface keeps extra information about scanning
 * as type, key and value.
 */
public interface ScanningDetails extends ServiceObject {

    public void setId(Integer id);

    public String getType();

    public void setType(String type);

    public String getKey();

    public void setKey(String key);

    public String getValue();

    public void setValue(String value);


}
