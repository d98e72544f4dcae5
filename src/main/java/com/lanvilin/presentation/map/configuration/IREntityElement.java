/*
 * Base for IR tags inside a based-on tag; each names an IR type and may hold one condition child.
 * The constructor parses flags with defaults (primary false, includeProperties true, external
 * false), requires a name and lets the subclass supply the default property name. getIRItemType
 * resolves item names through the container's aliases and then the global factory. enclose turns
 * the condition text into a Condition, and a constant false drops the element. Subclasses provide
 * the IR type, the condition parsing, the default property name and the entry added to an
 * EntityConvertor.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.PresentationMapImpl;

import org.xml.sax.Attributes;

abstract class IREntityElement extends PresentationConfigurationElement {

	/**
	 * Messages from this class are logged under the PresentationConfigurationElement logger.
	 */
	private static final ContLogger logger = ContLogger.getLogger(PresentationConfigurationElement.class);

	protected String name;
	protected final String propertyName;
	private boolean isPrimary;
	private boolean includeProperties;
	protected boolean isExternal;
	private String condition = null;
	private Condition conditionObject;
	protected PresentationMapImpl presentationMap;

	public IREntityElement(PresentationMapImpl presentationMap, String tag, String name, BasedOnElement container,
			String includePropertiesAttribute, String isPrimaryAttribute, String propertyName, String isExternalAttribute) throws PresentationLayerConfigurationException{
		super(tag, container);
		if(isPrimaryAttribute == null){
			isPrimary = false;
		} else {
			// Boolean.parseBoolean gives true only for "true" in any case, so " TRUE " is true
			// after trim and "yes" is false.
			isPrimary = Boolean.parseBoolean(isPrimaryAttribute.trim());
		}
		isExternal = Utils.parseBoolean(isExternalAttribute, false);
		if(includePropertiesAttribute == null){
			includeProperties = true;
		} else {
			// Absent means true, but an explicit value other than "true", such as "no", gives
			// false.
			includeProperties = Boolean.parseBoolean(includePropertiesAttribute.trim());
		}
		if(name == null){
			EntityElement containerEntity = container.getContainerEntity();
			logger.critical(tag + " within " + containerEntity.toString() +
					" " + containerEntity.getTag() + " must have name");
			throw new PresentationLayerConfigurationException(tag + " within " +
					containerEntity.toString() + " " + containerEntity.getTag() +
					" must have name");
		}
		this.name  = name;
		this.presentationMap = presentationMap;
		// getDefaultPropertyName is a subclass method called from this constructor, so the
		// subclass's own fields are not yet set. It runs after name is assigned.
		if(propertyName == null){
			propertyName = getDefaultPropertyName();
		}
		this.propertyName = propertyName;
	}

	abstract EntityConvertor.IREntityEntry addInformationEntry(EntityConvertor entityConvertor, String propertyName);

	protected abstract Condition createCondition(String condition) throws PresentationLayerConfigurationException;

	protected Condition createCondition(boolean is) {
		return new Condition(
				"condition tag inside " + name + " " + tag + " tag " , is);
	}

	public PresentationConfigurationElement createContainedElement(String tag, Attributes attributes) throws PresentationLayerConfigurationException {
		if(tag.equalsIgnoreCase("condition")){
			return new ConditionElement(tag, this);
		} else {
			return super.createContainedElement(tag, attributes);
		}
	}

	public boolean enclose() throws PresentationLayerConfigurationException{
		// No condition or an empty one yields a constant true condition, so the element is kept.
		if(condition == null || condition.length() == 0) {
			conditionObject =  createCondition(true);
		} else {
			conditionObject = createCondition(condition);
		}
		// A non-constant condition (getConstant null) is kept; only a constant false returns false
		// and skips super.enclose.
		if(conditionObject.getConstant() != null
				&& !conditionObject.getConstant()){
			logger.alert(getName() + " " + getTag() + " will be ignored");
			return false;
		}
		return super.enclose();
	}

	public Condition getCondition() {
		return conditionObject;
	}

	protected IRItemType getIRItemType(String itemName, String attributeName, boolean ignorePreviousAliases) throws PresentationLayerConfigurationException{
		// a missing attribute is reported by ensureExistence below
		itemName = itemName == null ? null : itemName.trim();
		ensureExistence(itemName, attributeName + " attribute", this.name);
		IRItemType itemType = null;
		BasedOnElement container = (BasedOnElement) getContainer();
		// With ignorePreviousAliases true, the container's aliases are skipped and only global
		// item types are searched.
		if(!ignorePreviousAliases){
			itemType = container.getItemType(itemName);
		}
		// An alias in the based-on tag wins over a global item type of the same name.
		if(itemType == null){
			itemType = IRItemTypeFactory.
					findByName(itemName);
		}
		if (itemType == null){
			EntityElement containerEntity = container.getContainerEntity();
			logger.critical("Item " + itemName + " in " + attributeName +
					" attribute of " + tag + " within " + containerEntity.toString() +
					" " + containerEntity.getTag() + " tag hasn't declared");
			throw new PresentationLayerConfigurationException("Item " + itemName + " in " +
					attributeName + " attribute of " + tag + " within " + containerEntity.toString() +
					" " + containerEntity.getTag() + " tag hasn't declared");
		}
		return itemType;
	}

	public abstract IREntityType getIRType();

	String getName() {
		return name;
	}

	String getPropertyName() {
		return propertyName;
	}

	boolean isIncludeProperties() {
		return includeProperties;
	}

	boolean isPrimary() {
		return isPrimary;
	}

	@Override
	protected boolean notifyEnclosedContainedElement(
			PresentationConfigurationElement containedElement)
			throws PresentationLayerConfigurationException {
		if(containedElement instanceof ConditionElement){
			return saveConditionElement((ConditionElement) containedElement);
		} else {
			return super.notifyEnclosedContainedElement(containedElement);
		}
	}

	private boolean saveConditionElement(ConditionElement element) throws PresentationLayerConfigurationException {
		// A second condition tag is rejected, because uniqueness is checked before the text is
		// stored.
		ensureUniqueness(condition, "condition", "within " + getName());
		condition = element.getText();
		return true;
	}

	protected abstract String getDefaultPropertyName();
}
