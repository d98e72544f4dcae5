package com.lanvilin.dal.hib.ir;

import java.io.Serializable;

/*
 * Represents the IDs of the two IRConnectionType instances participating in
 * an annotation association.
 */
public class IRConnectionTypeToAnnotationIdHib implements Serializable {

	private static final long serialVersionUID = -1749798681784916305L;

	/**
	 * The ID of an IRConnectionType instance.
	 */
	private int connectionTypeId;

	/**
	 * The ID of an IRConnectionType instance which annotates the
	 * IRConnectionType instance indicated by the connectionTypeId attribute.
	 */
	private int annotationConnectionTypeId;

	public IRConnectionTypeToAnnotationIdHib() {
	}

	public IRConnectionTypeToAnnotationIdHib(int connectionTypeId, 
		int annotationConnectionTypeId) {
		this.connectionTypeId = connectionTypeId;
		this.annotationConnectionTypeId = annotationConnectionTypeId;
	}

	public int getConnectionTypeId() {
		return connectionTypeId;
	}

	public void setConnectionTypeId(int connectionTypeId) {
		this.connectionTypeId = connectionTypeId;
	}

	public int getAnnotationConnectionTypeId() {
		return annotationConnectionTypeId;
	}

	public void setAnnotationConnectionTypeId(int annotationConnectionTypeId) {
		this.annotationConnectionTypeId = annotationConnectionTypeId;
	}

	/**
	 * The pair is ordered, so (3, 5) and (5, 3) are different keys, since which type annotates
	 * which matters.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (!(other instanceof IRConnectionTypeToAnnotationIdHib))
			return false;
		IRConnectionTypeToAnnotationIdHib castOther = 
			(IRConnectionTypeToAnnotationIdHib) other;
		return this.getConnectionTypeId() == castOther.getConnectionTypeId()
				&& this.getAnnotationConnectionTypeId() == castOther.
					getAnnotationConnectionTypeId();
	}

	/**
	 * Agrees with equals because it uses the same two ids. For example (3, 5) gives (37 * 17 + 3)
	 * * 37 + 5 = 23389; large ids wrap silently.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + this.getConnectionTypeId();
		result = 37 * result + this.getAnnotationConnectionTypeId();
		return result;
	}

}
