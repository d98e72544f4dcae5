/*
 * Callback that receives a mediator temp-file response message when it arrives.
 */
package com.lanvilin.remote.client.mediator;

import com.lanvilin.remote.server.mediator.message.MediatorTempResponseMessage;

public interface MediatorTempGetter {
	/**
	 * @param mediatorTempResponseMessage
	 */
	public void setMediatorTempResponseMessage(MediatorTempResponseMessage mediatorTempResponseMessage);

}
