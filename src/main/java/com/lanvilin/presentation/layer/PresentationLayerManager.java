package com.lanvilin.presentation.layer;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.layer.implementation.PresentationFormatter;
import com.lanvilin.presentation.layer.implementation.PresentationLayerImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages the presentation layer components.
 */
public abstract class PresentationLayerManager
{
    /**
     * Layer names; getLayer loads the file named by the name plus "_layer.xml", so "sla" loads
     * "sla_layer.xml".
     */
    public static final String BUSINESS_ENTITIES_LAYER = "business_entities";
    public static final String DEFAULT_LAYER = "default";
    public static final String SLA_LAYER = "sla";
    
	/**
	 * One loaded layer per name. HashMap is not thread-safe, so every access goes through the
	 * synchronized getLayer.
	 */
	private static final Map<String, PresentationLayer> layers = new HashMap<String, PresentationLayer>();
	private static final ContLogger logger = ContLogger.getLogger(PresentationLayerManager.class);

	
	/**
	 * Formats the given value according to the given content type.
	 * 
	 * @param value - Value to format  
	 * @param contentType - The {@link ContentTypeHolder} in which to format the input value. 
	 * @return The formatted value
	 * @throws PresentationLayerConfigurationException
	 */
	public static String format(Object value, ContentTypeHolder contentType) throws PresentationLayerConfigurationException{
		// Delegates to the single shared formatter instance.
		return PresentationFormatter.formatter.format(value, contentType);
	}
	
	
	/**
	 * Loads the default presentation layer.
	 */
	public static PresentationLayer getDefaultLayer() throws PresentationLayerConfigurationException {
		return getLayer(DEFAULT_LAYER);
	}
	
	/**
	 * Loads the presentation layer with given layerName.
	 */
	public synchronized static PresentationLayer getLayer(String layerName) throws PresentationLayerConfigurationException {
		// Check and insert happen under the class lock, so each name is built at most once. If
		// construction throws, nothing is stored and the next call tries again.
		if (!layers.containsKey(layerName)) {
			layers.put(layerName, new PresentationLayerImpl(layerName + "_layer.xml"));
		}
		return layers.get(layerName);
	}

    /**
     * Reads the setting on every call; nothing is cached here.
     */
    public static boolean isDebugMode()
    {
        String debugModeString = SystemSettings.getProperty("presentation.layer.debugMode");
        return Utils.parseBoolean(debugModeString, true);
    }
}
