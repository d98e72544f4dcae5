/*
 * Static entry point for BCSourceType records that passes each call to BCSourceTypeFactoryVO.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.ir.BCSourceTypeFactoryVO;
import com.lanvilin.dal.vo.ir.BCSourceTypeVO;

import java.util.List;

public abstract class BCSourceTypeFactory {

	public static BCSourceType create() {
		return BCSourceTypeFactoryVO.create();
	}

	public static BCSourceType findById(Integer id)
			throws ObjectNotFoundException {
		return BCSourceTypeFactoryVO.findById(id);
	}
	
	/**
	 * The cast throws ClassCastException for any non-null BCSourceType that is not a
	 * BCSourceTypeVO; findByExample casts the same way.
	 */
	public static void save (BCSourceType source) {
		BCSourceTypeFactoryVO.save((BCSourceTypeVO) source);
	}
	
	@SuppressWarnings("unused")
	private static void delete(BCSourceType source) {
		BCSourceTypeFactoryVO.delete((BCSourceTypeVO) source);
	}
	
	public static List<? extends BCSourceType> findByExample (BCSourceType source) {
		return BCSourceTypeFactoryVO.findByExample((BCSourceTypeVO) source);
	}

	public static BCSourceType findByName(String name) {
		return BCSourceTypeFactoryVO.findByName(name);
	}
}
