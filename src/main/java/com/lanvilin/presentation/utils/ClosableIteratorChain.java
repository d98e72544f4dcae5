/*
 * Chains several closable iterators into one on top of the commons-collections chain, reading each
 * in turn and closing each one as soon as it runs dry. The overridden update step moves past empty
 * iterators and closes them, and close() closes the current iterator and every one after it.
 */
package com.lanvilin.presentation.utils;

import com.lanvilin.presentation.ClosableIterator;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.collections.iterators.EmptyIterator;
import org.apache.commons.collections.iterators.IteratorChain;

public class ClosableIteratorChain extends IteratorChain implements ClosableIterator
{
	public ClosableIteratorChain()
	{
		super();
	}
	
	public ClosableIteratorChain(ClosableIterator iterator)
	{
		super(iterator);
	}
	
	public ClosableIteratorChain(ClosableIterator iterators[])
	{
		super(iterators);
	}
	
	public ClosableIteratorChain(Collection<ClosableIterator> iterators)
	{
		super(iterators);
	}
	
	public ClosableIteratorChain(ClosableIterator a, ClosableIterator b)
	{
		super(a,b);
	}
	
	@Override
	protected void updateCurrentIterator()
	{
	if (currentIterator == null)
	{
	if (iteratorChain.isEmpty())
	{
	currentIterator = EmptyIterator.INSTANCE;
	}
	else
	{
	currentIterator = (Iterator) iteratorChain.get(0);
	}
	// set last used iterator here, in case the user calls remove
	// before calling hasNext() or next() (although they shouldn't)
	lastUsedIterator = currentIterator;
	}
	// With three iterators where the first two are empty, this closes index 0 and 1 and stops at
	// index 2.
	while (currentIterator.hasNext() == false && currentIteratorIndex < iteratorChain.size() - 1)
	{
		((ClosableIterator)iteratorChain.get(currentIteratorIndex)).close();  // exhausted, closing
		currentIteratorIndex++;
		currentIterator = (Iterator) iteratorChain.get(currentIteratorIndex);
	}
	
	// The loop never closes the final iterator because it has no successor, so it is closed here
	// once exhausted.
	if(!iteratorChain.isEmpty() && currentIteratorIndex == iteratorChain.size() - 1 && !currentIterator.hasNext()) // closing the last iterator once exhausted
	{
		((ClosableIterator)currentIterator).close();
	}
	}
	
	@Override
	public void close()
	{
		if (!iteratorChain.isEmpty())
		{
			// Iterators before the current index were already closed when the chain moved past
			// them.
			for(int i = currentIteratorIndex; i < iteratorChain.size(); i++)
			{
				((ClosableIterator)iteratorChain.get(i)).close();
			}
		}
	}
}
