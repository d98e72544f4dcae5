package rg.mediator.interfaces;

import com.lanvilin.commons.settings.Cipher;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Element;

import rg.mediator.manager.PolicyConnectionExtension;
import rg.mediator.manager.RequestDevOps;
import rg.mediator.probe.abstracts.AbstractProbe;
import rg.mediator.util.ResponseCompare;

public interface Probe {

	public static class ConnectionDetails implements Cloneable
	{
		private String probeUniqueName;
		private String IRItemID;
		private String hostname;
		private String IP;
		private String osType;
		private String vmKey;
		private String vmName;
		private String virtualIP;
		private String[] altIPs;
		private String protocol;
		private String port;
		private String sslPort;
		private String user;
		private String password;
		private String credMethod;
		private boolean isCipherPassword;
		private String privateKey;
		private boolean isCipherPrivateKey;
		private Map<String, String> scannerHints = new HashMap<String, String>();
		private String scannerDetails;
		private String applicationDetails;
		private String storageName;
		private String storageNumber;
		private boolean isSudo;
		private String sudoPath;
		private String sudoPTY;
		private String sudoUser;
		private String sudoPassword;
		private boolean sudoIsCipherPassword;
		private String proxyIP;
		private String proxyProtocol;
		private String proxyUser;
		private String proxyPassword;
		private boolean proxyIsCipherPassword;
		private boolean isSSL;
		private Properties sslProperties;
		private String wallet;
		private boolean isRotatePassword;
		private PolicyConnectionExtension connectionExtensionData;
		
		public ConnectionDetails(String hostname, String ip, String osType, String port, String user, String password, Map<String, String> scannerHint, String scannerDetails, String applicationDetails, String storageName, String storageNumber)
		{
			this(hostname, ip, osType, port, user, password, scannerHint, scannerDetails, applicationDetails, storageName, storageNumber, null);
		}
		
		public ConnectionDetails(String hostname, String ip, String osType, String port, String user, String password, Map<String, String> scannerHint, String scannerDetails, String applicationDetails, String storageName, String storageNumber, PolicyConnectionExtension connectionExtensionData)
		{
			this.probeUniqueName = null;
			this.IRItemID = null;
			this.hostname = hostname;
			this.IP = ip;
			this.osType = osType;
			this.vmKey = null;
			this.vmName = null;
			this.virtualIP = null;
			this.altIPs = null;
			this.protocol = null;
			this.port = port;
			this.sslPort = null;
			this.user = user;
			this.password = password;
			this.credMethod = null;
			// Passwords passed to the constructor are taken as encrypted. Call setPlainPassword
			// afterwards for a plain value.
			this.isCipherPassword = true;
			this.privateKey = null;
			this.isCipherPrivateKey = true;
			this.applicationDetails = applicationDetails;
			this.storageName = storageName;
			this.storageNumber = storageNumber;
			this.isSudo = false;
			this.sudoPath = null;
			this.sudoPTY = null;
			this.sudoUser = null;
			this.sudoPassword = null;
			this.sudoIsCipherPassword = true;
			this.proxyIP = null;
			this.proxyProtocol = null;
			this.proxyUser = null;
			this.proxyPassword = null;
			this.proxyIsCipherPassword = true;
			this.isSSL = false;
			this.sslProperties = null;
			this.wallet = null;
			this.isRotatePassword = false;  
			// putAll copies the entries, so later changes to the caller's map do not show here. A
			// null map throws NullPointerException.
			this.scannerHints.putAll(scannerHint);
			this.scannerDetails = scannerDetails;
			this.connectionExtensionData = connectionExtensionData;
		}
		
		/**
		 * The unique name of the probe
		 *
		 * @return
		 */
		public String getProbeUniqueName() {
			return probeUniqueName;
		}

		/**
		 * The unique name of the probe
		 *
		 * @param probeUniqueName
		 */
		public void setProbeUniqueName(String probeUniqueName) {
			this.probeUniqueName = probeUniqueName;
		}
		
		public PolicyConnectionExtension getConnectionExtensionData() {
			return connectionExtensionData;
		}
		
		public void setConnectionExtensionData(PolicyConnectionExtension connectionExtensionData) {
			this.connectionExtensionData = connectionExtensionData;
		}

		/**
		 * Optional: IR item ID
		 *
		 * @return
		 */
		public String getIRItemID() {
			return IRItemID;
		}

		/**
		 * Optional: IR item ID
		 *
		 * @param IRItemID
		 */
		public void setIRItemID(String IRItemID) {
			this.IRItemID = IRItemID;
		}

		public String getHostName() {
			return hostname;
		}
		
		public void setHostName(String hostname) {
			this.hostname = hostname;
		}
		
		public String getIP() {
			return IP;
		}
		
		public void setIP(String ip) {
			this.IP = ip;
		}

		public String getOSType() {
			return osType;
		}
		
		public void setOSType(String osType) {
			this.osType = osType;
		}
		
		
		public String getVMKey() {
			return vmKey;
		}

		public void setVMKey(String vmKey) {
			this.vmKey = vmKey;
		}

		public String getVMName() {
			return vmName;
		}

		public void setVMName(String vmName) {
			this.vmName = vmName;
		}
		
		public String getVirtualIP() {
			return virtualIP;
		}
		
		public void setVirtualIP(String ip) {
			this.virtualIP = ip;
		}
		
		/**
		 * This is a set of alternative IP addresses to try in case the primary IP
		 * failed.
		 * 
		 * @param altIPs
		 */
		public void setAltIPs(String[] altIPs) {
			this.altIPs = altIPs;
		}
		
		
		/**
		 * This is a set of alternative IP addresses to try in case the primary IP
		 * failed.
		 * 
		 * @return
		 */
		public String[] getAltIPs() {
			return this.altIPs;
		}
		
		public String getProtocol() {
			return protocol;
		}
		
		public void setProtocol(String protocol) {
			this.protocol = protocol;
		}
		
		public String getPort() {
			return port;
		}
		
		public void setPort(String currPort) {
			this.port = currPort;
		}
		
		/**
		 *
		 * A separate port in case the host is also expected to listen on a second
		 * port (e.g. over ssl).
		 *
		 * @param sslPort
		 */
		public void setSslPort(String sslPort) {
			this.sslPort = sslPort;
		}

		/**
		 * A separate port in case the host is also expected to listen on a second
		 * port (e.g. over ssl).
		 *
		 * @return
		 */
		public String getSslPort() {
			return sslPort;
		}
		
		public String getUser() {
			return user;
		}
		
		public void setUser(String user) {
			this.user = user;
		}

		/**
		 * Decrypts once and replaces the field, so later calls return plain text. Decryption
		 * errors propagate from here, unlike in getSudoPassword and getProxyPassword.
		 */
		public String getPassword() {
			if (isCipherPassword)
			{
				//we need to decrypt the password (so we do not have to do this all the times)
				password = Cipher.decrypt(password);
				isCipherPassword = false;
			}

			return password;
		}
		
		public void setPassword(String password) {
			this.password = password;
			isCipherPassword = true;
		}

		/**
		 * the password we send is not encrypted and do not need encryption at all 
		 * @param password
		 */
		public void setPlainPassword(String password) {
			this.password = password;
			isCipherPassword = false;
		}

		public String getCredMethod() {
			return credMethod;
		}
		
		public void setCredMethod(String credMethod) {
			this.credMethod = credMethod;
		}
		

		public String getPrivateKey() {
			// A null key is returned without decryption, and the cipher flag stays set.
			if (privateKey == null)
				return null;

			if (isCipherPrivateKey)
			{
				//we need to decrypt the key (so we do not have to do this all the times)
				privateKey = Cipher.decrypt(privateKey);
				isCipherPrivateKey = false;
			}
			
			return privateKey;
		}
		
		public void setPrivateKey(String privateKey) {
			this.privateKey = privateKey;
			isCipherPrivateKey = true;
		}
		
		public Map<String, String> getScannerHints() {
			return this.scannerHints;
		}
		
		public void setScannerHints(Map<String, String> scannerHint) {
			this.scannerHints.clear();
			this.scannerHints.putAll(scannerHint);
		}

		public String getScannerDetails() {
			return this.scannerDetails;
		}

		public void setScannerDetails(String scannerDetails) {
			this.scannerDetails = scannerDetails;
		}
		
		public String getApplicationDetails() {
			return applicationDetails;
		}
		
		public void setApplicationDetails(String applicationDetails) {
			this.applicationDetails = applicationDetails;
		}

		public String getStorageName() {
			return storageName;
		}
		
		public void setStorageName(String storageName) {
			this.storageName = storageName;
		}

		/**
		 * The storage number of the storage box associated with the parsing.
		 * 
		 * @return
		 */
		public String getStorageNumber() {
			return storageNumber;
		}
		
		/**
		 * The storage number of the storage box associated with the parsing.
		 * 
		 * @param storageNumber
		 */
		public void setStorageNumber(String storageNumber) {
			this.storageNumber = storageNumber;
		}
		
		
		public boolean isSudo() {
			return isSudo;
		}
		
		public void setSudo(boolean isSudo) {
			this.isSudo = isSudo;
		}
		
		public String getSudoPath() {
			return sudoPath;
		}
		
		public void setSudoPath(String sudoPath) {
			this.sudoPath = sudoPath;
		}

		public String getSudoPTY() {
			return sudoPTY;
		}
		
		public void setSudoPTY(String sudoPTY) {
			this.sudoPTY = sudoPTY;
		}

		public String getSudoUser() {
			return sudoUser;
		}
		
		public void setSudoUser(String sudoUser) {
			this.sudoUser = sudoUser;
		}

		public String getSudoPassword() {
			if (sudoIsCipherPassword)
			{
				try
				{
					// A null sudo password is not decrypted; the flag is still cleared below.
					if (this.sudoPassword != null)
						this.sudoPassword = Cipher.decrypt(this.sudoPassword);
				}
				catch (Throwable e) 
				{
					//something went wrong with decryption - drop the password
					sudoPassword = null;
				}
				
				//now we are decrypted !
				sudoIsCipherPassword = false;
			}
			
			return sudoPassword;
		}
		
		public void setSudoPassword(String sudoPassword) {
			this.sudoPassword = sudoPassword;
			// Null or empty is kept as plain, so getSudoPassword will not try to decrypt it.
			if (this.sudoPassword != null && !this.sudoPassword.equals(""))
				sudoIsCipherPassword = true;
			else
				sudoIsCipherPassword = false;
		}
		
		public boolean isProxy() {
			// Only proxyIP decides whether a proxy is used; a protocol or user without an IP is
			// ignored.
			if (proxyIP == null)
				return false;
			return true;
		}
		
		public String getProxyIP() {
			return proxyIP;
		}

		public String getProxyProtocol() {
			return proxyProtocol;
		}
		
		public String getProxyUser() {
			return proxyUser;
		}

		/**
		 * Any Throwable drops the password to null and the flag is still cleared, so decryption is
		 * tried at most once per set.
		 */
		public String getProxyPassword() {
			if (proxyIsCipherPassword)
			{
				try 
				{
					proxyPassword = Cipher.decrypt(proxyPassword);
				}
				catch (Throwable e) 
				{
					//something went wrong with decryption - drop the password
					proxyPassword = null;
				}
				
				//now we are decrypted !
				proxyIsCipherPassword = false;
			}
			
			return proxyPassword;
		}
		
		public void setProxyPassword(String proxyPassword) {
			this.proxyPassword = proxyPassword;
			if (this.proxyPassword != null && !this.proxyPassword.equals(""))
				proxyIsCipherPassword = true;
			else
				proxyIsCipherPassword = false;
		}
		
		/**
		 * proxyUser and proxyPassword are kept, so a later two-argument setProxy reuses them.
		 */
		public void unsetProxy() {
			proxyIP = null;
			proxyProtocol = null;
		}
		
		public void setProxy(String proxyIP, String proxyProtocol)
		{
			this.proxyIP = proxyIP;
			this.proxyProtocol = proxyProtocol;
		}

		public void setProxy(String proxyIP, String proxyProtocol, String proxyUser, String proxyPassword)
		{
			this.proxyIP = proxyIP;
			this.proxyProtocol = proxyProtocol;
			this.proxyUser = proxyUser;
			setProxyPassword(proxyPassword);
		}

		
		public void setSSL(boolean isSSL) {
			this.isSSL = isSSL;
		}
		
		public boolean isSSL() {
			return isSSL;
		}

		public void setSslProperties(Properties sslProperties) {
			this.sslProperties = sslProperties;
		}

		public Properties getSslProperties() {
			return sslProperties;
		}

		
		public String getWallet() {
			return wallet;
		}
		
		public void setWallet(String wallet) {
			this.wallet = wallet;
		}
		
		/**
		 * should the user/password be rotated with the provided credentials
		 * @return
		 */
		public boolean isRotatePassword() {
			return isRotatePassword;
		}

		/**
		 * should the user/password be rotated with the provided credentials
		 * @param isRotatePassword
		 */
		public void setRotatePassword(boolean isRotatePassword) {
			this.isRotatePassword = isRotatePassword;
		}

		/**
		 * super.clone is shallow, so the scannerHints map, altIPs array and sslProperties are
		 * shared with the original. setScannerHints on the copy clears the shared map. The
		 * fallback copy keeps only the constructor fields plus isCipherPassword; every other field
		 * takes the constructor default.
		 */
		@Override
		public ConnectionDetails clone() 
		{
			try 
			{
				return (ConnectionDetails)super.clone();
			}
			catch (Throwable e) 
			{
				//if shallow copy does not work fall back on the full copy
				ConnectionDetails cd = new ConnectionDetails(hostname, IP, osType, port, user, password, scannerHints, scannerDetails, applicationDetails, storageName, storageNumber, connectionExtensionData);
				cd.isCipherPassword = this.isCipherPassword;
				return cd;
			}
		}
	}
	
	public static class ConnectionAdditionalInfo 
	{
		private static final String ENCRYPTED_ATTRIBUTE_NAME = "password";
		
		/**
		 * Starts empty so isDiscoveryRequestType is false until a file is set.
		 */
		String requestTypeFile = "";

		
		/**
		 * hasTargets is false for both null and empty. getTargetGroups, however, returns null only
		 * for null and an empty map for an empty list.
		 */
		private List<Map<String, String>> targets = null;
		
		private Set<String> expansionPackages = null;
		
		private Set<String> additionalScanIPs = null;
		
		
		/**
		 * requestTypeFile is not reset.
		 */
		public void clear() 
		{
			targets = null;
			expansionPackages = null;
			additionalScanIPs = null;
		}
		
		public String getRequestTypeFile() {
			return requestTypeFile;
		}
		
		public boolean isDiscoveryRequestType() {
			// Substring match. Example: "full_discovery.xml" counts as discovery; "Discovery.xml"
			// does not.
			if (requestTypeFile != null && requestTypeFile.contains("discovery")) {
				return true;
			} else {
				return false;
			}
		}
		
		
		public void setRequestTypeFile(String requestTypeFile) {
			this.requestTypeFile = requestTypeFile;
		}

		public void setTargets(List<Map<String, String>> targets) {
			this.targets = targets;
		}
		
		
		
		public boolean hasTargets() {
			return (targets != null && !targets.isEmpty());
		}
		
		public List<Map<String, String>> getTargets() {
			return targets;
		}
		
		/**
		 * Example: [{host=a, port=""}, {host=b}] gives {host=[a,b], port=[-]}. Lists can differ in
		 * length when targets have different keys, so positions do not line up across groups.
		 */
		public Map<String, List<String>> getTargetGroups() {
			if (targets == null) {
				return null;
			}
			
			Map<String, List<String>> targetGroups = new HashMap<String, List<String>>();
			
			for (Map<String, String> target : targets) {
				for (String name : target.keySet()) {
					List<String> group = targetGroups.get(name);
					if (group == null) {
						group = new ArrayList<String>();
						targetGroups.put(name, group);
					}
					
					String value = target.get(name);
					
					// Null or empty values become "-" so every key a target has adds one entry to
					// its group.
					if (value == null || value.equals("")) {
						value = "-";
					}
					
					group.add(value);
				}
			}
			
			return targetGroups;
		}

		
		/**
		 * Example: [{user=u, password=p}] gives "{{user=u,password=xxx}}"; key order follows each
		 * map's iteration order.
		 */
		public String printTargets()
		{
			if (targets == null)
				return null;
			
			boolean isFirst1 = true;
			StringBuilder printableTargets = new StringBuilder(); 
			printableTargets.append("{");
			for(Map<String, String> target : targets)
			{
				if (!isFirst1)
					printableTargets.append(",");
				
				boolean isFirst2 = true;
				printableTargets.append("{");
				for(String name : target.keySet())
				{
					if (!isFirst2)
						printableTargets.append(",");
					
					String value = target.get(name);
					
					// Only the exact name "password" is masked; other keys print their values.
					if (name.equals(ENCRYPTED_ATTRIBUTE_NAME))
						value = "xxx";
					
					printableTargets.append(name + "=" + value);
					isFirst2 = false;
				}
				printableTargets.append("}");
				isFirst1 = false;
			}
			printableTargets.append("}");
			return printableTargets.toString();
		}
		
		public void setExpansionPackages(Set<String> expansionPackages) {
			this.expansionPackages = expansionPackages;
		}
		
		public boolean hasExpansionPackages() {
			return (expansionPackages != null && !expansionPackages.isEmpty());
		}
		
		public Set<String> getExpansionPackages() {
			return expansionPackages;
		}
		
		/**
		 * Call only when the set is non-null; a null set throws NullPointerException here.
		 */
		public String printExpansionPackages() {
			String printableExpansionPackages = "";
			for (String expansionPackage : expansionPackages) {
				if (!printableExpansionPackages.equals("")) {
					printableExpansionPackages += ",";
				}
				
				printableExpansionPackages += expansionPackage;
			}
			
			return printableExpansionPackages;
		}
		
		
		public void setAdditionalScanIPs(Set<String> additionalScanIPs) {
			this.additionalScanIPs = additionalScanIPs;
		}
		
		public boolean hasAdditionalScanIPs() {
			return (additionalScanIPs != null && !additionalScanIPs.isEmpty());
		}
		
		public Set<String> getAdditionalScanIPs() {
			return additionalScanIPs;
		}
	}
	
	
	// a class for returning the results from the run of the probe. 
		public static class ProbeRCinfo
		{
			/**
			 * rc stays -1 and responseFile null until the probe sets them.
			 */
			Integer rc = -1;
			String responseFile = null;
			String probeName;
			ResponseCompare compareResult = null;
			
			public ProbeRCinfo(AbstractProbe probe)
			{
				// The probe must be non-null; its name is read once here.
				probeName = probe.getName();
			}
			
			public void setRC(Integer rc)
			{
				this.rc = rc;
			}

			public Integer getRC()
			{
				return rc;
			}
			
			public void setResponseFile(String responseFile)
			{
				this.responseFile = responseFile;
			}
			
			public String getResponseFile()
			{
				return responseFile;
			}
			
			public void setCompareResult(ResponseCompare compareResult)
			{
				this.compareResult = compareResult;
			}
			
			public ResponseCompare  getsetCompareResult()
			{
				return compareResult;
			}
			
			public String getProbeName()
			{
				return probeName;
			}
		}
		
	
	/**
	 * runs the probe with the given details to get the data
	 * @param fileOrDbConfig : the configuration input
	 * @param connetionsDetails : the details of the connections to fetch the info from
	 * @param connectionAdditionalInfo : structure contains additional information about the connection
	 * @return true if the run ended successfully, false otherwise
	 */
	public boolean run(InputStream fileOrDbConfig,
					   Map<String, ConnectionDetails> connetionsDetails,
					   ConnectionAdditionalInfo connectionAdditionalInfo,
					   String destinationDir,
					   String logDir,
					   String responseDir,
					   String exitDir,
					   String sourceDir,
					   String probeName,
					   int maxThreads,
					   int minThreads,
					   Element connectParams,
					   String extraParam);
	
	public boolean validate(Map<String, ConnectionDetails> connetions, ConnectionAdditionalInfo connectionAdditionalInfo, String responseDir, String exitDir, String sourceDir, String workingDir, String probeName, int maxThreads, int minThreads);
	
	/**
	 * get the name of the probe
	 */
	public String getName();
	
	/**
	 * used in case the probe uses devops
	 * 
	 * @return
	 */
	public RequestDevOps getRequestDevOps();

	/**
	 * used in case the probe uses devops
	 * 
	 * @param requestDevOps
	 */
	public void setRequestDevOps(RequestDevOps requestDevOps);
	
	/**
	 * mark the thread should terminate running
	 */
	public void markTerminate();
	
	/**
	 * get the RC information from the program (call it after the running method of the probe is finished) 
	 * @return
	 */
	public ProbeRCinfo getProbeRCinfo();
}
