/*
 * Holds a security flag and 128 per-host-group option records for one port, with every slot filled
 * at construction so callers can index any of them. copy builds a deep copy element by element,
 * and makeDummy lazily creates one shared sample whose array comes from HGOptionInfo.makeDummy.
 */
package jp.co.elbelio.str.diskarray;

public class HGOptionPortInfo extends ApiData {
	private int security;    // Enable:1 Disable:0
	private HGOptionInfo [] hg = new HGOptionInfo[128];

	public static final int HOSTGROUP_SECURITY_OFF = 0;
	public static final int HOSTGROUP_SECURITY_ON = 1;

	private static HGOptionPortInfo dummyHGOptionPortInfo = null;

	public HGOptionPortInfo(){
		for(int hgidx=0;hgidx<128;hgidx++){
			hg[hgidx] = new HGOptionInfo();
		}
	}

	/**
	 * Returns the internal array itself, so changes made through it alter this object.
	 */
	public HGOptionInfo[] getHGOptionInfos(){ return hg; }
	public HGOptionInfo getHGOptionInfo(int no){ return hg[no]; }
	public boolean isEnableSecurity(){
		return (HOSTGROUP_SECURITY_ON == security);
	}

	public HGOptionPortInfo copy(){

		HGOptionPortInfo rtn = new HGOptionPortInfo();

		rtn.security = this.security;
		for(int hgidx=0;hgidx<128;hgidx++)
			rtn.hg[hgidx] = this.hg[hgidx].copy();
		return rtn;
	}

	public void setHGOptionInfos(HGOptionInfo [] hginfo){
		hg = hginfo;
	}

	public void setHGOptionInfo(HGOptionInfo hginfo, int port){
		hg[port] = hginfo;
	}

	public static HGOptionPortInfo makeDummy() {
		if(null == dummyHGOptionPortInfo) {
			dummyHGOptionPortInfo = new HGOptionPortInfo();
			dummyHGOptionPortInfo.hg = HGOptionInfo.makeDummy();
		}
		return dummyHGOptionPortInfo;
	}

}
