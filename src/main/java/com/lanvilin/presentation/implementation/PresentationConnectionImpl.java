/*
 * Presentation connection between two items. Each end is a LinkedItem that holds either a raw IR
 * item or its presentation form, and converts the raw item lazily on first access. Conversion
 * reuses items the session already converted, so one id maps to one presentation item. clearCache
 * drops the converted ends back to raw items. replaceWith rewires both end items and the session
 * so that one or two other connections take this one's place.
 */
package com.lanvilin.presentation.implementation;

import com.lanvilin.commons.entities.Item;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationConnectionType;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.implementation.SessionData;
import com.lanvilin.presentation.map.ConnectionConvertor;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.ItemConvertor;
import com.lanvilin.presentation.map.MapIRToPresentation;

import java.util.List;

public class PresentationConnectionImpl extends PresentationEntityImpl implements
		PresentationConnection {
	
	private static final ContLogger logger = ContLogger
			.getLogger(PresentationConnectionImpl.class);
	/**
	 * Keeps at most one of baseItem and item as the source of truth. After setItem exactly one is
	 * set, and clear converts back to the raw form.
	 */
	private class LinkedItem{
		private IRItem baseItem;
		private PresentationItem item;
		private final List<ItemConvertor> possibleConvertors;
		/**
		 * Sticky flag: once set, getPresentationItem returns null without retrying until setItem
		 * resets it.
		 */
		private boolean conversionFailed=false;
		private final EntityConvertor.SpecialEntry direction;
		public LinkedItem(List<ItemConvertor> possibleConvertors, EntityConvertor.SpecialEntry direction) {
			this.possibleConvertors = possibleConvertors;
			this.direction = direction;
		}
		/**
		 * Recovers the raw item from the converted item's start entity before dropping it, so the
		 * next access can convert it again. It always returns true.
		 */
		public boolean clear() {
			if (this.item != null && this.baseItem == null) {
				this.baseItem = (IRItem) this.item.getStartEntity();
			}
			this.item = null;
			return true;
		}
		public PresentationItem getPresentationItem() {

			// Order matters: a failed end stays null, and a cached item is returned before the
			// session is consulted.
			if (this.conversionFailed) {
				return null;
			}
			if (this.item != null) {
				return this.item;
			}

			if (this.baseItem == null) {
				return null;
			}
			SessionData sessionData = getSessionData();
			
			if(!sessionData.wasItemConverted(
					this.baseItem.getId())) {
				// Replaces the raw item with the version reloadEntity returns for this
				// connection's query date, so conversion works on that version.
				this.baseItem = (IRItem) MapIRToPresentation.reloadEntity(this.baseItem,PresentationConnectionImpl.this.getQueryDate());
				// Convertors are tried in list order and the first non-null result wins. An
				// exception marks the end as failed but the loop continues, and a later success
				// clears the flag again.
				for (ItemConvertor convertor : this.possibleConvertors) {
					try {
						this.item = convertor
								.getPresentationItemByConnection(sessionData,
										this.baseItem,
										PresentationConnectionImpl.this);
						if (this.item != null) {
							this.conversionFailed = false;
							break;
						}
					} catch (PresentationLayerConversionException e) {
						this.conversionFailed = true;
					}
				}
				// If no convertor produced an item, the end is marked failed. If one did and this
				// is a containment connection, the TO-end item records this connection as its
				// container.
				if (this.item == null) {
					
					this.conversionFailed = true;
				}
				else if (PresentationConnectionImpl.this.isContainment() && this.direction==EntityConvertor.SpecialEntry.TO) {
					((PresentationItemImpl)(this.item)).setContainerConnection(PresentationConnectionImpl.this);
				}
			}
			else {

				// The session already converted this id, so its instance is reused instead of
				// converting a second copy.
				this.item = sessionData.getItem(this.baseItem.getId());
			}
			// if no matching convertor was found it is assumed that there is no
			// convertor for this baseItem
			return this.item;
		}
		
		/**
		 * Accepts a raw IR item or a presentation item, clears the other field and resets the
		 * failure flag. Any other item type is logged and thrown as an unchecked exception.
		 */
		public void setItem(Item item) {
			if (item instanceof IRItem) {
				this.baseItem = (IRItem) item;
				this.item = null;
			} else if (item instanceof PresentationItem) {
				this.item = (PresentationItem) item;
				this.baseItem = null;
			} else {
				logger.critical(item.toString()
						+ " has unknown item type: "
						+ item.getClass().getName());
				throw new PresentationLayerInternalException(
						item.toString()
								+ " has unknown item type: "
								+ item.getClass().getName());
			}
			this.conversionFailed = false;
		}
		
	}
	private LinkedItem from;
	private LinkedItem to;
	/**
	 * Only setBackwards writes this flag and only isBackwards reads it.
	 */
	private boolean backwards=false;
	
	

	public PresentationConnectionImpl(SessionData sessionData,
			ConnectionTypeInformation connectionTypeInformation,
			boolean isContainment, MapIRToPresentation data,
			List<ItemConvertor> possibleConvertorsFrom,
			List<ItemConvertor> possibleConvertorsTo,
			EntityConvertor baseConvertor
			) {

		// The connection takes its name from the convertor. Each end is tagged FROM or TO so that
		// containment handling and the session entries know which side they belong to.
		super(sessionData, baseConvertor.getName(), data, baseConvertor
				);
		this.from = new LinkedItem(possibleConvertorsFrom, EntityConvertor.SpecialEntry.FROM);
		this.to = new LinkedItem(possibleConvertorsTo,EntityConvertor.SpecialEntry.TO);
	}

	/**
	 * Passes both ends to the label expression, which triggers their lazy conversion.
	 */
	@Override
	protected String calculateLabel() throws PresentationLayerConversionException {
		return getBaseConvertor().getLabel().getValue(this,
				this.getItemFrom(), this, this.getItemTo());
	}

	@Override
	public boolean clearCache() {
		// The base cache is cleared first; if that fails, the ends are left untouched. Both clear
		// calls return true, so the result is the superclass's.
		if (!super.clearCache()) {
			return false;
		}
		if (! this.from.clear()){
			return false;
		}
		if (! this.to.clear()){
			return false;
		}

		return true;
	}
	/**
	 * Assumes the entity was built with a ConnectionConvertor; any other convertor fails here with
	 * a ClassCastException.
	 */
	@Override
	public ConnectionConvertor getBaseConvertor() {
		return (ConnectionConvertor) super.getBaseConvertor();
	}

	public ConnectionTypeInformation getConnectionTypeInformation() {

		return this.getBaseConvertor().getConnectionTypeInformation();
	}

	@Override
	public Item getItemFrom() {
		return this.from.getPresentationItem();
	}
	@Override
	public Item getItemTo() {
		return this.to.getPresentationItem();
	}
	@Override
	public PresentationConnectionType getType() {
		return this.getBaseConvertor();
	}
	
	@Override
	public boolean isBidirectional() {
		return this.getBaseConvertor().isBidirectional();
	}
	
	@Override
	public boolean isContainment() {
		return this.getBaseConvertor().isContainment();
	}

	/**
	 * Registers the new connection under each base IR connection id for the given direction. It
	 * stops at the first refusal, so ids registered earlier stay changed.
	 */
	private boolean replaceAtSession(PresentationConnection newConnection, SessionData sessionData, EntityConvertor.SpecialEntry direction){
		for (IRConnection baseConnection : this.getBaseConnections()) {
			if (!sessionData.addConnection(baseConnection.getId(), newConnection, direction))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * The end items are rewired first, then the session. If both arguments are the same
	 * connection, it is registered once with a null direction. Otherwise FROM is registered before
	 * TO, and because of the && the TO side is skipped when FROM fails.
	 */
	public boolean replaceWith(PresentationConnection fromConnection,
			PresentationConnection toConnection) {
		
		if (fromConnection==null || toConnection==null){
			throw new NullPointerException("Parameters of PresentationConnectionImpl.replaceWith() mustn't be null");
		}
		SessionData sessionData = getSessionData();
		
		setConnectionAtItem(fromConnection,this.getItemFrom(), EntityConvertor.SpecialEntry.FROM);
		setConnectionAtItem(toConnection,this.getItemTo(), EntityConvertor.SpecialEntry.TO);
		
		boolean success = false;
		if (fromConnection.equals(toConnection)) {
			success = replaceAtSession(fromConnection, sessionData, null);
		} else {
			success = (replaceAtSession(fromConnection, sessionData, EntityConvertor.SpecialEntry.FROM) && replaceAtSession(toConnection, sessionData, EntityConvertor.SpecialEntry.TO));
		}
		return success;

	}
	/**
	 * Finds the connection the session holds for this start id and direction, falls back to the
	 * null-direction entry, and finally to this connection; the item then swaps that old
	 * connection for the new one. A null end or any other item type gives false.
	 */
	private boolean setConnectionAtItem(
			PresentationConnection newConnection, Item item, EntityConvertor.SpecialEntry direction){
		if (item instanceof PresentationItemImpl) {
			SessionData sessionData = getSessionData();
			Integer startConnectionId = this.getStartEntity().getId();
			PresentationConnection oldConnection= sessionData.getConnection(startConnectionId, direction);
			if (oldConnection==null && direction!=null){
				oldConnection = sessionData.getConnection(startConnectionId, null);
			}
			if (oldConnection==null){
				oldConnection = this;
			}
			return ((PresentationItemImpl)(item)).setConnection(oldConnection,newConnection,direction);
		
		}
		else {
			// other item types are not supported
			return false;
		}
	}

	
	public void setItemFrom(Item item){
		this.from.setItem(item);
		
	}
	public void setItemTo(Item item){
		this.to.setItem(item);
	}
	
	@Override
	public String toString() {
		return this.getTypeName() +  "(" + (this.isContainment()?"Containment":"relationship") + ") presentation connection based on " + this.getBaseIREntities().toString();
	}

	public void setBackwards(boolean backwards) {
		this.backwards = backwards;
	}

	@Override
	public boolean isBackwards() {
		return this.backwards;
	}

	/**
	 * The alternate name is the type name itself.
	 */
	@Override
	public String getAlternateTypeName() {
		return this.getTypeName();
	}

	/**
	 * Delegates to the connection type, which here is the base convertor itself.
	 */
	@Override
	public boolean isSoftConnection() {
		return this.getType().isSoftConnectionType();
	}
	



}
