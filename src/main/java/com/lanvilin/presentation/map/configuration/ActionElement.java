/*
 * Builds an action element from its tag's attributes: the name is required, the function name is
 * stored, and availability starts as true. When an actionAvailableFunction attribute is given, a
 * method of that name on the element's runtime class is called reflectively, and its result
 * decides availability.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

import org.xml.sax.Attributes;

class ActionElement extends TextElement {
	
	private static final ContLogger logger = ContLogger.getLogger(ActionElement.class);
	private String name;

	private String functionName;
	
	private boolean available = true;

	/**
	 * @param tag
	 * @param propertyContainerElement
	 * @param attributes
	 */
	public ActionElement(String tag,
			PropertyContainerElement propertyContainerElement, Attributes attributes) throws PresentationLayerConfigurationException {
		super(tag, propertyContainerElement);
		
		name = attributes.getValue("name");
		if ( name == null )
		{
			logger.critical("tag '"+tag+"' must have name");
			throw new PresentationLayerConfigurationException("tag '"+tag+"' must have name");
		}

		functionName = attributes.getValue("function");
		if ( name == null )
		{
			logger.critical("tag '"+tag+"' must have function attribute");
			throw new PresentationLayerConfigurationException("tag '"+tag+"' must have function attribute");
		}
		
		String availableFunction = Utils.nvl(attributes.getValue("actionAvailableFunction"),"");
		
		if ( !availableFunction.isEmpty() )
		{
			// The named static method of this class decides whether the action is available
			try {
				// The method is found with getClass().getMethod, so it must be public and take no
				// arguments, and it is invoked with a null receiver, so it must be static. Its
				// result is turned into a string and parsed, so anything other than "true"
				// (ignoring case) gives false. Any failure, including a null result, is only
				// logged and leaves available true.
				available = Boolean.valueOf(getClass().getMethod(availableFunction).invoke(null).toString());
			} catch (Throwable e) {
				logger.alert("Action Available Function "+availableFunction+" execution failed");
			}
		}
	}

	public String getName()
	{
		return name;
	}

	@Override
	protected PropertyContainerElement getContainer() {
		return (PropertyContainerElement) super.getContainer();
	}

	
	public String getFunctionName() {
		return functionName;
	}

	
	public boolean isAvailable() {
		return available;
	}

	/**
	 * Usable as an actionAvailableFunction value; a null answer from the bridge counts as
	 * supported.
	 */
	public static Boolean isSFASupported()
	{
		Boolean b = BridgeManager.executeEvent(Boolean.class, BridgeManager.Event.IS_SFA_SUPPORTED);
		
		if(b == null)
			b = Boolean.TRUE;
		
		return b;
	}
	

}
