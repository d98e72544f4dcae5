/*
 * Holds a service-level policy as a tree of section objects and converts it to and from XML text.
 * The top object creates its six sections when it is constructed. importFromXML reads the matching
 * child elements of a root element into those sections, and toXML joins each section's XML inside
 * an sla element in a fixed order. The sections that hold lists (RPO, retention and products) keep
 * their entries in maps whose string keys come from one static counter shared by every instance:
 * imported entries get SYS keys and added entries get USR keys. Every name and value written goes
 * through escapeXml.
 */
package com.lanvilin.dal.so.sla;

import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.xml.XMLExportable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Models SLA Policy Details.
 */
public class SLAPolicyDetails implements XMLExportable {
	
	/**
	 * These are the site names documented for the site fields of RPO and retention entries. The
	 * code stores whatever site text it is given and writes it out unchanged apart from escaping.
	 */
	public static final String SITE_LOCAL = "Local";
	public static final String SITE_ANY_REMOTE = "Any remote";
	public static final String SITE_ANY_SITE = "Any site";
	
	/**
	 * These are the copy-type texts documented for RetentionConfiguration.copyType. Like the site
	 * values, they are not checked when set or imported.
	 */
	public static final String COPY_TYPE_PHYSICAL = "Physically protected";
	public static final String COPY_TYPE_LOGICAL = "Logically protected";
	public static final String COPY_TYPE_DONT_CARE = "Don't care";

	/**
	 * This text matches COPY_TYPE_DONT_CARE. Its apostrophe is exported as &apos; and restored by
	 * the XML parser on import.
	 */
	public static final String REPLICAION_PATHH_DONT_CARE = "Don't care";
	
	// A helper counter to assign keys
	private static int counter = 0;
	
	// Start XML tag constants

	private static final String TAG_ROOT = "sla";

	/**
	 * Element names of the six sections under the sla root. toXML writes them in the order data
	 * protection, virtualization, availability, capacity, database replication, installed
	 * software, and importFromXML looks each one up by these names.
	 */
	private static final String TAG_DATA_PROTECTION = "dataProtection";
	
	private static final String TAG_VIRTUALIZATION = "virtualization";

	private static final String TAG_AVAILABILITY = "availability";
	
	private static final String TAG_CAPACITY = "capacity";
	
	private static final String TAG_INSTALLED_SOFTWARE = "installedSoftware";
	private static final String TAG_PRODUCT = "product";
	
	private static final String TAG_DATABASE_REPLICATION = "databaseReplication";
	
	private static final String TAG_ORACLE_DATAGUARD = "oracleDataGuard";
	
	private static final String TAG_ORACLE_GOLDENGATE  = "oracleGoldenGate";

	/**
	 * Sections with single values write one attribute element per setting, carrying name and value
	 * attributes. List entries instead write an attribute element with no attributes, and its var
	 * children carry the name and value pairs.
	 */
	private static final String TAG_ATTRIBUTE = "attribute";

	private static final String TAG_VAR = "var";
	
	private static final String TAG_RPO = "RPO";
	
	private static final String TAG_RETENTION = "retention";
	
	
	/**
	 * Both are read with Element.getAttribute, which returns an empty string when the attribute is
	 * absent. A missing value on a numeric setting therefore makes the parse call throw
	 * NumberFormatException.
	 */
	private static final String ATT_NAME = "name";
	private static final String ATT_VALUE = "value";
	
	/**
	 * Several entry types share these setting names: age and site are used by RPO entries and by
	 * the virtualization section, and site, enforce and replicationPath are used by both RPO and
	 * retention entries.
	 */
	private static final String ATTVAL_AGE = "age";
	private static final String ATTVAL_SITE = "site";
	private static final String ATTVAL_ENFORCE = "enforce";
	private static final String ATTVAL_NUM_OF_COPIES = "numOfCopies";
	private static final String ATTVAL_FREQUENCY = "frequency";
	private static final String ATTVAL_COPY_TYPE = "copyType";
	private static final String ATTVAL_SEEN_BY_HOSTS = "seenByHosts";
	private static final String ATTVAL_REPLICATION_PATH = "replicationPath";
	
	private static final String ATTVAL_TECHNOLOGY = "technology";
	private static final String ATTVAL_USE_TECH_LIMIT = "useTechnologyLimit";
	
	private static final String ATTVAL_RAID = "raidLevel";
	private static final String ATTVAL_MIN_IO_PATHS  = "minIOPaths";
	private static final String ATTVAL_NUMBER_OF_PATHS_RATIO  = "numberOfPathsRatio";
	private static final String ATTVAL_NUMBER_OF_PATHS_RATIO_TYPE  = "numberOfPathsRatioType";
	private static final String ATTVAL_MIN_LUN_MAPS  = "minNumberOfLUNMaps";
	
	/**
	 * REPLICATION is also the type AvailabilityConfiguration fills in when a paths ratio is set
	 * without a type.
	 */
	public static final String PATHS_RATIO_TYPE_REPLICATION = "REPLICATION"; // The value if this attribute is the replication path
	public static final String PATHS_RATIO_TYPE_USED = "USED"; // The value if this attribute is the used paths (by host/no by replication)
	public static final String PATHS_RATIO_TYPE_ALL = "ALL"; // The value if this attribute is all the paths (by host/no by replication)
	
	private static final String ATTVAL_NUMBER_OF_HBAS_RATIO = "numberOfHBAsRatio";
	private static final String ATTVAL_NUMBER_OF_CORES = "numberOfCoresRatio";
	private static final String ATTVAL_CPU_SPEED_RATIO = "CPUSpeedRatio";
	private static final String ATTVAL_MEMORY_RATIO = "memoryRatio";
	private static final String ATTVAL_PROCESSING_POWER_RATIO = "processingPowerRatio";
	private static final String ATTVAL_INFORM_ON_MISSING_STANDBY = "informOnMissingStandby";
	
	/**
	 * Each Data Guard lag name maps to one nullable Long field and is written only when that field
	 * is set.
	 */
	private static final String ATTVAL_DG_APPLIED_TIME = "appliedTimeLag";
	private static final String ATTVAL_DG_APPLIED_SEQ = "appliedSeqLag";
	private static final String ATTVAL_DG_APPLIED_SCN = "appliedSCNLag";
	
	private static final String ATTVAL_DG_TRANSFERRED_TIME = "transferredTimeLag";
	private static final String ATTVAL_DG_TRANSFERRED_SEQ = "transferredSeqLag";
	private static final String ATTVAL_DG_TRANSFERRED_SCN = "transferredSCNLag";
	
	private static final String ATTVAL_GG_TIME = "ggTimeLag";
	
	private static final String ATTVAL_IS_SOFTWARE_NAME_REG = "softwareNameRegExp";
	private static final String ATTVAL_IS_SOFTWARE_VERSION = "softwareVersion";
	private static final String ATTVAL_IS_SOFTWARE_DESCRIPTION = "Description";
	private static final String ATTVAL_IS_VERIFY_EXISTENCE = "verifyExistence";
	private static final String ATTVAL_IS_VERIFY_MIN_VERSION = "verifyMinimumVersion";
	
	// End XML tag constants

	
	/**
	 * Returns a default policy, with the availability raid level, minimal
	 * number of IO paths and minimal number of LUN maps left unset.
	 */
	public static SLAPolicyDetails getDefaultPolicy(){
		// AvailabilityConfiguration.toXML writes these three fields only when they are non-null,
		// so leaving them null keeps them out of the exported XML.
		SLAPolicyDetails d = new SLAPolicyDetails();
		
		// If not set by the user, these should be null so they are ignored
		d.getAvailability().setMinNumberOfIOPaths(null);
		d.getAvailability().setMinNumberOfLUNMaps(null);
		d.getAvailability().setRaidLevel(null);
				
		return d;
	}
	
	
	
	/**
	 * Builds a policy with all six Data Guard lag values set, prints it through SLAPolicyFormatter
	 * and then prints it as XML. Any Throwable is printed as a stack trace, and done! is printed
	 * in both cases.
	 */
	public static void main(String[] args){
		
		try{

		
		SLAPolicyDetails d = new SLAPolicyDetails();
		
		// Setting any lag makes DatabaseReplicationConfiguration.isEmpty return false. Each value
		// set here appears as one attribute element inside oracleDataGuard in the printed XML.
		d.getDatabaseReplication().getDataGuardConfiguration().setAppliedSCNLag(324543L);
		d.getDatabaseReplication().getDataGuardConfiguration().setAppliedSequenceLag(54524540L);
		d.getDatabaseReplication().getDataGuardConfiguration().setAppliedTimeLag(44312345L);
		d.getDatabaseReplication().getDataGuardConfiguration().setTransferredSCNLag(3213412344L);
		d.getDatabaseReplication().getDataGuardConfiguration().setTransferredSequenceLag(45124313243L);
		d.getDatabaseReplication().getDataGuardConfiguration().setTransferredTimeLag(32523452L);
		
		
		SLAPolicyFormatter f = new SLAPolicyFormatter();
		System.out.println(f.format(d));
		System.out.println();
		System.out.println(d.toXML());

		}catch(Throwable e){
			e.printStackTrace();
		}
		
		System.out.println("done!");

	}
	
	/**
	 * data protection
	 */
	private DataProtectionConfiguration dataProtection = new DataProtectionConfiguration();
	
	/**
	 * Virtualization
	 */
	private VirtualizationConfiguration virtualization = new VirtualizationConfiguration();
	
	/**
	 * Availability configurations
	 */
	private AvailabilityConfiguration availability = new AvailabilityConfiguration();
	
	/**
	 * Capacity configurations
	 */
	private CapacityConfiguration capacity = new CapacityConfiguration();
	
	/**
	 * Database replication configurations
	 */
	private DatabaseReplicationConfiguration databaseReplication = new DatabaseReplicationConfiguration();
	
	/**
	 * Installed software configurations
	 */
	private InstalledSoftwareConfiguration software  = new InstalledSoftwareConfiguration();

	/**
	 * Creates an object representation of the given SLA
	 *
	 * @param xml
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 * @throws SAXException 
	 */
	public SLAPolicyDetails(String xml) throws SAXException, IOException, ParserConfigurationException {
		// The root element comes from DOMUtil.getRootElement and is passed to importFromXML, so
		// the same section rules apply: dataProtection and availability must be present, and the
		// other four may be missing.
		Element e = DOMUtil.getRootElement(xml);
		this.importFromXML(e);
	}

	/**
	 * Leaves every section at its field defaults (empty maps, null optional values and false
	 * flags). toXML still writes all six section elements, each empty or holding only the settings
	 * it always writes.
	 */
	public SLAPolicyDetails() {
	}

	
	/**
	 * These getters return the live section objects, not copies, so changes made through them show
	 * up in the next toXML call.
	 */
	public AvailabilityConfiguration getAvailability() {
		return availability;
	}

	public CapacityConfiguration getCapacity() {
		return capacity;
	}

	public DataProtectionConfiguration getDataProtection() {
		return dataProtection;
	}



	public DatabaseReplicationConfiguration getDatabaseReplication() {
		return databaseReplication;
	}



	public InstalledSoftwareConfiguration getSoftware() {
		return software;
	}



	public VirtualizationConfiguration getVirtualization() {
		return virtualization;
	}

	/**
	 * The first two lookups call get(0) with no emptiness check, so a root without a
	 * dataProtection or availability child fails with an exception. The other four sections are
	 * imported only when present and otherwise keep their current values. Only the first element
	 * of each name is read, and list entries are added to the existing maps rather than replacing
	 * them.
	 */
	@Override
	public void importFromXML(Element element) {
		dataProtection.importFromXML(DOMUtil.getOneLevelElementsByTagName(element, TAG_DATA_PROTECTION).get(0));
		availability.importFromXML(DOMUtil.getOneLevelElementsByTagName(element, TAG_AVAILABILITY).get(0));
		
		List<Element> nl = DOMUtil.getOneLevelElementsByTagName(element, TAG_VIRTUALIZATION);

		if (!nl.isEmpty()){
			virtualization.importFromXML(nl.get(0));
		}
		
		nl = DOMUtil.getOneLevelElementsByTagName(element, TAG_CAPACITY);
		
		if (!nl.isEmpty()){
			capacity.importFromXML(nl.get(0));
		}
		
		nl = DOMUtil.getOneLevelElementsByTagName(element, TAG_DATABASE_REPLICATION);
		
		if (!nl.isEmpty()){
			databaseReplication.importFromXML(nl.get(0));
		}
		
		nl = DOMUtil.getOneLevelElementsByTagName(element, TAG_INSTALLED_SOFTWARE);
		
		if (!nl.isEmpty()){
			software.importFromXML(nl.get(0));
		}

	}

	/**
	 * The result is the six section strings joined with no whitespace or XML declaration, as in
	 * <sla><dataProtection>...</dataProtection>...<installedSoftware>...</installedSoftware></sla>.
	 * This element order does not depend on the order importFromXML reads the sections in.
	 */
	@Override
	public String toXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("<" + TAG_ROOT + ">");
		sb.append(dataProtection.toXML());
		sb.append(virtualization.toXML());
		sb.append(availability.toXML());
		sb.append(capacity.toXML());
		sb.append(databaseReplication.toXML());
		sb.append(software.toXML());
		sb.append("</" + TAG_ROOT + ">");
		return sb.toString();
	}

	/**
	 * Models the data protection part of the SLA
	 */
	public static class DataProtectionConfiguration implements XMLExportable{


		/**
		 * Keys are SYS plus the counter for imported entries and USR plus the counter for added
		 * ones. The counter is static, so keys stay unique across all instances in the process as
		 * long as the int does not wrap.
		 */
		private Map<String, RPOConfiguration> rpo = new HashMap<>();

		private Map<String, RetentionConfiguration> retention = new HashMap<>();

		@Override
		public void importFromXML(Element element) {
			// Every RPO element is scanned, and each attribute child becomes one entry under a
			// fresh SYS key. Reading the same XML twice doubles the entries, because keys never
			// repeat.
			for (Element rpoElement : DOMUtil.getOneLevelElementsByTagName(element, TAG_RPO)){
				for (Element currRPO :  DOMUtil.getOneLevelElementsByTagName(rpoElement, TAG_ATTRIBUTE)){
					rpo.put("SYS" + counter++, new RPOConfiguration(currRPO));
				}
			}

			for (Element retentionElement : DOMUtil.getOneLevelElementsByTagName(element, TAG_RETENTION)){
				for (Element currRetention :  DOMUtil.getOneLevelElementsByTagName(retentionElement, TAG_ATTRIBUTE)){
					retention.put("SYS" + counter++, new RetentionConfiguration(currRetention));
				}
			}
		}

		/**
		 * Writes one RPO element holding all RPO entries and one retention element holding all
		 * retention entries, each present even when its map is empty. Entries follow HashMap
		 * iteration order, so their order in the text is not fixed and need not match the order in
		 * which they were added or imported.
		 */
		@Override
		public String toXML() {
			StringBuilder sb = new StringBuilder();
			sb.append("<" + TAG_DATA_PROTECTION + ">");
			sb.append("<" + TAG_RPO + ">");
			for (RPOConfiguration currRPO : rpo.values()){
				sb.append(currRPO.toXML());
			}
			sb.append("</" + TAG_RPO + ">");
			
			sb.append("<" + TAG_RETENTION + ">");
			for (RetentionConfiguration currRetention : retention.values()){
				sb.append(currRetention.toXML());
			}
			sb.append("</" + TAG_RETENTION + ">");
			sb.append("</" + TAG_DATA_PROTECTION + ">");

			return sb.toString();
		}

		/**
		 * Adds a retention policy
		 * @param numOfCopies
		 * @param frequency The frequency, as the number of ms between snapshots.
		 * @param site
		 * @param copyType
		 * @param replicatioPath no value or null will be treated as 'don't care'
		 * @param seenByHosts
		 * @param enforce
		 * @return the identifier of the just added retention configuration
		 */
		public String addRetention(int numOfCopies, Long frequency, String site, String copyType, String replicatioPath, String seenByHosts, boolean enforce){
			// The constructor unboxes the frequency Long into a long field, so passing null throws
			// NullPointerException. The returned USR key is the only handle for later
			// getRetentionByID or removeRetention calls.
			RetentionConfiguration retention = new RetentionConfiguration(numOfCopies, frequency, site, copyType, replicatioPath, seenByHosts, enforce);
			String id = "USR" + counter++;
			this.retention.put(id, retention);
			return id;
		}

		/**
		 * Removes a retention policy
		 * @param id
		 * @return the removed retention policy
		 */
		public RetentionConfiguration removeRetention(String id){
			// Returns null if no entry has this key; the other lookups and removals by key behave
			// the same way.
			return this.retention.remove(id);
		}

		/**
		 * Returns a retention policy
		 * @param id
		 * @return the retention policy
		 */
		public RetentionConfiguration getRetentionByID(String id){
			return this.retention.get(id);
		}
		
		/**
		 * Returns an RPO policy
		 * @param id
		 * @return the RPO policy
		 */
		public RPOConfiguration getRPOByID(String id){
			return this.rpo.get(id);
		}
		

		/**
		 * Adds an RPO policy
		 * @param age
		 * @param site
		 * @param replicatioPath no value or null will be treated as 'don't care'
		 * @param enforce
		 * @return the identifier of the just added RPO configuration
		 */
		public String addRPO(long age, String site, String replicatioPath, boolean enforce){
			// The constructor stores a null replicatioPath, or the text null, as
			// REPLICAION_PATHH_DONT_CARE. The returned key is what getRPOByID and removeRPO
			// expect.
			RPOConfiguration rpo = new RPOConfiguration(age, site, replicatioPath, enforce);
			String id = "USR" + counter++;
			this.rpo.put(id, rpo);
			return id;
		}

		/**
		 * Removes an RPO policy
		 * @param id
		 * @return the removed policy
		 */
		public RPOConfiguration removeRPO(String id){
			return this.rpo.remove(id);
		}

		/**
		 * Both map getters hand out the live maps, so entries put into them directly skip the SYS
		 * and USR key scheme.
		 */
		public Map<String, RetentionConfiguration> getRetention() {
			return retention;
		}

		public Map<String, RPOConfiguration> getRPO() {
			return rpo;
		}

	}

	/**
	 * Models an RPO
	 */
	public static class RPOConfiguration implements XMLExportable{


		/**
		 * The required age of the data recovery point.
		 */
		private  long age;

		/**
		 * A site such as defined by {@link SLAPolicyDetails#SITE_LOCAL} , {@link SLAPolicyDetails#SITE_ANY_REMOTE}, or the name of a concrete site.
		 */
		private String site;
		
		/**
		 * A replication path, or {@link SLAPolicyDetails#REPLICAION_PATHH_DONT_CARE}.
		 */
		private String replicationPath = REPLICAION_PATHH_DONT_CARE;

		/**
		 * Should we enforce this configuration, or just monitor?
		 */
		private boolean enforce;

		/**
		 * Creates an RPO from the given XML element
		 * @param xml
		 */
		protected RPOConfiguration(Element xml) {
			// Fields not named by any var keep their defaults: age 0, site null, enforce false and
			// replicationPath REPLICAION_PATHH_DONT_CARE.
			this.importFromXML(xml);
		}

		@Override
		public void importFromXML(Element element) {
			// Each var child sets the field named by its name attribute. Unknown names are
			// ignored, and when a name repeats, the last value wins.
			for (Element var : DOMUtil.getOneLevelElementsByTagName(element, TAG_VAR)){
				String name = var.getAttribute(ATT_NAME);
				String value = var.getAttribute(ATT_VALUE);

				if (ATTVAL_AGE.equals(name)) {
					// Long.valueOf throws NumberFormatException for non-numeric text, including
					// the empty string that getAttribute returns when value is absent.
					age = Long.valueOf(value);
				}else if (ATTVAL_SITE.equals(name)){
					site  = value;

				}else if (ATTVAL_ENFORCE.equals(name)){
					// Boolean.valueOf gives true only for the text true, in any letter case; any
					// other text, including an empty string, gives false.
					enforce  = Boolean.valueOf(value);
				}else if (ATTVAL_REPLICATION_PATH.equals(name)){
					replicationPath  = value;
					// toXML writes a null path through String.valueOf as the text null, so this
					// check turns that text back into REPLICAION_PATHH_DONT_CARE.
					if (replicationPath == null || "null".equals(replicationPath)){
						replicationPath = REPLICAION_PATHH_DONT_CARE;
					}
				}
			}

		}

		@Override
		public String toXML() {
			// For age 3600000, site Local, no path and enforce true, the result is <attribute><var
			// name="age" value="3600000"/><var name="site" value="Local"/><var
			// name="replicationPath" value="Don&apos;t care"/><var name="enforce"
			// value="true"/></attribute>.
			StringBuilder vars  = new StringBuilder();
			vars.append(SLAPolicyDetails.createVar(ATTVAL_AGE, this.getAge() + ""));
			// A null site goes through escapeXml as the text null and is read back as that text,
			// because importFromXML maps the text null only for the replication path.
			vars.append(SLAPolicyDetails.createVar(ATTVAL_SITE, this.getSite()));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_REPLICATION_PATH, this.getReplicationPath()));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_ENFORCE, this.isEnforce() + ""));
			return SLAPolicyDetails.createAttribute(vars.toString());

		}

		public  long getAge() {
			return age;
		}

		public  void setAge(long age) {
			this.age = age;
		}

		public boolean isEnforce() {
			return enforce;
		}

		public void setEnforce(boolean enforce) {
			this.enforce = enforce;
		}

		public String getSite() {
			return site;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public String getReplicationPath() {
			return replicationPath;
		}

		/**
		 * This setter stores null as given, unlike the constructor and importFromXML. toXML then
		 * writes it as the text null, which a later import turns into REPLICAION_PATHH_DONT_CARE.
		 */
		public void setReplicationPath(String replicationPath) {
			this.replicationPath = replicationPath;
		}

		/**
		 * Creates a new RPO configuration
		 * @param age
		 * @param site
		 * @param replicationPath no value or null will be treated as 'don't care'
		 * @param enforce
		 */
		public RPOConfiguration(long age, String site, String replicationPath, boolean enforce) {
			super();
			this.age = age;
			this.site = site;
			this.enforce = enforce;
			this.replicationPath = replicationPath;
			// Replaces a null path, or the text null, with REPLICAION_PATHH_DONT_CARE, matching
			// what importFromXML does with exported XML.
			if (replicationPath == null || "null".equals(replicationPath)){
				this.replicationPath = REPLICAION_PATHH_DONT_CARE;
			}
		}
		
		



	}

	/**
	 * Models an retention
	 */
	public static class RetentionConfiguration  implements XMLExportable{

		/**
		 * The number of copies and the frequency. addRetention's Javadoc gives frequency as
		 * milliseconds between snapshots, and neither field is range-checked here.
		 */
		private  int numOfCopies;
		private  long frequency;
		/**
		 * The copy type, such as defined by {@link SLAPolicyDetails#COPY_TYPE_PHYSICAL} , {@link SLAPolicyDetails#COPY_TYPE_LOGICAL}, or {@link SLAPolicyDetails#COPY_TYPE_DONT_CARE}
		 */
		private  String copyType;

		/**
		 * A site such as defined by {@link SLAPolicyDetails#SITE_LOCAL} , {@link SLAPolicyDetails#SITE_ANY_REMOTE}, or the name of a concrete site.
		 */
		private String site;
		
		/**
		 * A replication path, or {@link SLAPolicyDetails#REPLICAION_PATHH_DONT_CARE}.
		 */
		private String replicationPath = REPLICAION_PATHH_DONT_CARE;
		
		/**
		 * The list of hosts that will be supported using this replication settings.
		 */
		private String seenByHosts;

		/**
		 * Should we enforce this configuration, or just monitor?
		 */
		private boolean enforce;

		/**
		 * Creates a retention configuration from the given XML element
		 * @param xml
		 */
		protected RetentionConfiguration(Element xml) {
			// Fields not named in the XML keep their defaults: numOfCopies and frequency 0,
			// enforce false, replicationPath REPLICAION_PATHH_DONT_CARE, and site, copyType and
			// seenByHosts null.
			this.importFromXML(xml);
		}

		@Override
		public void importFromXML(Element element) {
			for (Element var : DOMUtil.getOneLevelElementsByTagName(element, TAG_VAR)){
				String name = var.getAttribute(ATT_NAME);
				String value = var.getAttribute(ATT_VALUE);

				if (ATTVAL_NUM_OF_COPIES.equals(name)) {
					// Integer.valueOf and Long.parseLong throw NumberFormatException for
					// non-numeric or out-of-range text. For example, a copy count of 3000000000
					// fails here rather than wrapping.
					numOfCopies = Integer.valueOf(value);
				}else if (ATTVAL_FREQUENCY.equals(name)){
					frequency   = Long.parseLong(value);
				}else if (ATTVAL_SITE.equals(name)){
					site  = value;
				}else if (ATTVAL_COPY_TYPE.equals(name)){
					copyType = value;
				}else if (ATTVAL_ENFORCE.equals(name)){
					enforce  = Boolean.valueOf(value);
				}else if (ATTVAL_REPLICATION_PATH.equals(name)){
					replicationPath  = value;
					if (replicationPath == null || "null".equals(replicationPath)){
						replicationPath = REPLICAION_PATHH_DONT_CARE;
					}
				}else if (ATTVAL_SEEN_BY_HOSTS.equals(name)){
					seenByHosts  = value;
					// A null host list is exported as the text null, and reading it back gives an
					// empty string rather than null. A round trip therefore turns null into empty
					// text.
					if (seenByHosts == null || "null".equals(seenByHosts)){
						seenByHosts = "";
					}
				}
			}

		}

		@Override
		public String toXML() {
			// Writes seven vars in a fixed order: numOfCopies, frequency, site, copyType,
			// replicationPath, seenByHosts, enforce. importFromXML matches them by name, so the
			// order has no meaning on reading.
			StringBuilder vars  = new StringBuilder();
			vars.append(SLAPolicyDetails.createVar(ATTVAL_NUM_OF_COPIES, this.getNumOfCopies() + ""));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_FREQUENCY, this.getFrequency() + ""));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_SITE, this.getSite()));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_COPY_TYPE, this.getCopyType()));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_REPLICATION_PATH, this.getReplicationPath()));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_SEEN_BY_HOSTS, this.getSeenByHosts()));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_ENFORCE, this.isEnforce() + ""));
			return SLAPolicyDetails.createAttribute(vars.toString());

		}

		public String getCopyType() {
			return copyType;
		}

		public void setCopyType(String copyType) {
			this.copyType = copyType;
		}

		public boolean isEnforce() {
			return enforce;
		}

		public void setEnforce(boolean enforce) {
			this.enforce = enforce;
		}

		public long getFrequency() {
			return frequency;
		}

		public void setFrequency(long frequency) {
			this.frequency = frequency;
		}

		public int getNumOfCopies() {
			return numOfCopies;
		}

		public void setNumOfCopies(int numOfCopies) {
			this.numOfCopies = numOfCopies;
		}

		public String getSite() {
			return site;
		}

		public void setSite(String site) {
			this.site = site;
		}
		
		public String getReplicationPath() {
			return replicationPath;
		}
		
		/**
		 * Stores the path as given, null included; only the constructor and importFromXML map null
		 * to REPLICAION_PATHH_DONT_CARE.
		 */
		public void setReplicationPath(String path) {
			replicationPath = path;
		}
		public String getSeenByHosts() {
			return seenByHosts;
		}
		public void setSeenByHosts(String seenByHosts) {
			this.seenByHosts = seenByHosts;
		}
		
		/**
		 * Creates a new retention configuration 
		 * @param numOfCopies
		 * @param frequency
		 * @param site
		 * @param copyType
		 * @param replicationPath null for don't care, otherwise a specific replication path
		 * @param seenByHosts the hosts that will be supported using this replication settings.
		 * @param enforce
		 */
		public RetentionConfiguration(int numOfCopies, Long frequency,
				String site, String copyType, String replicationPath, String seenByHosts,
				boolean enforce) {
			super();
			this.numOfCopies = numOfCopies;
			// frequency is a Long parameter unboxed into the long field, so a null argument throws
			// NullPointerException here.
			this.frequency = frequency;
			this.site = site;
			this.copyType = copyType;
			this.enforce = enforce;
			this.replicationPath = replicationPath;
			
			if (replicationPath == null || "null".equals(replicationPath)){
				this.replicationPath = REPLICAION_PATHH_DONT_CARE;
			}
			
			// seenByHosts is kept as given, null included. Unlike importFromXML, this constructor
			// does not map null or the text null to an empty string.
			this.seenByHosts = seenByHosts;
		}
		
		
	}
	
	/**
	 * Models all possible Database Replication configurations.
	 */
	public static class DatabaseReplicationConfiguration implements XMLExportable{
		
		/**
		 * Both sub-configurations always exist, so toXML always writes both elements, even when
		 * empty. isEmpty is true only when neither one holds any lag value.
		 */
		private OracleDataGuardReplicationConfiguration dataGuardConfiguration = new OracleDataGuardReplicationConfiguration();
		private OracleGoldenGateReplicationConfiguration goldenGateConfiguration = new OracleGoldenGateReplicationConfiguration();
		
				

		
		@Override
		public String toXML() {
			StringBuilder sb = new StringBuilder();
			sb.append("<" + TAG_DATABASE_REPLICATION + ">");
			sb.append(dataGuardConfiguration.toXML());
			sb.append(goldenGateConfiguration.toXML());
			sb.append("</" + TAG_DATABASE_REPLICATION + ">");
			
			return sb.toString();
		}
		
		public OracleDataGuardReplicationConfiguration getDataGuardConfiguration() {
			return dataGuardConfiguration;
		}
		
		public OracleGoldenGateReplicationConfiguration getGoldenGateConfiguration() {
			return goldenGateConfiguration;
		}		
		
		public boolean isEmpty(){
			return dataGuardConfiguration.isEmpty() && goldenGateConfiguration.isEmpty();
		}
		
		@Override
		public void importFromXML(Element element) {
			// Every matching child is imported into the same object. With repeated elements, a
			// later one overwrites any lag it names and leaves the others as earlier elements set
			// them.
			for (Element oracleDGElement : DOMUtil.getOneLevelElementsByTagName(element, TAG_ORACLE_DATAGUARD)){
				dataGuardConfiguration.importFromXML(oracleDGElement);
			}
			
			for (Element oracleGGElement : DOMUtil.getOneLevelElementsByTagName(element, TAG_ORACLE_GOLDENGATE)){
				goldenGateConfiguration.importFromXML(oracleGGElement);
			}	
		}
		

	}
	
	/**
	 * Models the Oracle Data Guard replication configuration.
	 */
	public static class OracleDataGuardReplicationConfiguration implements XMLExportable{
		
		/**
		 * A null lag means the lag is unset: toXML omits it and isEmpty treats it as absent.
		 */
		private Long appliedTimeLag = null;
		private Long appliedSequenceLag = null;
		private Long appliedSCNLag = null;
		
		private Long transferredTimeLag = null;
		private Long transferredSequenceLag = null;
		private Long transferredSCNLag = null;
				

		
		@Override
		public String toXML() {
			StringBuilder sb = new StringBuilder();
			sb.append("<" + TAG_ORACLE_DATAGUARD + ">");
			append(sb,appliedTimeLag , ATTVAL_DG_APPLIED_TIME);
			append(sb,appliedSequenceLag , ATTVAL_DG_APPLIED_SEQ);
			append(sb,appliedSCNLag , ATTVAL_DG_APPLIED_SCN);
			append(sb,transferredTimeLag , ATTVAL_DG_TRANSFERRED_TIME);
			append(sb,transferredSequenceLag , ATTVAL_DG_TRANSFERRED_SEQ);
			append(sb,transferredSCNLag , ATTVAL_DG_TRANSFERRED_SCN);
			
			sb.append("</" + TAG_ORACLE_DATAGUARD + ">");
			
			return sb.toString();
		}

		
		public boolean isEmpty(){
			return appliedTimeLag == null &&
					appliedSequenceLag == null &&
					appliedSCNLag == null &&
					transferredTimeLag == null &&
					transferredSequenceLag == null &&
					transferredSCNLag ==  null;
		}
		
		@Override
		public void importFromXML(Element element) {
			// Each attribute child is matched by its name attribute, and unknown names are
			// ignored. A non-numeric value makes Long.valueOf throw NumberFormatException, and any
			// lags parsed before it stay set.
			for (Element attribute : DOMUtil.getOneLevelElementsByTagName(element, TAG_ATTRIBUTE)){
				String name = attribute.getAttribute(ATT_NAME);
				String value = attribute.getAttribute(ATT_VALUE);

				if (ATTVAL_DG_APPLIED_TIME.equals(name)) {
					appliedTimeLag = Long.valueOf(value);
				}else if (ATTVAL_DG_APPLIED_SEQ.equals(name)) {
					appliedSequenceLag = Long.valueOf(value);
				}else if (ATTVAL_DG_APPLIED_SCN.equals(name)) {
					appliedSCNLag = Long.valueOf(value);
				}else if (ATTVAL_DG_TRANSFERRED_TIME.equals(name)) {
					transferredTimeLag = Long.valueOf(value);
				}else if (ATTVAL_DG_TRANSFERRED_SEQ.equals(name)) {
					transferredSequenceLag = Long.valueOf(value);
				}else if (ATTVAL_DG_TRANSFERRED_SCN.equals(name)) {
					transferredSCNLag = Long.valueOf(value);
				}
			}
		}
		
		
		public Long getAppliedTimeLag() {
			return appliedTimeLag;
		}
		public void setAppliedTimeLag(Long appliedTimeLag) {
			this.appliedTimeLag = appliedTimeLag;
		}
		public Long getAppliedSequenceLag() {
			return appliedSequenceLag;
		}
		public void setAppliedSequenceLag(Long appliedSequenceLag) {
			this.appliedSequenceLag = appliedSequenceLag;
		}
		public Long getAppliedSCNLag() {
			return appliedSCNLag;
		}
		public void setAppliedSCNLag(Long appliedSCNLag) {
			this.appliedSCNLag = appliedSCNLag;
		}
		public Long getTransferredTimeLag() {
			return transferredTimeLag;
		}
		public void setTransferredTimeLag(Long transferredTimeLag) {
			this.transferredTimeLag = transferredTimeLag;
		}
		public Long getTransferredSequenceLag() {
			return transferredSequenceLag;
		}
		public void setTransferredSequenceLag(Long transferredSequenceLag) {
			this.transferredSequenceLag = transferredSequenceLag;
		}
		public Long getTransferredSCNLag() {
			return transferredSCNLag;
		}
		public void setTransferredSCNLag(Long transferredSCNLag) {
			this.transferredSCNLag = transferredSCNLag;
		}
		
		/**
		 * Takes Object so any boxed value can be passed; toString gives the decimal text, so
		 * 324543L is written as value="324543".
		 */
		private void append(StringBuilder sb, Object value, String attname){
			if (value != null){
				sb.append(SLAPolicyDetails.createAttribute(attname, value.toString()));
			}
		}
		
	}
	
	/**
	 * Models the Oracle GoldenGate replication configuration.
	 */
	public static class OracleGoldenGateReplicationConfiguration implements XMLExportable{
		
		/**
		 * The only GoldenGate setting. When it is null, toXML writes an empty oracleGoldenGate
		 * element and isEmpty returns true.
		 */
		private Long timeLag = null;
				

		
		@Override
		public String toXML() {
			StringBuilder sb = new StringBuilder();
			sb.append("<" + TAG_ORACLE_GOLDENGATE + ">");
			
			if (timeLag != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_GG_TIME, timeLag.toString()));
			}
			
			sb.append("</" + TAG_ORACLE_GOLDENGATE + ">");
			
			return sb.toString();
		}

		@Override
		public void importFromXML(Element element) {
			for (Element attribute : DOMUtil.getOneLevelElementsByTagName(element, TAG_ATTRIBUTE)){
				String name = attribute.getAttribute(ATT_NAME);
				String value = attribute.getAttribute(ATT_VALUE);

				if (ATTVAL_GG_TIME.equals(name)) {
					timeLag = Long.valueOf(value);
				}
			}
			
		}

		public boolean isEmpty(){
			return timeLag == null;
		}
		
		public Long getTimeLag() {
			return timeLag;
		}

		public void setTimeLag(Long timeLag) {
			this.timeLag = timeLag;
		}
		
	}

	/**
	 * Optional storage availability settings, each null when unset. Only non-null values are
	 * exported as attribute elements inside availability, and a paths ratio is always exported
	 * together with a ratio type.
	 */
	public static class AvailabilityConfiguration implements XMLExportable {

		
		// TODO: use enum, what are the exact options?
		
		private String raidLevel = null;
		

		private Integer minNumberOfLUNMaps = null;

		private Integer minNumberOfIOPaths = null;
		
		private Integer numberOfPathsRatio = null;
		
		private String numberOfPathsRatioType = null;

		public static final String DEFAULT_RAID_LEVEL = "Unprotected";
		
		
		/**
		 * numberOfPathsRatioType is left out of this check, so an object with only a type set
		 * still counts as empty.
		 */
		public boolean isEmpty(){
			return 
					raidLevel == null &&
					minNumberOfLUNMaps == null &&
					minNumberOfIOPaths == null &&
					numberOfPathsRatio == null;
		}
		
		@Override
		public void importFromXML(Element element) {
			// The integer settings go through Integer.valueOf, which throws NumberFormatException
			// for non-numeric text. raidLevel and the ratio type are stored as raw text.
			for (Element attribute : DOMUtil.getOneLevelElementsByTagName(element, TAG_ATTRIBUTE)){
				String name = attribute.getAttribute(ATT_NAME);
				String value = attribute.getAttribute(ATT_VALUE);

				if (ATTVAL_RAID.equals(name)) {
					raidLevel = value;
				}else if (ATTVAL_MIN_IO_PATHS.equals(name)) {
					minNumberOfIOPaths = Integer.valueOf(value);
				}else if  (ATTVAL_NUMBER_OF_PATHS_RATIO.equals(name)) {
					numberOfPathsRatio = Integer.valueOf(value);
				}else if  (ATTVAL_NUMBER_OF_PATHS_RATIO_TYPE.equals(name)) {
					numberOfPathsRatioType= value;
				}else if (ATTVAL_MIN_LUN_MAPS.equals(name)){
					minNumberOfLUNMaps = Integer.valueOf(value);
				}
			}
			
			// Runs after the loop, so the order of the attribute elements does not matter. For
			// example, numberOfPathsRatio with value 2 and no type element ends with type
			// REPLICATION. Fields absent from the XML keep their previous values.
			if (this.numberOfPathsRatio != null && this.numberOfPathsRatioType == null){
				numberOfPathsRatioType = PATHS_RATIO_TYPE_REPLICATION;
			}
		}

		@Override
		public String toXML() {

			// We append what is kind of special here -skip what is null-
			StringBuilder sb = new StringBuilder();
			sb.append("<" + TAG_AVAILABILITY+ ">");
			if (raidLevel != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_RAID, raidLevel));
			}
			
			if (minNumberOfIOPaths != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_MIN_IO_PATHS, minNumberOfIOPaths.toString()));
			}

			if (numberOfPathsRatio != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_NUMBER_OF_PATHS_RATIO, numberOfPathsRatio.toString()));
				
				// Mirrors the import default, so the exported XML names a type whenever a ratio is
				// present.
				if (numberOfPathsRatioType != null){
					sb.append(SLAPolicyDetails.createAttribute(ATTVAL_NUMBER_OF_PATHS_RATIO_TYPE, this.numberOfPathsRatioType));
				}else{
					sb.append(SLAPolicyDetails.createAttribute(ATTVAL_NUMBER_OF_PATHS_RATIO_TYPE, PATHS_RATIO_TYPE_REPLICATION));
				}
			}

			
			if (minNumberOfLUNMaps != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_MIN_LUN_MAPS, minNumberOfLUNMaps.toString()));
			}

			sb.append("</" + TAG_AVAILABILITY + ">");
			
			return sb.toString();
		}

		
		public Integer getMinNumberOfIOPaths() {
			return minNumberOfIOPaths;
		}
		public void setMinNumberOfIOPaths(Integer minNumberOfIOPaths) {
			this.minNumberOfIOPaths = minNumberOfIOPaths;
		}
		
		public Integer getNumberOfPathsRatio() {
			return numberOfPathsRatio;
		}
		public void setNumberOfPathsRatio(Integer numberOfPathsRatio) {
			this.numberOfPathsRatio = numberOfPathsRatio;
		}
		public Integer getMinNumberOfLUNMaps() {
			return minNumberOfLUNMaps;
		}
		public void setMinNumberOfLUNMaps(Integer minNumberOfLUNMaps) {
			this.minNumberOfLUNMaps = minNumberOfLUNMaps;
		}
		public String getRaidLevel() {
			return raidLevel;
		}
		public void setRaidLevel(String raidLevel) {
			this.raidLevel = raidLevel;
		}
		
		public String getNumberOfPathsRatioType() {
			return numberOfPathsRatioType;
		}
		public void setNumberOfPathsRatioType(String numberOfPathsRatioType) {
			this.numberOfPathsRatioType = numberOfPathsRatioType;
		}
		
	}

	/**
	 * Models the capacity part of the sla
	 */
	public static class CapacityConfiguration implements XMLExportable {


		/**
		 * Each ratio setting is null when unset and is then left out of the XML.
		 * informUserOnMissingStandby is a plain boolean and is always written.
		 */
		private Integer processingPowerRatio = null;
		
		private Integer numberOfHBAsRatio = null;
		
		private Integer numberOfCoresRatio = null;
		
		private Integer CPUSpeedRatio = null;
		
		private Integer memoryRatio = null;
		
		private boolean informUserOnMissingStandby = false;

		/**
		 * Empty means all five ratios are null and the standby flag is false, which is also the
		 * state of a newly created object.
		 */
		public boolean isEmpty(){
			return 
					processingPowerRatio == null &&
					numberOfHBAsRatio == null &&
					numberOfCoresRatio == null &&
					CPUSpeedRatio == null &&
					memoryRatio == null &&
					informUserOnMissingStandby == false;
		}
		
		@Override
		public void importFromXML(Element element) {
			for (Element attribute : DOMUtil.getOneLevelElementsByTagName(element, TAG_ATTRIBUTE)){
				String name = attribute.getAttribute(ATT_NAME);
				String value = attribute.getAttribute(ATT_VALUE);

				if (ATTVAL_NUMBER_OF_HBAS_RATIO.equals(name)) {
					numberOfHBAsRatio = Integer.valueOf(value);
				}else if (ATTVAL_NUMBER_OF_CORES.equals(name)) {
					numberOfCoresRatio = Integer.valueOf(value);
				}else if (ATTVAL_CPU_SPEED_RATIO.equals(name)) {
					CPUSpeedRatio = Integer.valueOf(value);
				}else if (ATTVAL_MEMORY_RATIO.equals(name)) {
					memoryRatio = Integer.valueOf(value);
				}else if (ATTVAL_PROCESSING_POWER_RATIO.equals(name)) {
					processingPowerRatio = Integer.valueOf(value);
				}else if (ATTVAL_INFORM_ON_MISSING_STANDBY.equals(name)) {
					// Boolean.valueOf gives true only for the text true, in any letter case, so
					// any other spelling turns the flag off.
					informUserOnMissingStandby = Boolean.valueOf(value);
				}
			}
		}

		@Override
		public String toXML() {

			// Null values are skipped
			StringBuilder sb = new StringBuilder();
			sb.append("<" + TAG_CAPACITY + ">");
			
			if (numberOfHBAsRatio != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_NUMBER_OF_HBAS_RATIO, numberOfHBAsRatio.toString()));
			}
			
			if (numberOfCoresRatio != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_NUMBER_OF_CORES, numberOfCoresRatio.toString()));
			}
			
			if (CPUSpeedRatio != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_CPU_SPEED_RATIO, CPUSpeedRatio.toString()));
			}
			
			if (memoryRatio != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_MEMORY_RATIO, memoryRatio.toString()));
			}
			
			if (processingPowerRatio != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_PROCESSING_POWER_RATIO, processingPowerRatio.toString()));
			}
			
			// Written unconditionally, so every capacity element carries at least this attribute,
			// for example name="informOnMissingStandby" value="false" for a new object.
			sb.append(SLAPolicyDetails.createAttribute(ATTVAL_INFORM_ON_MISSING_STANDBY, String.valueOf(informUserOnMissingStandby)));
			
			sb.append("</" + TAG_CAPACITY + ">");
			
			return sb.toString();
		}


		public Integer getNumberOfHBAsRatio() {
			return numberOfHBAsRatio;
		}

		public void setNumberOfHBAsRatio(Integer numberOfHBAsRatio) {
			this.numberOfHBAsRatio = numberOfHBAsRatio;
		}

		public Integer getNumberOfCoresRatio() {
			return numberOfCoresRatio;
		}

		public void setNumberOfCoresRatio(Integer numberOfCoresRatio) {
			this.numberOfCoresRatio = numberOfCoresRatio;
		}

		public Integer getCPUSpeedRatio() {
			return CPUSpeedRatio;
		}

		public void setCPUSpeedRatio(Integer cPUSpeedRatio) {
			CPUSpeedRatio = cPUSpeedRatio;
		}

		public Integer getMemoryRatio() {
			return memoryRatio;
		}

		public void setMemoryRatio(Integer memoryRatio) {
			this.memoryRatio = memoryRatio;
		}

		public Integer getProcessingPowerRatio() {
			return processingPowerRatio;
		}

		public void setProcessingPowerRatio(Integer processingPowerRatio) {
			this.processingPowerRatio = processingPowerRatio;
		}

		public boolean isInformUserOnMissingStandby() {
			return informUserOnMissingStandby;
		}

		public void setInformUserOnMissingStandby(boolean informUserOnMissingStandby) {
			this.informUserOnMissingStandby = informUserOnMissingStandby;
		}
		
	}
	
	
	/**
	 * Keeps installed-software rules in a map keyed the same way as the data protection entries
	 * (SYS for imported, USR for added) and drawing on the same static counter.
	 */
	public static class InstalledSoftwareConfiguration implements XMLExportable  {


		private Map<String, ProductConfiguration> products = new HashMap<>();


		@Override
		public void importFromXML(Element element) {
			for (Element productElement : DOMUtil.getOneLevelElementsByTagName(element, TAG_PRODUCT)){
				for (Element currProduct :  DOMUtil.getOneLevelElementsByTagName(productElement, TAG_ATTRIBUTE)){
					// As with RPO entries, import appends: importing the same element twice yields
					// two copies under different keys.
					products.put("SYS" + counter++, new ProductConfiguration(currProduct));
				}
			}
		}

		@Override
		public String toXML() {
			// Writes one product element holding every entry in HashMap iteration order; the
			// element is present even when there are no entries.
			StringBuilder sb = new StringBuilder();
			sb.append("<" + TAG_INSTALLED_SOFTWARE + ">");
			sb.append("<" + TAG_PRODUCT + ">");
			for (ProductConfiguration currProduct : products.values()){
				sb.append(currProduct.toXML());
			}
			sb.append("</" + TAG_PRODUCT + ">");
			sb.append("</" + TAG_INSTALLED_SOFTWARE + ">");

			return sb.toString();
		}

		/**
		 * Adds a product configuration
		 * @param softwareNameRegExp
		 * @param softwareVersion
		 * @param description
		 * @param verifyExistence
		 * @param verifyMinVersion
		 * @return the identifier of the just added product configuration
		 */
		public String addProduuct(String softwareNameRegExp, String softwareVersion, String description, boolean verifyExistence, boolean verifyMinVersion){
			// The returned USR key is what removeProduct and getRPOByID expect; in this class
			// getRPOByID returns a ProductConfiguration.
			ProductConfiguration conf = new ProductConfiguration (softwareNameRegExp, softwareVersion, description, verifyExistence, verifyMinVersion);
			String id = "USR" + counter++;
			this.products.put(id, conf);
			return id;
		}

		/**
		 * Removes a software configuration
		 * @param id
		 * @return the removed product configuration
		 */
		public ProductConfiguration removeProduct(String id){
			return this.products.remove(id);
		}

		/**
		 * Returns a software configuration
		 * @param id
		 * @return the software configuration
		 */
		public ProductConfiguration getRPOByID(String id){
			return this.products.get(id);
		}

		public Map<String, ProductConfiguration> getProducts() {
			return products;
		}

	}
	
	/**
	 * Models an product
	 */
	public static class ProductConfiguration  implements XMLExportable{

		
		private String softwareNameRegExp;
		private String softwareVersion;
		private String description;
		private boolean verifyExistence;
		private boolean verifyMinimumVersion;

		/**
		 * Creates an product from the given XML element
		 * @param xml
		 */
		protected ProductConfiguration(Element xml) {
			// Fields not named in the XML stay at their defaults: the three strings null and the
			// two flags false.
			this.importFromXML(xml);
		}

		@Override
		public void importFromXML(Element element) {
			for (Element var : DOMUtil.getOneLevelElementsByTagName(element, TAG_VAR)){
				String name  = var.getAttribute(ATT_NAME);
				String value = var.getAttribute(ATT_VALUE);

				if (ATTVAL_IS_SOFTWARE_NAME_REG.equals(name)) {
					softwareNameRegExp = value;
				}else if (ATTVAL_IS_SOFTWARE_VERSION.equals(name)){
					softwareVersion  = value;
				}else if (ATTVAL_IS_SOFTWARE_DESCRIPTION.equals(name)){
					description = value;
				}else if (ATTVAL_IS_VERIFY_EXISTENCE.equals(name)){
					verifyExistence  = Boolean.valueOf(value);
				}else if (ATTVAL_IS_VERIFY_MIN_VERSION.equals(name)){
					verifyMinimumVersion  = Boolean.valueOf(value);
				}
			}

		}

		@Override
		public String toXML() {
			StringBuilder vars  = new StringBuilder();
			
			// A null string field is written as the text null and read back as that text, because
			// this class has no null mapping on import.
			vars.append(SLAPolicyDetails.createVar(ATTVAL_IS_SOFTWARE_NAME_REG, this.getSoftwareNameRegExp()));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_IS_SOFTWARE_VERSION, this.getSoftwareVersion()));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_IS_SOFTWARE_DESCRIPTION, this.getDescription()));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_IS_VERIFY_EXISTENCE, this.isVerifyExistence() + ""));
			vars.append(SLAPolicyDetails.createVar(ATTVAL_IS_VERIFY_MIN_VERSION, this.isVerifyMinimumVersion() + ""));
			
			// For name regex a.*, version 1.2, description x and both flags true, the output is
			// <attribute><var name="softwareNameRegExp" value="a.*"/>...<var
			// name="verifyMinimumVersion" value="true"/></attribute>, with the five vars in the
			// order above.
			return SLAPolicyDetails.createAttribute(vars.toString());

		}

		public String getSoftwareNameRegExp() {
			return softwareNameRegExp;
		}

		public void setSoftwareNameRegExp(String softwareNameRegExp) {
			this.softwareNameRegExp = softwareNameRegExp;
		}

		public String getSoftwareVersion() {
			return softwareVersion;
		}

		public void setSoftwareVersion(String softwareVersion) {
			this.softwareVersion = softwareVersion;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public boolean isVerifyExistence() {
			return verifyExistence;
		}

		public void setVerifyExistence(boolean verifyExistence) {
			this.verifyExistence = verifyExistence;
		}

		public boolean isVerifyMinimumVersion() {
			return verifyMinimumVersion;
		}

		public void setVerifyMinimumVersion(boolean verifyMinimumVersion) {
			this.verifyMinimumVersion = verifyMinimumVersion;
		}

		/**
		 * Creates a new product configuration 
		 * @param softwareNameRegExp
		 * @param softwareVersion
		 * @param description
		 * @param verifyExistence
		 * @param verifyMinimumVersion
		 */
		public ProductConfiguration(	String softwareNameRegExp, String softwareVersion,	String description, boolean verifyExistence,	boolean verifyMinimumVersion) {
			super();
			this.softwareNameRegExp = softwareNameRegExp;
			this.softwareVersion = softwareVersion;
			this.description = description;
			this.verifyExistence = verifyExistence;
			this.verifyMinimumVersion = verifyMinimumVersion;
		}

		

	}
	
	/**
	 * A single virtualization target with optional age, site and technology, each left out of the
	 * XML when null, plus a flag that is written every time. isEmpty looks only at technology.
	 */
	public static class VirtualizationConfiguration implements XMLExportable {

		private Long age = null;
		private String site = null;
		private String technology = null;
		private boolean useTechnologyLimit;
		
		
		public Long getAge() {
			return age;
		}


		public void setAge(Long age) {
			this.age = age;
		}


		public String getSite() {
			return site;
		}


		public void setSite(String site) {
			this.site = site;
		}


		public String getTechnology() {
			return technology;
		}


		public void setTechnology(String technology) {
			this.technology = technology;
		}
		
		public boolean isUseTechnologyLimit() {
			return useTechnologyLimit;
		}


		public void setUseTechnologyLimit(boolean useTechnologyLimit) {
			this.useTechnologyLimit = useTechnologyLimit;
		}
		
		@Override
		public String toXML() {
			StringBuilder sb = new StringBuilder();
			sb.append("<" + TAG_VIRTUALIZATION + ">");
			
			if (age != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_AGE, age.toString()));
			}
			
			if (site != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_SITE, site));
			}
			
			if (technology != null){
				sb.append(SLAPolicyDetails.createAttribute(ATTVAL_TECHNOLOGY, technology));
			}
			
			// useTechnologyLimit is written even for a new object, as value="false".
			sb.append(SLAPolicyDetails.createAttribute(ATTVAL_USE_TECH_LIMIT, String.valueOf(this.useTechnologyLimit)));

			sb.append("</" + TAG_VIRTUALIZATION + ">");
			return sb.toString();
		}

		@Override
		public void importFromXML(Element element) {
			// Fields not named keep their current values, and a non-numeric age makes Long.valueOf
			// throw NumberFormatException.
			for (Element var : DOMUtil.getOneLevelElementsByTagName(element, TAG_ATTRIBUTE)){
				
				String name = var.getAttribute(ATT_NAME);
				String value = var.getAttribute(ATT_VALUE);

				if (ATTVAL_AGE.equals(name)) {
					age = Long.valueOf(value);
				}else if (ATTVAL_SITE.equals(name)){
					site  = value;
				}else if (ATTVAL_TECHNOLOGY.equals(name)){
					technology  = value;
				}else if (ATTVAL_USE_TECH_LIMIT.equals(name)){
					useTechnologyLimit = Boolean.valueOf(value);
				}
			}
		}
		
		
		public boolean isEmpty(){
			// An empty technology string counts the same as null, and age, site and the flag are
			// ignored, so an object with only an age set is still empty.
			return technology == null || technology.isEmpty();
		}
		
		/**
		 * Apply the given configurations to me
		 * @param other
		 */
		public void apply(VirtualizationConfiguration other){
			// Copies all four fields, nulls included, so afterwards this object matches other
			// field for field. Passing null throws NullPointerException on the first field access.
			this.technology =  other.technology;
			this.age = other.age;
			this.site = other.site;
			this.useTechnologyLimit = other.useTechnologyLimit;
		}

	}

	/**
	 * Builds a self-closing element in which both name and value are escaped;
	 * createAttribute("age", "60") gives <attribute name="age" value="60"/>.
	 */
	private static String createAttribute(String attName, String value){
		return "<" + TAG_ATTRIBUTE + " " + ATT_NAME  + "=\"" + escapeXml(attName) + "\" " + ATT_VALUE  + "=\"" + escapeXml(value) + "\"/>";
	}
	
	
	/**
	 * Uses the same opening tag as the two-argument form but adds a body. innerText is appended
	 * without escaping, so it must already be well-formed XML.
	 */
	private static String createAttribute(String attName, String value, String innerText){
		StringBuilder sb = new StringBuilder();
		sb.append("<" + TAG_ATTRIBUTE + " " + ATT_NAME  + "=\"" + escapeXml(attName) + "\" " + ATT_VALUE  + "=\"" + escapeXml(value) + "\">");
		sb.append(innerText);
		sb.append("</" + TAG_ATTRIBUTE + ">");
		
		return sb.toString();
	}
	
	/**
	 * Wraps already-built var elements in a bare attribute element. innerText is inserted
	 * unescaped, which list entries rely on to nest their vars.
	 */
	private static String createAttribute(String innerText){
		StringBuilder sb = new StringBuilder();
		sb.append("<" + TAG_ATTRIBUTE + ">");
		sb.append(innerText);
		sb.append("</" + TAG_ATTRIBUTE + ">");
		
		return sb.toString();
	}


	/**
	 * Same as the two-argument createAttribute except for the element name var; it writes the
	 * fields inside a list entry.
	 */
	private static String createVar(String attName, String value){
		return "<" + TAG_VAR + " " + ATT_NAME  + "=\"" + escapeXml(attName) + "\" " + ATT_VALUE  + "=\"" + escapeXml(value) + "\"/>";

	}

	private static String escapeXml(String value){
		// String.valueOf maps a null value to the text null, so null fields are exported as that
		// word instead of causing an exception.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		// Replaces the five XML special characters so a value cannot close the double-quoted
		// attribute or start an entity. For example, a"b&c becomes a&quot;b&amp;c, and Don't care
		// becomes Don&apos;t care.
		for (char c : s.toCharArray()){
			switch (c){
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
