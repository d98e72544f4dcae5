package com.lanvilin.commons.util;

/**
 * An immutable pair of values, equal to another pair with equal members.
 */
public class Pair<A, B> {

	private final A first;
	private final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Pair)) {
			return false;
		}
		Pair<?, ?> other = (Pair<?, ?>) obj;
		return Utils.areObjectsEqual(first, other.first) && Utils.areObjectsEqual(second, other.second);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(first, second);
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
