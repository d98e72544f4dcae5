/*
 * Extends Timespan with an iterations count and treats both ends as inside the span for overlap
 * and containment.
 */
package com.lanvilin.commons.util;

import java.util.Date;

public class AggregateTimespan extends Timespan {

	private static final long serialVersionUID = -461419333661139524L;
	private int iterations = 0;

	public AggregateTimespan(Date from, Date to, int iterations) {
		super(from, to);
		this.iterations = iterations;
	}

	public AggregateTimespan(long from, long to, int iterations) {
		super(from, to);
		this.iterations = iterations;
	}

	/**
	 * The difference of to and from; zero for a single-point span.
	 */
	public long getRange() {
		return getTo() - getFrom();
	}

	public void setIterations(int iterations) {
		this.iterations = iterations;
	}

	public int getIterations() {
		return iterations;
	}

	public void addIterations() {
		this.iterations++;
	}

	@Override
	public boolean overlap(long from, long to) {
		// Inclusive on both sides: [0,10] and [10,20] overlap because they share 10.
		return from <= getTo() && getFrom() <= to;
	}

	public boolean containDate(Date date) {
		return (getFrom() <= date.getTime() && date.getTime() <= getTo());
	}

	public boolean containDate(long date) {
		return (getFrom() <= date && date <= getTo());
	}
}
