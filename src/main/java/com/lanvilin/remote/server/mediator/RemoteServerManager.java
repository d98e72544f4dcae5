/*
 * Holds the single server-side link to a mediator, either over a MINA session in remote mode or
 * through BridgeManager events in the same process in local mode. initiateRemote and
 * initiateLocally choose the mode and build the singleton; in remote mode the constructor starts a
 * RemoteServer and registers message handlers with ActionDispatcher, including this class for
 * ConnectionSuccessfulMessage. Each send method is synchronized, clears its reply field, sends,
 * then polls until a setter called from another thread fills that field or the wait runs out, and
 * finally takes the reply and clears the field. handleMessage accepts one mediator at a time, and
 * sessionClosed resets the connection state when that mediator leaves.
 */
package com.lanvilin.remote.server.mediator;

import com.lanvilin.commons.constants.Constants;
import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.settings.InstallPropertiesSettings;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.rs.ResultSet;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ActionDispatcher;
import com.lanvilin.remote.server.ClientMessageHandler;
import com.lanvilin.remote.server.RemoteServer;
import com.lanvilin.remote.server.mediator.message.AboutToChangePasswordConfirmMessage;
import com.lanvilin.remote.server.mediator.message.AboutToChangePasswordMessage;
import com.lanvilin.remote.server.mediator.message.ConnectionSuccessfulMessage;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage;
import com.lanvilin.remote.server.mediator.message.DoRestartMessage;
import com.lanvilin.remote.server.mediator.message.GetLogsMessage;
import com.lanvilin.remote.server.mediator.message.GetMediatorTempMessage;
import com.lanvilin.remote.server.mediator.message.LatencyConfirmMessage;
import com.lanvilin.remote.server.mediator.message.LatencyMessage;
import com.lanvilin.remote.server.mediator.message.PasswordChangeCompletedConfirmMessage;
import com.lanvilin.remote.server.mediator.message.PasswordChangeCompletedMessage;
import com.lanvilin.remote.server.mediator.message.ResponseMessage;
import com.lanvilin.remote.server.mediator.message.ResponseReceivedMessage;
import com.lanvilin.remote.server.mediator.message.ResultSetDataMessage;
import com.lanvilin.remote.server.mediator.message.ValidateCertificateChainConfirmMessage;
import com.lanvilin.remote.server.mediator.message.ValidateCertificateChainMessage;
import com.lanvilin.remote.server.mediator.message.handlers.AboutToChangePasswordConfirmHendler;
import com.lanvilin.remote.server.mediator.message.handlers.DoRestartHendler;
import com.lanvilin.remote.server.mediator.message.handlers.InnerLogHandler;
import com.lanvilin.remote.server.mediator.message.handlers.LatencyTestHendler;
import com.lanvilin.remote.server.mediator.message.handlers.LogsHendler;
import com.lanvilin.remote.server.mediator.message.handlers.MediatorTempHendler;
import com.lanvilin.remote.server.mediator.message.handlers.PasswordChangeCompletedHendler;
import com.lanvilin.remote.server.mediator.message.handlers.ResponseReceivedOkHendler;
import com.lanvilin.remote.server.mediator.message.handlers.ResultSetDataHendler;
import com.lanvilin.remote.server.mediator.message.handlers.ValidateCertificateChainHendler;

import java.util.HashMap;

import org.apache.mina.common.IoSession;
import org.apache.mina.common.WriteFuture;

public class RemoteServerManager implements ClientMessageHandler {
    
	/**
	 * Counts 100 ms polls in initServerVersion and sendDataRequest, so the default of 600 gives
	 * about 60 seconds.
	 */
	public static int RESULT_SET_DATA_TIMEOUT       = SystemSettings.getIntegerProperty("mediator.result.set.data.timeout",
			                                                                              60 * 10);
	/**
	 * Counts 1 second polls in the other send methods: the default of 60 gives about 60 seconds,
	 * and the certificate and latency waits use five times it, about 300 seconds.
	 */
	public static int RESPONSE_RECEIVED_TIMEOUT     = SystemSettings.getIntegerProperty("mediator.response.received.timeout",
			                                                                              60);
	
	private static final ContLogger logger = ContLogger.getLogger(RemoteServerManager.class);

	
	/**
	 * Null before the first initiation, and replaced whenever initiation switches between local
	 * and remote mode.
	 */
	private static RemoteServerManager instance;
	/**
	 * Together with local, lets a repeated call for the current mode return without building a new
	 * instance.
	 */
	private static boolean initiated = false;
	private static boolean local = false;
	
	/**
	 * True at construction in local mode; in remote mode it becomes true only when handleMessage
	 * accepts a mediator, and sessionClosed clears it.
	 */
	private boolean connected = false;
	/**
	 * Set by sessionClosed and kept until resetWasDisconnected, so a later connect does not clear
	 * it.
	 */
	private boolean wasDisconnected = false;
	private IoSession session = null;
	/**
	 * -1 here and an empty serverSessionIP mean no mediator is connected; sessionClosed restores
	 * both values.
	 */
	private Integer mediatorID = -1;
	private String serverSessionIP = "";
	
	/**
	 * Reply fields: each is filled by its setter on the thread that handles incoming messages and
	 * read by the matching send method, and null means no reply yet.
	 */
	private ResultSetDataMessage resultSetDataMessage = null;
	private ResponseReceivedMessage responseReceivedMessage = null;
	private AboutToChangePasswordConfirmMessage aboutToChangePasswordConfirmMessage = null;
	private PasswordChangeCompletedConfirmMessage passwordChangeCompletedConfirmMessage = null;
	private ValidateCertificateChainConfirmMessage validateCertificateChainConfirmMessage = null;
	private LatencyConfirmMessage latencyConfirmMessage = null;
	
	/**
	 * Number of denied sessions whose close has not yet been reported; sessionClosed consumes one
	 * per close instead of dropping the accepted mediator.
	 */
	private int ignoreClose = 0;
	/**
	 * These defaults stay until a version query returns AppVersion or AppBuild rows.
	 */
	private String appBuild = "0";
	private String appVersion = "1.0";
	
	/**
	 * local is set before construction because the constructor branches on it, so a previous
	 * remote instance is replaced; initServerVersion then blocks for up to the data timeout.
	 */
	public static void initiateLocally() {
		if ((initiated) && (local)) {
			return;
		}
		local = true;

		instance = new RemoteServerManager();
		instance.initServerVersion();
		initiated = true;
	}
	
	/**
	 * Construction here opens the listening server, so switching back from local mode builds a new
	 * listener and a new set of handler registrations.
	 */
	public static void initiateRemote() {
		if ((initiated) && (!local)) {
			return;
		}
		local = false;
		instance = new RemoteServerManager();
		initiated = true;
	}
	
	public boolean isLocal() {
		return local;
	}
	
	public static RemoteServerManager getInstance() {
		return instance;
	}
	
	private RemoteServerManager() {
		if (!local) {
			try {
				ActionDispatcher.removeAllHandlers();
				
				// A missing connectivity.port falls back to the default port; a value that is not
				// a number, such as "80a", is logged and the default is used too.
				String portStr = Utils.nvl(InstallPropertiesSettings.getInstallProperty("connectivity.port"),
						                   String.valueOf(Constants.DEFAULT_REMOTE_MEDITOR_PORT));
				Integer port = Constants.DEFAULT_REMOTE_MEDITOR_PORT;
				try {
					port = Integer.valueOf(portStr);
				} catch (NumberFormatException e) {
					logger.alert("port is not a number: " + portStr + ", listening on default port " + Constants.DEFAULT_REMOTE_MEDITOR_PORT,e);
				}
				new RemoteServer(port);
				
				// One InnerLogHandler is registered for every message type next to its specific
				// handler, and ConnectionSuccessfulMessage goes to this instance, whose
				// handleMessage accepts or denies the mediator.
				InnerLogHandler ilh = new InnerLogHandler();
				
				ActionDispatcher.addHandler(ConnectionSuccessfulMessage.class.getName(), ilh);
				ActionDispatcher.addHandler(ConnectionSuccessfulMessage.class.getName(), this);
				
				ActionDispatcher.addHandler(ResultSetDataMessage.class.getName(), new ResultSetDataHendler());
				
				ActionDispatcher.addHandler(ResponseReceivedMessage.class.getName(), ilh);
				ActionDispatcher.addHandler(ResponseReceivedMessage.class.getName(), new ResponseReceivedOkHendler());
				
				ActionDispatcher.addHandler(AboutToChangePasswordConfirmMessage.class.getName(), ilh);
				ActionDispatcher.addHandler(AboutToChangePasswordConfirmMessage.class.getName(), new AboutToChangePasswordConfirmHendler());
				
				ActionDispatcher.addHandler(PasswordChangeCompletedConfirmMessage.class.getName(), ilh);
				ActionDispatcher.addHandler(PasswordChangeCompletedConfirmMessage.class.getName(), new PasswordChangeCompletedHendler());
				
				ActionDispatcher.addHandler(DoRestartMessage.class.getName(), ilh);
				ActionDispatcher.addHandler(DoRestartMessage.class.getName(), new DoRestartHendler());
				
				ActionDispatcher.addHandler(GetLogsMessage.class.getName(), ilh);
				ActionDispatcher.addHandler(GetLogsMessage.class.getName(), new LogsHendler());
				
				ActionDispatcher.addHandler(GetMediatorTempMessage.class.getName(), ilh);
				ActionDispatcher.addHandler(GetMediatorTempMessage.class.getName(), new MediatorTempHendler());
				
				ActionDispatcher.addHandler(ValidateCertificateChainConfirmMessage.class.getName(), ilh);
				ActionDispatcher.addHandler(ValidateCertificateChainConfirmMessage.class.getName(), new ValidateCertificateChainHendler());
				
				ActionDispatcher.addHandler(LatencyConfirmMessage.class.getName(), ilh);
				ActionDispatcher.addHandler(LatencyConfirmMessage.class.getName(), new LatencyTestHendler());
			} catch (Throwable t) {
				instance = null;
				connected = false;
				logger.critical("Can not start the server.", t);
			}
		} else {
			// Local mode has no session to wait for, so it counts as connected at once.
			connected = true;
		}
	}

	/**
	 * Requests the server version through a local BridgeManager event rather than the session,
	 * then polls every 100 ms, up to RESULT_SET_DATA_TIMEOUT times, for setResultSetDataMessage;
	 * unlike sendDataRequest it is not synchronized.
	 */
	public void initServerVersion() {
		BridgeManager.executeEvent(Object.class,BridgeManager.Event.MEDIATOR_RECEIVING_DATA, new DataRequestMessage(DataRequestMessage.ApprovedQueries.GET_SERVER_VERSION,new HashMap<Integer,Object>()));
		int counter = 0;
		while ((resultSetDataMessage == null) && (counter < RESULT_SET_DATA_TIMEOUT)) {
			try {
				Thread.sleep(100);
				counter++;
			} catch (Throwable t) {
				logger.alert("Can not wait!!!",t);
			}
		}

		// Take the reply and clear the field so a later request cannot read it.
		ResultSetDataMessage resultSetDataMessage = this.resultSetDataMessage;
		this.resultSetDataMessage = null;
		ResultSet rs = (resultSetDataMessage == null) ? null : resultSetDataMessage.getResultSet();

		// Each row is a NAME and VALUE pair; names are matched ignoring case, other names are
		// ignored, and without a reply the defaults remain.
		if (rs != null) {
			while (rs.hasNext()) {
				rs.next();

				if (rs.getString("NAME").equalsIgnoreCase("AppVersion")) {
					appVersion = rs.getString("VALUE");
				}
				if (rs.getString("NAME").equalsIgnoreCase("AppBuild")) {
					appBuild = rs.getString("VALUE");
				}
			}
		}

	}
		
	public boolean isConnected() {
		return this.connected;
	}
	
	public boolean wasDisconnected() {
		return wasDisconnected;
	}
	
	public void resetWasDisconnected() {
		wasDisconnected = false;
	}
	
	/**
	 * Sends the request and waits for the reply.
	 * 
	 * @param message
	 * @return the reply, or null if none arrived in time
	 */
	synchronized public ResultSetDataMessage sendDataRequest(DataRequestMessage message) {
		// Clearing before sending keeps a reply left over from an earlier timed-out request from
		// being returned; because all requests share this field, synchronization allows one
		// outstanding request at a time.
		this.resultSetDataMessage = null;
		if (!local) {
			// join blocks until the write finishes; a failed write is only logged, and the method
			// still waits the full timeout for a reply.
			WriteFuture future = session.write(message);
			future.join();
			if (!future.isWritten())
				logger.alert("DataRequestMessage does not written!!!");
		} else {
			BridgeManager.executeEvent(Object.class,BridgeManager.Event.MEDIATOR_RECEIVING_DATA, message);
		}
		
		// An interrupted sleep is logged and not counted, so the total wait can run past
		// RESULT_SET_DATA_TIMEOUT times 100 ms.
		int counter = 0;
		while ((resultSetDataMessage == null) && (counter < RESULT_SET_DATA_TIMEOUT)) {
			try {
				Thread.sleep(100);
				counter++;
			} catch (Throwable t) {
				logger.alert("Can not wait!!!",t);
			}
		}

		ResultSetDataMessage resultSetDataMessage = this.resultSetDataMessage;
		this.resultSetDataMessage = null;
		return resultSetDataMessage;
	}
	

	/**
	 * A reply that arrives while no request is waiting stays here until the next send clears it.
	 */
	public void setResultSetDataMessage(ResultSetDataMessage message) {
		this.resultSetDataMessage = message;
	}
	
	/**
	 * Same send-and-poll pattern with 1 second polls: it returns true only if setResponseReceived
	 * is called within RESPONSE_RECEIVED_TIMEOUT polls, 60 seconds by default.
	 */
	synchronized public boolean sendResponse(ResponseMessage response) {
		this.responseReceivedMessage = null;
		if (!local) {
			WriteFuture future = session.write(response);
			future.join();
			if (!future.isWritten())
				logger.alert("ResponseMessage does not written!!!");
		} else {
			BridgeManager.executeEvent(Object.class,BridgeManager.Event.MEDIATOR_RECEIVING_DATA, response);
		}
		
		int counter = 0;
		while ((responseReceivedMessage == null) && (counter < RESPONSE_RECEIVED_TIMEOUT)) {
			try {
				Thread.sleep(1000);
				counter++;
			} catch (Throwable t) {
				logger.alert("Can not wait!!!",t);
			}
		}
		
		if (responseReceivedMessage != null) {
			// Clearing here lets a later call wait for its own acknowledgement; after a timeout
			// the field is already null.
			responseReceivedMessage = null; // so can send message again
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the confirmation, or null if none arrives within RESPONSE_RECEIVED_TIMEOUT
	 * one-second polls.
	 */
	synchronized public AboutToChangePasswordConfirmMessage sendAboutToChangePassword(AboutToChangePasswordMessage message) {
		this.aboutToChangePasswordConfirmMessage = null;
		if (!local) {
			WriteFuture future = session.write(message);
			future.join();
			if (!future.isWritten())
				logger.alert("ResponseMessage does not written!!!");
		} else {
			BridgeManager.executeEvent(Object.class,BridgeManager.Event.MEDIATOR_RECEIVING_DATA, message);
		}
		
		int counter = 0;
		while ((aboutToChangePasswordConfirmMessage == null) && (counter < RESPONSE_RECEIVED_TIMEOUT)) {
			try {
				Thread.sleep(1000);
				counter++;
			} catch (Throwable t) {
				logger.alert("Can not wait!!!",t);
			}
		}
		
		AboutToChangePasswordConfirmMessage aboutToChangePasswordConfirmMessage = this.aboutToChangePasswordConfirmMessage;
		this.aboutToChangePasswordConfirmMessage = null;
		
		return aboutToChangePasswordConfirmMessage;
	}
	
	/**
	 * Same pattern as sendAboutToChangePassword, filled through
	 * setPasswordChangeCompletedConfirmMessage.
	 */
	synchronized public PasswordChangeCompletedConfirmMessage sendPasswordChangeCompleted(PasswordChangeCompletedMessage message) {
		this.passwordChangeCompletedConfirmMessage = null;
		if (!local) {
			WriteFuture future = session.write(message);
			future.join();
			if (!future.isWritten())
				logger.alert("ResponseMessage does not written!!!");
		} else {
			BridgeManager.executeEvent(Object.class,BridgeManager.Event.MEDIATOR_RECEIVING_DATA, message);
		}
		
		int counter = 0;
		while ((passwordChangeCompletedConfirmMessage == null) && (counter < RESPONSE_RECEIVED_TIMEOUT)) {
			try {
				Thread.sleep(1000);
				counter++;
			} catch (Throwable t) {
				logger.alert("Can not wait!!!",t);
			}
		}
		
		PasswordChangeCompletedConfirmMessage passwordChangeCompletedConfirmMessage = this.passwordChangeCompletedConfirmMessage;
		this.passwordChangeCompletedConfirmMessage = null;
		
		return passwordChangeCompletedConfirmMessage;
	}
	
	/**
	 * Waits five times longer than the other confirmations: with the default of 60 that is 300
	 * one-second polls.
	 */
	synchronized public ValidateCertificateChainConfirmMessage sendValidateCertificateChain(ValidateCertificateChainMessage message) {
		this.validateCertificateChainConfirmMessage = null;
		if (!local) {
			WriteFuture future = session.write(message);
			future.join();
			if (!future.isWritten())
				logger.alert("ResponseMessage does not written!!!");
		} else {
			BridgeManager.executeEvent(Object.class,BridgeManager.Event.MEDIATOR_RECEIVING_DATA, message);
		}
		
		int counter = 0;
		while ((validateCertificateChainConfirmMessage == null) && (counter < (RESPONSE_RECEIVED_TIMEOUT * 5))) {
			try {
				Thread.sleep(1000);
				counter++;
			} catch (Throwable t) {
				logger.alert("Can not wait!!!",t);
			}
		}
		
		ValidateCertificateChainConfirmMessage validateCertificateChainConfirmMessage = 
		    this.validateCertificateChainConfirmMessage;
		this.validateCertificateChainConfirmMessage = null;
		
		return validateCertificateChainConfirmMessage;
	}
	
	/**
	 * These setters run on the receiving side and complete the matching send call that is
	 * currently waiting.
	 */
	public void setAboutToChangePasswordConfirmMessage(AboutToChangePasswordConfirmMessage message) {
		this.aboutToChangePasswordConfirmMessage  = message;
	}

	public void setPasswordChangeCompletedConfirmMessage(PasswordChangeCompletedConfirmMessage message) {
		this.passwordChangeCompletedConfirmMessage = message;
	}
	
	public void setValidateCertificateChainConfirmMessage(ValidateCertificateChainConfirmMessage message) {
		this.validateCertificateChainConfirmMessage = message;
	}
	
	/**
	 * Also uses the five-fold wait, so a missing reply blocks the caller about 300 seconds by
	 * default.
	 */
	synchronized public LatencyConfirmMessage sendLatencyTest(LatencyMessage message) {
		this.latencyConfirmMessage = null;
		if (!local) {
			WriteFuture future = session.write(message);
			future.join();
			if (!future.isWritten())
				logger.alert("ResponseMessage does not written!!!");
		} else {
			BridgeManager.executeEvent(Object.class,BridgeManager.Event.MEDIATOR_RECEIVING_DATA, message);
		}
		
		int counter = 0;
		while ((latencyConfirmMessage == null) && (counter < (RESPONSE_RECEIVED_TIMEOUT * 5))) {
			try {
				Thread.sleep(1000);
				counter++;
			} catch (Throwable t) {
				logger.alert("Can not wait!!!",t);
			}
		}
		
		LatencyConfirmMessage latencyConfirmMessage = this.latencyConfirmMessage;
		this.latencyConfirmMessage = null;
		
		return latencyConfirmMessage;
	}
	
	public void setLatencyConfirmMessage(LatencyConfirmMessage message) {
		this.latencyConfirmMessage = message;
	}
	
	/**
	 * Ends the wait in sendResponse, which then reports true.
	 */
	public void setResponseReceived(ResponseReceivedMessage message) {
		this.responseReceivedMessage = message;
	}
	
	public void setMediatorID(Integer mediatorID) {
		this.mediatorID = mediatorID;
	}
	
	public Integer getMediatorID(){
		return mediatorID;
	}
		
	public String getAppBuild() {
		return appBuild;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setServerSessionIP(String serverSessionIP){
		this.serverSessionIP = serverSessionIP;
	}
	
	public String getServerSessionIP(){
		return serverSessionIP;
	}

	/**
	 * Exceptions change no state here; the connection is reset only through sessionClosed.
	 */
	@Override
    public void exceptionCaught(IoSession session, Throwable cause) {
    }
	
	@Override
    public void sessionClosed(IoSession session) {
		// Example: after one denied connection ignoreClose is 1, so the next close only brings it
		// back to 0 and the accepted mediator stays connected.
		if (ignoreClose == 0) {
			logger.info("Server disconnected from mediator " + mediatorID );
			this.connected = false;
			this.wasDisconnected = true;
			this.session = null;
			mediatorID = -1;
			serverSessionIP = "";
		} else {
			ignoreClose--;
		}
	}
	
	/**
	 * Accepts the sender when no mediator is recorded or when it comes from the same
	 * remote-address string, comparing the whole string; any other session is closed and refused.
	 */
	@Override
	public void handleMessage(final IoSession session, ClientMessage message) {
		//the message has to be a ConnectionSuccessfulMessage

		if ((!(serverSessionIP.equals(""))) && (!(serverSessionIP.equals(session.getRemoteAddress().toString())))) {
			// The counter is raised before closing so that the resulting sessionClosed call only
			// lowers it and does not clear the accepted mediator's state.
			ignoreClose++;
			session.close();
			logger.info("Mediator already connected with id " + mediatorID + 
					" (" + serverSessionIP + ")" +
					". Denying connection with id " +
					((ConnectionSuccessfulMessage)message).getMediatorID() + " (" +
					session.getRemoteAddress().toString() + ")");
		} else {
			// Record the accepted mediator; sessionClosed clears these fields when it disconnects.
			this.session = session;
			this.serverSessionIP = session.getRemoteAddress().toString();
			this.mediatorID = ((ConnectionSuccessfulMessage)message).getMediatorID();
			this.connected = true;
	
			// The key carried by the connect message is installed in the static Cipher settings.
			Cipher.setKey(((ConnectionSuccessfulMessage)message).getKey());
	
			// The same message is written back to the mediator as confirmation.
			session.write(message);
			logger.info("Server connected to mediator " + mediatorID + " (" + serverSessionIP + ")");
			
			//get server versions
			new Thread(new Runnable() {
				@Override
				public void run() {
					// This runs on a separate thread because sendDataRequest blocks while it
					// polls, which would otherwise hold this handler for up to the data timeout;
					// the rows are parsed the same way as in initServerVersion.
					logger.info("Get server version and build numbers");
					ResultSetDataMessage resultSet = RemoteServerManager.getInstance().sendDataRequest(
							new DataRequestMessage(DataRequestMessage.ApprovedQueries.GET_SERVER_VERSION,new HashMap<Integer,Object>()));
					ResultSet rs = (resultSet == null) ? null : resultSet.getResultSet();
					if (rs != null) {
						while (rs.hasNext()) {
							rs.next();
							
							if (rs.getString("NAME").equalsIgnoreCase("AppVersion")) {
								appVersion = rs.getString("VALUE");
							}
							if (rs.getString("NAME").equalsIgnoreCase("AppBuild")) {
								appBuild = rs.getString("VALUE");
							}
						}
					}
				}
			}).start();
		}
	}	

	/**
	 * Preventing cloning of the implementation class
	 */
	@Override
    public Object clone() throws CloneNotSupportedException {
    	// Always throws, so the singleton cannot be copied through clone.
    	throw new CloneNotSupportedException();
    }
}
