/*
 * Maps host-group option bits to display labels and filters them for a unit. Each option family is
 * a set of parallel arrays, where the name at index i belongs to the bit value at the same index;
 * for the second connection family it also belongs to the minimum revision at that index. The
 * connection-option-2 methods test bits in element 1 of the options array and ask isEnableOption2,
 * so the unit's revision decides which rows appear. The port-option methods test a single int and
 * ignore revision. The count methods size the arrays that the name and list methods then fill in
 * table order.
 */
package jp.co.elbelio.str.diskarray;

public class HGOptionList {

	/**
	 * The labels are looked up through DiskArrayUtility.getLabelStr once, when the class is
	 * initialized.
	 */
	public static final String [] CONNECT_OPTION1_NAMES = {
		DiskArrayUtility.getLabelStr("HGOPT_MODE1_STANDARD"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE1_VMS"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE1_TRESPASS"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE1_WOLFPACK")
	};
	/**
	 * Pairs by index with CONNECT_OPTION1_NAMES; the first entry is zero rather than a single bit.
	 */
	public static final int [] CONNECT_OPTION1_VALUES = {
		0x00000000,
		0x00000800,
		0x00002000,
		0x00001000
	};

	public static final String [] CONNECT_OPTION2_NAMES = {
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_SPC2"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_SAMENAME"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_TRUE64"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_PATHSWAPG"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_PATHSWAP"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_PATHSWAA"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_PIDNOREP"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_PIDCONV"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_NORSVCONF"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_FTSRV2"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_SRCRDRJCT"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_UA"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_HISUP"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_CCHS"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_HP2"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_PID400"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_NACA"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_SUNCLSTR"),
		DiskArrayUtility.getLabelStr("HGOPT_MODE2_PRSVCLSTR")
	};
	/**
	 * Each value is one bit, so the (x & v) == v tests below reduce to checking that bit. The
	 * order must match CONNECT_OPTION2_NAMES and CONNECT_OPTION2_REV, because every method indexes
	 * all three with the same i.
	 */
	public static final int [] CONNECT_OPTION2_VALUES = {
		0x10000000,
		0x08000000,
		0x04000000,
		0x01000000,
		0x00800000,
		0x00400000,
		0x00200000,
		0x00100000,
		0x00080000,
		0x00020000,
		0x00010000,
		0x00000400,
		0x00000200,
		0x00000100,
		0x00000040,
		0x00000020,
		0x00000008,
		0x00000004,
		0x00000002
	};

	// Minimum unit revision required for each option; null means always available
	private static final String [] CONNECT_OPTION2_REV = {
		"x6xA/R",		// SPC2
		"x6x7/A",		// SAMENAME
		"x6x5",			// TRUE64
		"x6x5",			// PATHSWAPG
		"x6x5",			// PATHSWAP
		"x6x5",			// PATHSWAA
		"x6x5",			// PIDNOREP
		"x6x5",			// PIDCONV
		"x6x3/C",		// NORSVCONF
		null,			// FTSRV2
		null,			// SRCRDRJCT
		null,			// UA
		null,			// HISUP
		null,			// CCHS
		null,			// HP2
		null,			// PID400
		null,			// NACA
		null,			// SUNCLSTR
		null,			// PRSVCLSTR
	};

	public static final String [] PORT_OPTION_NAMES = {
		DiskArrayUtility.getLabelStr("HGOPT_PORT_TRSMODE"),
		DiskArrayUtility.getLabelStr("HGOPT_PORT_RESERVE"),
		DiskArrayUtility.getLabelStr("HGOPT_PORT_LURESET"),
		DiskArrayUtility.getLabelStr("HGOPT_PORT_TPLOGOUT")
	};
	/**
	 * Single-bit values paired by index with PORT_OPTION_NAMES; they are tested against a plain
	 * int, not an array element.
	 */
	public static final int [] PORT_OPTION_VALUES = {
		0x10000000,
		0x08000000,
		0x04000000,
		0x02000000
	};

	// Number of option bits set in options[1]
	public static int getEnabledConnectOption2Count(int [] options) {
		// Counts set bits without asking whether the unit allows the option. Example: options[1] =
		// 0x10000400 matches SPC2 and UA, giving 2.
		int count = 0;

		for(int i=0;i<CONNECT_OPTION2_VALUES.length;i++) {
			if((options[1] & CONNECT_OPTION2_VALUES[i]) ==
					CONNECT_OPTION2_VALUES[i] )
				count++;
		}
		return count;
	}

	// Names of the options set in options[1]
	public static String [] getEnabledConnectOption2Names(DFUnit unit,int [] options) {
		// The array is sized by every set bit but filled only where isEnableOption2 also holds, so
		// when a set option is not allowed on the unit the trailing slots stay null.
		String [] result =
			new String[HGOptionList.getEnabledConnectOption2Count(options)];

		for(int i=0,j=0;i<CONNECT_OPTION2_VALUES.length;i++) {
			if(isEnableOption2(unit,i)) {
				if((options[1] & CONNECT_OPTION2_VALUES[i]) ==
						CONNECT_OPTION2_VALUES[i] ) {
					result[j++] = CONNECT_OPTION2_NAMES[i];
				}
			}
		}
		return result;
	}

	// All options available on the unit, each with its enable/disable label
	public static String [][] getAllConnectOption2List(DFUnit unit,int [] options) {
		int count = CONNECT_OPTION2_VALUES.length;
		// Has one row per option the unit allows, set or not; j advances only for those rows, so
		// it ends equal to the row count.
		String [][] result = new String[getEnableOption2Count(unit)][2];
		for(int i=0,j=0;i<CONNECT_OPTION2_VALUES.length;i++) {
			if(isEnableOption2(unit,i)) {
				result[j][0] = CONNECT_OPTION2_NAMES[i];
				// Column 1 gets the enable label when the bit is set and the disable label
				// otherwise.
				if((options[1] & CONNECT_OPTION2_VALUES[i]) ==
						CONNECT_OPTION2_VALUES[i] ) {
					result[j][1] = DiskArrayUtility.getLabelStr("HGOPT_ENABLE");
				} else {
					result[j][1] = DiskArrayUtility.getLabelStr("HGOPT_DISABLE");
				}
				j++;
			}
		}
		return result;
	}

	// Options set in options[1], each with the enable label
	public static String [][] getEnabledConnectOption2List(DFUnit unit,int [] options) {
		// As in getEnabledConnectOption2Names, rows are sized by all set bits, and rows for set
		// options the unit does not allow stay null.
		String [][] result =
			new String[getEnabledConnectOption2Count(options)][2];
		for(int i=0,j=0;i<CONNECT_OPTION2_VALUES.length;i++) {
			if(isEnableOption2(unit,i)) {
				if((options[1] & CONNECT_OPTION2_VALUES[i]) ==
						CONNECT_OPTION2_VALUES[i] ) {
					result[j][0] = CONNECT_OPTION2_NAMES[i];
					result[j][1] = DiskArrayUtility.getLabelStr("HGOPT_ENABLE");
					j++;
				}
			}
		}
		return result;
	}

	// Number of port option bits set
	public static int getEnabledPortOptionCount(int options) {
		// Example: options = 0x18000000 matches the first two port values, giving 2.
		int count = 0;

		for(int i=0;i<PORT_OPTION_VALUES.length;i++) {
			if((options & PORT_OPTION_VALUES[i]) ==
					PORT_OPTION_VALUES[i] )
				count++;
		}
		return count;
	}

	// Names of the port options set
	public static String [] getEnabledPortOptionNames(int options) {
		String [] result =
			new String[HGOptionList.getEnabledPortOptionCount(options)];

		for(int i=0,j=0;i<PORT_OPTION_VALUES.length;i++) {
			if((options & PORT_OPTION_VALUES[i]) ==
					PORT_OPTION_VALUES[i] ) {
				result[j++] = PORT_OPTION_NAMES[i];
			}
		}
		return result;
	}

	// All port options, each with its enable/disable label
	public static String [][] getAllConnectPortOptionList(int options) {
		// Always has one row per port option, in table order, whatever bits are set.
		String [][] result =
			new String[PORT_OPTION_VALUES.length][2];
		for(int i=0;i<PORT_OPTION_VALUES.length;i++) {
			result[i][0] = PORT_OPTION_NAMES[i];
			if((options & PORT_OPTION_VALUES[i]) ==
					PORT_OPTION_VALUES[i] ) {
				result[i][1] = DiskArrayUtility.getLabelStr("HGOPT_ENABLE");
			} else {
				result[i][1] = DiskArrayUtility.getLabelStr("HGOPT_DISABLE");
			}
		}
		return result;
	}

	// Port options set, each with the enable label
	public static String [][]	getEnabledConnectPortOptionList(int options) {
		// count doubles as the write index, so rows fill from 0 with no gaps and end matching
		// getEnabledPortOptionCount.
		int count = 0;
		String [][] result = new String[getEnabledPortOptionCount(options)][2];
		for(int i=0;i<PORT_OPTION_VALUES.length;i++) {
			if((options & PORT_OPTION_VALUES[i]) ==
					PORT_OPTION_VALUES[i] ) {
				result[count][0] = PORT_OPTION_NAMES[i];
				result[count][1] = DiskArrayUtility.getLabelStr("HGOPT_ENABLE");
				count++;
			}
		}
		return result;
	}

	// Whether the option is available for the unit's revision
	public static boolean isEnableOption2(DFUnit unit, int no) {
		// A null revision entry makes the option available without consulting the unit; otherwise
		// the result is whatever checkRevision returns for that entry's string. no must be a valid
		// index into CONNECT_OPTION2_REV.
		if(CONNECT_OPTION2_REV[no]==null) return true;
		if(unit.checkRevision(CONNECT_OPTION2_REV[no])) return true;
		return false;
	}

	// Number of options available for the unit
	public static int getEnableOption2Count(DFUnit unit) {
		// Walks the names array, which has the same length as the revision array, and counts the
		// indexes that isEnableOption2 accepts.
		int count = 0;
		for(int i=0;i<CONNECT_OPTION2_NAMES.length;i++)
			if(isEnableOption2(unit,i)) count++;
		return count;
	}
}
