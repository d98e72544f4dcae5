package com.lanvilin.dal.so.ir;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@code IRItemType} represents the <em>intension</em> part of the IR model. It
 * represents the <em>schema</em> or <em>meta-model</em> of an entity,
 * represented by an {@code IREntity}, which is the <em>extension</em>. The
 * <em>meta-model</em> defines exactly which properties can be associated with an
 * entity, which of them are keys and which of them are optional or mandatory.
 * It also defines the <em>type system</em> of the values of the properties as
 * well as their <em>multiplicity</em>. In the same manner, the
 * <em>meta-model</em> also defines polymorphic association between entities
 * <em>types</em> as well as cardinalities of these associations.
 * <p>
 * An {@code IRItemType} represents the schema or meta-model of an
 * {@code IRItem}.
 * 
 * @see IREntityType
 * @see IRConnectionType
 * @see IRPropertyType
 */
public interface IRItemType extends IREntityType {
	/**
	 * Gets the all the connection types possible from this type, to the other
	 * types and itself.
	 * 
	 * @return
	 */
	public Set<? extends IRConnectionType> getPossibleConnectionTypesFromMe();

	/**
	 * Gets all the connection types possible from other types to this type, to
	 * the other types and itself.
	 * 
	 * @return
	 */
	public Set<? extends IRConnectionType> getPossibleConnectionTypesToMe();

	/**
	 * Gets all the key connection types associated with this item type. This is
	 * a subset of the connection types from this type to itself.
	 * 
	 * @return
	 */
	public Set<? extends IRConnectionType> getKeyConnectionTypesFromMe();

	/**
	 * Gets all the key connection types associated with this item type. This is
	 * a subset of the connection types from another type to this type.
	 * 
	 * @return
	 */
	public Set<? extends IRConnectionType> getKeyConnectionTypesToMe();

	/**
	 * Gets the connection types from this item type to other types
	 * 
	 * @return
	 */
	Set<? extends IRConnectionType> getKeyedConnectionTypesFromMe();

	/**
	 * Gets the connection types from other types to this item type which are
	 * part of keysets.
	 * 
	 * @return
	 */
	Set<? extends IRConnectionType> getKeyedConnectionTypesToMe();

	/**
	 * Gets a set consisting of all the item types related to this type. Note
	 * that non-direct types can be included in this set.
	 * 
	 * @return set of all related item types
	 */
	Set<? extends IRItemType> getDynasty();

	/**
	 * Gets a set of sub-types for this type.
	 * 
	 * @return a set of all sub-types for this type.
	 */
	@Override
	Set<? extends IRItemType> getSubTypes();

	/**
	 * Gets all the possible {@code From} {@code ItemType}s related to this type
	 * by the given connection type.
	 * 
	 * @param connectionType
	 *            the type of the connection from a different type to this type
	 * @return all possible types related {@code From} this type
	 */
	List<IRItemType> getPossibleItemFromOfConnectionTypeToMe(
			IRConnectionType connectionType);

	/**
	 * Gets all the possible {@code To} {@code ItemType}s related to this type
	 * by the given connection type.
	 * 
	 * @param connectionType
	 *            the type of the connection from this type to a different type
	 * @return all possible types related {@code To} this type
	 */
	List<IRItemType> getPossibleItemToOfConnectionTypeFromMe(
			IRConnectionType connectionType);

	/**
	 * Gets all the sub types for this type with a depth indication. Unlike
	 * getSubTypes() which return all sub types discovered regardless of depth,
	 * this method returns the sub types and the level at which they exist.
	 * 
	 * @return a map of all the sub types identified with their level of depth
	 */
	Map<? extends IRItemType, Integer> getSubTypesTree();

	/**
	 * Gets a set which includes the {@code IRItemType} entities which are
	 * sub-types of this type
	 * 
	 * @return set of {@code IRItemType}
	 */
	Set<IRItemType> getDirectSubTypes();
}
