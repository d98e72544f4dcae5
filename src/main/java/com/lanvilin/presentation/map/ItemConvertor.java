/*
 * Describes one presentation item type and turns IR items into presentation items. The
 * addConvertor methods record connection convertors by category. Most categories key them by
 * connection name, the contained-in-me category keys them by target type name, and the container
 * category uses one list. Each registration is filtered through getItemsEntriesByConnectionEntry,
 * so only entries whose item type (or a subtype) is known to this convertor are kept. freeze must
 * run after all registration: it freezes every list and fills the sorted target sets, which the
 * getPossible getters return as null until then. ImageMap and StringToStringMap pick a configured
 * value from a property of the item's first base item of a given type.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.implementation.PresentationItemImpl;
import com.lanvilin.presentation.layer.implementation.SessionData;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class ItemConvertor extends EntityConvertor implements PresentationItemType {
    private static final ContLogger logger = ContLogger.getLogger(ItemConvertor.class);
    /**
     * Orders convertors by name and breaks ties with compareTo. A TreeSet built with this
     * comparator keeps two convertors that share a name unless compareTo also returns 0 for them.
     */
    static Comparator<ItemConvertor> typesComparator = new Comparator<ItemConvertor>() {
        public int compare(ItemConvertor o1, ItemConvertor o2) {
            int res = o1.getName().compareTo(o2.getName());
            if (res == 0) {
                return o1.compareTo(o2);
            }
            return res;
        }
    };
    /**
     * getTypesNamesMap reads element 0 of this list, so it must be set and non-empty before that
     * method is called.
     */
    private List<IRItemType> ancestorsList;
    private String imagePath;
    private ImageMap imageMap;
    private ImageMap secondaryImageMap;
    private StringToStringMap alternateTypeName;
    private String plural;
    PossibleBidirectionalConvertors possibleBidirectionalConvertors = new PossibleBidirectionalConvertors();
    /**
     * Holds a single list for every container connection regardless of its name, built with
     * direction TO.
     */
    private final ConnectionConvertorsList possibleConvertorsItemIContainedIn = new ConnectionConvertorsList(SpecialEntry.TO);
    /**
     * Keyed by target type name, filled in addConvertorItemsContainedInMe. The other maps below
     * are keyed by connection name.
     */
    private final Map<String, ConnectionConvertorsList> possibleConvertorsItemsContainedInMe = new HashMap();
    private final Map<String, ConnectionConvertorsList> possibleConvertorsItemsDirectlyRelatedFromMe = new HashMap();
    private final Map<String, ConnectionConvertorsList> possibleConvertorsItemsDirectlyRelatedToMe = new HashMap();
    private final Map<String, ConnectionConvertorsList> possibleConvertorsItemsHiddenFromMe = new HashMap();
    private final Map<String, ConnectionConvertorsList> possibleConvertorsItemsHiddenToMe = new HashMap();
    /**
     * The possibleTargets sets are assigned only in freeze. Before a successful freeze they are
     * null.
     */
    public SortedSet<ItemConvertor> possibleTargetsItemIContainedIn;
    private SortedSet<? extends PresentationItemType> possibleTargetsItemsBidirectionalWithMe;
    public SortedSet<ItemConvertor> possibleTargetsItemsContainedInMe;
    public SortedSet<ItemConvertor> possibleTargetsItemsDirectlyRelatedFromMe;
    public SortedSet<ItemConvertor> possibleTargetsItemsDirectlyRelatedToMe;
    public SortedSet<ItemConvertor> possibleTargetsItemsHiddenFromMe;
    public SortedSet<ItemConvertor> possibleTargetsItemsHiddenToMe;
    /**
     * LinkedHashMap keeps the actions in insertion order. setActions replaces the whole map with
     * the caller's instance.
     */
    public Map<String, String> actions = new LinkedHashMap(0);

    /**
     * Holds a default image plus an optional mapping from a base item's property value to an
     * alternative image.
     */
    public static class ImageMap {
        private String image;
        private String baseItemType;
        private String propertyName;
        private Map<String, String> map;

        public ImageMap(String image, String imageMapStr) {
            this.image = image;
            parseImageMap(imageMapStr);
        }

        /**
         * Returns the default image unless every lookup step succeeds. Example: with
         * "Server:os~linux:a.png#win:b.png", an item whose first Server base item has os=linux
         * gives a.png. With os=mac, or with no Server base item, it gives the default image.
         */
        public String getImage(PresentationItem item) {
            if (this.map == null || this.map.isEmpty() || this.baseItemType == null || this.propertyName == null) {
                return this.image;
            }
            String propValue = null;
            // Only the first base item of the type is inspected. The loop breaks after it even
            // when its property value is null, so later base items are never consulted.
            for (IRItem baseItem : item.getBaseItemsByType(IRItemTypeFactory.findByName(this.baseItemType))) {
                if (propValue == null) {
                    propValue = baseItem.getPropertyValueByType(this.propertyName);
                    break;
                }
            }
            if (propValue == null) {
                return this.image;
            }
            String imageValue = this.map.get(propValue);
            if (imageValue == null) {
                return this.image;
            }
            return imageValue;
        }

        // Expected format: baseItemType:propertyName~value:image#value:image...
        private void parseImageMap(String imageMapStr) {
            // The map is always created, so getImage never sees a null map. With a null string the
            // map stays empty and baseItemType stays null, which makes getImage return the default
            // image.
            this.map = new HashMap();
            if (imageMapStr != null) {
                String[] parts = imageMapStr.split("~");
                // A string with no "~", or with no ":" before it, makes parts[1] or prop[1] throw
                // ArrayIndexOutOfBoundsException out of the constructor.
                String[] prop = parts[0].split(":");
                this.baseItemType = prop[0];
                this.propertyName = prop[1];
                for (String s : parts[1].split("#")) {
                    String[] m = s.split(":");
                    // Only the first two pieces of each pair are used, so "a:b:c" maps a to b. A
                    // repeated value keeps the last image given for it.
                    this.map.put(m[0], m[1]);
                }
            }
        }
    }

    /**
     * Binds each representation map to the enclosing convertor. The map stands for item data,
     * which has no endpoints.
     */
    class MapIRToPresentationItem extends MapIRToPresentation {
        private MapIRToPresentationItem(IRConnection connection, IRConnectionEntry connectionEntry, int sessionId) throws PresentationLayerConversionException, MapIRToPresentationInitializeFailedException {
            super(ItemConvertor.this, connection, connectionEntry, sessionId);
        }

        private MapIRToPresentationItem(IRItem item, IRItemEntry entry, int sessionId) throws PresentationLayerConversionException, MapIRToPresentationInitializeFailedException {
            super(ItemConvertor.this, item, entry, sessionId);
        }

        /**
         * Builds a representation from existing base data, re-evaluated at queryDate.
         */
        private MapIRToPresentationItem(MapIRToPresentation baseDate, Date queryDate, int sessionId) throws MapIRToPresentationInitializeFailedException, PresentationLayerConversionException {
            super(ItemConvertor.this, baseDate, queryDate, sessionId);
        }

        /**
         * Logs at critical level before throwing, so misuse is recorded even if the caller
         * swallows the exception.
         */
        public IRItem getFrom() throws PresentationLayerConversionException {
            ItemConvertor.logger.critical("Invalid call - getFrom hasn't meaning for item data - " + ItemConvertor.this.getName());
            throw new PresentationLayerConversionException("Invalid call - getFrom hasn't meaning for item data - " + ItemConvertor.this.getName());
        }

        public IRItem getTo() throws PresentationLayerConversionException {
            ItemConvertor.logger.critical("Invalid call - getTo hasn't meaning for item data - " + ItemConvertor.this.getName());
            throw new PresentationLayerConversionException("Invalid call - getTo hasn't meaning for item data - " + ItemConvertor.this.getName());
        }
    }

    /**
     * Splits bidirectional convertors by the side this type occupies. Both maps are keyed by
     * connection name and merged into one target set by freeze.
     */
    public class PossibleBidirectionalConvertors {
        public final Map<String, ConnectionConvertorsList> convertorsFrom;
        public final Map<String, ConnectionConvertorsList> convertorsTo;

        public PossibleBidirectionalConvertors() {
            this.convertorsFrom = new HashMap();
            this.convertorsTo = new HashMap();
        }
    }

    /**
     * Parses the same format as ImageMap but has no default. getValue yields null whenever no
     * mapping applies.
     */
    public static class StringToStringMap {
        private String baseItemType;
        private String propertyName;
        private Map<String, String> map;

        public StringToStringMap(String alternateTypeNameStr) {
            parseStringToString(alternateTypeNameStr);
        }

        /**
         * Uses the same first-base-item lookup as ImageMap.getImage. Example: with
         * "Server:os~linux:Linux box", os=linux gives "Linux box", while any other value, a
         * missing property or a missing base item gives null.
         */
        public String getValue(PresentationItem item) {
            if (this.map == null || this.map.isEmpty() || this.baseItemType == null || this.propertyName == null) {
                return null;
            }
            String propValue = null;
            for (IRItem baseItem : item.getBaseItemsByType(IRItemTypeFactory.findByName(this.baseItemType))) {
                if (propValue == null) {
                    propValue = baseItem.getPropertyValueByType(this.propertyName);
                    break;
                }
            }
            if (propValue == null) {
                return null;
            }
            String imageValue = this.map.get(propValue);
            if (imageValue == null) {
                return null;
            }
            return imageValue;
        }

        // Expected format: baseItemType:propertyName~value:result#value:result...
        private void parseStringToString(String alternateTypeNameStr) {
            // A null string leaves the map empty and the type and property names null, so getValue
            // always returns null.
            this.map = new HashMap();
            if (alternateTypeNameStr != null) {
                String[] parts = alternateTypeNameStr.split("~");
                String[] prop = parts[0].split(":");
                this.baseItemType = prop[0];
                this.propertyName = prop[1];
                for (String s : parts[1].split("#")) {
                    String[] m = s.split(":");
                    this.map.put(m[0], m[1]);
                }
            }
        }
    }

    public ItemConvertor(String name) {
        super(name);
    }

    /**
     * Each add method returns the matching item entries. An empty set means the convertor was not
     * added to any list.
     */
    public Set<IRItemEntry> addConvertorBidirectionFromMe(String connectionName, ConnectionConvertor connectionConvertor, IRConnectionEntry entry, SpecialEntry orignalDirection) {
        return addConvertorsFrom(this.possibleBidirectionalConvertors.convertorsFrom, connectionName, connectionConvertor, entry, orignalDirection);
    }

    public Set<IRItemEntry> addConvertorBidirectionToMe(String connectionName, ConnectionConvertor connectionConvertor, IRConnectionEntry entry, SpecialEntry orignalDirection) {
        return addConvertorsTo(this.possibleBidirectionalConvertors.convertorsTo, connectionName, connectionConvertor, entry, orignalDirection);
    }

    public Set<IRItemEntry> addConvertorHiddenFromMe(String connectionName, ConnectionConvertor connectionConvertor, IRConnectionEntry entry, SpecialEntry orignalDirection) {
        return addConvertorsFrom(this.possibleConvertorsItemsHiddenFromMe, connectionName, connectionConvertor, entry, orignalDirection);
    }

    public Set<IRItemEntry> addConvertorHiddenToMe(String connectionName, ConnectionConvertor connectionConvertor, IRConnectionEntry entry, SpecialEntry orignalDirection) {
        return addConvertorsTo(this.possibleConvertorsItemsHiddenToMe, connectionName, connectionConvertor, entry, orignalDirection);
    }

    /**
     * The convertor is recorded only when at least one known item entry matches the connection
     * end.
     */
    public Set<IRItemEntry> addConvertorItemIContainedIn(ConnectionConvertor connectionConvertor, IRConnectionEntry entry, SpecialEntry orignalDirection) {
        Set<IRItemEntry> entries = getItemsEntriesByConnectionEntry(entry, orignalDirection);
        if (!entries.isEmpty()) {
            this.possibleConvertorsItemIContainedIn.add(connectionConvertor, entries);
        }
        return entries;
    }

    /**
     * Registers the convertor once for each target type name. Stops at the first target type whose
     * registration fails, because entries are empty or add returns false, so later target types
     * are left unregistered. Returns the entries from the last iteration, or a fresh empty set
     * when the convertor has no target type names.
     */
    public Set<IRItemEntry> addConvertorItemsContainedInMe(ConnectionConvertor connectionConvertor, IRConnectionEntry entry, SpecialEntry orignalDirection) {
        boolean success = false;
        Set<IRItemEntry> entries = new HashSet();
        for (String targetTypeName : connectionConvertor.getToTypesNames()) {
            ConnectionConvertorsList currentPossibleConvertors = this.possibleConvertorsItemsContainedInMe.get(targetTypeName);
            // The list is created before the entries check, so a target type whose registration
            // fails still gets an empty list that freeze will process.
            if (currentPossibleConvertors == null) {
                currentPossibleConvertors = new ConnectionConvertorsList(SpecialEntry.FROM);
                this.possibleConvertorsItemsContainedInMe.put(targetTypeName, currentPossibleConvertors);
            }
            // The result depends only on entry and orignalDirection, so every iteration computes
            // the same set.
            entries = getItemsEntriesByConnectionEntry(entry, orignalDirection);
            if (!entries.isEmpty()) {
                success = currentPossibleConvertors.add(connectionConvertor, entries);
            } else {
                success = false;
            }
            if (!success) {
                break;
            }
        }
        return entries;
    }

    public Set<IRItemEntry> addConvertorItemsDirectlyRelatedFromMe(String connectionName, ConnectionConvertor connectionConvertor, IRConnectionEntry entry, SpecialEntry orignalDirection) {
        return addConvertorsFrom(this.possibleConvertorsItemsDirectlyRelatedFromMe, connectionName, connectionConvertor, entry, orignalDirection);
    }

    public Set<IRItemEntry> addConvertorItemsDirectlyRelatedToMe(String connectionName, ConnectionConvertor connectionConvertor, IRConnectionEntry entry, SpecialEntry orignalDirection) {
        return addConvertorsTo(this.possibleConvertorsItemsDirectlyRelatedToMe, connectionName, connectionConvertor, entry, orignalDirection);
    }

    /**
     * Creates the FROM-direction list for a connection name on first use. The list is stored even
     * when no entries match, so an empty list can still appear in the map and be frozen later.
     */
    private Set<IRItemEntry> addConvertorsFrom(Map<String, ConnectionConvertorsList> possibleConvertorsMap, String connectionName, ConnectionConvertor connectionConvertor, IRConnectionEntry entry, SpecialEntry orignalDirection) {
        ConnectionConvertorsList currentConvertors = possibleConvertorsMap.get(connectionName);
        if (currentConvertors == null) {
            currentConvertors = new ConnectionConvertorsList(SpecialEntry.FROM);
            possibleConvertorsMap.put(connectionName, currentConvertors);
        }
        Set<IRItemEntry> entries = getItemsEntriesByConnectionEntry(entry, orignalDirection);
        if (!entries.isEmpty()) {
            currentConvertors.add(connectionConvertor, entries);
        }
        return entries;
    }

    /**
     * Mirrors addConvertorsFrom but creates TO-direction lists for connection names not seen
     * before.
     */
    private Set<IRItemEntry> addConvertorsTo(Map<String, ConnectionConvertorsList> possibleConvertorsMap, String connectionName, ConnectionConvertor connectionConvertor, IRConnectionEntry entry, SpecialEntry orignalDirection) {
        ConnectionConvertorsList currentConvertors = possibleConvertorsMap.get(connectionName);
        if (currentConvertors == null) {
            currentConvertors = new ConnectionConvertorsList(SpecialEntry.TO);
            possibleConvertorsMap.put(connectionName, currentConvertors);
        }
        Set<IRItemEntry> entries = getItemsEntriesByConnectionEntry(entry, orignalDirection);
        if (!entries.isEmpty()) {
            currentConvertors.add(connectionConvertor, entries);
        }
        return entries;
    }

    /**
     * Freezes each list before reading its possible target types, then unions them. Duplicates are
     * removed according to typesComparator.
     */
    private SortedSet<ItemConvertor> buildPossibleTargetItemsList(Collection<ConnectionConvertorsList> lists) {
        SortedSet<ItemConvertor> possibleTypes = new TreeSet(typesComparator);
        for (ConnectionConvertorsList currentConvertorsList : lists) {
            currentConvertorsList.freeze();
            possibleTypes.addAll(currentConvertorsList.getPossibleTargetsTypes());
        }
        return possibleTypes;
    }

    /**
     * Hands the new item every convertor map and list together with this convertor, so the item
     * can resolve its own connections per category.
     */
    protected PresentationEntity createNewEntity(SessionData sessionData, MapIRToPresentation data) {
        return new PresentationItemImpl(sessionData, data, this.possibleConvertorsItemsContainedInMe, this.possibleConvertorsItemIContainedIn, this.possibleConvertorsItemsDirectlyRelatedFromMe, this.possibleConvertorsItemsDirectlyRelatedToMe, this.possibleConvertorsItemsHiddenFromMe, this.possibleConvertorsItemsHiddenToMe, this.possibleBidirectionalConvertors, this);
    }

    /**
     * An initialization failure is reported as null rather than as an exception, so callers must
     * check for null.
     */
    protected MapIRToPresentation createRepresentationsMap(SessionData sessionData, IRConnection connection, IRConnectionEntry connectionEntry) throws PresentationLayerConversionException {
        try {
            return new MapIRToPresentationItem(connection, connectionEntry, sessionData.getId());
        } catch (MapIRToPresentation.MapIRToPresentationInitializeFailedException e) {
            return null;
        }
    }

    protected MapIRToPresentation createRepresentationsMap(SessionData sessionData, IRItem item, IRItemEntry entry) throws PresentationLayerConversionException {
        try {
            return new MapIRToPresentationItem(item, entry, sessionData.getId());
        } catch (MapIRToPresentation.MapIRToPresentationInitializeFailedException e) {
            return null;
        }
    }

    /**
     * If the base freeze fails, the method returns false and the target sets keep their previous
     * values (null on a first call).
     */
    public boolean freeze() {
        if (!super.freeze()) {
            return false;
        }
        this.possibleTargetsItemIContainedIn = buildPossibleTargetItemsList(Collections.singleton(this.possibleConvertorsItemIContainedIn));
        this.possibleTargetsItemsContainedInMe = buildPossibleTargetItemsList(this.possibleConvertorsItemsContainedInMe.values());
        this.possibleTargetsItemsDirectlyRelatedFromMe = buildPossibleTargetItemsList(this.possibleConvertorsItemsDirectlyRelatedFromMe.values());
        this.possibleTargetsItemsDirectlyRelatedToMe = buildPossibleTargetItemsList(this.possibleConvertorsItemsDirectlyRelatedToMe.values());
        this.possibleTargetsItemsHiddenFromMe = buildPossibleTargetItemsList(this.possibleConvertorsItemsHiddenFromMe.values());
        this.possibleTargetsItemsHiddenToMe = buildPossibleTargetItemsList(this.possibleConvertorsItemsHiddenToMe.values());
        // The bidirectional targets are the union of the from-side and to-side targets, with both
        // sides frozen before they are combined.
        SortedSet<ItemConvertor> temp = buildPossibleTargetItemsList(this.possibleBidirectionalConvertors.convertorsFrom.values());
        temp.addAll(buildPossibleTargetItemsList(this.possibleBidirectionalConvertors.convertorsTo.values()));
        this.possibleTargetsItemsBidirectionalWithMe = temp;
        return true;
    }

    public List<IRItemType> getAncestorsList() {
        return this.ancestorsList;
    }

    public String getBaseTag() {
        return "IR-item";
    }

    public PresentationEntity getEntityWithQueryDate(SessionData sessionData, MapIRToPresentation baseDate, Date queryDate) throws PresentationLayerConversionException {
        try {
            return createPresentationEntity(sessionData, new MapIRToPresentationItem(baseDate, queryDate, sessionData.getId()));
        } catch (MapIRToPresentation.MapIRToPresentationInitializeFailedException e) {
            return null;
        }
    }

    protected String getFullName() {
        return getName();
    }

    /**
     * Plain string concatenation: a null settings property or a null imagePath appears as the text
     * "null" in the path.
     */
    public String getImagePath() {
        return SystemSettings.getProperty("presentation.layer.icons") + "/" + this.imagePath;
    }

    /**
     * Collects entries for the connection end's item type and for all its subtypes. Example: if
     * that end is Host with subtypes Server and Workstation, entries for whichever of those three
     * names appear in itemsEntriesByTypes are merged. The subtypes are copied into a new HashSet
     * so that adding the type itself does not modify the collection returned by getSubTypes.
     */
    private Set<IRItemEntry> getItemsEntriesByConnectionEntry(IRConnectionEntry entry, SpecialEntry orignalDirection) {
        Set<IRItemEntry> entries = new HashSet();
        IRItemType itemType = entry.getItemTypeByDirection(orignalDirection);
        Set<IRItemType> subTypes = new HashSet(itemType.getSubTypes());
        subTypes.add(itemType);
        for (IRItemType currentItemType : subTypes) {
            Set<IRItemEntry> currentEntries = this.itemsEntriesByTypes.get(currentItemType.getName());
            if (currentEntries != null) {
                entries.addAll(currentEntries);
            }
        }
        return entries;
    }

    /**
     * Allows at most one free item for this kind of entity.
     */
    protected int getMaximumNumberOfPossibleFreeItems() {
        return 1;
    }

    public String getPlural() {
        return this.plural;
    }

    public SortedSet<? extends PresentationItemType> getPossibleBidirectionalTypes() {
        return this.possibleTargetsItemsBidirectionalWithMe;
    }

    public SortedSet<? extends PresentationItemType> getPossibleContainedTypes() {
        return this.possibleTargetsItemsContainedInMe;
    }

    public SortedSet<? extends PresentationItemType> getPossibleContainerTypes() {
        return this.possibleTargetsItemIContainedIn;
    }

    public SortedSet<? extends PresentationItemType> getPossibleDirectlyRelatedFromMeTypes() {
        return this.possibleTargetsItemsDirectlyRelatedFromMe;
    }

    public SortedSet<? extends PresentationItemType> getPossibleDirectlyRelatedToMeTypes() {
        return this.possibleTargetsItemsDirectlyRelatedToMe;
    }

    public SortedSet<? extends PresentationItemType> getPossibleHiddenFromMeTypes() {
        return this.possibleTargetsItemsHiddenFromMe;
    }

    public SortedSet<? extends PresentationItemType> getPossibleHiddenToMeTypes() {
        return this.possibleTargetsItemsHiddenToMe;
    }

    /**
     * The connection argument is not used. The item is looked up with a null third argument and
     * cast to PresentationItem.
     */
    public PresentationItem getPresentationItemByConnection(SessionData sessionData, IRItem item, PresentationConnection connection) throws PresentationLayerConversionException {
        return (PresentationItem) getPresentationEntity(sessionData, item, null);
    }

    /**
     * Maps this convertor's type name to the first ancestor type plus all of its subtypes. The
     * result is a single-entry map that cannot be modified.
     */
    Map<String, Set<IRItemType>> getTypesNamesMap() {
        Set<IRItemType> searchTypes = new HashSet(this.ancestorsList.get(0).getSubTypes());
        searchTypes.add(this.ancestorsList.get(0));
        return Collections.singletonMap(getTypeName(), searchTypes);
    }

    public void setAncestorsList(List<IRItemType> ancestorsList) {
        this.ancestorsList = ancestorsList;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageMap(ImageMap imageMap) {
        this.imageMap = imageMap;
    }

    public void setActions(Map<String, String> actions) {
        this.actions = actions;
    }

    public ImageMap getImageMap() {
        return this.imageMap;
    }

    public void setSecondaryImageMap(ImageMap imageMap) {
        this.secondaryImageMap = imageMap;
    }

    public ImageMap getSecondaryImageMap() {
        return this.secondaryImageMap;
    }

    public StringToStringMap getAlternateTypeNameMap() {
        return this.alternateTypeName;
    }

    public void setAlternateTypeName(StringToStringMap alternateTypeName) {
        this.alternateTypeName = alternateTypeName;
    }

    public void setPlural(String plural) {
        this.plural = plural;
    }

    public Map<String, String> getActions() {
        return this.actions;
    }
}
