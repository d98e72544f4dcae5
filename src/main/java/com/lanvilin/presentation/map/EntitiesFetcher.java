/*
 * Wraps PresentationSearchDaemon in a filtered, buffered iterator that gets each element by
 * sending it commands. The first next call builds a LazyClosableIterator over the subclass's
 * createBaseIterator, and every NextCommand carries that same iterator with a fresh SearchResult.
 * Fetching loops until the reply is an end mark, an error or an entity that acceptEntity accepts.
 * hasNext pre-fetches through next into the next field, and closing, explicitly or on
 * finalization, sends a CloseCommand for the same iterator.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.ClosableIterator;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;

/**
 * Iterator over entities received through {@link PresentationSearchDaemon}, filtered by {@link #acceptEntity}.
 *
 * @param <T> type of fetched entities.
 */
public abstract class EntitiesFetcher<T> implements ClosableIterator<T> {

    /**
     * One stateless instance serves every element type; hasNext is always false and next returns
     * null rather than throwing, matching how this class signals the end.
     */
    private static final ClosableIterator EMPTY_CLOSABLE_ITERATOR = new ClosableIterator() {
        @Override
        public void close() {
        }

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            return null;
        }

        @Override
        public void remove() {
            throw new IllegalStateException("Iterator contains no elements");
        }
    };

    private static final ContLogger logger = ContLogger.getLogger(EntitiesFetcher.class);

    /**
     * Returns empty instance of {@link ClosableIterator} for specified type. ("Null object" pattern).
     *
     * @return shared iterator without elements.
     */
    public static <V> ClosableIterator<V> emptyClosableIterator() {
        return EMPTY_CLOSABLE_ITERATOR;
    }

    private boolean endReached = false;
    /**
     * Created on the first next call and passed with every command, so the daemon sees the same
     * iterator across calls.
     */
    private ClosableIterator<T> iterator = null;
    /**
     * Element fetched ahead by hasNext; null means nothing is buffered and also marks the end, so
     * an accepted null entity looks like the end.
     */
    private T next = null;

    @Override
    public synchronized void close() {
        try {
            // Sends iterator as it is, which is null if next was never called.
            PresentationSearchDaemon.sendCommand(new PresentationSearchDaemon.CloseCommand<T>(iterator));
        } catch (InterruptedException e) {
            //if interrupted close command not sent
        }
    }

    @Override
    public synchronized boolean hasNext() {
        if (endReached) {
            return false;
        }

        if (next == null) {
            // With next still null, next() takes its fetching branch; storing the result lets the
            // following next() return it from the else branch.
            next = next();
        }
        return next != null;
    }

    @Override
    public synchronized T next() {
        if (iterator == null) {
            iterator = new LazyClosableIterator<T>() {
                @Override
                protected ClosableIterator<T> createBaseIterator() {
                    return EntitiesFetcher.this.createBaseIterator();
                }
            };
        }
        if ((next == null) && (!endReached)) {
            try {
                T entity;
                // Rejected entities are skipped by sending another NextCommand, so one call may
                // make several round trips to the daemon.
                do {
                    final PresentationSearchDaemon.SearchResult presentationSearchResult =
                            new PresentationSearchDaemon.SearchResult();
                    PresentationSearchDaemon.sendCommand(new PresentationSearchDaemon.NextCommand<T>(
                            presentationSearchResult,
                            iterator)
                    );
                    // EndData closes and ends, EntityData yields a candidate, LazyData rethrows
                    // its carried exception, and anything else, null included, is logged and
                    // raised as an internal error.
                    PresentationSearchDaemon.FinderData receivedData = presentationSearchResult.getResult();
                    if (receivedData instanceof PresentationSearchDaemon.EndData) {
                        close();
                        return null;
                    } else if (receivedData instanceof PresentationSearchDaemon.EntityData) {
                        entity = (T) ((PresentationSearchDaemon.EntityData)receivedData).entity;
                    } else {
                        if (receivedData instanceof PresentationSearchDaemon.LazyData) {
                            throw ((PresentationSearchDaemon.LazyData) receivedData).exception;
                        } else {
                            logger.critical(
                                    (receivedData != null ? receivedData.getClass() : "null")
                                            + " received when connection or end mark was accepted"
                            );
                            throw new PresentationLayerInternalException(
                                    (receivedData != null ? receivedData.getClass() : "null")
                                            + " received when connection or end mark was accepted"
                            );
                        }
                    }
                } while (!acceptEntity(entity));
                return entity;
            } catch (InterruptedException e) {
                // Interruption while talking to the daemon closes the iterator and returns null,
                // which hasNext reports as no more elements.
                logger.alert("Next command failed with " + e.getMessage(), e);
                close();
                return null;
            }
        } else {
            T temp = next;
            next = null;
            return temp;
        }
    }

    @Override
    public void remove() {
        logger.critical("Remove doesn't support");
        throw new PresentationLayerInternalException("Remove doesn't support");
    }

    @Override
    protected void finalize() throws Throwable {
        // Sends a CloseCommand on garbage collection even if a caller never closed the fetcher.
        close();
    }

    protected abstract ClosableIterator<T> createBaseIterator();

    protected abstract boolean acceptEntity(T entity);

    /**
     * Creates the base iterator on first use; close swaps it for the empty iterator, so later
     * calls see no elements and a second close does not close the base again.
     */
    public static abstract class LazyClosableIterator<T> implements ClosableIterator<T> {

        private ClosableIterator<T> baseIterator = null;

        @Override
        public void close() {
            if (baseIterator != null) {
                baseIterator.close();
            }
            baseIterator = EntitiesFetcher.<T>emptyClosableIterator();
        }

        @Override
        public boolean hasNext() {
            ensureBaseIterator();
            return baseIterator.hasNext();
        }

        @Override
        public T next() {
            ensureBaseIterator();
            return baseIterator.next();
        }

        @Override
        public void remove() {
            ensureBaseIterator();
            baseIterator.remove();
        }

        private void ensureBaseIterator() {
            if (baseIterator == null) {
                baseIterator = createBaseIterator();
            }
        }

        protected abstract ClosableIterator<T> createBaseIterator();

    }
}
