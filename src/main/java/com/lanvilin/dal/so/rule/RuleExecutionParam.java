/*
 * Named parameter with a string value, exposed as a service object.
 */
package com.lanvilin.dal.so.rule;

import com.lanvilin.dal.so.ServiceObject;

public interface RuleExecutionParam extends ServiceObject
{
    String getName();
    String getValue();
}
