/*
 * Imports a table of hosts (Host, IP, OS, Policy and Group columns) into the configuration store,
 * row by row. Each row is cleaned and checked, then either updates the host found by name or
 * creates a new host with its policy and group. getOSType maps the OS text through lists from
 * system settings, and handleIP pulls an address out of the IP cell. In automatic mode each
 * imported host is stamped with an auto-import date. After all rows, auto-imported hosts that were
 * not stamped in this run can be expired, depending on a delete setting read in the constructor.
 */
package com.lanvilin.configuration_management.import_export.importer;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.OSType;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.AssociatableDomain;
import com.lanvilin.configuration.spi.AssociatableIRDomainEnum;
import com.lanvilin.configuration.spi.ConfigurationFactory;
import com.lanvilin.configuration.spi.DomainManager;
import com.lanvilin.configuration.spi.ItemScanInfoManager;
import com.lanvilin.configuration.spi.ItemScanInfoManager.Columns;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.configuration.PolicyFactory;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.configuration.Scope;
import com.lanvilin.dal.so.configuration.ScopeFactory;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.omdal.HostUtils;
import com.lanvilin.omdal.SiteUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationImporter extends Importer {
	
	private static final ContLogger logger = ContLogger.getLogger(ConfigurationImporter.class);
	
	/**
	 * Set only by the constructor; turns on the auto-import stamps and, together with
	 * autoDeleteHost, the expiry pass at the end of execute.
	 */
	boolean isAutomaticImportMode = false;
	boolean autoDeleteHost = false;
	boolean autoDeleteHostOnlyOutOfScope = false;
	
	/**
	 * Field initializers run before the constructor body whatever their place in the source, so
	 * the five lists read here replace the empty lists declared below.
	 */
	public ConfigurationImporter(boolean isAutomaticImportMode) {
		this.isAutomaticImportMode = isAutomaticImportMode;
		solarisListProperty = SystemSettings.<String>getListProperty("configuration.hosts.import.solaris.os.type", true);
		aixListProperty = SystemSettings.<String>getListProperty("configuration.hosts.import.aix.os.type", true);
		hpuxListProperty = SystemSettings.<String>getListProperty("configuration.hosts.import.hpux.os.type", true);
		linuxListProperty = SystemSettings.<String>getListProperty("configuration.hosts.import.linux.os.type", true);
		windowsListProperty = SystemSettings.<String>getListProperty("configuration.hosts.import.windows.os.type", true);
		
		// The delete setting defaults to "Never" when unset: "Always" expires every auto-imported
		// host left out of this import, "Hosts out of scope" spares hosts in the active scope, and
		// any other value turns expiry off.
		if("Always".equals(Utils.nvl(SystemSettings.getProperty("configuration.auto.import.delete.removed.hosts"), "Never"))) {
			autoDeleteHost = true;
			autoDeleteHostOnlyOutOfScope = false;
		} else if("Hosts out of scope".equals(Utils.nvl(SystemSettings.getProperty("configuration.auto.import.delete.removed.hosts"), "Never"))) {
			autoDeleteHost = true;
			autoDeleteHostOnlyOutOfScope = true;
		} else {
			autoDeleteHost = false;
			autoDeleteHostOnlyOutOfScope = false;
		}
			
	}
	
	private List<String> solarisListProperty = new ArrayList<String>();
	private List<String> aixListProperty = new ArrayList<String>();
	private List<String> hpuxListProperty = new ArrayList<String>();
	private List<String> linuxListProperty = new ArrayList<String>();
	private List<String> windowsListProperty = new ArrayList<String>();
	
	@Override
	protected void beforeExecute() {
		
	}

	@Override
	protected boolean execute() {
		
		try {
			HostUtils.OSSearchScope searchScope = new HostUtils.OSSearchScope();
			Set<String> newNames = new HashSet<String>();
			Map<String, String> faildNames = new HashMap<String, String>();;
			
			IRItem site = SiteUtils.getUnknownSite();
			String hostName = null;
			String ipAddress = null;
			String osType = null;
			String osPolicy = null;
			String osGroup = null;
			int rowNum = 0;
			
			// The import stops with false before any row is read unless all five host columns are
			// present.
			Set<String> fieldNames = getResultSet().getFieldNames();
			if(!checkFields(fieldNames, Constants.CVS_HOST, Constants.CSV_IP, Constants.CSV_OS,Constants.CSV_POLICY,Constants.CSV_GROUP))
				return false;
			
			// Set one second before now; hosts stamped during this run get a later date, so the
			// before() test in the expiry pass keeps them.
			Date currentImportDate = new Date(new Long(System.currentTimeMillis()-1000L));
			
			AssociatableDomain domain = DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST);
			
			// Each row ends in exactly one of: rejection into faildNames, update, duplicate count,
			// creation, or the catch below, which records the failure and moves on to the next
			// row.
			while (getResultSet().hasNext())
			{
				hostName = "";
				ipAddress = "";
				osType = "";
				osPolicy = "";
				osGroup = "";
				rowNum++;
				
				try {
					getResultSet().next();
					// Character 160 is the non-breaking space, which is turned into a plain space
					// in every cell.
					hostName = getResultSet().getString(Constants.CVS_HOST).replace((char) 160, ' ');
					ipAddress = handleIP(getResultSet().getString(
							Constants.CSV_IP),hostName).replace((char) 160, ' ');
					// The OS cell is lowercased and stripped of all whitespace before matching, so
					// "Red Hat Linux" is matched as "redhatlinux".
					osType = getOSType(getResultSet().getString(
							Constants.CSV_OS).toLowerCase().replaceAll("\\s", "")).replace((char) 160, ' ');
					osPolicy = getResultSet().getString(
							Constants.CSV_POLICY).toLowerCase().replace((char) 160, ' ');
					osGroup = getResultSet().getString(
							Constants.CSV_GROUP).replace((char) 160, ' ');
					// Counted before validation, so rejected rows are still part of the total.
					incTotal();
	
					if (hostName == null || "".equals(hostName)) {
						logger.alert("Row " + rowNum + " has no host name! (go to next row)");
						faildNames.put("Row " + rowNum + " faild", "has no host name!");
						continue;
					}
					if (hostName.indexOf(".") != -1) {
						logger.alert("Row "	+ rowNum + " host name may not contain dots! (go to next row)");
						faildNames.put("Row " + rowNum + " faild", "host name may not contain dots!");
						continue;
					}
					if (osType == null || "N/A".equals(osType)) {
						logger.alert("Row " + rowNum + " has invalid os type! (go to next row)");
						faildNames.put("Row " + rowNum + " faild", "has invalid os type!");
						continue;
					}
	
					// Normalised only after the dot check, so stored and looked-up names are
					// lowercase with no whitespace.
					hostName = hostName.toLowerCase().replaceAll("\\s", "");
					// check if the host already exists and whether its OS type matches
					Set<IRItem> findOSByName = searchScope.findOSByName(hostName);
					if (!findOSByName.isEmpty()) {
						IRItem item = findOSByName.iterator().next();
						// The stamp is written before the OS-type check, so an existing host is
						// kept from expiry even when its row is rejected below.
						if(isAutomaticImportMode) {
							Map<Columns, Object> dataMap = new HashMap<ItemScanInfoManager.Columns, Object>();
							dataMap.put(Columns.AUTO_IMPORT, true);
							dataMap.put(Columns.AUTO_IMPORT_DATE, new Date());
							if(!ItemScanInfoManager.setItemDate(item, dataMap)) {
								logger.critical("Item scan info did not updated the mode of item: " + item);
							}
						}
						
						String osTypeProp = findOSByName.iterator().next().getPropertyValueByType(ObjectModelConstants.OS.type.toString());
						// A stored type of "N/A" accepts any mapped type and is overwritten with
						// it a few lines below.
						if (!osTypeProp.equalsIgnoreCase(osType) && !osTypeProp.equalsIgnoreCase("N/A")) {
							faildNames.put(hostName,"OS type does not match the existing type");
							logger.alert("Row " + rowNum + ": Host " + hostName + ", OS type does not match the existing type.");
							continue;
						}
						
						// newNames holds hosts updated or created earlier in this run; a later row
						// for the same host only counts as a duplicate.
						if (newNames.contains(hostName)) {
							logger.info("Row " + rowNum + ": Host " + hostName + " already exists in the file.");
							incDuplicate();
							continue;
						}
						
						IRItem host = searchScope.findOSByName(hostName).iterator().next();
						
						if (osTypeProp.equalsIgnoreCase("N/A")) {
							host.setPropertyValueByType(ObjectModelConstants.OS.type.toString(), osType, BCSourceFactory.findById(getSource()));
						}
						
						// An empty Group cell counts as a match, so the host's scopes are left
						// alone.
						boolean scopeExist = osGroup.equals("")?true:false;
						
						// The |= keeps scopeExist true once any attached scope has the row's group
						// name, ignoring case.
						for(Scope s : domain.getAllScopesForItem(host)) {
							scopeExist |= s.getName().equalsIgnoreCase(osGroup);
						}
						
						Policy itemPolicy = domain.getPolicyForItem(host);
						
						boolean policyExist = false;
						if(itemPolicy != null) {
						 // The ternary covers the whole ||, so an empty Policy cell also counts as
						 // a match; a host with no policy keeps policyExist false and goes to the
						 // update branch.
						 policyExist = itemPolicy.getName().equalsIgnoreCase(osPolicy) || osPolicy.equals("")?true:false;
						}
						
						boolean diffIP = !Utils.nvl(host.getPropertyValueByType(ObjectModelConstants.OS.primaryIP.toString()), "").equals(ipAddress);
						
						if (diffIP || !scopeExist|| !policyExist) {
							
							String changes = "";
							
							if (diffIP) {
								host.setPropertyValueByType(ObjectModelConstants.OS.primaryIP.toString(), ipAddress, BCSourceFactory.findById(getSource()));
								changes += "ip to: " + ipAddress;
							}
							
							Pair<Policy, Boolean> findPolicy = findPolicy(osPolicy, faildNames, hostName, rowNum);
							Pair<Scope, Boolean> findGroup = findGroup(osGroup, faildNames, hostName, rowNum);
							
							// When the group differs, all of the host's current scopes are
							// removed, so the host ends up in exactly the one group found.
							if (!scopeExist && findGroup.getFirst() != null) {
								for(Scope s : domain.getAllScopesForItem(host)) {
									domain.removeItemFromScope(host, s);
								}
								domain.attachScopeToItem(host, findGroup.getFirst());
								changes += (changes.equals("")?"":", ")+ "group to: " + osGroup;
							}
							
							// A policy name with no match gives a null policy and leaves the
							// current policy in place.
							if (!policyExist && findPolicy.getFirst() != null) {
								domain.attachPolicyToItem(host, findPolicy.getFirst());
								changes +=(changes.equals("")?"":", ") + "policy to: " + osPolicy;
							}
							
							// The save and incUpdate run even when only the IP changed or when the
							// group or policy could not be found.
							domain.saveItem(host);
							newNames.add(hostName);
							incUpdate();
							logger.info("Row " + rowNum + ": Host " + hostName + " already exists in the system, changes: " + changes);
						} else {
							logger.info("Row " + rowNum + ": Host " + hostName	+ " already exists in the system, same ip, group and policy.");
							incDuplicate();
						}
						
						continue;
					}
					
					// Reached only when no host with this name exists; a repeat name within the
					// file falls to the duplicate branch.
					if (!newNames.contains(hostName)) {
						/** Host */
						Map<String, String> parametersMap = new HashMap<String, String>();
						
						parametersMap.put(ObjectModelConstants.OS.name.toString(), hostName);
						
						parametersMap.put(ObjectModelConstants.OS.type.toString(), osType);
						
						parametersMap.put(ObjectModelConstants.OS.primaryIP.toString(),	ipAddress);
						
						Policy policy=null;
						Scope scope =null ;
						boolean save = true;
						
						Pair<Policy, Boolean> findPolicy = findPolicy(osPolicy, faildNames, hostName, rowNum);
						policy = findPolicy.getFirst();
						// save turns false only when the policy lookup throws; an unknown policy
						// name creates the host without a policy.
						save = save && findPolicy.getSecond();
						
						Pair<Scope, Boolean> findGroup = findGroup(osGroup, faildNames, hostName, rowNum);
						scope = findGroup.getFirst();
						save = save && findGroup.getSecond();
						
						if (osGroup != null && !"".equals(osGroup)) {
							try {
							Set<Scope>scopes = ScopeFactory.findByProbeId(ProbeFactory.findByType("Host").iterator().next().getId());
							for(Scope tempScope : scopes){
								if(tempScope.getName().equalsIgnoreCase(osGroup)){
									scope = tempScope;
									}
								}
							if(scope==null){
								faildNames.put(hostName,"Group does not exist!");
								logger.alert("Row " + rowNum + ": Group " + osGroup	+ " does not exist!");
								save=false;
							}
						} catch (Exception e) {
							scope=null;
							faildNames.put(hostName,"Group does not exist!");
							logger.alert("Row " + rowNum + ": Group " + osGroup	+ " does not exist!");
							save=false;
						}
					}
						
						// Hosts are created in the unknown site, with the source from getSource as
						// the origin of the name, type and IP values.
						if(save){
							IRItem newHost = ConfigurationFactory.createAndSaveHost(
								site, BCSourceFactory.findById(getSource()),
								parametersMap);
							
							if (newHost != null) {
								if(policy!=null)
									domain.attachPolicyToItem(newHost, policy);
								
								if(scope!=null)
									domain.attachScopeToItem(newHost, scope);
								newNames.add(hostName);
								domain.saveItem(newHost);
								if(isAutomaticImportMode)
								{
									// The host is looked up again by name so the scan info is
									// stamped on the item as the search finds it.
									IRItem item = searchScope.findOSByName(hostName).iterator().next();
									
									Map<Columns, Object> dataMap = new HashMap<ItemScanInfoManager.Columns, Object>();
									dataMap.put(Columns.AUTO_IMPORT, true);
									dataMap.put(Columns.AUTO_IMPORT_DATE, new Date());
									if(!ItemScanInfoManager.setItemDate(item, dataMap)) {
										logger.critical("Item scan info did not updated the mode of item: " + item);
									}
								}
								incSucceeded();
								logger.info("Row " + rowNum + ": Host " + hostName	+ " was imported successfully");
							}
						}
						else{
							faildNames.put(hostName,"Faild to save");
							logger.alert("Row " + rowNum + ": input for host " + hostName	+ " faild to save");
						}
						
					} else {
						logger.info("Row " + rowNum + ": Host " + hostName	+ " already exists in the file.");
						incDuplicate();
					}
				} catch (Exception e) {
					faildNames.put(hostName, "Failed to import host definition");
					logger.alert("Failed to import host definition for: name:" + hostName
							+ " primaryIP:" + ipAddress + " type:" + osType + "  >>> " + e.getMessage());
				}
			}
			
			// Expiry runs only in automatic mode with a delete setting other than "Never".
			if(isAutomaticImportMode && autoDeleteHost) {
				// Pending changes, including this run's auto-import stamps, are flushed before the
				// scan data is read back.
				if(TransactionManager.isBegun()) TransactionManager.flush();
				
				// Expire auto-imported hosts that were not part of the latest import
				
				List<IRItem> activeScope = null;
				if(autoDeleteHostOnlyOutOfScope)
					activeScope = domain.getAllItemsInActiveScope();
				
				Set<Map<Columns, Object>> allItemsData = ItemScanInfoManager.getAllItemsData(Columns.ITEM_ID, Columns.AUTO_IMPORT, Columns.AUTO_IMPORT_DATE);
				for(Map<Columns, Object> itemData : allItemsData) {
					IRItem item = IRItemFactory.findById((Integer)itemData.get(Columns.ITEM_ID));
					// An item is kept when it is in the active scope (out-of-scope mode only), was
					// stamped at or after currentImportDate, or is not flagged as auto-imported.
					if((autoDeleteHostOnlyOutOfScope && activeScope.contains(item)) || (!((Date)itemData.get(Columns.AUTO_IMPORT_DATE)).before(currentImportDate) || !((Boolean)itemData.get(Columns.AUTO_IMPORT)).equals(true)))
						continue;
					
					// The flag is cleared before expiring, so the item is not picked up again by a
					// later run even if expire fails.
					Map<Columns, Object> dataMap = new HashMap<ItemScanInfoManager.Columns, Object>();
					dataMap.put(Columns.AUTO_IMPORT, false);
					dataMap.put(Columns.AUTO_IMPORT_DATE, new Date());
					if(!ItemScanInfoManager.setItemDate(item, dataMap)) {
						logger.critical("Item scan info did not updated the mode of item: " + item);
					}
					
					try {
						logger.info("Expiring host: " + item);
						// A failure to expire one item is logged and the loop moves on to the
						// remaining items.
						IREntityDVO.expire(item, currentImportDate);
					} catch (Throwable e) {
						logger.alert("Could not expire item: " + item, e);
					}
				}
				
				if(TransactionManager.isBegun()) TransactionManager.flush();
			}
			
			// faildNames is keyed by host name or "Row n faild", so a host rejected on several
			// rows shows up once in this list.
			if (!faildNames.isEmpty())
				logger.alert("Import host definition has completed on all hosts except: " + Utils.<String>asFlatList(faildNames.keySet()));
			else
				logger.alert("Import host definition was completed successfully");
			
			return true;
		} catch (Throwable e) {
			logger.alert("Import Hosts failed!", e);
			return false;
		}
	}

	/**
	 * Returns the policy with the given name, ignoring case, with the last match winning, paired
	 * with a save flag. The flag turns false only when the policy lookup throws; an empty name or
	 * no match gives a null policy and true.
	 */
	private Pair<Policy, Boolean> findPolicy(String osPolicy,
			Map<String, String> faildNames, String hostName, int rowNum) {
		Policy policy=null;
		Boolean save = true;
		if (osPolicy != null && !"".equals(osPolicy)) {
			try {
				List<Policy> policies = PolicyFactory.findAll();
				for(Policy p : policies){
					if(p.getName().equalsIgnoreCase(osPolicy)){
						policy = p;
					}
				}
			} catch (Exception e) {
				policy=null;
				faildNames.put(hostName,"Policy does not exist!");
				logger.alert("Row " + rowNum + ": Policy " + osPolicy	+ " does not exist!");
				save=false;
			}
		}
		
		return new Pair<Policy, Boolean>(policy, save);
	}
	
	/**
	 * Looks for a scope with the given name, ignoring case, among the scopes of the first probe of
	 * type "Host". A name that matches nothing, or a lookup that throws, records a failure for the
	 * host and returns a false save flag; an empty name gives null and true.
	 */
	private Pair<Scope, Boolean> findGroup(String osGroup,
			Map<String, String> faildNames, String hostName, int rowNum) {
		Scope scope=null;
		Boolean save = true;
		if (osGroup != null && !"".equals(osGroup)) {
			try {
			Set<Scope>scopes = ScopeFactory.findByProbeId(ProbeFactory.findByType("Host").iterator().next().getId());
			for(Scope tempScope : scopes){
				if(tempScope.getName().equalsIgnoreCase(osGroup)){
					scope = tempScope;
					}
				}
			if(scope==null){
				faildNames.put(hostName,"Group does not exist!");
				logger.alert("Row " + rowNum + ": Group " + osGroup	+ " does not exist!");
				save=false;
			}
		} catch (Exception e) {
			scope=null;
			faildNames.put(hostName,"Group does not exist!");
			logger.alert("Row " + rowNum + ": Group " + osGroup	+ " does not exist!");
			save=false;
		}
	}
		
		return new Pair<Scope, Boolean>(scope, save);
	}
	
	private String handleIP(String ip,String hostName) {
		int count = 0;
		if(ip.toLowerCase().replaceAll("\\s", "").indexOf(hostName.toLowerCase().replaceAll("\\s", "")) != -1)
			return hostName.toLowerCase().replaceAll("\\s", "");
		boolean fIP = false;
		int start = 0;
		int end = 0;
		
		while (!fIP && start < ip.length()) {
			if (Character.isDigit(ip.charAt(start))) {
				fIP = true;
			} else {
				start++;
			}
		}
		end = start;
		fIP = false;
		while (!fIP && end < ip.length()) {
			Character c = ip.charAt(end);
			if ((count < 3) && c.equals('.')) {
				count++;
			} else if (count >= 3 && !Character.isDigit(c)) {
				fIP = true;
				// The decrement cancels the increment below, so end stays on the first character
				// after the address and substring leaves it out.
				end--;
			}
			end++;
		}
		return ip.substring(start, end).replaceAll("\\s", "");
	}	
	
	/**
	 * The lists are tried in a fixed order (Solaris, AIX, HPUX, Linux, Windows), so a text
	 * matching entries from more than one list takes the first type; "N/A" means no match and gets
	 * the row rejected.
	 */
	private String getOSType(String type) {
		
		if(compare(type, solarisListProperty))
			return OSType.Solaris.toString();
			
		if(compare(type, aixListProperty))
			return OSType.AIX.toString();
			
		if(compare(type, hpuxListProperty))
			return OSType.HPUX.toString();
			
		if(compare(type, linuxListProperty))
			return OSType.Linux.toString();
			
		if(compare(type, windowsListProperty))
			return OSType.Windows.toString();
		
		return "N/A";
	}
	
	/**
	 * True when any entry, with its whitespace removed, occurs anywhere inside type; the match is
	 * case-sensitive, and an empty entry matches every type.
	 */
	private boolean compare(String type, List<String> propertyList) {
		for(String property : propertyList) {
			if(type.indexOf(property.replaceAll("\\s", "")) >= 0)
				return true;
		}
		
		return false;
	}
}
