package com.lanvilin.commons.validation;

/**
 * Nested enums that describe the property sets of several managed object types, including each
 * property's name, whether it is a key, whether it is mandatory, and whether it may occur more
 * than once.
 */
public class ObjectModelConstants {

	/** An enum that defines the properties of 'WebSphereApplication' */
        public enum WebSphereApplication   {       
               /**
                * THIS stands for the object type itself rather than for one of its properties. All
                * three of its flags are false, so it never appears in the mandatory or key arrays,
                * and its text has to stay equal to what getName returns.
                */
               THIS("WebSphereApplication",false,false,false),
               
               /**
                * name and path together form the key. Two applications with the same name but a
                * different path count as different objects, and both properties are required.
                */
               name("name",true,true,false),
               path("path",true,true,false),
               version("version",false,false,false);
        
        /**
         * Holds the text returned by toString. It can differ from the constant name, and several
         * constants within one enum may share the same text.
         */
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            // Returns the property text, not the constant name. For a constant such as
            // DB2Database.replicationSet_replicaKey the result is "replicaKey", so Enum.valueOf
            // cannot take what toString prints.
            return this.propertyName;
        }
        
            /**
             * Enum constructors run while the constants are being created, before the static
             * arrays below are assigned. This constructor must therefore never read
             * mandatoryProperties or keyProperties, which are still null at that point.
             */
            private WebSphereApplication(final String text, 
                                         final boolean isKey, 
                                         final boolean isMandatory, 
                                         final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        /**
         * A literal that must match the text of THIS. Nothing in the code ties the two together,
         * so renaming one means renaming both by hand.
         */
        public static final String getName() {
        	return "WebSphereApplication";
        }
        
        /**
         * A hand-kept list that has to match the unprefixed constants whose isMandatory flag is
         * true. The trailing comma inside the braces is legal Java and adds no element.
         */
        private static final WebSphereApplication[] mandatoryProperties = { name,path,  };
        		
        /**
         * Returns the shared array itself rather than a copy. A caller that writes into it changes
         * the result for every later caller, including callers of the other enum types that follow
         * the same pattern.
         */
        public static WebSphereApplication[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        /**
         * A hand-kept list that has to match the constants flagged isKey. Here it holds the same
         * two entries as the mandatory list.
         */
        private static final WebSphereApplication[] keyProperties = { name,path,  };
        
        public static WebSphereApplication[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
	/** An enum that defines the properties of 'ServiceguardNode' */
        public enum ServiceguardNode   {       
               THIS("ServiceguardNode",false,false,false),
               
               /**
                * name alone is the key, so nodeID, although it reads like an identifier, takes no
                * part in it and is optional.
                */
               name("name",true,true,false),
               nodeID("nodeID",false,false,false),
               status("status",false,false,false),
               state("state",false,false,false),
               version("version",false,false,false),
               patch("patch",false,false,false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.propertyName;
        }
        
            private ServiceguardNode(final String text, 
                                     final boolean isKey, 
                                     final boolean isMandatory, 
                                     final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        public static final String getName() {
        	return "ServiceguardNode";
        }
        
        /**
         * Single-entry arrays; the key and mandatory sets coincide for this type.
         */
        private static final ServiceguardNode[] mandatoryProperties = { name,  };
        		
        public static ServiceguardNode[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        private static final ServiceguardNode[] keyProperties = { name,  };
        
        public static ServiceguardNode[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
	/** An enum that defines the properties of 'DB2LogFile' */
        public enum DB2LogFile   {       
               THIS("DB2LogFile",false,false,false),
               
               /**
                * filePath is the only key and mandatory property. type is optional.
                */
               filePath("filePath",true,true,false),
               type("type",false,false,false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.propertyName;
        }
        
            private DB2LogFile(final String text, 
                               final boolean isKey, 
                               final boolean isMandatory, 
                               final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        public static final String getName() {
        	return "DB2LogFile";
        }
        
        private static final DB2LogFile[] mandatoryProperties = { filePath,  };
        		
        public static DB2LogFile[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        private static final DB2LogFile[] keyProperties = { filePath,  };
        
        public static DB2LogFile[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
	/** An enum that defines the properties of 'DB2Database' */
        public enum DB2Database   {       
               THIS("DB2Database",false,false,false),
               
               /**
                * selfItemID and primaryItemID are mandatory but are not keys. That is why they
                * appear in mandatoryProperties and are left out of keyProperties.
                */
               selfItemID("selfItemID",false,true,false),
               /**
                * primaryItemID is flagged both mandatory and multiple, the only unprefixed
                * constant of this type with both flags set.
                */
               primaryItemID("primaryItemID",false,true,true),
               correctness("correctness",false,false,false),
               numOfSnaps("numOfSnaps",false,false,false),
               minSnapAge("minSnapAge",false,false,false),
               maxSnapAge("maxSnapAge",false,false,false),
               /**
                * replicationSet is flagged multiple, and the constants prefixed replicationSet_
                * follow it. Their printed text drops the prefix, so replicationSet_numOfSnaps and
                * numOfSnaps both print "numOfSnaps".
                */
               replicationSet("replicationSet",false,false,true),
               /**
                * replicaKey carries the key and mandatory flags, and status below carries the
                * mandatory flag, yet neither appears in the static arrays. Code that needs these
                * flags on prefixed constants has to read them per constant.
                */
               replicationSet_replicaKey("replicaKey",true,true,false),
               replicationSet_itemId("itemId",false,false,false),
               replicationSet_status("status",false,true,false),
               replicationSet_isRemote("isRemote",false,false,false),
               replicationSet_layoutPath("layoutPath",false,false,false),
               replicationSet_dataAge("dataAge",false,false,false),
               replicationSet_state("state",false,false,false),
               replicationSet_raidType("raidType",false,false,false),
               replicationSet_seenBy("seenBy",false,false,false),
               replicationSet_usedBy("usedBy",false,false,false),
               replicationSet_additionalInfo("additionalInfo",false,false,false),
               /**
                * incorrectFactorName is the only prefixed constant flagged multiple, so it sits
                * under replicationSet, which is itself multiple.
                */
               replicationSet_incorrectFactorName("incorrectFactorName",false,false,true),
               replicationSet_compoundFrom("compoundFrom",false,false,false),
               replicationSet_numOfSnaps("numOfSnaps",false,false,false),
               replicationSet_minSnapAge("minSnapAge",false,false,false),
               replicationSet_maxSnapAge("maxSnapAge",false,false,false),
               name("name",true,true,false),
               online("online",false,false,false),
               safeToBackup("safeToBackup",false,false,false),
               alias("alias",false,false,false),
               path("path",false,false,false),
               /**
                * configuration_name prints "name", the same text as the top-level name constant.
                * Looking a constant up by its printed text is therefore ambiguous for this type,
                * and only the constant name tells the two apart.
                */
               configuration("configuration",false,false,true),
               configuration_name("name",true,true,false),
               configuration_value("value",false,false,false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.propertyName;
        }
        
            private DB2Database(final String text, 
                                final boolean isKey, 
                                final boolean isMandatory, 
                                final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        public static final String getName() {
        	return "DB2Database";
        }
        
        /**
         * Lists the three unprefixed constants flagged mandatory, in declaration order. The
         * prefixed mandatory constants (replicaKey, status and configuration name) are not
         * included.
         */
        private static final DB2Database[] mandatoryProperties = { selfItemID,primaryItemID,name,  };
        		
        public static DB2Database[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        /**
         * Only name is listed, although replicationSet_replicaKey and configuration_name are also
         * flagged as keys.
         */
        private static final DB2Database[] keyProperties = { name,  };
        
        public static DB2Database[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
	/** An enum that defines the properties of 'Serviceguard' */
        public enum Serviceguard   {       
               THIS("Serviceguard",false,false,false),
               
               /**
                * name, clusterID and clusterFormationTime together form the key, and all three are
                * required. The remaining four properties are optional.
                */
               name("name",true,true,false),
               clusterID("clusterID",true,true,false),
               clusterFormationTime("clusterFormationTime",true,true,false),
               status("status",false,false,false),
               state("state",false,false,false),
               coordinator("coordinator",false,false,false),
               version("version",false,false,false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.propertyName;
        }
        
            private Serviceguard(final String text, 
                                 final boolean isKey, 
                                 final boolean isMandatory, 
                                 final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        public static final String getName() {
        	return "Serviceguard";
        }
        
        private static final Serviceguard[] mandatoryProperties = { name,clusterID,clusterFormationTime,  };
        		
        public static Serviceguard[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        /**
         * A composite key of three entries kept in declaration order, matching the mandatory list
         * entry for entry.
         */
        private static final Serviceguard[] keyProperties = { name,clusterID,clusterFormationTime,  };
        
        public static Serviceguard[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
	/** An enum that defines the properties of 'PVLUNMap' */
        public enum PVLUNMap   {       
               THIS("PVLUNMap",false,false,false),
               
               /**
                * The five properties from protocol through unit form the key together and are all
                * required. size is the only optional property.
                */
               protocol("protocol",true,true,false),
               controller("controller",true,true,false),
               bus("bus",true,true,false),
               target("target",true,true,false),
               unit("unit",true,true,false),
               size("size",false,false,false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.propertyName;
        }
        
            private PVLUNMap(final String text, 
                             final boolean isKey, 
                             final boolean isMandatory, 
                             final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        public static final String getName() {
        	return "PVLUNMap";
        }
        
        private static final PVLUNMap[] mandatoryProperties = { protocol,controller,bus,target,unit,  };
        		
        public static PVLUNMap[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        /**
         * Five entries in declaration order. Any change to the key flags above has to be repeated
         * here and in mandatoryProperties.
         */
        private static final PVLUNMap[] keyProperties = { protocol,controller,bus,target,unit,  };
        
        public static PVLUNMap[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
	/** An enum that defines the properties of 'HPBladeServerEnclosure' */
        public enum HPBladeServerEnclosure   {       
               THIS("HPBladeServerEnclosure",false,false,false),
               
               /**
                * serialNumber alone is the key. ID and enclosureName are optional and play no part
                * in identifying an enclosure.
                */
               serialNumber("serialNumber",true,true,false),
               ID("ID",false,false,false),
               enclosureName("enclosureName",false,false,false),
               description("description",false,false,false),
               importStatus("importStatus",false,false,false),
               overallStatus("overallStatus",false,false,false),
               partNumber("partNumber",false,false,false),
               assetTag("assetTag",false,false,false),
               numDeviceBays("numDeviceBays",false,false,false),
               numIOBays("numIOBays",false,false,false),
               manufacturer("manufacturer",false,false,false),
               sparePartNumber("sparePartNumber",false,false,false),
               spareRackName("spareRackName",false,false,false),
               primary("primary",false,false,false),
               OA1IPAddress("OA1IPAddress",false,false,false),
               OA2IPAddress("OA2IPAddress",false,false,false),
               commStatus("commStatus",false,false,false),
               operationalStatus("operationalStatus",false,false,false),
               OAStatus("OAStatus",false,false,false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.propertyName;
        }
        
            private HPBladeServerEnclosure(final String text, 
                                           final boolean isKey, 
                                           final boolean isMandatory, 
                                           final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        public static final String getName() {
        	return "HPBladeServerEnclosure";
        }
        
        private static final HPBladeServerEnclosure[] mandatoryProperties = { serialNumber,  };
        		
        public static HPBladeServerEnclosure[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        private static final HPBladeServerEnclosure[] keyProperties = { serialNumber,  };
        
        public static HPBladeServerEnclosure[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
	/** An enum that defines the properties of 'VMwareDRSGroup' */
        public enum VMwareDRSGroup   {       
               THIS("VMwareDRSGroup",false,false,false),
               
               /**
                * name is the only key and mandatory property. type is optional.
                */
               name("name",true,true,false),
               type("type",false,false,false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.propertyName;
        }
        
            private VMwareDRSGroup(final String text, 
                                   final boolean isKey, 
                                   final boolean isMandatory, 
                                   final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        public static final String getName() {
        	return "VMwareDRSGroup";
        }
        
        private static final VMwareDRSGroup[] mandatoryProperties = { name,  };
        		
        public static VMwareDRSGroup[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        private static final VMwareDRSGroup[] keyProperties = { name,  };
        
        public static VMwareDRSGroup[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
	/** An enum that defines the properties of 'VPLEXClusterWitness' */
        public enum VPLEXClusterWitness   {       
               THIS("VPLEXClusterWitness",false,false,false),
               
               /**
                * publicIpAddress is the key. name is optional for this type, unlike most other
                * types in this file.
                */
               publicIpAddress("publicIpAddress",true,true,false),
               name("name",false,false,false),
               privateIpAddress("privateIpAddress",false,false,false),
               adminState("adminState",false,false,false),
               operationalState("operationalState",false,false,false),
               managementConnectivity("managementConnectivity",false,false,false),
               diagnostic("diagnostic",false,false,false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.propertyName;
        }
        
            private VPLEXClusterWitness(final String text, 
                                        final boolean isKey, 
                                        final boolean isMandatory, 
                                        final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        public static final String getName() {
        	return "VPLEXClusterWitness";
        }
        
        private static final VPLEXClusterWitness[] mandatoryProperties = { publicIpAddress,  };
        		
        public static VPLEXClusterWitness[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        private static final VPLEXClusterWitness[] keyProperties = { publicIpAddress,  };
        
        public static VPLEXClusterWitness[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
	/** An enum that defines the properties of 'GoldenGateItem' */
        public enum GoldenGateItem   {       
               THIS("GoldenGateItem",false,false,false),
               
               /**
                * key is the sole key property. name is mandatory without being a key, so it
                * appears in mandatoryProperties only.
                */
               key("key",true,true,false),
               name("name",false,true,false),
               /**
                * attribute is flagged multiple. attribute_name is flagged as a key and
                * attribute_value as mandatory, but neither is listed in the static arrays, and
                * attribute_name prints "name" just as the top-level name does.
                */
               attribute("attribute",false,false,true),
               attribute_name("name",true,true,false),
               attribute_value("value",false,true,false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.propertyName;
        }
        
            private GoldenGateItem(final String text, 
                                   final boolean isKey, 
                                   final boolean isMandatory, 
                                   final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        public static final String getName() {
        	return "GoldenGateItem";
        }
        
        /**
         * Holds two entries in declaration order, key then name, while keyProperties holds key
         * alone.
         */
        private static final GoldenGateItem[] mandatoryProperties = { key,name,  };
        		
        public static GoldenGateItem[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        private static final GoldenGateItem[] keyProperties = { key,  };
        
        public static GoldenGateItem[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
	/**
	 * Describes the properties of 'PowerHAIPLabelResource' in the same layout as the other enums.
	 * It has a THIS constant, flagged properties, and mandatory and key arrays that must match the
	 * flags.
	 */
	public enum PowerHAIPLabelResource   {       
               THIS("PowerHAIPLabelResource",false,false,false),
               
               name("name",true,true,false),
               resourceType("resourceType",false,false,false),
               state("state",false,false,false),
               /**
                * property is flagged multiple. property_name prints "name", the same text as the
                * top-level name, so the printed text alone does not identify the constant.
                */
               property("property",false,false,true),
               property_name("name",true,true,false),
               property_value("value",false,false,false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.propertyName;
        }
        
            private PowerHAIPLabelResource(final String text, 
                                           final boolean isKey, 
                                           final boolean isMandatory, 
                                           final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        public static final String getName() {
        	return "PowerHAIPLabelResource";
        }
        
        private static final PowerHAIPLabelResource[] mandatoryProperties = { name,  };
        		
        public static PowerHAIPLabelResource[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        private static final PowerHAIPLabelResource[] keyProperties = { name,  };
        
        public static PowerHAIPLabelResource[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
	/** An enum that defines the properties of 'SwitchZoneSet' */
        public enum SwitchZoneSet   {       
               THIS("SwitchZoneSet",false,false,false),
               
               /**
                * This type has a single property besides THIS, and that property is both the key
                * and mandatory.
                */
               name("name",true,true,false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return this.isKey;
        }
        
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        public boolean isMultiple() {
            return this.isMultiple;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return this.propertyName;
        }
        
            private SwitchZoneSet(final String text, 
                                  final boolean isKey, 
                                  final boolean isMandatory, 
                                  final boolean isMultiple)  {
                this.propertyName = text;
                this.isKey        = isKey;
                this.isMandatory  = isMandatory;
                this.isMultiple   = isMultiple;
            }
        
        public static final String getName() {
        	return "SwitchZoneSet";
        }
        
        private static final SwitchZoneSet[] mandatoryProperties = { name,  };
        		
        public static SwitchZoneSet[] getMandatoryProperties()  {
          return mandatoryProperties;
        }
        
        private static final SwitchZoneSet[] keyProperties = { name,  };
        
        public static SwitchZoneSet[] getKeyProperties()  {
          return keyProperties;
        }
        
    }
 
        /** An enum that defines the properties of 'SymmetrixSV' */
        
        public enum SymmetrixSV   {       
               /**
                * This type has no name property. diskID is its only key and its only mandatory
                * property.
                */
               THIS("SymmetrixSV",false,false,false),
        
	raidType("raidType",false,false,false),
	physicallyProtected("physicallyProtected",false,false,false),
	dataTime("dataTime",false,false,false),
	replicaLag("replicaLag",false,false,false),
	size("size",false,false,false),
	diskID("diskID",true,true,false),
	numberOfLUNMaps("numberOfLUNMaps",false,false,false),
	SVType("SVType",false,false,false),
	typeBCV("typeBCV",false,false,false),
	typeRDF("typeRDF",false,false,false),
	status("status",false,false,false),
	isVCM("isVCM",false,false,false),
	isACLX("isACLX",false,false,false),
	scsi3PersistRes("scsi3PersistRes",false,false,false),
	isGatekeeper("isGatekeeper",false,false,false);

private final String propertyName;
private final boolean isKey;
private final boolean isMandatory;
private final boolean isMultiple;

public boolean isKey() {
       return this.isKey;
}

public boolean isMandatory() {
       return this.isMandatory;
}

public boolean isMultiple() {
       return this.isMultiple;
}

/* (non-Javadoc)
 * @see java.lang.Enum#toString()
 */
@Override
public String toString() {
	return this.propertyName;
}

	/**
	 * The same rule applies as for the other enums: this constructor runs before the static arrays
	 * are assigned and must not read them.
	 */
	private SymmetrixSV(final String text, final boolean isKey, final boolean isMandatory, final boolean isMultiple)  {
           this.propertyName = text;
           this.isKey        = isKey;
           this.isMandatory  = isMandatory;
           this.isMultiple   = isMultiple;
       }

public static final String getName() {
       	return "SymmetrixSV";
}

/**
 * Both arrays refer only to constants that already exist when static fields are assigned, so
 * declaring them ahead of their getters changes nothing.
 */
private static final SymmetrixSV[] mandatoryProperties = { diskID,  };
	private static final SymmetrixSV[] keyProperties = { diskID,  };

	 public static SymmetrixSV[] getMandatoryProperties()  {
      	return mandatoryProperties;
	 }
public static SymmetrixSV[] getKeyProperties()  {
      	return keyProperties;
	}
}

/**
 * Describes the properties of 'VPLEXConsistencyGroup' in the same layout as the other enums. Its
 * mandatory and key arrays must be kept in step with the flags by hand.
 */
public enum VPLEXConsistencyGroup   {
	       THIS("VPLEXConsistencyGroup",false,false,false),
	
	/**
	 * name is the sole key and the sole mandatory property. The sixteen properties that follow are
	 * all optional.
	 */
	name("name",true,true,false),
	maxPossibleRollbackData("maxPossibleRollbackData",false,false,false),
	vplexRpCgAlignmentStatus("vplexRpCgAlignmentStatus",false,false,false),
	recoverpointEnabled("recoverpointEnabled",false,false,false),
	visibility("visibility",false,false,false),
	localReadOverride("localReadOverride",false,false,false),
	operationalStatus("operationalStatus",false,false,false),
	potentialWinner("potentialWinner",false,false,false),
	deltaSize("deltaSize",false,false,false),
	detachRule("detachRule",false,false,false),
	currentQueueDepth("currentQueueDepth",false,false,false),
	maximumQueueDepth("maximumQueueDepth",false,false,false),
	cacheMode("cacheMode",false,false,false),
	currentRollbackData("currentRollbackData",false,false,false),
	autoResumeAtLoser("autoResumeAtLoser",false,false,false),
	writePacing("writePacing",false,false,false),
	defaultCloseoutTime("defaultCloseoutTime",false,false,false);
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
	
	public boolean isKey() {
	       return this.isKey;
	}
	
	public boolean isMandatory() {
	       return this.isMandatory;
	}
	
	public boolean isMultiple() {
	       return this.isMultiple;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Enum#toString()
	 */
	@Override
	public String toString() {
		return this.propertyName;
	}
	
		private VPLEXConsistencyGroup(final String text,final boolean isKey, final boolean isMandatory, final boolean isMultiple)  {
	           this.propertyName = text;
	           this.isKey        = isKey;
	           this.isMandatory  = isMandatory;
	           this.isMultiple   = isMultiple;
	       }
	
	public static final String getName() {
	       	return "VPLEXConsistencyGroup";
	}
	
	private static final VPLEXConsistencyGroup[] mandatoryProperties = { name,  };
		private static final VPLEXConsistencyGroup[] keyProperties = { name,  };
	
		 public static VPLEXConsistencyGroup[] getMandatoryProperties()  {
	      	return mandatoryProperties;
		 }
	public static VPLEXConsistencyGroup[] getKeyProperties()  {
	      	return keyProperties;
		}
	}
}
