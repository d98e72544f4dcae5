/*
 * Iterates a ScrolledResultList one row ahead. The constructor and each next() advance the cursor
 * and store whether a row exists, so hasNext() only reads that flag. The cursor is closed as soon
 * as no row remains.
 */
package com.lanvilin.rgql;

import java.util.Iterator;

public class ScrolledResultListIterator implements Iterator<ResultRow> {
	private ScrolledResultList scrollableResults;
	boolean hasNext;

	/**
	 * @param scrollableResults
	 */
	public ScrolledResultListIterator(
			ScrolledResultList scrollableResults) {
		this.scrollableResults = scrollableResults;
		hasNext = scrollableResults.scrollableResults.next();
		if (!hasNext) {
		    scrollableResults.close();
		}
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		return hasNext;
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	@Override
	public ResultRow next() {
	    ResultRow row=new ResultRow();
        // get() returns the current row's columns, and each one is stored under the field name at
        // the same position.
        Object[] returnedObjects =scrollableResults.scrollableResults.get();
        int i = 0;
        for (int j=0;j<returnedObjects.length;j++){
            row.addResultObject(scrollableResults.returnedFieldName.get(i++), returnedObjects[j]);               
        }        
	    hasNext = scrollableResults.scrollableResults.next();
        if (!hasNext) {
            scrollableResults.close();
        }
		return row;
	}

	// un supported operation
	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public void remove() {
		// Rows cannot be removed from the cursor, so this always throws.
		throw new IllegalArgumentException("Invalid operation");

	}

}
