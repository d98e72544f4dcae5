/*
 * Holds one copy pair: the P-VOL LUN, its capacity in blocks, the pool usage figures and a table
 * of V-VOL mirror entries, of which the first mirror_count are valid. The capacity and pool
 * getters turn block counts into display strings through the mode's utility. addDummy and
 * makeDummy fill the same fields for demo data.
 */
package jp.co.elbelio.str.diskarray;

public class PairLUInfo extends ApiData {

	public PairLUInfo() {
		for(int idx=0; idx < m_info.length; idx++) {
			m_info[idx] = new MirrorLUInfo();
		}
	}

	// methods
	public int getLUN() { return lun; }
	/**
	 * capacity is stored in an int, so the mask reads it as unsigned 32 bits; a stored -1 comes
	 * back as 4294967295 blocks, not a negative size.
	 */
	public long getCapacity() { return 0x00000000ffffffffL & capacity; }
	public String getCapacityString(ConmanMode mode) {
		return mode.getUtility().blockToFloatedAutoUnitString(getCapacity());
	}
	/**
	 * The unit follows usedBlockSize, not the capacity itself, so both figures share one unit: if
	 * usedBlockSize is at least 1 GB, the capacity is printed in GB even when it is smaller.
	 */
	public String getCapacityStringByUsedUnit(ConmanMode mode, long usedBlockSize) {		
		String capaStr = "";
		
		if( 1 <= mode.getUtility().blockToGByte(usedBlockSize) ){
			// used unit:GB
			capaStr = mode.getUtility().blockToFloatedGByteString(getCapacity()) + DiskArrayUtility.getLabelStr("UNIT_GB");
		}
		else {
			// used unit:MB
			capaStr = mode.getUtility().blockToFloatedMByteString(getCapacity()) + DiskArrayUtility.getLabelStr("UNIT_MB");
		}
		
		return capaStr;
	}
	public long getPoolUsedCapa() { 
		// The used capacity is split over two int words, high and low, and getBlockSize joins them
		// into one block count.
		return DiskArrayUtility.getBlockSize(pool_usedcapa_h, pool_usedcapa_l); 
	}
	public String getPoolUsedCapaString(ConmanMode mode) {
		// Picks GB once the value reaches 1 GB and MB below that; unlike
		// getCapacityStringByUsedUnit, no unit label is added.
		if( 1 <= mode.getUtility().blockToGByte(getPoolUsedCapa())){
			return mode.getUtility().blockToFloatedGByteString(getPoolUsedCapa());
		}
		else {
			return mode.getUtility().blockToFloatedMByteString(getPoolUsedCapa());
		}
	}
	public int getPoolUsedRate() { return pool_usedrate; }
	public String getPoolUsedRateString() {
		return new StringBuffer().append(Integer.toString(pool_usedrate)).append("%").toString();
	}
	public int getMirrorCount() { return mirror_count; }
	public MirrorLUInfo[] getMirrorLUInfo() { return m_info; }
	public void setMirrorLUInfo(MirrorLUInfo[] m_info) {this.m_info = m_info;} 
	public MirrorLUInfo getMirrorLUInfoByIndex(int index) { return m_info[index]; }
	/**
	 * Only the first mirror_count entries are searched, and the first match wins. Returns null
	 * when no V-VOL has that LUN.
	 */
	public MirrorLUInfo getMirrorLUInfoByVvolLun(int lun) {
		for(int idx = 0; idx < mirror_count; idx++) {
			if ( m_info[idx].getLUN() == lun ) return m_info[idx];
		}
		return null;
	}

	// static const value
	public static final int DF600_MIRROR_MAX = 14;
	public static final int MIRROR_MAX_COUNT = DF600_MIRROR_MAX;

	// for debug
	public static PairLUInfo makeDummy(int lu_index) {
		// Builds a new object on every call; the static field only keeps the last one. Only index
		// 0 gets values (LUN 100, four mirrors). Any other index returns an empty entry.
		dummyPairLUInfo = new PairLUInfo();
		switch(lu_index) {
		case 0:
			dummyPairLUInfo.lun = 100;
			dummyPairLUInfo.capacity = 42767;
			dummyPairLUInfo.pool_usedcapa_h = 0;
			dummyPairLUInfo.pool_usedcapa_l = 4277;
			dummyPairLUInfo.pool_usedrate = 10;
			dummyPairLUInfo.mirror_count = 4;
			for(int m_idx = 0; m_idx < dummyPairLUInfo.mirror_count; m_idx++) {
				dummyPairLUInfo.m_info[m_idx] = MirrorLUInfo.makeDummy(lu_index, m_idx);
			}
			break;
		default:
			break;
		}
		return dummyPairLUInfo;
	}
	private static PairLUInfo dummyPairLUInfo = null;

	/**
	 * Makes this the pair of the P-VOL pvol, of the given capacity, and adds the V-VOL vvol to its mirrors, which may have
	 * been trimmed to mirror_count.
	 */
	void addDummy(int pvol, int vvol, long capacity) {
		lun = pvol;
		// The cast keeps the low 32 bits, and getCapacity reads them back as unsigned, so sizes up
		// to 2^32-1 blocks come back unchanged.
		this.capacity = (int) capacity;
		// Grows the table by one slot only when it is full. For example, length 14 with
		// mirror_count 14 becomes length 15, and the next line fills index 14.
		m_info = java.util.Arrays.copyOf(m_info, Math.max(m_info.length, mirror_count + 1));
		m_info[mirror_count++] = MirrorLUInfo.makeDummyVvol(vvol);
	}

	// value
	private int lun;
	private int capacity;
	private int pool_usedcapa_h;
	private int pool_usedcapa_l;
	private int pool_usedrate;
	private int mirror_count;
	/**
	 * The constructor fills every slot with an empty MirrorLUInfo, so index lookups below the
	 * length never return null.
	 */
	private MirrorLUInfo[] m_info = new MirrorLUInfo[DF600_MIRROR_MAX];
}
