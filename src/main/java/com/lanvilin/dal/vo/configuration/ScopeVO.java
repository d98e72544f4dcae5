/*
 * Combines the scope contract with the value object contract.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.Scope;
import com.lanvilin.dal.vo.ValueObject;

public interface ScopeVO
      extends ValueObject, Scope
{
}
