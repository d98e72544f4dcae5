/*
 * Declares a typed string value attached to an IR item; the creation date is what the history and
 * date-bounded queries in RBRPropertyFactory filter and order on.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.Date;

public interface RBRProperty extends ServiceObject{
    
    RBRPropertyType getType();
    
    String getTypeName();

    String getValue();

    void setValue(String value);

    Date getCreationDate();

    void setCreationDate(Date creationDate);

    IRItem getItem();

    void setItem(IRItem item);
}
