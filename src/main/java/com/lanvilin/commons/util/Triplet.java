package com.lanvilin.commons.util;

/**
 * A mutable group of three values, equal to another triplet with equal members.
 */
public class Triplet<A, B, C> {

	private A first;
	private B second;
	private C third;

	public Triplet(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public A getFirst() {
		return first;
	}

	public void setFirst(A first) {
		this.first = first;
	}

	public B getSecond() {
		return second;
	}

	public void setSecond(B second) {
		this.second = second;
	}

	public C getThird() {
		return third;
	}

	public void setThird(C third) {
		this.third = third;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Triplet)) {
			return false;
		}
		Triplet<?, ?, ?> other = (Triplet<?, ?, ?>) obj;
		return Utils.areObjectsEqual(first, other.first) && Utils.areObjectsEqual(second, other.second)
				&& Utils.areObjectsEqual(third, other.third);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(first, second, third);
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ", " + third + ")";
	}
}
