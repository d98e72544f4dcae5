package com.lanvilin.remote.server.agent.message.handlers;

import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ClientMessageHandler;
import com.lanvilin.remote.server.agent.message.CommandData;
import com.lanvilin.remote.server.agent.message.LogData;
import com.lanvilin.remote.server.agent.message.LogRequest;

import java.io.File;
import java.nio.file.Files;

import org.apache.mina.common.IoSession;
import org.w3c.dom.Element;

/**
 * Sends back the agent's log (LOG), written by its ContLogger under Logs as
 * &lt;name&gt;-agent.0.log, or the file its standard output and error are sent to (ERROR),
 * Logs/agent.output.log.
 */
public class LogHandler implements ClientMessageHandler {

	private static final ContLogger logger = ContLogger.getLogger(LogHandler.class);

	public static final String OUTPUT_FILE = "Logs/agent.output.log";

	public LogHandler() {
	}

	@Override
	public void handleMessage(IoSession session, ClientMessage message) {
		LogRequest request = (LogRequest) message;
		File file = new File(OUTPUT_FILE);
		if (request.getType() == LogRequest.Type.LOG) {
			Element fileElement = (Element) ConfigurationManager.getTopic("Logger").getElementsByTagName("File").item(0);
			String name = fileElement.hasAttribute("name") ? fileElement.getAttribute("name") : "rg";
			file = new File("Logs", name + "-agent.0.log");
		}
		try {
			if (!file.isFile()) {
				logger.alert("no " + request.getType() + " file " + file.getAbsolutePath());
				session.write(new LogData(null, null, false, false));
				return;
			}
			CommandData data = CommandHandler.pack(session, file.getName(), Files.readAllBytes(file.toPath()), request.isEncryptBack());
			session.write(new LogData(data.getFileName(), data.getCommandOutput(), data.isZip(), data.isEncrypt()));
		} catch (Throwable t) {
			logger.alert("can not send " + file.getAbsolutePath(), t);
			session.write(new LogData(null, null, false, false));
		}
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
	}

	@Override
	public void sessionClosed(IoSession session) {
	}
}
