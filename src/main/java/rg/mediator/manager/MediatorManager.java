package rg.mediator.manager;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import rg.mediator.console.MediatorStatusMXBean;
import rg.mediator.dal.MediatorComm;
import rg.mediator.dal.MediatorConfiguration;
import rg.mediator.dal.MediatorRequest;
import rg.mediator.dal.MediatorSystemSetting;
import rg.mediator.interfaces.Probe;
import rg.mediator.interfaces.Probe.ConnectionDetails;
import rg.mediator.probe.abstracts.AbstractProbe;
import rg.mediator.util.Util;

/**
 * The mediator: it connects to the server, takes the requests the server queues for it, runs each part of a
 * request on its probe and leaves the responses in ./output for MediatorResponse to send.
 *
 * A request is an XML document:
 * <pre>
 * &lt;request message_id="UUID of the request row" mediator_name="..."&gt;
 *   &lt;Host name="Host" probe_id="..." probe_unique_name="..." ir_item_id="..."&gt;   one element per part,
 *     &lt;policy type="Host" primary="true"&gt;&lt;connection .../&gt;&lt;credentials .../&gt;&lt;/policy&gt;   named by its probe
 *   &lt;/Host&gt;
 * &lt;/request&gt;
 * </pre>
 * The part's element name names the probe (class rg.mediator.probe.&lt;name&gt;Probe); everything inside the part
 * is read by RequestHandler.
 */
public class MediatorManager {

	private static final ContLogger logger = ContLogger.getLogger(MediatorManager.class, "Logs", "mediator");

	private static final String PROBE_PACKAGE = "rg.mediator.probe.";

	public MediatorManager() {
	}

	/**
	 * Starts the mediator: waits for the server to connect, applies a pending upgrade, then starts the
	 * heartbeat and the request loop.
	 */
	public static void main(String[] args) {
		logger.info("Starting mediator" + (args.length > 0 ? " (" + args[0] + ")" : ""));
		Util.getTempDir();
		MediatorComm.startRemote();
		MediatorSystemSetting.upgradeMediator();
		MediatorSystemSetting.postUpgradeMediator();
		MediatorConfiguration.startHeartBeat();
		MediatorRequest.manageOldRequests();
		new RequestHandlerTimer();
	}

	/**
	 * Takes the next request of this mediator and runs it; its responses go out with the next check
	 * (MediatorRequest.isNextRequest sends them first).
	 *
	 * @return false when there was no request to take
	 */
	public static boolean handleNextRequest() {
		if (!MediatorRequest.isNextRequest()) {
			return false;
		}
		MediatorRequest.Request request = MediatorRequest.getNextRequest();
		if (request == null) {
			return false;
		}
		try {
			handleRequest(request.getBody(), request.getRequestType());
		} catch (InterruptedException e) {
			logger.alert("Request " + request.getId() + " interrupted");
		}
		return true;
	}

	/**
	 * Runs every part of the request, each on its own thread, and returns when all have ended.
	 *
	 * @param type MediatorRequest.PURPOSE_DATA or PURPOSE_VALIDATION
	 */
	public static void handleRequest(String requestXml, int type) throws InterruptedException {
		Element request;
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(requestXml)));
			request = document.getDocumentElement();
		} catch (Exception e) {
			logger.alert("ERROR: Invalid request : " + e.getMessage());
			return;
		}
		String messageID = request.getAttribute("message_id");
		String mediatorName = request.getAttribute("mediator_name");

		List<Element> parts = new ArrayList<Element>();
		for (Node node = request.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				parts.add((Element) node);
			}
		}
		logger.info("Handling request " + messageID + " : " + parts.size() + " parts");

		new File("output").mkdirs();
		MediatorConfiguration.setMediatorStatus(MediatorStatusMXBean.Status.SCANNING);
		try {
			List<Thread> running = new ArrayList<Thread>();
			for (int i = 0; i < parts.size(); i++) {
				Element part = parts.get(i);
				Probe probe = createProbe(part.getNodeName(), mediatorName);
				if (probe == null) {
					writeErrorResponse(type, part, mediatorName, messageID, i + 1, parts.size(),
							"UnknownProbe", "Unknown probe " + part.getNodeName());
					continue;
				}
				RequestHandler handler = new RequestHandler(type, probe, part, mediatorName, messageID, i + 1, parts.size());
				Thread thread = new Thread(handler, "Mediator.Request." + messageID + "." + (i + 1));
				thread.start();
				running.add(thread);
			}
			for (Thread thread : running) {
				thread.join();
			}
		} finally {
			MediatorConfiguration.setMediatorStatus(MediatorStatusMXBean.Status.IDLE);
		}
	}

	/**
	 * The probe of that name, or null when there is none.
	 */
	private static Probe createProbe(String probeName, String mediatorName) {
		Class<?> probeClass;
		try {
			probeClass = Class.forName(PROBE_PACKAGE + probeName + "Probe");
		} catch (ClassNotFoundException e) {
			logger.alert("ERROR: Unknown probe " + probeName);
			return null;
		}
		try {
			return (Probe) probeClass.getConstructor(String.class, ScanTimeouter.class)
					.newInstance(mediatorName, new ScanTimeouter());
		} catch (Exception e) {
			logger.critical("ERROR: Cannot create probe " + probeName, e);
			return null;
		}
	}

	/**
	 * Writes the error response of a part that has no probe to run it, addressed by its first policy's
	 * connection.
	 */
	private static void writeErrorResponse(int type, Element part, String mediatorName, String messageID,
			int partNumber, int totalParts, String errorType, String errorText) {
		Map<String, ConnectionDetails> connectionDetails = new HashMap<String, ConnectionDetails>();
		Element connection = (Element) part.getElementsByTagName("connection").item(0);
		Element credentials = (Element) part.getElementsByTagName("credentials").item(0);
		connectionDetails.put("primary", new ConnectionDetails(
				connection == null ? "" : connection.getAttribute("host_name"),
				connection == null ? "" : connection.getAttribute("IP"),
				connection == null ? "" : connection.getAttribute("os_type"),
				connection == null ? "" : connection.getAttribute("port"),
				credentials == null ? "" : credentials.getAttribute("user"),
				credentials == null ? "" : credentials.getAttribute("password"),
				new HashMap<String, String>(), "", "", "", ""));
		String outputXMLFile = AbstractProbe.createResponseFileName(type == MediatorRequest.PURPOSE_VALIDATION ? "VALIDATION" : "DATA",
				mediatorName, part.getNodeName(), part.getAttribute("probe_unique_name"), messageID, partNumber,
				connectionDetails, null, null);
		AbstractProbe.generateErrorXMLFile(outputXMLFile, errorType, errorText,
				type == MediatorRequest.PURPOSE_DATA ? part.getAttribute("name") : null, mediatorName, part.getNodeName(),
				part.getAttribute("probe_id"), part.getAttribute("ir_item_id"), messageID, partNumber, totalParts,
				null, null, null, connectionDetails);
	}
}
