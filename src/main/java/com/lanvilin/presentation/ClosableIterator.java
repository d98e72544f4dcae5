/*
 * An Iterator with an added close() so an iteration can be ended explicitly.
 */
package com.lanvilin.presentation;

public interface ClosableIterator<E> extends java.util.Iterator<E> {

	public void close();
}
