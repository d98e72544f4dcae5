package com.lanvilin.commons.util;

import java.io.Serializable;
import java.util.Date;

/**
 * The Timespan object represents an immutable time span of two time points' values [from, to]
 * 
 */
public class Timespan implements Serializable{

	private static final long serialVersionUID = -6550456553925665415L;

	/**
	 * The no-arg constructor gives the widest span, [Long.MIN_VALUE, Long.MAX_VALUE].
	 */
	private long from = Long.MIN_VALUE;
	private long to = Long.MAX_VALUE;

	public Timespan() {
	}

	public Timespan(Date from, Date to) {
		this.from = from.getTime();
		this.to = to.getTime();
		// Equal bounds are allowed. Only from after to is rejected.
		if (from.after(to))
			throw new IllegalArgumentException("from=" + from + " to=" + to);
	}

	public Timespan(long from, long to) {
		this.from = from;
		this.to = to;
		if (from > to)
			throw new IllegalArgumentException("from=" + new Date(from) + " to=" + new Date(to));
	}

	/**
	 * restrict treats null as an unbounded span.
	 */
	public static Timespan EVER = null;
	/**
	 * Long.MAX_VALUE marks the end of time in toString and addToTimespanBound.
	 */
	public static Timespan CURRENT = new Timespan(Long.MAX_VALUE, Long.MAX_VALUE);
	public static Timespan EPOCH = new Timespan(0, 0);

	
	/**
	 * @return the from in milliseconds
	 */
	public long getFrom() {
		return from;
	}

	/**
	 * @return the to in milliseconds
	 */
	public long getTo() {
		return to;
	}

	public boolean isDateInsideTimespan(long date) {
		return isDateInsideTimespan(date, 0);
	}

	/**
	 * Checks if the given date is between the timespan dates. 
	 * The method can be supply a 'deviationFactor' which will subtract that number of milliseconds from the 'from' -and- to to the 'to'.
	 * e.g. becomes true also if the date is, at most, 'deviationFactor' before / after the timespan bounds
	 * @param date			timestamp (milliseconds)
	 * @param deviationFactor (miliseconds)
	 * @return
	 */
	public boolean isDateInsideTimespan(long date, long deviationFactor) {
		if ((subtractSaturated(this.getFrom(), deviationFactor) <= date) && (addSaturated(this.getTo(), deviationFactor) >= date)) {
			return true;
		}

		return false;
	}

	private static long addSaturated(long a, long b) {
		long r = a + b;
		if (((a ^ r) & (b ^ r)) < 0)
			return a < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
		return r;
	}

	private static long subtractSaturated(long a, long b) {
		long r = a - b;
		if (((a ^ b) & (a ^ r)) < 0)
			return a < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
		return r;
	}

	/**
	 * @parm from time stamp (inclusive)
	 * @parm to time stamp (inclusive)
	 * @return true if 'this' timespan overlaps with the given timespan
	 */
	public boolean overlap(long from, long to) {
		// Both ends are inclusive, so [3,7] overlaps [7,10].
		return from <= this.getTo() && this.getFrom() <= to;
	}


	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// The hash uses from and to, the same fields equals compares.
		result = PRIME * result + (int) (from ^ (from >>> 32));
		result = PRIME * result + (int) (to ^ (to >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Timespan other = (Timespan) obj;
		if (from != other.from)
			return false;
		if (to != other.to)
			return false;
		return true;
	}
	

	/**
	 * @return a human readable presentation of the timespan.
	 */
	@Override
	public String toString() {
		// if from equals to
		if (from == to) {
			if (from == CURRENT.getFrom()) {
				return "current";
			}
			if (from == EPOCH.getFrom()) {
				return "epoch";
			}
			return new Date(from).toString();
		}
			
		// A span from 0 to Long.MAX_VALUE prints as "ever". A bound of 0 or Long.MAX_VALUE is left
		// empty below, as in "-<date>".
		if (from == EPOCH.getFrom() && to == CURRENT.getFrom())	{
			return "ever";
		}
		
		StringBuilder sb = new StringBuilder();
		if (from != EPOCH.getFrom()) {
			sb.append(new Date(from));
		} 
		sb.append('-');
		if (to != CURRENT.getTo()) {
			sb.append(new Date(to));
		}
		
		return sb.toString();
	}

	/**
	 * NOTE: since timespans are immutable, in case limiter has same value as another 
	 * original timespan, the call may return the original object.
	 * 
	 * @param limiterTimespan
	 * @return a timepspan which is the overlapping period of taken time
	 */
	public Timespan restrict(Timespan limiterTimespan) {
		if (limiterTimespan == EVER)
			return this;
		if (this == EVER)
			return limiterTimespan;
			
		// The result is the intersection. Disjoint spans make the constructor throw
		// IllegalArgumentException.
		return new Timespan( from <= limiterTimespan.from ? limiterTimespan.from : from, to >= limiterTimespan.to ? limiterTimespan.to : to);
	}
	
	
	/**
	 * add a value to a timespan value restricted with End Of Time
	 * @param originalValue
	 * @param addValue
	 * @return
	 */
	public static long addToTimespanBound(long originalValue, int addValue)
	{
		if (addValue<EPOCH.getFrom() && addValue>originalValue)
			return EPOCH.getFrom();
		// The sum is clamped at Long.MAX_VALUE instead of overflowing. Adding 10 to
		// Long.MAX_VALUE-5 returns Long.MAX_VALUE.
		if (addValue>0 && originalValue > CURRENT.getTo()-addValue)
			return CURRENT.getTo();
		return originalValue + addValue;
	}
}
