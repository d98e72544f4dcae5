package com.lanvilin.dal.vo.topology;

import com.lanvilin.dal.so.topology.Response;
import com.lanvilin.dal.vo.ValueObject;

/**
 * This interface represents a response object in the DB
 */
public interface ResponseVO extends ValueObject, Response {

}
