/*
 * Combines the scanning error contract with the value object contract.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ScanningError;
import com.lanvilin.dal.vo.ValueObject;

public interface ScanningErrorVO
      extends ScanningError, ValueObject
{
}
