package com.lanvilin.remote.server.agent;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.server.StartHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.mina.common.IoSession;

/**
 * Runs the trigger when a created session is not opened within timeTillNotSafe milliseconds.
 */
public  class SafeStartHandler implements StartHandler,Runnable{

	private static final ContLogger logger = ContLogger.getLogger(SafeStartHandler.class);

	private long timeTillNotSafe = 5000;
	private Map<IoSession, Long> createdMap = new HashMap<IoSession,Long>();

	private Thread t = null;
	private Runnable notSafeTrigger = null;

	public SafeStartHandler(Runnable notSafeTrigger){
		this.notSafeTrigger = notSafeTrigger;
	}


	@Override
	public void sessionCreated(IoSession session) {

		logger.info("syncPut");
		syncPut(session, System.currentTimeMillis());
		
		synchronized(threadLock){
			if(t==null){
				t = new Thread(this);
				t.setDaemon(false);
				t.start();
			}
		}
	}

	@Override
	public void sessionOpened(IoSession session) {

		logger.info("syncRemove");
		syncRemove(session);
	}
	
	private synchronized void syncPut( IoSession session, Long time){
		createdMap.put(session, time);
	}
	
	private synchronized void syncRemove(IoSession session){
		createdMap.remove(session);
	}
	
	private synchronized Long syncGet(IoSession session){
		return createdMap.get(session);
	}
	
	private synchronized Set<IoSession> syncGetKeys(){
		return new HashSet<IoSession>(createdMap.keySet());
	}
	
	private synchronized void syncClear(){
		for(IoSession session : createdMap.keySet()){
			try {
				session.close();
			} catch (Throwable e) {
				//ignore
			}
		}
		createdMap.clear();
	}
	
	private Object threadLock = new Object();

	@Override
	public void run() {
		
		logger.info("start SafeStartHandler");
		while (keepRunning()) {
			Set<IoSession> keys = syncGetKeys();
			
			for(IoSession session : keys){
				Long time = syncGet(session);
				if (time == null) {
					continue;
				}
				logger.info("time left to bomb for session (" + session + "): " + (System.currentTimeMillis() - time - timeTillNotSafe));
				if (System.currentTimeMillis() - time > timeTillNotSafe) {
					notSafeTrigger.run();
					syncClear();
					
					synchronized(threadLock){
						t = null;
					}
					logger.info("start SafeStartHandler end");
					return;
				}
			}

			try {
				Thread.sleep(1000);
			} catch (Throwable t) {
				logger.alert("", t);
			}
		}

		logger.info("start SafeStartHandler end");
	}

	private boolean keepRunning(){
		synchronized(threadLock){
			if(syncGetKeys().isEmpty()){
				t = null;
				return false;
			}
			return true;
		}
	}
}
