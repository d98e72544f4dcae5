/*
 * Combines ScanningDetails with ValueObject; ScanningDetailsVOFactory creates and persists
 * instances of it.
 */
package com.lanvilin.dal.vo.topology;

import com.lanvilin.dal.so.topology.ScanningDetails;
import com.lanvilin.dal.vo.ValueObject;

public interface ScanningDetailsVO extends ScanningDetails, ValueObject {

}
