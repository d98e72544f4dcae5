/*
 * An Iterable whose iterator() is narrowed to return a ClosableIterator that callers can close.
 */
package com.lanvilin.presentation;

public interface IterableClosable<T> extends java.lang.Iterable<T> {

	@Override
	public ClosableIterator<T> iterator();
}
