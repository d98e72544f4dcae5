/*
 * A closable iterable over results of type E that also returns all results as a set and a set of T
 * from getTypes.
 */
package com.lanvilin.presentation;

import java.util.Set;

public interface PresentationSearch<E, T> extends IterableClosable<E> {

	public Set<? extends T> getTypes();

	public Set<? extends E> getAll();

}
