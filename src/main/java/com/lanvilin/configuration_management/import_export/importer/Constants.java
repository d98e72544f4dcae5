/*
 * Holds the column header texts and data keys used by the CSV importers as shared String
 * constants. The "OS" group gives the five columns that ConfigurationImporter requires and reads
 * from each row. The other groups cover probes, business entities, upper-case data keys and
 * camel-case file headers.
 */
package com.lanvilin.configuration_management.import_export.importer;

/**
 * Some values occur under more than one name ("Type", "IP", "Policy" and "Site"), so a header
 * lookup by value cannot tell which group it came from.
 */
public class Constants {

	
	// Headers
	
	public static final String CVS_PRIMATY = "Primary";
	
	public static final String CVS_STANDBY = "Standby";
	
	public static final String CVS_TYPE = "Type";

	public static final String CVS_DESCRIPTION = "Description";

	public static final String CVS_SCOPE = "Scope";

	public static final String CVS_PROFILES = "Profiles";

	/**
	 * A comma, listed next to the Profiles header; it is the only value here that is not a header
	 * or key name.
	 */
	public static final String CVS_PROFILES_SEPARATOR = ",";

	public static final String CVS_IS_ACTIVE_DIRECTORY_USER = "Active Directory Domain";

	public static final String CVS_USERNAME = "Username";

	public static final String CVS_PASSWORD = "Password";
	
	// OS
	
	public static final String CVS_HOST = "Host";
	
	/**
	 * This and the Host, OS, Policy and Group names are checked together by checkFields before any
	 * host row is read.
	 */
	public static final String CSV_IP = "IP";
	
	public static final String CSV_OS = "OS";
	
	public static final String CSV_POLICY = "Policy";
	
	public static final String CSV_GROUP = "Group";
	
	// Probes
	
	public static final String CSV_PROBE_TYPE = "Type";
	
	public static final String CSV_PROBE_NAME = "Name";
	
	public static final String CSV_PROBE_IP = "IP";
	
	public static final String CSV_PROBE_POLICY = "Policy";

	public static final String CSV_PROBE_SITE = "Site";
	
	
	
	
	// Business entities
	public static final String CVS_BUSINESS_ENTITY = "Business Entity";
	public static final String CVS_BUSINESS_ENTITY_TYPE ="Business Entity Type";
	public static final String CVS_SITE ="Site";
	public static final String CVS_DATABASE="Database";
	public static final String CVS_BUSINESS_ENTITY_ROLE ="Role";
	public static final String CVS_ROLE_RATING = "Role Rating";
	public static final String CVS_SLA_POLICY ="SLA Policy";
	public static final String CVS_SUB_BUSINESS_ENTITY ="Sub Business Entity";
	
	//Data
	public static final String BUSINESS_ENTITY_NAME="BUSINESS_ENTITY_NAME";
	public static final String PARENT_BUSINESS_ENTITY_NAME="PARENT_BUSINESS_ENTITY_NAME";
	public static final String BUSINESS_ENTITY_TYPE="BUSINESS_ENTITY_TYPE";
	public static final String HOST_NAME="HOST_NAME";
	public static final String HOST_OPERATING_SYSTEM="HOST_OPERATING_SYSTEM";
	public static final String HOST_POLICY="HOST_POLICY";
	public static final String HOST_GROUP="HOST_GROUP";
	public static final String HOST_IP="HOST_IP";
	public static final String DATABASE_INSTANCE_NAME="DATABASE_INSTANCE_NAME";
	public static final String BUSINESS_ENTITY_ROLE="BUSINESS_ENTITY_ROLE";
	public static final String SLA_POLICY_NAME="SLA_POLICY_NAME";
	public static final String SITE_NAME="SITE_NAME";
	
	
	//File headers
	public static final String FILE_BUSINESS_ENTITY_NAME="businessEntityName";
	public static final String FILE_PARENT_BUSINESS_ENTITY_NAME="parentBusinessEntity";
	public static final String FILE_BUSINESS_ENTITY_TYPE="businessEntityType";
	public static final String FILE_HOST_NAME="hostName";
	public static final String FILE_HOST_OPERATING_SYSTEM ="hostOs";
	public static final String FILE_HOST_POLICY="hostPolicy";
	public static final String FILE_HOST_GROUP ="hostGroup";
	public static final String FILE_HOST_IP ="hostIPAddress";
	public static final String FILE_DATABASE_INSTANCE_NAME ="dbInstanceName";
	public static final String FILE_BUSINESS_ENTITY_ROLE="businessEntityRole";
	public static final String FILE_SLA_POLICY_NAME="policyName";
	public static final String FILE_SITE_NAME="siteName";


}
