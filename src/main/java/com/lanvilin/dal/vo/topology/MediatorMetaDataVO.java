/*
 * Combines ValueObject with the MediatorMetaData contract and adds no members of its own.
 */
package com.lanvilin.dal.vo.topology;

import com.lanvilin.dal.so.topology.MediatorMetaData;
import com.lanvilin.dal.vo.ValueObject;

public interface MediatorMetaDataVO extends ValueObject, MediatorMetaData {

}
