/*
 * Keeps a fixed table of 50 license entries and a count of how many at the front are valid;
 * license_cnt starts at 0, so an unfilled object reports an empty table. Most reads loop only over
 * the first license_cnt entries, while copy and setLicenseTableUnlock walk all 50 slots. buildData
 * stamps each valid entry with its position, and setLicenseTableUnlock finds entries by that
 * stamp, so buildData has to run before flags are changed. Callers get copies from getLicenseTable
 * and send changes back through setLicenseTableUnlock.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Vector;

public class LicenseInformation extends ApiData {
	// ////////////////////////////////////////////////////////////////////
	// 内部定義

	/** ライセンスキーの最大数 */
	private static final int OPTION_TABLE_MAX = 50;

	/** オプション名の最大長 */
	private static final int LICENSEKEY_OPTION_NAME_MAX = 58;

	// ////////////////////////////////////////////////////////////////////
	// データフィールド

	/** ライセンス情報の数 */
	private int license_cnt;

	/**
	 * ライセンス情報テーブル
	 */
	private LicenseTable[] license;

	// ////////////////////////////////////////////////////////////////////
	// コンストラクタ
	public LicenseInformation() {
		// 各フィールドの設定
		this.license = new LicenseTable[OPTION_TABLE_MAX];

		// 各フィールドの初期化
		for ( int i = 0; i < this.license.length; i++ ) {
			// Every slot holds an entry, so the loops over the whole array in copy and
			// setLicenseTableUnlock never meet null.
			this.license[i] = new LicenseTable();
		}
	}

	// ////////////////////////////////////////////////////////////////////
	// メソッド
	/**
	 * ネイティブ複合処理後にJava側で処理するもの
	 */
	@Override
	public void buildData() {
		for ( int i = 0; i < this.license_cnt; i++ ) {
			// Only entries below license_cnt are given a position; later slots keep the index they
			// already had.
			this.license[i].setIndex(i);
		}
	}

	/**
	 * 情報のコピーを返す <br>
	 * 深い複製の親オブジェクトも複製される
	 * 
	 * @return 複製
	 */
	public LicenseInformation copy() {
		LicenseInformation dst;
		dst = new LicenseInformation();

		// プリミティブ フィールドコピー
		dst.license_cnt = this.license_cnt;

		// 配列、参照先 インスタンス化
		dst.license = new LicenseTable[this.license.length];

		// 配列、参照先、プリミティブ フィールドコピー
		for ( int i = 0; i < dst.license.length; i++ ) {
			// Each slot, valid or not, goes through LicenseTable.copy, so setting flags on the
			// result does not touch this object's entries.
			dst.license[i] = this.license[i].copy();
		}

		return dst;
	}

	/**
	 * 現在の情報を返す
	 * 
	 * @return license 現在のライセンス情報
	 */
	public Vector getLicenseTable() {

		Vector license = new Vector();

		for ( int i = 0; i < this.license_cnt; i++ ) {

			// The Vector holds copies of license_cnt entries, so changing them leaves this table
			// as it was.
			license.addElement(this.license[i].copy());
		}
		return license;
	}

	// LICENSV-LICENSV-LICENSV-LICENSV-LICENSV-LICENSV
	/**
	 * 選択されたライセンス情報の設定フラグを変更する
	 * 
	 * @param setting_flag
	 *            設定フラグ
	 * @param license
	 *            ライセンス情報
	 */
	public void setLicenseTableUnlock(boolean setting_flag, LicenseTable license) {

		// 現在の情報から選択されたライセンス情報の
		// 設定フラグのみ書き換える
		for ( int i = 0; i < this.license.length; i++ ) {
			// Entries are matched by their stamped index, not by reference, because the caller's
			// entry is a copy from getLicenseTable; every slot whose index matches has its flag
			// changed.
			if ( license.getIndex() == this.license[i].getIndex() ) {
				this.license[i].setSettingFlag(setting_flag);
			}
		}
	}

	/**
	 * ライセンス情報の数を返す <br>
	 * テーブルの実体の配列数ではなく、実有効数のことを指す
	 * 
	 * @return ライセンス情報の数 <br>
	 *         0の場合は空のテーブル
	 */
	public int getLicenseCount() {
		return this.license_cnt;
	}

	/**
	 * ライセンス情報の設定結果内にReboot要求の設定結果を見つけた場合 <br>
	 * trueを返します。
	 * 
	 * @return ライセンス情報の設定結果内にReboot要求の設定結果を見つけた場合true <br>
	 *         見つけられなかった場合false
	 */
	public boolean isNeedReboot() {

		for ( int i = 0; i < this.license_cnt; i++ ) {
			// An entry reports a reboot only when its flag is ON, its result is 0 and need_reboot
			// is 1.
			if ( this.license[i].isNeedReboot() )
				return true;
		}
		return false;
	}

	/**
	 * 設定ONのライセンス情報の数を返す
	 * 
	 * @return 設定ONのライセンス情報の数
	 */
	public int getSettingFlagONCount() {

		int count = 0;

		for ( int i = 0; i < this.license_cnt; i++ ) {
			if ( this.license[i].isSettingFlagON() )
				count++;
		}

		return count;
	}

	/**
	 * ログに出力する
	 */
	public void outputLog() {
		try {
			// Any exception from logging is swallowed, so logging never stops the caller.
			DiskArrayUtility.putAppLog("[LicenseInformation] license_cnt:" + this.license_cnt);
			for ( int i = 0; i < this.license_cnt; i++ ) {
				DiskArrayUtility.putAppLog("[LicenseInformation] license[" + i + "]:(" + this.license[i].getLogString() + ")");
			}
		} catch ( Exception e ) {
		}
	}

	// /////////////////////////////////////////////////////////////////////
	// static
	public static LicenseInformation makeDummyRead() {
		LicenseInformation ret = new LicenseInformation();
		// Builds four fixed entries, each with setting flag 0, result 0 and need_reboot 0.
		ret.license_cnt = 4;
		ret.license[0] = LicenseTable.makeDummy("Performance Management - Base Monitor Function", "012345678911234567892123456789312345678941234567", 0, 0, 0);
		ret.license[1] = LicenseTable.makeDummy("SNMP Agent", "012345678911234567892123456789312345678941234567", 0, 0, 0);
		ret.license[2] = LicenseTable.makeDummy("LUN Expansion", "012345678911234567892123456789312345678941234567", 0, 0, 0);
		ret.license[3] = LicenseTable.makeDummy("Data Retention", "012345678911234567892123456789312345678941234567", 0, 0, 0);
		return ret;
	}

	public static LicenseInformation makeDummyUnlock(LicenseInformation data) {
		LicenseInformation ret = new LicenseInformation();
		ret.license_cnt = data.license_cnt;
		// Reads slots 0 to 3 of data whatever its license_cnt is, keeping name, key and flag.
		// Slots 0 and 3 get result 0 with need_reboot 1, so they ask for a reboot only if their
		// flag is ON. Slot 1 gets a nonzero result, so its result string takes the failure branch.
		ret.license[0] = LicenseTable.makeDummy(data.license[0].getName(), data.license[0].getLicenseKey(), data.license[0].getSettingFlag(), 0, 1);
		ret.license[1] = LicenseTable.makeDummy(data.license[1].getName(), data.license[1].getLicenseKey(), data.license[1].getSettingFlag(),
				17143114, 0);
		ret.license[2] = LicenseTable.makeDummy(data.license[2].getName(), data.license[2].getLicenseKey(), data.license[2].getSettingFlag(), 0, 0);
		ret.license[3] = LicenseTable.makeDummy(data.license[3].getName(), data.license[3].getLicenseKey(), data.license[3].getSettingFlag(), 0, 1);
		return ret;
	}
}
