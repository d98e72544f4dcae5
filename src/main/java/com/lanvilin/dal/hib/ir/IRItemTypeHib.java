/*
 * Represents one item type in a Hibernate-mapped type hierarchy: a single super type, a set of
 * direct subtypes, link sets to connection types and property types, and annotation item types
 * read from the database. Derived views such as inherited property types, reachable connection
 * types, key subsets, ancestors and descendants are computed on demand and stored in IRCache or
 * PropertyContainerTypeCache against this instance, so later calls are answered from the cache.
 * Every computation runs under one class-wide lock. Calls that recurse into other types re-enter
 * that same monitor, which Java allows. Equality, hashing and ordering depend only on the name.
 */
package com.lanvilin.dal.hib.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.hibernate.HibernateException;
import org.hibernate.Query;

public class IRItemTypeHib implements IRItemTypeVO {
	private static final long serialVersionUID = 1763936522148098276L;
	
	private static final ContLogger logger = ContLogger.getLogger( IRItemTypeHib.class );
	
	/**
	 * Static, so one lock serializes derived-view computation across every item type instance, not
	 * just this one.
	 */
	private static Object mutex = new Object();

	private int id;
	/**
	 * Backing field for the mapped super type. getSuperType reads it through IRCache, while
	 * getSuperTypeVar reads it directly.
	 */
	private IRItemTypeHib superTypeVar;
	private String name;
	/**
	 * Links read by getPossibleConnectionTypesFromMe. Starts empty so a freshly built instance can
	 * be iterated without a null check.
	 */
	private Set<IRConnectionTypeToIRItemTypeHib> connectionTypesToItemTypeFrom = new HashSet<IRConnectionTypeToIRItemTypeHib>( 0 );
	/**
	 * Direct children only. getSubTypes and getSubTypesTree recurse through it to reach deeper
	 * levels.
	 */
	private Set<IRItemTypeHib> subTypesSet = new HashSet<IRItemTypeHib>( 0 );
	private Set<IRConnectionTypeToIRItemTypeHib> connectionTypesToItemTypeTo = new HashSet<IRConnectionTypeToIRItemTypeHib>( 0 );
	/**
	 * Links from which getDeclaredPossiblePropertyTypes takes the property types declared on this
	 * type itself.
	 */
	private Set<IRItemTypeToIRPropertyTypeHib> itemTypeToPropertyTypes = new HashSet<IRItemTypeToIRPropertyTypeHib>( 0 );
	private Set<IREntityTypeForKeyTypeHib> entityTypeForKeyTypes = new HashSet<IREntityTypeForKeyTypeHib>( 0 );

	public IRItemTypeHib( ) {
	}

	public IRItemTypeHib( int id, String name ) {
		this.id = id;
		this.name = name;
	}

	/**
	 * The super type must be an IRItemTypeHib or the cast throws ClassCastException.
	 * entityTypeForKeyTypes keeps its empty default because this constructor does not take it.
	 */
	public IRItemTypeHib( int id, IRItemTypeVO superType, String name, Set<IRConnectionTypeToIRItemTypeHib> connectionTypesToItemTypeFrom,
			Set<IRItemTypeHib> subTypesSet, Set<IRConnectionTypeToIRItemTypeHib> connectionTypesToItemTypeTo,
			Set<IRItemTypeToIRPropertyTypeHib> itemTypeToPropertyTypes
	) {
		this.id = id;
		this.superTypeVar = ( IRItemTypeHib ) superType;
		this.name = name;
		this.connectionTypesToItemTypeFrom = connectionTypesToItemTypeFrom;
		this.subTypesSet = subTypesSet;
		this.connectionTypesToItemTypeTo = connectionTypesToItemTypeTo;
		this.itemTypeToPropertyTypes = itemTypeToPropertyTypes;
	}

	@Override
	public Integer getId( ) {
		return this.id;
	}

	public IREntityTypeVO getSuperTypeVar( ) {
		return this.superTypeVar;
	}

	/**
	 * Accepts the wider entity-type interface but casts it to IRItemTypeHib, so any other
	 * implementation fails with ClassCastException.
	 */
	public void setSuperTypeVar( IREntityTypeVO superType ) {
		this.superTypeVar = ( IRItemTypeHib ) superType;
	}

	@Override
	public IRItemTypeVO getSuperType( ) {
		// A null from the cache is treated as not yet cached. A root type with no super type
		// therefore re-reads the field under the lock on every call.
		IRItemTypeVO result = ( IRItemTypeVO ) IRCache.getSuperType( this );
		if ( result != null ) {
			return result;
		}
		synchronized ( mutex ) {
			result = this.superTypeVar;
			IRCache.setSuperType( this, result );
		}
		return result;
	}

	/**
	 * Delegates to setSuperTypeVar and does not touch IRCache, so an earlier cached super type or
	 * derived view is not cleared by this call.
	 */
	public void setSuperType( IREntityTypeVO superType ) {
		setSuperTypeVar( superType );
	}

	@Override
	public String getName( ) {
		return this.name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public Set<IRConnectionTypeToIRItemTypeHib> getConnectionTypesToItemTypeFrom( ) {
		return connectionTypesToItemTypeFrom;
	}

	public void setConnectionTypesToItemTypeFrom( Set<IRConnectionTypeToIRItemTypeHib> connectionTypesToItemTypeFrom ) {
		this.connectionTypesToItemTypeFrom = connectionTypesToItemTypeFrom;
	}

	public Set<? extends IRItemTypeVO> getSubTypesSet( ) {
		return subTypesSet;
	}

	/**
	 * Unchecked cast. A set holding a non-IRItemTypeHib element is only detected later, when
	 * getSubTypes iterates it as IRItemTypeHib.
	 */
	public void setSubTypesSet( Set<? extends IRItemTypeVO> subTypesSet ) {
		this.subTypesSet = ( Set<IRItemTypeHib> ) subTypesSet;
	}

	public Set<IRConnectionTypeToIRItemTypeHib> getConnectionTypesToItemTypeTo( ) {
		return connectionTypesToItemTypeTo;
	}

	public void setConnectionTypesToItemTypeTo( Set<IRConnectionTypeToIRItemTypeHib> connectionTypesToItemTypeTo ) {
		this.connectionTypesToItemTypeTo = connectionTypesToItemTypeTo;
	}

	public Set<IRItemTypeToIRPropertyTypeHib> getItemTypeToPropertyTypes( ) {
		return itemTypeToPropertyTypes;
	}

	public void setItemTypeToPropertyTypes( Set<IRItemTypeToIRPropertyTypeHib> itemTypeToPropertyTypes ) {
		this.itemTypeToPropertyTypes = itemTypeToPropertyTypes;
	}

	@Override
	public Set<? extends IRConnectionTypeVO> getPossibleConnectionTypesFromMe( ) {
		// The cached set is wrapped read-only on both the hit and the compute path, so callers
		// cannot change the cached copy.
		Set<IRConnectionTypeVO> resultSet = IRCache.getPossibleConnectionTypesFromMe( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		synchronized ( mutex ) {
			resultSet = new HashSet<IRConnectionTypeVO>();
			Iterator<IRConnectionTypeToIRItemTypeHib> i = connectionTypesToItemTypeFrom.iterator();
			while ( i.hasNext() ) {
				IRConnectionTypeToIRItemTypeHib connectionTypeToItemType = i.next();
				resultSet.add( connectionTypeToItemType.getConnectionType() );
			}
			// Connection types are inherited recursively up the chain but not from a super type
			// named "Item". For A extends B extends Item, A gets its own and B's, while B gets
			// only its own.
			if ( getSuperType() != null && !getSuperType().getName().equals( "Item" ) ) {
				resultSet.addAll( getSuperType().getPossibleConnectionTypesFromMe() );
			}
			// Each annotation also contributes its connection types, and getAnnotations already
			// includes the annotations' super types.
			Set<IRItemTypeVO> annotations = ( Set<IRItemTypeVO> ) getAnnotations();
			for ( IRItemTypeVO annotation : annotations ) {
				resultSet.addAll( annotation.getPossibleConnectionTypesFromMe() );
			}
			IRCache.setPossibleConnectionTypesFromMe( this, resultSet );
		}
		return Collections.unmodifiableSet( resultSet );
	}

	@Override
	public Set<? extends IRConnectionTypeVO> getPossibleConnectionTypesToMe( ) {
		Set<IRConnectionTypeVO> resultSet = IRCache.getPossibleConnectionTypesToMe( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		synchronized ( mutex ) {
			resultSet = new HashSet<IRConnectionTypeVO>();
			// Same as getPossibleConnectionTypesFromMe but built from connectionTypesToItemTypeTo
			// and the "to" side of the super type and annotations.
			Iterator<IRConnectionTypeToIRItemTypeHib> i = connectionTypesToItemTypeTo.iterator();
			while ( i.hasNext() ) {
				IRConnectionTypeToIRItemTypeHib connectionTypeToItemType = i.next();
				resultSet.add( connectionTypeToItemType.getConnectionType() );
			}
			if ( getSuperType() != null && !getSuperType().getName().equals( "Item" ) ) {
				resultSet.addAll( getSuperType().getPossibleConnectionTypesToMe() );
			}
			Set<IRItemTypeVO> annotations = ( Set<IRItemTypeVO> ) getAnnotations();
			for ( IRItemTypeVO annotation : annotations ) {
				resultSet.addAll( annotation.getPossibleConnectionTypesToMe() );
			}
			IRCache.setPossibleConnectionTypesToMe( this, resultSet );
		}
		return Collections.unmodifiableSet( resultSet );
	}

	@Override
	public Set<? extends IRPropertyTypeVO> getDeclaredPossiblePropertyTypes( ) {
		Set<IRPropertyTypeVO> resultSet = IRCache.getDeclaredPossiblePropertyTypes( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		synchronized ( mutex ) {
			resultSet = new HashSet<IRPropertyTypeVO>();
			Iterator<IRItemTypeToIRPropertyTypeHib> i = itemTypeToPropertyTypes.iterator();
			while ( i.hasNext() ) {
				IRItemTypeToIRPropertyTypeHib propTypeCon = i.next();
				IRPropertyTypeVO propertyType = propTypeCon.getPropertyType();
				resultSet.add( propertyType );
			}
			Set<IRItemTypeVO> annotations = ( Set<IRItemTypeVO> ) getAnnotations();
			for ( IRItemTypeVO annotation : annotations ) {
				resultSet.addAll( annotation.getPossiblePropertyTypes() );
			}
			IRCache.setDeclaredPossiblePropertyTypes( this, resultSet );
		}
		return Collections.unmodifiableSet( resultSet );
	}

	@Override
	public Set<? extends IRPropertyTypeVO> getPossiblePropertyTypes( ) {
		Set<IRPropertyTypeVO> resultSet = IRCache.getPossiblePropertyTypes( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		synchronized ( mutex ) {
			resultSet = new HashSet<IRPropertyTypeVO>();
			IRItemTypeVO currentType = this;
			// Unlike the connection-type views, this walk does not stop at "Item". For A extends B
			// extends Item the result joins the declared sets of A, B and Item.
			while ( currentType != null ) {
				resultSet.addAll( currentType.getDeclaredPossiblePropertyTypes() );
				currentType = ( IRItemTypeVO ) currentType.getSuperType();
			}
			IRCache.setPossiblePropertyTypes( this, resultSet );
		}
		return Collections.unmodifiableSet( resultSet );
	}

	@Override
	public Set<? extends IRPropertyTypeVO> getKeyPropertyTypes( ) {
		// The entering trace is only written at low-debug level and only once per call. The
		// exiting trace is written only when the set is computed, not on a cache hit.
		if ( logger.isLowDebugEnabled() ) {
			logger.entering( this );
		}
		Set<IRPropertyTypeVO> resultSet = IRCache.getKeyPropertyTypes( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		synchronized ( mutex ) {
			resultSet = new HashSet<IRPropertyTypeVO>();
			// Key property types are the subset of all inherited and annotation property types
			// whose isKey is true.
			Set<? extends IRPropertyTypeVO> allPossibleTypes = getPossiblePropertyTypes();
			Iterator<? extends IRPropertyTypeVO> it = allPossibleTypes.iterator();
			while ( it.hasNext() ) {
				IRPropertyTypeVO propertyType = it.next();
				if ( propertyType.isKey() ) {
					resultSet.add( propertyType );
				}
			}
			if ( logger.isLowDebugEnabled() ) {
				logger.exiting( resultSet );
			}
			IRCache.setKeyPropertyTypes( this, resultSet );

		}
		return Collections.unmodifiableSet( resultSet );
	}

	@Override
	public Set<? extends IRPropertyTypeVO> getMandatoryPropertyTypes( ) {
		// Not cached. The mandatory subset is rebuilt from getPossiblePropertyTypes on every call,
		// although that call itself is usually a cache hit.
		Set<IRPropertyTypeVO> resultSet = new HashSet<IRPropertyTypeVO>();
		synchronized ( mutex ) {
			Set<? extends IRPropertyTypeVO> allPossibleTypes = getPossiblePropertyTypes();
			Iterator<? extends IRPropertyTypeVO> it = allPossibleTypes.iterator();
			while ( it.hasNext() ) {
				IRPropertyTypeVO propertyType = it.next();
				if ( propertyType.isMandatory() ) {
					resultSet.add( propertyType );
				}
			}
		}
		return Collections.unmodifiableSet( resultSet );
	}

	@Override
	public Set<? extends IRPropertyTypeVO> getOptionalPropertyTypes( ) {
		// Same pattern as getMandatoryPropertyTypes, filtered on isOptional. Also rebuilt on each
		// call.
		Set<IRPropertyTypeVO> resultSet = new HashSet<IRPropertyTypeVO>();
		synchronized ( mutex ) {
			Set<? extends IRPropertyTypeVO> allPossibleTypes = getPossiblePropertyTypes();
			Iterator<? extends IRPropertyTypeVO> it = allPossibleTypes.iterator();
			while ( it.hasNext() ) {
				IRPropertyTypeVO propertyType = it.next();
				if ( propertyType.isOptional() ) {
					resultSet.add( propertyType );
				}
			}
		}
		return Collections.unmodifiableSet( resultSet );
	}

	@Override
	public IRPropertyTypeVO getPropertyTypeByPropertyTypeName( String name ) {
		IRPropertyTypeVO cachedPropertyType;
		try {
			// The lookup is keyed by name, the kind "property" and this type.
			// ObjectNotFoundException is logged as critical and ends the call with null.
			cachedPropertyType = ( IRPropertyTypeVO ) PropertyContainerTypeCache.getCachedTypeInfo( name, "property", this );
		} catch ( ObjectNotFoundException e ) {
			logger.critical( "Error: trying to find unexist property of type " + name + " from item " + this, e );
			return null;
		}
		if ( cachedPropertyType != null ) {
			return cachedPropertyType;
		}
		IRPropertyTypeVO propertyType = null;
		synchronized ( mutex ) {
			// The loop does not stop at the first match, so if several possible property types
			// share the name, the one seen last in set iteration order is returned.
			for ( IRPropertyTypeVO possiblePropertyType : getPossiblePropertyTypes() ) {
				if ( possiblePropertyType.getName().equals( name ) ) {
					propertyType = possiblePropertyType;
				}
			}
			if ( logger.isLowDebugEnabled() ) {
				logger.exiting( propertyType );
			}
			// The result is stored even when no property type matched, in which case null is
			// stored.
			PropertyContainerTypeCache.setCachedTypeInfo( name, "property", this, propertyType );
		}
		return propertyType;
	}

	@Override
	public List<IRItemTypeVO> getAllSuperTypes( ) {
		// Ordered nearest first and excluding this type. For A extends B extends Item the list is
		// [B, Item].
		List<IRItemTypeVO> resultSet = ( List<IRItemTypeVO> ) IRCache.getAllSuperTypes( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableList( resultSet );
		}
		synchronized ( mutex ) {
			resultSet = new ArrayList<IRItemTypeVO>();
			IRItemTypeVO currentItemType = this;
			IRItemTypeVO superType = ( IRItemTypeVO ) currentItemType.getSuperType();
			while ( superType != null ) {
				resultSet.add( superType );
				currentItemType = superType;
				superType = ( IRItemTypeVO ) currentItemType.getSuperType();
			}
			IRCache.setAllSuperTypes( this, resultSet );
		}
		return Collections.unmodifiableList( resultSet );
	}

	@Override
	public IRItemTypeVO getAncestorSuperType( ) {
		// The result is never null because the walk starts at this, so after the first call the
		// cache path answers.
		IRItemTypeVO currentItemType = ( IRItemTypeVO ) IRCache.getAncestorSuperType( this );
		if ( currentItemType != null ) {
			return currentItemType;
		}
		synchronized ( mutex ) {
			currentItemType = this;
			IRItemTypeVO superType = ( IRItemTypeVO ) currentItemType.getSuperType();
			// Stops below "SystemTopologyItem" or "Item", compared ignoring case, or at the root.
			// For A extends B extends Item it returns B. For B itself it returns B, since B's
			// super is Item.
			while ( superType != null && !superType.getName().equalsIgnoreCase( "SystemTopologyItem" )
					&& !superType.getName().equalsIgnoreCase( "Item" ) ) {
				currentItemType = superType;
				superType = ( IRItemTypeVO ) currentItemType.getSuperType();
			}
			IRCache.setAncestorSuperType( this, currentItemType );
		}
		return currentItemType;
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public Set<? extends IRItemTypeVO> getSubTypes( ) {
		Set<IRItemTypeVO> resultSet = ( Set<IRItemTypeVO> ) IRCache.getSubTypes( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		synchronized ( mutex ) {
			resultSet = new HashSet<IRItemTypeVO>( 0 );
			// All descendants: types annotated by this one, with their subtypes, plus direct
			// subtypes, plus each direct subtype's own descendants.
			resultSet.addAll( ( Collection<? extends IRItemTypeVO> ) this.getSubAnnotations() );
			resultSet.addAll( subTypesSet );
			Iterator<IRItemTypeHib> it = subTypesSet.iterator();
			while ( it.hasNext() ) {
				IRItemTypeVO itemTmp = it.next();
				resultSet.addAll( itemTmp.getSubTypes() );
			}
			// Removes this type in case it reached itself through an annotation, so the set holds
			// only strict descendants.
			resultSet.remove( this );
			IRCache.setSubTypes( this, resultSet );
		}
		return Collections.unmodifiableSet( resultSet );
	}

	/**
	 * Uncached, one level only: direct subtypes plus types directly annotated by this one. Returns
	 * a new mutable set.
	 */
	public Set<IRItemTypeVO> getDirectSubTypes( ) {
		Set<IRItemTypeVO> resultSet = new HashSet<IRItemTypeVO>( 0 );
		synchronized ( mutex ) {
			resultSet.addAll( this.getDirectSubAnnotations() );
			resultSet.addAll( subTypesSet );
		}
		return resultSet;
	}

	@Override
	public Map<? extends IRItemTypeVO, Integer> getSubTypesTree( ) {
		Map<IRItemTypeVO, Integer> map = new HashMap<IRItemTypeVO, Integer>();
		synchronized ( mutex ) {
			map.put( this, 0 );
			for ( IRItemTypeVO subType : subTypesSet ) {
				for ( Map.Entry<? extends IRItemTypeVO, Integer> subTypeEntry : subType.getSubTypesTree().entrySet() ) {
					// Each child's map is shifted by one. If a type is reached along two paths,
					// the depth from the later put is kept.
					map.put( subTypeEntry.getKey(), subTypeEntry.getValue() + 1 );
				}
			}
		}
		return map;
	}

	/**
	 * Selects outgoing connection types for which isKeyOfFrom(this, target) holds for at least one
	 * possible target item type. Since a set is used, each connection type appears at most once
	 * even when several targets match.
	 */
	public Set<? extends IRConnectionTypeVO> getKeyConnectionTypesFromMe( ) {
		Set<IRConnectionTypeVO> resultSet = IRCache.getKeyConnectionTypesFromMe( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		synchronized ( mutex ) {
			Set<? extends IRConnectionTypeVO> tmpFromSet = this.getPossibleConnectionTypesFromMe();
			resultSet = new HashSet<IRConnectionTypeVO>( 0 );
			for ( IRConnectionTypeVO connectionType : tmpFromSet ) {
				for ( IRItemTypeVO toItemType : connectionType.getPossibleItemTypesTo() ) {
					if ( connectionType.isKeyOfFrom( this, toItemType ) ) {
						resultSet.add( connectionType );
					}
				}
			}
			IRCache.setKeyConnectionTypesFromMe( this, resultSet );
		}
		return Collections.unmodifiableSet( resultSet );
	}

	/**
	 * Incoming connection types for which isKeyOfTo(source, this) holds for at least one possible
	 * source item type.
	 */
	public Set<? extends IRConnectionTypeVO> getKeyConnectionTypesToMe( ) {
		Set<IRConnectionTypeVO> resultSet = IRCache.getKeyConnectionTypesToMe( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		synchronized ( mutex ) {
			Set<? extends IRConnectionTypeVO> tmpToSet = this.getPossibleConnectionTypesToMe();
			resultSet = new HashSet<IRConnectionTypeVO>( 0 );
			for ( IRConnectionTypeVO connectionType : tmpToSet ) {
				for ( IRItemTypeVO fromItemType : connectionType.getPossibleItemTypesFrom() ) {
					if ( connectionType.isKeyOfTo( fromItemType, this ) ) {
						resultSet.add( connectionType );
					}
				}
			}
			IRCache.setKeyConnectionTypesToMe( this, resultSet );
		}
		return Collections.unmodifiableSet( resultSet );
	}

	/**
	 * Incoming connection types judged by isKeyOfFrom(source, this) rather than isKeyOfTo as in
	 * getKeyConnectionTypesToMe.
	 */
	public Set<? extends IRConnectionTypeVO> getKeyedConnectionTypesToMe( ) {
		Set<IRConnectionTypeVO> resultSet = IRCache.getKeyedConnectionTypesToMe( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		synchronized ( mutex ) {
			Set<? extends IRConnectionTypeVO> tmpToSet = this.getPossibleConnectionTypesToMe();
			resultSet = new HashSet<IRConnectionTypeVO>( 0 );
			for ( IRConnectionTypeVO connectionType : tmpToSet ) {
				for ( IRItemTypeVO fromItemType : connectionType.getPossibleItemTypesFrom() ) {
					if ( connectionType.isKeyOfFrom( fromItemType, this ) ) {
						resultSet.add( connectionType );
					}
				}
			}
			IRCache.setKeyedConnectionTypesToMe( this, resultSet );
		}
		return Collections.unmodifiableSet( resultSet );
	}

	/**
	 * Outgoing connection types judged by isKeyOfTo(this, target), the mirror of
	 * getKeyConnectionTypesFromMe.
	 */
	public Set<? extends IRConnectionTypeVO> getKeyedConnectionTypesFromMe( ) {
		Set<IRConnectionTypeVO> resultSet = IRCache.getKeyedConnectionTypesFromMe( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		synchronized ( mutex ) {
			Set<? extends IRConnectionTypeVO> tmpFromSet = this.getPossibleConnectionTypesFromMe();
			resultSet = new HashSet<IRConnectionTypeVO>( 0 );
			for ( IRConnectionTypeVO connectionType : tmpFromSet ) {
				for ( IRItemTypeVO toItemType : connectionType.getPossibleItemTypesTo() ) {
					if ( connectionType.isKeyOfTo( this, toItemType ) ) {
						resultSet.add( connectionType );
					}
				}
			}
			IRCache.setKeyedConnectionTypesFromMe( this, resultSet );
		}
		return Collections.unmodifiableSet( resultSet );
	}

	/**
	 * This type together with every descendant from getSubTypes and every ancestor from
	 * getAllSuperTypes.
	 */
	public Set<? extends IRItemTypeVO> getDynasty( ) {
		Set<IRItemTypeVO> resultSet = ( Set<IRItemTypeVO> ) IRCache.getDynasty( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		synchronized ( mutex ) {
			resultSet = new HashSet<IRItemTypeVO>();
			resultSet.add( this );
			resultSet.addAll( getSubTypes() );
			resultSet.addAll( getAllSuperTypes() );
			IRCache.setDynasty( this, resultSet );
		}
		return Collections.unmodifiableSet( resultSet );
	}

	@Override
	public boolean isAncestorOf( IREntityTypeVO childType ) {
		synchronized ( mutex ) {
			// True only for strict descendants, including those reached through annotations,
			// because getSubTypes removes this type itself.
			Set<IRItemTypeVO> subtypes = ( Set<IRItemTypeVO> ) this.getSubTypes();
			if ( subtypes.contains( ( IRItemTypeVO ) childType ) )
				return true;
			else
				return false;
		}
	}	
	
	public Set<IREntityTypeForKeyTypeHib> getEntityTypeForKeyTypes( ) {
		return entityTypeForKeyTypes;
	}

	public void setEntityTypeForKeyTypes( Set<IREntityTypeForKeyTypeHib> entityTypeForKeyTypes ) {
		this.entityTypeForKeyTypes = entityTypeForKeyTypes;
	}

	public void setId( int id ) {
		this.id = id;
	}

	@Override
	public String toString( ) {
		StringBuilder s = new StringBuilder();
		s.append( "ItemType: " );
		s.append( "id = " + id );
		s.append( ", name = " + name );
		return s.toString();
	}

	@Override
	public int compareTo( Object other ) {
		// Orders item types alphabetically by name. It throws ClassCastException if the other
		// object is not an IRItemTypeVO.
		return this.getName().compareTo( ( ( IRItemTypeVO ) other ).getName() );
	}

	@Override
	public boolean equals( Object other ) {
		// Equality is by name alone, against any IRPropertyContainerTypeVO, so two distinct rows
		// with the same name are treated as equal.
		return ( ( IRPropertyContainerTypeVO ) other ).getName().equals( name );
	}

	@Override
	public int hashCode( ) {
		// Name-based so it agrees with equals: the result is 37 * 646 + name.hashCode(), that is
		// 23902 plus the name's hash, with int overflow wrapping.
		int result = 646;
		result = 37 * result + this.getName().hashCode();
		return result;
	}
	
	@SuppressWarnings( "unchecked" )
	@Override
	public List<IRItemTypeVO> getPossibleItemFromOfConnectionTypeToMe( IRConnectionTypeVO connectionType ) {
		// This Vector is replaced by the list returned from query.list(), and annotation results
		// are appended to that list. Duplicates are not removed.
		List<IRItemTypeVO> resultList = new Vector<IRItemTypeVO>();
		StringBuilder queryString = new StringBuilder();
		queryString.append( " SELECT con.itemTypeFrom FROM IRConnectionTypeToIRItemTypeHib AS con " );
		// Both ids are ints concatenated into the HQL, so they always form numeric literals. The
		// query is built outside the lock but run inside it.
		queryString.append( " WHERE con.connectionType.id=" + connectionType.getId().intValue() );
		queryString.append( " AND con.itemTypeTo.id=" + this.id );
		Query query = HibernateHome.createQuery( queryString.toString() );
		synchronized ( mutex ) {
			resultList = query.list();
			Set<IRItemTypeVO> annotations = ( Set<IRItemTypeVO> ) this.getAnnotations();
			for ( IRItemTypeVO annotation : annotations ) {
				resultList.addAll( annotation.getPossibleItemFromOfConnectionTypeToMe( connectionType ) );
			}
		}
		return resultList;
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public List<IRItemTypeVO> getPossibleItemToOfConnectionTypeFromMe( IRConnectionTypeVO connectionType ) {
		// Mirror of getPossibleItemFromOfConnectionTypeToMe: selects target item types of this
		// connection type where this type is the source, then appends each annotation's answer.
		List<IRItemTypeVO> resultList = new Vector<IRItemTypeVO>();
		StringBuilder queryString = new StringBuilder();
		queryString.append( " SELECT con.itemTypeTo FROM IRConnectionTypeToIRItemTypeHib AS con " );
		queryString.append( " WHERE con.connectionType.id=" + connectionType.getId().intValue() );
		queryString.append( " AND con.itemTypeFrom.id=" + this.id );
		Query query = HibernateHome.createQuery( queryString.toString() );
		synchronized ( mutex ) {
			resultList = query.list();
			Set<IRItemTypeVO> annotations = ( Set<IRItemTypeVO> ) this.getAnnotations();
			for ( IRItemTypeVO annotation : annotations ) {
				resultList.addAll( annotation.getPossibleItemToOfConnectionTypeFromMe( connectionType ) );
			}
		}
		return resultList;
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public Set<IRItemTypeVO> getDeclaredAnnotations( ) {
		// Uncached: each call runs the query for the annotation item types linked to this type
		// through IRItemTypeToAnnotationHib.
		Set<IRItemTypeVO> resultSet = new HashSet<IRItemTypeVO>();
		StringBuilder queryString = new StringBuilder();
		queryString.append( "SELECT annotationItemType FROM IRItemTypeToAnnotationHib AS t WHERE t.itemType.id=:id" );
		Query query = HibernateHome.createQuery( queryString.toString() );
		query.setInteger( "id", getId().intValue() );
		synchronized ( mutex ) {
			resultSet.addAll( query.list() );
		}
		return resultSet;
	}

	@Override
	public Set<? extends IREntityTypeVO> getAnnotations( ) {
		// Cached view of the declared annotations plus every super type of each one. For an
		// annotation X extends Y, both X and Y are included.
		Set<IRItemTypeVO> resultSet = ( Set<IRItemTypeVO> ) IRCache.getAnnotations( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		Set<IRItemTypeVO> annotations = new HashSet<IRItemTypeVO>();
		synchronized ( mutex ) {
			Set<IRItemTypeVO> resultList = this.getDeclaredAnnotations();
			for ( IRItemTypeVO annotation : resultList ) {
				annotations.add( annotation );
				annotations.addAll( ( Collection<? extends IRItemTypeVO> ) annotation.getAllSuperTypes() );
			}
			IRCache.setAnnotations( this, annotations );
		}
		return Collections.unmodifiableSet( annotations );
	}

	@Override
	public Set<? extends IREntityTypeVO> getSubAnnotations( ) {
		// Cached set of the item types annotated by this type, together with all their descendants
		// from getSubTypes.
		Set<IRItemTypeVO> resultSet = ( Set<IRItemTypeVO> ) IRCache.getSubAnnotations( this );
		if ( resultSet != null ) {
			return Collections.unmodifiableSet( resultSet );
		}
		Set<IRItemTypeVO> itemTypes = new HashSet<IRItemTypeVO>();
		synchronized ( mutex ) {
			List<IRItemTypeVO> resultList = this.getDirectSubAnnotations();
			for ( IRItemTypeVO itemType : resultList ) {
				itemTypes.add( itemType );
				itemTypes.addAll( itemType.getSubTypes() );
			}
			IRCache.setSubAnnotations( this, itemTypes );
		}
		return Collections.unmodifiableSet( itemTypes );
	}

	@SuppressWarnings( "unchecked" )
	private List<IRItemTypeVO> getDirectSubAnnotations( ) throws HibernateException {
		List<IRItemTypeVO> resultList = new ArrayList<IRItemTypeVO>();
		StringBuilder queryString = new StringBuilder();
		queryString.append( "SELECT itemType FROM IRItemTypeToAnnotationHib AS t WHERE t.annotationItemType.id=:id" );
		Query query = HibernateHome.createQuery( queryString.toString() );
		query.setInteger( "id", getId().intValue() );
		synchronized ( mutex ) {
			resultList.addAll( query.list() );

		}
		return resultList;
	}
}
