/*
 * Implements a presentation item whose relations to other items (containment, direct, hidden and
 * bidirectional, each in both directions) are read lazily through connection caches and kept for
 * reuse. Each relation kind pairs a connections cache with an items cache: the items cache pulls
 * connections through the connections cache and maps each one to the item at its far end, and
 * multi-caches fan out per type and chain their children. Most set-returning getters call
 * aggregate() first so the session can fold in aggregated entities, then drain the cache; iterator
 * getters stream while recording what they read. setConnection, setContainerConnection and
 * addAggregatedConnection edit cached state in place, using CacheInfo to find which caches a
 * connection belongs to, and clearCache drops cached contents so they are read again.
 */
package com.lanvilin.presentation.implementation;

import com.lanvilin.aggregation.AggregationConnection;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.ClosableIterator;
import com.lanvilin.presentation.IterableClosable;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.exceptions.PresentationLayerRecursiveException;
import com.lanvilin.presentation.layer.PresentationLayerManager;
import com.lanvilin.presentation.layer.implementation.SessionData;
import com.lanvilin.presentation.map.ConnectionConvertorsList;
import com.lanvilin.presentation.map.EntitiesFetcher;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.ItemConvertor;
import com.lanvilin.presentation.map.MapIRToPresentation;
import com.lanvilin.presentation.utils.ClosableIteratorChain;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.apache.commons.collections.iterators.IteratorChain;
import org.apache.commons.collections.iterators.SingletonIterator;

/**
 * The memoised unions (aggregateItems, allItemsHiddenWithMe, allItemsDirectlyRelatedWithMe and the
 * two per-type maps) are built once from the caches; clearCache empties the two per-type maps,
 * while the three whole-set fields keep their value.
 */
public class PresentationItemImpl extends PresentationEntityImpl implements PresentationItem
{
  /**
   * Walks this item and then, depth first, everything contained in it at any depth. The chain
   * starts with a singleton holding this item, and each time the current iterator runs dry the
   * next child's own aggregated iterator is appended. For A containing B and C, with B containing
   * D, the order is A, B, D, C; nothing beyond the current subtree is read until the caller
   * advances.
   */
  private class AggregatedContainedIterator extends IteratorChain implements ClosableIterator
  {
    /**
     * Yields this item's direct children, and each child it yields becomes a new sub-iterator
     * appended to the chain.
     */
    private ClosableIterator<PresentationItem> containedItemIterator;
    
    AggregatedContainedIterator()
    {
      super(singletonClosableIterator(PresentationItemImpl.this));
      // This iterator comes from the shared itemsContainedInMe cache, so walking here also records
      // children there for later calls.
      containedItemIterator = getItemsContainedInMe();
    }
    
    @Override
    public void close()
    {
      // Every element of the inherited chain is cast to ClosableIterator, which is why the seed
      // uses singletonClosableIterator instead of a plain SingletonIterator; iterators already
      // closed while advancing are closed again here.
      for(Object iterator : iteratorChain)
      {
        ((ClosableIterator)iterator).close();
      }
      containedItemIterator.close();
    }

    @Override
    public int size()
    {
      return -1; //this is unknown;
    }

    // lazily appends the aggregated contents of each contained item to the chain
    @Override
    protected void updateCurrentIterator()
    {
      // On first use the chain's cursor is unset, so it is pointed at the seed (this item), and
      // lastUsedIterator is kept in step because the base class's remove() acts on it.
      if(currentIterator == null)
      {
        currentIterator = (Iterator)iteratorChain.get(0);
        lastUsedIterator = currentIterator;
      }
      // Loops rather than testing once because an appended subtree can be empty; it stops when the
      // current sub-iterator has an element or no children remain, leaving an exhausted iterator
      // that the base class reports as the end.
      while( !currentIterator.hasNext() && containedItemIterator.hasNext() )
      {  
        try
        {
          // Each child contributes its own AggregatedContainedIterator, so the recursion goes one
          // level deeper per appended iterator instead of expanding the whole tree at once.
          iteratorChain.add(containedItemIterator.next().getAggregatedContainedItems());
        }
        catch(PresentationLayerRecursiveException e)
        {
          // A recursive containment reported by a child is logged at critical level and not
          // rethrown to the caller of hasNext or next.
          logger.critical(e.getMessage(), e);
        }
        currentIteratorIndex++;
        ((ClosableIterator)currentIterator).close();
        currentIterator = (Iterator)iteratorChain.get( currentIteratorIndex );
      }     
    } 
    
  };
  
  /**
   * Lazy cache over a source iterator: entities are transformed and recorded in foundEntities
   * (order) and foundEntitiesSet (membership) as they are pulled, and endReached marks that the
   * source is drained so getAll() can return a copy without reading again. iterator() hands out
   * cursors that replay recorded entities first and then pull further ones through this cache, so
   * several cursors share one read of the source. Subclasses supply getBaseIterator() and may
   * override transform() and addNext().
   */
  abstract static class AutoFillCache<S, D extends PresentationEntity> implements IterableClosable<D>, ClosableIterator<D>
  {
    protected ClosableIterator<S> baseIterator;
    /**
     * Set once hasNext() finds the source empty, and by getAll(), aggregate() and set(); only
     * clear() resets it.
     */
    private boolean endReached = false;
    protected List<D> foundEntities;
    protected Set<D> foundEntitiesSet;
    /**
     * Held weakly so the cache does not keep its session reachable; aggregate() reads it back with
     * get().
     */
    protected WeakReference<SessionData> sessionData;
    /**
     * Set by the first aggregate(); clear() does not reset it, so later aggregate() calls on the
     * same cache return true at once.
     */
    protected boolean wasAggerated = false;
    
    public AutoFillCache(SessionData sessionData)
    {
      this.sessionData = new WeakReference<SessionData>(sessionData);
    }
    
    /**
     * Pulls one source element and records it; a transform result of null is returned to the
     * caller but not recorded.
     */
    protected D addNext()
    {
      D next = transform(baseIterator.next());
      if(next != null)
      {
        foundEntities.add(next);
        foundEntitiesSet.add(next);
      }
      return next;
    }
    
    /**
     * Drains the cache via getAll(), passes the result to the session's aggerate, and replaces
     * both collections with what comes back; with endReached set, later reads use only these
     * aggregated contents. It always returns true.
     */
    public boolean aggregate()
    {
      if(wasAggerated)
      {
        return true;
      }
      wasAggerated = true;
      SessionData tempSessionData = sessionData.get();
      // getAll() hands over a fresh HashSet copy, so the order of the new list is whatever order
      // the session's returned collection has.
      foundEntities = (List<D>)new ArrayList(tempSessionData.aggerate(getAll()));
      foundEntitiesSet = new HashSet(foundEntities);
      endReached = true;
      return true;
    }
        
    /**
     * Returns to the unread state: collections dropped, source closed and discarded, so the next
     * access builds a new source via getBaseIterator() and reads again. wasAggerated is left as it
     * was.
     */
    public boolean clear()
    {
      foundEntities = null;
      foundEntitiesSet = null;
      endReached = false;
      // Closing must come before nulling baseIterator, since close() only acts on a non-null
      // source.
      close();
      baseIterator = null;
      return true;
    }
    

    @Override
    public void close()
    {
      if(baseIterator != null)
      {
        baseIterator.close();
      }
    }
    
    private void ensureBaseIterator()
    {
      if(baseIterator == null)
      {
        baseIterator = getBaseIterator();
      }
    }
    
    /**
     * Recreates empty collections after clear(); the set built from the empty list starts empty as
     * well.
     */
    private void ensureFoundEntities()
    {
      if(foundEntities == null)
      {
        foundEntities = new ArrayList<D>();
        foundEntitiesSet = new HashSet(foundEntities);
      }
    }
    
    /**
     * Adds without reading the source. Returns false after clear() until something recreates the
     * collections, because there is no list to add to; a duplicate goes into the list again while
     * the set keeps one copy.
     */
    public boolean add(D entity)
    {
      if(foundEntities == null)
      {
        return false;
      }
      foundEntities.add(entity);
      foundEntitiesSet.add(entity);
      return true;
    }
    
    /**
     * The index is into recorded entities only; an index past them throws
     * IndexOutOfBoundsException from the list rather than reading more from the source.
     */
    public D get(int index)
    {
      ensureFoundEntities();
      
      return foundEntities.get(index);
    }
    
    /**
     * Reads the source to its end through this cache's own hasNext and next, so every element is
     * recorded, then returns a new HashSet that callers may change without affecting the cache.
     * After the first full read, later calls skip the source.
     */
    public Set<D> getAll()
    {
      ensureFoundEntities();
      if(!endReached)
      {
        ensureBaseIterator();
        while( hasNext() )
        {
          next();
        }
      }
      endReached = true;
      return (Set<D>)new HashSet(foundEntities);
    }
    
    protected abstract ClosableIterator<S> getBaseIterator();

    /**
     * Zero after clear() without touching the source; cursors use this count to choose between
     * replaying and pulling.
     */
    public int getNumberOfFoundEntities()
    {
      return (foundEntities != null) ? foundEntities.size() : 0;
    }
    
    @Override
    public boolean hasNext()
    {
      ensureFoundEntities();
      ensureBaseIterator();
      boolean hasNext = false;
      // Once endReached is set the source is never asked again, so a drained or replaced source
      // always reports false here.
      if(!endReached)
      {
        hasNext = baseIterator.hasNext();
      }
      if(!hasNext)
      {
        endReached = true;
      }
      return hasNext;
    }
    
    @Override
    public ClosableIterator<D> iterator()
    {
      // Each cursor keeps its own index: while it is below the recorded count the cursor replays
      // from foundEntities, otherwise it pulls a new entity through the cache. Example: with 2
      // entities recorded and 3 more in the source, a new cursor returns entries 0 and 1 from the
      // list, then pulls the next 3 through next().
      return new ClosableIterator<D>()
      {
        private int index = 0;
        
        @Override
        public void close()
        {
          // Closing a cursor closes the cache's shared source, which every other cursor over this
          // cache also reads from.
          AutoFillCache.this.close();
        }

        @Override
        public boolean hasNext()
        {
          if(getNumberOfFoundEntities() > index )
          {
            return true;
          }
          else
          {
            return AutoFillCache.this.hasNext();
          }  
        }

        @Override
        public D next()
        {
          if(getNumberOfFoundEntities() > index )
          {
            D presentationEntity = get(index);
            index++;
            return presentationEntity;
          }
          else
          {
            // Advancing first keeps the index equal to the number of entities this cursor has
            // returned.
            index++;
            return AutoFillCache.this.next();
          }
        }

        @Override
        public void remove()
        {
          AutoFillCache.this.remove();
        }
      };
    }
    
    @Override
    public D next()
    {
      ensureBaseIterator();      
      ensureFoundEntities();
      return addNext();
    }
    
    /**
     * Removes through the source iterator only; an entity already recorded stays in foundEntities
     * and foundEntitiesSet.
     */
    @Override
    public void remove()
    {
      ensureBaseIterator();
      baseIterator.remove();
    }

    /**
     * Replaces the contents with the given list, storing that list object itself rather than a
     * copy, and marks the cache complete with an empty source so nothing more is read.
     */
    public void set(List<D> connectedEntities)
    {
      foundEntities = connectedEntities;
      foundEntitiesSet = new HashSet(foundEntities);
      baseIterator = EntitiesFetcher.emptyClosableIterator();
      endReached = true;
    }
    
    /**
     * Default is an unchecked cast, for caches whose source already yields the destination type.
     */
    protected D transform(S value)
    {
      return (D) value;
    }
  }
  
  /**
   * Per connection type, joins a FROM-side and a TO-side CacheConnections; either side is null
   * when the type has convertors in only one direction. Its own source chains the two sides'
   * cursors, FROM first.
   */
  private static class BidirectionalCacheConnections extends CacheConnections
  {
    private final CacheConnections fromCache;
    private final CacheConnections toCache;
    
    public BidirectionalCacheConnections(SessionData sessionData, ConnectionConvertorsList connectionConvertorsListFrom, 
      ConnectionConvertorsList connectionConvertorsListTo, MapIRToPresentation baseData, boolean useSpecificTypes)
    {
      // The base part gets no convertor list and no direction; only the two side caches read
      // connections.
      super(sessionData, null, baseData, useSpecificTypes, null);
      if(connectionConvertorsListFrom != null)
      {
        fromCache = new CacheConnections(sessionData, connectionConvertorsListFrom, baseData, useSpecificTypes, EntityConvertor.SpecialEntry.FROM);
      }
      else
      {
        fromCache = null;
      }
      if(connectionConvertorsListTo != null)
      {
        toCache = new CacheConnections(sessionData, connectionConvertorsListTo, baseData, useSpecificTypes, EntityConvertor.SpecialEntry.TO);
      }
      else
      {
        toCache = null;
      }
    }
  
    @Override
    protected ClosableIterator<PresentationConnection> getBaseIterator()
    {
      if(fromCache != null)
      {      
        if(toCache != null)
        {
          return new ClosableIteratorChain(fromCache.iterator(), toCache.iterator());
        }
        else
        {
          return fromCache.iterator();
        }
      }
      else
      {
        if(toCache != null)
        {
          return toCache.iterator();
        }
      }
      // With neither side configured the source is empty, so the cache reads as empty.
      return EntitiesFetcher.emptyClosableIterator();
    }
    
    public CacheConnections getFromCache()
    {
      return fromCache;
    }
    
    public CacheConnections getToCache()
    {
      return toCache;
    }
    
    /**
     * CacheConnections.addNext returns without recording, so this override records each connection
     * pulled from the chained sides in its own list and set.
     */
    @Override
    protected PresentationConnection addNext()
    {
      PresentationConnection next = super.addNext();
      foundEntities.add(next);
      foundEntitiesSet.add(next);
      return next;
    }
  }
  
  /**
   * Items at the far end of one type's bidirectional connections, split into a FROM and a TO
   * CacheItems keyed by the direction's name and chained by MultiAutoFillCache. Each side wraps
   * the matching side cache of the BidirectionalCacheConnections, so connection reads are shared
   * with it.
   */
  private static class BidirectionalCacheItems extends MultiCacheItems
  {
    public BidirectionalCacheItems(SessionData sessionData, BidirectionalCacheConnections bidirectionalCacheConnections)
    {
      // The cast only selects the constructor that takes a map; the map is replaced right away.
      super(sessionData, (Map<String, PresentationItemImpl.CacheItems>) null);
      cachesMap = new HashMap<String, CacheItems>(2);
      if(bidirectionalCacheConnections.getFromCache() != null)
      {
        cachesMap.put(EntityConvertor.SpecialEntry.FROM.toString(), new CacheItems(sessionData, bidirectionalCacheConnections.getFromCache())); 
      }
      if(bidirectionalCacheConnections.getToCache() != null)
      {
        cachesMap.put(EntityConvertor.SpecialEntry.TO.toString(), new CacheItems(sessionData, bidirectionalCacheConnections.getToCache())); 
      }
    }
    
    /**
     * clear() already empties every side through MultiAutoFillCache.clear, so the second call only
     * re-empties the named direction's side.
     */
    public void clear(EntityConvertor.SpecialEntry direction)
    {
      clear();
      (cachesMap.get(direction.toString())).clear();
    }
  }
  
  /**
   * Builds one BidirectionalCacheConnections per connection type found in either the FROM or the
   * TO convertor map, with null for a side the type lacks. Example: FROM has types a and b, TO has
   * b and c, giving three caches, where only b reads in both directions.
   */
  private static class BidirectionalMultiCacheConnections extends MultiCacheConnections
  {    
    private static Map<String, CacheConnections> getCachesMap(SessionData sessionData, ItemConvertor.PossibleBidirectionalConvertors possibleConvertors, MapIRToPresentation baseData, boolean useSpecificTypes)
    {
      Map<String, CacheConnections> cachesMap = new HashMap<String, CacheConnections>();
      Set<String> possibleConnectionsTypes = new HashSet<String>(possibleConvertors.convertorsFrom.keySet());
      possibleConnectionsTypes.addAll(possibleConvertors.convertorsTo.keySet());
      for(String possibleConnectionsType : possibleConnectionsTypes)
      {
        cachesMap.put(possibleConnectionsType, 
                  new BidirectionalCacheConnections(sessionData, possibleConvertors.convertorsFrom.get(possibleConnectionsType), 
                    possibleConvertors.convertorsTo.get(possibleConnectionsType), baseData, useSpecificTypes)); 
      }
      return cachesMap;
    }
    
    public BidirectionalMultiCacheConnections(SessionData sessionData, ItemConvertor.PossibleBidirectionalConvertors possibleConvertors, MapIRToPresentation baseData, boolean useSpecificTypes)
    {
      super(sessionData, null, getCachesMap(sessionData, possibleConvertors, baseData, useSpecificTypes));
    }
  }

  /**
   * Keeps two views over the same connection caches: itemsCacheMap, keyed by connection type,
   * holds a BidirectionalCacheItems per type, while the inherited cachesMap, keyed by FROM and TO,
   * holds one MultiCacheItems per direction covering all types. getCache(key) is overridden to use
   * the per-type view, but iteration, clear() and aggregate() go through the per-direction view.
   */
  private static class BidirectionalMultiCacheItems extends MultiAutoFillCache<PresentationItem, PresentationItem, MultiCacheItems>
  {
    private HashMap<String, BidirectionalCacheItems> itemsCacheMap;
    
    public BidirectionalMultiCacheItems(BidirectionalMultiCacheConnections cacheConnections, SessionData sessionData)
    {
      super(sessionData);
      Map<String, CacheConnections> connectionsLinksMap = cacheConnections.getCacheMap();
      Map<String, CacheConnections> fromCaches = new HashMap<String, CacheConnections>();
      Map<String, CacheConnections> toCaches = new HashMap<String, CacheConnections>();
      itemsCacheMap = new HashMap<String, PresentationItemImpl.BidirectionalCacheItems>();
      for(Map.Entry<String, CacheConnections> entry : connectionsLinksMap.entrySet())
      {
        BidirectionalCacheConnections current = (BidirectionalCacheConnections)entry.getValue();
        if(current.getFromCache() != null)
        {
          fromCaches.put(entry.getKey(), current.getFromCache());
        }
        if(current.getToCache() != null)
        {
          toCaches.put(entry.getKey(), current.getToCache());
        }
        itemsCacheMap.put(entry.getKey(), new BidirectionalCacheItems(sessionData, current));
      }
      // Each side connection cache is thus wrapped by two CacheItems objects, one here and one
      // inside the per-type BidirectionalCacheItems, and each records its items separately.
      cachesMap.put(EntityConvertor.SpecialEntry.FROM.toString(), new MultiCacheItems(sessionData, new MultiCacheConnections(sessionData, EntityConvertor.SpecialEntry.FROM, fromCaches))); 
      cachesMap.put(EntityConvertor.SpecialEntry.TO.toString(), new MultiCacheItems(sessionData, new MultiCacheConnections(sessionData, EntityConvertor.SpecialEntry.TO, toCaches))); 
    }
    
    /**
     * Forgets one connection type in one direction: the direction's MultiCacheItems, its
     * CacheItems and CacheConnections for the type, and the matching side of the per-type
     * BidirectionalCacheItems. clear() leaves map entries in place, so the child lookup after it
     * still finds the type's cache.
     */
    public boolean clear(PresentationConnection connection, EntityConvertor.SpecialEntry direction)
    {
      String typeName = connection.getTypeName();
      MultiCacheItems itemsAtDirection = cachesMap.get(direction.toString());
      itemsAtDirection.clear();
      CacheItems itemsCacheByDirection = itemsAtDirection.getCache(typeName);
      itemsCacheByDirection.clear();
      itemsCacheByDirection.getCacheConnection().clear();
      itemsCacheMap.get(typeName).clear(direction);
      return true;
    }
    
    @Override
    public BidirectionalCacheItems getCache(String key)
    {
      return itemsCacheMap.get(key);
    }
    
    /**
     * Adds an aggregated connection beside a connection already cached for the same type and
     * direction, and its far-end item to the per-type side, the per-type cache and this cache.
     * Returns false when the type is unknown, the base connection is not recorded, or the
     * aggregated one already is; the per-direction MultiCacheItems receives no item directly.
     */
    public boolean addAggregatedConnection(PresentationConnection connection, AggregationConnection aggregationConnection, EntityConvertor.SpecialEntry direction)
    {
      CacheConnections connectionsCache = null;
      CacheItems itemsCache = null;
      // Only FROM and TO name a side; anything else, null included, is logged and rejected with an
      // exception.
      if(!(direction == EntityConvertor.SpecialEntry.FROM || direction == EntityConvertor.SpecialEntry.TO))
      {
         logger.critical((direction != null ? direction.toString() : "null") + " isn't valid direction");
         throw new PresentationLayerInternalException((direction != null ? direction.toString() : "null") + " isn't valid direction");
      }
      // Looked up by the connection's own type name, which is the key of itemsCacheMap.
      BidirectionalCacheItems mainItemsCache = itemsCacheMap.get(connection.getTypeName());
      if(mainItemsCache == null)
      {
        return false;
      }
      itemsCache = mainItemsCache.getCache((direction.toString()));
      connectionsCache = itemsCache.getCacheConnection();
      if(connectionsCache.contains(connection) && !connectionsCache.contains(aggregationConnection))
      {
        connectionsCache.add(aggregationConnection);
        PresentationItem item = itemsCache.transform(aggregationConnection);
        itemsCache.add(item);
        if(mainItemsCache != null)
        {
          mainItemsCache.add(item);
        }
        return add(item);
      }
      else
      {
        return false;
      }    
    }
  }
  
  /**
   * Connection cache for one convertor list. Its source is a
   * ConnectionConvertorsList.ConnectionsReader that is given this cache's found list and counting
   * set, and connectionsCounting tracks the connections this cache accounts for, which
   * setConnection checks and updates. The direction tells a wrapping CacheItems which end of each
   * connection to take.
   */
  public static class CacheConnections extends AutoFillCache<PresentationConnection, PresentationConnection> implements IterableClosable<PresentationConnection>
  {
    private MapIRToPresentation baseData; //TODO (here): remove this????
    protected final ConnectionConvertorsList connectionConvertorsList;
    private ConnectionConvertorsList.CountersSet<PresentationConnection> connectionsCounting;
    private final EntityConvertor.SpecialEntry direction;
    private SessionData sessionData;
    private final boolean useSpecificTypes;
    
    public CacheConnections(SessionData sessionData, ConnectionConvertorsList connectionConvertorsList, MapIRToPresentation baseData, 
      boolean useSpecificTypes, EntityConvertor.SpecialEntry direction)
    {
      super(sessionData);
      this.direction = direction;
      // A synchronized list, and the same list object is handed to every ConnectionsReader this
      // cache creates.
      foundEntities = Collections.synchronizedList( new ArrayList<PresentationConnection>() );
      foundEntitiesSet = new HashSet(foundEntities);
      this.baseData = baseData;
      this.sessionData = sessionData;
      this.connectionConvertorsList = connectionConvertorsList;
      this.useSpecificTypes = useSpecificTypes;
      connectionsCounting = new ConnectionConvertorsList.CountersSet<PresentationConnection>();
    } 
    
    /**
     * Returns the reader's next connection without recording it here; the list that holds
     * connections is the one passed to the reader.
     */
    @Override
    protected PresentationConnection addNext()
    {
      return baseIterator.next();
    }
    
    @Override
    protected ClosableIterator<PresentationConnection> getBaseIterator()
    {
      // A fresh reader per source, so after clear() connections are read again with the current
      // list and counting set.
      return new ConnectionConvertorsList.ConnectionsReader(baseData, foundEntities, sessionData, connectionConvertorsList, useSpecificTypes, connectionsCounting);
    }
    
    /**
     * The old contents are removed from the counting set before super.set replaces the list, and
     * the new ones are added after, so the counting set matches the list now held.
     */
    @Override
    public void set(List<PresentationConnection> connectedEntities)
    {
      connectionsCounting.removeAll(foundEntities);
      super.set(connectedEntities);
      connectionsCounting.addAll(connectedEntities);
    }
    
    /**
     * Checks recorded connections only; unread ones give false, and after clear() every connection
     * gives false.
     */
    public boolean contains(PresentationConnection connection)
    {
      return (foundEntitiesSet != null) && ( foundEntitiesSet.contains(connection) );
    }
    
    /**
     * A connection is counted only when it was actually added, so nothing is counted while the
     * cache is cleared.
     */
    @Override
    public boolean add(PresentationConnection connection)
    {
      boolean isAdded = super.add(connection);
      if(isAdded)
      {
        connectionsCounting.add(connection);
      }
      return isAdded;
    }
  }
  
  /**
   * Maps each connection from a CacheConnections to the item at its other end; the direction,
   * copied from the wrapped cache, picks which end.
   */
  public static class CacheItems extends AutoFillCache<PresentationConnection, PresentationItem>
  {
    private CacheConnections cacheConnection;
    private EntityConvertor.SpecialEntry direction;
    
    private CacheItems(SessionData sessionData, CacheConnections cacheConnection)
    {
      super(sessionData);
      this.cacheConnection = cacheConnection;
      direction = cacheConnection.direction;
    }
    
    /**
     * The connection cache is aggregated first so its contents are final before this cache drains
     * it through a cursor.
     */
    @Override
    public boolean aggregate()
    {
      if(!cacheConnection.aggregate())
      {
        return false;
      }
      return super.aggregate();
    }
    
    @Override
    protected ClosableIterator<PresentationConnection> getBaseIterator()
    {
      return cacheConnection.iterator();
    }
    
    public CacheConnections getCacheConnection()
    {
      return cacheConnection;
    }
    
    /**
     * TO means this item is the target, so the far item is the source end; FROM gives the target
     * end. Example: a connection from A to B held by A under FROM yields B. Any other direction,
     * null included, is logged and thrown.
     */
    @Override
    public PresentationItem transform(PresentationConnection value)
    {
      if(direction == EntityConvertor.SpecialEntry.TO)
      {
        return (PresentationItem)value.getItemFrom();
      }
      else if(direction == EntityConvertor.SpecialEntry.FROM)
      {
        return (PresentationItem)value.getItemTo();
      }
      else
      {
        logger.critical("Unknown direction - " + ((direction != null)? direction : "null"));
        throw new PresentationLayerInternalException("Unknown direction - " + ((direction != null)? direction : "null"));
      }
    }
  }
  
  /**
   * Composite cache over child caches keyed by a string. Its source chains one cursor per child in
   * map iteration order, and clear() and aggregate() pass down to every child before acting on
   * itself. An entity yielded by two children is kept twice in the list but once in the set.
   */
  private static abstract class MultiAutoFillCache<S, D extends PresentationEntity, C extends AutoFillCache<S, D>> extends AutoFillCache<D, D>
  {
    protected Map<String, C> cachesMap;
    
    public MultiAutoFillCache(SessionData sessionData)
    {
      super(sessionData);
      cachesMap = new HashMap<String, C>();
    }
    
    /**
     * Stops with false at the first child that fails, leaving earlier children aggregated; only
     * when all succeed is this cache drained and handed to the session.
     */
    @Override
    public boolean aggregate()
    {
      if(wasAggerated)
      {
        return true;
      }
      for(C linkedList : cachesMap.values())
      {
        if(!linkedList.aggregate())
        {
          return false;
        }
      }
      return super.aggregate();
    }
    
    @Override
    public boolean clear()
    {
      for(C linkedList : cachesMap.values())
      {
        linkedList.clear();
      }
      return super.clear();
    }
    
    /**
     * Unknown keys yield an immutable empty set; a known key drains that child.
     */
    public Set<D> get(String key)
    {
      C cache = cachesMap.get(key);
      if( cache != null )
      {
        return cache.getAll();
      }
      else
      {
        return Collections.emptySet();
      }
    }
    
    @Override
    public ClosableIterator<D> getBaseIterator()
    { 
      // An absent or empty map gives an empty source, so a multi-cache with no configured types
      // reads as empty.
      if(cachesMap != null && !cachesMap.isEmpty())
      {
        List<ClosableIterator> iterators = new ArrayList<ClosableIterator>();
        for(C cache : cachesMap.values())
        {
          iterators.add(cache.iterator());
        }
        return new ClosableIteratorChain(iterators);
      }
      else
      {
        return EntitiesFetcher.emptyClosableIterator();
      }
    }
    
    public C getCache(String key)
    {
      return cachesMap.get(key);
    }
    
    public Map<String, C> getCacheMap()
    {
      return cachesMap;
    } 
  }
  
  /**
   * Per-type CacheConnections under one multi-cache; each child's direction comes from its own
   * convertor list's getDirection(), not from the direction argument.
   */
  static class MultiCacheConnections extends MultiAutoFillCache<PresentationConnection, PresentationConnection, CacheConnections>
  {
    public EntityConvertor.SpecialEntry direction;
    
    private static Map<String, CacheConnections> getCachesMap(SessionData sessionData, Map<String, ConnectionConvertorsList> possibleConvertors, 
      MapIRToPresentation baseData, boolean useSpecificTypes)
    {
      Map<String, CacheConnections> cachesMap = new HashMap<String, CacheConnections>();
      for(Map.Entry<String, ConnectionConvertorsList> entry : possibleConvertors.entrySet())
      {
        cachesMap.put(entry.getKey(), new CacheConnections(sessionData, entry.getValue(), baseData, useSpecificTypes, entry.getValue().getDirection()));
      }
      return cachesMap;
    }
  
    public MultiCacheConnections(SessionData sessionData, Map<String, ConnectionConvertorsList> possibleConvertors, EntityConvertor.SpecialEntry direction, MapIRToPresentation baseData, boolean useSpecificTypes)
    {
      this(sessionData, direction, getCachesMap(sessionData, possibleConvertors, baseData, useSpecificTypes));
    }
    
    public MultiCacheConnections(SessionData sessionData, EntityConvertor.SpecialEntry direction, Map<String, CacheConnections> cachesMap)
    {
      super(sessionData);
      this.direction = direction;
      this.cachesMap = cachesMap;
    }
  }
  
  /**
   * Per-type CacheItems built one for one over a MultiCacheConnections' children and under the
   * same keys, so an item cache and its connection cache share a key.
   */
  public static class MultiCacheItems extends MultiAutoFillCache<PresentationConnection, PresentationItem, CacheItems>
  {
    private static Map<String, CacheItems> getCacheMap(SessionData sessionData, MultiCacheConnections cacheConnections)
    {
      Map<String, CacheConnections> connectionsLinksMap = cacheConnections.getCacheMap();
      Map<String, CacheItems> cachesMap = new HashMap<String, CacheItems>();
      for(Map.Entry<String, CacheConnections> entry : connectionsLinksMap.entrySet())
      {
        cachesMap.put(entry.getKey(), new CacheItems(sessionData, entry.getValue()));
      }
      return cachesMap;
    }
    
    public MultiCacheItems(SessionData sessionData, Map<String, CacheItems> cacheMap)
    {
      super(sessionData);
      this.cachesMap = cacheMap;
    }
  
    private MultiCacheItems(SessionData sessionData, MultiCacheConnections cacheConnections)
    {
      this(sessionData, getCacheMap(sessionData, cacheConnections));
    }
  }
  
  private static <E> ClosableIterator<?> singletonClosableIterator(E object)
  {
    return new singletonClosableIterator<E>(object);
  }
  
  /**
   * SingletonIterator with a no-op close, so this item can lead an AggregatedContainedIterator
   * chain whose close() treats every element as ClosableIterator.
   */
  private static class singletonClosableIterator<E> extends SingletonIterator implements ClosableIterator
  {
    public singletonClosableIterator(E object)
    {
      super(object);
    }
    
    @Override
    public void close(){}
  }
  
  private static final ContLogger logger = ContLogger.getLogger(PresentationItemImpl.class);
  /**
   * Memo for getAllAggregatedContainedItems: a HashSet while it is being built and an unmodifiable
   * wrapper once done; the recursion check relies on that difference in type.
   */
  private Set<PresentationItem> aggregateItems;
  private Set<PresentationItem> allItemsHiddenWithMe;
  private BidirectionalMultiCacheConnections connectionsBidirectionalWithMe;
  private MultiCacheConnections connectionsHiddenFromMe;
  private MultiCacheConnections connectionsHiddenToMe;
  /**
   * Container relation: read by getContainerConnection and mapped to the container item by
   * itemIContainedIn; setContainerConnection can fill it directly.
   */
  private CacheConnections containerConnection;
  private MultiCacheConnections containmentConnections;
  private final CacheItems itemIContainedIn;
  private final BidirectionalMultiCacheItems itemsBidirectionalWithMe;
  private final MultiCacheItems itemsContainedInMe;
  private final MultiCacheItems itemsHiddenFromMe;
  private final MultiCacheItems itemsHiddenToMe;
  /**
   * Per-type memo for getAllItemsHiddenWithMe(String), emptied by clearCache.
   */
  private final Map<String, Set<PresentationItem>> itemsHiddenWithMe = new HashMap<String, Set<PresentationItem>>();
 
  private Set<PresentationItem> allItemsDirectlyRelatedWithMe; 
  private MultiCacheConnections connectionsDirectlyRelatedFromMe;
  private MultiCacheConnections connectionsDirectlyRelatedToMe;
  private final MultiCacheItems itemsDirectlyRelatedFromMe;
  private final MultiCacheItems itemsDirectlyRelatedToMe;
  /**
   * Builds each relation's connection cache and then the item cache over it; no connections are
   * read here. Containment and bidirectional caches pass useSpecificTypes false, the others true.
   * possibleConvertorsItemIContainedIn must be non-null, since its direction is read.
   */
  public PresentationItemImpl(SessionData sessionData, MapIRToPresentation baseData, Map<String, ConnectionConvertorsList> possibleConvertorsItemsContainedInMe,
    ConnectionConvertorsList possibleConvertorsItemIContainedIn, 
    Map<String, ConnectionConvertorsList> possibleConvertorsItemsDirectlyRelatedFromMe,
    Map<String, ConnectionConvertorsList> possibleConvertorsItemsDirectlyRelatedToMe,
    Map<String, ConnectionConvertorsList> possibleConvertorsItemsHiddenFromMe,
    Map<String, ConnectionConvertorsList> possibleConvertorsItemsHiddenToMe,
    ItemConvertor.PossibleBidirectionalConvertors possibleBidirectionalConvertors,
    EntityConvertor baseConvertor)
  {
    super(sessionData, baseConvertor.getName(), baseData, baseConvertor); 
    
    containmentConnections = new MultiCacheConnections(sessionData, possibleConvertorsItemsContainedInMe, 
      EntityConvertor.SpecialEntry.FROM, baseData, false);
    itemsContainedInMe = new MultiCacheItems(sessionData, containmentConnections);
  
    containerConnection = new CacheConnections(sessionData,  possibleConvertorsItemIContainedIn, baseData, true, possibleConvertorsItemIContainedIn.getDirection());
    itemIContainedIn = new CacheItems(sessionData, containerConnection);
    
    connectionsDirectlyRelatedFromMe = new MultiCacheConnections(sessionData, 
      possibleConvertorsItemsDirectlyRelatedFromMe, EntityConvertor.SpecialEntry.FROM, baseData, true);
    itemsDirectlyRelatedFromMe = new MultiCacheItems(sessionData, connectionsDirectlyRelatedFromMe);
    
    connectionsDirectlyRelatedToMe = new MultiCacheConnections(sessionData, 
     possibleConvertorsItemsDirectlyRelatedToMe, EntityConvertor.SpecialEntry.TO, baseData, true);
    itemsDirectlyRelatedToMe = new MultiCacheItems(sessionData, connectionsDirectlyRelatedToMe);
    
    connectionsHiddenFromMe = new MultiCacheConnections(sessionData, possibleConvertorsItemsHiddenFromMe, 
      EntityConvertor.SpecialEntry.FROM, baseData, true);
    itemsHiddenFromMe = new MultiCacheItems(sessionData, connectionsHiddenFromMe);
    
    connectionsHiddenToMe = new MultiCacheConnections(sessionData, possibleConvertorsItemsHiddenToMe, 
      EntityConvertor.SpecialEntry.TO, baseData, true);
    itemsHiddenToMe = new MultiCacheItems(sessionData, connectionsHiddenToMe);
    
    connectionsBidirectionalWithMe = new BidirectionalMultiCacheConnections(sessionData, possibleBidirectionalConvertors, baseData, false);
    itemsBidirectionalWithMe = new BidirectionalMultiCacheItems(connectionsBidirectionalWithMe, sessionData);
  }
  
  @Override 
  protected String calculateLabel() throws PresentationLayerConversionException
  {
    // The convertor's label is evaluated with this item in both argument positions.
    return getBaseConvertor().getLabel().getValue(this, this);
  }
  
  /**
   * Empties item and connection caches so they are read again on next use, stopping at the first
   * false. AutoFillCache.clear and MultiAutoFillCache.clear both return true, so only
   * super.clearCache() can end it early. The container connection, containment connections and
   * bidirectional caches keep their contents, as do aggregateItems and the two whole-set unions.
   */
  @Override
  public boolean clearCache()
  {
    if(!super.clearCache())
    {
      return false;
    }
    // Clearing an items cache leaves its connection cache filled, so the items are rebuilt from
    // recorded connections rather than reread from the source.
    if(!itemIContainedIn.clear())
    {
      return false;
    }
    
    if(!itemsContainedInMe.clear())
    {
      return false;
    }
    
    if(!itemsDirectlyRelatedFromMe.clear())
    {
      return false;
    }
    
    if(!itemsDirectlyRelatedToMe.clear())
    {
      return false;
    }
    itemsDirectlyRelatedWithMe.clear();
    
    if(!connectionsDirectlyRelatedFromMe.clear())
    {
      return false;
    }
    
    if(!connectionsDirectlyRelatedToMe.clear())
    {
      return false;
    }
    
    if(!itemsHiddenFromMe.clear())
    {
      return false;
    }
    
    if(!itemsHiddenToMe.clear())
    {
      return false;
    }
    itemsHiddenWithMe.clear();
    
    if(!connectionsHiddenFromMe.clear())
    {
      return false;
    }
    
    if(!connectionsHiddenToMe.clear())
    {
      return false;
    }
    return true;
  }

  /**
   * Null-safe comparison: both null passes, one null fails, otherwise equals decides. A mismatch
   * is logged and thrown, so setContainerConnection never stores a connection with another query
   * date.
   */
  private void ensureQueryDate(PresentationConnection connection) throws PresentationLayerInternalException
  {
    if((connection.getQueryDate() == null ? getQueryDate() != null : !connection.getQueryDate().equals(getQueryDate())))
    {
      logger.critical("The connection " + connection.toString() + " cannot be cached at " + toString() + " beacuse these query dates are differents");
      throw new PresentationLayerInternalException("The connection " + connection.toString() + " cannot be cached at " + toString() + " beacuse these query dates are differents");
    }    
  }
  
  @Override
  public ClosableIterator<PresentationItem> getAggregatedContainedItems() throws PresentationLayerRecursiveException
  {
    // Each call gets its own lazy walker; no recursion check runs here.
    return new AggregatedContainedIterator();
  }

  /**
   * Memoised union of the direct children and each child's own aggregated set. aggregateItems is
   * assigned before the children are asked, so if containment loops back, the re-entered item
   * returns its unfinished HashSet and the instanceof test below reports the cycle; finished sets
   * are unmodifiable wrappers and pass.
   */
  @Override
  public Set<PresentationItem> getAllAggregatedContainedItems() throws PresentationLayerRecursiveException
  {
    if(aggregateItems == null)
    {
      aggregateItems = new HashSet<PresentationItem>(itemsContainedInMe.getAll());
      for(PresentationItem currentItem : itemsContainedInMe.getAll())
      {
        // Taken before the child's items are added, so the size test afterwards can tell whether
        // any were already present.
        int size = aggregateItems.size();
        Set<? extends PresentationItem> currentAggregated = currentItem.getAllAggregatedContainedItems();
        if(currentAggregated instanceof HashSet)
        {
          logger.alert("Recursive containment in " + toString() + " was found for " + currentAggregated.toString());
          throw new PresentationLayerRecursiveException("Recursive containment in " + toString() + " was found for " + currentAggregated.toString());            
        }
        // Debug mode tests for overlap explicitly before adding; otherwise overlap is found after
        // adding, from the sizes.
        if(PresentationLayerManager.isDebugMode())
        {
          if(!Collections.disjoint(aggregateItems, currentAggregated))
          {
            logger.alert("Recursive containment in " + toString() + " was found for " + currentAggregated.toString());
            throw new PresentationLayerRecursiveException("Recursive containment in " + toString() + " was found for " + currentAggregated.toString());            
          }
        }
        aggregateItems.addAll(currentAggregated);
        // Example: 3 items so far and a child bringing 2, one of them already present, give 4
        // instead of 5, which is treated as recursive containment.
        if((!PresentationLayerManager.isDebugMode()) && (aggregateItems.size() != currentAggregated.size() + size) )
        {
          logger.alert("Recursive containment in " + toString() + " was found for " + currentItem.toString());
          throw new PresentationLayerRecursiveException("Recursive containment in " + toString() + " was found for " + currentItem.toString());            
        }
      }
      //now that it is aggregated I would like to avoid future modification so I will make it unmodifiable
      aggregateItems = Collections.unmodifiableSet(aggregateItems);
    }
    return aggregateItems;
  }

  @Override
  public Set<PresentationConnection> getAllConnectionsBidirectionalWithMe()
  {
    // aggregate() drains every per-type cache and lets the session fold in aggregated connections;
    // getAll() then returns a copy without reading more.
    connectionsBidirectionalWithMe.aggregate();
    return connectionsBidirectionalWithMe.getAll();
  }

  @Override
  public Set<PresentationConnection> getAllConnectionsBidirectionalWithMe(String connectionType)
  {
    // Unknown types give an immutable empty set instead of null.
    CacheConnections cache = connectionsBidirectionalWithMe.getCache(connectionType);
    if(cache != null)
    {
      cache.aggregate();
      return cache.getAll();
    } 
    else
    {
      return Collections.emptySet();
    }
  }

  @Override
  public Set<PresentationConnection> getAllHiddenFromMe()
  {
    connectionsHiddenFromMe.aggregate();
    return connectionsHiddenFromMe.getAll();
  }

  @Override
  public Set<PresentationConnection> getAllHiddenFromMe(String connectionType)
  {
    CacheConnections cache = connectionsHiddenFromMe.getCache(connectionType);
    if(cache != null)
    {
      cache.aggregate();
      return cache.getAll();
    } 
    else
    {
      return Collections.emptySet();
    }
  }

  @Override
  public Set<PresentationConnection> getAllHiddenToMe()
  {
    connectionsHiddenToMe.aggregate();
    return connectionsHiddenToMe.getAll();
  }

  @Override
  public Set<PresentationConnection> getAllHiddenToMe(String connectionType)
  {
    CacheConnections cache = connectionsHiddenToMe.getCache(connectionType);
    if(cache != null)
    {
      cache.aggregate();
      return cache.getAll();
    } 
    else
    {
      return Collections.emptySet();
    }
  }

  @Override
  public Set<PresentationItem> getAllItemsBidirectionalWithMe()
  {
    itemsBidirectionalWithMe.aggregate();
    return itemsBidirectionalWithMe.getAll();
  }

  @Override
  public Set<PresentationItem> getAllItemsBidirectionalWithMe(String connectionType)
  {
    BidirectionalCacheItems cache = itemsBidirectionalWithMe.getCache(connectionType);
    if(cache != null)
    {
      cache.aggregate();
      return cache.getAll();
    } 
    else
    {
      return Collections.emptySet();
    }
  }

  @Override
  public Set<PresentationItem> getAllItemsContainedInMe()
  {
    itemsContainedInMe.aggregate();
    return itemsContainedInMe.getAll();
  }

  @Override
  public Set<PresentationItem> getAllItemsContainedInMe(String itemTypeName)
  {
    CacheItems cache = itemsContainedInMe.getCache(itemTypeName);
    if(cache != null)
    {
      cache.aggregate();
      return cache.getAll();
    } 
    else
    {
      return Collections.emptySet();
    }
  }

  @Override
  public Set<? extends PresentationItem> getAllItemsContainedWithMe()
  {
    // With no container this returns null, whereas getAllItemsOfSameTypeContainedWithMe returns an
    // empty set.
    PresentationItem itemIContainedIn = getItemIContainedIn();
    if(itemIContainedIn != null)
    {
      return itemIContainedIn.getAllItemsContainedInMe();
    } 
    else
    {
      return null;
    }
  }

  @Override
  public Set<PresentationItem> getAllItemsHiddenFromMe()
  {
    itemsHiddenFromMe.aggregate();
    return itemsHiddenFromMe.getAll();
  }

  @Override
  public Set<PresentationItem> getAllItemsHiddenFromMe(String connectionType)
  {
    CacheItems cache = itemsHiddenFromMe.getCache(connectionType);
    if(cache != null)
    {
      cache.aggregate();
      return cache.getAll();
    } 
    else
    {
      return Collections.emptySet();
    }
  }

  @Override
  public Set<PresentationItem> getAllItemsHiddenToMe()
  {
    itemsHiddenToMe.aggregate();
    return itemsHiddenToMe.getAll();
  }

  @Override
  public Set<PresentationItem> getAllItemsHiddenToMe(String connectionType)
  {
    CacheItems cache = itemsHiddenToMe.getCache(connectionType);
    if(cache != null)
    {
      cache.aggregate();
      return cache.getAll();
    } 
    else
    {
      return Collections.emptySet();
    }
  }

  @Override
  public Set<PresentationItem> getAllItemsHiddenWithMe()
  {
    // Union of hidden-to, hidden-from and bidirectional items, computed once; the returned set is
    // the memo itself, so changes made by a caller persist.
    if(allItemsHiddenWithMe == null)
    {
      allItemsHiddenWithMe = new HashSet<PresentationItem>(getAllItemsHiddenToMe());
      allItemsHiddenWithMe.addAll(getAllItemsHiddenFromMe());
      allItemsHiddenWithMe.addAll(getAllItemsBidirectionalWithMe());
    }
    return allItemsHiddenWithMe;
  }

  @Override
  public Set<PresentationItem> getAllItemsHiddenWithMe(String connectionType)
  {
    Set<PresentationItem> currentItemsHiddenWithMe = itemsHiddenWithMe.get(connectionType);
    // A type unknown to all three relation kinds stores and returns an empty but modifiable
    // HashSet.
    if(currentItemsHiddenWithMe == null)
    {
      currentItemsHiddenWithMe = new HashSet<PresentationItem>(getAllItemsHiddenToMe(connectionType));
      currentItemsHiddenWithMe.addAll(getAllItemsHiddenFromMe(connectionType));
      currentItemsHiddenWithMe.addAll(getAllItemsBidirectionalWithMe(connectionType));
      itemsHiddenWithMe.put(connectionType, currentItemsHiddenWithMe);
    }
    return currentItemsHiddenWithMe;
  }
  
  @Override
  public Set<? extends PresentationItem> getAllItemsOfSameTypeContainedWithMe()
  {
    PresentationItem itemIContainedIn = getItemIContainedIn();
    if(itemIContainedIn != null)
    {
      // This item's type name is the key, matching containment caches, which CacheInfo keys by the
      // contained item's type name.
      return itemIContainedIn.getAllItemsContainedInMe(getTypeName());
    } 
    else
    {
      return Collections.emptySet();
    }
  }

  
  @Override
  public ItemConvertor getBaseConvertor()
  {
    return (ItemConvertor)super.getBaseConvertor();
  }
  
  @Override
  public Iterator<PresentationConnection> getConnectionsBidirectionalWithMe()
  {
    return connectionsBidirectionalWithMe.iterator();
  }

  @Override
  public Iterator<PresentationConnection> getConnectionsBidirectionalWithMe(String connectionType)
  {
    CacheConnections requestedCache = connectionsBidirectionalWithMe.getCache(connectionType);
    if ( requestedCache != null )
    {
      return requestedCache.iterator();
    }
    else
    {
      return EntitiesFetcher.emptyClosableIterator();
    }
  }

  @Override
  public PresentationConnection getContainerConnection()
  {
    // Drains the container cache without aggregate(). More than one connection is logged and one
    // of them is returned; as they come from a HashSet copy, which one is not defined.
    Set<PresentationConnection> containerConnections = containerConnection.getAll();
    if (containerConnections.size() > 1)
    {
      logger.alert(toString() + " cannot have " + containerConnections.size() + " container connections: " + containerConnections.toString());
      return containerConnections.iterator().next();
    }
    else if(containerConnections.size() <= 0)
    {
      return null;
    }
    else
    {
      return containerConnections.iterator().next();
    }
  }
  
  @Override
  public ClosableIterator<PresentationConnection> getHiddenFromMe()
  {
    // Returns a fresh chain over each type cache's cursor, bypassing this multi-cache's own
    // recorded list; the per-type caches still record what is read.
    return connectionsHiddenFromMe.getBaseIterator();
  }

  @Override
  public ClosableIterator<PresentationConnection> getHiddenFromMe(String connectionType)
  {
    CacheConnections requestedCache = connectionsHiddenFromMe.getCache(connectionType);
    if ( requestedCache != null )
    {
      return requestedCache.iterator();
    }
    else
    {
      return EntitiesFetcher.emptyClosableIterator();
    }
  }

  @Override
  public ClosableIterator<PresentationConnection> getHiddenToMe()
  {
    return connectionsHiddenToMe.getBaseIterator();
  }

  @Override
  public ClosableIterator<PresentationConnection> getHiddenToMe(String connectionType)
  {
    CacheConnections requestedCache = connectionsHiddenToMe.getCache(connectionType);
    if ( requestedCache != null )
    {
      return requestedCache.iterator();
    }
    else
    {
      return EntitiesFetcher.emptyClosableIterator();
    }
  }

  @Override
  public PresentationItem getItemIContainedIn()
  {
    // Items here come from containerConnection's connections mapped to their far end by
    // itemIContainedIn.
    Set<PresentationItem> containerItems = itemIContainedIn.getAll();
    if (containerItems.size() > 1)
    {
      logger.alert(toString() + " cannot have " + containerItems.size() + " container items: " + containerItems.toString());
      return containerItems.iterator().next();
    }
    else if(containerItems.size() <= 0)
    {
      return null;
    }
    else
    {
      return containerItems.iterator().next();
    }
  }

  @Override
  public Iterator<PresentationItem> getItemsBidirectionalWithMe()
  {
    return itemsBidirectionalWithMe.iterator();
  }

  @Override
  public Iterator<PresentationItem> getItemsBidirectionalWithMe(String connectionType)
  {
    BidirectionalCacheItems requestedCache = itemsBidirectionalWithMe.getCache(connectionType);
    if ( requestedCache != null )
    {
      return requestedCache.iterator();
    }
    else
    {
      return EntitiesFetcher.emptyClosableIterator();
    }
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsContainedInMe()
  {
    return itemsContainedInMe.iterator();
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsContainedInMe(String itemTypeName)
  {
    CacheItems requestedCache = itemsContainedInMe.getCache(itemTypeName);
    if ( requestedCache != null )
    {
      return requestedCache.iterator();
    }
    else
    {
      return EntitiesFetcher.emptyClosableIterator();
    }
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsContainedWithMe()
  {
    PresentationItem itemIContainedIn = getItemIContainedIn();
    if(itemIContainedIn != null)
    {
      // The cast requires the container to be a PresentationItemImpl; any other implementation
      // raises ClassCastException.
      return ((PresentationItemImpl)itemIContainedIn).getItemsContainedInMe();
    } 
    else
    {
      return null;
    }
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsHiddenFromMe()
  {
    return itemsHiddenFromMe.iterator();
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsHiddenFromMe(String connectionType)
  {
    CacheItems requestedCache = itemsHiddenFromMe.getCacheMap().get(connectionType);
    if ( requestedCache != null )
    {
      return requestedCache.iterator();
    }
    else
    {
      return EntitiesFetcher.emptyClosableIterator();
    }
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsHiddenToMe()
  {
    return itemsHiddenToMe.iterator();
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsHiddenToMe(String connectionType)
  {
    CacheItems requestedCache = itemsHiddenToMe.getCache(connectionType);
    if ( requestedCache != null )
    {
      return requestedCache.iterator();
    }
    else
    {
      return EntitiesFetcher.emptyClosableIterator();
    }
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsHiddenWithMe()
  {
    // Chains hidden-from then hidden-to cursors only; bidirectional items, which
    // getAllItemsHiddenWithMe includes, are not part of this iterator.
    return new ClosableIteratorChain(getItemsHiddenFromMe(), getItemsHiddenToMe());
  }
  
  @Override
  public ClosableIterator<PresentationItem> getItemsHiddenWithMe(String connectionType)
  {
    return new ClosableIteratorChain(getItemsHiddenFromMe(connectionType), getItemsHiddenToMe(connectionType));
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsOfSameTypeContainedWithMe()
  {
    PresentationItem itemIContainedIn = getItemIContainedIn();
    if(itemIContainedIn != null)
    {
      return ((PresentationItemImpl)itemIContainedIn).getItemsContainedInMe(getTypeName());
    } 
    else
    {
      return null;
    }
  }
  

  @Override
  public String getPluralTypeName()
  {
    return getBaseConvertor().getPlural();
  }
  
  @Override
  public SortedSet<? extends PresentationItemType> getPossibleContainedItemsTypes()
  {
    return getBaseConvertor().getPossibleContainedTypes();
  }

  @Override
  public Integer getPredictedNumberOfContainedItems() throws PresentationLayerConversionException
  {
    // The item type names, through its predictedNumberContainedProperty setting, which property
    // holds the count. Null results when no property is named, none is present or its value is
    // N/A; a repeated property or an unparsable value throws. Example: a value of 12 gives 12, a
    // value of abc is logged and thrown.
    String propertyName = getType().getProperty("predictedNumberContainedProperty");
    if(propertyName == null)
    {
      return null;
    }
    Set<? extends PresentationProperty> properties = getPropertiesByName(propertyName);
    if(properties == null)
    {
      return null;
    }
    if(properties.size() > 1)
    {
      throw new PresentationLayerConversionException("The property " + propertyName + " is repeated property so it cannot be used as predicted number of contained items of item " + this);
    }
    if(properties.isEmpty())
    {
      return null;
    }
    String value = properties.iterator().next().getValue();
    if("N/A".equals(value))
    {
      return null;
    }
    try
    {
      return Integer.parseInt(value);
    }
    catch(NumberFormatException e)
    {
      logger.critical("The property " + propertyName + " of " + this + " has value of " + (value != null ? value : "null") + " and cannot be used as predicted number of contained items");
      throw new PresentationLayerConversionException("The property " + propertyName + " of " + this + " has value of " + (value != null ? value : "null") + " and cannot be used as predicted number of contained items");
    }
  }
  
  private String icon = null;
  @Override
  public String getSmallIconURL()
  {
    // Memoised lazily; a null image result is not remembered, so the image map is asked again on
    // the next call.
    if(icon == null)
    {
      icon = getBaseConvertor().getImageMap().getImage(this);
    }
    return icon;
  }

  private String secondaryIcon = null;
  @Override
  public String getSecondaryIconURL()
  {
    if(secondaryIcon == null)
    {
      secondaryIcon = getBaseConvertor().getSecondaryImageMap().getImage(this);
    }
    return secondaryIcon;
  }
  
  private String itemAlternateTypeName = null;
  @Override
  public String getAlternateTypeName()
  {
    if(itemAlternateTypeName == null)
    {
      itemAlternateTypeName = getBaseConvertor().getAlternateTypeNameMap().getValue(this);
    }
    // When the map gives null the type name is used and stored, so afterwards the map is no longer
    // consulted.
    if(itemAlternateTypeName == null)
    {
      itemAlternateTypeName = getTypeName();
    }
    return itemAlternateTypeName;
  }
  
  @Override
  public PresentationItemType getType()
  {
    return getBaseConvertor();
  }
  
  /**
   * Routes a connection and direction to the caches that may hold it: the per-type connection and
   * item caches plus the multi-caches above them. Containment FROM keys by the far item's type
   * name, containment TO uses the single container caches with no multi-caches, and hidden or
   * plain connections key by connection type name. A bidirectional connection that is neither
   * containment nor hidden matches no branch, so all four fields stay null and the alert below is
   * logged.
   */
  private class CacheInfo
  {
    public final CacheConnections connectionsCache;
    public final CacheItems itemsCache;
    public final MultiCacheConnections mainConnectionsCache;
    public final MultiCacheItems mainItemsCache;
    
    public CacheInfo(PresentationConnection connection, EntityConvertor.SpecialEntry direction)
    {
      CacheConnections connectionsCache = null;
      CacheItems itemsCache = null;
      if(!(direction == EntityConvertor.SpecialEntry.FROM || direction == EntityConvertor.SpecialEntry.TO))
      {
         logger.critical((direction != null ? direction.toString() : "null") + " isn't valid direction");
         throw new PresentationLayerInternalException((direction != null ? direction.toString() : "null") + " isn't valid direction");
      }

      MultiCacheConnections mainConnectionsCache = null;
      MultiCacheItems mainItemsCache = null; 
      if(connection.isContainment())
      {
        if(direction == EntityConvertor.SpecialEntry.FROM) //this item contained
        {
          connectionsCache = containmentConnections.getCache(connection.getItemTo().getTypeName());
          mainConnectionsCache = containmentConnections;
          itemsCache = itemsContainedInMe.getCache(connection.getItemTo().getTypeName());
          mainItemsCache = itemsContainedInMe;
        }
        else if(direction == EntityConvertor.SpecialEntry.TO) //this item contained in
        {
          mainConnectionsCache =  null;
          connectionsCache = containerConnection;
          itemsCache = itemIContainedIn;
          mainItemsCache = null;
        }
      }
      else if(connection.isHidden())
      {
        if(direction == EntityConvertor.SpecialEntry.FROM)
        {
          connectionsCache = connectionsHiddenFromMe.getCache(connection.getTypeName());
          mainConnectionsCache = connectionsHiddenFromMe;          
          itemsCache = itemsHiddenFromMe.getCache(connection.getTypeName());
          mainItemsCache = itemsHiddenFromMe;
        }
        else if(direction == EntityConvertor.SpecialEntry.TO)
        {
          connectionsCache = connectionsHiddenToMe.getCache(connection.getTypeName());
          mainConnectionsCache = connectionsHiddenToMe;
          itemsCache = itemsHiddenToMe.getCache(connection.getTypeName());
          mainItemsCache = itemsHiddenToMe;
        }
      }
      else if(!connection.isBidirectional())
      {
        if(direction == EntityConvertor.SpecialEntry.FROM)
        {
          connectionsCache = connectionsDirectlyRelatedFromMe.getCache(connection.getTypeName());
          mainConnectionsCache = connectionsDirectlyRelatedFromMe;
          itemsCache = itemsDirectlyRelatedFromMe.getCache(connection.getTypeName());
          mainItemsCache = itemsDirectlyRelatedFromMe;
        }
        else if(direction == EntityConvertor.SpecialEntry.TO)
        {
          connectionsCache = connectionsDirectlyRelatedToMe.getCache(connection.getTypeName());
          mainConnectionsCache = connectionsDirectlyRelatedToMe;
          itemsCache = itemsDirectlyRelatedToMe.getCache(connection.getTypeName());
          mainItemsCache = itemsDirectlyRelatedToMe;
        }
      }
      
      // A null connection cache, including one for an unknown type key, is logged but not thrown,
      // so the constructor completes and callers get the null fields.
      if( connectionsCache == null )
      {
        logger.alert("PROBLEM! connectionsCache is null - probably the presentation layer xml is misconfigured for \n:\n"
          + "   Item From:  " + connection.getItemFrom() + "\n"
          + "   Item To:    " + connection.getItemTo() + "\n"
          + "   Connection: " + connection);
      }
      this.connectionsCache = connectionsCache;
      this.itemsCache = itemsCache;
      this.mainConnectionsCache = mainConnectionsCache;
      this.mainItemsCache = mainItemsCache;
    }
  }
  
  /**
   * Swaps a replaced connection in its cache's counting set and clears every cache that may hold
   * it, so the next read rebuilds them. Returns false when the old connection has no cache here
   * (unless it is bidirectional) or its cache does not count it; bidirectional connections are
   * also cleared through itemsBidirectionalWithMe, whose result is returned.
   */
  public boolean setConnection(PresentationConnection oldConnection, PresentationConnection newConnection, EntityConvertor.SpecialEntry direction)
  {
    CacheInfo cacheInfo = new CacheInfo(oldConnection, direction);
    if(cacheInfo.connectionsCache == null && !oldConnection.isBidirectional() )
      return false;
    else if(cacheInfo.connectionsCache != null && !cacheInfo.connectionsCache.connectionsCounting.contains(oldConnection))
      return false;
    if(cacheInfo.connectionsCache != null)
    {
      ConnectionConvertorsList.CountersSet<PresentationConnection> connectionsCounting =  cacheInfo.connectionsCache.connectionsCounting;
      connectionsCounting.remove(oldConnection);
      connectionsCounting.add(newConnection);
      // Clearing after the swap means the reader created on next access starts from the updated
      // counting set.
      cacheInfo.connectionsCache.clear();
    }
    if(cacheInfo.itemsCache != null)
    {
      cacheInfo.itemsCache.clear();
    }
    if(cacheInfo.mainConnectionsCache != null)
    {
      cacheInfo.mainConnectionsCache.clear();
    }
    if(cacheInfo.mainItemsCache != null)
    {
      cacheInfo.mainItemsCache.clear();
    }
    if(oldConnection.isBidirectional())
    {
      return itemsBidirectionalWithMe.clear(oldConnection, direction);
    }
    return true;
  }
  
  public void setContainerConnection(PresentationConnection connection)
  {
    ensureQueryDate(connection);
    // The container connection cache is set to this one connection and marked complete, so no
    // reader is used for it afterwards.
    itemIContainedIn.getCacheConnection().set( Collections.singletonList(connection) );
  }
  
  @Override
  public String toString()
  {
    return getTypeName() + " presentation item based on " + getBaseIREntities().toString();
  }
  
  @Override
  public String getGeneralName(boolean isPlural)
  {
    // The type's generalName or generalNamePlural property wins; otherwise the plain or plural
    // type name is used.
    String generalName = getType().getProperty(isPlural ? "generalNamePlural" : "generalName");
    if(generalName != null)
    {
      return generalName;
    }
    else
    {
      return isPlural ? getPluralTypeName() : getTypeName();
    }
  }

  /**
   * Per-type memo for getAllItemsDirectlyRelatedWithMe(String), emptied by clearCache.
   */
  private final Map<String, Set<PresentationItem>> itemsDirectlyRelatedWithMe = new HashMap<String, Set<PresentationItem>>();
  @Override
  public Set<PresentationConnection> getAllDirectRelationsFromMe()
  {
    connectionsDirectlyRelatedFromMe.aggregate();
    return connectionsDirectlyRelatedFromMe.getAll();
  }

  @Override
  public Set<PresentationConnection> getAllDirectRelationsFromMe(String connectionType)
  {
    CacheConnections cache = connectionsDirectlyRelatedFromMe.getCache(connectionType);
    if(cache != null)
    {
      cache.aggregate();
      return cache.getAll();
    } 
    else
    {
      return Collections.emptySet();
    }
  }

  @Override
  public Set<PresentationConnection> getAllDirectRelationsToMe()
  {
    connectionsDirectlyRelatedToMe.aggregate();
    return connectionsDirectlyRelatedToMe.getAll();
  }


  @Override
  public Set<PresentationConnection> getAllDirectRelationsToMe(String connectionType)
  {
    CacheConnections cache = connectionsDirectlyRelatedToMe.getCache(connectionType);
    if(cache != null)
    {
      cache.aggregate();
      return cache.getAll();
    } 
    else
    {
      return Collections.emptySet();
    }
  }
  
  @Override
  public Set<PresentationItem> getAllItemsDirectlyRelatedFromMe()
  {
    itemsDirectlyRelatedFromMe.aggregate();
    return itemsDirectlyRelatedFromMe.getAll();
  }

  @Override
  public Set<PresentationItem> getAllItemsDirectlyRelatedFromMe(String connectionType)
  {
    CacheItems cache = itemsDirectlyRelatedFromMe.getCache(connectionType);
    if(cache != null)
    {
      cache.aggregate();
      return cache.getAll();
    } 
    else
    {
      return Collections.emptySet();
    }
  }

  @Override
  public Set<PresentationItem> getAllItemsDirectlyRelatedToMe()
  {
    itemsDirectlyRelatedToMe.aggregate();
    return itemsDirectlyRelatedToMe.getAll();
  }

  @Override
  public Set<PresentationItem> getAllItemsDirectlyRelatedToMe(String connectionType)
  {
    CacheItems cache = itemsDirectlyRelatedToMe.getCache(connectionType);
    if(cache != null)
    {
      cache.aggregate();
      return cache.getAll();
    } 
    else
    {
      return Collections.emptySet();
    }
  }
  
  @Override
  public Set<PresentationItem> getAllItemsDirectlyRelatedWithMe()
  {
    // Memoised union of direct, hidden and bidirectional items in both directions; being a set,
    // the bidirectional items added twice appear once. The returned set is the memo itself.
    if(allItemsDirectlyRelatedWithMe == null)
    {
      allItemsDirectlyRelatedWithMe = new HashSet<PresentationItem>(getAllItemsDirectlyRelatedToMe());
      allItemsDirectlyRelatedWithMe.addAll(getAllItemsDirectlyRelatedFromMe());
      allItemsDirectlyRelatedWithMe.addAll(getAllItemsBidirectionalWithMe());
      
      allItemsDirectlyRelatedWithMe.addAll(getAllItemsHiddenToMe());
      allItemsDirectlyRelatedWithMe.addAll(getAllItemsHiddenFromMe());
      allItemsDirectlyRelatedWithMe.addAll(getAllItemsBidirectionalWithMe());
    }
    return allItemsDirectlyRelatedWithMe;
  }

  @Override
  public Set<PresentationItem> getAllItemsDirectlyRelatedWithMe(String connectionType)
  {
    Set<PresentationItem> currentItemsDirectlyRelatedWithMe = itemsDirectlyRelatedWithMe.get(connectionType);
    if(currentItemsDirectlyRelatedWithMe == null)
    {
      currentItemsDirectlyRelatedWithMe = new HashSet<PresentationItem>(getAllItemsDirectlyRelatedToMe(connectionType));
      currentItemsDirectlyRelatedWithMe.addAll(getAllItemsDirectlyRelatedFromMe(connectionType));
      currentItemsDirectlyRelatedWithMe.addAll(getAllItemsBidirectionalWithMe(connectionType));
      
      currentItemsDirectlyRelatedWithMe.addAll(getAllItemsHiddenToMe(connectionType));
      currentItemsDirectlyRelatedWithMe.addAll(getAllItemsHiddenFromMe(connectionType));
      currentItemsDirectlyRelatedWithMe.addAll(getAllItemsBidirectionalWithMe(connectionType));
      itemsDirectlyRelatedWithMe.put(connectionType, currentItemsDirectlyRelatedWithMe);
    }
    return currentItemsDirectlyRelatedWithMe;
  }

  @Override
  public ClosableIterator<PresentationConnection> getDirectRelationsFromMe()
  {
    // A fresh chain over each type cache's cursor, bypassing this multi-cache's own recorded list.
    return connectionsDirectlyRelatedFromMe.getBaseIterator();
  }

  @Override
  public ClosableIterator<PresentationConnection> getDirectRelationsFromMe(String connectionType)
  {
    CacheConnections requestedCache = connectionsDirectlyRelatedFromMe.getCache(connectionType);
    if ( requestedCache != null )
    {
      return requestedCache.iterator();
    }
    else
    {
      return EntitiesFetcher.emptyClosableIterator();
    }
  }

  @Override
  public ClosableIterator<PresentationConnection> getDirectRelationsToMe()
  {
    return connectionsDirectlyRelatedToMe.getBaseIterator();
  }

  @Override
  public ClosableIterator<PresentationConnection> getDirectRelationsToMe(String connectionType)
  {
    CacheConnections requestedCache = connectionsDirectlyRelatedToMe.getCache(connectionType);
    if ( requestedCache != null )
    {
      return requestedCache.iterator();
    }
    else
    {
      return EntitiesFetcher.emptyClosableIterator();
    }
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsDirectlyRelatedFromMe()
  {
    return itemsDirectlyRelatedFromMe.iterator();
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsDirectlyRelatedFromMe(String connectionType)
  {
    CacheItems requestedCache = itemsDirectlyRelatedFromMe.getCacheMap().get(connectionType);
    if ( requestedCache != null )
    {
      return requestedCache.iterator();
    }
    else
    {
      return EntitiesFetcher.emptyClosableIterator();
    }
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsDirectlyRelatedToMe()
  {
    return itemsDirectlyRelatedToMe.iterator();
  }

  @Override
  public ClosableIterator<PresentationItem> getItemsDirectlyRelatedToMe(String connectionType)
  {
    CacheItems requestedCache = itemsDirectlyRelatedToMe.getCache(connectionType);
    if ( requestedCache != null )
    {
      return requestedCache.iterator();
    }
    else
    {
      return EntitiesFetcher.emptyClosableIterator();
    }
  }
  
  @Override
  public ClosableIterator<PresentationItem> getItemsDirectlyRelatedWithMe()
  {
    // Chains the from-me cursors before the to-me ones; hidden and bidirectional items, which the
    // set-returning union includes, are not part of this iterator.
    return new ClosableIteratorChain(getItemsDirectlyRelatedFromMe(), getItemsDirectlyRelatedToMe());
  }
  
  @Override
  public ClosableIterator<PresentationItem> getItemsDirectlyRelatedWithMe(String connectionType)
  {
    return new ClosableIteratorChain(getItemsDirectlyRelatedFromMe(connectionType), getItemsDirectlyRelatedToMe(connectionType));
  }
  
  /**
   * Records an aggregated connection beside a connection this item already caches: it joins the
   * per-type and main connection caches and its far item joins the item caches. Nothing happens
   * when the base connection is not recorded or the aggregated one already is. The
   * non-bidirectional path needs CacheInfo to find both caches; bidirectional connections go to
   * itemsBidirectionalWithMe, whose boolean result is dropped.
   */
  public void addAggregatedConnection(PresentationConnection connection, AggregationConnection aggregationConnection, EntityConvertor.SpecialEntry direction)
  {
    if(!connection.isBidirectional())
    {
      CacheInfo cacheInfo = new CacheInfo(connection, direction);
      if(cacheInfo.connectionsCache.contains(connection) && !cacheInfo.connectionsCache.contains(aggregationConnection))
      {
        cacheInfo.connectionsCache.add(aggregationConnection);
        if(cacheInfo.mainConnectionsCache != null)
        {
          cacheInfo.mainConnectionsCache.add(aggregationConnection);
        }
        // The far end is taken with the items cache's direction, so an aggregated connection held
        // under FROM contributes its target item.
        PresentationItem item = cacheInfo.itemsCache.transform(aggregationConnection);
        cacheInfo.itemsCache.add(item);
        if(cacheInfo.mainItemsCache != null)
        {
          cacheInfo.mainItemsCache.add(item);
        }
      }    
    }
    else
    {
      itemsBidirectionalWithMe.addAggregatedConnection(connection, aggregationConnection, direction);
    }
  }
}
