/*
 * Combines the Address contract with ValueObject and declares no members of its own.
 */
package com.lanvilin.dal.vo.topology;

import com.lanvilin.dal.so.topology.Address;
import com.lanvilin.dal.vo.ValueObject;

public interface AddressVO extends Address, ValueObject {

}
