/*
 * Receives decoded messages from an agent session and files each kind into its own single slot:
 * command output, log data, connect approval, or an RSA public key string. Encrypted payloads and
 * file names are decrypted with the supplied cipher first. Zipped payloads are then written to a
 * TEMP folder under the app data path, unzipped there, and replaced by the bytes of the entry
 * named by the file name. Callers collect results through getters that return the slot and then
 * empty it, so each result is handed out once. When the session closes, a DisconnectRequest is
 * placed in the connect slot and the disconnect flag is raised; any incoming message lowers the
 * flag again.
 */
package com.lanvilin.remote.client.agent.message.handlers;

import com.lanvilin.commons.security.MessageCipher;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.zip.JavaZipper;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.agent.message.CommandData;
import com.lanvilin.remote.server.agent.message.ConnectApproved;
import com.lanvilin.remote.server.agent.message.DisconnectRequest;
import com.lanvilin.remote.server.agent.message.LogData;
import com.lanvilin.remote.server.agent.message.PublicResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.mina.common.IoHandler;
import org.apache.mina.common.IoHandlerAdapter;
import org.apache.mina.common.IoSession;

/**
 * this handler is specifically used as a IO event handler for the messages
 * coming from the agent.
 */
public class AgentHandler extends IoHandlerAdapter implements IoHandler {

	private static final ContLogger logger = ContLogger
			.getLogger(AgentHandler.class);

	
	/**
	 * Key string from the last PublicResponse; null until one arrives, and null again after
	 * getCipherRSAKey reads it.
	 */
	private String cipherRSAKey = null;


	/**
	 * Holds a ConnectApproved from the agent or, once the session has closed, a DisconnectRequest.
	 */
	private ClientMessage connectResponseMessage = null;


	/**
	 * Newest processed command result; a later CommandData replaces one that has not yet been
	 * read.
	 */
	private CommandData commandOutput = null;

	private LogData logData = null;
	
	/**
	 * Starts true, so a handler that has received nothing reports itself disconnected.
	 */
	private boolean disconnect = true;

	/**
	 * Used only for messages whose isEncrypt flag is set; it must be non-null when such a message
	 * arrives.
	 */
	private MessageCipher cipher = null;
	
	private String agentHolderName = "N/A";
	
	public AgentHandler(MessageCipher icipher, String sname) {
		cipher = icipher;
		agentHolderName = sname;
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		logger.alert("An agent exception has caught ", cause);
		super.exceptionCaught(session, cause);
	}

	@Override
	public void messageReceived(IoSession session, Object inmessage)
			throws Exception {
		
		if(logger.isDebugEnabled())
			logger.debug("Agent message received "  +inmessage.getClass().getSimpleName());
		
		// Any message, even one of an unknown type, marks the link as live.
		disconnect = false;
		
		// Dispatch is by runtime type; a message of unmatched type is logged and otherwise
		// dropped.
		if(inmessage instanceof CommandData){
			handleCommandDataMessage((CommandData)inmessage);
		}else if(inmessage instanceof ConnectApproved){
			handleTryConnectMessage((ConnectApproved)inmessage);
		}else if(inmessage instanceof PublicResponse){
			handleCipherRSAKey(((PublicResponse)inmessage).getPub());
		}else if(inmessage instanceof LogData){
			handleLogDataMessage((LogData)inmessage);
		}else{
			logger.critical("Wrong Message from the Agent, "+ agentHolderName +".");
		}
		
	}

	/**
	 * @param inmessage the RSA key received from the agent
	 */
	private void handleCipherRSAKey(String inmessage) {
		cipherRSAKey = inmessage;		
	}

	/**
	 * access to the received RSA key; it is cleared once read.
	 * @return key from the agent
	 */
	public String getCipherRSAKey(){
		try{
			// The finally block runs after the value is taken for return, so the caller gets the
			// key and the field is reset for the next PublicResponse.
			return cipherRSAKey;
		}finally{
			cipherRSAKey = null;
		}
	}	

	/**
	 * handle with a ConnectMessage from the agent
	 * @param message
	 */
	private void handleTryConnectMessage(ClientMessage message) {
		connectResponseMessage = message;		
	}
	

	/**
	 * access to the connect message.
	 * @return message from the agent
	 */
	public ClientMessage getConnectResponseMessage(){
		try{
			return connectResponseMessage;
		}finally{
			connectResponseMessage = null;
		}
		
	}

	/**
	 * @param message
	 */
	private void handleCommandDataMessage(CommandData message) {
			
		byte[] lcommandOutput = message.getCommandOutput();
		String lfileName = message.getFileName();
		
		// Decrypting comes before unzipping because the file name used to locate the unzipped
		// entry must be in plain form.
		if(message.isEncrypt()){
			lcommandOutput = cipher.decrypt(lcommandOutput);
			lfileName = cipher.decrypt(lfileName);
		}
		
		if(message.isZip()){
			// change the message
			try{
				// change the content to content of the zipped file.
				File tempCommandDir = new File(ProductName.getAppDataPath()+"/TEMP");
				tempCommandDir.mkdirs();
				if(lcommandOutput != null){
					InputStream is = new ByteArrayInputStream(lcommandOutput);
					// Prefixing the current millisecond count gives an archive name such as
					// 123command.zip inside the TEMP folder.
					long currentTime = System.currentTimeMillis();
					StringToStreamCovertor.inputStreamToFileBinary(is, tempCommandDir.getAbsoluteFile()+"/"+ currentTime + "command.zip");
					File zippedfile = new File(tempCommandDir.getAbsoluteFile()+"/"+ currentTime + "command.zip");
					JavaZipper zipper = new JavaZipper(tempCommandDir, JavaZipper.ZipAction.UNZIP); 
					zipper.addFile(zippedfile);
					zipper.unzip(); 
					// The archive is removed once unpacked; the extracted entry is read below and
					// then deleted as well.
					zippedfile.delete();
					// The entry is looked up by the decrypted file name, and a name resolving
					// outside the TEMP folder raises an IOException that the catch below handles.
					File outputFile = resolveInTempDir(tempCommandDir, lfileName);
					RandomAccessFile f = new RandomAccessFile(outputFile, "r");
				    byte[] b = new byte[(int)f.length()];
				    f.read(b);
				    f.close();
				    lcommandOutput = b;
				    outputFile.delete();				
				}else{
					// When the payload is zipped but null, only an info line is logged and the
					// output stays null.
					logger.info("on data was send from the agent, " +agentHolderName);
					lcommandOutput = null;
				}				
			}catch(Throwable t){
				// Any failure while writing, unzipping or reading leaves the output null, yet a
				// CommandData is still stored below.
				logger.alert("can not unzip data from the agent, " +agentHolderName, t);				
				lcommandOutput = null;
			}
		}
		
		// The rebuilt message keeps the original zip and encrypt flags even though its contents
		// are now decrypted and unzipped.
		commandOutput = new CommandData(lfileName, lcommandOutput, message.isZip(), message.isEncrypt());		
	}
	
	
	/**
	 * @return the commandOutput
	 */
	public CommandData getCommandOutput() {
		try{
			return commandOutput;
		}finally{
			commandOutput = null;
		}
	}

	
	/**
	 * @param message
	 */
	private void handleLogDataMessage(LogData message) {
		
		byte[] lLogOutput = message.getLog();
		String lfileName = message.getFileName();
		
		if(message.isEncrypt()){
			lLogOutput = cipher.decrypt(lLogOutput);
			lfileName = cipher.decrypt(lfileName);
		}
		
		// Follows the same decrypt-then-unzip path as command data, using a log.zip archive name.
		if(message.isZip()){
			// change the message
			try{
				// change the content to content of the zipped file.
				File tempCommandDir = new File(ProductName.getAppDataPath()+"/TEMP");
				tempCommandDir.mkdirs();
				if(lLogOutput != null){
					InputStream is = new ByteArrayInputStream(lLogOutput);
					long currentTime = System.currentTimeMillis();
					StringToStreamCovertor.inputStreamToFileBinary(is, tempCommandDir.getAbsoluteFile()+"/"+ currentTime + "log.zip");
					File zippedfile = new File(tempCommandDir.getAbsoluteFile()+"/"+ currentTime + "log.zip");
					JavaZipper zipper = new JavaZipper(tempCommandDir, JavaZipper.ZipAction.UNZIP); 
					zipper.addFile(zippedfile);
					zipper.unzip(); 
					zippedfile.delete();
					
					File logFile = resolveInTempDir(tempCommandDir, lfileName);
					RandomAccessFile f = new RandomAccessFile(logFile, "r");
				    byte[] b = new byte[(int)f.length()];
				    f.read(b);
				    f.close();
				    lLogOutput = b;
				    logFile.delete();
				}else{
					logger.info("on data was send from the agent, " +agentHolderName);
					lLogOutput = null;
				}
							
			}catch(Throwable t){
				logger.alert("can not unzip data from the agent, " +agentHolderName, t);				
				lLogOutput = null;
			}
		}
		
		// Stored even when unzipping failed, in which case the log bytes are null.
		logData = new LogData(lfileName, lLogOutput, message.isZip(), message.isEncrypt());
		
	}
	
	
	/**
	 * resolves a file name inside the given directory.
	 * @throws IOException if the name points outside of the directory
	 */
	private static File resolveInTempDir(File baseDir, String name) throws IOException {
		// Both paths are made canonical so that '..' segments and links are resolved before the
		// paths are compared.
		File base = baseDir.getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		String basePath = base.getPath();
		// The trailing separator makes the prefix test exact. With base /data/TEMP, the name
		// out.txt gives /data/TEMP/out.txt, which passes. The name ../TEMPX/a gives /data/TEMPX/a,
		// which shares the text /data/TEMP but not /data/TEMP/, so it is rejected.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!target.getPath().startsWith(basePath)) {
			throw new IOException("file name is outside of " + base + ": " + name);
		}
		return target;
	}

	/**
	 * @return the logData
	 */
	public LogData getLogData() {
		try{
			return logData;
		}finally{
			logData = null;
		}
	}

	
	/**
	 * when The Agent disconnects, a DisconnectRequest becomes the connect
	 * response and the handler is marked as disconnected.
	 */
	@Override
	public void sessionClosed(IoSession session) throws Exception {
		// A reader polling getConnectResponseMessage sees the closure as a DisconnectRequest,
		// which overwrites any approval not yet read.
		connectResponseMessage = new DisconnectRequest();
		disconnect = true;
	}


	/**
	 * @return the disconnect
	 */
	public boolean isDisconnect() {
		return disconnect;
	}
}
