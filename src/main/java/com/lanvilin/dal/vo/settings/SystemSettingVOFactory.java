/*
 * Static helpers that create, look up, save and delete system settings, with all persistence going
 * through HibernateHome. The create methods return SystemSettingHib instances typed as
 * SystemSettingVO, and save and delete take those objects back.
 */
package com.lanvilin.dal.vo.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.settings.SystemSettingHib;
import com.lanvilin.dal.so.settings.SystemSetting;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

public class SystemSettingVOFactory {
	
    public static SystemSettingVO create()
    {
        // The Hibernate-backed class is what callers get, so anything created here can go straight
        // to save.
        return new SystemSettingHib();
    }
    
    public static SystemSettingVO create(String name, String value)
    {
        return new SystemSettingHib(name, value);
    }
    
    /**
     * Get the system setting by its id
     */
    public static SystemSettingVO findById(Integer id) throws ObjectNotFoundException 
    {
    	// Unlike findByName, a missing id is reported by throwing ObjectNotFoundException rather
    	// than returning null.
    	return (SystemSettingVO) HibernateHome.findById(id, SystemSettingHib.class.getName());
    }
    
    public static void save(SystemSettingVO systemSettingVO) 
    {
    	HibernateHome.save(systemSettingVO);
    }
    
    public static void delete(SystemSettingVO systemSettingVO) {
    	HibernateHome.delete(systemSettingVO);
    }
    
	public static List<SystemSettingVO> findAll() 
	{
		SystemSettingVO systemSettingVO = create();
		// The query example is a freshly created setting with no values set.
		return (List<SystemSettingVO>) HibernateHome.findByExample(systemSettingVO);
	}
	
    /**
     * Get system setting by its name
     */
	public static SystemSetting findByName(String name) 
	{
		// The lookup is keyed by the VO interface name, while findById uses the Hib class name.
		List<SystemSettingVO> systemSetting = (List<SystemSettingVO>) HibernateHome.findByName(name, SystemSettingVO.class.getName());
		
		// When no setting has the name, the result is null. When several share it, only the first
		// in the list is returned.
		if (systemSetting.size() == 0)
		{
			return null;
		}
		else
		{
			return systemSetting.get(0);
		}
	}
}
