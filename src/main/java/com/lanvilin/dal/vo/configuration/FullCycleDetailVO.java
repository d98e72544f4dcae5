/*
 * Value-object type that combines ValueObject with the FullCycleDetail contract and adds nothing.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.FullCycleDetail;
import com.lanvilin.dal.vo.ValueObject;

public interface FullCycleDetailVO extends ValueObject, FullCycleDetail {

}
