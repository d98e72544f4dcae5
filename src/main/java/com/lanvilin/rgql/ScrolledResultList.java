/*
 * Wraps a Hibernate ScrollableResults cursor with the names and types of the returned fields, so
 * that rows can be read with a for-each loop. Each iterator() call builds an iterator over this
 * same shared cursor. close() releases the cursor, and finalize() also calls it.
 */
package com.lanvilin.rgql;

import java.util.Iterator;
import java.util.List;

import org.hibernate.ScrollableResults;

public class ScrolledResultList implements Iterable<ResultRow> {
    /**
     * Names are in the same order as the columns of each scrolled row, and the iterator matches
     * them by position.
     */
    List<String> returnedFieldName;
    List<String> returnedFieldType;
	ScrollableResults scrollableResults;

	/**
	 * @param scrollableResults
	 */
	public ScrolledResultList(ScrollableResults scrollableResults,List<String> returnedFieldName,
            List<String> returnedFieldType) {
		this.scrollableResults= scrollableResults;
		this.returnedFieldName=returnedFieldName;
		this.returnedFieldType=returnedFieldType;
	}

	/* (non-Javadoc)
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<ResultRow> iterator() {
		return new ScrolledResultListIterator(this);
	}
	
	public void close() {
		scrollableResults.close();
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			close();        
		} finally {
			super.finalize();
		}
	}
}
