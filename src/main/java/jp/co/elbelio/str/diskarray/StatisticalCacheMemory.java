/*
 * Holds cache memory statistics: a battery count, a correctable-error threshold, per-chip error
 * counts for 32 chips and an 18-segment map per chip. makeDummy returns an object with all of
 * these at zero.
 */
package jp.co.elbelio.str.diskarray;

public class StatisticalCacheMemory extends ApiData {

	private int battery;                    // 電池不足を連想する回数
	private int threshold;                  // 訂正可能エラーに対する閉塞の閉塞しきい値
	private int[] correct_err = new int[32];      // 訂正可能エラーが発生した回数
	private int[][] segment = new int[32][18];      // 閉塞したCMチップのセグメントマップ

	StatisticalCacheMemory() {}

	public int getBatteryDownCount() {
		return battery;
	}
	public int getCorrectableThreshold() {
		return threshold;
	}
	public int getCorrectableErrorCount(int cm_chip) {
		return correct_err[cm_chip];
	}
	/**
	 * Returns the internal array, so writes by callers change this object.
	 */
	public int[][] getSegments() {
		return segment;
	}
	/**
	 * cm_chip ranges from 0 to 31 and segment_num from 0 to 17; anything else throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getSegment(int cm_chip, int segment_num) {
		return segment[cm_chip][segment_num];
	}

	static StatisticalCacheMemory makeDummy() {
		return new StatisticalCacheMemory();
		}
	}
