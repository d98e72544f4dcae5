/*
 * Holds one repair count. copy returns a fresh object with the same count, and makeDummy returns
 * one cached test object whose count starts at 3.
 */
package jp.co.elbelio.str.diskarray;

/**
 * S-JOBで利用するSATAドライブ修復情報の値をまとめたクラス<br>
 */
public class SATADriveRestoration extends ApiData {

	private int collect_copy_times;	// 修復の回数

	private static SATADriveRestoration dummySATADriveRestoration = null;

	/**
	 *  コピーを取得する。
	 */
	public SATADriveRestoration copy() {
		SATADriveRestoration ret = new SATADriveRestoration();
		ret.collect_copy_times = this.collect_copy_times;
		return ret;
	}

	public int getCollectCopyTimes() {
		return collect_copy_times;
	}

	public void setCollectCopyTimes(int collect_copy_times) {
		this.collect_copy_times = collect_copy_times;
	}

	public static SATADriveRestoration makeDummy() {
		// Built on the first call only; every later call returns that same shared object,
		// including any count set on it since.
		if(null == dummySATADriveRestoration) {
			dummySATADriveRestoration = new SATADriveRestoration();
			dummySATADriveRestoration.collect_copy_times = 3;
		}
		return dummySATADriveRestoration;
	}

}
