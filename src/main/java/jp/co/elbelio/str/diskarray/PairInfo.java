package jp.co.elbelio.str.diskarray;

/**
 * Pair data for two controllers, plus a table of pairs of which only the first pair_count entries
 * are in use.
 */
public class PairInfo extends ApiData {

	public PairInfo() {
		for(int idx=0; idx < ctl.length; idx++) {
			ctl[idx] = new PoolCtlCapa();
		}
		// Sized by the larger limit (1022) and every slot prefilled, so an index below 1022 never
		// yields null, even past pair_count.
		lu = new PairLUInfo[PAIR_MAX_COUNT];
		for(int idx=0; idx < lu.length; idx++) {
			lu[idx] = new PairLUInfo();
		}
	}

	// methods
	public boolean isOptionEnabled() { return (1 == option); }
	/**
	 * ctl_no must be 0 or 1, because the array holds two entries.
	 */
	public PoolCtlCapa getPoolCtlCapaByCtlNo(int ctl_no) { return ctl[ctl_no]; }
	public int getPairCount() { return pair_count; }
	public PairLUInfo[] getPairLUInfo() { return lu; }
	public void setPairLUInfo(PairLUInfo[] lu) {this.lu = lu;}
	public PairLUInfo getPairLUInfoByIndx(int index) { return lu[index]; }
	/**
	 * Searches only the first pair_count entries and returns the first match, or null when no pair
	 * has that LUN.
	 */
	public PairLUInfo getPairLUInfoByPvolLun(int lun) {
		for(int idx = 0; idx < pair_count; idx++) {
			if ( lu[idx].getLUN() == lun ) return lu[idx];
		}
		return null;
	}

	// static const value
	public static final int DF600_PAIR_MAX = 255;
	public static final int DF600H_PAIR_MAX = 1022;
	public static final int PAIR_MAX_COUNT = DF600H_PAIR_MAX;

	// for debug
	public static PairInfo makeDummy() {

		// Built once and cached, so every caller gets the same instance and sees the others'
		// changes.
		if( null == dummyPairInfo ) {

			/* Prepare DummyInstance */
			dummyPairInfo = new PairInfo();

			/* Set Dummy Value */
			dummyPairInfo.option = 1;
			for(int idx=0; idx < 2; idx++) {
				dummyPairInfo.ctl[idx] = PoolCtlCapa.makeDummy(idx);
			}
			dummyPairInfo.pair_count = 1;
			for(int idx=0; idx < dummyPairInfo.pair_count; idx++) {
				dummyPairInfo.lu[idx] = PairLUInfo.makeDummy(idx);
			}
		}

		return dummyPairInfo;
	}
	private static PairInfo dummyPairInfo = null;

	/**
	 * Adds the V-VOL vvol to the pair of the P-VOL pvol (of the given capacity), and that pair when pvol has none, as
	 * DF_CreateVVOL creates a snapshot image. The table may have been trimmed to pair_count.
	 */
	void addDummy(int pvol, int vvol, long capacity) {
		PairLUInfo pair = getPairLUInfoByPvolLun(pvol);
		if (pair == null) {
			lu = java.util.Arrays.copyOf(lu, Math.max(lu.length, pair_count + 1));
			pair = lu[pair_count] != null ? lu[pair_count] : (lu[pair_count] = new PairLUInfo());
			pair_count++;
		}
		pair.addDummy(pvol, vvol, capacity);
	}

	// value
	private int option;
	private PoolCtlCapa[] ctl = new PoolCtlCapa[2];
	private int pair_count;
	private PairLUInfo[] lu;
}
