package com.lanvilin.commons.validation;

/**
 * Nested enums that describe object model properties, each with its property name, key, mandatory
 * and multiple flags, and the lists of mandatory and key properties.
 */
public class ObjectModelConstants {

	/**
	 * Each constant describes one property of this object model; the flags are key, mandatory and
	 * multiple, in that order. Constants with an underscore belong to the group named before it
	 * (replicationSet or options) and carry only the part after it as property name. So several
	 * constants print the same text: numOfSnaps and replicationSet_numOfSnaps both give
	 * "numOfSnaps", and state, replicationSet_state and options_state all give "state". A lookup
	 * by property name needs the group too. valueOf takes the constant name, not the property
	 * name. THIS has all three flags false and carries the model name.
	 */
	public static enum MSSQLServerDatabase{

		/** Self named object field **/
		THIS("MSSQLServerDatabase", false, false, false),

		/** The id of the itemSolo of the database in SM cacahe **/
		selfItemID("selfItemID", false, true, false),

		/** The id of the primary itemSolo of the database in SM cacahe **/
		primaryItemID("primaryItemID", false, true, true),

		/** Database's correctness level, CORRECT or not CORRECT **/
		correctness("correctness", false, false, false),

		/** Number of snaps taken from this database version
		 * (DATABASE does not have SNAPS but can be created by restoring snapshot data) **/
		numOfSnaps("numOfSnaps", false, false, false),

		/** Min snap age, the delta between the time that the oldest snap was taken and now **/
		minSnapAge("minSnapAge", false, false, false),

		/** Max snap age, the delta between the time that the newest snap was taken and now **/
		maxSnapAge("maxSnapAge", false, false, false),

		/** Replica Set  **/
		replicationSet("replicationSet", false, false, true),

		/** Replication set - replica key **/
		replicationSet_replicaKey("replicaKey", true, true, false),

		/** Replication set - the referenced item id **/
		replicationSet_itemId("itemId", false, false, false),

		/** Replication set - the status of this replication **/
		replicationSet_status("status", false, true, false),

		/** Replication Set - True if this replica is remote and not "local" **/
		replicationSet_isRemote("isRemote", false, false, false),

		/** Replication set - Trimmed path within local storage that contains Layout Description Files of this replica. **/
		replicationSet_layoutPath("layoutPath", false, false, false),

		/** Replication Set - the data age of the item version **/
		replicationSet_dataAge("dataAge", false, false, false),

		/** Replication Set - the combined state of the item version **/
		replicationSet_state("state", false, false, false),

		/** Replication Set - the raid type of the item version  **/
		replicationSet_raidType("raidType", false, false, false),

		/** Replication Set - the seenBy of the item version **/
		replicationSet_seenBy("seenBy", false, false, false),

		/** Replication Set - the usedBy of the item version **/
		replicationSet_usedBy("usedBy", false, false, false),

		/** Replication Set - the additionalInfo of the item version **/
		replicationSet_additionalInfo("additionalInfo", false, false, false),

		/** Replication Set - Description of correctness incorrect factor on this replica (if available) **/
		replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),

		/** Replication set - compound from **/
		replicationSet_compoundFrom("compoundFrom", false, false, false),

		/** Replication set - Number of snaps taken from this replication set version **/
		replicationSet_numOfSnaps("numOfSnaps", false, false, false),

		/** Replication set - Min snap age, the delta between the time that the oldest snap was taken and now **/
		replicationSet_minSnapAge("minSnapAge", false, false, false),

		/** Replication set - Max snap age, the delta between the time that the newest snap was taken and now **/
		replicationSet_maxSnapAge("maxSnapAge", false, false, false),

		/** Database name **/
		name("name", true, true, false),

		/** True if the database is currently online **/
		online("online", false, false, false),

		/** True if the database is safe to backup **/
		safeToBackup("safeToBackup", false, false, false),

		/** Database id **/
		dbid("dbid", true, true, false),

		/** Security Identifier of the owner in SQL Server  **/
		sid("sid", false, false, false),

		/** Creation date of this database  **/
		crdate("crdate", false, false, false),

		/** Options part  **/
		options("options", false, false, false),

		/** Collation name of this database, i.e. Hebrew_CO_1255_CI  **/
		options_collationName("collationName", false, false, false),

		/**
		 * Compatibility level of the database
		 *  (compatibility level affects some aspects of the TSQL language behavior)
		 */
		options_compatibilityLevel("compatibilityLevel", false, false, false),

		/** Describes the transaction log properties of the database. It determines how changes on the database
		 * are logged and defines how this log is handled.
		 * It primarily affects how the database behaves with respect to point in time restore (arbitrary time).
		 * Options:	Simple - Only latest utermost point in time is backed up
		 * 			Bulk_Logged - Database logging is optimized of Bulk Copy Procedure operations
		 * 			Full -  Allows restoring a given time (ex.  before accident etc.)
		 */
		options_recoveryModel("recoveryModel", false, false, false),

		/** Options:	Online - Database is ready and functional
		 * 			Offline -  database is currently cpies (some files are missing) to become online
		 * 			Inaccesible - The database is either corrupted or in transition
		 */
		options_state("state", false, false, false),

		/** Options:	Multiple Users
		 * 			Restricted users -  Database is accessible to members of db_opperator database role (service accounts)
		 * 			Single User -  Only one DB_OWNER can use this database
		 */
		options_userAccess("userAccess", false, false, false),

		/**
		 * Options: None, Checksum, Torn Page
		 *
		 * None   - No page verify is performed, performe page checking during log OPERATIONS
		 * Checksum -  Check the validity of the stored page-level checksum in every build of low-level database IO
		 * Torn Page
		 * 			- Checks if an expected bit is corrupted in every build of low-level database IO
		 *
		 * None check only performed during IO as part of Backup Operation. Checksum is Enhanced of torn-page detection,
		 * but it is not supported with offline backup.
		 */
		options_pageVerify("pageVerify", false, false, false),

		/** Options:	None
		 * 	Allowed -  current transaction can access a previous version of the data, instead of holding lock,
		 * if the data was overwritten with uncommitted data modification by another transaction. Pointless in
		 * database snapshot scenario.
		 * 			In Progress - Pending operations to enable snapshot isolation
		 * */
		options_snapshotIsolationState("snapshotIsolationState", false, false, false),

		/**
		 * Options:
		 * NOTHING	-	The log contains log records that sufficient to support all recovery options
		 * CHECKPOINT	-	The log contains log records that sufficient to support only full or differential -
		 * day-to-day backup.
		 * REPLICATION - Used only when transactional REPLICATION is enabled. Transactional REPLICATION
		 * marks all work as ready and must remain in the log until the log records are transferred to the
		 * distribution database.
		 * BACKUP		-	Only portion (transaction with necessity) is logged
		 * DatabaseSnapshot		-	VSS is running this database from a live snapshot. Common with Full-Text Search services
		 * LogRead		-	Two associated with synch replication feature
		 * 				-	Waiting for Transaction Log Scan or Waiting for Secondary Synchronization
		 * Unknown		-	Unknown if an opertion is taking place
		 * OldestPage	-	Startup transaction  (during recovery start) is still open
		 */
		options_logReuseWait("logReuseWait", false, false, false),

		/**
		 * Database Status: it true if the database is snapshot of another dbID
		 * (not the original database)
		 */
		options_databaseSnapshot("databaseSnapshot", false, false, false),

		/** Database Status: whether the read operations can execute (not writable) **/
		options_readOnly("readOnly", false, false, false),

		/** Database Status: Whether the knowledge base is sufficient to discard object that does't require
		 * memory for concurrently use (regulary upon worker-thread)
		 */
		options_autoClose("autoClose", false, false, false),

		/** Database Status: Automatically reduces file size associated with optimized files bases.
		 * (does not apply on Database Snapshot
		 */
		options_autoShrink("autoShrink", false, false, false),

		/**
		 *Database Status: Copy-on-write destination snapshot database or is in read-only mode
		 * and was shut down properly **/
		options_inStandby("inStandby", false, false, false),

		/** Database Status: True if this dbID was shutdown properly **/
		options_cleanlyShutdown("cleanlyShutdown", false, false, false),

		/** Database Status: True if the database is having the supplemental logging feature enabled **/
		options_supplementalLoggingEnabled("supplementalLoggingEnabled", false, false, false),

		/** Database Status: Provide the ability to REPEATABLE read statement and
		 * RETURN Snapshot instead of SCHEMA Stability
		 * */
		options_readCommittedShapshot("readCommittedShapshot", false, false, false),

		/** Database Status: Indicates whether if at any time the required optimization during query
		 * optimizer, regardless automatic or explicitly requested is missing.
		 * On analog basis, whether to automatically update optimz when the SQL index is used by a query optimizer or
		 * non-exist statistics missing optimization query leads to sluggish query implementation
		 */
		options_autoCreateStats("autoCreateStats", false, false, false),

		/**  Database Status:indicates whether the query optimizer will update previously
		 * existing statistics when triggered */
		options_autoUpdateStats("autoUpdateStats", false, false, false),

		/** Database Status: Specifies whether statistics updates are asynchronous (true)
		 * or synchronous (false(
		 */
		options_autoUpdateStatsAsync("autoUpdateStatsAsync", false, false, false),

		/** Database Status: if true every newly created table or alterd with nullable column
		 * and no null-ability is clearly defined, the column type has allow nulls value by default.
		 * this option can be overridden explicitly for any created date type
		 */
		options_ansiNullDefault("ansiNullDefault", false, false, false),

		/**  Database Status: in effect the IS NULL search determined how unknown operators are
		 * handled during comparison, None has impact under ANCII standard **/
		options_ansiNulls("ansiNulls", false, false, false),

		/**  Database Status: Whether ASNI Padding is STRICT for data-type that may be compared
		 * after INSERTED. When strict, none of the evaluation will change so reflected as in compared
		 * */
		options_ansiPadding("ansiPadding", false, false, false),

		/**
		 * Part of the options group; the property name drops the options_ prefix, and no flag is
		 * set.
		 */
		options_ansiWarnings("ansiWarnings", false, false, false),

		/**
		 * Part of the options group; the property name drops the options_ prefix, and no flag is
		 * set.
		 */
		options_arithabort("arithabort", false, false, false),

		/**  Database Status: Set the treatment concatenation is concatenated with empty
		 * value to be treated as a NULL.
		 * */
		options_concatNullYieldsNull("concatNullYieldsNull", false, false, false),

		/**
		 * Part of the options group; the property name drops the options_ prefix, and no flag is
		 * set.
		 */
		options_numericRoundabort("numericRoundabort", false, false, false),

		/** Database Status: Specifies whether QUOTED_IDENTIFIER user option is "on" **/
		options_quotedIdentifier("quotedIdentifier", false, false, false),

		/** Database Status: Whether recursive trigger firing is enabled **/
		options_recursiveTriggers("recursiveTriggers", false, false, false),

		/** Database Status: cursor are closed when commited **/
		options_cursorCloseOnCommit("cursorCloseOnCommit", false, false, false),

		/** Database Status:DECLARE CURSOR assumes LOCAL to be the default
		 * if LOCAL/GLOBAL option is not SPECIFIED (not related with table)
		 */
		options_localCursorDefault("localCursorDefault", false, false, false),

		/** Database Status:Whether full text indexes are enabled for this Database **/
		options_fulltextEnabled("fulltextEnabled", false, false, false),

		/** Database Status: true if database access compatible with EXECUTABLE context
		 * (module code can accesses the context of another database )
		 */
		options_trustworthy("trustworthy", false, false, false),

		/**
		 * Database Status: Cross database ownership chaining (enable ability for the database
		 * to/from imported data from any database)
		 */
		options_dbChaining("dbChaining", false, false, false),

		/** Database Status: whetehr database is allow meta data and phrase to be parameterize - massivelly reused
		 * during query processing
		 * false, schema altered, data-type change, database option modify,
		 * indexed added, modified or removed, statistic updated
		 */
		options_parameterizationForced("parameterizationForced", false, false, false),

		/** Database Status: true if the database master key is encrypted by the service key
		 * on the server having a data master, database server generates a keyPair and store
		 * a representation of key to which the master key is encrypted in database system table
		 * , the protection can be AES algo with 256/128 keys or triple DES
		 */
		options_masterKeyEncryptedByServer("masterKeyEncryptedByServer", false, false, false),

		/** Database Status: Determines if database is  published in replication*/
		options_published("published", false, false, false),

		/** Database Status:Specifies if database is subscribed to a publication */
		options_subscribed("subscribed", false, false, false),

		/** Database Status: indications whether database is published using merge replication */
		options_mergePublished("mergePublished", false, false, false),

		/** Database Status: if collocated is acting as a distributor of any publication
		 * or when it is not directly used data access officer */
		options_distributor("distributor", false, false, false),

		/** Database Status: whether to synchronies operation with remote data center as synchronisay
		 * successfully commited to subscriber local dbID. Refers to transactional additional synch mirror
		 */
		options_syncWithBackup("syncWithBackup", false, false, false),

		/** Database Status: Whether the ww-Service broker manger is enable on the storage which is hosting the DB **/
		options_brokerEnabled("brokerEnabled", false, false, false),

		/** Database Status: Indication whether the column correlation is on or off **/
		options_dateCorrelation("dateCorrelation", false, false, false),

		/** Size part **/
		size("size", false, false, false),

		/** Unallocated database size. This unit is in the closet unit of MB to 8K
		 * (size of one block) given the size of the snapshot (header information).
		 * */
		unallocatedSize("unallocatedSize", false, false, false),

		/** Actual size for each database in MB rounded to the closest integer value, including page header
		 * and all extra file in data files. Does not include the Cstore put in the instant file initiatlization*/
		reservedSize("reservedSize", false, false, false),

		/** Available size within contextual allocated size of the database in MB **/
		unusedSize("unusedSize", false, false, false),

		/**
		 * Ends the constant list; the trailing comma before it is legal Java. An enum constructor
		 * may not read the enum's own static fields, so the mandatory and key arrays below cannot
		 * be built from the flags here and are written out separately.
		 */
		;
		/**
		 * The text returned by toString. It is not unique across constants, as shown above, so it
		 * cannot serve as a reverse index without the group.
		 */
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			// On a grouped constant this flag marks the key within one group entry, not a key of
			// the whole object; the top-level key is what getKeyProperties lists.
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			// On a grouped constant this applies within each group entry. For example,
			// replicationSet_status must be present in every replicationSet entry, but it is not
			// in getMandatoryProperties.
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			// True for repeated groups such as replicationSet, and also for single properties that
			// may repeat, such as primaryItemID and replicationSet_incorrectFactorName. The latter
			// repeats within each replicationSet entry.
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			// The property name replaces the default toString, which would be the constant name.
			// String output, string concatenation and string-keyed maps therefore see
			// "replicaKey", not "replicationSet_replicaKey", and two constants can produce the
			// same string. Use name() when the constant itself must be told apart.
			return this.propertyName;
		}

		/**
		 * Instantiates a new MSSQL server database.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		MSSQLServerDatabase(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			// Inside this constructor, name is the String parameter; it hides the enum constant
			// also called name, so this line never refers to the constant.
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			// Static, so it is resolved on the enum type even when called through a constant. The
			// literal must stay equal to the property name of THIS; the two are not tied together
			// in code.
			return "MSSQLServerDatabase";
		}

		/** The mandatory properties of the mssql server database object model. **/
		private static final MSSQLServerDatabase[] mandatoryProperties = {selfItemID, primaryItemID, name, dbid };

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static MSSQLServerDatabase[] getMandatoryProperties() {
			// Returns the shared static array itself, so a caller that writes into it changes the
			// result for every later caller; treat it as read-only. It holds only top-level
			// entries. replicationSet_replicaKey and replicationSet_status have isMandatory true
			// but are absent here, because their flag applies within each replicationSet entry.
			// The array and the flags are kept in step by hand, so a new mandatory top-level
			// constant must be added in both places.
			return mandatoryProperties;
		}

		/** The keys properties of the mssql server database object model. **/
		private static final MSSQLServerDatabase[] keyProperties = {name, dbid };

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static MSSQLServerDatabase[] getKeyProperties() {
			// Same shared array rule as the mandatory list. The key has two parts, name and dbid,
			// both also mandatory. replicationSet_replicaKey is a key only within its
			// replicationSet entry, so it is not listed.
			return keyProperties;
		}

	};

	/**
	 * The Enum StorageLocalComDirectorPort.
	 */
	public static enum StorageLocalComDirectorPort{

		/** Self Named Object  **/
		THIS("StorageLocalComDirectorPort", false, false, false),

		/** The port number of the Local COM Director Port **/
		port("port", true, true, false),

		/** The name of the Local COM Director Port **/
		name("name", false, true, false),

		/** The full name of the Local COM Director Port **/
		fullName("fullName", false, true, false),

		/** The port WWN of the Local COM Director Port **/
		portWWN("portWWN", false, false, false),

		/** The speed of the Local COM Director Port **/
		speed("speed", false, false, false),
		;


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}

		/**
		 * Instantiates a new storage local com director port.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		StorageLocalComDirectorPort(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			return "StorageLocalComDirectorPort";
		}


		/** The mandatory properties of the Local COM Director Port object model. **/
		private static final StorageLocalComDirectorPort[] mandatoryProperties = {port, name, fullName };

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static StorageLocalComDirectorPort[] getMandatoryProperties() {
			// Returns the shared array; treat it as read-only. port is the key; name and fullName
			// are mandatory without being keys.
			return mandatoryProperties;
		}

		/** The keys properties of the Local COM Director Port object model. **/
		private static final StorageLocalComDirectorPort[] keyProperties = {port };

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static StorageLocalComDirectorPort[] getKeyProperties() {
			// Returns the shared array; treat it as read-only. The key is the single property
			// port.
			return keyProperties;
		}


	};

	/**
	 * The Enum InfiniBoxPool.
	 */
	public static enum InfiniBoxPool{

		/** Self Named Object  **/
		THIS("InfiniBoxPool", false, false, false),

		/** The ID of the InfiniBox Pool **/
		ID("ID", true, true, false),

		/** The name of the InfiniBox Pool **/
		name("name", false, true, false),

		/** The state of the InfiniBox Pool **/
		state("state", false, false, false),

		/** The count of the filesystems within the InfiniBox Pool **/
		filesystemsCount("filesystemsCount", false, false, false),

		/** The virtual capacity of the InfiniBox Pool **/
		virtualCapacity("virtualCapacity", false, false, false),

		/** The allocated physical space of the InfiniBox Pool **/
		allocatedPhysicalSpace("allocatedPhysicalSpace", false, false, false),

		/** The entities count of the InfiniBox Pool **/
		entitiesCount("entitiesCount", false, false, false),

		/** The created time of the InfiniBox Pool **/
		createdTime("createdTime", false, false, false),

		/** The updated time of the InfiniBox Pool **/
		updatedTime("updatedTime", false, false, false),

		/** The volumes count of the InfiniBox Pool **/
		volumesCount("volumesCount", false, false, false),

		/** The snapshots count of the InfiniBox Pool **/
		snapshotsCount("snapshotsCount", false, false, false),

		/** The filesystem clone count of the InfiniBox Pool **/
		filesystemCloneCount("filesystemCloneCount", false, false, false),

		/** The free physical space of the InfiniBox Pool **/
		freePhysicalSpace("freePhysicalSpace", false, false, false),

		/** The max extend of the InfiniBox Pool **/
		maxExtend("maxExtend", false, false, false),

		/** The free virtual space of the InfiniBox Pool **/
		freeVirtualSpace("freeVirtualSpace", false, false, false),

		/** The physical capacity critical of the InfiniBox Pool **/
		physicalCapacityCritical("physicalCapacityCritical", false, false, false),

		/** The physical capacity warning of the InfiniBox Pool **/
		physicalCapacityWarning("physicalCapacityWarning", false, false, false),

		/** The SSD enabled of the InfiniBox Pool **/
		ssdEnabled("ssdEnabled", false, false, false),

		/** The reserved capacity of the InfiniBox Pool **/
		reservedCapacity("reservedCapacity", false, false, false),

		/** The clones count of the InfiniBox Pool **/
		clonesCount("clonesCount", false, false, false),

		/** The filesystem snapshots count of the InfiniBox Pool **/
		filesystemSnapshotsCount("filesystemSnapshotsCount", false, false, false),

		/** The physical capacity of the InfiniBox Pool **/
		physicalCapacity("physicalCapacity", false, false, false),
		;


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}

		/**
		 * Instantiates a new InfiniBox Pool.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		InfiniBoxPool(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			return "InfiniBoxPool";
		}


		/** The mandatory properties of the InfiniBox Pool object model. **/
		private static final InfiniBoxPool[] mandatoryProperties = {ID, name};

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static InfiniBoxPool[] getMandatoryProperties() {
			// Returns the shared array; treat it as read-only. ID is both key and mandatory; name
			// is mandatory only.
			return mandatoryProperties;
		}

		/** The keys properties of the InfiniBox Pool object model. **/
		private static final InfiniBoxPool[] keyProperties = {ID};

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static InfiniBoxPool[] getKeyProperties() {
			// Returns the shared array; treat it as read-only. The key is the single property ID.
			return keyProperties;
		}


	};

	/** The Enum OracleLogFile. **/
	public static enum OracleLogFile{

		/** Self Named Object  **/
		THIS("OracleLogFile", false, false, false),
		/** log file path **/
		filePath("filePath", true, true, false),
		/** the status of the log file **/
		status("status", false, false, false),
		/** the type of the log file **/
		type("type", false, false, false),
		;


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}

		/**
		 * Instantiates a new OracleLogFile.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		OracleLogFile(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			return "OracleLogFile";
		}


		/** The mandatory properties of the OracleLogFile object model. **/
		private static final OracleLogFile[] mandatoryProperties = {filePath};

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static OracleLogFile[] getMandatoryProperties() {
			// Returns the shared array; treat it as read-only. filePath is the only mandatory
			// property and also the only key.
			return mandatoryProperties;
		}

		/** The keys properties of the OracleLogFile object model. **/
		private static final OracleLogFile[] keyProperties = {filePath};

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static OracleLogFile[] getKeyProperties() {
			// Returns the shared array; treat it as read-only. The key is the single property
			// filePath.
			return keyProperties;
		}


	};

	/**
	 * describes the properties of the Golden Gate System Object Model
	 */
	public static enum GoldenGateSystem{

		/** Self Named Object  **/
		THIS("GoldenGateSystem", false, false, false),

		/** system key  **/
		key("key", true, true, false),
		/** system name  **/
		name("name", false, true, false),
		/** system attributes  **/
		attribute("attribute", false, false, true),
		/** attribute name  **/
		attribute_name("name", true, true, false),
		/** attribute value  **/
		attribute_value("value", false, true, false),

		;

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}

		/**
		 * Instantiates a new Golden Gate System.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		GoldenGateSystem(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			return "GoldenGateSystem";
		}


		/** The mandatory properties of the object model. **/
		private static final GoldenGateSystem[] mandatoryProperties = {key, name };

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static GoldenGateSystem[] getMandatoryProperties() {
			// Returns the shared array; treat it as read-only. attribute_name and attribute_value
			// are mandatory within each attribute entry and so are not listed.
			return mandatoryProperties;
		}

		/** The keys properties of the object model. **/
		private static final GoldenGateSystem[] keyProperties = {key };

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static GoldenGateSystem[] getKeyProperties() {
			// Returns the shared array; treat it as read-only. attribute_name is a key only within
			// each attribute entry.
			return keyProperties;
		}
	}

	/**
	 * The Enum IBMDS.
	 */
	public static enum IBMDS{

		/**
		 * Self Named Object field.
		*/
		THIS("IBMDS", false, false, false),

		/** IBMDS containedCount field.*/
		containedCount("containedCount", false, false, false),

		/** IBMDS name field.*/
		name("name", false, true, false),

		/** IBMDS vendor field.*/
		vendor("vendor", false, false, false),

		/** IBMDS model field.*/
		model("model", false, false, false),

		/** IBMDS scanTime field.*/
		scanTime("scanTime", false, true, false),

		/** IBMDS ID field.*/
		ID("ID", true, true, false),

		/** IBMDS primaryIP field.*/
		primaryIP("primaryIP", false, false, false),

		/** IBMDS storageUnitID field.*/
		storageUnitID("storageUnitID", false, false, false),

		/** IBMDS storageUnitName field.*/
		storageUnitName("storageUnitName", false, false, false),

		/** IBMDS wwnn field.*/
		wwnn("wwnn", false, false, false),

		/** IBMDS state field.*/
		state("state", false, false, false),

		/** IBMDS ESSNet field.*/
		ESSNet("ESSNet", false, false, false),

		/** IBMDS volumeGroup field.*/
		volumeGroup("volumeGroup", false, false, false),

		/** IBMDS description field.*/
		description("description", false, false, false),

		;


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}

		/**
		 * Instantiates a new IBM DS.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		IBMDS(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			return "IBMDS";
		}

		/**
		 * The mandatory properties of the IBM DS object model.
		*/
		private static final IBMDS[] mandatoryProperties = {name, scanTime, ID};

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static IBMDS[] getMandatoryProperties() {
			// Returns the shared array; treat it as read-only. ID is both key and mandatory, while
			// name and scanTime are mandatory without being keys.
			return mandatoryProperties;
		}

		/** The keys properties of the IBM DS object model. **/
		private static final IBMDS[] keyProperties = {ID};

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static IBMDS[] getKeyProperties() {
			// Returns the shared array; treat it as read-only. The key is ID; in UnknownArray the
			// matching property is spelled ArrayID.
			return keyProperties;
		}

	};


	/**
	 * The Enum HybridArray.
	 */
	public static enum HybridArray{

		/**
		 * Self Named Object field.
		*/
		THIS("HybridArray", false, false, false),

		/** HybridArray containedCount field.*/
		containedCount("containedCount", false, false, false),

		/** HybridArray name field.*/
		name("name", false, true, false),

		/** HybridArray vendor field.*/
		vendor("vendor", false, false, false),

		/** HybridArray model field.*/
		model("model", false, false, false),

		/** HybridArray scanTime field.*/
		scanTime("scanTime", false, true, false),

		;

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}

		/**
		 * Instantiates a new Hybrid Array.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		HybridArray(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			return "HybridArray";
		}


		/** The mandatory properties of the object model. **/
		private static final HybridArray[] mandatoryProperties = {name, scanTime };

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static HybridArray[] getMandatoryProperties() {
			// Returns the shared array; treat it as read-only. name and scanTime are the only
			// entries with isMandatory true, and neither is a key.
			return mandatoryProperties;
		}

		/** The keys properties of the object model. **/
		private static final HybridArray[] keyProperties = { };

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static HybridArray[] getKeyProperties() {
			// Returns a zero-length array, never null, because no HybridArray constant has isKey
			// true. Code that matches items by their key properties finds nothing to compare for
			// this model. The array is shared, so do not write into it.
			return keyProperties;
		}
	};

	/**
	 * describes the properties of the RACData Object Model
	 */
	public static enum RACData{

		/** Self Named Object  **/
		THIS("RACData", false, false, false),

		/** name of the RAC  **/
		name("name", true, true, false),
		/** version of the RAC  **/
		version("version", false, false, false),
		/** instance aliases  **/
		instanceAlias("instanceAlias", false, false, true),
		/** node  **/
		instanceAlias_node("node", true, true, false),
		/** resources  **/
		instanceAlias_resource("resource", true, true, false),
		/** resource type  **/
		instanceAlias_resourceType("resourceType", false, false, false),
		/** node instance  **/
		instanceAlias_instance("instance", false, false, false),

		;

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}

		/**
		 * Instantiates a new RAC Data.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		RACData(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			return "RACData";
		}


		/** The mandatory properties of the object model. **/
		private static final RACData[] mandatoryProperties = {name };

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static RACData[] getMandatoryProperties() {
			// Returns the shared array; treat it as read-only. Nested mandatory entries such as
			// instanceAlias_node are not listed.
			return mandatoryProperties;
		}

		/** The keys properties of the object model. **/
		private static final RACData[] keyProperties = {name };

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static RACData[] getKeyProperties() {
			// Returns the shared array; treat it as read-only. Only name is the top-level key.
			// instanceAlias_node and instanceAlias_resource are keys, and mandatory, within each
			// instanceAlias entry, so they are absent here.
			return keyProperties;
		}
	};

	/**
	 * describes the properties of the NetworkSite Object Model
	 */
	public static enum NetworkSite{

		/** Self Named Object  **/
		THIS("NetworkSite", false, false, false),

		/** site key  **/
		key("key", true, true, false),
		/** site name  **/
		name("name", false, false, false),
		/** site isolation type  **/
		isolationType("isolationType", false, false, false),
		/** site subnet vlan  **/
		subnetVlan("subnetVlan", false, false, true),
		/** subnet themself  **/
		subnetVlan_subnet("subnet", false, false, false),
		/** subnet vlan id  **/
		subnetVlan_vlanID("vlanID", false, false, false),
		/** vlan enabled  **/
		subnetVlan_isVlanEnabled("isVlanEnabled", false, false, false),
		/** secondary vlan enabled  **/
		subnetVlan_isSecondaryVLanEnabled("isSecondaryVLanEnabled", false, false, false),
		/** secondary id  **/
		subnetVlan_secondaryVlanID("secondaryVlanID", false, false, false),
		/** dhcp support  **/
		subnetVlan_supportsDHCP("supportsDHCP", false, false, false),
		/** subnet with Vm  **/
		subnetVlan_isAssignedToVMSubnet("isAssignedToVMSubnet", false, false, false),

		;

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}

		/**
		 * Instantiates a new Network Site.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		NetworkSite(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			return "NetworkSite";
		}


		/** The mandatory properties of the object model. **/
		private static final NetworkSite[] mandatoryProperties = {key };

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static NetworkSite[] getMandatoryProperties() {
			// Returns the shared array; treat it as read-only. Only key is mandatory here, because
			// name has isMandatory false in this model, unlike most others.
			return mandatoryProperties;
		}

		/** The keys properties of the object model. **/
		private static final NetworkSite[] keyProperties = {key };

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static NetworkSite[] getKeyProperties() {
			// Returns the shared array; treat it as read-only. The subnetVlan entries carry no key
			// flag, so nothing separates one subnetVlan entry from another by key.
			return keyProperties;
		}
	}

	/**
	 * describes the properties of the Golden Gate Capture Object Model
	 */
	public static enum GoldenGateCapture{

		/** Self Named Object  **/
		THIS("GoldenGateCapture", false, false, false),

		/** capture key  **/
		key("key", true, true, false),
		/** capture name  **/
		name("name", false, true, false),
		/** capture attributes  **/
		attribute("attribute", false, false, true),
		/** attribute name  **/
		attribute_name("name", true, true, false),
		/** attribute value  **/
		attribute_value("value", false, true, false),

		;

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}

		/**
		 * Instantiates a new Golden Gate Capture.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		GoldenGateCapture(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			return "GoldenGateCapture";
		}


		/** The mandatory properties of the object model. **/
		private static final GoldenGateCapture[] mandatoryProperties = {key, name };

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static GoldenGateCapture[] getMandatoryProperties() {
			// Returns the shared array; treat it as read-only. attribute_name and attribute_value
			// are mandatory within each attribute entry and so are not listed.
			return mandatoryProperties;
		}

		/** The keys properties of the object model. **/
		private static final GoldenGateCapture[] keyProperties = {key };

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static GoldenGateCapture[] getKeyProperties() {
			// Returns the shared array; treat it as read-only. attribute_name is a key only within
			// each attribute entry.
			return keyProperties;
		}
	}


	/**
	 * FC Path properties
	 */
	public static enum FCPath{

		/** Self Named Object  **/
		THIS("FCPath", false, false, false),

		/**
		 * initiator system key
		 */
		initiator("initiator", true, true, false),

		/**
		 * target system key
		 */
		target("target", true, true, false),
		;

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}

		/**
		 * Instantiates a new fc path.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		FCPath(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			return "FCPath";
		}


		/** The mandatory properties of the object model. **/
		private static final FCPath[] mandatoryProperties = { initiator, target };

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static FCPath[] getMandatoryProperties() {
			// Returns the shared array; treat it as read-only. It matches the key list because
			// both properties are key and mandatory.
			return mandatoryProperties;
		}

		/** The keys properties of the object model. **/
		private static final FCPath[] keyProperties = {initiator, target};

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static FCPath[] getKeyProperties() {
			// The key has two parts, initiator and target. Neither alone is listed as the key, and
			// both are also mandatory. Returns the shared array; treat it as read-only.
			return keyProperties;
		}
	}

	/**
	 * The Enum UnknownArray.
	 */
	public static enum UnknownArray{

		/** Self Named Object field. **/
		THIS("UnknownArray", false, false, false),

		/** UnknownArray containedCount field. **/
		containedCount("containedCount", false, false, false),

		/** UnknownArray name field.*/
		name("name", false, true, false),

		/** UnknownArray vendor field.*/
		vendor("vendor", false, false, false),

		/** UnknownArray model field.*/
		model("model", false, false, false),

		/** UnknownArray scanTime field.*/
		scanTime("scanTime", false, true, false),

		/** UnknownArray ArrayID field.*/
		ArrayID("ArrayID", true, true, false),

		;


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Gets the is key.
		 *
		 * @return the is key
		 */
		public boolean isKey() {
			return this.isKey;
		}

		/**
		 * Gets the is mandatory.
		 *
		 * @return the is mandatory
		 */
		public boolean isMandatory() {
			return this.isMandatory;
		}

		/**
		 * Gets the is multiple.
		 *
		 * @return the is multiple
		 */
		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * to String.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}

		/**
		 * Instantiates a new Unknown Array.
		 *
		 * @param name the propertyName
		 * @param isKey the is key
		 * @param isMandatory the is mandatory
		 * @param isMultiple the is multiple
		 */
		UnknownArray(final String name, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * gets the OBJECT_MODEL_NAME.
		 *
		 * @return the OBJECT_MODEL_NAME
		 */
		public static final String getName() {
			return "UnknownArray";
		}

		/**
		 * The mandatory properties of the Unknown Array object model.
		*/
		private static final UnknownArray[] mandatoryProperties = {name, scanTime, ArrayID};

		/**
		 * Gets the mandatory properties of the object model.
		 *
		 * @return the mandatory properties
		 */
		public static UnknownArray[] getMandatoryProperties() {
			// Returns the shared array; treat it as read-only. ArrayID is both key and mandatory,
			// while name and scanTime are mandatory only.
			return mandatoryProperties;
		}

		/** The keys properties of the Unknown Array object model. **/
		private static final UnknownArray[] keyProperties = { ArrayID };

		/**
		 * Gets the key properties of the object model.
		 *
		 * @return the key properties
		 */
		public static UnknownArray[] getKeyProperties() {
			// Returns the shared array; treat it as read-only. The key is ArrayID, not ID as in
			// IBMDS.
			return keyProperties;
		}
	};
}
