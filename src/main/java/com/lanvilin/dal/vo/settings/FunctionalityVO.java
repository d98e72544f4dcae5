/*
 * Joins the Functionality contract with ValueObject and declares no members of its own.
 */
package com.lanvilin.dal.vo.settings;

import com.lanvilin.dal.so.settings.Functionality;
import com.lanvilin.dal.vo.ValueObject;

public interface FunctionalityVO  extends Functionality, ValueObject {

}
