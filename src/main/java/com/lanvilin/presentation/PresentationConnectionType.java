/*
 * Presentation type for connections, exposing its ConnectionTypeInformation and whether
 * connections of this type are containment, bidirectional or soft.
 */
package com.lanvilin.presentation;

import com.lanvilin.presentation.layer.ConnectionTypeInformation;

public interface PresentationConnectionType extends PresentationType {

	public ConnectionTypeInformation getConnectionTypeInformation();

	public boolean isContainment();

	public boolean isBidirectional();

	public boolean isSoftConnectionType();
}
