package com.lanvilin.presentation;

import com.lanvilin.commons.entities.Entity;
import com.lanvilin.commons.util.Timespan;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.layer.PresentationSession;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Shared base of presentation items and connections, combining entity identity with
 * property-container access.
 */
public interface PresentationEntity extends Entity, PresentationPropertyContainer {

	/**
	 * @return the base connections of a connection that are not hidden. these
	 *         connections can be either real connections or
	 *         JoinedHistoryConnections This function generally should not be
	 *         needed
	 */
	public Set<IRConnection> getBaseConnections();

	/**
	 * Like getBaseConnections, but limited to the connections matching the given details.
	 */
	public Collection<? extends IRConnection> getBaseConnectionsByType(
			PresentationLayer.IRConnectionDetails connectionDetails);

	/**
	 * @return the base entities of an entitiy - either the entity itself or its
	 *         JoinedEntities
	 */
	public Collection<? extends IREntity> getBaseIREntities();

	/**
	 * @return the base items of an item that are not hidden (does not return
	 *         the item itself) these items can be either real items or
	 *         JoinedHistoryItems
	 */
	public Set<IRItem> getBaseItems();

	/**
	 * Returns the base items by Type.
	 * 
	 * @param type
	 *            The proposed item. Please notice that Only a type can be
	 *            passed and not the typeName. For the names rather call
	 *            {@link #getBaseItemsByTypeName(String) getBaseItemsByTypeName}
	 * @return An unmodifiable collection that contains all the items given
	 *         their type.
	 */
	public Collection<? extends IRItem> getBaseItemsByType(IRItemType type);

	/**
	 * Returns the base items by TypeName.
	 * 
	 * @param typeName
	 *            The proposed item's type name. Please notice that Only a name
	 *            can be passed and not the the type itself. For the types
	 *            rather call
	 *            {@link #getBaseItemsByType(IRItemType) getBaseItemsByType}
	 * @return An unmodifiable collection that contains all the items given
	 *         their type name.
	 */
	public Collection<? extends IRItem> getBaseItemsByTypeName(String typeName);

	/**
	 * Items and connections override this covariantly with their own narrower type interfaces.
	 */
	public PresentationType getType();

	public String getUniqueId();

	public IREntity getStartEntity();

	/**
	 * a property of the entity which can be suppressed during the generation
	 * process (for examining gap, for skipped, ...)
	 */
	public boolean isExceptionMarked();

	/**
	 * a property of the entity which can be suppressed during the generation
	 * process (for examining gap, for skipped, ...)
	 */
	public void setExceptionMarked(boolean exceptionMarked);

	/**
	 * @return if viewing a history entity, connections that comprised this
	 *         entity during the query date history timespan
	 */
	public Map<IRConnection, Set<Timespan>> getHistoryConnections();

	/**
	 * @return if viewing a history entity, items that comprised this entity
	 *         during the query date history timespan
	 */
	public Map<IRItem, Set<Timespan>> getHistoryItems();

	/**
	 * Re-declared because both Entity's hierarchy and PresentationPropertyContainer reach
	 * isHidden. One implementation serves both.
	 */
	@Override
	public boolean isHidden();

	public String getAlternateTypeName();

	/**
	 * The session this entity was produced in. Presentation state such as query dates is read
	 * through it.
	 */
	public PresentationSession getPresentationSession();
}
