package jp.co.elbelio.str.diskarray;

/**
 * Provides the options for Thunder 9500V series for each hostgroup(HG).
 *
 * Hostgroup option information is organized also by using the instances of these classes.
 * {@link HGOptionCtlInfo}
 * {@link HGOptionPortInfo}
 */
public class HGOption extends ApiData
{
	/**
	 * member data for hostgroup_option.ctl
	 */
	private HGOptionCtlInfo ctl[] = new HGOptionCtlInfo[2];
	
	/**
	 * member data for hostgroup_option.HostGroupValid
	 */
	private int HostGroupValid;

	/*----< public consts >----*/
	/*--< primary constant >--*/
	/**
	 * flag represent that only hostgroup 0 is valid
	 */
	public final static int HOSTGROUP_ONLY_0 = 0;
	/**
	 * flag represent that all hostgroups are valid
	 */
	public final static int HOSTGROUP_ALL_VALID = 1;

	/*----< construcurors >----*/
	/**
	 * Create a new HGOption as made a instance.
	 */
	public HGOption(){
		// Both controller slots are filled, so a new option never returns null from
		// getHGOptionCtlInfo.
		this.ctl[0] = new HGOptionCtlInfo();
		this.ctl[1] = new HGOptionCtlInfo();
	}
	
	/**
	* Create a deep-copy
	* @return HGOption instance
	*/
	public HGOption copy(){
		// Copies exactly indexes 0 and 1. An array set through setHGOptionCtlInfos needs two
		// non-null entries, and any further entries are not copied.
		HGOption buf = new HGOption();
		buf.ctl[0] = this.ctl[0].copy();
		buf.ctl[1] = this.ctl[1].copy();
		buf.HostGroupValid = this.HostGroupValid;
		return buf;
	}

	/*----< member funcs >----*/
	/**
	 * Make sure whether all hostgroups are valid.
	 * @return all hostgroups are valid or not
	 * @see #getHostGroupValid()
	 */
	public boolean isAllHostGroupValid(){
		// Any other value, HOSTGROUP_ONLY_0 included, returns false.
		return (HOSTGROUP_ALL_VALID == this.HostGroupValid);
	}

	/**
	 * Get Host Group Valid.
	 * @return the hostgroup valid flag
	 * @see #isAllHostGroupValid()
	 */
	public int getHostGroupValid(){
		return this.HostGroupValid;
	}
	
	/**
	 * Get HGOptionCtlInfo of Hostgroup.
	 * 
	 * @return a HGOptionCtlInfo array
	 * @see #setHGOptionCtlInfos(HGOptionCtlInfo[])
	 */
	public HGOptionCtlInfo[] getHGOptionCtlInfos(){
		// Returns the live array; writes into it change this option.
		return this.ctl;
	}

	/**
	 * Set HGOptionCtlInfo of Hostgroup.
	 * 
	 * @param ctl a HGOptionCtlInfo array
	 * @see #getHGOptionCtlInfos()
	 */
	public void setHGOptionCtlInfos(HGOptionCtlInfo[] ctl){
		this.ctl = ctl;
	}

	/**
	 * Get HGOptionCtlInfo of Hostgroup.
	 * 
	 * @return a HGOptionCtlInfo
	 * @param ctlNo the index of CTL controller of Hitachi Disk Array
	 * @see #setHGOptionCtlInfo(HGOptionCtlInfo, int)
	 */
	public HGOptionCtlInfo getHGOptionCtlInfo(int ctlNo){
		// ctlNo is 0 or 1 for the array made by the constructor.
		return this.ctl[ctlNo];
	}

	/**
	 * Set HGOptionCtlInfo of Hostgroup.
	 * 
	 * @param ctl a HGOptionCtlInfo
	 * @param ctlNo the index of CTL controller of Hitachi Disk Array
	 * @see #getHGOptionCtlInfo(int)
	 */
	public void setHGOptionCtlInfo(HGOptionCtlInfo ctl, int ctlNo){
		this.ctl[ctlNo] = ctl;
	}

	/*----< static funcs >----*/
	private static HGOption dummyHostGroupOption = null;
	/**
	 * Make up dummy data to HGOption.
	 *
	 * @return the dummy data
	 */
	public static HGOption makeDummy(){
		// Built on the first call only; the default allows only hostgroup 0.
		if(null == dummyHostGroupOption){
			dummyHostGroupOption = new HGOption();
			dummyHostGroupOption.HostGroupValid = HOSTGROUP_ONLY_0;
			
			dummyHostGroupOption.ctl[0]= HGOptionCtlInfo.makeDummy();
			dummyHostGroupOption.ctl[1]= HGOptionCtlInfo.makeDummy();
		}


		return dummyHostGroupOption;
	}
	
	/**
	 * The field ends up holding the given option itself. Passing null makes the next makeDummy
	 * build a new default.
	 */
	public static void updateDummy(HGOption option){
		HGOption.makeDummy();
		HGOption.dummyHostGroupOption = option;
	}

}
