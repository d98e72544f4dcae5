/*
 * Keeps one connection handler per remote mediator, plus one for the local mediator, and answers
 * requests about them. A background mandatory task loops over all mediators every
 * LOOK_FOR_MEDIATOR_TIMER seconds. On each pass it builds the local handler once and connects
 * enabled remote mediators when INITIATE_REMOTE_MEDIATOR is set. connectMediator pairs a
 * DBExecutionHandler with a RemoteClient, stores it in clientMap and sends a
 * ConnectionSuccessfulMessage. The restart, logs and temp requests go to the stored remote
 * handler, and zipped replies are unpacked into per-mediator folders. The bridge events for alive
 * and connect are routed to isMediatorConnected and connectMediator.
 */
package com.lanvilin.remote.client.mediator;

import com.lanvilin.commons.function.bridge.BridgeListener;
import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.commons.settings.InstallPropertiesSettings;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.threadPool.RGMandatoryRunnable;
import com.lanvilin.commons.util.threadPool.RGThreadManager;
import com.lanvilin.commons.util.zip.JavaZipper;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.MediatorFactory;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.remote.client.RemoteClient;
import com.lanvilin.remote.client.mediator.message.handlers.DBExecutionHandler;
import com.lanvilin.remote.server.mediator.RemoteServerManager;
import com.lanvilin.remote.server.mediator.message.ConnectionSuccessfulMessage;
import com.lanvilin.remote.server.mediator.message.GetLogsMessage;
import com.lanvilin.remote.server.mediator.message.GetMediatorTempMessage;
import com.lanvilin.remote.server.mediator.message.LogResponseMessage;
import com.lanvilin.remote.server.mediator.message.MediatorTempResponseMessage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.nio.channels.UnresolvedAddressException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.mina.common.RuntimeIOException;

public class MediatorManager implements RGMandatoryRunnable, BridgeListener {
	/**
	 * Read in seconds; run multiplies it by 1000 before sleeping.
	 */
	public static int LOOK_FOR_MEDIATOR_TIMER = SystemSettings.getIntegerProperty("mediator.lookup.timer.for.remote.server", 30);	
	public static boolean INITIATE_REMOTE_MEDIATOR = SystemSettings.getBooleanProperty("mediator.initiate.for.remote.server", true);	
	/**
	 * Also scales the handler timeout (default 30 s heartbeat gives 30000 ms * 4 = 120000 ms) and
	 * caps the stale-handler loop in connectMediator at this value times 10 passes (40 by
	 * default).
	 */
	public static int MAX_CYCLE_WAIT_TO_MEDIATOR_CONNECT = SystemSettings.getIntegerProperty("max.cycle.wait.to.mediator.connect", 4);	
	/**
	 * When true, isMediatorConnected reports every remote mediator as connected without checking a
	 * handler.
	 */
	private static boolean MEDIATOR_CONNECTED_BYPASS = SystemSettings.getBooleanProperty("mediator.connected.bypass", false);	
	private static final ContLogger logger = ContLogger.getLogger(MediatorManager.class);
	private static MediatorManager instance = null;
	private static Object instanceLock = new Object();
	/**
	 * Id of the mediator that connectMediator is working on, or null; read by isTryingToConnect
	 * without taking the lock.
	 */
	private Integer mediatorInWork;
	/**
	 * Thread running run; searchConnections interrupts it to cut the sleep short.
	 */
	private Thread t;
	private DBExecutionHandler localMediatorHandler = null;
	/**
	 * Handlers are keyed by mediator id; only handlers built in connectMediator are added here,
	 * while the local one lives in localMediatorHandler.
	 */
	private Map<Integer, DBExecutionHandler> clientMap = Collections.synchronizedMap(new HashMap<Integer, DBExecutionHandler>());
	private static Integer localMediatorId;

	static {
		// The default mediator id is read once at class load inside its own transaction scope; on
		// failure it is logged as critical and localMediatorId stays null.
		TransactionScope s = new TransactionScope();
		try {
			localMediatorId = MediatorFactory.getDefaultMediator().getId();
			logger.info("Default mediator ID: " + localMediatorId);

		} catch (Throwable e) {
			logger.critical("Mediator Manager could not find default mediator, system will not operate!", e);

		} finally {
			s.close();
		}
	}

	/**
	 * Lazy singleton with a second null check under instanceLock, so only one instance is built;
	 * building it also registers the background task.
	 */
	public static MediatorManager getInstance() {
		if (instance == null)
			synchronized (instanceLock) {
				if (instance == null)
					instance = new MediatorManager();
			}
		return instance;
	}

	/**
	 * Connect all non connected mediators if INITIATE_REMOTE_MEDIATOR.
	 */
	public static void searchConnections() {
		// The interrupt wakes run from its sleep so the next lookup pass starts at once; t is only
		// set after run has begun.
		getInstance().t.interrupt();
	}

	/**
	 * singelton
	 */
	private MediatorManager() {
		// Registering with the thread manager is what starts run on a managed thread.
		RGThreadManager.getInstance().addMandatoryTask(this);
	}

	@Override
	public String getTaskName() {
		return ProductName.getProductFamily() + ".MediatorManager";
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvilin.commons.util.threadPool.RGMandatoryRunnable#getTaskPriority()
	 */
	@Override
	public int getTaskPriority() {
		return Thread.NORM_PRIORITY;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvilin.commons.util.threadPool.RGMandatoryRunnable#isDaemon()
	 */
	@Override
	public boolean isDaemon() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvilin.commons.util.threadPool.RGMandatoryRunnable#isShouldStop()
	 */
	@Override
	public boolean isShouldStop() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvilin.commons.util.threadPool.RGMandatoryRunnable#isShowStopper()
	 */
	@Override
	public boolean isShowStopper() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Saved so searchConnections can interrupt this thread.
		t = Thread.currentThread();
		while (true) {

			// Each pass opens a fresh transaction scope and closes it in finally, even when the
			// lookup throws.
			TransactionScope t = new TransactionScope();
			try {
				// look for Local mediator
				for (Mediator mediator : MediatorFactory.findAll()) {
					// A remote mediator is connected only if remote initiation is on and its state
					// is ENABLED; continue skips the local-handler branch.
					if (!MediatorFactory.isLocalMediator(mediator)) {
						if (INITIATE_REMOTE_MEDIATOR && Mediator.MediatorState.ENABLED.equals(mediator.getState()))
							connectMediator(mediator);
						continue;
					}
					// The local handler and the local remote-server setup are built only on the
					// first pass that finds the local mediator; later passes leave them as they
					// are.
					if (localMediatorHandler == null) {
						localMediatorHandler = new DBExecutionHandler(mediator, true, SystemSettings.getSecondsPropertyAsMillis(
								"mediator.remote.collector.heartbeat.interval", 30L) *  MAX_CYCLE_WAIT_TO_MEDIATOR_CONNECT);
						RemoteServerManager.initiateLocally();
						RemoteServerManager.getInstance().setMediatorID(mediator.getId());
					}
				}

				try {
					// An interrupt is logged and the loop goes straight on to the next pass.
					Thread.sleep(LOOK_FOR_MEDIATOR_TIMER * 1000);
				} catch (InterruptedException e) {
					logger.alert("Can't sleep... they want to do this job over and over again... trying to connect to mediators.");
				}

			} finally {
				t.close();
			}
		}
	}

	/**
	 * access to this method should be serialized, because multi-threads can ask to connect to same mediator.
	 * @param mediator
	 */
	public synchronized Pair<Boolean, String> connectMediator(Mediator mediator) {
		try{
			// Counts an already connected or DISABLED mediator as success, with an empty message
			// and no new client.
			if (isMediatorConnected(mediator.getId()) || Mediator.MediatorState.DISABLED.equals(mediator.getState()))
				return new Pair<Boolean, String>(true, "");
			// While a stale handler is still mapped for this id, each pass asks disconnectMediator
			// to close it; the loop ends once the entry is gone or after the pass limit, with no
			// pause between passes.
			for(int count = 0; count < MAX_CYCLE_WAIT_TO_MEDIATOR_CONNECT*10 && getClient(mediator.getId()) != null; count++){
				//the mediator may be connected to server so we check again and disconnect is needed
				disconnectMediator(mediator.getId());
				if(count == 0)
					logger.info("Mediator " + mediator.getName() + " (" + mediator.getId() + ")" + " does not connected to server, do reconnect.");
				else
					logger.info("Waiting for Mediator " + mediator.getName() + " (" + mediator.getId() + ")" + " to free the system resources.");
			}
			// Published here so isTryingToConnect reports true while this attempt runs.
			mediatorInWork = mediator.getId();
			DBExecutionHandler handler = new DBExecutionHandler(mediator, false, 
					SystemSettings.getSecondsPropertyAsMillis("mediator.remote.collector.heartbeat.interval", 30L) *  MAX_CYCLE_WAIT_TO_MEDIATOR_CONNECT);
			RemoteClient client = null; 
			try {
				client = new RemoteClient(handler, mediator.getHostname(), mediator.getPort().intValue());
				handler.setClient(client);
				// The handler is stored before the handshake is sent, so getClient already returns
				// it during the send.
				addClient(handler);
				// The handshake carries the mediator id and the install property "key".
				client.send(new ConnectionSuccessfulMessage(mediator.getId(), InstallPropertiesSettings.getInstallProperty("key")));
				logger.info("Connected to mediator " + mediator.getName() + " (" + mediator.getId() + ")");
				return new Pair<Boolean, String> (true,"");
			}catch(Throwable e){
				// Joins the exception text with its cause's text, for example "x (y)", for the log
				// line only.
				String s = e.getMessage();
				if(e.getCause() != null)
					s = s + " (" + e.getCause().getMessage() + ")"; 
				logger.alert("Error connecting mediator " + mediator.getName() + " (" + mediator.getId() + ")" + " (" + mediator.getHostname() + ":" + mediator.getPort() + ") : " + s);
				// Cleanup closes the handler session and stops the client, swallowing each
				// failure, so the failure pair is still returned.
				if(handler != null)
					try{
						handler.sessionClosed(null);
					}catch(Throwable etmp){}
				if(client != null)
					try{
						client.stop();
					}catch(Throwable etmp){}
				return new Pair<Boolean, String> (false,generateMessage(e));				
			}
		}finally{
			// Cleared on every exit, including the early return for connected or disabled
			// mediators.
			mediatorInWork = null;
		}
	}

	/**
	 * Maps a connect failure to a short reason. UnresolvedAddressException gives "Unresolved
	 * address". A RuntimeIOException caused by ConnectException gives the cause text up to its
	 * first colon, so "Connection refused: connect" becomes "Connection refused". A null cause
	 * message makes the split throw, which also yields "Connection refused". Anything else gives
	 * "Connection error".
	 */
	private String generateMessage(Throwable e) {
		try{
			if(e instanceof UnresolvedAddressException){
				return "Unresolved address";				
			}
				
			if(!(e instanceof RuntimeIOException) || e.getCause() == null || ! (e.getCause() instanceof ConnectException) ){
				return "Connection error";
			}
			try{
				return e.getCause().getMessage().split(":")[0];			
			}catch(Throwable t){
				return "Connection refused";				
			}

		}catch (Throwable t) {
			return "Connection error";				
		}
	}

	/**
	 * Resolves each entry name against targetDir as a canonical path and throws IOException unless
	 * it equals the base or starts with base plus separator. For example, with base /a/Logs the
	 * entry "../x" resolves to /a/x and is rejected. The separator keeps /a/LogsOther from
	 * passing.
	 */
	private static void checkZipEntries(File zipFile, File targetDir) throws IOException {
		String base = targetDir.getCanonicalPath();
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				String target = new File(targetDir, name).getCanonicalPath();
				if (!target.equals(base) && !target.startsWith(base + File.separator))
					throw new IOException("Zip entry is outside of " + base + ": " + name);
			}
		} finally {
			// Closed in finally, so the archive is released whether the check passes or throws.
			zip.close();
		}
	}

	/**
	 * Does nothing when no handler is mapped and never closes a local handler; close failures are
	 * logged, not thrown, and the map entry is not removed here.
	 */
	public synchronized void disconnectMediator(Integer mediatorID) {
		if (getClient(mediatorID) == null)
			return; // do not have to disconnect last mediator that was not connected
		try {
			DBExecutionHandler handler = getClient(mediatorID);
			if(handler != null && !handler.isLocal())
				handler.sessionClosed(null);
		} catch (Throwable t) {
			logger.alert("Can not close a client", t);
		}
	}

	/**
	 * @return the localMediatorHandler
	 */
	public DBExecutionHandler getLocalMediatorHandler() {
		return localMediatorHandler;
	}

	/**
	 * check if mediator is connected.
	 * @param mediatorID
	 * @return boolean
	 */
	public synchronized boolean isMediatorConnected(Integer mediatorID) {
		// The local mediator always counts as connected; this is checked before the bypass flag.
		if (isLocalMediator(mediatorID)){
			return true;
		}
		if(MEDIATOR_CONNECTED_BYPASS)
			return true;
		DBExecutionHandler client = getClient(mediatorID);
		// A remote mediator's status comes from its handler; with no handler it is reported as not
		// connected.
		if (client != null)
			return client.isConnected();
		return false;
	}

	public boolean isLocalMediator(Integer mediatorID) {
		// Compares with the id read at class load.
		return localMediatorId.equals(mediatorID);
	}

	/**
	 * check if a connection to the mediator is currently being made.
	 * @param mediatorID
	 * @return boolean
	 */
	public boolean isTryingToConnect(Integer mediatorID) {
		// The field is read once into a local, so the null check and equals see the same value
		// even if connectMediator clears it meanwhile.
		Integer i = mediatorInWork;
		return i != null && i.equals(mediatorID);
	}

	/**
	 * Send do restart massage to a mediator
	 * @param mediatorID
	 */
	public synchronized void sendDoRestart(Integer mediatorID) {
		// Nothing is sent when the mediator has no handler or the handler is local.
		DBExecutionHandler handler = getClient(mediatorID);
		if(handler != null && !handler.isLocal())
			handler.sendDoRestart();
	}
	/**
	 * Send get logs massage to a mediator
	 * @param mediatorID
	 */
	public synchronized void sendGetLogsMassage(Integer mediatorID, String mediatorName) {
		sendGetLogsMassage(mediatorID, mediatorName, false);
	}
	/**
	 * isWait is handed to the handler, and the reply goes to a LocalLogGetter for this mediator.
	 */
	public synchronized void sendGetLogsMassage(Integer mediatorID, String mediatorName, boolean isWait) {
		DBExecutionHandler handler = getClient(mediatorID);
		if(handler != null && !handler.isLocal())
			handler.sendGetLogsMassage(new GetLogsMessage(), new LocalLogGetter(mediatorID, mediatorName), isWait);
	}
	/**
	 * Send get mediatorTemp massage to a mediator
	 * @param mediatorID
	 */
	public synchronized void sendGetMediatorTempMassage(Integer mediatorID, String mediatorName) {
		sendGetMediatorTempMassage(mediatorID, mediatorName, false);
	}
	public synchronized void sendGetMediatorTempMassage(Integer mediatorID, String mediatorName, boolean isWait) {
		DBExecutionHandler handler = getClient(mediatorID);
		if(handler != null && !handler.isLocal())
			handler.sendGetMediatorTempMassage(new GetMediatorTempMessage(), new LocalMediatorTempGetter(mediatorID, mediatorName), isWait);
	}
	/**
	 * Synchronized on the manager as well as on the map, so lookups serialize with connect and
	 * disconnect.
	 */
	private synchronized DBExecutionHandler getClient(Integer mediatorID) {
		return clientMap.get(mediatorID);
	}

	private synchronized void addClient(DBExecutionHandler dbExecutionHandler) {
		clientMap.put(dbExecutionHandler.getMediatorID(), dbExecutionHandler);
	}

	public synchronized void removeClient(DBExecutionHandler dbExecutionHandler) {
		// Removes the entry only if the mapped handler is this same instance, so closing an old
		// handler cannot drop a newer one under the same id.
		if(getClient(dbExecutionHandler.getMediatorID()) == dbExecutionHandler)
			clientMap.remove(dbExecutionHandler.getMediatorID());
	}
	/**
	 * Writes the reply bytes to Logs.zip in a per-mediator folder, checks every entry, unzips into
	 * that folder and deletes the zip; a null payload is only logged.
	 */
	private static class LocalLogGetter implements LogGetter{
		public static String LOGS_DIR = ProductName.getAppDataPath() + "/Logs";
		private Integer mediatorID;
		private String mediatorName;

		public LocalLogGetter(Integer mediatorID, String mediatorName){
			this.mediatorID = mediatorID;
			this.mediatorName = mediatorName;
		}
		
		/*
		 * (non-Javadoc)
		 * @see com.lanvilin.remote.client.mediator.LogGetter#setLogResponseMessage(com.lanvilin.remote.server.mediator.message.LogResponseMessage)
		 */
		@Override
		public void setLogResponseMessage(LogResponseMessage message) {
			try {
				// For example, id 7 named "east" gives <app data>/Logs/mediator-7-east.
				File logDir = new File(LOGS_DIR + "/mediator-" + mediatorID + "-" + mediatorName);
				logDir.mkdirs();
				if(message.getZipFile() != null){
					InputStream is = new ByteArrayInputStream(message.getZipFile());
					StringToStreamCovertor.inputStreamToFileBinary(is, logDir.getAbsoluteFile() + "/Logs.zip");
					File zippedfile = new File(logDir.getAbsoluteFile() + "/Logs.zip");
					// Runs before any extraction; if it throws, nothing is unzipped and the catch
					// below only logs, leaving Logs.zip on disk.
					checkZipEntries(zippedfile, logDir.getAbsoluteFile());
					JavaZipper zipper = new JavaZipper(logDir , JavaZipper.ZipAction.UNZIP);
					zipper.addFile(zippedfile);
					zipper.unzip();
					zippedfile.delete();
				} else{
					logger.info("no file was on this zip log file from:" + mediatorID + "-" + mediatorName);
				}

			} catch (Throwable t) {
				logger.alert("can not unzip log file from:" + mediatorID + "-" + mediatorName , t);
			}			
		}		
	}
	/**
	 * Same flow as LocalLogGetter, using a MediatorTemp folder and MediatorTemp.zip.
	 */
	private static class LocalMediatorTempGetter implements MediatorTempGetter{
		public static String MEDIATOR_TEMP_DIR = ProductName.getAppDataPath() + "/MediatorTemp";
		private Integer mediatorID;
		private String mediatorName;

		public LocalMediatorTempGetter(Integer mediatorID, String mediatorName){
			this.mediatorID = mediatorID;
			this.mediatorName = mediatorName;
		}
		
		/*
		 * (non-Javadoc)
		 * @see com.lanvilin.remote.client.mediator.MediatorTempGetter#setMediatorTempResponseMessage(com.lanvilin.remote.server.mediator.message.MediatorTempResponseMessage)
		 */
		@Override
		public void setMediatorTempResponseMessage(MediatorTempResponseMessage message) {
			try {
				File mediatorTempDir = new File(MEDIATOR_TEMP_DIR + "/mediator-" + mediatorID + "-" + mediatorName);
				mediatorTempDir.mkdirs();
				if(message.getZipFile() != null){
					InputStream is = new ByteArrayInputStream(message.getZipFile());
					StringToStreamCovertor.inputStreamToFileBinary(is, mediatorTempDir.getAbsoluteFile() + "/MediatorTemp.zip");
					File zippedfile = new File(mediatorTempDir.getAbsoluteFile() + "/MediatorTemp.zip");
					checkZipEntries(zippedfile, mediatorTempDir.getAbsoluteFile());
					JavaZipper zipper = new JavaZipper(mediatorTempDir , JavaZipper.ZipAction.UNZIP);
					zipper.addFile(zippedfile);
					zipper.unzip();
					zippedfile.delete();
				} else{
					logger.info("no file was on this zip MediatorTemp file from:" + mediatorID + "-" + mediatorName);
				}

			} catch (Throwable t) {
				logger.alert("can not unzip MediatorTemp file from:" + mediatorID + "-" + mediatorName , t);
			}			
		}		
	}
	/* (non-Javadoc)
	 * @see com.lanvilin.commons.function.bridge.BridgeListener#execute(com.lanvilin.commons.function.bridge.BridgeManager.Event, java.lang.Object[])
	 */
	@Override
	public Object execute(BridgeManager.Event event, Object... objects) throws Exception {
		// objects[0] must be the mediator id; the answer is the Boolean connection status.
		if(BridgeManager.Event.MEDIATOR_ALIVE.equals(event))
			return isMediatorConnected((Integer) objects[0]);
		
		// Loads the mediator by id in its own transaction scope and connects it; the connect
		// result is discarded, and false is returned below.
		if(BridgeManager.Event.MEDIATOR_CONNECT.equals(event)) {
			TransactionScope s = new TransactionScope();
			try{
				connectMediator(MediatorFactory.findById((Integer) objects[0]));
			}finally{
				s.close();
			}
		}
		
		return false;
	}
}
