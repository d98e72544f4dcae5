/*
 * Combines the IRConnection contract with ValueObject, adding no members of its own.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.vo.ValueObject;

public interface IRConnectionVO extends IRConnection, ValueObject {
}
