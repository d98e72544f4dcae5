/*
 * Turns a variable configuration element into an object that is registered in the presentation map
 * under the element's name. The constructor reads the name and class attributes, loads the class
 * and resolves its public static create(String, PresentationMap, String) method. A failure at any
 * of these steps is logged and thrown as a configuration exception. enclose, which must follow
 * construction, first lets TextElement trim the body. It then calls create with the variable name,
 * the map and the body text, and adds a non-null result to the map.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.map.PresentationMap;
import com.lanvilin.presentation.map.PresentationMapImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.xml.sax.Attributes;

class VariableElement extends TextElement {
	private static final ContLogger	logger			= ContLogger.getLogger(VariableElement.class);
	/**
	 * Resolved and checked to be static in the constructor, then invoked in enclose with a null
	 * target.
	 */
	private Method					createMethod;
	private PresentationMapImpl		presentationMap;
	private String					className;
	private String					variableName;

	public VariableElement(String tag, PresentationMapImpl presentationMap, PresentationLayerElement container, Attributes attributes)
			throws PresentationLayerConfigurationException {
		super(tag, container);
		this.presentationMap = presentationMap;
		variableName = attributes.getValue("name");
		ensureExistence(variableName, "variable name attribute", null);
		// Trimming follows ensureExistence, so leading or trailing spaces in the attribute are not
		// part of the registered variable name.
		variableName = variableName.trim();
		className = attributes.getValue("class");
		ensureExistence(className, "class attribute", " of " + variableName + " variable");
		className = className.trim();
		Class<?> clazz = null;
		try {
			// Class.forName loads and initializes the class named by the trimmed attribute.
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			logger.critical("The " + className + " class of " + variableName + " variable wasn't found");
			throw new PresentationLayerConfigurationException("The " + className + " class of "
					+ variableName + " variable wasn't found");
		}
		try {
			// getMethod finds only public methods whose parameter types match these three exactly,
			// including inherited ones.
			createMethod = clazz.getMethod("create", String.class, PresentationMap.class, String.class);
		} catch (SecurityException e) {
			logger.critical("Security problem for " + variableName + " variable: " + e.getMessage());
			throw new PresentationLayerConfigurationException("Security problem for " + variableName + " variable: " + e.getMessage());
		} catch (NoSuchMethodException e) {
			logger.critical(className
					+ " class doesn't have public static create method which "
					+ "receive String, PresentationMap and String parameters");
			throw new PresentationLayerConfigurationException(className
					+ " class doesn't have public static create method which "
					+ "receive String, PresentationMap and String parameters");
		}
		// getMethod does not filter on static, so an instance method named create would pass it;
		// this check makes sure invoke(null, ...) in enclose has no receiver to supply.
		if (!Modifier.isStatic(createMethod.getModifiers())) {
			logger.critical(className + " class doesn't have public static create method which "
					+ "receive String, PresentationMap and String parameters");
			throw new PresentationLayerConfigurationException(className + " class doesn't have public static create method which "
					+ "receive String, PresentationMap and String parameters");
		}
	}

	@Override
	public boolean enclose() throws PresentationLayerConfigurationException {
		// super.enclose trims text first, so create receives the trimmed body; if the base step
		// reports failure, no variable is created.
		if (!super.enclose()) {
			return false;
		}
		Object variable = null;
		try {
			// The null receiver works because create was checked to be static. The third argument
			// is the element body; for example, a body of " CPUUsageMonitoring, SysInfo " is
			// passed as "CPUUsageMonitoring, SysInfo".
			variable = createMethod.invoke(null, variableName, presentationMap, text);
		} catch (IllegalArgumentException e) {
			logger.critical("Mismatch constructor's parameters of " + className + " for " + variableName + " variable");
			throw new PresentationLayerInternalException("Mismatch constructor's parameters of " + className + " for " + variableName
					+ " variable");
		} catch (IllegalAccessException e) {
			logger.critical(className + " class doesn't have public static create method which "
					+ "receive String, PresentationMap and String parameters");
			throw new PresentationLayerConfigurationException(className
					+ " class doesn't have public static create method which "
					+ "receive String, PresentationMap and String parameters");
		} catch (InvocationTargetException e) {
			logger.critical("The constructor " + className + " for " + variableName + " variable throw an error: " + e.getMessage());
			throw new PresentationLayerConfigurationException("The constructor " + className + " for " + variableName + " variable throw an error: "
					+ e.getMessage());
		}
		// Only a non-null result is added to the map, and the return value tells the caller
		// whether that happened.
		if (variable != null) {
			presentationMap.addVariable(variableName, variable);
		}

		return variable != null;
	}

}// ..end of class VariableElement
