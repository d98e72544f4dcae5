package com.lanvilin.remote.server.agent.message.handlers;

import com.lanvilin.commons.security.MassageSignature;
import com.lanvilin.commons.security.MessageCipher;
import com.lanvilin.commons.settings.CipherUtils;
import com.lanvilin.commons.settings.InstallPropertiesSettings;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ClientMessageHandler;
import com.lanvilin.remote.server.agent.RemoteServerManager;
import com.lanvilin.remote.server.agent.message.CommandData;
import com.lanvilin.remote.server.agent.message.CommandRequest;
import com.lanvilin.remote.server.agent.util.MessageCipherManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.mina.common.IoSession;

/**
 * Runs a signed command, with its script file if one is sent, on the agent host and writes back
 * its output as {@link CommandData}.
 */
public class CommandHandler implements ClientMessageHandler {

	private static final ContLogger logger = ContLogger.getLogger(CommandHandler.class);

	/**
	 * Stands in the command for the path of the script file sent with it.
	 */
	public static final String SCRIPT_FILE = "@@AgentScriptFile@@";

	public CommandHandler() {
	}

	@Override
	public void handleMessage(IoSession session, ClientMessage message) {
		CommandRequest request = (CommandRequest) message;
		String cHash = request.getCHash();
		String command = request.getCommand();
		String fsHash = request.getFsHash();
		String fileSuffix = request.getFileSuffix();
		String fdHash = request.getFdHash();
		byte[] fileData = request.getFileData();
		try {
			if (RemoteServerManager.getInstance().isCommandReqEncrypt()) {
				MessageCipher cipher = MessageCipherManager.getCipher(session);
				cHash = cipher.decrypt(cHash);
				command = cipher.decrypt(command);
				if (fileSuffix != null && fileData != null) {
					fsHash = cipher.decrypt(fsHash);
					fileSuffix = cipher.decrypt(fileSuffix);
					fdHash = cipher.decrypt(fdHash);
					fileData = cipher.decrypt(fileData);
				}
			}

			MassageSignature signature = RemoteServerManager.getSignature();
			boolean withFile = fileSuffix != null && fileData != null;
			if (!signature.verifyData(cHash, command)
					|| (withFile && !(signature.verifyData(fsHash, fileSuffix)
							&& signature.verifyData(fdHash, CipherUtils.byteArrayToHexString(fileData))))) {
				logger.alert("sign check faild, command refused, " + session.getRemoteAddress());
				session.write(new CommandData(null, null, false, false));
				return;
			}

			if (withFile) {
				File tempDir = new File(InstallPropertiesSettings.getInstallProperty("temp.dir"));
				tempDir.mkdirs();
				File script = File.createTempFile("Agent_", fileSuffix, tempDir);
				StringToStreamCovertor.inputStreamToFileBinary(new ByteArrayInputStream(fileData), script.getPath());
				String path = script.getAbsolutePath();
				command = command.replace(SCRIPT_FILE, Boolean.TRUE.equals(request.getAddQuotes()) ? "\"" + path + "\"" : path);
			}

			logger.info("Running command: " + command);
			String[] shell = System.getProperty("os.name").startsWith("Windows") ? new String[] { "cmd", "/c", command }
					: new String[] { "/bin/sh", "-c", command };
			Process process = new ProcessBuilder(shell).redirectErrorStream(true).start();
			byte[] output = process.getInputStream().readAllBytes();
			process.waitFor();

			session.write(pack(session, "Agent_" + System.currentTimeMillis() + ".out", output, request.isEncryptBack()));
		} catch (Throwable t) {
			logger.alert("command failed: " + command, t);
			session.write(new CommandData(null, null, false, false));
		}
	}

	/**
	 * Zips the data into one entry named fileName when it has at least the session's minimum size
	 * to use zip, then encrypts data and name with the session key when encryptBack is set.
	 */
	public static CommandData pack(IoSession session, String fileName, byte[] data, boolean encryptBack) throws IOException {
		boolean zip = data.length >= RemoteServerManager.getInstance().getMinSizeToUseZip();
		if (zip) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zos = new ZipOutputStream(bytes);
			zos.putNextEntry(new ZipEntry(fileName));
			zos.write(data);
			zos.close();
			data = bytes.toByteArray();
		}
		if (encryptBack) {
			MessageCipher cipher = MessageCipherManager.getCipher(session);
			data = cipher.encrypt(data);
			fileName = cipher.encrypt(fileName);
		}
		return new CommandData(fileName, data, zip, encryptBack);
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
	}

	@Override
	public void sessionClosed(IoSession session) {
	}
}
