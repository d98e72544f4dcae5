package com.lanvilin.commons.util;

/**
 * The bounds of a Range property type. toString gives "bottom,top", the text after "Range:" in
 * the type's name.
 */
public class Range {

	private final long bottom;
	private final long top;

	public Range(long bottom, long top) {
		this.bottom = bottom;
		this.top = top;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Range && ((Range) obj).bottom == bottom && ((Range) obj).top == top;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(bottom) * 31 + Long.hashCode(top);
	}

	@Override
	public String toString() {
		return bottom + "," + top;
	}
}
