package com.lanvilin.dal.hib.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.cache.ir.IRCache;
import com.lanvilin.dal.cache.ir.PropertyContainerTypeCache;
import com.lanvilin.dal.so.ir.IREntityTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyContainerTypeVO;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ir.IRConnectionTypeVO;
import com.lanvilin.dal.vo.ir.IRItemTypeVO;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * <p>
 * Hibernate implementation of IR Connection Type object.
 * </p>
 * <p>
 * This represents an IR Connection Type.
 * </p>
 * <p>
 * This class is responsible for any elements that deal with IR Connection
 * Type. It includes elements such as property type, and item type.
 * </p>
 */
public class IRConnectionTypeHib implements IRConnectionTypeVO {
    /**
     * Logger.
     */
    private static final ContLogger logger = ContLogger.getLogger(IRConnectionTypeHib.class);

    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 8430724610669711798L;

    /**
     * Mutex to access single threaded portions of code.
     */
    private static Object mutex = new Object();

    /**
     * Connection Type Id.
     */
    private int id;

    /** Property. Super connection type. */
    private IRConnectionTypeHib superTypeVar;

    /**
     * Connection type name.
     */
    private String name;

    /**
     * Set of subtypes for this connection type.
     */
    private Set<IRConnectionTypeHib> subTypesSet = new HashSet<IRConnectionTypeHib>(0);

    /** Connection Type To Property Type relations. */
    private Set<IRConnectionTypeToIRPropertyTypeHib> connectionTypeToPropertyTypes =
        new HashSet<IRConnectionTypeToIRPropertyTypeHib>(0);

    /** Connection Type To Item Type relations. */
    private Set<IRConnectionTypeToIRItemTypeHib> connectionTypeToItemTypes =
        new HashSet<IRConnectionTypeToIRItemTypeHib>(0);

    /** Constructor for hibernate. */
    public IRConnectionTypeHib() {
    }

    /**
     * Constructor for connection type with id and name.
     *
     * @param id  Id
     * @param name  Name
     */
    public IRConnectionTypeHib(final int id, final String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Copy Constructor. This moves values into a hibernate object.
     *
     * @param id  ID
     * @param superType  Super Type
     * @param name  Connection Type Name
     * @param subType  Set of sub Connection Types
     * @param connectionTypeToPropertyType  Connection Type to Property Types
     * @param connectionTypeToItemType  Connection Type to Item Types
     */
    public IRConnectionTypeHib(final int id, final IRConnectionTypeVO superType, final String name,

                                final Set<? extends IRConnectionTypeVO> subType,
            final Set<IRConnectionTypeToIRPropertyTypeHib> connectionTypeToPropertyType,
                            final Set<IRConnectionTypeToIRItemTypeHib> connectionTypeToItemType) {

        // The sets are stored as given, not copied, so later changes by the caller show here.
        // superType must be an IRConnectionTypeHib or null, or the cast fails.
        this.id = id;
        this.superTypeVar = (IRConnectionTypeHib) superType;
        this.name = name;
        this.subTypesSet = (Set<IRConnectionTypeHib>) subType;
        this.connectionTypeToPropertyTypes = connectionTypeToPropertyType;
        this.connectionTypeToItemTypes = connectionTypeToItemType;
    }

    /** {@inheritDoc} */
    @Override
    public Integer getId() {
        return this.id;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Set connection type name.
     *
     * @param name  Name
     */
    public void setName(final String name) {
        // Setters only assign fields. Nothing in this class clears values already stored in
        // IRCache or PropertyContainerTypeCache.
        this.name = name;
    }

    /**
     * Get Super Connection Type Variable in Hibernate Implementation.
     *
     * @return  Super Connection Type Variable
     */
    public IRConnectionTypeVO getSuperTypeVar() {
        return superTypeVar;
    }

    /**
     * Set Super Connection Type Variable for Hibernate.
     *
     * @param superConnectionTypeVar  Super Type
     */
    public void setSuperTypeVar(final IREntityTypeVO superConnectionTypeVar) {
        // Declared to take any entity type, but the argument must be an IRConnectionTypeHib or
        // null.
        this.superTypeVar = (IRConnectionTypeHib) superConnectionTypeVar;
    }

    /** {@inheritDoc} */
    @Override
    public IREntityTypeVO getSuperType() {
        // The cache answers null both for a miss and for a root type whose super type is null, so
        // root types re-read the field and store null again on every call.
        IREntityTypeVO result = IRCache.getSuperType(this);
        if (result != null) {
            return result;
        } else {
            synchronized (mutex) {
                result = superTypeVar; // the hibernate default way
                IRCache.setSuperType(this, result);
            }
        }
        return result;
    }

    /**
     * Set super type; delegates to {@link #setSuperTypeVar(IREntityTypeVO)}.
     *
     * @param superType  Super Type
     */
    public void setSuperType(final IREntityTypeVO superType) {
        setSuperTypeVar(superType);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isAncestorOf(final IREntityTypeVO childType) {
        synchronized (mutex) {
            Set<IRConnectionTypeVO> subtypes = getSubTypes();
            // The cast means childType must be a connection type. contains uses the name-based
            // equals, so a different object with the same name as a subtype also counts.
            if (subtypes.contains((IRConnectionTypeVO) childType)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Get Connection Type to Property type relations set.
     *
     * @return Connection Type to property type relations set.
     */
    public Set<IRConnectionTypeToIRPropertyTypeHib> getConnectionTypeToPropertyTypes() {
        return connectionTypeToPropertyTypes;
    }

    /**
     * Set Connection Type to Property Type relations set.
     *
     * @param connectionTypeToPropertyTypes
     *            - Connection Type to Property Type relations set to set.
     */
    public void setConnectionTypeToPropertyTypes(final Set<IRConnectionTypeToIRPropertyTypeHib>
                                                    connectionTypeToPropertyTypes) {
        this.connectionTypeToPropertyTypes = connectionTypeToPropertyTypes;
    }

    /**
     * Get Connection Type to Item Type relations set.
     *
     * @return Connection Type to Item Type relations set.
     */
    public Set<IRConnectionTypeToIRItemTypeHib> getConnectionTypeToItemTypes() {
        return connectionTypeToItemTypes;
    }

    /**
     * Set Connection Type to Item Type relations set.
     *
     * @param connectionTypeToItemTypes
     *            - Connection Type to Item Type relations set to set.
     */
    public void setConnectionTypeToItemTypes(final Set<IRConnectionTypeToIRItemTypeHib> connectionTypeToItemTypes) {
        this.connectionTypeToItemTypes = connectionTypeToItemTypes;
    }

    /**
     * Get all types that could be from side of the connection.
     *
     * @return Overridden Set of Item Types.
     */
    @Override
    public Set<? extends IRItemTypeVO> getPossibleItemTypesFrom() {
        Set<IRItemTypeVO> resultSet = IRCache.getPossibleItemTypesFrom(this);
        if (resultSet != null) {
            return Collections.unmodifiableSet(resultSet);
        }

        // The cache is checked outside the lock and not rechecked inside, so two threads may both
        // compute and store the same result. The single static mutex serialises all instances, and
        // nested calls on other types and annotations re-enter it because Java monitors are
        // reentrant for the same thread.
        synchronized (mutex) {
            resultSet = new HashSet<IRItemTypeVO>();
            for (IRConnectionTypeToIRItemTypeHib connectionTypeToItemType : connectionTypeToItemTypes) {
                IRItemTypeVO itemType = connectionTypeToItemType.getItemTypeFrom();
                resultSet.add(itemType);
                // Each declared from type widens to its subtypes and its annotations. Super types
                // of this connection type are not consulted here; only its own annotations are,
                // below.
                resultSet.addAll(itemType.getSubTypes());
                resultSet.addAll((Collection<? extends IRItemTypeVO>) itemType.getAnnotations());
            }

            Set<IRConnectionTypeVO> annotations = getAnnotations();
            for (IRConnectionTypeVO annotation : annotations) {
                // This recurses: an annotation's own annotations are pulled in through its
                // getPossibleItemTypesFrom, so annotation chains must end.
                resultSet.addAll(annotation.getPossibleItemTypesFrom());
            }
            IRCache.setPossibleItemTypesFrom(this, resultSet);
        }
        return Collections.unmodifiableSet(resultSet);
    }

    /**
     * Get all types that could be to side of the connection.
     *
     * @return Overridden Set of Item Types.
     */
    @Override
    public Set<? extends IRItemTypeVO> getPossibleItemTypesTo() {
        Set<IRItemTypeVO> resultSet = IRCache.getPossibleItemTypesTo(this);
        if (resultSet != null) {
            return Collections.unmodifiableSet(resultSet);
        }

        synchronized (mutex) {
            resultSet = new HashSet<IRItemTypeVO>();
            for (IRConnectionTypeToIRItemTypeHib connectionTypeToItemType : connectionTypeToItemTypes) {
                IRItemTypeVO itemType = connectionTypeToItemType.getItemTypeTo();
                resultSet.add(itemType);
                resultSet.addAll(itemType.getSubTypes());
                resultSet.addAll((Collection<? extends IRItemTypeVO>) itemType.getAnnotations());
            }

            // Mirrors getPossibleItemTypesFrom for the to end, including the recursion through
            // annotations.
            Set<IRConnectionTypeVO> annotations = getAnnotations();
            for (IRConnectionTypeVO annotation : annotations) {
                resultSet.addAll(annotation.getPossibleItemTypesTo());
            }

            IRCache.setPossibleItemTypesTo(this, resultSet);
        }
        return Collections.unmodifiableSet(resultSet);
    }

    /**
     * Get Possible Connections (Pairs of Item Types from -> to).
     *
     * @return Set of Item Type Pairs
     */
    @Override
    public Set<Pair<IRItemTypeVO, IRItemTypeVO>> getPossibleConnections() {
        Set<Pair<IRItemTypeVO, IRItemTypeVO>> possibleConnections = IRCache.getPossibleConnections(this);
        if (possibleConnections != null) {
            return Collections.unmodifiableSet(possibleConnections);
        }

        synchronized (mutex) {
            possibleConnections = new HashSet<Pair<IRItemTypeVO, IRItemTypeVO>>();
            for (IRConnectionTypeToIRItemTypeHib connectionTypeToItemType : connectionTypeToItemTypes) {

                Set<IRItemTypeVO> itemsFrom = new HashSet<IRItemTypeVO>();
                IRItemTypeVO itemFromTmp = connectionTypeToItemType.getItemTypeFrom();
                itemsFrom.add(itemFromTmp);
                itemsFrom.addAll(itemFromTmp.getSubTypes());
                itemsFrom.addAll((Collection<? extends IRItemTypeVO>) itemFromTmp.getAnnotations());


                Set<IRItemTypeVO> itemsTo = new HashSet<IRItemTypeVO>();
                IRItemTypeVO itemsToTmp = connectionTypeToItemType.getItemTypeTo();
                itemsTo.add(itemsToTmp);
                itemsTo.addAll(itemsToTmp.getSubTypes());
                itemsTo.addAll((Collection<? extends IRItemTypeVO>) itemsToTmp.getAnnotations());

                // Every expanded from type is paired with every expanded to type of the same link.
                // Example: a from type A with one subtype and a to type B with two subtypes give 2
                // x 3 = 6 pairs.
                for (IRItemTypeVO itemFrom : itemsFrom) {
                    for (IRItemTypeVO itemTo : itemsTo) {
                        Pair<IRItemTypeVO, IRItemTypeVO> possibleConnection = new Pair<IRItemTypeVO, IRItemTypeVO>(
                                itemFrom, itemTo);
                        possibleConnections.add(possibleConnection);
                    }
                }
            }

            // Annotation pairs are added as already expanded by each annotation's own
            // getPossibleConnections.
            Set<IRConnectionTypeVO> annotations = getAnnotations();
            for (IRConnectionTypeVO annotation : annotations) {
                possibleConnections.addAll(annotation.getPossibleConnections());
            }

            IRCache.setPossibleConnections(this, possibleConnections);
        }
        return Collections.unmodifiableSet(possibleConnections);
    }

    /**
     * Get Declared Possible Connections (Pairs of Item Types from -> to). This is not recursive over supertypes
     * or annotations.
     *
     * @return Set of Item Type Pairs
     */
    public Set<Pair<IRItemTypeVO, IRItemTypeVO>> getDeclaredPossibleConnections() {
        // Returns a fresh, modifiable set on every call. It is not cached and has no subtype,
        // annotation or super type expansion.
        Set<Pair<IRItemTypeVO, IRItemTypeVO>> possibleConnections = new HashSet<Pair<IRItemTypeVO, IRItemTypeVO>>();
        synchronized (mutex) {
            for (IRConnectionTypeToIRItemTypeHib connectionTypeToItemType : connectionTypeToItemTypes) {
                possibleConnections.add(
                        new Pair<IRItemTypeVO, IRItemTypeVO>(
                                        connectionTypeToItemType.getItemTypeFrom(),
                                        connectionTypeToItemType.getItemTypeTo()));
            }
        }
        return possibleConnections;
    }

    /**
     * Checks if the connection is possible base on the connection type.
     *
     * @param from  Item Type From
     * @param to  Item Type To
     *
     * @return True if connection is possible. False if not.
     */
    @Override
    public boolean isPossibleConnection(final IRItemTypeVO from, final IRItemTypeVO to) {
        Pair<IRItemTypeVO, IRItemTypeVO> possibleConnection = new Pair<IRItemTypeVO, IRItemTypeVO>(from, to);
        Set<Pair<IRItemTypeVO, IRItemTypeVO>> possibleConnections = getPossibleConnections();
        // Because the pair set is expanded, a pair of subtypes or annotations of a declared pair
        // is accepted. Ends taken from two different links are never combined.
        return possibleConnections.contains(possibleConnection);
    }

    /**
     * Get only the declared property types for this entity type.
     *
     * @return Set of Declared Property Types
     */
    @Override
    public Set<? extends IRPropertyTypeVO> getDeclaredPossiblePropertyTypes() {
        Set<IRPropertyTypeVO> resultSet = IRCache.getDeclaredPossiblePropertyTypes(this);
        if (resultSet != null) {
            return Collections.unmodifiableSet(resultSet);
        } else {
            synchronized (mutex) {
                resultSet = new HashSet<IRPropertyTypeVO>();
                for (IRConnectionTypeToIRPropertyTypeHib propTypeCon : connectionTypeToPropertyTypes) {
                    final IRPropertyTypeVO propertyType = propTypeCon.getPropertyType();
                    resultSet.add(propertyType);
                }

                Set<IRConnectionTypeVO> annotations = getAnnotations();
                for (IRConnectionTypeVO annotation : annotations) {
                    // Annotations contribute their full possible property types here, including
                    // those inherited from their own super types, not only their declared ones.
                    resultSet.addAll(annotation.getPossiblePropertyTypes());
                }
                IRCache.setDeclaredPossiblePropertyTypes(this, resultSet);
            }
        }
        return Collections.unmodifiableSet(resultSet);
    }

    /** {@inheritDoc} */
    @Override
    public IRPropertyTypeVO getPropertyTypeByPropertyTypeName(final String name) {
        IRPropertyTypeVO cachedPropertyType;
        try {
            // The cache is consulted by name under the "property" kind. An ObjectNotFoundException
            // is logged and turned into a null result.
            cachedPropertyType = (IRPropertyTypeVO) PropertyContainerTypeCache.getCachedTypeInfo(
                    name, "property", this);
        } catch (ObjectNotFoundException e) {
            logger.critical("Error: trying to find unexist property of type " + name + " from connection "
                    + this, e);
            return null;
        }
        if (cachedPropertyType != null) {
            return cachedPropertyType;
        } else {
            IRPropertyTypeVO propertyType = null;
            synchronized (mutex) {
                // There is no break, so if two possible property types share the name, the last
                // one iterated wins. A null result is stored in the cache as well.
                for (IRPropertyTypeVO possiblePropertyType : this.getPossiblePropertyTypes()) {
                    if (possiblePropertyType.getName().equals(name)) {
                        propertyType = possiblePropertyType;
                    }
                }
                PropertyContainerTypeCache.setCachedTypeInfo(name, "property", this,
                        propertyType);
            }

            return propertyType;
        }
    }

    /** {@inheritDoc} */
    @Override
    public Set<? extends IRPropertyTypeVO> getPossiblePropertyTypes() {
        Set<IRPropertyTypeVO> resultSet = IRCache.getPossiblePropertyTypes(this);
        if (resultSet != null) {
            return Collections.unmodifiableSet(resultSet);
        } else {
            synchronized (mutex) {
                resultSet = new HashSet<IRPropertyTypeVO>();
                IRConnectionTypeVO currentType = this;
                // Walks from this type up through every super type, so the super type chain must
                // end in null; a cycle would keep this loop running.
                while (currentType != null) {
                    resultSet.addAll(currentType.getDeclaredPossiblePropertyTypes());
                    currentType = (IRConnectionTypeVO) currentType.getSuperType();
                }

                IRCache.setPossiblePropertyTypes(this, resultSet);
            }
            return Collections.unmodifiableSet(resultSet);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Set<? extends IRPropertyTypeVO> getKeyPropertyTypes() {
        Set<IRPropertyTypeVO> resultSet = IRCache.getKeyPropertyTypes(this);
        if (resultSet != null) {
            return Collections.unmodifiableSet(resultSet);
        } else {
            synchronized (mutex) {

                resultSet = new HashSet<IRPropertyTypeVO>();
                // Key property types come from the full possible set, so inherited and annotation
                // property types count too.
                Set<? extends IRPropertyTypeVO> allPossibleTypes = getPossiblePropertyTypes();
                for (IRPropertyTypeVO propertyType : allPossibleTypes) {
                    if (propertyType.isKey()) {
                        resultSet.add(propertyType);
                    }
                }

                IRCache.setKeyPropertyTypes(this, resultSet);
            }
            return Collections.unmodifiableSet(resultSet);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Set<? extends IRPropertyTypeVO> getMandatoryPropertyTypes() {
        // Mandatory and optional sets are not cached. They are rebuilt from
        // getPossiblePropertyTypes on every call, unlike key property types.
        Set<IRPropertyTypeVO> resultSet = new HashSet<IRPropertyTypeVO>();
        synchronized (mutex) {
            Set<? extends IRPropertyTypeVO> allPossibleTypes = getPossiblePropertyTypes();
            for (IRPropertyTypeVO propertyType : allPossibleTypes) {
                if (propertyType.isMandatory()) {
                    resultSet.add(propertyType);
                }
            }
        }
        return Collections.unmodifiableSet(resultSet);
    }

    /** {@inheritDoc} */
    @Override
    public Set<? extends IRPropertyTypeVO> getOptionalPropertyTypes() {
        Set<IRPropertyTypeVO> resultSet = new HashSet<IRPropertyTypeVO>();
        synchronized (mutex) {
            Set<? extends IRPropertyTypeVO> allPossibleTypes = getPossiblePropertyTypes();
            for (IRPropertyTypeVO propertyType : allPossibleTypes) {
                if (propertyType.isOptional()) {
                    resultSet.add(propertyType);
                }
            }
        }
        return Collections.unmodifiableSet(resultSet);
    }

    /** {@inheritDoc} */
    @Override
    public Set<IRConnectionTypeVO> getSubTypes() {
        Set<IRConnectionTypeVO> resultSet = (Set<IRConnectionTypeVO>) IRCache.getSubTypes(this);
        if (resultSet != null) {
            return Collections.unmodifiableSet(resultSet);
        }

        synchronized (mutex) {
            resultSet = new HashSet<IRConnectionTypeVO>(0);
            // Sub annotations count as subtypes, alongside the mapped subTypesSet and their
            // transitive subtypes.
            resultSet.addAll((Collection<? extends IRConnectionTypeVO>) getSubAnnotations());
            resultSet.addAll(subTypesSet);

            for (IRConnectionTypeVO connectionTmp : subTypesSet) {
                resultSet.addAll((Collection<? extends IRConnectionTypeVO>) connectionTmp.getSubTypes());
            }
            IRCache.setSubTypes(this, resultSet);
            // The set has already been handed to the cache when this type is removed from it. The
            // type can re-enter through sub annotations or nested results, and isAncestorOf
            // depends on a type never counting as its own subtype.
            resultSet.remove(this);
        }
        return Collections.unmodifiableSet(resultSet);
    }

    /**
     * Get direct sub connection types, including direct sub annotations.
     *
     * @return Set of direct sub connection types
     */
    public Set<IRConnectionTypeVO> getDirectSubTypes() {
        Set<IRConnectionTypeVO> resultSet = new HashSet<IRConnectionTypeVO>(0);
        synchronized (mutex) {

            resultSet.addAll(getDirectSubAnnotations());
            resultSet.addAll(subTypesSet);
        }
        return resultSet;
    }

    /** {@inheritDoc} */
    @Override
    public List<IRConnectionTypeVO> getAllSuperTypes() {
        List<IRConnectionTypeVO> resultSet = (List<IRConnectionTypeVO>) IRCache.getAllSuperTypes(this);
        if (resultSet != null) {
            return Collections.unmodifiableList(resultSet);
        }

        synchronized (mutex) {
            // Nearest super type first, the root last. This type itself is never included, and a
            // root yields an empty list.
            resultSet = new ArrayList<IRConnectionTypeVO>();
            IRConnectionTypeVO currentConnectionType = this;
            IRConnectionTypeVO superType = (IRConnectionTypeVO) currentConnectionType.getSuperType();
            while (superType != null) {
                resultSet.add(superType);
                currentConnectionType = superType;
                superType = (IRConnectionTypeVO) currentConnectionType.getSuperType();
            }
            IRCache.setAllSuperTypes(this, resultSet);
        }
        return Collections.unmodifiableList(resultSet);
    }

    /** {@inheritDoc} */
    @Override
    public IRConnectionTypeVO getAncestorSuperType() {
        IRConnectionTypeVO currentConnectionType = (IRConnectionTypeVO) IRCache.getAncestorSuperType(this);
        if (currentConnectionType != null) {
            return currentConnectionType;
        }

        synchronized (mutex) {
            currentConnectionType = this;
            IRConnectionTypeVO superType = (IRConnectionTypeVO) currentConnectionType.getSuperType();
            // Climbs until the next super type is null or is named SystemTopologyConnection or
            // Connection (case ignored), so the result is the highest type below those roots.
            // Example: for X extends Y extends Connection, both X and Y give Y. A type with no
            // super type returns itself.
            while (superType != null && !superType.getName().equalsIgnoreCase("SystemTopologyConnection")
                    && !superType.getName().equalsIgnoreCase("Connection")) {
                currentConnectionType = superType;
                superType = (IRConnectionTypeVO) currentConnectionType.getSuperType();
            }
            IRCache.setAncestorSuperType(this, currentConnectionType);
        }
        return currentConnectionType;
    }

    /** Connection Type Keys Except the ones at super types. Keys: Key Except the ones in supertypes. */
    private Set<IRConnectionTypeKeyHib> connectionTypeKeys = new HashSet<IRConnectionTypeKeyHib>(0);

    /**
     * Get connection type keys, which are entity type keys that have this connection type as a key.
     *
     * @return connection type keys
     */
    public Set<IRConnectionTypeKeyHib> getConnectionTypeKeys() {
        return connectionTypeKeys;
    }

    /**
     * Set connection type keys, which are entity type keys that have this connection type as a key.
     *
     * @param connectionTypeKeys  connection type keys
     */
    public void setConnectionTypeKeys(final Set<IRConnectionTypeKeyHib> connectionTypeKeys) {
        this.connectionTypeKeys = connectionTypeKeys;
    }

    /**
     * Key Items (entity type keys) Except the ones at super types. Keys at supertypes: Not base keys. These are
     * keys at these classes fore example if A -> B then Z is a key of B. Class G is a subtype of A then Z would
     * be key of A, B, G.
     */
    private Set<IREntityTypeForKeyTypeHib> entityTypeForKeyTypes = new HashSet<IREntityTypeForKeyTypeHib>(0);

    /**
     * Gets entity type keys for this connection, which are types that bless items at the end of the connection or
     * supertype connections of this one. Items with these types must be present. Keys: No keys at supertypes
     * included.
     *
     * @return entity type keys for this connection
     */
    public Set<IREntityTypeForKeyTypeHib> getEntityTypeForKeyTypes() {
        return entityTypeForKeyTypes;
    }

    /**
     * Sets entity type keys for this connection, which are types that bless items at the end of the connection
     * or supertype connections of this one. Items with these types must be present. Keys: No keys at supertypes
     * included.
     *
     * @param entityTypeForKeyTypes  entity type keys
     */
    public void setEntityTypeForKeyTypes(final Set<IREntityTypeForKeyTypeHib> entityTypeForKeyTypes) {
        this.entityTypeForKeyTypes = entityTypeForKeyTypes;
    }

    /**
     * Returns true if fromItemType is a key connection. Only use if the connection is not towards key!
     *
     * @param fromItemType  item type of item there is a from a connection
     * @param toItemType  from that connection begins
     * @param toItem  if true the toItem is the key
     * @param direct  if true only check keys in this connection not inherited ones
     *
     * @return true if fromItemType is a key connection
     */
    private boolean isKeyForItemType(final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType,
                                    final boolean toItem, final boolean direct) {
        // Returns without taking the lock when this type carries no keys.
        if (connectionTypeKeys.isEmpty()) {
            return false;
        }
        synchronized (mutex) {
            for (IRConnectionTypeKeyHib connectionTypeKey : connectionTypeKeys) {
                IREntityTypeForKeyTypeHib entityTypeForKeyType = connectionTypeKey.getEntityTypeForKeyType();
                IRItemTypeVO sourceItemTypeKey = entityTypeForKeyType.getItemType();
                Set<IRItemTypeVO> sourceItemTypeKeySubTypes = new HashSet<IRItemTypeVO>();
                // Without direct, subtypes of the key's item type match as well; with direct, only
                // the exact type does. Only keys recorded on this connection type are examined,
                // never those of super types or annotations.
                if (!direct) {
                    sourceItemTypeKeySubTypes.addAll(sourceItemTypeKey.getSubTypes());
                }
                sourceItemTypeKeySubTypes.add(sourceItemTypeKey);
                IRItemTypeVO targetItemTypeKey = connectionTypeKey.getTargetItemType();

                Set<IRItemTypeVO> targetItemTypeKeySubTypes = new HashSet<IRItemTypeVO>();
                if (!direct) {
                    targetItemTypeKeySubTypes.addAll(targetItemTypeKey.getSubTypes());
                }
                targetItemTypeKeySubTypes.add(targetItemTypeKey);

                // A key record applies in one direction only. With getToItem() of 0 it answers
                // queries with toItem false, matching the target against the to end and the entity
                // key type against the from end. Any other value answers only toItem true, with
                // the ends swapped, so a record never matches a query of the other direction.
                if (connectionTypeKey.getToItem() == 0) {
                    // toEntityKey: for a connection A -> B, Item A is from-end B is to-end
                    if (!toItem && targetItemTypeKeySubTypes.contains(toItemType) &&
                                sourceItemTypeKeySubTypes.contains(fromItemType)) {
                        if (logger.isLowDebugEnabled()) {
                            logger.low("" + toItemType + " is a key connection for " + fromItemType);
                        }
                        return true;
                    }
                } else {
                    // toEntityKey: for a connection A -> B, Item A is from-end B is to-end
                    if (toItem && targetItemTypeKeySubTypes.contains(fromItemType) &&
                                sourceItemTypeKeySubTypes.contains(toItemType)) {
                        if (logger.isLowDebugEnabled()) {
                            logger.low("" + fromItemType + " is a key connection for " + toItemType);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isKeyOfTo(final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType) {
        // A null from the cache means no entry. False answers are cached too, per (this, from, to)
        // triple, so a negative result is not recomputed.
        Boolean isKeyOfTo = IRCache.getIsKeyOfTo(this, fromItemType, toItemType);
        if (isKeyOfTo != null) {
            return isKeyOfTo;
        } else {

            synchronized (mutex) {
                isKeyOfTo = isKeyForItemType(fromItemType, toItemType, true, false);
                IRCache.setIsKeyOfTo(this, fromItemType, toItemType, isKeyOfTo);
            }
            return isKeyOfTo;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isKeyOfFrom(final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType) {
        Boolean isKeyOfFrom = IRCache.getIsKeyOfFrom(this, fromItemType, toItemType);
        if (isKeyOfFrom != null) {
            return isKeyOfFrom;
        } else {

            synchronized (mutex) {
                isKeyOfFrom = isKeyForItemType(fromItemType, toItemType, false, false);
                IRCache.setIsKeyOfFrom(this, fromItemType, toItemType, isKeyOfFrom);
            }
            return isKeyOfFrom;
        }
    }

    /**
     * Test if toItemType is a key of this connection in this connection directly and not through inheritance
     * @param fromItemType  item type at the from end
     * @param toItemType  item type at the to end
     * @return true if it is a direct key
     */
    public boolean isKeyOfToDirect(final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType) {
        Boolean isKeyOfToDirect = IRCache.getIsKeyOfToDirect(this, fromItemType, toItemType);
        if (isKeyOfToDirect != null) {
            return isKeyOfToDirect;
        } else {
            synchronized (mutex) {
                isKeyOfToDirect = isKeyForItemType(fromItemType, toItemType, true, true);
                IRCache.setIsKeyOfToDirect(this, fromItemType, toItemType, isKeyOfToDirect);
            }
            return isKeyOfToDirect;
        }
    }

    /**
     * Test if fromItemType is a key of this connection in this connection directly and not through inheritance
     * @param fromItemType  item type at the from end
     * @param toItemType  item type at the to end
     * @return true if it is a direct key
     */
    public boolean isKeyOfFromDirect(final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType) {
        Boolean isKeyOfFromDirect = IRCache.getIsKeyOfFromDirect(this, fromItemType, toItemType);
        if (isKeyOfFromDirect != null) {
            return isKeyOfFromDirect;
        } else {
            synchronized (mutex) {
                isKeyOfFromDirect = isKeyForItemType(fromItemType, toItemType, false, true);
                IRCache.setIsKeyOfFromDirect(this, fromItemType, toItemType, isKeyOfFromDirect);

            }
            return isKeyOfFromDirect;
        }
    }

    /** {@inheritDoc} */
    @Override
    public Set<IRConnectionTypeVO> getAnnotations() {
        Set<IRConnectionTypeVO> resultSet = (Set<IRConnectionTypeVO>) IRCache.getAnnotations(this);
        if (resultSet != null) {
            return Collections.unmodifiableSet(resultSet);
        }

        Set<IRConnectionTypeVO> annotations = new HashSet<IRConnectionTypeVO>();
        synchronized (mutex) {

            // Declared annotations are re-queried on every call. Their super types are added, but
            // annotations of this type's own super types are not.
            Set<IRConnectionTypeVO> resultList = getDeclaredAnnotations();
            for (final IRConnectionTypeVO annotation : resultList) {
                annotations.add(annotation);
                annotations.addAll((Collection<? extends IRConnectionTypeVO>) annotation.getAllSuperTypes());
            }
            IRCache.setAnnotations(this, annotations);
       }
        return Collections.unmodifiableSet(annotations);
    }

    /** {@inheritDoc} */
    @Override
    public Set<IRConnectionTypeVO> getDeclaredAnnotations() {
        Set<IRConnectionTypeVO> resultSet = new HashSet<IRConnectionTypeVO>();
        StringBuilder queryString = new StringBuilder();
        // Rows where this type is the annotated connection give its annotations.
        // getDirectSubAnnotations reads the same table the other way round.
        queryString.append("SELECT annotationConnectionType FROM IRConnectionTypeToAnnotationHib AS t ");
        queryString.append("WHERE t.connectionType.id=:id");

        Query query = HibernateHome.createQuery(queryString.toString());
        query.setInteger("id", this.getId());
        synchronized (mutex) {
            resultSet.addAll(query.list());
        }
        return resultSet;
    }

    /** {@inheritDoc} */
    @Override
    public Set<? extends IREntityTypeVO> getSubAnnotations() {
        Set<IRConnectionTypeVO> resultSet = (Set<IRConnectionTypeVO>) IRCache.getSubAnnotations(this);
        if (resultSet != null) {
            return Collections.unmodifiableSet(resultSet);
        }

        Set<IRConnectionTypeVO> connectionTypes = new HashSet<IRConnectionTypeVO>();
        synchronized (mutex) {
            List<IRConnectionTypeVO> resultList = getDirectSubAnnotations();

            for (final IRConnectionTypeVO connectionType : resultList) {
                connectionTypes.add(connectionType);
                // getSubTypes of each sub annotation brings in its subtypes and its own sub
                // annotations, so the result is transitive.
                connectionTypes.addAll((Collection<? extends IRConnectionTypeVO>) connectionType.getSubTypes());
            }
            IRCache.setSubAnnotations(this, connectionTypes);
        }
        return Collections.unmodifiableSet(connectionTypes);
    }

    /**
     * Get Direct Sub Connection Type Annotations.
     *
     * @return  List of Sub Connection Type Annotations
     *
     * @throws HibernateException  Hibernate Exception
     */
    private List<IRConnectionTypeVO> getDirectSubAnnotations() throws HibernateException {
        List<IRConnectionTypeVO> resultList = new ArrayList<IRConnectionTypeVO>();
        StringBuilder queryString = new StringBuilder();
        queryString.append("SELECT connectionType FROM IRConnectionTypeToAnnotationHib AS t ");
        queryString.append("WHERE t.annotationConnectionType.id=:id");

        // The query is built outside the lock; only list() runs under the mutex.
        Query query = HibernateHome.createQuery(queryString.toString());
        query.setInteger("id", this.getId());
        synchronized (mutex) {
            resultList.addAll(query.list());
        }
        return resultList;
    }

    /**
     * Set id for hibernate.
     *
     * @param id the id to set
     */
    public void setId(final int id) {
        this.id = id;
    }

    /**
     * Get Sub Types Set as Hibernate.
     *
     * @return the subTypesSet
     */
    public Set<? extends IRConnectionTypeVO> getSubTypesSet() {
        return subTypesSet;
    }

    /**
     * Set Sub Connection Types Set.
     *
     * @param connectionTypes the subTypesSet to set
     */
    public void setSubTypesSet(final Set<? extends IRConnectionTypeVO> connectionTypes) {
        this.subTypesSet = (Set<IRConnectionTypeHib>) connectionTypes;
    }

    /**
     * Output the connection type in a string.
     *
     * @return connection type string representation
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("ConnectionType: ");
        s.append(", id = " + this.id);
        s.append(", name = " + this.name);
        return s.toString();
    }

    /**
     * This method does the comparision of connection types by comparing the name value only.
     *
     * {@inheritDoc}
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(final Object other) {
        // Ordering is by name only, consistent with equals and hashCode.
        return this.getName().compareTo(((IRConnectionTypeVO) other).getName());
    }

    /**
     * This method overrides default equals.
     */
    @Override
    public boolean equals(final Object other) {
        // Equality is by name alone. Two distinct objects, even of different property container
        // type classes, are equal when their names match, and every HashSet and contains() in this
        // class depends on that.
        return ((IRPropertyContainerTypeVO) other).getName().equals(name);
    }

    /**
     * This method overrides default hashCode.
     * @return int value of hashCode.
     */
    @Override
    public int hashCode() {
        int result = 646;
        // The hash follows the name only, matching equals. For a name whose hashCode is 65 the
        // result is 37 * 646 + 65 = 23967.
        result = 37 * result + this.getName().hashCode();
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public Map<? extends IRConnectionTypeVO, Integer> getSubTypesTree() {
        Map<IRConnectionTypeVO, Integer> map = new HashMap<IRConnectionTypeVO, Integer>();
        synchronized (mutex) {
            // Builds a depth map: this type at 0, direct subtypes at 1, and so on. Example: A with
            // subtype B, and B with subtype C, gives A=0, B=1, C=2. Only subTypesSet is followed,
            // not annotations, and a type reachable by two paths keeps whichever depth was put
            // last.
            map.put(this, 0);
            for (IRConnectionTypeVO subType : subTypesSet) {
                for (Map.Entry<? extends IRConnectionTypeVO, Integer> subTypeEntry :
                    subType.getSubTypesTree().entrySet()) {
                    map.put(subTypeEntry.getKey(), subTypeEntry.getValue() + 1);
                }
            }
        }
        return map;
    }

    /** {@inheritDoc} */
    @Override
    public Set<? extends IRItemTypeVO> getKeyTypesOfFrom(final IRItemTypeVO keyedType) {
        Set<IRItemTypeVO> keyTypes = new HashSet<IRItemTypeVO>();
        synchronized (mutex) {
            // Each possible to type is tested with keyedType as the from end.
            for (IRItemTypeVO possibleItemType : getPossibleItemTypesTo()) {
                if (isKeyOfFrom(keyedType, possibleItemType)) {
                    keyTypes.add(possibleItemType);
                }
            }
        }
        return keyTypes;
    }

    /** {@inheritDoc} */
    @Override
    public Set<? extends IRItemTypeVO> getKeyTypesOfTo(final IRItemTypeVO keyedType) {
        Set<IRItemTypeVO> keyedTypes = new HashSet<IRItemTypeVO>();
        synchronized (mutex) {
            for (IRItemTypeVO possibleItemType : getPossibleItemTypesFrom()) {
                if (isKeyOfTo(possibleItemType, keyedType)) {
                    keyedTypes.add(possibleItemType);
                }
            }
        }
        return keyedTypes;
    }

    /**
     * Return the types of items at the to end of this connection type that are keyed by the given
     * from-end key type.
     *
     * @param keyType type for item which key to test
     * @return types which are part of the to end of the connection,
     */
    public Set<? extends IRItemTypeVO> getKeyedTypesByFrom(final IRItemTypeVO keyType) {
        Set<IRItemTypeVO> keyedTypes = IRCache.getKeyedTypesByFrom(this, keyType);
        if (keyedTypes != null) {
            return Collections.unmodifiableSet(keyedTypes);
        }
        synchronized (mutex) {
            keyedTypes = new HashSet<IRItemTypeVO>();
            for (IRItemTypeVO possibleItemType : getPossibleItemTypesTo()) {
                // keyType is the from end, and each possible to type is tested with isKeyOfTo.
                if (this.isKeyOfTo(keyType, possibleItemType)) {
                    keyedTypes.add(possibleItemType);
                }
            }
            IRCache.setKeyedTypesByFrom(this, keyType, keyedTypes);
        }
        return keyedTypes;
    }

    /**
     * Return the types of items at the from end of this connection type that are keyed by the given
     * to-end key type.
     *
     * @param keyType type for item which key to test
     * @return types which are part of the from end of the connection,
     */
    public Set<? extends IRItemTypeVO> getKeyedTypesByTo(final IRItemTypeVO keyType) {
        Set<IRItemTypeVO> keyedTypes = IRCache.getKeyedTypesByTo(this, keyType);
        if (keyedTypes != null) {
            return Collections.unmodifiableSet(keyedTypes);
        }
        synchronized (mutex) {
            keyedTypes = new HashSet<IRItemTypeVO>();
            for (IRItemTypeVO possibleItemType : getPossibleItemTypesFrom()) {
                // Each possible from type is tested with keyType as the to end.
                if (this.isKeyOfFrom(possibleItemType, keyType)) {
                    keyedTypes.add(possibleItemType);
                }
            }
            IRCache.setKeyedTypesByTo(this, keyType, keyedTypes);
        }
        return keyedTypes;
    }

    /** {@inheritDoc} */
    @Override
    public Set<? extends IRItemTypeVO> getKeyedTypes() {
        StringBuilder queryString = new StringBuilder();
        queryString.append("select key.entityTypeForKeyType.itemType ");
        queryString.append("from IRConnectionTypeKeyHib as key ");
        queryString.append("where key.connectionType=:type");

        Query query = HibernateHome.createQuery(queryString.toString());
        query.setEntity("type", this);

        Set<IRItemTypeVO> resultSet = new HashSet<IRItemTypeVO>();
        synchronized (mutex) {

            for (IRItemTypeVO currentType : (List<IRItemTypeVO>) query.list()) {
                resultSet.add(currentType);
                // Key item types of this connection type, each with its subtypes. Annotations and
                // super types are not included.
                resultSet.addAll(currentType.getSubTypes());
            }
        }
        return resultSet;
    }

    /**
     * Get the (from, to) item type pairs keyed by this connection type, including those of its annotations.
     * @return map from (from, to) item type pair to true if the master (target) item type is at the from end,
     * false if it is at the to end.
     */
    public Map<Pair<IRItemTypeVO, IRItemTypeVO>, Boolean> getKeyedConnectionsWithDirection() {

        StringBuilder queryString = new StringBuilder();
        queryString.append("select key ");
        queryString.append("from IRConnectionTypeKeyHib as key ");
        queryString.append("where key.connectionType=:type");

        Query query = HibernateHome.createQuery(queryString.toString());
        query.setEntity("type", this);

        Map<Pair<IRItemTypeVO, IRItemTypeVO>, Boolean> result = new HashMap<Pair<IRItemTypeVO, IRItemTypeVO>,
                Boolean>();
        synchronized (mutex) {
            for (IRConnectionTypeKeyHib currentType : (List<IRConnectionTypeKeyHib>) query.list()) {

                IRItemTypeVO masterItem = currentType.getTargetItemType();
                IRItemTypeVO slaveItem = currentType.getEntityTypeForKeyType().getItemType();
                // A toItem of 1 puts the master (target) type at the from end of the pair;
                // anything else puts it at the to end. The Boolean value records which.
                Boolean isFromMaster = currentType.getToItem() == 1;
                if (isFromMaster) {
                    result.put(new Pair<IRItemTypeVO, IRItemTypeVO>(masterItem, slaveItem), isFromMaster);
                } else {
                    result.put(new Pair<IRItemTypeVO, IRItemTypeVO>(slaveItem, masterItem), isFromMaster);
                }
            }

            // Annotation results are merged after this type's own, so an annotation entry for the
            // same pair overwrites the value computed here. Each annotation must be an
            // IRConnectionTypeHib for the cast, and the annotation graph must have no cycle or
            // this recursion does not end.
            for (IRConnectionTypeVO anno : getAnnotations()) {
                result.putAll(((IRConnectionTypeHib)anno).getKeyedConnectionsWithDirection());
            }
        }
        return result;
    }
}
