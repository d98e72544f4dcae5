/*
 * Declares one setter through which an implementer receives a LogResponseMessage.
 */
package com.lanvilin.remote.client.mediator;

import com.lanvilin.remote.server.mediator.message.LogResponseMessage;

public interface LogGetter {

	
	public void setLogResponseMessage(LogResponseMessage message);
	
}
