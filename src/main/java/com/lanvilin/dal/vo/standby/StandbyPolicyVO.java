package com.lanvilin.dal.vo.standby;

import com.lanvilin.dal.so.standby.StandbyPolicy;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Value Object interface for StandbyPolicy; all methods come from the parent interfaces.
 */
public interface StandbyPolicyVO extends StandbyPolicy, ValueObject {
}
