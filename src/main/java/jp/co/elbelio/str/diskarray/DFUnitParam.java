/*
 * Holds the settings of one disk array unit (name, group, machine type, single or dual
 * configuration, connection kind, alert flag and two controller addresses) and keeps a static
 * in-memory sample set of such units. Either getDummy or getDummyMax builds the sample set on its
 * first call into the shared dummy array, and whichever runs first decides its contents for every
 * later call. searchDummy, setDummy, addDummy and deleteDummy then read or change that same array.
 * toString renders one unit's numeric codes as readable labels.
 */
package jp.co.elbelio.str.diskarray;

/**
 * The fields are plain storage; their numeric codes are turned into labels only by the private
 * helpers that toString uses.
 */
public class DFUnitParam extends ApiData
{
	/**
	 * Set only by the name constructor or by direct field writes in the sample builders; no setter
	 * exists, and setDummy replaces whole entries rather than renaming one.
	 */
	private String unit_name;
	private String group_name;
	/**
	 * Connection code: toString labels 0x10 as RS232C, 0x11 as LAN and anything else as unknown.
	 */
	private int    connect_type;
	/**
	 * Machine type code: toString prints 0, 1 and 2 as DF350, DF400 and DF500.
	 */
	private int    df_type;
	/**
	 * Configuration code: toString prints 0 as Single and 1 as Dual.
	 */
	private int    unit_conf;
	/**
	 * setAlertCheck stores only 0 or 1, and isAlertCheck treats only 1 as true.
	 */
	private int    alert;
	/**
	 * Address for controller index 0; ctl1 serves every other index.
	 */
	private String ctl0;
	private String ctl1;

	public static final int UNIT_NAME_MAX = 64;
	public static final int UNIT_NAME_MAX_APP = 16;

	/**
	 * Package-private, so only code in this package creates units; this form leaves every field
	 * null or zero, and a unit with a null name in the sample set makes the name comparisons in
	 * setDummy and deleteDummy throw NullPointerException.
	 */
	DFUnitParam()
	{
	}

	DFUnitParam(String name)
	{
		unit_name = name;
	}

	public String getName()
	{
		return unit_name;
	}

	public String getGroupName()
	{
		// Replaces a null group with an empty string and keeps it, so this never returns null;
		// after setGroupName(null), the next call yields an empty string.
		if(group_name == null)
			group_name = new String("");
		return group_name;
	}
	public void setGroupName(String name)
	{
		group_name = name;
	}

	public int getDFType()
	{
		return df_type;
	}
	/**
	 * No range check is made; an unknown code is kept as given and only shows up as the unknown
	 * marker in toString.
	 */
	public void setDFType(int type)
	{
		df_type = type;
	}

	public int getConnectionType()
	{
		return connect_type;
	}
	public void setConnectionType(int type)
	{
		connect_type = type;
	}

	public int getUnitConfig()
	{
		return unit_conf;
	}
	public void setUnitConfig(int conf)
	{
		unit_conf = conf;
	}

	public String getIPAddress(int index)
	{
		String ctl;
		// Index 0 selects ctl0; any other value, whether 1, -1 or 7, selects ctl1, so no index is
		// rejected.
		if(index == 0)
			ctl = ctl0;
		else
			ctl = ctl1;
		return ctl;
	}
	public void setIPAddress(int index, String addr)
	{
		// Same index rule as getIPAddress: only 0 writes ctl0, and every other index overwrites
		// ctl1.
		if(index == 0)
			ctl0 = addr;
		else
			ctl1 = addr;
	}

	public String getDeviceName()
	{
		// No device name is stored: this returns null whatever setDeviceName was given, because
		// setDeviceName discards its argument.
		return null;
	}
	public void setDeviceName(String name)
	{
	}

	public boolean isAlertCheck()
	{
		// Any stored value other than 1 reads as false.
		if(alert == 1) return true;
		else           return false;
	}
	public void setAlertCheck(boolean check)
	{
		if(check)
			alert = 1;
		else
			alert = 0;
	}

	/**
	 * Maps the machine type code to a label through getDFType; a code outside 0 to 2 gives the
	 * unknown marker rather than throwing.
	 */
	private String typeToString()
	{
		String str;
		switch(getDFType())
		{
		case 0:
			str = new String("DF350");
			break;
		case 1:
			str = new String("DF400");
			break;
		case 2:
			str = new String("DF500");
			break;
		default:
			str = new String("!!! UNKNOWN !!!");
			break;
		}
		return str;
	}

	/**
	 * Maps the configuration code the same way; any value other than 0 or 1 gives the unknown
	 * marker.
	 */
	private String configToString()
	{
		String str;
		switch(getUnitConfig())
		{
		case 0:
			str = new String("Single");
			break;
		case 1:
			str = new String("Dual");
			break;
		default:
			str = new String("!!! UNKNOWN !!!");
			break;
		}
		return str;
	}

	private String connectionToString()
	{
		String str;
		switch(getConnectionType())
		{
		// The codes are hexadecimal: 0x10 is 16 and 0x11 is 17, so setConnectionType(17) prints as
		// LAN.
		case 0x10:
			str = new String("RS232C");
			break;
		case 0x11:
			str = new String("LAN");
			break;
		default:
			str = new String("!!! UNKNOWN !!!");
			break;
		}
		return str;
	}

	/**
	 * Builds a multi-line report with one labelled line per property, using getGroupName so a null
	 * group shows as empty. For dummy[1] of getDummy it yields Name DF0552, Group DF500, Machine
	 * DF500, Config Single, Connection LAN and Alert check true.
	 */
	public String toString() {
		String str;
		str = new String("[Unit Param Object]");
		str += new String("\n    Name       : ") + getName();
		str += new String("\n    Group      : ") + getGroupName();
		str += new String("\n    Machine    : ") + typeToString();
		str += new String("\n    Config     : ") + configToString();
		str += new String("\n    Connection : ") + connectionToString();
		str += new String("\n    Alert check: ") + isAlertCheck();
		return str;
	}

	// Sample units, built on first use by getDummy or getDummyMax
	static DFUnitParam[] dummy;

	/**
	 * Builds the standard 28-entry set only if no set exists yet; if getDummyMax ran first, its
	 * set is returned instead. The result is a fresh array holding the same unit objects, so
	 * reordering or overwriting slots of the returned array leaves the sample set alone, while
	 * calling setters on an element changes the shared entry.
	 */
	public static DFUnitParam[] getDummy()
	{
		if(dummy == null)
		{
			dummy = new DFUnitParam[28];
			// Each slot needs its own object before fields are assigned, since a new array holds
			// only nulls.
			for(int i = 0; i < dummy.length; i++)
				dummy[i] = new DFUnitParam();

			// Fields are written directly rather than through setters, so no group defaulting or
			// alert normalisation applies; every entry in this set uses connection 0x11, which
			// prints as LAN.
			dummy[0].unit_name    = "DF0502";
			dummy[0].group_name   = "DF500";
			dummy[0].connect_type = 0x11;
			dummy[0].df_type      = 2;
			dummy[0].unit_conf    = 1;
			dummy[0].alert        = 1;
			dummy[0].ctl0         = "203.0.113.1";
			dummy[0].ctl1         = "203.0.113.2";
			dummy[1].unit_name    = "DF0552";
			dummy[1].group_name   = "DF500";
			dummy[1].connect_type = 0x11;
			dummy[1].df_type      = 2;
			dummy[1].unit_conf    = 0;
			dummy[1].alert        = 1;
			dummy[1].ctl0         = "203.0.113.1";
			dummy[1].ctl1         = "";
			dummy[2].unit_name    = "DF0503";
			dummy[2].group_name   = "DF500";
			dummy[2].connect_type = 0x11;
			dummy[2].df_type      = 2;
			dummy[2].unit_conf    = 0;
			dummy[2].alert        = 1;
			dummy[2].ctl0         = "203.0.113.1";
			dummy[2].ctl1         = "";
			dummy[3].unit_name    = "DF0553";
			dummy[3].group_name   = "DF500";
			dummy[3].connect_type = 0x11;
			dummy[3].df_type      = 2;
			dummy[3].unit_conf    = 1;
			dummy[3].alert        = 1;
			dummy[3].ctl0         = "203.0.113.1";
			dummy[3].ctl1         = "";
			dummy[4].unit_name    = "DF0504";
			dummy[4].group_name   = "DF500";
			dummy[4].connect_type = 0x11;
			dummy[4].df_type      = 2;
			dummy[4].unit_conf    = 1;
			dummy[4].alert        = 1;
			dummy[4].ctl0         = "203.0.113.1";
			dummy[4].ctl1         = "203.0.113.2";
			dummy[5].unit_name    = "DF0555";
			dummy[5].group_name   = "DF500";
			dummy[5].connect_type = 0x11;
			dummy[5].df_type      = 2;
			dummy[5].unit_conf    = 0;
			dummy[5].alert        = 1;
			dummy[5].ctl0         = "203.0.113.1";
			dummy[5].ctl1         = "";
			dummy[6].unit_name    = "DF0555L";
			dummy[6].group_name   = "DF500";
			dummy[6].connect_type = 0x11;
			dummy[6].df_type      = 2;
			dummy[6].unit_conf    = 1;
			dummy[6].alert        = 1;
			dummy[6].ctl0         = "203.0.113.1";
			dummy[6].ctl1         = "203.0.113.2";
			dummy[7].unit_name    = "DF8505L";
			dummy[7].group_name   = "DF500";
			dummy[7].connect_type = 0x11;
			dummy[7].df_type      = 2;
			dummy[7].unit_conf    = 1;
			dummy[7].alert        = 0;
			dummy[7].ctl0         = "203.0.113.1";
			dummy[7].ctl1         = "203.0.113.2";
			dummy[8].unit_name    = "DF8555";
			dummy[8].group_name   = "DF500";
			dummy[8].connect_type = 0x11;
			dummy[8].df_type      = 2;
			dummy[8].unit_conf    = 1;
			dummy[8].alert        = 0;
			dummy[8].ctl0         = "203.0.113.1";
			dummy[8].ctl1         = "203.0.113.2";
			dummy[9].unit_name    = "DF0556";
			dummy[9].group_name   = "DF500";
			dummy[9].connect_type = 0x11;
			dummy[9].df_type      = 2;
			dummy[9].unit_conf    = 1;
			dummy[9].alert        = 0;
			dummy[9].ctl0         = "203.0.113.1";
			dummy[9].ctl1         = "203.0.113.2";
			dummy[10].unit_name    = "DF0506L";
			dummy[10].group_name   = "DF500";
			dummy[10].connect_type = 0x11;
			dummy[10].df_type      = 2;
			dummy[10].unit_conf    = 1;
			dummy[10].alert        = 0;
			dummy[10].ctl0         = "203.0.113.1";
			dummy[10].ctl1         = "203.0.113.2";
			dummy[11].unit_name    = "DF040A";
			dummy[11].group_name   = "DF400";
			dummy[11].connect_type = 0x11;
			dummy[11].df_type      = 1;
			dummy[11].unit_conf    = 1;
			dummy[11].alert        = 1;
			dummy[11].ctl0         = "203.0.113.1";
			dummy[11].ctl1         = "203.0.113.2";
			dummy[12].unit_name    = "DF045A";
			dummy[12].group_name   = "DF400";
			dummy[12].connect_type = 0x11;
			dummy[12].df_type      = 1;
			dummy[12].unit_conf    = 0;
			dummy[12].alert        = 1;
			dummy[12].ctl0         = "203.0.113.1";
			dummy[12].ctl1         = "";
			dummy[13].unit_name    = "DF0309";
			dummy[13].group_name   = "DF350";
			dummy[13].connect_type = 0x11;
			dummy[13].df_type      = 0;
			dummy[13].unit_conf    = 0;
			dummy[13].alert        = 1;
			dummy[13].ctl0         = "203.0.113.1";
			dummy[13].ctl1         = "";
			dummy[14].unit_name    = "DF0359";
			dummy[14].group_name   = "DF350";
			dummy[14].connect_type = 0x11;
			dummy[14].df_type      = 0;
			dummy[14].unit_conf    = 1;
			dummy[14].alert        = 1;
			dummy[14].ctl0         = "203.0.113.1";
			dummy[14].ctl1         = "";
			dummy[15].unit_name    = "DF0650";
			dummy[15].group_name   = "DF600";
			dummy[15].connect_type = 0x11;
			dummy[15].df_type      = 3;
			dummy[15].unit_conf    = 1;
			dummy[15].alert        = 1;
			dummy[15].ctl0         = "203.0.113.1";
			dummy[15].ctl1         = "203.0.113.2";
			dummy[16].unit_name    = "DF0651S";
			dummy[16].group_name   = "DF600";
			dummy[16].connect_type = 0x11;
			dummy[16].df_type      = 3;
			dummy[16].unit_conf    = 1;
			dummy[16].alert        = 1;
			dummy[16].ctl0         = "203.0.113.1";
			dummy[16].ctl1         = "203.0.113.2";
			dummy[17].unit_name    = "DF0652";
			dummy[17].group_name   = "DF600";
			dummy[17].connect_type = 0x11;
			dummy[17].df_type      = 3;
			dummy[17].unit_conf    = 1;
			dummy[17].alert        = 1;
			dummy[17].ctl0         = "203.0.113.1";
			dummy[17].ctl1         = "203.0.113.2";
			dummy[18].unit_name    = "DF0653";
			dummy[18].group_name   = "DF600";
			dummy[18].connect_type = 0x11;
			dummy[18].df_type      = 3;
			dummy[18].unit_conf    = 1;
			dummy[18].alert        = 1;
			dummy[18].ctl0         = "203.0.113.1";
			dummy[18].ctl1         = "203.0.113.2";
			dummy[19].unit_name    = "DF0654";
			dummy[19].group_name   = "DF600";
			dummy[19].connect_type = 0x11;
			dummy[19].df_type      = 3;
			dummy[19].unit_conf    = 1;
			dummy[19].alert        = 1;
			dummy[19].ctl0         = "203.0.113.1";
			dummy[19].ctl1         = "203.0.113.2";
			dummy[20].unit_name    = "DF0655";
			dummy[20].group_name   = "DF600";
			dummy[20].connect_type = 0x11;
			dummy[20].df_type      = 3;
			dummy[20].unit_conf    = 1;
			dummy[20].alert        = 1;
			dummy[20].ctl0         = "203.0.113.1";
			dummy[20].ctl1         = "203.0.113.2";
			dummy[21].unit_name    = "DF4655AT";
			dummy[21].group_name   = "DF600";
			dummy[21].connect_type = 0x11;
			dummy[21].df_type      = 3;
			dummy[21].unit_conf    = 1;
			dummy[21].alert        = 1;
			dummy[21].ctl0         = "203.0.113.1";
			dummy[21].ctl1         = "203.0.113.2";
			dummy[22].unit_name    = "DF0657";
			dummy[22].group_name   = "DF600";
			dummy[22].connect_type = 0x11;
			dummy[22].df_type      = 3;
			dummy[22].unit_conf    = 1;
			dummy[22].alert        = 1;
			dummy[22].ctl0         = "203.0.113.1";
			dummy[22].ctl1         = "203.0.113.2";
			dummy[23].unit_name    = "DF0658";
			dummy[23].group_name   = "DF600";
			dummy[23].connect_type = 0x11;
			dummy[23].df_type      = 3;
			dummy[23].unit_conf    = 1;
			dummy[23].alert        = 1;
			dummy[23].ctl0         = "203.0.113.1";
			dummy[23].ctl1         = "203.0.113.2";
			dummy[24].unit_name    = "DF065A";
			dummy[24].group_name   = "DF600";
			dummy[24].connect_type = 0x11;
			dummy[24].df_type      = 3;
			dummy[24].unit_conf    = 1;
			dummy[24].alert        = 1;
			dummy[24].ctl0         = "203.0.113.1";
			dummy[24].ctl1         = "203.0.113.2";
			dummy[25].unit_name    = "DF065B";
			dummy[25].group_name   = "DF600";
			dummy[25].connect_type = 0x11;
			dummy[25].df_type      = 3;
			dummy[25].unit_conf    = 1;
			dummy[25].alert        = 1;
			dummy[25].ctl0         = "203.0.113.1";
			dummy[25].ctl1         = "203.0.113.2";
			dummy[26].unit_name    = "DF065C";
			dummy[26].group_name   = "DF600";
			dummy[26].connect_type = 0x11;
			dummy[26].df_type      = 3;
			dummy[26].unit_conf    = 1;
			dummy[26].alert        = 1;
			dummy[26].ctl0         = "203.0.113.1";
			dummy[26].ctl1         = "203.0.113.2";
			dummy[27].unit_name    = "DF055M";
			dummy[27].group_name   = "DF500";
			dummy[27].connect_type = 0x11;
			dummy[27].df_type      = 2;
			dummy[27].unit_conf    = 1;
			dummy[27].alert        = 1;
			dummy[27].ctl0         = "203.0.113.1";
			dummy[27].ctl1         = "203.0.113.2";
		}

		// Copies references into a new array, so the caller's array is independent of dummy, but
		// its elements are the shared entries.
		DFUnitParam[] ret = new DFUnitParam[dummy.length];
		for(int i = 0; i < dummy.length; i++)
			ret[i] = dummy[i];
		return ret;
	}

	/**
	 * Looks up a unit by exact, case-sensitive name in whichever set exists, returning the first
	 * match or null. It never builds the set, so it returns null until getDummy or getDummyMax has
	 * run. name must not be null, since compareTo is called on it.
	 */
	public static DFUnitParam searchDummy(String name)
	{
		DFUnitParam ret = null;
		if(dummy == null)
			return ret;

		for(int i = 0; i < dummy.length; i++)
		{
			DFUnitParam p = dummy[i];
			// A compareTo result of 0 means the strings are equal; the break keeps the earliest
			// entry when addDummy has created duplicates.
			if(name.compareTo(p.unit_name) == 0)
			{
				ret = p;
				break;
			}
		}

		return ret;
	}

	/**
	 * An alternative 28-entry set stored in the same dummy field, so it only takes effect if
	 * called before getDummy; after that it returns whatever set exists. Unlike getDummy, it
	 * includes a unit with connection 0x10.
	 */
	public static DFUnitParam[] getDummyMax(){

		if(dummy == null)
		{
			// index names the slot being filled; each block advances it on its last assignment, so
			// the 28 blocks fill slots 0 to 27 in order, and adding a block without enlarging the
			// array would throw ArrayIndexOutOfBoundsException.
			int index = 0;
			dummy = new DFUnitParam[28];
			for(int i = 0; i < dummy.length; i++)
				dummy[i] = new DFUnitParam();

			dummy[index].unit_name    = "DF8504_D";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.1";
			// The post-increment moves to the next slot only after ctl1 is written, so every field
			// of a block lands in the same entry.
			dummy[index++].ctl1         = "203.0.113.2";

			dummy[index].unit_name    = "DF8504_S";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.1";
			dummy[index++].ctl1         = "203.0.113.2";

			dummy[index].unit_name    = "DF0552";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.11";
			dummy[index++].ctl1         = "203.0.113.12";

			dummy[index].unit_name    = "DF0503";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name    = "DF0553S";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 0;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "";

			dummy[index].unit_name    = "DF0503S";
			dummy[index].group_name   = "DF500";
			// The only entry in either set using 0x10, which toString reports as RS232C.
			dummy[index].connect_type = 0x10;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 0;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "";

			dummy[index].unit_name    = "DF0552S";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 0;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "";

			dummy[index].unit_name    = "DF0502S";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 0;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "";

			dummy[index].unit_name    = "DF0504";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.1";
			dummy[index++].ctl1         = "203.0.113.2";

			dummy[index].unit_name    = "DF0554";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 0;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.1";
			dummy[index++].ctl1         = "";

			dummy[index].unit_name    = "DF0555(S)L";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 0;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.1";
			dummy[index++].ctl1         = "";

			dummy[index].unit_name    = "DF0555(D)L";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.1";
			dummy[index++].ctl1         = "203.0.113.2";

			dummy[index].unit_name    = "DF0505(S)L";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 0;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.1";
			dummy[index++].ctl1         = "";

			dummy[index].unit_name    = "DF0505(D)L";
			dummy[index].group_name   = "DF500";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 2;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.1";
			dummy[index++].ctl1         = "203.0.113.1";

			dummy[index].unit_name    = "DF445A/A";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name    = "DF440A/A";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name   = "DF445AS";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 0;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "";

			dummy[index].unit_name    = "DF440AS";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 0;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "";

			dummy[index].unit_name    = "DF045A/A";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 1;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name    = "DF040A/A";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 0;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name   = "DF045A";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 0;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name    = "DF040A";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 0;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name    = "DF0456";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 0;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name    = "DF0406";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 0;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name    = "DF0454";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 0;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name    = "DF0404";
			dummy[index].group_name   = "DF400";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 1;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 0;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name    = "DF0350";
			dummy[index].group_name   = "DF350";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 0;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 0;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";

			dummy[index].unit_name    = "DF0300";
			dummy[index].group_name   = "DF350";
			dummy[index].connect_type = 0x11;
			dummy[index].df_type      = 0;
			dummy[index].unit_conf    = 1;
			dummy[index].alert        = 0;
			dummy[index].ctl0         = "203.0.113.21";
			dummy[index++].ctl1         = "203.0.113.22";
		}

		// Same reference copy as in getDummy: a new array, shared elements.
		DFUnitParam[] ret = new DFUnitParam[dummy.length];
		for(int i = 0; i < dummy.length; i++){
			ret[i] = dummy[i];
		}

		return ret;

	}

	/**
	 * Replaces every entry whose name equals oldName with param, going past the first match so all
	 * duplicates are swapped; with no match nothing changes. The set must already exist, because
	 * dummy.length on a null array throws NullPointerException. param itself is stored, not a copy
	 * of it.
	 */
	public static void setDummy(String oldName, DFUnitParam param){

		for(int i = 0; i < dummy.length; i++){

			if(dummy[i].getName().equals(oldName)){
				dummy[i] = param;
			}
		}

	}

	/**
	 * Appends param to the sample set, as DF_UnitAdd registers a unit.
	 */
	public static void addDummy(DFUnitParam param){
		// Calling getDummy first builds the standard set when none exists, so adding from an empty
		// state yields 29 entries; with 28 entries present, old.length is 28 and param lands in
		// slot 28.
		DFUnitParam[] old = getDummy();
		// Arrays cannot grow, so a new array one slot longer replaces dummy; arrays that getDummy
		// returned earlier keep the old length and do not see the addition.
		dummy = new DFUnitParam[old.length + 1];
		System.arraycopy(old, 0, dummy, 0, old.length);
		dummy[old.length] = param;
	}

	/**
	 * Removes every entry named name from the sample set, as DF_UnitDelete deletes a unit.
	 */
	public static void deleteDummy(String name){
		// Wraps the reference copy from getDummy in an ArrayList, because the fixed-size list from
		// Arrays.asList throws UnsupportedOperationException from removeIf as soon as anything
		// matches.
		java.util.List<DFUnitParam> kept = new java.util.ArrayList<DFUnitParam>(java.util.Arrays.asList(getDummy()));
		// Removes all matches, not only the first; a null name passed in matches nothing, while an
		// entry with a null name throws NullPointerException here.
		kept.removeIf(p -> p.getName().equals(name));
		// toArray with a zero-length array allocates one of exactly the kept size, so deleting one
		// name from 28 distinct entries leaves 27.
		dummy = kept.toArray(new DFUnitParam[0]);
	}
}
