/*
 * Describes a presentation property whose values come from one IR entity entry. The matching IR
 * property type is resolved at construction, from the enclosing ComplexProperty or from the
 * entry's own IR type, and turned into a ContentTypeHolder. createProperties later finds that
 * entry in the parent entities map, reads its IR properties of the resolved type and wraps each
 * value in a PresentationSimpleProperty with the stored content type, label and visibility
 * condition.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Range;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.dal.so.ir.IRPropertyContainerType;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.implementation.PresentationPropertyImpl;
import com.lanvilin.presentation.implementation.PresentationSimpleProperty;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Simple property whose values are taken from a single IR entity of the parent container.
 */
public class InheritedProperty extends SimpleProperty {

    private final Condition invisible;
    private final EntityConvertor.IREntityEntry entityEntry;
    private boolean isResolved;
    private IRPropertyType propertyType;
    private ContentTypeHolder contentType;

    public InheritedProperty(
            PropertyContainerConvertorImpl parent,
            String name,
            Condition invisible,
            EntityConvertor.IREntityEntry entityEntry,
            boolean resolved,
            boolean isHidden,
            DisplayExpression label,
            List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms
    ) {
        super(parent, name, isHidden, label, transforms);
        this.invisible = invisible;
        this.entityEntry = entityEntry;
        isResolved = resolved;
        final IRPropertyContainerType parentPropertyType;
        // A ComplexProperty parent supplies the container type for this entry; any other parent
        // falls back to the entry's own IR type, and the property type is then looked up by this
        // property's name.
        if (parent instanceof ComplexProperty) {
            parentPropertyType = ((ComplexProperty)parent).getPropertyType(entityEntry);
        } else {
            parentPropertyType = entityEntry.getIRType();
        }
        propertyType = parentPropertyType.getPropertyTypeByPropertyTypeName(name);
        final ContentTypeHolder.Content content = propertyType.getContent();
        List<String> possibleValues = null;
        // Possible values are copied into a fresh list when present; when absent the content type
        // gets null.
        if (propertyType.getPossibleValues() != null) {
            possibleValues = new ArrayList<String>(propertyType.getPossibleValues());
        }
        Range range = propertyType.getRange();
        contentType = new ContentTypeHolder(content, possibleValues, range);
    }

    @Override
    public boolean addIREntity(EntityConvertor.IREntityEntry entityEntry) {
        // Matches by reference, so only the very entry given to the constructor is claimed.
        return entityEntry == this.entityEntry;
    }

    @Override
    public Set<PresentationSimpleProperty> createProperties(
            PresentationPropertyContainer parent,
            MapIRToPresentation map,
            Map<EntityConvertor.IREntityEntry, ? extends IRPropertyContainer> parentEntities
    ) throws PresentationLayerConversionException {
        // Null, not an empty set, means nothing to show: when the condition makes the property
        // invisible, when the entry is absent or mapped to null, or when the entity has no
        // properties of this type.
        if (invisible.is(map, this, parent)) {
            return null;
        }
        if ((parentEntities == null) || (!parentEntities.containsKey(entityEntry))
                || (parentEntities.get(entityEntry) == null)) {
            return null;
        }
        final Set<? extends IRProperty> properties = parentEntities.get(entityEntry).getPropertiesByType(propertyType);
        if ((properties == null) || (properties.size() == 0)) {
            return null;
        }
        final Set<PresentationSimpleProperty> newProperties = new HashSet<PresentationSimpleProperty>(
                properties.size()
        );
        // One presentation property per IR property value, so three values of this type give up to
        // three entries; null results from createNewProperty are dropped.
        for (IRProperty property : properties) {
            PresentationSimpleProperty newProperty = PresentationSimpleProperty.createNewProperty(
                    this,
                    new PresentationPropertyImpl.CreatePropertiesParatemers(
                            parent,
                            map,
                            parentEntities
                    ),
                    name,
                    invisible,
                    contentType ,
                    property.getValue(),
                    isHidden,
                    getLabel()
            );
            if (newProperty != null) {
                newProperties.add(newProperty);
            }
        }
        return newProperties;
    }

    public Map<EntityConvertor.IREntityEntry, IRPropertyContainerType> getGroupByPropertyName(String propertyName) {
        return null;
    }

    public boolean isResolved() {
        return isResolved;
    }

    @Override
    Set<EntityConvertor.IREntityEntry> getEntitiesSet() {
        // Always exactly the one entry this property reads from.
        return Collections.singleton(entityEntry);
    }

    @Override
    public Condition getInvisible() {
        return invisible;
    }

    @Override
    public boolean mayCreateProperties() {
        // False only when the condition is the constant true; a null constant or false leaves
        // creation possible, and invisible.is in createProperties decides per call.
        return ((invisible.getConstant() == null) || (!invisible.getConstant()));
    }

    public IRPropertyType getPropertyType() {
        return propertyType;
    }

}
