/*
 * Keeps one MessageCipher per MINA IoSession in a static map, with every accessor synchronized on
 * the class. getCipher returns null for a session never added or already removed, and adding again
 * for a session replaces its cipher.
 */
package com.lanvilin.remote.server.agent.util;

import com.lanvilin.commons.security.MessageCipher;

import java.util.HashMap;
import java.util.Map;

import org.apache.mina.common.IoSession;

public class MessageCipherManager {
	
	private static Map<IoSession, MessageCipher> cipherMap = new HashMap<IoSession, MessageCipher>();
	
	public static synchronized void addCipher(IoSession session, MessageCipher cipher) {
		cipherMap.put(session, cipher);
	}
	
	public static synchronized MessageCipher getCipher(IoSession session) {
		return cipherMap.get(session);
	}
	
	public static synchronized void removeCipher(IoSession session) {
		cipherMap.remove(session);
	}

}
