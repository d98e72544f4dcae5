/*
 * Central holder of shared string and number constants that the rest of the program compares
 * against: placeholder values, default names and ports, remote command names, source types, probe
 * types, scanning error item types, protocols, severities and error types, credential types and
 * property keys, and subcategory names. Nearly everything is a public static final field, so
 * matching happens on the literal text, and two constants with the same text cannot be told apart
 * at run time. The one private field is a set of proxy probe types, which leaves the class only
 * through getProxyProbes as a read-only view.
 */
package com.lanvilin.commons.constants;

import com.lanvilin.commons.util.Utils;

import java.util.Collections;
import java.util.Set;

/**
 * Declared abstract so it cannot be instantiated with new, even though it has no abstract methods;
 * subclasses could still inherit the constants.
 */
public abstract class Constants {
    /**
     * Most fields here are compile-time constants, so their text is copied into calling classes
     * when those are compiled; changing a value here means recompiling every class that uses it.
     */
    public static final String INVALID_VALUE = "N/A";
    public static final String UNKNOWN_VALUE = "Unknown";
    /**
     * Not compile-time constants because they call a method, so they are set when this class is
     * initialized: "Unknown" becomes "UNKNOWN" here and "unknown" on the next line.
     */
    public static final String UNKNOWN_UPPERCASE_VALUE = UNKNOWN_VALUE.toUpperCase();
    public static final String UNKNOWN_LOWERCASE_VALUE = UNKNOWN_VALUE.toLowerCase();
    /**
     * A separate placeholder from INVALID_VALUE ("N/A"), so the two can be told apart when
     * compared as text.
     */
    public static final String INVALID_IGNORE = "!!!ignore!!!";

    public static final String DEFAULT_BC_SOURCE_PREFIX = "RG Mediator 01";

    /**
     * Port 27000 lies within the valid TCP range of 0 to 65535.
     */
    public static final int DEFAULT_REMOTE_MEDITOR_PORT = 27000;
    /**
     * Derived from the mediator port, so both stay 27000 unless this line is changed to its own
     * value; as a constant expression it is still inlined into callers.
     */
    public static final int DEFAULT_AGENT_PORT = DEFAULT_REMOTE_MEDITOR_PORT;

    public static final String END_OF_DATA_ANALYSIS = "End of Data Analysis";

    public static final String DEFAULT_MEDIATOR_NAME = "Local Scan Server";

    public static final String MEDIATOR_COMMAND_RESTART = "Restart";

    public static final String MEDIATOR_COMMAND_GET_LOGS = "GetLogs";
    public static final String MEDIATOR_COMMAND_GET_DATA = "GetData";

    /**
     * "Application" is also the text of SCANNING_ERROR_TYPE_APPLICATION, so a bare string cannot
     * show which of the two it came from.
     */
    public static final String BC_SOURCE_TYPE_APPLICATION = "Application";
    public static final String BC_SOURCE_TYPE_MEDIATOR = "Mediator";
    public static final String BC_SOURCE_TYPE_RULE_ENGINE = "Rule Engine";
    public static final String BC_SOURCE_TYPE_DISPATCHER = "Dispatcher";
    public static final String BC_SOURCE_TYPE_USER_INTERFACE = "UserInterface";
    public static final String BC_SOURCE_TYPE_WEAK = "Weak";

    /**
     * These share their text with SCANNING_ERROR_ITEM_TYPE_HOST and
     * SCANNING_ERROR_ITEM_TYPE_DATABASE ("Host", "Database"), so a value can match across groups.
     */
    public static final String PROBE_TYPE_HOST = "Host";
    public static final String PROBE_TYPE_DATABASE = "Database";

    // Storage arrays
    public static final String PROBE_TYPE_SYMCLI = "SymCLI";
    /**
     * This type and the CLI-named types near it belong to the proxy probe set returned by
     * getProxyProbes.
     */
    public static final String PROBE_TYPE_NAVICLI = "NaviCLI";
    public static final String PROBE_TYPE_DSCLI = "DSCLI";
    public static final String PROBE_TYPE_SMCLI = "SMCLI";
    public static final String PROBE_TYPE_XCLI = "XCLI";
    /**
     * This type and the next two sit under the storage arrays comment but are not in the proxy
     * probe set, so a membership check on that set returns false for them.
     */
    public static final String PROBE_TYPE_INFINIDAT = "Infinidat";
    public static final String PROBE_TYPE_SVC = "SVC";
    public static final String PROBE_TYPE_VPLEX = "VPLEX";
    /**
     * The field name is in mixed case unlike its neighbours; it is still one of the six members of
     * the proxy probe set.
     */
    public static final String PROBE_TYPE_InFormCLI = "InFormCLI";

    // HMC
    public static final String PROBE_TYPE_HMC = "HMC";

    // NetApp
    public static final String PROBE_TYPE_NETAPP = "NetApp";
    public static final String PROBE_TYPE_DFM = "DFM";
    public static final String PROBE_TYPE_HICOMMAND = "HiCommand";

    public static final String PROBE_TYPE_CCI = "CCI";

    public static final String PROBE_TYPE_DATADOMAIN = "DataDomain";
    public static final String PROBE_TYPE_ISILON = "Isilon";
    public static final String PROBE_TYPE_RECOVERPOINT = "RecoverPoint";
    public static final String PROBE_TYPE_ECC = "ECC";

    public static final String PROBE_TYPE_OEM = "OEM";

    public static final String PROBE_TYPE_GOLDEN_GATE = "GoldenGate";

    public static final String PROBE_TYPE_VCENTER = "vCenter";

    public static final String PROBE_TYPE_SCVMM = "SCVMM";

    /**
     * The probe types with the SFA prefix start here; the matching scanning error item type is
     * SCANNING_ERROR_ITEM_TYPE_SFA, whose text is "Switch".
     */
    public static final String PROBE_TYPE_SFA_CISCO = "Cisco";
    public static final String PROBE_TYPE_SFA_BROCADE = "Brocade";
    public static final String PROBE_TYPE_SFA_DCNM = "DCNM";
    public static final String PROBE_TYPE_SFA_BNA = "BNA";
    public static final String PROBE_TYPE_SFA_HPVIRTUALCONNECT = "HPVirtualConnect";

    public static final String PROBE_TYPE_MAINFRAME = "Mainframe";

    public static final String PROBE_TYPE_USER = "User";

    public static final String PROBE_TYPE_RESPONSE_EDITOR = "ResponseEditor";

    // Proxy probe types, exposed through getProxyProbes()
    private static final Set<String> proxyProbes = Utils.<String>asHashSet(PROBE_TYPE_SYMCLI, PROBE_TYPE_NAVICLI,
                                                                           PROBE_TYPE_DSCLI, PROBE_TYPE_SMCLI,
                                                                           PROBE_TYPE_XCLI,PROBE_TYPE_InFormCLI);

    /**
     * Item types label what a scanning error is about; the first two reuse the probe type text, as
     * noted at PROBE_TYPE_HOST.
     */
    public static final String SCANNING_ERROR_ITEM_TYPE_HOST = "Host";
    public static final String SCANNING_ERROR_ITEM_TYPE_DATABASE = "Database";
    public static final String SCANNING_ERROR_ITEM_TYPE_STORAGE_ARRAY = "StorageArray";
    public static final String SCANNING_ERROR_ITEM_TYPE_SFA = "Switch";
    public static final String SCANNING_ERROR_ITEM_TYPE_UNSCANNED = "UnScanned";

    /**
     * Protocol values are upper case, unlike most other groups, so a comparison that respects case
     * must use them exactly as written.
     */
    public static final String SCANNING_ERROR_PROTOCOL_SHELL = "SHELL";
    public static final String SCANNING_ERROR_PROTOCOL_WMI = "WMI";
    public static final String SCANNING_ERROR_PROTOCOL_WMI_CIFS = "WMI_CIFS";
    public static final String SCANNING_ERROR_PROTOCOL_WRM_CIFS = "WRM_CIFS";
    public static final String SCANNING_ERROR_PROTOCOL_VBS = "VBS";
    public static final String SCANNING_ERROR_PROTOCOL_JDBC = "JDBC";
    public static final String SCANNING_ERROR_PROTOCOL_IR = "IR";
    
    public static final String SCANNING_ERROR_PROTOCOL_LOCAL = "LOCAL";

    /**
     * The three severities are plain strings, not an ordered type, so any ranking of ERROR above
     * WARNING above INFO has to be coded where they are compared.
     */
    public static final String SCANNING_ERROR_SEVERITY_ERROR = "ERROR";
    public static final String SCANNING_ERROR_SEVERITY_WARNING = "WARNING";
    public static final String SCANNING_ERROR_SEVERITY_INFO = "INFO";

    // Scanning Errors
    public static final String SCANNING_ERROR_TYPE_GENERAL = "General";
    /**
     * Two distinct credential problems: no credential available or more than one; they stay
     * separate from the error type for a failed verification further down.
     */
    public static final String SCANNING_ERROR_TYPE_MISSING_CREDENTIALS = "MissingCredentials";
    public static final String SCANNING_ERROR_TYPE_MULTIPLE_CREDENTIALS = "MultipleCredentials";

    public static final String SCANNING_ERROR_TYPE_HOST_WAS_NOT_SCANNED = "HostWasNotScanned";

    public static final String SCANNING_ERROR_TYPE_CYBER_ARK_VERIFICATION_FAILED = "CyberArkFailed";


    /**
     * "Application" here has the same text as BC_SOURCE_TYPE_APPLICATION.
     */
    public static final String SCANNING_ERROR_TYPE_CONNECTION = "Connection";
    public static final String SCANNING_ERROR_TYPE_AUTHENTICATION = "Authentication";
    public static final String SCANNING_ERROR_TYPE_LOGIN = "Login";
    public static final String SCANNING_ERROR_TYPE_PRIVILEGES = "Privileges";
    public static final String SCANNING_ERROR_TYPE_APPLICATION = "Application";

    public static final String SCANNING_ERROR_TYPE_RUNAS = "RunAs";
    public static final String SCANNING_ERROR_TYPE_TOO_MANY_PROCESSES = "TooManyProcesses";
    public static final String SCANNING_ERROR_TYPE_COMMAND_FATAL_ERROR = "CommandFatalError";
    /**
     * Two fatal outcomes with separate texts, kept apart from the non-fatal
     * SCANNING_ERROR_TYPE_COMMAND_TIMEOUT ("CommandTimeout").
     */
    public static final String SCANNING_ERROR_TYPE_COMMAND_FATAL_TIMEOUT = "CommandFatalTimeout";

    /**
     * Three timeout kinds with separate texts; a check for a timeout in general has to name each
     * one.
     */
    public static final String SCANNING_ERROR_TYPE_SCANNED_TIMEOUT = "ScannedTimeout";
    public static final String SCANNING_ERROR_TYPE_SCANNED_GLOBAL_TIMEOUT = "ScannedGlobalTimeout";
    public static final String SCANNING_ERROR_TYPE_NOT_SCANNED_TIMEOUT = "NotScannedTimeout";

    public static final String SCANNING_ERROR_TYPE_EMPTY = "Empty";
    public static final String SCANNING_ERROR_TYPE_COMMAND_FOUND = "CommandFound";
    public static final String SCANNING_ERROR_TYPE_COMMAND_NOT_FOUND = "CommandNotFound";
    public static final String SCANNING_ERROR_TYPE_COMMAND_DISABLED = "CommandDisabled";
    public static final String SCANNING_ERROR_TYPE_FILE_NOT_FOUND = "FileNotFound";
    public static final String SCANNING_ERROR_TYPE_CONFIGURED_COMMAND_NOT_FOUND = "ConfiguredCommandNotFound";
    public static final String SCANNING_ERROR_TYPE_COMMAND_ERROR = "CommandError";
    /**
     * "GeneralError" differs from SCANNING_ERROR_TYPE_GENERAL ("General"), so the two never match
     * each other.
     */
    public static final String SCANNING_ERROR_TYPE_GENERAL_ERROR = "GeneralError";
    /**
     * The text here does not resemble the field name, so a search for the stored value must use
     * "SamePhysicalAddressForMultipleDevices".
     */
    public static final String SCANNING_ERROR_TYPE_VIO_SAME_ADDRESS_MULTIPLE_PVs = "SamePhysicalAddressForMultipleDevices";
    public static final String SCANNING_ERROR_TYPE_COMMAND_TIMEOUT = "CommandTimeout";

    // JDBC Errors
    public static final String SCANNING_ERROR_TYPE_JDBC_ERROR= "JDBCError";

    public static final String SCANNING_ERROR_TYPE_WMI_CLASS_NOT_FOUND = "WMIClassNotFound";
    public static final String SCANNING_ERROR_TYPE_WMI_ERROR = "WMIError";

    public static final String SCANNING_ERROR_TYPE_CIFS_SHARE = "CIFSShare";
    public static final String SCANNING_ERROR_TYPE_CIFS_COPY = "CIFSCopy";
    public static final String SCANNING_ERROR_TYPE_CIFS_OUTPUT_NOT_CREATED = "CIFSOutputFileNotCreated";

    // vCenter
    public static final String SCANNING_ERROR_TYPE_SRM_CONNECTION = "SRMConnection";
    public static final String SCANNING_ERROR_TYPE_VIN_CONNECTION_INFO = "VINConnectionInfo";
    public static final String SCANNING_ERROR_TYPE_VIN_CONNECTION = "VINConnection";
    public static final String SCANNING_ERROR_TYPE_VIM_MESSAGE = "VIMMessage";
    public static final String SCANNING_ERROR_TYPE_ZERTO_CONNECTION = "ZertoConnection";
    public static final String SCANNING_ERROR_TYPE_DFM_NETAPP_CONNECTION = "DFMNetAppConnection";

    // BCOs
    public static final String SCANNING_ERROR_TYPE_HOST_PV_NO_SV = "HostPvNoSv";
    public static final String SCANNING_ERROR_TYPE_HOST_VG_NO_PV = "HostVgNoPv";
    public static final String SCANNING_ERROR_TYPE_HOST_NAME_MISMATCH = "HostNameMismatch";
    public static final String SCANNING_ERROR_TYPE_STORAGE_NO_DEVICES = "StorageNoDevices";
    public static final String SCANNING_ERROR_TYPE_DATABASE_NO_DATAFILES = "DatabaseNoDatafiles";
    public static final String SCANNING_ERROR_TYPE_SAN_PV_WITHOUT_HBA = "SANPVWithoutHBA";

    public static final String SCANNING_ERROR_TYPE_UNSCANNED_STORAGE_ARRAY = "UnscannedStorageArray";
    public static final String SCANNING_ERROR_TYPE_DBFILE_NO_OSOBJECT = "DBFileNoOSObject";
    public static final String SCANNING_ERROR_TYPE_UNSCANNED_CLUSTER = "UnscannedCluster";
    public static final String SCANNING_ERROR_TYPE_UNSCANNED_STORAGE_BY_NETFS = "UnscannedStorageByNetFS";

    public static final String SCANNING_ERROR_TYPE_UNSCANNED_STORAGE_BY_REPLICA = "UnscannedStorageByReplica";
    public static final String SCANNING_ERROR_TYPE_UNSCANNED_HOST_BY_REPLICA = "UnscannedHostByReplica";
    public static final String SCANNING_ERROR_TYPE_ORACLE_INSTANCE_NO_TNSNAMES = "OracleInstanceNoTNSNames";

    public static final String SCANNING_ERROR_TYPE_UNSCANNED_HMC_BY_HOST = "UnscannedHMCByHost";
    /**
     * Here too the stored text ("HostWithInvalidVIOConfiguration") differs from the field name.
     */
    public static final String SCANNING_ERROR_TYPE_VIO_CONFIGURATION = "HostWithInvalidVIOConfiguration";
    public static final String SCANNING_ERROR_TYPE_HOST_WITH_MULTIPATH_MIXTURE = "HostWithMultipathMixture";

    public static final String SCANNING_ERROR_TYPE_TOMCAT_PORT_NOT_FOUND = "TomcatPortNotFound";
    public static final String SCANNING_ERROR_TYPE_TOMCAT_OS_NOT_FOUND = "TomcatOsNotFound";
    public static final String SCANNING_ERROR_TYPE_TOMCAT_IDENTICAL_WORKER = "TomcatIdenticalWorker";
    public static final String SCANNING_ERROR_TYPE_WEBSPHERE_OS_NOT_FOUND = "WebsphereOsNotFound";
    public static final String SCANNING_ERROR_TYPE_WEBSPHERE_LB_OS_NOT_FOUND = "WebsphereLBOsNotFound";
    public static final String SCANNING_ERROR_TYPE_WEBSPHERE_LB_PORT_NOT_FOUND = "WebsphereLBPortNotFound";
    public static final String SCANNING_ERROR_TYPE_WEBLOGIC_OS_NOT_FOUND = "WeblogicOSNotFound";
    public static final String SCANNING_ERROR_TYPE_UNSCANNED_CLUSTER_NODE = "UnscannedClusterNode";

    public static final String SCANNING_ERROR_TYPE_UNSCANNED_STORAGE_BY_HOST = "UnscannedStorageByHost";

    /**
     * The last of the error types found after a scan; the mediator lookup error below is a
     * separate case.
     */
    public static final String SCANNING_ERROR_TYPE_SYMMETRIX_WITH_NO_GATEKEEPER = "SymmetrixWithNoGatekeeper";

    // No available mediator found for the current scan
    public static final String SCANNING_ERROR_TYPE_MEDIATOR_NOT_FOUND = "AvailableMediatorNotFound";

    /**
     * Four semicolons in a row; only that exact sequence equals this constant, and a single ";"
     * does not.
     */
    public static final String SCANNING_ERROR_SEPARATOR = ";;;;";


    /////////////////////////////////////////////////////////
    // Credentials
    public static final String CREDENTIAL_TYPE_USERNAME_PASSWORD = "Username/Password";
    /**
     * Credential type values mix styles: one holds a slash, one a hyphen, one mixed case, so they
     * must be matched exactly as written.
     */
    public static final String CREDENTIAL_TYPE_WINDOWS_AUTHENTICATION = "WindowsAuthentication";
    public static final String CREDENTIAL_TYPE_CLARiiON = "CLARiiON";
    public static final String CREDENTIAL_TYPE_SSH_PUBLIC_KEY = "SSHPublicKey";
    public static final String CREDENTIAL_TYPE_CYBER_ARK = "Cyber-Ark";
    public static final String CREDENTIAL_TYPE_ROTATING_PASSWORD = "RotatingPassword";

    // Credential properties
    public static final String CREDENTIAL_PROPERTY_USERNAME = "Username";
    /**
     * Property keys are the names under which credential fields are looked up; "PassExpiration" is
     * the text behind the expiration field.
     */
    public static final String CREDENTIAL_PROPERTY_PASSWORD = "Password";
    public static final String CREDENTIAL_PROPERTY_PASSWORD_EXPIRATION = "PassExpiration";
    public static final String CREDENTIAL_PROPERTY_APP_ID = "AppID";
    public static final String CREDENTIAL_PROPERTY_SAFE = "Safe";
    public static final String CREDENTIAL_PROPERTY_ACCOUNT_ID = "AccountID";
    public static final String CREDENTIAL_PROPERTY_FOLDER = "Folder";
    public static final String CREDENTIAL_PROPERTY_PORT = "Port";
    public static final String CREDENTIAL_PROPERTY_PEM_PRIVATE_KEY = "PEMPrivateKey";

    /**
     * Upper-case "DEFAULT" is the fallback worksheet name for host comparison.
     */
    public static final String HOST_COMPARISON_DEFAULT_WORKSHEET_NAME = "DEFAULT";

    //subcategory names
    public static final String HARDWARE_SUBCATEGORY_NAME = "Hardware";

    /**
     * The next three subcategory names are single words, unlike the operating system names below.
     */
    public static final String SOFTWARE_PRODUCTS_SUBCATEGORY_NAME = "Products";
    public static final String SOFTWARE_PATCHES_SUBCATEGORY_NAME = "Patches";
    public static final String SOFTWARE_SERVICES_SUBCATEGORY_NAME = "Services";

    public static final String OPERATION_SYSTEM_SUBCATEGORY_NAME = "Operating System";
    public static final String OPERATION_SYSTEM_OPTIONS_SUBCATEGORY_NAME = "Operating System Options";
    /**
     * This value holds slashes and spaces, so any code that splits names on "/" would break it
     * into pieces.
     */
    public static final String KERNEL_SUBCATEGORY_NAME = "OS/Kernel Parameters / Limits";
    public static final String USERS_AND_GROUPS_SUBCATEGORY_NAME = "Users and Groups";

    /**
     * Wraps the six proxy probe types in a new unmodifiable view on each call, so callers can read
     * the set and test membership but any add or remove throws UnsupportedOperationException.
     */
    public static Set<String> getProxyProbes() {
        return Collections.unmodifiableSet(proxyProbes);
    }
}
