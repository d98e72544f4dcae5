/*
 * Wraps the base-layer data for one entity (its items and connections, in a MapIRToPresentation)
 * together with an EntityConvertor that describes how that data becomes presentation properties.
 * Most accessors delegate straight to the base data. Properties are built lazily for each name by
 * the matching PropertyConvertor, which walks groups of base entities, and the results are cached
 * in the inherited properties map until clearCache runs. The label comes from the subclass's
 * calculateLabel and is cached the same way. Ordering, equality (inherited, via compareTo) and the
 * string id all come from the raw unique id array held by the base data.
 */
package com.lanvilin.presentation.implementation;

import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Timespan;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionDVO;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.layer.PresentationSession;
import com.lanvilin.presentation.layer.implementation.SessionData;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.MapIRToPresentation;
import com.lanvilin.presentation.map.PropertyConvertor;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Presentation entity implementation.
 */
public abstract class PresentationEntityImpl extends PresentationPropertyContainerImpl implements PresentationEntity {

    private final EntityConvertor      baseConvertor;                           // XML definition object for this entity
    protected final MapIRToPresentation baseData;                               // for accessing all the data that this entity contains
    private boolean                    exceptionMarked         = false;         // indicates if the entity contains exceptions
    protected String                   labelString             = null;          // the label to show on the screen
    /**
     * Property convertors keyed by property name, read once from the entity convertor at
     * construction; getPropertiesByName looks names up here, and a name missing from this map
     * produces no properties.
     */
    private final Map<String, PropertyConvertor> propertiesConvertors;
    /**
     * Session context for this entity; getPresentationSession reaches the presentation session
     * through it.
     */
    private final SessionData sessionData;

    /**
     * Instantiates a new presentation entity impl.
     * 
     * @param name            The name of the entity
     * @param baseData        The relevant data from base layer
     * @param baseConvertor   The convertor definition object
     */
    public PresentationEntityImpl(SessionData sessionData, String name, MapIRToPresentation baseData, EntityConvertor baseConvertor) {
        // Entities always pass hasSubProperties as true, so the inherited properties cache map
        // exists; the hidden flag is taken from the convertor definition.
        super(name, true, baseConvertor.isHidden());
        this.sessionData = sessionData;
        this.baseData = baseData;
        this.baseConvertor = baseConvertor;
        propertiesConvertors = baseConvertor.getProperties();
    }

    /**
     * Builds the screen label for the concrete entity kind; getPresentationName calls it while
     * labelString is null and replaces a conversion failure with the label "Error".
     */
    protected abstract String calculateLabel() throws PresentationLayerConversionException;

    @Override
    public boolean clearCache() {
        // The cached properties are cleared first, recursively through each property; the base
        // data cache is cleared only when that step reports success.
        if (!super.clearCache()) {
            return false;
        }
        return baseData.clearCache();
    }

    @Override
    public int compareTo(Object o) {
        // A null argument ranks below this entity, and any object that is not a
        // PresentationEntityImpl ranks above it; because the inherited equals relies on this
        // method, neither case is ever equal.
        if (o == null) {
            return 1;
        }
        if (!(o instanceof PresentationEntityImpl)) {
            return -1;
        }
        int[] thisUniqueId = getRawUniqId();
        int[] anotherUniqueId = ((PresentationEntityImpl)o).getRawUniqId();
        // Walks the ids over this entity's id length and returns the first nonzero difference,
        // e.g. {1,5} against {1,3} gives 2, and {1,3} against {1,3} gives 0.
        for (int index = 0; index < thisUniqueId.length; index++) {
            int check = thisUniqueId[index] - anotherUniqueId[index];
            if (check != 0) {
                return check;
            }
        }
        return 0;
    }

    /**
     * Passes the keep list to the base data, which evicts its base property containers; the result
     * is whatever the base data reports.
     */
    public boolean evict(Set<IREntity> keepList) {
        return baseData.evictBasePropertiesContainers(keepList);
    }

    @Override
    public Set<IRConnection> getBaseConnections() {
        return baseData.getBaseConnections();
    }

    @Override
    public Collection<? extends IRConnection> getBaseConnectionsByType(PresentationLayer.IRConnectionDetails details) {
        return baseData.getBaseConnectionsByType(details);
    }

    /**
     * @return The convertor definition object
     */
    @Override
    public EntityConvertor getBaseConvertor() {
        return baseConvertor;
    }

    /**
     * @return The relevant data from base layer
     */
    public MapIRToPresentation getBaseData() {
        return baseData;
    }

    /**
     * @see com.lanvilin.presentation.PresentationPropertyContainer#getBaseIREntities()
     */
    @Override
    public Collection<IREntity> getBaseIREntities() {
        return baseData.getBaseEntities();
    }

    /**
     * Builds a bracketed, comma-separated description of each base entity: its kind (Item or
     * Connection), then its id, then its type name.
     */
    public String getBaseIREntitiesAsString() {
        StringBuilder result = new StringBuilder();
        Collection<IREntity> entities = getBaseIREntities();
        boolean first = true;
        result.append("[");
        for (IREntity ent : entities) {
            if (first) {
                first = false;
            } else {
                result.append(", ");
            }
            boolean isItem = ent instanceof IRItem;
            String id = ent.getId().toString();
            result.append(isItem ? "Item" : "Connection").append(": ");
            // a zero id means the entity is not persisted yet, so show its transient id instead
            result.append(!"0".equals(id) ? "ID = " + id : "transientID = " + ent.getTransientHashCode());
            // Entities without a type show the literal text "null" in place of a type name.
            result.append(isItem ? "item" : "connection").append("Type = ").append(ent.getType() != null ? ent.getType().getName() : "null");
        }
        result.append("]");
        return result.toString();
    }

    /**
     * @see com.lanvilin.presentation.PresentationPropertyContainer#getBaseItems()
     */
    @Override
    public Set<IRItem> getBaseItems() {
        return baseData.getBaseItems();
    }

    /** 
     * @see com.lanvilin.presentation.PresentationPropertyContainer#getBaseItemsByType(com.lanvilin.dal.so.ir.IRItemType)
     */
    @Override
    public Collection<? extends IRItem> getBaseItemsByType(IRItemType itemType) {
        return baseData.getBaseItemsByType(itemType);
    }

    @Override
    public Collection<? extends IRItem> getBaseItemsByTypeName(String itemType) {
        // Resolves the type name through IRItemTypeFactory, then uses the same lookup as
        // getBaseItemsByType.
        return baseData.getBaseItemsByType(IRItemTypeFactory.findByName(itemType));
    }

    @Override
    public PresentationEntity getEntity() {
        return this;
    }

    @Override
    public Map<IRConnection, Set<Timespan>> getHistoryConnections() {
        // Maps each connection instance that was alive at the query date to the timespan during
        // which it was alive, up to that date.
        Map<IRConnection, Set<Timespan>> historyConnections = new HashMap<>();
        Date queryDate = getQueryDate();
        // When there is no query date, the end of Timespan.CURRENT is used as the bound, so
        // current data is shown.
        if (queryDate == null) {
            queryDate = new Date(Timespan.CURRENT.getTo());
        }
        for (IRConnection baseConnection : getBaseConnections()) {
            // Each base connection is expanded into all of its stored instances, so one logical
            // connection can contribute several entries.
            for (IRConnection connection : IRConnectionDVO.getAllInstancesOf(baseConnection)) {
                Date expiredDate = connection.getExpiredDate();
                Date createDate = connection.getCreateDate();
                // Instances created after the query date, or that expired before it, are left out.
                if (createDate.after(queryDate) || (expiredDate != null && expiredDate.before(queryDate))) {
                    continue;
                }
                // The span runs from creation to the earlier of the query date and the expiry;
                // e.g. created 100, expiring 300, queried at 250 gives Timespan(100, 250).
                MapsUtils.putInMultiMap(historyConnections, connection, new Timespan(createDate.getTime(), (expiredDate==null)?queryDate.getTime():Math.min(queryDate.getTime(), expiredDate.getTime())));
            }
        }
        return historyConnections;
    }

    /** 
     * @see com.lanvilin.presentation.PresentationPropertyContainer#getHistoryItems()
     */
    @Override
    public Map<IRItem, Set<Timespan>> getHistoryItems() {
        Map<IRItem, Set<Timespan>> historyItems = new HashMap<>();
        Date queryDate = getQueryDate();
        if (queryDate == null) {
            queryDate = new Date(Timespan.CURRENT.getTo());
        }
        // Uses the same rule as getHistoryConnections, but over the base items themselves, with no
        // expansion into instances.
        for (IRItem item : getBaseItems()) {
            Date expiredDate = item.getExpiredDate();
            Date createDate = item.getCreateDate();
            if (createDate.after(queryDate) || (expiredDate != null && expiredDate.before(queryDate))) {
                continue;
            }
            MapsUtils.putInMultiMap(historyItems, item, new Timespan(createDate.getTime(), (expiredDate==null)?queryDate.getTime():Math.min(queryDate.getTime(), expiredDate.getTime())));
        }
        return historyItems;
    }

    @Override
    public String getName() {
        return getPresentationName();
    }

    /**
     * @return The label that should be shown on the screen for this entity
     */
    @Override
    public String getPresentationName() {
        // The label is computed at most once while a value is cached; the "Error" fallback is
        // cached as well, so a failed calculation is not retried.
        if (labelString == null) {
            try {
                labelString = calculateLabel();
            } catch (PresentationLayerConversionException e) {
                labelString = "Error";
            }
        }
        return labelString;
    }

    @Override
    public Set<? extends PresentationProperty> getPropertiesByName(String propertyName) {
        // Properties are built only on the first request for each name; later calls return the
        // cached set until clearCache empties the map.
        if (!properties.containsKey(propertyName)) {
            // The do/while(false) lets the break skip building when no convertor exists. Nothing
            // is cached in that case, and the final get returns null.
            do {
                try {
                    PropertyConvertor propertyConvertor = propertiesConvertors.get(propertyName);
                    if (propertyConvertor == null) {
                        break;
                    }
                    Set<PresentationProperty> currentProperties = new HashSet<PresentationProperty>();
                    // Points the base data's group cursor at this property's grouping. This state
                    // is held in baseData, and the nextGroup loop below consumes it group by
                    // group.
                    baseData.setLocalGroupList(propertyName, propertyConvertor);
                    while (baseData.nextGroup()) {
                        // Each group's entities produce zero or more properties, and a null result
                        // is ignored; all of them are gathered into one set before transforms run.
                        Set<? extends PresentationProperty> newProperties = propertyConvertor.createProperties(this, baseData, baseData.getGroupEntities());
                        if (newProperties != null) {
                            currentProperties.addAll(newProperties);
                        }
                    }
                    properties.put(propertyName, propertyConvertor.applyTransforms(currentProperties, this));
                } catch (PresentationLayerConversionException e) {
                    // A conversion failure caches an empty set, so callers get an empty result
                    // instead of null, and the name is not retried until the cache is cleared.
                    properties.put(propertyName, new HashSet<PresentationProperty>());
                }
            } while (false);
        }
        return properties.get(propertyName);
    }

    @Override
    protected Set<String> getPropertiesNames(boolean isIncludeHidden) {
        return baseConvertor.getPropertiesNames(isIncludeHidden);
    }

    /**
     * @return The query date used to retrieve this entity
     */
    @Override
    public Date getQueryDate() {
        return baseData.getQueryDate();
    }

    /**
     * @return The unique id that identifies this entity
     */
    public int[] getRawUniqId() {
        return baseData.getUniqueId();
    }

    public SessionData getSessionData() {
        return sessionData;
    }

    /**
     * @return The first entity object (item or connection) that identify this entity (in the base layer)
     */
    @Override
    public IREntity getStartEntity() {
        return baseData.getStartEntity();
    }

    /**
     * @return The first entity definition object
     */
    public EntityConvertor.IREntityEntry getStartEntry() {
        return baseData.getStartEntry();
    }

    /**
     * @return The type name
     * @see com.lanvilin.presentation.PresentationEntity#getTypeName()
     */
    @Override
    public String getTypeName() {
        return getBaseConvertor().getTypeName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lanvilin.presentation.PresentationEntity#getUniqueId()
     */
    @Override
    public String getUniqueId() {
        // Renders each int of the raw id as hex, left-padded with zeros to 8 characters, and joins
        // them in order; e.g. {255, 16} gives "000000ff00000010".
        int[] rawUniqId = getRawUniqId();
        StringBuilder temp = new StringBuilder();
        // use the result from getRawUniqId to create the string
        for (int index = 0; index < rawUniqId.length; index++) {
            // pad the hex value to be 8 characters long
            temp.append(StringUtils.leftPad(Integer.toHexString(rawUniqId[index]), 8, '0'));
        }
        return temp.toString();
    }

    @Override
    public int hashCode() {
        return baseData.hashCode();
    }

    @Override
    public boolean isExceptionMarked() {
        return exceptionMarked;
    }

    @Override
    public void setExceptionMarked(boolean exceptionMarked) {
        this.exceptionMarked = exceptionMarked;
    }

    @Override
    public PresentationSession getPresentationSession() {
        return sessionData.getPresentationSession();
    }
}
