package jp.co.elbelio.str.diskarray;

/**
 * Hostgroup option information of a controller, held per port.
 * {@link HGOptionInfo}
 * {@link HGOptionPortInfo}
 */
public class HGOptionCtlInfo extends ApiData
{
	/**
	 * member data for hostgroup_option_ctl.port
	 */
	private HGOptionPortInfo port[] = new HGOptionPortInfo[4];

	/*----< construcurors >----*/
	/**
	 * Create a new HGOptionCtlInfo as made a instance.
	 */
	public HGOptionCtlInfo(){
		// Each of the four ports gets an instance, so getHGOptionPortInfo never returns null on a
		// new object.
		for(int i = 0; i < this.port.length; i++){
			this.port[i] = new HGOptionPortInfo();
		}
	}
	/**
	* Create a deep-copy.
	* @return HGOptionCtlInfo instance
	*/
	public HGOptionCtlInfo copy(){
		// Copies this.port.length ports into buf's four slots, so a port array set here must hold
		// at most four entries.
		HGOptionCtlInfo buf = new HGOptionCtlInfo();
		for (int i = 0; i < this.port.length; i++) {
			buf.port[i] = this.port[i].copy();
		}
		return buf;
	}

	/*----< member funcs >----*/
	/**
	 * Get HGOptionPortInfo of a Hostgroup
	 * 
	 * @return a HGOptionPortInfo array of Hostgroup
	 * @see #setHGOptionPortInfos(HGOptionPortInfo[])
	 */
	public HGOptionPortInfo[] getHGOptionPortInfos(){
		// Returns the live array; writes into it change this object.
		return this.port;
	}

	/**
	 * Set HGOptionPortInfo of a Hostgroup
	 * 
	 * @param port a HGOptionPortInfo array
	 * @see #getHGOptionPortInfos()
	 */
	public void setHGOptionPortInfos(HGOptionPortInfo[] port){
		this.port = port;
	}

	/**
	 * Get HGOptionPortInfo of a Hostgroup
	 * @param portNo the index of Fibre Channel port of Hitachi Disk Array
	 * 
	 * @return a HGOptionPortInfo of Hostgroup
	 * @see #setHGOptionPortInfo(HGOptionPortInfo, int)
	 */
	public HGOptionPortInfo getHGOptionPortInfo(int portNo){
		// portNo is 0 to 3 for the array made by the constructor.
		return this.port[portNo];
	}

	/**
	 * Set HGOptionPortInfo of a Hostgroup
	 * @param port a HGOptionPortInfo of Hostgroup
	 * @param portNo the index of Fibre Channel port of Hitachi Disk Array
	 * 
	 * @see #getHGOptionPortInfo(int)
	 */
	public void setHGOptionPortInfo(HGOptionPortInfo port, int portNo){
		this.port[portNo] = port;
	}

	/*----< static funcs >----*/
	private static HGOptionCtlInfo dummyHGOptionCtlInfo = null;
	/**
	 * Make up dummy data to HGOptionCtlInfo.
	 *
	 * @return the dummy data
	 */
	public static HGOptionCtlInfo makeDummy(){
		// Built on the first call only; later calls return the same instance.
		if(null == dummyHGOptionCtlInfo){
			dummyHGOptionCtlInfo = new HGOptionCtlInfo();
			for (int i = 0; i < dummyHGOptionCtlInfo.port.length; i++)
			{
				dummyHGOptionCtlInfo.port[i] =
					HGOptionPortInfo.makeDummy();
			}
		}
		return dummyHGOptionCtlInfo;
	}
}
