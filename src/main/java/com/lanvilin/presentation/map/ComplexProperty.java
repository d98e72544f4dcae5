/*
 * Builds grouped presentation properties from IR data for a property that has its own child
 * properties. Setup runs in order: addIREntity records, for each IR entity entry, the IR type this
 * property maps to. finishBulid then sorts the children into groups that share the same entity
 * set, or into calculatedProperties when a child reports no entities. At conversion,
 * createProperties expands each group's parent data into per-index maps via deriveProperties,
 * merges them across groups by index, and creates one PresentationComplexProperty per merged map.
 * createProperties reads fields that only finishBulid initialises, so it must not run before a
 * successful build.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.dal.so.ir.IRPropertyContainerType;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.implementation.PresentationComplexProperty;
import com.lanvilin.presentation.implementation.PresentationPropertyImpl;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComplexProperty extends PropertyConvertor {
	
	private static final ContLogger logger = ContLogger.getLogger(ComplexProperty.class);

	private Condition invisible;
	/**
	 * Maps each IR entity entry to the IR type this property stands for within that entity. It is
	 * created lazily by addIREntity and stays null until the first entry is added, which
	 * getEntitiesSet reports as null.
	 */
	private Map<EntityConvertor.IREntityEntry, IRPropertyContainerType> entitiesEntries;
	/**
	 * Children are keyed by the shared entry-to-type map they depend on. Children with identical
	 * entity sets reuse the same map object, so they land in one group.
	 */
	private Map<Map<EntityConvertor.IREntityEntry, IRPropertyContainerType>, 
				Set<PropertyConvertor>> groups;
	private Map<PropertyConvertor, 
				Map<EntityConvertor.IREntityEntry, IRPropertyContainerType>> propertiesToGroups;
	private Map<String, PropertyConvertor> calculatedProperties;

	public ComplexProperty(PropertyContainerConvertorImpl container, String name, Condition invisible, 
							boolean isHidden, DisplayExpression label, List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms) {
		super(container, name, isHidden, label, transforms);
		this.invisible = invisible;
	}
	
	@Override
	public boolean addIREntity(EntityConvertor.IREntityEntry entityEntry) {
		if (entitiesEntries == null) {
			entitiesEntries = new HashMap<EntityConvertor.IREntityEntry, IRPropertyContainerType>(1);
		}
		// When nested in another ComplexProperty, the type comes from the parent's type for the
		// same entry, by looking up the property type named after this property; the parent must
		// already hold that entry. If the parent has no entries at all, the entity's own IR type
		// is used.
		if (container instanceof ComplexProperty) { 
			Map<EntityConvertor.IREntityEntry, IRPropertyContainerType> propertyEntitiesEntries = ((ComplexProperty)container).entitiesEntries;
			if (propertyEntitiesEntries != null) {
				entitiesEntries.put(entityEntry, propertyEntitiesEntries.get(entityEntry).getPropertyTypeByPropertyTypeName(name));
			} else {
				entitiesEntries.put(entityEntry, entityEntry.getIRType());
			}
		} else { 
			// At top level, an entry without a propertyName resolves this property by name inside
			// the entity's IR type. An entry that already names a property uses its IR type
			// directly.
			if (entityEntry.propertyName == null) {
				entitiesEntries.put(entityEntry, entityEntry.getIRType().getPropertyTypeByPropertyTypeName(name));
			} else {	
				entitiesEntries.put(entityEntry, entityEntry.getIRType());
			}
		}
		return true;
	}
	
	@Override
	public Set<PresentationProperty> createProperties(PresentationPropertyContainer container, MapIRToPresentation data, Map<EntityConvertor.IREntityEntry, ? extends IRPropertyContainer> parentMap) throws PresentationLayerConversionException {
		// There is nothing to produce when no child is grouped and none is calculated; in that
		// case null is returned rather than an empty set.
		if (propertiesToGroups.isEmpty() && calculatedProperties.isEmpty()) {
			return null;
		}
		List<PresentationComplexProperty> newProperties = new ArrayList<PresentationComplexProperty>();
		List<Map<EntityConvertor.IREntityEntry, IRPropertyContainer>> derivePropertiesGroupList = new ArrayList<Map<EntityConvertor.IREntityEntry, IRPropertyContainer>>();
		for (Map.Entry<Map<EntityConvertor.IREntityEntry, IRPropertyContainerType>, Set<PropertyConvertor>> group : groups.entrySet()) {
			// Results from different groups are merged by position. For example, if group one
			// derives two maps and group two derives one, the list ends with two maps: the first
			// holds entries from both groups and the second only group one's.
			int index = 0;
			for (Map<? extends EntityConvertor.IREntityEntry, IRPropertyContainer> derivePropertiesGroup : deriveProperties(data, parentMap, reloadMap(group.getKey()))) {
				Map<EntityConvertor.IREntityEntry, IRPropertyContainer> currentDerivePropertiesGroup;
				if (index < derivePropertiesGroupList.size()) {
					currentDerivePropertiesGroup = derivePropertiesGroupList.get(index);
				} else {
					currentDerivePropertiesGroup = new HashMap<EntityConvertor.IREntityEntry, IRPropertyContainer>();
					derivePropertiesGroupList.add(currentDerivePropertiesGroup);
				}
				currentDerivePropertiesGroup.putAll(derivePropertiesGroup);
				index++;
			}
		}
		DisplayExpression label = getLabel();
		// One PresentationComplexProperty is attempted per merged map, and a null result is simply
		// dropped.
		for (Map<EntityConvertor.IREntityEntry, IRPropertyContainer> currentDerivePropertiesGroup : derivePropertiesGroupList) {
			PresentationComplexProperty newProperty = PresentationComplexProperty.createNewProperty(this, 
																									 new PresentationPropertyImpl.CreatePropertiesParatemers(container, data, currentDerivePropertiesGroup), 
																									 name,
																									 isHidden, label, invisible, currentDerivePropertiesGroup); 
			if (newProperty != null) {
				newProperties.add(newProperty);
			}
		}
		// Fallback for a property whose children are all calculated: with no entity-backed groups
		// nothing was derived, so a single property is created with null parent data.
		if (!calculatedProperties.isEmpty() && newProperties.isEmpty() && calculatedProperties.size() == properties.size()) {
			PresentationComplexProperty newProperty = PresentationComplexProperty.createNewProperty(this, 
																									 new PresentationPropertyImpl.CreatePropertiesParatemers(container, data, null), 
																									 name,
																									 isHidden, label, invisible); 
			if (newProperty != null) {
				newProperties.add(newProperty);
			}
		}
		// The list is copied into a HashSet, so an empty set rather than null is returned when
		// every creation attempt yielded null.
		return new HashSet<PresentationProperty>(newProperties);
	}

	@Override
	public boolean finishBulid() throws PresentationLayerConfigurationException {
		if (!super.finishBulid()) {
			return false;
		}
		this.propertiesToGroups = new HashMap<PropertyConvertor, Map<EntityConvertor.IREntityEntry,IRPropertyContainerType>>(properties.size());
		calculatedProperties = new HashMap<String, PropertyConvertor>(properties.size());
		//group properties by entity types
		for (PropertyConvertor property : properties.values()) {
			// A child with a non-null entity set joins an existing group whose key set equals it.
			// Otherwise a new entry-to-type map is built from this property's entitiesEntries. A
			// null entity set marks the child as calculated, which is what CalculatedProperty
			// reports.
			boolean found = false;
			Set<EntityConvertor.IREntityEntry> entriesSet = property.getEntitiesSet();
			if (entriesSet != null) {
				for (Map<EntityConvertor.IREntityEntry, IRPropertyContainerType> group : propertiesToGroups.values()) {
					if (entriesSet.equals(group.keySet())) {
						found = true;
						propertiesToGroups.put(property, group);
						break;
					}
				}
				if (!found) {
					Map<EntityConvertor.IREntityEntry, IRPropertyContainerType> entries = new HashMap<EntityConvertor.IREntityEntry, IRPropertyContainerType>(entriesSet.size());
					for (EntityConvertor.IREntityEntry entry : entriesSet) {
						entries.put(entry, entitiesEntries.get(entry));
					}
					propertiesToGroups.put(property, entries);
				}
			} else {
				calculatedProperties.put(property.getName(), property);
			}
			// Inverts propertiesToGroups into groups, so children pointing at the same map share
			// one property set.
			groups = new HashMap<Map<EntityConvertor.IREntityEntry,IRPropertyContainerType>, Set<PropertyConvertor>>(propertiesToGroups.size());
			for (Map.Entry<PropertyConvertor, Map<EntityConvertor.IREntityEntry, IRPropertyContainerType>> propertyToGroup : propertiesToGroups.entrySet()) {
				Set<PropertyConvertor> propertiesSet = groups.get(propertyToGroup.getValue());
				if (propertiesSet == null) {
					propertiesSet = new HashSet<PropertyConvertor>();
					groups.put(propertyToGroup.getValue(), propertiesSet);
				}
				propertiesSet.add(propertyToGroup.getKey());
			}
		}
		return true;
	}
	
	public PropertyConvertor getCalculatedProperty(String propertyName) {
		return calculatedProperties.get(propertyName);
	}

	@Override
	public Set<EntityConvertor.IREntityEntry> getEntitiesSet() {
		if (entitiesEntries == null) {
			return null;
		}
		return Collections.<EntityConvertor.IREntityEntry>unmodifiableSet(entitiesEntries.keySet());
	}

	@Override
	public PropertyConvertor getPropertyConvertor(String name) {
		return properties.get(name);
	}
	
	public IRPropertyContainerType getPropertyType(EntityConvertor.IREntityEntry entry) {
		return entitiesEntries.get(entry);
	}

	/**
	 * Expands parent IR data into parallel maps. For each entry, the parent container is looked up
	 * in parentMap; its values of the mapped IRPropertyType are taken, or the parent itself is
	 * used when the type is not a property type. The i-th value goes into the i-th map: for
	 * example, entry A with three values and entry B with one yield {A:a1,B:b}, {A:a2} and {A:a3}.
	 */
	private List<? extends Map<EntityConvertor.IREntityEntry, IRPropertyContainer>> deriveProperties(MapIRToPresentation data, 
																		 Map<EntityConvertor.IREntityEntry, ? extends IRPropertyContainer> parentMap,
																		 Map<EntityConvertor.IREntityEntry, IRPropertyContainerType> propertiesMap ) throws PresentationLayerConversionException {
		if (getEntitiesSet() == null) {
			return null;
		}
		Map<EntityConvertor.IREntityEntry, IRPropertyContainerType> currentPropertiesMap = reloadMap(propertiesMap);
		List<Map<EntityConvertor.IREntityEntry, IRPropertyContainer>> derivedProperties = new ArrayList<Map<EntityConvertor.IREntityEntry, IRPropertyContainer>>(1);
		for (Map.Entry<EntityConvertor.IREntityEntry, IRPropertyContainerType> entry : currentPropertiesMap.entrySet()) {
			IRPropertyContainer parentData = parentMap.get(entry.getKey());
			// A missing parent container for a required entry is logged as critical and aborts the
			// conversion.
			if (parentData == null) {
				logger.critical(entry.getKey() + " wasn't found for " + currentPropertiesMap.values().toString() + " inside " + getName());
				throw new PresentationLayerConversionException(entry.getKey() + " wasn't found for " + currentPropertiesMap.values().toString() + " inside " + getName());
			}
			Set<? extends IRPropertyContainer> currentData;
			if (entry.getValue() instanceof IRPropertyType) {
				currentData = parentData.getPropertiesByType((IRPropertyType)entry.getValue());
			} else {
				currentData = Collections.singleton(parentData);
			}
			//Add to each properties map value of the current index (or new one if the map is not exists)
			Iterator<? extends IRPropertyContainer> currentDataIterator = currentData.iterator();
			int index = 0;
			while (currentDataIterator.hasNext()) {
				if (index >= derivedProperties.size()) {
					derivedProperties.add(new HashMap<EntityConvertor.IREntityEntry, IRPropertyContainer>());
				}
				derivedProperties.get(index).put(entry.getKey(), currentDataIterator.next());
				index++;
			}
		}
		return derivedProperties;
	}
	
	/**
	 * Returns a new HashMap holding the same entries, or an immutable empty map for null input, so
	 * the stored group key itself is not touched.
	 */
	private Map<EntityConvertor.IREntityEntry, IRPropertyContainerType> reloadMap(Map<EntityConvertor.IREntityEntry, IRPropertyContainerType> originalMap) {
		if (originalMap == null) {
			return Collections.<EntityConvertor.IREntityEntry, IRPropertyContainerType>emptyMap();
		}
		final Map<EntityConvertor.IREntityEntry, IRPropertyContainerType> newMap = new HashMap<EntityConvertor.IREntityEntry, IRPropertyContainerType>(originalMap);
		for (Map.Entry<EntityConvertor.IREntityEntry, IRPropertyContainerType> entry : originalMap.entrySet()) {
			if (HibernateHome.contains(entry.getValue())) {
				newMap.put(entry.getKey(), entry.getValue());
			} else {
				newMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newMap;
	}

	@Override
	public Condition getInvisible() {
		return invisible;
	}
	
	@Override
	public boolean mayCreateProperties() {
		// Requires at least one child property, and an invisible condition that is not the
		// constant true.
		return !properties.isEmpty() && (invisible.getConstant() == null || !invisible.getConstant());
	}
	
}
