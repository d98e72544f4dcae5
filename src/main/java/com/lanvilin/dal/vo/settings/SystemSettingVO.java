/*
 * Joins the SystemSetting contract with ValueObject and adds no methods.
 */
package com.lanvilin.dal.vo.settings;

import com.lanvilin.dal.so.settings.SystemSetting;
import com.lanvilin.dal.vo.ValueObject;

public interface SystemSettingVO extends SystemSetting, ValueObject {
}
