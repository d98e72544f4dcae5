/*
 * Joins the Profile contract with ValueObject and declares no members of its own.
 */
package com.lanvilin.dal.vo.settings;

import com.lanvilin.dal.so.settings.Profile;
import com.lanvilin.dal.vo.ValueObject;

public interface ProfileVO extends Profile, ValueObject {
}
