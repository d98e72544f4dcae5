/*
 * Converts IR connections into presentation connections. Configuration runs first: setInverse,
 * setContainmentMode and setBidirectional set the mode, and setPresentationFrom/To and
 * setIRTypeFrom/To fill the two EndPoint objects. finishBulid then swaps the endpoints when
 * inverse, validates bidirectional use, and resolves each endpoint's item convertors and allowed
 * IR type pairs. It then registers this convertor with those item convertors and builds typesMap
 * from presentation type triplets to IR connection details. At run time createRepresentationsMap
 * wraps an IR connection in a MapIRToPresentationConncetion that resolves both end items, and
 * createPresentationEntity turns that into a PresentationConnectionImpl with its ends and
 * backwards flag set.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationConnectionType;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.implementation.PresentationConnectionImpl;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.PresentationLayer.IRConnectionDetails;
import com.lanvilin.presentation.layer.implementation.SessionData;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * A convertor of connection to {@link PresentationConnection}s. A connection
 * convertor is characterized by the triplet (represented by the
 * {@link ConnectionTypeInformation} class):<br>
 * {@link IRConnection} {@link IRConnectionType#getName()}, {@link IRItem}
 * {@link IRItemType#getName()} that is converted to
 * {@link PresentationItem#getTypeName()}, and {@link IRItem}
 * {@link IRItemType#getName()} that is converted to
 * {@link PresentationItem#getTypeName()}.
 *
 */
public class ConnectionConvertor extends EntityConvertor implements PresentationConnectionType {

	/**
	 * One end of the connection: the presentation name it converts to, the declared IR item type,
	 * the connection entry it came from, and the data derived from them by finishBuild. direction
	 * can be relabelled when finishBulid swaps the endpoints for an inverse connection, while
	 * orignalDirection keeps the side the object was created for.
	 */
	class EndPoint {
		private List<ItemConvertor> connectedConvertors;
		private IRConnectionEntry connectionEntry;
		private SpecialEntry direction;
		private final SpecialEntry orignalDirection;
		private IRItemType itemType;
		private String presentationName;
		private Set<PossibleConnectionPair> possibleConnectionsTypes;
		private Set<String> typesNames;
		private Pair<Map<IRItemType, Set<IRConnectionType>>, Map<IRConnectionType, Set<IRItemType>>> targetTypesMaps;

		public EndPoint(SpecialEntry direction) {
			this.direction = direction ;
			this.orignalDirection = direction;
		}

		/**
		 * Walks every subtype of the entry's connection type and every (from, to) item pair that
		 * subtype allows, keeping only pairs whose both ends are subtypes of the declared ends.
		 * For example, connection subtype C at level 0 allowing (A, B), with A under fromType and
		 * B under toType, gives a TO endpoint the pair (C, 0, B, level of B) and target maps
		 * {A→{C}} and {C→{A}}; a FROM endpoint keys both maps by B instead.
		 */
		private void buildPossibleConnectionsTypes() {
			Map<? extends IRItemType, Integer> fromTypes = connectionEntry.fromType.getSubTypesTree();
			Map<? extends IRItemType, Integer> toTypes = connectionEntry.toType.getSubTypesTree();
			Map<? extends IRConnectionType, Integer> connectionsTypes = connectionEntry.connectionType
					.getSubTypesTree();

			// Sized for one entry per connection subtype plus one per from/to combination; this is
			// only an initial capacity, and the set grows if more pairs are added.
			possibleConnectionsTypes = new HashSet<>(connectionsTypes.size() + fromTypes.size() * toTypes.size());
			Map<IRItemType, Set<IRConnectionType>> targetItemsToConnections= new HashMap<>();
			Map<IRConnectionType, Set<IRItemType>> connectionsToTargetItems= new HashMap<>();

			for (Entry<? extends IRConnectionType,Integer>  connectionTypeEntry : connectionsTypes.entrySet()) {
				IRConnectionType connectionType =  connectionTypeEntry.getKey();
				Integer currentConnectionLevel = connectionTypeEntry.getValue();
				for (Pair<IRItemType, IRItemType> possibleConnection : connectionType.getPossibleConnections()) {
					IRItemType currentFromType = possibleConnection.getFirst();
					IRItemType currentToType = possibleConnection.getSecond();
					if (fromTypes.containsKey(currentFromType) && toTypes.containsKey(currentToType)) {
						// The original side decides which IR end is recorded as the target item
						// type, so a relabelled endpoint still records the same end it was built
						// for.
						if (orignalDirection == SpecialEntry.TO) {
							possibleConnectionsTypes.add(new PossibleConnectionPair(connectionType,
									currentConnectionLevel, currentToType, toTypes.get(currentToType)));
						} else if (orignalDirection == SpecialEntry.FROM) {
							possibleConnectionsTypes.add(new PossibleConnectionPair(connectionType, connectionTypeEntry.getValue(), currentFromType, fromTypes.get(currentFromType)));	
						}
						// The current direction, set after any swap, decides which end keys the
						// target maps: a TO endpoint indexes by the from type and a FROM endpoint
						// by the to type. That is the opposite end, which
						// buildSingleConnectionTypesMap joins on.
						if (direction == SpecialEntry.TO) {
							MapsUtils.putInMultiMap(targetItemsToConnections, currentFromType, connectionType);
							MapsUtils.putInMultiMap(connectionsToTargetItems, connectionType, currentFromType);
						} else if (direction == SpecialEntry.FROM) {
							MapsUtils.putInMultiMap(targetItemsToConnections, currentToType, connectionType);
							MapsUtils.putInMultiMap(connectionsToTargetItems, connectionType, currentToType);
						}
					}
				}
			}
			targetTypesMaps = new Pair<>(targetItemsToConnections, connectionsToTargetItems);
		}

		/**
		 * Requires setPresentationName and setIRType to have run first, since both
		 * presentationName and itemType are read here. An empty list of matching item convertors
		 * is a configuration error that is logged and thrown before any other work is done.
		 */
		private void finishBuild() throws PresentationLayerConfigurationException {
			connectedConvertors = presentationMap.getPossibleConvertors(presentationName,
					itemType);
			if (connectedConvertors.size() == 0) {
				logger.critical("The IR " + direction + " item of "
						+ getFullName()  + " was declared as " + itemType.getName() + " but this type cannot be converted to " + presentationName);
				throw new PresentationLayerConfigurationException("The IR " + direction + " item of "
						+ getFullName()  + " was declared as " + itemType.getName() + " but this type cannot be converted to " + presentationName);
			}

			itemsEntriesByAliases.get(presentationName);
			buildPossibleConnectionsTypes();
			// The set collapses convertors that share a type name, so each presentation type name
			// appears once.
			typesNames = new HashSet<>();
			for (ItemConvertor convertor : connectedConvertors) {
				typesNames.add(convertor.getTypeName());
			}
		}

		/**
		 * @return the connectedConvertors
		 */
		public List<ItemConvertor> getConnectedConvertors() {
			return connectedConvertors;
		}

		/**
		 * @return the possibleConnectionsTypes
		 */
		public Set<PossibleConnectionPair> getPossibleConnectionsTypes() {
			return possibleConnectionsTypes;
		}

		/**
		 * @return the typesNames
		 */
		Set<String> getTypesNames() {
			return typesNames;
		}

		/**
		 * An endpoint's IR type can be set only once. A second call throws even when it repeats
		 * the same type, because only non-null is checked. The entry stored here is the one
		 * buildPossibleConnectionsTypes and the convertor registration in finishBulid read.
		 */
		void setIRType(IRConnectionEntry connectionEntry, IRItemType itemType) throws PresentationLayerConfigurationException {
			if (this.itemType != null) {
				logger.critical("The " + direction + " item of " + connectionEntry.toString()
						+ " inside " + getFullName()  + " was set to " + this.itemType.getName() + " but now it try to set it to " + itemType.getName());
				throw new PresentationLayerConfigurationException("The " + direction + " item of "
						+ connectionEntry.toString() + " inside " + getFullName()  + " was set to " + this.itemType.getName() + " but now it try to set it to " + itemType.getName());
			}
			this.itemType = itemType;
			this.connectionEntry = connectionEntry;
		}

		/**
		 * Like setIRType, the presentation name may be assigned once; any second assignment throws
		 * and leaves the first value in place.
		 */
		void setPresentationName(
				String presentationName) throws PresentationLayerConfigurationException {
			if (this.presentationName != null) {
				logger.critical("The " + direction + " item of " + getFullName() + " was set to " + 
						this.presentationName + " but now it try to set it to " + presentationName);
				throw new PresentationLayerConfigurationException("The " + direction + " item of " + getFullName() + " was set to " + 
						this.presentationName + " but now it try to set it to " + presentationName);
			}
			this.presentationName = presentationName;
		}

		@Override
		public String toString() {
			// Produces the direction, then the presentation name, then the IR type name in
			// parentheses, with empty text for either name that is not yet set, so it can be used
			// in error messages before configuration is complete.
			StringBuilder temp = new StringBuilder(direction + " - ");
			temp.append(presentationName != null? presentationName : "");
			temp.append(" (");
			temp.append(itemType != null? itemType.getName() : "");
			temp.append(")");
			return temp.toString();
		}

		Pair<Map<IRItemType, Set<IRConnectionType>>, Map<IRConnectionType, Set<IRItemType>>> getTargetTypesMaps() {
			return targetTypesMaps;
		}

		private IRItemType getItemType() {
			return itemType;
		}

	}

	/**
	 * Mapping data for one IR connection. Each constructor lets the base class build the global
	 * data and then calls setLinks, so a constructed object always has both end items set.
	 */
	private class MapIRToPresentationConncetion extends MapIRToPresentation {
		private IRItem from;
		private IRItem to;

		private MapIRToPresentationConncetion(IRConnection connection,
				IRConnectionEntry connectionEntry, int sessionId) throws PresentationLayerConversionException, MapIRToPresentationInitializeFailedException {
			super(ConnectionConvertor.this, connection, connectionEntry, sessionId);
			setLinks();
		}

		private MapIRToPresentationConncetion(IRItem item,
				IRItemEntry entry, int sessionId) throws PresentationLayerConversionException, MapIRToPresentationInitializeFailedException {
			super(ConnectionConvertor.this, item, entry, sessionId);
			setLinks();
		}

		private MapIRToPresentationConncetion(
				MapIRToPresentation baseDate, Date queryDate, int sessionId) throws MapIRToPresentationInitializeFailedException, PresentationLayerConversionException {
			super(ConnectionConvertor.this, baseDate, queryDate,
					sessionId);
			setLinks();
		}

		/**
		 * @return the from
		 */
		@Override
		public IRItem getFrom() {
			return from;
		}

		/**
		 * @return the to
		 */
		@Override
		public IRItem getTo() {
			return to;
		}

		/**
		 * Takes the first element of the FROM and TO global data entries as the two end items.
		 */
		private void setLinks() throws MapIRToPresentationInitializeFailedException {
			IRItem fromItem = (IRItem) getGlobalData().get(SpecialEntry.FROM).iterator().next();
			IRItem toItem = (IRItem) getGlobalData().get(SpecialEntry.TO).iterator().next();
			// A bidirectional connection is kept only once, with the lower id on the FROM side
			if (isBidirectional() && (fromItem.getId() > toItem.getId())) {
				// Callers in this class catch this exception and return null, so the rejected
				// orientation produces no presentation entity. For example, ids 7 and 3 are
				// rejected, while the same pair seen as 3 and 7 is kept.
				throw new MapIRToPresentationInitializeFailedException();
			}
			// For an inverse connection the IR to item becomes the presentation from item and vice
			// versa.
			this.from = inverse ? toItem : fromItem;
			this.to = inverse ? fromItem: toItem;
		}
	}

	/**
	 * Value object pairing a connection subtype with a target item subtype, each with the integer
	 * its subtype tree maps it to. equals and hashCode cover all four fields, so the HashSet in
	 * buildPossibleConnectionsTypes holds each distinct combination once.
	 */
	static class PossibleConnectionPair {
		public final IRConnectionType connectionType;
		public final int connectionTypeLevel;
		public final IRItemType targetItemType;
		public final int targetItemTypeLevel;

		private PossibleConnectionPair(IRConnectionType connectionType, int connectionTypeLevel, IRItemType toItemType,
				int toItemTypeLevel) {
			this.connectionType = connectionType;
			this.connectionTypeLevel = connectionTypeLevel;
			this.targetItemType = toItemType;
			this.targetItemTypeLevel = toItemTypeLevel;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PossibleConnectionPair other = (PossibleConnectionPair) obj;
			if (connectionType == null) {
				if (other.connectionType != null)
					return false;
			} else if (!connectionType.equals(other.connectionType))
				return false;
			if (connectionTypeLevel != other.connectionTypeLevel)
				return false;
			if (targetItemType == null) {
				if (other.targetItemType != null)
					return false;
			} else if (!targetItemType.equals(other.targetItemType))
				return false;
			if (targetItemTypeLevel != other.targetItemTypeLevel)
				return false;
			return true;
		}

		public String getConnectionTypeName() {
			return connectionType.getName();
		}

		public String getTargetItemTypeName() {
			return targetItemType.getName();
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((connectionType == null) ? 0 : connectionType.hashCode());
			result = prime * result + connectionTypeLevel;
			result = prime * result + ((targetItemType == null) ? 0 : targetItemType.hashCode());
			result = prime * result + targetItemTypeLevel;
			return result;
		}

		@Override
		public String toString() {
			StringBuilder s = new StringBuilder();
			s.append('(');
			s.append("Connection type: name - " + getConnectionTypeName() + ", ");
			s.append("level - " + connectionTypeLevel + "; ");
			s.append("Target item type: name - " + getTargetItemTypeName() + ", ");
			s.append("level - " + targetItemTypeLevel);
			s.append(')');
			return s.toString();
		}

	}


	/**
	 * inverse swaps the two ends, backwards is passed to every created connection, and typesMap is
	 * filled only by finishBulid.
	 */
	private static final ContLogger logger = ContLogger.getLogger(ConnectionConvertor.class);
	private ConnectionTypeInformation connectionTypeInformation;
	private EndPoint from;
	private boolean inverse;
	private boolean backwards;
	private boolean isContainment;
	private PresentationMapImpl presentationMap;
	private EndPoint to;
	private boolean isBidirectional;
	private Boolean isSoftConnection;
	private Map<ConnectionTypeInformation, Set<IRConnectionDetails>> typesMap;

	/**
	 * Used when the connection is built from several base connection entries. It forms a cross
	 * product: every presentation name of every current IR type, times every (target type,
	 * connection) in the current endpoint's target map, times every presentation name on the
	 * opposite side regardless of its IR type. For example, {A→{"P"}}, target map {B→{C}} and
	 * opposite {X→{"Q","R"}} with both flags true give keys (typeName,"P","Q") and
	 * (typeName,"P","R"), each with details (C, A, B).
	 */
	private Map<ConnectionTypeInformation, Set<IRConnectionDetails>> buildMultiTypesMap(
			Map<IRItemType, Set<String>> currentMapping,
			Pair<Map<IRItemType, Set<IRConnectionType>>, Map<IRConnectionType, Set<IRItemType>>> currentItemsAndConnections,
			Map<IRItemType, Set<String>> oppsiteMapping, boolean isSourceIR, boolean isSourcePresentation) {
		String typeName = getTypeName();
		Map<ConnectionTypeInformation, Set<IRConnectionDetails>> typesMap = new HashMap<>();
		for (Entry<IRItemType, Set<String>> currentItemsToTypeNames : currentMapping.entrySet()) {
			for (String currentTypeName : currentItemsToTypeNames.getValue()) {
				IRItemType currentItemType = currentItemsToTypeNames.getKey();
				for (Entry<IRItemType, Set<IRConnectionType>> targetCurrentConnection : currentItemsAndConnections
						.getFirst().entrySet()) {
					IRItemType targetItemType = targetCurrentConnection.getKey();
					for (IRConnectionType currentConnection : targetCurrentConnection.getValue()) {
						for (Set<String> oppsiteTypesNames : oppsiteMapping.values()) {
							for (String oppsiteTypeName : oppsiteTypesNames) {
								// isSourcePresentation decides whether the current side's name
								// fills the from or the to slot of the triplet, and isSourceIR
								// decides the IR item order in the details.
								MapsUtils.putInMultiMap(typesMap,
										new ConnectionTypeInformation(typeName, 
												isSourcePresentation ? currentTypeName
														: oppsiteTypeName,
												isSourcePresentation ? oppsiteTypeName
														: currentTypeName),
										new IRConnectionDetails(currentConnection, isSourceIR? currentItemType : targetItemType, isSourceIR? targetItemType : currentItemType));
							}
						}
					}
				}
			}
		}
		return typesMap;
	}

	/**
	 * Used for a single base connection. It joins through a shared connection type: a source IR
	 * type s finds, in the destination's first map, the connections whose other end is s, and each
	 * connection finds its destination types in the source's second map. For example,
	 * sourceMapping {A→{"P"}}, destination first map {A→{C}}, source second map {C→{B}} and
	 * destinationMapping {B→{"Q"}} give (typeName,"P","Q")→(C, A, B), with A and B swapped when
	 * inverse.
	 */
	private Map<ConnectionTypeInformation, Set<IRConnectionDetails>> buildSingleConnectionTypesMap(
			Map<IRItemType, Set<String>> sourceMapping,
			Pair<Map<IRItemType, Set<IRConnectionType>>, Map<IRConnectionType, Set<IRItemType>>> sourceItemsAndConnections,
			Map<IRItemType, Set<String>> destinationMapping,
			Pair<Map<IRItemType, Set<IRConnectionType>>, Map<IRConnectionType, Set<IRItemType>>> destinationItemsAndConnections) {
		Map<ConnectionTypeInformation, Set<IRConnectionDetails>> typesMap = new HashMap<>();
		String typeName = getTypeName();
		for (Entry<IRItemType, Set<String>> sourceToTypesNames : sourceMapping.entrySet()) {
			IRItemType sourceItemType = sourceToTypesNames.getKey();
			// A missing entry in any lookup of the join just skips that branch, so unmatched types
			// add nothing rather than failing.
			Set<IRConnectionType> destinationConnections = destinationItemsAndConnections.getFirst().get(sourceItemType);
			if (destinationConnections != null) {
				for (IRConnectionType connectionType : destinationConnections) {
					Set<IRItemType> destinationItems = sourceItemsAndConnections.getSecond().get(connectionType);
					if (destinationItems != null) {
						for (IRItemType destinationItemType : destinationItems) {
							Set<String> destinationTypesNames = destinationMapping.get(destinationItemType);
							if (destinationTypesNames != null) {
								for (String destinationTypeName : destinationTypesNames) {
									for (String sourceTypeName : sourceToTypesNames.getValue()) {
										MapsUtils.putInMultiMap(typesMap,
												new ConnectionTypeInformation(typeName, 
														sourceTypeName,destinationTypeName),
														new IRConnectionDetails(connectionType, !inverse ? sourceItemType : destinationItemType, !inverse ? destinationItemType : sourceItemType));
									}
								}
							}
						}
					}
				}
			}
		}
		return typesMap;
	}

	/**
	 * <p>Constructor for ConnectionConvertor.</p>
	 *
	 * @param name a {@link java.lang.String} object.
	 * @param presentationMap a {@link com.lanvilin.presentation.map.PresentationMapImpl} object.
	 * @param isSoftConnection a {@link java.lang.Boolean} object.
	 */
	public ConnectionConvertor(String name, PresentationMapImpl presentationMap, Boolean isSoftConnection) {
		// Starts with a type information that has only the name, and both end names null until
		// setPresentationFrom and setPresentationTo fill them.
		super(name);
		this.isSoftConnection = isSoftConnection;
		this.connectionTypeInformation = new ConnectionTypeInformation(name, null, null);
		this.presentationMap = presentationMap;
		from = new EndPoint(SpecialEntry.FROM);
		to = new EndPoint(SpecialEntry.TO);
	}

	/** {@inheritDoc} */
	@Override
	protected PresentationEntity createNewEntity(SessionData sessionData, MapIRToPresentation data) {
		// Passes the from-side convertor list first, swapped when inverse so the lists match the
		// endpoints as they were created.
		return new PresentationConnectionImpl(sessionData, connectionTypeInformation, isContainment, data, !inverse ? from.connectedConvertors : to.connectedConvertors,
				!inverse ? to.connectedConvertors : from.connectedConvertors, this);
	}

	/** {@inheritDoc} */
	@Override
	protected PresentationEntity createPresentationEntity(SessionData sessionData, MapIRToPresentation data) throws PresentationLayerConversionException {
		// A null mapping comes from a failed map creation, for example a rejected bidirectional
		// orientation, and yields no entity.
		if (data == null) {
			return null;
		}

		// The cast expects the base class to build the entity through createNewEntity above; the
		// ends come from the mapping, which setLinks has already swapped for inverse.
		PresentationConnectionImpl newConnection = (PresentationConnectionImpl) super.createPresentationEntity(sessionData, data);
		newConnection.setItemFrom(data.getFrom());
		newConnection.setItemTo(data.getTo());
		newConnection.setBackwards(backwards);
		return newConnection;
	}

	/** {@inheritDoc} */
	@Override
	protected MapIRToPresentation createRepresentationsMap(SessionData sessionData,
			IRConnection connection, IRConnectionEntry connectionEntry) throws PresentationLayerConversionException {
		try {
			return new MapIRToPresentationConncetion(connection, connectionEntry, sessionData.getId());
		} catch (MapIRToPresentation.MapIRToPresentationInitializeFailedException e) {
			return null;
		}
	}

	/** {@inheritDoc} */
	@Override
	protected MapIRToPresentation createRepresentationsMap(SessionData sessionData,
			IRItem item, IRItemEntry entry) throws PresentationLayerConversionException {
		try {
			return new MapIRToPresentationConncetion(item, entry, sessionData.getId());
		} catch (MapIRToPresentation.MapIRToPresentationInitializeFailedException e) {
			return null;
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean finishBulid() throws PresentationLayerConfigurationException {

		// When the base class reports it cannot finish yet, nothing here is built and the call can
		// be repeated.
		if (!super.finishBulid()) {
			return false;
		}

		// The swap and relabelling must happen before the endpoints' finishBuild, because
		// buildPossibleConnectionsTypes keys the target maps by the current direction.
		if (inverse) {
			EndPoint temp = from;
			from = to;
			from.direction = SpecialEntry.FROM;
			to= temp;
			to.direction = SpecialEntry.TO;
		}

		checkBidirectional();
		from.finishBuild();
		to.finishBuild();

		String typeName = getTypeName();

		// After the swap, the endpoint object created as FROM sits in to when inverse, so this
		// picks it as the source side.
		EndPoint currentEndPoint = !inverse ? from : to;
		Map<IRItemType, Set<String>> sourceMapping = new HashMap<>();
		for (ItemConvertor convertor : currentEndPoint.connectedConvertors) {
			Set<IRItemEntry> sourceEntries;
			// Exactly one registration is made per convertor, chosen in this order: containment,
			// then bidirectional, then hidden, then direct. Each returned entry's IR type is
			// mapped to the convertor's presentation type name.
			if (isContainment) {
				sourceEntries = convertor.addConvertorItemsContainedInMe(this,
						currentEndPoint.connectionEntry, currentEndPoint.direction);
			} else if (isBidirectional) {
				sourceEntries = convertor.addConvertorBidirectionFromMe(typeName, this,
						currentEndPoint.connectionEntry, currentEndPoint.direction);
			} else if (isHidden) {
				sourceEntries = convertor.addConvertorHiddenFromMe(typeName, this,
						currentEndPoint.connectionEntry, currentEndPoint.direction);
			} else {
				sourceEntries = convertor.addConvertorItemsDirectlyRelatedFromMe(typeName, this,
						currentEndPoint.connectionEntry, currentEndPoint.direction);
			}
			String convertorTypeName = convertor.getTypeName();
			for (IRItemEntry sourceEntry : sourceEntries) {
				MapsUtils.putInMultiMap(sourceMapping, sourceEntry.itemType, convertorTypeName);
			}
		}

		// The destination side mirrors the source loop with the matching "to me" registration
		// calls.
		currentEndPoint = !inverse ? to : from;
		Map<IRItemType, Set<String>> destinationMapping = new HashMap<>();
		for (ItemConvertor convertor : currentEndPoint.connectedConvertors) {
			Set<IRItemEntry> destinationEntries;
			if (isContainment) {
				destinationEntries = convertor.addConvertorItemIContainedIn(this,
						currentEndPoint.connectionEntry, currentEndPoint.direction);
			} else if (isBidirectional) {
				destinationEntries = convertor.addConvertorBidirectionToMe(typeName, this,
						currentEndPoint.connectionEntry, currentEndPoint.direction);
			} else if (isHidden) {
				destinationEntries = convertor.addConvertorHiddenToMe(typeName, this,
						currentEndPoint.connectionEntry, currentEndPoint.direction);
			} else {
				destinationEntries = convertor.addConvertorItemsDirectlyRelatedToMe(typeName, this,
						currentEndPoint.connectionEntry, currentEndPoint.direction);
			}
			String convertorTypeName = convertor.getTypeName();
			for (IRItemEntry destinationEntry : destinationEntries) {
				MapsUtils.putInMultiMap(destinationMapping, destinationEntry.itemType, convertorTypeName);
			}
		}

		// These are the endpoints as they stand after any swap, which is why the calls below
		// reverse them again when inverse.
		Pair<Map<IRItemType, Set<IRConnectionType>>, Map<IRConnectionType, Set<IRItemType>>> sourceItemsAndConnections = from
				.getTargetTypesMaps();
		Pair<Map<IRItemType, Set<IRConnectionType>>, Map<IRConnectionType, Set<IRItemType>>> destinationItemsAndConnections = to
				.getTargetTypesMaps();

		// With exactly one base connection entry the join keeps only combinations linked by the
		// same connection type. Otherwise both sides are expanded as cross products and merged
		// into one map.
		if (connectionsEntriesByAliases.size() == 1) {
			typesMap = buildSingleConnectionTypesMap(sourceMapping, !inverse ? sourceItemsAndConnections : destinationItemsAndConnections, destinationMapping, !inverse ? destinationItemsAndConnections : sourceItemsAndConnections);
		} else {
			typesMap = new HashMap<>();
			// The second pass runs from the destination side with isSourcePresentation false, so
			// its names still land in the to slot of each triplet. Its IR order flag is flipped to
			// match.
			typesMap = buildMultiTypesMap(sourceMapping, sourceItemsAndConnections, destinationMapping, !inverse, true);
			MapsUtils.putAllInMultiMap(typesMap,
					buildMultiTypesMap(destinationMapping, destinationItemsAndConnections, sourceMapping, inverse, false));
		}

		// The check runs after typesMap is built, so a failure leaves typesMap set on this object
		// even though the exception is thrown.
		if (isBidirectional && (!properties.isEmpty())) {
			logger.critical("Properties aren't supported for bidirectional connection but " + toString() +
					" contains properties " + properties.keySet());
			throw new PresentationLayerConfigurationException("Properties aren't supported for bidirectional connection but " + toString() +
					" contains properties " + properties.keySet());
		}

		return true;
	}

	/**
	 * A bidirectional connection may combine at most two base connections, and both endpoints must
	 * have equal IR item types. For example, three entries, or ends typed A and B, throw a
	 * configuration exception.
	 */
	private void checkBidirectional() throws PresentationLayerConfigurationException {
		if (isBidirectional) {
			if (connectionsEntriesByAliases.size() > 2) {
				logger.critical("Bidirectional aren't supported for connection that is constructed by more than two base connections but " + 
						toString() + " is constructed by " + connectionsEntriesByAliases.size());
				throw new PresentationLayerConfigurationException("Bidirectional aren't supported for connection that is constructed by more than two base connections but " + 
						toString() + " is constructed by " + connectionsEntriesByAliases.size());
			}
			if (!from.getItemType().equals(to.getItemType())) {
				logger.critical("Only invertible bidirectional connections are support but the base item types "
						+ "(from = " + from.getItemType().getName() + ", to=" +  to.getItemType().getName() + ") of " + toString() + " aren't equal");
				throw new PresentationLayerConfigurationException("Only invertible bidirectional connections are support but the base item types "
						+ "(from = " + from.getItemType().getName() + ", to=" + to.getItemType().getName() + ") of " + toString() + " aren't equal");
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public String getBaseTag() {
		return "connection";
	}

	/**
	 * <p>Getter for the field <code>connectedConvertorsFrom</code>.</p>
	 *
	 * @return a {@link java.util.List} object.
	 */
	public List<ItemConvertor> getConnectedConvertorsFrom() {
		return from.getConnectedConvertors();
	}

	/**
	 * <p>Getter for the field <code>connectedConvertorsTo</code>.</p>
	 *
	 * @return a {@link java.util.List} object.
	 */
	public List<ItemConvertor> getConnectedConvertorsTo() {
		return to.getConnectedConvertors();
	}

	/** {@inheritDoc} */
	@Override
	public ConnectionTypeInformation getConnectionTypeInformation() {
		return connectionTypeInformation;
	}

	/** {@inheritDoc} */
	@Override
	public PresentationEntity getEntityWithQueryDate(SessionData sessionData, MapIRToPresentation baseDate, Date queryDate) throws PresentationLayerConversionException {
		try {
			return createPresentationEntity(sessionData, new MapIRToPresentationConncetion(baseDate, queryDate, sessionData.getId()));
		} catch (MapIRToPresentation.MapIRToPresentationInitializeFailedException e) {
			return null;
		}
	}

	/**
	 * <p>getFromTypesNames.</p>
	 *
	 * @return a {@link java.util.Set} object.
	 */
	public Set<String> getFromTypesNames() {
		// After finishBulid's swap, the inverse case reads the endpoint object created as FROM.
		return !isInverse() ? from.getTypesNames() : to.getTypesNames();
	}

	/** {@inheritDoc} */
	@Override
	protected String getFullName() {
		return getName() + " [" + from.toString() + ", " + to.toString() + "]";
	}

	@Override
	protected int getMaximumNumberOfPossibleFreeItems() {
		return 0;
	}

	@Override
	int getNumberOfRequiredEntities() {
		// Adds two required entities to the base count for this convertor.
		return super.getNumberOfRequiredEntities() + 2;
	}

	/**
	 * Only FROM and TO are valid; any other SpecialEntry value is logged and raised as an internal
	 * exception.
	 */
	Set<PossibleConnectionPair> getPossibleConnectionsTypes(SpecialEntry direction) {
		if (direction == SpecialEntry.FROM) {
			return from.getPossibleConnectionsTypes();
		} else if (direction == SpecialEntry.TO) {
			return to.getPossibleConnectionsTypes();
		} else {
			logger.critical("Unknown direction: " + direction);
			throw new PresentationLayerInternalException("Unknown direction: " + direction);
		}
	}

	/**
	 * <p>getPresentationConnectionFrom.</p>
	 *
	 * @param sessionData a {@link com.lanvilin.presentation.layer.implementation.SessionData} object.
	 * @param connection a {@link com.lanvilin.dal.so.ir.IRConnection} object.
	 * @return a {@link com.lanvilin.presentation.PresentationConnection} object.
	 * @throws com.lanvilin.presentation.exceptions.PresentationLayerConversionException if any.
	 */
	public PresentationConnection getPresentationConnectionFrom(SessionData sessionData, IRConnection connection) throws PresentationLayerConversionException {
		// Builds the mapping with the from endpoint's connection entry; if that mapping fails, the
		// result is null rather than an exception.
		return (PresentationConnection) createPresentationEntity(sessionData, createRepresentationsMap(sessionData, connection, from.connectionEntry));
	}

	/**
	 * <p>getPresentationConnectionTo.</p>
	 *
	 * @param sessionData a {@link com.lanvilin.presentation.layer.implementation.SessionData} object.
	 * @param connection a {@link com.lanvilin.dal.so.ir.IRConnection} object.
	 * @return a {@link com.lanvilin.presentation.PresentationConnection} object.
	 * @throws com.lanvilin.presentation.exceptions.PresentationLayerConversionException if any.
	 */
	public PresentationConnection getPresentationConnectionTo(SessionData sessionData, IRConnection connection) throws PresentationLayerConversionException {
		// Same as getPresentationConnectionFrom, but with the to endpoint's connection entry.
		return (PresentationConnection) createPresentationEntity(sessionData, createRepresentationsMap(sessionData, connection, to.connectionEntry));
	}

	/**
	 * <p>getToTypesNames.</p>
	 *
	 * @return a {@link java.util.Set} object.
	 */
	public Set<String> getToTypesNames() {
		// Mirrors getFromTypesNames, returning the names of the endpoint created as TO.
		return !isInverse() ? to.getTypesNames() : from.getTypesNames();
	}

	/** {@inheritDoc} */
	@Override
	Map<ConnectionTypeInformation, Set<IRConnectionDetails>> getTypesNamesMap() {
		return typesMap;
	}

	/**
	 * <p>isContainment.</p>
	 *
	 * @return a boolean.
	 */
	@Override
	public boolean isContainment() {
		return isContainment ;
	}

	/**
	 * <p>isInverse.</p>
	 *
	 * @return a boolean.
	 */
	public boolean isInverse() {
		return inverse;
	}

	/**
	 * <p>Setter for the field <code>containmentMode</code>.</p>
	 *
	 * @param isContainment a boolean.
	 */
	public void setContainmentMode(boolean isContainment) {
		this.isContainment = isContainment;
	}

	/**
	 * <p>Setter for the field <code>inverse</code>.</p>
	 *
	 * @param inverse a boolean.
	 */
	public void setInverse(boolean inverse) {
		this.inverse = inverse;
	}

	/**
	 * <p>setBackwards.</p>
	 *
	 * @param backwards a boolean.
	 */
	public void setBackwards(boolean backwards) {
		this.backwards = backwards;
	}

	/**
	 * <p>isBackwards.</p>
	 *
	 * @return a boolean.
	 */
	public boolean isBackwards() {
		return backwards;
	}

	@Override
	protected void setIRTypeFrom(IRConnectionEntry connectionEntry) throws PresentationLayerConfigurationException {
		// A nested entry, one with a property name, cannot be a connection end and is rejected
		// before any endpoint is touched.
		if (connectionEntry.propertyName != null) {
			logger.critical("The " +  (inverse ? SpecialEntry.FROM : SpecialEntry.TO) +" item of " + connectionEntry.toString() + " inside " + getFullName()  + " cannot be a nested item");
			throw new PresentationLayerConfigurationException("The " + (inverse ? SpecialEntry.FROM : SpecialEntry.TO) + " item of " + connectionEntry.toString() + " inside " + getFullName()  + " cannot be a nested item");
		}
		
		// Reads inverse, so setInverse must be called before this to put the IR from type on the
		// correct endpoint.
		if (!inverse) {
			from.setIRType(connectionEntry, connectionEntry.fromType);
		} else {
			to.setIRType(connectionEntry, connectionEntry.fromType);
		}
	}

	@Override
	protected void setIRTypeTo(IRConnectionEntry connectionEntry) throws PresentationLayerConfigurationException {
		if (connectionEntry.propertyName != null) {
			logger.critical("The " +  (inverse ? SpecialEntry.TO : SpecialEntry.FROM) +" item of " + connectionEntry.toString() + " inside " + getFullName()  + " cannot be a nested item");
			throw new PresentationLayerConfigurationException("The " + (inverse ? SpecialEntry.FROM : SpecialEntry.TO) + " item of " + connectionEntry.toString() + " inside " + getFullName()  + " cannot be a nested item");
		}
		
		// With inverse, the IR to type goes to the from endpoint, the mirror of setIRTypeFrom.
		if (!inverse) {
			to.setIRType(connectionEntry, connectionEntry.toType);
		} else {
			from.setIRType(connectionEntry, connectionEntry.toType);
		}
	}

	/**
	 * <p>Setter for the field <code>presentationFrom</code>.</p>
	 *
	 * @param presentationName a {@link java.lang.String} object.
	 * @throws com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException if any.
	 */
	public void setPresentationFrom(String presentationName) throws PresentationLayerConfigurationException {
		// The name can be set once, through the endpoint. The type information is then replaced by
		// a new one that keeps the existing name and to value.
		from.setPresentationName(presentationName);
		connectionTypeInformation = new ConnectionTypeInformation(connectionTypeInformation.name, presentationName,
				connectionTypeInformation.to);
	}

	/**
	 * <p>Setter for the field <code>presentationTo</code>.</p>
	 *
	 * @param presentationName a {@link java.lang.String} object.
	 * @throws com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException if any.
	 */
	public void setPresentationTo(String presentationName) throws PresentationLayerConfigurationException {
		to.setPresentationName(presentationName);
		// Replaces the type information with one that keeps the existing name and from value and
		// takes the new to name.
		connectionTypeInformation = new ConnectionTypeInformation(connectionTypeInformation.name,
				connectionTypeInformation.from, presentationName);
	}

	/**
	 * <p>Setter for the field <code>bidirectional</code>.</p>
	 *
	 * @param isBidirectional a boolean.
	 * @throws com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException if any.
	 */
	public void setBidirectional(boolean isBidirectional) throws PresentationLayerConfigurationException {
		// Only records the flag; checkBidirectional in finishBulid validates it, and setLinks uses
		// it to drop one orientation.
		this.isBidirectional = isBidirectional;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		// Appends the base class's convertorNumber so that convertors with equal type information
		// can be told apart in messages.
		return connectionTypeInformation.toString() + " - " + convertorNumber;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isBidirectional() {
		return isBidirectional;
	}

	/**
	 * <p>isSoftConnectionType.</p>
	 *
	 * @return a boolean.
	 */
	@Override
	public boolean isSoftConnectionType() {
		return isSoftConnection;
	}
}
