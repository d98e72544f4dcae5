package com.lanvilin.presentation.utils;

import com.lanvilin.commons.entities.Connection;
import com.lanvilin.commons.entities.Item;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerException;
import com.lanvilin.presentation.implementation.PresentationPropertyContainerImpl;
import com.lanvilin.presentation.layer.PresentationLayerManager;
import com.lanvilin.presentation.layer.implementation.PresentationLayerImpl;

import java.util.Set;

/**
 * The Presentation Layer translation layer to the Dependency Tree.
 * Contains methods that are needed for translation between the original <code>Entity</code>
 *  as a result of the IR queries, to the matching <code>PresentationEntity</code> needed to 
 *  display the relevant representation  of that <code>Entity</code> in the Presentation Layer.
 *  
 *
 */
public class IRPresentation {
	
	/**
	 * Set once at class load. If the default layer cannot be configured, class initialization
	 * fails with that configuration error as its cause.
	 */
	private static PresentationLayerImpl defaultLayer;
	
	static{
		try {
			// The cast requires the default layer to be a PresentationLayerImpl; any other class
			// makes class initialization fail.
			defaultLayer = (PresentationLayerImpl) PresentationLayerManager.getDefaultLayer();
		} catch (PresentationLayerConfigurationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	
	/**
	 * Returns the label (i.e. presentation name) representing a given entity
	 * that might be either an item or a connection.
	 */
	public static final String getLabel(IREntity  entity) {
		// Null and entities of any other kind return null, because instanceof is false for them.
		if (entity instanceof IRItem) {
			return getLabel( (IRItem) entity);
		} else if (entity instanceof IRConnection) {
			return getLabel( (IRConnection) entity);
		}
		
		return null;
	}

	/**
	 * Returns the label (i.e. presentation name) representing a given IRItem.
	 */
	private static final String getLabel(IRItem item) {
		PresentationItem presentationItem;
		try {
			// A lookup error and an unknown item both return null, so callers cannot tell them
			// apart.
			presentationItem = defaultLayer.getPresentationItem(item);
		} catch (PresentationLayerException e) {
			return null;
		}
		if (presentationItem == null) {
			return null;
		}
			
		return presentationItem.getName();
	}

	/**
	 * Returns the URL of the small image used in the graph to display this item
	 */
	public static final String getSmallIconURL(IRItem item) {
		PresentationEntity presentationEntity;

		try {
			// Uses the item's own query date. There is no null check before the casts below, which
			// need a PresentationPropertyContainerImpl whose base convertor is a
			// PresentationItemType.
			presentationEntity = defaultLayer.getPresentationEntity(item, item.getQueryDate());
		} catch (PresentationLayerException e) {
			return null;
		}
		PresentationItemType type = 
			(PresentationItemType) ((PresentationPropertyContainerImpl) presentationEntity).getBaseConvertor();
		return type.getImagePath();
	}

	/**
	 * Returns the URL of the small image used in the graph to display this connection.
	 */
	public static final String getSmallIconURL(PresentationConnection connection) {
		// Returns the same path whatever connection is passed.
		return "images/topology/Link.png";
	}
	
	/**
	 * Returns the label (i.e. presentation name) representing a given connection in the IR
	 */
	public static final String getLabel(IRConnection connection) {
		PresentationConnection presentationConnection;
		
		try {
			presentationConnection = 
				defaultLayer.getPresentationConnection(connection);
		} catch (PresentationLayerException e) {
			return null;
		}
		if (presentationConnection == null) {
			return null;
		}
		
		return presentationConnection.getName();
	}
	
	/**
	 * Returns the PresentationItem that shows information about <code>forItem</code>.
	 * Note that the <code>forItem</code> itself can be any <code>PresentationItem</code> or
	 * <code>IRItem</code>
	 * 
	 * @param forItem the item to get the <code>PresentationItem</code> for
	 * @return the requested <code>PresentationItem</code>
	 */
	public static PresentationItem getPresentationItem(Item forItem) {
		// Presentation items are returned as they are, with no layer lookup. Any other Item type,
		// or null, gives null.
		if (forItem instanceof PresentationItem) { //does not rely on sessions
			return (PresentationItem)forItem;
		} else if (forItem instanceof IRItem) {
			try {
				return defaultLayer.getPresentationItem((IRItem)forItem);
			} catch (PresentationLayerException e) {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Returns the PresentationItem that shows information about the IR item with the given id.
	 * 
	 * @param irItemId the id of the IR item to get the <code>PresentationItem</code> for
	 * @return the requested <code>PresentationItem</code>
	 */
	public static PresentationItem getPresentationItem(Integer irItemId) {
		PresentationItem presentationItem;
		try {
			presentationItem = defaultLayer.getPresentationItem(irItemId);
		} catch (PresentationLayerException e) {
			return null;
		} 
		return presentationItem;
	}
	
	/**
	 * Returns the PresentationConnection that shows information about the IR connection with the given id.
	 * 
	 * @param irConnectionId the id of the IR connection to get the <code>PresentationConnection</code> for
	 * @return the requested <code>PresentationConnection</code>
	 */
	public static PresentationConnection getPresentationConnection(
			Integer irConnectionId) {
		PresentationConnection presentationConnection;
		try {
			presentationConnection = defaultLayer
					.getPresentationConnection(irConnectionId);
		} catch (PresentationLayerException e) {
			return null;
		}
		return presentationConnection;
	}	
	
	/**
	 * Returns the PresentationConnection that shows information about <code>forConnection</code>.
	 * Note that the <code>forConnection</code> itself can be any <code>PresentationConnection</code> or
	 * <code>IRConnection</code>
	 * @param forConnection the connection to get the <code>PresentationConnection</code> for
	 * @return the requested <code>PresentationConnection</code>
	 */
	public static PresentationConnection getPresentationConnection(Connection forConnection) {
		if (forConnection instanceof PresentationConnection) {
			return (PresentationConnection) forConnection;
		} else if (forConnection instanceof IRConnection) {
			try {
				return defaultLayer.getPresentationConnection((IRConnection)forConnection);
			} catch (PresentationLayerException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the base items (from the IR) of a given presentation item
	 * @param forItem the presentation item to get the base items from
	 * @return the base items of that presentation item
	 */
	public static Set<IRItem> getIRItem(PresentationItem forItem) {
		// forItem must not be null.
		return forItem.getBaseItems();
	}
}
