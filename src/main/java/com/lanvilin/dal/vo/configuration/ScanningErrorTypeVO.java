/*
 * Combines the scanning error type contract with the value object contract.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ScanningErrorType;
import com.lanvilin.dal.vo.ValueObject;

public interface ScanningErrorTypeVO
      extends ScanningErrorType, ValueObject
{
}
