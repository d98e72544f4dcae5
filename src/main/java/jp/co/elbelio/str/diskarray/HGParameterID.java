/*
 * Holds host-group parameter tables for platforms, alternate paths, failovers and special modes.
 * Each table is a fixed-capacity array plus a count of how many leading entries are in use. The
 * ID-to-name methods scan only those leading entries and fall back to a hyphen label. The
 * special-mode methods match by bit containment and start at entry 1. Count and list methods work
 * in pairs: the count sizes the array, and the list repeats the same scan to fill it. makeDummy
 * keeps one lazily built shared sample, which updateDummy can replace.
 */
package jp.co.elbelio.str.diskarray;

public class HGParameterID extends ApiData {
	/**
	 * Number of leading platform entries in use; lookups stop at this index even though all
	 * PLATFORM_MAX_COUNT slots hold objects.
	 */
	private int plat_id_count;
	/**
	 * Allocated in the field initializer, while the other three arrays are allocated in the
	 * constructor; this works because the static capacity constant is set before any instance
	 * exists.
	 */
	private PlatFormID [] platform = new PlatFormID[PLATFORM_MAX_COUNT];
	private int altpath_id_count;
	private AlternatePathID [] alternatepath;
	private int fail_id_count;
	private FailOverID [] failover;
	private int special_id_count;
	private SpecialModeID [] specialmode;

	/**
	 * Capacities of the four tables; the constructor, copy and makeDummy loop over every slot up
	 * to these.
	 */
	public static final int PLATFORM_MAX_COUNT = 20;
	public static final int ALTERNATE_PATH_MAX_COUNT = 20;
	public static final int FAILOVER_MAX_COUNT = 20;
	public static final int PLATFORM_NAME_MAX = 30;
	public static final int ALTERNATE_PATH_NAME_MAX = 30;
	public static final int FAILOVER_NAME_MAX = 30;
	public static final int SPECIALMODE_MAX_COUNT = 30;
	public static final int SPECIALMODE_NAME_MAX = 120;

	private static HGParameterID dummyHGParameterID = null;

	/**
	 * Fills every slot with an empty object, so copy and the lookups meet no null slot in a
	 * freshly built instance.
	 */
	public HGParameterID() {
		for (int i=0;i<PLATFORM_MAX_COUNT;i++) {
			platform[i] = new PlatFormID();
		}
		alternatepath = new AlternatePathID[ALTERNATE_PATH_MAX_COUNT];
		for (int i=0;i<ALTERNATE_PATH_MAX_COUNT;i++) {
			alternatepath[i] = new AlternatePathID();
		}
		failover = new FailOverID[FAILOVER_MAX_COUNT];
		for (int i=0;i<FAILOVER_MAX_COUNT;i++) {
			failover[i] = new FailOverID();
		}
		specialmode = new SpecialModeID [SPECIALMODE_MAX_COUNT];
		for (int i=0;i<SPECIALMODE_MAX_COUNT;i++) {
			specialmode[i] = new SpecialModeID();
		}
	}

	/**
	 * Deep copy that copies every slot up to capacity, not only the counted ones, and carries the
	 * four counts across unchanged.
	 */
	public HGParameterID copy() {
		HGParameterID result = new HGParameterID();
		result.plat_id_count = this.plat_id_count;
		for(int i=0;i<PLATFORM_MAX_COUNT;i++)
			result.platform[i] = this.platform[i].copy();
		result.altpath_id_count = this.altpath_id_count;
		for (int i=0;i<ALTERNATE_PATH_MAX_COUNT;i++)
			result.alternatepath[i] = this.alternatepath[i].copy();
		result.fail_id_count = this.fail_id_count;
		for (int i=0;i<FAILOVER_MAX_COUNT;i++)
			result.failover[i] = this.failover[i].copy();
		result.special_id_count = this.special_id_count;
		for (int i=0;i<SPECIALMODE_MAX_COUNT;i++)
			result.specialmode[i] = this.specialmode[i].copy();
		return result;
	}

	public int getPlatformIDCount() {
		return plat_id_count;
	}

	public int getPathIDCount() {
		return altpath_id_count;
	}

	public int getFailOverIDCount() {
		return fail_id_count;
	}

	public int getSpecialModeIDCount() {
		return special_id_count;
	}

	public PlatFormID[] getPlatformIDs() {
		return platform;
	}

	public PlatFormID getPlatformID(int idx) {
		return platform[idx];
	}

	public AlternatePathID[] getAlternatePathIDs() {
		return alternatepath;
	}

	public AlternatePathID getAlternatePathID(int idx) {
		return alternatepath[idx];
	}

	public FailOverID[] getFailOverIDs() {
		return failover;
	}

	public FailOverID getFailOverID(int idx) {
		return failover[idx];
	}

	public SpecialModeID[] getSpecialModeIDs() {
		return specialmode;
	}

	public SpecialModeID getSpecialModeID(int idx) {
		return specialmode[idx];
	}

	/**
	 * Looks up the platform name for an ID; a hyphen label if not found.
	 *
	 * @param  platformID     Platform ID
	 * @return   Platform Name
	 */
	public String platformID2Name(int platformID) {
		int i;
		String retstr;

		// This is the result when no counted entry matches, including when plat_id_count is 0.
		// Example: with plat_id_count 3, an ID held only in slot 5 still yields the hyphen label.
		retstr = DiskArrayUtility.getLabelStr("HGOPT_HYPHEN");
		for (i=0;i<plat_id_count;i++) {
			// The first matching entry wins because of the break.
			if (platformID == platform[i].getPlatformID()) {
				retstr = platform[i].getPlatformName();
				break;
			} 
		}
		return retstr;
	}

	public String platformID2NameUnicode(int platformID) {
		int i;
		String retstr;

		retstr = DiskArrayUtility.getLabelStr("HGOPT_HYPHEN");
		// Same scan as platformID2Name, returning the Unicode name of the first match.
		for (i=0;i<plat_id_count;i++) {
			if (platformID == platform[i].getPlatformID()) {
				retstr = platform[i].getPlatformNameUnicode();
				break;
			} 
		}
		return retstr;
	}

	/**
	 * Looks up the alternate path name for an ID; a hyphen label if not found.
	 *
	 * @param  altpathid    Alternate Path ID
	 * @return  Alternate Path Name
	 */
	public String altPathID2Name(int altpathid) {
		int i;
		String retstr;

		// Same first-match scan, limited to the first altpath_id_count entries.
		retstr = DiskArrayUtility.getLabelStr("HGOPT_HYPHEN");
		for (i=0;i<altpath_id_count;i++) {
			if (altpathid == alternatepath[i].getAlternatePathID()) {
				retstr = alternatepath[i].getAlternatePathName();
				break;
			}
		}
		return retstr;
	}
	public String altPathID2NameUnicode(int altpathid) {
		int i;
		String retstr;

		retstr = DiskArrayUtility.getLabelStr("HGOPT_HYPHEN");
		for (i=0;i<altpath_id_count;i++) {
			if (altpathid == alternatepath[i].getAlternatePathID()) {
				retstr = alternatepath[i].getAlternatePathNameUnicode();
				break;
			}
		}
		return retstr;
	}

	/**
	 * Looks up the fail over name for an ID; a hyphen label if not found.
	 *
	 * @param  failoverid    Fail Over ID
	 * @return  Fail Over Name
	 */
	public String failoverID2Name(int failoverid) {
		int i;
		String retstr;

		// Same first-match scan, limited to the first fail_id_count entries.
		retstr = DiskArrayUtility.getLabelStr("HGOPT_HYPHEN");
		for (i=0;i<fail_id_count;i++) {
			if (failoverid == failover[i].getFailOverID()) {
				retstr = failover[i].getFailOverName();
				break;
			}
		}
		return retstr;
	}
	public String failoverID2NameUnicode(int failoverid) {
		int i;
		String retstr;

		retstr = DiskArrayUtility.getLabelStr("HGOPT_HYPHEN");
		for (i=0;i<fail_id_count;i++) {
			if (failoverid == failover[i].getFailOverID()) {
				retstr = failover[i].getFailOverNameUnicode();
				break;
			}
		}
		return retstr;
	}

	/**
	 * Name of the first special mode whose bits are all set in the given value.
	 *
	 * @param addid    Special Mode ID
	 * @return  Special Mode Name
	 */
	public String specialID2Name(int addid) {
		int i;
		String retstr;

		// entry 0 is skipped
		retstr = DiskArrayUtility.getLabelStr("HGOPT_HYPHEN");
		for (i=1;i<special_id_count;i++) {
			int sid = specialmode[i].getSpecialModeID();
			// Matches when every bit of sid is set in addid. Example: addid 0x06 with sid 0x02
			// gives 0x06 & 0x02 = 0x02, a match, while sid 0x01 gives 0, no match. A sid of zero
			// matches any addid, and the first match in table order wins.
			if (sid == (addid & sid)) {
				retstr = specialmode[i].getSpecialModeName();
				break;
			}
		}
		return retstr;
	}
	public String specialID2NameUnicode(int addid) {
		int i;
		String retstr;

		retstr = DiskArrayUtility.getLabelStr("HGOPT_HYPHEN");
		// Same containment test and order as specialID2Name, returning the Unicode name.
		for (i=1;i<special_id_count;i++) {
			int sid = specialmode[i].getSpecialModeID();
			if (sid == (addid & sid)) {
				retstr = specialmode[i].getSpecialModeNameUnicode();
				break;
			}
		}
		return retstr;
	}

	/**
	 * Number of special modes whose bits are all set in the given value.
	 *
	 * @param addid    Special Mode ID
	 * @return  number of matching special modes
	 */
	public int getEnabledAddParamCount(int addid) {
		// Counts every entry from 1 to special_id_count - 1 whose ID bits are all in addid, so
		// several entries can match one value.
		int add_param_count = 0;

		// entry 0 is skipped
		for (int j=1;j<special_id_count;j++) {
			int sid = specialmode[j].getSpecialModeID();
			if (sid == (addid & sid)) {
				add_param_count += 1;
			}
		}
		return add_param_count;
	}

	/**
	 * Names of the special modes whose bits are all set in the given value.
	 *
	 * @param addid   Special Mode ID
	 * @return  one-column array of Special Mode Names
	 */
	public String [][] getEnabledAddParamList(int addid)
	{
		// The count pass and the fill pass use the same range and test, so k ends equal to
		// param_count and stays inside the array.
		int param_count = getEnabledAddParamCount(addid);
		String [][] add_param = new String[param_count][1];

		// With no matches the result is a zero-length array, not null.
		if (param_count != 0) {
			for (int j=1,k=0;j<special_id_count;j++) {
				int sid = specialmode[j].getSpecialModeID();
				if (sid == (addid & sid)) {
					add_param[k][0] = specialmode[j].getSpecialModeName();
					k += 1;
				}
			}
		}

		return add_param;
	}

	public String [][] getEnabledAddParamListUnicode(int addid)
	{
		// Same two-pass sizing as getEnabledAddParamList, filling Unicode names.
		int param_count = getEnabledAddParamCount(addid);
		String [][] add_param = new String[param_count][1];

		if (param_count != 0) {
			for (int j=1,k=0;j<special_id_count;j++) {
				int sid = specialmode[j].getSpecialModeID();
				if (sid == (addid & sid)) {
					add_param[k][0] = specialmode[j].getSpecialModeNameUnicode();
					k += 1;
				}
			}
		}

		return add_param;
	}

	/**
	 * Builds one shared sample on the first call and returns the same instance afterwards, so
	 * changes made by any caller are seen by all. Each count is set to 3, so lookups see only the
	 * first three sample entries even though every slot is filled from the element classes'
	 * makeDummy.
	 */
	public static HGParameterID makeDummy() {
		if(null == dummyHGParameterID) {
			dummyHGParameterID = new HGParameterID();
			dummyHGParameterID.plat_id_count = 3;
			for(int i=0;i<PLATFORM_MAX_COUNT;i++)
				dummyHGParameterID.platform[i] = 
						PlatFormID.makeDummy(i);

			dummyHGParameterID.altpath_id_count = 3;
			for(int i=0;i<ALTERNATE_PATH_MAX_COUNT;i++)
				dummyHGParameterID.alternatepath[i] = 
						AlternatePathID.makeDummy(i);

			dummyHGParameterID.fail_id_count = 3;
			for(int i=0;i<FAILOVER_MAX_COUNT;i++)
				dummyHGParameterID.failover[i] = 
						FailOverID.makeDummy(i);

			dummyHGParameterID.special_id_count = 3;
			for(int i=0;i<SPECIALMODE_MAX_COUNT;i++)
				dummyHGParameterID.specialmode[i] = 
						SpecialModeID.makeDummy(i);
		}
		return dummyHGParameterID;
	}

	/**
	 * makeDummy runs first, so the sample is built, and then the static reference is replaced by
	 * the given object, which later makeDummy calls return. Passing null makes the next makeDummy
	 * build a fresh sample.
	 */
	public static void updateDummy(HGParameterID dummyHGParameterIDData) {
		makeDummy();
		dummyHGParameterID = dummyHGParameterIDData;
	}

}
