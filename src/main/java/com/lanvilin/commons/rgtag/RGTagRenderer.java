package com.lanvilin.commons.rgtag;

import java.util.Map;

/**
 * definition of every java class that will be generated from .rgtag file
 * 
 *
 */
public interface RGTagRenderer 
{
	
	/**
	 * render view according to the data provided
	 * @param dataMap
	 * @return
	 */
	public abstract String render(Map<String, Object> dataMap);
	
}
