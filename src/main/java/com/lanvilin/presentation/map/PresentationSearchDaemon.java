/*
 * Runs iterator commands one at a time: sendCommand advances an iterator for a NextCommand or
 * closes it for a CloseCommand, each inside a new TransactionScope that is rolled back afterwards.
 * A next command reports through its SearchResult slot: EntityData wraps the element, EndData
 * marks exhaustion, and LazyData carries a LazyInitializationException. Commands and results are
 * marker types, so dispatch is done with instanceof.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.presentation.ClosableIterator;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;

import org.hibernate.JDBCException;
import org.hibernate.LazyInitializationException;
import org.hibernate.engine.HibernateIterator;

public class PresentationSearchDaemon
{
    private static class IteratorCommand implements FinderCommand
    {
        /**
         * The slot fetchNext writes its outcome to. It is null for close commands.
         */
        protected SearchResult result;

        public IteratorCommand(SearchResult result)
        {
            this.result = result;
        }
    }

    static class CloseCommand<T> extends IteratorCommand
    {
        public final ClosableIterator<T> iterator;

        public CloseCommand(ClosableIterator<T> iterator)
        {
            super(null);
            this.iterator = iterator;
        }
    }

    /**
     * Written when the iterator has no more elements.
     */
    static class EndData implements FinderData
    {

    }

    static class EntityData<T> implements FinderData
    {
        public final T entity;

        public EntityData(T entity)
        {
            this.entity = entity;
        }
    }

    /**
     * Carries a lazy-loading failure back to the requester instead of throwing it out of
     * sendCommand.
     */
    static class LazyData implements FinderData
    {
        public final LazyInitializationException exception;

        public LazyData(LazyInitializationException exception)
        {
            this.exception = exception;
        }
    }

    static class NextCommand<T> extends IteratorCommand
    {
        public final Iterator<T> iterator;

        public NextCommand(SearchResult result, Iterator<T> iterator)
        {
            super(result);
            this.iterator = iterator;
        }
    }

    /**
     * Slot the requester supplies; fetchNext overwrites it with one FinderData per command, and it
     * holds null until then.
     */
    public static final class SearchResult
    {
        FinderData data;

        public void setResult(FinderData data)
        {
            this.data = data;
        }

        public FinderData getResult()
        {
            return data;
        }
    }

    interface FinderCommand
    {

    }

    interface FinderData
    {

    }

    /**
     * Stateless: it has no elements, next returns null, and close and remove do nothing, so one
     * shared instance serves every caller.
     */
    private static final HibernateIterator EMPTY_HIBERNATE_ITERATOR = new HibernateIterator()
    {

        @Override
        public void close() throws JDBCException
        {

        }

        @Override
        public boolean hasNext()
        {
            return false;
        }

        @Override
        public Object next()
        {
            return null;
        }

        @Override
        public void remove()
        {

        }
    };

    private static final ContLogger logger = ContLogger.getLogger(PresentationSearchDaemon.class);

    public static HibernateIterator emptyHibernateIterator()
    {
        return EMPTY_HIBERNATE_ITERATOR;
    }

    public static void sendCommand(FinderCommand command) throws InterruptedException
    {
        TransactionScope transactionScope = new TransactionScope();
        try
        {
            if (command instanceof NextCommand)
            {
                fetchNext((NextCommand< ? >) command);
            }
            else if (command instanceof CloseCommand)
            {
                closeIterator((CloseCommand< ? >) command);
            }
            else
            {
                // Any other command, null included, is logged and rejected, and the finally block
                // still rolls back.
                logger.critical((command != null ? command.getClass() : "null") +
                                " received when start, next, close or restart command was accepted");
                throw new PresentationLayerInternalException((command != null ? command.getClass() : "null") +
                                                             " received when start, next, close or restart command was accepted");
            }
        }
        catch (InterruptedException e)
        {
            // An interruption is logged, not propagated, so the declared InterruptedException does
            // not reach callers from here.
            logger.critical(e.getMessage(), e);
        }
        finally
        {
            // Runs after success and after any exception, so every command's scope ends with
            // rollback.
            transactionScope.rollback();
        }
    }

    /**
     * Fair SynchronousQueue: it has no capacity, each put waits for a matching take, and waiting
     * threads are served in FIFO order.
     */
    static final BlockingQueue<FinderCommand> commandsQueue = new SynchronousQueue<FinderCommand>(true);

    private static void closeIterator(final CloseCommand< ? > closeCommand)
    {
        ClosableIterator< ? > iterator = closeCommand.iterator;
        // A null iterator makes the close a no-op.
        if (iterator != null)
        {
            iterator.close();
        }
    }

    private static void fetchNext(final NextCommand< ? > nextCommand) throws InterruptedException
    {
        Iterator< ? > iterator = nextCommand.iterator;
        SearchResult searchResult = nextCommand.result;
        try
        {
            // hasNext and next both sit inside the try, so a lazy-loading failure from either
            // becomes LazyData; other exceptions propagate to sendCommand.
            if (iterator.hasNext())
            {
                EntityData< ? > entityData = new EntityData< Object >(iterator.next());
                searchResult.setResult(entityData);
            }
            else
            {
                searchResult.setResult(new EndData());
            }
        }
        catch (LazyInitializationException e)
        {
            searchResult.setResult(new LazyData(e));
        }
    }
}
