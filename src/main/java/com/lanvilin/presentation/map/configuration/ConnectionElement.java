/*
 * Parses a connection tag into a ConnectionConvertor and registers it with the presentation map
 * under its name, from and to item types. The constructor runs in a fixed order: the convertor is
 * built from typeName and soft, then inverse is parsed, then from and to must name items the map
 * declares. Finally the type attribute must match a PresentationConnectionType constant, whose
 * flags set the convertor's backwards, containment, bidirectional and hidden modes. Invisible
 * conditions and labels are built over the names connection, destination, entity and source, and a
 * primary basedOn child must be an IR connection.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.implementation.expressions.InheritDisplayExpression;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.map.ConnectionConvertor;
import com.lanvilin.presentation.map.PresentationMapImpl;
import com.lanvilin.presentation.utils.Constants;

import java.util.Arrays;

import org.xml.sax.Attributes;

class ConnectionElement extends EntityElement {
	private static final ContLogger logger = ContLogger.getLogger(ConnectionElement.class);
	
	private String from;
	private String to;
	private boolean inverse;
	
	private Constants.PresentationConnectionType connectionType;
	
	public ConnectionElement(String tag, PresentationMapImpl presentationMap,
			PresentationLayerElement container, Attributes attributes) throws PresentationLayerConfigurationException {
		// Boolean.valueOf gives false for a missing soft attribute or any value other than "true"
		// (ignoring case).
		super(tag, attributes.getValue("name"), attributes.getValue("typeName"), container, presentationMap,
				new ConnectionConvertor(
						attributes.getValue("typeName"),
						presentationMap,
						Boolean.valueOf(attributes.getValue("soft"))
				));
		String inverse = attributes.getValue("inverse");
		try {
			// A value that Utils.parseBoolean rejects with IllegalArgumentException is reported as
			// a configuration error.
			this.inverse = Utils.parseBoolean(inverse, false);
		} catch (IllegalArgumentException e1) {
			logger.critical("The inverse attribute of " + tag + " tag isn't boolean constant");
			throw new PresentationLayerConfigurationException("The inverse attribute of " + tag + " tag isn't boolean constant");
		}
		ConnectionConvertor connectionConvertor = getConnectionConvertor();
		String from = attributes.getValue("from");
		// Existence is checked before trim, so a missing from attribute is reported rather than
		// dereferenced; the trimmed value is what the convertor and the map key use.
		ensureItemTypeExistence(from, "from");
		this.from = from.trim();
		connectionConvertor.setPresentationFrom(this.from);
		String to = attributes.getValue("to");
		ensureItemTypeExistence(to, "to");
		this.to = to.trim();
		connectionConvertor.setPresentationTo(this.to);
		String connectionType = attributes.getValue("type");
		if (connectionType != null) {
			try {
				// Matching ignores case and surrounding spaces; an unknown value leaves
				// connectionType null, so ensureExistence below treats the type as absent.
				this.connectionType = Constants.PresentationConnectionType.valueOf(connectionType.toUpperCase().trim());
			} catch (IllegalArgumentException e) {
				this.connectionType = null;
			} catch (NullPointerException e) {
				this.connectionType = null;
			}
		}
		ensureExistence(this.connectionType, "type attribute", name);
		connectionConvertor.setInverse(this.inverse);
		// getConnectionMode parses the same attribute again, reporting a missing or unknown value
		// along with the list of valid constants, and the constant's flags configure the
		// convertor.
		Constants.PresentationConnectionType connectionMode = getConnectionMode(attributes.getValue("type"));
		connectionConvertor.setBackwards(connectionMode.isBackwards);
		connectionConvertor.setContainmentMode(connectionMode.isContainment);
		connectionConvertor.setBidirectional(connectionMode.isBidirectional);
		connectionConvertor.setHidden(connectionMode.isHidden);
	}

	@Override
	protected boolean addConvertorToMap() throws PresentationLayerMappingException {
		// The convertor is keyed by name together with from and to, and the map's boolean answer
		// is returned.
		return presentationMap.addConnectionConvertor(new ConnectionTypeInformation(name, from, to), (ConnectionConvertor) newConvertor);
	}

	@Override
	protected void checkPrimary(IREntityElement primary) throws PresentationLayerConfigurationException {
		// A missing primary is accepted; only a primary of another kind, such as an IR item, is
		// rejected.
		if ((primary != null) && !(primary instanceof IRConnectionElement))
		{
			logger.critical("Presentation connection must base on IR connection");
			throw new PresentationLayerConfigurationException("Presentation connection must base on IR connection");
		}
	}

	@Override
	protected Condition createInvisible(String invisible) throws PresentationLayerConfigurationException
	{
		return new Condition(invisible, 
				"invisible tag inside " + name + " " + tag + " tag ",
				false,
				presentationMap.getBaseContext(), "connection", "destination", "entity", "source");
	}
	
	@Override
	protected DisplayExpression createLabel(String label)
	{
		return new DisplayExpression(label, 
				"label tag inside " + name + " " + tag + " tag ",
				presentationMap.getBaseContext(), "connection", "destination", "entity", "source");
	}

	@Override
	protected DisplayExpression createLabel(String propertyLabel, String defaultValue) 
	{
		return new InheritDisplayExpression(propertyLabel, 
				"label tag inside " + name + " " + tag + " tag ", "entity", "entity", defaultValue,
				"connection", "destination", "entity", "source");
	}
	
	protected void ensureItemTypeExistence(String itemName, String attributeName) throws PresentationLayerConfigurationException {
		ensureExistence(itemName, attributeName + " attribute", name);
		// The declaration check uses the trimmed name, so surrounding spaces in the attribute are
		// tolerated.
		if (!presentationMap.declaresItem(itemName.trim()))
		{
			logger.critical("Item " + itemName + " within " + attributeName + " attribute of " + tag + " " + name + " tag hasn't declared");
			throw new PresentationLayerConfigurationException("Item " + itemName + " within " + attributeName + " attribute of " + tag + " tag hasn't declared");
		}
	}
	
	private ConnectionConvertor getConnectionConvertor()
	{
		return (ConnectionConvertor) newConvertor;
	}

	/**
	 * Trims before upper-casing. A null attribute surfaces as NullPointerException and is reported
	 * as unset; an unknown value is reported with every PresentationConnectionType constant
	 * listed.
	 */
	private Constants.PresentationConnectionType getConnectionMode(String containmentMode) throws PresentationLayerConfigurationException 
	{
		try 
		{
			return Constants.PresentationConnectionType.valueOf(containmentMode.trim().toUpperCase());
		} catch (NullPointerException e) 
		{
			logger.critical("The connection type of " + getFullName() + " isn't set");
	        throw new PresentationLayerConfigurationException("The connection type of " + getFullName() + " isn't set");
		} catch (IllegalArgumentException e) 
		{
			logger.critical("The connection type of " + getFullName() + " was "  + containmentMode + 
			" while the valid values are " + Arrays.deepToString(Constants.PresentationConnectionType.values()));
			throw new PresentationLayerConfigurationException("The connection type of " + getFullName() + " was "  + containmentMode + 
			" while the valid values are " + Arrays.deepToString(Constants.PresentationConnectionType.values()));
		}
	}

	@Override
	public String getFullName()
	{
		// For example, name link, from Person and to Team give the type constant followed by "
		// link from Person to Team".
		return connectionType + " " + name + " from " + from + " to " + to;	
	}
	
	@Override
	public String toString() {
	  return new ConnectionTypeInformation(name, from, to).toString();
	}
	@Override
	  public boolean enclose() throws PresentationLayerConfigurationException {
	    return super.enclose();
	  }
}
