package com.lanvilin.configuration_management.import_export.importer;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.exception.ir.NoNeedToUpdateException;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Timespan;
import com.lanvilin.commons.util.Triplet;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.AssociatableDomain;
import com.lanvilin.configuration.AssociatedDomain;
import com.lanvilin.configuration.IRItemWithConnectionProperties;
import com.lanvilin.configuration.spi.AssociatableIRDomainEnum;
import com.lanvilin.configuration.spi.AssociatedIRDomainEnum;
import com.lanvilin.configuration.spi.BusinessEntityDomain;
import com.lanvilin.configuration.spi.ConfigurationFactory;
import com.lanvilin.configuration.spi.DomainManager;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.management.ir.IRManager;
import com.lanvilin.dal.so.configuration.BusinessEntityRole;
import com.lanvilin.dal.so.configuration.BusinessEntityRoleFactory;
import com.lanvilin.dal.so.configuration.BusinessEntityRoleNameExistsInDatabaseException;
import com.lanvilin.dal.so.configuration.BusinessEntityType;
import com.lanvilin.dal.so.configuration.BusinessEntityTypeFactory;
import com.lanvilin.dal.so.configuration.BusinessEntityTypeNameExistsInDatabaseException;
import com.lanvilin.dal.so.configuration.NoDefaultRoleDefinedException;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionDVO;
import com.lanvilin.dal.so.ir.IRConnectionFactory;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.sla.SLAPolicy;
import com.lanvilin.dal.so.sla.SLAPolicyFactory;
import com.lanvilin.omdal.DatabaseUtils;
import com.lanvilin.omdal.HostUtils;
import com.lanvilin.omdal.OMDALUtils;
import com.lanvilin.omdal.SiteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.ScrollableResults;

/**
 * Importer for Business Entities
 */
public class BusinessEntityImporter extends Importer {

	private static final ContLogger logger = ContLogger.getLogger(BusinessEntityImporter.class);
	
	/**
	 * This is just a utility class
	 * 
	 *
	 */
	private static class ResourceData {
		/**
		 * Replaced through setItem with the persisted instance once it is saved. Role, rating and
		 * SLA policy name are null for sub business entity links.
		 */
		private IRItem item;
		private String beRole;
		private String beRoleRating;
		private String slaPolicyName;;
		
		public ResourceData(IRItem irItem, String role, String roleRating, String slaPolicyName){
			this.item = irItem;
			this.beRole = role;
			this.beRoleRating = roleRating;
			this.slaPolicyName = slaPolicyName; 
		}

		public IRItem getItem(){
			return item;
		}
		
		public void setItem(IRItem item){
			this.item = item;
		}
		
		public String getBeRole(){
			return beRole;
		}
		
		public String getBeRoleRating(){
			return beRoleRating;
		}
		
		public String getSlaPolicyName(){
			return slaPolicyName;
		}
		
		/**
		 * The list is created on first use, so every key maps to a non-empty list. Duplicates are
		 * not filtered here; callers check BEtoHostSet, BEtoDBSet or duplicateSubHandeling first.
		 */
		public static void putInMap(Map<IRItem, List<ResourceData>> relationsMap, IRItem businessEntity, ResourceData resourceData){
			List<ResourceData> list = relationsMap.get(businessEntity);

			if (list == null) {
				list = new ArrayList<ResourceData>();
				relationsMap.put(businessEntity, list);
			}

			list.add(resourceData);
		}
	}

	private static final String DEFAULT_BE_TYPE_ICON = "/images/configuration/businessEntity/briefcase.gif";
	private static final String REMOVE_ASSOCIATION_SYSTEM_PROPERTY = "configuration.business.entities.import.override.host.association";
	/**
	 * Keyed by the exact, case-sensitive name. Repeated rows for one name get the same IRItem
	 * instance, which the identity-based sets and map keys below depend on.
	 */
	private Map<String, IRItem> newBusinessEntities = new HashMap<String, IRItem>();
	private Map<String, IRItem> existingBusinessEntities = new HashMap<String, IRItem>();
	/**
	 * Holds lower-cased, trimmed names. It stays empty unless automatic mode runs without the
	 * recreate setting.
	 */
	private Set<String> expiredBusinessEntityNamesNotToRevive = new HashSet<String>();
	// importer specific results
	private int hostsTotal = 0;
	private int databasesTotal = 0;
	private int hostsNotFound = 0;
	private int databasesNotFound = 0;
	private int subBusinessEntitiesNotFound = 0;
	private int businessEntitiesWithoutType = 0;
	private int createdBusinessEntities = 0;

	private AssociatedDomain beDomain = DomainManager.getAssociatedDomain(AssociatedIRDomainEnum.BUSINESS_ENTITY);
	private Map<String, String> beTypeToId;
	private Map<String, String> beRoleToId;
	boolean isAutomaticImportMode = false;
  boolean importEntitiesDeletedByUser = false;
  boolean overrideUserConfiguration = false;
	private HostUtils.OSSearchScope osSearchScope;

	public BusinessEntityImporter(BCSource source) {
		super(source);
	}

	@Override
	protected void beforeExecute() {
		getCsvParser().setRemoveCommas(true);
	}

	@Override
	protected boolean execute() {
		try {
			Map<String, String> failedNames = new HashMap<String, String>();
			List<String> failedRows = new ArrayList<String>();

			// Returns before any processing, but the finally block still fires the change event.
			if (getResultSet().isEmpty()) {
				return true;
			} else { //imported file is not empty
				Set<String> fieldNames = getResultSet().getFieldNames();

				if (!checkFields(fieldNames, "Business Entity",
						"Business Entity Type", "Site", "Host", "Database",
						"Role", "Role Rating", "SLA Policy", "Sub Business Entity")) {
					return false;
				}

				osSearchScope = new HostUtils.OSSearchScope();
				// Rebuilt on every run, so entities saved by an earlier run are found by name
				// instead of being created again.
				initBEMap();
				// lets take the current import "now" to be ~1 second before unix time,
				// to make sure it is marked with  different millisecond then instances 
				// marked with the current date, so we can isolate once queries using <
				Date currentImportDate = new Date(Long.valueOf(System.currentTimeMillis() - 1000)); 
				// Compares the automatic import source id with this importer's source id.
				// getSource() is also what BCSourceFactory.findById is given below.
				isAutomaticImportMode = ConfigurationFactory.getAutomaticBusinessEntityImportBCSource().getId().equals(getSource());
				importEntitiesDeletedByUser = SystemSettings.getBooleanProperty("configuration.business.entities.auto.import.recreate.entities.removed.by.user", false);
				overrideUserConfiguration = SystemSettings.getBooleanProperty("configuration.business.entities.auto.import.override.user.manual.configuration", false);
				if(isAutomaticImportMode  && !importEntitiesDeletedByUser){
					loadExpiredBusinessEntityNames();
				}
				
				// This data structure will remember which components are connected to which business entities,
				// and will be used for connecting them at the end of execution. 
				Map<IRItem, List<ResourceData>> relationsMapOS = new HashMap<IRItem, List<ResourceData>>();
				Map<IRItem, List<ResourceData>> relationsMapDatabases = new HashMap<IRItem, List<ResourceData>>();
				Map<IRItem, List<ResourceData>> relationsMapBusinessEntities = new HashMap<IRItem, List<ResourceData>>();
				Map<String, IRItem> businessEntitiesToSave = new HashMap<String, IRItem>();
				// remembers which sub business entities were already assigned to each
				// business entity, so that a repeated business entity + sub business entity
				// pair is ignored
				Map<String, Set<String>> duplicateSubHandeling = new HashMap<String, Set<String>>();
				Set<Pair<IRItem, IRItem>> BEtoHostSet = new HashSet<Pair<IRItem, IRItem>>();
				Set<Triplet<IRItem, IRItem, IRItem>> BEtoDBSet = new HashSet<Triplet<IRItem, IRItem, IRItem>>();
				Map<IRItem, Set<IRItem>> beToOSAssociationToRemove = new HashMap<IRItem, Set<IRItem>>();
				Map<Integer, IRItem> osToLastBE = new HashMap<>();
				// Read without a default, unlike the two settings above.
				boolean shouldRemoveExistingAssociation = SystemSettings.getBooleanProperty(REMOVE_ASSOCIATION_SYSTEM_PROPERTY);
				BCSource bcSrc = null;
				// Fired here before the rows are read, and again in the finally block.
				EventManager.notifyEvent(EventManager.Event.BUSINESS_ENTITY_CHANGED_OR_REMOVED);
				int rowNum = 0;
				// while I have results..
				while (this.getResultSet().hasNext()) {
					rowNum++;
					// Every data row is counted in the total. Only rows that reach incSucceeded
					// count as succeeded.
					this.incTotal();
					this.getResultSet().next();
					try {
						// "&" becomes "and" in both name columns, so "R&D" is matched as "RandD".
						// Both columns get the same rule, so they stay comparable to each other.
						String beName = getValue(this.getResultSet().getString("Business Entity")).replaceAll("&", "and").replace('\u00a0', ' ');
						String beType = getValue(this.getResultSet().getString("Business Entity Type")).toLowerCase().replace('\u00a0', ' ');
						String siteName = getValue(this.getResultSet().getString("Site")).replace('\u00a0', ' ');
						// Lower-cased and stripped of all whitespace, so "Web 01" is looked up as
						// "web01".
						String hostName = ConfigurationFactory.MFLHostFixHostname(getValue(this.getResultSet().getString("Host")).toLowerCase()).replaceAll("\\s", "").replace('\u00a0', ' ');
						// "?" and "-" become "", the same as an empty cell.
						String databaseName = getDatabaseValue(this.getResultSet().getString("Database")).toLowerCase().replaceAll("\\s", "").replace('\u00a0', ' ');
						String beRole = getValue(this.getResultSet().getString("Role")).replace('\u00a0', ' ');
						String beRoleRating = getValue(this.getResultSet().getString("Role Rating")).replace('\u00a0', ' ');
						String slaPolicyName = getValue(this.getResultSet().getString("SLA Policy")).replace('\u00a0', ' ');
						String subBusinessEntityName = getValue(this.getResultSet().getString("Sub Business Entity")).replaceAll("&", "and").replace('\u00a0', ' ');
						
						
						
						// Runs before the empty-name check. An empty sub business entity name
						// never matches, because loadExpiredBusinessEntityNames never stores blank
						// names.
						if(expiredBusinessEntityNamesNotToRevive.contains(beName.toLowerCase()) || expiredBusinessEntityNamesNotToRevive.contains(subBusinessEntityName.toLowerCase())){
							logger.info("Row " + rowNum + ": Skipping " + beName + " since it was manually removed by the user");
              failedNames.put("Row " + rowNum + " failed", "Business entity was manually removed by the user");
							failedRows.add("Row " + rowNum + " failed");
							continue;
						}
						
						if ("".equals(beName)){
							logger.info("Row " + rowNum + ": Skipping " + beName + " the empty business entity name"); 
							failedNames.put("Row " + rowNum + " failed", "Business entity name empty");
							failedRows.add("Row " + rowNum + " failed");
							continue;
						}
						// Exact, case-sensitive comparison. Both names being empty was already
						// rejected above.
						if(beName.equals(subBusinessEntityName)){
							logger.info("Row " + rowNum + ": Skipping " + beName + " the sub business entity name and business entity name are equal"); 
							failedNames.put("Row " + rowNum + " sub business entity failed", "business entity name equal to sub business entity name");
							failedRows.add("Row " + rowNum + " sub business entity failed");
							continue;
						}
						
						// We bring the actual business source from the id 
						if(bcSrc == null){
							bcSrc = BCSourceFactory.findById(this.getSource());
						}
	
						// Returns null for a missing type or a failed creation. Otherwise it
						// returns a cached or newly created, still unsaved item.
						IRItem businessEntity = this.getBusinessEntity(beName, beType, true, rowNum, failedNames);
						// this is the Sub Business Entity, who will be associated later to the BE
						IRItem subBusinessEntity = this.getBusinessEntity(subBusinessEntityName, "Application", true, rowNum, failedNames);
						
						if (businessEntity == null) {
							logger.alert("Row " + rowNum + ": Business Entity should have been created for name " + beName + " and type: " + beType);
							failedNames.put("Row " + rowNum + " business entity failed", "business entity could not be created");
							failedRows.add("Row " + rowNum + " business entity failed");
							continue;
						} else if (subBusinessEntity != null) {
								subBusinessEntity.setBCSource(bcSrc);
								// Duplicates are keyed by names, so the same pair seen again is
								// logged and not linked twice.
								if(duplicateSubHandeling.get(beName) != null && duplicateSubHandeling.get(beName).contains(subBusinessEntityName)){
									// we ignore duplicates here. 
									logger.info("Row " + rowNum + ": Ignoring of duplicate sub business entity " + subBusinessEntity);
									failedNames.put("Row " + rowNum + " Ignoring of duplication", "Ignoring of duplicate sub business entity"); 
									failedRows.add("Row " + rowNum + " Ignoring of duplication");
								} else {
									MapsUtils.putInMultiMap(duplicateSubHandeling, beName, subBusinessEntityName);
									businessEntitiesToSave.put(subBusinessEntityName, subBusinessEntity);
									// add to business entities association to save at the end of execution.
					        ResourceData.putInMap(relationsMapBusinessEntities, businessEntity, new ResourceData(subBusinessEntity, null, null, null));
								}
						} else {
							// this row has no sub business entity, no need for Sub BE handling here
							businessEntitiesToSave.put(beName, businessEntity);

							if (!"".equals(hostName)) {
								// There is a host associated with this BE
								hostsTotal++;
								businessEntity.setBCSource(bcSrc);
								
								// we try to bring the appropriate host to associate with this business entity
								IRItem os = this.getHost(hostName, siteName);
								// here onwards the Business Entity os can be considered the Business Entity host
								IRItem database = getDatabase(os, databaseName);
								
								if (os == null) {
									logger.alert("Row " + rowNum + ": Host not found for name " + hostName + " and site: " + siteName);
									failedNames.put("Row " + rowNum + " host failed", "Host not found");
									failedRows.add("Row " + rowNum + " host failed");
									hostsNotFound++;
									// With the host missing, a named database is counted as both
									// seen and not found.
									if (!"".equals(databaseName)) {
										// this case happens when the host is missing but the database exists ..
										// logically, we are now handling a case of a db with missing host, 
										// so pretty obviously both the host and the db were not found
										databasesTotal++;
										databasesNotFound++;
									}
									continue;
								} else {
									// Collects the host's current associations to entities of this
									// type. They are removed before the new associations are
									// added.
									if(shouldRemoveExistingAssociation){
										//We would like to remove previous business entity associations
										for (IRItem associatedItem : DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST).getAssociatedItemsByItemType(os, businessEntity.getType())) {
											MapsUtils.putInMultiMap(beToOSAssociationToRemove, associatedItem, os);
										}
									}
								}
								
								if (!"".equals(databaseName)) {
									// there are some db's described with "-" or "?" etc.
									// In this case, databaseName will be "" and is not counted here
									databasesTotal++;
								}
								// databaseName is never null here, so this branch means a database
								// was named but not found on the host.
								if(databaseName != null && !"".equals(databaseName) && database == null ) {
									logger.alert("Row " + rowNum + ": Database not found for hostname: " + hostName + ", siteName: " + siteName + ", dbService name: " + databaseName);
									failedNames.put("Row " + rowNum + " database failed", "Database not found");
									failedRows.add("Row " + rowNum + " database failed");
									databasesNotFound++;
									continue;
								} else if(database == null){ // no database given for this row
									Pair<IRItem, IRItem> host = new Pair<IRItem, IRItem>(businessEntity, os);
									
									if (!BEtoHostSet.contains(host)) {
										// add the host to the relevant business entity host association list (at end of execution)
										ResourceData.putInMap(relationsMapOS, businessEntity, new ResourceData(os, beRole, beRoleRating, slaPolicyName));
										BEtoHostSet.add(host);
									} else {
										//this is a duplication entry of the same BE + Host pair
										logger.info("Row " + rowNum + ": Ignoring of duplicate host entity " + hostName);
										failedNames.put("Row " + rowNum + " Ignoring of duplication", "Ignoring of duplicate host entity"); 
										failedRows.add("Row " + rowNum + " Ignoring of duplication");
									}
								} else {//the database exists
									// The triplet includes the host, so databases with the same
									// name on two hosts stay separate.
									Triplet<IRItem, IRItem, IRItem> db = new Triplet<IRItem, IRItem, IRItem>(businessEntity, os, database);
									
									if (!BEtoDBSet.contains(db)) {
										// add the db to the relevant business entity db association list (at end of execution)
										ResourceData.putInMap(relationsMapDatabases, businessEntity, new ResourceData(database, beRole, beRoleRating, slaPolicyName));
										BEtoDBSet.add(db);
									} else {
										//this is a duplication entry of the same BE + DB + Host trifecta
										logger.info("Row " + rowNum + ": Ignoring of duplicate database entity " + databaseName);
										failedNames.put("Row " + rowNum + " Ignoring of duplication", "Ignoring of duplicate database entity"); 
										failedRows.add("Row " + rowNum + " Ignoring of duplication");
									}
								}
							} else if(!"".equals(databaseName)) { // try to add database without host
								databasesTotal++;
								databasesNotFound++;
								logger.alert("Row " + rowNum + ": try to add database " + databaseName + " with no host");
								failedNames.put("Row " + rowNum + " host failed", "database with no host"); 
								failedRows.add("Row " + rowNum + " host failed");
							}
						} 
						// Reached by every row that did not continue. This includes ignored
						// duplicates and rows with a database but no host.
						this.incSucceeded();
					} catch (Exception e) {
						logger.alert("Row " + rowNum + ": failed to import business entity definition: " + e.getMessage());
						failedNames.put("Row " + rowNum + " failed", "Import definition failed"); 
						failedRows.add("Row " + rowNum + " failed");
					}
				}
				
				// Keys such as "Row 5 failed" can be reused within a row, overwriting the reason.
				// failedRows keeps every entry.
				if (!failedNames.isEmpty()) {
					logger.alert("Import business entity definition has completed on all rows except: " + Utils.asFlatList(failedRows));
				} else {
					logger.alert("Import business entity definition has completed successfully");
				}
				
				// Runs before anything is saved or associated, so old host links are gone before
				// new ones are added.
				if(shouldRemoveExistingAssociation){
					/*
					 * In the current architecture, each resource can be related to exactly
					 * one business entity. Which means, that all business entity
					 * associations must be removed, both at the configuration and at the
					 * UI levels. Otherwise we will globalize the chaos.
					 * 
					 * This section handles the removal of the associations
					 */
					removeAssociation(beToOSAssociationToRemove, DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST), bcSrc);
				}

				logger.info(ContLogger.generateNotableMessage("Persisting Business Services"));
				// Saved with currentImportDate, so the automatic-mode query using "<" that date
				// skips them. The flush makes them visible to the lookups made while associating.
				IRManager.saveOrUpdate(true, new ArrayList<>(businessEntitiesToSave.values()), currentImportDate);
        TransactionManager.flush();
        
				logger.info(ContLogger.generateNotableMessage("Persisting Business Service <-> Business Service Relationships"));
				// Entity-to-entity links go first, with checkResources true, because both parent
				// and sub entity may still be unsaved. The returned map is used from here on
				// because its keys are the persisted instances.
				relationsMapBusinessEntities = verifyPersistency(relationsMapBusinessEntities, currentImportDate, true);
				associateMap(relationsMapBusinessEntities, DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.BUSINESS_ENTITY), null);
				
				logger.info(ContLogger.generateNotableMessage("Persisting OS <-> Business Service Relationships"));
				// checkResources is false: hosts and databases come from the existing model; only
				// the business entity keys may need saving.
				relationsMapOS = verifyPersistency(relationsMapOS, currentImportDate, false);
				associateMap(relationsMapOS, DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST), osToLastBE);
				
				logger.info(ContLogger.generateNotableMessage("Persisting Database Service <-> Business Service Relationships"));
				relationsMapDatabases = verifyPersistency(relationsMapDatabases, currentImportDate, false);
				associateMap(relationsMapDatabases, DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.DATABASE), null);
				
				if(isAutomaticImportMode){
				  // Make sure to flush the changes so far before finding unhandled items.
				  if (TransactionManager.isBegun()) {
				    TransactionManager.flush();
				  }
				  // Handle entities and connections whose "last verified" date is before the current import date.
				  // We expire them, as they were not treated in the current import run.
					ScrollableResults checkedItems = IRItemDVO.findAllByBCSourceAndLastVerifiedDateScrollable(Collections.singleton(ConfigurationFactory.getAutomaticBusinessEntityImportBCSource()), currentImportDate, "<");
					while(checkedItems.next()){
						IRItem item = (IRItem) checkedItems.get(0);
						if(!item.isExpired()){
							try {
								// Only business entities are expired. Other item types from this
								// source are left alone. A failure on one item is logged and the
								// scan goes on.
								if (OMDALUtils.isTypeOf(ObjectModelConstants.BusinessEntity.getName(), item.getType())) {
									logger.info("Expiring business entity: " + item);
									IREntityDVO.expire(item, currentImportDate);
								}
							} catch (Throwable t) {
								logger.alert("Could not expire item: " + item, t);
							}
						}
					}
					// Flushes the item expiries before the connections are queried.
					if (TransactionManager.isBegun()) {
            TransactionManager.flush();
          }
					// Every connection from the automatic source not verified in this run is
					// expired, whatever its type.
					ScrollableResults checkedConnections = IRConnectionDVO.findAllByBCSourceAndLastVerifiedDateScrollable(Collections.singleton(ConfigurationFactory.getAutomaticBusinessEntityImportBCSource()), currentImportDate, "<");
					while(checkedConnections.next()){
						IRConnection connection = (IRConnection) checkedConnections.get(0);
						if(!connection.isExpired()){
							try {
							  logger.info("Expiring connection: " + connection);
								IREntityDVO.expire(connection, currentImportDate);
							} catch (Throwable t) {
								logger.alert("Could not expire connection: " + connection, t);
							}
						}
					}
	        if (TransactionManager.isBegun()) {
	          TransactionManager.flush();
	        }
				}
			}

			return true;

		} finally {
			// The host search scope exists for one execute call only.
			osSearchScope = null;
			EventManager.notifyEvent(EventManager.Event.BUSINESS_ENTITY_CHANGED_OR_REMOVED);
		}
	}
	
	/**
	 * Builds a new map keyed by persisted instances. If persisting an entry throws, it is logged
	 * and left out, so none of its links are created. The value lists are the same list objects as
	 * in the input. With checkResources, their items are replaced in place.
	 */
	private Map<IRItem, List<ResourceData>> verifyPersistency(Map<IRItem, List<ResourceData>> relationsMapBusinessEntities, Date currentImportDate, boolean checkResources) {
		Map<IRItem, List<ResourceData>> map = new HashMap<IRItem, List<ResourceData>>(relationsMapBusinessEntities.size());
		
		for (Map.Entry<IRItem, List<ResourceData>> entry : relationsMapBusinessEntities.entrySet()) 
			try {
				IRItem key = entry.getKey();
				
				if (!key.isPersistent()) 
					key = this.persistBusinessEntity(key, currentImportDate);
				
				if(checkResources)
					for (ResourceData val : entry.getValue()) 
						if (!val.getItem().isPersistent())
							val.setItem(this.persistBusinessEntity(val.getItem(), currentImportDate));
				
				map.put(key, entry.getValue());
			} catch (Throwable t) {
				logger.critical("for entry: " + entry,t);
			}

		return map;
	}

	private IRItem persistBusinessEntity(IRItem businessEntity, Date currentImportDate) throws FailedValidationException, ArchiveOverWriteException,
			NoNeedToUpdateException, EntityNotFoundException {
		// Reloads by id after saving, so the caller gets the loaded instance rather than the one
		// passed in.
		return IRItemFactory.findById(IREntityDVO.saveOrUpdate(businessEntity, currentImportDate).getId());
	}
	
	/**
	 * Collects names of business entities the user source expired, so automatic imports do not
	 * recreate them. Names still used by a current business entity are removed again.
	 */
	private void loadExpiredBusinessEntityNames() {
		final String theOnlyPropertyOfABusinessEntity = ObjectModelConstants.BusinessEntity.name.toString(); 
		// we need to collect all known business entities that were removed by
		// the user.
		for (IRItem item : IRItemDVO.findAllExpiredByTypeAndBCSource(IRItemTypeFactory.findByName(ObjectModelConstants.BusinessEntity.getName()), ConfigurationFactory.getUserBCSource())) {
			// Timespan.EVER covers past values too. Only the first usable name of each expired
			// item is kept, skipping null, "N/A" and blank values.
			for (IRProperty prop: item.getPropertiesByType(theOnlyPropertyOfABusinessEntity, Timespan.EVER)){
				String name = prop.getValue();
				if (name != null && !"N/A".equals(name) && !"".equals(name.trim())) {
					expiredBusinessEntityNamesNotToRevive.add(name.toLowerCase().trim());
					break;
        }
      }
		}
		// and if any of them was re-created, we cannot disable it from revival,
		// so we remove it from the list.
		for (IRItem item : IRItemDVO.findByType(IRItemTypeFactory.findByName(ObjectModelConstants.BusinessEntity.getName()))) {
	    String name = item.getPropertyValueByType(theOnlyPropertyOfABusinessEntity);
	    if(name != null) {
	      expiredBusinessEntityNamesNotToRevive.remove(name.toLowerCase().trim());
	    }
	  }
	}

	/**
	 * We define the value of the Database column to be empty if it is empty,
	 * "?" or "-".
	 * 
	 * @param s
	 *            the value of the Database column
	 * @return the sanitized string of the value
	 */
	private String getDatabaseValue(String s) {
		String str = getValue(s);

		if ("?".equals(str) || "-".equals(str))
			return "";
		else
			return str;
	}

	/**
	 * Sanitize the given value by replacing null values to the empty string,
	 * then trims leading and trailing whitespace.
	 * 
	 * @param s
	 *            the string to format
	 * @return formatted string
	 */
	private String getValue(String s) {
		return Utils.nvl(s, "").trim();
	}

	/**
	 * Each entry maps a business entity to the hosts it is detached from, for the given source.
	 */
	private void removeAssociation(Map<IRItem, Set<IRItem>> beAssociationMap, AssociatableDomain domain, BCSource bcSource) {
	  if(bcSource != null){
  		for (Map.Entry<IRItem, Set<IRItem>> entry : beAssociationMap.entrySet()) {
  			domain.removeAssociationForMultiplePrimaries(entry.getValue(), entry.getKey(), bcSource);
  		}
		}
	}

	/**
	 * Associates each key in the map with it's the related values.
	 * 
	 * @param map
	 *            The data structure to map business entity to resources
	 * @param domain
	 *            The associatable domains the related business entities to. this
	 *            can be one of host, database or business entity
	 * @param retainItems
	 *            resource id to the only business entity it may be connected to, or null
	 */
	private void associateMap(Map<IRItem, List<ResourceData>> map, AssociatableDomain domain, Map<Integer, IRItem> retainItems) {
		// Each business entity has its own try block. A failure drops all links for that entity,
		// and the other entities continue.
		for (Map.Entry<IRItem, List<ResourceData>> entry : map.entrySet()) {
			try {
				Set<IRItemWithConnectionProperties> set = new HashSet<IRItemWithConnectionProperties>();
				
				for (ResourceData resourceData : entry.getValue()) {
					// The flush makes links added for earlier entries visible to the check.
					// Example: once A has sub B, an entry B with sub A is skipped, because A
					// already reaches B.
					if(DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.BUSINESS_ENTITY).equals(domain)){
						// avoid associating parent business entity as a child of its son
						TransactionManager.flush();
						IRItem subBE = resourceData.getItem();
						IRItem parentBE = entry.getKey();
						if(((BusinessEntityDomain) DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.BUSINESS_ENTITY)).getAllIndirectBEResources(subBE).contains(parentBE)){
							logger.alert("AVOIDING FROM TRYING TO ASSOCIATE THE PARENT BUSINESS ENTITY <" + subBE + "> AS A CHILD OF IT'S SON <" + parentBE + ">.");
							continue;
						}
					}
					SLAPolicy slaPolicy = getSLAPolicy(resourceData.getSlaPolicyName());
					String role = getBusinessEntityRole(resourceData.getBeRole(), resourceData.getBeRoleRating());
	
					// Null unless automatic mode runs without the user override setting.
					IRConnection lastExistsConnection = getLastExistsConnection(entry.getKey(), resourceData.getItem());
					
					// A link the user source expired is not recreated by the automatic import.
					if(lastExistsConnection != null && isAutomaticImportMode && !overrideUserConfiguration){
						// if connection was removed in user source (configuration), we wont create it again.
						if(lastExistsConnection.isExpired() && lastExistsConnection.getBCSource().equals(ConfigurationFactory.getUserBCSource())){
							logger.info("skipping connection (user override) between " + entry.getKey() + " and " + resourceData.getItem());
							continue;
						}
					}
					
					// Keyed by resource id. The business entities are compared by reference, so
					// the stored entity must be the same instance as the map key.
					if(retainItems != null){
						// avoid reconnecting os to a last BE, if the current BE is not this last one
						IRItem beToLeave = retainItems.get(resourceData.getItem().getId());
						
						if(beToLeave != null && beToLeave != entry.getKey()){
							logger.info("skipping connection between " + entry.getKey() + " and " + resourceData.getItem() + ". The connection should be with " + beToLeave);
							continue;
						}
					}
					
					IRItemWithConnectionProperties i = new IRItemWithConnectionProperties(resourceData.getItem());
				
					// add properties only if conflict not exists with auto source
					if(role != null && !conflictExistsBetweenUserSourceAndAutoSource(lastExistsConnection, ObjectModelConstants.IsMemberOf_BusinessEntity.role.toString())){
						 i.addProperty(ObjectModelConstants.IsMemberOf_BusinessEntity.role.toString(), role);
					}
					if(slaPolicy != null &&  !conflictExistsBetweenUserSourceAndAutoSource(lastExistsConnection, ObjectModelConstants.IsMemberOf_BusinessEntity.slaPolicy.toString())){
						// The SLA policy is stored by its id as a string.
						i.addProperty(ObjectModelConstants.IsMemberOf_BusinessEntity.slaPolicy.toString(), slaPolicy.getId().toString());
					}
					set.add(i);
				}
				
				// Business Entity <-> Business Entity associations use the overload with
				// the extra flag and are flushed right away
				if(!set.isEmpty()){
					// Business entity links use the overload with the extra false flag. They are
					// flushed at once so the cycle check for the next entry sees them.
					if(DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.BUSINESS_ENTITY).equals(domain)){
						domain.addAssociationForMultiplePrimariesWithProperties(set, entry.getKey(), this.getSource(), false);
						TransactionManager.flush();
					} else {
						domain.addAssociationForMultiplePrimariesWithProperties(set, entry.getKey(), this.getSource());
					}
				}
			} catch (Throwable t) {
				logger.critical("Failed to save entities",t);
			}
		}
	}

	/**
	 * Looks up the IsMemberOf connection from the resource to the business entity. Returns null
	 * outside automatic mode without override, or when the lookup fails.
	 */
	private IRConnection getLastExistsConnection(IRItem businessEntity, IRItem assignee) {
		if(isAutomaticImportMode && !overrideUserConfiguration){
			try{
				IRConnection con = IRConnectionFactory.create(IRConnectionTypeFactory.findByName(ObjectModelConstants.IsMemberOf_BusinessEntity.getName()));
				con.setItemFrom(assignee);
				con.setItemTo(businessEntity);
				return IRConnectionFactory.findByKey(con, true);
			}catch(Throwable t){
				logger.critical("Failed to get connection between " + assignee + " and " + businessEntity, t);
				return null;
			}
		}
		return null;
	}

	/*
	 * Returns true if the latest value of the given property on the connection came from the user source.
	 */
	private boolean conflictExistsBetweenUserSourceAndAutoSource(IRConnection connection, String propertyType) {
		if(isAutomaticImportMode && !overrideUserConfiguration){
			// if connection was not found, no problem to add property
			if(connection == null){
				return false;
			} else {
				// find the last date of connection property. if it was source is user, 
				// then we don't add the property.
				Date lastDate = new Date(0);
				IRProperty prop = null;
				for(IRProperty p : connection.getPropertiesByType(propertyType, Timespan.EVER)){
					if(p.getLastSampleDate().after(lastDate)){
						lastDate = p.getLastSampleDate();
						prop = p;
					}
				}
				// if the property that was added later was from user source,then return true. (don't change the property)
				if(prop != null && prop.getBCSource().equals(ConfigurationFactory.getUserBCSource())){
					logger.info("skipping connection property (user override) for property type " + propertyType + " of connection " + connection);
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the first database service on the host whose name matches, ignoring case, or null.
	 */
	private IRItem getDatabase(IRItem host, String name) {
		if(host == null || name == null){
			return null;
		}
		
		for (IRItem dbs : host.getToOfConnectionsFromMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.DatabaseService.getName())) {
			IRProperty n = DatabaseUtils.getNameOfDatabaseService(dbs);
			if (n != null
					&& name.equalsIgnoreCase(n.getValue()))
				return dbs;
		}

		return null;
	}

	/**
	 * A single match is returned whatever the site. With several matches, the first whose site
	 * name matches, ignoring case, wins. The search stops with null at the first host that has no
	 * site. No match, or any error, gives null.
	 */
	private IRItem getHost(String name, String site) {
		try {
			Set<IRItem> oss = osSearchScope.findOSByName(name);
			if (oss.size() == 1) {
				return oss.iterator().next();
			} else {
				for (IRItem os : oss) {
					IRItem osSite = HostUtils.getSiteOfOS(os);
					if (osSite != null) {
						if (site.equalsIgnoreCase(SiteUtils.getNameOfSite(osSite))) {
							return os;
						}
					} else {
						return null; //could not find site.
					}
				}
			}
		} catch (ObjectNotFoundException e) {
			return null;
		} catch (Throwable t){
			logger.alert("", t);
		}
		return null;
	}

	/**
	 * Looks up new entities before existing ones, by exact name. A blank name gives null. Created
	 * entities are cached so later rows reuse the same instance. New entities are marked not top
	 * level.
	 */
	private IRItem getBusinessEntity(String name, String type, boolean shouldCreate, int rowNum, Map<String,String> failedNames) {
		try {
			if (name == null || "".equals(name.trim()))
				return null;

			if (newBusinessEntities.containsKey(name))
				return newBusinessEntities.get(name);

			if (existingBusinessEntities.containsKey(name))
				return existingBusinessEntities.get(name);

			if (!shouldCreate) {
				subBusinessEntitiesNotFound++;
				return null;
			}

			// Rows pass the type already lower-cased. A missing type is created under that name,
			// so sub entities get an "Application" type if none exists.
			String beType = getBusinessEntityType(type);

			if (beType == null) {
				businessEntitiesWithoutType++;
				logger.alert("Row " + rowNum + ": Business entitiy type is null for business entity: " + name);
				failedNames.put("Row " + rowNum + " business entity type not exist", "Business entitiy type not exist getting the default");
				return null;
			}
			
			createdBusinessEntities++;
			BCSource mySource = BCSourceFactory.findById(this.getSource());

			// iff we are here and the business entity dos not exist we need to create the business entity based on the name
			IRItem businessEntity = beDomain.createItem(mySource);
			businessEntity.setPropertyValueByType(ObjectModelConstants.BusinessEntity.name.toString(), name, mySource);
			businessEntity.setPropertyValueByType(ObjectModelConstants.BusinessEntity.type.toString(), beType, mySource);
			businessEntity.setPropertyValueByType(ObjectModelConstants.BusinessEntity.isTopLevel.toString(), "false", mySource);
			newBusinessEntities.put(name, businessEntity);

			return businessEntity;
		} catch (Throwable t) {
			logger.alert("", t);
		}
		return null;
	}

	/**
	 * Types are matched lower-cased. An unknown type is created; null is returned only for an
	 * empty type or a name clash on save.
	 */
	private String getBusinessEntityType(String type) {
		if(type != null && !"".equals(type)){
			initBETypeMap();

			if (beTypeToId.containsKey(type.toLowerCase())) {
				return beTypeToId.get(type.toLowerCase());
			} else {
				return addBEType(type);
			}
		} else {
			return null;
		}
	}

	/**
	 * Roles are matched upper-cased. An empty role falls back to the default role's id, or null if
	 * no default role is defined.
	 */
	private String getBusinessEntityRole(String beRole, String beRoleRating) {
		if(beRole != null && !"".equals(beRole)){
			initBERoleMap();
	
			if (beRoleToId.containsKey(beRole.toUpperCase()))
				return beRoleToId.get(beRole.toUpperCase());
			else
				return addBERole(beRole, beRoleRating);
		} else 
			try {
				return BusinessEntityRoleFactory.getDefaultRole().getId() + "";
			} catch (NoDefaultRoleDefinedException e) {
				logger.alert("No default role???", e);
			}
		return null;
	}

	/**
	 * Null and unknown names both give null, and the link then gets no SLA property.
	 */
	private SLAPolicy getSLAPolicy(String slaPolicy) {
		if (slaPolicy == null)
			return null;
		
		try {
			return SLAPolicyFactory.findByName(slaPolicy);
		} catch (ObjectNotFoundException e) {
			return null;
		}
	}

	/**
	 * Adds the business entity role with default values.
	 * 
	 * @param beRole
	 * @param beRoleRating
	 * @return the id of the business entity role
	 */
	private String addBERole(String beRole, String beRoleRating) {
		// New roles are not default and are used for SLA calculation. On a name clash nothing is
		// cached, so a later row with that role tries to save it again.
		BusinessEntityRole role = BusinessEntityRoleFactory.create();

		role.setName(beRole);
		role.setIsDefault(false);
		role.setUseForSLACalculation(true);
		role.setImportance(getRating(beRoleRating));

		try {
			BusinessEntityRoleFactory.save(role);
		} catch (BusinessEntityRoleNameExistsInDatabaseException e) {
			logger.alert("for role: " + beRole, e);
			return null;
		}

		beRoleToId.put(beRole.toUpperCase(), role.getId() + "");
		return role.getId() + "";
	}

	/**
	 * Gets the role rating as a string and converts it to integer. The returned
	 * value is 4 default value.
	 * 
	 * @param beRoleRating
	 *            The role rating as a string
	 * @return The beRoleRating as integer
	 */
	private int getRating(String beRoleRating) {
		// Ratings from 1 to 5 are kept. Anything else, including null or "abc", gives 4; "7" also
		// gives 4.
		try {
			Integer i = Integer.valueOf(beRoleRating);
			if (i > 0 && i < 6)
				return i;
		} catch (Throwable t) {
			// do nothing.
		}

		return 4;
	}

	/**
	 * Adds the business entity type with default values.
	 * 
	 * @param type
	 * @return the id of the business entity type
	 */
	private String addBEType(String type) {
		// New types get the default icon. On a name clash nothing is cached and null is returned.
		BusinessEntityType beType = BusinessEntityTypeFactory.create();

		beType.setName(type);
		beType.setIconPath(DEFAULT_BE_TYPE_ICON);

		try {
			BusinessEntityTypeFactory.save(beType);
		} catch (BusinessEntityTypeNameExistsInDatabaseException e) {
			logger.alert("for type: " + type, e);
			return null;
		}

		beTypeToId.put(type.toLowerCase(), beType.getId() + "");
		return beType.getId() + "";
	}

	/**
	 * This will init or refresh the Business Entity map.
	 */
	private synchronized void initBEMap() {
		// Stored names are used exactly as they are. If two entities share a name, the one read
		// last wins.
		existingBusinessEntities = new HashMap<String, IRItem>();
		for (IRItem be : beDomain.getAllItems()) {

			String beName = be.getPropertyValueByType(ObjectModelConstants.BusinessEntity.name.toString());

			if (beName != null)
				existingBusinessEntities.put(beName, be);
		}
	}

	/**
	 * Will initialise the Business Entity Role map if it was not loaded yet.
	 */
	private void initBERoleMap() {
		// Loaded once per importer instance. Stored names differing only in case collapse into one
		// key.
		if (beRoleToId == null)
			beRoleToId = new HashMap<String, String>();
		else
			return;

		for (BusinessEntityRole beRole : BusinessEntityRoleFactory.findAll())
			beRoleToId.put(beRole.getName().toUpperCase(), beRole.getId() + "");
	}

	/**
	 * Will init the Business Entity Type map if it was not loaded yet - note that this map
	 * does not include any new type added outside of this scope.
	 */
	private void initBETypeMap() {
		if (beTypeToId == null)
			beTypeToId = new HashMap<String, String>();
		else
			return;

		// Types whose names differ only in case collapse into one key.
		for (BusinessEntityType beType : BusinessEntityTypeFactory.findAll())
			beTypeToId.put(beType.getName().toLowerCase(), beType.getId() + "");
	}

  @Override
	public BusinessEntityImporterResults getImporterResults() {
		ImporterResults results = super.getImporterResults();
		
		// createdBusinessEntities goes in the position stored as numberOfNewBusinessEntities. The
		// succeeded count goes last.
		return new BusinessEntityImporterResults(results.getTotal(), hostsNotFound,
				databasesNotFound, subBusinessEntitiesNotFound, businessEntitiesWithoutType,
				createdBusinessEntities, hostsTotal, databasesTotal, results.getSucceeded());
	}

	public static class BusinessEntityImporterResults extends ImporterResults {
		private int hostsNotFound;
		private int databasesNotFound;
		private int subBusinessEntitiesNotFound;
		private int businessEntitiesWithoutType;
		private int numberOfNewBusinessEntities;
		private int hostsTotal;
		private int databasesTotal;

		public BusinessEntityImporterResults(int total, int hostsNotFound, int databasesNotFound, int subBusinessEntitiesNotFound, int businessEntitiesWithoutType, int numberOfNewBusinessEntitiesWithoutType, int hostsTotal, int databasesTotal, int numberOfSuccessfulAssociations) {
			// The succeeded count goes first and total last; the two middle counts are always 0.
			super(numberOfSuccessfulAssociations, 0, 0, total);

			this.hostsNotFound = hostsNotFound;
			this.databasesNotFound = databasesNotFound;
			this.subBusinessEntitiesNotFound = subBusinessEntitiesNotFound;
			this.businessEntitiesWithoutType = businessEntitiesWithoutType;
			this.numberOfNewBusinessEntities = numberOfNewBusinessEntitiesWithoutType;
			this.hostsTotal = hostsTotal;
			this.databasesTotal = databasesTotal;
		}

		public int getHostsNotFound() {
			return hostsNotFound;
		}

		public int getDatabasesNotFound() {
			return databasesNotFound;
		}

		public int getSubBusinessEntitiesNotFound() {
			return subBusinessEntitiesNotFound;
		}

		public int getBusinessEntitiesWithoutType() {
			return businessEntitiesWithoutType;
		}

		public int getNumberOfNewBusinessEntities() {
			return numberOfNewBusinessEntities;
		}

		public int getHostsTotal() {
			return hostsTotal;
		}
		
		public int getDatabasesTotal() {
			return databasesTotal;
		}
	}
}
