/*
 * Groups a drive's sweep, flash and SMART data into one value. copy gives an independent deep copy
 * built from each part's own copy. makeDummy hands out one shared test instance, built lazily from
 * each part's dummy.
 */
package jp.co.elbelio.str.diskarray;

/**
 * S-JOBで利用するSATAドライブ情報の値をまとめたクラス<br>
 */
public class SATADriveInformation extends ApiData {

	private SweepInfo sweep_info = new SweepInfo();
	private DriveFlashInfo flash_info = new DriveFlashInfo();
	private SmartInfo smart_info = new SmartInfo();

	private static SATADriveInformation dummySATADriveInformation = null;

	/**
	 *  コピーを取得する。
	 */
	public SATADriveInformation copy() {
		// Each part is copied through its own copy, so changing the result's parts leaves this
		// object's parts untouched.
		SATADriveInformation ret = new SATADriveInformation();
		ret.sweep_info = this.getSweepInfo().copy();
		ret.flash_info = this.getDriveFlashInfo().copy();
		ret.smart_info = this.getSmartThresInfo().copy();
		return ret;
	}

	public SweepInfo getSweepInfo() {
		return sweep_info;
	}

	public DriveFlashInfo getDriveFlashInfo() {
		return flash_info;
	}

	public SmartInfo getSmartThresInfo() {
		return smart_info;
	}

	public static SATADriveInformation makeDummy() {
		// Built on the first call and cached; later calls return the same object, so a change made
		// by one caller is seen by every other caller.
		if(null == dummySATADriveInformation) {
			dummySATADriveInformation = new SATADriveInformation();
			dummySATADriveInformation.sweep_info = SweepInfo.makeDummy();
			dummySATADriveInformation.flash_info = DriveFlashInfo.makeDummy();
			dummySATADriveInformation.smart_info = SmartInfo.makeDummy();
		}
		return dummySATADriveInformation;
	}

}
