/*
 * Collects the IR-connection and IR-item children of a basedOn tag, remembers the child marked
 * primary, and later projects them onto an EntityConvertor as IR entity entries and property
 * convertors. save() first gives every child an information entry, nesting non-primary children
 * under their property name when a primary exists. It then maps each included IR property type
 * through savePropertyContainer, which recurses through saveComplexPropertyContainer and ends in
 * saveSimpleProperty for types with no sub-types. preparedObjects.sourcePropertyConvertors is
 * shared: saveSimpleProperty removes the placeholders it can satisfy, and resolveProperties, run
 * last, binds and drains the rest.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRPropertyContainerType;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.layer.implementation.PresentationFormatter;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;
import com.lanvilin.presentation.map.CalculatedProperty;
import com.lanvilin.presentation.map.ComplexProperty;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.InheritedProperty;
import com.lanvilin.presentation.map.PresentationMapImpl;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;
import com.lanvilin.presentation.map.PropertyConvertor;
import com.lanvilin.presentation.map.ResolveEntityProperty;
import com.lanvilin.presentation.map.SimpleProperty;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.xml.sax.Attributes;

/**
 * <b>basedOn</b> tag.
 */
class BasedOnElement extends PresentationConfigurationElement {
	private static final ContLogger logger = ContLogger.getLogger(PresentationConfigurationElement.class);
	
	/**
	 * Filled only by notifyEnclosedContainedElement, in enclosure order, and includes the primary.
	 */
	private final List<IREntityElement> entities = new ArrayList<IREntityElement>();
	
	private IREntityElement primary;
	private PresentationMapImpl presentationMap;

	/**
	 * 
	 * Constructor.
	 * @param container	Container element,
	 * 			which shall also be a presentation entity
	 */
	public BasedOnElement(String tag, EntityElement container, PresentationMapImpl presentationMap) {
		super(tag, container);
		
		this.presentationMap = presentationMap;
	}

	@Override
	public PresentationConfigurationElement createContainedElement(
			String tag, Attributes attributes) throws PresentationLayerConfigurationException {
		// Tag names match case-insensitively; any other tag is handled by the superclass.
		if (tag.equalsIgnoreCase("IR-connection"))
			return new IRConnectionElement(tag, this, attributes, presentationMap);
		if (tag.equalsIgnoreCase("IR-item"))
			return new IRItemElement(tag, this, attributes, presentationMap);
		return super.createContainedElement(tag, attributes);
	}
	
	@Override
	public boolean enclose() throws PresentationLayerConfigurationException {
		// Children register only when they are enclosed, so when this tag closes, an empty list
		// means it had no IR-connection or IR-item children.
		if (entities.size() == 0)
	    {
		    logger.critical("The " + tag + " must contain nested elements");
		    throw new PresentationLayerConfigurationException("The " + tag + " must contain nested elements");
	    }
	    return super.enclose();
	}
	
	@Override
	protected EntityElement getContainer() {
		return (EntityElement) super.getContainer();
	}
	
	EntityElement getContainerEntity()
	{
	    return getContainer();
	}
	
	List<IREntityElement> getEntities()
	{
		return entities;
	}

	/**
	 * Checks the primary first, then the first IRItemElement in entities whose alias equals the
	 * given one. Connections never match, and null is returned when no item carries the alias.
	 */
	IRItemType getItemType(final String alias) {
		IRItemElement itemElement = null;
		if (primary != null && (primary instanceof IRItemElement))
			if (((IRItemElement) primary).getAlias().equals(alias))
				itemElement = (IRItemElement) primary;
		if (itemElement == null)
		{
			itemElement = (IRItemElement)CollectionUtils.find(entities, new Predicate() {
				
				@Override
				public boolean evaluate(Object object) {
					return (object instanceof IRItemElement) ? 
							((IRItemElement)object).getAlias().equals(alias)
							: false;
				}
			});
		}
		return (itemElement != null) ? itemElement.getIRType() : null;
	}
	
	IREntityElement getPrimary()
	{
		return primary;
	}

	@Override
	protected boolean notifyEnclosedContainedElement(
			PresentationConfigurationElement containedElement) throws PresentationLayerConfigurationException {
		if (containedElement instanceof IREntityElement)
		{
			IREntityElement baseEntity = (IREntityElement) containedElement;
			// The current primary is passed to ensureUniqueness before it is overwritten, so a
			// second primary child is checked against the first.
			if (baseEntity.isPrimary())
			{
				ensureUniqueness(primary, "Primary IR entity", null);
				primary = baseEntity;
			}
			// Every IR child, primary or not, is kept in entities, and the result of the list add
			// is returned.
			return entities.add(baseEntity);
		}
		else
			return super.notifyEnclosedContainedElement(containedElement);
	}

	/**
	 * Binds each pending ResolveEntityProperty to its entity entry, then walks the IR type down
	 * the convertor chain to find the property's type. Example: a placeholder in container B whose
	 * parent is A, where A's parent is null, gives the chain [A, B]. For a top-level entry, A gets
	 * the entry's IR type and B gets the sub-type named B.getName(); the placeholder's type is
	 * then looked up in that.
	 */
	private boolean resolveProperties(EntityConvertor entityConvertor, EntityElement.EntityElementPreparing preparedObjects) throws PresentationLayerConfigurationException {
		Iterator<ResolveEntityProperty> resolvePropertyIterator = preparedObjects.sourcePropertyConvertors.iterator(); 
		while (resolvePropertyIterator.hasNext()) {
	  	  ResolveEntityProperty resolveEntityProperty = resolvePropertyIterator.next();
	  	  EntityConvertor.IREntityEntry entry =resolveEntityProperty.getEntry(entityConvertor);
  	  	  // Removing through the iterator drains the shared list during the loop, so each
  	  	  // placeholder is handled once and the list ends empty.
  	  	  resolvePropertyIterator.remove();
  	  	  PropertyContainerConvertorImpl directContainer = (PropertyContainerConvertorImpl) resolveEntityProperty.getContainer();
  	  	  List<PropertyContainerConvertorImpl> containers = new ArrayList<PropertyContainerConvertorImpl>();
  	  	  PropertyContainerConvertorImpl currentContainer = directContainer;
  	  	  do {
  	          // Inserting at index 0 orders the chain from the outermost container down to the
  	          // direct one.
  	          containers.add(0, currentContainer);
  	          currentContainer = (PropertyContainerConvertorImpl) currentContainer.getContainer();
  	  	  } while ((currentContainer != null));
  	  	  // A non-top-level entry skips the outermost container, so that container neither
  	  	  // receives the entry nor sets the starting type.
  	  	  if (!entry.isTopLevelEntry())
  	  		  containers.remove(0);
  	  	  IRPropertyContainerType containerType = null;
  	  	  for (PropertyContainerConvertorImpl container : containers)
  	  	  {
  	  		  container.addIREntity(entry);
  	  		  if (containerType == null)
  	  			  containerType = entry.getIRType();
  	  		  else
  	  			  containerType = containerType.getPropertyTypeByPropertyTypeName(container.getName()); 
  	  	  }
  	  	  // The chain is empty when a non-top-level entry sits directly in the outermost
  	  	  // container; the entry's own IR type is then used.
  	  	  if (containerType == null)
  	  		containerType = entry.getIRType();
  	  	  String propertyName = resolveEntityProperty.getName();
		  // Passed as resolved, so any inherited property newly created in saveSimpleProperty is
		  // added whatever its value type.
		  savePropertyContainer(directContainer,
					containerType.getPropertyTypeByPropertyTypeName(propertyName),
					propertyName,
					entry,
					preparedObjects,
					true);
		}
		return true;		
	}

	/**
	 * Saves prepared entities 
	 * @param preparedObjects
	 * @param entityConvertor
	 * @throws PresentationLayerConfigurationException 
	 */
	boolean save(EntityElement.EntityElementPreparing preparedObjects, EntityConvertor entityConvertor) throws PresentationLayerConfigurationException {
		IREntityElement primary = getPrimary();
		for (IREntityElement entityElement : getEntities())
		{
			// Children are nested only under a primary. With no primary, and for the primary
			// itself or a child with a blank property name, the entry is added without a property
			// name.
			boolean isNested = primary != null;
			PropertyContainerConvertorImpl containerConvertor = entityConvertor;
			if (entityElement == primary)
				isNested = false;
			else {
				if (entityElement.getPropertyName().trim().length() == 0)
					isNested = false;
			}
		  	EntityConvertor.IREntityEntry entityEntry = entityElement.addInformationEntry(entityConvertor, (isNested) ? entityElement.getPropertyName() : null);
			if (entityElement == primary)
				entityConvertor.setPrimary(entityEntry);
			if (entityElement.isIncludeProperties()) {
				Collection<? extends IRPropertyType> propertyTypes = entityElement.getIRType().getPossiblePropertyTypes();
				// An IR type with no property types contributes only its entry, and the loop moves
				// on to the next child.
				if (propertyTypes.size()  == 0)
					continue;
				// A nested child becomes a single property named by its property name and typed by
				// its own IR type; otherwise each of its property types is mapped directly onto
				// the entity convertor.
				if (isNested)
					savePropertyContainer(containerConvertor, 
							entityElement.getIRType(), 
							entityElement.getPropertyName(),
							entityEntry,
							preparedObjects,
							false);	  	  					
				else 
				{
					for (IRPropertyType property : propertyTypes)
					{
						savePropertyContainer(containerConvertor, 
								property, 
								property.getName(), 
								entityEntry, 
								preparedObjects, 
								false);
					}
				}
			}
		}
		// Pending placeholders are resolved only after every child has its entry, and
		// resolveProperties always returns true.
		return resolveProperties(entityConvertor, preparedObjects);
	}

	/**
	 * Creates or reuses the complex property named propertyName on the container, records the
	 * entity entry on both, and recurses into the sub-types.
	 */
	void saveComplexPropertyContainer(PropertyContainerConvertorImpl containerConvertor,
			IRPropertyContainerType propertyContainerType, 
			String propertyName,
			EntityConvertor.IREntityEntry entityEntry,
			EntityElement.EntityElementPreparing preparedObjects, boolean isResolved) throws PresentationLayerConfigurationException {
		try {
			containerConvertor.addIREntity(entityEntry);
			PropertyConvertor currentProperty = containerConvertor.getPropertyConvertor(propertyName);
			// A simple property that already declared a value cannot gain sub-properties.
			if ((currentProperty != null) && (currentProperty instanceof SimpleProperty) && ((SimpleProperty)currentProperty).wasValueDeclared())
			{
				logger.critical("The property " + currentProperty.getName() + " has "+ "sub properties but isn't complex");
				throw new PresentationLayerConfigurationException("The property " + currentProperty.getName() + " has "+ "sub properties but isn't complex");
			}
			ComplexProperty complexProperty;
			if (currentProperty instanceof ComplexProperty)
				complexProperty = (ComplexProperty) currentProperty;
			else
			{
				Condition condition;
				DisplayExpression label;
				List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms;
				// A property of another kind is superseded but passes on its invisible condition,
				// label and transforms. With no property at all, a default condition, a label from
				// the formatted property name and an empty transform list are used.
				if (currentProperty != null)
				{
					condition = currentProperty.getInvisible();
					label = currentProperty.getLabel();
					transforms = currentProperty.getTransforms();
				}
				else
				{
					condition = new Condition("condition tag inside " + containerConvertor.getName() + ((propertyName == null)? "" : "." + propertyName) + " " 
							+"property", false);
					label = new DisplayExpression(PresentationFormatter.formatter.mapName(propertyName), "invisible tag inside " + propertyContainerType.getName() + "." + propertyName + " "
							+"property", getContainer().getContext(), "data", "property", "container");
					transforms = new ArrayList<Pair<Constructor<PresentationPropertiesTransform>,String>>();
				}
				complexProperty = new ComplexProperty(containerConvertor, propertyName, condition, false, label, transforms);
			}
			complexProperty.addIREntity(entityEntry);
			containerConvertor.addProperty(complexProperty);

			// When the container type has no sub-type with this name, as when save passes a nested
			// child's own IR type, that type itself supplies the sub-properties.
			IRPropertyContainerType currentPropertyType = propertyContainerType.getPropertyTypeByPropertyTypeName(propertyName);
			if (currentPropertyType == null)
				currentPropertyType = propertyContainerType;
			Collection<? extends IRPropertyType> propertyTypes = currentPropertyType.getPossiblePropertyTypes();
			for (IRPropertyType property : propertyTypes)
			{
				savePropertyContainer(complexProperty, 
						property, 
						property.getName(), 
						entityEntry, 
						preparedObjects, 
						false);
			}
		} catch (PresentationLayerMappingException e) {
			// Mapping failures surface as configuration exceptions.
			throw new PresentationLayerConfigurationException(e);
		}
	}

	/**
	 * A type with any possible property types is treated as complex; otherwise it is a leaf and
	 * becomes a simple property. This split is what ends the recursion.
	 */
	void savePropertyContainer(PropertyContainerConvertorImpl containerConvertor,
			IRPropertyContainerType propertyContainerType, 
			String propertyName,
			EntityConvertor.IREntityEntry entityEntry,
			EntityElement.EntityElementPreparing preparedObjects, boolean isResolved) throws PresentationLayerConfigurationException {
		if (propertyContainerType.getPossiblePropertyTypes().size() > 0)
			saveComplexPropertyContainer(containerConvertor, propertyContainerType, propertyName, entityEntry, preparedObjects, isResolved);
		else
			saveSimpleProperty(containerConvertor, propertyContainerType, propertyName, entityEntry, preparedObjects,
					isResolved);
	}

	/**
	 * Turns a leaf IR property type into an InheritedProperty unless a property already under that
	 * name takes its place.
	 */
	void saveSimpleProperty(
			PropertyContainerConvertorImpl containerConvertor,
			IRPropertyContainerType propertyContainerType, String propertyName, 
			EntityConvertor.IREntityEntry entityEntry,
			EntityElement.EntityElementPreparing preparedObjects, boolean isResolved) throws PresentationLayerConfigurationException {
		try {
			PropertyConvertor property = containerConvertor.getPropertyConvertor(propertyName);
			Condition condition = null;
			DisplayExpression label = null;
			boolean isHidden = false;
			List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms = new ArrayList<Pair<Constructor<PresentationPropertiesTransform>,String>>();
			if (property != null)
			{
				if (property instanceof InheritedProperty)
				{
					// A resolved inherited property is left as it is; an unresolved one means two
					// entities supply the same property.
					if (!((InheritedProperty) property).isResolved())
					{
			           	logger.critical("Duplication of inheritance properties isn't allowed for " + property.getName() + " inside " + containerConvertor.getName());
			           	throw new PresentationLayerConfigurationException("Duplication of inheritance properties isn't allowed for " + property.getName() + " inside " + containerConvertor.getName());
					}
				}
				else if (property instanceof CalculatedProperty)
				{
					CalculatedProperty calculatedProperty = (CalculatedProperty)property;
					// A calculated property without expressions gets an InheritedProperty for this
					// entry that keeps its invisible condition, hidden flag, label and transforms.
					if (!calculatedProperty.hasExpressions())
					{
						containerConvertor.removeProperty(propertyContainerType.getName());
						containerConvertor.addProperty(new InheritedProperty(containerConvertor, propertyName,
								calculatedProperty.getInvisible(), entityEntry, false, calculatedProperty.isHidden(), calculatedProperty.getLabel(), calculatedProperty.getTransforms()));
					}
				}
				else if (property instanceof ResolveEntityProperty)
				{
					// If the placeholder accepts this entry, it is dropped from the container and
					// from the pending list and its settings are kept. Clearing property makes the
					// code below build a resolved inherited property in its place; otherwise the
					// placeholder stays pending for resolveProperties.
					if (property.addIREntity(entityEntry))
					{
						containerConvertor.removeProperty(propertyName);
						preparedObjects.sourcePropertyConvertors.remove(property);
						condition = ((ResolveEntityProperty)property).getInvisible();
						label = ((ResolveEntityProperty)property).getLabel();
						isHidden = property.isHidden();
						transforms = property.getTransforms();
						property = null;
						isResolved = true;
					}
				}
				else if (!(property instanceof ComplexProperty))
				{
		           	logger.critical("Internal error - Unsupported property type: " + property.getClass().getName());
					throw new PresentationLayerInternalException("Internal error - Unsupported property type: " + property.getClass().getName());
				}
			}
			// Reached when no property existed or a placeholder was just consumed; a missing
			// condition or label gets a default built from the container type and property name.
			if (property == null)
			{
				if (condition == null)
					condition = new Condition("condition tag inside " + propertyContainerType.getName() + "." + propertyName + " "
						+"property", false);
				if (label == null)
					label = new DisplayExpression(PresentationFormatter.formatter.mapName(propertyName), "invisible tag inside " + propertyContainerType.getName() + "." + propertyName + " "
						+"property", getContainer().getContext(), "data", "property", "container");
				InheritedProperty inheritedProperty = new InheritedProperty(containerConvertor, propertyName, condition, 
						entityEntry, isResolved, isHidden, label, transforms);
				// An unresolved property whose IR value type is not VALUE is built but not added
				// to the container.
				if (isResolved || (inheritedProperty.getPropertyType().getValueType() == IRPropertyType.ValueType.VALUE))
					containerConvertor.addProperty(inheritedProperty);
			}
		} catch (PresentationLayerMappingException e) {
			throw new PresentationLayerConfigurationException(e);
		}
	}
	
	@Override
	public String toString() {
		return tag + " of " + getContainer().toString();
	}

}
