/*
 * Connects to a vCenter-style server through the vim25 ServiceInstance, then walks its whole
 * inventory by reflection and writes everything as one XML file that a Parser reads back.
 * connectImpl must run first, because it sets si, host, user and osType, which every later step
 * reads; disconnectImpl logs out and clears them. loadSetImpl asks ResultSetCache for an existing
 * raw file and calls loadRawQuery to build one only on a miss. The walk runs processManagedEntity,
 * then iterateMethods, then processObject, which recurses back into iterateMethods for nested
 * objects. currHostSystem and hostSystemMap collect the iSCSI adapters met during the walk, and
 * createManualDataISCSI queries them at the end.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.security.CertificateValidatorManager;
import com.lanvilin.commons.security.SecurityHttpsCertificatesManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.XMLBuilder;
import com.lanvilin.commons.util.logging.ContLogger;
import com.vmware.vim25.AboutInfo;
import com.vmware.vim25.Event;
import com.vmware.vim25.EventFilterSpec;
import com.vmware.vim25.EventFilterSpecByTime;
import com.vmware.vim25.Extension;
import com.vmware.vim25.HostInternetScsiHba;
import com.vmware.vim25.IscsiPortInfo;
import com.vmware.vim25.KeyAnyValue;
import com.vmware.vim25.LicenseAssignmentManagerLicenseAssignment;
import com.vmware.vim25.LicenseManagerEvaluationInfo;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.Permission;
import com.vmware.vim25.mo.ClusterComputeResource;
import com.vmware.vim25.mo.ComputeResource;
import com.vmware.vim25.mo.Datacenter;
import com.vmware.vim25.mo.EventHistoryCollector;
import com.vmware.vim25.mo.EventManager;
import com.vmware.vim25.mo.ExtensionManager;
import com.vmware.vim25.mo.Folder;
import com.vmware.vim25.mo.HostSystem;
import com.vmware.vim25.mo.InventoryNavigator;
import com.vmware.vim25.mo.IscsiManager;
import com.vmware.vim25.mo.LicenseAssignmentManager;
import com.vmware.vim25.mo.LicenseManager;
import com.vmware.vim25.mo.ManagedEntity;
import com.vmware.vim25.mo.ManagedObject;
import com.vmware.vim25.mo.ServiceInstance;
import com.vmware.vim25.mo.VirtualMachine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.interfaces.ProgressCallBack;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.parser.XMLParser;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

public class VIMScanner extends AbstractScanner{

	private final static ContLogger logger = ContLogger.getLogger(VIMScanner.class);
	
    /**
     * Read once per instance. Together with the validator flag it decides two things: whether a
     * SecurityHttpsCertificatesManager is created, and which ServiceInstance constructor variant
     * connectImpl uses.
     */
    private boolean CERTIFICATE_REVOCATION_CHECK = SystemSettings.getBooleanProperty("configuration.security.vcenter.certificate.revocation.check", Boolean.TRUE); //Indicate whether to check the Certificate Revocation List or not.
    /**
     * Static, so it is read once when the class loads; in this class it only gates the debug line
     * written for a filtered host.
     */
    private static boolean enhancedLogging=Util.isEnhancedLogging();

    /**
     * Filled by connectImpl from the connection details; loadSetImpl, loadRawQuery and
     * checkPermitions read them afterwards.
     */
    private String host = null;
	private String user = null;
	private String pass = null;
	private String osType = null;
	private boolean isDiscovery = false;
	/**
	 * isDiscovery is refreshed at each loadRawQuery only when connectionAdditionalInfo is set, and
	 * otherwise keeps its last value. isRealTime is never reassigned here, so a discovery always
	 * asks for getEventManager rather than getExtensionManager.
	 */
	private boolean isRealTime = true;

	/**
	 * Null means not connected: checkConnectionImpl reports exactly this, and disconnectImpl
	 * returns early on it.
	 */
	private ServiceInstance si = null;
	/**
	 * Empty argument and parameter-type arrays used to invoke and look up no-argument getters by
	 * reflection.
	 */
	private Object[] OBJ_ARGS = new Object[0];
	private Class<?>[] CLZ_ARGS = new Class<?>[0];
	/**
	 * Starting depth string; each nesting level appends TAB to it.
	 */
	private final String BACK_REF = "";
	private final String TAB = "  ";

	/**
	 * When false, processObject and processEventObject drop any value whose dotted path, e.g.
	 * "hostSystem.config.certificate", is in ignoredPaths; both are set once in the constructor.
	 */
	private boolean isGetAllData = true;
	private Set<String> ignoredPaths = new HashSet<String>();
	
	/**
	 * Lowercased host names taken from the target maps; a HostSystem whose DNS or inventory name
	 * matches keeps its attributes but gets no reflected children.
	 */
	private boolean isFilterHosts=true;
	private Set<String> filteredHostsSet=new HashSet<String>();
	
	/**
	 * Lowercased event class names that processEventObject skips; filterDVSEvents additionally
	 * skips every class whose lowercased name starts with "dvs".
	 */
	private Set<String> filteredEventsSet=new HashSet<String>();
	private boolean filterDVSEvents=true;
	
	/**
	 * Re-read from settings on each cache miss outside discovery; loadSetImpl also consults it on
	 * cache hits, using whatever value the last miss left.
	 */
	private boolean useEnhancedXMLParsing = false;
	
    /**
     * Created only when revocation checking is active, and closed and cleared by disconnectImpl.
     */
    private SecurityHttpsCertificatesManager cm = null;

	/**
	 * Method-name prefixes that iterateMethods never invokes; filled by initExcludeMethods.
	 */
	private Set<String> excludeMethods = new HashSet<String>();
	
	/**
	 * One iSCSI adapter per host: processObject stores each HostInternetScsiHba it meets under
	 * currHostSystem, so a later adapter of the same host replaces an earlier one.
	 */
	private Map<HostSystem, HostInternetScsiHba> hostSystemMap = new HashMap<HostSystem, HostInternetScsiHba>();
	/**
	 * Set by processManagedEntity before a host's getters are reflected, so adapters found below
	 * that host map to it; it keeps its value while later non-host entities are processed.
	 */
	private HostSystem currHostSystem = null;

	/**
	 * Optional; when null, no progress is reported and closeXMLElement drops endElement errors.
	 */
	private ProgressCallBack progressListener = null;

	/**
	 * Both init methods read settings here, once, so ignored paths and excluded methods are fixed
	 * for the life of the scanner.
	 */
	public VIMScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
		super(scannerConnector, timeouter);
		initIgnorePaths();
		initExcludeMethods();
	}

	// *** Scanner Implementation ***

	@Override
	public Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException {
		host = connectionDetails.getIP();
		user = connectionDetails.getUser();
		pass = connectionDetails.getPassword();
		osType = connectionDetails.getOSType();
		this.displayName = osType + ":" + connectionDetails.getHostName();
		logger.info("(" + this.displayName + ") Connecting " + osType + "Server " + host + " with user " + user );

		// The same condition is tested again at the constructor choice below; the certificate
		// manager is created before the connection is attempted.
		if (CertificateValidatorManager.isUseCertificateValidator() && CERTIFICATE_REVOCATION_CHECK) {
			cm = new SecurityHttpsCertificatesManager(CERTIFICATE_REVOCATION_CHECK);
		}

		try {
			// The fourth argument is ignoreCert in the vim25 mo API, so certificates are validated
			// only when both the validator and revocation checking are enabled.
			if (CertificateValidatorManager.isUseCertificateValidator() && CERTIFICATE_REVOCATION_CHECK) {
				si = new ServiceInstance(new URL("https://" + host + "/sdk"), user, pass, false);
			} else {
				si = new ServiceInstance(new URL("https://" + host + "/sdk"), user, pass, true);
			}
		} catch (RemoteException e) {
			// A failed login is recognised from the exception's toString ending in "InvalidLogin",
			// and raises AuthenticationErrorException instead of a connection error.
			String eClass = e.toString();
			if(eClass.endsWith("InvalidLogin")) {
				logger.alert("(" + this.displayName + ") " + osType + "Server " + host + " connect error - Authentication error : " + eClass);
				throw new AuthenticationErrorException("Invalid Login");
			}

			// Known transport failures are reduced to short messages; for example, a message
			// containing "UnknownHostException" becomes "Unknown Host". Any other non-null message
			// passes through unchanged.
			String msg = e.getMessage();
			logger.alert("(" + this.displayName + ") " + osType + "Server " + host + " connect error : " + msg);
			
			// A null message would give an empty error, so the exception's own text is used
			// instead.
			if (msg==null) {
				msg = "Unknown Error: " + e;
			} else if(msg.contains("UnknownHostException")) {
				msg = "Unknown Host";				
            } else if (msg.contains("Connection refused: connect")) {
                msg = "Connection refused";
            } else if (msg.contains("Connection timed out: connect")) {
                msg = "Connection timed out";
            } else if (msg.contains("Unrecognized SSL message")) {
                msg = "Unrecognized SSL message";
            }
			
			throw new ConnectionErrorException(msg);
		} catch (MalformedURLException e) {
			logger.alert("(" + this.displayName + ") " + osType + "Server " + host + " connect error : " + e.getMessage());
			throw new ConnectionErrorException(e.getMessage());
		}

		logger.info("(" + this.displayName + ") " + osType + "Server " + host + " connection OK");

		return new HashMap<String, String>();
	}

	@Override
	public void disconnectImpl() {
		// Calling this twice is harmless because si is cleared after logout. The certificate
		// manager is released only after a successful logout call.
		if (si == null)
			return;

		si.getServerConnection().logout();
		si = null;

		if (cm != null) {
			cm.close();
			cm = null;
		}
	}

	@Override
	protected boolean checkConnectionImpl() {
		// Only tests that a ServiceInstance exists; nothing is sent to the server.
		if (si == null) {
			return false;
		}

		return true;
	}
	
	/**
	 * This method will load the data for a specified command or a table
	 * 
	 */
	@Override
	protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand) throws TimeoutErrorException,
			CommandErrorException, ConnectionErrorException {
		// Prefix shared by the raw XML file and the pivot files; with host "h1" and osType "VC" it
		// is "Cache-(h1)-VCServer".
		String rawFilenamePrefix = new StringBuilder().
				append("Cache-(").
				append(host).
				append(")-").
				append(osType).
				append("Server").
				toString();
		
		// The table name doubles as the command key for both the cache and loadRawQuery.
		String tableName = knowledgeInfo.get("table");
		String rawInput = null;

		try {
			// Lookup is keyed by the current thread id plus table name; a timeout here is reported
			// as a new TimeoutErrorException.
			rawInput = ResultSetCache.getRawFileName(Thread.currentThread().getId(), tableName);
		} catch (TimeoutErrorException e) {
			logger.info("(" + this.displayName + ") " + osType + "Server command \"" + tableName + "\" already timedout");
			throw new TimeoutErrorException();
		}

		// Cache miss: the whole inventory is fetched and written, and loadRawQuery registers the
		// file under the same thread id and table name.
		if (rawInput == null) {
			rawInput = loadRawQuery( tableName, rawFilenamePrefix );

			if (rawInput == null) {
				logger.alert("(" + this.displayName + ") Unexpected null rawInput from " + osType + "Server command \"" + tableName + "\"");

				return null;
			}

			// During discovery the enhanced-parsing flag is not re-read, so it keeps its previous
			// value.
			if( !isDiscovery ){
				useEnhancedXMLParsing = SystemSettings.getBooleanProperty("mediator.vcenter.parsing.xml.enhanced", Boolean.FALSE);
			}

			if( useEnhancedXMLParsing ) {
				logger.info("(" + this.displayName + ") Start Generating for Enhanced XML Parsing");
				generateXMLPivotParsingScript( rawInput, rawFilenamePrefix );
				logger.info("(" + this.displayName + ") Finished Generating for Enhanced XML Parsing");
			}
		}

		// The pivot file replaces the raw XML only if it exists on disk; otherwise the parser gets
		// the raw file.
		if(useEnhancedXMLParsing) {
			String pivotFilename=getXMLPivotFileName(rawFilenamePrefix, parserCommand);
			if(new File(pivotFilename).exists()) {
				rawInput=pivotFilename;
			}
		}
		
		// The parser receives a file name, not file content.
		return parser.parse(rawInput, tableName, parserCommand, controlMessages);
	}

	/**
	 * Runs the full collection in this order: filters, discovery flag, header attributes,
	 * licenses, permission check, service instance, sorted entities, manual data. It then writes
	 * the file, validates it, registers it in the cache and reads the cached name back.
	 */
	public String loadRawQuery (String command, String rawFilenamePrefix) throws CommandErrorException, ConnectionErrorException {
		logger.info("(" + this.displayName + ") Loading Data for command: " + command + " - " + Utils.getMemoryUsage());
		// Both filter sets are only added to, never cleared, so entries accumulate over repeated
		// queries on one scanner.
		initFilteredHostsSet();
		initFilteredEventsSet();

		// When no additional info is present, isDiscovery keeps the value from an earlier call.
		if (connectionAdditionalInfo != null) {
			isDiscovery = connectionAdditionalInfo.isDiscoveryRequestType();
		}

		XMLBuilder xmlBuilder = new XMLBuilder("Server");
		// For prefix "Cache-(h1)-VCServer" and command "hosts" the name is "Cache-(h1)-VCServer
		// -hosts", or "Cache-(h1)-VCServer -hosts_discovery" during discovery, before
		// Util.getFixedFileName adjusts it.
		String fileNameTmp = rawFilenamePrefix + " -" + command;
		if(isDiscovery) {
			fileNameTmp += "_discovery";
		}
		String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
		String fileName = Util.getTempDir() + "/" + fixFileNameTmp;

		// A failure to set the output file is only logged, and building continues.
		try {
			xmlBuilder.setOutputFile(fileName);
		} catch (IOException e) {
			logger.alert("(" + this.displayName + ") " + osType + "Cannot set output file for xml builder : " + e.getMessage());
		}

		// Header attributes of the root Server element; each AboutInfo value goes through
		// fixString, so line breaks and repeated spaces are removed.
		String buildNo = getBuildNumber();
		xmlBuilder.writeAttribute("scanner_build", buildNo);

		AboutInfo about = si.getAboutInfo();
		xmlBuilder.writeAttribute("apiType", fixString(about.getApiType()));
		xmlBuilder.writeAttribute("apiVersion", fixString(about.getApiVersion()));
		xmlBuilder.writeAttribute("osType", fixString(about.getOsType()));

		xmlBuilder.writeAttribute("productLineId", fixString(about.getProductLineId()));
		xmlBuilder.writeAttribute("fullName", fixString(about.getFullName()));
		xmlBuilder.writeAttribute("version", fixString(about.getVersion()));

        // Any failure querying licenses is only logged; the licenses element is then written
        // empty.
        LicenseAssignmentManagerLicenseAssignment[] licenses = null;
        try {
            LicenseManager lmgr = si.getLicenseManager();
            LicenseAssignmentManager lamgr = lmgr.getLicenseAssignmentManager();
            licenses = lamgr.queryAssignedLicenses(null); // null means all entities
        } catch (Exception e) {
            logger.alert("(" + this.displayName + ") " + osType + "Cannot query licenses : " + e.getMessage());
        }

        xmlBuilder.startElement("licenses");

        if (licenses != null) {
            for (LicenseAssignmentManagerLicenseAssignment l : licenses) {
                // Assignments whose license name is "Unlicensed" produce no Host element.
                if (!l.assignedLicense.name.equals("Unlicensed")) {
                    xmlBuilder.startElement("Host");
                    xmlBuilder.writeAttribute("name", l.entityDisplayName);
                    xmlBuilder.writeAttribute("id", l.entityId);
                    xmlBuilder.writeAttribute("scope", l.scope);

                    // Assignment properties: the "evaluation" key gets a nested element holding
                    // its own property list, with expirationDate formatted as "HH:mm dd/MM/yy".
                    // Every other key is written as its value's toString.
                    KeyAnyValue[] licenseAssignmentProperties = l.properties;
                    if (licenseAssignmentProperties != null) {
                        for (KeyAnyValue property: licenseAssignmentProperties) {
                            if (property.getKey().equalsIgnoreCase("evaluation")) {
                                xmlBuilder.startElement(property.getKey());
                                // The value of an "evaluation" property is cast to
                                // LicenseManagerEvaluationInfo; its nested properties are written
                                // one element per key.
                                LicenseManagerEvaluationInfo ev = (LicenseManagerEvaluationInfo)property.value;
                                KeyAnyValue[] evProperties = ev.properties;
                                if (evProperties != null) {
                                    for (KeyAnyValue evProperty: evProperties) {
                                        if (evProperty.getKey().equalsIgnoreCase("expirationDate")) {
                                            GregorianCalendar gregorianCalendar = (GregorianCalendar)evProperty.value;
                                            SimpleDateFormat sd = new SimpleDateFormat("HH:mm dd/MM/yy");
                                            xmlBuilder.writeElement(evProperty.getKey(), sd.format(gregorianCalendar.getTime()));
                                        } else {
                                            xmlBuilder.writeElement(evProperty.getKey(), evProperty.value.toString());
                                        }
                                    }
                                }
                                closeXMLElement(xmlBuilder);
                            } else {
                                xmlBuilder.writeElement(property.getKey(), property.value.toString());
                            }
                        }
                    }
                    // Product details follow the assignment properties inside the same Host
                    // element.
                    xmlBuilder.startElement("product");
                    xmlBuilder.writeElement("name", l.assignedLicense.name);
                    xmlBuilder.writeElement("key", l.assignedLicense.licenseKey);
                    xmlBuilder.writeElement("total", String.valueOf(l.assignedLicense.total));
                    xmlBuilder.writeElement("used", String.valueOf(l.assignedLicense.used));

                    // Properties with a null key, a null value or the key "feature" are left out;
                    // expirationDate uses the same date pattern as above.
                    KeyAnyValue[] properties = l.assignedLicense.properties;
                    if (properties != null) {
                        for (KeyAnyValue property: properties) {
                            if ((property.getKey() != null) && (!property.getKey().equals("feature")) && (property.value != null)) {
                                if (property.getKey().equalsIgnoreCase("expirationDate")) {
                                    GregorianCalendar gregorianCalendar = (GregorianCalendar)property.value;
                                    SimpleDateFormat sd = new SimpleDateFormat("HH:mm dd/MM/yy");
                                    xmlBuilder.writeElement(property.getKey(), sd.format(gregorianCalendar.getTime()));
                                } else {
                                    xmlBuilder.writeElement(property.getKey(), property.value.toString());
                                }
                            }
                        }
                    }
                    // These two closes match the product and Host elements opened above, keeping
                    // the licenses element balanced.
                    closeXMLElement(xmlBuilder); // product
                    closeXMLElement(xmlBuilder); // Host
                }
            }
        }

        closeXMLElement(xmlBuilder); // licenses

		// Only logs alerts about the scanning user's role and propagation; it never stops the
		// scan.
		checkPermitions(si);
        processServiceInstanceData(si, xmlBuilder);
		logger.info("(" + this.displayName + ") Searching for managed entities : " + Utils.getMemoryUsage());
		// Collects every managed entity below the root folder. Any failure, including Errors,
		// aborts the query as CommandErrorException.
		InventoryNavigator nav = new InventoryNavigator(si.getRootFolder());
		ManagedEntity[] entities;
		try {
        	entities = nav.searchManagedEntities(true);
        } catch (Throwable e) {
        	logger.alert("(" + this.displayName + ") " + osType + "Server scan error", e);
        	throw new CommandErrorException(e.getMessage());
        }

		int cur_entity_position = 0;
		int max_entity = entities.length;
		logger.info("(" + this.displayName + ") Found " + entities.length + " managed entities - " + Utils.getMemoryUsage());
		
		// A TreeMap keyed on the object id string gives the same order on every run, e.g.
		// "host-10" before "host-9". Entities with the same id collapse into one, which the size
		// check below logs.
		Map<String, ManagedEntity> tm=new TreeMap<String, ManagedEntity>();
		for(ManagedEntity entity:entities){
			tm.put(entity.getMOR().getVal(), entity);
		}
		if(entities.length!=tm.size()){
			logger.alert("(" + this.displayName + ") Error in sorting entities: "+tm.size());
		}
		for(Map.Entry<String, ManagedEntity> e:tm.entrySet()){
	        logger.info("(" + this.displayName + ") Parsing " + e.getValue() + " : " +Utils.getMemoryUsage());
	        // The counter advances only when a listener is present and reports the index before
	        // processing, so the first entity of 12 is reported as 0 of 12.
	        if (progressListener != null) {
	        	progressListener.setProgress(cur_entity_position++, max_entity);
	        }
			processManagedEntity(e.getValue(), xmlBuilder);
		}
		logger.info("(" + this.displayName + ") Finish Process " + tm.entrySet().size() + " Entities. " + Utils.getMemoryUsage());
		// Must come after the entity loop, because hostSystemMap is filled while hosts are walked.
		createManualData(xmlBuilder);
				
		try {
			xmlBuilder.extractToFile();
		} catch (IOException e) {
			logger.alert("(" + this.displayName + ") " + osType + "Server error while writing XML file " + fileName + " : "  + e.getMessage());
			throw new CommandErrorException(e.getMessage());
		}

		/*
		 * The XML file is validated after it has been written, not while building it.
		 */
		if (SystemSettings.getBooleanProperty("mediator.vcenter.parsing.xml.validation", Boolean.TRUE) && 
		    !XMLParser.validateXML(fileName)) {
			// With validation on (the default), a file that fails XMLParser.validateXML aborts the
			// query with a connection error, and nothing is cached.
			logger.alert("(" + this.displayName + ") The data returned from vCenter has errors, can not continue");

			throw new ConnectionErrorException("XML Error");
		}

		// The file is registered for this thread and command, then read back, so the caller gets
		// whatever name the cache holds; a timeout or null on read-back returns null.
		ResultSetCache.putRawInput(Thread.currentThread().getId(), command, fileName);

		String rawInput = null;

		try {
			rawInput = ResultSetCache.getRawFileName(Thread.currentThread().getId(), command);
		} catch (TimeoutErrorException e) {
			logger.alert("(" + this.displayName + ") Unexpected TimeoutErrorException from " + osType + "Server command \"" + command + "\"");

			return null;
		}

		if (rawInput == null) {
			logger.alert("(" + this.displayName + ") Unexpected null rawInput from " + osType + "Server command \"" + command + "\"");

			return null;
		}

		return rawInput;
	}

	/**
	 * Expects "severity|type|text" split on '|', e.g. "WARNING|perm|no access". Any other number
	 * of parts returns null. Because split drops trailing empty strings, "ERROR|x|" also gives
	 * null. A severity other than ERROR, WARNING or INFO leaves the severity property unset.
	 */
	@Override
	public ControlMessage createControlMessage(String errorString) {
		String[] parts = errorString.split("\\|");
		if (parts.length != 3) {
			logger.alert("(" + this.displayName + ") Error with parameters of error string");
			return null;
		}

		String severity = parts[0];
		String type = parts[1];
		String text = parts[2];
		ControlMessage cm = new ControlMessage();
		if ("ERROR".equals(severity)){
			cm.addProperty("severity", "ERROR"); 
		}else if ("WARNING".equals(severity)){
			cm.addProperty("severity", "WARNING");
		}else if ("INFO".equals(severity)){
			cm.addProperty("severity", "INFO");
		}
		
		cm.addProperty("type", type);	
		cm.addProperty("text", text);
		return cm;
	}
	
	/**
	 * Create and add manual data to the xml
	 * @param xmlBuilder
	 */
	private void createManualData(XMLBuilder xmlBuilder) {
		// Wraps the post-walk data in one manual element; only the iSCSI section is produced.
		logger.info("(" + this.displayName + ") Start generating manual data");
		xmlBuilder.startElement("manual");

		createManualDataISCSI(xmlBuilder);

		closeXMLElement(xmlBuilder); // close manual data
		logger.info("(" + this.displayName + ") Finished generating manual data");
	}

	/**
	 * Check the login user permitions
	 * @param si
	 */
	private void checkPermitions(ServiceInstance si) {
		Permission[] permissionList = si.getRootFolder().getPermission();
		for(Permission perm : permissionList){
			String[] split = perm.getPrincipal().split("\\\\");

			if(split.length!=2){
				// An unparsable principal is reported only when debug logging is on.
				if(logger.isDebugEnabled()){
					logger.alert("(" + this.displayName + ") Unable to determine user: " + perm.getPrincipal());
				}
				continue;
			}
			
			String userFound = split[1];			
			String loginUser = user;
			if (user.contains("\\")) {
				loginUser = user.split("\\\\")[1];
			}else if (user.contains("@")) {
				loginUser = user.split("@")[0];
			}		
			// The names are compared case-insensitively, and the first matching permission ends
			// the check. A role id other than -1 or -2, or a permission that does not propagate,
			// only logs an alert.
			if(loginUser.equalsIgnoreCase(userFound)){
				logger.info("(" + this.displayName + ") Found the scaning user: " + loginUser);
				Integer role = perm.getRoleId();
				if(role.intValue()!=-1 && role.intValue()!=-2){
					logger.alert("(" + this.displayName + ") Scanning role is not Admin or ReadOnly:"+role);
				}
				if(!perm.isPropagate()){
					logger.alert("(" + this.displayName + ") permissions are not propagated");
				}
				return;
			}
		}
	}

	/**
	 * Create the iSCSI part of the manual data
	 * @param xmlBuilder
	 */
	private void createManualDataISCSI(XMLBuilder xmlBuilder) {

		// For each recorded host, asks its IscsiManager for the vnics bound to the stored
		// adapter's device. A Host element is written only when ports come back. A failure is
		// logged for that host and the loop moves on. Iteration follows HashMap order, not the
		// sorted entity order.
		xmlBuilder.startElement("ISCSI");
		for(Map.Entry<HostSystem, HostInternetScsiHba> entry:hostSystemMap.entrySet()){
			HostSystem host = entry.getKey();
			String hostSystem = host.getName();
			String hostMOID = host.getMOR().get_value();
			String iScsiHbaName = entry.getValue().device;
			try {
				IscsiManager manager = host.getIscsiManager();			
				IscsiPortInfo[] ports = null;
				if(manager != null){
					ports = manager.queryBoundVnics(iScsiHbaName);
				}
				if(ports != null){
					xmlBuilder.startElement("Host");
					xmlBuilder.writeElement("hostKey", hostMOID);
					for(IscsiPortInfo port:ports){
						xmlBuilder.writeElement("boundVNIC", port.vnicDevice);
					}
					closeXMLElement(xmlBuilder); // close Host
				}
			} catch (Exception e) {
				logger.alert("(" + this.displayName + ") Error getting manual data from host: " +  hostMOID + " : " + hostSystem + " : " + e.getMessage());
				if(logger.isDebugEnabled()) {
					e.printStackTrace();
				}
			}
		}
		closeXMLElement(xmlBuilder); // close ISCSI
	}

	/**
	 * Return the Scanner build number.
	 */
	private String getBuildNumber() {
		// A fixed value that loadRawQuery writes as the scanner_build attribute of the root
		// element.
		String buildNo;
		buildNo = "39750";
		return buildNo;
	}

	/**
	 * A use_table entry takes the hash of the referenced table's knowledge info. Otherwise the
	 * hash is the table plus " " and the parser command, e.g. table "hosts" with parser command
	 * "p" gives "hosts p".
	 */
	@Override
	protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo) {
		String useTable = knowledgeInfo.get("use_table");

		if( useTable != null && !useTable.equals("") ){
			KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);
			return calculateHashString(useTableSetknowledgeInfo, true);
		}

		String script = knowledgeInfo.get("table");
		String parserCommand = knowledgeInfo.get("parser_command");

		if (parserCommand != null)
			script += " " + parserCommand;

		return script;
	}

	/**
	 * Stream loading is not supported by this scanner; data is read only through loadSetImpl.
	 */
	@Override
	protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo) {
		return null;
	}

	//*** Parse helper functions ***

	/**
	 * Process data from ServiceInstance
	 * @param si
	 * @param xmlBuilder
	 */
	private void processServiceInstanceData(ServiceInstance si,
			XMLBuilder xmlBuilder) {
		// In discovery only getAboutInfo and getEventManager are reflected; otherwise methods
		// stays null and every eligible getter runs. The element is named by the class's simple
		// name, and the path root is that name with its first letter lowercased.
		if (si == null) {
			return;
		}

		Set<String> methods = null;
		if (isDiscovery) {
			methods = new HashSet<String>();

			methods.add("getAboutInfo");
			if (isRealTime) {
				methods.add("getEventManager");
			} else {
				methods.add("getExtensionManager");
			}
		}

		String simpleName = si.getClass().getSimpleName();
		xmlBuilder.startElement(simpleName);
		iterateMethods(si, lowerCaseFirstChar(simpleName), BACK_REF, xmlBuilder, methods);
		closeXMLElement(xmlBuilder);
	}

	/**
	 * Process entity
	 * @param entity
	 * @param xmlBuilder
	 */
	private void processManagedEntity(ManagedEntity entity, XMLBuilder xmlBuilder) {
		// Writes one element per entity carrying its class name, id and, when present, the
		// parent's id. elementStarted lets the catch close the element only if it was opened, so
		// one failing entity does not unbalance the XML.
		boolean elementStarted = false;
		try{
			String cname = entity.getClass().getSimpleName();
			String id = entity.getMOR().getVal();
			String parent = null;

			// The parent id is written only when both the parent and its reference exist, so a
			// root folder gets no parent attribute.
			ManagedEntity parentEntity = entity.getParent();
			if (parentEntity != null && parentEntity.getMOR() != null) {
				parent = parentEntity.getMOR().getVal();
			}

			xmlBuilder.startElement(cname);
			elementStarted = true;
			xmlBuilder.writeAttribute("name", cname);
			xmlBuilder.writeAttribute("id", id);
			if (parent != null) {
				xmlBuilder.writeAttribute("parent", parent);
			}

			// Discovery keeps each entity's element and attributes but skips all reflected
			// children.
			boolean shouldFilter = false;
			if(isDiscovery) {
				/*
				 * On a discovery, we want to have the sub element but not any of the data
				 */
				shouldFilter = true;
			}

			if (entity instanceof HostSystem) {
				HostSystem h =(HostSystem) entity;
				// Set before reflection starts, so HBAs discovered under this host are filed under
				// it in hostSystemMap.
				currHostSystem = h;

				String hostName = null;
				String hostIP = h.getName();
				String productName = null;
				// Any failure in the config chain clears both values. The host name then falls
				// back to h.getName(), which is also what hostip receives.
				try {
					hostName= h.getConfig().getNetwork().getDnsConfig().getHostName();
					productName = h.getConfig().getProduct().getName();
				} catch (Throwable e) {
					hostName = null;
					productName = null;
				}

				if (hostName==null) {
					hostName=h.getName();
				}
				xmlBuilder.writeAttribute("hostname", (hostName != null) ? fixString(hostName) : "");
				xmlBuilder.writeAttribute("hostip", (hostIP != null) ? fixString(hostIP) : "");
				xmlBuilder.writeAttribute("productName", (productName != null) ? fixString(productName) : "");

 					//Filter hosts
 					if(isFilterHosts && hostName!=null && filteredHostsSet.contains(hostName.toLowerCase())){
 						if (enhancedLogging) {
 							logger.debug("Filtering ESX host " + hostName + " (" + h.getName() + ")");
 						}
 						// The match is on the lowercased host name against lowercased filter_host
 						// values, e.g. filter_host "ESX01" matches DNS name "esx01". The host is
 						// then marked target_scaned false and its children are skipped.
 						shouldFilter= true;
 						xmlBuilder.writeAttribute("target_scaned", "false");
 					}else{
 						xmlBuilder.writeAttribute("target_scaned", "true");
 					}
			} else if(entity instanceof Folder){
				// Folders get no extra attributes
			} else if(entity instanceof Datacenter){
				Datacenter h =(Datacenter)entity;
				String name = h.getName();
				xmlBuilder.writeAttribute("itemName", name != null ? fixString(name) : "");
			} else if(entity instanceof ClusterComputeResource){
				// Tested before ComputeResource because ClusterComputeResource is its subclass in
				// vim25; both branches write the same itemName attribute.
				ClusterComputeResource h =(ClusterComputeResource)entity;
				String name = h.getName();
				xmlBuilder.writeAttribute("itemName", name != null ? fixString(name) : "");			
			} else if(entity instanceof ComputeResource){
				ComputeResource h =(ComputeResource)entity;
				String name = h.getName();
				xmlBuilder.writeAttribute("itemName", name != null ? fixString(name) : "");			
			} else if(entity instanceof VirtualMachine){
				VirtualMachine h =(VirtualMachine)entity;
				String name = h.getName();
				String hostName = null;  
				String IPAddress = null;
				String instanceUuid = null;
				String GuestFullName = null;
				String runtimeHostID = null;
				// Guest, config and runtime are each read only when present, and absent values are
				// written as empty attributes.
				if(h.getGuest()!=null){
					hostName = h.getGuest().getHostName();
					IPAddress = h.getGuest().getIpAddress();
				}
				
				if(h.getConfig()!= null){
					instanceUuid = h.getConfig().getInstanceUuid();
					GuestFullName = h.getConfig().getGuestFullName();
				}

				if(h.getRuntime()!=null){
					runtimeHostID = h.getRuntime().getHost().getVal();
				}
				
				xmlBuilder.writeAttribute("itemName", name != null ? fixString(name) : "");
				xmlBuilder.writeAttribute("hostName", hostName != null ? fixString(hostName) : "");
				xmlBuilder.writeAttribute("ipAddress", IPAddress != null ? fixString(IPAddress) : "");
				xmlBuilder.writeAttribute("instanceUuid", instanceUuid != null ? fixString(instanceUuid) : "");
				xmlBuilder.writeAttribute("guestFullName", GuestFullName != null ? fixString(GuestFullName) : "");
				xmlBuilder.writeAttribute("runtimeHostID", runtimeHostID != null ? fixString(runtimeHostID) : "");
			}


			// Reflects the entity's getters under a path such as "hostSystem"; nested
			// ManagedEntity getters are skipped there, since the top-level loop writes each entity
			// once.
			if(!shouldFilter){
				iterateMethods(entity, lowerCaseFirstChar(cname), BACK_REF, xmlBuilder);
			}

			closeXMLElement(xmlBuilder);
		} catch(Throwable e){
			// Any failure, including Errors, is logged, and this entity's element is closed if it
			// was opened.
			logger.alert("(" + this.displayName + ") Error in parsing VMware entity " + entity + " : " + e.getMessage());
			if (elementStarted) {
				closeXMLElement(xmlBuilder);
			}
		}

	}

	/**
	 * Process extension manager
	 * @param entity
	 * @param xmlBuilder
	 */
	private void processExtensionManager(ExtensionManager entity, XMLBuilder xmlBuilder) {
		// Same element layout as processManagedEntity but without a parent attribute or filtering;
		// reached from processObject when an ExtensionManager value is met.
		String cname = entity.getClass().getSimpleName();
		String id = entity.getMOR().getVal();

		xmlBuilder.startElement(cname);
		xmlBuilder.writeAttribute("name", cname);
		xmlBuilder.writeAttribute("id", id);

		iterateMethods(entity, lowerCaseFirstChar(cname), BACK_REF, xmlBuilder);

		closeXMLElement(xmlBuilder);
	}

	/**
	 * Process event manager
	 * @param entity
	 * @param xmlBuilder
	 */
	private void processEventManager(EventManager entity, XMLBuilder xmlBuilder) {
		// Uses iterateEventMethods instead of the generic walk, so only the event collector is
		// read.
		String cname = entity.getClass().getSimpleName();
		String id = entity.getMOR().getVal();

		xmlBuilder.startElement(cname);
		xmlBuilder.writeAttribute("name", cname);
		xmlBuilder.writeAttribute("id", id);

		iterateEventMethods(entity, lowerCaseFirstChar(cname), BACK_REF, xmlBuilder);

		closeXMLElement(xmlBuilder);
	}

	/**
	 * Scan all methods of the given object, ignoring the methods that return a web service SDK version of ManagedEntity.
	 * @param objToIterate
	 * @param path
	 * @param depth
	 * @param xmlBuilder
	 */
	private void iterateMethods(Object objToIterate, String path, String depth, XMLBuilder xmlBuilder) {
		// Overload with no method filter, so every eligible getter is invoked.
		iterateMethods(objToIterate, path, depth, xmlBuilder, null);
	}

	/**
	 * Scan all methods of the given object, ignoring the methods that return a web service SDK version of ManagedEntity.
	 * @param objToIterate
	 * @param path
	 * @param depth
	 * @param xmlBuilder
	 * @param methodsList - filter methods list that we want to check. if the list is null, all methods will match.
	 */
	private void iterateMethods(Object objToIterate, String path, String depth, XMLBuilder xmlBuilder , Set<String> methodsList) {
		// Invokes an object's getters and hands each result to processObject under path plus "."
		// plus the getter name. Methods are collected into a TreeMap by name, which sorts them and
		// keeps one Method per name, so overloads collapse.
		Method[] methods = objToIterate.getClass().getMethods();

		Map<String,Method> tm=new TreeMap<String, Method>();
		for (Method m:methods){
			tm.put(m.getName(),m);
		}
		for(Map.Entry<String,Method> entry:tm.entrySet()){
			// Only methods declared in com.vmware packages run; inherited java.lang methods such
			// as getClass are skipped.
			Package pkg = entry.getValue().getDeclaringClass().getPackage();
			if (!pkg.getName().startsWith("com.vmware")) {
				continue;
			}

			// Only getter-like prefixes qualify: get, is, retrieve and query.
			String methodName = entry.getValue().getName();
			if (!methodName.startsWith("get") &&
			    !methodName.startsWith("is") &&
			    !methodName.startsWith("retrieve") &&
			    !methodName.startsWith("query")) {
				continue;
			}
			if (isExcludeMethod(methodName)){
				continue;
			}
			// A non-null list restricts the walk to exactly those method names.
			if(methodsList != null && !methodsList.contains(methodName)) {
				/*
				 * If the filter list is not null and the method is not in the list yet
				 * we don't want to run the method
				 */
				continue;
			}
			// Getters returning a ManagedEntity, or an array of them, are skipped so entities are
			// not walked twice. The exceptions are a Datacenter's getDatastores and getNetworks,
			// whose results processObject writes as nested entities.
			Class<?> methodReturnType = entry.getValue().getReturnType();
			// Managed entities are skipped, except the datastores and networks of a Datacenter
			if ((ManagedEntity.class.isAssignableFrom(methodReturnType) ||
				(methodReturnType.isArray() && ManagedEntity.class.isAssignableFrom(methodReturnType.getComponentType()))) &&
				!(objToIterate instanceof Datacenter && (methodName.equals("getDatastores") || methodName.equals("getNetworks")))) {
				continue;
			}
			// The prefix is removed and the first letter lowercased, so "getConfig" becomes
			// "config" and the child path becomes "hostSystem.config".
			if (methodName.startsWith("get")) {
				methodName = methodName.substring(3);
			} else if (methodName.startsWith("is")) {
				methodName = methodName.substring(2);
			} else if (methodName.startsWith("retrieve")) {
				methodName = methodName.substring(8);
			} else if (methodName.startsWith("query")) {
				methodName = methodName.substring(5);
			}
			String lmethodName = lowerCaseFirstChar(methodName);

			try {				
				// Methods that need arguments, and getters that throw, land in the empty catch;
				// only that property and its subtree are left out.
				Object obj = entry.getValue().invoke(objToIterate, OBJ_ARGS);

				processObject(obj, path + "." + lmethodName, depth + TAB, xmlBuilder);
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Prefix match, so "retrieveHardwareUptime" also blocks any longer name that starts with it.
	 */
	private Boolean isExcludeMethod(String methodName) {
		for (String exludeMethod : excludeMethods) {
			if(methodName.startsWith(exludeMethod)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs only createCollectorForEvents, with a filter whose begin time is one day before now and
	 * with full messages enabled. Each page of events goes to processEventObject under the path
	 * suffix "createCollectorForEvents", which becomes the element name of every event.
	 */
	private void iterateEventMethods(Object objToIterate, String path, String depth, XMLBuilder xmlBuilder) {
		Method[] methods = objToIterate.getClass().getMethods();
		for (Method m:methods){
			Package pkg = m.getDeclaringClass().getPackage();
			if (pkg.getName().startsWith("com.vmware")) {
				String methodName = m.getName();
				if (methodName.equals("createCollectorForEvents")) {
					EventFilterSpec eventFilterSpec = new EventFilterSpec();
					EventFilterSpecByTime eventFilterSpecByTime = new EventFilterSpecByTime();
					Calendar cal = Calendar.getInstance();
					cal.setTime(new Date());
					cal.add(Calendar.DATE, -1);
					eventFilterSpecByTime.setBeginTime(cal);
					eventFilterSpec.setTime(eventFilterSpecByTime);
					eventFilterSpec.setDisableFullMessage(false);
					Object[] args = new Object[1];
					args[0] = eventFilterSpec;
					try {
						//Fetch at most the configured number of events (default 50,000)
						Integer maxEventsCount = SystemSettings.getIntegerProperty("mediator.vcenter.max.events", 50000);
						// The cap is checked before each page and reduced by 1000 per page. The
						// default of 50000 therefore allows 50 pages, while a cap of 1500 still
						// reads two pages.
						Object obj = m.invoke(objToIterate, args);

						if (obj instanceof EventHistoryCollector) {
							EventHistoryCollector eventHistoryCollector = (EventHistoryCollector)obj;
							// Pages hold up to 1000 events; an empty or null page ends the loop
							// before the cap is reached.
							Event[] events = eventHistoryCollector.readNextEvents(1000);
							while (events != null && events.length > 0 && maxEventsCount > 0) {
								processEventObject(events, path + "." + methodName, depth + TAB, xmlBuilder);
								events = eventHistoryCollector.readNextEvents(1000);
								maxEventsCount -= 1000;
							}
						}
					} catch (Exception e) {
						/*
						 * Failure to retrieve the events is only logged.
						 */
						logger.info(e.getMessage(), e);
					}
				}
			}
		}
	}

	/**
	 * Writes one value: nulls and ignored paths are dropped. Plain data objects become elements
	 * with a type attribute and are walked recursively. Arrays and ArrayOf wrappers are flattened,
	 * and leaves become text elements. The element name is the last path segment, e.g.
	 * "hostSystem.config.product" gives "product".
	 */
	private void processObject(Object toProcess, String path, String depth, XMLBuilder xmlBuilder) throws Exception {
		if (toProcess == null) {
			return;
		}

		if (!isGetAllData && ignoredPaths.contains(path) ) {
			return;
		}

		String currentLevelPath = path.substring(path.lastIndexOf(".") + 1);
		if( !(toProcess instanceof Number) &&  //int, long
				!(toProcess instanceof Boolean) && //boolean
				!(toProcess instanceof Character) && //char
				!(toProcess instanceof String) &&
				!(toProcess instanceof Enum) &&
				!(toProcess instanceof ManagedObjectReference) &&
				!(toProcess instanceof ManagedObject) &&
				!(toProcess instanceof ExtensionManager) &&
				!(toProcess instanceof EventManager) &&
				!(toProcess instanceof GregorianCalendar)) {

			// Each array item is processed under the same path, so items become sibling elements
			// with the same name. If reading the array throws, it falls through and is handled as
			// an ordinary object.
			if (toProcess.getClass().isArray()) {
				try {
					int len = Array.getLength(toProcess);
					for (int x = 0; x < len; x++) {
						Object o = Array.get(toProcess, x);
						processObject(o, path, depth + TAB, xmlBuilder);
					}

					return;
				} catch (Exception e) {
				}
			}

			String currDepth = depth + TAB;
			String className = toProcess.getClass().getName();
			// vim25 ArrayOf wrappers are unwrapped through their getter, e.g. ArrayOfString tries
			// getString and then get_string. If the second lookup also fails, the exception goes
			// up to iterateMethods, which drops the property.
			if (className.startsWith("com.vmware.vim25.ArrayOf")) {
				String realClass = className.replace("com.vmware.vim25.ArrayOf", "");
				Method m;
				try {
					String getRealClass = "get" + realClass;
					m = toProcess.getClass().getMethod(getRealClass, CLZ_ARGS);
				} catch (Exception e) {
					String getRealClass = "get_" + lowerCaseFirstChar(realClass);
					m = toProcess.getClass().getMethod(getRealClass, CLZ_ARGS);
				}
				Object array = m.invoke(toProcess, OBJ_ARGS);

				processObject(array, path, depth + TAB, xmlBuilder);

				return;
			}

			// Records the adapter for createManualDataISCSI, keyed by the host currently being
			// walked.
			if(toProcess instanceof HostInternetScsiHba){
				hostSystemMap.put(currHostSystem, (HostInternetScsiHba)toProcess);
			}

			// The element is opened before recursing so the object's getters nest inside it, and
			// closed after.
			xmlBuilder.startElement(currentLevelPath);
			xmlBuilder.writeAttribute("type", toProcess.getClass().getSimpleName());
			iterateMethods(toProcess, path, currDepth, xmlBuilder);

			closeXMLElement(xmlBuilder);

			return;
		}

		// Leaf handling: isRef values are written with a refType attribute, plain types with a
		// type attribute. Entities and managers write their own elements, so isType is cleared for
		// them.
		Object valToWrite = toProcess;
		String moType = "";
		boolean isRef = false;
		boolean isType = true;
		if (toProcess instanceof String) {
			valToWrite = String.valueOf(toProcess);
		}else if(toProcess instanceof GregorianCalendar){
			// Calendars are written as epoch milliseconds, not as formatted dates.
			GregorianCalendar gregorianCalendar = (GregorianCalendar)toProcess;		
			valToWrite = gregorianCalendar.getTimeInMillis();
		} else if (toProcess instanceof ManagedObjectReference) {
			// A reference becomes an element whose text is the object id and whose refType is the
			// object type, e.g. an element host with refType HostSystem.
			ManagedObjectReference moref = (ManagedObjectReference)toProcess;
			valToWrite = "" + moref.val;
			moType = moref.type;
			isRef = true;
		} else if(toProcess instanceof ManagedEntity){
			// Reached for a Datacenter's datastores and networks, which are written as full nested
			// entity elements.
			processManagedEntity((ManagedEntity) toProcess, xmlBuilder);
			isType = false;
		} else if (toProcess instanceof ExtensionManager) {
			ExtensionManager em = (ExtensionManager) toProcess;
			// Before the manager is written, three extension keys publish an interconnect property
			// for other scanners: the first server URL for two keys, and the resolved IP of that
			// URL for the third.
			for(Extension e : em.getExtensionList()){
				String key = e.getKey();
				if("com.vmware.vcDr".equals(key)){
					scannerConnector.setScannersInterconnectProperty("SRMURL", e.getServer()[0].url);
				}else if("com.zerto.plugin".equals(key)){
					scannerConnector.setScannersInterconnectProperty("ZertoURL", e.getServer()[0].url);
				}else if ("com.vmware.vadm".equals(key)) {
					String IP = exctactIPfromURL(e.getServer()[0].url);
					if(IP != null){
						scannerConnector.setScannersInterconnectProperty("VMwareVINIP", IP);
					}
				}
			}
			processExtensionManager(em, xmlBuilder);
			isType = false;
		} else if (toProcess instanceof EventManager) {
			processEventManager((EventManager)toProcess, xmlBuilder);
			isType = false;
		} else if (toProcess instanceof ManagedObject) {
			ManagedObject mo = (ManagedObject)toProcess;
			valToWrite = "" + mo.getMOR().getVal();
			moType = mo.getMOR().getType();
			isRef = true;
		}
		if (path.indexOf(".") == path.lastIndexOf(".")) {
			if (path.endsWith(".name")) {
				path = "name";
			}
		}
		
		// fixString also turns a remaining null into the text "null".
		String stringToWrite = fixString(valToWrite);

		if (isRef) {
			xmlBuilder.startElement(currentLevelPath);
			xmlBuilder.writeAttribute("refType", moType);
			xmlBuilder.writeText(stringToWrite);
			closeXMLElement(xmlBuilder);
		} else if (isType) {
			xmlBuilder.startElement(currentLevelPath);
			xmlBuilder.writeAttribute("type", toProcess.getClass().getSimpleName());
			xmlBuilder.writeText(stringToWrite);
			closeXMLElement(xmlBuilder);
		}
	}

	/**
	 * Resolves the URL's host through InetAddress and strips the slash from its toString form. It
	 * returns null when the URL is malformed or the host cannot be resolved.
	 */
	private String exctactIPfromURL(String urlString) {
		InetAddress address = null;
		String stringAddress = null;
		try {
			address = InetAddress.getByName(new URL(urlString).getHost());
			stringAddress  = address.toString().replaceAll("/","");			
		} catch (UnknownHostException | MalformedURLException e) {
			logger.alert("(" + this.displayName + ") Unable to extract IP from URL: " + urlString);
			stringAddress = null;
		}		
		return stringAddress;
	}

	/**
	 * Turns any value into single-line text: String.valueOf first, then the printable conversion
	 * if it returns non-null. Line breaks are then removed, space runs collapsed and the result
	 * trimmed, so "a\n  b " becomes "a b".
	 */
	private String fixString(Object string) {
		String stringToWrite = String.valueOf(string);
		String printableStringToWrite = StringToStreamCovertor.stringToPrint(stringToWrite, false);
		if(printableStringToWrite != null) {
			stringToWrite = printableStringToWrite;
		}
		stringToWrite = stringToWrite.replaceAll("\r|\n", "");				
		stringToWrite = stringToWrite.replaceAll("  *", " ");
		return stringToWrite.trim();
	}
	
	/**
	 * Handles only arrays of events. Each kept event becomes an element named by the last path
	 * segment, with its class as type, and carries only six fields: key, chainId, userName,
	 * createdTime, fullFormattedMessage and changeTag. An exception stops the rest of that page,
	 * because the catch sits outside the loop.
	 */
	private void processEventObject(Object toProcess, String path, String depth, XMLBuilder xmlBuilder) throws Exception {
		if (toProcess == null) {
			return;
		}

		if (!isGetAllData && ignoredPaths.contains(path) ) {
			return;
		}
		
		if (toProcess.getClass().isArray()) {
			try {
				int len = Array.getLength(toProcess);
				Set<String> methods=new HashSet<String>();
				methods.add("getKey");
				methods.add("getChainId");
				methods.add("getUserName");
				methods.add("getCreatedTime");
				methods.add("getFullFormattedMessage");
				methods.add("getChangeTag");
				for (int x = 0; x < len; x++) {
					Object o = Array.get(toProcess, x);
					String eventType=o.getClass().getSimpleName();
					// Event class names are lowercased before both tests, so filter settings match
					// regardless of case.
					if(filteredEventsSet.contains(eventType.toLowerCase()) ||  (filterDVSEvents && eventType.toLowerCase().startsWith("dvs"))) {
						continue;
					}
					String currDepth = depth + TAB;
					String currentLevelPath = path.substring(path.lastIndexOf(".") + 1);
					xmlBuilder.startElement(currentLevelPath);
					xmlBuilder.writeAttribute("type",eventType);
					iterateMethods(o, path, currDepth + TAB, xmlBuilder, methods);
					closeXMLElement(xmlBuilder);
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Precondition: s is non-empty, since substring(0, 1) throws on "". For example, "HostSystem"
	 * becomes "hostSystem".
	 */
	private String lowerCaseFirstChar(String s) {
		String fs = s.substring(0, 1);
		String lfs = fs.toLowerCase();
		String ros = s.substring(1);
		String ns = lfs + ros;
		return ns;
	}

	/**
	 * Host filtering is on by default; each target's filter_host value is added in lowercase.
	 */
	private void initFilteredHostsSet(){
		isFilterHosts =  SystemSettings.getBooleanProperty("mediator.vcenter.filter.hosts", Boolean.TRUE);
		if(isFilterHosts && connectionAdditionalInfo!=null && connectionAdditionalInfo.getTargets()!=null){
			for(Map<String,String> targetMap:connectionAdditionalInfo.getTargets()){
				String filterHost = targetMap.get("filter_host");
				if(filterHost!=null){
					filteredHostsSet.add(filterHost.toLowerCase());
				}
			}
		}
	}
	
	/**
	 * The DVS flag is read even when no event list is configured; listed names are stored in
	 * lowercase.
	 */
	private void initFilteredEventsSet(){
		ArrayList<String> eventTypes=SystemSettings.getListProperty("mediator.vcenter.filter.events");
		filterDVSEvents=SystemSettings.getBooleanProperty("mediator.vcenter.filter.dvs.events", Boolean.TRUE);
		if(eventTypes==null || eventTypes.isEmpty()){
			return;
		}
		for(String e:eventTypes){
			filteredEventsSet.add(e.toLowerCase());
		}
	}
	/**
	 * Off by default; when on, only the retrieveHardwareUptime prefix is excluded.
	 */
	private void initExcludeMethods() {
		Boolean isExcludeMethods = SystemSettings.getBooleanProperty("mediator.vcenter.exclude.methods", Boolean.FALSE);
		if(isExcludeMethods) {
			logger.info("(" + this.displayName + ") Methods excludetion by name is active");
			excludeMethods.add("retrieveHardwareUptime");
		}
	}

	/**
	 * Filtering is active unless the getall setting is true. Each path starts with the lowercased
	 * class name of the walked object, followed by the getter names with their prefixes removed,
	 * as iterateMethods builds them.
	 */
	private void initIgnorePaths() {
		isGetAllData = SystemSettings.getBooleanProperty("mediator.vcenter.getall", Boolean.FALSE);

		if (!isGetAllData) {
			logger.info("(" + this.displayName + ") Data filter is enabled");
			ignoredPaths.add("folder.declaredAlarmState");
			ignoredPaths.add("datacenter.declaredAlarmState");
			ignoredPaths.add("datastore.declaredAlarmState");
			ignoredPaths.add("resourcePool.declaredAlarmState");
			ignoredPaths.add("computeResource.declaredAlarmState");
			ignoredPaths.add("hostSystem.declaredAlarmState");
			ignoredPaths.add("virtualMachine.declaredAlarmState");
			ignoredPaths.add("storagePod.declaredAlarmState");
			ignoredPaths.add("virtualApp.declaredAlarmState");
			ignoredPaths.add("clusterComputeResource.declaredAlarmState");

			ignoredPaths.add("serviceInstance.serverConnection");
			ignoredPaths.add("folder.serverConnection");
			ignoredPaths.add("datacenter.serverConnection");
			ignoredPaths.add("datastore.serverConnection");
			ignoredPaths.add("resourcePool.serverConnection");
			ignoredPaths.add("computeResource.serverConnection");
			ignoredPaths.add("hostSystem.serverConnection");
			ignoredPaths.add("virtualMachine.serverConnection");
			ignoredPaths.add("network.serverConnection");
			ignoredPaths.add("extensionManager.serverConnection");
			ignoredPaths.add("datacenter.DistributedVirtualPortgroup.serverConnection");

			ignoredPaths.add("virtualMachine.resourceConfig");
			ignoredPaths.add("virtualMachine.config.cpuFeatureMask");
			ignoredPaths.add("virtualMachine.disabledMethod");
			
			ignoredPaths.add("hostSystem.systemResources.child");
			ignoredPaths.add("hostSystem.config.systemResources.child");
			ignoredPaths.add("hostSystem.config.storageDevice.scsiLun.durableName");
			ignoredPaths.add("hostSystem.config.storageDevice.scsiLun.alternateName");
			ignoredPaths.add("hostSystem.config.storageDevice.scsiLun.standardInquiry");
			ignoredPaths.add("hostSystem.config.storageDevice.hostBusAdapter.supportedAdvancedOptions");
			ignoredPaths.add("hostSystem.config.storageDevice.hostBusAdapter.configuredSendTarget.supportedAdvancedOptions");
			ignoredPaths.add("hostSystem.config.storageDevice.hostBusAdapter.configuredStaticTarget.supportedAdvancedOptions");
			ignoredPaths.add("hostSystem.config.pciPassthruInfo");
			ignoredPaths.add("hostSystem.config.optionDef");
			ignoredPaths.add("hostSystem.config.certificate");
			ignoredPaths.add("hostSystem.config.maskedFeatureCapability");
			ignoredPaths.add("hostSystem.config.featureCapability");
			ignoredPaths.add("hostSystem.hardware.cpuFeature");
			ignoredPaths.add("hostSystem.hardware.cpuPkg.cpuFeature");
			ignoredPaths.add("hostSystem.runtime.healthSystemRuntime");
			ignoredPaths.add("hostSystem.summary.runtime.healthSystemRuntime");
			ignoredPaths.add("hostSystem.disabledMethod");
			ignoredPaths.add("hostSystem.triggeredAlarmState");
			ignoredPaths.add("hostSystem.hardwareUptime");

			ignoredPaths.add("extensionManager.extensionList.taskList");
			ignoredPaths.add("extensionManager.extensionList.eventList");
			
			ignoredPaths.add("datacenter.triggeredAlarmState");
			ignoredPaths.add("datacenter.datacenterConfigOptionDescriptor");
			
			ignoredPaths.add("serviceInstance.capability");
			
			ignoredPaths.add("resourcePool.childConfiguration");
			
			ignoredPaths.add("folder.permission");
			ignoredPaths.add("folder.triggeredAlarmState");
			ignoredPaths.add("folder.availableField");
			
			ignoredPaths.add("virtualApp.disabledMethod");
			
			ignoredPaths.add("clusterComputeResource.triggeredAlarmState");
			
			ignoredPaths.add("storagePod.disabledMethod");
			ignoredPaths.add("storagePod.triggeredAlarmState");
			ignoredPaths.add("storagePod.availableField");
		}
	}

	/**
	 * The uuid argument is ignored; the result is always the scanner URL.
	 */
	public String getVCenterHostName(String uuid) {
		return getScannerURL();
	}

	public String getVCenterHostName_Manual(String uuid) {
		return getVCenterHostName(uuid);
	}

	/**
	 * This scanner runs no commands, so it always returns null.
	 */
	@Override
	public String runCommand(String command) {
		return null;
	}
	
	/**
	 * A non-empty uuid is returned unchanged; otherwise the scanner URL is used.
	 */
	public String getVCenterUuid(String uuid) {
		if(uuid != null && !uuid.equals("")){
			return uuid;
		}

		return getScannerURL();
	}
	
	public String getVCenterUuid_Manual(String uuid) {
		return getVCenterUuid(uuid);
	}
	
	/**
	 * The value argument is ignored; a missing probe name becomes an empty string.
	 */
	public String getProbeUniqueName(String value){
		String probeUniqueName = scannerConnector.getProbeUniqueName();
		if(probeUniqueName == null){
			probeUniqueName = "";
		}
		return probeUniqueName;
	}
	
	/**
	 * An empty or missing probe name falls back to the scanner URL, and then to an empty string.
	 */
	public String getProbeUniqueName_Manual(String value){
		String probeUniqueName = scannerConnector.getProbeUniqueName();
		if(probeUniqueName == null || "".equalsIgnoreCase(probeUniqueName)){
			probeUniqueName = getScannerURL();
		}
		
		if(probeUniqueName == null){
			probeUniqueName = "";
		}
		
		return probeUniqueName;
	}

	public void setProgressListener(ProgressCallBack progressCallback) {
		progressListener = progressCallback;
	}
	
	/**
	 * Every element close goes through here so that an error string from endElement reaches the
	 * listener; it is logged only when a listener is set.
	 */
	private void closeXMLElement(XMLBuilder xmlBuilder) {
		String error = xmlBuilder.endElement();
		if(error != null && progressListener != null){
			logger.info("Received an error while trying to close element");
			progressListener.notifyOnError(error);
		}
	}
}
