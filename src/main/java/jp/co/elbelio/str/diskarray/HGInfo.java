package jp.co.elbelio.str.diskarray;

/**
 * Provides the hostgroup information for Thunder 9500V series.
 *
 */
public class HGInfo extends ApiData
{
	/**
	 * member data for hostgroup.valid
	 */
	private int valid = HOSTGROUP_UNDEFINED;

	/**
	 * member data for hostgroup.hgname
	 */
	private String hgname = "";

	/*----< public consts >----*/
	/*--< primary constant >--*/
	/**
	 * hostgroup.valid flag represent that the hostgroup is undefined
	 */
	public final static int HOSTGROUP_UNDEFINED = 0;
	/**
	 * hostgroup.valid flag represent that the hostgroup is defined
	 */
	public final static int HOSTGROUP_DEFINED = 1;

	/**
	 * Copies both fields; the name String is shared, not duplicated, as Strings are immutable.
	 */
	public HGInfo copy(){
		HGInfo buf =new HGInfo();
		buf.valid=this.valid;
		buf.hgname=this.hgname;
		return buf;
	}


	/*----< member funcs >----*/
	/**
	   * Make sure whether the hostgroup is vaild.
	   * @return the hostgroup is vaild or not
	   * @see #setValid(boolean)
	   */
	public boolean isValid(){
		// Any stored value other than HOSTGROUP_DEFINED reads as not valid.
		return (HOSTGROUP_DEFINED == this.valid);
	}

	/**
		   * Set the hostgroup is valid.
		   * @param valid the hostgroup is valid or not
		   * @see #isValid()
		   */
	public void setValid(boolean valid){
		this.valid = (valid) ? HOSTGROUP_DEFINED : HOSTGROUP_UNDEFINED;
	}

	/**
	 * Get the hostgroup name.
	 * @return the hostgroup name
	 * @see #setHgname(String)
	 */
	public String getHgname(){
		return this.hgname;
	}

	/**
	 * Set the hostgroup name.
	 * @param hgname the hostgroup name
	 * @see #getHgname()
	 */
	public void setHgname(String hgname){
		this.hgname = hgname;
	}

	/*----< static funcs >----*/
	private static HGInfo[] dummyHGInfos = null;
	/**
	 * Make up dummy data to an array of 128 HGInfo; the first defHgCount
	 * entries are defined hostgroups.
	 * @param defHgCount the number of defined hostgroups
	 * @return the dummy data
	 */
	public static HGInfo[] makeDummy(int defHgCount) {

		// The array is built once and cached. Later calls return the same 128 entries whatever
		// defHgCount they pass, so a change to an entry is seen by every caller.
		if (null == dummyHGInfos) {
			dummyHGInfos = new HGInfo[128];
			// defHgCount must be 0 to 128; a larger or negative count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < defHgCount; i++) {
				dummyHGInfos[i] = new HGInfo();
				// create hg name by index
				String hgname = "HG" + i;
				// Index 5, for example, is named "HG5".
				dummyHGInfos[i].hgname = hgname;
				dummyHGInfos[i].valid = HGInfo.HOSTGROUP_DEFINED;
			}
			for (int i = defHgCount; i < dummyHGInfos.length; i++) {
				dummyHGInfos[i] = new HGInfo();
			}
		}

		return dummyHGInfos;
	}

}
