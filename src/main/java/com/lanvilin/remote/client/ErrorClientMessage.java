/*
 * Serializable client message type that carries no fields of its own.
 */
package com.lanvilin.remote.client;

public class ErrorClientMessage implements ClientMessage {

	private static final long serialVersionUID = -6698543859627603430L;

}
