/*
 * Holds per-LU cache and I/O status counters. Each getter indexes the LU array and reads the
 * matching StatisticalCommandStatus_Info field. makeDummy fills one zeroed entry for each of the
 * unit's LUs.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得した<br>
 * ストレージ情報にアクセスするためのクラス<br>
 */
public class StatisticalCommandStatus extends ApiData {

	private StatisticalCommandStatus_Info[] lu;

	StatisticalCommandStatus() {
		// Without a unit, 2048 slots are made and left null, so the getters throw
		// NullPointerException until the slots are filled.
		lu = new StatisticalCommandStatus_Info[2048];
	}

	StatisticalCommandStatus(DFUnit unit) {
		lu = new StatisticalCommandStatus_Info[unit.getMaxLU()];
	}

	/**
	 * lu_no must be below the array length and must name a filled slot.
	 */
	public int getReadCacheCount(int lu_no) {
		return lu[lu_no].getReadCacheCount();
	}

	public int getWriteCacheCount(int lu_no) {
		return lu[lu_no].getWriteCacheCount();
	}

	public int getSequentialReadCount(int lu_no) {
		return lu[lu_no].getSequentialReadCount();
	}

	public int getSequentialWriteCount(int lu_no) {
		return lu[lu_no].getSequentialWriteCount();
	}

	public int getPrefetchCount(int lu_no) {
		return lu[lu_no].getPrefetchCount();
	}

	public int getWriteThroughCount(int lu_no) {
		return lu[lu_no].getWriteThroughCount();
	}

	public int getReassignedBlockCount(int lu_no) {
		return lu[lu_no].getReassignedBlockCount();
	}

	static StatisticalCommandStatus makeDummy(DFUnit unit) {
		StatisticalCommandStatus ret = new StatisticalCommandStatus(unit);
		for (int i = 0; i < unit.getMaxLU(); i++) {
			ret.lu[i] = new StatisticalCommandStatus_Info();
		}
		return ret;
	}
}
