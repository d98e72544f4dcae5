/*
 * Reads every installed license key through the commons LicenseManager, wraps each key in a
 * LicenseInfo snapshot, and answers licensing questions for the running product: expiry, validity,
 * host counts by architecture, SAN/SFA coverage and enforcement. The getAll loaders split keys by
 * license type into product and maintenance sets. Both are TreeSets ordered by LicenseInfo's
 * rating, so the strongest license comes first. Several queries have a no-argument form that
 * reloads product licenses and a Set form. AppLicenseScope loads both sets once in its constructor
 * and routes its queries through the Set forms. Many filters keep only licenses whose product type
 * matches the app ID from ProductMetaData, compared ignoring case.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.InvalidLicenseException;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.configuration_management.ProductMetaData;

import java.util.Comparator;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

public class AppLicenseManager {
	
	private static final ContLogger logger = ContLogger.getLogger(AppLicenseManager.class);
	
	/**
	 * Merges product and maintenance licenses into one set ordered by LicenseInfo.compareTo, so
	 * the highest-rated license of either kind comes first.
	 */
	public static Set<LicenseInfo> getAllLicenses() {
		Set<LicenseInfo> set = new TreeSet<LicenseInfo>();
		set.addAll(getAllProductLicenses());
		set.addAll(getAllMaintenanceLicenses());
		return set;
	}
	
	/**
	 * Keeps only keys whose license type is product, ignoring case. A key that throws
	 * InvalidLicenseException is logged and skipped, so one bad key does not hide the others.
	 */
	public static Set<LicenseInfo> getAllProductLicenses() {
		Set<LicenseInfo> set = new TreeSet<LicenseInfo>();
		LicenseInfo trialLicense = null;
		for(String licenseKey : com.lanvilin.commons.settings.LicenseManager.getLicenses()) {
			try {
				if("product".equalsIgnoreCase(com.lanvilin.commons.settings.LicenseManager.getLicenseLicenseType(licenseKey))) {
					LicenseInfo info = generateLicenseInfo(licenseKey);
					set.add(info);
					// A symmetric-key license is treated as the trial license; if several exist,
					// only the last one seen is remembered for removal.
					if(com.lanvilin.commons.settings.LicenseManager.isSymmetricKeyLicense(licenseKey)) {
						trialLicense = info;
					}
				}
			} catch(InvalidLicenseException e) {
				logger.alert("Got an invalid license: " + licenseKey, e);
			}
		}
		
		//The trial license is dropped when other product licenses exist
		if(set.size() > 1 && trialLicense != null) {
			// Example: a trial plus one purchased license gives size 2, so the trial is removed
			// and one license remains, while a lone trial is kept. The remove locates it through
			// compareTo, whose key tie-break keeps it distinct from the others.
			set.remove(trialLicense);
		}
		return set;
	}
	
	/**
	 * Returns the highest pattern number among product licenses and never goes below 1, so an
	 * empty set gives 1; trial licenses report the default of 1.
	 */
	public static int getLicensePattenNumber() {
		int licensePatternNumber = 1;
		for(LicenseInfo li : getAllProductLicenses()) {
			licensePatternNumber = Math.max(licensePatternNumber, li.getLicensePatternNumber());
		}
		return licensePatternNumber;
	}
	
	/**
	 * Same filtering and logging as getAllProductLicenses but for the maintenance type, with no
	 * trial removal.
	 */
	public static Set<LicenseInfo> getAllMaintenanceLicenses() {
		Set<LicenseInfo> set = new TreeSet<LicenseInfo>();
		for(String licenseKey : com.lanvilin.commons.settings.LicenseManager.getLicenses()) {
			try {
				if("maintenance".equalsIgnoreCase(com.lanvilin.commons.settings.LicenseManager.getLicenseLicenseType(licenseKey))) {
					set.add(generateLicenseInfo(licenseKey));
				}
			} catch(InvalidLicenseException e) {
				logger.alert("Got an invalid license: " + licenseKey, e);
			}
		}
		
		return set;
	}
	
	/**
	 * A license that lacks open support but has SFA support becomes a LicenseEnablerInfo, which
	 * adds no hosts to any count. Symmetric-key licenses keep open support true, so they always
	 * stay plain LicenseInfo.
	 */
	public static LicenseInfo generateLicenseInfo(String key) throws InvalidLicenseException {
		LicenseInfo i = new LicenseInfo(key);
		if(!i.isOpenSupported && i.isSFASupported) {
			return new LicenseEnablerInfo(key);
		}
		
		return i;
	}
	
	/**
	 * Reports zero hosts yet is never unlimited, overriding the base rule that zero hosts means
	 * unlimited; it therefore passes the SAN/SFA type checks without adding any host capacity.
	 */
	public static class LicenseEnablerInfo extends LicenseInfo {
		protected LicenseEnablerInfo(String key) throws InvalidLicenseException {
			super(key);
		}
		
		@Override
		public boolean isUnlimittedNumberOfHosts() {
			return false;
		}
		
		@Override
		public Integer getNumberOfHosts() {
			return 0;
		}
	}
	
	/**
	 * Read-only snapshot of one license key, filled once in the constructor; its natural ordering
	 * puts higher-rated licenses first.
	 */
	public static class LicenseInfo implements Comparable<LicenseInfo> {
		private String key;
		private Integer numberOfHosts;
		private boolean isPerpetual;
		private Date expirationDate;
		private Long daysTillExpiration;
		private boolean isValid;
		/**
		 * Defaults kept by symmetric-key licenses, which skip the detailed lookups in the
		 * constructor: type Product, the trial company name, the epoch as issuing date, pattern 1,
		 * enforced, and open-supported.
		 */
		private String type = "Product";
		private String companyName = "Trial Version";
		private Date issuingDate = new Date(0);
		private boolean isIntel = false;
		private int licensePatternNumber = 1;
		private boolean isEnforced = true;
		private String productType;
		private boolean isOpenSupported = true;
		private boolean isMainframeSupported = false;
		private boolean isSFASupported = false;
		
		protected LicenseInfo(String key) throws InvalidLicenseException {
			this.key = key;
			this.numberOfHosts = com.lanvilin.commons.settings.LicenseManager.getLicensedNumberOfHosts(key);
			this.expirationDate = com.lanvilin.commons.settings.LicenseManager.getLicenseExpirationDate(key);
			// Perpetual is encoded as an expiration time of Long.MAX_VALUE; a null date is treated
			// as not perpetual.
			this.isPerpetual = (this.expirationDate != null && this.expirationDate.getTime() == Long.MAX_VALUE);
			this.daysTillExpiration = com.lanvilin.commons.settings.LicenseManager.getDaysTillExpiration(key);
			this.isValid = com.lanvilin.commons.settings.LicenseManager.isLicenseValid(key);
			// The installed product type is only a fallback; non-symmetric licenses replace it
			// with the product type read from the key.
			this.productType = ProductName.getOriginInstalledProductType();
			// If any lookup here throws InvalidLicenseException, construction fails and the
			// loaders skip the key.
			if(!com.lanvilin.commons.settings.LicenseManager.isSymmetricKeyLicense(key)) {
				this.type = com.lanvilin.commons.settings.LicenseManager.getLicenseLicenseType(key);
				this.companyName = com.lanvilin.commons.settings.LicenseManager.getLicenseComanyName(key);
				this.issuingDate = com.lanvilin.commons.settings.LicenseManager.getLicenseIssuingDate(key);
				this.isIntel = com.lanvilin.commons.settings.LicenseManager.getLicenseIsIntel(key);
				this.licensePatternNumber = com.lanvilin.commons.settings.LicenseManager.getLicensedPatternNumber(key);
				this.isEnforced = com.lanvilin.commons.settings.LicenseManager.getLicenseIsEnforced(key);
				this.productType = com.lanvilin.commons.settings.LicenseManager.getLicenseProductType(key);
				this.isOpenSupported = com.lanvilin.commons.settings.LicenseManager.getLicenseIsOpenSupported(key);
				this.isMainframeSupported = com.lanvilin.commons.settings.LicenseManager.getLicenseIsMainframeSupported(key);
				this.isSFASupported = com.lanvilin.commons.settings.LicenseManager.getLicenseIsSFASupported(key);
			}
		}
		
		public String getKey() {
			return key;
		}
		
		public String getProductType() {
			return productType;
		}
		
		/**
		 * Keys longer than 11 characters are cut to their first 10, and an ellipsis is always
		 * appended. A 12-character key yields 10 characters plus dots, an 11-character key is
		 * shown whole plus dots, and a null key gives N/A.
		 */
		public String getPresentationKey() {
			String pk = this.key;
			if(pk == null) {
				return "N/A";
			}
			if(pk != null && pk.length() > 11) {
				pk = pk.substring(0, 10);
			}
			return pk + "...";
		}
		
		public Integer getNumberOfHosts() {
			return numberOfHosts;
		}
		
		/**
		 * A host count of zero means unlimited; a null count is neither unlimited nor counted.
		 */
		public boolean isUnlimittedNumberOfHosts() {
			return (getNumberOfHosts() != null && getNumberOfHosts() == 0);
		}
		
		
		public boolean isPerpetual() {
			return isPerpetual;
		}
		
		public Date getExpirationDate() {
			return expirationDate;
		}
		
		public Long getDaysTillExpiration() {
			return daysTillExpiration;
		}
		
		public boolean isValid() {
			return isValid;
		}

		public String getCompanyName() {
			return companyName;
		}

		public Date getIssuingDate() {
			return issuingDate;
		}

		public boolean isOpenSupported() {
			return isOpenSupported;
		}

		public boolean isMainframeSupported() {
			return isMainframeSupported;
		}

		public boolean isSFASupported() {
			return isSFASupported;
		}

		public boolean isIntel() {
			return isIntel;
		}
		
		public String getArchitecture() {
			return isIntel ? "Intel (Linux/Windows)" : "Non-Intel (Unix)";
		}

		public int getLicensePatternNumber() {
			return licensePatternNumber;
		}

		public boolean isEnforced() {
			return isEnforced;
		}

		public String getType() {
			return type;
		}
		
		/**
		 * Perpetual licenses never expire. Otherwise a missing or non-positive day count means
		 * expired, so a license with 0 days left is already expired.
		 */
		public boolean isExpired() {
			if(isPerpetual) {
				return false;
			}
			if(getDaysTillExpiration() == null || getDaysTillExpiration() <= 0) {
				return true;
			}
			return false;
		}
		
		/**
		 * Score used for ordering: 10000 each for perpetual and unlimited, plus the host count and
		 * days left, while an invalid license always scores -1. Example: 50 hosts with 30 days
		 * gives 80, and unlimited hosts with 10 days gives 10010.
		 */
		private Integer getRating() {
			int rating = 0;
			if(isPerpetual) {
				rating += 10000;
			}
			if(isUnlimittedNumberOfHosts()) {
				rating += 10000;
			}
			if(numberOfHosts != null) {
				rating += numberOfHosts;
			}
			if(daysTillExpiration != null) {
				rating += daysTillExpiration;
			}
			if(!isValid) {
				rating = -1;
			}
			return rating;
		}

		/**
		 * Negates the rating comparison so higher ratings sort first; equal ratings fall back to
		 * key order, so distinct keys never collapse into one TreeSet entry.
		 */
		@Override
		public int compareTo(LicenseInfo o) {
			int i = -1 * getRating().compareTo(o.getRating());
			return i != 0 ? i : this.key.compareTo(o.key);
		}
	}

	/**
	 * Loads product licenses fresh and checks them against the current app ID.
	 */
	public static boolean areAllLicensesExpired() {
		return areAllLicensesExpired(getAllProductLicenses());
	}
	
	/**
	 * Returns false as soon as one unexpired license matches the app ID; an empty set, or one with
	 * no matching license, returns true.
	 */
	public static boolean areAllLicensesExpired(Set<LicenseInfo> licenses) {
		String appID = new ProductMetaData().getAppID();
		for(LicenseInfo license : licenses) {
			if(!license.isExpired() && appID.equalsIgnoreCase(license.getProductType())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * When the app itself is SAN, SAN licenses are never reported expired. Otherwise any unexpired
	 * license of SAN type or with SFA support counts as live.
	 */
	public static boolean areSANLicensesExpired(Set<LicenseInfo> licenses) {
		String appID = new ProductMetaData().getAppID();
		if("SAN".equalsIgnoreCase(appID)) {
			return false;
		}
		
		for(LicenseInfo license : licenses) {
			if(!license.isExpired() && ("SAN".equalsIgnoreCase(license.getProductType()) || license.isSFASupported())) {	//Not expired SAN license
				return false;
			}
		}
		return true;
	}
	
	public static int getNumberOfLicensedIntelHosts() {
		return getNumberOfLicensedIntelHosts(getAllProductLicenses());
	}
	
	/**
	 * Sums the hosts of valid, unexpired Intel licenses for the app ID, falling back to Enterprise
	 * when the app ID is null. Any unlimited match returns Integer.MAX_VALUE at once. Example:
	 * matching licenses of 20 and 30 hosts give 50.
	 */
	public static int getNumberOfLicensedIntelHosts(Set<LicenseInfo> licenses) {
		int numberOfHosts = 0;
		String appID = new ProductMetaData().getAppID();
		if(appID == null) {
			appID = "Enterprise";
		}
		for(LicenseInfo license : licenses) {
			if(license.isValid() && !license.isExpired() && license.isIntel() && appID.equalsIgnoreCase(license.getProductType())) {
				if(license.isUnlimittedNumberOfHosts()) {
					return Integer.MAX_VALUE;
				}
				
				numberOfHosts += license.getNumberOfHosts();
			}
		}
		
		return numberOfHosts;
	}
	
	//Note: If App ID is null, set it to Enterprise product type
	public static int getNumberOfLicensedHostsByAppID(Set<LicenseInfo> licenses, String appID) {
		int numberOfHosts = 0;
		if(appID == null) {
			appID = "Enterprise";
		}
		for(LicenseInfo license : licenses) {
			if(license.isValid() && !license.isExpired() && appID.equalsIgnoreCase(license.getProductType())) {
				if(license.isUnlimittedNumberOfHosts()) {
					return Integer.MAX_VALUE;
				}
				numberOfHosts += license.getNumberOfHosts();
			}
		}
		
		return numberOfHosts;
	}
	
	public static int getNumberOfLicensedNonIntelHosts() {
		return getNumberOfLicensedNonIntelHosts(getAllProductLicenses());
	}
	
	/**
	 * Mirror of the Intel count that keeps only non-Intel licenses.
	 */
	public static int getNumberOfLicensedNonIntelHosts(Set<LicenseInfo> licenses) {
		int numberOfHosts = 0;
		String appID = new ProductMetaData().getAppID();
		if(appID == null) {
			appID = "Enterprise";
		}
		for(LicenseInfo license : licenses) {
			if(license.isValid() && !license.isExpired() && !license.isIntel() && appID.equalsIgnoreCase(license.getProductType())) {
				if(license.isUnlimittedNumberOfHosts()) {
					return Integer.MAX_VALUE;
				}
				numberOfHosts += license.getNumberOfHosts();
			}
		}
		
		return numberOfHosts;
	}
	
	public static boolean areLicensesValid() {
		return areLicensesValid(getAllProductLicenses());
	}
	
	/**
	 * True if at least one valid license matches the app ID; expiry is not checked here.
	 */
	public static boolean areLicensesValid(Set<LicenseInfo> licenses) {
		String appID = new ProductMetaData().getAppID();
		
		for(LicenseInfo license : licenses) {
			if(license.isValid() && appID.equalsIgnoreCase(license.getProductType())) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * True when any license supports open systems, or when no license supports mainframe or SFA at
	 * all, which includes an empty set.
	 */
	public static boolean isOpenSupported(Set<LicenseInfo> licenses) {
		boolean allFalse = true; //Stays true while no license supports Mainframe or SFA
				
		for(LicenseInfo license : licenses) {
			if(license.isOpenSupported()) {
				return true;
			} else if(allFalse && (license.isMainframeSupported() || license.isSFASupported())) {
				allFalse = false;
			}
		}
		
		if(allFalse) {
			return true;
		}
		
		return false;
	}

	/**
	 * True if any license supports mainframe; an empty set gives false.
	 */
	public static boolean isMainframeSupported(Set<LicenseInfo> licenses) {
		for(LicenseInfo license : licenses) {
			if(license.isMainframeSupported()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * SAN/SFA hosts are compared against host totals reloaded from all product licenses, not from
	 * the given set. Example: 40 SAN hosts against 30 Intel plus 20 non-Intel gives -10, returned
	 * as 10, while 60 hosts against 50 leaves a surplus and returns 0. A SAN app, or a SAN/SFA
	 * total of zero, also returns 0.
	 */
	public static int sanLicenseMissingForActivation(Set<LicenseInfo> licenses) { 	//Returns the number of hosts not covered by limited SAN/SFA licenses, or 0 if none are missing
		String appID = new ProductMetaData().getAppID();
		if(((String)Utils.nvl(appID, "")).equalsIgnoreCase("SAN")) {
			return 0;
		}
		
		int sanSum = 0;
		for(LicenseInfo license : licenses) {
			// Only validity is checked here, so expired SAN or SFA licenses still count toward the
			// sum.
			if(("SAN".equalsIgnoreCase(license.getProductType()) || license.isSFASupported())
					&& license.isValid()) {
				if(license.isUnlimittedNumberOfHosts()) { //A single unlimited SAN license allows SAN/SFA activation
					return 0;
				}
				sanSum += license.getNumberOfHosts();
			}
		}
		
		if(sanSum == 0) {
			return 0;
		}
		
		sanSum -= (getNumberOfLicensedIntelHosts() + getNumberOfLicensedNonIntelHosts());
		return sanSum > 0 ? 0 : (-1 * sanSum); 
	}	
	
	/**
	 * Counts the same licenses as sanLicenseMissingForActivation but ignores the app ID and
	 * returns the raw host total; having no SAN licenses also gives 0.
	 */
	public static int sanActivateLicense(Set<LicenseInfo> licenses) { //Returns the number of hosts covered by limited SAN/SFA licenses, or 0 if one is unlimited
		int sanSum = 0;
		for(LicenseInfo license : licenses) {
			if(("SAN".equalsIgnoreCase(license.getProductType()) || license.isSFASupported())
					&& license.isValid()) {
				if(license.isUnlimittedNumberOfHosts()) { //A single unlimited SAN license allows SAN/SFA activation
					return 0;
				}
				sanSum += license.getNumberOfHosts();
			}
		}		
			
		return sanSum;
	}	
	
	/**
	 * A SAN app always supports SFA. Otherwise the limited SAN/SFA hosts must cover the reloaded
	 * Intel plus non-Intel totals: 50 against 30 plus 20 gives true, and 40 gives false. With no
	 * SAN licenses and no licensed hosts, 0 >= 0 also gives true.
	 */
	public static boolean isSFASupported(Set<LicenseInfo> licenses) {
		String appID = new ProductMetaData().getAppID();
		if(((String)Utils.nvl(appID, "")).equalsIgnoreCase("SAN")) {
			return true;
		}
		
		int sanSum = 0;
		for(LicenseInfo license : licenses) {
			if(("SAN".equalsIgnoreCase(license.getProductType()) || license.isSFASupported())
					&& license.isValid()) {
				if(license.isUnlimittedNumberOfHosts()) { //A single unlimited SAN license allows SFA
					return true;
				}
				sanSum += license.getNumberOfHosts();
			}
		}
		
		return sanSum >= (getNumberOfLicensedIntelHosts() + getNumberOfLicensedNonIntelHosts());
	}
	
	public static Date getLastLicenseExpirationDate() {
		return getLastLicenseExpirationDate(getAllProductLicenses());
	}
	
	/**
	 * Keeps the earliest expiration date among valid, unexpired licenses for the app ID, using
	 * before(). A null date is kept only until a later match supplies one, and null is returned
	 * when nothing matches.
	 */
	public static Date getLastLicenseExpirationDate(Set<LicenseInfo> licenses) {
		Date date = null;
		String appID = new ProductMetaData().getAppID();
		
		for(LicenseInfo license : licenses) {
			if(license.isValid() && !license.isExpired() && appID.equalsIgnoreCase(license.getProductType())) {
				if(date == null) {
					date = license.getExpirationDate();
					continue;
				}
				Date d = license.getExpirationDate();
				if(d != null && d.before(date)) {
					date = d;
				}
			}
		}
		
		return date;
	}
	
	public static Long getMaxDaysTillExpiration() {
		return getMaxDaysTillExpiration(getAllProductLicenses());
	}
	
	/**
	 * Returns the largest day count among valid, unexpired licenses for the app ID, or null if
	 * none match.
	 */
	public static Long getMaxDaysTillExpiration(Set<LicenseInfo> licenses) {
		Long days = null;
		String appID = new ProductMetaData().getAppID();

		for(LicenseInfo license : licenses) {
			if(license.isValid() && !license.isExpired() && appID.equalsIgnoreCase(license.getProductType())) {
				if(days == null) {
					days = license.getDaysTillExpiration();
					continue;
				}
				Long d = license.getDaysTillExpiration();
				if(d != null && d > days) {
					days = d;
				}
			}
		}
		
		return days;
	}

	//Note: If App ID is null, set it to Enterprise product type
	public static Long getMaxDaysTillExpirationByAppID(Set<LicenseInfo> licenses, String appID, boolean andSFA) {
		Long days = null;
		if(appID == null) {
			appID = "Enterprise";
		}

		for(LicenseInfo license : licenses) {
			if(license.isValid() && !license.isExpired() 
					&& (appID.equalsIgnoreCase(license.getProductType()) || (andSFA && license.isSFASupported()))) {
				if(days == null) {
					days = license.getDaysTillExpiration();
					continue;
				}
				Long d = license.getDaysTillExpiration();
				if(d != null && d > days) {
					days = d;
				}
			}
		}
		
		return days;
	}

	public static Long getMinDaysTillExpiration() {
		return getMinDaysTillExpiration(getAllProductLicenses());
	}
	
	/**
	 * Returns the smallest day count among matching valid, unexpired licenses, or null when none
	 * match.
	 */
	public static Long getMinDaysTillExpiration(Set<LicenseInfo> licenses) {
		Long days = null;
		String appID = new ProductMetaData().getAppID();
		
		for(LicenseInfo license : licenses) {
			if(license.isValid() && !license.isExpired() && appID.equalsIgnoreCase(license.getProductType())) {
				if(days == null) {
					days = license.getDaysTillExpiration();
					continue;
				}
				Long d = license.getDaysTillExpiration();
				if(d != null && d < days) {
					days = d;
				}
			}
		}
		
		return days;
	}
	
	/**
	 * An empty set is treated as enforced. Otherwise the license with the newest issuing date
	 * decides. Licenses sharing an issuing date compare equal, so only the first one added stays
	 * in the comparator-ordered set. Trial licenses carry the epoch date and so lose to any dated
	 * license.
	 */
	public static boolean isEnforce(Set<LicenseInfo> licenses) {
		if(licenses.isEmpty()) {
			return true;
		}
		
		TreeSet<LicenseInfo> treeSet = new TreeSet<LicenseInfo>(new Comparator<AppLicenseManager.LicenseInfo>() {
			@Override
			public int compare(LicenseInfo o1, LicenseInfo o2) {
				return -1 * o1.getIssuingDate().compareTo(o2.getIssuingDate());
			}
		});
		
		treeSet.addAll(licenses);
		return treeSet.iterator().next().isEnforced();
	}
	
	/**
	 * Loads product and maintenance licenses once and answers every query from that snapshot, so
	 * repeated checks share one read. The SAN activation and SFA checks still reload host totals
	 * internally.
	 */
	public static class AppLicenseScope {
		Set<LicenseInfo> productLicenses;
		Set<LicenseInfo> maintenanceLicenses;
		
		public AppLicenseScope() {
			this.productLicenses = AppLicenseManager.getAllProductLicenses();
			this.maintenanceLicenses = AppLicenseManager.getAllMaintenanceLicenses();
		}
		
		public boolean areAllLicensesExpired() {
			return AppLicenseManager.areAllLicensesExpired(this.productLicenses);
		}
		
		public boolean areSANLicensesExpired() {
			return AppLicenseManager.areSANLicensesExpired(this.productLicenses);
		}
		
		/**
		 * Maintenance licenses go through the same app-ID expiry check as product licenses.
		 */
		public boolean areAllMaintenanceExpired() {
			return AppLicenseManager.areAllLicensesExpired(this.maintenanceLicenses);
		}
		
		public boolean areSANMaintenanceExpired() {
			return AppLicenseManager.areSANLicensesExpired(this.maintenanceLicenses);
		}
		
		public int getNumberOfLicensedIntelHosts() {
			return AppLicenseManager.getNumberOfLicensedIntelHosts(this.productLicenses);
		}
		
		public int getNumberOfLicensedNonIntelHosts() {
			return AppLicenseManager.getNumberOfLicensedNonIntelHosts(this.productLicenses);
		}
		
		public boolean areLicensesValid() {
			return AppLicenseManager.areLicensesValid(this.productLicenses);
		}
		
		public Date getLastLicenseExpirationDate() {
			return AppLicenseManager.getLastLicenseExpirationDate(this.productLicenses);
		}
		
		public Long getMaxDaysTillExpiration() {
			return AppLicenseManager.getMaxDaysTillExpiration(this.productLicenses);
		}
		
		public Long getMaintenanceMaxDaysTillExpiration() {
			return AppLicenseManager.getMaxDaysTillExpiration(this.maintenanceLicenses);
		}
		
		public Long getMinDaysTillExpiration() {
			return AppLicenseManager.getMinDaysTillExpiration(this.productLicenses);
		}
		
		public boolean isEnforce() {
			return AppLicenseManager.isEnforce(this.productLicenses);
		}
		
		public Set<LicenseInfo> getProductLicenses() {
			return productLicenses;
		}

		public boolean isOpenSupported() {
			return AppLicenseManager.isOpenSupported(this.productLicenses);
		}

		public boolean isMainframeSupported() {
			return AppLicenseManager.isMainframeSupported(this.productLicenses);
		}
		
		public boolean isSFASupported() {
			return AppLicenseManager.isSFASupported(this.productLicenses);
		}

		public int getSANLicenseMissingForActivation() {
			return AppLicenseManager.sanLicenseMissingForActivation(this.productLicenses);
		}
		
		public int getSanActivateLicense() {
			return AppLicenseManager.sanActivateLicense(this.productLicenses);
		}
		
		/**
		 * Counts licenses of SAN type or with SFA support; returns null when none are valid and
		 * unexpired.
		 */
		public Long getSANMaxDaysTillExpiration() {
			return AppLicenseManager.getMaxDaysTillExpirationByAppID(this.productLicenses, "SAN", true);
		}
		
		public Long getSANMaintenanceMaxDaysTillExpiration() {
			return AppLicenseManager.getMaxDaysTillExpirationByAppID(this.maintenanceLicenses, "SAN", true);
		}
		
		public Set<LicenseInfo> getMaintenanceLicenses() {
			return maintenanceLicenses;
		}
	}
}
