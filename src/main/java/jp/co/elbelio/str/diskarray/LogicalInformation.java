package jp.co.elbelio.str.diskarray;

/**
 * 論理条件設定情報
 * 
 */
public class LogicalInformation extends ApiData {

	// ////////////////////////////////////////////////////////////////////
	// データフィールド
	/** Index */
	private int index;
	/** Raid Count */
	private int rg_count;
	/** LU Count */
	private int lu_count;
	/** Host Permission */
	private int perm_count;
	/** Extended Bitmap */
	private int ext_bitmap;
	/** Host Group Count */
	private int hg_count;
	/** Reboot Time */
	private int reboot_time;
	/** Replace Time */
	private int replace_time;
	/** Reserved */
	private int[] reserved;

	// ////////////////////////////////////////////////////////////////////
	// 定数(Index)
	/** 値有効 (Logical_RAIDCOUNT：RG最大値) */
	public static final int LOGICAL_RAIDCOUNT_VALID = 0x01;
	/** 値有効 (Logical_LUCOUNT：LU最大数) */
	public static final int LOGICAL_LUCOUNT_VALID = 0x02;
	/** 値有効 (Logical_HOSTPERM：ホストパーミッション最大数) */
	public static final int LOGICAL_HOSTPERM_VALID = 0x04;
	/** 値有効 (Logical_EXTBIT：拡張機能のBitMap) */
	public static final int LOGICAL_EXTBIT_VALID = 0x08;
	/** コントローラリブート時間有効 (Reboot Time) */
	public static final int LOGICAL_REBOOT_TIME_VALID = 0x20;
	/** 部品交換時間有効 (Replace Time) */
	public static final int LOGICAL_REPLACE_TIME_VALID = 0x40;
	/** コントローラ交換最大時間(分) */
	public static final int MICRO_REPLACE_MAX_TIME_MIN = 15;
	/** コントローラ交換 Reboot最大時間(分) */
	public static final int REBOOT_REPLACE_MAX_TIME_MIN = 15;

	private static LogicalInformation dummy;

	// ////////////////////////////////////////////////////////////////////
	// メソッド
	/**
	 * 論理デバイステーブルの有効BitMapを返します。<br>
	 * 
	 * @return 論理デバイスのbitmap情報を返します。
	 */
	public long getLogicalEnabledBitmap() {
		// Masks to an unsigned 32-bit value, so an index of -1 returns 4294967295 instead of -1.
		return 0xffffffffL & index;
	}

	/**
	 * 1アレイ毎の最大RG数を返します。
	 * 
	 * @return rgCount 最大RG数
	 */
	public int getMaxRG() {
		return rg_count;
	}

	/**
	 * 1アレイ毎の最大LU数を返します。
	 * 
	 * @return luCount 最大LU数
	 */
	public int getMaxLU() {
		return lu_count;
	}

	/**
	 * ホストWWN設定数を返します。
	 * 
	 * @return perm ホストWWN設定数
	 */
	public int getMaxHostPermission() {
		return perm_count;
	}

	/**
	 * 拡張機能のBitMapを返します。<br>
	 * 
	 */
	public long getExtendBitmap() {
		// Same unsigned widening as the enabled bitmap, so bit 31 never turns the value negative.
		return 0xffffffffL & ext_bitmap;
	}

	/**
	 * 使用可能な最大HG数を返します。<br>
	 * 
	 * @return 使用可能な最大HG数
	 */
	public int getMaxHostGroup() {
		return hg_count;
	}

	/**
	 * コントローラーリブート時間を返します。<br>
	 * <br>
	 * 
	 * @return コントローラーリブート時間(秒)
	 */
	public int getRebootTime() {
		return reboot_time;
	}

	/**
	 * コントローラーリブート時間(分単位)を返します。<br>
	 * <br>
	 * 
	 * @return コントローラーリブート時間(分、最小1)
	 */
	public int getRebootTimeMin() {
		// Anything under 60 seconds, including 0 or a negative value, is reported as 1 minute.
		// Larger values are truncated, so 150 s gives 2.
		int time = 1;
		if ( this.reboot_time >= 60 ) {
			time = this.reboot_time / 60;
		}
		return time;
	}

	/**
	 * コントローラーリブート時間の有効、無効を返します。 <br>
	 * <br>
	 * 
	 * @return true: 値有効 false: 無効
	 */
	public boolean isValidRebootTime() {
		// Valid only when bit 0x20 is set in index and the time is below 15 * 60 = 900 seconds.
		// This matches the 15-minute maximum constants, although they are not referenced here.
		if ( (this.index & LOGICAL_REBOOT_TIME_VALID) == LOGICAL_REBOOT_TIME_VALID ) {
			if ( this.reboot_time < 15 * 60 ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 部品交換準備時間を返します。<br>
	 * <br>
	 * 
	 * @return 部品交換準備時間(秒)
	 */
	public int getReplaceTime() {
		return replace_time;
	}

	/**
	 * 部品交換準備時間(分単位)を返します。<br>
	 * <br>
	 * 
	 * @return 部品交換準備時間(分、最小1)
	 */
	public int getReplaceTimeMin() {
		int time = 1;
		if ( this.replace_time >= 60 ) {
			time = this.replace_time / 60;
		}
		return time;
	}

	/**
	 * コントローラ交換時間の有効、無効を返します。 <br>
	 * <br>
	 * 
	 * @return true: 値有効 false: 無効
	 */
	public boolean isValidReplaceTime() {
		// Valid only when bit 0x40 is set and the time is below 900 seconds. Exactly 900 counts as
		// invalid.
		if ( (this.index & LOGICAL_REPLACE_TIME_VALID) == LOGICAL_REPLACE_TIME_VALID ) {
			if ( this.replace_time < 15 * 60 ) {
				return true;
			}
		}
		return false;
	}

	// ////////////////////////////////////////////////////////////////////
	// static
	public static LogicalInformation makeDummy(DFUnit df) {
		// Stored in a static field, and each call replaces the previous dummy. The index 0x7f sets
		// every validity bit defined above. The times give 3 minutes for reboot and 80 s, shown as
		// 1 minute, for replace.
		dummy = new LogicalInformation();
		dummy.index = 0x7f;
		dummy.rg_count = 20;
		dummy.lu_count = df.getLocalMaxLU();
		dummy.perm_count = 128;
		dummy.ext_bitmap = 0x00;
		dummy.reboot_time = 3 * 60;
		dummy.replace_time = 1 * 60 + 20;
		return dummy;
	}
}
