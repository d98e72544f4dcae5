/*
 * A named category under which BCSource records are grouped.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.dal.so.ServiceObject;

public interface BCSourceType extends ServiceObject {

	public abstract void setName(String name);

	public abstract String getName();
}
