/*
 * Connection as seen by the presentation layer, joining Connection and PresentationEntity and
 * adding flags for containment, bidirectionality, direction and soft connections.
 */
package com.lanvilin.presentation;

import com.lanvilin.commons.entities.Connection;

public interface PresentationConnection extends Connection, PresentationEntity {

	public boolean isContainment();

	public boolean isBidirectional();

	@Override
	public PresentationConnectionType getType();

	public boolean isBackwards();

	/**
	 * not explicitly defined connection (smart connections)
	 */
	public boolean isSoftConnection();

}
