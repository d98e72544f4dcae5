package com.lanvilin.remote.client;

import java.io.Serializable;

/**
 * all message from the client to the agent extends this interface.
 *
 */
public interface ClientMessage extends Serializable{

}
