package com.lanvilin.presentation.layer;

import com.lanvilin.commons.entities.Connection;
import com.lanvilin.commons.entities.Entity;
import com.lanvilin.commons.entities.Item;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.exceptions.PresentationLayerException;
import com.lanvilin.presentation.map.ConnectionConvertor;
import com.lanvilin.presentation.map.ItemConvertor;

import java.util.Date;
import java.util.Set;

/**
 * Presentation layer interface.
 */
public interface PresentationLayer
{
    
    /**
     * Value type for a connection type and its two end types, usable as a map or set key since
     * equals and hashCode use the same three fields.
     */
    public class IRConnectionDetails
    {
        /**
         * These references never change after construction, so the hash code stays stable while
         * the instance is held in a hash-based collection.
         */
        public final IRConnectionType connectionType;
        public final IRItemType fromType;
        public final IRItemType toType;
        
        public IRConnectionDetails(IRConnectionType connectionType, IRItemType fromType, IRItemType toType)
        {
            this.connectionType = connectionType;
            this.fromType = fromType;
            this.toType = toType;
        }
        
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Comparing exact classes means a subclass instance never equals a base instance,
            // which keeps equals symmetric.
            if (getClass() != obj.getClass())
                return false;
            IRConnectionDetails other = (IRConnectionDetails) obj;
            // Each field is compared null-safely: two nulls match, and null against non-null does
            // not.
            if (connectionType == null)
            {
                if (other.connectionType != null)
                    return false;
            }
            else if (!connectionType.equals(other.connectionType))
                return false;
            // Direction matters: swapping fromType and toType gives an unequal instance.
            if (fromType == null)
            {
                if (other.fromType != null)
                    return false;
            }
            else if (!fromType.equals(other.fromType))
                return false;
            if (toType == null)
            {
                if (other.toType != null)
                    return false;
            }
            else if (!toType.equals(other.toType))
                return false;
            return true;
        }

        /**
         * Must agree with equals: it hashes the same three fields, and a null field adds 0.
         */
        @Override
        public int hashCode()
        {
            // With all fields null the result is ((1*31+0)*31+0)*31+0 = 29791.
            final int PRIME = 31;
            int result = 1;
            result = PRIME * result + ((connectionType == null) ? 0 : connectionType.hashCode());
            result = PRIME * result + ((fromType == null) ? 0 : fromType.hashCode());
            // Field order matters, so a reversed direction usually hashes differently, matching
            // equals.
            result = PRIME * result + ((toType == null) ? 0 : toType.hashCode());
            return result;
        }

        /**
         * Produces text like "T from A to B", printing "null" for any missing field.
         */
        @Override
        public String toString()
        {
            StringBuilder result = new StringBuilder();
            
            result.append(connectionType == null ? "null" : connectionType);
            result.append(" from " + (fromType == null ? "null" : fromType));
            result.append(" to " + (toType == null ? "null" : toType));
            
            return result.toString();
        }
    }
    
	/**
	 * Returns the presentation item of the given id and date.
	 * 
	 * @param id - The item's id
	 * @param date - The date to aggregate on. 
	 * @throws PresentationLayerException
	 */
	public PresentationItem getPresentationItem(Integer id, Date date) throws PresentationLayerException;
	
	/**
	 * Returns the presentation item of the given id.
	 */
	public PresentationItem getPresentationItem(Integer id) throws PresentationLayerException;
	
	/**
	 * Returns the presentation item for the given item
	 */
	public PresentationItem getPresentationItem(Item item) throws PresentationLayerException;
	
	/**
	 * Returns the presentation connection of the given id and date.
	 * 
	 * @param id - The connection's id
	 * @param date - The date to aggregate on. 
	 * @throws PresentationLayerException
	 */
	public PresentationConnection getPresentationConnection(Integer id, Date date) throws PresentationLayerException;
	
	/**
	 * Returns the presentation connection of the given id.
	 */
	public PresentationConnection getPresentationConnection(Integer id) throws PresentationLayerException;
	
	/**
	 * Returns the presentation connection for the given connection
	 */
	public PresentationConnection getPresentationConnection(Connection connection) throws PresentationLayerException;
	
	/**
	 * Gets a collection of PresentationItems (by entities).
	 * @param entities - Collection of entities
	 * @return The collection of PresentationItems for the given entities
	 * @throws PresentationLayerException
	 */
	public Set<PresentationItem> getPresentationItems(Set<? extends Item> entities) throws PresentationLayerException;
	
	/**
	 * Gets a collection of PresentationConnections (by entities).
	 * @param entities - Collection of entities
	 * @return The collection of PresentationConnections for the given entities
	 * @throws PresentationLayerException
	 */
	public Set<PresentationConnection> getPresentationConnections(Set<? extends Connection> entities) throws PresentationLayerException;
	
	
	/**
	 * Gets a collection of PresentationItems.
	 * 
	 * @param ids - The required items ids.
	 * @throws PresentationLayerException
	 */
	public Set<PresentationItem> getPresentationItemsByIds(Set<Integer> ids) throws PresentationLayerException;
	
	/**
	 * Gets a collection of PresentationItems.
	 * 
	 * @param ids - The required items ids.
	 * @param date - The point in time when all conditions apply
	 * @throws PresentationLayerException
	 */
	public Set<PresentationItem> getPresentationItemsByIds(Set<Integer> ids, Date date) throws PresentationLayerException;
	
	/**
	 * Gets a collection of PresentationConnections.
	 * 
	 * @param ids - The required connections ids.
	 * @param includeDeletedEnds - Whether to include connections with deleted ends
	 * @throws PresentationLayerException
	 */
	public Set<PresentationConnection> getPresentationConnectionsByIds(Set<Integer> ids, boolean includeDeletedEnds) throws PresentationLayerException;
	
	/**
	 * Gets a collection of PresentationConnections.
	 * 
	 * @param ids - The required connections ids.
	 * @param date - The point in time when all conditions apply
	 * @throws PresentationLayerException
	 */
	public Set<PresentationConnection> getPresentationConnectionsByIds(Set<Integer> ids, Date date) throws PresentationLayerException;
	
	/**
	 * Get all of the possible presentation item types
	 */
	public Set<String> getPossibleItemTypes() throws PresentationLayerException;
	
	/**
	 * Returns the ancestor's item type of the given set of items.
	 */
	public IRItemType getAncestorType(Set<PresentationItem> items);
	
	/**
	 * Get all of the possible presentation items types that can be related to the given item type
	 */
	public Set<ItemConvertor> getPossibleItemsTypes(String presentationItemType);
	
	/**
     * Returns the possible {@link ConnectionTypeInformation}s.
     */
	public Set<ConnectionTypeInformation> getPossibleConnectionTypes() throws PresentationLayerException;
	
	/**
	 * Returns the {@link ConnectionConvertor}s associated with the provided {@link ConnectionTypeInformation}.
	 */
	public Set<ConnectionConvertor> getPossibleConnectionTypes(ConnectionTypeInformation connectionType);
	
	/**
	 * Gives access to the date, hierarchy, search and indirect connection operations declared in
	 * PresentationLayerUtils.
	 */
	public PresentationLayerUtils getUtils();
	
	/**
	 * Returns a set of root presentation items types
	 */
	public Set<PresentationItemType> getRootItemsTypes();
	
	/**
	 * Checks whether an entity has a presentation representation, or it is "hidden"
	 * @param entity - Entity
	 * @throws PresentationLayerException
	 */
    public boolean hasPresentationRepresentation(Entity entity) throws PresentationLayerException;
	
}
