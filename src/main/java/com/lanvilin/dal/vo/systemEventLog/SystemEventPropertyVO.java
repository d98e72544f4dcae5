/*
 * One name/value pair of strings attached to a system event, linked back through its owning
 * SystemEventVO.
 */
package com.lanvilin.dal.vo.systemEventLog;

import com.lanvilin.dal.vo.ValueObject;

public interface SystemEventPropertyVO extends ValueObject {

    @Override
    Integer getId();

    SystemEventVO getPropertyOwner();

    void setPropertyOwner(SystemEventVO owner);

    String getVariableName();

    void setVariableName(String variableName);

    String getVariableValue();

    void setVariableValue(String variableValue);

}
