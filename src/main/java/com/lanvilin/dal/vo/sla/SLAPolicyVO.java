package com.lanvilin.dal.vo.sla;

import com.lanvilin.dal.so.sla.SLAPolicy;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Value Object interface for SLAPolicy; all methods come from the parent interfaces.
 */
public interface SLAPolicyVO extends SLAPolicy, ValueObject {
}
