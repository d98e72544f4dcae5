package com.lanvilin.presentation.map;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.implementation.PresentationPropertyImpl;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@link PropertyConvertor} which is used to resolve an entity.
 * Calling {@link #finishBulid()} or {@link #createProperties(PresentationPropertyContainer, MapIRToPresentation, Map)} on this object is an error.
 */
public abstract class ResolveEntityProperty extends SimpleProperty {

	/**
	 * {@link ContLogger} instance.
	 */
	private static final ContLogger logger = ContLogger.getLogger(ResolveEntityProperty.class);
	
	/**
	 * The invisible Condition expression, or <tt>null</tt> if there isn't one.
	 */
	private Condition invisible;

	/**
	 * Initialize the property convertor.
	 * @param container The property container.
	 * @param name The property name.
	 * @param invisible Invisible condition expression, or <tt>null</tt> if there isn't one.
	 * @param isHidden Whether the property is hidden.
	 * @param label The property label, or <tt>null</tt> if it wasn't declared.
	 * @param transforms The {@link PresentationPropertiesTransform}s of this property.
	 */
	public ResolveEntityProperty(PropertyContainerConvertorImpl container, String name, Condition invisible, boolean isHidden, DisplayExpression label, List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms) {
		super(container, name, isHidden, label, transforms);
		this.invisible = invisible;
	}

	@Override
	public boolean addIREntity(EntityConvertor.IREntityEntry entityEntry) {
		// Null is rejected first and the class must match exactly, so a subclass of the entry
		// class is refused. isRequiredEntry runs last because the subclasses cast the entry.
		return entityEntry != null && entityEntry.getClass() == getEntryClass() && isRequiredEntry(entityEntry);
	}

	@Override
	public Set<? extends PresentationPropertyImpl> createProperties(
			PresentationPropertyContainer container, MapIRToPresentation data, Map<EntityConvertor.IREntityEntry, ? extends IRPropertyContainer> targetEntities) throws PresentationLayerConversionException {
		String name = getName();
		// Always throws: these properties never create properties themselves.
		logger.critical(name + " that was source property wasn't set");
		throw new PresentationLayerInternalException(name + " that was source property wasn't set");
	}

	@Override
	public boolean finishBulid() throws PresentationLayerConfigurationException {
		// Always throws. A container's finishBulid calls finishBulid on every sub property, so an
		// instance of this class must be removed or replaced before its container is finished.
		String name = getName();
		logger.critical(name + " that was source property wasn't set");
		throw new PresentationLayerInternalException(name + " that was source property wasn't set");
	}
	
	/**
	 * Returns the {@link EntityConvertor.IREntityEntry} to use for target.
	 * @param entityConvertor The entity to resolve from.
	 * @return The entry to use for the properties source.
	 * @throws PresentationLayerConfigurationException 
	 */
	public abstract EntityConvertor.IREntityEntry getEntry(EntityConvertor entityConvertor) throws PresentationLayerConfigurationException;

	@Override
	public Condition getInvisible() {
		return invisible;
	}

	/**
	 * @return The {@link EntityConvertor.IREntityEntry} class that can be used in {@link #addIREntity(EntityConvertor.IREntityEntry)}.
	 */
	protected abstract Class<? extends EntityConvertor.IREntityEntry> getEntryClass();

	/**
	 * @return The name to use for the alias the find the {@link #getEntry(EntityConvertor)} for this property.
	 */
	protected abstract String getIdentifier();

	/**
	 * @return The kind of entity to use for this property - connection, item, etc.
	 */
	protected abstract String getKindName();
	
	/**
	 * @param entityEntry The entry to check for usage.
	 * @return Whether it's the required entry.
	 */
	protected abstract boolean isRequiredEntry(EntityConvertor.IREntityEntry entityEntry);

	/**
	 * Always throws, so getEntry implementations never return null. With kind "item", for example,
	 * the message starts "The item".
	 */
	protected void throwEntryNotFound(EntityConvertor convertor) throws PresentationLayerConfigurationException {
		String msg = "The " + getKindName() + " " + getIdentifier() + " was declared for " + getName() + " within " + convertor.getFullName() + " " + convertor.getBaseTag() + " tag but wasn't declared at " + "based-on" + " tag";
		logger.critical(msg);
		throw new PresentationLayerConfigurationException(msg);
	}

	@Override
	Set<EntityConvertor.IREntityEntry> getEntitiesSet() {
		// Returns null rather than an empty set, so callers must check for null.
		return null;
	}
	@Override
	public boolean mayCreateProperties() {
		// False, so a container's finishBulid would drop this property if it ever got past
		// finishBulid.
		return false;
	}
}
