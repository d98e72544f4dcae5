/*
 * Marker type joining ServiceObject with Serializable and Cloneable; it declares no methods.
 */
package com.lanvilin.dal.vo;

import com.lanvilin.dal.so.ServiceObject;

import java.io.Serializable;

public interface ValueObject extends Serializable, Cloneable, ServiceObject {

}
