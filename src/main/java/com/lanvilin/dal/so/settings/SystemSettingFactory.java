package com.lanvilin.dal.so.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.settings.SystemSettingVO;
import com.lanvilin.dal.vo.settings.SystemSettingVOFactory;

import java.util.List;

/**
 * Abstract factory to create system settings
 * 
 */
public abstract class SystemSettingFactory {

	/**
	 * Create a SystemSetting with empty attributes
	 * 
	 * @return persistent implementation of SystemSetting
	 */
	public static SystemSetting create() {
		// Delegates to SystemSettingVOFactory. save and delete cast back to SystemSettingVO, so
		// settings must come from this factory.
		return SystemSettingVOFactory.create();
	}

	/**
	 * Create a SystemSetting
	 * 
	 * @param name system setting key
	 * @param value system setting value
	 * @return persistent implementation of SystemSetting
	 */
	public static SystemSetting create(String name, String value) {
		return SystemSettingVOFactory.create(name, value);
	}

	/**
	 * Save a SystemSetting
	 * 
	 * @param systemSetting mapping of key-value pair
	 */
	public static void save(SystemSetting systemSetting) {
		// Any other SystemSetting implementation fails the cast with ClassCastException.
		SystemSettingVOFactory.save((SystemSettingVO) systemSetting);
	}

	/**
	 * Delete a SystemSetting
	 * 
	 * @param systemSetting mapping of key-value pair
	 */
	public static void delete(SystemSetting systemSetting) {
		SystemSettingVOFactory.delete((SystemSettingVO) systemSetting);
	}

	/**
	 * Find systemsetting by id.
	 * 
	 * @param id id of setting
	 * @return mapping of key-value pair
	 * @throws ObjectNotFoundException exception if object not found
	 */
	public static SystemSetting findById(Integer id) throws ObjectNotFoundException {
		return SystemSettingVOFactory.findById(id);
	}

	/**
	 * Fetch all system keys and values
	 * 
	 * @return List of key-value pairs
	 */
	public static List<? extends SystemSetting> findAll() {
		// The wildcard return type lets the VO list be returned without a copy; callers cannot add
		// other SystemSetting types through it.
		return SystemSettingVOFactory.findAll();
	}

	/**
	 * Find a SystemSetting by its key
	 * 
	 * @param name mapping key of key-value pair being fetched
	 * @return mapping key-value pair
	 */
	public static SystemSetting findByName(String name) {
		// Unlike findById, this declares no checked ObjectNotFoundException.
		return SystemSettingVOFactory.findByName(name);
	}

}
