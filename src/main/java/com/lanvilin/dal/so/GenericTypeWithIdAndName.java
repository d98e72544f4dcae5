/*
 * Contract for objects that expose a read-write Integer id and a String name.
 */
package com.lanvilin.dal.so;

public interface GenericTypeWithIdAndName {

	public Integer getId();

	public void setId(Integer id);

	public String getName();

	public void setName(String name);
}
