/*
 * A data origin made of a string value and a BCSourceType; the type can also be set from a type
 * name string.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.dal.so.ServiceObject;

public interface BCSource extends ServiceObject {

	@Override
	public abstract Integer getId();

	public abstract String getValue();

	public abstract void setValue(String value);

	public abstract BCSourceType getType();

	public abstract void setType(BCSourceType type);
	
	public abstract void setType(String name);
}
