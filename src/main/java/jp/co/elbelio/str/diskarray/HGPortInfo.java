/*
 * Holds one port's security flag and 128 host-group slots, each of which reports through isValid
 * whether it is in use. The count, empty-slot and name methods all walk the slots in index order
 * and decide by isValid alone.
 */
package jp.co.elbelio.str.diskarray;

public class HGPortInfo extends ApiData {

	private int security;    // Enable:1 Disable:0

	private HGInfo [] hg = new HGInfo[128];

	public static final int HOSTGROUP_SECURITY_OFF = 0;
	public static final int HOSTGROUP_SECURITY_ON = 1;

	private static HGPortInfo dummyHGPortInfo = null;

	public HGPortInfo(){
		for(int hgidx=0;hgidx<hg.length;hgidx++){
			hg[hgidx] = new HGInfo();
		}
	}

	public HGPortInfo copy(){
		HGPortInfo rtn = new HGPortInfo();

		rtn.security = this.security;
		for(int hgidx=0;hgidx<rtn.hg.length;hgidx++)
			rtn.hg[hgidx] = this.hg[hgidx].copy();
		return rtn;
	}

	public HGInfo[] getHgs(){ return hg; }
	public HGInfo getHg(int no){ return hg[no]; }
	public boolean isEnableSecurity(){
		return (HOSTGROUP_SECURITY_ON == security);
	}


	public void setHgs(HGInfo [] hginfo){
		hg = hginfo;
	}

	public void setHg(HGInfo hginfo, int no){
		hg[no] = hginfo;
	}

	public int getHgCount(){
		int rtn = 0;
		for(int i=0;i<hg.length;i++)
			if(hg[i].isValid())
				rtn += 1;
		return rtn;
	}

	public int getEmptyNumber(){
		// Returns the lowest invalid slot index, or -1 when every slot is valid.
		int rtn = -1;
		for(int i=0;i<hg.length;i++)
			if(!hg[i].isValid()){
				rtn = i;
				break;
			}
		return rtn;
	}

	public static HGPortInfo makeDummy() {
		if(null == dummyHGPortInfo) {
			dummyHGPortInfo = new HGPortInfo();
			dummyHGPortInfo.security = HOSTGROUP_SECURITY_ON;
			dummyHGPortInfo.hg = HGInfo.makeDummy(8);
		}
		return dummyHGPortInfo;
	}

	// Names of the valid host groups only
	public HGName [] createHGNames(){
		int j = 0;
		// A scratch array of 128 collects the matches, and System.arraycopy then trims it to the j
		// entries found. Each HGName keeps its slot index, so valid slots 0 and 5 give two entries
		// numbered 0 and 5.
		HGName [] hgname = new HGName[128];
		for(int i=0;i<hg.length;i++){
			if(hg[i].isValid()){
				hgname[j++] = new HGName(i,hg[i].getHgname());
			}
		}
		HGName [] reshgname = new HGName[j];
		System.arraycopy(hgname,0,reshgname,0,j);
		return reshgname;
	}

}
