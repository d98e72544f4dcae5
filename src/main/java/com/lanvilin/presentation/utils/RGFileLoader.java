/*
 * Velocity resource loader that reads templates through ConfigurationManager from the
 * presentation-layer configuration folder and reports them as never modified.
 */
package com.lanvilin.presentation.utils;

import com.lanvilin.commons.settings.ConfigurationManager;

import java.io.InputStream;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.FileResourceLoader;

public class RGFileLoader extends FileResourceLoader {

	@Override
	public long getLastModified(Resource resource) {
		//always return the same value
		return 0;
	}

	@Override
	public synchronized InputStream getResourceStream(String templName) throws ResourceNotFoundException {
		// A template name of "graph.vm" is read as "presentation-layer/graph.vm".
		return ConfigurationManager.getConfFileAsInputStream("presentation-layer/" + templName);
	}

	/**
	 * Loader settings from the Velocity configuration are ignored.
	 */
	@Override
	public void init(ExtendedProperties configuration) {

	}

	@Override
	public boolean isSourceModified(Resource resource) {
		return false;
	}
	
}
