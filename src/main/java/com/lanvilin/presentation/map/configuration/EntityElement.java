/*
 * Base for configuration tags that describe an entity and build its EntityConvertor.
 * createContainedElement creates the child tags. As each child closes,
 * notifyEnclosedContainedElement routes its result: property tags save into the convertor and the
 * shared preparedObjects, based-on is remembered, and label, invisible, action and type-property
 * values are stored or forwarded. enclose then finishes the convertor in a fixed order:
 * invisibility, the based-on check and save, the label, finishBulid, and insertion into the
 * presentation map. Subclasses supply the primary check, the map insertion and the label and
 * invisible expressions.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.PresentationContext;
import com.lanvilin.presentation.map.PresentationMapImpl;
import com.lanvilin.presentation.map.PropertyConvertor;
import com.lanvilin.presentation.map.ResolveEntityProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public abstract class EntityElement extends PropertyContainerElement {

	/**
	 * Holds convertors gathered while the entity's children close; the same instance goes to each
	 * PropertyElement.save and later to basedOnElement.save.
	 */
	class EntityElementPreparing {
        public final List<ResolveEntityProperty> sourcePropertyConvertors;

        public EntityElementPreparing() {
            super();
            sourcePropertyConvertors = new ArrayList<ResolveEntityProperty>();
        }
    }

    public static final ContLogger logger = ContLogger.getLogger(EntityElement.class);

    private String invisible = null;
	private String label = null;
	private String labelBaseProperty;
	protected BasedOnElement basedOnElement = null;
	private String typeName;
	protected EntityConvertor newConvertor;
	protected PresentationMapImpl presentationMap;

	/**
	 * Insertion order follows the order in which action tags close, and a repeated action name
	 * replaces the earlier function name.
	 */
	protected Map<String, String> actions = new LinkedHashMap<String, String>(1);
    EntityElementPreparing preparedObjects = new EntityElementPreparing();

	public EntityElement(String tag, String name, String typeName,
			PresentationLayerElement container, PresentationMapImpl presentationMap, EntityConvertor newConvertor) throws PresentationLayerConfigurationException{
		super(tag, name, container);
		this.presentationMap = presentationMap;
		this.newConvertor = newConvertor;
		// A missing type name is logged and rejected before the convertor is given it.
		if(typeName == null){
			logger.critical(tag + " must have type name");
			throw new PresentationLayerConfigurationException(tag + " must have type name");
		}
		this.typeName = typeName;
		newConvertor.setTypeName(this.typeName);
	}

	public PresentationConfigurationElement createContainedElement(String tag, Attributes attributes) throws PresentationLayerConfigurationException {
		if(tag.equalsIgnoreCase("property")){
			return new PropertyElement(tag, this, attributes, presentationMap.getBaseContext());
		} else if(tag.equalsIgnoreCase("based-on")){
			return new BasedOnElement(tag, this, presentationMap);
		} else if(tag.equalsIgnoreCase("label")){
			return new LabelElement(tag, this, attributes);
		} else if(tag.equalsIgnoreCase("invisible")){
			return new InvisibleElement(tag, this);
		} else if(tag.equalsIgnoreCase("type-property")){
			return new PropertyTypeElement(tag, this, attributes);
		} else if(tag.equalsIgnoreCase("action")){
			return new ActionElement(tag, this, attributes);
		} else {
			return super.createContainedElement(tag, attributes);
		}
	}

	public boolean enclose() throws PresentationLayerConfigurationException{
		// With no invisible text, a constant false condition is used so the entity stays visible;
		// any text is parsed by the subclass.
		if(invisible == null || invisible.length() == 0) {
			newConvertor.setInvisible(createInvisible(false));
		} else {
			newConvertor.setInvisible(createInvisible(invisible));
		}
		// getConstant is a Boolean, so null means the condition is not constant and the entity is
		// kept. Only a constant true returns false here, before based-on, label and map steps and
		// without calling super.enclose.
		if(newConvertor.getInvisible().getConstant() != null
				&& newConvertor.getInvisible().getConstant() == true){
			logger.alert(name + " " + getTag() + "  will be ignored");
			return false;
		}

		// based-on is only recorded when that child closes, so its presence can only be checked
		// here, after all children.
		ensureExistence(basedOnElement, "based-on", name);
		checkPrimary(basedOnElement.getPrimary());
		if(!basedOnElement.save(preparedObjects, newConvertor)){
			logger.critical("The " + tag.toLowerCase() + " has invalid " + "based-on" + " tag");
			throw new PresentationLayerConfigurationException("The " + tag.toLowerCase() + " has invalid " + "based-on" + " tag");
		}
		
		// The label is set after the based-on save, so a label property lookup sees whatever that
		// save added to the convertor.
		setLabel();

		if(!newConvertor.finishBulid()){
			logger.critical("Cleanup of " + name + " convertor failed");
			throw new PresentationLayerConfigurationException("Cleanup of " + name + " convertor failed");
		}

		// A false return and a mapping exception both end as a
		// PresentationLayerConfigurationException, so callers deal with one exception type.
		try{
			if(!addConvertorToMap()){
				logger.critical("Adding of " + name + " to " + presentationMap.getName() + " map failed");
				throw new PresentationLayerConfigurationException("Adding of " + name + " to " + presentationMap.getName() + " map failed");
			}
		} catch (PresentationLayerMappingException e){
			throw new PresentationLayerConfigurationException(e);
		}
		return super.enclose();
	}

	public PresentationContext getContext() {
		return presentationMap.getBaseContext();
	}

	/**
	 * A second invisible tag in the same entity is rejected, because uniqueness is checked before
	 * the value is stored.
	 */
	private boolean saveInvisibleElement(InvisibleElement element) throws PresentationLayerConfigurationException {
		ensureUniqueness(invisible, "invisible", "within " + getFullName());
		invisible = element.getText();
		return true;
	}

	/**
	 * Label text and the useProperty attribute are checked separately, so each may be given at
	 * most once across label tags.
	 */
	private boolean saveLabelElement(LabelElement element) throws PresentationLayerConfigurationException {
		ensureUniqueness(label, "label", this.getFullName());
		label = element.getText();
		ensureUniqueness(labelBaseProperty, "useProperty attribute of label", this.getFullName());
		labelBaseProperty = element.getBaseProperty();
		return true;
	}

	private boolean saveActionElement(ActionElement element) throws PresentationLayerConfigurationException {
		// Unavailable actions are dropped without error; true is still returned.
		if(element.isAvailable()){
			actions.put(element.getName(), element.getFunctionName());
		}
		return true;
	}

	private boolean saveTypeProperty(PropertyTypeElement element) throws PresentationLayerConfigurationException {
		// The convertor's answer becomes the result of the notification.
		return newConvertor.addTypeProperty(element.getName(), element.getText());
	}

	protected abstract void checkPrimary(IREntityElement primary)
			throws PresentationLayerConfigurationException;

	protected abstract boolean addConvertorToMap() throws PresentationLayerMappingException;

	/**
	 * Label text and label property are mutually exclusive, and empty strings count as absent. For
	 * example, label "" with useProperty "title" takes the property branch, while both null falls
	 * to createLabel(null).
	 */
	private void setLabel() throws PresentationLayerConfigurationException{
		boolean hasLabelText = label != null && label.length() > 0;
		boolean hasLabelProperty = labelBaseProperty != null && labelBaseProperty.length() > 0;

		if(hasLabelProperty && hasLabelText){
			logger.critical(getFullName() + " tag cannot have either label text and label base property");
			throw new PresentationLayerConfigurationException(
					getFullName() + " tag cannot have either label text and label base property");
		} else if (hasLabelProperty){
			PropertyConvertor defaultProperty;
			try {
				defaultProperty = newConvertor.getPropertyConvertor(labelBaseProperty);
			} catch (PresentationLayerMappingException e){
				defaultProperty = null;
			}

			if(defaultProperty == null){
				logger.critical("The property " + labelBaseProperty + " which used for label for " +
						getFullName() + " wasn't found");
				throw new PresentationLayerConfigurationException(
						"The property " + labelBaseProperty + " which used for label for " +
						getFullName() + " wasn't found");
			} else {
				newConvertor.setLabel(createLabel(labelBaseProperty, name));
			}
		} else {
			newConvertor.setLabel(createLabel(label));
		}
	}

	protected abstract DisplayExpression createLabel(String label);

	protected abstract DisplayExpression createLabel(String labelBaseProperty,
			String name);

	protected abstract Condition createInvisible(String invisible) throws PresentationLayerConfigurationException;

	/**
	 * Builds a constant condition with no expression, named after this entity for messages.
	 */
	protected Condition createInvisible(boolean is) {
		return new Condition(
				"invisible tag inside " + name + " " + tag + " tag " , is);
	}

	@Override
	protected boolean notifyEnclosedContainedElement(
			PresentationConfigurationElement containedElement)
			throws PresentationLayerConfigurationException {
		// Each child type is matched in turn, and unknown types go to the superclass. The based-on
		// element is only stored here; its content is applied in enclose.
		if(containedElement instanceof BasedOnElement){
			basedOnElement = (BasedOnElement) containedElement;
			return true;
		} else if(containedElement instanceof PropertyElement){
			return ((PropertyElement) containedElement).save(newConvertor,
                    preparedObjects);
		} else if(containedElement instanceof LabelElement){
			return saveLabelElement((LabelElement) containedElement);
		} else if(containedElement instanceof ActionElement){
			return saveActionElement((ActionElement) containedElement);
		} else if(containedElement instanceof InvisibleElement){
			return saveInvisibleElement((InvisibleElement) containedElement);
		} else if(containedElement instanceof PropertyTypeElement){
			return saveTypeProperty((PropertyTypeElement) containedElement);
		} else {
			return super.notifyEnclosedContainedElement(containedElement);
		}
	}

}
