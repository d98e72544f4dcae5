package com.lanvilin.presentation.layer;

import java.util.Objects;

/**
 * Identifies a connection type of the presentation layer: the connection type name and the
 * item types of its two ends. Any part may be null, which the lookups use as a wildcard key.
 */
public class ConnectionTypeInformation implements Comparable<ConnectionTypeInformation> {
	public final String name;
	public final String from;
	public final String to;

	public ConnectionTypeInformation(String name, String from, String to) {
		this.name = name;
		this.from = from;
		this.to = to;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ConnectionTypeInformation)) {
			return false;
		}
		ConnectionTypeInformation other = (ConnectionTypeInformation) obj;
		return Objects.equals(name, other.name) && Objects.equals(from, other.from) && Objects.equals(to, other.to);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, from, to);
	}

	/**
	 * Orders by name, then from, then to; null comes first.
	 */
	@Override
	public int compareTo(ConnectionTypeInformation o) {
		int result = compare(name, o.name);
		if (result == 0) {
			result = compare(from, o.from);
		}
		return result != 0 ? result : compare(to, o.to);
	}

	private static int compare(String a, String b) {
		return a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
	}

	@Override
	public String toString() {
		return name + "(" + from + " -> " + to + ")";
	}
}
