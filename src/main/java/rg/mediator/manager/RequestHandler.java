/*
 * Runs one mediator request for a single probe and reports failures. The constructor reads targets
 * and policies from the request element into `connectionAdditionalInfo` and
 * `policyConnectionDetails`. The probe call, the error-response writer and the failure summary all
 * read these two shared objects. `run()` starts the probe on an `ExecuteRequest` worker thread,
 * and `executeRequest(long)` acts as a watchdog over it. Type 1 requests run a data scan driven by
 * a request-type configuration file, and type 2 requests run validation. After `reset()` the
 * probe, the element and both holders are null, so no other method can be used.
 */
package rg.mediator.manager;

import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Future;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import rg.mediator.dal.MediatorComm;
import rg.mediator.interfaces.Probe;
import rg.mediator.interfaces.Probe.ConnectionAdditionalInfo;
import rg.mediator.interfaces.Probe.ConnectionDetails;
import rg.mediator.probe.abstracts.AbstractProbe;
import rg.mediator.util.TimeoutRequestHandler;

/**
 * Runnable wrapper whose `isStarted` and `isFinished` flags are set by `run()` and can also be set
 * from outside through the setters.
 */
public class RequestHandler implements Runnable {

	private static final ContLogger logger = ContLogger.getLogger(RequestHandler.class);

	/**
	 * Milliseconds between watchdog polls, so a timeout can be noticed up to ten seconds after it
	 * occurs.
	 */
	private static final long TIMEOUT_SLEEP_INTERVAL = 10000;

	/**
	 * 2 selects `probe.validate`, and any other value selects `probe.run`. Only 1 also loads the
	 * request-type file, expansion packages and time delta.
	 */
	private int type;
	private Probe probe;
	private Element requestType;
	private String mediatorName;
	private String messageID;
	/**
	 * Passed unchanged to the probe and into the response file name and error file.
	 */
	private int part;
	private int totalParts;
	/**
	 * Keyed by each policy's `type` attribute. A policy marked `primary="true"` is stored a second
	 * time under the literal key `"primary"`.
	 */
	private Map<String, ConnectionDetails> policyConnectionDetails;
	/**
	 * Carries the parsed targets list, the request-type file name and the expansion package set to
	 * the probe.
	 */
	private ConnectionAdditionalInfo connectionAdditionalInfo;
	/**
	 * Set to true at the start of `run()`, and cleared again only by `reset()` or the setter.
	 */
	private boolean isStarted = false;
	private boolean isFinished = false;
	Map<String, Long> probeTimeouts = new HashMap<String, Long>();

	/**
	 * Worker that calls the caller's no-argument `executeRequest` and publishes the Boolean
	 * through the Future. Its own `isFinished` shadows the outer field and is what the watchdog's
	 * grace loop polls after `terminate()`.
	 */
	private class ExecuteRequest extends Thread {
		private RequestHandler caller = null;
		private Future<Boolean> future = null;
		private boolean isFinished = false;

		public ExecuteRequest(RequestHandler caller, Future<Boolean> future) {
			this.caller = caller;
			this.future = future;
		}

		@Override
		public void run() {
			Boolean result = caller.executeRequest();
			// The value is published before `isFinished` flips, because the main watchdog loop
			// waits on the Future while the grace loop waits on this flag.
			future.setValue(result);
			isFinished = true;
		}

		/**
		 * Stopping is cooperative: this only calls `markTerminate` on the probe, and the worker
		 * ends when the probe notices.
		 */
		public void terminate() {
			caller.terminate();
		}

		public boolean isFinished() {
			return isFinished;
		}
	}

	/**
	 * `requestType` must be non-null, because it is read immediately to build the probe's
	 * `RequestDevOps` from the first `development` element.
	 */
	public RequestHandler(int type, Probe probe, Element requestType, String mediatorName, String messageID,
			int part, int totalParts) {
		this.type = type;
		this.probe = probe;
		this.requestType = requestType;
		this.mediatorName = mediatorName;
		this.messageID = messageID;
		this.part = part;
		this.totalParts = totalParts;

		// Both holders must exist before `parseTargets` and `parsePolicies`, which write into
		// them.
		this.policyConnectionDetails = new HashMap<>();
		this.connectionAdditionalInfo = new ConnectionAdditionalInfo();
		this.probe.setRequestDevOps(new RequestDevOps(requestType.getElementsByTagName("development").item(0)));
		// `parsePolicies` calls `parseTargets` again itself, which returns early once targets are
		// present.
		parseTargets();
		parsePolicies();
	}

	public Element getRequestType() {
		return requestType;
	}

	public void setRequestType(Element requestType) {
		this.requestType = requestType;
	}

	public void terminate() {
		probe.markTerminate();
	}

	/**
	 * Nulls the probe, the element and both holders, so a later `run`,
	 * `extractRequestTypeDetails`, `parsePolicies` or `isWindows` throws NullPointerException.
	 */
	public void reset() {
		probe = null;
		requestType = null;
		policyConnectionDetails.clear();
		policyConnectionDetails = null;
		connectionAdditionalInfo.clear();
		connectionAdditionalInfo = null;
		isStarted = false;
		isFinished = false;
	}

	/**
	 * Runs on the caller's thread and blocks until the watchdog returns or throws. Only a
	 * TimeoutErrorException leads to a timeout error file here; other failures are reported inside
	 * the worker.
	 */
	@Override
	public void run() {
		isStarted = true;
		boolean rc = false;
		boolean timeoutRc = false;
		try {
			// The property key is built from the lowercased probe name, e.g. a probe named Host
			// reads `mediator.collection.timeout.single.host.scan`, with 60 passed as the default.
			rc = executeRequest(SystemSettings.getMinutesPropertyAsMillis(
					"mediator.collection.timeout.single." + probe.getName().toLowerCase() + ".scan", 60L));
		} catch (TimeoutErrorException e) {
			// `executeErrorRequest` always returns true, so `timeoutRc` is true exactly when a
			// timeout error response was written. That choice picks the alert wording below.
			timeoutRc = executeErrorRequest("ScannedTimeout", "");
		}

		// Set on every path, including after a timeout.
		isFinished = true;
		// `rc` is false when the probe returned false, threw inside the worker, or ended after a
		// terminate request.
		if (rc) {
			if (logger.isDebugEnabled())
				logger.debug("Scanning OK");
		} else {

			String detailes = null;
			detailes = extractRequestTypeDetails();

			if (timeoutRc) {
				logger.alert("Timeout during scanning request part: " + detailes);
			} else {
				logger.alert("Error during scanning request part: " + detailes);
			}
		}
	}

	/**
	 * Builds a tab-indented, multi-line description of the failing request for alert logs.
	 * Sections are chosen by case-insensitive probe name, and private keys are always printed as
	 * XXX. For a Database probe, the Database policy supplies database and host data, and the Host
	 * policy supplies credentials and proxy data.
	 */
	public String extractRequestTypeDetails() {

		StringBuilder sb = new StringBuilder();

		String probeType = probe.getName();
		ConnectionDetails primaryConnectionDetails = null;
		ConnectionDetails secondatyConnectionDetails = null;

		if (probeType.equalsIgnoreCase("Database")) {

			// Database probes need both a Database and a Host policy, since both results are
			// dereferenced below.
			primaryConnectionDetails = AbstractProbe.getMatchingConnectionDetail(policyConnectionDetails, "Database");
			secondatyConnectionDetails = AbstractProbe.getMatchingConnectionDetail(policyConnectionDetails, "Host");

		} else {

			// Other probes pass null instead of a policy type to choose their connection details.
			primaryConnectionDetails = AbstractProbe.getMatchingConnectionDetail(policyConnectionDetails, null);

		}

		String IP = primaryConnectionDetails.getIP();
		String hostName = primaryConnectionDetails.getHostName();
		String osType = primaryConnectionDetails.getOSType();
		String vmKey = primaryConnectionDetails.getVMKey();
		String vmName = primaryConnectionDetails.getVMKey();

		String protocol = primaryConnectionDetails.getProtocol();
		String method = primaryConnectionDetails.getCredMethod();
		String user = primaryConnectionDetails.getUser();
		String privateKey = primaryConnectionDetails.getPrivateKey();

		String proxyIP = primaryConnectionDetails.getProxyIP();
		String proxyUser = primaryConnectionDetails.getProxyUser();
		String proxyProtocol = primaryConnectionDetails.getProxyProtocol();

		String sudoPath = primaryConnectionDetails.getSudoPath();
		String sudoUser = primaryConnectionDetails.getSudoPath();
		boolean isSudo = primaryConnectionDetails.isSudo();

		boolean isSSL = primaryConnectionDetails.isSSL();
		String sslPort = primaryConnectionDetails.getSslPort();
		String wallet = primaryConnectionDetails.getWallet();

		String storageName = primaryConnectionDetails.getStorageName();
		String storageNumber = primaryConnectionDetails.getStorageNumber();

		String databaseName = null;
		String databaseType = null;

		String databasePort = null;
		String databaseVirtualIP = null;
		String databaseCredMethod = null;
		String databaseUser = null;

		// The application details must be `type:name` with at least one colon. For example,
		// `typeA:sales` gives type `typeA` and name `sales`, and a value without a colon fails at
		// `parts[1]`.
		if (probeType.equalsIgnoreCase("Database")) {

			String app = primaryConnectionDetails.getApplicationDetails();
			String parts[] = app.split(":");

			databaseName = parts[1];
			databaseType = parts[0];

			databasePort = primaryConnectionDetails.getPort();
			databaseVirtualIP = primaryConnectionDetails.getVirtualIP();
			databaseCredMethod = primaryConnectionDetails.getCredMethod();
			databaseUser = primaryConnectionDetails.getUser();

			// From here the shared connection section reports the Host policy's method, user, key
			// and proxy. Protocol, SSL and sudo still come from the Database policy.
			method = secondatyConnectionDetails.getCredMethod();
			user = secondatyConnectionDetails.getUser();
			privateKey = secondatyConnectionDetails.getPrivateKey();
			proxyIP = secondatyConnectionDetails.getProxyIP();
			proxyUser = secondatyConnectionDetails.getProxyUser();
			proxyProtocol = secondatyConnectionDetails.getProxyProtocol();

		}

		// A probe name matching none of the groups below still gets this header and the common
		// connection section.
		sb.append("\n");

		sb.append("Probe type: " + probeType);
		sb.append("\n");

		if (probeType.equalsIgnoreCase("Database")) {

			sb.append("\tDatabase details:");
			sb.append("\n");

			sb.append("\t\tName: " + databaseName);
			sb.append("\n");

			sb.append("\t\tType: " + databaseType);
			sb.append("\n");

			sb.append("\t\tPort: " + databasePort);
			sb.append("\n");

			sb.append("\t\tVirtual IP: " + databaseVirtualIP);
			sb.append("\n");

			sb.append("\t\tConnection details:");
			sb.append("\n");

			if (method != null && !method.isEmpty()) {
				sb.append("\t\t\tAuthentication method: " + databaseCredMethod);
				sb.append("\n");

				if (user != null && !user.isEmpty()) {
					sb.append("\t\t\t\tUser: " + databaseUser);
					sb.append("\n");
				}

				if (privateKey != null && !privateKey.isEmpty()) {
					sb.append("\t\t\t\tPrivate key: XXX");
					sb.append("\n");
				}
			}

		}

		// For the host section a VM key takes precedence over the host name, and the IP is printed
		// even when empty.
		if (probeType.equalsIgnoreCase("Host") || probeType.equalsIgnoreCase("Database")) {

			sb.append("\tHost details:");
			sb.append("\n");

			if (vmKey != null && !vmKey.isEmpty()) {

				sb.append("\t\tVirtua machine key: " + vmKey);
				sb.append("\n");

				sb.append("\t\tVirtua machine name: " + vmName);
				sb.append("\n");

			} else if (hostName != null && !hostName.isEmpty()) {

				sb.append("\t\tName: " + hostName);
				sb.append("\n");

			}

			sb.append("\t\tIP: " + IP);
			sb.append("\n");

			if (osType != null && !osType.isEmpty()) {
				sb.append("\t\tOS type: " + osType);
				sb.append("\n");
			}

		}

		// CLI proxy probe types print only the proxy IP here; the storage array they manage is
		// printed further down.
		if (probeType.equalsIgnoreCase("SymCLI") || probeType.equalsIgnoreCase("NaviCLI")
				|| probeType.equalsIgnoreCase("DSCLI") || probeType.equalsIgnoreCase("SMCLI")
				|| probeType.equalsIgnoreCase("XCLI")
				|| probeType.equalsIgnoreCase("InFormCLI")
				|| probeType.equalsIgnoreCase("CCI")) {

			sb.append("\t" + probeType + " proxy details:");
			sb.append("\n");

			sb.append("\t\tIP: " + IP);
			sb.append("\n");
		}

		if (probeType.equalsIgnoreCase("vCenter") || probeType.equalsIgnoreCase("SCVMM")
				|| probeType.equalsIgnoreCase("HiCommand")
				|| probeType.equalsIgnoreCase("VPLEX") || probeType.equalsIgnoreCase("HMC")
				|| probeType.equalsIgnoreCase("DFM") || probeType.equalsIgnoreCase("DCNM")
				|| probeType.equalsIgnoreCase("BNA")) {

			sb.append("\t" + probeType + " server details:");
			sb.append("\n");

			sb.append("\t\tIP: " + IP);
			sb.append("\n");
		}

		if (probeType.equalsIgnoreCase("Cisco") || probeType.equalsIgnoreCase("Brocade")
				|| probeType.equalsIgnoreCase("HPVirtualConnect")) {

			sb.append("\t" + probeType + " switch details:");
			sb.append("\n");

			sb.append("\t\tIP: " + IP);
			sb.append("\n");
		}

		if (probeType.equalsIgnoreCase("SVC") || probeType.equalsIgnoreCase("DataDomain")
				|| probeType.equalsIgnoreCase("Isilon")
				|| probeType.equalsIgnoreCase("Infinidat")
				|| probeType.equalsIgnoreCase("RecoverPoint")) {

			sb.append("\t" + probeType + " storage array details:");
			sb.append("\n");

			sb.append("\t\tIP: " + IP);
			sb.append("\n");
		}

		if (probeType.equalsIgnoreCase("NetApp")) {

			sb.append("\t" + probeType + " storage array details:");
			sb.append("\n");

			sb.append("\t\tIP: " + IP);
			sb.append("\n");

			if (storageName != null && !storageName.isEmpty()) {

				sb.append("\t\tSerial Name: " + storageName);
				sb.append("\n");

			}

			if (storageNumber != null && !storageNumber.isEmpty()) {

				sb.append("\t\tSerial ID: " + storageNumber);
				sb.append("\n");

			}
		}

		// This common section is printed for every probe type. Each entry appears only when its
		// value is non-empty, except Proxy protocol and Sudo Path, which print whenever their
		// section opens.
		sb.append("\t\tConnection details:");
		sb.append("\n");

		if (protocol != null && !protocol.isEmpty()) {
			sb.append("\t\t\tProtocol: " + protocol);
			sb.append("\n");
		}

		if (method != null && !method.isEmpty()) {
			sb.append("\t\t\tAuthentication method: " + method);
			sb.append("\n");

			if (user != null && !user.isEmpty()) {
				sb.append("\t\t\t\tUser: " + user);
				sb.append("\n");
			}

			if (privateKey != null && !privateKey.isEmpty()) {
				sb.append("\t\t\t\tPrivate key: XXX");
				sb.append("\n");
			}
		}

		if (isSSL) {

			sb.append("\t\t\tSSL settings:");
			sb.append("\n");

			if (sslPort != null && !sslPort.isEmpty()) {
				sb.append("\t\t\t\tSSL Port: " + sslPort);
				sb.append("\n");
			}

			if (wallet != null && !wallet.isEmpty()) {
				sb.append("\t\t\t\tWallet: " + wallet);
				sb.append("\n");
			}

		}

		if (proxyIP != null && !proxyIP.isEmpty()) {

			sb.append("\t\t\tProxy settings:");
			sb.append("\n");

			sb.append("\t\t\t\tProxy IP: " + proxyIP);
			sb.append("\n");

			sb.append("\t\t\t\tProxy protocol: " + proxyProtocol);
			sb.append("\n");

			if (proxyUser != null && !proxyUser.isEmpty()) {
				sb.append("\t\t\t\tProxy user: " + proxyUser);
				sb.append("\n");
			}
		}

		if (isSudo) {

			sb.append("\t\t\tSudo settings:");
			sb.append("\n");

			sb.append("\t\t\t\tSudo Path: " + sudoPath);
			sb.append("\n");

			if (sudoUser != null && !sudoUser.isEmpty()) {
				sb.append("\t\t\t\tSudo user: " + sudoUser);
				sb.append("\n");
			}
		}

		// Printed only when a storage name is set. HiCommand is included here although it appeared
		// under the server group above, and both CCI and HiCommand map to the HDS storage type
		// name.
		if ((probeType.equalsIgnoreCase("SymCLI") || probeType.equalsIgnoreCase("NaviCLI")
				|| probeType.equalsIgnoreCase("DSCLI") || probeType.equalsIgnoreCase("SMCLI")
				|| probeType.equalsIgnoreCase("XCLI")
				|| probeType.equalsIgnoreCase("InFormCLI")
				|| probeType.equalsIgnoreCase("HiCommand")
				|| probeType.equalsIgnoreCase("CCI")) && (storageName != null && !storageName.isEmpty())) {

			String storageType = null;

			if (probeType.equalsIgnoreCase("SymCLI")) {
				storageType = ObjectModelConstants.Symmetrix.getName();
			} else if (probeType.equalsIgnoreCase("NaviCLI")) {
				storageType = ObjectModelConstants.CLARiiON.getName();
			} else if (probeType.equalsIgnoreCase("DSCLI")) {
				storageType = ObjectModelConstants.IBMDS.getName();
			} else if (probeType.equalsIgnoreCase("SMCLI")) {
				storageType = ObjectModelConstants.IBMDS5K.getName();
			} else if (probeType.equalsIgnoreCase("XCLI")) {
				storageType = ObjectModelConstants.XIV.getName();
			} else if (probeType.equalsIgnoreCase("InFormCLI")) {
				storageType = ObjectModelConstants._3PAR.getName();
			} else if (probeType.equalsIgnoreCase("CCI")) {
				storageType = ObjectModelConstants.HDS.getName();
			} else if (probeType.equalsIgnoreCase("HiCommand")) {
				storageType = ObjectModelConstants.HDS.getName();
			}

			sb.append("\t" + storageType + " details:");
			sb.append("\n");

			sb.append("\t\tName: " + storageName);
			sb.append("\n");

			// For NaviCLI only the first parsed target is shown. Absent attributes print as
			// `null`, because HashMap.get returns null and string concatenation renders it that
			// way.
			if (probeType.equalsIgnoreCase("NaviCLI")
					&& connectionAdditionalInfo.getTargets() != null
					&& !connectionAdditionalInfo.getTargets().isEmpty()) {

				Map<String, String> targets = connectionAdditionalInfo.getTargets().get(0);

				sb.append("\t\tIP: " + targets.get("ip"));
				sb.append("\n");

				sb.append("\t\tPort: " + targets.get("port"));
				sb.append("\n");

				sb.append("\t\tScope: " + targets.get("scope"));
				sb.append("\n");

				sb.append("\t\tUser: " + targets.get("user"));
				sb.append("\n");

			}

		}

		return sb.toString();

	}

	public boolean isStarted() {
		return isStarted;
	}

	public void setStarted(boolean isStarted) {
		this.isStarted = isStarted;
	}

	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	/**
	 * Watchdog: first asks the mediator whether this message already timed out and, if so, throws
	 * before starting any work. Otherwise it starts the worker and polls every
	 * TIMEOUT_SLEEP_INTERVAL. A timeout of 0 disables the local limit, leaving only the remote
	 * check. For example, a 3600000 ms limit is checked only at 10 s steps, so it trips between
	 * 3600 and 3610 seconds.
	 */
	private boolean executeRequest(long timeout) throws TimeoutErrorException {

		TimeoutRequestHandler timeoutRequestHandler = new TimeoutRequestHandler(messageID);
		MediatorComm.runCommand(timeoutRequestHandler);
		if (timeoutRequestHandler.isTimedOut()) {
			throw new TimeoutErrorException();
		}
		Future<Boolean> future = new Future<>();
		ExecuteRequest t = new ExecuteRequest(this, future);
		t.start();
		long startTime = System.currentTimeMillis();
		// The first poll happens right after start, so a fast worker returns with no sleep at all.
		while (!future.isFinished()) {
			MediatorComm.runCommand(timeoutRequestHandler);
			if (timeoutRequestHandler.isTimedOut()
					|| (timeout != 0 && (System.currentTimeMillis() - startTime) > timeout)) {
				logger.info("terminating probe due to time-out");
				t.terminate();

				// After asking the probe to stop, waits up to 300 × 1 s, i.e. five minutes, for
				// the worker to end by itself.
				for (int i = 0; i < 300 && !t.isFinished(); i++) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}

				if (!t.isFinished()) {
					logger.critical(
							ContLogger.generateNotableMessage(
									"STOPPING UNRESPONSIVE THEAD - " + t.getId() + " - "));

					// noinspection deprecation
					try {
						// Forces the worker down. On recent JDKs `Thread.stop` throws
						// UnsupportedOperationException, which the surrounding catch absorbs, and
						// the TimeoutErrorException is thrown anyway.
						t.stop();
					} catch (Throwable e) {
					}

					// Only this path makes `run()` write a ScannedTimeout response. A worker that
					// stops within the grace period just yields false below.
					throw new TimeoutErrorException();
				}
				return false;
			} else {
				try {
					Thread.sleep(TIMEOUT_SLEEP_INTERVAL);
				} catch (InterruptedException e) {
				}
			}
		}
		return future.getValue();
	}

	/**
	 * Runs on the worker thread. Gathers the request attributes, prepares type 1 inputs, then
	 * calls the probe. A type 1 name such as `hosts` loads `mediator/hosts_request_type.xml`
	 * through the configuration manager.
	 */
	private boolean executeRequest() {
		String requestTypeFile = null;
		String probeID = null;
		String probeUniqueName = null;
		String irItemId = null;
		InputStream fis = null;
		Element additionalEntities = null;
		String timeDelta = null;

		probeID = requestType.getAttribute("probe_id");
		probeUniqueName = requestType.getAttribute("probe_unique_name");
		irItemId = requestType.getAttribute("ir_item_id");

		if (type == 1) {
			requestTypeFile = requestType.getAttribute("name");
			String requestTypeFileName = "mediator/" + requestTypeFile + "_request_type.xml";
			if (logger.isDebugEnabled()) {
				logger.debug("file name = " + requestTypeFileName);
			}
			fis = ConfigurationManager.getConfFileAsInputStream(requestTypeFileName);
			additionalEntities = (Element) requestType.getElementsByTagName("additional_entities").item(0);
			connectionAdditionalInfo.setRequestTypeFile(requestTypeFile);

			// Every `expansionPackage` text under every `expansionPackages` element is collected.
			// The set drops duplicates, while the comma-joined log string keeps them, e.g. ids p1,
			// p2, p1 log as `p1,p2,p1` and store {p1, p2}.
			Set<String> expansionPackages = new HashSet<String>();
			String expansionPackagesString = "";
			NodeList expansionPackagesNodeList = requestType.getElementsByTagName("expansionPackages");
			if (expansionPackagesNodeList != null && expansionPackagesNodeList.getLength() > 0) {
				for (int i = 0; i < expansionPackagesNodeList.getLength(); i++) {
					if (expansionPackagesNodeList.item(i).getNodeType() == Node.TEXT_NODE) {
						continue;
					}

					Element expansionPackagesElement = (Element) expansionPackagesNodeList.item(i);

					NodeList expansionPackageNodeList = expansionPackagesElement
							.getElementsByTagName("expansionPackage");
					if (expansionPackageNodeList != null && expansionPackageNodeList.getLength() > 0) {
						for (int j = 0; j < expansionPackageNodeList.getLength(); j++) {
							if (expansionPackageNodeList.item(j).getNodeType() == Node.TEXT_NODE) {
								continue;
							}

							Element expansionPackageElement = (Element) expansionPackageNodeList.item(j);
							String curExpansionPackageID = expansionPackageElement.getTextContent();
							if (!expansionPackagesString.equals("")) {
								expansionPackagesString += ",";
							}
							expansionPackagesString += curExpansionPackageID;
							expansionPackages.add(curExpansionPackageID);
						}
					}
				}
			}
			if (!expansionPackages.isEmpty()) {
				logger.info("Expansion packages = " + expansionPackagesString);
				connectionAdditionalInfo.setExpansionPackages(expansionPackages);
			}

			// Here the time delta is the text of the first `time_delta` element;
			// `executeErrorRequest` reads it as an attribute instead.
			Element timeDeltaNode = (Element) requestType.getElementsByTagName("time_delta").item(0);
			if (timeDeltaNode != null) {
				timeDelta = timeDeltaNode.getTextContent();
			}
		}

		try {
			if (type == 2) {
				return probe.validate(policyConnectionDetails, connectionAdditionalInfo, mediatorName, probeID,
						probeUniqueName, irItemId, messageID, part, totalParts);
			} else {
				Boolean probResult = probe.run(fis, policyConnectionDetails, connectionAdditionalInfo, requestTypeFile,
						mediatorName, probeID, probeUniqueName, irItemId, messageID, part, totalParts,
						additionalEntities, timeDelta);
				// Dev operations run only after `probe.run` returns normally, and use the probe's
				// return-code info.
				probe.getRequestDevOps().runDevOperatios(probe.getProbeRCinfo());
				return probResult;
			}
		} catch (ThreadDeath td) {
			return false;
		} catch (Throwable t) {
			// Any other failure is logged and written as a General error response with empty text,
			// and the method falls through to return false.
			logger.critical("General error while scanning probe " + probe.getName(), t);
			String errorType = "General";
			generateErrorResponse(requestTypeFile, probeID, irItemId, additionalEntities, timeDelta, errorType, "");
		}

		return false;
	}

	/**
	 * The response file name and error XML are both built by AbstractProbe from the shared
	 * connection details. The `DATA`/`VALIDATION` prefix follows the request type, and scanner
	 * hints are always passed as null.
	 */
	private void generateErrorResponse(String requestTypeFile, String probeID, String irItemId,
			Element additionalEntities, String timeDelta, String errorType, String errorText) {
		Map<String, Map<String, String>> errorScannerHints = null;

		String typeString = "DATA";
		if (type == 2) {
			typeString = "VALIDATION";
		}
		String outputXMLFile = AbstractProbe.createResponseFileName(typeString, mediatorName, probe.getName(), null,
				messageID, part, policyConnectionDetails, connectionAdditionalInfo, null);
		AbstractProbe.generateErrorXMLFile(outputXMLFile, errorType, errorText, requestTypeFile, mediatorName,
				probe.getName(), probeID, irItemId, messageID, part, totalParts, additionalEntities, timeDelta,
				errorScannerHints, policyConnectionDetails);
	}

	public Map<String, ConnectionDetails> getPolicyConnectionDetails() {
		return policyConnectionDetails;
	}

	/**
	 * Returns at once if the map already has entries, so repeated calls (for example from
	 * `executeErrorRequest`) do not rebuild it or repeat duplicate alerts. Each `policy` element
	 * must contain `connection` and `credentials` elements. Absent DOM attributes come back as
	 * empty strings, which is why the checks below test for "".
	 */
	public void parsePolicies() {
		parseTargets();
		if (!policyConnectionDetails.isEmpty()) {
			return;
		}

		String irItemId = requestType.getAttribute("ir_item_id");

		NodeList nodeList = requestType.getElementsByTagName("policy");
		if (nodeList != null && nodeList.getLength() > 0) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				if (nodeList.item(i).getNodeType() == Node.TEXT_NODE) {
					continue;
				}

				Element policyElement = (Element) nodeList.item(i);
				String policyType = policyElement.getAttribute("type");
				String policyPrimary = policyElement.getAttribute("primary");

				// `item(0)` takes the first matching descendant in document order, including ones
				// nested deeper inside the policy.
				Element connection = (Element) policyElement.getElementsByTagName("connection").item(0);
				String hostname = connection.getAttribute("host_name");
				String ip = connection.getAttribute("IP");
				String osType = connection.getAttribute("os_type");
				String alt_ips = connection.getAttribute("alt_IPs");
				String vmKey = connection.getAttribute("vm_key");
				String vmName = connection.getAttribute("vm_name");
				String virtualIP = connection.getAttribute("virtualIP");
				String protocol = connection.getAttribute("protocol");
				String port = connection.getAttribute("port");
				String application = connection.getAttribute("app");
				String storageName = connection.getAttribute("storage_name");
				String storageNumber = connection.getAttribute("storage_number");

				Element credentials = (Element) policyElement.getElementsByTagName("credentials").item(0);
				// User
				String user = credentials.getAttribute("user");
				// Password
				String encryptPassword = credentials.getAttribute("password");
				// Private Key
				String encryptPrivateKey = credentials.getAttribute("private_key");
				String credMethod = credentials.getAttribute("method");
				String sudo = credentials.getAttribute("sudo");
				String sudo_path = credentials.getAttribute("sudo_path");
				String sudo_pty = credentials.getAttribute("sudo_pty");
				String sudo_user = credentials.getAttribute("sudo_user");
				String sudo_password = credentials.getAttribute("sudo_password");
				String proxy_ip = credentials.getAttribute("proxy_ip");
				String proxy_protocol = credentials.getAttribute("proxy_protocol");
				String proxy_user = credentials.getAttribute("proxy_user");
				String proxy_password = credentials.getAttribute("proxy_password");
				String rotate_password = credentials.getAttribute("rotate_password");

				String scannerHint = "";
				String scannerDetails = "";
				Node scannerHintNode = policyElement.getElementsByTagName("hint").item(0);
				// Hints come from the first `hint` element only. With no hint element the
				// connection gets an empty map.
				Map<String, String> hints = new HashMap<String, String>();
				if (scannerHintNode != null) {
					scannerHint = scannerHintNode.getTextContent();
					hints.putAll(parseHints(scannerHint));
				}
				Node scannerDetailsNode = policyElement.getElementsByTagName("scanner").item(0);
				if (scannerDetailsNode != null) {
					scannerDetails = scannerDetailsNode.getTextContent();
				}

				Node developmentNode = policyElement.getElementsByTagName("connection_extension").item(0);
				PolicyConnectionExtension connectionExtensionData = null;
				if (developmentNode != null) {
					connectionExtensionData = new PolicyConnectionExtension(developmentNode);
				}

				if (logger.isDebugEnabled()) {
					logger.debug("hostname - " + hostname + ", ip - " + ip + ", os_type - " + osType + ", virtualIP - "
							+ virtualIP + ", protocol - " + protocol + ", port - " + port + ", user - " + user
							+ ", password - XXX, credMethod - " + credMethod + ", scannerHint - "
							+ scannerHint + ", scannerDetails - " + scannerDetails + ", applicationDetails - "
							+ application);
				}
				ConnectionDetails connectionDetail = new ConnectionDetails(hostname, ip, osType, port, user,
						encryptPassword, hints, scannerDetails, application, storageName, storageNumber,
						connectionExtensionData);
				if (credMethod != null && !credMethod.equals("")) {
					connectionDetail.setCredMethod(credMethod);
					if (logger.isDebugEnabled()) {
						logger.debug("Using credMethod " + credMethod);
					}
				}

				if (encryptPrivateKey != null && !encryptPrivateKey.equals("")) {
					connectionDetail.setPrivateKey(encryptPrivateKey);
					if (logger.isDebugEnabled()) {
						logger.debug("Using privateKey XXX");
					}
				}

				if (sudo != null && sudo.equalsIgnoreCase("true")) {
					connectionDetail.setSudo(true);
					if (sudo_path != null && !sudo_path.equals("")) {
						connectionDetail.setSudoPath(sudo_path);
					}
					if (sudo_pty != null && !sudo_pty.equals("")) {
						connectionDetail.setSudoPTY(sudo_pty);
					}
					if (sudo_user != null && !sudo_user.equals("")) {
						connectionDetail.setSudoUser(sudo_user);
					}
					if (sudo_password != null && !sudo_password.equals("")) {
						connectionDetail.setSudoPassword(sudo_password);
					}
					if (logger.isDebugEnabled()) {
						logger.debug("Using sudo");
					}
				}

				if (proxy_ip != null && !proxy_ip.equals("")) {
					connectionDetail.setProxy(proxy_ip, proxy_protocol, proxy_user, proxy_password);
					if (logger.isDebugEnabled()) {
						logger.debug("Using proxy " + proxy_ip + " : " + proxy_protocol);
					}
				}

				if (virtualIP != null && !virtualIP.equals("")) {
					connectionDetail.setVirtualIP(virtualIP);
					if (logger.isDebugEnabled()) {
						logger.debug("Using virtualIP " + virtualIP);
					}
				}

				if (protocol != null && !protocol.equals("")) {
					connectionDetail.setProtocol(protocol);
					// SSL is switched on by suffix, case-insensitively: `ssh-ssl` becomes
					// `SSH-SSL` and sets SSL, while `https` does not.
					if (protocol.toUpperCase().endsWith("SSL")) {
						connectionDetail.setSSL(true);
					}
					if (logger.isDebugEnabled()) {
						logger.debug("Using protocol " + protocol);
					}
				}

				if (alt_ips != null && !alt_ips.equals("")) {
					// Split on commas with no trimming, so `a,b` gives [a, b] while `a, b` gives
					// [a, " b"].
					String[] altIPs = alt_ips.split(",");
					connectionDetail.setAltIPs(altIPs);
					if (logger.isDebugEnabled()) {
						logger.debug("Using alternate IPs list : " + alt_ips);
					}
				}

				if (vmKey != null && !vmKey.equals("")) {
					connectionDetail.setVMKey(vmKey);
					connectionDetail.setVMName(vmName);
					if (logger.isDebugEnabled()) {
						logger.debug("Using vmKey/Name " + vmKey + "/" + vmName);
					}
				}

				if (rotate_password != null && rotate_password.equalsIgnoreCase("true")) {
					connectionDetail.setRotatePassword(true);
					if (logger.isDebugEnabled()) {
						logger.debug("Using Rotate Password");
					}
				}

				if (irItemId != null && !irItemId.equals("")) {
					connectionDetail.setIRItemID(irItemId);
					if (logger.isDebugEnabled()) {
						logger.debug("Using IRItemID " + irItemId);
					}
				}

				// A policy without a `type` attribute is stored under the empty-string key.
				if (policyType == null) {
					policyType = "";
				}
				// A duplicate type is only logged, and the later policy then replaces the earlier
				// one in the map.
				if (policyConnectionDetails.get(policyType) != null) {
					logger.alert("ERROR: Duplicate Policy Type " + policyType);
				}

				if (logger.isDebugEnabled())
					logger.debug("ConnectionDetails " + policyType + " = " + connectionDetail.getIP() + ":"
							+ connectionDetail.getUser() + ":" + connectionDetail.getApplicationDetails() + ":"
							+ connectionDetail.getScannerHints());
				policyConnectionDetails.put(policyType, connectionDetail);

				// The `primary` entry is the same ConnectionDetails object as its typed entry, and
				// a later primary policy overwrites it after the alert.
				if (policyPrimary != null && policyPrimary.equals("true")) {
					if (policyConnectionDetails.get("primary") != null) {
						logger.alert("ERROR: Duplicate PRIMARY Policy Type");
					}
					if (logger.isDebugEnabled())
						logger.debug("ConnectionDetails PRIMARY = " + connectionDetail.getIP() + ":"
								+ connectionDetail.getUser() + ":" + connectionDetail.getApplicationDetails() + ":"
								+ connectionDetail.getScannerHints());
					policyConnectionDetails.put("primary", connectionDetail);
				}
			}
		}

	}

	/**
	 * Parses comma-separated `name=value` pairs with no trimming. For example, `a=1,b=2` gives
	 * {a=1, b=2}. An empty string returns an empty map. `c`, `x=` and `d=1=2` do not split into
	 * exactly two parts, so each is logged and skipped.
	 */
	private Map<String, String> parseHints(String scannerHint) {
		Map<String, String> hints = new HashMap<String, String>();

		if (scannerHint.equals("")) {
			return hints;
		}

		String[] scannerHintArgs = scannerHint.split(",");
		for (String scannerHintArg : scannerHintArgs) {
			String[] scannerHintNameValue = scannerHintArg.split("=");
			if (scannerHintNameValue.length == 2) {
				hints.put(scannerHintNameValue[0], scannerHintNameValue[1]);
			} else {
				logger.alert("Invalid scanner hint arg " + scannerHintArg);
			}
		}

		return hints;
	}

	/**
	 * Skips parsing if the info already reports targets. Otherwise it installs a new list first
	 * and fills it in place. Each `target` element under any `targets` element becomes one map of
	 * all its attributes, in document order, which is what index 0 in `extractRequestTypeDetails`
	 * relies on.
	 */
	public void parseTargets() {
		if (connectionAdditionalInfo.hasTargets()) {
			return;
		}
		List<Map<String, String>> additionalInfoTargets = new ArrayList<Map<String, String>>();
		connectionAdditionalInfo.setTargets(additionalInfoTargets);
		NodeList nodeList = requestType.getElementsByTagName("targets");
		if (nodeList != null && nodeList.getLength() > 0) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				if (nodeList.item(i).getNodeType() == Node.TEXT_NODE) {
					continue;
				}

				Element targetsElement = (Element) nodeList.item(i);

				NodeList targetsNodeList = targetsElement.getElementsByTagName("target");
				if (targetsNodeList != null && targetsNodeList.getLength() > 0) {
					for (int j = 0; j < targetsNodeList.getLength(); j++) {
						if (targetsNodeList.item(j).getNodeType() == Node.TEXT_NODE) {
							continue;
						}
						Element targetElement = (Element) targetsNodeList.item(j);
						Map<String, String> targetMap = new HashMap<String, String>();
						additionalInfoTargets.add(targetMap);

						NamedNodeMap attributes = targetElement.getAttributes();
						int attributesNumber = attributes.getLength();
						for (int k = 0; k < attributesNumber; k++) {
							Attr attribute = (Attr) attributes.item(k);
							String attributeName = attribute.getNodeName();
							String attributeValue = attribute.getNodeValue();
							targetMap.put(attributeName, attributeValue);
						}
					}
				}
			}
		}
	}

	/**
	 * Writes an error response for this request without running the probe, and always returns
	 * true. Parsing is re-run first so the response file name and contents can use the policies
	 * and targets. A null error type becomes General.
	 */
	public boolean executeErrorRequest(String errorType, String errorText) {
		parseTargets();
		parsePolicies();
		String requestTypeFile = null;
		String probeID = null;
		String irItemId = null;
		Element additionalEntities = null;
		String timeDelta = null;

		probeID = requestType.getAttribute("probe_id");
		irItemId = requestType.getAttribute("ir_item_id");

		if (type == 1) {
			requestTypeFile = requestType.getAttribute("name");
			additionalEntities = (Element) requestType.getElementsByTagName("additional_entities").item(0);
			// For this error path the time delta is read as an attribute of the request element.
			timeDelta = requestType.getAttribute("time_delta");
		}

		if (errorType == null) {
			errorType = "General";
		}
		generateErrorResponse(requestTypeFile, probeID, irItemId, additionalEntities, timeDelta, errorType, errorText);
		return true;
	}

	/**
	 * True only for a Host probe whose Host policy has `os_type` Windows, case-insensitively. A
	 * Host probe therefore needs a `Host` policy entry here.
	 */
	public boolean isWindows() {
		if (probe.getName().equalsIgnoreCase("Host")
				&& policyConnectionDetails.get("Host").getOSType().equalsIgnoreCase("Windows")) {
			return true;
		}
		return false;
	}

}
