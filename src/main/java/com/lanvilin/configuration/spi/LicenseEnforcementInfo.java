/*
 * Lazily created singleton snapshot of license state. update() pulls licensed host counts, expiry
 * days and feature flags from an AppLicenseManager.AppLicenseScope, pulls hosts in scope from
 * ConfigurationFactory.HostsInScope, and derives the expired and exceeded flags for the product,
 * maintenance and SAN licenses. The getters only return the fields from the last update(), and
 * toString formats them as a text report. Values change only when update() is called again.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.settings.LicenseManager;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.configuration_management.ProductMetaData;

import java.util.Map;
import java.util.Set;

public class LicenseEnforcementInfo {

	private static final ContLogger logger = ContLogger.getLogger(LicenseEnforcementInfo.class);
	private int numberOfLicensedIntelHosts;
	private int numberOfLicensedNonIntelHosts;
	/**
	 * Raw count including VMs; it is only used to derive realNumberOfIntelHostsInScopes, which the
	 * getter returns.
	 */
	private int numberOfIntelHostsInScopes;
	private int numberOfNonIntelHostsInScopes;
	private int realNumberOfIntelHostsInScopes;
	private int realNumberOfNonIntelHostsInScopes;
	private boolean licenseExpired;
	private boolean licenseExceeded;
	private boolean useSan;
	private boolean sanLicenseExpired;
	private boolean sanLicenseExceeded;

	private boolean sanMaintenanceExpired;
	private boolean sanMaintenanceExceeded;

	/**
	 * Reset to 0 on each update and filled only when useSan is true.
	 */
	private Long sanDaysTillExpiration;
	private Long sanMaintenanceDaysTillExpiration;
	private int sanActivateLicense;

	private boolean softLicenseEnforcement;
	private boolean isMaintenanceExpired;
	private boolean isMaintenanceExceeded;
	private Long daysTillExpiration;
	private Long maintenanceDaysTillExpiration;
	private ConfigurationFactory.HostsInScope hostsInScope;
	private boolean supportOpenSystems;
	private boolean supportMainframe;
	private boolean supportSFA;


	private static LicenseEnforcementInfo instance = null;
	private static Object sync = new Object();


	public static LicenseEnforcementInfo getInstance(){
		if (instance == null){
			synchronized (sync) {
				if (instance == null){
					instance = new LicenseEnforcementInfo();
				}
			}
		}
		return instance;
	}

	/**
	 * Construction always runs update(), so hostsInScope and all flags are set before getInstance
	 * returns.
	 */
	private LicenseEnforcementInfo() { this(true); }

	private LicenseEnforcementInfo(boolean initData) {
		
		if (initData)
			update();
	}

	public void update() {

		AppLicenseManager.AppLicenseScope licenseScope = new AppLicenseManager.AppLicenseScope();
		hostsInScope = new ConfigurationFactory.HostsInScope();

		numberOfLicensedIntelHosts = licenseScope.getNumberOfLicensedIntelHosts();
		numberOfLicensedNonIntelHosts = licenseScope.getNumberOfLicensedNonIntelHosts();

		numberOfIntelHostsInScopes = hostsInScope.getNumberOfIntelHostsInScopes();
		numberOfNonIntelHostsInScopes = hostsInScope.getNumberOfNonIntelHostsInScopes();

		Map<Boolean, Set<Integer>> vmsInScopes = hostsInScope.getVMsInScopes();
		// The VM ids under key true are subtracted from the Intel count and those under false from
		// the non-Intel count, e.g. 12 Intel hosts with 2 VMs count as 10.
		realNumberOfIntelHostsInScopes = numberOfIntelHostsInScopes - vmsInScopes.get(true).size();
		realNumberOfNonIntelHostsInScopes = numberOfNonIntelHostsInScopes - vmsInScopes.get(false).size();

		licenseExpired = licenseScope.areAllLicensesExpired();
		licenseExceeded = false;
		// Non-Intel hosts may use only non-Intel licenses, but Intel hosts may spill into spare
		// non-Intel ones: with 10 Intel and 5 non-Intel licenses, 6 real non-Intel hosts exceed,
		// and so do 12 Intel with 4 non-Intel (16 > 15), while 14 Intel with 1 non-Intel (15) do
		// not.
		if (realNumberOfNonIntelHostsInScopes > numberOfLicensedNonIntelHosts) {
			licenseExceeded = true;
		} else if (realNumberOfIntelHostsInScopes + realNumberOfNonIntelHostsInScopes > numberOfLicensedIntelHosts + numberOfLicensedNonIntelHosts) {
			licenseExceeded = true;
		}
		softLicenseEnforcement = ! licenseScope.isEnforce();

		daysTillExpiration = licenseScope.getMaxDaysTillExpiration();
		maintenanceDaysTillExpiration = licenseScope.getMaintenanceMaxDaysTillExpiration();
		isMaintenanceExpired = false;
		isMaintenanceExceeded = false;
		int maintenanceIntel = AppLicenseManager.getNumberOfLicensedIntelHosts(licenseScope.getMaintenanceLicenses());
		int maintenanceNonIntel = AppLicenseManager.getNumberOfLicensedNonIntelHosts(licenseScope.getMaintenanceLicenses());

		// A single product license with a symmetric key clears both maintenance flags and skips
		// the maintenance count checks.
		if (licenseScope.getProductLicenses().size() == 1 && LicenseManager.isSymmetricKeyLicense(licenseScope.getProductLicenses().iterator().next().getKey()) ) {
			isMaintenanceExpired = false;
			isMaintenanceExceeded = false;
		} else if (licenseScope.areAllMaintenanceExpired()) {
			isMaintenanceExpired = true;
		} else if (maintenanceNonIntel < numberOfLicensedNonIntelHosts) {
			isMaintenanceExceeded = true;
		} else if (maintenanceNonIntel + maintenanceIntel < numberOfLicensedIntelHosts + numberOfLicensedNonIntelHosts) {
			isMaintenanceExceeded = true;
		}

		sanLicenseExpired = false;
		sanLicenseExceeded = false;
		sanMaintenanceExpired = false;
		sanMaintenanceExceeded = false;
		sanDaysTillExpiration = 0L;
		sanMaintenanceDaysTillExpiration = 0L;
		sanActivateLicense = 0;
		useSan = false;
		String appID = new ProductMetaData().getAppID();
		// A null app ID is treated as empty; SAN use is turned on only when the running app is not
		// SAN itself and at least one product license is of SAN type or supports SFA.
		if (!Utils.nvl(appID, "").equalsIgnoreCase("SAN")) {
			for (AppLicenseManager.LicenseInfo licenseInfo : licenseScope.getProductLicenses()) {
				if ("SAN".equalsIgnoreCase(licenseInfo.getProductType()) || licenseInfo.isSFASupported()) {
					useSan = true;
				}
			}
		}

		if (useSan) {
			sanLicenseExpired = licenseScope.areSANLicensesExpired();
			sanLicenseExceeded = licenseScope.getSANLicenseMissingForActivation() > 0;
			// Maintenance is checked only when SAN activation is nonzero; otherwise both SAN
			// maintenance flags stay false.
			if (licenseScope.getSanActivateLicense() != 0) {
				if (licenseScope.areSANMaintenanceExpired()) {
					sanMaintenanceExpired = true;
				} else {
					// SAN maintenance is exceeded when the SAN maintenance host count is below the
					// total of Intel plus non-Intel product licenses.
					sanMaintenanceExceeded = AppLicenseManager.getNumberOfLicensedHostsByAppID(licenseScope.getMaintenanceLicenses(), "SAN") < numberOfLicensedIntelHosts + numberOfLicensedNonIntelHosts;
				}
			}
			sanDaysTillExpiration = licenseScope.getSANMaxDaysTillExpiration();
			sanMaintenanceDaysTillExpiration = licenseScope.getSANMaintenanceMaxDaysTillExpiration();
			sanActivateLicense = licenseScope.getSanActivateLicense();
		}

		supportOpenSystems = licenseScope.isOpenSupported();
		supportMainframe = licenseScope.isMainframeSupported();
		supportSFA = licenseScope.isSFASupported();

	}

	public Map<String, Integer> getHostsInScopesByOSType() {
		// hostsInScope is replaced on every update(), so this reflects the scope as it was at the
		// last update.
		return hostsInScope.getHostsInScopesByOSType();
	}

	public int getTotalNumberOfLicensedHosts() {
		return numberOfLicensedIntelHosts + numberOfLicensedNonIntelHosts;
	}

	public int getNumberOfLicensedIntelHosts() {
		return numberOfLicensedIntelHosts;
	}
	public int getNumberOfLicensedNonIntelHosts() {
		return numberOfLicensedNonIntelHosts;
	}
	public int getNumberOfIntelHostsInScopes() {
		// Returns the count without VMs, not the raw field of the same name.
		return realNumberOfIntelHostsInScopes;
	}

	public int getNumberOfNonIntelHostsInScopes() {
		return realNumberOfNonIntelHostsInScopes;

	}
	public boolean isLicenseExpired() {
		return licenseExpired;
	}
	public boolean isLicenseExceeded() {
		return licenseExceeded;
	}

	/**
	 * @return actually soft enforcement means allow to continue running even if the licensing check does not pass
	 */
	public boolean isSoftLicenseEnforcement(){
		return softLicenseEnforcement;
	}
	public boolean isBlockExecution(){
		// Blocks only under hard enforcement: for example, an exceeded license with isEnforce()
		// false gives false, and with isEnforce() true gives true.
		return ! softLicenseEnforcement && (licenseExpired || licenseExceeded);
	}

	public Long getMaxDaysTillExpiration() {
		return daysTillExpiration;
	}

	public Long getMaintenanceMaxDaysTillExpiration() {
		return maintenanceDaysTillExpiration;
	}

	public boolean isMaintenanceExpired() {
		return isMaintenanceExpired;
	}

	public boolean isMaintenanceExceeded() {
		return isMaintenanceExceeded;
	}

	public boolean isSupportOpenSystems() {
		return supportOpenSystems;
	}

	public boolean isSupportMainframe() {
		return supportMainframe;
	}

	public boolean isSupportSFA() {
		return supportSFA;
	}

	public boolean isUseSan() {
		return useSan;
	}

	public boolean isSanMaintenanceExpired() {
		return sanMaintenanceExpired;
	}

	public boolean isSanMaintenanceExceeded() {
		return sanMaintenanceExceeded;
	}

	public boolean isSanLicenseExpired() {
		return sanLicenseExpired;
	}

	public boolean isSanLicenseExceeded() {
		return sanLicenseExceeded;
	}

	public Long getSanMaxDaysTillExpiration() {
		return sanDaysTillExpiration;
	}

	public Long getSanMaintenanceMaxDaysTillExpiration() {
		return sanMaintenanceDaysTillExpiration;
	}

	public int getSanActivateLicense() {
		return sanActivateLicense;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		int licIntel = getNumberOfLicensedIntelHosts();
		int licNonIntel = getNumberOfLicensedNonIntelHosts();

		// Integer.MAX_VALUE stands for no limit and is printed as "Unlimited".
		String licIntelStr = Integer.MAX_VALUE == licIntel ? "Unlimited" : licIntel + "";
		String licNonIntelStr = Integer.MAX_VALUE == licNonIntel ? "Unlimited" : licNonIntel + "";
		sb.append("   Licensed hosts (actual/licensed):\n       - Intel:     " + getNumberOfIntelHostsInScopes() + "/"+licIntelStr+"\n"
				+ "       - Non Intel: " + getNumberOfNonIntelHostsInScopes() + "/"+licNonIntelStr+"\n");

		if (isUseSan()) {
			sb.append("   SAN Licensed hosts: " + getSanActivateLicense() + "\n");
		}

		Long expTime = getMaxDaysTillExpiration();
		// Under 1095 days the exact count is printed, e.g. 400 gives "License expiration in 400
		// days"; 2000 gives the "more than 3 years" line, and null prints nothing.
		if (expTime != null && expTime.intValue() < 1095){
			sb.append("   License expiration in "+expTime+" days \n");
		} else if (expTime != null){
			sb.append("   License expiration more than 3 years \n");
		}

		if (getMaintenanceMaxDaysTillExpiration() != null){
			sb.append("   Maintenance expiration in "+getMaintenanceMaxDaysTillExpiration()+" days\n");
		}

		//print notifications
		if (isBlockExecution())
			sb.append("      <<Execution Blocked>>\n");
		if (isMaintenanceExpired())
			sb.append("      <<Maintenance Expired>>\n");
		if (isMaintenanceExceeded())
			sb.append("      <<Maintenance Exceeded>>\n");
		if (isUseSan()) {
			expTime = getSanMaxDaysTillExpiration();
			if (expTime != null && expTime.intValue() < 1095){
				sb.append("   SAN License expiration in "+expTime+" days \n");
			} else if (expTime != null){
				sb.append("   SAN License expiration more than 3 years \n");
			}

			if (getSanMaintenanceMaxDaysTillExpiration() != null){
				sb.append("   SAN Maintenance expiration in "+getSanMaintenanceMaxDaysTillExpiration()+" days\n");
			}

			//print notifications
			if (isSanMaintenanceExpired())
				sb.append("      <<SAN Maintenance Expired>>\n");
			if (isSanMaintenanceExceeded())
				sb.append("      <<SAN Maintenance Exceeded>>\n");
		}


		return sb.toString();
	}

}
