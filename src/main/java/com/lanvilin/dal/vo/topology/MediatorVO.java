/*
 * Combines Mediator with ValueObject; MediatorVOFactory creates, persists and deletes instances of
 * it.
 */
package com.lanvilin.dal.vo.topology;

import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.vo.ValueObject;

public interface MediatorVO extends Mediator, ValueObject {

}
