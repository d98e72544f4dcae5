package com.lanvilin.commons.validation;

/**
 * Nested enums that describe object model properties, each with its property name, key,
 * mandatory and multiple flags, and the lists of mandatory and key properties.
 */
public class ObjectModelConstants {

	/**
	 * Every nested enum follows one pattern. THIS carries the model class name with all flags
	 * false. Plain constants are top-level properties, and a constant written parent_child is a
	 * sub property of the multiple property named before the underscore. In every enum here a key
	 * property is also mandatory.
	 */
	public enum CiscoZone {
		/** the CiscoZone class name */
		THIS("CiscoZone", false, false, false),
		/** the name property */
		name("name", true, true, false),
		/** the zoneMember property */
		zoneMember("zoneMember", false, false, true),
		/** the zoneMember pwwn sub property */
		zoneMember_pwwn("pwwn", true, true, false),
		/** the zoneMember alias sub property */
		zoneMember_alias("alias", false, false, false);
		
		/**
		 * Per-constant metadata, set once in the constructor and never changed afterwards.
		 */
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * Lists only top-level constants whose mandatory flag is set. Sub properties flagged
		 * mandatory, such as zoneMember_pwwn, are left out. Nothing derives this array from the
		 * flags, so a flag change needs a matching change here.
		 */
		private static final CiscoZone[] mandatoryProperties = {
			name
		};

		/**
		 * Holds the top-level key constants only; zoneMember_pwwn is flagged as a key but belongs
		 * to each zoneMember entry, not to the zone.
		 */
		private static final CiscoZone[] keyProperties = {
			name
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		/**
		 * Returns the model property text, not the constant name. zoneMember_pwwn prints "pwwn"
		 * and THIS prints "CiscoZone", so valueOf(toString()) only round-trips for top-level
		 * properties. For the others valueOf throws IllegalArgumentException.
		 */
		public String toString() {return propertyName;}
		
		/**
		 * The parameter name holds the property text and hides the constant name inside this
		 * constructor. Enum constants are built before the static arrays are initialised, so a
		 * constructor must not read mandatoryProperties or keyProperties; they are still null
		 * then.
		 */
		CiscoZone(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		/**
		 * Returns the same text as THIS.toString(), so the two must be edited together.
		 */
		public final static String getName(){ return "CiscoZone"; }
		/**
		 * Hands out the shared static array, not a copy, so callers must treat it as read-only.
		 */
		public static CiscoZone[] getMandatoryProperties() { return mandatoryProperties;  }
		public static CiscoZone[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * RAGroupNum is the only key and the only mandatory property. Everything else is an optional
	 * single value, and there are no sub properties.
	 */
	public enum SymmRDFGroup {
		/** the SymmRDFGroup class name */
		THIS("SymmRDFGroup", false, false, false),
		/** the RAGroupNum property */
		RAGroupNum("RAGroupNum", true, true, false),
		/** the remoteRAGroupNum property */
		remoteRAGroupNum("remoteRAGroupNum", false, false, false),
		/** the remoteSymID property */
		remoteSymID("remoteSymID", false, false, false),
		/** the groupType property */
		groupType("groupType", false, false, false),
		/** the groupLabel property */
		groupLabel("groupLabel", false, false, false),
		/** the rdfaConsistencyMode property */
		rdfaConsistencyMode("rdfaConsistencyMode", false, false, false),
		/** the rdfaStatus property */
		rdfaStatus("rdfaStatus", false, false, false),
		/** the rdfaMode property */
		rdfaMode("rdfaMode", false, false, false),
		/** the event property */
		event("event", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * RAGroupNum alone, matching the single constant with the mandatory flag set.
		 */
		private static final SymmRDFGroup[] mandatoryProperties = {
			RAGroupNum
		};

		private static final SymmRDFGroup[] keyProperties = {
			RAGroupNum
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		SymmRDFGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "SymmRDFGroup"; }
		public static SymmRDFGroup[] getMandatoryProperties() { return mandatoryProperties;  }
		public static SymmRDFGroup[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * key alone identifies a port group. name and portType are required as well but take no part
	 * in the key.
	 */
	public enum PortGroup {
		/** the PortGroup class name */
		THIS("PortGroup", false, false, false),
		/** the key property */
		key("key", true, true, false),
		/** the name property */
		name("name", false, true, false),
		/** the portType property */
		portType("portType", false, true, false),
		/** the VLANId property */
		VLANId("VLANId", false, false, false),
		/** the securityMACChanges property */
		securityMACChanges("securityMACChanges", false, false, false),
		/** the securityForgedTransmits property */
		securityForgedTransmits("securityForgedTransmits", false, false, false),
		/** the securityAllowPromiscuous property */
		securityAllowPromiscuous("securityAllowPromiscuous", false, false, false),
		/** the shapingPolicyEnabled property */
		shapingPolicyEnabled("shapingPolicyEnabled", false, false, false),
		/** the shapingPolicyAverageBandwidth property */
		shapingPolicyAverageBandwidth("shapingPolicyAverageBandwidth", false, false, false),
		/** the shapingPolicyPeakBandwidth property */
		shapingPolicyPeakBandwidth("shapingPolicyPeakBandwidth", false, false, false),
		/** the shapingPolicyBurstSize property */
		shapingPolicyBurstSize("shapingPolicyBurstSize", false, false, false),
		/** the nicTeamingPolicy property */
		nicTeamingPolicy("nicTeamingPolicy", false, false, false),
		/** the nicTeamingRollingOrder property */
		nicTeamingRollingOrder("nicTeamingRollingOrder", false, false, false),
		/** the nicTeamingFailureCriteriaCheckBeacon property */
		nicTeamingFailureCriteriaCheckBeacon("nicTeamingFailureCriteriaCheckBeacon", false, false, false),
		/** the nicTeamingNotifySwitches property */
		nicTeamingNotifySwitches("nicTeamingNotifySwitches", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * Declaration order of the three mandatory constants, key first; it mirrors their flags.
		 */
		private static final PortGroup[] mandatoryProperties = {
			key,
			name,
			portType
		};

		private static final PortGroup[] keyProperties = {
			key
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		PortGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "PortGroup"; }
		public static PortGroup[] getMandatoryProperties() { return mandatoryProperties;  }
		public static PortGroup[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * ID is the key; name is required alongside it but is not part of the key.
	 */
	public enum IBMDSFrontEndDirector {
		/** the IBMDSFrontEndDirector class name */
		THIS("IBMDSFrontEndDirector", false, false, false),
		/** the ID property */
		ID("ID", true, true, false),
		/** the name property */
		name("name", false, true, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final IBMDSFrontEndDirector[] mandatoryProperties = {
			ID,
			name
		};

		private static final IBMDSFrontEndDirector[] keyProperties = {
			ID
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		IBMDSFrontEndDirector(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "IBMDSFrontEndDirector"; }
		public static IBMDSFrontEndDirector[] getMandatoryProperties() { return mandatoryProperties;  }
		public static IBMDSFrontEndDirector[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * Entries of attribute are keyed by attribute_name and attribute_system together.
	 * attribute_name prints "name" just like the top-level name constant, so the printed text
	 * alone cannot tell them apart.
	 */
	public enum VCSResourceDiskGroup {
		/** the VCSResourceDiskGroup class name */
		THIS("VCSResourceDiskGroup", false, false, false),
		/** the name property */
		name("name", true, true, false),
		/** the resourceType property */
		resourceType("resourceType", false, false, false),
		/** the attribute property */
		attribute("attribute", false, false, true),
		/** the attribute name sub property */
		attribute_name("name", true, true, false),
		/** the attribute system sub property */
		attribute_system("system", true, true, false),
		/** the attribute value sub property */
		attribute_value("value", false, true, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final VCSResourceDiskGroup[] mandatoryProperties = {
			name
		};

		private static final VCSResourceDiskGroup[] keyProperties = {
			name
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		VCSResourceDiskGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "VCSResourceDiskGroup"; }
		public static VCSResourceDiskGroup[] getMandatoryProperties() { return mandatoryProperties;  }
		public static VCSResourceDiskGroup[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * targetLUN is the only key. mirrorViewId and mode are also mandatory, although mode is
	 * declared far down the list.
	 */
	public enum CLARiiONMirrorView {
		/** the CLARiiONMirrorView class name */
		THIS("CLARiiONMirrorView", false, false, false),
		/** the targetLUN property */
		targetLUN("targetLUN", true, true, false),
		/** the mirrorViewId property */
		mirrorViewId("mirrorViewId", false, true, false),
		/** the state property */
		state("state", false, false, false),
		/** the name property */
		name("name", false, false, false),
		/** the groupId property */
		groupId("groupId", false, false, false),
		/** the groupName property */
		groupName("groupName", false, false, false),
		/** the description property */
		description("description", false, false, false),
		/** the synchronizationRate property */
		synchronizationRate("synchronizationRate", false, false, false),
		/** the isAutomaticRecovery property */
		isAutomaticRecovery("isAutomaticRecovery", false, false, false),
		/** the percentSynchronized property */
		percentSynchronized("percentSynchronized", false, false, false),
		/** the mode property */
		mode("mode", false, true, false),
		/** the isWriteIntentLogUsed property */
		isWriteIntentLogUsed("isWriteIntentLogUsed", false, false, false),
		/** the secondaryImageState property */
		secondaryImageState("secondaryImageState", false, false, false),
		/** the sourceImageCondition property */
		sourceImageCondition("sourceImageCondition", false, false, false),
		/** the targetImageCondition property */
		targetImageCondition("targetImageCondition", false, false, false),
		/** the isAutomaticUpdated property */
		isAutomaticUpdated("isAutomaticUpdated", false, false, false),
		/** the timeSincePreviousUpdate property */
		timeSincePreviousUpdate("timeSincePreviousUpdate", false, false, false),
		/** the timeUntilNextUpdate property */
		timeUntilNextUpdate("timeUntilNextUpdate", false, false, false),
		/** the wasLastErrorAvailable property */
		wasLastErrorAvailable("wasLastErrorAvailable", false, false, false),
		/** the previousUpdateEnded property */
		previousUpdateEnded("previousUpdateEnded", false, false, false),
		/** the updatePeriod property */
		updatePeriod("updatePeriod", false, false, false),
		/** the minimumRequired property */
		minimumRequired("minimumRequired", false, false, false),
		/** the quiesceThreshold property */
		quiesceThreshold("quiesceThreshold", false, false, false),
		/** the sourcePreferredSP property */
		sourcePreferredSP("sourcePreferredSP", false, false, false),
		/** the targetPreferredSP property */
		targetPreferredSP("targetPreferredSP", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * Same order as the constants are declared: targetLUN, mirrorViewId, then mode.
		 */
		private static final CLARiiONMirrorView[] mandatoryProperties = {
			targetLUN,
			mirrorViewId,
			mode
		};

		private static final CLARiiONMirrorView[] keyProperties = {
			targetLUN
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		CLARiiONMirrorView(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "CLARiiONMirrorView"; }
		public static CLARiiONMirrorView[] getMandatoryProperties() { return mandatoryProperties;  }
		public static CLARiiONMirrorView[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * Declares only THIS, so it has no properties at all.
	 */
	public enum SVArrayGroup {
		/** the SVArrayGroup class name */
		THIS("SVArrayGroup", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * Zero-length rather than null, so callers can loop over it without a null check; the same
		 * holds for keyProperties below.
		 */
		private static final SVArrayGroup[] mandatoryProperties = {
		};

		private static final SVArrayGroup[] keyProperties = {
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		SVArrayGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "SVArrayGroup"; }
		public static SVArrayGroup[] getMandatoryProperties() { return mandatoryProperties;  }
		public static SVArrayGroup[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * Entries of the multiple attribute property are keyed by attribute_name alone.
	 * attribute_value is required in each entry but is not part of its key.
	 */
	public enum HBAPort {
		/** the HBAPort class name */
		THIS("HBAPort", false, false, false),
		/** the deviceID property */
		deviceID("deviceID", true, true, false),
		/** the name property */
		name("name", false, true, false),
		/** the description property */
		description("description", false, false, false),
		/** the serialNumber property */
		serialNumber("serialNumber", false, false, false),
		/** the OSDeviceName property */
		OSDeviceName("OSDeviceName", false, false, false),
		/** the nodeWWN property */
		nodeWWN("nodeWWN", false, false, false),
		/** the portWWN property */
		portWWN("portWWN", false, false, false),
		/** the vendor property */
		vendor("vendor", false, false, false),
		/** the model property */
		model("model", false, false, false),
		/** the driverVersion property */
		driverVersion("driverVersion", false, false, false),
		/** the firmwareVersion property */
		firmwareVersion("firmwareVersion", false, false, false),
		/** the hardwareVersion property */
		hardwareVersion("hardwareVersion", false, false, false),
		/** the OptROMVersion property */
		OptROMVersion("OptROMVersion", false, false, false),
		/** the portType property */
		portType("portType", false, false, false),
		/** the portState property */
		portState("portState", false, false, false),
		/** the portSpeed property */
		portSpeed("portSpeed", false, false, false),
		/** the portSupportedSpeed property */
		portSupportedSpeed("portSupportedSpeed", false, false, false),
		/** the portMaxFrameSize property */
		portMaxFrameSize("portMaxFrameSize", false, false, false),
		/** the attribute property */
		attribute("attribute", false, false, true),
		/** the attribute name sub property */
		attribute_name("name", true, true, false),
		/** the attribute value sub property */
		attribute_value("value", false, true, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * deviceID and name; only deviceID is also a key.
		 */
		private static final HBAPort[] mandatoryProperties = {
			deviceID,
			name
		};

		private static final HBAPort[] keyProperties = {
			deviceID
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		HBAPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "HBAPort"; }
		public static HBAPort[] getMandatoryProperties() { return mandatoryProperties;  }
		public static HBAPort[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * The key is composite: name and path together. file and applicationFile are separate multiple
	 * properties with the same six sub-property names. Only the constant prefix tells file_name
	 * from applicationFile_name, since both print "name".
	 */
	public enum PowerHAApplication {
		/** the PowerHAApplication class name */
		THIS("PowerHAApplication", false, false, false),
		/** the name property */
		name("name", true, true, false),
		/** the path property */
		path("path", true, true, false),
		/** the version property */
		version("version", false, false, false),
		/** the file property */
		file("file", false, false, true),
		/** the file name sub property */
		file_name("name", true, true, false),
		/** the file exist sub property */
		file_exist("exist", false, true, false),
		/** the file cksum sub property */
		file_cksum("cksum", false, false, false),
		/** the file owner sub property */
		file_owner("owner", false, false, false),
		/** the file group sub property */
		file_group("group", false, false, false),
		/** the file accessPermissions sub property */
		file_accessPermissions("accessPermissions", false, false, false),
		/** the applicationFile property */
		applicationFile("applicationFile", false, false, true),
		/** the applicationFile name sub property */
		applicationFile_name("name", true, true, false),
		/** the applicationFile exist sub property */
		applicationFile_exist("exist", false, true, false),
		/** the applicationFile cksum sub property */
		applicationFile_cksum("cksum", false, false, false),
		/** the applicationFile owner sub property */
		applicationFile_owner("owner", false, false, false),
		/** the applicationFile group sub property */
		applicationFile_group("group", false, false, false),
		/** the applicationFile accessPermissions sub property */
		applicationFile_accessPermissions("accessPermissions", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final PowerHAApplication[] mandatoryProperties = {
			name,
			path
		};

		/**
		 * Two entries, in the order name then path; both are flagged as keys and as mandatory
		 * above.
		 */
		private static final PowerHAApplication[] keyProperties = {
			name,
			path
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		PowerHAApplication(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "PowerHAApplication"; }
		public static PowerHAApplication[] getMandatoryProperties() { return mandatoryProperties;  }
		public static PowerHAApplication[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * The node is keyed by cellName and nodeName together. Each deploys entry is keyed by its own
	 * cellName, nodeName and deployName. deploys_cellName and deploys_nodeName print the same text
	 * as the top-level key properties.
	 */
	public enum WebSphereNode {
		/** the WebSphereNode class name */
		THIS("WebSphereNode", false, false, false),
		/** the cellName property */
		cellName("cellName", true, true, false),
		/** the nodeName property */
		nodeName("nodeName", true, true, false),
		/** the hostName property */
		hostName("hostName", false, true, false),
		/** the basePath property */
		basePath("basePath", false, true, false),
		/** the deploys property */
		deploys("deploys", false, false, true),
		/** the deploys cellName sub property */
		deploys_cellName("cellName", true, true, false),
		/** the deploys nodeName sub property */
		deploys_nodeName("nodeName", true, true, false),
		/** the deploys deployName sub property */
		deploys_deployName("deployName", true, true, false),
		/** the deploys deployCheckSum sub property */
		deploys_deployCheckSum("deployCheckSum", false, true, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * hostName and basePath are required but not keys, so this array is longer than
		 * keyProperties.
		 */
		private static final WebSphereNode[] mandatoryProperties = {
			cellName,
			nodeName,
			hostName,
			basePath
		};

		private static final WebSphereNode[] keyProperties = {
			cellName,
			nodeName
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		WebSphereNode(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "WebSphereNode"; }
		public static WebSphereNode[] getMandatoryProperties() { return mandatoryProperties;  }
		public static WebSphereNode[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * name is the only property and is both key and mandatory.
	 */
	public enum Domain {
		/** the Domain class name */
		THIS("Domain", false, false, false),
		/** the name property */
		name("name", true, true, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final Domain[] mandatoryProperties = {
			name
		};

		private static final Domain[] keyProperties = {
			name
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		Domain(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "Domain"; }
		public static Domain[] getMandatoryProperties() { return mandatoryProperties;  }
		public static Domain[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * key is the only key; name is required as well, and description is optional.
	 */
	public enum MainframeCSS {
		/** the MainframeCSS class name */
		THIS("MainframeCSS", false, false, false),
		/** the key property */
		key("key", true, true, false),
		/** the name property */
		name("name", false, true, false),
		/** the description property */
		description("description", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final MainframeCSS[] mandatoryProperties = {
			key,
			name
		};

		private static final MainframeCSS[] keyProperties = {
			key
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		MainframeCSS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "MainframeCSS"; }
		public static MainframeCSS[] getMandatoryProperties() { return mandatoryProperties;  }
		public static MainframeCSS[] getKeyProperties() { return keyProperties;  }	
	}

	/**
	 * primaryItemID is mandatory and multiple at once, and is not a key. The replicationSet sub
	 * properties run up to containedCount, where top-level properties resume.
	 * replicationSet_incorrectFactorName is a sub property that is itself multiple. The key,
	 * deviceID, is declared late in the list.
	 */
	public enum VG {
		/** the VG class name */
		THIS("VG", false, false, false),
		/** the selfItemID property */
		selfItemID("selfItemID", false, true, false),
		/** the primaryItemID property */
		primaryItemID("primaryItemID", false, true, true),
		/** the correctness property */
		correctness("correctness", false, false, false),
		/** the numOfSnaps property */
		numOfSnaps("numOfSnaps", false, false, false),
		/** the minSnapAge property */
		minSnapAge("minSnapAge", false, false, false),
		/** the maxSnapAge property */
		maxSnapAge("maxSnapAge", false, false, false),
		/** the replicationSet property */
		replicationSet("replicationSet", false, false, true),
		/** the replicationSet replicaKey sub property */
		replicationSet_replicaKey("replicaKey", true, true, false),
		/** the replicationSet itemId sub property */
		replicationSet_itemId("itemId", false, false, false),
		/** the replicationSet status sub property */
		replicationSet_status("status", false, true, false),
		/** the replicationSet isRemote sub property */
		replicationSet_isRemote("isRemote", false, false, false),
		/** the replicationSet layoutPath sub property */
		replicationSet_layoutPath("layoutPath", false, false, false),
		/** the replicationSet dataAge sub property */
		replicationSet_dataAge("dataAge", false, false, false),
		/** the replicationSet state sub property */
		replicationSet_state("state", false, false, false),
		/** the replicationSet raidType sub property */
		replicationSet_raidType("raidType", false, false, false),
		/** the replicationSet seenBy sub property */
		replicationSet_seenBy("seenBy", false, false, false),
		/** the replicationSet usedBy sub property */
		replicationSet_usedBy("usedBy", false, false, false),
		/** the replicationSet additionalInfo sub property */
		replicationSet_additionalInfo("additionalInfo", false, false, false),
		/** the replicationSet incorrectFactorName sub property */
		replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
		/** the replicationSet compoundFrom sub property */
		replicationSet_compoundFrom("compoundFrom", false, false, false),
		/** the replicationSet numOfSnaps sub property */
		replicationSet_numOfSnaps("numOfSnaps", false, false, false),
		/** the replicationSet minSnapAge sub property */
		replicationSet_minSnapAge("minSnapAge", false, false, false),
		/** the replicationSet maxSnapAge sub property */
		replicationSet_maxSnapAge("maxSnapAge", false, false, false),
		/** the containedCount property */
		containedCount("containedCount", false, false, false),
		/** the deviceID property */
		deviceID("deviceID", true, true, false),
		/** the name property */
		name("name", false, true, false),
		/** the size property */
		size("size", false, false, false),
		/** the freeSize property */
		freeSize("freeSize", false, false, false),
		/** the type property */
		type("type", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * Includes primaryItemID, the one multiple property here flagged mandatory. The mandatory
		 * replicationSet sub properties are not listed.
		 */
		private static final VG[] mandatoryProperties = {
			selfItemID,
			primaryItemID,
			deviceID,
			name
		};

		/**
		 * deviceID alone; selfItemID and primaryItemID are required but are not keys.
		 */
		private static final VG[] keyProperties = {
			deviceID
		};

		public boolean isKey() {return isKey;}
		public boolean isMandatory() {return isMandatory;}
		public boolean isMultiple() {return isMultiple;}
		public String toString() {return propertyName;}
		
		VG(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
	
		public final static String getName(){ return "VG"; }
		public static VG[] getMandatoryProperties() { return mandatoryProperties;  }
		public static VG[] getKeyProperties() { return keyProperties;  }	
	}

}
