/*
 * Holds one snapshot of a disk array unit's hardware state: cache slots for both controllers,
 * power supplies, fans, AC packs, batteries, enclosures, loops, ports, controller network settings
 * and per-unit drive types. The new*Alert methods treat this object as the "disk" side and the
 * argument as the "host" side, and report an alarm present here but absent there. Most of them
 * delegate to newError; the enclosure checks first mask entries by type through getEncType and
 * isSATAUnit. purgeData trims the status arrays to the sizes of the model in the given DFUnit.
 * makeDummy builds a filled sample for each model family. The getters return the internal arrays
 * themselves, so callers share and can change this object's state.
 */
package jp.co.elbelio.str.diskarray;

public class UnitCondition extends ApiData {

	/**
	 * Status codes held in the ps, fan, ac, batt, batt_bk, enclosure and loop arrays. Only
	 * STATUS_ALERM (3) counts as an error in newError, and getStatusString names only 0, 2 and 3.
	 */
	public static final int STATUS_NOTHING			= 0;
	public static final int STATUS_NORMAL			= 2;
	public static final int STATUS_ALERM			= 3;	// error
	public static final int STATUS_WARNING			= 4;	// 性能情報解析時の警告表示用No.1
	public static final int STATUS_DETACH			= 5;	// 性能情報解析時の警告表示用No.2
	public static final int STATUS_RECONST			= 6;	// 性能情報解析時の警告表示用No.3
	/**
	 * Per-model array sizes. purgeData uses the DF350, DF400 and DF500 battery values and
	 * DF500_BATTERY_BK_MAX to shrink arrays, so DF350 ends with 5 power supplies and 4 fans.
	 * makeDummy uses the DF500/DF600 PS and ENC values and the LOOP values to size its samples.
	 */
	static final int DF600_PS_MAX					= 30;
	static final int DF500_PS_MAX					= 20;
	static final int DF400_PS_MAX					= 8;
	static final int DF350_PS_MAX					= 5;
	static final int DF600_FAN_MAX					= 30;
	static final int DF500_FAN_MAX					= 1;
	static final int DF400_FAN_MAX					= 7;
	static final int DF350_FAN_MAX					= 4;
	static final int DF400_AC_MAX					= 2;
	static final int DF350_AC_MAX					= 0;
	static final int DF600_BATTERY_MAX				= 1;
	static final int DF500_BATTERY_MAX				= 1;
	static final int DF400_BATTERY_MAX				= 2;
	static final int DF350_BATTERY_MAX				= 1;
	static final int DF600_BATTERY_BK_MAX			= 1;
	static final int DF500_BATTERY_BK_MAX			= 1;
	static final int DF400_BATTERY_BK_MAX			= 1;
	static final int DF350_BATTERY_BK_MAX			= 0;
	static final int DF600_LOOP						= 4;
	static final int DF500_LOOP						= 4;
	static final int DF600_ENC_MAX					= 30;
	static final int DF500_ENC_MAX					= 20;

	/**
	 * Values for controller_condition. The high bit (0x80) marks dual, and bits 5–6 add stand by,
	 * reconst or detach; getControllerCondition returns the raw value unchanged.
	 */
	public static final int CCONDITION_SINGLE			= 0x00; // 0000 0000:single
	public static final int CCONDITION_DUAL				= 0x80; // 1000 0000:dual
	public static final int CCONDITION_DUAL_STAND_BY	= 0xa0; // 1010 0000:dual,stand by
	public static final int CCONDITION_DUAL_RECONST		= 0xc0; // 1100 0000:dual,reconst
	public static final int CCONDITION_DUAL_DETACH		= 0xe0; // 1110 0000:dual,detach

	public static final int LOOP_NORMAL = 0;
	public static final int LOOP_ERROR = 1;

	/**
	 * PORT_MAX_COUNT takes the larger DF600H count of 4, so the port arrays built by makeDummy fit
	 * either model.
	 */
	public static final int DF600H_PORT_MAX_COUNT = 4;
	public static final int DF600_PORT_MAX_COUNT = 2;
	public static final int PORT_MAX_COUNT = DF600H_PORT_MAX_COUNT;

	public static final int UNIT_COND_COUNT_TYPE_VALID = 1;
	public static final int UNIT_TYPE_NO_EQUIP = 0;
	public static final int UNIT_TYPE_FC = 1;
	public static final int UNIT_TYPE_SATA = 2;
	public static final int UNIT_INVALID = -1;
	public static final int UNIT_TYPE_BD = 1;
	public static final int UNIT_TYPE_NOT_BD = 0;

	public static final int DF500L_LOOP_MAX_COUNT = 2;
	public static final int DF500_LOOP_MAX_COUNT = 4;
	public static final int DF600_LOOP_MAX_COUNT = 4;
	public static final int DF600S_LOOP_MAX_COUNT = 4;
	public static final int DF600H_LOOP_MAX_COUNT = 8;
	public static final int DF600AT_LOOP_MAX_COUNT = 4;
	public static final int LOOP_MAX_COUNT = 8;
	public static final int DF600H_DRIVE_HDU_COUNT = 15;
	public static final int DF600H_DRIVE_UNIT_COUNT = 30;
	public static final int DF600_DRIVE_HDU_COUNT = 15;
	public static final int DF600_DRIVE_UNIT_COUNT = 15;
	public static final int DF600AT_DRIVE_HDU_COUNT = 15;
	public static final int DF600AT_DRIVE_UNIT_COUNT = 14;
	public static final int DF500L_DRIVE_PORT_COUNT = 12;
	public static final int DF500L_DRIVE_ROW_COUNT = 1;
	public static final int DF500_DRIVE_PORT_COUNT = 10;
	public static final int DF500_DRIVE_ROW_COUNT = 10;
	public static final int DRIVE_HDU_MAX_COUNT = 15;
	public static final int DRIVE_UNIT_MAX_COUNT = 30;
	public static final int DRIVE_PORT_MAX_COUNT = 15;
	public static final int DRIVE_ROW_MAX_COUN = 30;
	public static final int LOOP_LOOP_MAX_COUNT = 2;
	public static final int LOOP_PATH_MAX_COUNT = 4;

	/**
	 * toString walks cache from 0 to max_slot - 1, so cache must hold at least max_slot entries.
	 */
	private int max_slot;				// キャッシュの個数
	private CacheStatus[] cache;		// キャッシュ情報 個数=max_slot
	/**
	 * cache2 and micro_pair hold the other controller's data. getCacheStatusDF600 and
	 * getMicroRevisionDF600 return them when the requested number differs from ctl_num.
	 */
	private CacheStatus[] cache2;
	private String micro;				// Microの足元
	private String micro_pair;
	private int[] ps;					// 電源
	private int[] fan;					// ファン
	private int[] ac;					// ACパック
	private int[] batt;					// BATTERY
	private int[] batt_bk;				// BATTERY_BK
	private int ups;					// UPS 0>1しか想定していない仕様(無視する)
	private int ctl_num;				// confのcntl_num
	private String ctl0_ip;				// 0側のIPアドレス
	private String ctl1_ip;				// 1側のIPアドレス
	private String ctl0_subnet;			// 0側のサブネット
	private String ctl1_subnet;			// 1側のサブネット
	
	private String ctl0_flush;			// 0側のフラッシュ
	private String ctl1_flush;			// 1側のフラッシュ
	private String ctl0_gateway;		// 0側のゲートウェイアドレス
	private String ctl1_gateway;		// 1側のゲートウェイアドレス
	private String serial;				// シリアルナンバー
	private int device_type;			// 機種種別
	private int device_type_DF600_sub_code;				// 機種種別補足(600)
	private int controller_condition;	// コントローラ稼働状態(Dual or Duo)
	private int enclosure[];			// エンクロージャ
	private int loop[];					// ループ情報
	/**
	 * Bit 0 gates every read of unit_count, unit_type and unit_type_sub_code. When the bit is
	 * clear, the unit methods return 0, UNIT_INVALID, false or UNIT_TYPE_NOT_BD without touching
	 * those arrays.
	 */
	private int add_info_index;		// 追加情報取得可否判断用indexの値(b0:unit_type)
	private int unit_count;			// Unit数
	private int[] unit_type;		// Unit種別（UNIT_TYPE_NO_EQUIP=増設無し,UNIT_TYPE_FC=FC,UNIT_TYPE_SATA=SATA）
	private int[] unit_type_sub_code; // Unit種別補足（UNIT_TYPE_BD=BDドライブ, UNIT_TYPE_NOT_BD=BD以外）

	/**
	 * A value of 2 marks a mounted port. isPortMouted and getMountedPortCount test for exactly
	 * this value.
	 */
	private int[] ctl0_port;			// ポート実装情報
	private int[] ctl1_port;			// ポート実装情報

	/**
	 * Only serial and ups are set here. The status arrays stay null, so they must be assigned, as
	 * makeDummy does, before purgeData, toString or any alert check runs, or those calls throw
	 * NullPointerException.
	 */
	UnitCondition() {
		serial = "";
		ups = 2; // 無視するけど2が入る
	}

	public boolean isPortMouted(int controller, int port) {
		// Controller 0 or 1 selects the port array, and any other number returns false. port must
		// be below that array's length, or the lookup throws ArrayIndexOutOfBoundsException.
		boolean bRet = false;
		if(0 == controller) {
			bRet = (0x00000002 == ctl0_port[port]);
		} else if(1 == controller){
			bRet = (0x00000002 == ctl1_port[port]);
		}
		return bRet;
	}
	
	public int getMountedPortCount(int controller) {
		// Unlike isPortMouted, any controller other than 0 reads ctl1_port. With makeDummy's DF600
		// sample, controller 0 counts 0 ports and controller 1 counts 4.
		int[] ctl_port;
		if(0 == controller) {
			ctl_port = ctl0_port;
		} else {
			ctl_port = ctl1_port;
		}
		int count = 0;
		for(int index = 0; index < ctl_port.length; index++) {
			if(0x00000002 == ctl_port[index]) {
				count++;
			}
		}
		
		return count;
	}
	
	/**
	 * ユニットに存在するエンクロージャ（ENC/SENC）の数を返します。
	 * 
	 * @return エンクロージャ数
	 */
	private int getENCCountByUnit() {
		// A fixed two enclosures per unit, so getEncType maps indexes 0–1 to unit 0, 2–3 to unit
		// 1, and so on.
		return 2;
	}

	private final int ENC_TYPE_ENC = 0;
	private final int ENC_TYPE_SENC = 1;

	/**
	 * 引数のエンクロージャがENCかSENCかを返します。
	 * @param index エンクロージャのindex
	 * @return ENCの場合：ENC_TYPE_ENC SENCの場合：ENC_TYPE_SENC
	 */
	private int getEncType(int index) {
		int type = ENC_TYPE_ENC;
		// For example, index 5 gives unit 2. isSATAUnit then applies its own unit-number shift
		// when device_type is 1 or 4, and SATA units make the entry an SENC.
		int unitNo = index / getENCCountByUnit();
		if (isSATAUnit(unitNo)) {
			type = ENC_TYPE_SENC;
		}
		return type;
	}

	/*
	 * 新たにエラーを発見した場合trueを返します。
	 * disk, host 前提条件 比較対象の配列の数が異なる場合がある。
	 * 配列要素の性質上,配列要素0を先頭側に合わせるようにする。
	 */
	private boolean newError(int[] disk, int[] host) {
		// Positions are matched from index 0. An error is new where disk holds STATUS_ALERM and
		// host does not. Extra host entries are ignored, while extra disk entries have no
		// counterpart, so any alarm there counts as new. Example: disk {2,3,3} and host {2,3}:
		// index 1 is an alarm on both sides, but index 2 has no host entry, so the result is true.
		int count_disk = disk.length;
		int count_host = host.length;
		if (count_disk <= count_host) {
			for (int i=0; i<count_disk; i++) {
				if ((disk[i] == STATUS_ALERM) && (host[i] != STATUS_ALERM)) {
					return true;
				}
			}
		} else {
			// After the first loop, min_count is count_host - 1, so the tail scan starts at
			// count_host. With an empty host it stays -1, and the whole disk array is scanned.
			int min_count = -1;	// 最小個数のindex
			for (int i=0; i<count_host; i++) {
				min_count = i;
				if ((disk[i] == STATUS_ALERM) && (host[i] != STATUS_ALERM)) {
					return true;
				}
			}
			for (int i=min_count+1; i<count_disk; i++) {
				if (disk[i] == STATUS_ALERM) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 電源に新たにエラーが発生した場合trueを返します。
	 */
	public boolean newPsAlert(UnitCondition new_unit_condition) {
		// A null comparison snapshot counts as a new error, as in every new*Alert method.
		// Otherwise this object's array is the disk side and the argument's array is the host
		// side.
		if (new_unit_condition == null) {
			return true;
		}
		int[] disk = ps;
		int[] host = new_unit_condition.ps;
		return newError(disk, host);
	}

	/**
	 * ファンに新たにエラーが発生した場合trueを返します。
	 */
	public boolean newFanAlert(UnitCondition new_unit_condition) {
		// Same rule as newPsAlert, applied to the fan arrays.
		if (new_unit_condition == null) {
			return true;
		}
		int[] disk = fan;
		int[] host = new_unit_condition.fan;
		return newError(disk, host);
	}

	/**
	 * ACパックに新たにエラーが発生した場合trueを返します。
	 */
	public boolean newAcAlert(UnitCondition new_unit_condition) {
		// Same rule, applied to the AC pack arrays. A DF350 object trimmed by purgeData has an
		// empty ac array and so never reports here.
		if (new_unit_condition == null) {
			return true;
		}
		int[] disk = ac;
		int[] host = new_unit_condition.ac;
		return newError(disk, host);
	}

	/**
	 * BATTERYに新たにエラーが発生した場合trueを返します。
	 */
	public boolean newBatteryAlert(UnitCondition new_unit_condition) {
		// Same rule, applied to the battery arrays.
		if (new_unit_condition == null) {
			return true;
		}
		int[] disk = batt;
		int[] host = new_unit_condition.batt;
		return newError(disk, host);
	}

	/**
	 * BATTERY_BKに新たにエラーが発生した場合trueを返します。
	 */
	public boolean newBatteryBackupAlert(UnitCondition new_unit_condition) {
		// Same rule, applied to batt_bk. After purgeData, this side may hold a single entry taken
		// from the chosen controller index.
		if (new_unit_condition == null) {
			return true;
		}
		int[] disk = batt_bk;
		int[] host = new_unit_condition.batt_bk;
		return newError(disk, host);
	}

	/**
	 * ENCに新たにエラーが発生した場合trueを返します。
	 */
	public boolean newEnclosureAlert(UnitCondition new_unit_condition) {
		if (new_unit_condition == null) {
			return true;
		}
		// SENC positions are replaced by -1 on this side only, so just ENC entries can be alarms.
		// The host array is left unmasked, but host values only matter where disk is an alarm.
		int[] disk = new int[this.enclosure.length];
		for (int i = 0; i < enclosure.length; i++) {
			if (ENC_TYPE_ENC != getEncType(i)) {
				disk[i] = -1;
			} else {
				disk[i] = this.enclosure[i];
			}
		}
		int[] host = new_unit_condition.enclosure;
		return newError(disk, host);
	}

	/**
	 * SENCに新たにエラーが発生した場合trueを返します。
	 */
	public boolean newSencAlert(UnitCondition new_unit_condition) {
		if (new_unit_condition == null) {
			return true;
		}
		// The reverse mask: ENC positions become -1, so only SENC entries of this unit can raise a
		// new alert.
		int[] disk = new int[this.enclosure.length];
		for (int i = 0; i < enclosure.length; i++) {
			if (ENC_TYPE_SENC != getEncType(i)) {
				disk[i] = -1;
			} else {
				disk[i] = this.enclosure[i];
			}
		}
		int[] host = new_unit_condition.enclosure;
		return newError(disk, host);
	}

	/**
	 * ループに新たにエラーが発生した場合trueを返します。
	 */
	public boolean newLoopAlert(UnitCondition new_unit_condition) {
		if (new_unit_condition == null) {
			return true;
		}
		// The loop arrays go straight to newError. In makeDummy's DF500 and DF600 samples, loop[1]
		// is an alarm, so comparing a sample against an equal sample returns false.
		int[] disk = loop;
		int[] host = new_unit_condition.loop;
		return newError(disk, host);
	}

	/*
	 * キャッシュに新たにエラーを発見した場合trueを返します。
	 * disk, host 前提条件 比較対象の配列の数が異なる場合がある。
	 * 配列要素の性質上,配列要素0を先頭側に合わせるようにする。
	 */
	public boolean newCacheAlert(UnitCondition new_unit_condition) {
		if (new_unit_condition == null) {
			return true;
		}
		CacheStatus[] disk = cache;
		CacheStatus[] host = new_unit_condition.cache;
		// Same alignment rules as newError, but a CacheStatus whose getCondition() is 1 counts as
		// the error state. Every element on both sides must be non-null.
		int count_disk = disk.length;
		int count_host = host.length;
		if (count_disk <= count_host) {
			for (int i=0; i<count_disk; i++) {
				if ((disk[i].getCondition() == 1)
						&& (host[i].getCondition() != 1)) {
					return true;
				}
			}
		} else {
			int min_count = -1;	// 最小個数のindex
			for (int i=0; i<count_host; i++) {
				min_count = i;
				if ((disk[i].getCondition() == 1)
						&& (host[i].getCondition() != 1)) {
					return true;
				}
			}
			// 上限まで
			for (int i=min_count+1; i<count_disk; i++) {
				if (disk[i].getCondition() == 1) {
					return true;
				}
			}
		}
		return false;
	}

	// DF対応にあわせてパースしたデータを整形する
	public void purgeData(DFUnit unit, int index) {
		// Each branch copies the leading entries into arrays sized for the model, so the source
		// arrays must be at least that long. For DF350, ac and batt_bk become fresh zero-length
		// arrays, and their earlier contents are dropped.
		if (unit.getDFType() == DFUnit.DF350) {
			int[] new_ps = new int[DF350_PS_MAX];
			int[] new_fan = new int[DF350_FAN_MAX];
			int[] new_ac = new int[DF350_AC_MAX];
			int[] new_batt = new int[DF350_BATTERY_MAX];
			int[] new_batt_bk = new int[DF350_BATTERY_BK_MAX];
			for (int i = 0; i < DF350_PS_MAX; i++) {
				new_ps[i] = ps[i];
			}
			ps = new_ps;
			for (int i = 0; i < DF350_FAN_MAX; i++) {
				new_fan[i] = fan[i];
			}
			fan = new_fan;
			ac = new_ac;
			for (int i = 0; i < DF350_BATTERY_MAX; i++) {
				new_batt[i] = batt[i];
			}
			batt = new_batt;
			batt_bk = new_batt_bk;
		} else if (unit.getDFType() == DFUnit.DF400) {
			// The DF400 branch resizes ps, fan and batt only. The ac and batt_bk arrays keep their
			// parsed length.
			int[] new_ps = new int[DF400_PS_MAX];
			int[] new_fan = new int[DF400_FAN_MAX];
			int[] new_ac = new int[DF400_AC_MAX];
			int[] new_batt = new int[DF400_BATTERY_MAX];
			for (int i = 0; i < DF400_PS_MAX; i++) {
				new_ps[i] = ps[i];
			}
			ps = new_ps;
			for (int i = 0; i < DF400_FAN_MAX; i++) {
				new_fan[i] = fan[i];
			}
			fan = new_fan;
			for (int i = 0; i < DF400_AC_MAX; i++) {
				new_batt[i] = batt[i];
			}
			batt = new_batt;
		} else if (unit.getDFType() == DFUnit.DF500) {
			int[] new_batt = new int[DF500_BATTERY_MAX];
			for (int i=0; i<DF500_BATTERY_MAX; i++) {
				new_batt[i] = batt[i];
			}
			batt = new_batt;
			// Two power supplies per drive unit: getMaxDriveUnit() of 5 gives 10 ps entries, and
			// by default 10 enclosures. With device_type 1, enclosures drop to 2, loop drops to 2
			// and fans become 2 instead of 1.
			int psCount = 2 * unit.getMaxDriveUnit();
			int[] new_ps = new int[psCount];
			System.arraycopy(ps, 0, new_ps, 0, psCount);
			ps = new_ps;

			int encCount = psCount;
			if (device_type == 1) {
				encCount = 2;
			}
			int[] new_enclosure = new int[encCount];
			System.arraycopy(enclosure, 0, new_enclosure, 0, encCount);
			enclosure = new_enclosure;
			if (device_type == 1) {
				int[] new_loop = new int[2];
				System.arraycopy(loop, 0, new_loop, 0, 2);
				loop = new_loop;
			}
			
			int fan_count = 1;
			if(device_type == 1) {
				fan_count = 2;
			}
			int[] new_fan = new int[fan_count];
			System.arraycopy(fan, 0, new_fan, 0, fan_count);
			fan = new_fan;
			
			// An array with one entry per controller shrinks to the single entry at index. index
			// must therefore be below batt_bk.length, while shorter arrays are kept unchanged.
			if (batt_bk.length >= 2) {
				int[] new_batt_bk = new int[DF500_BATTERY_BK_MAX];
				new_batt_bk[0] = batt_bk[index];
				batt_bk = new_batt_bk;
			}
		} else if (unit.getDFType() == DFUnit.DF600) {
			// DF600 sizes come from the DFUnit getters rather than the constants. loop is not
			// resized in this branch.
			int battery_count = unit.getMaxBattery();
			int[] new_batt = new int[battery_count];
			System.arraycopy(batt, 0, new_batt, 0, battery_count);
			batt = new_batt;

			int ps_count = unit.getMaxPS();
			int[] new_ps = new int[ps_count];
			System.arraycopy(ps, 0, new_ps, 0, ps_count);
			ps = new_ps;

			int enclosure_count = unit.getMaxENC();
			int[] new_enclosure = new int[enclosure_count];
			System.arraycopy(enclosure, 0, new_enclosure, 0, enclosure_count);
			enclosure = new_enclosure;

			int fan_count = unit.getMaxFan();
			int[] new_fan = new int[fan_count];
			System.arraycopy(fan, 0, new_fan, 0, fan_count);
			fan = new_fan;

			if (batt_bk.length >= 2) {
				int[] new_batt_bk = new int[DF500_BATTERY_BK_MAX];
				new_batt_bk[0] = batt_bk[index];
				batt_bk = new_batt_bk;
			}
		}
	}

	/**
	 * マイクロの足元を返します。
	 */
	public String getMicroRevision() {
		return micro;
	}

	/**
	 * キャッシュ数を返します。
	 */
	public int getCacheCount() {
		return max_slot;
	}

	/**
	 * キャッシュの状態を返します。
	 */
	public CacheStatus[] getCacheStatus() {
		return cache;
	}

	/**
	 * 電源の状態を返します。
	 */
	public int[] getPsStatus() {
		return ps;
	}

	/**
	 * ファンの状態を返します。
	 */
	public int[] getFanStatus() {
		return fan;
	}

	/**
	 * ACパックの状態を返します。
	 */
	public int[] getAcStatus() {
		return ac;
	}

	/**
	 * BATTERYの状態を返します。
	 */
	public int[] getBatteryStatus() {
		return batt;
	}

	/**
	 * BATTERY_BKの状態を返します。
	 */
	public int[] getBatteryBackupStatus() {
		return batt_bk;
	}

	/**
	 * UPSの状態を返します。0>1しか想定していません。仕様による。
	 */
	public int getUPSStatus() {
		return ups;
	}
	/**
	 * The values read by this class are 1 and 4, which shift unit numbers in isSATAUnit (1 also in
	 * isBDUnit). makeDummy sets 1, 2, 3 or 4 from the model and the name suffix.
	 */
	public int getDeviceType() { return device_type; }
	
	/**
	 * フラッシュバージョンを返します。
	 * @param controllerNo 0-1
	 */
	public String getFlashVersion(int controllerNo) {
		String version = "";
		// Any controllerNo other than 1 reads controller 0's value. The initial "" is always
		// replaced, so the result can be null if the field was never set.
		if (controllerNo == 1) {
			version = ctl1_flush;
		} else {
			version = ctl0_flush;
		}
		return version;
	}

	/** IPアドレスを返します。 */
	public String getCurrentIP(int controllerNo) {
		String ip = "";
		// Same controller choice as getFlashVersion.
		if (controllerNo == 1) {
			ip = ctl1_ip;
		} else {
			ip = ctl0_ip;
		}
		return ip;
	}

	/** サブネットを返します。 */
	public String getCurrentSubnet(int controllerNo) {
		String subnet = "";
		// Same controller choice as getFlashVersion.
		if (controllerNo == 1) {
			subnet = ctl1_subnet;
		} else {
			subnet = ctl0_subnet;
		}
		return subnet;
	}

	/** ゲートウェイを返します。 */
	public String getGateway(int controllerNo) {
		String gateway = "";
		// Same controller choice as getFlashVersion.
		if (controllerNo == 1) {
			gateway = ctl1_gateway;
		} else {
			gateway = ctl0_gateway;
		}
		return gateway;
	}

	/** コントローラ稼働状態を返します。 */
	public int getControllerCondition() { return controller_condition; }

	/** エンクロージャの状態を返します。 */
	public int getEnclosure(int num) { return enclosure[num]; }
	/**
	 * Returns the live array, so purgeData's later reassignments are not seen by references
	 * already handed out.
	 */
	public int[] getEnclosureStatus() { return enclosure; }

	/** ループの状態を返します。 */
	public int[] getLoopStatus() { return loop; }

	/** シリアルナンバーを返します。 */
	public String getSerial() { return serial; }

	/**
	 * Only NOTHING, Normal and Alarm have names. STATUS_WARNING, STATUS_DETACH, STATUS_RECONST and
	 * any other code print as "!!!! UNKNOWN !!!!".
	 */
	private String getStatusString(int status) {
		String str = "!!!! UNKNOWN !!!!";
		switch(status){
			case STATUS_NOTHING:
				str = "NOTHING";
				break;
			case STATUS_NORMAL:
				str = "Normal";
				break;
			case STATUS_ALERM:
				str = "Alarm";
				break;
		}
		return str;
	}

	/**
	 * Requires cache and every status array except loop to be non-null. Enclosure values print as
	 * raw numbers rather than through getStatusString.
	 */
	public String toString() {
		String str = "[Unit Condition]";
		str += "\n    Micro   : " + micro;
		str += "\n    Flush 0 : " + ctl0_flush;
		str += "\n    Flush 1 : " + ctl1_flush;

		for (int i=0; i<max_slot; i++) {
			str += "\n    CACHE[" + i + "] : " + cache[i].toString2();
		}
		for (int i=0; i<ps.length; i++) {
			str += "\n    PS[" + i + "] : " + getStatusString(ps[i]);
		}
		for (int i=0; i<fan.length; i++) {
			str += "\n    FAN[" + i + "]: " + getStatusString(fan[i]);
		}
		for (int i=0; i<ac.length; i++) {
			str += "\n    AC[" + i + "]: " + getStatusString(ac[i]);
		}
		for (int i=0; i<batt.length; i++) {
			str += "\n    BATTERY[" + i + "]: " + getStatusString(batt[i]);
		}
		for (int i=0; i<batt_bk.length; i++) {
			str += "\n    BATTERY_BK[" + i + "]: " + getStatusString(batt_bk[i]);
		}
		for (int i=0; i<enclosure.length; i++) {
			str += "\n    ENC[" + i + "]: " + enclosure[i];
		}
		return str;
	}

	public String getMicroPair() { return micro_pair; }
	public int getCtlNum() { return ctl_num; }
	public CacheStatus[] getCacheStatusOther() { return cache2; }

	public CacheStatus[] getCacheStatusDF600(int adconznum) {
		// Only an exact match with ctl_num returns this controller's cache, and any other number
		// returns cache2. makeDummy fills cache2 only in its DF600 branch.
		if (adconznum == ctl_num) {
			return cache;
		} else {
			return  cache2;
		}
	}
	public String getMicroRevisionDF600(int adconznum) {
		// Same selection as getCacheStatusDF600, returning micro or micro_pair.
		if (adconznum == ctl_num) {
			return micro;
		} else {
			return micro_pair;
		}
	}

	/**
	 * 追加情報取得可否判断用indexの値を返します。
	 * @return index値
	 */
	public int getAddInfoIndex() {
		return add_info_index;
	}

	/**
	 * 増設ユニットのユニット数を取得します。
	 * index値のbit0が0：追加情報未対応⇒ユニット数=0
	 * @return ユニット数
	 */
	public int getUnitCount() {
		int ret;
		// Example: add_info_index 3 has bit 0 set, so unit_count is returned, while 2 gives 0
		// (UNIT_TYPE_NO_EQUIP).
		if (1 == (add_info_index & 0x01)) {
			ret = unit_count;
		} else {
			ret = UNIT_TYPE_NO_EQUIP;
		}
		return ret;
	}

	/**
	 * 引数のユニットがFC（UNIT_TYPE_FC）かSATA（UNIT_TYPE_SATA）かを判断します。
	 * index値のbit0が0：追加情報未対応⇒UNIT_INVALID
	 * @param unitNo ユニット番号
	 * @return ユニットタイプ値
	 */
	public int getUnitType(int unitNo) {
		int ret;
		if (1 == (add_info_index & 0x01)) {
			ret = unit_type[unitNo];
		} else {
			ret = UNIT_INVALID;
		}
		return ret;
	}

	public boolean isSATAUnit(int unitNo) {
		boolean ret = false;
		// For device_type 1 or 4, unit 0 is never SATA and later numbers shift down by one, so
		// unitNo 3 reads unit_type[2]. Other types index unit_type directly.
		if ((1 == device_type) ||
					(4 == device_type)) {
			if (0 == unitNo) {
				return ret;
			}
			unitNo = unitNo -1;
		}
		if ((1 == (add_info_index & 0x01)) && (UNIT_TYPE_SATA ==
									unit_type[unitNo])) {
			ret = true;
		}
		return ret;
	}

	public boolean isSATADriveUnit(int unitNo) {
		boolean ret = false;
		// Same test as isSATAUnit but without the unit-number shift, so unitNo indexes unit_type
		// directly.
		if ((1 == (add_info_index & 0x01)) && (UNIT_TYPE_SATA ==
									unit_type[unitNo])) {
			ret = true;
		}
		return ret;
	}

	public int getUnitTypeSubCode(int unitNo) {
		int ret = UNIT_TYPE_NOT_BD;
		// The sub code is read only for SATA units. Every other unit, or a cleared bit 0, yields
		// UNIT_TYPE_NOT_BD.
		if ((1 == (add_info_index & 0x01)) && (UNIT_TYPE_SATA ==
									unit_type[unitNo])) {
			ret = unit_type_sub_code[unitNo];
		}
		return ret;
	}

	public boolean isBDUnit(int unitNo) {
		boolean ret = false;
		// Unlike isSATAUnit, only device_type 1 shifts the unit number. A device_type 4 unitNo
		// indexes the arrays directly.
		if (1 == device_type) {
			if (0 == unitNo) {
				return ret;
			}
			unitNo = unitNo -1;
		}
		if ((1 == (add_info_index & 0x01)) && (UNIT_TYPE_SATA ==
					unit_type[unitNo]) && (UNIT_TYPE_BD ==
					unit_type_sub_code[unitNo])) {
			ret = true;
		}
		return ret;
	}

	public boolean isBDDriveUnit(int unitNo) {
		boolean ret = false;
		// Same BD test as isBDUnit without the shift.
		if ((1 == (add_info_index & 0x01)) && (UNIT_TYPE_SATA ==
					unit_type[unitNo]) && (UNIT_TYPE_BD ==
					unit_type_sub_code[unitNo])) {
			ret = true;
		}
		return ret;
	}

	public static UnitCondition makeDummy(DFUnitParam unitParam) throws DiskArrayException {
		// Starts with 8 power supplies, 7 fans and 2 AC/battery/backup entries, and fills in fixed
		// sample values per model. In SINGLE_CONF, the second controller's entries become 0
		// (STATUS_NOTHING).
		UnitCondition unitcond = new UnitCondition();
		int dftype = unitParam.getDFType();

		unitcond.ps = new int[8];
		unitcond.fan = new int[7];
		unitcond.ac = new int[2];
		unitcond.batt = new int[2];
		unitcond.batt_bk = new int[2];
		unitcond.ctl0_port = new int[PORT_MAX_COUNT];
		unitcond.ctl1_port = new int[PORT_MAX_COUNT];
		String unitName = unitParam.getName();

		if (dftype == DFUnit.DF500) {
			// Characters 2–5 of the name form micro, so the name needs at least 6 characters or
			// substring throws StringIndexOutOfBoundsException. DF350 and DF400 leave micro null.
			unitcond.micro = unitName.substring(2,6);
		} else if (dftype == DFUnit.DF600) {
			unitcond.micro = unitName.substring(2,6) + "/Y";
		}

		if (dftype == DFUnit.DF400) {
			unitcond.max_slot  = 16;
			unitcond.cache = CacheStatus.makeDummy(unitcond.max_slot);
			// tmp changes only at i == 4, so ps[0..3] are 2 and ps[4..7] are 2 in dual or 0 in
			// single configuration.
			int tmp = 2;
			for(int i=0; i<8; i++) {
				if (i == 4) {
					if (unitParam.getUnitConfig() == DFUnit.SINGLE_CONF) {//デュアルかシングルか
						tmp = 0;
					}
				}
				unitcond.ps[i] = tmp;
			}
			tmp = 2;
			for(int i=0; i<7; i++) {
				unitcond.fan[i] = tmp;
			}
			tmp = 2;
			for(int i=0; i<2; i++) {
				if (i == 1) {
					if (unitParam.getUnitConfig() == DFUnit.SINGLE_CONF) {//デュアルかシングルか
						tmp = 0;
					}
				}
				unitcond.ac[i] = tmp;
				unitcond.batt[i] = tmp;
				unitcond.batt_bk[i] = tmp;
			}
			if(unitName.endsWith("L")) unitcond.device_type = 3;
		} else if (dftype == DFUnit.DF350) {
			unitcond.max_slot  = 16;
			unitcond.cache = CacheStatus.makeDummy(unitcond.max_slot);
			int value = 2;
			// Result: ps[0..4] are 2 and ps[5..7] are 0. The fan loop runs only for i == 0, so
			// only fan[0] becomes 2.
			for(int i=0; i<8; i++) {
				if (i == 5) {
					value = 0;
				}
				unitcond.ps[i] = value;
			}
			value = 2;
			for(int i=0; i<1; i++) {
				if (i == 4) {
					value = 0;
				}
				unitcond.fan[i] = value;
			}
			unitcond.batt[0] = 2;
			unitcond.batt[1] = 0;
			value = 0;
			for(int i=0; i<2; i++) {
				unitcond.ac[i] = value;
				unitcond.batt_bk[i] = value;
			}
		} else if (dftype == DFUnit.DF500) {
			if (unitName.endsWith("L")) {
				unitcond.device_type = 1;
				unitcond.max_slot = 2;
			} else {
				unitcond.max_slot = 4;
			}
			unitcond.cache = CacheStatus.makeDummy(unitcond.max_slot);
			int value = 2;
			for(int i=0; i<8; i++) {
				if (i == 4) {
					if (unitParam.getUnitConfig() == DFUnit.SINGLE_CONF) {//デュアルかシングルか
						value = 0;
					}
				}
				unitcond.ps[i] = value;
			}
			value = 2;
			for(int i=0; i<1; i++) {
				unitcond.fan[i] = value;
			}
			// value is 2 here from the fan loop. In single configuration, index 1 of ac, batt and
			// batt_bk becomes 0.
			for(int i=0; i<2; i++) {
				if (i == 1) {
					if (unitParam.getUnitConfig() == DFUnit.SINGLE_CONF) {//デュアルかシングルか
						value = 0;
					}
				}
				unitcond.ac[i] = value;
				unitcond.batt[i] = value;
				unitcond.batt_bk[i] = value;
			}

			// Sample loops: normal, alarm, nothing, normal.
			unitcond.loop=new int[DF500_LOOP];
			unitcond.loop[0] = 2;
			unitcond.loop[1] = 3;
			unitcond.loop[2] = 0;
			unitcond.loop[3] = 2;

			//ドライブはここから
			unitcond.ps = new int[DF500_PS_MAX];
			// The 8-entry ps array is replaced by 20 entries. Indexes 0, 4, 8, 12 and 16 are
			// alarms, the rest are 2, and ps[14] is then forced to 0.
			for (int i=0; i<DF500_PS_MAX; i++) {
				value = 2;
				if (i % 4 == 0) {
					value = 3;
				}
				unitcond.ps[i] = value;
			}
			unitcond.ps[14] = 0;
			unitcond.enclosure = new int[DF500_ENC_MAX];
			// Enclosures 0–9 are normal and 10–19 are 0.
			for (int i=0; i<DF500_ENC_MAX ;i++) {
				if (i < 10) {
					unitcond.enclosure[i] = 2;
				} else {
					unitcond.enclosure[i] = 0;
				}
			}
			unitcond.serial = "0123";
		} else {
			unitcond.max_slot = 2;
			unitcond.cache = CacheStatus.makeDummyDF600(unitcond.max_slot);
			unitcond.cache2 = CacheStatus.makeDummyDF600(unitcond.max_slot);

			int value = 2;
			// Same dual/single split as the DF500 branch. This array is discarded a few lines
			// later when ps is rebuilt with 30 entries.
			for(int i=0; i<8; i++) {
				if (i == 4) {
					if (unitParam.getUnitConfig() == DFUnit.SINGLE_CONF) {//デュアルかシングルか
						value = 0;
					}
				}
				unitcond.ps[i] = value;
			}
			unitcond.fan = new int[DF600_FAN_MAX];
			value = 2;
			for(int i=0; i<DF600_FAN_MAX; i++) {
				unitcond.fan[i] = value;
			}
			// value is still 2 from the fan loop, so single configuration zeroes only index 1 of
			// ac and batt.
			for(int i=0; i<2; i++) {
				if (i == 1) {
					if (unitParam.getUnitConfig() == DFUnit.SINGLE_CONF) {//デュアルかシングルか
						value = 0;
					}
				}
				unitcond.ac[i] = value;
				unitcond.batt[i] = value;
			}
			unitcond.batt_bk[0] = 2;
			unitcond.batt_bk[1] = 3;

			unitcond.loop=new int[DF600_LOOP];
			unitcond.loop[0] = 2;
			unitcond.loop[1] = 3;
			unitcond.loop[2] = 0;
			unitcond.loop[3] = 2;

			unitcond.ps = new int[DF600_PS_MAX];
			// Alarms fall at 0, 4, 8, 12 and 16, since the i < 20 test excludes later multiples of
			// 4. Every other entry is 2, and ps[14] is then set to 0.
			for (int i=0; i<DF600_PS_MAX; i++) {
				value = 2;
				if ((i < 20) && (i % 4 == 0)) {
					value = 3;
				}
				unitcond.ps[i] = value;
			}
			unitcond.ps[14] = 0;
			unitcond.enclosure = new int[DF600_ENC_MAX];
			// Indexes 0 and 1 stay 0, 2, 4 and 6 are alarms, and 3, 5 and 7–29 are 2.
			for (int i=0; i<DF600_ENC_MAX ;i++) {
				if ((i > 1) && (i < 30)) {
					value = 2;
					if ((i < 8) && (i % 2 == 0)) {
						value = 3;
					}
					unitcond.enclosure[i] = value;
				} else {
					unitcond.enclosure[i] = 0;
				}
			}
			// The sixth character of the fitted name sets bit 0 of add_info_index when it is at
			// least '\b'. Below '8', all 30 unit_type entries become FC.
			char[] tmp_type_sub_code = StringTools.fitLength(unitName, 6, 3).toCharArray();
			if('\b' <= tmp_type_sub_code[5]) {
				unitcond.add_info_index = 1;
			}
			// unit_type gets one more slot than the loop fills, so the last entry stays 0
			// (UNIT_TYPE_NO_EQUIP).
			unitcond.unit_count = DF600_DRIVE_HDU_COUNT;
			unitcond.unit_type = new int[DRIVE_UNIT_MAX_COUNT + 1];
			for (int i = 0; i < DRIVE_UNIT_MAX_COUNT; i++) {
				if ('8' > tmp_type_sub_code[5]) {
					unitcond.unit_type[i] = UNIT_TYPE_FC;
				} else {
					// 先頭4ユニットはFC、それ以降はSATA
					if (4 > i) {
						unitcond.unit_type[i] = UNIT_TYPE_FC;
					} else {
						unitcond.unit_type[i] = UNIT_TYPE_SATA;
					}
				}
			}
			// Controller 0 reports no mounted ports and controller 1 reports all four as mounted.
			for (int index = 0; index < unitcond.ctl0_port.length; index++) {
				unitcond.ctl0_port[index] = 0;
				unitcond.ctl1_port[index] = 2;
			}
			unitcond.serial = "0123";
			unitcond.micro_pair = "065F";
			// A name ending in S sets device_type 2 and AT sets 4; otherwise device_type stays 0.
			// With 4, isSATAUnit treats unit 0 as non-SATA and shifts later units.
			if(unitName.endsWith("S")) {
				unitcond.device_type = 2;
			} else if(unitName.endsWith("AT")) {
				unitcond.device_type = 4;
			}
		}

		return unitcond;
	}
}
