package com.lanvilin.configuration_management;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.AssociatableDomain;
import com.lanvilin.configuration.spi.AssociatableIRDomainEnum;
import com.lanvilin.configuration.spi.DomainManager;
import com.lanvilin.configuration.spi.HostDomainImpl;
import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.omdal.HostUtils;
import com.lanvilin.rgql.RGQLManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.SQLQuery;

/**
 * Handler for the migration of VMs
 *
 */
public class VMsMigrationHandler
{

	private static final ContLogger logger = ContLogger.getLogger(VMsMigrationHandler.class);

    /**
     * The option to print the potential migrations of VMs
     */
    private static final String PRINT_OPTION = "-print";

    /**
     * The option to migrate all the VMs found to require migration
     */
    private static final String MIGRATE_ALL_OPTION = "-all";

    /**
     * The option to migrate the specified VMs only. Each entry is in
     * the form of id1,id2 
     * where id1 is the id of the source OS and id2 is the id
     * of the destination OS. 
     */
    private static final String MIGRATE_SELECTED_OPTION = "-selected";

    /**
     * The prefix to the resource which contains the patterns in the internal location - the one
     * looked up on the class path.
     */
    private static final String INTERNAL_RESOURCE_PREFIX = "confResources/";
    
    /**
     * The prefix to the resource which contains the patterns in the external location - the one
     * used when the resource is not found on the class path.
     */
    private static final String EXTERNAL_RESOURCE_PREFIX = "C:/workspaces/Binbeal-2/assets/server/platform/model/CONFIGURATION-MANAGEMENT/";

	/**
	 * Two placeholders: the OS name, then a LIKE pattern for the key.
	 */
	private static final String EXTERNAL_USE_RGQL = "SELECT value:[OS, item] "
			+ "FROM item:[OS, OSName, OS.name, OSKey, OS.key, IsVir, OS.isVirtualized], item:[PHY], "
			+ "connection:[IsVirConn, OS, PHY] "
			+ "WHERE types:[OS, OS] AND IsVir.value = 'true' AND (OSName.value = ? OR OSKey.value like ?) "
			+ "AND types:[PHY, OS] AND types:[IsVirConn, IsVirtualizedOn]";
	
	private static String external_use_sql = null;
	
	private static final String INTERNAL_USE_RGQL = "SELECT value:[OS, item] "
			+ "FROM item:[OS, OSKey, OS.key, IsVir, OS.isVirtualized], item:[PHY], "
			+ "connection:[IsVirConn, OS, PHY] "
			+ "WHERE types:[OS, OS] AND IsVir.value = 'true' AND OSKey.value like ? "
			+ "AND types:[PHY, OS] AND types:[IsVirConn, IsVirtualizedOn]";
	
	private static String internal_use_sql = null;
	
	private static String vm2vcQuery;

    /**
     * The aliases ITEM_ID and vCenter_IP are the column names read in getVmToVCenterIP.
     */
    static
    {
        StringBuilder sb = new StringBuilder(
                "SELECT	value:[VM.ID, ITEM_ID, long], value:[vCenterIP.value, vCenter_IP, string] ");
        sb.append("FROM	item:[VM], item:[PHY], connection:[IsVirOn, VM, PHY], ");
        sb.append("item:[VMDC], item:[VC, vCenterIP, ");
        sb.append(ObjectModelConstants.VMwareVCenter.getName()).append(".").append(
                ObjectModelConstants.VMwareVCenter.ipAddress.toString()).append("], ");
        sb.append("connection:[VMDC_HAS_PHY, VMDC, PHY], connection:[IsManaged, VMDC, VC] ");
        sb.append("WHERE	types:[VM, ").append(ObjectModelConstants.OS.getName()).append("] ");
        sb.append("AND types:[PHY, ").append(ObjectModelConstants.OS.getName()).append("] ");
        sb.append("AND types:[IsVirOn, ").append(ObjectModelConstants.IsVirtualizedOn.getName()).append(
                "] ");
        sb.append("AND types:[VMDC, ").append(ObjectModelConstants.VMwareDatacenter.getName()).append(
                "] ");
        sb.append("AND types:[VC, ").append(ObjectModelConstants.VMwareVCenter.getName()).append(
                "] ");
        sb.append("AND types:[VMDC_HAS_PHY, ").append(ObjectModelConstants.Has.getName()).append("] ");
        sb.append("AND types:[IsManaged, ").append(ObjectModelConstants.IsManagedBy.getName()).append(
                "]");
        
        vm2vcQuery = sb.toString();
    }
    
	/**
	 * vmInfoObjs is filled only by loadVMsInfo.
	 */
	private Set<VMInfo> vmInfoObjs = new HashSet<>();
	/**
	 * Holds every in-scope ID after a load. After getVMsInfoSet removes migrated entries, it holds
	 * only the ids of the remaining VMInfo objects.
	 */
	private Set<Integer> vmIDs = new HashSet<>();
	
	/**
	 * Keeps the VMs that have been migrated and therefore they should not be
	 * handled again.
	 */
	private Set<Integer> migratedVMs = new HashSet<>();

	private Date lastDataLoading;
	
	public VMsMigrationHandler()
	{
		initialize();
	}
	
	/**
	 * Load the data about the VMs in scope and clear the information about the
	 * VMs that were already migrated.
	 * 
	 */
	private void initialize()
	{
		TransactionScope scope = new TransactionScope();

		try
		{
			//Initialize the SQL queries for both internal and external use
			if (external_use_sql == null || internal_use_sql == null) {
				external_use_sql = removeExpiredCondition(RGQLManager.getSQLQuery(EXTERNAL_USE_RGQL), "PHY");
				internal_use_sql = removeExpiredCondition(RGQLManager.getSQLQuery(INTERNAL_USE_RGQL), "PHY");
			}
			vmIDs = getVMsInScope();

			String loadedQuery = loadQuery("patterns/ListOfVMNamesAndVCenters.rgql");
			String sqlQueryString = RGQLManager.getSQLQuery(loadedQuery);
			sqlQueryString = removeExpiredCondition(sqlQueryString, "PhyOS", "VMDC", "VMDC_HAS_PHY", "VC", "IsManaged");
			// Reversing the flag on the IsVirtualOn connection selects VMs whose IsVirtualizedOn
			// link has expired. The replace only takes effect if the generated SQL contains
			// exactly this text; otherwise the query is left as is.
			sqlQueryString = sqlQueryString.replace("IsVirtualOn.is_expired = 0", "IsVirtualOn.is_expired = 1");

			/*
			 * Load the VMs in batches of at most 1000 query parameters.
			 */
			int step = 1000;
			int startIndex, endIndex;
			// Example: 2500 IDs load as [0,1000), [1000,2000) and [2000,2500). The set is not
			// changed inside the loop, so each copy lists the IDs in the same order and the slices
			// do not overlap.
			for (startIndex = 0; startIndex < vmIDs.size(); startIndex = endIndex)
			{
				endIndex = Math.min(startIndex + step, vmIDs.size());
				loadVMsInfo(new ArrayList<>(vmIDs), sqlQueryString, startIndex, endIndex);
			}
			
			//Clear the information about migrated VMs
			migratedVMs.clear();
			
			lastDataLoading = new Date();
		}
		catch (Exception e)
		{
			logger.alert("Failed to load data about the VMs which considered to be physical hosts", e);
		}
		finally
		{
			scope.close();
		}
	}

	/**
	 * Reload the information about the VMs in case the last loading is older
	 * than 15 minutes or an update is forced.
	 * 
	 * @param forceUpdate Whether to force an update of the information about the VMs or not.
	 */
	public void updateData(boolean forceUpdate)
	{
		long currTime = new Date().getTime();
		
		if (lastDataLoading != null)
		{
			long lastDataLoadingTime = lastDataLoading.getTime();
			long diff = currTime -  lastDataLoadingTime;
			// 15 * 60 * 1000 = 900000 ms. If no load has ever succeeded, lastDataLoading is null
			// and the check is skipped, so every call reloads.
			if (!forceUpdate && diff < 15 * 60 * 1000)
				return;
		}
		
		vmInfoObjs.clear();
		vmIDs.clear();
		// migratedVMs and lastDataLoading are reset only if initialize completes without error.
		initialize();
	}
	
	private void loadVMsInfo(List<Integer> vmIDs, String sqlQueryString, int startIndex, int endIndex) throws Exception
	{
		StringBuilder parameterSubString = new StringBuilder();
		for (int i = startIndex; i < endIndex; i++)
		{
			if (parameterSubString.length() > 0)
				parameterSubString.append(",");
			
			parameterSubString.append("?");
		}

		// The pattern file must contain the "#1" placeholder. It becomes one "?" per ID in the
		// slice, e.g. "?,?,?" for three IDs.
		PreparedStatement statement = HibernateHome.prepareStatement(sqlQueryString.replace("#1", parameterSubString.toString()));			

		for (int i = startIndex; i < endIndex; i++)
			statement.setString(i - startIndex + 1, vmIDs.get(i).toString());
		
		statement.setFetchSize(endIndex - startIndex);
		
		ResultSet rs = statement.executeQuery();
		while (rs.next())
		{
			// getInt returns 0 for SQL NULL, so the id is never null.
			Integer id = rs.getInt("VirOS_Id");
			String key = rs.getString("VirOS_Key");
			String name = rs.getString("VirOS_Name");
			String hostName = rs.getString("VirOS_Hostname");
			String vCenterIP = rs.getString("vCenter_IP");
			Date expirationDate = rs.getDate("Last_Expiration");
			// VMInfo does not override equals or hashCode. Two rows for the same VM therefore
			// become two separate entries.
			vmInfoObjs.add(new VMInfo(id, key, name, hostName, vCenterIP, expirationDate));
		}

		try { rs.close(); statement.close(); } catch (Throwable e) {}
	}

	void migrateVMs(final boolean printInsteadOfMigrate)
	{
		TransactionScope scope = new TransactionScope();
		int counter = 0;
		
		try
		{
			Date migrationDate = new Date();

			/*
			 * Obtain the domain of hosts here so we won't be required to obtain
			 * it on each VM update
			 */
			AssociatableDomain hostDomain = DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST);

			for (VMInfo vmInfo : vmInfoObjs)
			{
				try
				{
					IRItem wrongVM = null, rightVM = null;
					wrongVM = IRItemFactory.findById(vmInfo.id);
					
					Set<IRItem> oses = findPossibleMatchingVMs(vmInfo);
	
					// The VM is migrated only when exactly one candidate exists. Zero candidates
					// also take this branch.
					if (oses.size() != 1)
					{
						logger.info("Cannot migrate VM: " + vmInfo + ". There are multiple VMs with the same name.");
						continue;
					}
	
					rightVM = oses.iterator().next();
					
					// rightVM cannot be null after the size check. wrongVM is null when the id is
					// no longer found.
					if (wrongVM == null || rightVM == null) 
						continue;
					
					if (printInsteadOfMigrate)
						logger.info("Found potential migration to VM " + vmInfo.name + " with id: " + wrongVM.getId() + " to the updated VM with id: " + rightVM.getId());
					else
						migrateVM(wrongVM, rightVM, vmInfo.name, hostDomain, migrationDate);
					
					// The counter excludes VMs that were skipped or that threw, so it reports
					// completed prints or migrations only.
					counter++;
				}
				catch (Exception e)
				{
					// A failure is logged per VM and the loop goes on. All VMs share the one
					// TransactionScope.
					logger.alert("Unexpected error while trying to migrate the VM: " + vmInfo, e);
				}

			}

		}
		finally
		{
			scope.close();
		}
		
		if (printInsteadOfMigrate)
			logger.info("Found " + counter + " potential VM migrations");
		else
			logger.info(counter + " VMs have been migrated successfully");
	}

	/**
	 * Find the set of VMs that may match the wrong VM. The criteria for matching are the VM name or
	 * the last part of the VM key.
	 * 
	 * @param vmInfo The data about the VM of interest
	 * @return The possible matching VMs
	 */
	private Set<IRItem> findPossibleMatchingVMs(VMInfo vmInfo)
	{
		Set<IRItem> oses = new HashSet<>();
		
		// The suffix keeps the slash: a key "a/b/vm1" gives the pattern "%/vm1". A key without "/"
		// gives -1, and substring(-1) throws.
		int suffixIndex = vmInfo.key.lastIndexOf("/");

		SQLQuery sqlQuery = HibernateHome.createSQLQuery(external_use_sql);
		
		// Parameter order follows the placeholders in EXTERNAL_USE_RGQL: the name first, then the
		// key pattern.
		sqlQuery.setParameter(0, vmInfo.name);
		sqlQuery.setParameter(1, "%" + vmInfo.key.substring(suffixIndex));
		sqlQuery.addEntity("OS", IRItemHib.class);
		sqlQuery.setFetchSize(10);
		
		for (Object obj : sqlQuery.list())
		{
			if (obj instanceof IRItem) 
			{
				IRItem item = (IRItem) obj;
				// The VM being examined is never offered as its own match.
				if (item != null && !item.getId().equals(vmInfo.id))
					oses.add(item);
			}
		}

		return oses;
	}

	/**
	 * Find the set of VMs that may match the wrong VM. The criteria for matching are the last part of
	 * the VM key or the VM name.
	 * 
	 * @param vmInfo The data about the VM of interest
	 * @param osSearchScope The method that should be used by the OM DAL for matching of OS by name
	 * @return The possible matching VMs
	 */
	public Set<IRItem> findPossibleMatchingVMs(VMInfo vmInfo, HostUtils.OSSearchScope osSearchScope) throws Exception
	{
		Set<IRItem> vms = new HashSet<>();
		
		int suffixIndex = vmInfo.key.lastIndexOf("/");

		SQLQuery sqlQuery = HibernateHome.createSQLQuery(internal_use_sql);

		// INTERNAL_USE_RGQL has a single placeholder, the key pattern.
		sqlQuery.setParameter(0, "%" + vmInfo.key.substring(suffixIndex));
		sqlQuery.addEntity("OS", IRItemHib.class);
		sqlQuery.setFetchSize(10);
		
		for (Object obj : sqlQuery.list())
		{
			if (obj instanceof IRItem) 
			{
				IRItem item = (IRItem) obj;
				if (item != null && HostUtils.isVM(item))
					vms.add(item);
			}
		}

		/*
		 * Add also the VMs having the same name as the name of the VM of
		 * interest.
		 */
		Set<IRItem> oses = osSearchScope.findOSByName(vmInfo.name);
		// Items already found by key are removed so they are not examined twice. This changes the
		// set returned by findOSByName.
		oses.removeAll(vms);
		Iterator<IRItem> iter = oses.iterator();
		while (iter.hasNext()) 
		{
			IRItem item = iter.next();
			
			if (item.getId().equals(vmInfo.id))
				iter.remove(); //Don't return the same OS as matching the candidate
			else if (!HostUtils.isVM(item))
				iter.remove(); //Do not keep this result
			else
				vms.add(item);
		}
		
		return vms;
	}


	/**
	 * Migrate the configuration of the wrong VM to the right VM and delete the
	 * wrong VM.
	 */
	public void migrateVM(IRItem wrongVM, IRItem rightVM, String vmName, AssociatableDomain hostDomain, Date migrationDate) throws Exception
	{
		String osIP = getIPForMigration(wrongVM, rightVM);
		
		// Configuration is moved before the source is deleted, so the source's data is still
		// readable during the move.
		ConfigurationCleaner.replaceOSConfiguration(wrongVM, rightVM, osIP, hostDomain, migrationDate, null);
		HostDomainImpl.deleteHost(wrongVM, false);

		logger.info("Migrate VM " + vmName + ": source VM id: " + wrongVM.getId() + " to target VM id: " + rightVM.getId());
		
		// The source is recorded only after both steps succeed. getVMsInfoSet then drops it from
		// the loaded data.
		migratedVMs.add(wrongVM.getId());
	}

	/**
	 * Return the IP of the wrong VM in case only the wrong VM has an IP,
	 * otherwise null.
	 */
	private String getIPForMigration(IRItem wrongVM, IRItem rightVM) {
		String newIP = getOSIP(rightVM);
		String oldIP = getOSIP(wrongVM);
		
		// The source IP is carried over only when the source has one and the target has none. When
		// both have one, or neither does, the result is null.
		return (oldIP != null && newIP == null) ? oldIP : null;
	}
	
	/**
	 * Get the primary IP of a specified OS
	 * @param os The OS of interest
	 * @return The primary IP of the OS
	 */
	private String getOSIP(IRItem os)
	{
		IRProperty ipProperty = HostUtils.getPrimaryIPOfOS(os);
		if (ipProperty == null)
			return null;
		
		String ipValue = ipProperty.getValue().trim();
		// A blank value or "N/A" in any case counts as no IP.
		if (ipValue.isEmpty() || "N/A".equalsIgnoreCase(ipValue))
			return null;
		
		return ipValue;
	}

    /**
     * Return the mapping of each VM item to its VC IP
     * 
     * @return The mapping between each VM item ID to its corresponding VCenter's IP
     */
    public Map<Integer, String> getVmToVCenterIP()
    {
        Map<Integer, String> result = new HashMap<Integer, String>();

        String sqlQuery = RGQLManager.getSQLQuery(vm2vcQuery);
        
        PreparedStatement statement = null;
        try
        {
            statement = HibernateHome
                            .prepareStatement(removeExpiredCondition(sqlQuery, "PHY", "VMDC", "VC", "VMDC_HAS_PHY", "IsManaged"));

            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                // The long id is narrowed to int. A VM listed under several vCenters keeps the
                // last IP read.
                result.put((int)rs.getLong("ITEM_ID"), rs.getString("vCenter_IP"));
            }
        }
        catch (Throwable e)
        {
            // On failure the map holds whatever rows were read before the error, possibly none.
            logger.alert("Failed in returning the mapping between VM to its vCenter IP", e);
        }
        finally
        {
            // Closing the statement also closes its result set.
            try { if (statement != null) statement.close(); } catch (Throwable ignore) {}
        }

        return result;
     
    }
    
	/**
	 * Load one of the query that are defined in this class from a specified file
	 * 
	 * @param fileName The name of the file to load, relative to the internal resource prefix or, if not found there, the external resource prefix
	 * 
	 * @return The query text
	 */
	private static String loadQuery(String fileName) throws Exception
	{
		InputStream is = null;
		
		is = VMsMigrationHandler.class.getClassLoader().getResourceAsStream(INTERNAL_RESOURCE_PREFIX + fileName);
		
		if (is == null)
			is = new FileInputStream(EXTERNAL_RESOURCE_PREFIX + fileName);
		
		return StringToStreamCovertor.convertToString(is);
	}
	
	/**
	 * Load the IDs of the VMs that are in scope of the service 
	 * 
	 * @return The set of VMs in scope
	 */
	public static Set<Integer> getVMsInScope() {
		
		Statement statement = null;
		Set<Integer> tempSet = new HashSet<>();
		
		try
		{
			statement = HibernateHome.createStatement();

			String sql = loadQuery("patterns/VMsInScope.sql");
			// The query must return a column named "ID".
			ResultSet rs = statement.executeQuery(sql);
			
			while (rs.next())
			{
				Integer id = rs.getInt("ID");
				tempSet.add(id);
			}

			try { rs.close(); } catch (Throwable ignore) {}
		}
		catch (Exception e)
		{
			// Any failure is logged, and the IDs read so far are returned, possibly an empty set.
			logger.alert("", e);
		}
		finally
		{
			try
			{
				if (statement != null) 
					statement.close();
			}
			catch (SQLException sqlExcp) {}
		}
		
		return tempSet;
	}
	
	/**
	 * Get the set of VMs that are in scope and that were not migrated yet
	 * 
	 * @return The set of VMs and set of their IDs
	 */
	public Pair<Set<VMInfo>, Set<Integer>> getVMsInfoSet()
	{
		// Removes all of this collection's elements that are also contained in
		// the migratedVMs set
		if (vmInfoObjs.removeIf(i -> migratedVMs.contains(i.id))) {
			// vmIDs is rebuilt only when some entry was removed. Otherwise it keeps its current
			// content.
			vmIDs.clear();

			for (VMInfo vmInfo : vmInfoObjs) {
				vmIDs.add(vmInfo.id);
			}
		}

		return new Pair<>(vmInfoObjs, vmIDs);
	}
	
	public class VMInfo {
		Integer id;
		String key;
		String name;
		String hostName;
		String vCenterIP;
		Date expirationDate;

		VMInfo(Integer id, String key, String name, String hostName, String vCenterIP, Date expirationDate) 
		{
			this.key = key;
			this.id = id;
			this.name = name;
			this.hostName = hostName;
			this.vCenterIP = vCenterIP;
			this.expirationDate = expirationDate;
		}

		@Override
		public String toString() {
			// The host name is printed only when it differs from the VM name.
			return "VMInfo [id=" + id + ", name=" + name + (name.equals(hostName) ? "" : ", hostName=" + hostName) + ", vCenterIP=" + vCenterIP + "]";
		}
		
		public Integer getId() {
			return id;
		}

		public String getKey() {
			return key;
		}

		public String getName() {
			return name;
		}

		public String getHostName() {
			return hostName;
		}
		
		public String getvCenterIP() {
			return vCenterIP;
		}

		public Date getExpirationDate() {
			return expirationDate;
		}
	}

	/**
	 * Remove the expired condition of the specified tables from the SQL query
	 */
	private static String removeExpiredCondition(String sqlQuery, String... tableNames) {
		for (String tName : tableNames) {
			// The match is literal: a CRLF, one space, the alias condition and a trailing " AND ".
			// A condition with other spacing or line endings, or one with no trailing AND, is left
			// in place without notice.
			sqlQuery = sqlQuery.replace("\r\n " + tName + ".is_expired = 0 AND ", "");
		}

		return sqlQuery;
	}

	/**
	 * The main method, used for running the migration of VMs from the command
	 * line. Available options are -print for printing recommended migrations
	 * of VMs, -all for migration of all VMs that were found to require
	 * migration and -selected for migration of the specified pairs of VMs
	 * 
	 * @param args The option followed by its arguments
	 */
	public static void main(String[] args) 
	{
		// The data is loaded before the arguments are checked, so even an invalid call runs the
		// full load.
		VMsMigrationHandler migHandler = new VMsMigrationHandler();
		
		if (args.length < 1) 
		{
			logger.info("Not input arguments");
			return;
		}

		if (PRINT_OPTION.equalsIgnoreCase(args[0]))
		{
			migHandler.migrateVMs(true);
		}
		else if (MIGRATE_ALL_OPTION.equalsIgnoreCase(args[0]))
		{
			migHandler.migrateVMs(false);
		}
		else if (MIGRATE_SELECTED_OPTION.equalsIgnoreCase(args[0]))
		{
			TransactionScope scope = new TransactionScope();
			Date migrationDate = new Date();
			AssociatableDomain hostDomain = DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST);

			Set<Integer> wrongIDs = new HashSet<>();
			// Only VMs found by the load may be used as sources for -selected.
			for (VMInfo vmInfo : migHandler.vmInfoObjs)
				wrongIDs.add(vmInfo.id);

			try
			{
				// A single set covers both sources and destinations, so an id may appear only once
				// across all pairs. A source is recorded before its destination is checked. If the
				// destination is then rejected, the source id still counts as used.
				Set<Integer> handledItems = new HashSet<>();
				for (int i = 1; i < args.length; i++)
				{
					String[] items = args[i].split(",");
					if (items.length != 2)
					{
						logger.info("Invalid migration argument: " + args[i]);
						continue;
					}
					
					try
					{
						// A non-numeric id throws NumberFormatException. It is caught below and
						// only that pair is skipped.
						IRItem wrongVM = IRItemFactory.findById(Integer.valueOf(items[0]));
						if (!HostUtils.isOS(wrongVM))
						{
							logger.info("The source item is not OS: " + args[i]);
							continue;
						}
						
						if (!wrongIDs.contains(wrongVM.getId()))
						{
							logger.info("The source item is not one of the problematic VMs: " + args[i]);
							continue;
						}
						
						if (!handledItems.add(wrongVM.getId())) 
						{
							logger.info("The source item has been handled already - the migration will skip it now: " + args[i]);
							continue;
						}
						
						IRItem rightVM = IRItemFactory.findById(Integer.valueOf(items[1]));
							
						if (!HostUtils.isOS(rightVM))
						{
							logger.info("The destination item is not OS: " + args[i]);
							continue;
						}
						
						if (!handledItems.add(rightVM.getId())) 
						{
							logger.info("The destination item has been handled already - the migration will skip it now: " + args[i]);
							continue;
						}
						
						if (wrongVM.getId().equals(rightVM.getId())) 
						{
							logger.info("Source and destination items are the same - the migration will skip them: " + args[i]);
							continue;
						}

						IRProperty vmNameProperty = HostUtils.getNameOfOS(wrongVM);
						String vmName = vmNameProperty == null ? null : vmNameProperty.getValue();
						migHandler.migrateVM(wrongVM, rightVM, vmName, hostDomain, migrationDate);
					}
					catch (Exception e)
					{
						logger.alert("Failed to migrate the OS configuration from VM with id: " + items[0] + " to VM with id: " + items[1], e);
					}
				}
			}
			finally
			{
				scope.close();
			}
		}
		else
		{
			logger.info("Not a valid argument");
		}
	}
	
}
