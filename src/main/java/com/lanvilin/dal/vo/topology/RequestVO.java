package com.lanvilin.dal.vo.topology;

import com.lanvilin.dal.so.topology.Request;
import com.lanvilin.dal.vo.ValueObject;

/**
 * This interface represents a request object in the DB
 */
public interface RequestVO extends Request, ValueObject {

}
