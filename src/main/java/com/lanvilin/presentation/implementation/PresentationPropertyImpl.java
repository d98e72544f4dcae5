package com.lanvilin.presentation.implementation;

import com.lanvilin.commons.entities.PropertyContainer;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.MapIRToPresentation;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Presentation property implementation.
 */
public abstract class PresentationPropertyImpl extends PresentationPropertyContainerImpl implements PresentationProperty {

    /**
     * Container for all the parameters needed to create properties
     */
    public static class CreatePropertiesParatemers {

        /**
         * Weak references keep these parameters from holding the container and data in memory;
         * once either has been collected, its getter returns null.
         */
        private final WeakReference<PresentationPropertyContainer>  container;
        private final WeakReference<MapIRToPresentation>          data;
        /**
         * This map is held strongly. It maps each definition entry to its base-layer container and
         * may be null.
         */
        final Map<EntityConvertor.IREntityEntry, ? extends IRPropertyContainer> parentData;

        /**
         * Initializes a new CreatePropertiesParatemers object.
         * 
         * @param container
         *            The container of the created properties
         * @param data
         *            The relevant data from the base layer
         * @param parentData
         *            The data of the properties' parent
         */
        public CreatePropertiesParatemers(PresentationPropertyContainer container, MapIRToPresentation data,
                                          Map<EntityConvertor.IREntityEntry, ? extends IRPropertyContainer> parentData) {
            this.container = new WeakReference<PresentationPropertyContainer>(container);
            this.data = new WeakReference<MapIRToPresentation>(data);
            this.parentData = parentData;
        }

        /**
         * @return The container of the created properties
         */
        public PresentationPropertyContainer getContainer() {
            return container.get();
        }

        /**
         * @return The relevant data from base layer
         */
        public MapIRToPresentation getData() {
            return data.get();
        }
    }

    private static final ContLogger logger = ContLogger.getLogger(PresentationPropertyImpl.class);

    protected final CreatePropertiesParatemers creationProperties;  // Container for all the parameters that where used to
                                                                    // create this instance

    private String                            presentationName;     // The name of this property that should be shown on the
                                                                    // screen

    /**
     * Instantiates a new presentation property impl.
     * 
     * @param creationProperties
     *            the Container for all the parameters used to create this property
     * @param name
     *            the name of this property
     * @param hasSubProperties
     *            indicates if the property has sub properties
     */
    public PresentationPropertyImpl(CreatePropertiesParatemers creationProperties, String name, final boolean hasSubProperties, boolean isHidden) {
        super(name, hasSubProperties, isHidden);
        this.creationProperties = creationProperties;
    }

    @Override
    public int compareTo(Object o) {
        // Properties are ordered by identity hash, so equality through equals is effectively per
        // instance.
        if (o instanceof PresentationProperty) {
            return Integer.valueOf(System.identityHashCode(this)).compareTo(System.identityHashCode(o));
        } else {
            // A null argument fails here with a NullPointerException, because instanceof is false
            // for null.
            throw new ClassCastException(o.getClass().getName() + " cannot compare to " + this.getClass());
        }
    }

    /**
     * Get the value of a base property
     * 
     * @param key
     *            The key to the property's container
     * @param propertyName
     *            The name of the requested property
     * @return The value of the property
     */
    public String getBaseProperty(String key, String propertyName) {
        // A missing container, a missing property or a null value all give "". A key unknown to
        // the entity definition throws instead.
        IRPropertyContainer propertyContiner = this.getBasePropertyContainer(key);
        if (propertyContiner == null) {
            return "";
        }
        Set<? extends IRProperty> baseProperties = propertyContiner.getPropertiesByType(propertyName);
        if (baseProperties == null || baseProperties.isEmpty()) {
            return "";
        }
        if (baseProperties.size() > 1) {
            // When several properties match, only an alert is logged and the first in iteration
            // order is used.
            logger.alert(baseProperties.size() + " properties were found for key " + key + " inside " + this.getEntity().getName());
        }
        String value = baseProperties.iterator().next().getValue();
        return (value != null) ? value : "";
    }

    /**
     * get a data object for an entry to the convertors.
     * 
     * @param propertyContainerKey
     *            the property container key
     * @return The base IRPropertyContainer
     * @throws PresentationLayerInternalException
     *             If there's a problem in the internal logic
     */
    public IRPropertyContainer getBasePropertyContainer(String propertyContainerKey) throws PresentationLayerInternalException {
        EntityConvertor.IREntityEntry entry = getEntry(propertyContainerKey);
        // A key absent from the entity's definition is logged and rethrown as an internal
        // exception.
        if (entry == null) {
            logger.critical("The key " + propertyContainerKey + " isn't valid for " + this.getEntity().getName());
            throw new PresentationLayerInternalException("The key " + propertyContainerKey + " isn't valid for " + this.getEntity().getName());
        }
        // A valid key can still give null when no parent data was supplied or the entry has no
        // container.
        return (creationProperties.parentData != null) ? creationProperties.parentData.get(entry) : null;
    }

    /**
     * @return The entity that this property belongs to
     */
    @Override
    public PresentationEntity getEntity() {
        return creationProperties.getContainer().getEntity();
    }

    /**
     * Retrieve a entry object by the key
     * 
     * @param propertyContainerKey
     *            The key of the entry object
     * @return The entry object
     */
    protected EntityConvertor.IREntityEntry getEntry(String propertyContainerKey) {
        // This only works when the owning entity is a PresentationEntityImpl.
        return ((PresentationEntityImpl)this.getEntity()).getBaseConvertor().getEntryByKey(propertyContainerKey);
    }

    /**
     * @return The parent container of this property
     */
    @Override
    public PropertyContainer getParent() {
        return creationProperties.getContainer();
    }

    /**
     * @return The name to show on the screen for this property
     */
    @Override
    public String getPresentationName() {
        // The name stays null until setPresentationName is called.
        return presentationName;
    }

    /**
     * @return The query date that was used in the base layer
     */
    @Override
    public Date getQueryDate() {
        return this.getEntity().getQueryDate();
    }

    /**
     * Checks if key exists in the entry map of this property's base entity
     * 
     * @param key
     *            The key to check
     * @return True if the key exists or false otherwise
     */
    public boolean hasBasePropertyContainer(String key) {
        try {
            // An invalid key is reported as false here instead of propagating the exception.
            return this.getBasePropertyContainer(key) != null;
        } catch (PresentationLayerInternalException e) {
            return false;
        }
    }

    /**
     * @param presentationName
     *            The name to show on the screen for this property
     */
    public void setPresentationName(String presentationName) {
        this.presentationName = presentationName;
    }

}
