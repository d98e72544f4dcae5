package com.lanvilin.remote.server.agent;

import com.lanvilin.commons.constants.Constants;
import com.lanvilin.commons.security.MassageSignature;
import com.lanvilin.commons.security.MessageCipher;
import com.lanvilin.commons.security.RemoteCipher;
import com.lanvilin.commons.settings.InstallPropertiesSettings;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ActionDispatcher;
import com.lanvilin.remote.server.ApprovedMessageRouterHandler;
import com.lanvilin.remote.server.ClientMessageHandler;
import com.lanvilin.remote.server.MessageHandlerThreadSafeWrapper;
import com.lanvilin.remote.server.RemoteServer;
import com.lanvilin.remote.server.agent.message.CommandRequest;
import com.lanvilin.remote.server.agent.message.ConnectApproved;
import com.lanvilin.remote.server.agent.message.ConnectRequest;
import com.lanvilin.remote.server.agent.message.DisconnectRequest;
import com.lanvilin.remote.server.agent.message.LogRequest;
import com.lanvilin.remote.server.agent.message.PublicRequest;
import com.lanvilin.remote.server.agent.message.PublicResponse;
import com.lanvilin.remote.server.agent.message.StopAgent;
import com.lanvilin.remote.server.agent.message.handlers.CommandHandler;
import com.lanvilin.remote.server.agent.message.handlers.LogHandler;
import com.lanvilin.remote.server.agent.message.handlers.StopHandler;
import com.lanvilin.remote.server.agent.util.AgentTempCleaner;
import com.lanvilin.remote.server.agent.util.MessageCipherManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.apache.mina.common.IoSession;

/**
 * server side
 * 
 */
public class RemoteServerManager implements ClientMessageHandler,Runnable{

	private static final ContLogger logger = ContLogger.getLogger(RemoteServerManager.class);

	private static MassageSignature signature = null;
	private static String rsaCipherPublic = null;
	private static RemoteCipher rsaCipher = null;


	private static RemoteServerManager instance;

	private static boolean init = false;
	private static Object instanceLock = new Object();

	public static RemoteServerManager getInstance(){
		if(instance == null){
			synchronized(instanceLock){
				if(instance == null){
					instance = new RemoteServerManager();
					if(!init){
						instance = null;
					}
				}
			}
		}
		return instance;
	}

	public static MassageSignature getSignature(){
		return signature;
	}

	public static RemoteCipher rsaCipher(){
		return rsaCipher;
	}

	public static String rsaCipherPublic(){
		return rsaCipherPublic;
	}

	public boolean commandReqEncrypt = false;
	public int minSizeToUseZip = 0;
	
	public boolean isCommandReqEncrypt() {
		return commandReqEncrypt;
	}

	public int getMinSizeToUseZip() {
		return minSizeToUseZip;
	}

	private String hostName  = "N/A";
	private RemoteServer server = null;
	
	private RemoteServerManager() {


		try {
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			try {
				hostName = InetAddress.getLocalHost().getCanonicalHostName();
			} catch (UnknownHostException e1) {
				logger.alert("Cannot get the local host name!!!",e);
			}
		}

		try {
			ActionDispatcher.removeAllHandlers();
			
			signature = new MassageSignature(InstallPropertiesSettings.getInstallProperty("public.key"), true);

			Pair<String, String> rsaKeys = RemoteCipher.generateKey();
			rsaCipherPublic = rsaKeys.getFirst();
			rsaCipher = new  RemoteCipher(rsaKeys.getSecond(), false);

			Integer port = Constants.DEFAULT_AGENT_PORT;
			try {
				String portStr = Utils.nvl(InstallPropertiesSettings.getInstallProperty("connectivity.port"), String.valueOf(Constants.DEFAULT_AGENT_PORT));
				port = Integer.valueOf(portStr);
			} catch (Throwable t) {
				logger.critical("could not find port value!");
			}

			logger.info("Listening to port: " + port);
			server = new RemoteServer(port);
			
			AgentExtraLogs extraLogs  = new AgentExtraLogs();
			
			ActionDispatcher.addSafeStartHandler(new SafeStartHandler(this));
			ActionDispatcher.addSafeStartHandler(extraLogs);

			//add  message and handler
			ActionDispatcher.addHandler(PublicRequest.class.getName(), this);
			ActionDispatcher.addHandler(PublicRequest.class.getName(), extraLogs);

			ActionDispatcher.addHandler(ConnectRequest.class.getName(), this);
			ActionDispatcher.addHandler(ConnectRequest.class.getName(), extraLogs);
			
			ActionDispatcher.addHandler(DisconnectRequest.class.getName(), this);
			ActionDispatcher.addHandler(DisconnectRequest.class.getName(), extraLogs);

			ActionDispatcher.addHandler(CommandRequest.class.getName(), new ApprovedMessageRouterHandler(
					new MessageHandlerThreadSafeWrapper(CommandHandler.class)));
			ActionDispatcher.addHandler(CommandRequest.class.getName(), extraLogs);

			ActionDispatcher.addHandler(StopAgent.class.getName(), new ApprovedMessageRouterHandler(new StopHandler()));
			ActionDispatcher.addHandler(StopAgent.class.getName(), extraLogs);

			ActionDispatcher.addHandler(LogRequest.class.getName(), new ApprovedMessageRouterHandler(new LogHandler()));
			ActionDispatcher.addHandler(LogRequest.class.getName(), extraLogs);

			init = true;

			logger.critical("Agent started.");
		} catch (Throwable t) {
			init = false;
			logger.critical("Can not start the agent!!! ",t);
		}
	}

	/**
	 * Restarts the server: drops all sessions, stops the daemon threads and creates a new instance.
	 */
	@Override
	public void run() {
		logger.info("restart!!");
		ApprovedMessageRouterHandler.clearSession();
		AgentTempCleaner.cleanTemp();
		getInstance().server.stop();
		instance = null;
		for (Thread t:Thread.getAllStackTraces().keySet()){
			if (t.isDaemon() && t.isAlive() && t!=Thread.currentThread()){
				try {
					t.stop();
				} catch (Throwable e) {
					//ignore
				}
			}
		}
		
		getInstance();
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		if(logger.isDebugEnabled()){
			logger.debug("An exception on the connection has been caught: ", cause);
		}
		session.close();
	}

	@Override
	public void sessionClosed(IoSession session) {
		logger.info("Disconnect from: " + session.getRemoteAddress().toString());
		ApprovedMessageRouterHandler.removeSession(session);
		if(ApprovedMessageRouterHandler.sessionCount()==0){
			AgentTempCleaner.cleanTemp();
		}
		MessageCipherManager.removeCipher(session);
	}

	private boolean signCheck(IoSession session, ConnectRequest message)
			throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, 
			UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException{

		String key = rsaCipher.decrypt(message.getKey());
		String hash = message.getHash();
		
		if(signature.verifyData(hash, key)){
			MessageCipherManager.addCipher(session, new MessageCipher(key));
			return true;
		}
		return false;
	}

	@Override
	public synchronized void handleMessage(IoSession session, ClientMessage message) {

		if(message instanceof DisconnectRequest){
			
			ApprovedMessageRouterHandler.removeSession(session);
			if(ApprovedMessageRouterHandler.sessionCount()==0){
				AgentTempCleaner.cleanTemp();
			}
			MessageCipherManager.removeCipher(session);
			logger.info("Disconnect request recived from: " + session.getRemoteAddress().toString());
			session.close();
		}
		else if(message instanceof PublicRequest){
			
			logger.info("Public request recived from: " + session.getRemoteAddress().toString());
			
			String agentVersion = null;
			try {
				agentVersion = Utils.nvl(InstallPropertiesSettings.getInstallProperty("agent.version"), "1.0");
			} catch (IOException e) {
				agentVersion = "1.0";
			}
			
			session.write(new PublicResponse(agentVersion , rsaCipherPublic()));
		}
		else if(message instanceof ConnectRequest){
			logger.info("Connect request recived from: " + session.getRemoteAddress().toString());
			try{
				if(signCheck(session, (ConnectRequest)message)){
					if(logger.isDebugEnabled()){
						logger.debug("sign check success!!!");
					}

					commandReqEncrypt = ((ConnectRequest)message).isEncrypt();
					minSizeToUseZip = ((ConnectRequest)message).getMinSizeToUseZip();

					String agentVersion = null;
					try {
						agentVersion = Utils.nvl(InstallPropertiesSettings.getInstallProperty("agent.version"), "1.0");
					} catch (IOException e) {
						agentVersion = "1.0";
					}
					session.write(new ConnectApproved(System.getProperty("user.name"), agentVersion , System.getProperty("os.name"), hostName,System.getProperty("os.version"), System.getProperty("java.version")));
					ApprovedMessageRouterHandler.addSession(session);
					logger.info("Connect request accepted to: " + session.getRemoteAddress().toString());
				}else{

					logger.info("sign check faild!!! ," + session.getRemoteAddress().toString());
					session.close();
				}
			}catch(Throwable t){
				logger.info("connect request faild closing session!!!, " + session.getRemoteAddress().toString() ,t);
				session.close();
			}
		}
		else{
			logger.info("Wrong message");
		}
	}
}
