/*
 * Streams presentation entities built from raw base entities, one base iterator per base type.
 * iterator() returns a fresh SearchReader, which chains one lazily built IteratorConvertor per
 * entry of baseIRTypes. Each convertor pulls raw entities from getBaseIterator and turns them into
 * presentation entities with convert, skipping any that fail or convert to null, and calls evict
 * before handing them on. The reader routes its acceptEntity hook to the outer acceptEntity, which
 * by default keeps only entities whose type passes filter. Subclasses supply convert, evict,
 * getBaseIterator and filter, and may extend acceptEntity to drop repeats using the reader's id
 * map.
 */
package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.ClosableIterator;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationSearch;
import com.lanvilin.presentation.PresentationType;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.map.EntitiesFetcher;
import com.lanvilin.presentation.utils.ClosableIteratorChain;

import java.nio.IntBuffer;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.hibernate.engine.HibernateIterator;

public abstract class PresentationSearchImpl<E extends PresentationEntity, T extends PresentationType, K, B, I> implements PresentationSearch<E, T>, PresentationLayerImpl.Filter<T> {
    
    /**
     * Adapts a raw base iterator into presentation entities, holding at most one prefetched entity
     * in next so hasNext can tell whether any remaining raw entity still converts.
     */
    private class IteratorConvertor implements ClosableIterator<E> {

        private Iterator<I> hibernateIterator;
        private E         next;

        public IteratorConvertor(Iterator<I> hibernateIterator) {
            this.hibernateIterator = hibernateIterator;
        }

        @Override
        public void close() {
            // close requires the wrapped iterator to be a Hibernate iterator; any other Iterator
            // implementation makes this cast throw ClassCastException.
            HibernateIterator hibernateIterator = (HibernateIterator) this.hibernateIterator;
            hibernateIterator.close();
        }

        @Override
        public boolean hasNext() {
            // Advances only when nothing is buffered; if every remaining raw entity fails to
            // convert, next() yields null and hasNext reports false.
            if (next == null && hibernateIterator.hasNext()) {
                next = next();
            }
            return next != null;
        }

        @Override
        public E next() {
            if (next != null) {
                E temp = next;
                next = null;
                return temp;
            } else if (!hibernateIterator.hasNext()) {
                close();

                return null;
            }

            while (hibernateIterator.hasNext()) {
                I baseEntity = hibernateIterator.next();
                E convertedEntity = null;

                // A conversion failure is logged and treated like a null result, so one bad raw
                // entity moves on to the next instead of ending the iteration.
                try {
                    convertedEntity = convert(baseEntity);
                } catch (PresentationLayerConversionException e) {
                    logger.alert(e.getMessage(), e);
                    convertedEntity = null;
                }

                if (convertedEntity == null) {
                    continue;
                }
                evict(convertedEntity);

                return convertedEntity;
            }

            return null;
        }

        @Override
        public void remove() {
            hibernateIterator.remove();
        }

    }
    
    /**
     * A new reader is made per iterator() call, so its duplicate-check map belongs to one
     * iteration and is not shared between iterations.
     */
    private class SearchReader extends EntitiesFetcher<E> {
        /**
         * Insertion-ordered map used by acceptEntity for duplicate checks, capped at
         * SEARCH_CACHE_SIZE entries by dropping the oldest. The raw ids are wrapped in IntBuffers,
         * so keys compare by content.
         */
        Map<IntBuffer, Class<? extends PresentationEntity>> previousEntitiesIDs = new LinkedHashMap<IntBuffer, Class<? extends PresentationEntity>>() {

                                                                                private static final long serialVersionUID = 584149070817405713L;

                                                                                @Override
                                                                                protected boolean removeEldestEntry(Map.Entry<IntBuffer, Class<? extends PresentationEntity>> eldest) {
                                                                                    return size() > SEARCH_CACHE_SIZE;
                                                                                }
                                                                            };

        @Override
        protected boolean acceptEntity(E entity) {
            return PresentationSearchImpl.this.acceptEntity(entity, previousEntitiesIDs);
        }

        @Override
        protected ClosableIterator<E> createBaseIterator() {
            Set<ClosableIterator<E>> iterators = new HashSet<ClosableIterator<E>>();

            for (final B baseIRType : baseIRTypes) {
                // Each base type gets a LazyClosableIterator whose createBaseIterator builds the
                // converting iterator on demand.
                iterators.add(new EntitiesFetcher.LazyClosableIterator<E>() {

                    @Override
                    protected ClosableIterator<E> createBaseIterator() {
                        return new IteratorConvertor(getBaseIterator(baseIRType));
                    }
                });
            }

            // The chain receives the iterators as a HashSet, so base types are visited in hash
            // order rather than the order of baseIRTypes; with no base types an empty iterator is
            // returned.
            if (!iterators.isEmpty()) {
                return new ClosableIteratorChain(new HashSet<ClosableIterator>(iterators));
            } else {
                return (EntitiesFetcher.<E>emptyClosableIterator());
            }
        }

    }

    /**
     * Upper bound on ids kept per reader for duplicate checks: 1024 * 1024 = 1,048,576 entries
     * unless the presentation.layer.searchCacheSize setting gives another value.
     */
    private static final int SEARCH_CACHE_SIZE = SystemSettings.getIntegerProperty("presentation.layer.searchCacheSize", 1024 * 1024);
    protected final Set<? extends B>     baseIRTypes;
    protected final PresentationLayerImpl   layer;
    static final ContLogger                      logger = ContLogger.getLogger(PresentationSearchImpl.class);
    protected final Date             queryDate;
    protected final Set<? extends T> types;

    public PresentationSearchImpl(PresentationLayerImpl layer, Set<? extends B> baseIRTypes, Set<? extends T> presentationLayerTypes, Date queryDate) {
        this.layer = layer;
        this.baseIRTypes = baseIRTypes;
        this.types = presentationLayerTypes;
        this.queryDate = queryDate;
    }

    @Override
    public Set<E> getAll() {
        // Results go into a HashSet, so entities equal under equals collapse to one; the iterator
        // is closed once it reports no more elements.
        Set<E> allEntities = new HashSet<E>();
        ClosableIterator<E> iterator = iterator();
        while (iterator.hasNext()) {
            allEntities.add(iterator.next());
        }

        iterator.close();

        return allEntities;
    }

    @Override
    public Set<? extends T> getTypes() {
        return types;
    }

    @Override
    public ClosableIterator<E> iterator() {
        return new SearchReader();
    }

    protected abstract E convert(I baseEntity) throws PresentationLayerConversionException;

    protected abstract boolean evict(E convertedEntity);

    protected abstract Iterator<I> getBaseIterator(B baseIRType);

    /**
     * The default rule keeps an entity only if its type passes filter; the id map is unused here
     * and exists for subclasses. The type is cast unchecked to T.
     */
    protected boolean acceptEntity(E entity, Map<IntBuffer, Class<? extends PresentationEntity>> previousEntitiesIDs) {
        return filter((T) entity.getType());
    }
}
