/*
 * Represents one property type in a type model and answers questions about it: its multiplicity,
 * content kind, parent container, child property types, key status, list values and numeric range.
 * Many read methods first ask IRCache or PropertyContainerTypeCache. On a miss they open a
 * TransactionScope, get a loaded instance through HibernateHome.load, and compute the answer from
 * that instance's link sets while holding the shared static mutex. They then store the answer in
 * the cache under the loaded instance and close the scope in finally. Parent links form a chain:
 * getParentType climbs one step, while getAncestorType and getFullName repeat that step.
 * getKeyPropertyTypes, getMandatoryPropertyTypes and getOptionalPropertyTypes filter the result of
 * getPossiblePropertyTypes.
 */
package com.lanvilin.dal.hib.ir;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.exception.InvalidContentTypeException;
import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Range;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.cache.ir.IRCache;
import com.lanvilin.dal.cache.ir.PropertyContainerTypeCache;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IREntityTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyContainerTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ir.IRConnectionTypeVO;
import com.lanvilin.dal.vo.ir.IRItemTypeVO;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * @see com.lanvilin.dal.vo.ir.IRPropertyTypeVO
 * 
 */

public class IRPropertyTypeHib implements IRPropertyTypeVO
{
    private static final long serialVersionUID = -7067777056406982461L;
    private static final ContLogger logger = ContLogger.getLogger(IRPropertyTypeHib.class);
    // Shared lock guarding reads of the lazily loaded type information.
    private static Object                        mutex                          = new Object();

    /**
     * Primitive id, so getId autoboxes it and never returns null; it is also printed by toString.
     */
    private int                                  id;
    /**
     * Its getValue string is compared against the four texts "MUST", "OPTIONAL", "AT_LEAST_ONE"
     * and "ANY" by isOptional, isMandatory and getMultiplicity.
     */
    private MultiplicityTypeHib                  multiplicityType;
    private String                               name;
    private IRPropertyValueTypeHib               propertyValueType;
    /**
     * Only tested for null by isCaseSensitive; any non-null value makes the property count as case
     * sensitive, and getCase returns it unchanged.
     */
    private String                               caseSensitive;
    /**
     * Read as a flag by isPropertyMonitored: only the Integer 1 means monitored, while 0 and null
     * both mean not monitored.
     */
    private Integer                              monitored;
    /**
     * Same convention as monitored: 1 means purge, and any other value, including null, means no
     * purge.
     */
    private Integer								 purge;
    /**
     * Its getValue string must exactly match a ContentTypeHolder.Content constant name for
     * getContent to resolve it.
     */
    private ContentTypeHib                       contentType;
    // links in which the current property is the parent, i.e. its child property types
    private Set<IRPropertyTypeToIRPropertyTypeHib> propertyTypeToPropertyTypesForParentPropertyType = new HashSet( 0 );

    // links to the item types that hold the current property
    private Set<IRItemTypeToIRPropertyTypeHib>     itemTypeToPropertyTypes        = new HashSet( 0 );

    // links in which the current property is the child, i.e. its parent property type
    private Set<IRPropertyTypeToIRPropertyTypeHib> propertyTypeToPropertyTypesForChildPropertyType = new HashSet<IRPropertyTypeToIRPropertyTypeHib>( 0 );

    // links to the connection types that hold the current property
    private Set<IRConnectionTypeToIRPropertyTypeHib> connectionTypeToPropertyTypes  = new HashSet<IRConnectionTypeToIRPropertyTypeHib>( 0 );

    /**
     * Only reachable through its plain getter and setter; no logic in this class reads it.
     */
    private Set<IREntityTypeForKeyTypeHib>         entityTypeForKeyTypes          = new HashSet<IREntityTypeForKeyTypeHib>( 0 );
    /**
     * isKey reports true exactly when this set is non-empty on the loaded instance.
     */
    private Set<IRPropertyTypeKeyHib>              propertyTypeKeys               = new HashSet<IRPropertyTypeKeyHib>( 0 );
    /**
     * Source of the strings that getPossibleValues collects for LIST properties.
     */
    private Set<IRPropertyTypeToListContentValueHib> propertyTypeToListContentValues = new HashSet( 0 );
    /**
     * getRange reads only the first element of this set for the bottom and top bounds.
     */
    private Set<IRPropertyTypeToRangeContentValueHib> propertyTypeToRangeContentValue = new HashSet( 0 );

    /**
     * Messages for the IllegalArgumentException cases raised when a stored text or id cannot be
     * mapped to an enum constant.
     */
    private static final String                  MULTIPLICITY_VALUE_ERROR       = "database error, illegal value of multiplicity";
    private static final String                  CONTENT_TYPE_ERROR             = "database error, illegal value of content type";
    private static final String                  CONTENT_VALUE_ERROR            = "database error, illegal value of content";
    private static final String                  RANGE_VALUE_ERROR              = "database error, illegal value of range";
    private static final String                  VALUE_TYPE_VALUE_ERROR              = "database error, illegal value of Type Value";


    /**
     * Leaves every scalar field null or zero and every link set empty, ready to be filled through
     * the setters.
     */
    public IRPropertyTypeHib()
    {

    }

    /**
     * The link sets keep their empty defaults; propertyValueType, caseSensitive, monitored and
     * purge stay null.
     */
    public IRPropertyTypeHib( int id, MultiplicityTypeHib multiplicityType, ContentTypeHib contentType, String name )
    {
        this.id = id;
        this.multiplicityType = multiplicityType;
        this.contentType = contentType;
        this.name = name;
    }

    /**
     * The passed sets become the fields themselves, so later changes the caller makes to them show
     * here, and a null argument replaces the empty default.
     */
    public IRPropertyTypeHib( int id, MultiplicityTypeHib multiplicityType, ContentTypeHib contentType,
            String name,
            Set<IRPropertyTypeToIRPropertyTypeHib> propertyTypeToPropertyTypesForParentPropertyType,
            Set<IRItemTypeToIRPropertyTypeHib> itemTypeToPropertyTypes,
            Set<IRPropertyTypeToIRPropertyTypeHib> propertyTypeToPropertyTypesForChildPropertyType,
            Set<IRConnectionTypeToIRPropertyTypeHib> connectionTypeToPropertyTypes )
    {
        this.id = id;
        this.multiplicityType = multiplicityType;
        this.contentType = contentType;
        this.name = name;
        this.propertyTypeToPropertyTypesForParentPropertyType = propertyTypeToPropertyTypesForParentPropertyType;
        this.itemTypeToPropertyTypes = itemTypeToPropertyTypes;
        this.propertyTypeToPropertyTypesForChildPropertyType = propertyTypeToPropertyTypesForChildPropertyType;
        this.connectionTypeToPropertyTypes = connectionTypeToPropertyTypes;
    }

    public Integer getId()
    {
        return this.id;
    }

    public MultiplicityTypeHib getMultiplicityType()
    {
        return this.multiplicityType;
    }

    public void setMultiplicityType( MultiplicityTypeHib multiplicityType )
    {
        this.multiplicityType = multiplicityType;
    }

    public ContentTypeHib getContentType()
    {
        return this.contentType;
    }

    public void setContentType( ContentTypeHib contentType )
    {
        this.contentType = contentType;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRConnectionPropertyVO#getIsOptional()
     */
    public boolean isOptional()
    {
        // Reads the field directly, with no cache or load, so a null multiplicityType raises
        // NullPointerException; for example "ANY" gives true here and false from isMandatory.
        String multiplicityTypeValue = multiplicityType.getValue();
        return multiplicityTypeValue.equals( "OPTIONAL" ) || multiplicityTypeValue.equals( "ANY" );

    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRConnectionPropertyVO#getIsMandatory()
     */
    public boolean isMandatory()
    {
        // Values outside the four known texts give false both here and in isOptional.
        String multiplicityTypeValue = multiplicityType.getValue();
        return multiplicityTypeValue.equals( "MUST" ) || multiplicityTypeValue.equals( "AT_LEAST_ONE" );

    }

    public Set<IRPropertyTypeToIRPropertyTypeHib> getPropertyTypeToPropertyTypesForParentPropertyType()
    {
        return this.propertyTypeToPropertyTypesForParentPropertyType;
    }

    public void setPropertyTypeToPropertyTypesForParentPropertyType( Set<IRPropertyTypeToIRPropertyTypeHib> propertyTypeToPropertyTypesForParentPropertyTypeId )
    {
        this.propertyTypeToPropertyTypesForParentPropertyType = propertyTypeToPropertyTypesForParentPropertyTypeId;
    }

    public Set<IRItemTypeToIRPropertyTypeHib> getItemTypeToPropertyTypes()
    {
        return this.itemTypeToPropertyTypes;
    }

    public void setItemTypeToPropertyTypes( Set<IRItemTypeToIRPropertyTypeHib> itemTypeToPropertyTypes )
    {
        this.itemTypeToPropertyTypes = itemTypeToPropertyTypes;
    }

    public Set<IRPropertyTypeToIRPropertyTypeHib> getPropertyTypeToPropertyTypesForChildPropertyType()
    {
        return this.propertyTypeToPropertyTypesForChildPropertyType;
    }

    public void setPropertyTypeToPropertyTypesForChildPropertyType( Set<IRPropertyTypeToIRPropertyTypeHib> propertyTypeToPropertyTypesForChildPropertyType )
    {
        this.propertyTypeToPropertyTypesForChildPropertyType = propertyTypeToPropertyTypesForChildPropertyType;
    }

    public Set<IRConnectionTypeToIRPropertyTypeHib> getConnectionTypeToPropertyTypes()
    {
        return this.connectionTypeToPropertyTypes;
    }

    public void setConnectionTypeToPropertyTypes( Set<IRConnectionTypeToIRPropertyTypeHib> connectionTypeToPropertyTypes )
    {
        this.connectionTypeToPropertyTypes = connectionTypeToPropertyTypes;
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRPropertyTypeVO#getMultiplicity()
     */
    public IRPropertyType.Multiplicity getMultiplicity()
    {
        // A cache hit returns at once without opening a transaction.
        IRPropertyType.Multiplicity multiplicity = IRCache.getMultiplicity( this );
        if ( multiplicity != null )
        {
            return multiplicity;
        }
        TransactionScope s = new TransactionScope();
        try
        {
            // The mapping is computed from the loaded copy t, not from this, and the result is
            // cached under t.
            IRPropertyTypeHib t = (IRPropertyTypeHib) HibernateHome.load( this );
            synchronized ( mutex )
            {
                String multiplicityTypeValue = t.multiplicityType.getValue();

                // Maps each stored text to the enum constant of the same name, so "AT_LEAST_ONE"
                // becomes Multiplicity.AT_LEAST_ONE.
                if ( multiplicityTypeValue.equals( "MUST" ) )
                {
                    multiplicity = IRPropertyType.Multiplicity.MUST;
                }
                else if ( multiplicityTypeValue.equals( "OPTIONAL" ) )
                {

                    multiplicity = IRPropertyType.Multiplicity.OPTIONAL;
                }
                else if ( multiplicityTypeValue.equals( "AT_LEAST_ONE" ) )
                {

                    multiplicity = IRPropertyType.Multiplicity.AT_LEAST_ONE;
                }
                else if ( multiplicityTypeValue.equals( "ANY" ) )
                {

                    multiplicity = IRPropertyType.Multiplicity.ANY;
                }
                else
                {
                    // Thrown inside the try, so it is caught and logged below, and the method then
                    // returns null.
                    throw new IllegalArgumentException( MULTIPLICITY_VALUE_ERROR );
                }
                IRCache.setMultiplicity( t, multiplicity );
            }
        }
        catch ( Throwable e )
        {
            // Any failure, including a failed load, is logged and turned into a null return rather
            // than an exception.
            logger.alert( "Failed to get multiplicity for " + this, e );
        }
        finally
        {
            // Closed on every path, including a successful return, the unknown-value path and a
            // failed load.
            s.close();
        }
        return multiplicity;
    }

    /**
     * Uses the enum ordinal as the database id of the MultiplicityTypeHib row, so a constant with
     * ordinal 2 looks up id 2; the enum order must therefore match the stored ids.
     */
    public void setMultiplicity( IRPropertyType.Multiplicity mult )
    {
        synchronized ( mutex )
        {
            try
            {
                this.setMultiplicityType( (MultiplicityTypeHib) HibernateHome.findById( Integer.valueOf( mult.ordinal() ),
                        MultiplicityTypeHib.class.getName() ) );
            }
            catch ( Throwable e )
            {
                // Any lookup failure is rethrown as IllegalArgumentException naming both the
                // ordinal and the constant; the original cause is not attached.
                throw new IllegalArgumentException( MULTIPLICITY_VALUE_ERROR + " VALUE: "
                        + mult.ordinal() + " " + mult );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRConnectionPropertyVO#getContent()
     */
    public ContentTypeHolder.Content getContent()
    {
        // Same cache-then-load pattern as getMultiplicity, and a cache hit skips the transaction.
        ContentTypeHolder.Content content = IRCache.getContent( this );
        if ( content != null )
        {
            return content;
        }
        TransactionScope s = new TransactionScope();
        try
        {
            IRPropertyTypeHib t = (IRPropertyTypeHib) HibernateHome.load( this );
            synchronized ( mutex )
            {
                String contentTypeValue = t.contentType.getValue();
                try
                {
                    // valueOf needs an exact constant name: "LIST" resolves to Content.LIST, while
                    // a differently cased text throws IllegalArgumentException and a null text
                    // throws NullPointerException.
                    content = ContentTypeHolder.Content.valueOf( contentTypeValue );
                }
                catch ( IllegalArgumentException e )
                {
                    // Both the unknown-name and the null-name cases are reduced to the same
                    // message; the outer catch then logs it, and the method returns null.
                    throw new IllegalArgumentException( CONTENT_TYPE_ERROR );
                }
                catch ( NullPointerException e )
                {
                    throw new IllegalArgumentException( CONTENT_TYPE_ERROR );
                }
                IRCache.setContent( t, content );
            }
        }
        catch ( Throwable e )
        {
            // A null result makes isEnumProperty, isRangeProperty and isComplex return false,
            // because they compare with ==.
            logger.alert( "Failed to get content for " + this, e );
        }
        finally
        {
            s.close();
        }
        return content;
    }

    /**
     * Like setMultiplicity, it finds the ContentTypeHib row whose id equals the enum ordinal.
     */
    public void setContent( ContentTypeHolder.Content content )
    {
        synchronized ( mutex )
        {
            try
            {
                // The null check raises inside the try, so a null argument also reaches the
                // logging catch below.
                if ( content == null )
                {
                    throw new IllegalArgumentException( "Illegal value for content type - "
                            + content );
                }
                this.setContentType( (ContentTypeHib) HibernateHome.findById( Integer.valueOf(
                        content.ordinal() ),
                        ContentTypeHib.class.getName() ) );
            }
            catch ( Throwable e )
            {
                // Logs the cause before rethrowing, since the new exception does not carry it.
                logger.alert( "Failed to init content type", e );
                throw new IllegalArgumentException( "Illegal value for content type - "
                        + content.ordinal() + " " + content );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRPropertyVO#getParent()
     */
    public IRPropertyContainerTypeVO getParentType()
    {

        // A cache hit returns without a transaction; otherwise the three link kinds are tried in a
        // fixed order: parent property, then item type, then connection type.
        IRPropertyContainerTypeVO cachedPropertyType = IRCache.getParentType( this );
        if ( cachedPropertyType != null )
        {
            return cachedPropertyType;
        }

        TransactionScope s = new TransactionScope();
        try
        {
            // ObjectNotFoundException from this load is the only exception wrapped below; other
            // unchecked exceptions pass straight through after the scope closes.
            IRPropertyTypeHib thisPropertyType = (IRPropertyTypeHib) HibernateHome.load( this );

            IRPropertyTypeHib curPropertyType = thisPropertyType;
            synchronized ( mutex )
            {
                // The links in which this property is the child lead to its parent property type;
                // only the first link is used.
                Set<IRPropertyTypeToIRPropertyTypeHib> propertyParentOfCurrent = thisPropertyType.propertyTypeToPropertyTypesForChildPropertyType;
                Iterator currIt = propertyParentOfCurrent.iterator();
                //the propertyTypeToPropertyTypesForChildPropertyType should have only one item in the set anyway.
                if ( currIt.hasNext() )
                {
                    curPropertyType = (IRPropertyTypeHib) ( propertyParentOfCurrent.iterator().next().getPropertyTypeByParentPropertyType() );
                    // The parent property is returned and cached only when it has at least one
                    // child link; otherwise the search falls through to item links.
                    if ( !( curPropertyType.getPropertyTypeToPropertyTypesForParentPropertyType().isEmpty() ) )
                    {
                        IRCache.setParentType( thisPropertyType, curPropertyType );
                        // Returning here still runs the finally block, so the scope is closed.
                        return curPropertyType;
                    }
                }

                // Second choice: the first item type that holds this property.
                Set<IRItemTypeToIRPropertyTypeHib> parentOfCurrent = thisPropertyType.itemTypeToPropertyTypes;
                currIt = parentOfCurrent.iterator();
                //the parentOfCurrent should have only one item in the set anyway.
                if ( currIt.hasNext() )
                {
                    // The item type is reached through the link's getItemType, and the value
                    // returned comes from the first link in that item's own item-to-property set.
                    IRItemTypeHib itemCurPropertyType = (IRItemTypeHib) ( parentOfCurrent.iterator().next().getItemType() );
                    if ( !( itemCurPropertyType.getItemTypeToPropertyTypes().isEmpty() ) )
                    {
                        // Is returned and cached only when the item's link set is non-empty, which
                        // it must be for the next().getItemType() call to succeed.
                        IRItemTypeVO returnType = itemCurPropertyType.getItemTypeToPropertyTypes().iterator().next().getItemType();
                        IRCache.setParentType( thisPropertyType, returnType );
                        return returnType;
                    }
                }


                // Third choice: the first connection type that holds this property, resolved the
                // same way through the connection's own link set.
                Set<IRConnectionTypeToIRPropertyTypeHib> connectionParentOfCurrent = thisPropertyType.connectionTypeToPropertyTypes;
                currIt = connectionParentOfCurrent.iterator();
                //the connectionParentOfCurrent should have only one item in the set anyway.
                if ( currIt.hasNext() )
                {
                    IRConnectionTypeHib connectionCurPropertyType = (IRConnectionTypeHib) ( connectionParentOfCurrent.iterator().next().getConnectionType() );
                    if ( !( connectionCurPropertyType.getConnectionTypeToPropertyTypes().isEmpty() ) )
                    {
                        IRConnectionTypeVO returnType = connectionCurPropertyType.getConnectionTypeToPropertyTypes().iterator().next().getConnectionType();
                        IRCache.setParentType( thisPropertyType, returnType );
                        return returnType;
                    }

                }
            }

            // Returned when no link of any of the three kinds yields a parent; nothing is cached
            // in that case, so the next call searches again.
            return null;
        }
        catch ( ObjectNotFoundException e )
        {
            // Keeps the load failure as the cause of the RuntimeException.
            throw new RuntimeException( "Could not load property type " + this, e );
        }
        finally
        {
            s.close();
        }

    }

    /**
     * Walks up through getParentType until it reaches an IREntityTypeVO; every node on the way
     * must be an IRPropertyTypeHib, or the cast fails.
     */
    public IREntityTypeVO getAncestorType()
    {
        if ( logger.isLowDebugEnabled() )
        {
            logger.entering( this );
        }
        IRPropertyContainerTypeVO curPropertyType = this;
        // The mutex is held for the whole climb; Java monitors are reentrant, so the nested
        // getParentType calls can take the same lock again in this thread.
        synchronized ( mutex )
        {
            if ( logger.isDebugEnabled() )
            {
                logger.debug( "first parentType = " + curPropertyType );
            }
            while ( !( curPropertyType instanceof IREntityTypeVO ) )
            {
                if ( logger.isDebugEnabled() )
                {
                    logger.debug( "curPropertyType = " + curPropertyType );
                }
                curPropertyType = ( (IRPropertyTypeHib) curPropertyType ).getParentType();
            }
        }

        return (IREntityTypeVO) curPropertyType;
    }

    public String getAncestorTypeName()
    {
        // Depends on getAncestorType reaching an entity type; the name comes from that ancestor,
        // not from this property.
        return getAncestorType().getName();
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRPropertyVO#getFullName()
     */
    public String getFullName()
    {
        // Recursive: a property directly under an item or connection type is named alone, and
        // otherwise the parent's full name is prefixed with a dot. For example, "port" under
        // property "address" under an item gives "address.port".
        String fullName = null;
        synchronized ( mutex )
        {
            IRPropertyContainerTypeVO parentType = this.getParentType();
            if ( parentType instanceof IRItemTypeVO || parentType instanceof IRConnectionTypeVO )
            {
                return this.getName();
            }
            // Assumes any parent that is not an item or connection type is a property type; a null
            // parent here raises NullPointerException inside the cast chain.
            fullName = ( (IRPropertyTypeVO) parentType ).getFullName() + "." + this.getName();
        }
        return fullName;
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRParentVO#getPossiblePropertyTypes()
     */
    public Set<? extends IRPropertyTypeVO> getPossiblePropertyTypes()
    {
        // Returns the child property types of this property, wrapped as unmodifiable so callers
        // cannot change the cached set through the result.
        Set<IRPropertyTypeVO> resultSet = IRCache.getPossiblePropertyTypes( this );
        if ( resultSet != null )
        {
            return Collections.unmodifiableSet( resultSet );
        }
        TransactionScope s = new TransactionScope();
        try
        {
            IRPropertyTypeHib t = (IRPropertyTypeHib) HibernateHome.load( this );
            synchronized ( mutex )
            {
                resultSet = new HashSet<IRPropertyTypeVO>();
                // Walks the links in which this property is the parent and collects each child
                // side; duplicates collapse because the result is a HashSet.
                for ( IRPropertyTypeToIRPropertyTypeHib propTypeCon :
                        t.propertyTypeToPropertyTypesForParentPropertyType )
                {
                    IRPropertyTypeVO propertyType = propTypeCon.getPropertyTypeByChildPropertyType();
                    resultSet.add( propertyType );
                }
                IRCache.setPossiblePropertyTypes( t, resultSet );
            }
        }
        catch ( Throwable e )
        {
            // On any failure an empty unmodifiable set is returned and nothing is cached, so the
            // next call tries again.
            logger.critical( "Could not get possible property type for " + this, e );
            return Collections.unmodifiableSet( new HashSet<IRPropertyTypeVO>() );
        }
        finally
        {
            s.close();
        }
        return Collections.unmodifiableSet( resultSet );
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRParentVO#getKeyPropertyTypes()
     */
    public Set<? extends IRPropertyTypeVO> getKeyPropertyTypes()
    {
        // Filters the children from getPossiblePropertyTypes by isKey; each isKey call may itself
        // consult IRCache or load that child.
        if ( logger.isLowDebugEnabled() )
        {
            logger.entering( this );
        }
        Set<IRPropertyTypeVO> resultSet = IRCache.getKeyPropertyTypes( this );
        if ( resultSet != null )
        {
            return Collections.unmodifiableSet( resultSet );
        }
        TransactionScope s = new TransactionScope();
        try
        {
            IRPropertyTypeHib t = (IRPropertyTypeHib) HibernateHome.load( this );
            synchronized ( mutex )
            {
                resultSet = new HashSet<IRPropertyTypeVO>();
                // Called on the loaded copy t, so it fills or reads the possible-types cache under
                // t.
                Set<IRPropertyTypeVO> allPossibleTypes = (Set<IRPropertyTypeVO>) t.getPossiblePropertyTypes();
                for ( IRPropertyTypeVO propertyType : allPossibleTypes )
                {
                    if ( propertyType.isKey() )
                    {
                        resultSet.add( propertyType );
                    }
                }
                // Cached even when empty, so a property with no key children answers later calls
                // from the cache.
                IRCache.setKeyPropertyTypes( t, resultSet );
            }
        }
        catch ( Throwable e )
        {
            // Failure yields an empty unmodifiable set rather than an exception.
            logger.critical( "Could not get key properties for " + this, e );
            return Collections.unmodifiableSet( new HashSet<IRPropertyTypeVO>() );
        }
        finally
        {
            s.close();
        }
        return Collections.unmodifiableSet( resultSet );
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRParentVO#getMandatoryPropertyTypes()
     */
    public Set<? extends IRPropertyTypeVO> getMandatoryPropertyTypes()
    {
        // Not cached: recomputed on every call from getPossiblePropertyTypes, keeping the children
        // whose multiplicity is MUST or AT_LEAST_ONE.
        Set<IRPropertyTypeVO> resultSet = new HashSet<IRPropertyTypeVO>();
        synchronized ( mutex )
        {
            Set<IRPropertyTypeVO> allPossibleTypes = (Set<IRPropertyTypeVO>) this.getPossiblePropertyTypes();
            for ( IRPropertyTypeVO propertyType : allPossibleTypes )
            {
                if ( propertyType.isMandatory() )
                {
                    resultSet.add( propertyType );
                }
            }
        }
        return Collections.unmodifiableSet( resultSet );
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRParentVO#getOptionalPropertyTypes()
     */
    public Set<? extends IRPropertyTypeVO> getOptionalPropertyTypes()
    {
        // Same as getMandatoryPropertyTypes but keeps the children whose multiplicity is OPTIONAL
        // or ANY.
        Set<IRPropertyTypeVO> resultSet = new HashSet<IRPropertyTypeVO>();
        synchronized ( mutex )
        {
            Set<IRPropertyTypeVO> allPossibleTypes = (Set<IRPropertyTypeVO>) this.getPossiblePropertyTypes();
            for ( IRPropertyTypeVO propertyType : allPossibleTypes )
            {
                if ( propertyType.isOptional() )
                {
                    resultSet.add( propertyType );
                }
            }
        }
        return Collections.unmodifiableSet( resultSet );
    }

    @Override
    public IRPropertyTypeVO getPropertyTypeByPropertyTypeName( String name )
    {
        // Finds a direct child property type by exact, case-sensitive name, using
        // PropertyContainerTypeCache with the category "property" and this as the owner.
        if ( logger.isLowDebugEnabled() )
        {
            logger.entering( name );
        }
        IRPropertyTypeVO cachedPropertyType;
        try
        {
            cachedPropertyType = (IRPropertyTypeVO) PropertyContainerTypeCache.getCachedTypeInfo(
                    name,
                    "property", this );
        }
        catch ( ObjectNotFoundException e )
        {
            // A cache lookup that reports the name as unknown ends the search with null, without
            // touching the link sets.
            logger.critical( "Error: trying to find unexist property of type " + name
                    + " from property " + this, e );
            return null;
        }
        if ( cachedPropertyType != null )
        {
            return cachedPropertyType;
        }

        IRPropertyTypeVO propertyType = null;
        TransactionScope s = new TransactionScope();
        try
        {
            synchronized ( mutex )
            {
                // Unlike the other loaders, this one takes the mutex before calling
                // HibernateHome.load.
                IRPropertyTypeHib t = (IRPropertyTypeHib) HibernateHome.load( this );
                // Scans every child link without stopping, so if two children share a name, the
                // last one iterated wins.
                for ( IRPropertyTypeToIRPropertyTypeHib propConstrains : t.propertyTypeToPropertyTypesForParentPropertyType )
                {
                    if ( propConstrains.getPropertyTypeByChildPropertyType().getName().equals( name ) )
                    {
                        propertyType = propConstrains.getPropertyTypeByChildPropertyType();
                    }
                }
                if ( logger.isLowDebugEnabled() )
                {
                    logger.exiting( propertyType );
                }

                // The result is stored even when no child matched and propertyType is still null.
                PropertyContainerTypeCache.setCachedTypeInfo( name, "property", t, propertyType );
            }
        }
        catch ( Throwable e )
        {
            // Failures are logged and whatever propertyType held at that point, usually null, is
            // returned.
            logger.critical( "Failed to reload property type! ", e );
        }
        finally
        {
            s.close();
        }
        return propertyType;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Calls isKey and isComplex, which may consult the caches or open a transaction, so
        // printing an instance can trigger a load; the output begins like "PropertyType: , id = 7,
        // isKey = false, ...".
        StringBuilder s = new StringBuilder();
        s.append( "PropertyType: " );
        s.append( ", id = " + id );
        s.append( ", isKey = " + isKey() );
        s.append( ", name = " + name );
        s.append( ", multiplicityType = " + multiplicityType );
        s.append( ", contentType = " + contentType );
        s.append( ", case = " + caseSensitive );
        s.append( ", isComplex = " + isComplex() );

        return s.toString();
    }
    
	@Override
	public int compareTo(Object other) {
		// Orders by name only, and the argument must be an IRPropertyTypeVO, or the cast fails.
		return this.getName().compareTo(((IRPropertyTypeVO)other).getName());
	}

	@Override
	public int hashCode() {
		// Derived from the name alone, matching equals; for the name "a" the result is 37 * 646 +
		// 97 = 23999.
		int result = 646;
		result = 37 * result + this.getName().hashCode();
		return result;
	}
	
	@Override
	public boolean equals(Object other) {
		// Two container types are equal when their names match, whatever their ids; the argument
		// must be an IRPropertyContainerTypeVO.
		return ((IRPropertyContainerTypeVO)other).getName().equals(name);
	}

    /**
     * @return the entityTypeForKeyTypes
     * @see IRPropertyTypeHib#entityTypeForKeyTypes
     */
    public Set<IREntityTypeForKeyTypeHib> getEntityTypeForKeyTypes()
    {
        return entityTypeForKeyTypes;
    }

    /**
     * @param entityTypeForKeyTypes the entityTypeForKeyTypes to set
     * @see IRPropertyTypeHib#entityTypeForKeyTypes
     */
    public void setEntityTypeForKeyTypes( Set<IREntityTypeForKeyTypeHib> entityTypeForKeyTypes )
    {
        this.entityTypeForKeyTypes = entityTypeForKeyTypes;
    }

    /**
     * @return the propertyTypeKeys
     */
    public Set<IRPropertyTypeKeyHib> getPropertyTypeKeys()
    {
        return propertyTypeKeys;
    }

    /**
     * @param propertyTypeKeys the propertyTypeKeys to set
     */
    public void setPropertyTypeKeys( Set<IRPropertyTypeKeyHib> propertyTypeKeys )
    {
        this.propertyTypeKeys = propertyTypeKeys;
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRPropertyTypeVO#isKey()
     */
    public boolean isKey()
    {
        // True exactly when the loaded instance has at least one propertyTypeKeys entry; the
        // answer is cached under the loaded copy.
        Boolean isKey = IRCache.getIsKey( this );
        if ( isKey != null )
            return isKey;

        TransactionScope s = new TransactionScope();
        try
        {
            IRPropertyTypeHib t = (IRPropertyTypeHib) HibernateHome.load( this );
            synchronized ( mutex )
            {
                if ( t.propertyTypeKeys.isEmpty() )
                    isKey = false;
                else
                    isKey = true;

                IRCache.setIsKey( t, isKey );
            }
        }

        catch ( Throwable e )
        {
            logger.critical( "Error whlile trying to get isKey from " + this, e );
            // A failure returns false without caching, so the lookup is retried on the next call.
            return false;
        }
        finally
        {
            s.close();
        }
        return isKey;
    }

    /**
     * @return the caseSensitive
     */
    public String getCase()
    {
        return caseSensitive;
    }

    /**
     * @param caseSensitive the caseSensitive to set
     */
    public void setCase( String caseSensitive )
    {
        this.caseSensitive = caseSensitive;
    }

    /**
     * @return the propertyValueType
     */
    public IRPropertyValueTypeHib getPropertyValueType()
    {
        return propertyValueType;
    }

    /**
     * @param propertyValueType the propertyValueType to set
     */
    public void setPropertyValueType( IRPropertyValueTypeHib propertyValueType )
    {
        this.propertyValueType = propertyValueType;
    }

    @Override
    public IRPropertyType.ValueType getValueType()
    {
        // Reads the field directly with no cache; the stored text must be exactly "Value", "Text"
        // or "Binary".
        String valueTypeValue = propertyValueType.getValueType();
        if ( valueTypeValue.equals( "Value" ) )
        {
            return IRPropertyType.ValueType.VALUE;
        }
        else if ( valueTypeValue.equals( "Text" ) )
        {
            return IRPropertyType.ValueType.TEXT;
        }
        else if ( valueTypeValue.equals( "Binary" ) )
        {
            return IRPropertyType.ValueType.BINARY;
        }

        // Not caught here, so an unknown value type propagates to the caller.
        throw new IllegalArgumentException( VALUE_TYPE_VALUE_ERROR );
    }

	@Override
	public boolean isCaseSensitive()
	{
        // Any non-null caseSensitive string on the loaded instance means true; only null gives
        // false.
        Boolean isCaseSensitive = IRCache.getIsCaseSensitive( this );
        if ( isCaseSensitive != null )
            return isCaseSensitive;

        TransactionScope s = new TransactionScope();
        try
        {
            IRPropertyTypeHib t = (IRPropertyTypeHib) HibernateHome.load( this );
            synchronized ( mutex )
            {
                if ( t.caseSensitive == null )
                    isCaseSensitive = false;
                else
                    isCaseSensitive = true;

                IRCache.setIsCaseSensitive( t, isCaseSensitive );
            }
        }
        catch ( Throwable e )
        {
            logger.critical( "Error whlile trying to get isKey from " + this, e );
            // On failure it returns false without caching, as isKey does.
            return false;
        }
        finally
        {
            s.close();
        }
        return isCaseSensitive;
    	
	}

	public void setId( int id ) 
	{
		this.id = id;
	}

    @Override
    public boolean isEnumProperty()
    {
        // A null from getContent, for example after a failed load, compares unequal and gives
        // false.
        return ( this.getContent() == ContentTypeHolder.Content.LIST );
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRConnectionPropertyVO#getPossibleValues()
     */
    public SortedSet<String> getPossibleValues() throws InvalidContentTypeException
    {
        // The content check runs before the cache, so even a cached answer needs getContent to
        // succeed and report LIST.
        if ( this.getContent() != ContentTypeHolder.Content.LIST )
        {
            throw new InvalidContentTypeException( "Can't get list of value from property type "
                    + this.name + " with content type " + this.contentType );
        }

        SortedSet<String> possibleValues = IRCache.getPossibleValues( this );
        if ( possibleValues != null )
        {
            return possibleValues;
        }

        TransactionScope s = new TransactionScope();
        try
        {
            IRPropertyTypeHib t = (IRPropertyTypeHib) HibernateHome.load( this );
            synchronized ( mutex )
            {
                // The TreeSet sorts the strings naturally and drops repeats, so stored values "b",
                // "a", "b" come back as [a, b].
                possibleValues = new TreeSet<String>();
                for ( IRPropertyTypeToListContentValueHib propertyTypeToListContentValue :
                        t.propertyTypeToListContentValues )
                {
                    possibleValues.add( propertyTypeToListContentValue.getListContentValue().getValue() );
                }
                IRCache.setPossibleValues( t, possibleValues );
            }
        }
        catch ( Throwable e )
        {
            logger.critical( "Could not get possible values for " + this, e );
            // Failure yields a fresh empty set and leaves the cache unfilled.
            return new TreeSet<String>();
        }
        finally
        {
            s.close();
        }
        return possibleValues;
    }

    public boolean isRangeProperty()
    {
        return ( this.getContent() == ContentTypeHolder.Content.RANGE );
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRConnectionPropertyVO#getRange()
     */
    public Range getRange() throws InvalidContentTypeException
    {
        // As with getPossibleValues, the RANGE check runs first and throws
        // InvalidContentTypeException for any other content kind.
        if ( this.getContent() != ContentTypeHolder.Content.RANGE )
        {
            throw new InvalidContentTypeException( "Can't get range of values from property type "
                    + this.name + " with content type " + this.contentType );
        }

        RangeContentValueHib rangeValue = IRCache.getRangeContentValue( this );
        if ( rangeValue != null )
        {
            // A new Range is built from the cached bottom and top on every call.
            return new Range( rangeValue.getBottom(), rangeValue.getTop() );
        }

        TransactionScope s = new TransactionScope();
        try
        {
            IRPropertyTypeHib t = (IRPropertyTypeHib) HibernateHome.load( this );
            synchronized ( mutex )
            {
                // Takes the range from the first link in the set; the bounds come from the loaded
                // copy, not from this.
                rangeValue = t.propertyTypeToRangeContentValue.iterator().next().getRangeContentValue();
                IRCache.setRangeContentValue( t, rangeValue );
            }
        }
        catch ( ObjectNotFoundException e )
        {
            logger.critical( "Could not get range for " + this, e );
            // A failed load falls back to a zero-width range from 0 to 0 instead of throwing.
            return new Range( 0L, 0L );
        }
        finally
        {
            s.close();
        }
        return new Range( rangeValue.getBottom(), rangeValue.getTop() );
    }

    /* (non-Javadoc)
     * @see com.lanvilin.dal.vo.ir.IRConnectionPropertyVO#isComplex()
     */
    public boolean isComplex()
    {
        // Like isEnumProperty, this gives false whenever getContent returns null.
        return ( this.getContent() == ContentTypeHolder.Content.COMPLEX );
    }

    /**
     * @return the propertyTypeToListContentValues
     */
    Set<IRPropertyTypeToListContentValueHib> getPropertyTypeToListContentValues()
    {
        // These accessors have package visibility and so are reachable only from this package.
        return propertyTypeToListContentValues;
    }

    /**
     * @param propertyTypeToListContentValues the propertyTypeToListContentValues to set
     */
    void setPropertyTypeToListContentValues( Set<IRPropertyTypeToListContentValueHib> propertyTypeToListContentValues )
    {
        this.propertyTypeToListContentValues = propertyTypeToListContentValues;
    }

    /**
     * @return the propertyTypeToRangeContentValue
     */
    Set<IRPropertyTypeToRangeContentValueHib> getPropertyTypeToRangeContentValue()
    {
        return propertyTypeToRangeContentValue;
    }

    /**
     * @param propertyTypeToRangeContentValue the propertyTypeToRangeContentValue to set
     */
    void setPropertyTypeToRangeContentValue( Set<IRPropertyTypeToRangeContentValueHib> propertyTypeToRangeContentValue )
    {
        this.propertyTypeToRangeContentValue = propertyTypeToRangeContentValue;
    }

    public Integer getMonitored()
	{
		return monitored;
	}

	public void setMonitored(Integer monitored)
	{
		this.monitored = monitored;
	}

	@Override
	public boolean isPropertyMonitored()
	{
		// Integer.valueOf(1).equals handles a null field without error and returns false.
		return Integer.valueOf(1).equals(getMonitored());
	}

	public void setPropertyMonitored(boolean monitored)
	{
		// Stores 1 for true and 0 for false, the only values isPropertyMonitored tells apart.
		setMonitored(monitored ? Integer.valueOf(1) : Integer.valueOf(0));
	}

	public Integer getPurge() {
		return purge;
	}

	public void setPurge(Integer purge) {
		this.purge = purge;
	}

	@Override
	public boolean isPropertyPurge() {
		// Same test as isPropertyMonitored, applied to purge.
		return Integer.valueOf(1).equals(getPurge());
	}

	public void setPropertyPurge(boolean purge) {
		// Stores 1 for true and 0 for false.
		setPurge(purge ? Integer.valueOf(1) : Integer.valueOf(0));
	}
}
