/*
 * Holds up to 20 platform entries and 30 special-mode entries, each table with a count of entries
 * in use. copy duplicates every slot through the element copy methods, and makeDummy keeps one
 * lazily built shared sample that updateDummy can replace.
 */
package jp.co.elbelio.str.diskarray;

public class HGParameterList extends ApiData {
	private int platform_count;
	/**
	 * The capacities 20 and 30 are repeated as literals in the constructor, copy and makeDummy
	 * loops, so changing one means changing all of them.
	 */
	private PlatformInfo [] platinfo = new PlatformInfo[20];
	private int special_mode_count;
	private SpecialmodeInfo  [] specialinfo;

	private static HGParameterList dummyParameterList = null;

	public HGParameterList() {
		for (int i=0;i<20;i++) {
			platinfo[i] = new PlatformInfo();
		}
		specialinfo = new SpecialmodeInfo[30];
		for (int i=0;i<30;i++) {
			specialinfo[i] = new SpecialmodeInfo();
		}
	}

	public HGParameterList copy() {
		HGParameterList result = new HGParameterList();
		result.platform_count = this.platform_count;
		for(int i=0;i<20;i++)
			result.platinfo[i] = this.platinfo[i].copy();
		result.special_mode_count = this.special_mode_count;
		for(int i=0;i<30;i++)
			result.specialinfo[i] = this.specialinfo[i].copy();
		return result;
	}

	public int getPlatformCount() {
		return platform_count;
	}

	public int getSpecialModeCount() {
		return special_mode_count;
	}

	public PlatformInfo[] getPlatformInfos() {
		return platinfo;
	}

	public PlatformInfo getPlatformInfo(int i) {
		return platinfo[i];
	}

	public SpecialmodeInfo[] getSpecialModeInfos() {
		return specialinfo;
	}

	public SpecialmodeInfo getSpecialmodeInfo(int i) {
		return specialinfo[i];
	}

	public static HGParameterList makeDummy() {
		if(null == dummyParameterList) {
			dummyParameterList = new HGParameterList();
			// The counts are set to 3, so only the first three sample entries are counted even
			// though every slot is filled.
			dummyParameterList.platform_count = 3;
			for(int i=0;i<20;i++)
				dummyParameterList.platinfo[i] = PlatformInfo.makeDummy(i);

			dummyParameterList.special_mode_count = 3;
			for(int i=0;i<30;i++)
				dummyParameterList.specialinfo[i] = SpecialmodeInfo.makeDummy(i);
		}
		return dummyParameterList;
	}

	public static void updateDummy(HGParameterList dummyParameterListData) {
		makeDummy();
		// A null argument makes the next makeDummy build a new sample.
		dummyParameterList = dummyParameterListData;
	}

}
