/*
 * Describes a connection inside a based-on tag and checks it against the declared IR types. The
 * constructor resolves the from and to item types, first among the based-on tag's aliases and then
 * among global item types, and looks up the connection type by name. It rejects an unknown
 * connection or a from/to pair the connection does not allow. addInformationEntry passes the type,
 * aliases, item types, condition and external flag to the entity convertor's addConnectionEntry.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.PresentationMapImpl;

import org.xml.sax.Attributes;

class IRConnectionElement extends IREntityElement {

	private static final ContLogger logger = ContLogger.getLogger(IRConnectionElement.class);

	private final IRConnectionType connectionType;
	private final ConnectionTypeInformation connectionTypeInformation;
	private final IRItemType fromItemType;
	private final IRItemType toItemType;

	public IRConnectionElement(String tag, BasedOnElement container,
			Attributes attributes, PresentationMapImpl presentationMap) throws PresentationLayerConfigurationException {
		// Inside the super constructor, name is assigned before getDefaultPropertyName is called,
		// so a missing propertyName attribute defaults to the connection name.
		super(presentationMap, tag, attributes.getValue("name"), container,
				attributes.getValue("includeProperties"),
				attributes.getValue("primary"),
				attributes.getValue("propertyName"),
				attributes.getValue("external"));
		String from = attributes.getValue("from");
		// Passing false means aliases already declared in the based-on tag are tried before global
		// item type names.
		fromItemType = getIRItemType(from,"from", false);
		String to = attributes.getValue("to");
		toItemType = getIRItemType(to,"to", false);
		connectionType = IRConnectionTypeFactory.
				findByName(name);
		// name here is the field set by the super constructor, not a trimmed copy.
		if (connectionType == null){
			EntityElement containerEntity = container.getContainerEntity();
			logger.critical("Connection " + name +
					" in name attribute of " + tag +
					" tag within " + containerEntity.toString() + " " +
					containerEntity.tag + " hasn't declared" );
			throw new PresentationLayerConfigurationException(
					"Connection " + name +
					" in name attribute of " + tag +
					" tag within " + containerEntity.toString() + " " +
					containerEntity.tag + " hasn't declared" );
		} else if (!connectionType.isPossibleConnection(fromItemType, toItemType)){
			logger.critical("Connection " + name + " hasn't declared from " + from +
					" to " + to);
			throw new PresentationLayerConfigurationException("Connection " + name + " hasn't declared from " + from +
					" to " + to);
		}
		// The aliases are stored trimmed, matching the trimmed names used for item lookup.
		connectionTypeInformation = new ConnectionTypeInformation(
				name, from.trim(), to.trim());
	}

	@Override
	public IREntityType getIRType() {
		return connectionType;
	}

	@Override
	protected Condition createCondition(String condition) throws PresentationLayerConfigurationException{
		// The condition is evaluated in the map's base context with the variables connection,
		// destination, entity and source.
		return new Condition(
				condition,
				"condition tag inside " + name + " " + tag + " tag " , true,
				presentationMap.getBaseContext(), "connection", "destination", "entity", "source");
	}

	@Override
	EntityConvertor.IREntityEntry addInformationEntry(EntityConvertor entityConvertor, String propertyName){
		// The cast holds because getIRType returns the connectionType field.
		return entityConvertor.addConnectionEntry((IRConnectionType) getIRType(),
				getAliasFrom(), fromItemType, getAliasTo(), toItemType, getCondition(), propertyName , isExternal);
	}

	String getAliasFrom() {
		return connectionTypeInformation.from;
	}

	String getAliasTo() {
		return connectionTypeInformation.to;
	}

	@Override
	protected String getDefaultPropertyName() {
		return name;
	}

}
